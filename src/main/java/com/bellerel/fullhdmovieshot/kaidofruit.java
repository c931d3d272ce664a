/*
 * Shows a grid of movies for one category named in the launching intent, and loads further pages
 * from a server as the user scrolls. onCreate reads the "which" and "title" extras, builds the
 * first-page URL from decoded string resources and keys from kaidoace, wires the sort menu and the
 * scroll listener, then calls loadData. MovieListTask fetches one URL off the main thread, parses
 * the "kalbe" array into MovieItem objects appended to the shared items list, and hands off to
 * showResults. A sort click resets items, page and loading and requests page 0 again; the scroll
 * listener raises page and requests the next page with the current sortKey. For category
 * "09090909" the list comes from kaidoking.movieItems with no request, and the sort menu is
 * hidden.
 */
package com.bellerel.fullhdmovieshot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import app.core.data.PrefsStore;
import app.models.MovieItem;
import app.base.common.ViewUtils;
import app.adapters.AdapterListener;
import app.adapters.MovieAdapter;

import com.gogosquid.sarden.AppUtils;
import com.gogosquid.sarden.HashUtils;
import com.gogosquid.sarden.ItemOffsetDecoration;
import com.gogosquid.sarden.StringDecoder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared state between the click handlers, the scroll listener and MovieListTask,
 * and all of them are touched on the main thread except the fetch in doInBackground.
 */
public class kaidofruit extends AppCompatActivity {

    public RecyclerView movieList;
    LinearLayoutManager layoutManager;
    private LinearLayout progressLayout, notFoundLayout, bannerContainer, bannerContainer2;
    /**
     * loading keeps the scroll listener from starting a second page request while one is pending;
     * it is set there and cleared in resetList and in showResults for pages after the first.
     * backdropShown records whether the sort menu is open, and toggleFabMenu is the only place
     * that flips it.
     */
    private boolean loading = false, backdropShown = false;
    boolean homeContent = false;
    /**
     * Zero-based page number appended as "&p=" to each request; 0 also tells showResults to build
     * a new adapter instead of refreshing the existing one.
     */
    private int page = 0;

    /**
     * Static, so it holds the "which" extra of whichever instance last ran onCreate; every request
     * URL and the "09090909" checks read it.
     */
    public static String category;
    private View backdrop, viewLayout, rateLayout, yearLayout;
    CardView rateCard, viewCard, yearCard;
    FloatingActionButton rateFab, viewFab, yearFab, addFab;
    LinearLayout fabLayout;

    MovieAdapter adapter;
    PrefsStore prefs;

    ArrayList<MovieItem> items;
    /**
     * Starts as "default" in onCreate; unless it equals the rating, viewed or years string, the
     * scroll listener requests the next page with no sort suffix.
     */
    String sortKey;
    /**
     * Built once in onCreate while page is still 0, so it always asks for the first page; only
     * loadData uses it.
     */
    String requestUrl;
    String title;

    /**
     * Flips the open state, rotates the given fab to match, and shows or hides the rate and view
     * options together with the backdrop. The year option is touched only when the title is longer
     * than 4 characters, the same test onCreate uses to hide it: "Drama" (5) shows it, "Cars" (4)
     * keeps it hidden.
     */
    private void toggleFabMenu(View orientationFab) {
        backdropShown =!backdropShown;
        ViewUtils.rotateFab(orientationFab, backdropShown);

        if (backdropShown) {
            ViewUtils.showIn(rateLayout);
            ViewUtils.showIn(viewLayout);
            if (title.length() > 4) ViewUtils.showIn(yearLayout);
            backdrop.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.showOut(rateLayout);
            ViewUtils.showOut(viewLayout);
            if (title.length() > 4) ViewUtils.showOut(yearLayout);
            backdrop.setVisibility(View.GONE);
        }
    }

