/*
 * Shows store templates as tappable cards with names and thumbnails. Thumbnails first come from
 * AppContextHolder's bitmap cache, keyed by the item id as a string. On a miss they are loaded
 * from the item's image URL with Picasso, and the result goes back into that cache. A tap saves
 * the template's SKU and name as preferences and then asks for confirmation. Choosing yes opens
 * SectionActivity and finishes the current Activity; the neutral button opens SubscribeActivity
 * instead.
 */
package app.adapters2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.premium.SubscribeActivity;
import com.elneno.cvmaker.module.resume_home.section.SectionActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import app.context.AppContextHolder;
import app.model.StoreItem;
import app.util.AppHelper;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    private List<StoreItem> items;
    /**
     * Used to read resources and preferences, to start screens and as the Picasso context; the
     * confirm step finishes it.
     */
    private  Activity activity;
    

    public TemplateAdapter(Activity activity, List<StoreItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView thumbView;
        

        public TemplateViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt1_id);
            thumbView = itemView.findViewById(R.id.img1_id);

            // The two preferences are saved before the dialog opens. They stay saved even if the
            // dialog is cancelled or the neutral button is chosen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppHelper.savePreference(activity, "selected_sku_name",items.get(getAdapterPosition()).getSkuName());
                    AppHelper.savePreference(activity, "selected_template_name",items.get(getAdapterPosition()).getName());
                    // For a template named "Classic" the title is "Classic", a space, the
                    // is_selected string and a newline.
                    String template_selected_title= items.get(getAdapterPosition()).getName()+" "+activity.getResources().getString(R.string.is_selected)+"\n";
                    String template_selected_content=activity.getResources().getString(R.string.would_you_like_to_continue_with)+" "+items.get(getAdapterPosition()).getName()+" "+activity.getResources().getString(R.string.template)+"? \n";
                    showConfirmDialog(activity,template_selected_title, template_selected_content);
                }
            });

        }
    }

    /**
     * Sets the ripple flag as the string "true" before the section screen starts.
     */
    private void openSectionScreen(){
        AppHelper.savePreference(activity,"IS_RESUME_RIPPLE_SHOWN","true");
        Intent intent = new Intent(activity, SectionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The activity parameter shadows the field. Callers pass the field, so both refer to the same
     * Activity.
     */
    private void showConfirmDialog(Activity activity, String title, String content){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.confirm_save_dialog);
        builder.setTitle(title);
        builder.setMessage(content);
        // Cancelable, so Back or an outside tap closes the dialog without opening any screen.
        builder.setCancelable(true);
        builder.setNeutralButton(activity.getResources().getString(R.string.upgrade_to_premium), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openSubscribeScreen();

            }
        });
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openSectionScreen();
                // Finishing after starting SectionActivity takes this screen off the back stack.
                activity.finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog buttons can be looked up only after the dialog is shown, so the colour goes
        // on after show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.material_red_600));

    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gm_item_col2, parent, false);
        // create ViewHolder
        TemplateViewHolder viewHolder = new TemplateViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TemplateViewHolder holder, final int position) {
        final StoreItem item = items.get(position);
        String name = item.getName();

        holder.titleView.setText(name);

        // The cache key is the id turned into a string, e.g. id 7 gives "7". It matches the key
        // that onBitmapLoaded stores under.
        Bitmap thumb = AppContextHolder.getBitmap(""+item.getId());
        if (thumb != null) {
            try {
                holder.thumbView.setImageBitmap(thumb);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        else {
            // Fetch bitmap
            Target target = new Target() {
                // Failure is only logged, so the placeholder set in the request stays on the card.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    AppHelper.logEvent("","onBitmapFailed");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                    AppHelper.logEvent("","onPrepareLoad");
                }

                @Override
                public void onBitmapLoaded(Bitmap thumb, Picasso.LoadedFrom from) {
                    try {
                        holder.thumbView.setImageBitmap(thumb);
                        // The loaded bitmap is stored under the item id string.
                        AppContextHolder.putBitmap("" + item.getId(), thumb);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            };

            // Image loading may fail.
            try {
                // temp1 is shown while loading. The Target puts the bitmap in the holder captured
                // at bind time.
                Picasso.with(this.activity)
                        .load(item.getImageUrl())
                        .noFade()
                        .placeholder(R.drawable.temp1)
                        .into(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // Row count is the size of the list passed in; the adapter keeps that list reference.
        return items.size();
    }

    /**
     * Unlike the confirm path, the current Activity stays open when the subscribe screen starts.
     */
    public void openSubscribeScreen(){
        Intent intent = new Intent(activity, SubscribeActivity.class);
        activity.startActivity(intent);
    }

}
