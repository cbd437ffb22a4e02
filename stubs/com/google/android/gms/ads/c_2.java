package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request and its builder. */
public class c_2 {

    public static class a {
        /** build. */
        public c_2 a() {
            return new c_2();
        }
    }
}
