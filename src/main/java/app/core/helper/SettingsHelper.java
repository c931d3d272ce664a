package app.core.helper;

import android.content.Context;

import app.core.data.PrefsStore;

/**
 * The drawer's settings (NOT_RATE_APP), kept in the same key/value store as the rest.
 */
public class SettingsHelper extends PrefsStore {

    public SettingsHelper(Context context) {
        super(context);
    }
}
