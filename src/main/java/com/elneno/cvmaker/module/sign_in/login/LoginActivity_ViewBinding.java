/*
 * Connects LoginActivity's six bound fields to views found in source. Clicks on the floating
 * button, the Google login button, the terms link and the privacy link go to the matching activity
 * methods. unbind reverses every step, nulling the fields and removing each listener, and throws
 * if it is called a second time.
 */
package com.elneno.cvmaker.module.sign_in.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elneno.cvmaker.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is how a repeated unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener; the toolbar and message text
   * have no listener and need no such field.
   */
  private View fabView;

  private View buttonGmailLoginView;

  private View termsOfUseView;

  private View privacyPolicyView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.fab);
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // Debounced, so quick repeated taps collapse into one onFabButtonClick call instead of several
    // sign-outs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabButtonClick();
      }
    });
    // Throws when the view is absent from the layout or has the wrong type; views without click
    // handlers need only this single call.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = source.findViewById(R.id.buttonGmailLogin);
    target.buttonGmailLogin = Utils.castView(view, R.id.buttonGmailLogin, "field 'buttonGmailLogin'", LinearLayout.class);
    buttonGmailLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleLoginButtonClicked();
      }
    });
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    view = source.findViewById(R.id.terms_of_use);
    target.terms_of_use = Utils.castView(view, R.id.terms_of_use, "field 'terms_of_use'", TextView.class);
    termsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsOfUseClicked();
      }
    });
    view = source.findViewById(R.id.privacy_policy);
    target.privacy_policy = Utils.castView(view, R.id.privacy_policy, "field 'privacy_policy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyAndPolicyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the exception above.
    this.target = null;

    target.fab = null;
    target.toolbar = null;
    target.buttonGmailLogin = null;
    target.textViewMessage = null;
    target.terms_of_use = null;
    target.privacy_policy = null;

    // Removing the listeners drops their references to the activity, so it can be
    // garbage-collected once destroyed.
    fabView.setOnClickListener(null);
    fabView = null;
    buttonGmailLoginView.setOnClickListener(null);
    buttonGmailLoginView = null;
    termsOfUseView.setOnClickListener(null);
    termsOfUseView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
