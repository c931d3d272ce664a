// Stand-in for ExoPlayer's default data source factory (the real SDK is not served here): delegates to the http factory.
package com.google.android.exoplayer2.q0;

import android.content.Context;
import android.net.Uri;
import java.io.IOException;
import java.net.HttpURLConnection;

public class r implements k.a_2 {
    private final x.b_2 http;

    public r(Context context, e0 listener, x.b_2 http) { this.http = http; }

    @Override
    public HttpURLConnection a(Uri uri) throws IOException { return http.a(uri); }
}
