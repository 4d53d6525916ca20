/*
 * Builds a plain informational alert with a title, a message and a single OK button.
 */
package com.elneno.cvmaker.module.main.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elneno.cvmaker.R;

/**
 * Tells what the app language changes: the screens are shown in it, the resume keeps the text
 * that was typed.
 */
public class LanguageDialogFragment extends DialogFragment {

    public static LanguageDialogFragment newInstance() {
        // Takes no arguments, so a recreated fragment has nothing to restore.
        return new LanguageDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener is enough, because an AlertDialog button dismisses the dialog on its
        // own.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.language_title)
                .setMessage(R.string.language_info)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
