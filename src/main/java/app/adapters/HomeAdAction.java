package app.adapters;

import app.core.helper.AdManager;
import app.models.MovieItem;

/**
 * Opens the tapped home item once the interstitial closes or fails, so the tap always leads to the
 * movie.
 */
class HomeAdAction implements AdManager.AdListener2 { final MovieAdapter adapter; final MovieItem item;
            HomeAdAction(MovieAdapter adapter, MovieItem item) {
                this.adapter = adapter;
                this.item = item;
            }
            @Override public void onAdClosed() { adapter.openMovie(adapter.context, item); }
            @Override public void onAdSkipped() { adapter.openMovie(adapter.context, item); } }
