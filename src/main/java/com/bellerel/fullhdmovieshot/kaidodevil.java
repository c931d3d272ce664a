/*
 * Plays one movie from a list of servers passed in the launching intent, moving on to the next
 * server when a link cannot be resolved or played. onResume calls selectInitialSource, which picks
 * the preferred or first server; playLink then sends that server's link to a resolver, a
 * background task or straight to playback. Every path ends in the parallel qualityLabels/links
 * lists plus currentUrl/currentQuality, which preparePlayer, initializePlayer and startPlayback
 * turn into a running player. PlayerEventListener decides on errors whether to reload, change
 * quality, offer a retry or call fallbackToNextLink, which reports the failed link, drops that
 * server and selects again. The resume window and position are shared by all these paths and are
 * written to MovieDatabase when playback ends or on back press.
 */
package com.bellerel.fullhdmovieshot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.core.resolver.AdManager;
import app.core.resolver.AuthHelper;
import app.core.resolver.DriveHelper;
import app.core.resolver.HostHelper;
import app.core.resolver.MegaHelper;
import app.core.resolver.MirrorHelper;
import app.core.resolver.NetworkChecker;
import app.core.resolver.ResolvedLink;
import app.core.resolver.ServerHelper;
import app.core.resolver.ShareHelper;
import app.core.resolver.StreamHelper;
import app.core.resolver.UploadHelper;
import app.core.data.MovieDatabase;
import app.models.MovieItem;

import com.github.ybq.android.spinkit.SpinKitView;
import com.gogosquid.sarden.Decryptor;
import com.gogosquid.sarden.LinkResolver;
import com.gogosquid.sarden.NetUtils;
import com.gogosquid.sarden.RequestHelper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.h0;
import com.google.android.exoplayer2.i;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.q0.e0;
import com.google.android.exoplayer2.q0.k;
import com.google.android.exoplayer2.q0.p;
import com.google.android.exoplayer2.q0.r;
import com.google.android.exoplayer2.q0.t;
import com.google.android.exoplayer2.q0.x;
import com.google.android.exoplayer2.r0.i0;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.g0;
import com.google.android.exoplayer2.source.k0.l;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.source.z;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.y;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

public class kaidodevil extends Activity  {
    String duration;
    String contentRating;
    /**
     * onCreate fills this from database.getWatched(movieId) and reads only the first entry, to
     * restore the resume window and position.
     */
    ArrayList<MovieItem> watchedEntries = new ArrayList<>();

    MovieDatabase database;

    protected String userAgentString;
    public static String userAgent;
     String currentUrl;
     String currentQuality;
     String currentServer;
    /**
     * Passed as the last constructor argument of the HTTP factory that preparePlayer builds for
     * each new player.
     */
    boolean allowCrossProtocolRedirects = true;
    /**
     * Set to true only by the db server branch of playLink; selectInitialSource resets it to
     * false. While true, onLinksLoaded prefers a 720 entry and player errors go to
     * switchQualityOnError before the server is given up.
     */
    private boolean preferHd = false;
    /**
     * Gates fetchStreamLinks so each StreamResolveTask attempt fetches once. It is cleared after
     * the fetch and set to true again by the error handler, fallbackToNextLink,
     * selectInitialSource and showServerDialog.
     */
    private boolean needLinkFetch = true;
    /**
     * StreamResolveTask.onPostExecute acts only while this is true; it becomes false when the
     * fetch returns no links, so that result is not handled twice.
     */
    private boolean linkValid = true;
    /**
     * FallbackLinkTask.onPostExecute schedules delayed playback only while this is true, then
     * clears it so a second completion does not schedule another.
     */
    private boolean fallbackFetchPending = true;
    /**
     * Gates fetchFallbackLink the same way needLinkFetch gates fetchStreamLinks, and is reset at
     * the same places.
     */
    private boolean fallbackFetchNeeded = true;

    /**
     * One-shot flag: the quality hint in the state-2 callback is shown at most once for the life
     * of the activity.
     */
    private boolean qualityPrompt = true;
    /**
     * One-shot flag for the server hint shown by the first initializePlayer call that has servers.
     */
    private boolean subtitlePrompt = true;
    /**
     * Read from the intent extra "prior", default 0. For a link without "http", and for the dv
     * server, 0 selects FallbackLinkTask and any other value selects StreamResolveTask.
     */
    int priority;
     /**
      * Parallel lists: qualityLabels.get(i) names the URL at links.get(i). Every builder below
      * replaces both lists together, and showQualityDialog and switchQualityOnError depend on that
      * alignment.
      */
     ArrayList<String> qualityLabels, links;
     /**
      * Parallel to serverNames: entry i is the link for server name i. fallbackToNextLink removes
      * the same index from both lists.
      */
     ArrayList<String> serverLinks;
     /**
      * subtitleLabels is parallel to subtitleUrls; serverNames holds the names shown in the server
      * dialog and matched in playLink.
      */
     ArrayList<String> subtitleLabels, serverNames;

     ArrayList<String> subtitleUrls;
    /**
     * startTimeMs is set at the end of each startPlayback; confirmExit measures watch time from
     * it.
     */
    private long startTimeMs, endTimeMs;



    /**
     * selectedSubtitleUrl is the user's choice; subtitleUrl is what startPlayback reads.
     * saveResumePosition copies the first into the second.
     */
    String selectedSubtitleUrl;
    String subtitleUrl;
    String movieId;

     /**
      * currentLink is the link of the server now in use and the key for the server lists;
      * linkPrior is the server name to try first; errorCode holds the last HTTP status or the
      * error-message tail that goes into the failure report.
      */
     String title,description,thumbnail,rating,linkPrior,currentLink,errorCode;
     String year;
    /**
     * One static instance is shared by the HTTP factory, the data-source factory and the
     * track-selection factory, so they all use the same measurements.
     */
    private static final p bandwidthMeter = new p();
    ContentValues watchedValues;

