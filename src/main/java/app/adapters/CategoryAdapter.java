/*
 * Binds category items to title-only rows and turns a row tap into an interstitial ad followed by
 * navigation. Each tap builds a CategoryAdAction holding this adapter and the tapped item, stores
 * it in adListener and hands it to kaidojack.showInterstitial with the adsEnabled flag. When the
 * ad is closed or skipped, the action calls openCategory, which starts kaidofruit with the item's
 * id and title as extras.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.helper.AdManager;
import app.models.PosterItem;

import com.bellerel.fullhdmovieshot.R;
import com.bellerel.fullhdmovieshot.kaidofruit;
import com.bellerel.fullhdmovieshot.kaidojack;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private ArrayList<PosterItem> categories;
    /**
     * Package-private so that CategoryAdAction can pass it back into openCategory.
     */
    Context context;
    private  Boolean adsEnabled;
    /**
     * Overwritten on every tap, so it holds only the listener for the most recent tap.
     */
    AdManager.AdListener2 adListener;

    public CategoryAdapter(Context context, ArrayList<PosterItem> categories, Boolean adsEnabled) {
        this.categories = categories;
        this.context = context;
        this.adsEnabled = adsEnabled;
    }

    void openCategory(Context context, PosterItem category) {
        Intent i = new Intent(context, kaidofruit.class);
          // The id is sent as a string under the key "which", the same key openPoster uses for
          // kaidofruit.
          i.putExtra("which", String.valueOf(category.getId()));
        i.putExtra("title", category.getTitle());
        // FLAG_ACTIVITY_NEW_TASK lets the launch work when the stored context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(i);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and onBindViewHolder never reads a
        // null list.
        return categories !=null ? categories.size() : 0;
    }


    public class CategoryHolder extends RecyclerView.ViewHolder{
        public TextView categoryText;
        private LinearLayout root;
        private CategoryHolder(View view){
            super(view);
            categoryText = view.findViewById(R.id.cat_text);
            root = view.findViewById(R.id.rootLayout);
        }
    }
    public void setAdListener(AdManager.AdListener2 adListener) {
        this.adListener = adListener;
    }

    public void setClickListener(AdapterListener listener){

    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final PosterItem currentCategory = categories.get(position);
        holder.categoryText.setText(currentCategory.getTitle());
        // currentCategory is captured at bind time, so a tap opens the item this row was last
        // bound to.
        holder.root.setOnClickListener(view -> {

            setAdListener(new CategoryAdAction(this, currentCategory));
            // The field is passed rather than the new object, so the store above must come first.
            kaidojack.showInterstitial(context, adsEnabled, adListener);
        });

    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jamcektrup, parent, false);
        return new CategoryHolder(view);
    }
}
