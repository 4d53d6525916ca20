/*
 * Wires SliderActivity's views by ID. The constructor looks up both buttons and the pager in the
 * source view and stores them into the activity's fields. It also attaches click listeners that
 * call onPreviewBtnClicked and onNextButtonClicked, and unbind reverses all of it.
 */
package com.elneno.cvmaker.module.other.slider;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elneno.cvmaker.R;

public class SliderActivity_ViewBinding implements Unbinder {

    private SliderActivity target;
    /**
     * The two button views are kept so that unbind can detach their listeners.
     */
    private View prevView;
    private View nextView;

    public SliderActivity_ViewBinding(SliderActivity target, View source) {
        this.target = target;

        // findRequiredView throws, naming the field and method, if the ID is absent from the
        // layout.
        View prevButtonView = Utils.findRequiredView(source, R.id.btn_prev, "field 'prev' and method 'onPreviewBtnClicked'");
        target.prev = Utils.castView(prevButtonView, R.id.btn_prev, "field 'prev'", Button.class);
        prevView = prevButtonView;
        // DebouncingOnClickListener suppresses further clicks until the main thread re-enables it
        // after the first click.
        prevView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View butteronView) {
                target.onPreviewBtnClicked(butteronView);
            }
        });

        View nextButtonView = Utils.findRequiredView(source, R.id.btn_next, "field 'next' and method 'onNextButtonClicked'");
        target.next = Utils.castView(nextButtonView, R.id.btn_next, "field 'next'", Button.class);
        nextView = nextButtonView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View nextView) {
                target.onNextButtonClicked(nextView);
            }
        });

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SliderActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prev = null;
        target.next = null;
        target.viewPager = null;

        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }

}
