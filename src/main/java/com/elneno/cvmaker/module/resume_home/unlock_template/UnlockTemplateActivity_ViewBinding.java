/*
 * Assigns three views from a given root to the activity's toolbar, recyclerView and
 * coordinatorLayout fields. Utils.findRequiredViewAsType looks up each view by id and checks it
 * against the expected class. unbind nulls those fields and the stored target.
 */
package com.elneno.cvmaker.module.resume_home.unlock_template;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elneno.cvmaker.R;

public class UnlockTemplateActivity_ViewBinding implements Unbinder {
    private UnlockTemplateActivity target;

    @UiThread
    public UnlockTemplateActivity_ViewBinding(UnlockTemplateActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.unlock_toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.template_item_list, "field 'recyclerView'", RecyclerView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        UnlockTemplateActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws here instead of
        // touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.coordinatorLayout = null;
    }
}
