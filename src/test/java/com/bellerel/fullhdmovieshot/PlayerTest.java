/*
 * Starts the player kaidodevil with intents shaped like those kaidoking.play() sends, and follows
 * what it fetches through the records of the StandInServer on 8089, and of a second one on 8090
 * made by hosts(). The records show media requests with their cookies, reports and plays. play()
 * takes alternating kind and link values, and subs() alternating label and URL values; each splits
 * them into parallel string lists. playing() waits for a record and for the player's Ready label,
 * after which tests read the server, quality and subtitle buttons and pick rows from their
 * dialogs. They also check watched data in MovieDatabase, the result code and whether the player
 * finishes.
 */
package com.bellerel.fullhdmovieshot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.core.data.MovieDatabase;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The player kaidodevil, started with the extras kaidoking.play() sends. */
public class PlayerTest extends AppTest {
    /**
     * H is the main server's base URL; H2 is the base of the server that hosts() starts.
     */
    static final String H = "http://localhost:8089", H2 = "http://localhost:8090";

    static Intent play(String unid, String... kindLinks) {
        ArrayList<String> src = new ArrayList<>(), link = new ArrayList<>();
        // An odd number of values throws ArrayIndexOutOfBoundsException at kindLinks[k + 1];
        // play("m1", "sv", link) gives src [sv] and link [link].
        for (int k = 0; k < kindLinks.length; k += 2) {
            src.add(kindLinks[k]);
            link.add(kindLinks[k + 1]);
        }
        // The same list goes out as both src and type, title repeats the unid, subtitles start
        // empty, and prior defaults to 1.
        return new Intent(RuntimeEnvironment.getApplication(), kaidodevil.class).putExtra("unid", unid).putExtra("title", unid)
                .putStringArrayListExtra("src", src).putStringArrayListExtra("type", src).putStringArrayListExtra("link", link)
                .putStringArrayListExtra("subs", new ArrayList<>()).putStringArrayListExtra("subs_url", new ArrayList<>())
                .putExtra("cikidipap", "").putExtra("prior", 1);
    }

    static Intent subs(Intent i, String... labelUrls) {
        ArrayList<String> labels = new ArrayList<>(), urls = new ArrayList<>();
        for (int k = 0; k < labelUrls.length; k += 2) {
            labels.add(labelUrls[k]);
            urls.add(labelUrls[k + 1]);
        }
        // Replaces the empty subtitle lists that play() set.
        return i.putStringArrayListExtra("subs", labels).putStringArrayListExtra("subs_url", urls);
    }

    static kaidodevil start(Intent intent) {
        return Robolectric.buildActivity(kaidodevil.class, intent).setup().get();
    }

    static String label(kaidodevil a) {
        // The first child of player_view carries the state label, such as Ready or Ended.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.player_view)).getChildAt(0)).getText().toString();
    }

