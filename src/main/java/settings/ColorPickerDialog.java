/*
 * Builds a single-choice list dialog from a fixed palette in which each row is a coloured square
 * followed by its hex code. Picking a row dismisses the dialog and passes that palette entry,
 * alpha included, to the listener. The dialog is built once in the constructor and only shown by
 * show.
 */
package settings;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

/**
 * Lets the user pick the resume colour from a palette; the current colour starts checked.
 */
public class ColorPickerDialog {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private static final int[] PALETTE = {0xFF16A032, 0xFF127ABD, 0xFF053E72, 0xFFA30D1F, 0xFF009688, 0xFF00796B,
            0xFF415055, 0xFF905B5C, 0xFFFF2D2D, 0xFF1FA5A5, 0xFF6A1B9A, 0xFFF57C00};

    private final AlertDialog dialog;

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        CharSequence[] labels = new CharSequence[PALETTE.length];
        // Stays -1, so no row is checked, when the initial colour is not in the palette.
        int checked = -1;
        for (int i = 0; i < PALETTE.length; i++) {
            // Masking to 24 bits drops the alpha, so 0xFF123456 is labelled "#123456".
            SpannableString label = new SpannableString("\u25A0 " + String.format("#%06X", 0xFFFFFF & PALETTE[i]));
            // Only character 0, the square, is coloured; the hex text keeps the default colour.
            label.setSpan(new ForegroundColorSpan(PALETTE[i]), 0, 1, 0);
            labels[i] = label;
            // Alpha is ignored in the comparison; the loop does not stop at a match, so the last
            // matching entry is checked.
            if ((PALETTE[i] & 0xFFFFFF) == (initialColor & 0xFFFFFF)) {
                checked = i;
            }
        }
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        listener.onColorSelected(PALETTE[which]);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
