/*
 * Binds poster items to image-and-title tiles and sends a tile tap through an interstitial ad
 * before opening kaidofruit for that poster. Each tap stores a fresh PosterAdAction in adListener
 * and passes it to kaidojack.showInterstitial. When the ad is closed or skipped, the action calls
 * openPoster, which sends the item's id, title and image as extras. Glide loads the poster image,
 * or the bundled placeholder when the image string is empty.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.helper.AdManager;
import app.models.PosterItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bellerel.fullhdmovieshot.R;
import com.bellerel.fullhdmovieshot.kaidofruit;
import com.bellerel.fullhdmovieshot.kaidojack;

import java.util.ArrayList;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterHolder> {

    private ArrayList<PosterItem> items;
    AdManager.AdListener2 adListener;
    /**
     * Package-private because PosterAdAction reads it when calling openPoster.
     */
    Context context;
    /**
     * Stored as given, with no default applied for null, and handed to showInterstitial on each
     * tap.
     */
    private  Boolean adsEnabled;
    public PosterAdapter(Context context, ArrayList<PosterItem> posters, Boolean adsEnabled) {
        this.items = posters;
        this.context = context;
        this.adsEnabled = adsEnabled;
    }

    /**
     * Unlike openCategory, this sets no NEW_TASK flag, so the launch depends on the stored context
     * being able to start activities by itself.
     */
    void openPoster(Context context, PosterItem item) {
        Intent i = new Intent(context, kaidofruit.class);
        // Uses the same "which" and "title" keys as openCategory, plus "image".
        i.putExtra("which", String.valueOf(item.getId()));
        i.putExtra("title", item.getTitle());
        i.putExtra("image", item.getImage());


        context.startActivity(i);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items !=null ? items.size() : 0;
    }


    public class PosterHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public TextView title;
        public View root;
        private PosterHolder(View view){
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.text);
            root = view.findViewById(R.id.rootLayout);
        }
    }
    public void setAdListener(AdManager.AdListener2 adListener) {
        this.adListener = adListener;
    }

    public void setClickListener(AdapterListener listener){

    }



    @Override
    public void onBindViewHolder(PosterHolder holder, int position) {
        final PosterItem currentItem = items.get(position);
        holder.title.setText(currentItem.getTitle());
        RequestOptions options = new RequestOptions()
                .centerCrop();
        // getImage must not return null; an empty string falls back to the bundled avenged8
        // drawable.
        if (!currentItem.getImage().isEmpty()) {
            Glide.with(context)
                    .load(currentItem.getImage())
                    .apply(options)
                    .into(holder.image);
        } else {
            // This placeholder is loaded without the centerCrop options used for real posters.
            Glide.with(context)
                    .load(R.drawable.avenged8)
                    .into(holder.image);
        }
        holder.root.setOnClickListener(view -> {

            // Inside the lambda, this is the adapter. The new listener replaces the previous tap's
            // listener before showInterstitial reads the field.
            setAdListener(new PosterAdAction(this, currentItem));
            kaidojack.showInterstitial(context, adsEnabled, adListener);
        });
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jamcekspit, parent, false);
        return new PosterHolder(view);
    }
}
