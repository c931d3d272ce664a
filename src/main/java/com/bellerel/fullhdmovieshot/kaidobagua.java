/*
 * Shows a spinner while the config request runs, then storeConfig saves the answer and opens
 * kaidojack in every case. The config object's pairs become settings, and the categories array
 * replaces the stored categories. The info array becomes the static infoItems list that other
 * screens, such as the privacy page, read. A null answer skips storing, so later screens use what
 * earlier runs saved.
 */
package com.bellerel.fullhdmovieshot;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.core.data.PrefsStore;
import app.core.model.InfoItem;
import app.models.MovieItem;

import com.github.ybq.android.spinkit.SpinKitView;
import com.gogosquid.sarden.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: loads the config from the server, stores it, then opens the main screen. When the
 * server can't be reached, the main screen opens on what was stored before.
 */
public class kaidobagua extends AppCompatActivity {

    /**
     * Static and null until a config answer is parsed, so readers check for null and empty; it
     * lasts only as long as the process.
     */
    public static ArrayList<InfoItem> infoItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new SpinKitView(this));
        AppUtils.fetchLater(kaidoace.getInstance().requestUrl(R.string.konfig, ""), this::storeConfig);
    }

    /** Stores the config, the categories and the info rows, then opens the main screen. */
    void storeConfig(String response) {
        if (response != null) {
            PrefsStore store = new PrefsStore(getApplicationContext());
            try {
                JSONObject json = new JSONObject(response);
                JSONObject config = json.getJSONObject("config");
                for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString coerces any JSON value to text, so a config value of true is
                    // stored as "true" for parseBoolean to read.
                    store.setValue(key, config.getString(key));
                }
                ArrayList<MovieItem> categories = new ArrayList<>();
                JSONArray rows = json.getJSONArray("categories");
                for (int i = 0; i < rows.length(); i++) {
                    MovieItem category = new MovieItem();
                    category.setIcon(rows.getJSONObject(i).getInt("id"));
                    category.setName(rows.getJSONObject(i).getString("name"));
                    categories.add(category);
                }
                // A JSON error after the config loop leaves the new settings stored but the old
                // categories in place, and infoItems keeps its previous value; an error inside the
                // loop keeps only the keys stored before it.
                store.setCategories(categories);
                infoItems = new ArrayList<>();
                JSONArray info = json.optJSONArray("info");
                for (int i = 0; info != null && i < info.length(); i++) {
                    JSONObject item = info.getJSONObject(i);
                    infoItems.add(new InfoItem(item.optString("title"), item.optString("message"), item.optString("rate"),
                            item.optString("privacy"), item.optString("term"), item.optString("index")));
                }
            } catch (JSONException e) {
                Log.w("splash", "config: " + e);
            }
            store.close();
        }
        startActivity(new Intent(kaidobagua.this, kaidojack.class));
        finish();
    }
}
