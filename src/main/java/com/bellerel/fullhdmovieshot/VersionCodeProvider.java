/*
 * Reads the running app's versionCode from the package manager and returns it as text, or "" when
 * the package lookup fails.
 */
package com.bellerel.fullhdmovieshot;

import android.content.pm.PackageManager;

/**
 * The app's version code, sent with every request.
 */
public class VersionCodeProvider {
    public static String get() {
        kaidoace app = kaidoace.getInstance();
        try {
            return String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
