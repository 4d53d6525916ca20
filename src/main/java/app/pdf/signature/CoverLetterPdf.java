/*
 * Writes an optional cover letter as a full-page, one-cell table ahead of the rest of the PDF. The
 * address, body and footer come from preferences and are laid out with blank lines between them,
 * with the footer passed to the signature block before the page is closed.
 */
package app.pdf.signature;

import android.content.Context;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import layout.FontSizes;
import app.util.AppHelper;
import app.util.LanguageHelper;
import app.util.PurchaseHelper;

public abstract class CoverLetterPdf {
    private static float defaultMargin = FontSizes.defaultMargin;

    public static void addCoverLetter(Context context, Document document, Font font, float coverLetterPageHeight) {
        try {
            // The caller's font object is changed in place, so later text set with it is two
            // points smaller, and each call shrinks it again.
            if(!PurchaseHelper.isFreeSku(context))
                font.setSize(font.getSize()-2);
            // Boolean.parseBoolean gives false for null or any text other than "true" in any
            // letter case, so a missing preference skips the letter.
            if (Boolean.parseBoolean(AppHelper.getPreference(context, "cover_letter_enabled"))) {
                PdfPTable coverLetterTable = new PdfPTable(1);

                coverLetterTable.setWidthPercentage(100);

                if (LanguageHelper.isRightToLeft(context))
                    coverLetterTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                Paragraph parAddr = new Paragraph(PdfUtils.createLeadingPhrase(AppHelper.getPreference(context, "cover_l_addr"), font));
                Paragraph parBody = new Paragraph(PdfUtils.createLeadingPhrase(AppHelper.getPreference(context, "cover_l_body"), font));
                Paragraph parFooter = new Paragraph(PdfUtils.createLeadingPhrase(AppHelper.getPreference(context, "cover_l_footer"), font));

                PdfPCell coverLetterCell = new PdfPCell();
                coverLetterCell.setBorderWidthTop(0f);
                coverLetterCell.setBorderWidthLeft(0f);
                coverLetterCell.setBorderWidthRight(0f);
                coverLetterCell.setBorderWidthBottom(0f);
                coverLetterCell.setPadding(60f);
                // The cell is at least the given page height tall, so the letter fills its own
                // page.
                coverLetterCell.setMinimumHeight(coverLetterPageHeight);

                coverLetterCell.addElement(parAddr);
                coverLetterCell.addElement(new Paragraph("\n"));
                coverLetterCell.addElement(parBody);
                coverLetterCell.addElement(new Paragraph("\n"));
                SignatureLetter.addSignatureBlock(context, font, coverLetterCell, parFooter);

                coverLetterTable.addCell(coverLetterCell);
                document.add(coverLetterTable);
                // Starts a fresh page so the content that follows does not share the letter's
                // page.
                document.newPage();
            }
        } catch (Exception e) {
            // Failures are only printed; whatever was already added to the document stays there.
            e.printStackTrace();
        }
    }
}
