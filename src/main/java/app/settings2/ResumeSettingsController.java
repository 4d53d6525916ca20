/*
 * Binds a drawer panel of resume layout settings to string preferences stored through AppHelper:
 * four checkboxes, seven seek bars, nineteen text fields and a font button. The constructor runs
 * initViews, which looks up each view inside the NavigationView, attaches listeners and then loads
 * the stored values into the views. The reset dialog clears the preferences and calls initViews
 * again, so the panel rereads storage and shows defaults. Each change path writes its value and
 * also sets "IS_RESUME_SETTINGS_CHANGED" to "true". The host context must implement
 * FontChooserListener, which receives font-button clicks, and onFontSelected is the public entry
 * for applying a chosen font.
 */
package app.settings2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import com.elneno.cvmaker.R;

import app.util.AppHelper;
import app.util.LanguageHelper;
import font.picker.FontItem;
import font.picker.FontChooserListener;

/**
 * Serves as the listener for all seven seek bars, both for progress callbacks and for raw touches,
 * and tells the bars apart by view id in onStopTrackingTouch.
 */
public class ResumeSettingsController implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    private Context context;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private FontChooserListener fontListener;
    private ImageView resetButton, closeButton;
    private Button chooseFontButton;
    private AppCompatCheckBox singlePageCheckBox, coverLetterCheckBox, signatureResumeCheckBox, signatureLetterCheckBox;
    private AppCompatSeekBar pageMarginSeekBar, fontSizeSeekBar, nameSizeSeekBar, titleSizeSeekBar, subtitleSizeSeekBar, professionSizeSeekBar, descSizeSeekBar;
    private AppCompatEditText aboutMeEdit, contactMeEdit, educationEdit, experienceEdit, projectsEdit, skillsEdit, interestEdit,
        languagesEdit, awardsEdit, referencesEdit, socialProfileEdit, addressEdit, detailInfoEdit, birthDateEdit,
        summaryEdit, othersEdit, otherInfoEdit, dateSeparatorEdit, titleSeparatorEdit;
    /**
     * Middle progress value, read as "no size change": onStopTrackingTouch subtracts it before
     * scaling, and it is the fallback progress for the six font-size bars when nothing is stored.
     */
    private static int defaultProgress = 50;

    public ResumeSettingsController(Context context, DrawerLayout drawerLayout, NavigationView navigationView) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        // The cast requires the context passed in to implement FontChooserListener; any other
        // context throws ClassCastException here, before any view is set up.
        this.fontListener = (FontChooserListener) context;
        // Runs last so the listener and drawer fields are set before any click handler that uses
        // them is attached.
        initViews();
    }

    private void bindCheckBoxPrefs() {
        new CheckBoxPrefBinder()
                .bind(coverLetterCheckBox, "cover_letter_enabled")
                .bind(signatureResumeCheckBox, "signature_resume_enabled")
                .bind(signatureLetterCheckBox, "signature_letter_enabled")
                .bind(singlePageCheckBox, "single_page_enabled")
                .setListener(new CheckBoxPrefBinder.CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(String pref, CompoundButton checkBox, boolean isChecked) {
                        // Booleans are stored as the strings "true" or "false", which
                        // loadCheckBoxStates turns back with Boolean.parseBoolean.
                        AppHelper.savePreference(context, pref, "" + isChecked);
                        AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
                        // Enabling the letter signature also enables the cover letter
                        if (pref.equals("signature_letter_enabled") && isChecked && !coverLetterCheckBox.isChecked()) {
                            // Turning the letter signature on forces the cover letter on as well;
                            // turning it off leaves the cover letter unchanged.
                            coverLetterCheckBox.setChecked(true);
                        }

                    }
                });
        // Loading runs after the binder is built, so the boxes show the stored state each time
        // initViews runs, including after a reset.
        loadCheckBoxStates();
    }

    /**
     * Returns SANS_SERIF when no font is stored, the asset font otherwise, and null if loading the
     * asset throws.
     */
    private Typeface getSelectedTypeface() {
        String defaultFontStyle = AppHelper.getPreference(context, "SELECTED_FONT_STYLE");
        try {
            // Stored paths may carry an "/assets/" prefix that createFromAsset does not accept;
            // for example "/assets/fonts/a.ttf" becomes "fonts/a.ttf".
            String tempDefaultFontStyle = defaultFontStyle.replace("/assets/", "");

            if(tempDefaultFontStyle.isEmpty()){
                return Typeface.SANS_SERIF;
            }else{
                return Typeface.createFromAsset(context.getAssets(), tempDefaultFontStyle);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called from the constructor and again after a reset. Each bind step needs its views looked
     * up first, because the loaders at the end of each bind step write into those fields.
     */
    private void initViews() {
        this.resetButton = navigationView.findViewById(R.id.text_view_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });

        // Closes the drawer from the end side, so the panel is expected to be the end-gravity
        // drawer of drawerLayout.
        this.closeButton = navigationView.findViewById(R.id.image_view_drawer_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.END);
            }
        });

        this.chooseFontButton = navigationView.findViewById(R.id.button_choose_font);
        // Both the typeface and the visibility call sit in one try block, so a failure in the
        // first skips the visibility update.
        try {
            chooseFontButton.setTypeface(getSelectedTypeface());
            // The font button is shown only for languages LanguageHelper reports as supported;
            // resetFontSetting checks the same condition.
            chooseFontButton.setVisibility(LanguageHelper.isSupportedLanguage(context) ? View.VISIBLE : View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        chooseFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Font choosing is handed to the host context; the result comes back through
                // onFontSelected.
                fontListener.onChooseFontClicked(v);
            }
        });

        this.singlePageCheckBox = navigationView.findViewById(R.id.checkbox_single_page);
        this.coverLetterCheckBox = navigationView.findViewById(R.id.checkbox_cover_letter);
        this.signatureResumeCheckBox = navigationView.findViewById(R.id.checkbox_signature_resume);
        this.signatureLetterCheckBox = navigationView.findViewById(R.id.checkbox_signature_letter);

        // The checkboxes must be assigned before this call, because the binder and
        // loadCheckBoxStates dereference them.
        bindCheckBoxPrefs();

        this.pageMarginSeekBar = navigationView.findViewById(R.id.seek_bar_page_margin);
        this.fontSizeSeekBar = navigationView.findViewById(R.id.seek_bar_font_size);
        this.nameSizeSeekBar = navigationView.findViewById(R.id.seek_bar_name_size);
        this.titleSizeSeekBar = navigationView.findViewById(R.id.seek_bar_title_size);
        this.subtitleSizeSeekBar = navigationView.findViewById(R.id.seek_bar_subtitle_size);
        this.professionSizeSeekBar = navigationView.findViewById(R.id.seek_bar_profession_size);
        this.descSizeSeekBar = navigationView.findViewById(R.id.seek_bar_desc_size);

        bindSeekBars();

        this.aboutMeEdit = navigationView.findViewById(R.id.edit_text_about_me);
        this.contactMeEdit = navigationView.findViewById(R.id.edit_text_contact_me);
        this.educationEdit = navigationView.findViewById(R.id.edit_text_education);
        this.experienceEdit = navigationView.findViewById(R.id.edit_text_experience);
        this.projectsEdit = navigationView.findViewById(R.id.edit_text_projects);
        this.skillsEdit = navigationView.findViewById(R.id.edit_text_skills);
        this.interestEdit = navigationView.findViewById(R.id.edit_text_interest);
        this.languagesEdit = navigationView.findViewById(R.id.edit_text_languages);
        this.awardsEdit = navigationView.findViewById(R.id.edit_text_awards);
        this.referencesEdit = navigationView.findViewById(R.id.edit_text_references);
        this.socialProfileEdit = navigationView.findViewById(R.id.edit_text_social_profile);
        this.addressEdit = navigationView.findViewById(R.id.edit_text_address);
        this.detailInfoEdit = navigationView.findViewById(R.id.edit_text_detail_info);
        this.birthDateEdit = navigationView.findViewById(R.id.edit_text_birth_date);
        this.summaryEdit = navigationView.findViewById(R.id.edit_text_summary);
        this.othersEdit = navigationView.findViewById(R.id.edit_text_others);
        this.otherInfoEdit = navigationView.findViewById(R.id.edit_text_other_info);
        this.dateSeparatorEdit = navigationView.findViewById(R.id.edit_text_date_separator);
        this.titleSeparatorEdit = navigationView.findViewById(R.id.edit_text_title_separator);

        bindTextFields();

    }

    /**
     * Confirmation with only an OK button; because the dialog is cancelable, back or an outside
     * tap dismisses it and nothing changes.
     */
    private void showResetDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        dialogBuilder.setTitle(context.getResources().getString(R.string.action_reset) + "!!");
        dialogBuilder.setMessage(context.getResources().getString(R.string.message_reset_dialog_confirm));
        dialogBuilder.setCancelable(true);

        dialogBuilder.setPositiveButton(
                context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only preferences are removed in these steps; the views are refreshed
                        // afterwards by initViews, which reloads empty keys as defaults.
                        clearSectionSettings();
                        // Besides clearing the size keys, this call moves six bars to the middle
                        // directly and itself calls resetFontSetting.
                        resetSeekBarSettings();
                        clearToggleSettings();
                        resetFontSetting();
                        AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
                        // Rereading storage here is what makes the drawer show the defaults: text
                        // fields get resource strings, checkboxes false, the page margin 0 and the
                        // other bars defaultProgress.
                        initViews();
                    }
                });

        dialogBuilder.show();
    }

    /**
     * After removal, Boolean.parseBoolean of the missing value gives false, so all four boxes load
     * unchecked.
     */
    private void clearToggleSettings(){
        AppHelper.removePreference(context, "signature_resume_enabled");
        AppHelper.removePreference(context, "signature_letter_enabled");
        AppHelper.removePreference(context, "single_page_enabled");
        AppHelper.removePreference(context, "cover_letter_enabled");
    }

    /**
     * Removes the same nineteen keys that bindTextFields and loadTextFieldDefaults use, so each
     * field falls back to its default text.
     */
    private void clearSectionSettings(){
        AppHelper.removePreference(context, "setting_about_me");
        AppHelper.removePreference(context, "setting_contact_me");
        AppHelper.removePreference(context, "setting_education");
        AppHelper.removePreference(context, "setting_experience");
        AppHelper.removePreference(context, "setting_projects");
        AppHelper.removePreference(context, "setting_skills");
        AppHelper.removePreference(context, "setting_interest");
        AppHelper.removePreference(context, "setting_languages");
        AppHelper.removePreference(context, "setting_awards");
        AppHelper.removePreference(context, "setting_others");
        AppHelper.removePreference(context, "setting_references");
        AppHelper.removePreference(context, "setting_social_profile");
        AppHelper.removePreference(context, "setting_address");
        AppHelper.removePreference(context, "setting_detail_info");
        AppHelper.removePreference(context, "setting_birth_date");
        AppHelper.removePreference(context, "setting_summary");
        AppHelper.removePreference(context, "setting_other_info");
        AppHelper.removePreference(context, "setting_date_separator");
        AppHelper.removePreference(context, "setting_title_separator");
    }

    /**
     * Under an unsupported language the stored font is kept, matching the hidden font button.
     */
    private void resetFontSetting() {
        if (LanguageHelper.isSupportedLanguage(context)) {
            AppHelper.removePreference(context, "SELECTED_FONT_STYLE");
        }
    }

    /**
     * setProgress from code does not call onStopTrackingTouch, so the moves made here save
     * nothing; the removals below clear both the scaled size keys and the raw progress keys.
     */
    private void resetSeekBarSettings() {
        fontSizeSeekBar.setProgress(defaultProgress);
        nameSizeSeekBar.setProgress(defaultProgress);
        titleSizeSeekBar.setProgress(defaultProgress);
        subtitleSizeSeekBar.setProgress(defaultProgress);
        professionSizeSeekBar.setProgress(defaultProgress);
        descSizeSeekBar.setProgress(defaultProgress);

        // The page-margin bar is not moved here; loadSeekBarProgress sets it to 0 once initViews
        // runs after the reset.
        AppHelper.removePreference(context, "seek_bar_page_margin");
        AppHelper.removePreference(context, "seek_bar_font_size");
        AppHelper.removePreference(context, "seek_bar_font_size_progress");
        AppHelper.removePreference(context, "seek_bar_font_size_name");
        AppHelper.removePreference(context, "seek_bar_font_size_name_progress");
        AppHelper.removePreference(context, "seek_bar_font_size_title");
        AppHelper.removePreference(context, "seek_bar_font_size_title_progress");
        AppHelper.removePreference(context, "seek_bar_font_size_subtitle");
        AppHelper.removePreference(context, "seek_bar_font_size_subtitle_progress");
        AppHelper.removePreference(context, "seek_bar_font_size_profession");
        AppHelper.removePreference(context, "seek_bar_font_size_profession_progress");
        AppHelper.removePreference(context, "seek_bar_font_size_desc");
        AppHelper.removePreference(context, "seek_bar_font_size_desc_progress");

        resetFontSetting();
    }

    /**
     * Each field is tied to its own "setting_" key, and every edit is written at once.
     */
    private void bindTextFields() {
        new TextPrefBinder()
                .bind(aboutMeEdit, "setting_about_me")
                .bind(contactMeEdit, "setting_contact_me")
                .bind(educationEdit, "setting_education")
                .bind(experienceEdit, "setting_experience")
                .bind(projectsEdit, "setting_projects")
                .bind(skillsEdit, "setting_skills")
                .bind(interestEdit, "setting_interest")
                .bind(languagesEdit, "setting_languages")
                .bind(awardsEdit, "setting_awards")
                .bind(referencesEdit, "setting_references")
                .bind(socialProfileEdit, "setting_social_profile")
                .bind(addressEdit, "setting_address")
                .bind(detailInfoEdit, "setting_detail_info")
                .bind(birthDateEdit, "setting_birth_date")
                .bind(summaryEdit, "setting_summary")
                .bind(othersEdit, "setting_others")
                .bind(otherInfoEdit, "setting_other_info")
                .bind(dateSeparatorEdit, "setting_date_separator")
                .bind(titleSeparatorEdit, "setting_title_separator")
                .setListener(new TextPrefBinder.TextChangeListener() {
                    @Override public void beforeTextChanged(EditText field, String pref, CharSequence s, int start, int count, int after) {}
                    @Override public void afterTextChanged(EditText field, String pref, Editable s) {
                        // The full field text is saved after every edit; an empty field stores an
                        // empty string, which setTextFromPrefs later treats as unset.
                        AppHelper.savePreference(context, pref, field.getText().toString() );
                        AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
                    }
                    @Override public void onTextChanged(EditText field, String pref, CharSequence s, int start, int before, int count) {}
                });
        // Loading runs after the listener is set, so text filled in here goes through the same
        // binder as user edits.
        loadTextFieldDefaults();
    }

    /**
     * The controller acts as both the change listener and the touch listener for each bar; the
     * touch listener keeps the drawer from taking the drag.
     */
    private void bindSeekBars() {
        pageMarginSeekBar.setOnSeekBarChangeListener(this);
        fontSizeSeekBar.setOnSeekBarChangeListener(this);
        nameSizeSeekBar.setOnSeekBarChangeListener(this);
        titleSizeSeekBar.setOnSeekBarChangeListener(this);
        subtitleSizeSeekBar.setOnSeekBarChangeListener(this);
        professionSizeSeekBar.setOnSeekBarChangeListener(this);
        descSizeSeekBar.setOnSeekBarChangeListener(this);

        pageMarginSeekBar.setOnTouchListener(this);
        fontSizeSeekBar.setOnTouchListener(this);
        nameSizeSeekBar.setOnTouchListener(this);
        titleSizeSeekBar.setOnTouchListener(this);
        subtitleSizeSeekBar.setOnTouchListener(this);
        professionSizeSeekBar.setOnTouchListener(this);
        descSizeSeekBar.setOnTouchListener(this);

        // Restores the saved positions only after the listeners are attached.
        loadSeekBarProgress();
    }

    /**
     * An empty stored value counts as missing. For example, if the user clears the about-me field,
     * "" is saved, and the next load shows resume_default_about_me again.
     */
    private void setTextFromPrefs(AppCompatEditText editText, String key, String defaultValue) {
        String value = AppHelper.getPreference(context, key);
        if (!value.isEmpty()) {
            editText.setText(value);
        } else {
            editText.setText(defaultValue);
        }
    }

    private void loadCheckBoxStates() {
        // A missing or non-"true" value parses to false, so each box starts unchecked until it is
        // set.
        coverLetterCheckBox.setChecked(Boolean.parseBoolean(AppHelper.getPreference(context, "cover_letter_enabled")));
        signatureResumeCheckBox.setChecked(Boolean.parseBoolean(AppHelper.getPreference(context, "signature_resume_enabled")));
        signatureLetterCheckBox.setChecked(Boolean.parseBoolean(AppHelper.getPreference(context, "signature_letter_enabled")));
        singlePageCheckBox.setChecked(Boolean.parseBoolean(AppHelper.getPreference(context, "single_page_enabled")));
    }

    private void loadTextFieldDefaults() {
        setTextFromPrefs(aboutMeEdit, "setting_about_me", context.getResources().getString(R.string.resume_default_about_me));
        setTextFromPrefs(contactMeEdit, "setting_contact_me", context.getResources().getString(R.string.resume_default_contact_me));
        setTextFromPrefs(educationEdit, "setting_education", context.getResources().getString(R.string.resume_default_education));
        setTextFromPrefs(experienceEdit, "setting_experience", context.getResources().getString(R.string.resume_default_experience));
        setTextFromPrefs(projectsEdit, "setting_projects", context.getResources().getString(R.string.resume_default_projects));
        setTextFromPrefs(skillsEdit, "setting_skills", context.getResources().getString(R.string.resume_default_skills));
        setTextFromPrefs(interestEdit, "setting_interest", context.getResources().getString(R.string.resume_default_interest));
        setTextFromPrefs(languagesEdit, "setting_languages", context.getResources().getString(R.string.resume_default_languages));
        setTextFromPrefs(awardsEdit, "setting_awards", context.getResources().getString(R.string.resume_default_awards));
        setTextFromPrefs(referencesEdit, "setting_references", context.getResources().getString(R.string.resume_default_references));
        setTextFromPrefs(socialProfileEdit, "setting_social_profile", context.getResources().getString(R.string.resume_default_social_profile));
        setTextFromPrefs(addressEdit, "setting_address", context.getResources().getString(R.string.resume_default_address));
        setTextFromPrefs(detailInfoEdit, "setting_detail_info", context.getResources().getString(R.string.resume_default_detail_info));
        setTextFromPrefs(birthDateEdit, "setting_birth_date", context.getResources().getString(R.string.resume_default_birth_date));
        setTextFromPrefs(summaryEdit, "setting_summary", context.getResources().getString(R.string.resume_default_summary));
        setTextFromPrefs(othersEdit, "setting_others", context.getResources().getString(R.string.resume_default_others));
        setTextFromPrefs(otherInfoEdit, "setting_other_info", context.getResources().getString(R.string.resume_default_other_info));
        // The two separators use literal defaults instead of string resources, so they are the
        // same in every language.
        setTextFromPrefs(dateSeparatorEdit, "setting_date_separator", " - ");
        setTextFromPrefs(titleSeparatorEdit, "setting_title_separator", " | ");
    }

    /**
     * Values are read from the "_progress" keys, which hold raw bar positions, not from the scaled
     * size keys. A stored value that is not an integer string makes Integer.parseInt throw here,
     * with nothing to catch it.
     */
    private void loadSeekBarProgress() {
        String defaultPageMargin = AppHelper.getPreference(context, "seek_bar_page_margin");
        if (!defaultPageMargin.isEmpty()) {
            pageMarginSeekBar.setProgress(Integer.parseInt(defaultPageMargin));
        } else {
            // The page margin defaults to 0, unlike the font-size bars, which default to the
            // middle value.
            pageMarginSeekBar.setProgress(0);
        }

        String defaultFontSize = AppHelper.getPreference(context, "seek_bar_font_size_progress");
        if (!defaultFontSize.isEmpty()) {
            fontSizeSeekBar.setProgress(Integer.parseInt(defaultFontSize));
        } else {
            fontSizeSeekBar.setProgress(defaultProgress);
        }

        String defaultNameSize = AppHelper.getPreference(context, "seek_bar_font_size_name_progress");
        if (!defaultNameSize.isEmpty()) {
            nameSizeSeekBar.setProgress(Integer.parseInt(defaultNameSize));
        } else {
            nameSizeSeekBar.setProgress(defaultProgress);
        }

        String defaultTitleSize = AppHelper.getPreference(context, "seek_bar_font_size_title_progress");
        if (!defaultTitleSize.isEmpty()) {
            titleSizeSeekBar.setProgress(Integer.parseInt(defaultTitleSize));
        } else {
            titleSizeSeekBar.setProgress(defaultProgress);
        }

        String defaultSubtitleSize = AppHelper.getPreference(context, "seek_bar_font_size_subtitle_progress");
        if (!defaultSubtitleSize.isEmpty()) {
            subtitleSizeSeekBar.setProgress(Integer.parseInt(defaultSubtitleSize));
        } else {
            subtitleSizeSeekBar.setProgress(defaultProgress);
        }

        String defaultProfessionSize = AppHelper.getPreference(context, "seek_bar_font_size_profession_progress");
        if (!defaultProfessionSize.isEmpty()) {
            professionSizeSeekBar.setProgress(Integer.parseInt(defaultProfessionSize));
        } else {
            professionSizeSeekBar.setProgress(defaultProgress);
        }


        String defaultDescSize = AppHelper.getPreference(context, "seek_bar_font_size_desc_progress");
        if (!defaultDescSize.isEmpty()) {
            descSizeSeekBar.setProgress(Integer.parseInt(defaultDescSize));
        } else {
            descSizeSeekBar.setProgress(defaultProgress);
        }
    }

    /* Stores the chosen font and applies it to the font button. */
    public void onFontSelected(FontItem item) {
        // The raw asset path is stored, and getSelectedTypeface reads it back later when the
        // drawer is rebuilt.
        LanguageHelper.saveFontStyle(context, item.getAssetPath());
        AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
        try {
            // The typeface is created from the asset path exactly as given, with no "/assets/"
            // stripping. A failure is only logged, and the toast below still shows.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), item.getAssetPath());
            chooseFontButton.setTypeface(typeface);
        }catch (Exception e){
            e.printStackTrace();
        }
        AppHelper.showLongToast(context, context.getResources().getString(R.string.message_change_font_successful));
    }

    /**
     * Left empty, so nothing is saved while a bar is dragged; values are written only when the
     * drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Runs only when a user drag ends, never for setProgress calls from code. It stores a scaled
     * offset for layout use and the raw progress for reloading the bar.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The change flag is set before the id check, so it is set even for a bar id that none of
        // the branches below matches.
        AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
        double sizeDiv;
        // Raw position saved under the "_progress" key so that loadSeekBarProgress can restore the
        // bar exactly.
        String sizeString = String.valueOf(seekBar.getProgress());
        if (seekBar.getId() == R.id.seek_bar_font_size) {
            // The subtraction and division use ints and are only then widened to double, so the
            // result is truncated toward zero: progress 75 gives 25 / 10 = 2, stored as "2.0";
            // progress 45 gives -5 / 10 = 0, stored as "0.0".
            sizeDiv = (seekBar.getProgress() - defaultProgress) / 10;
            AppHelper.savePreference(context, "seek_bar_font_size", sizeDiv + "");
            AppHelper.savePreference(context, "seek_bar_font_size_progress", sizeString + "");
        } else if (seekBar.getId() == R.id.seek_bar_name_size) {
            // The name, title, subtitle, profession and description bars divide by 8, not 10, so
            // they change size in finer steps: progress 75 gives 25 / 8 = 3, stored as "3.0".
            sizeDiv = (seekBar.getProgress() - defaultProgress) / 8;
            AppHelper.savePreference(context, "seek_bar_font_size_name", sizeDiv + "");
            AppHelper.savePreference(context, "seek_bar_font_size_name_progress", sizeString + "");
        } else if (seekBar.getId() == R.id.seek_bar_title_size) {
            sizeDiv = (seekBar.getProgress() - defaultProgress) / 8;
            AppHelper.savePreference(context, "seek_bar_font_size_title", sizeDiv + "");
            AppHelper.savePreference(context, "seek_bar_font_size_title_progress", sizeString + "");
        } else if (seekBar.getId() == R.id.seek_bar_subtitle_size) {
            sizeDiv = (seekBar.getProgress() - defaultProgress) / 8;
            AppHelper.savePreference(context, "seek_bar_font_size_subtitle", sizeDiv + "");
            AppHelper.savePreference(context, "seek_bar_font_size_subtitle_progress", sizeString + "");
        } else if (seekBar.getId() == R.id.seek_bar_profession_size) {
            sizeDiv = (seekBar.getProgress() - defaultProgress) / 8;
            AppHelper.savePreference(context, "seek_bar_font_size_profession", sizeDiv + "");
            AppHelper.savePreference(context, "seek_bar_font_size_profession_progress", sizeString + "");
        } else if (seekBar.getId() == R.id.seek_bar_desc_size) {
            sizeDiv = (seekBar.getProgress() - defaultProgress) / 8;
            AppHelper.savePreference(context, "seek_bar_font_size_desc", sizeDiv + "");
            AppHelper.savePreference(context, "seek_bar_font_size_desc_progress", sizeString + "");
        } else if (seekBar.getId() == R.id.seek_bar_page_margin) {
            // The page margin has no scaled form; the raw progress is the only stored value and is
            // what loadSeekBarProgress reads back.
            int pageMargin = seekBar.getProgress();
            AppHelper.savePreference(context, "seek_bar_page_margin", pageMargin + "");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN and UP change the parent's interception state; other actions pass straight to
        // the forwarding call below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keep the parent from intercepting touch events while dragging.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                // Let the parent intercept touch events again.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Handle seek bar touch events.
        v.onTouchEvent(event);
        // Returning true consumes the event, so the view's own onTouchEvent would not run through
        // normal dispatch. Calling it by hand just above keeps the bar responding to drags.
        return true;
    }

}
