/*
 * Shows a rendered image of the generated resume PDF and lets the user restyle it by picking a
 * template from a horizontal list, one of eight preset colors, a custom color, or settings in an
 * end-side drawer. Each of these choices stores itself and calls
 * PdfTaskLauncher.executeTaskWithColor with the current color and SKU. That task reports back
 * through onPdfGenerated, which on success calls renderPreviewPdf to render MY_RESUME.pdf into a
 * zoomable image view and then may offer a feedback, rating, login or subscribe dialog. The fields
 * selectedColor and selectedSkuName are the shared state that every rebuild reads, and one
 * progressDialog covers each rebuild until rendering ends. onCreate must bind views and create the
 * dialog before renderPreviewPdf uses them.
 */
package com.elneno.cvmaker.module.resume_home.resume_preview;

import activity.BaseActivity;

import adapter.TemplateAdapter;

import app.context.AppContextHolder;

import listener.PdfGenerationListener;

import app.prefs.PrefKeys;

import app.event.AdEventListener;

import font.picker.FontChooserListener;

import com.elneno.cvmaker.app_utils.showcase.helper.ShowcaseHelper;

import imaging.DialogHelper;
import imaging.LayoutHelper;

import app.pdf.signature.PdfRenderListener;
import app.pdf.signature.PdfRenderResult;
import app.pdf.signature.PdfTaskLauncher;

import pdf.render.PdfThumbnailTask;

import app.session.SignInSession;

import settings.ColorPickerDialog;
import app.settings2.ResumeSettingsController;

import preferences.FeatureFlags;

import model.TemplateItem;

import font.picker.FontItem;

import app.userinfo.UserDataSync;

import app.util.AppHelper;
import app.util.PurchaseHelper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.app_utils.view_utils.RippleBackground;
import com.elneno.cvmaker.module.resume_home.send_resume.SendActivity;
import com.elneno.cvmaker.module.settings.settings_fonts.fragment.FontStyleDialogFragment;
import com.elneno.cvmaker.singleton.AppSingleton;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen that is its own listener for finished PDF generation, template clicks, the font chooser
 * button and the font selection event, so all results come back to these fields.
 */
