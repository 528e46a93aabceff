// Stand-in for the ad SDK's AdListener (ads are not rebuilt here): ad events, each doing nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad failed to load with the given error code. */
    public void a(int error) {
    }

    /** The ad loaded. */
    public void a() {
    }

    /** The ad opened. */
    public void b() {
    }

    /** The ad closed. */
    public void c() {
    }
}
