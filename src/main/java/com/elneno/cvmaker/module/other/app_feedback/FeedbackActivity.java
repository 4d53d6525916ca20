/*
 * A screen with no layout of its own: it only sets its title and opens the user info dialog.
 */
package com.elneno.cvmaker.module.other.app_feedback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elneno.cvmaker.R;

import app.util.AppHelper;

/**
 * Opens the feedback dialog (e-mail and message) over the settings; a valid submission is stored
 * in the database under app_review/user_feedback. The screen holds nothing else, so it closes with
 * the dialog when that is cancelled, or with the thank-you alert that a submission shows.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.send_feedback);
        // Cancelling the dialog closes this activity too, so no blank screen is left behind.
        AppHelper.showUserInfoDialog(this, false).setOnCancelListener(dialog -> finish());
    }
}
