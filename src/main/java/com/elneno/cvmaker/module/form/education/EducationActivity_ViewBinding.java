/*
 * Connects EducationActivity's annotated view fields and its two click handlers to the inflated
 * layout. The constructor finds each view by id in source, casts it to the field's type and
 * assigns it to the activity. It also wires the add and delete buttons to onAddButtonClicked and
 * onRemoveButtonClicked through debouncing listeners, keeping those two views so unbind can detach
 * them. unbind nulls every field, and a second call throws.
 */
package com.elneno.cvmaker.module.form.education;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elneno.cvmaker.R;

public class EducationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * released.
     */
    private EducationActivity target;
    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View fabAddView;
    private View fabDelView;

    @UiThread
    public EducationActivity_ViewBinding(final EducationActivity target, View source) {
        this.target = target;
        // ButterKnife throws IllegalStateException if the id is missing or the view has another
        // type. The quoted text names the field in that message.
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.empty_info = (TextView) Utils.findRequiredViewAsType(source, R.id.empty_info, "field 'empty_info'", TextView.class);
        // The view is found first and cast separately so one View object serves as both the field
        // value and the listener host.
        View view = Utils.findRequiredView(source, R.id.fab_add, "field 'fab_add' and method 'onAddButtonClicked'");
        target.fab_add = (FloatingActionButton) Utils.castView(view, R.id.fab_add, "field 'fab_add'", FloatingActionButton.class);
        this.fabAddView = view;
        // The debouncing listener filters rapid repeat taps, then forwards the click to the
        // activity's handler.
        this.fabAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddButtonClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.fab_del, "field 'fab_del' and method 'onRemoveButtonClicked'");
        target.fab_del = (FloatingActionButton) Utils.castView(view2, R.id.fab_del, "field 'fab_del'", FloatingActionButton.class);
        this.fabDelView = view2;
        this.fabDelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveButtonClicked(v);
            }
        });
        // Each lookup is independent, so order only decides which missing view is reported first.
        target.coordinatorLayout = (CoordinatorLayout) Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.collapsingToolbarLayout = (CollapsingToolbarLayout) Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = (AppBarLayout) Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        EducationActivity target = this.target;
        // This guard makes a second unbind fail instead of silently nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call hits the guard above.
        this.target = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.empty_info = null;
        target.fab_add = null;
        target.fab_del = null;
        target.coordinatorLayout = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        // The anonymous listeners capture the activity, so removing them stops the buttons from
        // referring to it.
        this.fabAddView.setOnClickListener(null);
        this.fabAddView = null;
        this.fabDelView.setOnClickListener(null);
        this.fabDelView = null;
    }
}
