/*
 * Binds a list of product items into RecyclerView rows and reports row taps to the hosting
 * Context. onCreateViewHolder inflates a row and its holder caches the views and listens for
 * clicks. onBindViewHolder fills the texts and applies a separate styling when an item is not
 * purchasable. A tap sends the tapped item's product id and purchasable flag to the
 * ProductClickListener taken from the Context. The Context passed to the constructor must
 * therefore implement ProductClickListener.
 */
package app.adapters2;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;

import java.util.List;

import app.listener.ProductClickListener;
import app.model.ProductItem;
import app.util.AppHelper;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    private List<ProductItem> items;
    /**
     * Never set apart from the constructor's cast of the Context, which throws ClassCastException
     * if the Context does not implement ProductClickListener.
     */
    private ProductClickListener listener;



    /**
     * Holds one row's views, looked up once per inflated row. It is also the click listener for
     * the whole row.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{


        private TextView titleView;
        private TextView oldPriceView;
        private TextView subtitleView;
        private TextView labelView;
        private TextView priceView;
        private android.widget.Button buttonView;
        private RelativeLayout discountLayout;
        private CardView cardView;
        private CardView outerCardView;


        @Override
        public void onClick(View v) {
            AppHelper.logEvent("","");
            AppHelper.logEvent("","");
            // getAdapterPosition gives the row's current place in the list, so the id and flag
            // come from the item now shown there.
            listener.onProductClick(items.get(getAdapterPosition()).getProductId(), items.get(getAdapterPosition()).isPurchasable());
            AppHelper.logEvent("","");
        }

        /**
         * Takes a view inflated from gm_item_product. Registering itself on itemView makes a tap
         * anywhere on the row call onClick.
         */
        private ProductViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txt1_id);
            oldPriceView = itemView.findViewById(R.id.txt2_id);
            subtitleView = itemView.findViewById(R.id.txt3_id);
            labelView = itemView.findViewById(R.id.txt4_id);
            priceView = itemView.findViewById(R.id.txt5_id);
            buttonView = (android.widget.Button) itemView.findViewById(R.id.btn1_id);
            cardView = itemView.findViewById(R.id.cv_1);
            outerCardView = itemView.findViewById(R.id.cv_2);
            discountLayout = itemView.findViewById(R.id.rl_discount);

            itemView.setOnClickListener(this);
        }
    }

    public ProductAdapter(Context context, List<ProductItem> items) {
        this.items = items;
        this.context = context;
        // The cast fixes the Context as both resource source and click target, so one Activity
        // serves both roles.
        listener = (ProductClickListener) context;
    }


    private Context context;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a recycled holder only comes back for the same
        // position. The non-purchasable colours below are set but never reset, and this keeps them
        // from showing on other rows.
        return position;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ProductItem item = items.get(position);
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.titleView.setText(item.getTitle());
        productViewHolder.oldPriceView.setText(item.getOldPrice());
        // OR-ing keeps the flags already on the paint, and binding again leaves them unchanged, so
        // the old price always shows struck through.
        productViewHolder.oldPriceView.setPaintFlags(productViewHolder.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        productViewHolder.subtitleView.setText(item.getSubtitle());
        productViewHolder.labelView.setText(item.getLabel());
        productViewHolder.buttonView.setText(item.getButtonText());
        productViewHolder.priceView.setText(item.getPrice());
        // An empty price string hides the discount block; any other price shows it. Both branches
        // set visibility, so a reused row never keeps an old state.
        if (item.getPrice().isEmpty()){
            productViewHolder.discountLayout.setVisibility(View.GONE);
        } else{
            productViewHolder.discountLayout.setVisibility(View.VISIBLE);
        }
        if (!item.isPurchasable()) {
            productViewHolder.buttonView.setBackgroundColor(context.getResources().getColor(R.color.backgroundColor));
            productViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.backgroundColor));
            productViewHolder.outerCardView.setCardBackgroundColor(context.getResources().getColor(R.color.tabbedBoxBG));
            String status = context.getResources().getString(R.string.active_2);
            // Keeps the first character and lower-cases the rest, e.g. "ABC" becomes "Abc", before
            // it is appended to the item's label.
            status = status.substring(0, 1) + status.substring(1).toLowerCase();
            String subTitle = item.getLabel() + ": " + status;
            productViewHolder.labelView.setText(subTitle);
            productViewHolder.priceView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_item_btn));
            productViewHolder.priceView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            productViewHolder.oldPriceView.setTextColor(ContextCompat.getColor(context, R.color.colorLabel));
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gm_item_product, parent, false);
        ProductViewHolder viewHolder = new ProductViewHolder(itemView);
        return viewHolder;

    }
}
