/*
 * Shows a mixed list of banner rows and topic rows in a RecyclerView, choosing a layout per item
 * from its runtime class. getItemViewType maps each item to type 0 or 1, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it from the item at that position.
 * Topic rows report taps to the hosting Context, which the constructor casts to
 * TopicClickListener. The list is held by reference, so callers that change it must notify the
 * adapter themselves.
 */
package app.topics;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.app_utils.view_utils.RippleBackground;

import java.util.ArrayList;

import app.config.BannerItem;
import app.util.AppHelper;
import app.util.DownloadsStore;
import app.util.FileUtils;
import listener.TopicClickListener;
import app.items.TopicItem;

public class TopicListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "a";
    private Context context;
    private ArrayList items;
    private TopicClickListener listener;


    public TopicListAdapter(Context context, ArrayList list) {
        this.context = context;
        this.items = list;
        // The context must implement TopicClickListener; otherwise this cast throws
        // ClassCastException while the adapter is being built.
        this.listener = (TopicClickListener) context;
        AppHelper.logEvent(TAG, "TopicListAdapter");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Banners get type 0; topics and any other item fall back to type 1, which is inflated as
        // a topic row and then bound by casting the item to TopicItem.
        if (items.get(position) instanceof BannerItem) return 0;
        else if (items.get(position) instanceof TopicItem) return 1;
        else return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Dispatches on the holder's type, which matches getItemViewType for this position;
            // the instanceof checks keep a holder of the other class from being cast.
            switch (holder.getItemViewType()) {
                case 0:
                    if (holder instanceof BannerViewHolder) {
                        BannerItem item = (BannerItem) items.get(position);
                        (((BannerViewHolder) holder)).titleView.setText(item.getTitle());
                        (((BannerViewHolder) holder)).actionButton.setText(item.getButtonText());
                    }
                    break;
                case 1:
                    if (holder instanceof TopicViewHolder) {
                        TopicItem item = (TopicItem) items.get(position);
                        (((TopicViewHolder) holder)).titleText.setText(item.getTitle());
                        (((TopicViewHolder) holder)).titleText.setBackgroundColor(item.getColor());
                        // Only the row whose title equals the localized saved_resumes string shows
                        // a count badge; every other topic row hides it.
                        if (item.getTitle().equals(context.getResources().getString(R.string.saved_resumes))) {
                            try {
                                int count = 0;
                                // Above API 28 the count is the size of DownloadsStore's list; on
                                // older versions FileUtils returns it as text, and a non-numeric
                                // value makes parseInt throw, which the inner catch swallows.
                                if (Build.VERSION.SDK_INT > 28) {
                                    count = DownloadsStore.listDownloads(context).size();
                                } else {
                                    count = Integer.parseInt(FileUtils.countSavedResumes());
                                }

                                // A zero count leaves the badge's visibility as it was.
                                if (count > 0) {
                                    (((TopicViewHolder) holder)).countText.setText("" + count);
                                    (((TopicViewHolder) holder)).countText.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            (((TopicViewHolder) holder)).countText.setVisibility(View.GONE);
                        }
                        // A failing icon lookup is caught here so the ripple step below still
                        // runs.
                        try {
                            (((TopicViewHolder) holder)).iconView.setImageResource(item.getIconRes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Boolean.parseBoolean yields true only for "true" ignoring case, so any
                        // other stored value keeps the ripple running on the row whose id is
                        // ID_RESUME.
                        if (!Boolean.parseBoolean(AppHelper.getPreference(context, "IS_RESUME_RIPPLE_SHOWN"))) {
                            if (item.getId().equals("ID_RESUME"))
                            (((TopicViewHolder) holder)).rippleView.startRippleAnimation();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 builds a banner holder and type 1 a topic holder, each inflated with attachToRoot
        // false so RecyclerView adds the view itself.
        if (viewType == 0) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner, parent, false));
        } else {
            if (viewType == 1) {
                return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_topic, parent, false));
            }
        }

        return null;
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private Button actionButton;

        BannerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.bannerTitleText);
            actionButton = itemView.findViewById(R.id.actionButton);
        }
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleText, countText;
        private ImageView iconView;
        private RippleBackground rippleView;

        public TopicViewHolder(View rowView) {
            super(rowView);

            titleText = rowView.findViewById(R.id.titleText);
            countText = rowView.findViewById(R.id.countText);
            iconView = rowView.findViewById(R.id.iconView);
            rippleView = rowView.findViewById(R.id.rippleView);

            rowView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value reaches the listener unchanged.
            listener.onTopicClicked(getAdapterPosition());
        }
    }

}
