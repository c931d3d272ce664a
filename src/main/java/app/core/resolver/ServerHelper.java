package app.core.resolver;

import com.gogosquid.sarden.LinkResolver;

/**
 * Resolves a "fb" server's host page into playable links.
 */
public class ServerHelper {
    public static void open(String url, AdManager.LinkCallback callback) {
        LinkResolver.resolve(url, "play", callback);
    }
}
