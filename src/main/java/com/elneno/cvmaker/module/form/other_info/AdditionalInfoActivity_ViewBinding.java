/*
 * Connects AdditionalInfoActivity's annotated fields to views in its inflated layout and later
 * releases them. The constructor looks up each of the twelve view IDs in source and assigns the
 * cast view to the matching field. unbind nulls those same fields and drops its reference to the
 * activity, so a binding can be cleared only once.
 */
package com.elneno.cvmaker.module.form.other_info;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneno.cvmaker.R;

public class AdditionalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value afterwards marks this binding as already cleared.
   */
  private AdditionalInfoActivity target;

  @UiThread
  public AdditionalInfoActivity_ViewBinding(AdditionalInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the ID is absent or the view has
    // another type, so a mismatched layout is reported at bind time instead of appearing later as
    // a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.skills = Utils.findRequiredViewAsType(source, R.id.et_skills, "field 'skills'", EditText.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.et_languages, "field 'language'", EditText.class);
    target.references = Utils.findRequiredViewAsType(source, R.id.et_references, "field 'references'", EditText.class);
    target.interest = Utils.findRequiredViewAsType(source, R.id.et_interests, "field 'interest'", EditText.class);
    target.otherCourses = Utils.findRequiredViewAsType(source, R.id.et_other_course, "field 'otherCourses'", EditText.class);
    target.linkedInProfile = Utils.findRequiredViewAsType(source, R.id.et_linkedin, "field 'linkedInProfile'", EditText.class);
    target.facebookProfile = Utils.findRequiredViewAsType(source, R.id.et_facebook, "field 'facebookProfile'", EditText.class);
    target.twitterProfile = Utils.findRequiredViewAsType(source, R.id.et_twitter, "field 'twitterProfile'", EditText.class);
    target.personalWebsite = Utils.findRequiredViewAsType(source, R.id.et_personal_website, "field 'personalWebsite'", EditText.class);
    target.awards = Utils.findRequiredViewAsType(source, R.id.et_awards, "field 'awards'", EditText.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    AdditionalInfoActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the activity no longer refers to its layout's views after
    // unbinding.
    target.toolbar = null;
    target.skills = null;
    target.language = null;
    target.references = null;
    target.interest = null;
    target.otherCourses = null;
    target.linkedInProfile = null;
    target.facebookProfile = null;
    target.twitterProfile = null;
    target.personalWebsite = null;
    target.awards = null;
    target.coordinatorLayout = null;
  }
}
