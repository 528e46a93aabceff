// Stand-in for the ad SDK's AdSize (ads are not rebuilt here): a requested banner size,
// kept by nothing, as no banner is shown.
package com.google.android.gms.ads;

public class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize g = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
