/*
 * Runs a paged walkthrough of nine image-and-title slides in a ViewPager over a blurred
 * background, with Next and Prev buttons bound by ButterKnife. onCreate builds the slide lists and
 * sets up the pager, then decides on an interstitial ad from the FROM_MAIN extra. The page-change
 * listener swaps the Next label on the last page. The Next handler uses the same last-page test to
 * leave: on a first launch it stores a preference and opens MainActivity, otherwise it just
 * finishes.
 */
package com.elneno.cvmaker.module.other.slider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.app_utils.AdHelper;
import com.elneno.cvmaker.app_utils.AppUtils;
import com.elneno.cvmaker.app_utils.view_utils.ImageDecoder;
import com.elneno.cvmaker.module.main.MainActivity;
import com.elneno.cvmaker.module.other.slider.adapter.SliderPagerAdapter;
import com.elneno.cvmaker.module.other.slider.model.SliderItems;

import java.util.ArrayList;

public class SliderActivity extends AppCompatActivity {

    String tag = SliderActivity.class.getSimpleName();
    /**
     * prev and next are assigned directly by SliderActivity_ViewBinding, which also routes their
     * clicks to the two click handlers below.
     */
    @BindView(R.id.btn_prev)
    public Button prev;
    @BindView(R.id.btn_next)
    public Button next;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private SliderPagerAdapter pagerAdapter;
    private ArrayList<Integer> sliderImageIds;
    private ArrayList<String> sliderTitles;
    /**
     * Set from the image list in initSlides; the page listener and both navigation handlers
     * compare pager indices against it, so it must be set before the pager is used.
     */
    private int slideCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);

        // AdHelper receives the base context here; checkIsFromMain may call it a second time with
        // the activity itself.
        AdHelper.handleInterstitial(getBaseContext());
        AppUtils.setupActivity(this);

        setContentView(R.layout.activity_welcome);

        // Binding must follow setContentView so the views exist, and precede setupViewPager, which
        // uses viewPager.
        ButterKnife.bind(this);

        initSlides();
        setupViewPager();
        checkIsFromMain();
    }

    /**
     * Any FROM_MAIN extra counts, whatever its value; only its absence gives false.
     */
    private boolean isFromMain() {
        Intent intent = getIntent();
        String str = intent.getStringExtra("FROM_MAIN");
        if (str != null) {
            return true;
        }
        return false;
    }

    private void checkIsFromMain() {

        if (!isFromMain()) {
            AdHelper.handleInterstitial(this);
        }
    }


    /**
     * Images and titles pair by index, so both lists must keep the same order and length;
     * slideCount comes from the image list, nine here.
     */
    private void initSlides() {

        sliderImageIds = new ArrayList<>();
        sliderImageIds.add(R.mipmap.slider_2);
        sliderImageIds.add(R.mipmap.slider_3);
        sliderImageIds.add(R.mipmap.slider_4);
        sliderImageIds.add(R.mipmap.slider_5);
        sliderImageIds.add(R.mipmap.slider_6);
        sliderImageIds.add(R.mipmap.slider_7);
        sliderImageIds.add(R.mipmap.slider_8);
        sliderImageIds.add(R.mipmap.slider_9);
        sliderImageIds.add(R.mipmap.slider_10);

        sliderTitles = new ArrayList<>();
        sliderTitles.add(getResources().getString(R.string.slider_1));
        sliderTitles.add(getResources().getString(R.string.slider_2));
        sliderTitles.add(getResources().getString(R.string.slider_3));
        sliderTitles.add(getResources().getString(R.string.slider_4));
        sliderTitles.add(getResources().getString(R.string.slider_5));
        sliderTitles.add(getResources().getString(R.string.slider_6));
        sliderTitles.add(getResources().getString(R.string.slider_7));
        sliderTitles.add(getResources().getString(R.string.slider_8));
        sliderTitles.add(getResources().getString(R.string.slider_9));

        slideCount = sliderImageIds.size();
    }

    private void setupViewPager() {

        pagerAdapter = new SliderPagerAdapter(getSupportFragmentManager(), new SliderItems(sliderImageIds, sliderTitles));
        viewPager.setAdapter(pagerAdapter);
        // The background is set once on the pager itself, so it stays fixed while the pages slide
        // over it.
        setBackgroundImage(R.mipmap.model_8);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indices start at zero, so with nine slides page 8 is the last and gets the
                // lets_start label; any other page shows next.
                if (slideCount == i + 1) {
                    next.setText(getResources().getString(R.string.lets_start));
                } else
                    next.setText(getResources().getString(R.string.next));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onNextButtonClicked(View view) {

        // Example with nine slides: on page 3, 3+1 < 9 so the pager moves to page 4; on page 8,
        // 8+1 == 9 so the second branch ends the walkthrough.
        if (viewPager.getCurrentItem() + 1 < slideCount) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (viewPager.getCurrentItem() + 1 == slideCount || next.getText().equals(getResources().getString(R.string.lets_start))) {
            // Without FROM_MAIN the preference is stored before MainActivity is opened and this
            // screen closes; with it, finishing just returns to the caller.
            if (!isFromMain()) {
                AppUtils.savePreference((Context) this, "OPEN_FOR _FIRST_TIME", "OPEN_FOR _FIRST_TIME");
                goToMain();
            } else {
                finish();
            }

        }
    }

    @OnClick(R.id.btn_prev)
    public void onPreviewBtnClicked(View view) {
        // On the first page this asks for -1, which ViewPager clamps to page 0.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /* set the slider background image */
    private void setBackgroundImage(int sourceId) {
        // Width and height go unchanged to ImageDecoder.decodeSampledBitmap, and i goes unchanged
        // to BlurUtils.blur.
        int i = 200;
        int w = 700;
        int h = 1183;
        Bitmap originalImage = ImageDecoder.decodeSampledBitmap(getResources(), sourceId, w, h);
        final Bitmap fastblur = com.image.blur.BlurUtils.blur(originalImage, i);
        BitmapDrawable ob = new BitmapDrawable(getResources(), fastblur);
        // View.setBackground exists only from API 16, so older devices keep the layout's
        // background.
        if (Build.VERSION.SDK_INT >= 16)
            viewPager.setBackground(ob);
    }

    @Override
    public void onBackPressed() {
        // current+1 == 1 means the first page: only there does Back leave the activity; on any
        // other page it steps back one page.
        if (viewPager.getCurrentItem() + 1 == 1)
            super.onBackPressed();
        else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }
}
