// Stand-in for ExoPlayer's single-sample (subtitle) media source (the real SDK is not served here): loads the subtitle URL like u.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.q0.k;

public class g0 extends u {
    g0(Uri uri, k.a_2 factory) { super(uri, factory); }

    public static class b_2 extends u.b_2 {
        public b_2(k.a_2 factory) { super(factory); }

        public g0 a(Uri uri, Format format, long durationUs) { return new g0(uri, factory); }
    }
}
