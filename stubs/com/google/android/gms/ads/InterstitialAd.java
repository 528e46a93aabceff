// Stand-in for the ad SDK's InterstitialAd (ads are not rebuilt here): no ad ever loads by
// itself; only a test's own call to markLoaded makes one ready, and showing it closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** There is no ad service to send the ad unit id to. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** There is no ad service, so no ad arrives. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** No request is ever pending. */
    public boolean isLoading() {
        return false;
    }

    /** A loaded ad is used up and reported closed. */
    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                // Skips onAdOpened, which the SDK calls before onAdClosed when an ad is really
                // shown.
                adListener.onAdClosed();
            }
        }
    }

    /** For tests only: makes an ad ready, as a served ad would be. */
    public void markLoaded() {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
