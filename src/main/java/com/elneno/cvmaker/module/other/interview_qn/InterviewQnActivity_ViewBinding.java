/*
 * Binds InterviewQnActivity's toolbar, list and coordinator layout from the given root view, and
 * clears those fields again in unbind.
 */
package com.elneno.cvmaker.module.other.interview_qn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneno.cvmaker.R;

import butterknife.internal.Utils;

public class InterviewQnActivity_ViewBinding implements Unbinder {
  private InterviewQnActivity target;

  @UiThread
  public InterviewQnActivity_ViewBinding(InterviewQnActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Each lookup throws if the id is missing or the view has another type, so binding fails at
    // once rather than leaving a null field.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterviewQnActivity target = this.target;
    // The target reference is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding the views after unbinding.
    target.toolbar = null;
    target.recyclerView = null;
    target.coordinatorLayout = null;
  }
}
