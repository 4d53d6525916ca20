/*
 * Connects CoverLetterActivity's views to its fields and its floating button to
 * onFabButtonClicked, and later disconnects them. Each view is looked up by ID in the source and
 * written directly onto the activity, so the layout must contain every ID. The floating button is
 * found once, then cast and stored both on the activity and here, because unbind needs it to
 * remove the listener. unbind clears every field. Calling it twice throws.
 */
package com.elneno.cvmaker.module.letters.cover_letter;

import com.elneno.cvmaker.R;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class CoverLetterActivity_ViewBinding implements Unbinder
{
    private CoverLetterActivity target;
    /**
     * This is kept separately from the activity's fab field, which unbind sets to null before the
     * listener is removed.
     */
    private View fabView;

    @UiThread
    public CoverLetterActivity_ViewBinding(final CoverLetterActivity target, View source)
    {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The description names both the field and the handler, so a missing view reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabButtonClicked'");
        // The cast confirms the view really is a FloatingActionButton before it is assigned to the
        // field.
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        this.fabView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap starts only one PDF
        // task.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                // The clicked view is passed to the handler, which takes a View parameter.
                target.onFabButtonClicked(view);
            }
        });
        target.coverLetterSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_switch, "field 'coverLetterSwitch'", SwitchMaterial.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", EditText.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", EditText.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", EditText.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.cover_letter_layout, "field 'linearLayout'", LinearLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CoverLetterActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so a second unbind reaches the exception above.
        this.target = null;

        target.toolbar = null;
        target.fab = null;
        target.coverLetterSwitch = null;
        target.header = null;
        target.body = null;
        target.footer = null;
        target.linearLayout = null;
        target.coordinatorLayout = null;

        // Removing the listener frees the anonymous class that holds the activity.
        this.fabView.setOnClickListener(null);
        this.fabView = null;
    }
}
