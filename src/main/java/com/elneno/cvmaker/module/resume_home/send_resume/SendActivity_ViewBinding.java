/*
 * Connects SendActivity's layout to its fields. The constructor finds the toolbar, the coordinator
 * layout, the zoomable pdf image and six floating action buttons by id, and attaches a listener to
 * each button that forwards the clicked view to the activity's matching handler. The class keeps
 * its own reference to each button so that unbind, after clearing the activity's fields, can still
 * remove those listeners. Construction must happen on the UI thread before any handler fires;
 * unbind is allowed once.
 */
package com.elneno.cvmaker.module.resume_home.send_resume;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elneno.cvmaker.R;
import com.ortiz.touchview.TouchImageView;

public class SendActivity_ViewBinding implements Unbinder {
  private SendActivity target;

  /**
   * Each View field mirrors a button field on the activity and is kept only until unbind, which
   * needs it because the activity's copy is already null by then.
   */
  private View fabView;

  private View fabEditView;

  private View fabShareView;

  private View fabPrintView;

  private View fabEmailView;

  private View fabDownloadView;

  /**
   * Bindings are made in the order written. If a required id is missing or has the wrong type, the
   * Utils helper throws an IllegalStateException and the views after it are left unbound.
   */
  @UiThread
  public SendActivity_ViewBinding(SendActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabButtonClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener drops a tap that arrives before the main thread re-enables clicks,
    // so a double tap on share, print, email or download reaches its handler once.
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, so this call would still reach the activity
        // after unbind if the listener were not removed there.
        target.onFabButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_edit, "field 'fab_edit' and method 'onFabEditButtonClicked'");
    target.fab_edit = Utils.castView(view, R.id.fab_edit, "field 'fab_edit'", FloatingActionButton.class);
    fabEditView = view;
    fabEditView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabEditButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_share, "field 'fab_share' and method 'onFabShareButtonClicked'");
    target.fab_share = Utils.castView(view, R.id.fab_share, "field 'fab_share'", FloatingActionButton.class);
    fabShareView = view;
    fabShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabShareButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_print, "field 'fab_print' and method 'onFabPrintButtonClicked'");
    target.fab_print = Utils.castView(view, R.id.fab_print, "field 'fab_print'", FloatingActionButton.class);
    fabPrintView = view;
    fabPrintView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabPrintButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_email, "field 'fab_email' and method 'onFabEmailButtonClicked'");
    target.fab_email = Utils.castView(view, R.id.fab_email, "field 'fab_email'", FloatingActionButton.class);
    fabEmailView = view;
    fabEmailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabEmailButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_download, "field 'fab_download' and method 'onFabDownloadButtonClicked'");
    target.fab_download = Utils.castView(view, R.id.fab_download, "field 'fab_download'", FloatingActionButton.class);
    fabDownloadView = view;
    fabDownloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabDownloadButtonClicked(p0);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // pdfView is bound as a TouchImageView, so the layout view with this id must be that type or
    // the cast throws.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", TouchImageView.class);
  }

  /**
   * Throws if already unbound. Otherwise it clears target first, then the activity fields, then
   * each button's listener, so none of these buttons can call into the activity afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fab = null;
    target.fab_edit = null;
    target.fab_share = null;
    target.fab_print = null;
    target.fab_email = null;
    target.fab_download = null;
    target.coordinatorLayout = null;
    target.pdfView = null;

    fabView.setOnClickListener(null);
    fabView = null;
    fabEditView.setOnClickListener(null);
    fabEditView = null;
    fabShareView.setOnClickListener(null);
    fabShareView = null;
    fabPrintView.setOnClickListener(null);
    fabPrintView = null;
    fabEmailView.setOnClickListener(null);
    fabEmailView = null;
    fabDownloadView.setOnClickListener(null);
    fabDownloadView = null;
  }
}
