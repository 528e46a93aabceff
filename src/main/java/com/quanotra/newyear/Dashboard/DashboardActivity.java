/*
 * Home screen of the app: five buttons lead to the live-wallpaper picker, the settings screen, a
 * rate dialog, sharing and a more-apps dialog, and a banner ad fills a placeholder. One click
 * listener serves every button by comparing the clicked view with the stored button fields.
 * onCreate must inflate the layout before initButtons and initAdBanner look up their views, and
 * the ad view then follows the activity's pause, resume and destroy calls.
 */
package com.quanotra.newyear.Dashboard;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanotra.newyear.R;
import com.quanotra.newyear.util.AppDialogs;
import com.quanotra.newyear.util.AppUtils;
import com.quanotra.newyear.util.ConfirmDialog;

public class DashboardActivity extends BaseActivity {
    private LinearLayout moreAppsButton;
    private ProgressDialog progressDialog;
    private LinearLayout rateButton;
    private LinearLayout shareButton;
    private LinearLayout setWallpaperButton;
    private LinearLayout settingsButton;
    private final String logTag = "DashActivity";
    /**
     * The branches compare by identity against fields set in initButtons, so a view not registered
     * there matches none and nothing happens.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == setWallpaperButton) {

                try {
                    // Opens the system live-wallpaper preview preselected on
                    // ClockLiveWallpaperService; if no activity handles the intent, the exception
                    // is printed and the click does nothing.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(getHostActivity(), ClockLiveWallpaperService.class));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (v == settingsButton) {
                Intent setting = new Intent(getHostActivity(), SettingActivity.class);
                startActivity(setting);
            }

            if (v == rateButton) {
                logEvent("3D NAME: Rate");
                new AppDialogs().showRateDialog(getHostActivity(), getPackageName());
            }

            if (v == shareButton) {
                logEvent("3D NAME: Share");
                // The dialog shows for 200 ms before the share sheet opens; the handler is created
                // in onClick, so the delayed work runs on the main thread.
                progressDialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        AppUtils.shareApp(getHostActivity(), getPackageName());
                    }
                }, 200);
            }

            if (v == moreAppsButton) {
                logEvent("3D NAME: MoreApp");
                new AppDialogs().showMoreAppsDialog(getHostActivity());
            }

        }
    };

    private AdView adView;
    private ConfirmDialog rateDialog = new ConfirmDialog();

    private void initButtons() {
        // Built once here and reused by every share click.
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setTitle("Loading");
        moreAppsButton = (LinearLayout) findViewById(R.id.txt_moreApp);

        rateButton = (LinearLayout) findViewById(R.id.txt_Rate);

        shareButton = (LinearLayout) findViewById(R.id.txt_share);

        setWallpaperButton = (LinearLayout) findViewById(R.id.txt_setwallpaper);

        settingsButton = (LinearLayout) findViewById(R.id.txt_setting);

        // A layout missing any of these ids gives null from findViewById, and these listener calls
        // then throw during onCreate.
        setWallpaperButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        moreAppsButton.setOnClickListener(clickListener);
        rateButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);

    }

    private void initAdBanner() {

        try {
            final FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            // Full width, 250 dp high.
            adView.setAdSize(new AdSize(LinearLayout.LayoutParams.MATCH_PARENT, 250));

            // Offline, no request is made and the placeholder shows a bundled promo image instead
            // of the ad.
            if (AppUtils.isNetworkAvailable(getHostActivity()))
                adView.loadAd(buildAdRequest(getHostActivity()));
            else
                adPlaceholder.setBackgroundResource(R.drawable.promo_banner);

            // add listener to handle various events
            AdListener listener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdLoaded() {
                    try {
                        // On load the placeholder's children are replaced by the ad view; each
                        // step is caught on its own, so a failed removal still lets the add be
                        // tried.
                        adPlaceholder.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        adPlaceholder.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }

            };
            adView.setAdListener(listener);
        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this method never finishes the activity itself; it
        // only shows the rate dialog.
        rateDialog.show(getHostActivity(), "Rate", "Would you like to give rate this app before exit?", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        initButtons();
        initAdBanner();
        logEvent("3D NAME: DashActivity");

    }

    @Override
    public void onDestroy() {
        try {
            // Each lifecycle method null-checks the ad view; it pauses before the activity pauses
            // and resumes after the activity resumes.
            if (adView != null)
                adView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (adView != null)
                adView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null)
                adView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
