// Stand-in for the ad SDK's AdRequest (ads are not rebuilt here): an ad request with no targeting.
package com.google.android.gms.ads;

public class AdRequest {
}
