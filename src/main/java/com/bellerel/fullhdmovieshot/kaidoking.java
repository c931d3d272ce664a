/*
 * Fills the movie page from intent extras, then requests the movie's sources by unid. showSources
 * parses the answer into server and subtitle lists, the prior link, auth token, priority and
 * related movies. Play copies the extras and these values into an intent for kaidodevil. See all
 * publishes the related list through the static movieItems and opens kaidofruit with which set to
 * "09090909".
 */
package com.bellerel.fullhdmovieshot;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MovieAdapter;
import app.core.data.PrefsStore;
import app.models.MovieItem;

import com.bumptech.glide.Glide;
import com.gogosquid.sarden.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The movie page: the details from the extras, then its servers, subtitles and related movies from
 * the server. Play opens the player with them.
 */
public class kaidoking extends AppCompatActivity {

    /** The related movies of the page whose "See all" was tapped last; the category screen lists them as "09090909". */
    public static ArrayList<MovieItem> movieItems = new ArrayList<>();

    ArrayList<MovieItem> relatedMovies = new ArrayList<>();

    /**
     * Filled together per source, so index i of each list describes the same server; the player
     * receives them as src, type and link.
     */
    ArrayList<String> serverNames = new ArrayList<>(), serverTypes = new ArrayList<>(), serverLinks = new ArrayList<>();
    /**
     * Parallel like the server lists: label i belongs to url i, sent as subs and subs_url.
     */
    ArrayList<String> subtitleLabels = new ArrayList<>(), subtitleUrls = new ArrayList<>();
    /**
     * linkPrior starts null, authToken "" and priority 0, which is what play sends when tapped
     * before the sources arrive.
     */
    String linkPrior, authToken = "";
    int priority;
    RecyclerView relatedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jamcekbioskop);
        Intent intent = getIntent();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.putiah));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.avenged1);
        setTitle(intent.getStringExtra("unmee"));

        ImageView poster = findViewById(R.id.image);
        String image = intent.getStringExtra("unthum");
        if (image != null && !image.isEmpty()) {
            Glide.with(this).load(image).into(poster);
        } else {
            Glide.with(this).load(R.drawable.avenged8).into(poster);
        }
        ((TextView) findViewById(R.id.title_movie)).setText(intent.getStringExtra("unmee"));
        ((TextView) findViewById(R.id.tv_year)).setText(intent.getStringExtra("yago"));
        ((TextView) findViewById(R.id.tv_rating)).setText(intent.getStringExtra("ratun") + " · " + intent.getStringExtra("contun"));
        ((TextView) findViewById(R.id.tv_duration)).setText(intent.getStringExtra("detum"));
        ((TextView) findViewById(R.id.tv_desc)).setText(intent.getStringExtra("descun"));

        relatedList = findViewById(R.id.related_list);
        relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.bt_play).setOnClickListener(v -> play());
        findViewById(R.id.bt_related).setOnClickListener(v -> {
            // Assigns the list itself, not a copy; showSources later replaces relatedMovies with a
            // new list, so a tap before the answer publishes the empty initial one.
            movieItems = relatedMovies;
            Intent related = new Intent(this, kaidofruit.class);
            related.putExtra("which", "09090909");
            related.putExtra("title", getString(R.string.related));
            startActivity(related);
        });

        findViewById(R.id.spin_kit).setVisibility(View.VISIBLE);
        // The movie's unid is the value part of the sources request built by requestUrl.
        AppUtils.fetchLater(kaidoace.getInstance().requestUrl(R.string.sumber, intent.getStringExtra("unid")), this::showSources);
    }

    void play() {
        Intent intent = getIntent();
        Intent player = new Intent(this, kaidodevil.class);
        // These seven extras keep their names, while unmee is sent as title, so some player keys
        // differ from this screen's.
        for (String key : new String[]{"unid", "unthum", "descun", "detum", "ratun", "contun", "yago"}) {
            player.putExtra(key, intent.getStringExtra(key));
        }
        player.putExtra("title", intent.getStringExtra("unmee"));
        player.putStringArrayListExtra("subs", subtitleLabels);
        player.putStringArrayListExtra("subs_url", subtitleUrls);
        player.putStringArrayListExtra("src", serverNames);
        player.putStringArrayListExtra("type", serverTypes);
        player.putStringArrayListExtra("link", serverLinks);
        player.putExtra("linkprior", linkPrior);
        player.putExtra("cikidipap", authToken);
        player.putExtra("prior", priority);
        startActivity(player);
    }

    /** The movie's servers, subtitles and related movies; without an answer the lists stay empty. */
    void showSources(String response) {
        // Hidden before the null check, so the spinner also stops when no answer came.
        findViewById(R.id.spin_kit).setVisibility(View.GONE);
        if (response == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A missing sources or subs key throws and skips every later step, so linkPrior,
            // authToken, priority and related keep their earlier values; sources added before the
            // error remain.
            JSONArray sources = json.getJSONArray("sources");
            for (int i = 0; i < sources.length(); i++) {
                serverNames.add(sources.getJSONObject(i).getString("name"));
                serverTypes.add(sources.getJSONObject(i).getString("type"));
                serverLinks.add(sources.getJSONObject(i).getString("link"));
            }
            JSONArray subs = json.getJSONArray("subs");
            for (int i = 0; i < subs.length(); i++) {
                subtitleLabels.add(subs.getJSONObject(i).getString("label"));
                subtitleUrls.add(subs.getJSONObject(i).getString("url"));
            }
            // optString gives "" for an absent prior, which becomes null, so the player's
            // linkprior extra is null rather than empty.
            linkPrior = json.optString("prior").isEmpty() ? null : json.optString("prior");
            authToken = json.optString("auth");
            // optInt gives 0 for a missing or non-numeric priority.
            priority = json.optInt("priority");
            relatedMovies = MovieItem.listFrom(json.optJSONArray("related"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrefsStore prefs = new PrefsStore(this);
        // Set even after a parse error, showing whatever related list exists, which may be empty.
        relatedList.setAdapter(new MovieAdapter(this, relatedMovies, "related", Boolean.parseBoolean(prefs.getValue("KONTENTHOME"))));
        prefs.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
