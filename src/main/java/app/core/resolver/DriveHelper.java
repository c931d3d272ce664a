package app.core.resolver;

import com.gogosquid.sarden.LinkResolver;

/**
 * Resolves a "tw" server's host page into playable links.
 */
public class DriveHelper {
    public static void open(String url, AdManager.LinkCallback callback) {
        LinkResolver.resolve(url, "play", callback);
    }
}
