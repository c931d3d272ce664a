// Stand-in for ExoPlayer's bandwidth meter (the real SDK is not served here).
package com.google.android.exoplayer2.q0;

public class p implements e0 {}
