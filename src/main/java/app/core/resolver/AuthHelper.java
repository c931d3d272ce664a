package app.core.resolver;

import android.content.Context;

import com.gogosquid.sarden.LinkResolver;

/**
 * Resolves a "tb" server's host page, which answers only with the movie's auth token.
 */
public class AuthHelper {
    public static void open(Context context, String url, String token, AdManager.LinkCallback callback) {
        LinkResolver.resolve(url, "play", token, callback);
    }
}
