package app.core.resolver;

import android.content.Context;

import java.util.ArrayList;

/**
 * The player's side of link resolving: the callback that resolved links arrive in.
 */
public class AdManager {

    public interface LinkCallback {
        /** The host gave no link. */
        void onEmpty();

        /** Several qualities when isPlayable, else the one link to play. */
        void onLinks(ArrayList<ResolvedLink> list, boolean isPlayable);
    }

    public AdManager(Context context) {
    }
}
