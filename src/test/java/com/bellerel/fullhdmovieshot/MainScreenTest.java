/*
 * Runs the launcher kaidobagua through to kaidojack and checks what the main screen sets up: tabs,
 * the agreement and update dialogs, search, and the drawer's rate, feedback, request, share, group
 * and page actions. start() first stores the agreement flag if asked, waits for the launcher to
 * finish, then follows the intent it started. It also clears the finishing flag that the
 * package-name check leaves set. kaidobagua.infoItems is static and shared, so it is nulled before
 * each test, and the StandInServer on 8089 is started again after each, since several tests stop
 * it. Helpers reach views by id, and reach MovieAdapter's private source field by reflection.
 */
package com.bellerel.fullhdmovieshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.MovieAdapter;
import app.core.data.MovieDatabase;
import app.core.data.PrefsStore;
import app.core.fragment.RecentWatchedFragment;
import app.core.model.InfoItem;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** The launcher and the main screen, as the app joins them. */
public class MainScreenTest extends AppTest {

    @Before
    public void noInfo() {
        // A static value outlives the test that loaded it; nulling it keeps one test's info from
        // reaching the next.
        kaidobagua.infoItems = null;
    }

    @After
    public void serverBack() {
        // Several tests stop the server, and the next one needs it again on 8089.
        server = StandInServer.start(8089, Paths.get("stubs/server/data.json"));
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the launcher to its end and opens the main screen it started. */
    static kaidojack start(boolean agreed) {
        if (agreed) {
            // commit() writes synchronously, so the flag is stored before the launcher reads
            // prefs; mode 0 is MODE_PRIVATE.
            app().getSharedPreferences("prefs", 0).edit().putBoolean("agreed", true).commit();
        }
        kaidobagua splash = Robolectric.buildActivity(kaidobagua.class).setup().get();
        // The launcher ends its work by finishing, and only then has it started the main screen.
        waitFor(splash::isFinishing);
        return unfinished(follow(kaidojack.class, nextStarted()).get());
    }

    /** The package-name check already called finishAffinity(): forget it. */
    static kaidojack unfinished(kaidojack main) {
        shadowOf(main).resetIsFinishing();
        return main;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static ViewPager pager(kaidojack main) {
        return main.findViewById(R.id.view_pager);
    }

    static RecyclerView list(ViewPager pager, int page, int id) {
        // Takes the list from the fragment's view for that page and waits until an adapter is set,
        // because rows can only be counted after that.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static Object source(RecyclerView list) throws Exception {
        // source is private, so reflection reads it without changing MovieAdapter.
        Field f = MovieAdapter.class.getDeclaredField("source");
        f.setAccessible(true);
        return f.get(list.getAdapter());
    }

    /**
     * A depth-first walk of the view tree that stops at the first TextView whose text matches
     * exactly; tests use it to find messages in the window's decor view.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static String page(AppCompatActivity screen) {
        // Before returning the HTML last given to loadDataWithBaseURL, it checks that the screen
        // shows the up arrow.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        return shadowOf((WebView) screen.findViewById(R.id.zwebView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void watchedMovieAddsRecentWatchedFirst() throws Exception {
        // One row in the watchedzz table before start, so the main screen finds one watched movie.
        ContentValues row = new ContentValues();
        row.put("unid", "m7");
        row.put("unmee", "Star Harbor");
        row.put("unthum", "");
        MovieDatabase watched = new MovieDatabase(app());
        watched.insert("watchedzz", row, null);
        watched.close();
        kaidojack main = start(true);
        idle(600);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // With a watched movie there are four tabs, and Recent Watched comes first while tab 1
        // stays selected.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Recent Watched", tabs.getTabAt(0).getText());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, pager(main).getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager(main).getAdapter()).getItem(0) instanceof RecentWatchedFragment);
        RecyclerView rows = list(pager(main), 0, R.id.vertical_courses_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The watched list's adapter is built with the source home.
        assertEquals("home", source(rows));
    }

    @Test
    public void serverDownOpensMainScreenOnWhatIsStored() {
        server.stop();
        // Zeroed so the next check shows that start() sets it to 2.
        kaidojack.showInterval = 0;
        kaidojack empty = start(true);
        assertEquals(2, kaidojack.showInterval);
        android.app.AlertDialog warning = (android.app.AlertDialog) dialog();
        assertEquals(app().getString(R.string.kipehang), shadowOf(warning).getMessage());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // OK on the kipehang warning finishes the main screen.
        assertTrue(empty.isFinishing());

        serverBack();
        // One run with the server up, so there is data stored for the run after it.
        start(true);
        server.stop();
        kaidojack main = start(true);
        idle(600);
        // Without a watched movie and with the server down again, the screen opens on stored data
        // with three tabs.
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void agreementDialogOnFirstStart() {
        kaidojack main = start(false);
        // Right after start there is no dialog; the agreement appears only after idle(100).
        assertNull(dialog());
        idle(100);
        Dialog agreement = dialog();
        WebView web = agreement.findViewById(R.id.zwebView);
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("Privacy: settings stay"));
        WebViewClient client = shadow.getWebViewClient();
        // Each link is followed inside the view: shouldOverrideUrlLoading returns true, and the
        // view loads the page text paired with it.
        String[][] inPlace = {{"http://x/term.html", "Terms: personal"}, {"http://x/index.html", "Welcome to"},
                {"https://www.youtube.com/watch?v=1", "Privacy: settings"}};
        for (String[] link : inPlace) {
            assertTrue(client.shouldOverrideUrlLoading(web, link[0])); // the view keeps the page it renders
            assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains(link[1]));
        }
        // Any other link also returns true but leaves the app as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/a"));
        Intent out = nextStarted();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/a", out.getDataString());

        agreement.findViewById(R.id.bt_accept).performClick();
        assertTrue(app().getSharedPreferences("prefs", 0).getBoolean("agreed", false));
        // A new main screen with the flag stored opens no dialog, so the latest one is still the
        // agreement.
        unfinished(Robolectric.buildActivity(kaidojack.class).setup().get());
        idle(600);
        assertSame(agreement, dialog());

        // With prefs cleared, the next screen asks again; declining finishes only that screen, not
        // the first one.
        app().getSharedPreferences("prefs", 0).edit().clear().commit();
        kaidojack second = unfinished(Robolectric.buildActivity(kaidojack.class).setup().get());
        idle(100);
        dialog().findViewById(R.id.bt_decline).performClick();
        assertTrue(second.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void updateAlertOnlyAndItsOk() {
        start(true);
        for (String rate : new String[]{"https://example.com/update", "*", ""}) { // "": the info has no rate link
            kaidobagua.infoItems.set(0, new InfoItem("Update", "New version", rate, "", "", ""));
            kaidojack main = unfinished(Robolectric.buildActivity(kaidojack.class).setup().get());
            // The alert is not shown at 900 ms but is shown by 1000 ms.
            idle(900);
            assertNull(dialog());
            idle(100);
            androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog();
            // While the update alert shows, the pager gets no adapter.
            assertNull(pager(main).getAdapter());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(10);
            Intent opened = nextStarted();
            // With * or an empty link, OK only closes the alert; with a real link, it opens that
            // link.
            if (rate.equals("*") || rate.isEmpty()) {
                assertNull(opened);
                assertFalse(alert.isShowing());
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(rate, opened.getDataString());
            }
            // Cleared so that the assertNull at the top of the next round sees no dialog from this
            // one.
            ShadowDialog.reset();
        }
    }

    @Test
    public void searchOpensSearchScreen() {
        kaidojack main = start(true);
        idle(600);
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.ibalpunsamo);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // true submits the query, which starts kaidoyamto with it as the ibalpunsamo extra.
        search.setQuery("star harbor", true);
        Intent started = nextStarted();
        assertEquals(kaidoyamto.class.getName(), started.getComponent().getClassName());
        assertEquals("star harbor", started.getStringExtra("ibalpunsamo"));
        View text = search.findViewById(R.id.search_src_text);
        // Losing focus collapses the search item and clears its query.
        text.getOnFocusChangeListener().onFocusChange(text, false);
        assertFalse(item.isActionViewExpanded());
        assertEquals("", search.getQuery().toString());
    }

    @Test
    public void drawerRateFeedbackAndRequest() {
        kaidojack main = start(true);
        idle(600);
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        String web = "http://play.google.com/store/apps/details?id=" + main.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web link gets a resolver; after checkActivities(true), starting an intent that
        // no activity resolves throws, so in the second round the market link fails and the app
        // falls back to the web link.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        for (String store : new String[]{"market://details?id=" + main.getPackageName(), web}) {
            menu.performIdentifierAction(R.id.menu_go_rate, 0);
            RatingBar bar = dialog().findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
            assertEquals(View.VISIBLE, dialog().findViewById(R.id.linear_layout_rate).getVisibility());
            // A rating of 5 sends the user to the store.
            bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5, true);
            assertEquals(store, nextStarted().getDataString());
            shadowOf(app()).checkActivities(true);
        }
        // After a rating of 5, NOT_RATE_APP is stored as TRUE.
        assertEquals("TRUE", new PrefsStore(app()).getValue("NOT_RATE_APP"));

        menu.performIdentifierAction(R.id.menu_go_rate, 0);
        RatingBar bar = dialog().findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        // A rating of 3 swaps the rate layout for the feedback layout.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3, true);
        assertEquals(View.GONE, dialog().findViewById(R.id.linear_layout_rate).getVisibility());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.linear_layout_feedback).getVisibility());
        ((EditText) dialog().findViewById(R.id.edit_text_feed_back)).setText("too many ads, 5 min");
        dialog().findViewById(R.id.buttun_send_feedback).performClick();
        waitFor(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.mokadih)));
        menu.performIdentifierAction(R.id.menu_go_req, 0);
        ((EditText) dialog().findViewById(R.id.edit_text_request)).setText("The Long Night & more");
        dialog().findViewById(R.id.buttun_send_request).performClick();
        // Feedback and request each reach the server once, with their own text prefix.
        waitFor(() -> server.records().size() == 2);
        assertTrue(server.records().contains("{\"kind\":\"feedback\",\"text\":\"Feedback rating navigasi: too many ads, 5 min\"}"));
        assertTrue(server.records().contains("{\"kind\":\"feedback\",\"text\":\"Request movie: The Long Night & more\"}"));
        waitFor(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.basaba)));
    }

    @Test
    public void drawerShareContactAndPages() {
        kaidojack main = start(true);
        idle(600);
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        menu.performIdentifierAction(R.id.kitapenga, 0);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));

        assertTrue(menu.findItem(R.id.menu_go_group).isVisible());
        int[] rows = {R.id.fblay, R.id.iglay, R.id.telelay};
        // Rows and links pair up by index.
        String[] links = {"https://facebook.example/group", "https://instagram.example/movies", "https://t.example/movies"};
        for (int i = 0; i < 3; i++) {
            menu.performIdentifierAction(R.id.menu_go_group, 0);
            dialog().findViewById(rows[i]).performClick();
            assertEquals(links[i], nextStarted().getDataString());
            shadowOf(app()).checkActivities(true); // now no app opens the link
            // With no app for the link, the tap closes the dialog and opens nothing;
            // checkActivities is turned off again for the next round.
            menu.performIdentifierAction(R.id.menu_go_group, 0);
            dialog().findViewById(rows[i]).performClick();
            assertFalse(dialog().isShowing());
            shadowOf(app()).checkActivities(false);
        }

        menu.performIdentifierAction(R.id.urangjot, 0);
        kaidokids kids = follow(kaidokids.class, nextStarted()).get();
        assertTrue(page(kids).contains("Privacy: settings stay"));
        shadowOf(kids).clickMenuItem(android.R.id.home);
        assertTrue(kids.isFinishing());
        // With infoItems nulled, the terms page still shows the term string.
        kaidobagua.infoItems = null;
        menu.performIdentifierAction(R.id.kamusocanti, 0);
        assertTrue(page(follow(kaidooden.class, nextStarted()).get()).contains(app().getString(R.string.term)));

        // An empty fb value hides the group item on a newly built screen.
        new PrefsStore(app()).setValue("fb", "");
        kaidojack noGroup = Robolectric.buildActivity(kaidojack.class).setup().get();
        assertFalse(((NavigationView) noGroup.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.menu_go_group).isVisible());
    }
}