    /**
     * Shown in onCreate and onPreExecute, hidden by showResults, at once for page 0 and after the
     * one-second delay for later pages.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The "09090909" category takes the ready list from kaidoking.movieItems and shows it at once;
     * items then points at that same list, not a copy. Any other category fetches requestUrl.
     */
    private void loadData() {
        if (Objects.equals(category, "09090909")) {
            items = kaidoking.movieItems;
            showResults();
        }

       else {
            new MovieListTask().execute(requestUrl);
        }
    }

    /**
     * Each request needs a new instance, since an AsyncTask can be executed only once. The fetch
     * runs on a background thread; onPreExecute and onPostExecute run on the main thread, so they
     * may touch views and items.
     */
    @SuppressLint("StaticFieldLeak")
    private class MovieListTask extends AsyncTask<String, Void, String> {
        // The list this request adds to. A sort swaps in a new one, and then this result is dropped.
        private final ArrayList<MovieItem> list = items;

        /**
         * Returns the body from AppUtils.fetchUrl, or null when it throws IOException;
         * onPostExecute treats null and an empty string alike as a failure.
         */
        @Override
        protected String doInBackground(String... strings) {
            String response = null;

            try {
                response = AppUtils.fetchUrl(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A reference comparison: once resetList has put a new list in items, a late response
            // for the old list returns here without touching the adapter or the views.
            if (list != items) return;
            if (response != null && response.length() != 0) {
                try {
                    // Every element must carry all eight string keys. A missing key throws
                    // JSONException, caught below, so the elements parsed before it stay in items,
                    // the rest are skipped, and showResults still runs; if the third of five lacks
                    // "yago", only the first two are added.
                    JSONObject jObj = new JSONObject(response);
                    JSONArray movies = jObj.getJSONArray("kalbe");

                    for (int i = 0; i < movies.length(); i++) {
                        JSONObject movie = movies.getJSONObject(i);
                        MovieItem movieItem = new MovieItem();
                        movieItem.setUnid(movie.getString("unid"));
                        movieItem.setUnmee(movie.getString("unmee"));
                        movieItem.setRatun(movie.getString("ratun"));
                        movieItem.setContun(movie.getString("contun"));
                        movieItem.setUnthum(movie.getString("unthum"));
                        movieItem.setDescun(movie.getString("descun"));
                        movieItem.setDetum(movie.getString("detum"));
                        movieItem.setYago(movie.getString("yago"));

                        // Appends to the same list on every page, so after pages 0 and 1 items
                        // holds both pages' entries in order.
                        items.add(movieItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.w("movuarea", "onPostExecute: " + items); //parsing selesai
                showResults(); //menampilkan hasil parsing
            }
            else {
                // On failure the not-found layout and a dialog that cannot be cancelled are shown;
                // showResults is not called, so the progress layout stays visible behind the
                // dialog.
                notFoundLayout.setVisibility(View.VISIBLE);
                Log.w("movuarea", "onPostExecute: gagal");
                showErrorDialog();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("movuarea", "onPreExecute: "+category); //mulai parsing
            setProgressVisible(true);
        }
    }

    private void showResults() {

        // Page 0 means a fresh list: a new adapter over items, the empty-state check, and the
        // fall-down layout animation.
        if (page == 0) {
            adapter = new MovieAdapter(this, items, "search", homeContent);
            movieList.setAdapter(adapter);

            // A valid response with an empty "kalbe" array reaches this branch too and shows the
            // not-found layout.
            if (adapter.getItemCount() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }

            setProgressVisible(false);

            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            movieList.setLayoutAnimation(animation);
            adapter.notifyDataSetChanged();
            movieList.scheduleLayoutAnimation();

            adapter.setClickListener(new AdapterListener() {

            });
        } else {
            // loading is cleared here, before the delayed refresh below has run.
            loading = false;
            // The refresh waits 1000 ms on a main-thread Handler, then hands the adapter the whole
            // items list, older pages included, and hides the progress layout.
            new Handler().postDelayed(() -> {
                adapter.setMovies(items);
                adapter.notifyDataSetChanged();
                setProgressVisible(false);
            }, 1000);
        }
    }



    /**
     * Gives items a new empty list, so results of tasks started for the old list are dropped by
     * the check in onPostExecute. It toggles the menu, so a sort chosen from the open menu closes
     * it, and page 0 makes the next showResults build a new adapter.
     */
    private void resetList() {
        items = new ArrayList<>();
        toggleFabMenu(addFab);
        page = 0;
        loading = false;
    }

    /**
     * With setCancelable(false), back and taps outside do not dismiss the dialog; only OK does.
     */
    private void showErrorDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.nioikoperob));
        dialog.setMessage(getString(R.string.cingakdet));
        dialog.setCancelable(false);
        // OK starts a new copy of this activity from the same intent and extras in place of this
        // one.
        dialog.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            startActivity(getIntent());
            finish();
        });
        dialog.create().show();
    }

