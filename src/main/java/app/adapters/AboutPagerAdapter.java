/*
 * Supplies ViewPager pages, one for each RecordItem in the given list. Each page shows the item's
 * name on a coloured title bar and a text block built from the about data, the item's type and the
 * full name again. The about data is read once in the constructor from CvDataCache and shared by
 * every page. Each page's seek bar changes only that page's text size. Pages are added to the
 * container when instantiated and removed when destroyed, and the inflated view itself is the page
 * key.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewpager.widget.PagerAdapter;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.singleton.CvDataCache;

import app.model.RecordItem;
import app.context.AppContextHolder;
import about.AboutInfo;
import app.date.MonthUtils;

import java.util.ArrayList;

public class AboutPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Raw list whose elements are cast to RecordItem when a page is built, so an element of any
     * other type throws ClassCastException at that point.
     */
    private ArrayList pages;
    private LayoutInflater inflater;
    /**
     * Loaded once per adapter, so changes to the stored about data after construction are not
     * shown until a new adapter is made.
     */
    private AboutInfo aboutModel;

    public AboutPagerAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.pages = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Reads the "ABOUT_MODEL" section through the app-wide context from AppContextHolder, not
        // the context passed in.
        aboutModel = CvDataCache.parseCvSection(AppContextHolder.getContext(), "ABOUT_MODEL").getAboutModel();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem and is cast to LinearLayout, so the
        // page layout's root must be a LinearLayout or this cast throws.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached, then added to the container exactly once below.
        View itemView = inflater.inflate(R.layout.pager_item_for_about, container, false);
        TextView titleView = itemView.findViewById(R.id.titleTag);
        TextView aboutView = itemView.findViewById(R.id.dispAbout);
        SeekBar seekBar = itemView.findViewById(R.id.seekBar);
        titleView.setText(((RecordItem)pages.get(position)).getName());
        // The item's amount is used directly as a colour int.
        titleView.setBackgroundColor(((RecordItem)pages.get(position)).getAmount());

        // Text order: full name, address, email, a blank line, today's date, then the item's type,
        // then the full name again.
        aboutView.setText(buildAboutText() + "\n\n" +
                ((RecordItem)pages.get(position)).getType() +
                "\n\n" + buildTitleText());

        // the seek bar scales the text size
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division makes the size rise by one sp for every 18 units of progress;
                // for example, progress 0 gives 8 and progress 90 gives 8 + 5 = 13.
                aboutView.setTextSize(8 + (progress / 18));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // The same view is returned as this page's key, which isViewFromObject and destroyItem
        // rely on.
        container.addView(itemView);
        return itemView;
    }

    private String buildAboutText() {
        String text = aboutModel.getFirstName() + " " +
                aboutModel.getLastName() +
                "\n" + aboutModel.getAddress() +
                "\n" + aboutModel.getEmail()+
                "\n\n" + MonthUtils.currentDate();
        return text;
    }

    private String buildTitleText() {
        String string = aboutModel.getFirstName() + " " + aboutModel.getLastName();
        return string;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison matches the key returned by instantiateItem.
        return view == object;
    }
}
