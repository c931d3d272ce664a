/*
 * Ad listener for a movie tapped in the related list; closing or skipping the ad opens it through
 * MovieAdapter.openMovie.
 */
package app.adapters;

import app.core.helper.AdManager;
import app.models.MovieItem;

class RelatedAdAction implements AdManager.AdListener2 { final MovieAdapter adapter; final MovieItem item;
            RelatedAdAction(MovieAdapter adapter, MovieItem item) {
                this.adapter = adapter;
                this.item = item;
            }
            /**
             * Either outcome leads to the same detail screen.
             */
            @Override public void onAdClosed() { adapter.openMovie(adapter.context, item); }
            @Override public void onAdSkipped() { adapter.openMovie(adapter.context, item); } }
