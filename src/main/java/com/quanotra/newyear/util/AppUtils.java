/*
 * Static helpers with no shared state: a network check, a null-or-empty string test, a lookup of
 * one background drawable id, and three actions that start activities for rating, sharing and the
 * more-apps page. rateApp and shareApp build the same web store address through storeLink, and
 * rateApp falls back to that address when no app handles the store scheme.
 */
package com.quanotra.newyear.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.quanotra.newyear.R;

/**
 * Network state, text checks, the background images and the store links.
 */
public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as offline. The
        // dashboard test clears the network this way to get the promo banner.
        return info != null && info.isConnected();
    }

    public static boolean isNotEmpty(String text) {
        // Null and "" both count as empty, while a string of spaces counts as not empty.
        return text != null && text.length() > 0;
    }

    /**
     * The drawable id of entry index of the background images array.
     */
    public static int getImageResource(Context context, int index) {
        // Opens the array afresh on every call, so looping over many indexes repeats the resource
        // lookup each time.
        TypedArray images = context.getResources().obtainTypedArray(R.array.bg_images);
        // Gives 0 when the entry is not a resource reference.
        int resId = images.getResourceId(index, 0);
        // Recycled before returning, since only the int id leaves this method.
        images.recycle();
        return resId;
    }

    /**
     * Opens the store page of packageName, in the web store when no store app takes it.
     */
    public static void rateApp(Activity activity, String packageName) {
        try {
            // Tries the store app first. The dashboard test expects this intent for the app's own
            // package.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Starting an activity that nothing handles throws ActivityNotFoundException, which
            // leads here to the web form of the same page. If that also has no handler, the
            // exception escapes.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(packageName))));
        }
    }

    public static void shareApp(Activity activity, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, storeLink(packageName));
        // Wraps the intent in a chooser titled "Share via", so the user always picks the target
        // app. The plain-text payload is the web store address.
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    public static void openMoreApps(Activity activity) {
        // Reads the address from a string resource instead of building it from a package name.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps_url))));
    }

    private static String storeLink(String packageName) {
        // Shared by the fallback in rateApp and by shareApp, so both give the same address for a
        // package.
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }
}
