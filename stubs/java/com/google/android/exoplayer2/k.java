// Stand-in for ExoPlayer's player factory (the real SDK is not served here).
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class k {
    public static h0 a(Context context, DefaultTrackSelector selector, q extractors) { return new h0(context); }
}
