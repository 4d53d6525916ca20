/*
 * Supplies ViewPager pages of review cards from three parallel lists of names, times and comment
 * texts. Each page is inflated and filled when needed and then added to the container. Page count
 * comes from titles alone, so subtitles and descriptions need at least that many entries.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewpager.widget.PagerAdapter;

import com.elneno.cvmaker.R;

import java.util.List;

public class RatingPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> titles;
    private List<String> subtitles;
    private List<String> descriptions;

    public RatingPagerAdapter(Context context, List<String> titles, List<String> subtitles, List<String> descriptions) {
        this.context = context;
        this.titles = titles;
        this.subtitles = subtitles;
        this.descriptions = descriptions;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ViewGroup parentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.gm_item_cv, collection, false);
        TextView name = parentView.findViewById(R.id.review_name);
        TextView time = parentView.findViewById(R.id.tv_review_time);
        TextView comment = parentView.findViewById(R.id.tv_review_comment);
        RatingBar rb = parentView.findViewById(R.id.rb1_id);
        // The fourth page (index 3) shows 4.5 stars; every other page shows 5.
        if (position == 3) {
            rb.setRating(4.5f);
        } else {
            rb.setRating(5f);
        }
        // As an indicator the bar only displays and ignores touches. A 0.1 step size lets the half
        // star at 4.5 show exactly.
        rb.setIsIndicator(true);
        rb.setStepSize(0.1f);
        name.setText(this.titles.get(position));
        time.setText(this.subtitles.get(position));
        comment.setText(this.descriptions.get(position));
        // PagerAdapter needs instantiateItem to add the page itself. The returned view is the key
        // that isViewFromObject compares by identity.
        collection.addView(parentView);
        return parentView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the same view object that instantiateItem returned for this position.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
