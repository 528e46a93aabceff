// Stand-in for the ad SDK's InterstitialAd (ads are not rebuilt here): no ad ever loads by
// itself; only a test's own call to markLoaded makes one ready, and showing it closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id: there is no ad service to send it to. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Load: there is no ad service, so no ad arrives. */
    public void a(AdRequest request) {
    }

    /** Is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Is loading: no request is ever pending. */
    public boolean b() {
        return false;
    }

    /** Show: a loaded ad is used up and reported closed. */
    public void c() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.c();
            }
        }
    }

    /** For tests only: makes an ad ready, as a served ad would be. */
    public void markLoaded() {
        loaded = true;
        if (adListener != null) {
            adListener.a();
        }
    }
}
