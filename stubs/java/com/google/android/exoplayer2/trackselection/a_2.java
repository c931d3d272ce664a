// Stand-in for ExoPlayer's adaptive track selection; a_3 is its factory (the real SDK is not served here).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.q0.e0;

public class a_2 {
    public static class a_3 {
        public a_3(e0 bandwidthMeter) {}
    }
}
