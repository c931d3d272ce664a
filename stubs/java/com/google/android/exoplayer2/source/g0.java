// Stand-in for ExoPlayer's single-sample (subtitle) media source (the real SDK is not served here).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.q0.k;

public class g0 implements w {
    private final Uri uri;
    private final k.a_2 factory;
    public final Format format;
    public final long durationUs;

    g0(Uri uri, k.a_2 factory, Format format, long durationUs) {
        this.uri = uri; this.factory = factory; this.format = format; this.durationUs = durationUs;
    }

    @Override public Uri uri() { return uri; }

    @Override public k.a_2 factory() { return factory; }

    public static class b_2 {
        private final k.a_2 factory;

        public b_2(k.a_2 factory) { this.factory = factory; }

        public g0 a(Uri uri, Format format, long durationUs) { return new g0(uri, factory, format, durationUs); }
    }
}
