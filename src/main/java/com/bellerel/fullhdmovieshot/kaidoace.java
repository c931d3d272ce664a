package com.bellerel.fullhdmovieshot;

import android.app.Application;

import com.gogosquid.sarden.StringDecoder;

/**
 * The application: the API keys and access values every request carries are its settings.
 */
public class kaidoace extends Application {

    private static kaidoace instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static kaidoace getInstance() {
        return instance;
    }

    /** Key 1 decodes the request strings, key 2 follows the access key. */
    public String getApiKey(int number) {
        return getResources().getStringArray(R.array.kunci)[number - 1];
    }

    public String getAccessKey() {
        return getString(R.string.kunci_akses);
    }

    public String getAccessNum() {
        return getString(R.string.nomor_akses);
    }

    /** The server's address, the path resource with its value, then the app and access details. */
    public String requestUrl(int pathRes, String value) {
        return StringDecoder.decode(getString(R.string.penting), getApiKey(1)) +
                StringDecoder.decode(getString(pathRes), getApiKey(1)) + value +
                StringDecoder.decode(getString(R.string.adaadagaes), getApiKey(1)) + VersionNameProvider.get() +
                StringDecoder.decode(getString(R.string.watdefak), getApiKey(1)) + VersionCodeProvider.get() +
                StringDecoder.decode(getString(R.string.pistol), getApiKey(1)) + getAccessKey() + getApiKey(2) +
                StringDecoder.decode(getString(R.string.hatihati), getApiKey(1)) + getAccessNum();
    }
}
