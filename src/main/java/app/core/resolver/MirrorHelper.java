package app.core.resolver;

import com.gogosquid.sarden.LinkResolver;

/**
 * Resolves a "ru" server's host page into playable links.
 */
public class MirrorHelper {
    public static void open(String url, AdManager.LinkCallback callback) {
        LinkResolver.resolve(url, "play", callback);
    }
}
