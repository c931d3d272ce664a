// Stand-in for the Google Mobile Ads SDK's (obfuscated) AdListener (not served here): a() closed, d() loaded, onAdFailedToLoad(code).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void c() {}

    public void d() {}

    public void e() {}

    public void o() {}
}