    /**
     * The same URL as requestUrl, but rebuilt with the current page, which is 0 after resetList,
     * and ending in the srt and rating strings. loadViewedList and loadYearList differ only in
     * that last string.
     */
    private void loadRatingList() {
        new MovieListTask().execute(
                StringDecoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                        StringDecoder.decode(getString(R.string.jarjit), kaidoace.getInstance().getApiKey(1)) + category + "&p=" + page +
                        StringDecoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) + VersionNameProvider.get() +
                        StringDecoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) + VersionCodeProvider.get() +
                        StringDecoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessKey() + kaidoace.getInstance().getApiKey(2) +
                        StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                        StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                        getString(R.string.srt) + getString(R.string.rating)
        );
    }

    private void loadViewedList() {
        new MovieListTask().execute(
                StringDecoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                        StringDecoder.decode(getString(R.string.jarjit), kaidoace.getInstance().getApiKey(1)) + category + "&p=" + page +
                        StringDecoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) + VersionNameProvider.get() +
                        StringDecoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) + VersionCodeProvider.get() +
                        StringDecoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessKey() + kaidoace.getInstance().getApiKey(2) +
                        StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                        StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                        getString(R.string.srt) + getString(R.string.viewed)
        );
    }

    private void loadYearList() {
        new MovieListTask().execute(
                StringDecoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                        StringDecoder.decode(getString(R.string.jarjit), kaidoace.getInstance().getApiKey(1)) + category + "&p=" + page +
                        StringDecoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) + VersionNameProvider.get() +
                        StringDecoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) + VersionCodeProvider.get() +
                        StringDecoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessKey() + kaidoace.getInstance().getApiKey(2) +
                        StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                        StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                        getString(R.string.srt) + getString(R.string.years)
        );
    }

    /**
     * setContentView must come before the findViewById calls, and the views must be found before
     * loadData, because showResults and setProgressVisible use them right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Takes the character at index 5 of the string that HashUtils.getHash returns for the
        // package name with "MD5" and compares it with "A"; if they differ, finishAffinity
        // finishes this activity and those below it in the task. requireNonNull throws if getHash
        // returns null. onCreate goes on to the end in either case.
        if (Objects.requireNonNull(HashUtils.getHash(getApplicationContext().getPackageName(), "MD5")).substring(5,6).
                compareTo("A")==0){
        }
        else{
            finishAffinity();
        }

        setContentView(R.layout.jamcekrisk);

        Intent intent = getIntent();
        // category drives every request; title sets the toolbar title and decides whether the year
        // option is shown.
        category = intent.getStringExtra("which");
        title = intent.getStringExtra("title");
        intent.getStringExtra("image");

        prefs = new PrefsStore(getBaseContext());

        prefs.getValue("IDS");
        prefs.getValue("BANNER");
        prefs.getValue("ID");
        prefs.getValue("BANNERFB");
        prefs.getValue("STATUS");
        // Boolean.parseBoolean returns true only for "true" in any case, so a missing or other
        // value gives false; the flag is passed to each MovieAdapter.
        homeContent = Boolean.parseBoolean(prefs.getValue("KONTENTHOME"));


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.putiah));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.avenged1);
            setTitle(title);
        }


        // Must exist before loadData, because the first MovieListTask captures this list when it
        // is constructed.
        items = new ArrayList<>();
        movieList = findViewById(R.id.vertical_courses_list);
        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressLayout = findViewById(R.id.progrez);
        backdrop = findViewById(R.id.back_drop);
        fabLayout = findViewById(R.id.fab);
        rateFab = findViewById(R.id.fab_rate);
        viewFab = findViewById(R.id.fab_view);
        yearFab = findViewById(R.id.fab_year);
        addFab = findViewById(R.id.fab_add);
        rateLayout = findViewById(R.id.lyt_rate);
        viewLayout = findViewById(R.id.lyt_view);
        yearLayout = findViewById(R.id.lyt_year);
        rateCard = findViewById(R.id.cr_rate);
        viewCard = findViewById(R.id.cr_view);
        yearCard = findViewById(R.id.cr_year);
        bannerContainer = findViewById(R.id.bannerss);
        bannerContainer2 = findViewById(R.id.bannerss2);

        sortKey = "default";


        kaidojack.loadBannerAds(this, bannerContainer, bannerContainer2);


        // Pieces in order: two decoded parts, category, "&p=" with page, then version name,
        // version code, access key with API key 2, and access number, each after its own decoded
        // part.
        requestUrl = StringDecoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                StringDecoder.decode(getString(R.string.jarjit), kaidoace.getInstance().getApiKey(1)) + category + "&p=" + page +
                StringDecoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) + VersionNameProvider.get() +
                StringDecoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) + VersionCodeProvider.get() +
                StringDecoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessKey() + kaidoace.getInstance().getApiKey(2) +
                StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum();

        // Only categories other than "09090909" get the sort menu; for that one the whole fab
        // layout is hidden, so sortKey stays "default".
        if (!Objects.equals(category, "09090909")) {

            // Same length test as toggleFabMenu, so a title of 4 characters or fewer never shows
            // the year option.
            if (title.length() <= 4) {
                yearLayout.setVisibility(View.GONE);
            }

            ViewUtils.init(viewLayout);
            ViewUtils.init(yearLayout);
            ViewUtils.init(rateLayout);


            addFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFabMenu(v);
                }
            });

            // Tapping the backdrop toggles through addFab, so the main fab rotates back as the
            // menu closes.
            backdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFabMenu(addFab);
                }
            });

            // Each sort control sets sortKey first, so later scroll pages keep the same sort, then
            // calls resetList before loading. That order matters: MovieListTask captures items
            // when it is constructed, so the new empty list must already be in place.
            rateFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("movuarea", "clickrate: ");
                    sortKey = getString(R.string.rating);
                    resetList();
                    loadRatingList();
                }
            });

            viewFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortKey = getString(R.string.viewed);
                    resetList();
                    loadViewedList();
                }
            });

            yearFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortKey = getString(R.string.years);
                    resetList();
                    loadYearList();

                }
            });

            // The cards repeat the fab actions, so tapping either the label card or its fab sorts
            // the same way.
            yearCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortKey = getString(R.string.years);
                    resetList();
                    loadYearList();
                }
            });

            viewCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortKey = getString(R.string.viewed);
                    resetList();
                    loadViewedList();
                }
            });

            rateCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortKey = getString(R.string.rating);
                    resetList();
                    loadRatingList();
                }
            });
        }

        else {
            fabLayout.setVisibility(View.GONE);
        }

        getResources().getInteger(R.integer.number_col);

        movieList.setHasFixedSize(true);
        // The column count from AppUtils.calculateColumns sets the grid width; GridLayoutManager
        // extends LinearLayoutManager, so the scroll listener can still call
        // findFirstVisibleItemPosition on the field.
        int columns = AppUtils.calculateColumns(getApplicationContext(), 120.0F);
        layoutManager = new GridLayoutManager(this, columns);
        movieList.setLayoutManager(layoutManager);
        ItemOffsetDecoration gridDivider = new ItemOffsetDecoration(this, R.dimen.offsets);
        movieList.addItemDecoration(gridDivider);


        new Handler();

        // Shown before loadData; the "09090909" path hides it again at once through showResults.
        setProgressVisible(true);

        Log.w("movuarea", "onCreate: " + category); //mulai load
        loadData(); //load data dari server

        movieList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem =  layoutManager.findFirstVisibleItemPosition();
                int totalItemCount =layoutManager.getItemCount();
                int visibleItemCount =layoutManager.getChildCount();
                layoutManager.findLastVisibleItemPosition();

                // load the next page once the end of the list is reached
                if (!Objects.equals(category, "09090909") && !loading) {
                    // Fires when the last visible row reaches the end: with 30 items, the first
                    // visible at 22 and 8 visible, 22 + 8 = 30 >= 30, so page goes from 0 to 1.
                    if ((firstVisibleItem + visibleItemCount) >= totalItemCount && visibleItemCount >= 0) {
                        // Set before the request so further scroll events skip this block until
                        // showResults or resetList clears it.
                        loading = true;
                        page++;

                        // Picks the URL for the next page by sortKey, so these three branches
                        // build the same URLs as loadViewedList, loadRatingList and loadYearList,
                        // but with the raised page.
                        if (sortKey.equals(getString(R.string.viewed))) {
                            new MovieListTask().execute(
                                    StringDecoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                                            StringDecoder.decode(getString(R.string.jarjit), kaidoace.getInstance().getApiKey(1)) + category + "&p=" + page +
                                            StringDecoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) + VersionNameProvider.get() +
                                            StringDecoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) + VersionCodeProvider.get() +
                                            StringDecoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessKey() + kaidoace.getInstance().getApiKey(2) +
                                            StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                                            StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                                            getString(R.string.srt) + getString(R.string.viewed)
                            );
                        }else if (sortKey.equals(getString(R.string.rating))) {
                            new MovieListTask().execute(
                                    StringDecoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                                            StringDecoder.decode(getString(R.string.jarjit), kaidoace.getInstance().getApiKey(1)) + category + "&p=" + page +
                                            StringDecoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) + VersionNameProvider.get() +
                                            StringDecoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) + VersionCodeProvider.get() +
                                            StringDecoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessKey() + kaidoace.getInstance().getApiKey(2) +
                                            StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                                            StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                                            getString(R.string.srt) + getString(R.string.rating)
                            );
                        }else if (sortKey.equals(getString(R.string.years))) {
                            new MovieListTask().execute(
                                    StringDecoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                                            StringDecoder.decode(getString(R.string.jarjit), kaidoace.getInstance().getApiKey(1)) + category + "&p=" + page +
                                            StringDecoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) + VersionNameProvider.get() +
                                            StringDecoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) + VersionCodeProvider.get() +
                                            StringDecoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessKey() + kaidoace.getInstance().getApiKey(2) +
                                            StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                                            StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum() +
                                            getString(R.string.srt) + getString(R.string.years)
                            );
                        }else {
                            // With no matching sortKey, the next page is requested without the srt
                            // suffix.
                            new MovieListTask().execute(
                                    StringDecoder.decode(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) +
                                            StringDecoder.decode(getString(R.string.jarjit), kaidoace.getInstance().getApiKey(1)) + category + "&p=" + page +
                                            StringDecoder.decode(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) + VersionNameProvider.get() +
                                            StringDecoder.decode(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1)) + VersionCodeProvider.get() +
                                            StringDecoder.decode(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessKey() + kaidoace.getInstance().getApiKey(2) +
                                            StringDecoder.decode(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1)) + kaidoace.getInstance().getAccessNum()
                            );
                        }

                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);

        final MenuItem searchMenu = menu.findItem(R.id.ibalpunsamo);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenu);

        // When the search field loses focus, the action view collapses and the query text is
        // cleared without submitting.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchMenu);
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves text changes to the SearchView's default handling;
                // nothing searches as the user types.
                return false;
            }

            // Submitting starts kaidoyamto with the query under the "ibalpunsamo" extra and then
            // drops focus. Dropping focus also triggers the collapse in the focus listener.
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(kaidofruit.this, kaidoyamto.class);
                intent.putExtra("ibalpunsamo", query);
                startActivity(intent);
                searchView.clearFocus();
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The toolbar's up button runs onBackPressed, so it behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
