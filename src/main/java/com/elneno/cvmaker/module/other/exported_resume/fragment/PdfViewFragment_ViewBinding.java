/*
 * Binds PdfViewFragment's layout views to its fields and sends each button's clicks to its
 * handler. The constructor does all of the lookup and wiring at once. It keeps the five clickable
 * views in its own fields so unbind can detach their listeners later. unbind clears the fragment's
 * fields and this object's references, and it can run only once.
 */
package com.elneno.cvmaker.module.other.exported_resume.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elneno.cvmaker.R;
import com.ortiz.touchview.TouchImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Assigns PdfViewFragment's view fields and sends each button's clicks through a
 * DebouncingOnClickListener to the matching handler.
 */
public class PdfViewFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; the null value is how a second unbind call is detected.
   */
  private PdfViewFragment target;

  /**
   * The clickable views are held here only so unbind can remove the listeners that reference the
   * fragment.
   */
  private View closeView;

  private View shareView;

  private View printView;

  private View emailView;

  private View deleteView;

  @UiThread
  public PdfViewFragment_ViewBinding(final PdfViewFragment target, View source) {
    this.target = target;

    // A missing view, or a view of another type, makes this lookup throw, so the layout must
    // contain every bound id.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", TouchImageView.class);
    View view;
    // Each clickable view is looked up once, then cast into its typed field and also stored as a
    // plain View for unbinding.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", CardView.class);
    closeView = view;
    // The debouncing listener drops further taps while one is being handled, so a quick double tap
    // does not, for example, open two delete prompts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareViewClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", FloatingActionButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onPrintViewClick'");
    target.print = Utils.castView(view, R.id.print, "field 'print'", FloatingActionButton.class);
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrintViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onEmailViewClick'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", FloatingActionButton.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmailViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteViewClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", FloatingActionButton.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PdfViewFragment target = this.target;
    // Calling unbind twice is treated as an error, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.close = null;
    target.share = null;
    target.print = null;
    target.email = null;
    target.delete = null;

    // Clearing each listener drops the anonymous listener's hold on the fragment, which it could
    // otherwise keep alive.
    closeView.setOnClickListener(null);
    closeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    printView.setOnClickListener(null);
    printView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
