// Stand-in for ExoPlayer's SimpleExoPlayerView (the real SDK is not served here): a black frame with a state label.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.exoplayer2.h0;
import com.google.android.exoplayer2.i;
import com.google.android.exoplayer2.y;

/**
 * Unlike the real view, which renders the player's video and playback controls, this stub shows
 * only a text label naming the player state or error.
 */
public class SimpleExoPlayerView extends FrameLayout {
    private final TextView label;
    private h0 player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setText("Idle");
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPlayer(h0 newPlayer) {
        if (newPlayer == player) return;
        player = newPlayer;
        if (newPlayer == null) { label.setText("Idle"); return; }
        newPlayer.a(new y.b_2() {
            @Override public void a(boolean playWhenReady, int state) {
                if (player != newPlayer) return;
                String[] names = {"Idle", "Idle", "Buffering", "Ready", "Ended"};
                label.setText(state >= 0 && state < names.length ? names[state] : "State " + state);
            }

            @Override public void a(i error) {
                if (player == newPlayer) label.setText("Error: " + error.getMessage());
            }
        });
    }
}
