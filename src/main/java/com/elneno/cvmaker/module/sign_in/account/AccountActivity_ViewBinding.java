/*
 * Wires an AccountActivity's views into its fields and sends taps on the user image to
 * onUserProfileCLicked. The constructor looks up each view by id in source and assigns it to the
 * target. unbind later nulls those same fields and detaches the click listener, so both methods
 * must change together when a bound view is added or removed.
 */
package com.elneno.cvmaker.module.sign_in.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elneno.cvmaker.R;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings were already released.
   */
  private AccountActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View userImageView;

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = source.findViewById(R.id.user_image);
    target.user_image = Utils.castView(view, R.id.user_image, "field 'user_image'", ImageView.class);
    userImageView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps triggers one profile
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserProfileCLicked();
      }
    });
    target.user_email = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'user_email'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.user_image = null;
    target.user_email = null;
    target.recyclerView = null;
    target.coordinatorLayout = null;

    userImageView.setOnClickListener(null);
    userImageView = null;
  }
}
