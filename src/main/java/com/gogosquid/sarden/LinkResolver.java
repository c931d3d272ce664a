package com.gogosquid.sarden;

import com.bellerel.fullhdmovieshot.kaidodevil;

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
     * The page's field holds comma separated "quality|url" pairs. The host's cookies go to the
     * player, and the callback gets several links as playable qualities, a single link alone, or
     * onEmpty when there is none.
     */
    public static void resolve(String url, String name, String token, AdManager.LinkCallback callback) {
        ArrayList<HttpCookie> cookies = new ArrayList<>();
        AppUtils.fetchLater(url, token, cookies, page -> {
            ArrayList<ResolvedLink> links = new ArrayList<>();
            try {
                for (String pair : new JSONObject(page != null ? page : "{}").optString(name).split(",")) {
                    String[] parts = pair.split(Pattern.quote("|"), 2);
                    if (parts.length == 2) {
                        links.add(new ResolvedLink(parts[0], parts[1]));
                    }
                }
            } catch (JSONException e) {
                links.clear();
            }
            kaidodevil.cookies.addAll(cookies);
            if (links.isEmpty()) {
                callback.onEmpty();
            } else {
                callback.onLinks(links, links.size() > 1);
            }
        });
    }
}
