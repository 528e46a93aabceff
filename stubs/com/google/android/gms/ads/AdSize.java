// Stand-in for the ad SDK's AdSize (ads are not rebuilt here): a requested banner size,
// kept by nothing, as no banner is shown.
package com.google.android.gms.ads;

public class AdSize {
    /** Full width (-1), with the height left to the ad (-2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public AdSize(int width, int height) {
    }
}
