/*
 * Drives the movie page, reached by skipping a movie row's ad, and the search screen, against the
 * local test server on port 8089. open builds a movie, starts its page and returns it. play taps
 * Play and returns the player intent. search opens the search screen and waits for its results.
 * Assertions check the shown fields, the extras handed to the player, the related list and the
 * not-found view.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.MovieItem;

import com.bellerel.fullhdmovieshot.AppTest;
import com.bellerel.fullhdmovieshot.R;
import com.bellerel.fullhdmovieshot.kaidodevil;
import com.bellerel.fullhdmovieshot.kaidofruit;
import com.bellerel.fullhdmovieshot.kaidoking;
import com.bellerel.fullhdmovieshot.kaidoyamto;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The movie page, reached from a movie row's ad action, and the search screen. */
public class MoviePageTest extends AppTest {

    kaidoking open(String unid, String title) {
        MovieItem movie = new MovieItem();
        movie.setUnid(unid);
        movie.setUnmee(title);
        movie.setRatun("8.1");
        movie.setContun("PG-13");
        movie.setUnthum("");
        movie.setDescun("Told in the test.");
        movie.setDetum("101 min");
        movie.setYago("2021");
        // A bare host activity is enough, because the ad action only needs a context to start the
        // movie page.
        MovieAdapter adapter = new MovieAdapter(Robolectric.setupActivity(android.app.Activity.class), new ArrayList<>(List.of(movie)), "home", false);
        new HomeAdAction(adapter, movie).onAdSkipped();
        // follow fails unless the next started screen is the movie page, then starts it for real.
        return follow(kaidoking.class, nextStarted()).get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    Intent play(kaidoking page) {
        page.findViewById(R.id.bt_play).performClick();
        Intent player = nextStarted();
        assertEquals(kaidodevil.class.getName(), player.getComponent().getClassName());
        return player;
    }

    @Test
    public void showsTheMovieLoadsItsSourcesAndOpensPlayerAndRelated() {
        kaidoking page = open("m1", "Iron Dawn");
        assertEquals("Iron Dawn", text(page.getWindow().getDecorView(), R.id.title_movie));
        assertEquals("2021", text(page.getWindow().getDecorView(), R.id.tv_year));
        assertEquals("101 min", text(page.getWindow().getDecorView(), R.id.tv_duration));
        RecyclerView related = page.findViewById(R.id.related_list);
        // Related movies arrive from a background fetch, so the test waits for the adapter before
        // counting rows.
        waitFor(() -> related.getAdapter() != null);
        assertEquals(3, related.getAdapter().getItemCount());

        Intent player = play(page);
        // The server's data gives this movie two sources. The link at index 1 belongs to the
        // second source, and the priority extra is 1 with no priority link.
        assertEquals(List.of("sv", "tw"), player.getStringArrayListExtra("src"));
        assertEquals("http://localhost:8089/host/tw/m1", player.getStringArrayListExtra("link").get(1));
        assertEquals(List.of("English"), player.getStringArrayListExtra("subs"));
        assertEquals("Iron Dawn", player.getStringExtra("title"));
        assertEquals("m1", player.getStringExtra("unid"));
        assertEquals(1, player.getIntExtra("prior", 0));
        assertNull(player.getStringExtra("linkprior"));

        // Another movie page (without related movies) loads before this page's "See all" is tapped.
        kaidoking other = open("m3", "Steel Wing");
        RecyclerView otherRelated = other.findViewById(R.id.related_list);
        waitFor(() -> otherRelated.getAdapter() != null);
        assertEquals(0, otherRelated.getAdapter().getItemCount());

        // "See all" on the first page must still list its own 3 related movies, even though the
        // static kaidoking.movieItems now begins with the second page's movie, as the last
        // assertion checks.
        page.findViewById(R.id.bt_related).performClick();
        kaidofruit list = follow(kaidofruit.class, nextStarted()).get();
        RecyclerView rows = list.findViewById(R.id.vertical_courses_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("m3", kaidoking.movieItems.get(0).getUnid());
    }

    kaidoyamto search(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), kaidoyamto.class).putExtra("ibalpunsamo", query);
        kaidoyamto screen = Robolectric.buildActivity(kaidoyamto.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.vertical_courses_list);
        // The adapter is set only in showResults, so a non-null adapter means the fetch has
        // finished.
        waitFor(() -> rows.getAdapter() != null);
        return screen;
    }

    @Test
    public void searchListsTheFoundMoviesUnderTheQueryAndGoesBack() {
        kaidoyamto screen = search("Star");
        assertEquals("Star", String.valueOf(screen.getTitle()));
        RecyclerView rows = screen.findViewById(R.id.vertical_courses_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_not_found).getVisibility());
        // Choosing the up arrow must finish the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noMatchOrNoServerShowsNotFound() {
        // A query with no match shows not-found; so does a failed fetch once the server is
        // stopped.
        assertEquals(View.VISIBLE, search("zzz").findViewById(R.id.lyt_not_found).getVisibility());
        server.stop();
        try {
            assertEquals(View.VISIBLE, search("Star").findViewById(R.id.lyt_not_found).getVisibility());
        } finally {
            // The server is started again on the same port and data, even if the assertion failed.
            StandInServer.start(8089, Paths.get("stubs/server/data.json"));
        }
    }
}
