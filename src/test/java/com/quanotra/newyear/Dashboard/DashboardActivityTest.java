/*
 * Drives the dashboard through Robolectric. Each test builds a fresh activity, clicks one of its
 * buttons or confirms a dialog, and checks the intent the activity started next. The helpers pop
 * started intents in order and run the main looper after dialog clicks, so that work posted by the
 * dialog finishes before the assertions. The rate, share and more-apps cases expect the same
 * addresses that AppUtils builds, and the offline case clears the active network the way
 * AppUtils.isNetworkAvailable reads it.
 */
package com.quanotra.newyear.Dashboard;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotra.newyear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private DashboardActivity open() {
        // setup runs create, start, post-create and resume and makes the activity visible, so
        // views are laid out and listeners are set.
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private Intent next(DashboardActivity activity) {
        // Removes and returns the oldest started intent not yet taken, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Dialog button handlers may post work, so the looper is idled before callers check what
        // started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithFiveLabelledButtons() {
        DashboardActivity activity = open();
        int[] ids = {R.id.txt_setwallpaper, R.id.txt_setting, R.id.txt_Rate, R.id.txt_share, R.id.txt_moreApp};
        for (int id : ids) {
            ViewGroup button = (ViewGroup) activity.findViewById(id);
            // Each button is a clickable group whose first child is its label.
            assertTrue(button.hasOnClickListeners());
            TextView label = (TextView) button.getChildAt(0);
            assertFalse(label.getText().toString().isEmpty());
            // Checks, by font family name, that each label uses the gill_sans.ttf asset.
            assertEquals("gill_sans.ttf", shadowOf(label.getTypeface()).getFontDescription().getFamilyName());
        }
        // With Robolectric's default connected network, the placeholder is left without a
        // background.
        assertNull(activity.findViewById(R.id.fl_adplaceholder).getBackground());
    }

    @Test
    public void offlineShowsPromoBanner() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppUtils.isNetworkAvailable return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        DashboardActivity activity = open();
        BitmapDrawable banner = (BitmapDrawable) activity.findViewById(R.id.fl_adplaceholder).getBackground();
        // The banner must be the promo_banner drawable, checked by the resource id it was made
        // from.
        assertEquals(R.drawable.promo_banner, shadowOf(banner).getCreatedFromResId());
    }

    @Test
    public void setWallpaperPreselectsTheService() {
        DashboardActivity activity = open();
        activity.findViewById(R.id.txt_setwallpaper).performClick();
        Intent intent = next(activity);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // This extra tells the live wallpaper chooser which component to preselect.
        ComponentName service = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(ClockLiveWallpaperService.class.getName(), service.getClassName());
    }

    @Test
    public void settingsOpensSettingActivity() {
        DashboardActivity activity = open();
        activity.findViewById(R.id.txt_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void rateOkOpensThisAppsStorePage() {
        DashboardActivity activity = open();
        activity.findViewById(R.id.txt_Rate).performClick();
        // The rate button asks first; only the positive button leads to the store intent.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent intent = next(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store-app form of the address, built with the app's own package.
        assertEquals("market://details?id=com.quanotra.newyear", intent.getDataString());
    }

    @Test
    public void shareWaits200msThenSharesTheStoreLink() {
        DashboardActivity activity = open();
        activity.findViewById(R.id.txt_share).performClick();
        // Nothing has started at 150 ms, but the chooser has started by 210 ms, so the delay falls
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertNull(next(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, and its text is the web store
        // address for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.quanotra.newyear", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOkOpensTheMakersPage() {
        DashboardActivity activity = open();
        activity.findViewById(R.id.txt_moreApp).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // The positive button opens the more_apps_url string exactly as given.
        assertEquals(activity.getString(R.string.more_apps_url), next(activity).getDataString());
    }

    @Test
    public void backConfirmNoClosesTheApp() {
        DashboardActivity activity = open();
        // Back does not close the screen at once; it shows a confirmation dialog instead.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // In this dialog, the negative button is the one that finishes the activity.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
