// Stand-in for ExoPlayer's Player interface and its event listener b_2 (the real SDK is not served here).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.g_2;

public interface y {
    abstract class b_2 {
        public void a(TrackGroupArray groups, g_2 selections) {}
        public void a(boolean playWhenReady, int state) {}
        public void b(int reason) {}
        public void a(i error) {}
    }
}
