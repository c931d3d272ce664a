// Stand-in for the OneSignal SDK's OneSignal entry point (not served here): init does nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private OneSignal() {}

    public static Builder startInit(Context context) { return new Builder(); }

    public enum OSInFocusDisplayOption { Notification }

    public static final class Builder {
        Builder() {}

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) { return this; }

        public void init() {}
    }
}
