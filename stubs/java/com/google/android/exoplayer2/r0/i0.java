// Stand-in for ExoPlayer's Util (the real SDK is not served here): SDK level and user agent.
package com.google.android.exoplayer2.r0;

import android.content.Context;
import android.os.Build;

public final class i0 {
    public static final int a = Build.VERSION.SDK_INT;

    public static String a(Context context, String appName) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        if (version == null) version = "?";
        return appName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerStandIn";
    }
}
