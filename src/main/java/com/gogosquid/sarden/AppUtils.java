package com.gogosquid.sarden;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.Consumer;

/**
 * The app's one HTTP GET, and the grid's column count.
 */
public class AppUtils {

    public static String fetchUrl(String url) throws IOException {
        return fetch(url, null, null);
    }

    /** Fetches in the background; the body, or null when it can't be had, arrives on the main thread. */
    public static void fetchLater(String url, Consumer<String> onResult) {
        fetchLater(url, null, null, onResult);
    }

    /** As fetchLater, with fetch's token and cookies. */
    static void fetchLater(String url, String token, List<HttpCookie> cookies, Consumer<String> onResult) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body;
            try {
                body = fetch(url, token, cookies);
            } catch (IOException e) {
                body = null;
            }
            String result = body;
            main.post(() -> onResult.accept(result));
        }).start();
    }

    /**
     * GETs the URL (spaces sent as %20) and returns the body; an HTTP error status throws. A token is
     * sent as a bearer Authorization header, and the cookies the server sets are added to cookies.
     */
    static String fetch(String url, String token, List<HttpCookie> cookies) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(8000);
        if (token != null && !token.isEmpty()) {
            conn.setRequestProperty("Authorization", "Bearer " + token);
        }
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("Response code: " + code);
            }
            for (int i = 1; cookies != null && conn.getHeaderFieldKey(i) != null; i++) {
                if (conn.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                    cookies.addAll(HttpCookie.parse(conn.getHeaderField(i)));
                }
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    /** How many columns of the given width (dp) fit across the screen. */
    public static int calculateColumns(Context context, float columnWidthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = metrics.widthPixels / metrics.density;
        return Math.max(1, (int) (screenWidthDp / columnWidthDp + 0.5));
    }
}
