/*
 * Ad listener tied to one tapped category row; when the interstitial ends, it sends that item back
 * to its adapter for navigation.
 */
package app.adapters;

import app.core.helper.AdManager;
import app.models.PosterItem;

class CategoryAdAction implements AdManager.AdListener2 { final CategoryAdapter adapter; final PosterItem item;
            CategoryAdAction(CategoryAdapter adapter, PosterItem item) {
                this.adapter = adapter;
                this.item = item;
            }
            /**
             * Closing and skipping the ad both lead to the same openCategory call.
             */
            @Override public void onAdClosed() { adapter.openCategory(adapter.context, item); }
            @Override public void onAdSkipped() { adapter.openCategory(adapter.context, item); } }
