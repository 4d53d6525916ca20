/*
 * Connects UserSettings' toolbar and seven setting rows to their views by id, and routes each
 * row's click to its handler on the activity. For each row, the constructor finds the view, casts
 * it into the target's field, saves the raw view and sets a debouncing listener that calls the
 * matching method. On unbind it nulls the target's fields and then removes each listener through
 * the saved views. Unbind can be called only once, and a second call throws IllegalStateException.
 */
package com.elneno.cvmaker.module.settings.settings_user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elneno.cvmaker.R;

public class UserSettings_ViewBinding implements Unbinder {
    /**
     * Held so the listeners can reach the activity. Cleared by the first unbind, which also marks
     * the binding as spent.
     */
    private UserSettings target;

    /**
     * Each saved view is kept apart from the target's field so its listener can be removed after
     * the field has been nulled. There is one per clickable row, seven in all.
     */
    private View resumeSettingsView;
    private View defaultValuesSettingsView;
    private View stylesMarginView;
    private View sendFeedbackView;
    private View privacyTermsView;
    private View unlockPremiumView;
    private View languageSettingsView;

    public UserSettings_ViewBinding(UserSettings target, View source) {
        this.target = target;

        // A single local reused for each row, between the lookup and the listener setup.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The description names both the field and the click method, so a missing resume_settings
        // id fails with a message that points to both.
        view = Utils.findRequiredView(source, R.id.resume_settings, "field 'resume_setting' and method 'onResumeSettingsClicked'");
        // castView throws if the view with this id is not a LinearLayout.
        target.resume_setting = Utils.castView(view, R.id.resume_settings, "field 'resume_setting'", LinearLayout.class);
        resumeSettingsView = view;
        // Debouncing drops rapid repeated clicks, so a double tap opens ResumeSettingsActivity
        // once rather than stacking two copies.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResumeSettingsClicked();
            }
        });
        // The default values, styles and margin, feedback and privacy rows repeat the same find,
        // cast, save and listen sequence, each with its own handler.
        view = Utils.findRequiredView(source, R.id.resume_default_values_settings, "field 'resume_default_values_settings' and method 'onResumeDefaultValuesSettingsClicked'");
        target.resume_default_values_settings = Utils.castView(view, R.id.resume_default_values_settings, "field 'resume_default_values_settings'", LinearLayout.class);
        defaultValuesSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResumeDefaultValuesSettingsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.resume_styles_margin, "field 'resume_styles_margin' and method 'onResumeStylesAndMarginSettingsClicked'");
        target.resume_styles_margin = Utils.castView(view, R.id.resume_styles_margin, "field 'resume_styles_margin'", LinearLayout.class);
        stylesMarginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResumeStylesAndMarginSettingsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_feedback, "field 'send_feedback' and method 'onSendFeedbackClicked'");
        target.send_feedback = Utils.castView(view, R.id.send_feedback, "field 'send_feedback'", LinearLayout.class);
        sendFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSendFeedbackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_terms, "field 'privacy_terms' and method 'onPrivacyTermsViewClicked'");
        target.privacy_terms = Utils.castView(view, R.id.privacy_terms, "field 'privacy_terms'", LinearLayout.class);
        privacyTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPrivacyTermsViewClicked();
            }
        });
        // This is the one row bound as a TextView. Its layout view must therefore be a TextView or
        // one of its subclasses, or the cast throws.
        view = Utils.findRequiredView(source, R.id.unlock_premium, "field 'unlock_premium' and method 'onPremiumViewClicked'");
        target.unlock_premium = Utils.castView(view, R.id.unlock_premium, "field 'unlock_premium'", TextView.class);
        unlockPremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPremiumViewClicked();
            }
        });
        // The language row is the last one bound. Its click goes to onChangeLanguageClicked, which
        // delegates to AdHelper.
        view = Utils.findRequiredView(source, R.id.resume_language_settings, "field 'resume_language_settings' and method 'onChangeLanguageClicked'");
        target.resume_language_settings = Utils.castView(view, R.id.resume_language_settings, "field 'resume_language_settings'", LinearLayout.class);
        languageSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangeLanguageClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserSettings target = this.target;
        // A second unbind finds the target already null and throws here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These assignments release the activity's references to its layout views. Any handler
        // that reads these fields afterward gets null.
        target.toolbar = null;
        target.resume_setting = null;
        target.resume_default_values_settings = null;
        target.resume_styles_margin = null;
        target.send_feedback = null;
        target.privacy_terms = null;
        target.unlock_premium = null;
        target.resume_language_settings = null;

        // Each listener is detached through its saved view and the reference is then dropped. A
        // row clicked after unbind no longer calls into the activity.
        this.resumeSettingsView.setOnClickListener(null);
        this.resumeSettingsView = null;
        this.defaultValuesSettingsView.setOnClickListener(null);
        this.defaultValuesSettingsView = null;
        this.stylesMarginView.setOnClickListener(null);
        this.stylesMarginView = null;
        this.sendFeedbackView.setOnClickListener(null);
        this.sendFeedbackView = null;
        this.privacyTermsView.setOnClickListener(null);
        this.privacyTermsView = null;
        this.unlockPremiumView.setOnClickListener(null);
        this.unlockPremiumView = null;
        this.languageSettingsView.setOnClickListener(null);
        this.languageSettingsView = null;
    }
}
