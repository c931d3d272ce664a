// Stand-in for the Google Mobile Ads SDK's AdView (not served here): an empty banner; loadAd posts onAdFailedToLoad(3) to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    // The listener is read when the posted failure runs: callers set it after loadAd.
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener;
            if (l != null) l.onAdFailedToLoad(InterstitialAd.ERROR_CODE_NO_FILL);
        });
    }
}