    /**
     * onCreate calls this with true and discards the result; preparePlayer builds its own
     * factories.
     */
    private k.a_2 buildDataSourceFactory(boolean useBandwidthMeter) {
        return createMediaDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    /**
     * Static and reset to an empty list in onCreate. When it is not empty, preparePlayer sends its
     * entries as a Cookie header on every stream request.
     */
    public static ArrayList<HttpCookie> cookies;
     Button serverButton,ccButton;

     Button qualityButton;
     TextView titleView;

    /**
     * Null between releasePlayer or stopPlayback and the next initializePlayer; the lifecycle
     * methods check for null before use.
     */
    private h0 player;
    private r defaultFactory;

    private q extractorsFactory;

    private DefaultTrackSelector trackSelector;
    /**
     * Reset to null in initializePlayer so that the track check in PlayerEventListener runs once
     * for each new player.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private z mergingSource;
    /**
     * Read from the intent extra "cikidipap" and passed only to AuthHelper for the tb server.
     */
    public static String authToken;
     t httpFactory;
    /**
     * Set to true by the error callback and back to false at the end of startPlayback. While it is
     * true, the b(reason) callback saves the resume position.
     */
    private boolean playbackErrored;
     /**
      * Together with resumeWindow this is the resume point; a resumeWindow of -1 means there is
      * none and playback starts fresh.
      */
     private long resumePosition;
     private SimpleExoPlayerView playerView;

    private SpinKitView loadingView;
    private int resumeWindow;

    private l hlsSource;

    /**
     * Set in onCreate. Every resolver that playLink calls receives it and reports back through
     * onLinksLoaded or onLinkResolved.
     */
    private AdManager.LinkCallback linkCallback;

    private w videoSource;
    private w subtitleSource;

    /**
     * Set to true in onCreate, releasePlayer and onNewIntent, and passed to the player after each
     * source is set.
     */
    private boolean playWhenReady;
    /**
     * Requires currentLink and currentServer to already describe entry id, as selectInitialSource
     * and showServerDialog arrange. With no connection it only shows a toast. The ph, sv and tv
     * branches reach preparePlayer directly; the resolver branches continue later through
     * linkCallback.
     */
    private void playLink(int id) {
        if (hasInternet()) {
            // A link without "http" skips server routing entirely; the chosen task builds the
            // stream URL from the link text itself.
            if (!currentLink.contains("http")) {
                if (priority == 0) {
                    new FallbackLinkTask().execute();
                } else {
                    new StreamResolveTask().execute();
                }
                return;
            }
            // Branches are tested in order and the first match wins. Most compare with equals, but
            // sv uses matches, so its resource text acts as a regular expression, and dv uses
            // contains.
            if (currentServer.equals(getString(R.string.ph))) {
                serverButton.setText(R.string.ph);
                resolveQualities(serverLinks.get(id));

            } else if (currentServer.matches(getString(R.string.sv))) {
                Log.w("exo", "listli: "+currentServer+currentLink);
                serverButton.setText(R.string.sv);
                playDirectLink(serverLinks.get(id));


            } else if (currentServer.equals(getString(R.string.ol))) {
                // Records the movie with a zero resume point before handing over to kaidocroco,
                // because this path finishes the activity without going through
                // saveWatchedProgress.
                if (!database.exists(movieId)) {
                    watchedValues = new ContentValues();
                    watchedValues.put("unid", movieId);
                    watchedValues.put("unmee", title);
                    watchedValues.put("ratun", rating);
                    watchedValues.put("contun", contentRating);
                    watchedValues.put("yago", year);
                    watchedValues.put("unthum", thumbnail);
                    watchedValues.put("detum", duration);
                    watchedValues.put("descun", description);
                    watchedValues.put("reswindow", 0);
                    watchedValues.put("resposition", 0);
                    database.insert("watchedzz", watchedValues, null);
                }

                Intent intent = new Intent(kaidodevil.this, kaidocroco.class);
                intent.putExtra("url", serverLinks.get(id));
                // The player is stopped and the activity finished before the next screen starts,
                // so no playback from this activity continues behind it.
                stopPlayback();
                finish();
                startActivity(intent);



            } else if (currentServer.equals(getString(R.string.mf))) {
                serverButton.setText(R.string.mf);
                LinkResolver.resolve(serverLinks.get(id), "play", linkCallback);

            }  else if (currentServer.equals(getString(R.string.md))) {
                serverButton.setText(R.string.md);
                LinkResolver.resolve(serverLinks.get(id), "play", linkCallback);

            } else if (currentServer.equals(getString(R.string.tv))) {
                serverButton.setText(R.string.tv);
                playDirectStream(serverLinks.get(id));
            }
            else if (currentServer.equals(getString(R.string.tw))) {
                serverButton.setText(R.string.tw);
                DriveHelper.open(serverLinks.get(id), linkCallback);

            }

            else if (currentServer.equals(getString(R.string.vb))) {
                serverButton.setText(R.string.vb);
                HostHelper.open(serverLinks.get(id), linkCallback);
            }

            else if (currentServer.equals(getString(R.string.tb))) {
                serverButton.setText(R.string.tb);
                Log.w("exo", "listli: auth");
                AuthHelper.open(this,serverLinks.get(id),authToken,linkCallback);
            }
            else if (currentServer.equals(getString(R.string.ru))) {
                serverButton.setText(R.string.ru);
                MirrorHelper.open(serverLinks.get(id), linkCallback);
            }

            else if (currentServer.equals(getString(R.string.fb))) {
                serverButton.setText(R.string.fb);
                ServerHelper.open(serverLinks.get(id),linkCallback);

            }

            else if (currentServer.equals(getString(R.string.forshare))) {
                serverButton.setText(R.string.forshare);
                MegaHelper.open(this, serverLinks.get(id), linkCallback);
            }


            else if (currentServer.equals(getString(R.string.mg))) {
                serverButton.setText(R.string.mg);
                new ShareHelper().open(this, serverLinks.get(id),linkCallback);


            } else if (currentServer.equals(getString(R.string.m4))) {
                serverButton.setText(R.string.m4);
                UploadHelper.open(serverLinks.get(id),linkCallback);

            } else if (currentServer.contains(getString(R.string.dv))) {
                serverButton.setText(R.string.dv);
                if (priority == 0) {
                    new FallbackLinkTask().execute();
                } else {
                    new StreamResolveTask().execute();
                }
            }
            else if (currentServer.equals(getString(R.string.db))) {
                serverButton.setText(R.string.db);
                // preferHd is set before the resolver starts so that onLinksLoaded, which runs
                // when the resolver reports back, already sees it.
                preferHd = true;
                StreamHelper.open(this, serverLinks.get(id),linkCallback);
            }

        }
    }
    /**
     * Takes a single resolved link or null. A null link, or one with a null URL, abandons the
     * server through fallbackToNextLink; otherwise it builds a one-entry list labelled with the hd
     * string and plays it.
     */
    private void onLinkResolved(ResolvedLink resolved) {
        String url = resolved != null ? resolved.getUrl() : null;

        if (url != null) {
            qualityLabels = new ArrayList<>();
            links = new ArrayList<>();

            qualityLabels.add(getString(R.string.hd));
            links.add(url);

            currentUrl = links.get(0);
            currentQuality = getString(R.string.hd);
            qualityButton.setText(getString(R.string.hd));

            loadingView.setVisibility(View.VISIBLE);
            preparePlayer();
        } else {
            fallbackToNextLink();
        }
    }

    /**
     * Static entry point that lets the inner tasks and the listener rebuild the player of a given
     * activity.
     */
    static void reloadPlayer(kaidodevil activity) {
        activity.preparePlayer();
    }
    // Builds the quality list from the format code at the end of the link
    private void resolveQualities(String url) {
        qualityLabels = new ArrayList<>();
        links = new ArrayList<>();
        loadingView.setVisibility(View.VISIBLE);


        char[] links_chars = url.toCharArray();
        // Takes the last two characters of the URL as the format code. A URL ending in "…=22"
        // gives "22", which yields the entries "…=22" (720p) and "…=18" (360p) built on the same
        // prefix. The URL must have at least two characters.
        String itag = "" + links_chars[links_chars.length - 2] + links_chars[links_chars.length - 1];
        switch (itag) {
            case "18":
                qualityLabels.add("360p");

                StringBuilder linkBase18 = new StringBuilder();
                for (int i = 0; i < links_chars.length - 2; i++) {
                    linkBase18.append(links_chars[i]);
                }
                links.add(linkBase18 + "18");
                break;
            case "22":
                qualityLabels.add("720p");
                qualityLabels.add("360p");

                StringBuilder linkBase22 = new StringBuilder();
                for (int i = 0; i < links_chars.length - 2; i++) {
                    linkBase22.append(links_chars[i]);
                }
                links.add(linkBase22 + "22");
                links.add(linkBase22 + "18");
                break;
            case "37":
                qualityLabels.add("1080p");
                qualityLabels.add("720p");
                qualityLabels.add("360p");

                StringBuilder linkBase37 = new StringBuilder();
                for (int i = 0; i < links_chars.length - 2; i++) {
                    linkBase37.append(links_chars[i]);
                }
                links.add(linkBase37 + "37");
                links.add(linkBase37 + "22");
                links.add(linkBase37 + "18");
                break;
            default:
                qualityLabels.add(getString(R.string.hd));

                links.add(url);
        }
        // Picks the last entry labelled 720P. For a "37" link the labels are [1080p, 720p, 360p],
        // so qno is 1 and 720p plays first; for "18" no label matches and index 0 is used.
        int qno = -1;
        for (int i = 0; i < qualityLabels.size(); i++) {
            if (qualityLabels.get(i).toUpperCase().equals("720P")) {
                qno = i;
            }
        }
        if (qno == -1) {
            qno = 0;
        }

        currentUrl = links.get(qno);
        currentQuality = getString(R.string.ph);
        currentQuality = qualityLabels.get(qno);
        qualityButton.setText(qualityLabels.get(qno));
        loadingView.setVisibility(View.VISIBLE);

        preparePlayer();
    }
    /**
     * Copies the resolver's list into the parallel lists, one label and one URL per entry, so both
     * lists always have the same size. An empty list abandons the server through
     * fallbackToNextLink.
     */
    private void onLinksLoaded(ArrayList<ResolvedLink> resolvedLinks) {
        qualityLabels = new ArrayList<>();
        links = new ArrayList<>();
        for (int i = 0; i < resolvedLinks.size(); i++) {
            qualityLabels.add(resolvedLinks.get(i).getQuality());
            links.add(resolvedLinks.get(i).getUrl());
        }
        if (preferHd) {
            if (!links.isEmpty()) {
                // Picks the last label containing "720". Labels [1080p, 720p, 480p] give index 1;
                // with no 720 entry the first one is used.
                int qno = -1;
                for (int i = 0; i < qualityLabels.size(); i++) {
                    if (qualityLabels.get(i).toUpperCase().contains("720")) {
                        qno = i;
                    }
                }
                if (qno == -1) {
                    qno = 0;
                }
                currentUrl = links.get(qno);
                currentQuality = qualityLabels.get(qno);
            }
            else
            {
                fallbackToNextLink();
                return;
            }

        } else {
            // Without preferHd the first resolved entry is played as it comes.
            if (!links.isEmpty()) {
                currentUrl = links.get(0);
            }
            else
            {
                fallbackToNextLink();
                return;
            }
            if (!qualityLabels.isEmpty()) {
                currentQuality = qualityLabels.get(0);
            }
            else
            {
               qualityLabels.add(getString(R.string.hd));
                currentQuality = getString(R.string.hd);
            }

        }
        // Runs only after one of the branches above has set currentUrl and currentQuality.
        qualityButton.setText(currentQuality);
        loadingView.setVisibility(View.VISIBLE);


        preparePlayer();
    }

    @SuppressLint("StaticFieldLeak")
    private class FallbackLinkTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("exo", "onPreExecute gas myzz");
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return fetchFallbackLink(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Ensures that only one delayed playback is scheduled for each attempt, even if the
            // task completes more than once before the flags are reset.
            if (fallbackFetchPending) {
                final Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (links != null && !links.isEmpty()) {
                        currentUrl = links.get(0);
                        loadingView.setVisibility(View.VISIBLE);
                        // qualityLabels.get(0) exists whenever links is not empty, because
                        // fetchFallbackLink adds one entry to each list together.
                        qualityButton.setText(qualityLabels.get(0));
                        reloadPlayer(kaidodevil.this);

                    } else {
                        useDirectLink(currentLink);
                    }
                }, 1000);
                fallbackFetchPending = false;
            }
        }

        /**
         * Runs on the background thread. It builds a page URL from a decrypted base plus
         * currentLink, reads that page's "play" parameter through RequestHelper, and stores the
         * page URL, a second decrypted part and that value as the single link, labelled with the
         * hd string.
         */
        protected Void fetchFallbackLink(Void... voids) {
            if (fallbackFetchNeeded) {
                qualityLabels = new ArrayList<>();
                links = new ArrayList<>();
                String pageUrl = Decryptor.decrypt(getString(R.string.chopper), kaidoace.getInstance().getApiKey(1)) + currentLink;
                String playValue = new RequestHelper().fetchParam(pageUrl, "play");
                links.add(pageUrl + Decryptor.decrypt(getString(R.string.robin), kaidoace.getInstance().getApiKey(1)) + playValue);

                qualityLabels.add(getString(R.string.hd));
                currentQuality = getString(R.string.hd);
            }
            fallbackFetchNeeded = false;
            return null;
        }
    }

    private void showMessage(int messageId) {
        showToast(getString(messageId));
    }
    /**
     * Places the link between two decrypted parts and plays the result as the single entry,
     * labelled with the hd string.
     */
    private void useDirectLink(String directLinkurl) {
        qualityLabels = new ArrayList<>();
        links = new ArrayList<>();
        qualityLabels.add(getString(R.string.hd));
        links.add(Decryptor.decrypt(getString(R.string.jimbe), kaidoace.getInstance().getApiKey(1)) + directLinkurl + Decryptor.decrypt(getString(R.string.franky), kaidoace.getInstance().getApiKey(1)));
        currentUrl = links.get(0);
        currentQuality = getString(R.string.ap);

        currentQuality = getString(R.string.hd);
        qualityButton.setText(getString(R.string.hd));
        loadingView.setVisibility(View.VISIBLE);
        preparePlayer();
    }
    @SuppressLint("StaticFieldLeak")
    private class StreamResolveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("exo", "onPreExecute gas myxx");
            loadingView.setVisibility(View.VISIBLE);
            qualityLabels = new ArrayList<>();
            links = new ArrayList<>();
            // An empty errorCode means the status check below fails when the connection throws, so
            // no links are fetched.
            errorCode = "";
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return fetchStreamLinks(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (linkValid) {
                Log.w("exo", "onPostExecute: myxx link "+links);
                Log.w("exo", "onPostExecute:  myxx quality "+qualityLabels);
                // No links from the fetch means this server is dead. linkValid is set to false
                // first, and fallbackToNextLink sets it to true again for the next attempt.
                if (links == null || links.isEmpty()) {
                    Log.w("exo", "onPostExecute: myxx link rusak "+ currentLink);
                    linkValid = false;
                    fallbackToNextLink();
                    return;
                }
                if (qualityLabels == null || qualityLabels.isEmpty()) {
                    currentUrl = Decryptor.decrypt(String.valueOf(R.string.mudahcok), kaidoace.getInstance().getApiKey(1));
                    currentQuality = getString(R.string.hd);
                    qualityButton.setText(getString(R.string.hd));
                }
                else
                {
                    // Maps format codes to quality labels and prefers 720
                    int qno = -1;
                    // Worked case: fetched labels ["37", "22", "18"] become ["1080", "720", "360"]
                    // and qno ends at 1, so the 720 link plays. Without a "22" entry, index 0
                    // plays.
                    for (int i = 0; i < qualityLabels.size(); i++) {
                        if (qualityLabels.get(i).equals("37")) {
                            qualityLabels.set(i, "1080");
                        }
                        if (qualityLabels.get(i).equals("22")) {
                            qualityLabels.set(i, "720");
                            qno = i;
                        }
                        if (qualityLabels.get(i).equals("18")) {
                            qualityLabels.set(i, "360");

                        }
                        if (qualityLabels.get(i).equals("59")) {
                            qualityLabels.set(i, "480");

                        }
                    }
                    if (qno == -1) {
                        qno = 0;
                    }

                    currentUrl = links.get(qno);
                    currentQuality = qualityLabels.get(qno);

                    qualityButton.setText(qualityLabels.get(qno));
                }
                // reloadPlayer is reached only on the paths above that set currentUrl.
                loadingView.setVisibility(View.VISIBLE);

                    reloadPlayer(kaidodevil.this);
            }
        }

        protected Void fetchStreamLinks(Void... voids) {
            if (needLinkFetch) {
                String pageUrl = Decryptor.decrypt(getString(R.string.gudgame), kaidoace.getInstance().getApiKey(1)) + currentLink + Decryptor.decrypt(getString(R.string.sabodulula), kaidoace.getInstance().getApiKey(1));
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(pageUrl).openConnection();
                  // Any exception is swallowed here and leaves errorCode empty; the disconnect in
                  // finally still runs if a connection was opened.
                  errorCode = String.valueOf(conn.getResponseCode());
                }   catch (Exception e) {
                }finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                if (errorCode.contains("200")) {
                    Log.w("exo", "respon code "+errorCode);
                    String linkPairs = new LinkResolver().fetchLinks(pageUrl, "play");
                    if (linkPairs != null && !linkPairs.isEmpty()) {
                        String[] pairs = linkPairs.split(",");
                        for (String value : pairs) {
                            // Pattern.quote is needed because a bare "|" is regex alternation and
                            // would split between every character. Each pair must contain a "|" so
                            // that split[1] exists.
                            String[] split = value.split(Pattern.quote("|"));
                            qualityLabels.add(split[0]);
                            links.add(split[1].replace("\\u003d", "=").replace("\\u0026", "&").replace("%2C", ","));
                        }
                    }
                }
                // Cleared whatever the outcome, so a second run of the same task does not fetch
                // again until the flag is reset.
                needLinkFetch = false;
            }
            return null;
        }

    }

    /**
     * Returns true only when field b of the exception is 0 and some exception in the chain that
     * starts at exception.b() is an instance of source.m. Any other case returns false.
     */
    private static boolean isSourceError(i exception) {
        if (exception.b == 0) {
            for (Throwable cause = exception.b(); cause != null; cause = cause.getCause()) {
                if (cause instanceof com.google.android.exoplayer2.source.m) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Plays the link exactly as given, as a single entry labelled with the hd string, on the sv
     * path.
     */
    private void playDirectLink(String url) {
        qualityLabels = new ArrayList<>();
        links = new ArrayList<>();
        qualityLabels.add(getString(R.string.hd));
        links.add(url);
        currentUrl = links.get(0);
        currentQuality = getString(R.string.sv);

        currentQuality = getString(R.string.hd);
        qualityButton.setText(getString(R.string.hd));
        loadingView.setVisibility(View.VISIBLE);
        preparePlayer();

    }

    /**
     * The dialog cannot be cancelled, so its OK button is the only way out: it stops playback and
     * closes the activity. It is shown once no servers remain.
     */
    private void showErrorDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(kaidodevil.this,R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.tapasoliak));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.korusakcu));
        builder.setPositiveButton("OK", (dialog, which) -> {
            stopPlayback();
            dialog.dismiss();
            finish();
        });
        builder.create().show();

    }

    /**
     * Same single-entry setup as playDirectLink. startPlayback treats the tv server separately
     * because it checks currentServer, not this list.
     */
    private void playDirectStream(String url) {
        qualityLabels = new ArrayList<>();
        links = new ArrayList<>();
        qualityLabels.add(getString(R.string.hd));
        links.add(url);
        currentUrl = links.get(0);
        currentQuality = getString(R.string.tv);

        currentQuality = getString(R.string.hd);
        qualityButton.setText(getString(R.string.hd));
        loadingView.setVisibility(View.VISIBLE);
        preparePlayer();

    }

    /**
     * Saves the position before the dialog appears, so Retry, which rebuilds the player through
     * preparePlayer, continues from where playback stopped.
     */
    private void showRetryDialog() {
        saveResumePosition();
        final AlertDialog.Builder builder = new AlertDialog.Builder(kaidodevil.this,R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.nioikoperob));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.cikodokcu));
        builder.setPositiveButton("Retry", (dialog, which) -> {
            dialog.dismiss();
            preparePlayer();
        });
        builder.setNegativeButton("Exit", (dialog, which) -> {
            dialog.dismiss();
            stopPlayback();
            finish();

        });
        builder.create().show();
    }
    /**
     * All toasts here use the application context and the long duration.
     */
    private void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * A new instance is attached to each player in initializePlayer, after startPlayback has set
     * the source.
     */
    private class PlayerEventListener extends y.b_2 {
        @Override
        public void a(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.g_2 trackSelections) {
            // The check runs once per new track group array. When the mapped track info reports 1
            // for index 2 or for index 1, the matching message is shown.
            if (trackGroups != lastSeenTrackGroupArray) {

                com.google.android.exoplayer2.trackselection.d_2.a_2 mappedTrackInfo = trackSelector.b();
                if (mappedTrackInfo != null) {

                    if (mappedTrackInfo.d(2) == 1) {
                        showMessage(R.string.sariagden);
                    }
                    if (mappedTrackInfo.d(1) == 1) {
                        showMessage(R.string.maemoside);

                    }
                }
                lastSeenTrackGroupArray = trackGroups;

            }
        }

        @Override
        public void a(boolean ready, int state) {
            if (state == 2) {
                loadingView.setVisibility(View.VISIBLE);
                if (qualityPrompt) {
                    if (!qualityLabels.contains("HD")) {
                        qualityPrompt = false;

                        showMessage(R.string.qualitychoice);
                    }
                }

            } else if (state == 1) {
                loadingView.setVisibility(View.VISIBLE);
            } else if (state == 4) {
                // saveWatchedProgress must run before stopPlayback, because stopPlayback clears
                // the resume fields it writes.
                saveWatchedProgress();

                stopPlayback();

                finish();

            } else if (state == 3) {
                loadingView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void b(int reason) {
            // The position is saved here only after an error, so the recovery paths resume from
            // the point of failure.
            if (playbackErrored) {
                saveResumePosition();
            }
        }

        @Override
        public void a(i exception) {
            String toastText = null;
            Log.w("exo", "onplay error");
            // All four fetch flags are reset first, so whichever recovery follows fetches links
            // afresh.
            linkValid = true;
            needLinkFetch = true;
            fallbackFetchNeeded = true;
            fallbackFetchPending = true;
            if (exception.b == 1) {
                Exception cause = exception.a();
                if (cause instanceof com.google.android.exoplayer2.n0.b_2.a_2) {
                    com.google.android.exoplayer2.n0.b_2.a_2 decoderQueryException =
                            (com.google.android.exoplayer2.n0.b_2.a_2) cause;
                    if (decoderQueryException.d == null
                            && !(decoderQueryException.getCause() instanceof com.google.android.exoplayer2.n0.d_2.c_2)) {
                        if (decoderQueryException.c) {
                            toastText = getString(R.string.paijokambang, decoderQueryException.b);
                        } else {
                            toastText = getString(R.string.kokituangsz, decoderQueryException.b);

                        }
                    }
                }
            }
            if (toastText != null) {
                Log.w("exo", "onPlayerError: "+toastText);

            }

            playbackErrored = true;
            // Keeps the last three characters of the message; a message ending in "Response code:
            // 404" gives "404". The message must be non-null and at least three characters long.
            errorCode= Objects.requireNonNull(exception.getMessage()).substring(exception.getMessage().length() - 3);
            // Recovery is tried in this order: a source error reloads the same URL from the start,
            // preferHd tries another quality, no network offers a retry after 2000 ms, and
            // anything else drops the server.
            if (isSourceError(exception)) {
                clearResumePosition();
                Log.w("exo", "Clear Resume Position");

                loadingView.setVisibility(View.VISIBLE);
                reloadPlayer(kaidodevil.this);
            }
            else if (preferHd) {
                Log.w("exo", "onPlayerError: qualitydblink "+currentQuality);
                switchQualityOnError();
            }

            else if (!NetUtils.isReachable(kaidodevil.this)) {
                // An unreachable network does not remove the server; the user is asked to retry
                // once the dialog appears.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    showRetryDialog();
                }, 2000);
            } else {
                showMessage(R.string.kadigantikoha);

                Log.w("exo", "onPlayerError: "+errorCode );
                fallbackToNextLink();
            }

        }
    }

    /**
     * Builds a fresh HTTP factory for each new player with userAgent, 8000 and 8000, and the
     * redirect flag, adds any cookies, wraps it in the data-source factory and then creates the
     * player. onCreate must run first so that cookies is not null.
     */
    private void preparePlayer() {
        Log.w("exo", "changes: URL "+currentUrl);
        Log.w("exo", "changes: URL id "+currentLink);
        httpFactory = new t(userAgent, bandwidthMeter,
                8000, 8000,
                allowCrossProtocolRedirects);
        if (!cookies.isEmpty()) {
            CookieManager cookieManager = new CookieManager();
            for (HttpCookie cookie : cookies) {
                cookieManager.getCookieStore().add(null, cookie);
            }
            // Cookies go through a CookieManager store with a null URI, and their string forms are
            // joined with ";"; two plain cookies a=1 and b=2 give "a=1;b=2".
            String cookieString = TextUtils.join(";", cookieManager.getCookieStore().getCookies());
            httpFactory.b().a("Cookie", cookieString);
        }
        defaultFactory = new r(this, bandwidthMeter, httpFactory);

        initializePlayer();

    }

    /**
     * Resets the fetch flags, sends a background report of currentLink and errorCode with the app
     * version and access values, then removes the failed server and selects again, or shows the
     * final error dialog when it was the last one.
     */
    private void fallbackToNextLink() {
        needLinkFetch = true;
        fallbackFetchPending = true;
        fallbackFetchNeeded = true;
        linkValid = true;
        Log.w("exo", "onPlayerError: nonaktif link "+currentLink);
        UrlFetchTask reportTask = new UrlFetchTask();
        String reportUrl = Decryptor.decrypt(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) + Decryptor.decrypt(getString(R.string.masake), kaidoace.getInstance().getApiKey(1)) +
                currentLink +
                Decryptor.decrypt(getString(R.string.arcimonde), kaidoace.getInstance().getApiKey(1)) +
                errorCode +
                Decryptor.decrypt(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) +
                VersionNameProvider.get() +
                Decryptor.decrypt(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1))+
                VersionCodeProvider.get() +
                Decryptor.decrypt(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) +
                kaidoace.getInstance().getAccessKey()+
                kaidoace.getInstance().getApiKey(2) +
                Decryptor.decrypt(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1))+ kaidoace.getInstance().getAccessNum()  ;
        reportTask.execute(reportUrl);
        // Clearing linkPrior when it names the failed server makes the next selection start from
        // the first remaining server.
        if (currentServer.equals(linkPrior)) {
            linkPrior = null;
        }

        if (serverNames.size() > 1) {
            Log.w("exo", "onPlayerError: src size " + serverNames);

            if (qualityLabels != null && !qualityLabels.isEmpty()) {
                Log.w("exo", "onPlayerError: clear film quality");

                qualityLabels.clear();
            }
            if (links != null && !links.isEmpty()) {
                Log.w("exo", "onPlayerError: clear film link");

                links.clear();
            }
            Log.w("exo", "onPlayerError: prior " + priority);

            // The index is located by link, so currentLink must be in serverLinks; with duplicate
            // links the first match is removed, together with the name at the same index.
            int index = serverLinks.indexOf(currentLink);
            serverNames.remove(index);
            Log.w("exo", "onPlayerError: remove src " + currentServer);

            serverLinks.remove(index);
            Log.w("exo", "onPlayerError: remove link " + currentLink);

            loadingView.setVisibility(View.VISIBLE);
            selectInitialSource();
        } else if (serverNames.size() == 1) {
            Log.w("exo", "onPlayerError: src size =1 " + serverNames);

            serverNames.remove(currentServer);
            serverLinks.remove(currentLink);
            qualityLabels.clear();
            links.clear();
            showErrorDialog();

        }
    }

    /**
     * Used when preferHd is set. Labels [720p, 360p] with 720p failing become [360p], and playback
     * continues from the saved position on the same player. With a single quality left the server
     * is dropped instead. remove(Object) deletes the first equal element.
     */
    private void switchQualityOnError() {
        if (qualityLabels.size() > 1) {
            qualityLabels.remove(currentQuality);
            links.remove(currentUrl);
            showToast("Quality "+currentQuality +" Broken, load new quality");
            loadingView.setVisibility(View.VISIBLE);
            Log.w("exo", "executedblink link 1: "+qualityLabels.get(0));

            currentQuality = qualityLabels.get(0);
            currentUrl = links.get(0);
            qualityButton.setText(currentQuality);
            saveResumePosition();
            startPlayback();
        } else {
            fallbackToNextLink();
        }
    }

    private void clearResumePosition() {
        Log.w("exo", "sedang Clear Resume Position");
        // A window of -1 tells startPlayback there is nothing to resume. The position is
        // Long.MIN_VALUE + 1, the same constant startPlayback passes when building the subtitle
        // source.
        resumeWindow = -1;
        resumePosition = -9223372036854775807L;
    }
    @SuppressLint("StaticFieldLeak")
    private static class UrlFetchTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... links) {
            try {
                return NetUtils.get(links[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
        }
    }

    private void confirmExit() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(kaidodevil.this,R.style.MyAlertDialogStyle);
        builder.setMessage(getString(R.string.exit))
                .setTitle(getString(R.string.niokalua))
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // RESULT_OK with "editTextValue" = "OK" is set only after 300 or
                                // more whole seconds since the last startPlayback; 299999 ms gives
                                // 299 and sets no result.
                                endTimeMs = System.currentTimeMillis();
                                long secs = (endTimeMs - startTimeMs) / 1000;
                                if (secs >= 300) {
                                    Intent result = new Intent();
                                    result.putExtra("editTextValue", "OK");
                                    setResult(RESULT_OK, result);

                                }

                                stopPlayback();

                                finish();

                                dialog.dismiss();
                                // Calls the Activity implementation directly, because this class's
                                // onBackPressed would open the dialog again.
                                kaidodevil.super.onBackPressed();


                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Needs the player created by initializePlayer and reuses it for quality and subtitle changes.
     * db and tv build hlsSource from currentUrl, every other server builds videoSource, and the db
     * and default paths merge a subtitle source unless subtitleUrl is the fixed value onCreate
     * sets when there are no subtitles.
     */
    private void startPlayback() {

        Format subtitleFormat = Format.a(null, "application/x-subrip", null, -1, -1, "en", null, Long.MAX_VALUE);


        // The resume point is passed to the player before the source, and !haveResumePosition is
        // passed with the source, so the two cases are handled differently.
        boolean haveResumePosition = resumeWindow != -1;
        if (haveResumePosition) {
            player.a(resumeWindow, resumePosition);
        }
        if (currentServer.equals(getString(R.string.db))) {

            hlsSource = new l.b_2(defaultFactory).a(Uri.parse(currentUrl));

            if (!subtitleUrl.equals("https://pastebin.com/raw/")) {

                subtitleSource = new g0.b_2(defaultFactory).a(Uri.parse(subtitleUrl),subtitleFormat, -9223372036854775807L);
                mergingSource = new z(hlsSource, subtitleSource);
                player.a(mergingSource, !haveResumePosition, false);
            } else {
                player.a(hlsSource, !haveResumePosition, false);

            }
        }
        else if (currentServer.equals(getString(R.string.tv))) {
            hlsSource = new l.b_2(defaultFactory).a(Uri.parse(currentUrl));
            // The tv path never attaches subtitles and passes the source without the two extra
            // flags.
            player.a(hlsSource);

        }

        else

            {
            videoSource = new u.b_2(defaultFactory).a(Uri.parse(currentUrl));

            if (!subtitleUrl.equals("https://pastebin.com/raw/")) {

                subtitleSource = new g0.b_2(defaultFactory).a(Uri.parse(subtitleUrl),subtitleFormat, -9223372036854775807L);
                    Log.w("exo", "callthis: sub merge "+subtitleUrl);
                    mergingSource = new z(videoSource, subtitleSource);
                player.a(mergingSource, !haveResumePosition, false);
            } else {
                    player.a(videoSource, !haveResumePosition, false);

                }

            }
        Log.w("exo", "callthis : player "+playWhenReady);
        playerView.setPlayer(player);

        player.b(playWhenReady);
        playbackErrored = false;
        // After playback starts, a report carrying currentLink and movieId is sent in the
        // background, and the start time is recorded for confirmExit.
        String reportUrl = Decryptor.decrypt(getString(R.string.penting), kaidoace.getInstance().getApiKey(1)) + Decryptor.decrypt(getString(R.string.masak), kaidoace.getInstance().getApiKey(1))
                + currentLink + Decryptor.decrypt(getString(R.string.mendingan), kaidoace.getInstance().getApiKey(1))+ movieId +
                Decryptor.decrypt(getString(R.string.adaadagaes), kaidoace.getInstance().getApiKey(1)) +
                VersionNameProvider.get() +
                Decryptor.decrypt(getString(R.string.watdefak), kaidoace.getInstance().getApiKey(1))+
                VersionCodeProvider.get() +
                Decryptor.decrypt(getString(R.string.pistol), kaidoace.getInstance().getApiKey(1)) +
                kaidoace.getInstance().getAccessKey()+
                kaidoace.getInstance().getApiKey(2) +
                Decryptor.decrypt(getString(R.string.hatihati), kaidoace.getInstance().getApiKey(1))+ kaidoace.getInstance().getAccessNum() ;
        UrlFetchTask reportTask = new UrlFetchTask();
        reportTask.execute(reportUrl);
        startTimeMs = System.currentTimeMillis();

    }

    /**
     * Resets the fetch flags and preferHd, releases the current player (saving its position) and
     * hides the subtitle button when only one subtitle exists. It then plays the linkPrior server
     * if it is still listed, otherwise the first server, or shows the error dialog when none
     * remain.
     */
    private void selectInitialSource() {
        Log.w("exo", "initial ");

        needLinkFetch = true;
        fallbackFetchPending = true;
        fallbackFetchNeeded = true;
        linkValid = true;
        preferHd = false;

        Log.w("exo", "array src "+serverNames);
        Log.w("exo", "array link "+serverLinks);
        Log.w("exo", "initial quality: "+qualityLabels);

        releasePlayer();
        Log.w("exo", "initial: Release Player");
        if(subtitleLabels.size()==1)
        {
            ccButton.setVisibility(View.GONE);
        }
        if (!serverNames.isEmpty()) {
            Log.w("exo", "initial: link prior "+linkPrior);
            // Lifts StrictMode thread restrictions on the calling thread before any server is
            // routed.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            loadingView.setVisibility(View.VISIBLE);

                if (linkPrior != null) {
                    if (serverNames.contains(linkPrior)) {
                        // With duplicate names the first matching entry wins and the method
                        // returns at once.
                        for (int i = 0; i < serverNames.size(); i++) {
                            if (linkPrior.equals(serverNames.get(i))) {
                                currentLink = serverLinks.get(i);
                                currentServer = serverNames.get(i);
                                playLink(i);
                                Log.w("exo", "initial: link prior "+currentServer);
                                return;
                            }
                        }
                    } else {
                        currentLink = serverLinks.get(0);
                        currentServer = serverNames.get(0);
                        playLink(0);
                    }
                } else {
                    currentLink = serverLinks.get(0);
                    currentServer = serverNames.get(0);
                    playLink(0);
                }
            }
         else {
            showErrorDialog();
        }
    }
    /**
     * Saves the position before release, so the next startPlayback continues from the same point,
     * and sets playWhenReady so the next player starts on its own.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = true;
            saveResumePosition();

            player.a();
            player = null;
            trackSelector = null;
        }
    }
    /**
     * Order matters: the old player is released and its position saved, a fresh track selector and
     * player are built, startPlayback sets the source, and only then is the listener attached.
     */
    private void initializePlayer() {
        if (subtitlePrompt && serverNames.size() > 0) {
            subtitlePrompt = false;
            showMessage(R.string.servselect);
        }
        releasePlayer();
        com.google.android.exoplayer2.trackselection.a_2.a_3 trackSelectionFactory =
                new com.google.android.exoplayer2.trackselection.a_2.a_3(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        extractorsFactory = new com.google.android.exoplayer2.f_2();
        lastSeenTrackGroupArray = null;
        new com.google.android.exoplayer2.r0.m(trackSelector);
        player = com.google.android.exoplayer2.k.a(this, trackSelector, extractorsFactory);
        startPlayback();
        player.a(new PlayerEventListener());
    }
    /**
     * Choosing the quality already playing only shows a message. Any other choice swaps currentUrl
     * by index in the parallel lists and restarts the same player from the saved position.
     */
    private void showQualityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(kaidodevil.this,R.style.MyAlertDialogStyle);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(kaidodevil.this, R.layout.jamcekjangut);
        builder.setTitle(R.string.qual);
        for (int i = 0; i < qualityLabels.size(); i++) {

            arrayAdapter.add(qualityLabels.get(i));
        }
        builder.setAdapter(arrayAdapter, (dialog, which) -> {

            Log.d("TAG", String.valueOf(which));

            for (int i = 0; i < qualityLabels.size(); i++) {

                if (which == i) {
                    Log.d("TAG", qualityLabels.get(i));
                    if (!currentQuality.equals(qualityLabels.get(i))) {
                        currentUrl=links.get(i);

                        currentQuality = qualityLabels.get(i);



                        loadingView.setVisibility(View.VISIBLE);
                        saveResumePosition();
                        Log.w("exo", "showQuality: "+currentQuality);
                        qualityButton.setText(currentQuality);
                        startPlayback();
                    } else {

                        showMessage(R.string.selec);


                    }
                }

            }

        });
        builder.show();
    }

    /**
     * The fetch flags are reset as soon as the dialog opens, even if nothing is chosen. Choosing
     * another server releases the player first, so its saved position carries over to the new
     * server.
     */
    private void showServerDialog() {

        needLinkFetch = true;
        fallbackFetchPending = true;
        fallbackFetchNeeded = true;
        linkValid = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(kaidodevil.this,R.style.MyAlertDialogStyle);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(kaidodevil.this, R.layout.jamcekjangut);
        builder.setTitle(R.string.serv);
        for (int i = 0; i < serverNames.size(); i++) {

            arrayAdapter.add(serverNames.get(i));
        }
        builder.setAdapter(arrayAdapter, (dialog, which) -> {

            Log.d("TAG", String.valueOf(which));

            for (int i = 0; i < serverNames.size(); i++) {

                if (which == i) {
                    Log.d("TAG", serverNames.get(i));
                    if (!currentServer.equals(serverNames.get(i))) {
                        releasePlayer();
                        Log.w("exo", "Show server : release player "+serverLinks.get(i));

                        currentLink = serverLinks.get(i);
                        currentServer = serverNames.get(i);

                        playLink(i);

                    } else {

                        showMessage(R.string.piliahlahcu);


                    }
                }

            }

        });
        builder.show();
    }
    /**
     * Compares subtitle URLs, not labels, to detect a real change, then restarts the same player
     * from the saved position with the new subtitle.
     */
    private void showSubtitleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(kaidodevil.this,R.style.MyAlertDialogStyle);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(kaidodevil.this, R.layout.jamcekjangut);
        builder.setTitle(R.string.subse);
        for (int i = 0; i < subtitleLabels.size(); i++) {

            arrayAdapter.add(subtitleLabels.get(i));
        }
        builder.setAdapter(arrayAdapter, (dialog, which) -> {

            Log.w("TAG", String.valueOf(which));

            for (int i = 0; i < subtitleLabels.size(); i++) {

                if (which == i) {
                    Log.w("TAG", subtitleLabels.get(i));
                    if (!selectedSubtitleUrl.equals(subtitleUrls.get(i))) {
                        subtitleUrl = subtitleUrls.get(i);
                        selectedSubtitleUrl = subtitleUrls.get(i);
                       saveResumePosition();

                        ccButton.setText(subtitleLabels.get(i));
                        loadingView.setVisibility(View.VISIBLE);
                        startPlayback();



                    } else {

                       showMessage(R.string.selecsu);


                    }
                }

            }

        });
        builder.show();
    }
    private void saveResumePosition() {
        if (player != null) {
            // The position is clamped with Math.max so a negative value is stored as 0; without a
            // player the previous values are kept.
            resumeWindow = player.D();
            resumePosition = Math.max(0, player.F());
        }
        // Runs even without a player, so a subtitle choice always reaches startPlayback.
        subtitleUrl=selectedSubtitleUrl;

    }
    public k.a_2 createMediaDataSourceFactory( e0 bandwidthMeter) {


        return new r(this, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
    }
    /**
     * Inserts a full row the first time a movie is seen; later calls update only the id and the
     * two resume columns. It writes whatever resumeWindow and resumePosition hold at that moment.
     */
    public void saveWatchedProgress() {
        Log.w("exo", "addwatchedlist: "+resumeWindow+" "+resumePosition);

        if (!database.exists(movieId)) {
            watchedValues = new ContentValues();
            watchedValues.put("unid", movieId);
            watchedValues.put("unmee", title);
            watchedValues.put("ratun", rating);
            watchedValues.put("contun", contentRating);
            watchedValues.put("yago", year);
            watchedValues.put("unthum", thumbnail);
            watchedValues.put("detum", duration);
            watchedValues.put("descun", description);
            watchedValues.put("reswindow", resumeWindow);
            watchedValues.put("resposition", resumePosition);
            database.insert("watchedzz", watchedValues, null);
        } else {
            watchedValues = new ContentValues();
            watchedValues.put("unid", movieId);
            watchedValues.put("reswindow", resumeWindow);
            watchedValues.put("resposition", resumePosition);
            database.update("watchedzz", watchedValues, movieId, null);
        }

    }
    public void setLinkCallback( AdManager.LinkCallback callback) {
        linkCallback = callback;
    }
    public x.b_2 createHttpDataSourceFactory( e0 bandwidthMeter) {


        return new t(userAgentString, bandwidthMeter);
    }
    /**
     * Shows a short toast on every failed check, so callers do not need their own message.
     */
    public boolean hasInternet() {
        boolean connected = new NetworkChecker(this).isConnected();
        if (!connected){
            Toast.makeText(this, "No internet connection!",Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
    public void stopPlayback() {


        if (player != null) {
            // Clears the resume point before releasing the player, so any later startPlayback
            // starts from the beginning; callers that want progress kept save it first.
            clearResumePosition();
            player.b();
            player.b(false);
            player.a();
            player = null;
            trackSelector = null;

        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player view gets the key first; the activity handles it only when the view does not.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }
    @Override
    public void onBackPressed() {
        // Progress is saved before the confirmation dialog, so it is recorded even if the user
        // answers No.
        saveResumePosition();
        saveWatchedProgress();
        confirmExit();


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the app when the package name hash does not match
        String packageName = getApplicationContext().getPackageName();
        // Takes the 11th hex character of the MD5 of the package name; compareTo returns 0 only
        // when it equals "6". finishAffinity does not return early, so the rest of onCreate still
        // runs.
        String hashCode = Objects.requireNonNull(RequestHelper.hash(packageName, "MD5")).substring(10, 11);
        if (hashCode.compareTo("6") != 0) {
            finishAffinity();
        }

        setContentView(R.layout.jamceklepas);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These empty lists are replaced by the intent extras below, and an absent extra leaves
        // the field null.
        subtitleLabels = new ArrayList<>();
        subtitleUrls = new ArrayList<>();
        cookies = new ArrayList<>();
        qualityLabels = new ArrayList<>();
        serverNames = new ArrayList<>();
        serverLinks = new ArrayList<>();
        authToken = "";


        // The result is discarded; only userAgent on the next line is kept for later factories.
        buildDataSourceFactory(true);
        userAgent = i0.a(this, "exoplayer2example");

        movieId = getIntent().getStringExtra("unid");
        title = getIntent().getStringExtra("title");
        thumbnail = getIntent().getStringExtra("unthum");
        description = getIntent().getStringExtra("descun");
        duration = getIntent().getStringExtra("detum");
        rating = getIntent().getStringExtra("ratun");
        contentRating = getIntent().getStringExtra("contun");
        year = getIntent().getStringExtra("yago");
        subtitleLabels = getIntent().getStringArrayListExtra("subs");
        subtitleUrls = getIntent().getStringArrayListExtra("subs_url");
        serverNames = getIntent().getStringArrayListExtra("src");
        getIntent().getStringArrayListExtra("type");
        serverLinks = getIntent().getStringArrayListExtra("link");
        linkPrior = getIntent().getStringExtra("linkprior");
        authToken = getIntent().getStringExtra("cikidipap");
       priority = getIntent().getIntExtra("prior",0);
        Log.w("exo", ": prior dan unid "+priority+movieId);
        findViewById(android.R.id.content);
        database = new MovieDatabase (getApplicationContext());


        watchedEntries =new ArrayList<>();
        watchedEntries = database.getWatched(movieId);

        // The resume point is restored from the first stored entry. The stored strings must parse
        // as int and long, otherwise onCreate throws.
        if (!watchedEntries.isEmpty()){
            MovieItem resumed =watchedEntries.get(0);
            resumeWindow = Integer.parseInt(resumed.getWindow());
            resumePosition = Long.parseLong(resumed.getPosition());
        }

        Log.w("exo", "onCreate: "+resumeWindow+resumePosition);

        loadingView = findViewById(R.id.spin_kit);
        titleView = findViewById(R.id.title_movie);
        ccButton = findViewById(R.id.iv_cc);
        serverButton = findViewById(R.id.iv_server);
        qualityButton = findViewById(R.id.iv_quality);
        playerView = findViewById(R.id.player_view);


        playWhenReady = true;
        new com.google.android.exoplayer2.i0.c_2();

        playerView.requestFocus();

        titleView.setText(title);


        // Picks the last label equal to "ENGLISH", ignoring case, otherwise the first subtitle;
        // the label and the URL come from the same index of the parallel lists.
        if (subtitleLabels != null && !subtitleLabels.isEmpty()){
            int qno = -1;
            for (int i = 0; i < subtitleLabels.size(); i++) {
                if (subtitleLabels.get(i).toUpperCase().equals("ENGLISH")) {
                    qno = i;
                }
            }
            if (qno == -1) {
                qno = 0;
            }
            ccButton.setText(subtitleLabels.get(qno));
            subtitleUrl = subtitleUrls.get(qno);
            selectedSubtitleUrl = subtitleUrls.get(qno);
        }
        else
        {

            ccButton.setVisibility(View.GONE);
            // This fixed value is what startPlayback compares against to decide that no subtitle
            // source is attached.
            subtitleUrl = "https://pastebin.com/raw/";
            selectedSubtitleUrl = "https://pastebin.com/raw/";
        }


        Log.w("exo", "subs "+subtitleUrl);
        Log.w("exo", "subs2 "+selectedSubtitleUrl);

        Log.w("exo", "initial pertama ");

        qualityButton.setOnClickListener(view -> showQualityDialog());

        serverButton.setOnClickListener(view ->



        {


            showServerDialog();


        });

        ccButton.setOnClickListener(view -> {




            showSubtitleDialog();


        });

        // Playback does not start in onCreate; the first call to selectInitialSource comes from
        // onResume, when player is still null.
        showMessage(R.string.loadmo);

        new AdManager(this);
        // onEmpty and a null playable list both go to onLinkResolved(null) and so to the next
        // server. A playable list goes to onLinksLoaded; otherwise only the first element is
        // played as a single link.
        setLinkCallback(new AdManager.LinkCallback() {
            @Override
            public void onEmpty() {
                onLinkResolved(null);
            }

            @Override
            public void onLinks(ArrayList<ResolvedLink> list, boolean isPlayable) {
                if (isPlayable) {
                    if (list != null) {
                        onLinksLoaded(list);
                    } else {
                        onLinkResolved(null);
                    }
                } else {
                    onLinkResolved(list.get(0));
                }
            }


        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.w("exo", "New Intent");
        // Only playWhenReady is set; the new intent's extras are not read.
        playWhenReady = true;
    }
    @Override
    public void onPause() {
        super.onPause();
        // When i0.a is at most Build.VERSION_CODES.M the player is released on pause; otherwise it
        // is kept and false is passed to player.b, and onStop releases it later.
        if (i0.a <= Build.VERSION_CODES.M) {
            releasePlayer();
            Log.w("exo", "onPause : Release Player");
        } else {
            if (player != null) {
                player.b(false);
            }
        }
    }

    @Override
    public void onResume() {
        // On that branch every resume rebuilds playback through selectInitialSource, which starts
        // from linkPrior or the first server rather than from the one last played.
        if (i0.a <= Build.VERSION_CODES.M) {

                selectInitialSource();

            }
        else
        {



            // An existing player receives true through player.b and continues; with no player, as
            // on first launch or after onStop, playback is built again through
            // selectInitialSource.
            if (player != null) {
                if (i0.a > Build.VERSION_CODES.M || player == null) {
                    if (player != null) {
                        player.b(true);
                    }
                }

            } else {
                selectInitialSource();

            }

        }
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();

    }



    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onPause: above Build.VERSION_CODES.M the release happens here, and
        // releasePlayer saves the position first.
        if (i0.a > Build.VERSION_CODES.M) {
            releasePlayer();
            Log.w("exo", "Release onStop ");
        }


    }



}
