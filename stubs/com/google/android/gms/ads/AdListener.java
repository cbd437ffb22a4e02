package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad listener; the stand-in never fills an ad, so onAdLoaded() is never called. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
