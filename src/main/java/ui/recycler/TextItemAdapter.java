/*
 * Shows a list of RecordItem entries as one TextView row each: a row's text is the item's name,
 * and its background color is the item's amount used as a color int. onBindViewHolder casts the
 * holder and hands it to bindItem, and each ViewHolder forwards clicks on its whole row to the
 * listener set through setOnItemClickListener, passing the clicked view and adapter position. The
 * list is held by reference, and getItemCount reads its size on every call.
 */
package ui.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.RecordItem;
import com.elneno.cvmaker.R;

public class TextItemAdapter
        extends RecyclerView.Adapter {

    // A simple text adapter
    private List list;
    /**
     * The list's elements must be RecordItem, or bindItem throws ClassCastException; the list must
     * be non-null, since getItemCount calls size.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Null until setOnItemClickListener is called; clicks before then do nothing.
     */
    private TextItemAdapter.OnItemClickListener listener;
    public TextItemAdapter(Context context, List list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.text_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((TextItemAdapter.ItemViewHolder)holder, position);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.textView.setText(((RecordItem)list.get(position)).getName());
        // Whatever getAmount returns is used as an ARGB color, so 0xFFFF0000 would give opaque
        // red.
        holder.textView.setBackgroundColor(((RecordItem) list.get(position)).getAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView textView;

        ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById( R.id.text_item);
            itemView.setOnClickListener(this);
        }

        @Override
        // invoke the on item Click function when clicking
        // for further operation
        public void onClick(View v) {
            if(listener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or
                // rebound, and that value is passed on unchanged.
                listener. onItemClick(v, getAdapterPosition());

            }
        }
    }
    // an interface to implement the onClick of items
    public interface OnItemClickListener { void onItemClick(View view, int pos); }
    // set the listener to help to click
    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; }
}
