// Stand-in for the ad SDK's banner AdView (ads are not rebuilt here): an empty view that ignores
// its settings and never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** Takes no room: no ad is ever shown in it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * The listener is dropped, unlike in the SDK's AdView, which keeps it and calls it.
     */
    public void setAdListener(AdListener adListener) {
    }

    /** There is no ad service, so no ad arrives. */
    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
