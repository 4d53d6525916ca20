/*
 * Connects FontsSettingActivity's fields to the views in its layout when the activity binds
 * through ButterKnife, and disconnects them on unbind. The constructor looks up each required view
 * by id under the source view, casts it to the field's type and stores it on the target. The
 * floating action button also gets a click listener that forwards to onFabButtonClick. The binding
 * keeps the target and the button view so that unbind can null each bound field and detach that
 * listener. Unbind works only once.
 */
package com.elneno.cvmaker.module.settings.settings_fonts;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.elneno.cvmaker.R;

public class FontsSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind. A null value here is what makes a
     * second unbind throw.
     */
    private FontsSettingActivity target;

    /**
     * The button view is held apart from target.fab so that unbind can still remove its listener
     * after the target's fields have been nulled.
     */
    private View fabView;

    public FontsSettingActivity_ViewBinding(FontsSettingActivity target, View source) {
        this.target = target;

        // Reused holder for a view that needs both a field assignment and a listener.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The lookup is split into findRequiredView and castView so the raw View is available for
        // setOnClickListener. The description names both the field and the method, so a missing id
        // fails with a message that points to both.
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabButtonClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap runs
        // onFabButtonClick once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFabButtonClick();
            }
        });
        // Each lookup below throws if the layout lacks the id or holds a view of another type. The
        // layout must therefore contain the coordinator, the margin container and the PDFView. It
        // must also contain a SeekBar paired with a TextView counter for the page margin and for
        // each font size group.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.linearLayoutMargin = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayoutMargin'", LinearLayout.class);
        target.seekBarPageMargin = Utils.findRequiredViewAsType(source, R.id.seekBarPageMargin, "field 'seekBarPageMargin'", SeekBar.class);
        target.seekBarPageMarginCounter = Utils.findRequiredViewAsType(source, R.id.seekBarPageMarginCounter, "field 'seekBarPageMarginCounter'", TextView.class);
        target.seekBarAllFontSize = Utils.findRequiredViewAsType(source, R.id.seekBarAllFontSize, "field 'seekBarAllFontSize'", SeekBar.class);
        target.seekBarAllFontSizeCounter = Utils.findRequiredViewAsType(source, R.id.seekBarAllFontSizeCounter, "field 'seekBarAllFontSizeCounter'", TextView.class);
        target.seekBarNameFontSize = Utils.findRequiredViewAsType(source, R.id.seekBarNameFontSize, "field 'seekBarNameFontSize'", SeekBar.class);
        target.seekBarNameFontSizeCounter = Utils.findRequiredViewAsType(source, R.id.seekBarNameFontSizeCounter, "field 'seekBarNameFontSizeCounter'", TextView.class);
        target.seekBarTitleFontSize = Utils.findRequiredViewAsType(source, R.id.seekBarTitleFontSize, "field 'seekBarTitleFontSize'", SeekBar.class);
        target.seekBarTitleFontSizeCounter = Utils.findRequiredViewAsType(source, R.id.seekBarTitleFontSizeCounter, "field 'seekBarTitleFontSizeCounter'", TextView.class);
        target.seekBarSubTitleFontSize = Utils.findRequiredViewAsType(source, R.id.seekBarSubTitleFontSize, "field 'seekBarSubTitleFontSize'", SeekBar.class);
        target.seekBarSubTitleFontSizeCounter = Utils.findRequiredViewAsType(source, R.id.seekBarSubTitleFontSizeCounter, "field 'seekBarSubTitleFontSizeCounter'", TextView.class);
        target.seekBarProfessionFontSize = Utils.findRequiredViewAsType(source, R.id.seekBarProfessionFontSize, "field 'seekBarProfessionFontSize'", SeekBar.class);
        target.seekBarProfessionFontSizeCounter = Utils.findRequiredViewAsType(source, R.id.seekBarProfessionFontSizeCounter, "field 'seekBarProfessionFontSizeCounter'", TextView.class);
        target.seekBarDescFontSize = Utils.findRequiredViewAsType(source, R.id.seekBarDescFontSize, "field 'seekBarDescFontSize'", SeekBar.class);
        target.seekBarDescFontSizeCounter = Utils.findRequiredViewAsType(source, R.id.seekBarDescFontSizeCounter, "field 'seekBarDescFontSizeCounter'", TextView.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the view fields below
        // can still be nulled through it.
        FontsSettingActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds its layout's views. Any later use
        // of these fields in the activity throws NullPointerException.
        target.toolbar = null;
        target.fab = null;
        target.coordinatorLayout = null;
        target.linearLayoutMargin = null;
        target.seekBarPageMargin = null;
        target.seekBarPageMarginCounter = null;
        target.seekBarAllFontSize = null;
        target.seekBarAllFontSizeCounter = null;
        target.seekBarNameFontSize = null;
        target.seekBarNameFontSizeCounter = null;
        target.seekBarTitleFontSize = null;
        target.seekBarTitleFontSizeCounter = null;
        target.seekBarSubTitleFontSize = null;
        target.seekBarSubTitleFontSizeCounter = null;
        target.seekBarProfessionFontSize = null;
        target.seekBarProfessionFontSizeCounter = null;
        target.seekBarDescFontSize = null;
        target.seekBarDescFontSizeCounter = null;
        target.pdfView = null;

        // The listener is removed through the saved view because target.fab is already null at
        // this point.
        this.fabView.setOnClickListener(null);
        this.fabView = null;
    }
}
