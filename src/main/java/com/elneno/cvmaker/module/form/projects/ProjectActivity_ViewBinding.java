/*
 * Connects ProjectActivity's annotated fields to views in its layout and routes clicks on the two
 * floating buttons to its handler methods. The constructor finds each view by ID and casts it to
 * the field's type. For fabAdd and fabDel it also keeps the view and installs a click listener.
 * unbind nulls the fields, removes those two listeners and drops the activity reference, and it
 * throws if called a second time.
 */
package com.elneno.cvmaker.module.form.projects;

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

public class ProjectActivity_ViewBinding implements Unbinder {
  private ProjectActivity target;

  /**
   * Stored only so unbind can detach the click listener installed on this view; fabDelView serves
   * the same purpose for the delete button.
   */
  private View fabAddView;

  private View fabDelView;

  @UiThread
  public ProjectActivity_ViewBinding(final ProjectActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.project_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.empty_info = Utils.findRequiredViewAsType(source, R.id.empty_info, "field 'empty_info'", TextView.class);
    // Finding the view and casting it in separate calls lets one View both fill the field and
    // receive the listener; the quoted text names the field and the method in any lookup error.
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fab_add' and method 'onAddButtonClicked'");
    target.fab_add = Utils.castView(view, R.id.fabAdd, "field 'fab_add'", FloatingActionButton.class);
    fabAddView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not reach
    // onAddButtonClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDel, "field 'fab_del' and method 'onRemoveButtonClicked'");
    target.fab_del = Utils.castView(view, R.id.fabDel, "field 'fab_del'", FloatingActionButton.class);
    fabDelView = view;
    // The delete button follows the same pattern, forwarding to onRemoveButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemoveButtonClicked(clickedView);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ProjectActivity target = this.target;
    // A binding that has already been cleared cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.empty_info = null;
    target.fab_add = null;
    target.fab_del = null;
    target.coordinatorLayout = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;

    // Removing the listeners stops the views from keeping a path back to the activity through the
    // anonymous click handlers after unbinding.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    fabDelView.setOnClickListener(null);
    fabDelView = null;
  }
}
