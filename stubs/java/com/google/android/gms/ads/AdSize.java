// Stand-in for the Google Mobile Ads SDK's AdSize (not served here): m is the banner size the app names.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize m = new AdSize();

    private AdSize() {}
}
