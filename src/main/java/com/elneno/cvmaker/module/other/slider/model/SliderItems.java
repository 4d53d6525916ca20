/*
 * Pairs the two lists by index and keeps the caller's own lists rather than copies, so later
 * changes to them show through the getters.
 */
package com.elneno.cvmaker.module.other.slider.model;

import java.util.ArrayList;

/**
 * The slides: image resource ids and their titles, paired by index.
 */
public class SliderItems {
    private ArrayList<Integer> imageIds;
    private ArrayList<String> titles;

    public SliderItems(ArrayList<Integer> imageIds, ArrayList<String> titles) {
        this.imageIds = imageIds;
        this.titles = titles;
    }

    public ArrayList<Integer> getImageIds() {
        return imageIds;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }
}
