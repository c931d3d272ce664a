// Stand-in for ExoPlayer's mapping track selector; a_2 = mapped track info (the real SDK is not served here).
package com.google.android.exoplayer2.trackselection;

public abstract class d_2 {
    public static class a_2 {
        // Support of the tracks of a renderer type: 0 = no problem found.
        public int d(int rendererType) { return 0; }
    }

    public a_2 b() { return new a_2(); }
}
