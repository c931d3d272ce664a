// Stand-in for ExoPlayer's track selection array (the real SDK is not served here).
package com.google.android.exoplayer2.trackselection;

public final class g_2 {}
