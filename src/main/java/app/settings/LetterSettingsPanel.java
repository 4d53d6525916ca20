/*
 * Drives the letter settings drawer: it finds the drawer's controls inside the navigation view,
 * restores their state from stored string preferences, and writes each change back. Every change
 * also stores "true" under IS_RESUME_SETTINGS_CHANGED so other code can tell that settings
 * changed. Font picking goes to the hosting context, which must implement FontChooserListener, and
 * the chosen font comes in through onFontSelected. The reset dialog removes the stored keys and
 * then runs bindViews again, whose restore steps fall back to defaults for the missing values.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.form.signature.UserSignatureActivity;

import app.settings2.CheckBoxPrefBinder;
import app.util.AppHelper;
import app.util.LanguageHelper;
import font.picker.FontChooserListener;
import font.picker.FontItem;

/**
 * Acts as the seek bar and touch listener for both seek bars; only the stop-tracking callback
 * stores values.
 */
public class LetterSettingsPanel implements
        SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener {
    private Context context;
    private FontChooserListener fontChooserHost;
    private AppCompatCheckBox signatureCheckBox, singlePageCheckBox;
    private AppCompatSeekBar fontSizeSeekBar, pageMarginSeekBar;
    private ImageView resetButton, closeDrawerButton;
    private Button fontButton, signatureButton;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Font size progress that maps to a stored offset of zero; it is the fallback on restore and
     * the value set on reset.
     */
    private static int defaultFontSize = 50;

    public LetterSettingsPanel(Context context, DrawerLayout drawerLayout, NavigationView navigationView) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        // The cast throws ClassCastException unless the context implements FontChooserListener, so
        // the panel can only be built from such a host.
        this.fontChooserHost = (FontChooserListener) context;
        // Views are looked up and listeners attached here; the reset dialog calls bindViews again
        // to reload everything.
        bindViews();
    }

    private void setupCheckBoxes() {
        new CheckBoxPrefBinder()
                .bind(signatureCheckBox, "signature_letter_enabled")
                .bind(singlePageCheckBox, "single_page_letter_enabled")
                .setListener((key, buttonView, isChecked) -> {
                    AppHelper.savePreference(context, key, isChecked + "");
                    AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
                });
        // Restore runs after binding and sets each box from its stored value.
        restoreCheckBoxes();
    }

    /**
     * Returns Typeface.DEFAULT when the path is empty after stripping /assets/, and null if any
     * step throws, such as a missing asset.
     */
    private Typeface loadSelectedTypeface() {
        String fontStyle = AppHelper.getPreference(context, "SELECTED_FONT_STYLE");
        try {
            // createFromAsset resolves names relative to the asset root, so an /assets/ prefix in
            // the stored path is removed first.
            String assetPath = fontStyle.replace("/assets/", "");
            if(assetPath.isEmpty()) {
                return Typeface.DEFAULT;
            }
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    assetPath);
            return typeface;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void bindViews() {
        resetButton = navigationView.findViewById(R.id.left_drawer_action_menu_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResetDialog();
            }
        });
        closeDrawerButton = navigationView.findViewById(R.id.left_drawer_action_menu_close);
        closeDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
        fontButton = navigationView.findViewById(R.id.left_drawer_font_button);
        try {
            Typeface typeface = loadSelectedTypeface();
            fontButton.setTypeface(typeface);
            // The font button is shown only for languages that LanguageHelper reports as
            // supported; if loading or setting the typeface throws, the catch also skips this
            // visibility update.
            fontButton.setVisibility(LanguageHelper.isSupportedLanguage(context) ?
                    View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Choosing a font is handed to the host; onFontSelected is the public entry point for the
        // chosen item.
        fontButton.setOnClickListener(view -> fontChooserHost.onChooseFontClicked(view));

        signatureButton = navigationView.findViewById(R.id.left_drawer_signature_button);
        signatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSignatureActivity(context);
                // The flag is written as soon as the signature screen is opened.
                AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
            }
        });
        singlePageCheckBox = navigationView.findViewById(R.id.left_drawer_single_page_checkbox);
        signatureCheckBox = navigationView.findViewById(R.id.left_drawer_signature_checkbox);
        setupCheckBoxes();
        fontSizeSeekBar = navigationView.findViewById(R.id.left_drawer_font_size_seek_bar);
        pageMarginSeekBar = navigationView.findViewById(R.id.left_drawer_page_margin_seek_bar);
        setupSeekBars();
    }

    private void openSignatureActivity(Context context) {
        Intent signatureActivity = new Intent(context, UserSignatureActivity.class);
        // The extra is the string "true", not a boolean.
        signatureActivity.putExtra("NAVIGATE_FROM_OTHER_ACTIVITY", "true");
        context.startActivity(signatureActivity);
    }

    private void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_theme);
        builder.setTitle(context.getResources().getString(R.string.title_reset) + "!!");
        builder.setMessage(context.getResources().getString(R.string.message_reset));
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(R.string.alertDialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order matters: the preferences are removed first and bindViews then
                        // rereads them, so the checkboxes come back unchecked, the page margin
                        // returns to 0 and the font button reloads from the cleared font
                        // preference.
                        resetSeekBars();
                        clearLetterPrefs();
                        clearFontPref();
                        AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
                        // Rebinding attaches fresh listeners to the same views and builds a new
                        // checkbox binder.
                        bindViews();
                    }
                });
        builder.show();
    }

    private void clearLetterPrefs() {
        AppHelper.removePreference(context, "signature_letter_enabled");
        AppHelper.removePreference(context, "single_page_letter_enabled");
    }

    private void clearFontPref() {
        AppHelper.removePreference(context, "SELECTED_FONT_STYLE");
    }

    private void resetSeekBars() {
        // Only the font size bar is moved here; the page margin bar is reset when bindViews
        // restores it from its removed key.
        fontSizeSeekBar.setProgress(defaultFontSize);
        AppHelper.removePreference(context, "seek_bar_font_size_desc");
        AppHelper.removePreference(context, "seek_bar_font_size_desc_progress");
        AppHelper.removePreference(context, "seek_bar_page_margin_letter");
    }

    private void setupSeekBars() {
        fontSizeSeekBar.setOnSeekBarChangeListener(this);
        pageMarginSeekBar.setOnSeekBarChangeListener(this);
        fontSizeSeekBar.setOnTouchListener(this);
        pageMarginSeekBar.setOnTouchListener(this);
        restoreSeekBars();
    }

    private void restoreCheckBoxes() {
        signatureCheckBox.setChecked(Boolean.parseBoolean(AppHelper.getPreference(context, "signature_letter_enabled")));
        singlePageCheckBox.setChecked(Boolean.parseBoolean(AppHelper.getPreference(context, "single_page_letter_enabled")));
    }

    private void restoreSeekBars() {
        // A missing value is read as empty and replaced by the default; a non-numeric stored value
        // would make parseInt throw NumberFormatException.
        String fontSizeProgress = AppHelper.getPreference(context, "seek_bar_font_size_desc_progress");
        if (!fontSizeProgress.isEmpty()) {
            fontSizeSeekBar.setProgress(Integer.parseInt(fontSizeProgress));
        } else {
            fontSizeSeekBar.setProgress(defaultFontSize);
        }
        String pageMargin = AppHelper.getPreference(context, "seek_bar_page_margin_letter");
        if (!pageMargin.isEmpty()) {
            pageMarginSeekBar.setProgress(Integer.parseInt(pageMargin));
        } else {
            pageMarginSeekBar.setProgress(0);
        }
    }

    /**
     * Saves the chosen path first, so the preference changes even if building the typeface below
     * throws; the toast is shown in both cases.
     */
    public void onFontSelected(FontItem item) {
        LanguageHelper.saveFontStyle(context, item.getAssetPath());
        AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    item.getAssetPath());
            fontButton.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.showLongToast(context, context.getResources().getString(R.string.applied_font_long_tap_to_reset));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Values are stored only when the user lifts the finger, not on every progress change.
        AppHelper.savePreference(context, "IS_RESUME_SETTINGS_CHANGED", "true");
        String progress = String.valueOf(seekBar.getProgress());
        if (seekBar.getId() == R.id.left_drawer_font_size_seek_bar) {
            double conversionValue;
            // Font size is stored as an offset from the default in steps of 8, computed in integer
            // arithmetic before widening: progress 74 gives (74-50)/8 = 3, stored as "3.0";
            // progress 45 gives -5/8 = 0, stored as "0.0". The raw progress is kept separately for
            // restoring the bar.
            conversionValue =
                    (seekBar.getProgress() - defaultFontSize) / 8;
            AppHelper.savePreference(context, "seek_bar_font_size_desc", conversionValue + "");
            AppHelper.savePreference(context, "seek_bar_font_size_desc_progress", progress + "");
        } else if (seekBar.getId() == R.id.left_drawer_page_margin_seek_bar) {
            // Page margin is stored as the raw progress, with no conversion.
            int conversionValue = seekBar.getProgress();
            AppHelper.savePreference(context, "seek_bar_page_margin_letter", conversionValue + "");
        }
    }

    // Keeps the drawer from taking over the gesture while a seek bar is dragged
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On press the parent stops intercepting, so the drawer does not take over a
                // horizontal drag; on release interception is handed back, and other actions such
                // as move pass through unchanged.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event is forwarded to the seek bar itself and true is returned, so the bar still
        // moves while this listener consumes the touch.
        view.onTouchEvent(motionEvent);
        return true;
    }

    public void refreshSignatureCheckBox() {
        // Boolean.parseBoolean treats null and anything other than a case-insensitive "true" as
        // false, so the box is unchecked unless the stored value is true.
        if (Boolean.parseBoolean(AppHelper.getPreference(context, "signature_letter_enabled"))) {
            signatureCheckBox.setChecked(true);
        } else {
            signatureCheckBox.setChecked(false);
        }
    }
}
