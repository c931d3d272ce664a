/*
 * Shows movies as thumbnail-and-title cards and, on a tap, runs an interstitial ad before opening
 * the movie's detail screen. The source string given to the constructor picks which listener a tap
 * builds: HomeAdAction, RelatedAdAction or SearchAdAction. Each of these calls back openMovie,
 * which starts kaidoking with the movie's fields as string extras. setItemLimit trims how many
 * rows getItemCount reports, and setMovies swaps the list; both trigger a full rebind.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.helper.AdManager;
import app.models.MovieItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bellerel.fullhdmovieshot.R;
import com.bellerel.fullhdmovieshot.kaidojack;
import com.bellerel.fullhdmovieshot.kaidoking;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieHolder> {
    private ArrayList<MovieItem> movies;
    /**
     * Package-private because the action classes read it when calling openMovie; Glide also loads
     * images through it.
     */
    Context context;
    /**
     * Zero means show the whole list; any other value caps the count, which never passes the list
     * size.
     */
    int itemLimit;
    /**
     * Matched on each tap against "home", "related" and "search". Any other value makes the tap do
     * nothing, and a null value throws when the switch runs.
     */
    private String source;
    private  Boolean adsEnabled;
    AdManager.AdListener2 adListener;
    public MovieAdapter(Context context, ArrayList<MovieItem> movies, String source, Boolean adsEnabled){
        this.movies = movies;
        this.context = context;
        this.source = source;
        // A null flag is stored as false, so showInterstitial always receives a non-null Boolean
        // from this adapter.
        if (adsEnabled != null) {
            this.adsEnabled = adsEnabled;
        } else {
            this.adsEnabled = false;
        }
    }

    void openMovie(Context context, MovieItem movie) {
        Intent i = new Intent(context, kaidoking.class);
        // Every value is sent as a string extra under its own key, whatever its type in MovieItem.
        i.putExtra("unid",String.valueOf(movie.getUnid()));
        i.putExtra("unmee",String.valueOf(movie.getUnmee()));
        i.putExtra("unthum",String.valueOf(movie.getUnthum()));
        i.putExtra("detum",String.valueOf(movie.getDetum()));
        i.putExtra("descun",String.valueOf(movie.getDescun()));
        i.putExtra("ratun",String.valueOf(movie.getRatun()));
        i.putExtra("contun",String.valueOf(movie.getContun()));
        i.putExtra("yago",String.valueOf(movie.getYago()));

        context.startActivity(i);
    }

    @Override
    public int getItemCount() {
        // Example: with 12 movies, a limit of 0 gives 12 rows, a limit of 5 gives 5, and a limit
        // of 20 gives 12.
        if (itemLimit == 0)
            return movies.size();
        else return Math.min(itemLimit, movies.size());
    }

    /**
     * Views come from the jamcekkesana layout; lyt_parent is the view that takes the tap.
     */
    class MovieHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView title;
        View root;
        MovieHolder(View v){
            super(v);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.text);
            root = v.findViewById(R.id.lyt_parent);
        }
    }
    public void setAdListener(AdManager.AdListener2 adListener) {
        this.adListener = adListener;
    }



    public void setClickListener(AdapterListener listener){

    }

    public void setMovies(ArrayList<MovieItem> movies){
        this.movies = movies;
        // A full rebind is used because no per-item change is worked out.
        notifyDataSetChanged();
    }




    @SuppressLint({"SetTextI18n", "StaticFieldLeak"})
    @Override
    public void onBindViewHolder(final MovieHolder holder, int position) {
        // A null list binds nothing. getItemCount does not guard against null, though, so the list
        // must be set before layout.
        if (movies!=null){
            final MovieItem currentMovie = movies.get(position);
            holder.title.setText(currentMovie.getUnmee());
            RequestOptions options = new RequestOptions()
                    .centerCrop();
            // getUnthum must not return null. An empty string loads the bundled avenged8 drawable
            // instead, with the same centerCrop.
            if (!currentMovie.getUnthum().isEmpty()) {
                Glide.with(context)
                        .load(currentMovie.getUnthum())

                        .apply(options)
                        .into(holder.image);
            } else {
                Glide.with(context)
                        .load(R.drawable.avenged8)
                        .apply(options)
                        .into(holder.image);
            }

            holder.root.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Reads the single character at index 13 of the package name. A package name
                    // shorter than 14 characters throws StringIndexOutOfBoundsException here.
                    String string = context.getPackageName().substring(13, 14);
                    String hj = "h";
                    // The tap goes on to the ad only when that character equals "h"; otherwise the
                    // click returns without doing anything.
                    if (string.compareTo(hj) != 0) {
                        string = context.getPackageName();
                        return;
                    } else {
                        Log.w("recycler", "onBindViewHolder: success enkrip");
                        // Each branch stores a new listener in the shared adListener field and
                        // then passes that field to showInterstitial. The two steps must stay in
                        // this order, or the previous tap's movie would open.
                        switch (source) {
                            case "home":
                                Log.w("recycler", "onBindViewHolder: adshome");
                                // MovieAdapter.this is needed because, inside the anonymous
                                // OnClickListener, a plain this refers to the listener.
                                setAdListener(new HomeAdAction(MovieAdapter.this, currentMovie));
                                kaidojack.showInterstitial(context, adsEnabled, adListener);

                                break;
                            case "related":
                                Log.w("recycler", "onBindViewHolder: adsrelated");

                                setAdListener(new RelatedAdAction(MovieAdapter.this, currentMovie));
                                kaidojack.showInterstitial(context, adsEnabled, adListener);
                                break;
                            case "search":
                                Log.w("recycler", "onBindViewHolder: adssearch");

                                setAdListener(new SearchAdAction(MovieAdapter.this, currentMovie));
                                kaidojack.showInterstitial(context, adsEnabled, adListener);
                                break;
                        }

                    }
                }
            });
        }
    }
    @Override
    public MovieHolder onCreateViewHolder(
            ViewGroup parent, int viewType)
    {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.jamcekkesana, parent,
                        false);
        return new MovieHolder(view);
    }
    public void setItemLimit(int limit) {
        // Rebinds at once so that the row count from getItemCount reflects the new limit.
        this.itemLimit = limit;
        this.notifyDataSetChanged();
    }
}
