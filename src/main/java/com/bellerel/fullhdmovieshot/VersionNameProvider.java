/*
 * Reads the running app's versionName from the package manager, returning "" when its package info
 * cannot be found.
 */
package com.bellerel.fullhdmovieshot;

import android.content.pm.PackageManager;

/**
 * The app's version name, sent with every request.
 */
public class VersionNameProvider {
    public static String get() {
        kaidoace app = kaidoace.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
