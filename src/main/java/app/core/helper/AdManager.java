package app.core.helper;

/**
 * Holds the callback that an interstitial attempt ends in.
 */
public class AdManager {
    /** Either the ad was shown and closed, or no ad was shown: the tapped item opens in both. */
    public interface AdListener2 {
        void onAdClosed();

        void onAdSkipped();
    }
}
