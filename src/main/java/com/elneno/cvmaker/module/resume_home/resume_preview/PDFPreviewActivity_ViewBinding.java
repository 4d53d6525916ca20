/*
 * Connects the resume preview screen's layout to PDFPreviewActivity. The constructor looks up each
 * required view in the source hierarchy by id, stores it in the matching activity field, and
 * attaches click listeners that forward to the activity's handler methods. Alongside the activity
 * fields, the class keeps its own references to every clickable view, so unbind can detach the
 * listeners after the activity fields have been cleared. The constructor must run on the UI thread
 * before any handler can fire. Unbind may be called only once afterwards, and a second call
 * throws.
 */
package com.elneno.cvmaker.module.resume_home.resume_preview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.app_utils.view_utils.RippleBackground;
import com.ortiz.touchview.TouchImageView;

public class PDFPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; a null target is how unbind detects a
   * repeated call.
   */
  private PDFPreviewActivity target;

  /**
   * Private copy of the fab view, kept because unbind nulls target.fab before it removes this
   * view's listener; the other View fields below follow the same pattern for their buttons.
   */
  private View fabView;

  private View fabEditView;

  private View fabColorSelectorView;

  private View fabColorSelector1View;

  private View fabColorSelector2View;

  private View fabColorSelector3View;

  private View fabColorSelector4View;

  private View fabColorSelector5View;

  private View fabColorSelector6View;

  private View fabColorSelector7View;

  private View fabColorSelector8View;

  private View resumeSettingsView;

  /**
   * Binds in the order written. If a lookup finds no view with the id, or a view of the wrong
   * type, the Utils helper throws an IllegalStateException whose message uses the quoted field and
   * method names, and the views bound before that point stay assigned.
   */
  @UiThread
  public PDFPreviewActivity_ViewBinding(PDFPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, used for views that only
    // need a field and no click handler.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", TouchImageView.class);
    // Clickable views are looked up once as a plain View and then cast for the field, so the same
    // instance serves both the typed activity field and the listener reference kept here.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabButtonClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener passes a click to doClick only while its shared enabled flag is
    // set and re-enables it on the next main-thread post, so a rapid second tap on this or any
    // other bound button in the same frame is dropped.
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener closes over the constructor parameter, not this.target, so it keeps
        // reaching the activity after unbind nulls the field; that is why unbind must remove the
        // listener itself.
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
    view = Utils.findRequiredView(source, R.id.fab_color_selector, "field 'fab_color_selector' and method 'onColorSelectorClicked'");
    // This view is cast to ImageView rather than FloatingActionButton, so the layout may use any
    // ImageView subclass for this id.
    target.fab_color_selector = Utils.castView(view, R.id.fab_color_selector, "field 'fab_color_selector'", ImageView.class);
    fabColorSelectorView = view;
    fabColorSelectorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onColorSelectorClicked();
      }
    });
    // Each numbered selector forwards to its own numbered handler rather than a shared one, so the
    // activity knows which button was pressed from the method called, not from the view argument.
    view = Utils.findRequiredView(source, R.id.fab_color_selector_1, "field 'fab_color_selector_1' and method 'onFabSelector1Clicked'");
    target.fab_color_selector_1 = Utils.castView(view, R.id.fab_color_selector_1, "field 'fab_color_selector_1'", FloatingActionButton.class);
    fabColorSelector1View = view;
    fabColorSelector1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSelector1Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_color_selector_2, "field 'fab_color_selector_2' and method 'onFabSelector2Clicked'");
    target.fab_color_selector_2 = Utils.castView(view, R.id.fab_color_selector_2, "field 'fab_color_selector_2'", FloatingActionButton.class);
    fabColorSelector2View = view;
    fabColorSelector2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSelector2Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_color_selector_3, "field 'fab_color_selector_3' and method 'onFabSelector3Clicked'");
    target.fab_color_selector_3 = Utils.castView(view, R.id.fab_color_selector_3, "field 'fab_color_selector_3'", FloatingActionButton.class);
    fabColorSelector3View = view;
    fabColorSelector3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSelector3Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_color_selector_4, "field 'fab_color_selector_4' and method 'onFabSelector4Clicked'");
    target.fab_color_selector_4 = Utils.castView(view, R.id.fab_color_selector_4, "field 'fab_color_selector_4'", FloatingActionButton.class);
    fabColorSelector4View = view;
    fabColorSelector4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSelector4Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_color_selector_5, "field 'fab_color_selector_5' and method 'onFabSelector5Clicked'");
    target.fab_color_selector_5 = Utils.castView(view, R.id.fab_color_selector_5, "field 'fab_color_selector_5'", FloatingActionButton.class);
    fabColorSelector5View = view;
    fabColorSelector5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSelector5Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_color_selector_6, "field 'fab_color_selector_6' and method 'onFabSelector6Clicked'");
    target.fab_color_selector_6 = Utils.castView(view, R.id.fab_color_selector_6, "field 'fab_color_selector_6'", FloatingActionButton.class);
    fabColorSelector6View = view;
    fabColorSelector6View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSelector6Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_color_selector_7, "field 'fab_color_selector_7' and method 'onFabSelector7Clicked'");
    target.fab_color_selector_7 = Utils.castView(view, R.id.fab_color_selector_7, "field 'fab_color_selector_7'", FloatingActionButton.class);
    fabColorSelector7View = view;
    fabColorSelector7View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSelector7Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_color_selector_8, "field 'fab_color_selector_8' and method 'onFabSelector8Clicked'");
    target.fab_color_selector_8 = Utils.castView(view, R.id.fab_color_selector_8, "field 'fab_color_selector_8'", FloatingActionButton.class);
    fabColorSelector8View = view;
    fabColorSelector8View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabSelector8Clicked(p0);
      }
    });
    // These three are plain fields with no handler, so unbind only nulls them and has no listener
    // to detach.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.horizontal_recycler_view = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_view, "field 'horizontal_recycler_view'", RecyclerView.class);
    target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.ripple_background, "field 'rippleBackground'", RippleBackground.class);
    view = Utils.findRequiredView(source, R.id.resume_settings, "field 'resumeSettings' and method 'onSettingButtonClicked'");
    target.resumeSettings = Utils.castView(view, R.id.resume_settings, "field 'resumeSettings'", FloatingActionButton.class);
    resumeSettingsView = view;
    resumeSettingsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingButtonClicked(p0);
      }
    });
  }

  /**
   * Reads target into a local before clearing the field, so the rest of the method can still null
   * the activity's view fields. The null check turns a second call into an IllegalStateException
   * instead of a NullPointerException on the already-cleared listener fields. Overrides must call
   * this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    PDFPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes the method one-shot even if a later step throws.
    this.target = null;

    // Clearing these fields means the activity no longer holds the views after unbinding.
    target.navigationView = null;
    target.drawerLayout = null;
    target.pdfView = null;
    target.fab = null;
    target.fab_edit = null;
    target.fab_color_selector = null;
    target.fab_color_selector_1 = null;
    target.fab_color_selector_2 = null;
    target.fab_color_selector_3 = null;
    target.fab_color_selector_4 = null;
    target.fab_color_selector_5 = null;
    target.fab_color_selector_6 = null;
    target.fab_color_selector_7 = null;
    target.fab_color_selector_8 = null;
    target.coordinatorLayout = null;
    target.horizontal_recycler_view = null;
    target.rippleBackground = null;
    target.resumeSettings = null;

    // Listeners are removed only after the activity fields are cleared, which is why the separate
    // View references are needed. Removing them stops the views from calling into the activity
    // through the captured target.
    fabView.setOnClickListener(null);
    fabView = null;
    fabEditView.setOnClickListener(null);
    fabEditView = null;
    fabColorSelectorView.setOnClickListener(null);
    fabColorSelectorView = null;
    fabColorSelector1View.setOnClickListener(null);
    fabColorSelector1View = null;
    fabColorSelector2View.setOnClickListener(null);
    fabColorSelector2View = null;
    fabColorSelector3View.setOnClickListener(null);
    fabColorSelector3View = null;
    fabColorSelector4View.setOnClickListener(null);
    fabColorSelector4View = null;
    fabColorSelector5View.setOnClickListener(null);
    fabColorSelector5View = null;
    fabColorSelector6View.setOnClickListener(null);
    fabColorSelector6View = null;
    fabColorSelector7View.setOnClickListener(null);
    fabColorSelector7View = null;
    fabColorSelector8View.setOnClickListener(null);
    fabColorSelector8View = null;
    resumeSettingsView.setOnClickListener(null);
    resumeSettingsView = null;
  }
}
