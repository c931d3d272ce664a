/*
 * Shows one category in three lists: a horizontal row of sub-categories, a horizontal row of
 * posters and a grid of movies, with a not-found view when no movie arrives. onCreateView wires
 * the lists and reads KONTENTHOME into adsEnabled, then calls load. load requests the id that
 * newInstance put into the arguments and passes the answer to showContent. showContent fills
 * whichever lists the JSON holds and ends in showMovies; subclasses can override load to feed
 * showMovies another way.
 */
package app.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.adapters.MovieAdapter;
import app.adapters.PosterAdapter;
import app.core.data.PrefsStore;
import app.models.MovieItem;
import app.models.PosterItem;

import com.bellerel.fullhdmovieshot.R;
import com.bellerel.fullhdmovieshot.kaidoace;
import com.gogosquid.sarden.AppUtils;
import com.gogosquid.sarden.ItemOffsetDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of the main screen: a category's movies, with its sub-categories and posters when the
 * server's answer holds them.
 */
public class CategoryFragment extends Fragment {

    RecyclerView categoryList, posterList, movieList;
    View notFoundLayout;
    boolean adsEnabled;

    public static CategoryFragment newInstance(int id) {
        return withId(new CategoryFragment(), id);
    }

    /**
     * Generic, so a subclass gets its own type back while carrying the same "id" argument that
     * load reads.
     */
    static <T extends Fragment> T withId(T fragment, int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jamcekhome, container, false);
        categoryList = view.findViewById(R.id.cat_list);
        posterList = view.findViewById(R.id.poster_list);
        movieList = view.findViewById(R.id.vertical_courses_list);
        notFoundLayout = view.findViewById(R.id.lyt_not_found);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        posterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        movieList.setLayoutManager(new GridLayoutManager(getContext(), AppUtils.calculateColumns(requireContext(), 120.0F)));
        movieList.addItemDecoration(new ItemOffsetDecoration(requireContext(), R.dimen.offsets));
        PrefsStore prefs = new PrefsStore(requireContext());
        // parseBoolean is true only for "true" in any case, so the "" returned for a missing key
        // turns ads off.
        adsEnabled = Boolean.parseBoolean(prefs.getValue("KONTENTHOME"));
        prefs.close();
        load();
        return view;
    }

    void load() {
        // The value part for id 7 becomes "7&p=0", placed after the decoded path inside
        // requestUrl.
        AppUtils.fetchLater(kaidoace.getInstance().requestUrl(R.string.jarjit, requireArguments().getInt("id") + "&p=0"), this::showContent);
    }

    void showMovies(ArrayList<MovieItem> movies) {
        movieList.setAdapter(new MovieAdapter(getContext(), movies, "home", adsEnabled));
        notFoundLayout.setVisibility(movies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static ArrayList<PosterItem> posters(JSONArray rows) throws JSONException {
        ArrayList<PosterItem> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // optString gives "" for a missing image, but a missing id or name throws and stops
            // that list.
            items.add(new PosterItem(row.getString("id"), row.getString("name"), row.optString("image")));
        }
        return items;
    }

    /** The category's content; a failed request shows the not-found view. */
    void showContent(String response) {
        // The answer may arrive after the fragment is detached, when getContext is null, so the
        // result is dropped.
        if (!isAdded()) {
            return;
        }
        ArrayList<MovieItem> movies = new ArrayList<>();
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                // optJSONArray gives null for a missing kalbe, and listFrom turns null into an
                // empty list, which shows the not-found view.
                movies = MovieItem.listFrom(json.optJSONArray("kalbe"));
                if (json.has("kategori")) {
                    // If kategori is not an array, getJSONArray throws, the poster step is skipped
                    // by the catch, and showMovies still runs with the movies parsed so far.
                    categoryList.setAdapter(new CategoryAdapter(getContext(), posters(json.getJSONArray("kategori")), adsEnabled));
                }
                if (json.has("poster")) {
                    posterList.setAdapter(new PosterAdapter(getContext(), posters(json.getJSONArray("poster")), adsEnabled));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showMovies(movies);
    }
}
