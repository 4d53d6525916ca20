/*
 * Builds the template browser as a vertical list of categories, each row holding its own
 * horizontal RecyclerView of that category's templates. The outer adapter binds the title and
 * gives each row a fresh inner ItemAdapter over the category's items. Taps on a template or title
 * go to the activity through interface casts made at tap time, so the activity must implement
 * ValueCallback and MessageListener.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import callback.MessageListener;
import callback.ValueCallback;
import model.TemplateCategory;
import model.TemplateItem;

/**
 * One row per category: its title and a horizontal strip of its templates. A tapped template goes
 * to the activity's ValueCallback, a tapped title to its MessageListener.
 */
public class TemplateCategoryAdapter extends RecyclerView.Adapter<TemplateCategoryAdapter.CategoryViewHolder> {
    /**
     * The activity is used as the context for layouts and Picasso, and as the target of both tap
     * callbacks.
     */
    private final Activity activity;
    private final ArrayList<TemplateCategory> categories;

    public TemplateCategoryAdapter(Activity activity, ArrayList<TemplateCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView templates;

        CategoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
            templates = itemView.findViewById(R.id.category_templates);
            // Each row's layout manager is created once with its holder and reused when the holder
            // is rebound to another category.
            templates.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // The cast happens at tap time, so a missing MessageListener fails on the first title
            // tap. The text sent is the category title the row currently shows.
            title.setOnClickListener(v -> ((MessageListener) activity).onMessage(title.getText().toString()));
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.title.setText(categories.get(position).getTitle());
        // A new inner adapter is made on every bind, so a recycled row always shows the items of
        // the category now at this position.
        holder.templates.setAdapter(new ItemAdapter(categories.get(position).getItems()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * A non-static inner class, so its holders can reach the outer activity for Picasso and the
     * ValueCallback cast.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        private final ArrayList<TemplateItem> items;

        ItemAdapter(ArrayList<TemplateItem> items) {
            this.items = items;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final ImageView thumb;

            ItemViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.txt1_id);
                thumb = itemView.findViewById(R.id.img1_id);
                // Passes the tapped TemplateItem itself to the activity, not its position.
                itemView.setOnClickListener(v -> ((ValueCallback) activity).onValue(items.get(getAdapterPosition())));
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gm_item_col2, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            TemplateItem item = items.get(position);
            holder.name.setText(item.getName());
            // With a null or empty image path no load starts, so the thumbnail is left as it is.
            if (item.getImagePath() != null && !item.getImagePath().isEmpty()) {
                Picasso.with(activity).load(item.getImagePath()).placeholder(R.drawable.temp1).into(holder.thumb);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
