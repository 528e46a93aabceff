/*
 * Checks the wallpaper engine's drawing through Start.wallpaperFrame, which sizes an engine's
 * surface and has it draw one frame onto a bitmap. Each test writes preferences with PrefUtils on
 * the service itself, draws, and then looks for exact pixel colours: the background at a corner
 * and the text colour in a box around the centre. The tests also show that an engine rereads the
 * preferences for every frame, that two engines keep separate backgrounds, and how visibility
 * schedules redraws on the main looper.
 */
package com.quanotra.newyear.Dashboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;

import com.quanotra.newyear.R;
import com.quanotra.newyear.Start;
import com.quanotra.newyear.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockLiveWallpaperServiceTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own freshly started
     * service.
     */
    private final ClockLiveWallpaperService service = Robolectric.setupService(ClockLiveWallpaperService.class);

    private static boolean hasNearCentre(Bitmap frame, int color) {
        int cx = frame.getWidth() / 2;
        int cy = frame.getHeight() / 2;
        // Scans a box 120 px wide and 35 px tall, from 30 px above the centre to 4 px below it; on
        // a 320×480 frame that is x 100..219 and y 210..244. Only an exact colour match counts, so
        // edge pixels blended with the background never match, but any solid text pixel does.
        for (int x = cx - 60; x < cx + 60; x++) {
            for (int y = cy - 30; y < cy + 5; y++) {
                if (frame.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void frameShowsChosenBackgroundAndTextColour() throws Exception {
        // Index 3 is the fourth entry of bg_images, so the frame should show bg_4.
        PrefUtils.putValue(service, "PREF_BGIMAGE", 3);
        PrefUtils.putValue(service, "PREF_TEXTCOLOR", Color.WHITE);
        Bitmap frame = Start.wallpaperFrame(service.onCreateEngine(), 320, 480);

        // Compares one corner pixel with the source image's top-left pixel, which holds when the
        // background is drawn to cover that corner.
        int background = BitmapFactory.decodeResource(service.getResources(), R.drawable.bg_4).getPixel(0, 0);
        assertEquals(background, frame.getPixel(2, 2));
        assertTrue(hasNearCentre(frame, Color.WHITE));
        // Yellow is the text colour when none has been saved, as the next test shows, so its
        // absence proves the saved white replaced it.
        assertFalse(hasNearCentre(frame, Color.YELLOW));
    }

    @Test
    public void changedPreferencesShowInTheNextFrame() throws Exception {
        // One engine is kept across frames, so the test shows preferences are read per frame and
        // not fixed when the engine was made.
        WallpaperService.Engine engine = service.onCreateEngine();
        assertTrue(hasNearCentre(Start.wallpaperFrame(engine, 320, 480), Color.YELLOW));
        PrefUtils.putValue(service, "PREF_TEXTCOLOR", Color.GREEN);
        // Empty text draws nothing near the centre, so neither the old colour nor the new one
        // appears.
        PrefUtils.putString(service, "PREF_SETTEXT", "");
        Bitmap frame = Start.wallpaperFrame(engine, 320, 480);
        assertFalse(hasNearCentre(frame, Color.YELLOW));
        assertFalse(hasNearCentre(frame, Color.GREEN));
        // The green only shows once the text is set again.
        PrefUtils.putString(service, "PREF_SETTEXT", "2027");
        assertTrue(hasNearCentre(Start.wallpaperFrame(engine, 320, 480), Color.GREEN));
    }

    @Test
    public void previewAndHomeEnginesKeepTheirOwnBackground() throws Exception {
        WallpaperService.Engine home = service.onCreateEngine();
        Start.wallpaperFrame(home, 320, 480);
        // A second, smaller engine sized 160×240, as a preview would use.
        Start.wallpaperFrame(service.onCreateEngine(), 160, 240);

        int background = BitmapFactory.decodeResource(service.getResources(), R.drawable.bg_1).getPixel(0, 0);
        // Pixel (310, 470) lies outside a 160×240 frame, so if it still holds bg_1's corner
        // colour, the home engine is drawing at its own size. bg_1 is entry 0, the background used
        // when no index has been saved.
        assertEquals(background, Start.nextFrame(home, 320, 480).getPixel(310, 470));
    }

    @Test
    public void hiddenEngineQueuesNoFrame() {
        WallpaperService.Engine engine = service.onCreateEngine();
        // Becoming visible queues the next frame 40 ms ahead of the current uptime.
        engine.onVisibilityChanged(true);
        assertEquals(Duration.ofMillis(40), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().minus(Duration.ofMillis(SystemClock.uptimeMillis())));
        engine.onVisibilityChanged(false);
        // Robolectric reports ZERO when nothing is queued, so hiding the engine removed the
        // pending frame.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
