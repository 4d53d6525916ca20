/*
 * Connects SectionActivity's layout to its fields. The constructor looks up each required view by
 * id, assigns it to the activity, and wires click listeners on the fab, the update info text, the
 * update button and the rating row to the activity's handlers. Private View fields keep those
 * clickable views so unbind can clear the listeners after it has nulled the activity's fields.
 * Construction runs on the UI thread; unbind may follow once, and a second call throws.
 */
package com.elneno.cvmaker.module.resume_home.section;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elneno.cvmaker.R;

public class SectionActivity_ViewBinding implements Unbinder {
  private SectionActivity target;

  private View fabView;

  private View updateInfoView;

  private View updateButtonView;

  private View linearLayoutRatingView;

  /**
   * A missing id or a view of the wrong type makes the Utils helper throw an IllegalStateException
   * naming the field, and the bindings made before that point stay in place.
   */
  @UiThread
  public SectionActivity_ViewBinding(SectionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabButtonClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener drops a tap that arrives before the main thread re-enables clicks,
    // so a double tap reaches onFabButtonClicked once.
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabButtonClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // updateInfo and updateButton are both TextViews that act as buttons, each with its own
    // handler.
    view = Utils.findRequiredView(source, R.id.update_info, "field 'updateInfo' and method 'showDifferentUpdateFeaturesMessage'");
    target.updateInfo = Utils.castView(view, R.id.update_info, "field 'updateInfo'", TextView.class);
    updateInfoView = view;
    updateInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDifferentUpdateFeaturesMessage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_button, "field 'updateButton' and method 'onUpdateAppViewClicked'");
    target.updateButton = Utils.castView(view, R.id.update_button, "field 'updateButton'", TextView.class);
    updateButtonView = view;
    updateButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateAppViewClicked(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_layout_rating, "field 'linear_layout_rating' and method 'onRateViewClick'");
    target.linear_layout_rating = Utils.castView(view, R.id.linear_layout_rating, "field 'linear_layout_rating'", LinearLayout.class);
    linearLayoutRatingView = view;
    linearLayoutRatingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The rating row's handler takes no argument, so the clicked view is dropped.
        target.onRateViewClick();
      }
    });
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  /**
   * The null check on target makes a second call fail fast. The activity fields are cleared before
   * the listeners, which still reach the activity through the constructor's captured parameter
   * until they are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    SectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fab = null;
    target.recyclerView = null;
    target.updateInfo = null;
    target.updateButton = null;
    target.linearLayout = null;
    target.linear_layout_rating = null;
    target.rate = null;
    target.coordinatorLayout = null;

    fabView.setOnClickListener(null);
    fabView = null;
    updateInfoView.setOnClickListener(null);
    updateInfoView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    linearLayoutRatingView.setOnClickListener(null);
    linearLayoutRatingView = null;
  }
}
