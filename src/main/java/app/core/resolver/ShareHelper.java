package app.core.resolver;

import android.content.Context;

import com.gogosquid.sarden.LinkResolver;

/**
 * Resolves a "mg" server's host page into playable links.
 */
public class ShareHelper {
    public void open(Context context, String url, AdManager.LinkCallback callback) {
        LinkResolver.resolve(url, "play", callback);
    }
}
