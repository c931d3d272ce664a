/*
 * Ad listener tied to one tapped poster; once the interstitial is closed or skipped, it opens that
 * poster through its adapter.
 */
package app.adapters;

import app.core.helper.AdManager;
import app.models.PosterItem;

class PosterAdAction implements AdManager.AdListener2 { final PosterAdapter adapter; final PosterItem item;
            PosterAdAction(PosterAdapter adapter, PosterItem item) {
                this.adapter = adapter;
                this.item = item;
            }
            /**
             * Both outcomes call openPoster, so navigation happens either way.
             */
            @Override public void onAdClosed() { adapter.openPoster(adapter.context, item); }
            @Override public void onAdSkipped() { adapter.openPoster(adapter.context, item); } }
