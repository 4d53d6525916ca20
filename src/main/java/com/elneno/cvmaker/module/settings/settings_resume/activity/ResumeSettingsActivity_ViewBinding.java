/*
 * Assigns ResumeSettingsActivity's toolbar field by id under the source view and nulls it on
 * unbind. A second unbind throws IllegalStateException because the target is already cleared.
 */
package com.elneno.cvmaker.module.settings.settings_resume.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneno.cvmaker.R;

public class ResumeSettingsActivity_ViewBinding implements Unbinder {
    private ResumeSettingsActivity target;

    public ResumeSettingsActivity_ViewBinding(ResumeSettingsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ResumeSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
