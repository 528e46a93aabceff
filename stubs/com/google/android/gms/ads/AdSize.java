// Stand-in for the ad SDK's AdSize (ads are not rebuilt here): a requested banner size.
package com.google.android.gms.ads;

public class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize g = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
