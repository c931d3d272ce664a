// Stand-in for ExoPlayer's default http data source factory (the real SDK is not served here): HttpURLConnection GET.
package com.google.android.exoplayer2.q0;

import android.net.Uri;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class t implements x.b_2 {
    private final String userAgent;
    private final int connectTimeoutMs, readTimeoutMs;
    private final x.f_2 properties = new x.f_2();

    public t(String userAgent, e0 listener) { this(userAgent, listener, 8000, 8000, false); }

    public t(String userAgent, e0 listener, int connectTimeoutMs, int readTimeoutMs, boolean crossProtocolRedirects) {
        this.userAgent = userAgent; this.connectTimeoutMs = connectTimeoutMs; this.readTimeoutMs = readTimeoutMs;
    }

    @Override
    public x.f_2 b() { return properties; }

    // Opens a GET connection with the user agent and request properties.
    @Override
    public HttpURLConnection a(Uri uri) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
        c.setRequestMethod("GET");
        c.setConnectTimeout(connectTimeoutMs);
        c.setReadTimeout(readTimeoutMs);
        if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
        for (Map.Entry<String, String> e : properties.snapshot().entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
        return c;
    }
}
