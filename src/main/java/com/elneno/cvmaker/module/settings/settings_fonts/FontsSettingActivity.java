/*
 * Lets the user tune the page margin, six font-size sliders and a font style for the generated
 * resume PDF, and previews the result. onProgressChanged shows each slider's value live in its
 * counter text view. The value is stored in preferences and acted on only when a drag ends, in
 * onStopTrackingTouch. Each stored change, an undo, or a font choice arriving through onAdEvent
 * calls generateResume, which blocks behind a progress dialog until PdfTaskLauncher reports back
 * through onPdfGenerated. A successful run reloads MY_RESUME.pdf into the PDF view, and leaving by
 * Back or Up returns RESULT_OK to the caller.
 */
package com.elneno.cvmaker.module.settings.settings_fonts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.app_utils.AppUtils;
import app.util.AppHelper;
import com.elneno.cvmaker.app_utils.showcase.helper.ShowcaseHelper;
import com.elneno.cvmaker.app_utils.showcase.prefs.ShowcaseStatus;
import app.pdf.signature.PdfTaskLauncher;
import listener.PdfGenerationListener;
import app.event.AdEventListener;
import font.picker.FontItem;
import com.elneno.cvmaker.module.settings.settings_fonts.fragment.FontStyleDialogFragment;
import com.elneno.cvmaker.singleton.AppSingleton;

import java.io.File;

public class FontsSettingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        PdfGenerationListener, AdEventListener {

