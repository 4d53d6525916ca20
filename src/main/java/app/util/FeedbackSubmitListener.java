/*
 * Handles the feedback submit tap: once the email passes isValidEmail and the message is
 * non-blank, it saves the email, calls submitFeedback with the message and closes the dialog.
 */
package app.util;

import com.elneno.cvmaker.R;

class FeedbackSubmitListener implements android.view.View.OnClickListener {
    final FeedbackDialogShowListener owner;

    FeedbackSubmitListener(FeedbackDialogShowListener this_) {
        owner=this_;
    }

    @Override
    public void onClick(android.view.View view) {
        FeedbackDialogShowListener listener = owner;
        // isValidEmail shows its own alert on failure, so nothing more happens here and the dialog
        // stays open.
        if (AppHelper.isValidEmail(listener.context, owner.emailField.getText().toString())) {
            if (!owner.emailField.getText().toString().trim().isEmpty()) {
                if (!owner.nameField.getText().toString().trim().isEmpty()) {
                    // Saved before submitting, so submitFeedback reads the typed email back as
                    // USER_EMAIL.
                    AppHelper.savePreference(owner.context, "USER_EMAIL", owner.emailField.getText().toString());
                    AppHelper.submitFeedback(owner.context, owner.nameField.getText().toString(), owner.isBugReport);
                    owner.dialog.dismiss();
                } else {
                    AppHelper.showSnackbarOrToast(null, owner.context.getResources().getString(R.string.mobile_alert), owner.context);
                }
            } else {
                AppHelper.showLongToast(owner.context, owner.context.getResources().getString(R.string.invalid_email));
            }
        }
    }


}
