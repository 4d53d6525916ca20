/*
 * Turns a SliderItems into one SlideFragment per image id. Each page's image and title go into the
 * fragment's arguments bundle, so a page that the state adapter destroys and rebuilds shows the
 * same slide.
 */
package com.elneno.cvmaker.module.other.slider.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.slider.model.SliderItems;

/**
 * One page per slide image; a slide whose title is missing shows no text.
 */
public class SliderPagerAdapter extends FragmentStatePagerAdapter {

    private SliderItems sliderItems;

    public SliderPagerAdapter(FragmentManager fragmentManager, SliderItems sliderItems) {
        // Only the page in view is moved to RESUMED; the pages next to it stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.sliderItems = sliderItems;
    }

    @Override
    public Fragment getItem(int position) {
        // Titles may be fewer than images: with 4 images and 3 titles, page 3 gets an empty title.
        String title = position < sliderItems.getTitles().size() ? sliderItems.getTitles().get(position) : "";
        return SlideFragment.newInstance(sliderItems.getImageIds().get(position), title);
    }

    @Override
    public int getCount() {
        // The image list alone sets the page count, so titles past its end are never shown.
        return sliderItems.getImageIds().size();
    }

    /**
     * Public, static and with a default constructor, as the framework needs to recreate it from
     * its arguments.
     */
    public static class SlideFragment extends Fragment {

        static SlideFragment newInstance(int imageId, String title) {
            Bundle args = new Bundle();
            args.putInt("IMAGE_ID", imageId);
            args.putString("TITLE", title);
            SlideFragment fragment = new SlideFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_slide, container, false);
            ((ImageView) view.findViewById(R.id.slide_image)).setImageResource(getArguments().getInt("IMAGE_ID"));
            ((TextView) view.findViewById(R.id.slide_title)).setText(getArguments().getString("TITLE"));
            return view;
        }
    }
}