    private static final String TAG = FontsSettingActivity.class.getSimpleName();
    /**
     * Middle slider value treated as a zero offset: restoring, resetting and the size formulas in
     * onStopTrackingTouch all use it.
     */
    private static int defaultProgress = 50;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.seekBarPageMargin)
    SeekBar seekBarPageMargin;
    @BindView(R.id.seekBarAllFontSize)
    SeekBar seekBarAllFontSize;
    @BindView(R.id.seekBarNameFontSize)
    SeekBar seekBarNameFontSize;
    @BindView(R.id.seekBarTitleFontSize)
    SeekBar seekBarTitleFontSize;
    @BindView(R.id.seekBarSubTitleFontSize)
    SeekBar seekBarSubTitleFontSize;
    @BindView(R.id.seekBarProfessionFontSize)
    SeekBar seekBarProfessionFontSize;
    @BindView(R.id.seekBarDescFontSize)
    SeekBar seekBarDescFontSize;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.seekBarPageMarginCounter)
    TextView seekBarPageMarginCounter;
    @BindView(R.id.seekBarAllFontSizeCounter)
    TextView seekBarAllFontSizeCounter;
    @BindView(R.id.seekBarNameFontSizeCounter)
    TextView seekBarNameFontSizeCounter;
    @BindView(R.id.seekBarTitleFontSizeCounter)
    TextView seekBarTitleFontSizeCounter;
    @BindView(R.id.seekBarSubTitleFontSizeCounter)
    TextView seekBarSubTitleFontSizeCounter;
    @BindView(R.id.seekBarProfessionFontSizeCounter)
    TextView seekBarProfessionFontSizeCounter;
    @BindView(R.id.seekBarDescFontSizeCounter)
    TextView seekBarDescFontSizeCounter;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayoutMargin;
    /**
     * Replaced in onCreate by the selected_sku_name preference before any generation can run.
     */
    private String skuName = "com.elneno.cvmaker.sku_free_1";
    private ProgressDialog progressDialog;
    /**
     * View of the undo menu item, found only after the menu is inflated; null until then.
     */
    private View undoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_margin_and_fonts);

        // Must run before any bound view field below is touched.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.font_settings);
        }
        // Creates the progress dialog, which must exist before generateResume can show it.
        initSkuAndProgress();
        setSeekBarListeners();

        // Shows the PDF already on disk; opening the screen does not regenerate it.
        showResumePdf();
        showShowcase();
        hideMarginIfCoverLetter();
        showSeekBarTutorial();
    }

    private void showShowcase() {
        // Uses the same status key as dismissShowcase, so both act only while that showcase is
        // still due.
        if (ShowcaseStatus.shouldShow(this, "font_setting_showcase")) {
            AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);
        }
    }

    private void dismissShowcase() {
        if (ShowcaseStatus.shouldShow(this, "font_setting_showcase")) {
            AppSingleton.getInstance().hideShowcase();
        }
    }

    private void hideMarginIfCoverLetter() {
        // parseBoolean yields true only for the text true in any letter case, so a missing or
        // different value keeps the margin row visible.
        boolean coverLetterEnabled = Boolean.parseBoolean(AppUtils.getPreference(this, "cover_letter_enabled"));
        if (coverLetterEnabled) {
            // Zeroes and hides the bar; this changes the view only and writes no preference.
            seekBarPageMargin.setProgress(0);
            linearLayoutMargin.setVisibility(View.GONE);
        }
    }

    private void initSkuAndProgress() {
        skuName = AppUtils.getPreference(this, "selected_sku_name");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.generating_resume));
        progressDialog.setCancelable(false);
    }

    private void setSeekBarListeners() {

        seekBarPageMargin.setOnSeekBarChangeListener(this);
        seekBarAllFontSize.setOnSeekBarChangeListener(this);
        seekBarNameFontSize.setOnSeekBarChangeListener(this);
        seekBarTitleFontSize.setOnSeekBarChangeListener(this);
        seekBarSubTitleFontSize.setOnSeekBarChangeListener(this);
        seekBarProfessionFontSize.setOnSeekBarChangeListener(this);
        seekBarDescFontSize.setOnSeekBarChangeListener(this);

        // Listeners are attached before progress is restored, so each restoring setProgress fires
        // onProgressChanged and fills its counter. Programmatic changes never reach
        // onStopTrackingTouch, so restoring does not regenerate the PDF.
        restoreSeekBarProgress();
    }

    private void restoreSeekBarProgress() {
        String pageMarginProgress = AppUtils.getPreference(this, "seek_bar_page_margin");
        // An empty value means the setting was never saved or was reset. The margin bar then keeps
        // its layout value, while each font bar below falls back to defaultProgress. Stored values
        // come from getProgress, so parseInt sees whole numbers.
        if (!pageMarginProgress.isEmpty()) {
            seekBarPageMargin.setProgress(Integer.parseInt(pageMarginProgress));
        }
        String allFontSizeProgress = AppUtils.getPreference(this, "seek_bar_font_size_progress");
        if (!allFontSizeProgress.isEmpty()) {
            seekBarAllFontSize.setProgress(Integer.parseInt(allFontSizeProgress));
        } else {
            seekBarAllFontSize.setProgress(defaultProgress);
        }
        String nameFontSizeProgress = AppUtils.getPreference(this, "seek_bar_font_size_name_progress");
        if (!nameFontSizeProgress.isEmpty()) {
            seekBarNameFontSize.setProgress(Integer.parseInt(nameFontSizeProgress));
        } else {
            seekBarNameFontSize.setProgress(defaultProgress);
        }
        String titleFontSizeProgress = AppUtils.getPreference(this, "seek_bar_font_size_title_progress");
        if (!titleFontSizeProgress.isEmpty()) {
            seekBarTitleFontSize.setProgress(Integer.parseInt(titleFontSizeProgress));
        } else {
            seekBarTitleFontSize.setProgress(defaultProgress);
        }
        String subtitleFontSizeProgress = AppUtils.getPreference(this, "seek_bar_font_size_subtitle_progress");
        if (!subtitleFontSizeProgress.isEmpty()) {
            seekBarSubTitleFontSize.setProgress(Integer.parseInt(subtitleFontSizeProgress));
        } else {
            seekBarSubTitleFontSize.setProgress(defaultProgress);
        }
        String professionFontSizeProgress = AppUtils.getPreference(this, "seek_bar_font_size_profession_progress");
        if (!professionFontSizeProgress.isEmpty()) {
            seekBarProfessionFontSize.setProgress(Integer.parseInt(professionFontSizeProgress));
        } else {
            seekBarProfessionFontSize.setProgress(defaultProgress);
        }
        String descFontSizeProgress = AppUtils.getPreference(this, "seek_bar_font_size_desc_progress");
        if (!descFontSizeProgress.isEmpty()) {
            seekBarDescFontSize.setProgress(Integer.parseInt(descFontSizeProgress));
        } else {
            seekBarDescFontSize.setProgress(defaultProgress);
        }
    }

    private void generateResume() {
        // The dialog is not cancelable and closes only in onPdfGenerated, so the user waits for
        // each generation.
        progressDialog.show();
        // Passes the stored skuName, and the activity itself as the PdfGenerationListener that
        // receives the outcome in onPdfGenerated.
        PdfTaskLauncher.executeTaskWithColor(0, skuName, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fonts_setting, menu);

        // The undo item's view is not attached yet during inflation, so the lookup is posted to
        // run later on this thread's looper; showUndoTutorial depends on it having run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.action_undo);
                undoView = view;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Both branches fall through to the superclass call below.
        if (id == android.R.id.home) {
            finishWithResult();
        }

        if (id == R.id.action_undo) {
            // Resets first so the regenerated PDF is built from the cleared preferences.
            resetFontSettings();
            generateResume();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fab)
    public void onFabButtonClick() {
        // Uses an empty fragment tag; the dialog is not looked up again here.
        FontStyleDialogFragment
                .newInstance()
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Returns each bar to its start value, which also updates the counters through
     * onProgressChanged. It then removes both the derived size key and the raw progress key for
     * every bar, plus the chosen font style, so a later restore falls back to defaults.
     */
    private void resetFontSettings() {
        //reset the seekBars
        seekBarPageMargin.setProgress(0);
        seekBarAllFontSize.setProgress(defaultProgress);
        seekBarNameFontSize.setProgress(defaultProgress);
        seekBarTitleFontSize.setProgress(defaultProgress);
        seekBarSubTitleFontSize.setProgress(defaultProgress);
        seekBarProfessionFontSize.setProgress(defaultProgress);
        seekBarDescFontSize.setProgress(defaultProgress);

        AppHelper.removePreference(this, "seek_bar_page_margin");

        // font
        AppHelper.removePreference(this, "seek_bar_font_size");
        AppHelper.removePreference(this, "seek_bar_font_size_progress");

        AppHelper.removePreference(this, "seek_bar_font_size_name");
        AppHelper.removePreference(this, "seek_bar_font_size_name_progress");

        AppHelper.removePreference(this, "seek_bar_font_size_title");
        AppHelper.removePreference(this, "seek_bar_font_size_title_progress");

        AppHelper.removePreference(this, "seek_bar_font_size_subtitle");
        AppHelper.removePreference(this, "seek_bar_font_size_subtitle_progress");

        AppHelper.removePreference(this, "seek_bar_font_size_profession");
        AppHelper.removePreference(this, "seek_bar_font_size_profession_progress");

        AppHelper.removePreference(this, "seek_bar_font_size_desc");
        AppHelper.removePreference(this, "seek_bar_font_size_desc_progress");

        AppHelper.removePreference(this, "SELECTED_FONT_STYLE");
    }

    private void finishWithResult() {
        Intent intent = getIntent();
        // The extra goes on the launching intent, which is returned with RESULT_OK; the slide-out
        // transition is set right after finish.
        intent.putExtra("key", "value");
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads getProgress rather than the progress argument; the two match. It fires for both
        // user drags and setProgress calls, and only the counter of the matching bar changes.
        String progressStr = String.valueOf(seekBar.getProgress());
        if (seekBar.getId() == R.id.seekBarPageMargin) {
            seekBarPageMarginCounter.setText(progressStr);
        } else if (seekBar.getId() == R.id.seekBarAllFontSize) {
            seekBarAllFontSizeCounter.setText(progressStr);
        } else if (seekBar.getId() == R.id.seekBarNameFontSize) {
            seekBarNameFontSizeCounter.setText(progressStr);
        } else if (seekBar.getId() == R.id.seekBarTitleFontSize) {
            seekBarTitleFontSizeCounter.setText(progressStr);
        } else if (seekBar.getId() == R.id.seekBarSubTitleFontSize) {
            seekBarSubTitleFontSizeCounter.setText(progressStr);
        } else if (seekBar.getId() == R.id.seekBarProfessionFontSize) {
            seekBarProfessionFontSizeCounter.setText(progressStr);
        } else if (seekBar.getId() == R.id.seekBarDescFontSize) {
            seekBarDescFontSizeCounter.setText(progressStr);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs only when a user releases a bar. It saves the raw progress for restoring and a
        // derived size offset.
        String progressStr = String.valueOf(seekBar.getProgress());
        if (seekBar.getId() == R.id.seekBarPageMargin) {
            // The margin bar stores only its raw progress.
            AppUtils.savePreference((Context) this, "seek_bar_page_margin", progressStr);
        } else if (seekBar.getId() == R.id.seekBarAllFontSize) {
            // The subtraction is divided as ints before the double cast, so the fraction is
            // dropped. For example, progress 73 on this bar gives 23/10 = 2, stored as 2.0. On the
            // per-section bars below, 73 gives 23/8 = 2, stored as 2.0; 30 gives -20/8 = -2,
            // stored as -2.0; and 45 gives -5/8 = 0, stored as 0.0.
            AppUtils.savePreference((Context) this, "seek_bar_font_size", "" + (double) ((seekBar.getProgress() - defaultProgress) / 10));
            AppUtils.savePreference((Context) this, "seek_bar_font_size_progress", "" + progressStr);
        } else if (seekBar.getId() == R.id.seekBarNameFontSize) {
            AppUtils.savePreference((Context) this, "seek_bar_font_size_name", "" + (double) ((seekBar.getProgress() - defaultProgress) / 8));
            AppUtils.savePreference((Context) this, "seek_bar_font_size_name_progress", "" + progressStr);
        } else if (seekBar.getId() == R.id.seekBarTitleFontSize) {
            AppUtils.savePreference((Context) this, "seek_bar_font_size_title", "" + (double) ((seekBar.getProgress() - defaultProgress) / 8));
            AppUtils.savePreference((Context) this, "seek_bar_font_size_title_progress", "" + progressStr);
        } else if (seekBar.getId() == R.id.seekBarSubTitleFontSize) {
            AppUtils.savePreference((Context) this, "seek_bar_font_size_subtitle", "" + (double) ((seekBar.getProgress() - defaultProgress) / 8));
            AppUtils.savePreference((Context) this, "seek_bar_font_size_subtitle_progress", "" + progressStr);
        } else if (seekBar.getId() == R.id.seekBarProfessionFontSize) {
            AppUtils.savePreference((Context) this, "seek_bar_font_size_profession", "" + (double) ((seekBar.getProgress() - defaultProgress) / 8));
            AppUtils.savePreference((Context) this, "seek_bar_font_size_profession_progress", "" + progressStr);
        } else if (seekBar.getId() == R.id.seekBarDescFontSize) {
            AppUtils.savePreference((Context) this, "seek_bar_font_size_desc", "" + (double) ((seekBar.getProgress() - defaultProgress) / 8));
            AppUtils.savePreference((Context) this, "seek_bar_font_size_desc_progress", "" + progressStr);
        }

        // Every bar, margin included, triggers a regeneration once its value is saved.
        generateResume();
    }

    @Override
    public void onPdfGenerated(boolean isSuccessfullyGenerated) {
        // The dialog closes on success and failure alike; on failure the previous PDF stays on
        // screen and a failure flag is stored.
        progressDialog.dismiss();

        if (isSuccessfullyGenerated) {
            showResumePdf();
        } else {
            AppUtils.setGenerationFailed(this, true);
            AppHelper.showLongToast(this, "Something went wrong, unable to create resume. Please send message to developer.");
        }
    }

    private void showResumePdf() {
        // Loads the file from app-internal storage with a page spacing of 2.
        pdfView.fromUri(getResumeFileUri())
                .spacing(2)
                .load();

        // Dismisses the showcase only when randomInt(4) returns 2, so not on every load.
        if (AppHelper.randomInt(4) == 2) {
            dismissShowcase();
        }
    }

    private Uri getResumeFileUri() {
        // Always the same file directly inside getFilesDir(), turned into a file URI and logged.
        String pdfFilePath = getFilesDir() + "/MY_RESUME.pdf";
        Uri resumeFileUri = Uri.fromFile(new File(pdfFilePath));
        AppHelper.logEvent(TAG, resumeFileUri + "");
        return resumeFileUri;
    }

    @Override
    public void onAdEvent(FontItem fontStyle) {
        // Prefixes the asset path with /assets/, so a path x becomes /assets/x; an undo removes
        // this key again.
        AppUtils.savePreference((Context) this, "SELECTED_FONT_STYLE", "/assets/" + fontStyle.getAssetPath());
        generateResume();
    }

    public void showSeekBarTutorial() {
        // Points the slider tutorial at the title-size bar.
        ShowcaseHelper.showSeekBarTutorial(this, seekBarTitleFontSize);
    }

    public void showUndoTutorial() {
        // undoView is null until the deferred lookup in onCreateOptionsMenu has run.
        ShowcaseHelper.showUndoTutorial(this, undoView);
    }

    public void showFabTutorial() {
        ShowcaseHelper.showFabTutorial(this, fab);
    }
}
