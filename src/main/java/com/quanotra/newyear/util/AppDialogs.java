/*
 * Builds two simple two-button alert dialogs, one leading to AppUtils.openMoreApps and one leading
 * to AppUtils.rateApp for a given package. Both pick a dialog theme by platform version, wire OK
 * to the AppUtils call and CANCEL to dismissal, and swallow any exception raised while building or
 * showing the dialog.
 */
package com.quanotra.newyear.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class AppDialogs {

    public void showMoreAppsDialog(final Activity activity) {
        try {
            ContextThemeWrapper themeWrapper = null;
            // Holo light dialog theme on Honeycomb and later, where it exists; older versions use
            // the light no-title theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                themeWrapper = new ContextThemeWrapper(activity,
                        android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            } else {
                themeWrapper = new ContextThemeWrapper(activity,
                        android.R.style.Theme_Light_NoTitleBar);
            }

            // Built through the theme wrapper so the chosen theme applies, then configured on the
            // created dialog rather than on the builder.
            final AlertDialog dialog = new AlertDialog.Builder(
                    themeWrapper).create();

            dialog.setTitle("More Apps");
            dialog.setMessage("Check out our more apps in play store?");

            // The positive button hands the activity to AppUtils.openMoreApps; AlertDialog
            // dismisses itself after any button click, so no explicit dismiss is needed here.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.openMoreApps(activity);
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same layout as showMoreAppsDialog, but OK passes the given package name to AppUtils.rateApp,
     * so the caller chooses which package is rated.
     */
    public void showRateDialog(final Activity activity, final String packageName) {
        try {
            ContextThemeWrapper themeWrapper = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                themeWrapper = new ContextThemeWrapper(activity,
                        android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            } else {
                themeWrapper = new ContextThemeWrapper(activity,
                        android.R.style.Theme_Light_NoTitleBar);
            }

            final AlertDialog dialog = new AlertDialog.Builder(
                    themeWrapper).create();

            dialog.setTitle("RATE");
            dialog.setMessage("Would you like to give rate this app?");

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.rateApp(activity, packageName);
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
