/*
 * Drives the resume home screen: a list of template, CV form, cover-letter and signature rows
 * whose taps open form activities for a result. Each result is merged into a partial
 * ResumeDocument, saved through CvDataCache, and shown as a done mark read back from preferences.
 * A remote database listener fetches an update or promo configuration, toggles a banner, copies
 * its flags into preferences and starts downloading thumbnails into an in-memory cache. The
 * floating button re-reads the saved CV and renders it in a PdfGenerationTask under a progress
 * dialog; onPdfGenerated then opens the preview, and its return refreshes the rows. Row positions
 * are fixed indices shared by buildSections, onSectionSelected and the indicator refreshes, so all
 * three must change together.
 */
package com.elneno.cvmaker.module.resume_home.section;

import activity.BaseActivity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsLogger;
import app.config.AppConfig;
import data.HeaderItem;
import app.config.ListItem;
import app.userinfo.UserDataSync;
import app.util.AppDefaults;
import app.util.AppHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.form.about.AboutActivity;
import com.elneno.cvmaker.module.form.education.EducationActivity;
import com.elneno.cvmaker.module.form.experience.ExperienceActivity;
import com.elneno.cvmaker.module.form.other_info.AdditionalInfoActivity;
import com.elneno.cvmaker.module.form.projects.ProjectActivity;
import com.elneno.cvmaker.module.form.signature.UserSignatureActivity;
import com.elneno.cvmaker.module.letters.cover_letter.CoverLetterActivity;
import com.elneno.cvmaker.module.other.language.LanguageActivity;
import com.elneno.cvmaker.module.other.list_template.TemplateChooserActivity;
import com.elneno.cvmaker.module.resume_home.resume_preview.PDFPreviewActivity;
import com.elneno.cvmaker.module.sign_in.account.AccountActivity;
import com.elneno.cvmaker.module.sign_in.login.LoginActivity;
import com.elneno.cvmaker.singleton.AppSingleton;
import com.elneno.cvmaker.singleton.CvDataCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import additional.AdditionalInfoModel;
import app.session.SignInSession;
import models.CoverLetterModel;
import resume.ResumeDocument;
import adapter.SectionAdapter;
import render.PdfGenerationTask;
import app.prefs.PrefKeys;
import listener.LetterGenerationCallback;
import listener.PdfGenerationListener;
import listener.SectionListener;
import tips.TipHelper;
import showcase.ShowcaseHelper;
import imaging.DialogHelper;
import imaging.LayoutHelper;
import app.context.AppContextHolder;
import about.AboutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The overridden view-created callbacks only store row views that the tip methods later anchor to,
 * and onPdfGenerated receives the result of the render task started by the floating button.
 */
public class SectionActivity extends BaseActivity implements SectionListener, LetterGenerationCallback, PdfGenerationListener {


    @BindView(2131296317)
    CoordinatorLayout coordinatorLayout;

    @BindView(2131296514)
    FloatingActionButton fab;

    /**
     * Created once in onCreate by setupProgressDialog. The floating button shows it, and
     * onPdfGenerated or onPause dismisses it.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;

    @BindView(R.id.linear_layout_rating)
    LinearLayout linear_layout_rating;

    /**
     * Row and menu views captured through callbacks. Each stays null until its callback runs, and
     * the tip methods pass it on unchanged, except showAddSignatureTip, which falls back to the
     * FAB.
     */
    private View templateSelectionView;
    private View coverLetterView;
    private View personalInfoView;
    private View addSignatureView;

    private View menuItemView;
    /**
     * Log tag used only by the cover-letter result case.
     */
    private String tag = SectionActivity.class.getSimpleName();
    /**
     * Kept in a field so onDestroy can detach this same listener instance from the database
     * reference.
     */
    private ValueEventListener remoteConfigListener;

    @BindView(2131296602)
    RecyclerView recyclerView;

    SectionAdapter sectionAdapter;
    /**
     * Shared row list: buildSections fills it and hands the same list object to the adapter.
     * Positions are 0 header, 1 template, 2 header, 3 personal info, 4 education, 5 work
     * experience, 6 project, 7 additional info, 8 header, 9 cover letter, 10 signature and 11
     * blank header.
     */
    List sections = new ArrayList<>();

    @BindView(2131296719)
    Toolbar toolbar;

    @BindView(R.id.update_button)
    TextView updateButton;

    @BindView(R.id.update_info)
    TextView updateInfo;

    /**
     * Both names are reloaded from preferences by refreshTemplateSection. An empty value or "-1"
     * in either one counts as no template chosen.
     */
    private String selectedTemplateName = "";
    /**
     * Passed to every saveCv call and to PdfGenerationTask, so it is re-read from preferences at
     * the start of onActivityResult before any save.
     */
    private String selectedSkuName = "com.elneno.cvmaker.sku_free_1";

