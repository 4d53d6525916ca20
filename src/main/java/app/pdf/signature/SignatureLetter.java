/*
 * Adds a letter's closing to a PDF table cell: the footer always goes in first, and the signature
 * image follows only when the preference is on and a saved signature decodes.
 */
package app.pdf.signature;

import android.content.Context;

import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;

import app.util.AppHelper;

/**
 * Ends a letter: the footer paragraph, then the saved signature when "signature_letter_enabled" is
 * "true".
 */
public abstract class SignatureLetter {
    /**
     * Unlike the resume writer, exceptions reach the caller here, for example a failure while
     * building the image in getSignatureImage.
     */
    public static void addSignatureBlock(Context context, Font font, PdfPCell cell, Paragraph footer) throws Exception {
        cell.addElement(footer);
        if (Boolean.parseBoolean(AppHelper.getPreference(context, "signature_letter_enabled"))) {
            Image signature = SignatureResumeWriter.getSignatureImage(context);
            if (signature != null) {
                cell.addElement(new Paragraph("\n", font));
                cell.addElement(signature);
            }
        }
    }
}
