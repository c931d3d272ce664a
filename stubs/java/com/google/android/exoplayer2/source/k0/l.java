// Stand-in for ExoPlayer's HLS media source (the real SDK is not served here): loads the playlist URL as the media body.
package com.google.android.exoplayer2.source.k0;

import android.net.Uri;
import com.google.android.exoplayer2.q0.k;
import com.google.android.exoplayer2.source.w;

public class l implements w {
    private final Uri uri;
    private final k.a_2 factory;

    l(Uri uri, k.a_2 factory) { this.uri = uri; this.factory = factory; }

    @Override public Uri uri() { return uri; }

    @Override public k.a_2 factory() { return factory; }

    public static class b_2 {
        private final k.a_2 factory;

        public b_2(k.a_2 factory) { this.factory = factory; }

        public l a(Uri uri) { return new l(uri, factory); }
    }
}
