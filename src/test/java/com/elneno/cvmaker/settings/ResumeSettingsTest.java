/*
 * Robolectric test of the resume settings screen. It toggles two switch preferences, checks the
 * string values they write to APP_PREFS, and uses undo to restore the state from before the screen
 * opened. It then confirms that the list shows the restored values and that back ends the screen
 * with RESULT_OK.
 */
package com.elneno.cvmaker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.settings.settings_resume.activity.ResumeSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResumeSettingsTest {

    /**
     * Clicks the first preference row whose title equals the given text and stops; if no row
     * matches it fails the test with an AssertionError.
     */
    private static void clickRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.preference.Preference preference = (android.preference.Preference) list.getAdapter().getItem(i);
            if (title.equals(preference.getTitle().toString())) {
                // getView builds the row so that performItemClick can reach the preference.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aChangedResumeSettingIsWhatThePdfReadsAndUndoPutsItBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        // Starts with the cover letter already on, so undo can be seen restoring an existing value
        // as well as removing a new one.
        prefs.edit().putString("cover_letter_enabled", "true").commit();

        ResumeSettingsActivity activity = Robolectric.buildActivity(ResumeSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);

        // Single page goes from unset to "true"; the cover letter goes from "true" to "false".
        clickRow(list, activity.getString(R.string.setting_single_page));
        clickRow(list, activity.getString(R.string.setting_cover_letter));
        assertEquals("true", prefs.getString("single_page_enabled", ""));
        assertEquals("false", prefs.getString("cover_letter_enabled", ""));
        assertEquals("true", prefs.getString("IS_RESUME_SETTINGS_CHANGED", ""));

        shadowOf(activity).clickMenuItem(R.id.action_undo);
        shadowOf(Looper.getMainLooper()).idle();
        // Undo removes the key that did not exist before and writes back the one that did.
        assertFalse(prefs.contains("single_page_enabled"));
        assertEquals("true", prefs.getString("cover_letter_enabled", ""));

        // The screen shows the restored values: clicking the switch again turns it on once more.
        list = activity.findViewById(android.R.id.list);
        clickRow(list, activity.getString(R.string.setting_single_page));
        // A single click gives "true" again only if the switch was shown as off after the undo.
        assertEquals("true", prefs.getString("single_page_enabled", ""));

        // Back must finish the screen with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
