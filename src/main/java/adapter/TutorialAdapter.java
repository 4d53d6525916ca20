/*
 * Lists tutorial videos in the platform's two-line list rows, title above link. The activity is
 * cast to ItemSelectListener when the adapter is built, and each row tap reports a one-based
 * number.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listener.ItemSelectListener;
import model.TutorialItem;

/**
 * Rows of tutorial videos (title and link); a tap reports the row's one-based position to the
 * activity, which must implement ItemSelectListener.
 */
public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder> {
    /**
     * A raw list whose entries must be TutorialItem, because onBindViewHolder casts each one.
     */
    private final List tutorials;
    private final ItemSelectListener listener;

    public TutorialAdapter(Activity activity, List tutorials) {
        this.tutorials = tutorials;
        // Throws ClassCastException at construction if the activity does not implement
        // ItemSelectListener.
        this.listener = (ItemSelectListener) activity;
    }

    class TutorialViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView link;

        TutorialViewHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of the platform's simple_list_item_2 layout
            // inflated below.
            title = itemView.findViewById(android.R.id.text1);
            link = itemView.findViewById(android.R.id.text2);
            // The reported number is one-based: the first row, at position 0, reports 1, and the
            // third reports 3.
            itemView.setOnClickListener(v -> listener.onItemSelected(getAdapterPosition() + 1));
        }
    }

    @Override
    public TutorialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TutorialViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(TutorialViewHolder holder, int position) {
        TutorialItem item = (TutorialItem) tutorials.get(position);
        holder.title.setText(item.getTitle());
        holder.link.setText(item.getLink());
    }

    @Override
    public int getItemCount() {
        return tutorials.size();
    }
}
