/*
 * Lists the bundled font files, and when one is tapped it saves that file name under
 * PREF_TextStyle and closes, so the wallpaper engine draws its text in that font from its next
 * frame. A banner ad is added to its own layout, which is collapsed while offline and shown once
 * an ad loads.
 */
package com.quanotra.newyear.Dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanotra.newyear.R;
import com.quanotra.newyear.adapters.CategoryAdapter;
import com.quanotra.newyear.util.AppUtils;
import com.quanotra.newyear.util.PrefUtils;

import java.util.ArrayList;

public class FontStyleActivity extends BaseActivity {

    private AdView adView;

    /**
     * Names are stored exactly as written, extension included, and the wallpaper passes the chosen
     * one to Fonts.createTypeface.
     */
    ArrayList<String> fontFiles = new ArrayList<String>();

    private void addFontFiles() {
        // Eighteen entries.
        fontFiles.add("f0.ttf");
        fontFiles.add("f1.ttf");
        fontFiles.add("f2.ttf");
        fontFiles.add("f3.ttf");
        fontFiles.add("f4.ttf");
        fontFiles.add("f5.ttf");
        fontFiles.add("f6.ttf");
        fontFiles.add("f8.ttf");
        fontFiles.add("f9.ttf");
        fontFiles.add("f10.ttf");
        fontFiles.add("f11.ttf");
        fontFiles.add("f12.ttf");
        fontFiles.add("f13.ttf");
        fontFiles.add("f14.ttf");
        fontFiles.add("f16.ttf");
        fontFiles.add("f17.otf");
        fontFiles.add("f18.otf");
        fontFiles.add("f20.ttf");
    }

    private void initAdBanner() {
        // Get a reference to your LinearLayout
        final LinearLayout layout = (LinearLayout) findViewById(R.id.layout);

        // Create the adView
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.SMART_BANNER);

        // The request is sent even offline; only the layout's visibility depends on the network
        // check below.
        adView.loadAd(buildAdRequest(getHostActivity()));

        layout.addView(adView);

        // Offline, the whole ad layout is collapsed; onAdLoaded makes it visible again if an ad
        // arrives.
        if (!AppUtils.isNetworkAvailable(getApplicationContext()))
            layout.setVisibility(LinearLayout.GONE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.setVisibility(LinearLayout.VISIBLE);
            }
        });

    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    CategoryAdapter fontAdapter;

    ListView fontList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_style);
        initAdBanner();
        // Filled before the adapter is built from the list.
        addFontFiles();
        fontList = (ListView) findViewById(R.id.lv_Categories);
        fontAdapter = new CategoryAdapter(getHostActivity(), fontFiles);
        fontList.setAdapter(fontAdapter);

        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                try {
                    // The item's string form is the saved value, and finishing returns to the
                    // screen that opened this one.
                    PrefUtils.putString(getHostActivity(), "PREF_TextStyle", fontAdapter.getItem(position).toString());
                    FontStyleActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // The ad view's lifecycle follows the activity's.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

}
