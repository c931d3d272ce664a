// Stand-in for an ExoPlayer holder class with nested c_2 (the real SDK is not served here).
package com.google.android.exoplayer2;

public class i0 {
    public static class c_2 {
        public c_2() {}
    }
}
