/*
 * Connects UserSignatureActivity's views to its fields and to its two click handlers, and later
 * disconnects them. The constructor finds each view by ID inside the given source view and writes
 * it straight onto the activity's fields, so every ID must exist in the inflated layout or the
 * lookup fails. The clear and save views are also kept in this object, so that unbind can remove
 * their click listeners. unbind nulls the activity's fields and its own. Calling unbind a second
 * time throws.
 */
package com.elneno.cvmaker.module.form.signature;

import com.elneno.cvmaker.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class UserSignatureActivity_ViewBinding implements Unbinder
{
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private UserSignatureActivity target;
    /**
     * This is held only so that unbind can remove its click listener; the activity has no field
     * for this view.
     */
    private View clearView;
    private View saveButton;

    @UiThread
    public UserSignatureActivity_ViewBinding(final UserSignatureActivity target, View source)
    {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toggleSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_switch, "field 'toggleSwitch'", SwitchMaterial.class);
        target.signatureLinearLayout = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signatureLinearLayout'", LinearLayout.class);
        target.savedSignatureImageView = Utils.findRequiredViewAsType(source, R.id.saved_signature, "field 'savedSignatureImageView'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.signature_options, "field 'linearLayout'", LinearLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // The description string names the handler method, so a missing view reports which handler
        // it was meant to drive.
        view = Utils.findRequiredView(source, R.id.clear_signature, "method 'onClearViewClicked'");
        this.clearView = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap clears the pad
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClearViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.save_signature, "method 'onSaveButtonClicked'");
        this.saveButton = view;
        // The same debouncing applies to saving, which keeps a double tap from saving the
        // signature twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onSaveButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is copied into a local first, so the activity's fields can still be cleared
        // after this object's reference is dropped.
        UserSignatureActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later call to unbind hits the
        // exception above.
        this.target = null;

        target.toolbar = null;
        target.toggleSwitch = null;
        target.signatureLinearLayout = null;
        target.savedSignatureImageView = null;
        target.linearLayout = null;
        target.coordinatorLayout = null;

        // The listeners are detached because each anonymous listener holds the activity and would
        // otherwise outlive the binding.
        this.clearView.setOnClickListener(null);
        this.clearView = null;
        this.saveButton.setOnClickListener(null);
        this.saveButton = null;
    }
}
