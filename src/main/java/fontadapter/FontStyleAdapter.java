/*
 * Binds a list of FontItem rows inside a dialog. Each bind loads the row's typeface from its asset
 * path, and a tap passes the FontItem to the hosting context and dismisses the dialog. The context
 * must implement AdEventListener, since the click handler casts it.
 */
package fontadapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;

import java.util.List;

import app.event.AdEventListener;
import font.picker.FontItem;

/**
 * The asset fonts, each name written in its own font. A tap hands the font to the context (an
 * AdEventListener) and closes the dialog.
 */
public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontViewHolder> {
    private final Context context;
    private final List<FontItem> fonts;
    private final Dialog dialog;

    public FontStyleAdapter(Context context, List<FontItem> fonts, Dialog dialog) {
        this.context = context;
        this.fonts = fonts;
        this.dialog = dialog;
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView statusView;

        FontViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.font_name);
            statusView = itemView.findViewById(R.id.font_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AdEventListener) context).onAdEvent(fonts.get(getAdapterPosition()));
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_style, parent, false));
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        FontItem font = fonts.get(position);
        holder.nameView.setText(font.getName());
        // A new Typeface is created from the asset on every bind, and a missing asset path makes
        // createFromAsset throw.
        holder.nameView.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getAssetPath()));
        holder.statusView.setText(font.getStatus());
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
