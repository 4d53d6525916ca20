/*
 * Connects TemplateChooserActivity's toolbar, recyclerView and coordinatorLayout fields to views
 * found under a given root view, and clears them again on unbind.
 */
package com.elneno.cvmaker.module.other.list_template;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneno.cvmaker.R;

import butterknife.internal.Utils;

public class TemplateChooserActivity_ViewBinding implements Unbinder {
    private TemplateChooserActivity target;

    /**
     * Each lookup throws if the id is missing or the view has another type, so the layout must
     * contain all three views.
     */
    @UiThread
    public TemplateChooserActivity_ViewBinding(TemplateChooserActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    /**
     * Runs only once: the target is nulled first, so a second call throws IllegalStateException
     * instead of clearing the fields again.
     */
    @Override
    @CallSuper
    public void unbind() {
        TemplateChooserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.coordinatorLayout = null;
    }
}
