/*
 * Edits the résumé's additional-information section. Ten text fields are filled from the cached CV
 * data when the screen opens, then read back into a new AdditionalInfoModel when the user leaves.
 * onCreate binds the views, sets up the toolbar and calls populateFields, then shows ads and a
 * dialog. The back, home and preview exits all run saveAndFinish, which builds the model, stores a
 * validity flag in preferences and returns the model to the caller under ADDITIONAL_INFO_MODEL.
 * The static additionalInfo field holds the latest built model, is shared by every instance, and
 * is set only once buildModel has run.
 */
package com.elneno.cvmaker.module.form.other_info;

import additional.AdditionalInfoModel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.context.AppContextHolder;
import app.util.AppHelper;
import app.util.SocialUrlHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.singleton.AppSingleton;
import com.elneno.cvmaker.singleton.CvDataCache;

import imaging.DialogHelper;

import resume.ResumeDocument;

public class AdditionalInfoActivity extends AppCompatActivity {

    /**
     * Assigned only in buildModel; updateValidity reads it, so it must have been built before that
     * method is called.
     */
    public static AdditionalInfoModel additionalInfo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_skills)
    EditText skills;
    @BindView(R.id.et_languages)
    EditText language;
    @BindView(R.id.et_references)
    EditText references;
    @BindView(R.id.et_interests)
    EditText interest;
    @BindView(R.id.et_other_course)
    EditText otherCourses;
    @BindView(R.id.et_linkedin)
    EditText linkedInProfile;
    @BindView(R.id.et_facebook)
    EditText facebookProfile;
    @BindView(R.id.et_twitter)
    EditText twitterProfile;
    @BindView(R.id.et_awards)
    EditText awards;
    @BindView(R.id.et_personal_website)
    EditText personalWebsite;
    @BindView(R.id.container)
    CoordinatorLayout coordinatorLayout;

    /**
     * Does nothing when AppContextHolder has no data or the parsed document has no additional-info
     * model, leaving the fields with whatever the layout defines.
     */
    private void populateFields() {
        if (AppContextHolder.hasData()) {
            // Uses the same key string that saveAndFinish uses for the result extra, so this
            // section is read and returned under one name.
            ResumeDocument cvDocument =
                CvDataCache.parseCvSection(AppContextHolder.getData(), "ADDITIONAL_INFO_MODEL");
            AdditionalInfoModel model = cvDocument.getOtherModel();
            if (model != null) {
                skills.setText(model.getSkills());
                language.setText(model.getLanguage());
                references.setText(model.getReferences());
                interest.setText(model.getInterest());
                otherCourses.setText(model.getOtherCourses());
                linkedInProfile.setText(model.getLinkedInProfile());
                facebookProfile.setText(model.getFacebookProfile());
                twitterProfile.setText(model.getTwitterProfile());
                awards.setText(model.getAwards());
                personalWebsite.setText(model.getPersonalWebsite());
            }
        }
    }

    /**
     * Order matters: the model is built before it goes into the intent, and setResult runs before
     * finish so the caller receives RESULT_OK with the data.
     */
    private void saveAndFinish() {
        buildModel();
        Intent intent = new Intent();
        intent.putExtra("ADDITIONAL_INFO_MODEL", additionalInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Replaces the default exit animation with the zoom/pull-down pair; it is called right
        // after finish so it applies to this closing transition.
        overridePendingTransition(R.anim.zoom_enter, R.anim.pull_down);
    }

    /**
     * Reads every field's current text, including empty strings; the LinkedIn, Facebook and
     * Twitter values pass through SocialUrlHelper before being stored, while the other seven are
     * kept as typed.
     */
    private void buildModel() {
        additionalInfo = new AdditionalInfoModel(
            skills.getText().toString(),
            language.getText().toString(),
            references.getText().toString(),
            interest.getText().toString(),
            otherCourses.getText().toString(),
            SocialUrlHelper.formatLinkedInUrl(linkedInProfile.getText().toString()),
            SocialUrlHelper.formatFacebookUrl(facebookProfile.getText().toString()),
            SocialUrlHelper.formatTwitterUrl(twitterProfile.getText().toString()),
            awards.getText().toString(),
            personalWebsite.getText().toString()
        );
        // Refreshes the stored flag right after the model is replaced, so the preference matches
        // the data about to be returned.
        updateValidity();
    }

    /**
     * Writes the string "true" or "false" under ADDITIONAL_INFO_SECTION_VALID, depending on
     * whether the model reports itself as empty; it needs additionalInfo to be non-null.
     */
    public void updateValidity() {
        if (additionalInfo.isEmpty() == false) {
            AppHelper.savePreference(this, "ADDITIONAL_INFO_SECTION_VALID", "true");
        } else {
            AppHelper.savePreference(
                this,
                "ADDITIONAL_INFO_SECTION_VALID",
                "false"
            );
        }
    }

    @Override
    public void onBackPressed() {
        // Saving comes first so the result is set before the default back handling closes the
        // activity.
        saveAndFinish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_additional_info);
        }
        // Runs after ButterKnife.bind so the EditText fields are already assigned when text is set
        // on them.
        populateFields();
        AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);
        AppSingleton.getInstance().showInterstitialAd(this);
        DialogHelper.showLeaveFieldsDialog(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar_preview, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow and the preview action both save and close; the super call still runs
        // afterwards for any item.
        if (id == android.R.id.home || id == R.id.action_preview) {
            saveAndFinish();
        }

        return super.onOptionsItemSelected(item);
    }

}
