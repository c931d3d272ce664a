package app.core.resolver;

import android.content.Context;

import com.gogosquid.sarden.LinkResolver;

/**
 * Resolves a "db" server's host page into playable links.
 */
public class StreamHelper {
    public static void open(Context context, String url, AdManager.LinkCallback callback) {
        LinkResolver.resolve(url, "play", callback);
    }
}
