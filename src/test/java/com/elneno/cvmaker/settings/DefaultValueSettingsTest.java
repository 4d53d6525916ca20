/*
 * Robolectric test of the default-heading settings screen. It finds the education row in the
 * preference list, edits its value through the preference's dialog and checks that APP_PREFS now
 * holds the new heading along with the changed-settings flag. It then uses the undo menu item and
 * checks that the key is gone.
 */
package com.elneno.cvmaker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.settings.settings_resume.activity.DefaultValueSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DefaultValueSettingsTest {

    @Test
    public void anEditedHeadingIsSavedForThePdfAndUndoPutsTheDefaultBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        DefaultValueSettings activity = Robolectric.buildActivity(DefaultValueSettings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        String title = activity.getString(R.string.resume_default_education);
        // Clicks every row whose title matches the education heading string; it does not stop
        // after the first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.preference.Preference preference = (android.preference.Preference) list.getAdapter().getItem(i);
            if (title.equals(preference.getTitle().toString())) {
                // getView builds a row view, because performItemClick needs one to dispatch the
                // click to the preference.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        // The click opens the preference's edit dialog, the latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Studies");
        // Only the positive button stores the typed text; cancelling would leave the key unset.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Studies", prefs.getString("setting_education", ""));
        // The changed flag is stored as the string "true", not a boolean.
        assertEquals("true", prefs.getString("IS_RESUME_SETTINGS_CHANGED", ""));

        shadowOf(activity).clickMenuItem(R.id.action_undo);
        // Undo removes the key rather than writing the default text back.
        assertFalse(prefs.contains("setting_education"));
    }
}