    /**
     * Starts empty. Each form result sets one part of it and then the document is saved; parts not
     * yet returned in this session are null, and saveCv keeps their saved copy. The FAB does not
     * read this field; it parses the saved copy through CvDataCache.parseCv.
     */
    private ResumeDocument resumeModel = new ResumeDocument();

    /**
     * Last configuration received from the remote listener. It stays null until the first snapshot
     * with data arrives, and the click handlers rely on their catch blocks until then.
     */
    AppConfig updateConfig;

    @BindView(R.id.rate)
    TextView rate;

    /**
     * Spins the FAB through 1800 degrees, five full turns, over 5000 ms. The overshoot
     * interpolator passes the end angle and then settles back, and withLayer draws the button on a
     * hardware layer while it moves.
     */
    private void animateFabRotation() {
        OvershootInterpolator overshooter = new OvershootInterpolator();
        ViewCompat.animate(this.fab)
                .rotation(1800.0f)
                .withLayer()
                .setDuration(5000)
                .setInterpolator(overshooter)
                .start();
    }

    /**
     * The null and isShowing checks let onPause call this whether or not a render is in progress.
     */
    private void dismissProgressDialog() {

        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Reports RESULT_OK (-1) with an empty intent, then fades out. The back, up and force-update
     * paths all leave through here.
     */
    private void finishWithResult() {
        setResult(-1, new Intent());
        finish();
        overridePendingTransition(R.anim.no_animation, R.anim.fade_out);
    }

    /**
     * Only the account screen is started for a result (20101), so returning from login reaches no
     * case in onActivityResult.
     */
    private void openAccountOrLogin() {
        if (SignInSession.isSignedIn(this)) {
            openAccount();
        } else {
            openLogin();
        }
    }

    /**
     * Registers a persistent listener, so onDataChange runs once with the current value and again
     * on each remote change until onDestroy removes it.
     */
    private void listenForRemoteConfig() {

        try {
            // The listener is assigned to the field in the same expression that registers it, so
            // the field always holds the registered instance.
            AppSingleton.getInstance().getDatabaseRef().addValueEventListener(remoteConfigListener = new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.e("current_booking", databaseError.getMessage());
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {
                        if (dataSnapshot.exists()) {
                            updateConfig = dataSnapshot.getValue(AppConfig.class);

                            if (updateConfig != null) {
                                // Mode 1 is an update notice, mode 2 a promo, and any other value
                                // hides the banner.
                                if (updateConfig.getIsUpdateOrPromo() == 1) {
                                    if (updateConfig.getCompulsory_update_required()) {

                                        // The compulsory dialog appears only when the remote
                                        // minimum exceeds the constant 219. For example, a minimum
                                        // of 220 shows it and the return skips the banner, the
                                        // preference copies and the thumbnail caching, while a
                                        // minimum of 219 falls through.
                                        if (219 < updateConfig.getCompulsory_update_min_ver()) {
                                            showForceUpdateDialog(SectionActivity.this, updateConfig.getMessage());
                                            return;
                                        }
                                    }

                                    // The optional update banner is shown only when the remote
                                    // app_version_code exceeds the same constant 219. Otherwise
                                    // the banner is hidden.
                                    if (219 < updateConfig.getApp_version_code()) {
                                        updateInfo.setText(updateConfig.getShort_message());
                                        linearLayout.setVisibility(View.VISIBLE);
                                        updateButton.setText(getResources().getString(R.string.update));
                                    } else {
                                        linearLayout.setVisibility(View.GONE);
                                    }
                                } else if (updateConfig.getIsUpdateOrPromo() == 2) {
                                    // In promo mode the banner always shows, and its button takes
                                    // the configured promo label instead of the update string.
                                    updateInfo.setText(updateConfig.getShort_message());
                                    linearLayout.setVisibility(View.VISIBLE);
                                    updateButton.setText(updateConfig.getPromo_button());
                                } else {
                                    linearLayout.setVisibility(View.GONE);
                                }
                                // Each flag is stored as its String.valueOf text, so booleans
                                // become "true" or "false" and numbers their decimal form. The
                                // copies are rewritten on every snapshot with data unless the
                                // force-update path returned first.
                                AppHelper.savePreference(SectionActivity.this, PrefKeys.KEY_HACKABLE_ENABLED, String.valueOf(updateConfig.getHackable_enabled()));
                                AppHelper.savePreference(SectionActivity.this, PrefKeys.KEY_FULL_VERSION_SPECIAL_OFFER, String.valueOf(updateConfig.getFull_version_special_offer()));
                                AppHelper.savePreference(SectionActivity.this, PrefKeys.KEY_SHOW_WATER_MARK, String.valueOf(updateConfig.getShow_water_mark()));
                                AppHelper.savePreference(SectionActivity.this, PrefKeys.KEY_TOTAL_PERCENTAGE_VALUE_FOR_POOR, String.valueOf(updateConfig.getPoor()));
                                AppHelper.savePreference(SectionActivity.this, PrefKeys.KEY_IS_HACKER_APP, String.valueOf(updateConfig.getHacker_app()));
                                AppHelper.savePreference(SectionActivity.this, "SHOW_REWARDED_SETTINGS", String.valueOf(updateConfig.getShow_rewarded()));
                                AppHelper.savePreference(SectionActivity.this, "SHOW_REWARDED_URL", String.valueOf(updateConfig.getShow_rewarded_url()));
                                AppHelper.savePreference(SectionActivity.this, "isFreeCounter", String.valueOf(updateConfig.getIsFreeCounter()));
                                AppHelper.savePreference(SectionActivity.this, "vidAdViewCount", String.valueOf(updateConfig.getVidAdViewCount()));
                                AppHelper.savePreference(SectionActivity.this, "isBeta", String.valueOf(updateConfig.getBeta()));
                                AppHelper.savePreference(SectionActivity.this, "rating_banner", String.valueOf(updateConfig.getRating_banner()));
                                AppHelper.savePreference(SectionActivity.this, PrefKeys.KEY_TLIST, String.valueOf(updateConfig.gettList()));
                                AppHelper.savePreference(SectionActivity.this, PrefKeys.KEY_AD_MESSAGE, String.valueOf(updateConfig.getMessage_ad()));
                                AppHelper.savePreference(SectionActivity.this, PrefKeys.KEY_ADINSTAL, String.valueOf(updateConfig.getAdinstal()));

                                // cache template thumbnails
                                cacheTemplateThumbnails(SectionActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        // Parsing or view errors are only printed; the listener stays registered
                        // and the next change is handled normally.
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns null when the system service call fails. showLowMemoryWarning checks for that before
     * reading lowMemory.
     */
    private ActivityManager.MemoryInfo getMemoryInfo() {

        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            return mi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Appends to the sections field and returns that same list, producing twelve rows whose order
     * fixes every hard-coded index used by onSectionSelected and the indicator refreshes. Headers
     * carry an empty second field, and list items start with done indicator 1 for the template row
     * and 0 for the others.
     */
    private List buildSections() {
        sections.add(new HeaderItem(getResources().getString(R.string.select_template), ""));

        sections.add(new ListItem(getResources().getString(R.string.template), 1));

        sections.add(new HeaderItem(getResources().getString(R.string.curriculum_vitae), ""));
        sections.add(new ListItem(getResources().getString(R.string.personal_info), 0));

        sections.add(new ListItem(getResources().getString(R.string.education), 0));
        sections.add(new ListItem(getResources().getString(R.string.work_experience), 0));
        sections.add(new ListItem(getResources().getString(R.string.project), 0));
        sections.add(new ListItem(getResources().getString(R.string.additional_information), 0));

        sections.add(new HeaderItem(getResources().getString(R.string.letter_and_signature), ""));

        sections.add(new ListItem(getResources().getString(R.string.cover_letter), 0));

        sections.add(new ListItem(getResources().getString(R.string.signature_row), 0));

        // The trailing blank header at position 11 has no handler, so taps on it fall through to
        // the default case.
        sections.add(new HeaderItem("", ""));
        return sections;
    }

    /**
     * Sets row index to done (1) when the preference parses as true and to not done (0) otherwise.
     * Boolean.parseBoolean treats null, empty or any text other than "true" as false. Errors such
     * as a non-ListItem at that index are printed, and the adapter is then not notified.
     */
    private void updateDoneIndicator(int index, String prefKey) {
        try {
            String isDone = AppHelper.getPreference(this, prefKey);
            if (Boolean.parseBoolean(isDone)) {
                ((ListItem) sections.get(index)).setShowDoneIndicator(1);
            } else {
                ((ListItem) sections.get(index)).setShowDoneIndicator(0);
            }
            sectionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the signature row as done when either the resume or the letter signature flag is true.
     * When only the letter flag is set, its value is used; when neither is set, the resume flag
     * yields 0.
     */
    private void updateSignatureIndicator() {
        String isDone = AppHelper.getPreference(this, "signature_resume_enabled");
        if (Boolean.parseBoolean(isDone)) {
            updateDoneIndicator(10, "signature_resume_enabled");
            return;
        }
        String isLetterDone = AppHelper.getPreference(this, "signature_letter_enabled");
        if (Boolean.parseBoolean(isLetterDone)) {
            updateDoneIndicator(10, "signature_letter_enabled");
        } else {
            updateDoneIndicator(10, "signature_resume_enabled");
        }
    }

    /**
     * Downloads one thumbnail per template name listed in preferences, skipping names whose index
     * already has a cached bitmap.
     */
    private void cacheTemplateThumbnails(Context activityContext) {

        ArrayList<String> theList = AppHelper.getStringListPreference(activityContext);

        // Nothing happens when the cache count already equals the list size or the list is empty.
        // For example, with 6 names and 4 cached bitmaps, only the indices missing from the cache
        // are requested.
        if (AppContextHolder.getCacheSize() != theList.size() && !theList.isEmpty()) {
            for (int i = 0; i < theList.size(); i++) {
                if (AppContextHolder.getCachedBitmap("" + i) == null) {


                    // File numbers in the URL are 1-based while cache keys are 0-based. For
                    // example, i = 0 with name "a" loads base + "1" + separator + "a" and is
                    // stored under key "0".
                    String imageURL = PrefKeys.getThumbnailBaseUrl() + (i + 1) + PrefKeys.THUMBNAIL_SEPARATOR + theList.get(i);

                    // Final copy of the loop index so the asynchronous callback stores the bitmap
                    // under the right key.
                    final int position = i;


                    Target target = new Target() {

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            AppHelper.logEvent("LOOK-->  ", "onBitmapFailed");
                        }


                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            AppHelper.logEvent("LOOK-->  ", "onPrepareLoad");
                        }


                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            AppHelper.logEvent("LOOK-->  ", "onBitmapLoaded and inserted at: " + position);
                            // Only a successful load fills the cache. Failures are only logged, so
                            // a later snapshot retries that index.
                            AppContextHolder.cacheBitmap("" + position, bitmap);
                        }

                    };

                    // Every thumbnail is scaled to 260 by 340 before it reaches the cache.
                    Picasso.with(activityContext).load(imageURL).resize(260, 340).into(target);

                }
            }
        }
    }

    /**
     * Request code 2010 routes the return to the cover-letter case of onActivityResult.
     */
    private void openCoverLetter() {

        startActivityForResult(new Intent(this, CoverLetterActivity.class), 2010);
        overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);
    }

    private void openAbout() {

        // Request code 2002 routes the returned ABOUT_MODEL to the personal-info case.
        startActivityForResult(new Intent(this, AboutActivity.class), 2002);
        overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);
    }

    private void openAccount() {

        // The account screen may return RESULT_OK, which refreshes the template row, or 1, which
        // starts the tutorial.
        startActivityForResult(new Intent(this, AccountActivity.class), 20101);
        overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);

    }

    private void openLanguage() {

        // Started without a result, so the rows are refreshed only by onResume on return.
        startActivity(new Intent(this, LanguageActivity.class));
        overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);

    }

    private void openLogin() {

        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);

    }

    private void openTemplateChooser() {
        // Request code 2001 refreshes the template row, re-saves the CV under the new SKU and
        // shows a toast.
        startActivityForResult(new Intent(this, TemplateChooserActivity.class), 2001);
        overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);
    }

    private void setupProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(R.string.generating_pdf));
        // Non-cancelable so the back key cannot hide it during a render. Only dismiss calls from
        // onPdfGenerated or onPause close it.
        this.progressDialog.setCancelable(false);
    }

