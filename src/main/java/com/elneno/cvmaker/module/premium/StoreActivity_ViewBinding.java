/*
 * Binds StoreActivity's toolbar, coordinator layout, recycler view and feature card to views under
 * a source view, and forwards clicks on the card to onViewFeatureOptionCLicked. The card's view is
 * looked up once and used both for the cardView field and for the click listener. unbind clears
 * all four fields and the listener, and throws if called twice.
 */
package com.elneno.cvmaker.module.premium;

import com.elneno.cvmaker.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  private View cardClickView;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_feature_option, "field 'cardView' and method 'onViewFeatureOptionCLicked'");
    target.cardView = Utils.castView(view, R.id.view_feature_option, "field 'cardView'", LinearLayout.class);
    // Kept apart from cardView so unbind can still reach the view after that field is nulled.
    cardClickView = view;
    // The debounce ignores taps that follow too closely on a previous one, so a quick double tap
    // opens SubscribeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewFeatureOptionCLicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.coordinatorLayout = null;
    target.recyclerView = null;
    target.cardView = null;

    // Nulling the listener releases the anonymous class that captured the activity.
    cardClickView.setOnClickListener(null);
    cardClickView = null;
  }
}
