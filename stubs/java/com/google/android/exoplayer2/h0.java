// Stand-in for ExoPlayer's SimpleExoPlayer (the real SDK is not served here): loads the media over HTTP, runs a byte-length clock.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.source.z;
import com.google.android.exoplayer2.trackselection.g_2;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

// States: 1 idle, 2 buffering, 3 ready, 4 ended. Duration (ms) = byte count of the first source's body.
public class h0 {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<y.b_2> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endTask = this::onEnded;
    private int state = 1, window, generation;
    private boolean playWhenReady, released;
    private long base, started = -1, duration = -1;

    public h0(Context context) {}

    public void a(y.b_2 listener) { if (!released) listeners.add(listener); }

    public void a(w source) { a(source, true, true); }

    /**
     * Prepare downloads every part's whole body on a daemon thread before it reports ready,
     * whereas ExoPlayer streams and parses media as it goes; the generation counter lets a stop, a
     * release or a later prepare discard this load's results.
     */
    public void a(w source, boolean resetPosition, boolean resetState) {
        if (released) return;
        freeze();
        if (resetPosition) { window = 0; base = 0; }
        duration = -1;
        state = 2;
        int gen = ++generation;
        post(gen, l -> l.a(playWhenReady, 2));
        List<w> parts = new ArrayList<>();
        flatten(source, parts);
        Thread loader = new Thread(() -> load(gen, parts), "exo-standin-loader");
        loader.setDaemon(true);
        loader.start();
    }

    public void a(int windowIndex, long positionMs) {
        if (released) return;
        freeze();
        window = windowIndex;
        base = Math.max(0, positionMs);
        if (state == 4) { state = 3; post(generation, l -> l.a(playWhenReady, 3)); }
        updateClock();
        post(generation, l -> l.b(1));
    }

    public int D() { return window; }

    /**
     * The position is the uptime elapsed since play started, capped at the duration, whereas
     * ExoPlayer reports the position of the rendered media; for example, base 0 with 2500 ms of
     * play and a 1200-byte body gives 1200.
     */
    public long F() {
        long p = started < 0 ? base : base + SystemClock.uptimeMillis() - started;
        return duration >= 0 ? Math.min(p, duration) : p;
    }

    public void b(boolean playWhenReady) { this.playWhenReady = playWhenReady; updateClock(); }

    public void b() { generation++; freeze(); state = 1; }

    public void a() { b(); released = true; listeners.clear(); main.removeCallbacksAndMessages(null); }

    private static void flatten(w s, List<w> out) {
        if (s instanceof z) for (w part : ((z) s).sources) flatten(part, out);
        else out.add(s);
    }

    // Background thread: every part is fetched; the first one's byte count is the duration.
    private void load(int gen, List<w> parts) {
        long bytes = 0;
        try {
            for (int n = 0; n < parts.size(); n++) {
                long read = fetch(parts.get(n));
                if (n == 0) bytes = read;
            }
        } catch (IOException e) {
            i error = new i(0, e.getMessage() != null ? e.getMessage() : e.toString(), e, null);
            main.post(() -> {
                if (gen != generation || released) return;
                freeze();
                state = 1;
                dispatch(gen, l -> l.a(error));
            });
            return;
        }
        long total = bytes;
        main.post(() -> {
            if (gen != generation || released) return;
            duration = total;
            state = 3;
            updateClock();
            dispatch(gen, l -> l.a(new TrackGroupArray(), new g_2()));
            dispatch(gen, l -> l.a(playWhenReady, 3));
        });
    }

    private static long fetch(w s) throws IOException {
        if (s.factory() == null || s.uri() == null) throw new IOException("No data source for " + s.uri());
        HttpURLConnection c = s.factory().a(s.uri());
        try {
            int code = c.getResponseCode();
            if (code >= 400) throw new IOException("Response code: " + code);
            long n = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = c.getInputStream()) {
                for (int r; (r = in.read(buf)) != -1; ) n += r;
            }
            return n;
        } finally {
            c.disconnect();
        }
    }

    private void freeze() { base = F(); started = -1; main.removeCallbacks(endTask); }

    private void updateClock() {
        freeze();
        if (state == 3 && playWhenReady && !released) {
            started = SystemClock.uptimeMillis();
            // Playback ends when a timer set to the remaining byte-count duration fires, not when
            // the decoded media reaches its end.
            main.postDelayed(endTask, Math.max(0, duration - base));
        }
    }

    private void onEnded() {
        freeze();
        base = duration;
        state = 4;
        dispatch(generation, l -> l.a(playWhenReady, 4));
    }

    private void post(int gen, Consumer<y.b_2> call) { main.post(() -> dispatch(gen, call)); }

    // Listeners and playWhenReady are read at delivery time; stops as soon as the player is stopped, re-prepared or released.
    private void dispatch(int gen, Consumer<y.b_2> call) {
        for (y.b_2 l : listeners) {
            if (released || gen != generation) return;
            call.accept(l);
        }
    }
}
