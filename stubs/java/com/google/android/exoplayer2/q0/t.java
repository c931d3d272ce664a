// Stand-in for ExoPlayer's default http data source factory (the real SDK is not served here): HttpURLConnection GET.
package com.google.android.exoplayer2.q0;

import android.net.Uri;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class t implements x.b_2 {
    private final String userAgent;
    private final int connectTimeoutMs, readTimeoutMs;
    private final boolean crossProtocolRedirects;
    private final x.f_2 properties = new x.f_2();

    public t(String userAgent, e0 listener) { this(userAgent, listener, 8000, 8000, false); }

    public t(String userAgent, e0 listener, int connectTimeoutMs, int readTimeoutMs, boolean crossProtocolRedirects) {
        this.userAgent = userAgent; this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs; this.crossProtocolRedirects = crossProtocolRedirects;
    }

    @Override
    public x.f_2 b() { return properties; }

    // Opens a GET connection with the user agent and request properties; follows up to 5 redirects itself.
    @Override
    public HttpURLConnection a(Uri uri) throws IOException {
        URL url = new URL(uri.toString());
        for (int hop = 0; ; hop++) {
            URLConnection raw = url.openConnection();
            if (!(raw instanceof HttpURLConnection)) throw new IOException("Not an http URL: " + url);
            HttpURLConnection c = (HttpURLConnection) raw;
            c.setRequestMethod("GET");
            c.setConnectTimeout(connectTimeoutMs);
            c.setReadTimeout(readTimeoutMs);
            c.setInstanceFollowRedirects(false);
            if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
            for (Map.Entry<String, String> e : properties.snapshot().entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            if (code < 300 || code > 308 || location == null || hop >= 5) return c;
            URL next = new URL(url, location);
            c.disconnect();
            if (!crossProtocolRedirects && !next.getProtocol().equals(url.getProtocol())) throw new IOException("Cross-protocol redirect to " + next);
            url = next;
        }
    }
}
