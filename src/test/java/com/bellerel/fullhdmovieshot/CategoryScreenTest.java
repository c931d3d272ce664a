/*
 * Opens the kaidofruit screen by tapping a CategoryAdapter or PosterAdapter row, then checks its
 * list against what the StandInServer on port 8089 answers on /list. Helpers put the adapter in a
 * RecyclerView on a plain Activity, click the first row, and build the kaidofruit from the intent
 * that click started. served() fetches the same pages straight from the server, so expected titles
 * come from the data rather than from literals. A test that swaps in its own HttpServer keeps it
 * in crafted, so the @After method can stop it and bring the StandInServer back on the same port.
 */
package com.bellerel.fullhdmovieshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.adapters.PosterAdapter;
import app.models.MovieItem;
import app.models.PosterItem;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The category screen, opened by a CategoryAdapter or PosterAdapter row tap. */
public class CategoryScreenTest extends AppTest {

    /**
     * Set only by craft(), and null in every other test, hence the null check in restoreServer.
     */
    HttpServer crafted;

    @Before
    public void noInterstitials() {
        kaidojack.interstitialEnabled = false; // a tap skips the ad and opens at once
    }

    @After
    public void restoreServer() {
        // Port 8089 must be free before the StandInServer can bind it again; stop(0) closes
        // without waiting for open exchanges.
        if (crafted != null) crafted.stop(0);
        // Runs after every test, including those that stopped the server, so the next test again
        // finds it on 8089 with stubs/server/data.json.
        server = StandInServer.start(8089, Paths.get("stubs/server/data.json"));
    }

    /** The adapter's rows in a RecyclerView on a plain screen. */
    public static RecyclerView show(Function<Activity, RecyclerView.Adapter<?>> adapter) {
        // setup() takes the Activity through create, start and resume, so the list it will hold
        // can be laid out.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter.apply(host));
        // The list gets a size only as the content view; until then it has no laid-out children,
        // and getChildAt(0) in tap() would find nothing.
        host.setContentView(list);
        idle(100);
        return list;
    }

    /**
     * Clicks the rootLayout view inside the first laid-out row and builds the kaidofruit named by
     * the intent that click started, which is why noInterstitials must run first.
     */
    static kaidofruit tap(Function<Activity, RecyclerView.Adapter<?>> adapter) {
        show(adapter).getChildAt(0).findViewById(R.id.rootLayout).performClick();
        return follow(kaidofruit.class, nextStarted()).get();
    }

    static kaidofruit category(String which, String title) {
        // List.of is copied into an ArrayList so the adapter is handed a list that can be changed.
        return tap(h -> new CategoryAdapter(h, new ArrayList<>(List.of(new PosterItem(which, title, ""))), true));
    }

    /** Titles the stand-in serves for Action with this page and sort. */
    static List<String> served(String query) throws Exception {
        // c=1 fixes the category, and query adds the page and the optional sort; for example
        // served("&p=1&s=rating") reads /list?c=1&p=1&s=rating.
        String body = new String(new URL("http://localhost:8089/list?c=1" + query).openStream().readAllBytes());
        List<String> titles = new ArrayList<>();
        // Titles go through MovieItem.listFrom on the kalbe array, so the expected list follows
        // whatever that parser accepts.
        MovieItem.listFrom(new JSONObject(body).getJSONArray("kalbe")).forEach(m -> titles.add(m.getUnmee()));
        return titles;
    }

