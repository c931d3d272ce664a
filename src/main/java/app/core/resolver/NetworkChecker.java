/*
 * Keeps a Context so isConnected can be asked later; the answer comes from NetUtils.isReachable on
 * that context.
 */
package app.core.resolver;

import android.content.Context;

import com.gogosquid.sarden.NetUtils;

/**
 * Whether the device has a network connection.
 */
public class NetworkChecker {
    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return NetUtils.isReachable(context);
    }
}
