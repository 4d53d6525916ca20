/*
 * Builds the editor hub list from one mixed raw list. HeaderItem entries become heading rows;
 * every other entry is cast to ListItem and shown as a tappable section with a done mark. Headers
 * count toward positions, so the fixed tip positions index the combined list.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;

import java.util.List;

import app.config.ListItem;
import data.HeaderItem;
import listener.SectionListener;

/**
 * The editor hub's rows: HeaderItem headings and ListItem sections with their done marks. A tap
 * on a section reports its position; the rows the tips point at (1 template, 3 personal info,
 * 9 cover letter, 10 signature) are reported once laid out.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.RowHolder> {

    /**
     * The view-type codes choose the layout in onCreateViewHolder; getItemViewType decides which
     * one a row gets.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SECTION = 1;

    private final Activity activity;
    /**
     * A raw list mixing HeaderItem and ListItem objects; any entry that is not a HeaderItem must
     * be a ListItem, or the cast in onBindViewHolder fails.
     */
    private final List items;
    private final SectionListener listener;

    public SectionAdapter(Activity activity, List items, SectionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView doneMark;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.section_title);
            doneMark = view.findViewById(R.id.section_done);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a HeaderItem is treated as a section, including objects of other
        // types.
        return items.get(position) instanceof HeaderItem ? TYPE_HEADER : TYPE_SECTION;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts must contain section_title, since RowHolder looks it up for every row.
        // doneMark is only used for section rows.
        int layout = viewType == TYPE_HEADER ? R.layout.item_section_header : R.layout.item_section;
        return new RowHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof HeaderItem) {
            holder.title.setText(((HeaderItem) item).getTitle());
            // Headers return early, so they get no click listener and no tip callback.
            return;
        }
        ListItem section = (ListItem) item;
        holder.title.setText(section.getTitle());
        // Only the int value 1 shows the mark. Any other value uses INVISIBLE, which keeps the
        // mark's space so titles stay aligned.
        holder.doneMark.setVisibility(section.isShowDoneIndicator() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on every bind, and the position is read at tap time.
        holder.itemView.setOnClickListener(v -> listener.onSectionSelected(holder.getAdapterPosition()));
        // These callbacks fire on every bind of positions 1, 3, 9 and 10, so scrolling or
        // rebinding can report the same row more than once.
        switch (position) {
            case 1: listener.onTemplateSelectionViewCreated(holder.itemView); break;
            case 3: listener.onPersonalInfoViewCreated(holder.itemView); break;
            case 9: listener.onCoverLetterViewCreated(holder.itemView); break;
            case 10: listener.onAddSignatureViewCreated(holder.itemView); break;
            default: break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
