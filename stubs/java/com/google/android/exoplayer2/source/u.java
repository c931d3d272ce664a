// Stand-in for ExoPlayer's extractor media source (the real SDK is not served here): a URI and the factory to load it; l and g0 build on it.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.q0.k;

public class u implements w {
    private final Uri uri;
    private final k.a_2 factory;

    protected u(Uri uri, k.a_2 factory) { this.uri = uri; this.factory = factory; }

    @Override public Uri uri() { return uri; }

    @Override public k.a_2 factory() { return factory; }

    public static class b_2 {
        protected final k.a_2 factory;

        public b_2(k.a_2 factory) { this.factory = factory; }

        public u a(Uri uri) { return new u(uri, factory); }
    }
}
