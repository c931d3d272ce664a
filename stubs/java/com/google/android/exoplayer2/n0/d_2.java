// Stand-in for ExoPlayer's media codec util holder; c_2 = decoder query exception (the real SDK is not served here).
package com.google.android.exoplayer2.n0;

public class d_2 {
    public static class c_2 extends Exception {
        public c_2(Throwable cause) { super(cause); }
    }
}
