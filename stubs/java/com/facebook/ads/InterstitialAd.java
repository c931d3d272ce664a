// Stand-in for the Facebook Audience Network SDK's InterstitialAd (not served here): never loads, every load ends in a posted onError (no fill).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {}

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() { return new InterstitialLoadAdConfigBuilder(); }

    public void loadAd(InterstitialLoadAdConfig config) {
        final InterstitialAdListener listener = config == null ? null : config.listener;
        if (destroyed || listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) listener.onError(this, new AdError());
        });
    }

    /**
     * These three return a fixed false here, whereas Audience Network reports the real load state
     * and shows a loaded ad.
     */
    public boolean isAdLoaded() { return false; }

    public boolean isAdInvalidated() { return false; }

    public boolean show() { return false; }

    public void destroy() { destroyed = true; }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) { this.listener = listener; }
    }

    public static final class InterstitialLoadAdConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfigBuilder withCacheFlags(CacheFlag flags) { return this; }

        public InterstitialLoadAdConfig build() { return new InterstitialLoadAdConfig(listener); }
    }
}
