/*
 * Waits until the feedback dialog is shown, then gives its positive button a
 * FeedbackSubmitListener that reads this object's fields.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

class FeedbackDialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;
    final Context context;
    final android.widget.EditText emailField;
    /**
     * Holds the feedback message box that showUserInfoDialog passes.
     */
    final EditText nameField;
    final boolean isBugReport;

    FeedbackDialogShowListener(AlertDialog dialog, Context context, EditText emailField, EditText nameField, boolean isBugReport) {
        this.dialog=dialog;
        this.context=context;
        this.emailField=emailField;
        this.nameField=nameField;
        this.isBugReport=isBugReport;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The button exists only once shown; a listener set on the Button itself stops the dialog
        // closing on every tap.
        Button positiveButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new FeedbackSubmitListener(this));
    }
}