public class PDFPreviewActivity extends BaseActivity implements PdfGenerationListener,
        TemplateAdapter.OnItemClickListener, FontChooserListener, AdEventListener {
    @BindView(R.id.fab_edit)
    FloatingActionButton fab_edit;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.resume_settings)
    FloatingActionButton resumeSettings;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.pdf_view)
    TouchImageView pdfView;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.navigation_view) NavigationView navigationView;
    @BindView(R.id.fab_color_selector) ImageView fab_color_selector;
    @BindView(R.id.fab_color_selector_1) FloatingActionButton fab_color_selector_1;
    @BindView(R.id.fab_color_selector_2) FloatingActionButton fab_color_selector_2;
    @BindView(R.id.fab_color_selector_3) FloatingActionButton fab_color_selector_3;
    @BindView(R.id.fab_color_selector_4) FloatingActionButton fab_color_selector_4;
    @BindView(R.id.fab_color_selector_5) FloatingActionButton fab_color_selector_5;
    @BindView(R.id.fab_color_selector_6) FloatingActionButton fab_color_selector_6;
    @BindView(R.id.fab_color_selector_7) FloatingActionButton fab_color_selector_7;
    @BindView(R.id.fab_color_selector_8) FloatingActionButton fab_color_selector_8;
    @BindView(R.id.horizontal_recycler_view) RecyclerView horizontal_recycler_view;
    @BindView(R.id.ripple_background) RippleBackground rippleBackground;

    /**
     * Single dialog shared by every rebuild and render; each rebuild shows it and renderPreviewPdf
     * or its failure path dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Raw list of TemplateItem whose index equals the adapter position handed to onItemClick and
     * the saved SELECTED_TEMPLATE_POSITION.
     */
    private ArrayList templates = new ArrayList();
    private TemplateAdapter templateAdapter;
    /**
     * Created at the end of onCreate; onAdEvent forwards selected fonts to it, so it must be set
     * before any font event arrives.
     */
    private ResumeSettingsController drawerHelper;

    /**
     * Page names loaded from a stored string list in setupTemplates; getPagePath indexes into it
     * by template position.
     */
    ArrayList pageNames;
    /**
     * SKU sent with every rebuild; onCreate replaces this default with the stored
     * "selected_sku_name" and onItemClick replaces it on each template pick.
     */
    private String selectedSkuName = "com.elneno.cvmaker.sku_free_1";
    /**
     * Color sent with every rebuild, so a drawer-close or result-100 rebuild keeps the last chosen
     * color; onItemClick puts it back to 0.
     */
    private int selectedColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);

        // Must run before renderPreviewPdf, which calls isShowing and show on this dialog.
        setupProgressDialog();
        renderPreviewPdf();
        // Loaded after rendering starts, which is fine because rendering reads the existing file
        // and not the SKU.
        selectedSkuName = AppHelper.getPreference(this, "selected_sku_name");
        showPreviewShowcase();
        setupTemplates();
        // The resume settings showcase runs one second later, posted to this thread's looper.
        scheduleDelayedShowcase();
        setupDrawer();
        showRippleIfNeeded();

        // Built after setupDrawer so both use the same drawerLayout and navigationView.
        drawerHelper = new ResumeSettingsController(this, drawerLayout, navigationView);
        checkLowMemory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning result, whatever the request code.
        LayoutHelper.hideBannerPadding(this, coordinatorLayout);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The PDF is rebuilt with the current color and SKU, and its onPdfGenerated callback
                // re-renders the preview.
                showProgress(getResources().getString(R.string.dialog_please_wait));
                PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, PDFPreviewActivity.this);
            }
        }else if(requestCode == 12111){
            if (resultCode == RESULT_OK) {
                showTutorialDialog();
            }
        }
    }

    /**
     * Returns RESULT_OK with an empty intent and plays the slide-out opposite to the one used when
     * opening SendActivity.
     */
    private void closeWithResult() {
        setResult(Activity.RESULT_OK, new Intent());
        this.finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Any exception is printed and turned into a null result, which checkLowMemory checks for
     * before reading fields.
     */
    private ActivityManager.MemoryInfo getMemoryInfo() {
        try {
            ActivityManager vActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo vMemoryInfo = new ActivityManager.MemoryInfo();
            vActivityManager.getMemoryInfo(vMemoryInfo);
            return vMemoryInfo;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // A back press with the settings drawer open only closes the drawer, so leaving the screen
        // takes a second press.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            closeWithResult();
            super.onBackPressed();
        }
    }

    @OnClick
    public void onFabEditButtonClicked(View v) {
        // Leaves the preview the same way as back, handing RESULT_OK to the caller.
        closeWithResult();
    }

    @Override
    public void onPdfGenerated(boolean isSuccess) {
        // On success the progress dialog stays up, because renderPreviewPdf dismisses it once the
        // new image is in place.
        try {
            if (isSuccess) {
                renderPreviewPdf();
            } else {
                progressDialog.dismiss();
                AppHelper.showUserInfoDialog(this, true);
                AppHelper.showLongToast(this, "Something went wrong, unable to create resume. Please send message to developer.");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            progressDialog.dismiss();
        }
    }

    @OnClick
    public void onFabButtonClicked(View v) {
        // User data is synced before sending, and the request code 12111 is matched in
        // onActivityResult.
        UserDataSync.syncUser(this);
        Intent intent = new Intent(this, SendActivity.class);
        startActivityForResult(intent, 12111);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @OnClick
    public void onFabSelector1Clicked(View v) {
        showProgress(getResources().getString(R.string.processing_wait_color));
        // The palette is defined by each button's background tint in the layout; the same three
        // steps repeat for all eight preset buttons.
        selectedColor = fab_color_selector_1.getBackgroundTintList().getDefaultColor();
        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, this);
    }

    @OnClick
    public void onFabSelector2Clicked(View v) {
        showProgress(getResources().getString(R.string.processing_wait_color));
        selectedColor = fab_color_selector_2.getBackgroundTintList().getDefaultColor();
        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, this);
    }

    @OnClick
    public void onFabSelector3Clicked(View v) {
        showProgress(getResources().getString(R.string.processing_wait_color));
        selectedColor = fab_color_selector_3.getBackgroundTintList().getDefaultColor();
        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, this);
    }

    @OnClick
    public void onFabSelector4Clicked(View v) {
        showProgress(getResources().getString(R.string.processing_wait_color));
        selectedColor = fab_color_selector_4.getBackgroundTintList().getDefaultColor();
        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, this);
    }

    @OnClick
    public void onFabSelector5Clicked(View v) {
        showProgress(getResources().getString(R.string.processing_wait_color));
        selectedColor = fab_color_selector_5.getBackgroundTintList().getDefaultColor();
        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, this);
    }

    @OnClick
    public void onFabSelector6Clicked(View v) {
        showProgress(getResources().getString(R.string.processing_wait_color));
        selectedColor = fab_color_selector_6.getBackgroundTintList().getDefaultColor();
        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, this);
    }

    @OnClick
    public void onFabSelector7Clicked(View v) {
        showProgress(getResources().getString(R.string.processing_wait_color));
        selectedColor = fab_color_selector_7.getBackgroundTintList().getDefaultColor();
        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, this);
    }

    @OnClick
    public void onFabSelector8Clicked(View v) {
        showProgress(getResources().getString(R.string.processing_wait_color));
        selectedColor = fab_color_selector_8.getBackgroundTintList().getDefaultColor();
        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, this);
    }

    @OnClick
    public void onSettingButtonClicked(View v) {
        // Storing "true" stops showRippleIfNeeded from restarting the ripple on later launches.
        rippleBackground.stopRippleAnimation();
        drawerLayout.openDrawer(GravityCompat.END);
        AppHelper.savePreference(this, "IS_RESUME_SETTINGS_RIPPLE_SHOWN", "true");
    }

    @OnClick
    public void onColorSelectorClicked() {
        String colorCode = AppHelper.getPreference(this, "selected_theme_color");
        // A missing or empty stored color falls back to "#16a032" so Color.parseColor always
        // receives a hex string.
        if (colorCode == null || colorCode.isEmpty()) {
            colorCode = "#16a032";
        }
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, Color.parseColor(colorCode),
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        showProgress(getResources().getString(R.string.processing_wait_color));
                        // Alpha is masked off before formatting, e.g. 0xFF16A032 becomes 0x16A032
                        // and "#16A032"; "%06X" keeps leading zeros, so 0xFF0000FF gives
                        // "#0000FF".
                        String colorHex = String.format("#%06X", 0xFFFFFF & color);
                        AppHelper.savePreference(PDFPreviewActivity.this, "selected_theme_color", colorHex);
                        // The color with its alpha goes to the rebuild, while only the six-digit
                        // hex is stored.
                        selectedColor = color;
                        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, PDFPreviewActivity.this);
                    }
                });
        colorPickerDialog.show();
    }

    /**
     * Builds prefix + (position + 1) + separator + pageNames[position]; for position 0 with first
     * name "x", the number part is "1". When pageNames is non-empty, position must be below its
     * size.
     */
    private String getPagePath(int position) {
        if (!pageNames.isEmpty()) {
            String pageName = (position + 1) + PrefKeys.PAGE_SEPARATOR + pageNames.get(position);
            return PrefKeys.getPagePrefix() + pageName;
        } else {
            return "";
        }
    }

    private void setupTemplates() {
        // Must be loaded before any getPagePath call below.
        pageNames = AppHelper.getStringListPreference(this);
        getResources().getString(R.string.basic_templates);
        getResources().getString(R.string.pdf_category_creative);
        getResources().getString(R.string.pdf_category_modern);
        getResources().getString(R.string.pdf_category_professional);
        getResources().getString(R.string.pdf_category_simple);
        String template = this.getString(R.string.resume_template);
        // Twenty-eight entries follow: B1 to B10, I1 to I4, M1 to M4, C1 to C5 and P1 to P5, with
        // titles numbered 1 to 28 as position + 1 and each page path taken from the same position.
        templates.add(new TemplateItem(getPagePath(0), "com.elneno.cvmaker.sku_free_1", "B1", template + " - 1"));
        templates.add(new TemplateItem(getPagePath(1), "com.elneno.cvmaker.sku_free_2", "B2", template + " - 2"));
        templates.add(new TemplateItem(getPagePath(2), "com.elneno.cvmaker.sku_free_3", "B3", template + " - 3"));
        templates.add(new TemplateItem(getPagePath(3), "com.elneno.cvmaker.sku_free_4", "B4", template + " - 4"));
        templates.add(new TemplateItem(getPagePath(4), "com.elneno.cvmaker.sku_free_5", "B5", template + " - 5"));
        templates.add(new TemplateItem(getPagePath(5), "com.elneno.cvmaker.sku_free_6", "B6", template + " - 6"));
        templates.add(new TemplateItem(getPagePath(6), "com.elneno.cvmaker.sku_free_7", "B7", template + " - 7"));
        templates.add(new TemplateItem(getPagePath(7), "com.elneno.cvmaker.sku_free_8", "B8", template + " - 8"));
        templates.add(new TemplateItem(getPagePath(8), "com.elneno.cvmaker.sku_free_9", "B9", template + " - 9"));
        templates.add(new TemplateItem(getPagePath(9), "com.elneno.cvmaker.sku_free_10", "B10", template + " - 10"));

        templates.add(new TemplateItem(getPagePath(10), "com.elneno.cvmaker.mod3", "I1", template + " - 11"));
        templates.add(new TemplateItem(getPagePath(11), "com.elneno.cvmaker.mod4", "I2", template + " - 12"));
        templates.add(new TemplateItem(getPagePath(12), "com.elneno.cvmaker.mod5", "I3", template + " - 13"));
        templates.add(new TemplateItem(getPagePath(13), "com.elneno.cvmaker.mod6", "I4", template + " - 14"));

        templates.add(new TemplateItem(getPagePath(14), "com.elneno.cvmaker.mod7", "M1", template + " - 15"));
        templates.add(new TemplateItem(getPagePath(15), "com.elneno.cvmaker.mod8", "M2", template + " - 16"));
        templates.add(new TemplateItem(getPagePath(16), "com.elneno.cvmaker.mod9", "M3", template + " - 17"));
        templates.add(new TemplateItem(getPagePath(17), "com.elneno.cvmaker.mod10", "M4", template + " - 18"));

        templates.add(new TemplateItem(getPagePath(18), "com.elneno.cvmaker.mod11", "C1", template + " - 19"));
        templates.add(new TemplateItem(getPagePath(19), "com.elneno.cvmaker.mod12", "C2", template + " - 20"));
        templates.add(new TemplateItem(getPagePath(20), "com.elneno.cvmaker.mod13", "C3", template + " - 21"));
        templates.add(new TemplateItem(getPagePath(21), "com.elneno.cvmaker.mod14", "C4", template + " - 22"));
        templates.add(new TemplateItem(getPagePath(22), "com.elneno.cvmaker.mod15", "C5", template + " - 23"));

        templates.add(new TemplateItem(getPagePath(23), "com.elneno.cvmaker.mod16", "P1", template + " - 24"));
        templates.add(new TemplateItem(getPagePath(24), "com.elneno.cvmaker.mod17", "P2", template + " - 25"));
        templates.add(new TemplateItem(getPagePath(25), "com.elneno.cvmaker.mod18", "P3", template + " - 26"));
        templates.add(new TemplateItem(getPagePath(26), "com.elneno.cvmaker.mod19", "P4", template + " - 27"));
        templates.add(new TemplateItem(getPagePath(27), "com.elneno.cvmaker.mod20", "P5", template + " - 28"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(layoutManager);
        templateAdapter = new TemplateAdapter(this, templates);
        templateAdapter.setOnItemClickListener(this);
        horizontal_recycler_view.setAdapter(templateAdapter);
        // Scrolls to the saved template so the current choice is visible when the screen opens.
        int position = AppHelper.getSelectedTemplatePosition(this);
        horizontal_recycler_view.smoothScrollToPosition(position);
    }

    private void setupDrawer() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                AppHelper.hideKeyboard(PDFPreviewActivity.this);
                String isSettingChanged = AppHelper.getPreference(PDFPreviewActivity.this, "IS_RESUME_SETTINGS_CHANGED");
                // Boolean.parseBoolean gives false for null or any text other than "true", so a
                // missing flag never triggers a rebuild.
                if(Boolean.parseBoolean(isSettingChanged)) {
                    showProgress(getResources().getString(R.string.processing_wait_new_template));
                    PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, PDFPreviewActivity.this);
                    // Reset after starting the rebuild so closing the drawer again without edits
                    // does not rebuild a second time.
                    AppHelper.savePreference(PDFPreviewActivity.this, "IS_RESUME_SETTINGS_CHANGED", "false");
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the toggle with the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    private void showPreviewShowcase(){
        // The showcase is shown only when FeatureFlags.isEnabled returns true for this key.
        if(FeatureFlags.isEnabled(PDFPreviewActivity.this, "preview_showcase")) {
            AppSingleton.getInstance().loadNativeAd(PDFPreviewActivity.this, coordinatorLayout);
        }
    }

    private void setupProgressDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.dialog_please_wait));
        // Not cancelable, so a back press cannot hide it while a rebuild or render is running.
        progressDialog.setCancelable(false);
    }

    private void showRippleIfNeeded(){
        String isRippleShown = AppHelper.getPreference(this, "IS_RESUME_SETTINGS_RIPPLE_SHOWN");
        // A missing preference parses as false, so the ripple runs on every launch until the
        // settings button is tapped once.
        if(!Boolean.parseBoolean(isRippleShown)) {
            rippleBackground.startRippleAnimation();
        }
    }

    private void renderPreviewPdf(){
        // Always reads the same fixed file in the app's internal files directory.
        File file = new File(getFilesDir() + "/MY_RESUME.pdf");
        // Callers such as onPdfGenerated arrive with the dialog already up. It is shown only when
        // hidden, so the message set by showProgress stays.
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
        PdfThumbnailTask pdfThumbnail = new PdfThumbnailTask(PDFPreviewActivity.this, file, new PdfRenderListener() {
            @Override
            public void onRenderSuccess(PdfRenderResult pdfRenderResult) {
                try {
                    pdfView.setImageBitmap(pdfRenderResult.getBitmap());
                    // The bitmap is also cached under its page count as a string, e.g. a
                    // three-page PDF under "3".
                    AppContextHolder.cacheBitmap(pdfRenderResult.getBitmap(), pdfRenderResult.getPageCount() + "");
                    // The more pages the preview holds, the further it is zoomed in
                    switch (pdfRenderResult.getPageCount()) {
                        // Zoom follows 0.5 × pages + 0.5 for 2 to 10 pages, e.g. 4 pages give 2.5;
                        // one page or more than ten falls to 1.0.
                        case 2: {
                            pdfView.setZoom(1.5f);
                            break;
                        }
                        case 3: {
                            pdfView.setZoom(2);
                            break;
                        }
                        case 4: {
                            pdfView.setZoom(2.5f);
                            break;
                        }
                        case 5: {
                            pdfView.setZoom(3);
                            break;
                        }
                        case 6: {
                            pdfView.setZoom(3.5f);
                            break;
                        }
                        case 7: {
                            pdfView.setZoom(4);
                            break;
                        }
                        case 8: {
                            pdfView.setZoom(4.5f);
                            break;
                        }
                        case 9: {
                            pdfView.setZoom(5);
                            break;
                        }
                        case 10: {
                            pdfView.setZoom(5.5f);
                            break;
                        }
                        default: {
                            pdfView.setZoom(1.0f);
                        }
                    }
                    // Dismissed only after the image and zoom are set, and the review prompt runs
                    // only after a successful render.
                    progressDialog.dismiss();
                    checkReviewPrompt();
                }catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            @Override
            public void onRenderFailure() {
                try {
                    AppHelper.logEvent("", "");
                    progressDialog.dismiss();
                }catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
        // Starts the task; the outcome arrives through one of the two listener methods above.
        pdfThumbnail.execute("");
    }
    private void scheduleDelayedShowcase(){
        // Handler() binds to the current thread's looper, which is the main thread when called
        // from onCreate.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                showResumeSettingsShowcase();
            }
        };
        handler.postDelayed(r, 1000);
    }

    private void showFontDialog(){
        // Opens the font style dialog fragment with an empty tag.
        FontStyleDialogFragment.newInstance().show(getSupportFragmentManager(), "");
    }

    private void showRatingDialog(){
        // Governed by the same feature flag as the showcase and checkReviewPrompt.
        if(FeatureFlags.isEnabled(this, "preview_showcase")) {
            AppSingleton.getInstance().showRatingPrompt(this);
        }
    }

    /**
     * Replaces the message and shows the dialog; if it is already visible, only the text changes.
     */
    private void showProgress(String text){
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    private void checkReviewPrompt(){
        // Both feature flags must be on before any prompt is chosen.
        if(FeatureFlags.isEnabled(this, "preview_showcase") && FeatureFlags.isEnabled(this, "home_showcase")) {
            // Only the values 1, 2 and 3 lead to a dialog; any other value returned here shows
            // nothing.
            int diceRoll = AppHelper.randomInt(4);
            // Not yet rated: 1 or 3 opens the feedback dialog unless the rating prompt was already
            // shown, and 2 opens the rating prompt.
            if (!Boolean.parseBoolean(AppHelper.getPreference(this, "IS_USER_RATED_APP_TO_PLAYSTORE"))) {
                if (diceRoll == 1 || diceRoll == 3) {
                    if (!AppSingleton.getInstance().isRatingPromptShown()) {
                        DialogHelper.showFeedbackDialog(this);
                    }
                } else if (diceRoll == 2) {
                    showRatingDialog();
                }
            } else {
                // Already rated: 2 still opens the rating prompt; 1 or 3 goes to the country check
                // below.
                if (diceRoll == 2) {
                    showRatingDialog();
                } else if (diceRoll == 1 || diceRoll == 3) {
                    // Where the country check fails, a signed-out user gets the login dialog, and
                    // a signed-in user without the full version, an active subscription or a free
                    // SKU gets the subscribe dialog.
                    if (!AppHelper.isCountryAllowed(this)) {
                        if (!SignInSession.isSignedIn(this)) {
                            DialogHelper.showLoginDialog(this);
                        } else if (!PrefKeys.FULL_VERSION && !PurchaseHelper.hasActiveSubscription(this) && !PurchaseHelper.isFreeSku(this)) {
                            DialogHelper.showSubscribeDialog(this);
                        }
                    } else {
                        // Where the country check passes, only a roll of 1 with some changed
                        // resume setting shows the rating prompt.
                        if (diceRoll == 1 && AppHelper.isAnyResumeSettingChanged(this)) {
                            showRatingDialog();
                        }
                    }
                }
            }
        }
    }

    public void checkLowMemory(){
        // The memory warning is only considered when FeatureFlags.isEnabled reports true for
        // "preview_showcase".
        if(FeatureFlags.isEnabled(PDFPreviewActivity.this, "preview_showcase")) {
            try {
                ActivityManager.MemoryInfo mi = getMemoryInfo();
                if (mi != null) {
                    // Bytes to mebibytes by dividing by 1024 × 1024, e.g. 524288000 bytes give
                    // 500.
                    long availableMegs = mi.availMem / 1048576L;
                    boolean lowMemory = mi.lowMemory;
                    // Warn only when the system reports low memory
                    if ((lowMemory || availableMegs <= 10) && lowMemory) {
                        AlertDialog alertDialog;
                        alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle(getResources().getString(R.string.txt_alert_title))
                                .setMessage(getResources().getString(R.string.txt_alert_message)).setCancelable(true)
                                .setNegativeButton(getResources().getString(R.string.txt_ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                        // Shown before getButton because an AlertDialog creates its buttons only
                        // once shown.
                        alertDialog.show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.defaultColorPrimaryDark));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public void showResumeSettingsShowcase(){
        // Highlights the resume settings button; reached through the delayed post from onCreate.
        ShowcaseHelper.showResumeSettings(this, resumeSettings);
    }

    public void showFabShowcase(){
        ShowcaseHelper.showFab(this, fab);
    }

    public void showTemplatesShowcase(){
        ShowcaseHelper.showTemplates(this, horizontal_recycler_view);
    }

    public void showTutorialDialog(){
        try {
            // Scrolls back to the first template so the tutorial starts at the beginning of the
            // list.
            horizontal_recycler_view.smoothScrollToPosition(0);
            String tutorShowCount = AppHelper.getPreference(PDFPreviewActivity.this, "IS_FREE_TUTOR_DIALOG_SHOWN");
            // An empty counter counts as 0 and stores "1"; otherwise the stored count goes up by
            // one while the old value decides.
            if(tutorShowCount.isEmpty()) {
                tutorShowCount = "0";
                AppHelper.savePreference(PDFPreviewActivity.this, "IS_FREE_TUTOR_DIALOG_SHOWN", "1");
            }else{
                int count = Integer.parseInt(tutorShowCount);
                AppHelper.savePreference(PDFPreviewActivity.this, "IS_FREE_TUTOR_DIALOG_SHOWN", (count + 1) + "");
            }
            // The tutorial appears on the first two returns: "" then "1" pass, and the third sees
            // "2" and is skipped. Any exception, such as a non-numeric stored count, skips it too.
            if(Integer.parseInt(tutorShowCount) < 2){
                ShowcaseHelper.showTutorial(PDFPreviewActivity.this, horizontal_recycler_view);
            }
        }catch (Exception ignored){
            ignored.printStackTrace();
        }
    }

    public void showColorSelectorShowcase(){
        // Anchors the color showcase on the third preset button.
        ShowcaseHelper.showColorSelector(this, fab_color_selector_3);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position, SKU and name are stored so the next launch restores this template in onCreate
        // and setupTemplates.
        AppHelper.savePreference(this, "SELECTED_TEMPLATE_POSITION", position+"");
        selectedSkuName = ((TemplateItem) templates.get(position)).getSku();
        AppHelper.savePreference(this, "selected_sku_name", selectedSkuName);
        AppHelper.savePreference(this, "selected_template_name", ((TemplateItem) templates.get(position)).getName());
        showProgress(getResources().getString(R.string.processing_wait_new_template));
        // The previous template's color is not carried over to the new template's rebuild.
        selectedColor = 0;
        PdfTaskLauncher.executeTaskWithColor(selectedColor, selectedSkuName, PDFPreviewActivity.this);
    }

    @Override
    public void onChooseFontClicked(View v) {
        showFontDialog();
    }

    @Override
    public void onAdEvent(FontItem fontItem) {
        // A font chosen in the dialog reaches the settings drawer through this event.
        drawerHelper.onFontSelected(fontItem);
    }
}