    static List<String> onScreen(kaidofruit s) {
        List<String> titles = new ArrayList<>();
        // Counts only attached children, so on a scrolled list this is the visible window, not
        // every item.
        for (int i = 0; i < s.movieList.getChildCount(); i++) {
            titles.add(((TextView) s.movieList.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return titles;
    }

    /** Waits for that many rows and the end of loading (past the 1000 ms delay), and gives the rows held. */
    static String settled(kaidofruit s, int rows) {
        // Both conditions are needed: the row count can be reached while progrez is still showing.
        waitFor(() -> s.items.size() == rows && shown(s, R.id.progrez) == View.GONE);
        return s.items.toString();
    }

    static int shown(kaidofruit s, int id) {
        return s.findViewById(id).getVisibility();
    }

    @Test
    public void categoryTapShowsPageZeroInTheGrid() throws Exception {
        // The screen is expected to show category 1 under the title Action.
        kaidofruit s = category("1", "Action");
        waitFor(() -> s.movieList.getChildCount() > 0);
        // Only the first ten rows are compared, because page 1 may already have been appended
        // below page 0.
        assertEquals(served("&p=0"), onScreen(s).subList(0, 10));
        assertEquals(View.GONE, shown(s, R.id.lyt_not_found));
        s.movieList.getChildAt(0).performClick();
        assertNull(nextStarted()); // MovieAdapter's package check stops the tap
    }

    @Test
    public void emptyPosterCategoryShowsNotFound() {
        // Category 3 is expected to come back empty; waiting for the adapter makes sure loading
        // ended before the empty state is read.
        kaidofruit s = tap(h -> new PosterAdapter(h, new ArrayList<>(List.of(new PosterItem("3", "Drama", ""))), true));
        waitFor(() -> s.adapter != null);
        assertEquals(0, s.movieList.getChildCount());
        assertEquals(View.VISIBLE, shown(s, R.id.lyt_not_found));
    }

    @Test
    public void serverDownShowsErrorDialogWhoseOkStartsTheScreenAgain() {
        // With the server stopped, the screen's request fails, which leads to the error dialog.
        server.stop();
        kaidofruit s = category("1", "Action");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, shown(s, R.id.lyt_not_found));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent again = nextStarted();
        // filterEquals compares action, data, type, component and categories but not extras, so
        // the extras are checked on the next line.
        assertTrue(again.filterEquals(s.getIntent()));
        assertEquals("1 Action", again.getStringExtra("which") + " " + again.getStringExtra("title"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPages() throws Exception {
        kaidofruit s = category("1", "Action"); // page 0 fills less than the screen: page 1 is asked at once
        List<String> all = served("&p=0");
        all.addAll(served("&p=1"));
        // Pages 0 and 1 give 20 rows; page 2 then adds 5, making 25.
        assertEquals(all.toString(), settled(s, 20));
        s.movieList.scrollBy(0, 10000);
        all.addAll(served("&p=2"));
        assertEquals(all.toString(), settled(s, 25));
        s.movieList.scrollBy(0, 10000); // page 3 is empty: nothing is added
        assertEquals(all.toString(), settled(s, 25));
        List<String> screen = onScreen(s);
        // The visible rows must be the last ones; with 8 on screen, they are titles 17 to 24.
        assertEquals(all.subList(25 - screen.size(), 25), screen);
    }

    @Test
    public void fabMenuSortsFromPageZeroAndPagingKeepsTheSort() throws Exception {
        kaidofruit s = category("1", "Action");
        settled(s, 20);
        // Each pair is a sort key and the view that picks it, stored as strings and parsed back
        // below; rating is reached twice, once through fab_rate and once through cr_rate.
        String[][] sorts = {{"rating", "" + R.id.fab_rate}, {"views", "" + R.id.cr_view}, {"year", "" + R.id.cr_year},
                {"rating", "" + R.id.cr_rate}};
        for (String[] sort : sorts) {
            s.findViewById(R.id.fab_add).performClick();
            assertEquals(View.VISIBLE, shown(s, R.id.lyt_year));
            s.findViewById(Integer.parseInt(sort[1])).performClick(); // empty list, page 0, then page 1
            List<String> all = served("&p=0&s=" + sort[0]);
            all.addAll(served("&p=1&s=" + sort[0]));
            assertEquals(all.toString(), settled(s, 20));
            // Picking a sort also hides the back_drop.
            assertEquals(View.GONE, shown(s, R.id.back_drop));
        }
        // With the shorter title Act, the menu shows the rating row but not the year row, and
        // tapping the back_drop closes it.
        kaidofruit shortTitle = category("1", "Act");
        shortTitle.findViewById(R.id.fab_add).performClick();
        assertEquals(View.VISIBLE, shown(shortTitle, R.id.lyt_rate));
        assertEquals(View.GONE, shown(shortTitle, R.id.lyt_year));
        shortTitle.findViewById(R.id.back_drop).performClick();
        assertEquals(View.GONE, shown(shortTitle, R.id.back_drop));
    }

    @Test
    public void sortPickedWhileAPageLoadsDropsThatPageAndPagingGoesOn() throws Exception {
        kaidofruit s = category("1", "Action");
        settled(s, 20);
        s.movieList.scrollBy(0, 10000); // asks page 2, unsorted
        s.findViewById(R.id.fab_add).performClick();
        s.findViewById(R.id.cr_rate).performClick(); // before page 2 has landed
        List<String> all = served("&p=0&s=rating");
        all.addAll(served("&p=1&s=rating"));
        // Exactly 20 rating-sorted rows means the unsorted page 2 was dropped and not appended.
        assertEquals(all.toString(), settled(s, 20));
    }

    @Test
    public void relatedListIsShownWithoutRequestOrFabMenu() throws Exception {
        server.stop(); // a request would end in the error dialog
        // For the id 09090909, the screen lists kaidoking.movieItems as they stand.
        kaidoking.movieItems = MovieItem.listFrom(new org.json.JSONArray(
                "[" + row("Iron Dawn", true) + "," + row("Star Harbor", true) + "]"));
        kaidofruit s = category("09090909", "Related");
        // 1500 ms runs past the 1000 ms loading delay.
        idle(1500);
        assertEquals(List.of("Iron Dawn", "Star Harbor"), onScreen(s));
        // No dialog shows that no request was made, since the server is stopped.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, shown(s, R.id.fab));
    }

    /**
     * Builds one movie object for the kalbe array; with year false the yago key is left out.
     */
    static String row(String title, boolean year) {
        return "{\"unid\":\"x\",\"unmee\":\"" + title + "\",\"ratun\":\"1\",\"contun\":\"\",\"unthum\":\"\",\"descun\":\"\",\"detum\":\"\""
                + (year ? ",\"yago\":\"2020\"}" : "}");
    }

    /** Stops the stand-in; /list then answers page 0 with these rows, later pages with none. */
    List<String> craft(String rows) throws Exception {
        server.stop();
        // A copy-on-write list, because the handler adds to it on the HttpServer's threads while
        // the test thread reads it.
        List<String> asked = new CopyOnWriteArrayList<>();
        // A backlog of 0 leaves the queue length to the system default.
        crafted = HttpServer.create(new InetSocketAddress(8089), 0);
        crafted.createContext("/list", x -> {
            // Keeps the p value, so c=1&p=2 gives 2; a query without &p= is kept whole and then
            // never equals 0.
            String p = x.getRequestURI().getQuery().replaceAll(".*&p=(\\d+).*", "$1");
            asked.add(p);
            // Only page 0 gets rows; every other page gets an empty kalbe array.
            byte[] body = ("{\"kalbe\":[" + (p.equals("0") ? rows : "") + "]}").getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        crafted.start();
        return asked;
    }

    @Test
    public void rowMissingAKeyEndsTheParseThere() throws Exception {
        // B has no yago key.
        craft(row("A", true) + "," + row("B", false) + "," + row("C", true));
        kaidofruit s = category("1", "Action");
        waitFor(() -> s.adapter != null);
        idle(1500);
        // The parse stops at B, so C is lost as well and only A shows.
        assertEquals(List.of("A"), onScreen(s));
    }

    @Test
    public void noPageIsAskedWhileOneLoads() throws Exception {
        // Twenty rows on page 0, so page 1 is asked only after the scroll.
        List<String> asked = craft(String.join(",", Collections.nCopies(20, row("A", true))));
        kaidofruit s = category("1", "Action");
        waitFor(() -> s.movieList.getChildCount() > 0);
        s.movieList.scrollBy(0, 10000); // asks page 1
        s.movieList.scrollBy(0, -100); // still at the end while page 1 loads: asks nothing
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown); // runs after the requests made so far
        done.await();
        // Each page was asked once, in order, with no second request for page 1.
        assertEquals(List.of("0", "1"), asked);
    }
}
