// Stand-in for the Google Mobile Ads SDK's AdListener (not served here): c(), e() and o() are callbacks the app leaves empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void c() {}

    public void onAdLoaded() {}

    public void e() {}

    public void o() {}
}
