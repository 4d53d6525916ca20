/*
 * Shows the app settings screen, with a toolbar that has an up arrow and a set of rows that each
 * lead elsewhere. UserSettings_ViewBinding attaches each row's click listener to the matching
 * handler below. Five handlers start another activity (subscribe, resume settings, default values,
 * fonts and margins, feedback) with the activity_in/out animation. One opens the privacy page
 * through AppHelper.openUrl, and one hands the language change to AdHelper. Up and back close the
 * screen with the slide-right animation and return no result.
 */
package com.elneno.cvmaker.module.settings.settings_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.app_utils.AdHelper;
import com.elneno.cvmaker.module.other.app_feedback.FeedbackActivity;
import com.elneno.cvmaker.module.premium.SubscribeActivity;
import com.elneno.cvmaker.module.settings.settings_fonts.FontsSettingActivity;
import com.elneno.cvmaker.module.settings.settings_resume.activity.DefaultValueSettings;
import com.elneno.cvmaker.module.settings.settings_resume.activity.ResumeSettingsActivity;

import app.util.AppHelper;

public class UserSettings extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind. They must not be private, because the binding
     * class in this package assigns them directly.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.resume_settings)
    LinearLayout resume_setting;
    @BindView(R.id.resume_default_values_settings)
    LinearLayout resume_default_values_settings;
    @BindView(R.id.resume_styles_margin)
    LinearLayout resume_styles_margin;
    @BindView(R.id.send_feedback)
    LinearLayout send_feedback;
    @BindView(R.id.privacy_terms)
    LinearLayout privacy_terms;
    @BindView(R.id.unlock_premium)
    TextView unlock_premium;
    @BindView(R.id.resume_language_settings)
    LinearLayout resume_language_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        // Must run after setContentView, since binding looks up the views in the inflated layout
        // and throws if any of them is absent.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.app_settings);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        // Returning true makes the inflated menu_empty menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the home item is handled here. Every item, including home, still falls through to
        // super.
        if (id == android.R.id.home) {
            closeWithTransition();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * finish comes first, and overridePendingTransition then sets the slide-right animation for
     * that exit.
     */
    private void closeWithTransition() {
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @OnClick
    public void onPremiumViewClicked() {
        // Each navigation handler follows the same pattern: an explicit intent to the screen, then
        // the activity_in/out animation for the transition.
        Intent intent = new Intent(this, SubscribeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @OnClick
    public void onResumeSettingsClicked() {
        Intent intent = new Intent(this, ResumeSettingsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @OnClick
    public void onResumeDefaultValuesSettingsClicked() {
        Intent intent = new Intent(this, DefaultValueSettings.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @OnClick
    public void onResumeStylesAndMarginSettingsClicked() {
        Intent intent = new Intent(this, FontsSettingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @OnClick
    public void onSendFeedbackClicked() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @OnClick
    public void onPrivacyTermsViewClicked() {
        // The privacy page address is written inline. AppHelper.openUrl receives this activity as
        // the context.
        AppHelper.openUrl(this, "http://www.resume-app.example/privacy-policy");
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @OnClick
    public void onChangeLanguageClicked() {
        // The language change is left entirely to AdHelper.changeLanguage, and no transition is
        // set here.
        AdHelper.changeLanguage(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity. closeWithTransition follows so that
        // the slide-right animation applies to this exit.
        super.onBackPressed();
        closeWithTransition();
    }
}
