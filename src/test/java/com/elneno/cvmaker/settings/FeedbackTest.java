/*
 * Robolectric test of sending feedback from the user settings screen. The send_feedback button
 * starts FeedbackActivity, which shows an input dialog straight away. Sending shows a thank-you
 * alert, and closing that alert finishes the screen. The test then reads the record back through
 * the app's database reference under app_review/user_feedback/<ANDROID_ID>. A second
 * FeedbackActivity closed with back must finish as well.
 */
package com.elneno.cvmaker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.app_feedback.FeedbackActivity;
import com.elneno.cvmaker.module.settings.settings_user.UserSettings;
import com.elneno.cvmaker.singleton.AppSingleton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackFromTheSettingsIsStoredInTheDatabase() {
        UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
        // Records are kept under the device's ANDROID_ID, which a device always has.
        Settings.Secure.putString(settings.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The click is expected to start FeedbackActivity; the started intent is reused below to
        // build it.
        settings.findViewById(R.id.send_feedback).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The input dialog is shown as soon as the activity starts, so it is the latest dialog
        // after idling.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userEmail)).setText("someone@example.com");
        ((EditText) dialog.findViewById(R.id.userFeedback)).setText("Please add more templates");
        // Send; the idle lets the write and the thank-you alert run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The thank-you alert replaces the dialog; closing it closes the otherwise empty screen.
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(feedback.getString(R.string.feedback_result_message),
                ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        // Before the thank-you alert is closed the activity must still be alive, so the alert's
        // button is what finishes it.
        assertFalse(feedback.isFinishing());
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());

        // One-element holder that the anonymous listener can fill.
        final Object[] stored = new Object[1];
        // The record key is the ANDROID_ID set above, "device-1".
        AppSingleton.getInstance().getDatabaseRef().child("app_review").child("user_feedback").child("device-1")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        stored[0] = snapshot.getValue(java.util.Map.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // Draining the looper lets the listener receive the stored value before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        java.util.Map<?, ?> record = (java.util.Map<?, ?>) stored[0];
        // The record stores the text under "message" and the address under "userEmail".
        assertEquals("Please add more templates", record.get("message"));
        assertEquals("someone@example.com", record.get("userEmail"));

        // Closed without sending (back), the dialog takes the screen with it.
        FeedbackActivity unsent = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        // Back on the dialog without sending must also finish the activity.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unsent.isFinishing());
    }
}
