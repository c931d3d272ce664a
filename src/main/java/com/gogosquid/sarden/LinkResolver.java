package com.gogosquid.sarden;

import android.os.Handler;
import android.os.Looper;

import com.bellerel.fullhdmovieshot.kaidodevil;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.regex.Pattern;

import app.core.resolver.AdManager;
import app.core.resolver.ResolvedLink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a host page and hands its "quality|url" links to the player.
 */
public class LinkResolver {

    public String fetchLinks(String url, String name) {
        return new RequestHelper().fetchParam(url, name);
    }

    public static void resolve(String url, String name, AdManager.LinkCallback callback) {
        resolve(url, name, null, callback);
    }

    /**
     * In the background: the page's field holds comma separated "quality|url" pairs. On the main
     * thread the host's cookies go to the player and the callback gets several links as playable
     * qualities, a single link alone, or onEmpty when there is none.
     */
    public static void resolve(String url, String name, String token, AdManager.LinkCallback callback) {
        new Thread(() -> {
            ArrayList<ResolvedLink> links = new ArrayList<>();
            ArrayList<HttpCookie> cookies = new ArrayList<>();
            try {
                String field = new JSONObject(AppUtils.fetch(url, token, cookies)).optString(name);
                for (String pair : field.split(",")) {
                    String[] parts = pair.split(Pattern.quote("|"), 2);
                    if (parts.length == 2) {
                        links.add(new ResolvedLink(parts[0], parts[1]));
                    }
                }
            } catch (IOException | JSONException e) {
                links.clear();
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (kaidodevil.cookies != null) {
                    kaidodevil.cookies.addAll(cookies);
                }
                if (links.isEmpty()) {
                    callback.onEmpty();
                } else {
                    callback.onLinks(links, links.size() > 1);
                }
            });
        }).start();
    }
}
