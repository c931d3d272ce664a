// Stand-in for ExoPlayer's event logger (the real SDK is not served here): logs nothing.
package com.google.android.exoplayer2.r0;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class m {
    public m(DefaultTrackSelector selector) {}
}
