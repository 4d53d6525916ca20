/*
 * Builds a preference screen in code from parallel arrays of keys, titles and defaults that
 * subclasses override, and writes every value as a string into "APP_PREFS". onCreate picks the
 * preferences file, records the opening values and builds the screen. onPreferenceChange stores
 * switches itself and refreshes text summaries, and undo writes the recorded values back and
 * rebuilds the screen. The getters are read by index, so a subclass must return keys, titles and
 * defaults of matching length and order.
 */
package com.elneno.cvmaker.module.settings.settings_resume.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.elneno.cvmaker.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The resume settings the PDF code reads from "APP_PREFS": on/off switches stored as the strings
 * "true"/"false" and texts stored as they are typed (empty = the default). undo() puts back the
 * values the screen opened with.
 */
public class ResumeSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Holds each shown key's value as it was when onCreate ran, or null for a key that had none;
     * undo restores from here.
     */
    private final Map<String, String> openedValues = new HashMap<>();

    protected String[] getToggleKeys() {
        return new String[]{"cover_letter_enabled", "signature_resume_enabled", "signature_letter_enabled", "single_page_enabled"};
    }

    protected int[] getToggleTitles() {
        return new int[]{R.string.setting_cover_letter, R.string.setting_signature_resume, R.string.setting_signature_letter, R.string.setting_single_page};
    }

    protected String[] getTextKeys() {
        return new String[]{"setting_date_separator", "setting_title_separator"};
    }

    /** What the PDF shows while a text is unset or empty. */
    protected String[] getTextDefaults() {
        return new String[]{" - ", " | "};
    }

    protected int[] getTextTitles() {
        return new int[]{R.string.setting_date_separator, R.string.setting_title_separator};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getSharedPreferences and before any preference is created, or the
        // values would go to the default preferences file.
        getPreferenceManager().setSharedPreferencesName("APP_PREFS");
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        for (String key : getToggleKeys()) openedValues.put(key, prefs.getString(key, null));
        for (String key : getTextKeys()) openedValues.put(key, prefs.getString(key, null));
        showPreferences();
    }

    private void showPreferences() {
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        String[] toggles = getToggleKeys();
        for (int i = 0; i < toggles.length; i++) {
            CheckBoxPreference toggle = new CheckBoxPreference(getActivity());
            // Not persisted as a boolean: the change listener stores "true"/"false" as the readers expect.
            toggle.setPersistent(false);
            toggle.setKey(toggles[i]);
            toggle.setTitle(getToggleTitles()[i]);
            // A stored "true" checks the box. A missing value reads as "", and parseBoolean gives
            // false for that and for any other text.
            toggle.setChecked(Boolean.parseBoolean(prefs.getString(toggles[i], "")));
            toggle.setOnPreferenceChangeListener(this);
            screen.addPreference(toggle);
        }
        String[] texts = getTextKeys();
        for (int i = 0; i < texts.length; i++) {
            EditTextPreference text = new EditTextPreference(getActivity());
            text.setKey(texts[i]);
            text.setTitle(getTextTitles()[i]);
            text.setDialogTitle(getTextTitles()[i]);
            // The default shows as a hint in the empty edit box, so the user sees what leaving it
            // empty means.
            text.getEditText().setHint(getTextDefaults()[i]);
            text.setOnPreferenceChangeListener(this);
            screen.addPreference(text);
            showSummary(text, prefs.getString(texts[i], ""), getTextDefaults()[i]);
        }
        setPreferenceScreen(screen);
    }

    private void showSummary(Preference preference, String value, String defaultValue) {
        // Empty stored text shows the default: for example, "" for setting_date_separator shows "
        // - ".
        preference.setSummary(value.isEmpty() ? defaultValue : value);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
        if (preference instanceof CheckBoxPreference) {
            // Switches are not persistent, so the string is written here; "" + newValue turns the
            // Boolean into "true" or "false".
            editor.putString(preference.getKey(), "" + newValue);
        } else {
            // Text rows are persistent: returning true lets the EditTextPreference save the new
            // text itself, so this branch only updates the summary, finding the default by the
            // key's index.
            String[] texts = getTextKeys();
            for (int i = 0; i < texts.length; i++) {
                if (texts[i].equals(preference.getKey())) showSummary(preference, "" + newValue, getTextDefaults()[i]);
            }
        }
        // The preview re-renders the resume when this flag is set.
        editor.putString("IS_RESUME_SETTINGS_CHANGED", "true").apply();
        // Returning false would reject the change: the box would not toggle and the text would not
        // be saved.
        return true;
    }

    /**
     * Puts back every value this screen shows as it was when the screen opened, and shows them.
     */
    public void undo() {
        SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
        for (Map.Entry<String, String> entry : openedValues.entrySet()) {
            // A key that had no value is removed, so getString returns its default again instead
            // of an empty string.
            if (entry.getValue() == null) editor.remove(entry.getKey());
            else editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously, so showPreferences below reads the restored values.
        editor.commit();
        showPreferences();
    }
}
