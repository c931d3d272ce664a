package com.gogosquid.sarden;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reads a named field of a host's JSON page.
 */
public class RequestHelper {

    /** The field's text, or null when the page can't be had or has no such field. */
    public String fetchParam(String url, String name) {
        try {
            return new JSONObject(AppUtils.fetchUrl(url)).optString(name, null);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public static String hash(String text, String algorithm) {
        return HashUtils.getHash(text, algorithm);
    }
}
