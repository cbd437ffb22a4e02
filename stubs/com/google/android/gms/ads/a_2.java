package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad listener; the stand-in never fills an ad, so a() is never called. */
public abstract class a_2 {
    /** onAdLoaded. */
    public void a() {
    }
}
