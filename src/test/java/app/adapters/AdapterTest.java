/*
 * Checks that the adapters' ad actions open the right screen with the right extras, and that item
 * limits and quality rows behave. The movie data comes from the local test server on port 8089.
 * Rows are rendered through CategoryScreenTest.show, and the main looper is driven by hand.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.helper.AdManager;
import app.models.MovieItem;
import app.models.PosterItem;
import app.models.QualityItem;

import com.bellerel.fullhdmovieshot.AppTest;
import com.bellerel.fullhdmovieshot.CategoryScreenTest;
import com.bellerel.fullhdmovieshot.R;
import com.bellerel.fullhdmovieshot.kaidofruit;
import com.bellerel.fullhdmovieshot.kaidoking;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The adapters' ad actions and the quality rows. */
public class AdapterTest extends AppTest {

    /**
     * Fires both the closed and the skipped callbacks, then expects two starts of the given screen
     * in that order, each carrying every expected extra.
     */
    static void opens(AdManager.AdListener2 action, Class<?> screen, Map<String, String> extras) {
        action.onAdClosed();
        action.onAdSkipped();
        for (int i = 0; i < 2; i++) {
            Intent started = nextStarted();
            assertEquals(screen.getName(), started.getComponent().getClassName());
            extras.forEach((key, value) -> assertEquals(key, value, started.getStringExtra(key)));
        }
    }

    @Test
    public void adActionsOpenTheMovieOrTheCategoryWhetherTheAdClosesOrIsSkipped() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected extras are the first row's raw JSON fields, so the test checks that each
        // action copies them unchanged into the intent.
        JSONArray rows = new JSONObject(new String(new URL("http://localhost:8089/list?c=1&p=0").openStream().readAllBytes()))
                .getJSONArray("kalbe");
        MovieItem movie = MovieItem.listFrom(rows).get(0);
        JSONObject row = rows.getJSONObject(0);
        Map<String, String> extras = new HashMap<>();
        for (String key : new String[] {"unid", "unmee", "unthum", "detum", "descun", "ratun", "contun", "yago"}) {
            extras.put(key, row.getString(key));
        }
        MovieAdapter adapter = new MovieAdapter(host, new ArrayList<>(List.of(movie)), "search", false);
        // The home, related and search actions must all open the movie page with the same extras.
        for (AdManager.AdListener2 action : List.of(
                new HomeAdAction(adapter, movie), new RelatedAdAction(adapter, movie), new SearchAdAction(adapter, movie))) {
            opens(action, kaidoking.class, extras);
        }
        PosterItem poster = new PosterItem("5", "Oscar Picks", "http://localhost:8089/img/5.png");
        // Category actions pass only the id and title; the poster action passes the image URL as
        // well.
        opens(new CategoryAdAction(new CategoryAdapter(host, null, false), poster), kaidofruit.class,
                Map.of("which", "5", "title", "Oscar Picks"));
        opens(new PosterAdAction(new PosterAdapter(host, null, false), poster), kaidofruit.class,
                Map.of("which", "5", "title", "Oscar Picks", "image", "http://localhost:8089/img/5.png"));
    }

    @Test
    public void itemLimitCapsTheRowsAndNeverPassesTheList() {
        ArrayList<MovieItem> movies = new ArrayList<>();
        for (String title : new String[] {"Iron Dawn", "Star Harbor"}) {
            MovieItem movie = new MovieItem();
            movie.setUnmee(title);
            movie.setUnthum("");
            movies.add(movie);
        }
        // A limit of 1 shows 1 row; a limit of 3 shows min(3, 2) = 2, since the list holds only
        // two movies.
        for (int limit : new int[] {1, 3}) {
            RecyclerView list = CategoryScreenTest.show(host -> {
                MovieAdapter adapter = new MovieAdapter(host, movies, "home", false);
                adapter.setItemLimit(limit);
                return adapter;
            });
            assertEquals(Math.min(limit, 2), list.getChildCount());
        }
    }

    /**
     * Joins the shown rows as name followed by "* " when its radio button is checked, else " ",
     * for example "720p* 480p 360p ".
     */
    static String rows(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.tvName)).getText())
                    .append(((RadioButton) row.findViewById(R.id.rbQlt)).isChecked() ? "* " : " ");
        }
        return shown.toString();
    }

    @Test
    public void qualityRowsShowTheirNamesAndCheckTheClickedRowOnly() {
        RecyclerView list = CategoryScreenTest.show(host -> new QualityAdapter(
                List.of(new QualityItem("720p"), new QualityItem("480p"), new QualityItem("360p")), host));
        // Before any click the first row is the checked one.
        assertEquals("720p* 480p 360p ", rows(list));
        list.getChildAt(2).findViewById(R.id.rbQlt).performClick();
        // Lets the click's posted update run before the rows are read again.
        idle(100);
        assertEquals("720p 480p 360p* ", rows(list));
    }
}
