// Stand-in for ExoPlayer's DataSource; a_2 is its factory, here one that opens HTTP connections (the real SDK is not served here).
package com.google.android.exoplayer2.q0;

import android.net.Uri;
import java.io.IOException;
import java.net.HttpURLConnection;

public interface k {
    interface a_2 {
        HttpURLConnection a(Uri uri) throws IOException;
    }
}
