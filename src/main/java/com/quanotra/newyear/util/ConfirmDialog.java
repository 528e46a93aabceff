/*
 * Shows a yes/no dialog whose Yes passes the current app's own package name to AppUtils.rateApp
 * and whose No optionally closes the calling activity.
 */
package com.quanotra.newyear.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class ConfirmDialog {

    public void show(final Activity activity, final String title, String body, final Boolean finishOnNo) {
        try {
            ContextThemeWrapper themeWrapper = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                themeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            } else {
                themeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
            }

            final AlertDialog dialog = new AlertDialog.Builder(themeWrapper).create();


            // The title is skipped when null or only whitespace, so the dialog can show just the
            // body.
            if (title != null && title.trim().length() > 0) {
                dialog.setTitle(title);
            }
            dialog.setMessage(body);

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.rateApp(activity, activity.getPackageName());
                }
            });

            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // finishOnNo is a Boolean, so a null value throws a NullPointerException
                        // on unboxing, which the catch absorbs and the activity stays open; only
                        // true finishes it.
                        if (finishOnNo) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
