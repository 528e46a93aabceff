/*
 * Drives the ripple through press and release by toggling the pressed state of a laid-out view
 * that uses it as background, stepping its animations by advancing the main looper's clock by
 * hand. Each test checks isRunning at set times and then samples the drawn centre pixel: the full
 * colour while held, fully transparent once released.
 */
package ripple;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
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
public class TouchRippleDrawableTest {

    private static final int COLOR = 0xFF3366CC;
    private TouchRippleDrawable ripple;
    private View view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ripple = new TouchRippleDrawable(COLOR, 0xFFCC6633, 200, 300, true);
        view = new View(activity);
        view.setBackground(ripple);
        activity.setContentView(view);
        // Runs the pending layout pass, so the view has a size before its bounds are copied.
        idle(0);
        // As the view's own draw pass would.
        ripple.setBounds(0, 0, view.getWidth(), view.getHeight());
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int centrePixel() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        ripple.draw(new Canvas(bitmap));
        // A new bitmap starts transparent, so 0 here means the ripple painted nothing at the
        // centre.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void pressHoldsAfterEnterAndReleaseEndsAfterExit() {
        view.setPressed(true);
        assertTrue(ripple.isRunning());
        idle(250);
        assertFalse(ripple.isRunning());
        assertEquals(COLOR, centrePixel());

        view.setPressed(false);
        assertTrue(ripple.isRunning());
        idle(200);
        assertTrue(ripple.isRunning());
        // Release began 350 ms ago at this point, so the exit must last more than 200 ms and be
        // over by 350 ms.
        idle(150);
        assertFalse(ripple.isRunning());
        assertEquals(0, centrePixel());
    }

    @Test
    public void releaseDuringEnterEndsStopped() {
        view.setPressed(true);
        idle(100);
        view.setPressed(false);
        assertTrue(ripple.isRunning());
        idle(700);
        assertFalse(ripple.isRunning());
        assertEquals(0, centrePixel());
    }
}
