// Stand-in for ExoPlayer's TrackGroupArray (the real SDK is not served here).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {}
