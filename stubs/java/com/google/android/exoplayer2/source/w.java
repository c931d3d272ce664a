// Stand-in for ExoPlayer's MediaSource (the real SDK is not served here): a URI plus the data source factory to load it.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.q0.k;

public interface w {
    Uri uri();

    k.a_2 factory();
}
