/*
 * Lists quality options as rows, each with a name and a radio button, and keeps at most one row
 * checked. A radio click records that row's position in selectedPosition and rebinds every row.
 * onBindViewHolder checks a button only when its position matches, which also clears the
 * previously checked row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.QualityItem;

import com.bellerel.fullhdmovieshot.R;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityHolder> {

    private List<QualityItem> qualities;
    /**
     * Set by a radio button click; onBindViewHolder checks the radio button of that row only.
     */
    private int selectedPosition;

    public QualityAdapter(List<QualityItem> qualities, Context context) {
        this.qualities = qualities;
    }

    @Override
    public int getItemCount() {
        // No null guard here, unlike the other adapters, so the list passed in must not be null.
        return qualities.size();
    }

    @Override
    public void onBindViewHolder(QualityHolder holder, final int position) {
        final QualityItem quality = qualities.get(position);
        holder.textView.setText(quality.getName());
        // selectedPosition starts at 0, so the first row shows as checked before any click.
        holder.radioButton.setChecked(position == selectedPosition);
    }

    @Override
    public QualityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jamceknihe, parent, false);
        return new QualityHolder(view);
    }

    public class QualityHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;
        public TextView textView;

        public QualityHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tvName);

            radioButton = itemView.findViewById(R.id.rbQlt);


            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout
                    // is pending; in that case no row matches and none is checked.
                    selectedPosition = getAdapterPosition();
                    // A full rebind is needed because the previously checked row must also be
                    // redrawn as unchecked.
                    QualityAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

}
