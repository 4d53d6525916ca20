/*
 * Binds the activity's annotated view fields and its permission-button click handler. The
 * constructor finds each required view under the given root view and stores it in the matching
 * field, casting it to the declared type, and routes clicks on the permission button through a
 * DebouncingOnClickListener to onPermissionbuttonClick. unbind reverses all of this so the
 * activity stops holding its views.
 */
package com.elneno.cvmaker.module.other.exported_resume;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elneno.cvmaker.R;

public class ExportedResumeActivity_ViewBinding implements Unbinder {
   private ExportedResumeActivity target;
   /**
    * Kept so unbind can remove the click listener it added.
    */
   private View permissionButtonView;

   @UiThread
   public ExportedResumeActivity_ViewBinding(ExportedResumeActivity exportedResumeActivity, View view) {
      this.target = exportedResumeActivity;
      exportedResumeActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      exportedResumeActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      exportedResumeActivity.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", TextView.class);
      // The message names both the field and the click method, since one view serves both.
      View view2 = Utils.findRequiredView(view, R.id.permissionButton, "field 'permissionButton' and method 'onPermissionbuttonClick'");
      exportedResumeActivity.permissionButton = Utils.castView(view2, R.id.permissionButton, "field 'permissionButton'", Button.class);
      this.permissionButtonView = view2;
      // The debouncing listener drops rapid repeat taps before calling the activity.
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            exportedResumeActivity.onPermissionbuttonClick(view);
         }
      });
      exportedResumeActivity.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
      exportedResumeActivity.pull_to_refresh = Utils.findRequiredViewAsType(view, R.id.pull_to_refresh, "field 'pull_to_refresh'", SwipeRefreshLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      ExportedResumeActivity exportedResumeActivity = this.target;
      // A null target means unbind already ran, so a second call does nothing.
      if (exportedResumeActivity != null) {
         this.target = null;
         exportedResumeActivity.toolbar = null;
         exportedResumeActivity.recyclerView = null;
         exportedResumeActivity.textView = null;
         exportedResumeActivity.permissionButton = null;
         exportedResumeActivity.coordinatorLayout = null;
         exportedResumeActivity.pull_to_refresh = null;
         // Clearing the listener drops the anonymous class's reference to the activity.
         this.permissionButtonView.setOnClickListener((View.OnClickListener) null);
         this.permissionButtonView = null;
      }
   }
}