    /**
     * The adapter must be set before refreshSectionStatuses, because every indicator update calls
     * notifyDataSetChanged on it. onResume also depends on this having run in onCreate.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        SectionAdapter adapter = new SectionAdapter(this, buildSections(), this);
        this.sectionAdapter = adapter;
        this.recyclerView.setAdapter(adapter);
        refreshSectionStatuses();
    }

    private void startTutorial() {
        // Scrolls back to the first row so the views the tour points at are on screen before it
        // starts.
        this.recyclerView.smoothScrollToPosition(0);
        ShowcaseHelper.startTour(this);
        showTemplateTip();
        AnalyticsLogger.logEvent2("tutorial_begin", AnalyticsLogger.tourStartEvent);
    }

    private void showHomeShowcase() {
        // The native ad is loaded only once the "home_showcase" showcase has been marked as shown.
        if (ShowcaseHelper.isShowcaseShown(this, "home_showcase")) {
            AppSingleton.getInstance().loadNativeAd(this, this.coordinatorLayout);
        }
    }

    /**
     * Hides the banner and shows a dialog that cannot be dismissed without pressing OK. OK opens
     * the update URL and then finishes this screen with RESULT_OK, so the user cannot continue
     * here.
     */
    private void showForceUpdateDialog(final Context activityContext, String message) {

        linearLayout.setVisibility(View.GONE);

        AlertDialog alertDialog =
                new AlertDialog.Builder(activityContext, R.style.AlertDialogTheme)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(activityContext.getResources().getString(R.string.ok), (dialog, which) -> {
                            dialog.dismiss();
                            AppHelper.openUrl(activityContext, activityContext.getResources().getString(R.string.update_url));
                            finishWithResult();
                        }).create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activityContext.getResources().getColor(R.color.colorAccent));

    }

    private void showPromoDialog(final Context activityContext) {

        try {
            // Cancelable, and uses updateConfig's message, label and link. When no configuration
            // has arrived yet, the exception is caught and no dialog appears.
            AlertDialog alertDialog =
                    new AlertDialog.Builder(activityContext, R.style.AlertDialogTheme)
                            .setMessage(updateConfig.getMessage())
                            .setCancelable(true)
                            .setPositiveButton(updateConfig.getPromo_button(), (dialog, which) -> {
                                dialog.dismiss();
                                AppHelper.openUrl(activityContext, updateConfig.getPromo_link());
                            }).create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activityContext.getResources().getColor(R.color.colorAccent));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rating banner only when it is enabled, the update banner is gone, the country
     * check or flag passes, showcases are enabled, no reward was shown, the user has not rated and
     * the device is online. If an outer gate other than the first fails, or the device is offline,
     * the current visibility is left unchanged.
     */
    private void updateRatingBannerVisibility() {

        if (AppHelper.isRatingBannerEnabled(this)) {
            if (linearLayout.getVisibility() == View.GONE && (AppHelper.isCountryAllowed(this) || AppHelper.isFlagSet(this)) && AppHelper.isShowcaseEnabled(this)) {
                if (!AppHelper.isRewardShown(this)) {

                    if (!AppHelper.isUserRatedApp(this)) {
                        if (AppHelper.isOnline(this)) {
                            linear_layout_rating.setVisibility(View.VISIBLE);
                        }
                    } else {
                        linear_layout_rating.setVisibility(View.GONE);
                    }
                } else {
                    linear_layout_rating.setVisibility(View.GONE);
                }
            }
        } else {
            linear_layout_rating.setVisibility(View.GONE);
        }
    }

    private void showUpdateDialog(final Context activityContext) {

        try {
            // Same as showPromoDialog but titled as a new update, and its button opens the fixed
            // update URL instead of the promo link.
            AlertDialog alertDialog =
                    new AlertDialog.Builder(activityContext, R.style.AlertDialogTheme)
                            .setMessage(updateConfig.getMessage())
                            .setCancelable(true)
                            .setTitle(R.string.new_update)
                            .setPositiveButton(activityContext.getResources().getString(R.string.update), (dialog, which) -> {
                                dialog.dismiss();
                                AppHelper.openUrl(activityContext, activityContext.getResources().getString(R.string.update_url));
                            }).create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activityContext.getResources().getColor(R.color.colorAccent));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the done marks of every list row from preferences, using the indices from
     * buildSections.
     */
    private void refreshSectionStatuses() {
        refreshTemplateSection();
        updateDoneIndicator(9, "cover_letter_enabled");
        updateDoneIndicator(3, "ABOUT_SECTION_VALID");
        updateDoneIndicator(4, "EDUCATION_SECTION_VALID");
        updateDoneIndicator(5, "EXPERIENCE_SECTION_VALID");
        updateDoneIndicator(6, "PROJECT_SECTION_VALID");
        updateDoneIndicator(7, "ADDITIONAL_INFO_SECTION_VALID");
        updateSignatureIndicator();
    }

    private void refreshSignatureStatus() {
        updateSignatureIndicator();
    }

    /**
     * When both the template and SKU names are set, row 1 takes the template's name as its title
     * and is marked done. Otherwise only the mark is cleared, and the previous title stays.
     */
    private void refreshTemplateSection() {
        this.selectedTemplateName = AppHelper.getPreference(this, "selected_template_name");
        this.selectedSkuName = AppHelper.getPreference(this, "selected_sku_name");
        if (!this.selectedTemplateName.isEmpty() && !this.selectedTemplateName.equals("-1") && !this.selectedSkuName.isEmpty() && !this.selectedSkuName.equals("-1")) {
            ((ListItem) this.sections.get(1)).setTitle(this.selectedTemplateName);
            ((ListItem) this.sections.get(1)).setShowDoneIndicator(1);
        } else {
            ((ListItem) this.sections.get(1)).setShowDoneIndicator(0);
        }
        this.sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Positions match buildSections: 1 template (2001), 3 personal info (2002), 4 education
     * (2003), 5 experience (2004), 6 project (2005), 7 additional info (2008), 9 cover letter
     * (2010) and 10 signature (2009). Header positions reach the default case and do nothing.
     */
    @Override
    public void onSectionSelected(int position) {
        switch (position) {
            case 1:
                openTemplateChooser();
                return;
            case 3:
                openAbout();
                return;
            case 4:
                startActivityForResult(new Intent(this, EducationActivity.class), 2003);
                overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);
                return;
            case 5:
                startActivityForResult(new Intent(this, ExperienceActivity.class), 2004);
                overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);
                return;
            case 6:
                startActivityForResult(new Intent(this, ProjectActivity.class), 2005);
                overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);
                return;
            case 7:
                startActivityForResult(new Intent(this, AdditionalInfoActivity.class), 2008);
                overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);
                return;
            case 9:
                openCoverLetter();
                return;
            case 10:
                startActivityForResult(new Intent(this, UserSignatureActivity.class), 2009);
                overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);
                return;
            default:
                return;
        }
    }

    public void showCoverLetterTip() {
        TipHelper.showCoverLetterTip(this, this.coverLetterView);
    }


    /**
     * Warns only after the home showcase has been seen and only when the system reports low
     * memory. The dialog has a single OK button that just dismisses it.
     */
    public void showLowMemoryWarning() {

        if (ShowcaseHelper.isShowcaseShown(this, "home_showcase")) {
            try {
                ActivityManager.MemoryInfo mi = getMemoryInfo();

                if (mi != null && mi.lowMemory) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertAnimationTheme)
                            .setTitle(getResources().getString(R.string.ambiguous))
                            .setMessage(getResources().getString(R.string.low_memory))
                            .setCancelable(true)
                            .setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimaryText));


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showFabTip() {
        TipHelper.showFabTip(this, this.fab);
    }

    public void showPersonalInfoTip() {
        TipHelper.showPersonalInfoTip(this, this.personalInfoView);
    }

    /**
     * Anchors the account-menu tip to menuItemView, which is set only after the runnable posted by
     * onCreateOptionsMenu has run.
     */
    public void showTemplateTip() {
        TipHelper.showAccountMenuTip(this, this.menuItemView);
    }

    /**
     * Falls back to the FAB tip while the signature row view has not been reported yet.
     */
    public void showAddSignatureTip() {
        View view = this.addSignatureView;
        if (view != null) {
            TipHelper.showAddSignatureTip(this, view);
        } else {
            TipHelper.showFabTip(this, this.fab);
        }
    }

    public void showTemplateSelectionTip() {
        TipHelper.showTemplateSelectionTip(this, this.templateSelectionView);
    }

    /**
     * Extra keys under which the form activities return their serialized results.
     */
    private static final String EXTRA_ADDITIONAL_INFO_MODEL = "ADDITIONAL_INFO_MODEL";
    private static final String EXTRA_EDUCATION = "EDUCATION_MODEL";
    private static final String EXTRA_WORK_EXPERIENCE = "EXPERIENCE_MODEL";

    private static final String EXTRA_PROJECT = "PROJECT_MODEL";


    /**
     * Each form case stores its returned part in resumeModel, saves the whole model and refreshes
     * that section's row. Non-OK results leave the model and preferences untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LayoutHelper.hideBannerPadding(this, this.coordinatorLayout);
        // Re-read first so the saves below and any later render use the latest SKU choice.
        this.selectedSkuName = AppHelper.getPreference(this, "selected_sku_name");
        switch (requestCode) {
            case 2002:
                // The dialog helper runs for cases 2002, 2003, 2004 and 2008 whatever the result
                // code; the project case 2005 does not call it.
                DialogHelper.showDialogIfNeeded(this);
                if (resultCode == -1) {
                    AboutInfo infoModel = (AboutInfo) intent.getSerializableExtra("ABOUT_MODEL");
                    this.resumeModel.setAboutModel(infoModel);
                    CvDataCache.getInstance().saveCv(this, this.resumeModel, this.selectedSkuName, false);
                    // Stores the display name as first and last name joined by one space, e.g.
                    // "Ana" and "Lee" become "Ana Lee".
                    AppHelper.savePreference(this, "USER_NAME", infoModel.getFirstName() + " " + infoModel.getLastName());
                    AppHelper.savePreference(this, "USER_EMAIL", infoModel.getEmail());
                    updateDoneIndicator(3, "ABOUT_SECTION_VALID");
                    showHomeShowcase();
                    return;
                }
                return;
            // Account result: RESULT_OK refreshes the template row, 1 starts the tutorial, and any
            // other code is ignored.
            case 20101:
                if (resultCode == -1) {
                    refreshTemplateSection();
                    return;
                } else if (resultCode == 1) {
                    startTutorial();
                    return;
                } else {
                    return;
                }
            case 2003:
                DialogHelper.showDialogIfNeeded(this);
                if (resultCode == -1) {
                    ArrayList educationInfoModels = (ArrayList) intent.getSerializableExtra(EXTRA_EDUCATION);
                    this.resumeModel.setEducationModelArrayList(educationInfoModels);
                    CvDataCache.getInstance().saveCv(this, this.resumeModel, this.selectedSkuName, false);
                    updateDoneIndicator(4, "EDUCATION_SECTION_VALID");
                    return;
                }
                return;
            case 2004:
                DialogHelper.showDialogIfNeeded(this);
                if (resultCode == -1) {
                    ArrayList workExperienceInfoModels = (ArrayList) intent.getSerializableExtra(EXTRA_WORK_EXPERIENCE);
                    this.resumeModel.setWorkExperienceModelArrayList(workExperienceInfoModels);
                    CvDataCache.getInstance().saveCv(this, this.resumeModel, this.selectedSkuName, false);
                    updateDoneIndicator(5, "EXPERIENCE_SECTION_VALID");
                    return;
                }
                return;
            case 2005:
                if (resultCode == -1) {
                    ArrayList projectInfoModels = (ArrayList) intent.getSerializableExtra(EXTRA_PROJECT);
                    this.resumeModel.setProjectModelArrayList(projectInfoModels);
                    CvDataCache.getInstance().saveCv(this, this.resumeModel, this.selectedSkuName, false);
                    updateDoneIndicator(6, "PROJECT_SECTION_VALID");
                    return;
                }
                return;


            case 2008:
                DialogHelper.showDialogIfNeeded(this);
                if (resultCode == -1) {
                    AdditionalInfoModel additionalInfoModel = (AdditionalInfoModel) intent.getSerializableExtra(EXTRA_ADDITIONAL_INFO_MODEL);
                    this.resumeModel.setOtherModel(additionalInfoModel);
                    CvDataCache.getInstance().saveCv(this, this.resumeModel, this.selectedSkuName, false);
                    updateDoneIndicator(7, "ADDITIONAL_INFO_SECTION_VALID");
                    return;
                }
                return;

            case 2010:
                if (resultCode == -1) {
                    // The cover letter itself is only logged here, not put into resumeModel; its
                    // row mark comes from the cover_letter_enabled preference.
                    AppHelper.logEvent(this.tag, "");
                    CoverLetterModel coverLetterModel = (CoverLetterModel) intent.getSerializableExtra("COVER_LETTER_MODEL");
                    AppHelper.logEvent(this.tag, coverLetterModel + "");
                    updateDoneIndicator(9, "cover_letter_enabled");
                    boolean isCoverDone = Boolean.parseBoolean(AppHelper.getPreference(this, "cover_letter_enabled"));

                    return;
                }
                return;
            case 2001:
                if (resultCode == -1) {
                    // The row is refreshed before saving, so the toast below shows the newly
                    // selected template name.
                    refreshTemplateSection();
                    CvDataCache.getInstance().saveCv(this, this.resumeModel, this.selectedSkuName, false);
                    AppHelper.showLongToast(this, this.selectedTemplateName + " " + getResources().getString(R.string.applied));
                    return;
                }
                return;
            case 2009:
                if (resultCode == -1) {
                    refreshSignatureStatus();
                    return;
                }
                return;
            case 2020:
                // Offers the feedback dialog when the user rated five internally but has not yet
                // gone to the store page, whatever the result code.
                if (!Boolean.parseBoolean(AppHelper.getPreference(this, "IS_USER_RATED_APP_TO_PLAYSTORE")) && Boolean.parseBoolean(AppHelper.getPreference(this, "IS_USER_RATED_FIVE_INTERNALLY"))) {
                    DialogHelper.showFeedbackDialog(this);
                    return;
                }
                return;
            case 20100:
                // Returning OK from the PDF preview refreshes the template row, the signature row
                // and the rating banner.
                if (resultCode == -1) {
                    refreshTemplateSection();
                    refreshSignatureStatus();
                    updateRatingBannerVisibility();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onAddSignatureViewCreated(View view) {
        this.addSignatureView = view;
    }

    /**
     * After the default back handling, RESULT_OK is still set and the exit fade applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult();
    }


    @Override
    public void onCoverLetterViewCreated(View view) {
        this.coverLetterView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView((int) R.layout.activity_section_layout);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle((int) R.string.resume_title);
        }


        AnalyticsLogger.logEvent2("app_open", "app_opened");

        // Builds the rows and adapter first, because the indicator refreshes inside it and
        // onResume use the adapter.
        setupRecyclerView();
        AppDefaults.initDefaults(this);
        setupProgressDialog();
        // Starts listening to the remote configuration; the listener is removed again in
        // onDestroy.
        listenForRemoteConfig();
        animateFabRotation();
        showHomeShowcase();
        AppHelper.recordBuildConfig();
        updateRatingBannerVisibility();
        showLowMemoryWarning();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_template_menu, menu);
        // Posted so the lookup runs after the menu item view exists; that view becomes the anchor
        // for the account tip.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View findViewById = SectionActivity.this.findViewById(R.id.menu_account);
                SectionActivity.this.menuItemView = findViewById;
                TipHelper.showAccountMenuTip(SectionActivity.this, findViewById);
            }
        });
        return true;
    }


    @Override
    protected void onDestroy() {
        // Syncs the user and removes the listener before super.onDestroy, so no more snapshots
        // reach this screen's views.
        UserDataSync.syncUser(this);
        if (remoteConfigListener != null) {
            AppSingleton.getInstance().getDatabaseRef().removeEventListener(remoteConfigListener);
        }
        super.onDestroy();
    }

    /**
     * Renders the CV as it is saved on disk, not the in-memory resumeModel, which holds only the
     * parts returned during this session.
     */
    @OnClick({2131296514})
    public void onFabButtonClicked(View view) {

        ResumeDocument model = CvDataCache.parseCv(AppContextHolder.getAppContext());

        // This activity is passed as the completion listener, and the selected SKU is passed along
        // with the model.
        PdfGenerationTask pdfRenderTask = new PdfGenerationTask(model, this.selectedSkuName, SectionActivity.this, "");
        pdfRenderTask.execute(new String[0]);
        // The non-cancelable dialog stays up until onPdfGenerated or onPause dismisses it.
        this.progressDialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The account and language items start screens, and up finishes with RESULT_OK; every item
        // is then also passed to the superclass.
        if (itemId == R.id.menu_account) {
            openAccountOrLogin();
        } else if (itemId == R.id.menu_language) {
            openLanguage();
        } else if (itemId == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog when the screen leaves the foreground. onPdfGenerated may dismiss it
        // again later, which then has no visible effect.
        dismissProgressDialog();
    }

    @Override
    public void onPersonalInfoViewCreated(View view) {
        this.personalInfoView = view;
    }

    @OnClick({2131296700})
    public void onRateViewClick() {

        if (AppHelper.isOnline(this)) {

            AppHelper.openUrl(this, getResources().getString(R.string.update_url));
            AppHelper.savePreference(this, "IS_USER_RATED_APP_TO_PLAYSTORE", "true");
            linear_layout_rating.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the template row after any return, including screens started without a request
        // code.
        refreshTemplateSection();
    }

    @Override
    protected void onStop() {
        // Once a rewarded app install has been recorded as "true", all four reward preferences are
        // reset to empty strings when the screen stops.
        super.onStop();

        String rewardedAppInstalled = AppHelper.getPreference(this, "REWARDED_APP_INSTALLED");
        if (!rewardedAppInstalled.isEmpty() && Boolean.parseBoolean(rewardedAppInstalled)) {

            AppHelper.savePreference(this, "TOTAL_APPS", "");

            AppHelper.savePreference(this, "REWARDED_VIDEO_LEFT_APPLICATION", "");
            AppHelper.savePreference(this, "REWARDED_SUCCESS", "");
            AppHelper.savePreference(this, "REWARDED_APP_INSTALLED", "");
        }
    }

    @Override
    public void onTemplateSelectionViewCreated(View view) {
        this.templateSelectionView = view;
    }

    @OnClick({R.id.update_button})
    public void onUpdateAppViewClicked(View view) {

        try {

            if (updateConfig.getIsUpdateOrPromo() == 1) {
                AppHelper.openUrl(this, getResources().getString(R.string.update_url));

            } else if (updateConfig.getIsUpdateOrPromo() == 2) {
                AppHelper.openUrl(this, updateConfig.getPromo_link());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.update_info})
    public void showDifferentUpdateFeaturesMessage(View view) {

        try {

            if (updateConfig.getIsUpdateOrPromo() == 1) {
                showUpdateDialog(this);

            } else if (updateConfig.getIsUpdateOrPromo() == 2) {
                showPromoDialog(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPdfGenerated(boolean isSuccess) {

        try {
            this.progressDialog.dismiss();
            if (isSuccess) {

                startActivityForResult(new Intent(SectionActivity.this, PDFPreviewActivity.class), 20100);
                overridePendingTransition(R.anim.anim_slide_to_top, R.anim.anim_slide_to_bottom);

            } else {
                AppHelper.showUserInfoDialog(this, true);
                AppHelper.showLongToast(this, getResources().getString(R.string.pdf_failed));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
