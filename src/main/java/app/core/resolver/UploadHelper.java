package app.core.resolver;

import com.gogosquid.sarden.LinkResolver;

/**
 * Resolves a "m4" server's host page into playable links.
 */
public class UploadHelper {
    public static void open(String url, AdManager.LinkCallback callback) {
        LinkResolver.resolve(url, "play", callback);
    }
}
