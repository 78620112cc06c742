package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not rebuilt here): setting up the SDK does nothing.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
