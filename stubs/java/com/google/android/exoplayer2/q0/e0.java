// Stand-in for ExoPlayer's transfer listener (the real SDK is not served here).
package com.google.android.exoplayer2.q0;

public interface e0 {}
