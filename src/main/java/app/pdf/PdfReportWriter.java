/*
 * Renders three text blocks into a PDF on the given stream as soon as the object is constructed.
 * buildDocument sizes the font from two stored preferences and opens an A4 document with PdfUtils
 * margins. It then places the first two texts and a SignatureLetter block carrying the third in
 * one borderless, padded cell of a full-width single-column table. Failures are reported through
 * AppHelper rather than thrown, and the document is closed whenever it was created.
 */
package app.pdf;

import layout.FontSizes;
import layout.PageLayout;

import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureLetter;

import app.util.AppHelper;
import app.util.LanguageHelper;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;

public class PdfReportWriter {
    /**
     * Starts at FontSizes.descSize; applyFontSizePrefs adds the preference offsets to it once per
     * instance, before the font is built.
     */
    private float fontSize = FontSizes.descSize;
    private String firstText;
    private String secondText;
    private String thirdText;

    private String title = "";
    private BaseColor textColor = BaseColor.DARK_GRAY;
    private FileOutputStream output;
    private Context context;

    /**
     * Builds and writes the whole PDF before returning, so the stream must be writable at call
     * time; a failure is never rethrown to the caller.
     */
    public PdfReportWriter(Context context, FileOutputStream fileOutputStream, String firstText, String secondText, String thirdText, String title) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.output = fileOutputStream;
        this.context = context;
        this.title = title;
        buildDocument();
    }

    private void buildDocument() {
        Document document = null;
        try {
            // Must come before the getFont call, which reads fontSize only once; a non-numeric
            // preference throws here, before any Document exists.
            applyFontSizePrefs();
            Font titleFont = FontFactory.getFont(SelectedFontUtils.getSelectedFontPath(context), BaseFont.IDENTITY_H, BaseFont.EMBEDDED, fontSize, Font.NORMAL, BaseColor.BLACK);

            float margin = PdfUtils.getLetterPageMargin(context);

            document = new Document(new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight()), margin, margin, margin, margin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer is attached before open so that everything added afterwards is written to
            // output.
            PdfWriter.getInstance(document, output);
            document.open();

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.setTotalWidth(PageLayout.pageWidth);
            if (LanguageHelper.isRightToLeft(context)) {
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }
            // Rows may break across pages, and they are split immediately instead of first being
            // moved to a new page, so the single tall cell can run onto later pages.
            table.setSplitRows(true);
            table.setSplitLate(false);

            Paragraph phrase1 = new Paragraph(PdfUtils.createLeadingPhrase(firstText, titleFont));
            Paragraph phrase2 = new Paragraph(PdfUtils.createLeadingPhrase(secondText, titleFont));
            Paragraph phrase3 = new Paragraph(PdfUtils.createLeadingPhrase(thirdText, titleFont));

            PdfPCell cell = new PdfPCell(); // Parent cell for the phrases
            cell.setBorderWidthTop(0);
            cell.setBorderWidthLeft(0);
            cell.setBorderWidthRight(0);
            cell.setBorderWidthBottom(0);
            cell.setPadding(60);

            cell.addElement(phrase1);
            cell.addElement(new Paragraph("\n"));
            cell.addElement(phrase2);

            SignatureLetter.addSignatureBlock(context, titleFont, cell, phrase3);

            table.addCell(cell);

            document.add(table);

        } catch (Exception e) {
            // The exception is shown and logged but swallowed, so callers cannot tell from the
            // constructor whether the PDF was written.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Document stays null when the failure came before it was built, for example from a
            // bad font-size preference, so close is skipped.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Adds both preference values to fontSize; with saved values "2" and "1.5" the font grows by
     * 3.5 points over descSize, and an empty value adds nothing.
     */
    private void applyFontSizePrefs() {
        String preferenceToString = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!preferenceToString.isEmpty()) {
            float addition = (float) Double.parseDouble(preferenceToString);
            fontSize += addition;
        }

        String preferenceToString2 = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!preferenceToString2.isEmpty()) {
            float addition = (float) Double.parseDouble(preferenceToString2);
            fontSize += addition;
        }
    }

}
