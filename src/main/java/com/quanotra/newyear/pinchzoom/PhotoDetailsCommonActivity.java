/*
 * Full-screen pager for browsing a set of style images, moving with previous and next buttons, and
 * picking one. onCreate must run loadPhotos before setupViews, because the pager adapter and arrow
 * logic size themselves from the photos list, and readPosition before setupViews so the pager
 * opens on the requested page. Each PhotoFragment reads its image from the host activity's photos
 * list by index. Picking stores the current page index under PREF_BGIMAGE and closes the screen. A
 * banner shows once it loads, and an interstitial shows on every third check that finds one ready,
 * counted through the static AdCounter.
 */
package com.quanotra.newyear.pinchzoom;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quanotra.newyear.Dashboard.BaseActivity;
import com.quanotra.newyear.R;
import com.quanotra.newyear.model.StyleItem;
import com.quanotra.newyear.util.AdCounter;
import com.quanotra.newyear.util.AppUtils;
import com.quanotra.newyear.util.PrefUtils;

import java.util.ArrayList;

public class PhotoDetailsCommonActivity extends BaseActivity {

    /**
     * Starting page index; stays 0 unless the launching intent carries a position extra.
     */
    int position = 0;
    private String tag = getClass().getSimpleName();

    private TextView selectButton;
    private ImageView nextButton, prevButton;
    private ViewPager viewPager;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private ProgressDialog progressDialog;

    /**
     * Filled by loadPhotos and read by PhotoPagerAdapter.getCount and by each PhotoFragment
     * through its host, so its order defines page indices and the value saved on select.
     */
    private ArrayList<StyleItem> photos = new ArrayList<StyleItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_photo);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Created up front because showInterstitialIfDue shows it briefly before each
        // interstitial.
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait while loading ads...");
        loadPhotos();
        readPosition();
        setupViews();
        setupAds();

    }

    private void loadPhotos() {
        try {
            photos.clear();
            // One StyleItem per entry of getImageArray(), named from 1, so index 0 becomes Style
            // 1; an exception ends the loop and keeps the items added so far.
            for (int i = 0; i < getImageArray().length(); i++) {
                StyleItem item = new StyleItem(getImageResource(i), "Style " + (i + 1));
                photos.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readPosition() {
        try {
            // With no extras at all the activity finishes; finish() does not stop onCreate, so the
            // remaining setup steps still run.
            if (getIntent().getExtras() != null) {
                // Extras without a position key leave position at 0.
                if (getIntent().getExtras().containsKey("position")) {
                    position = getIntent().getIntExtra("position", 0);
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        selectButton = (TextView) findViewById(R.id.txt_select);
        nextButton = (ImageView) findViewById(R.id.img_next);
        prevButton = (ImageView) findViewById(R.id.img_pre);
        nextButton.setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);
        selectButton.setOnClickListener(clickListener);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // Set after setAdapter so the page exists; the listener is attached afterwards, so this
        // jump fires no onPageSelected, hence the explicit updateNavigation call below.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Every page change re-evaluates the arrows and counts toward the interstitial.
                updateNavigation();
                showInterstitialIfDue();
            }

            @Override
            public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        updateNavigation();
    }

    private void updateNavigation() {
        try {
            // The first-page test comes first, so with one photo index 0 hides prev and keeps next
            // visible; with 5 photos, index 4 shows only prev and index 2 shows both.
            if (viewPager.getCurrentItem() <= 0) {
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            } else if (viewPager.getCurrentItem() >= photos.size() - 1) {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            } else {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupAds() {
        try {
            final LinearLayout adContainer = (LinearLayout) findViewById(R.id.layout);
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            bannerAd.loadAd(buildAdRequest(getHostActivity()));

            adContainer.addView(bannerAd);

            // Hidden when offline; the onAdLoaded listener below makes the container visible again
            // once an ad arrives.
            if (!AppUtils.isNetworkAvailable(getHostActivity())) {
                adContainer.setVisibility(View.GONE);
            }


            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adContainer.setVisibility(View.VISIBLE);
                }
            });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        try {
            // Only configured here; the first load request comes from showInterstitialIfDue at the
            // end of setupAds, which finds no ad loaded yet.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Requests the next ad after one is dismissed, so a later check can find it
                    // loaded.
                    loadInterstitialAd();
                }

            });


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        showInterstitialIfDue();
    }

    private void showInterstitialIfDue() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {

                // The static counter starts at 1, so the first loaded check makes it 2 (no ad),
                // the second makes it 3 and shows one, then 6, 9 and so on; being static, the
                // count carries across instances of this activity.
                AdCounter.count++;
                if (AdCounter.count % 3 == 0) {
                    progressDialog.show();
                    // Handler bound to the calling UI thread: the progress dialog shows for 400
                    // ms, then is dismissed and the interstitial is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            interstitialAd.show();
                        }
                    }, 400);
                }

            } else {
                loadInterstitialAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadInterstitialAd() {
        try {
            // Skips the request while one is in flight or an ad is ready, so repeated page changes
            // do not stack up requests.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd(buildAdRequest(getHostActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // A new fragment per page carrying only its index; the image itself is resolved later
            // from the host's photos.
            return new PhotoFragment().newInstance(position);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

    }


    /**
     * Static, so the framework can create it without an enclosing activity instance; it still
     * requires PhotoDetailsCommonActivity as host, as the cast in onCreateView shows.
     */
    public static class PhotoFragment extends Fragment {
        private String tag = getClass().getSimpleName();

        public PhotoFragment newInstance(int position) {
            PhotoFragment f = new PhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_full_mage_view, null);
            TouchImageView imageView = (TouchImageView) view.findViewById(R.id.img_full_photo);
            // Casts the host and indexes its photos list with the saved position, so photos must
            // be loaded before any page is created.
            imageView.setImageResource(((PhotoDetailsCommonActivity) getActivity()).photos.get(getArguments().getInt("position")).imageResId);
            return view;
        }

    }

    @Override
    public void onDestroy() {
        try {
            // Forwards the activity lifecycle to the banner; bannerAd stays null if setup failed
            // before it was created, hence the checks here and in onPause and onResume.
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (bannerAd != null) {
                bannerAd.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAd != null) {
                bannerAd.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.img_pre:
                    try {
                        // No lower-bound check is needed: ViewPager clamps an index of -1 to 0,
                        // and the prev arrow is hidden on the first page anyway.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.img_next:
                    try {
                        if (AppUtils.isNetworkAvailable(getHostActivity())) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.txt_select:
                    try {

                        // Stores the zero-based page index, which matches the photos order, then
                        // closes the screen.
                        PrefUtils.putValue(getHostActivity(), "PREF_BGIMAGE", viewPager.getCurrentItem());
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


}
