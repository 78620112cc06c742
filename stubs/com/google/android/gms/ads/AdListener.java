package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not rebuilt here): told when an ad has loaded, which never
 * happens with this stand-in.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
