/*
 * start() reads the launcher activity and the app's wallpaper service from the package manager,
 * builds each with Robolectric and renders one picture of each. wallpaperFrame and nextFrame are
 * shared with ClockLiveWallpaperServiceTest. The first gives an engine its surface size; the
 * second sets a centre scroll offset, clears the engine's matrix and calls its drawContent on a
 * bitmap canvas. Both reach into the concrete engine class by reflection, so that class must
 * itself declare a field named matrix and a method drawContent(Canvas) rather than inherit them.
 */
package com.quanotra.newyear;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's launcher activity,
 * and the wallpaper service's engine on a surface of the display's size. Writes a picture of each
 * into target/. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent's component names the activity class, and the cast assumes that class
        // extends Activity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // The decor view only has a size after setup has laid it out; a zero width or height would
        // make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        save(screen, "dashboard.png");

        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        // Takes the first service that answers the wallpaper interface; an empty result throws
        // IndexOutOfBoundsException.
        ServiceInfo wallpaper = activity.getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0).get(0).serviceInfo;
        WallpaperService service = Robolectric.setupService((Class<? extends WallpaperService>) Class.forName(wallpaper.name));
        // The frame uses the display's pixel size, as a home screen surface would.
        save(wallpaperFrame(service.onCreateEngine(), display.widthPixels, display.heightPixels), "wallpaper.png");
    }

    /**
     * Drives the engine as the wallpaper host would, then has it draw one frame on a bitmap: the
     * engine gets no real surface here.
     */
    public static Bitmap wallpaperFrame(WallpaperService.Engine engine, int width, int height) throws Exception {
        // Reports a surface of the given size before the frame is drawn, so the engine knows the
        // frame size before it draws.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
        return nextFrame(engine, width, height);
    }

    /** Has the engine draw its next frame, as after a launcher scroll, on a bitmap of the given size. */
    public static Bitmap nextFrame(WallpaperService.Engine engine, int width, int height) throws Exception {
        // An x offset of 0.5 is the middle of the launcher's page range; the y offset, steps and
        // pixel offsets are all zero.
        engine.onOffsetsChanged(0.5f, 0f, 0f, 0f, 0, 0);
        // Robolectric's Camera.getMatrix leaves the matrix as it was, where Android's overwrites it,
        // so the engine's matrix is cleared here as Android would before each frame.
        Field matrix = engine.getClass().getDeclaredField("matrix");
        matrix.setAccessible(true);
        ((Matrix) matrix.get(engine)).reset();
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Likewise, the method must be declared on the engine's own class; private access is
        // lifted before the call.
        Method drawContent = engine.getClass().getDeclaredMethod("drawContent", Canvas.class);
        drawContent.setAccessible(true);
        // Draws straight onto the bitmap canvas in place of a surface canvas, so the returned
        // bitmap holds exactly one frame.
        drawContent.invoke(engine, new Canvas(frame));
        return frame;
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // folder exists there.
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value, so 100 changes nothing. try-with-resources closes the
            // stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
