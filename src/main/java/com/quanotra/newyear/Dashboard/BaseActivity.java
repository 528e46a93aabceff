/*
 * Gives the app's activities a shared base. They pass getHostActivity() as their context, tag log
 * events with their own class name, and read the background images either as a whole array or as
 * one drawable id at a time.
 */
package com.quanotra.newyear.Dashboard;

import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.quanotra.newyear.R;
import com.quanotra.newyear.util.AppUtils;
import com.quanotra.newyear.util.Logger;

/**
 * Base of the app's screens: the host activity, event logging, ad requests and the background
 * images.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Returned as the Context that subclasses hand to PrefUtils and to new views.
     */
    public Activity getHostActivity() {
        return this;
    }

    /**
     * The tag is the runtime subclass's simple name, so a call made from SettingActivity is logged
     * under "SettingActivity".
     */
    public void logEvent(String event) {
        Logger.log(getClass().getSimpleName(), event);
    }

    public AdRequest buildAdRequest(Activity activity) {
        return new AdRequest();
    }

    /**
     * The background images, in the order of their page and PREF_BGIMAGE indexes.
     */
    public TypedArray getImageArray() {
        // Each call opens a new TypedArray that the caller owns and must recycle, as
        // SettingActivity.initFontAndBackground does once it has read the ids.
        return getResources().obtainTypedArray(R.array.bg_images);
    }

    /**
     * Delegates to AppUtils, which opens, reads and recycles its own copy of the array on every
     * call.
     */
    public int getImageResource(int index) {
        return AppUtils.getImageResource(this, index);
    }
}
