// Stand-in for ExoPlayer's merging media source (the real SDK is not served here): plays the first source, loads all.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.q0.k;

public class z implements w {
    public final w[] sources;

    public z(w... sources) { this.sources = sources.clone(); }

    @Override public Uri uri() { return sources[0].uri(); }

    @Override public k.a_2 factory() { return sources[0].factory(); }
}
