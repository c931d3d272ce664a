// Stand-in for ExoPlayer's extractors factory type (the real SDK is not served here).
package com.google.android.exoplayer2;

public interface q {}
