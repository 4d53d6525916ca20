/*
 * Binds a list of RecordItem topics into RecyclerView rows. Each row shows the item's name on a
 * background coloured by its amount. Row taps go to the hosting context, which the constructor
 * casts to TopicClickListener, so any other context throws ClassCastException. A tap reports the
 * holder's current adapter position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;

import listener.TopicClickListener;
import app.model.RecordItem;
import app.util.AppHelper;

import java.util.ArrayList;

public class TopicListAdapter extends RecyclerView.Adapter {
    /**
     * Tag passed to AppHelper.logEvent.
     */
    private static final String TAG = "a";
    private Context context;
    private TopicClickListener listener;
    /**
     * Raw list whose elements are cast to RecordItem on bind.
     */
    private ArrayList topics;

    public TopicListAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.topics = arrayList;
        // the hosting context must implement the click callback
        listener = (TopicClickListener) context;
        // Logs each adapter creation.
        AppHelper.logEvent(TAG, "TopicListAdapter");
    }

    /**
     * Called from onBindViewHolder; reads the item at position twice, once for text and once for
     * colour.
     */
    public void bindTopic(TopicViewHolder holder, int position) {
        holder.titleView.setText(((RecordItem)topics.get(position)).getName());
        // The item's amount is used directly as a colour int.
        holder.titleView.setBackgroundColor(((RecordItem)topics.get(position)).getAmount());
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.dispTag);
            // The holder is its own listener, so each row's click reaches onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View itemView) {
            // Passes getAdapterPosition unchanged, which is -1 (NO_POSITION) for a row no longer
            // bound to the adapter.
            listener.onTopicClicked(this.getAdapterPosition());
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated unattached because RecyclerView attaches the row itself.
        return new TopicViewHolder(layoutInflater.inflate(R.layout.recycler_topic_dispview, parent, false));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TopicViewHolder.
        bindTopic((TopicViewHolder) holder, position);
    }

}
