/*
 * Shows a grid of the movies that match the search query passed in the "ibalpunsamo" extra.
 * onCreate titles the toolbar with the query, builds the grid, shows the progress view and starts
 * a background fetch of the search URL. showResults then runs on the main thread with the body, or
 * null, and either fills the grid or shows the not-found view. The toolbar's up arrow goes back.
 */
package com.bellerel.fullhdmovieshot;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MovieAdapter;
import app.core.data.PrefsStore;
import app.models.MovieItem;

import com.gogosquid.sarden.AppUtils;
import com.gogosquid.sarden.ItemOffsetDecoration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search results for the query under "ibalpunsamo", in the category screen's grid.
 */
public class kaidoyamto extends AppCompatActivity {

    RecyclerView movieList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jamcekrisk);
        String query = getIntent().getStringExtra("ibalpunsamo");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.putiah));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.avenged1);
        setTitle(query);
        findViewById(R.id.fab).setVisibility(View.GONE);

        movieList = findViewById(R.id.vertical_courses_list);
        // The column count comes from the screen width in 120 dp units, rounded to nearest: a 411
        // dp wide screen gives 411 / 120 + 0.5 = 3.925, so 3 columns.
        movieList.setLayoutManager(new GridLayoutManager(this, AppUtils.calculateColumns(this, 120.0F)));
        movieList.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.offsets));
        findViewById(R.id.progrez).setVisibility(View.VISIBLE);
        // The query is URI-encoded before it goes into the request URL, so spaces or '&' in it
        // can't split the request. The callback arrives on the main thread, so showResults may
        // touch views.
        AppUtils.fetchLater(kaidoace.getInstance().requestUrl(R.string.cari, Uri.encode(query)), this::showResults);
    }

    /**
     * A null response (network failure or an HTTP error status) or unparsable JSON leaves the list
     * empty, which shows the not-found view instead of an error.
     */
    void showResults(String response) {
        findViewById(R.id.progrez).setVisibility(View.GONE);
        ArrayList<MovieItem> movies = new ArrayList<>();
        try {
            if (response != null) {
                movies = MovieItem.listFrom(new JSONObject(response).optJSONArray("kalbe"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The store is opened only to read the "KONTENTHOME" flag for the adapter and is closed at
        // once. parseBoolean yields false for a missing value or anything but "true".
        PrefsStore prefs = new PrefsStore(this);
        movieList.setAdapter(new MovieAdapter(this, movies, "search", Boolean.parseBoolean(prefs.getValue("KONTENTHOME"))));
        prefs.close();
        findViewById(R.id.lyt_not_found).setVisibility(movies.isEmpty() ? View.VISIBLE : View.GONE);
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