    static String text(kaidodevil a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the player shows Ready after the server recorded the record. */
    static void playing(kaidodevil a, StandInServer s, String record) {
        waitFor(() -> s.records().toString().contains(record) && label(a).equals("Ready"));
    }

    static String media(String name, String cookie) {
        // Left without a closing brace so it matches as the start of a record that has more
        // fields.
        return "{\"kind\":\"media\",\"name\":\"" + name + "\",\"cookie\":\"" + cookie + "\"";
    }

    /** Clears the finishing flag that the package-name check set in onCreate. */
    static void notFinishing(kaidodevil a) {
        shadowOf(a).resetIsFinishing();
        assertFalse(a.isFinishing());
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the dialog of the button, checks its rows, picks one. */
    static void pick(kaidodevil a, int button, List<String> rows, int row) {
        a.findViewById(button).performClick();
        List<String> shown = new ArrayList<>();
        // Collects each row of the latest alert dialog's list, as text.
        for (int i = 0; i < dialog().getListView().getAdapter().getCount(); i++) {
            shown.add(String.valueOf(dialog().getListView().getAdapter().getItem(i)));
        }
        assertEquals(rows, shown);
        shadowOf(dialog()).clickOnItem(row);
        idle(10);
    }

    /** A second stand-in on 8090: host pages with one link, with a broken 360p, and (x) with both qualities broken. */
    static StandInServer hosts() throws Exception {
        Path data = Files.createTempFile("hosts", ".json");
        // Copies data.json to a temp file, adds x-720.mp4 and x-360.mp4 to broken, and adds the
        // host pages one and mix; a file without those exact keys would be copied unchanged.
        Files.writeString(data, Files.readString(Path.of("stubs/server/data.json"))
                .replace("\"broken\":[", "\"broken\":[\"x-720.mp4\",\"x-360.mp4\",")
                .replace("\"hosts\":{", "\"hosts\":{\"one\":\"HD|" + H2 + "/media/one.mp4\",\"mix\":\"720p|" + H2
                        + "/media/one.mp4,360p|" + H2 + "/media/x-360.mp4\","));
        // On its own port, so the host page links point at H2.
        return StandInServer.start(8090, data);
    }

    @Test
    public void priorServerResolvesHostLinksWithItsCookieAndTheEnglishSubtitle() {
        Intent i = subs(play("m1", "sv", H + "/media/bad-m1.mp4", "tw", H + "/host/tw/m1"),
                "Indonesian", H + "/media/id.srt", "English", H + "/media/en.srt").putExtra("linkprior", "tw");
        kaidodevil a = start(i);
        playing(a, server, media("m1-720.mp4", "host=tw"));
        assertEquals("tw 720p English", text(a, R.id.iv_server) + " " + text(a, R.id.iv_quality) + " " + text(a, R.id.iv_cc));
        // The player keeps the cookie the host page gave.
        assertEquals("host=tw", kaidodevil.cookies.get(0).toString());
        String records = server.records().toString();
        assertTrue(records.contains(media("en.srt", "host=tw")));
        assertTrue(records.contains("{\"kind\":\"played\",\"link\":\"" + H + "/host/tw/m1\",\"id\":\"m1\"}"));
        assertFalse(records.contains("bad-m1"));
    }

    @Test
    public void eachServerKindPlaysThroughItsBranch() {
        for (String kind : new String[]{"sv", "tv", "mf", "md", "vb", "ru", "fb", "forshare", "mg", "m4", "db"}) {
            // sv and tv links point straight at media, so they play as HD with no cookie; every
            // other kind goes through /host/ and plays kind-720.mp4 with the cookie host=kind.
            boolean direct = kind.equals("sv") || kind.equals("tv");
            kaidodevil a = start(play("k" + kind, kind, H + (direct ? "/media/" + kind + ".mp4" : "/host/" + kind + "/" + kind)));
            playing(a, server, media(direct ? kind + ".mp4" : kind + "-720.mp4", direct ? "" : "host=" + kind));
            assertEquals(kind + (direct ? " HD" : " 720p"), text(a, R.id.iv_server) + " " + text(a, R.id.iv_quality));
            // No subtitles, so the subtitle button is hidden.
            assertEquals(View.GONE, a.findViewById(R.id.iv_cc).getVisibility());
        }
    }

    @Test
    public void singleLinkHostGetsTheTokenAndPlaysAsHd() throws Exception {
        StandInServer h2 = hosts();
        // The one host page lists a single link, which plays as HD.
        kaidodevil a = start(play("m9", "tb", H2 + "/host/tb/one").putExtra("cikidipap", "tok-123"));
        playing(a, h2, media("one.mp4", "host=tb"));
        assertEquals("HD", text(a, R.id.iv_quality));
    }

    @Test
    public void linksWithoutHttpGoToTheFallbackOrStreamTaskByPrior() {
        // With prior 0, the link d1 under dv is fetched as dv/d1; with the default prior 1, g1
        // under sv is fetched as g1-22.mp4 and shown as 720.
        kaidodevil a = start(play("m10", "dv", "d1").putExtra("prior", 0));
        playing(a, server, media("dv/d1", ""));
        kaidodevil b = start(play("m11", "sv", "g1"));
        playing(b, server, media("g1-22.mp4", ""));
        assertEquals("720", text(b, R.id.iv_quality));
    }

    @Test
    public void dialogsSwitchQualityServerAndSubtitleAndSayWhenAlreadyPlaying() {
        Intent i = subs(play("m2", "ph", H + "/media/m2-itag37", "sv", H + "/media/m2.mp4"),
                "English", H + "/media/en.srt", "Spanish", H + "/media/es.srt");
        kaidodevil a = start(i);
        // The first play takes itag22 and the first subtitle, English.
        playing(a, server, media("m2-itag22", ""));
        assertTrue(server.records().toString().contains(media("en.srt", "")));

        List<String> qualities = List.of("1080p", "720p", "360p");
        // Picking 1080p fetches itag37; picking it again only shows the selec toast.
        pick(a, R.id.iv_quality, qualities, 0);
        playing(a, server, media("m2-itag37", ""));
        pick(a, R.id.iv_quality, qualities, 0);
        assertEquals(a.getString(R.string.selec), ShadowToast.getTextOfLatestToast());

        pick(a, R.id.iv_cc, List.of("English", "Spanish"), 1);
        playing(a, server, media("es.srt", ""));
        pick(a, R.id.iv_cc, List.of("English", "Spanish"), 1);
        assertEquals(a.getString(R.string.selecsu), ShadowToast.getTextOfLatestToast());

        pick(a, R.id.iv_server, List.of("ph", "sv"), 1);
        playing(a, server, media("m2.mp4", ""));
        pick(a, R.id.iv_server, List.of("ph", "sv"), 1);
        assertEquals(a.getString(R.string.piliahlahcu), ShadowToast.getTextOfLatestToast());
        assertEquals("sv HD Spanish", text(a, R.id.iv_server) + " " + text(a, R.id.iv_quality) + " " + text(a, R.id.iv_cc));
    }

    @Test
    public void brokenFirstServerIsReportedAndTheNextPlays() {
        kaidoking page = Robolectric.buildActivity(kaidoking.class, new Intent().putExtra("unid", "m1").putExtra("unmee", "Iron Dawn")).setup().get();
        // Two servers are listed for m1, the broken sv one first.
        waitFor(() -> page.serverNames.size() == 2);
        page.findViewById(R.id.bt_play).performClick();
        kaidodevil a = follow(kaidodevil.class, nextStarted()).get();
        playing(a, server, media("m1-720.mp4", "host=tw"));
        List<String> records = server.records();
        assertTrue(records.toString().contains(media("bad-m1.mp4", "")));
        // The broken link is reported with code 404, and afterwards only tw is left in the server
        // dialog.
        assertTrue(records.contains("{\"kind\":\"report\",\"link\":\"" + H + "/media/bad-m1.mp4\",\"code\":\"404\"}"));
        pick(a, R.id.iv_server, List.of("tw"), 0);
    }

    @Test
    public void failingDbQualityFallsBackThenTheLastServerEndsInTheErrorDialog() throws Exception {
        StandInServer h2 = hosts();
        // Cleared so that indexes 0 and 1 hold the player's requests.
        h2.clearRecords();
        kaidodevil a = start(play("m12", "db", H2 + "/host/db/x"));
        waitFor(() -> dialog() != null && dialog().isShowing());
        List<String> media = h2.records();
        // 720p is tried first, then 360p, both broken.
        assertTrue(media.get(0).startsWith(media("x-720.mp4", "host=db")));
        assertTrue(media.get(1).startsWith(media("x-360.mp4", "host=db")));
        String report = "{\"kind\":\"report\",\"link\":\"" + H2 + "/host/db/x\",\"code\":\"404\"}";
        waitFor(() -> server.records().contains(report));
        // Waits half a second so that a second report would have arrived; there must be exactly
        // one.
        Thread.sleep(500);
        assertEquals(1, server.records().stream().filter(r -> r.contains("report")).count());
        assertEquals(a.getString(R.string.tapasoliak), shadowOf(dialog()).getTitle());
        notFinishing(a);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noNetworkAtAnErrorAsksToRetry() throws Exception {
        StandInServer h2 = hosts();
        kaidodevil a = start(play("m13", "tw", H2 + "/host/tw/mix"));
        playing(a, h2, media("one.mp4", "host=tw"));
        // With no active network, moving to the broken 360p ends in the nioikoperob dialog, and
        // its negative button finishes the player.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pick(a, R.id.iv_quality, List.of("720p", "360p"), 1);
        waitFor(() -> dialog().isShowing() && a.getString(R.string.nioikoperob).equals(shadowOf(dialog()).getTitle()));
        notFinishing(a);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(a.isFinishing());
    }

    static long position(MovieDatabase db) {
        // The watched position is stored as text, in milliseconds.
        return Long.parseLong(db.getWatched("m5").get(0).getPosition());
    }

    @Test
    public void backStoresProgressAndResumesThereWithResultOkAfterFiveMinutes() throws Exception {
        MovieDatabase db = new MovieDatabase(RuntimeEnvironment.getApplication());
        kaidodevil a = start(play("m5", "sv", H + "/media/m5.mp4"));
        playing(a, server, media("m5.mp4", ""));
        notFinishing(a);
        idle(4000);
        a.onBackPressed();
        // After 4000 ms of play, the stored position is between 4000 and 4100.
        assertTrue(position(db) >= 4000 && position(db) < 4100);
        // The negative button keeps playing; after 3000 ms more, the position is about 7000.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(3000);
        a.onBackPressed();
        long stored = position(db);
        assertTrue(stored >= 7000 && stored < 7100);
        assertFalse(a.isFinishing());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(a.isFinishing());
        // Leaving before five minutes gives result 0, RESULT_CANCELED.
        assertEquals(0, shadowOf(a).getResultCode());

        kaidodevil b = start(play("m5", "sv", H + "/media/m5.mp4"));
        waitFor(() -> label(b).equals("Ready"));
        Field started = kaidodevil.class.getDeclaredField("startTimeMs");
        started.setAccessible(true);
        // Moving startTimeMs back 300000 ms, five minutes, makes the session long enough for
        // result -1, RESULT_OK.
        started.setLong(b, started.getLong(b) - 300000);
        b.onBackPressed();
        // The second run resumed from the stored position, so the new value stays within 100 ms of
        // it.
        assertTrue(position(db) >= stored && position(db) < stored + 100);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(-1, shadowOf(b).getResultCode());
        db.close();
    }

    @Test
    public void endOfPlaybackAndServerOlStoreTheMovie() {
        MovieDatabase db = new MovieDatabase(RuntimeEnvironment.getApplication());
        kaidodevil a = start(play("m6", "sv", H + "/media/m6.mp4"));
        playing(a, server, media("m6.mp4", ""));
        notFinishing(a);
        // Idling 31000 ms plays the media to its end, which finishes the player and stores the
        // movie.
        idle(31000);
        assertTrue(a.isFinishing());
        assertEquals("Ended", label(a));
        assertTrue(db.exists("m6"));

        kaidodevil b = start(play("m7", "sv", H + "/media/m7.mp4", "ol", H + "/page/m7"));
        playing(b, server, media("m7.mp4", ""));
        notFinishing(b);
        // Picking ol finishes the player, stores the movie and opens the page in kaidocroco.
        pick(b, R.id.iv_server, List.of("sv", "ol"), 1);
        assertTrue(b.isFinishing());
        assertTrue(db.exists("m7"));
        kaidocroco web = follow(kaidocroco.class, nextStarted()).get();
        assertEquals(H + "/page/m7", shadowOf((WebView) web.findViewById(R.id.zwebView)).getLastLoadedUrl());
        db.close();
    }
}
