// Stand-in for ExoPlayer's HLS media source (the real SDK is not served here): loads the playlist URL as the media body, like u.
package com.google.android.exoplayer2.source.k0;

import android.net.Uri;
import com.google.android.exoplayer2.q0.k;
import com.google.android.exoplayer2.source.u;

public class l extends u {
    l(Uri uri, k.a_2 factory) { super(uri, factory); }

    public static class b_2 extends u.b_2 {
        public b_2(k.a_2 factory) { super(factory); }

        @Override public l a(Uri uri) { return new l(uri, factory); }
    }
}
