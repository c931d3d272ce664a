// Stand-in for ExoPlayer's DefaultTrackSelector (the real SDK is not served here).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends d_2 {
    // Fully qualified: inside d_2's subclasses the simple name a_2 means d_2.a_2.
    public DefaultTrackSelector(com.google.android.exoplayer2.trackselection.a_2.a_3 factory) {}
}
