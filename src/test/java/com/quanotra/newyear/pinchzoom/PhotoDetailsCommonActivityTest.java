/*
 * Drives the background pager screen. It is opened at a grid position and paged with its arrow
 * buttons, and its select button is expected to save the page as PREF_BGIMAGE and close the
 * screen. Other tests check that the arrows hide at the ends, that an interstitial shows on every
 * third page change counted by the static AdCounter, and that a synthetic two-finger spread zooms
 * the TouchImageView. The touch helper builds multi-pointer MotionEvents by hand, since a pinch
 * needs two pointers moving apart.
 */
package com.quanotra.newyear.pinchzoom;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.quanotra.newyear.R;
import com.quanotra.newyear.util.AdCounter;
import com.quanotra.newyear.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailsCommonActivityTest {

    private PhotoDetailsCommonActivity openAt(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailsCommonActivity.class);
        intent.putExtra("position", position);
        // The same "position" extra that SettingActivity sends from its grid.
        return Robolectric.buildActivity(PhotoDetailsCommonActivity.class, intent).setup().get();
    }

    private int page(PhotoDetailsCommonActivity activity) {
        // The pager's current item is the page index, which matches the bg_images index.
        return ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private int visibility(PhotoDetailsCommonActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void nextThenSelectStoresThePage() {
        PhotoDetailsCommonActivity activity = openAt(1);
        assertEquals(1, page(activity));
        activity.findViewById(R.id.img_next).performClick();
        assertEquals(2, page(activity));
        activity.findViewById(R.id.txt_select).performClick();
        // Page 2 is stored as the background index; the read uses a default of -1, so a missing
        // write fails.
        assertEquals(2, PrefUtils.getInt(activity, "PREF_BGIMAGE", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arrowsHideAtTheEnds() {
        PhotoDetailsCommonActivity activity = openAt(0);
        assertEquals(View.GONE, visibility(activity, R.id.img_pre));
        assertEquals(View.VISIBLE, visibility(activity, R.id.img_next));
        // The last page index is one less than the number of background images.
        int last = activity.getImageArray().length() - 1;
        // last clicks from page 0 reach page last; for example, 5 images take 4 clicks to reach
        // page 4.
        for (int i = 0; i < last; i++) {
            activity.findViewById(R.id.img_next).performClick();
        }
        assertEquals(last, page(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.img_pre));
        assertEquals(View.GONE, visibility(activity, R.id.img_next));
        // One step back from the end brings the next arrow back.
        activity.findViewById(R.id.img_pre).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.img_next));
    }

    @Test
    public void withoutExtrasItFinishes() {
        // Built with no intent extras at all, so the activity finishes instead of showing a page.
        PhotoDetailsCommonActivity activity = Robolectric.buildActivity(PhotoDetailsCommonActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyThirdPageChangeShowsALoadedInterstitial() throws Exception {
        // AdCounter.count is static and outlives a test, so it is reset to give a known start.
        AdCounter.count = 0;
        PhotoDetailsCommonActivity activity = openAt(0);
        Field field = PhotoDetailsCommonActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        // Reads the private interstitialAd field so the test can control and inspect the ad
        // directly.
        InterstitialAd interstitial = (InterstitialAd) field.get(activity);
        StringBuilder shown = new StringBuilder();
        int[] arrows = {R.id.img_next, R.id.img_next, R.id.img_next, R.id.img_next, R.id.img_next, R.id.img_pre};
        for (int arrow : arrows) {
            // Marked loaded before each click, so the only open question is whether this change
            // shows it.
            interstitial.markLoaded();
            activity.findViewById(arrow).performClick();
            // Idling 400 ms lets any posted display work run before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // 'S' means the ad is no longer loaded, taken as shown; '-' means it stayed loaded.
            shown.append(interstitial.isLoaded() ? '-' : 'S');
        }
        // Five next clicks and one back click make six changes, and the third and sixth show the
        // ad, so changes are counted regardless of direction.
        assertEquals("--S--S", shown.toString());
    }

    @Test
    public void pinchZoomsTheImage() {
        PhotoDetailsCommonActivity activity = openAt(0);
        TouchImageView image = (TouchImageView) activity.findViewById(R.id.img_full_photo);
        // The scale before any pinch, as set by the view's initial scale type.
        float before = scaleOf(image);

        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100));
        // The second finger, pointer index 1, goes down at the same 100 px spread.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        // Thirteen moves widen the fingers from 120 to 600 px apart, so the span grows sixfold
        // from the 100 px start; the test only asks for more than double.
        for (int spread = 120; spread <= 600; spread += 40) {
            image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, spread));
        }
        // Lifting pointer 1 ends the pinch.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600));

        assertTrue(scaleOf(image) > before * 2);
    }

    private static float scaleOf(TouchImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // With no rotation, MSCALE_X is the horizontal scale factor of the image matrix.
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers on a line through (160, 200), spread apart; only the first for ACTION_DOWN. */
    private static MotionEvent touch(long downTime, int action, int spread) {
        // ACTION_DOWN carries only the first finger; every later event carries both.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit spread/2 either side of x 160, so a spread of 100 gives x 110 and
            // 210.
            coords[i].x = 160 + (i == 0 ? -spread : spread) / 2f;
            coords[i].y = 200;
        }
        // Every event shares one down time, as events of one gesture must. The x and y precision
        // are 1, and meta state, buttons, device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
