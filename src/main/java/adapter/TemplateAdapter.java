/*
 * Shows templates as a grid or strip of thumbnails with names, working in one of two modes. With
 * an OnItemClickListener set, a tap is just passed on. Without one, a tap writes the selection to
 * preferences and then either hands the template to the context as a TemplateSelectionListener or
 * opens a premium preview dialog. The context must therefore be a FragmentActivity that implements
 * TemplateSelectionListener when no listener is set.
 */
package adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.list_template.fragment.TemplateDialogFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.PurchaseHelper;
import listener.TemplateSelectionListener;
import model.TemplateItem;

/**
 * The templates as thumbnails with their names. A tap goes to the OnItemClickListener when one is
 * set (the preview's strip); otherwise the template is saved as the selected one and the context,
 * a TemplateSelectionListener (the template chooser), is told, or shown a premium one first.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * A raw list whose entries must all be TemplateItem, because both binding and clicks cast to
     * it.
     */
    private final ArrayList items;
    /**
     * While this is null, taps use the selection mode in the holder's click handler.
     */
    private OnItemClickListener onItemClickListener;

    public TemplateAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * sectionTitle is ignored; this builds the same adapter as the two-argument constructor.
     */
    public TemplateAdapter(Context context, ArrayList items, String sectionTitle) {
        this(context, items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbView;
        final TextView nameView;

        TemplateViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.template_thumb);
            nameView = itemView.findViewById(R.id.template_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time so it matches the row's current place in
                    // the list.
                    int position = getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    } else {
                        TemplateItem item = (TemplateItem) items.get(position);
                        // The three preferences are written before the free/premium check, so a
                        // premium tap also changes the saved selection. The position is stored as
                        // text; position 4, for example, is saved as "4".
                        AppHelper.savePreference(context, "SELECTED_TEMPLATE_POSITION", position + "");
                        AppHelper.savePreference(context, "selected_sku_name", item.getSku());
                        AppHelper.savePreference(context, "selected_template_name", item.getName());
                        // Only the context is passed to this check. A free template goes straight
                        // to the context's onTemplateClick, and a premium one goes to the preview
                        // dialog instead.
                        if (PurchaseHelper.isFreeSku(context)) {
                            ((TemplateSelectionListener) context).onTemplateClick(item);
                        } else {
                            // A premium template opens its full-screen preview, which says whether it is bought.
                            Bundle args = new Bundle();
                            // The dialog gets the placeholder drawable id, not the item's own
                            // image, together with the template's SKU.
                            args.putInt("template_image_id", R.drawable.template_placeholder);
                            args.putString("template_sku_name", item.getSku());
                            TemplateDialogFragment dialog = new TemplateDialogFragment();
                            dialog.setArguments(args);
                            // The context must be a FragmentActivity for the dialog's fragment
                            // manager; otherwise the cast throws.
                            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "template");
                        }
                    }
                }
            });
        }
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        TemplateItem item = (TemplateItem) items.get(position);
        holder.nameView.setText(item.getName());
        // getImagePath must not return null, because isEmpty would throw. An empty path shows the
        // bundled placeholder with no network load.
        if (item.getImagePath().isEmpty()) {
            holder.thumbView.setImageResource(R.drawable.template_placeholder);
        } else {
            // Picasso shows the placeholder while the image loads and places the result into the
            // thumbnail view.
            Picasso.with(context).load(item.getImagePath()).placeholder(R.drawable.template_placeholder).into(holder.thumbView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
