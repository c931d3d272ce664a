// Stand-in for ExoPlayer's default extractors factory (the real SDK is not served here).
package com.google.android.exoplayer2;

public class f_2 implements q {}
