/*
 * Builds a styled resume PDF with iText and writes it to the stream passed in, all during
 * construction. The constructor stores its inputs and calls buildDocument. That method picks the
 * colours, applies font-size preferences, resolves the font path and assembles one outer
 * two-column table. The table holds a header band, a summary band, a side column and a main
 * column, plus optional skills, tag and footer rows. It then sizes the page from the table's
 * height and writes the cover letter, the table and the signature in that order. The private
 * helpers build the sub-tables and read the shared fields fontPath, descFontSize and colorPrimary,
 * so they only give correct output after buildDocument has set those fields.
 */
package app.resume.pdf3;

import com.elneno.cvmaker.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.pdf.signature.ColorUtils;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import strings.StringResources;

public class ResumePdfBuilder5 {
    /**
     * Starts at FontSizes.nameSize plus 10 and is raised further by applyFontSizeSettings. For
     * example, with nameSize 20, seek_bar_font_size "2" and seek_bar_font_size_name "3", the size
     * becomes 20 + 10 + 2 + 3 = 35.
     */
    private float nameFontSize = FontSizes.nameSize + 10;
    private float descFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * An empty value keeps the built-in primary colour and the default secondary colour. Any other
     * value is handed to Color.parseColor in buildDocument.
     */
    private String themeColor = "";
    /**
     * Stays empty until buildDocument assigns the selected font path. createIconRow,
     * createCenteredTextTable and createDetailRow read this field, so they must only be called
     * after that assignment.
     */
    private String fontPath = "";
    private FileOutputStream fileOutputStream;
    private ResumeDocument resumeDocument;
    /**
     * Stays null until buildDocument sets it, which it does in both branches of the theme check.
     * It fills the header band and the tag row and colours the section titles and date text.
     */
    private BaseColor colorPrimary;
    /**
     * Used as the background of the skills heading and the footer row. A non-empty themeColor
     * replaces this default.
     */
    private BaseColor colorSecondary = new BaseColor(45, 50, 55);
    private BaseColor colorDetail = BaseColor.DARK_GRAY;
    /**
     * Background of the full-width summary band that sits under the header.
     */
    private BaseColor colorSummary = new BaseColor(185, 195, 200);
    private Context context;

    /**
     * The whole PDF is produced inside this constructor. DocumentException and IOException are
     * caught and reported inside buildDocument, so the constructor returns normally after them.
     * Runtime exceptions, such as a bad colour or font-size string, propagate to the caller.
     */
    public ResumePdfBuilder5(ResumeDocument resumeDocument, FileOutputStream streamOut, Context context, String str) {
        this.resumeDocument = resumeDocument;
        this.fileOutputStream = streamOut;
        this.themeColor = str;
        this.context = context;
        buildDocument();
    }

    /**
     * Adds a full-width row to the outer table, on the secondary colour, holding the footer-text
     * table. The row is added even when the footer text is empty; it then holds an empty coloured
     * cell.
     */
    private void addFooterRow(PdfPTable table) {
        PdfPCell cell = new PdfPCell(new Phrase());
        cell.setBorder(0);
        cell.setColspan(2);
        cell.setBackgroundColor(colorSecondary);
        cell.addElement(createTagTable());
        table.addCell(cell);
    }

    /**
     * Adds a full-width heading row on the secondary colour with 32 pt left padding. Its paragraph
     * holds the upper-cased skills string followed by a short white rule, so the rule sits
     * directly under the heading text.
     */
    private void addSectionHeader(PdfPTable table, Font font) {
        PdfPCell cell = new PdfPCell(new Phrase());
        cell.setBorder(0);
        cell.setColspan(2);
        cell.setPaddingTop(15);
        cell.setPaddingLeft(32);
        cell.setPaddingBottom(5);
        cell.setBackgroundColor(colorSecondary);
        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.skills).toUpperCase(), font));
        paragraph.add(createWhiteSeparator());
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(paragraph);
        table.addCell(cell);
    }

    /**
     * Builds a one-column table, so the icon cell and the text cell stack vertically with the icon
     * above the text. The 15 pt top padding on the icon and the 15 pt bottom padding on the text
     * frame the pair. Image errors propagate through createContactTable to the catch in
     * buildDocument.
     */
    private PdfPTable createIconRow(int iconRes, String text) throws BadElementException, IOException {
        // White text one point smaller than the description size, to read against the
        // primary-coloured tag row that holds these tables.
        Font regularFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize - 1, Font.NORMAL, BaseColor.WHITE);
        float[] columnWidths = new float[]{1};
        PdfPTable table = new PdfPTable(columnWidths);
        table.setWidthPercentage(100);

        // Icon cell
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(0);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(createIconImage(iconRes, Color.WHITE));
        iconCell.setPaddingTop(15);

        // Text cell
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(0);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Paragraph textParagraph = new Paragraph(PdfUtils.createLeadingPhrase(text, regularFont));
        textParagraph.setAlignment(Element.ALIGN_CENTER);
        textCell.addElement(textParagraph);
        textCell.setPaddingBottom(15);

        table.addCell(iconCell);
        table.addCell(textCell);

        return table;
    }

    /**
     * Returns a single-column, single-cell table with centred light-gray text one point smaller
     * than the description size. The 10 pt bottom padding separates the text from the page edge
     * below it.
     */
    private PdfPTable createCenteredTextTable(String text) {
        Font regularFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize - 1, Font.NORMAL, BaseColor.LIGHT_GRAY);
        float[] columnWidths = new float[]{1};
        PdfPTable table = new PdfPTable(columnWidths);
        table.setWidthPercentage(100);

        // Text cell
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(0);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Paragraph textParagraph = new Paragraph(PdfUtils.createLeadingPhrase(text, regularFont));
        textParagraph.setAlignment(Element.ALIGN_CENTER);
        textCell.addElement(textParagraph);
        textCell.setPaddingBottom(10);

        table.addCell(textCell);

        return table;
    }

    /**
     * The table declares three equal columns, but its only cell spans all three, so the result is
     * one full-width cell. That cell is added even when there is no footer text, so the table
     * always has exactly one row.
     */
    private PdfPTable createTagTable() {
        PdfPTable table = new PdfPTable(new float[]{1, 1, 1});
        table.setWidthPercentage(100);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(0);
        cell.setColspan(3);

        if (!resumeDocument.getOtherModel().getFooterText().isEmpty()) {
            cell.addElement(createCenteredTextTable(resumeDocument.getOtherModel().getFooterText()));
        }

        table.addCell(cell);
        return table;
    }

    /**
     * Builds the full layout and writes the PDF. Colours and font sizes must be settled before any
     * Font is created, because each Font keeps the size and colour it was created with. The table
     * must be complete before the page height is measured, because the page size is fixed when the
     * Document is constructed.
     */
    private void buildDocument() {
        // Color.parseColor runs here, before the try block, so an unrecognised theme string throws
        // IllegalArgumentException straight out of the constructor. With a valid theme, the
        // secondary colour is the theme colour passed through ColorUtils.darken with 0.4.
        if (themeColor.isEmpty()) {
            colorPrimary = new BaseColor(65, 80, 85);
        } else {

            colorPrimary = new BaseColor(Color.parseColor(themeColor));
            colorSecondary = new BaseColor(ColorUtils.darken(Color.parseColor(themeColor), 0.4));
        }
        // Kept null until the Document is created, so the finally block closes it only if it
        // exists.
        Document document = null;

        try {

            // Must run before the fonts below are created. Moving it later would leave every Font
            // at the base sizes.
            applyFontSizeSettings();

            fontPath = SelectedFontUtils.getSelectedFontPath(context);

            // Text roles, as the fonts are used below: the name is white on the primary band,
            // section titles are bold in the primary colour, subtitles are bold dark gray, and
            // labels are bold light gray. Secondary lines use the bold detail colour and body text
            // is normal black.
            Font phraseFontBase = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.NORMAL, BaseColor.WHITE);
            Font phraseFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, colorPrimary);
            Font phraseFontBase18WhiteBold = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, professionFontSize, Font.BOLD, BaseColor.WHITE);
            Font phraseFontBase18White = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H,
                    true, professionFontSize, Font.BOLD, BaseColor.WHITE);
            Font phraseFontBase12Book = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.BOLD, colorDetail);
            Font phraseBlack12Bold = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font phraseGray12Bold = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font phraseFontBase12BookSmall = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);


            // The outer table splits its width 3:5, so the side column gets 37.5% and the main
            // column 62.5%. Rows are filled in the order cells are added near the end of this
            // method.
            PdfPTable totalTable = new PdfPTable(new float[]{3, 5});
            totalTable.setWidthPercentage(100);


            // The header band spans both outer columns. It holds nameTable, which splits its width
            // 5:2: the name and profession take 5/7 on the left and the photo takes 2/7 on the
            // right.
            PdfPCell leftNameCell = new PdfPCell(new Phrase());
            leftNameCell.setBorder(0);
            leftNameCell.setColspan(2);
            leftNameCell.setPaddingLeft(25);
            leftNameCell.setBackgroundColor(colorPrimary);

            PdfPTable nameTable = new PdfPTable(new float[]{5, 2});
            nameTable.setWidthPercentage(100);

            leftNameCell.addElement(nameTable);

            // Holds the profile photo or the fallback logo. Its 30 pt padding on every side keeps
            // the image off the edges of the band.
            PdfPCell hperLeftCell = new PdfPCell(new Phrase());
            hperLeftCell.setBorder(0);
            hperLeftCell.setPadding(30);
            hperLeftCell.setBackgroundColor(colorPrimary);

            PdfPCell leftCell = new PdfPCell(new Phrase());
            leftCell.setVerticalAlignment(Rectangle.TOP);

            leftCell.setBackgroundColor(colorPrimary);
            // The name and profession are bottom-aligned inside the header band, beside the image.
            leftCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            leftCell.setBorder(0);


            // Full-width band with 30 pt padding on every side, showing the summary text in black
            // on the light summary background.
            PdfPCell summaryCell = new PdfPCell(new Phrase());
            summaryCell.setBorder(0);
            summaryCell.setColspan(2);
            summaryCell.setPadding(30);
            summaryCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeDocument.getAboutModel().getSummary(), phraseFontBase12BookSmall)));
            summaryCell.setBackgroundColor(colorSummary);


            // Main column that holds the education, work and project sections. It has no left
            // padding because the side column's 30 pt right padding already separates the two
            // columns.
            PdfPCell experienceCell = new PdfPCell(new Phrase());
            experienceCell.setBorder(0);
            experienceCell.setPaddingRight(30);
            experienceCell.setPaddingTop(20);
            experienceCell.setPaddingBottom(20);


            // Side column that holds contact details followed by interests, awards, strengths,
            // languages, links and other information.
            PdfPCell contactCell = new PdfPCell(new Phrase());
            contactCell.setPaddingRight(30);
            contactCell.setPaddingLeft(30);
            contactCell.setPaddingTop(20);
            contactCell.setPaddingBottom(20);
            contactCell.setBorder(0);

            // Full-width row on the primary colour that is filled with the work, link and travel
            // table at the end of the build.
            PdfPCell tagCell = new PdfPCell(new Phrase());
            tagCell.setBorder(0);
            tagCell.setColspan(2);
            tagCell.setBackgroundColor(colorPrimary);


            // Both names are upper-cased and joined by one space. For example, "Ann" and "Lee"
            // become "ANN LEE"; if both names are empty, the text is a single space.
            String child = resumeDocument.getAboutModel().getFirstName().toUpperCase() + " " + resumeDocument.getAboutModel().getLastName().toUpperCase();

            Paragraph fullName = new Paragraph(PdfUtils.createCompactPhrase(
                    child, phraseFontBase));

            fullName.setAlignment(Element.ALIGN_LEFT);
            leftCell.setPadding(10);

            leftCell.addElement(fullName);

            String professionLabel = resumeDocument.getAboutModel().getProfession().toUpperCase();


            // A leading space is added to the profession. The paragraph gets 15 pt of spacing
            // before and 30 pt after, which sets the depth of the header band below the name.
            Paragraph profession = new Paragraph(
                    PdfUtils.createLeadingPhrase(" " + professionLabel, phraseFontBase18White));

            profession.setAlignment(Element.ALIGN_LEFT);
            profession.setSpacingBefore(15);
            profession.setSpacingAfter(30);
            leftCell.addElement(profession);

            final String filePath = resumeDocument.getAboutModel().getPhotoPath();
            // An empty photo path falls back to the logo image. Otherwise the photo is loaded
            // through PdfUtils with the arguments shown.
            if (!filePath.isEmpty()) {
                hperLeftCell.addElement(PdfUtils.createProfileImage(context, filePath, 500, 500, 250));
            } else {
                hperLeftCell.addElement(PdfUtils.createLogoImage(context, 250));

            }
            contactCell.addElement(
                    new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), phraseFont)));


            // Each value ends with a line break; childAddress holds the phone number. For parts
            // "A", "B" and "C", childZipCode becomes "A B C\n", in address, country, city order.
            // Birth-date parts "D", "M" and "Y" become "D/M/Y\n".
            final String childAddress = resumeDocument.getAboutModel().getPhone() + "\n";
            final String childEmail = resumeDocument.getAboutModel().getEmail() + "\n";
            final String childZipCode = resumeDocument.getAboutModel().getAddress() + " " +
                    resumeDocument.getAboutModel().getCountry() + " " +
                    resumeDocument.getAboutModel().getCity() + "\n";
            final String childBirthDate =
                    resumeDocument.getAboutModel().getBirthDay() + "/"
                            + resumeDocument.getAboutModel().getBirthMonth() + "/" +
                            resumeDocument.getAboutModel().getBirthYear() + "\n";


            // This label is built ahead of time but added only when the phone number is not blank.
            // It is the only label here that gets 10 pt of spacing before it.
            Paragraph contactLabel = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.header_contact),
                    phraseGray12Bold));
            contactLabel.setAlignment(Element.ALIGN_LEFT);
            contactLabel.setSpacingBefore(10);

            // Phone and email are skipped when they are blank after trimming, so values made only
            // of spaces print nothing. Address and birth date rely on ContactInfoChecks to decide
            // instead.
            if (!resumeDocument.getAboutModel().getPhone().trim().isEmpty()) {
                contactCell.addElement(contactLabel);
                contactCell.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(childAddress, phraseFontBase12BookSmall)));
            }


            if (!resumeDocument.getAboutModel().getEmail().trim().isEmpty()) {

                contactCell.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.header_email), phraseGray12Bold)));
                contactCell.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(childEmail, phraseFontBase12BookSmall)));
            }


            if (ContactInfoChecks.hasAddress(resumeDocument.getAboutModel())) {

                contactCell.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.address), phraseGray12Bold)));
                contactCell.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(childZipCode, phraseFontBase12BookSmall)));
            }


            if (ContactInfoChecks.hasBirthDate(resumeDocument.getAboutModel())) {

                contactCell.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(context), phraseGray12Bold)));
                contactCell.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(childBirthDate, phraseFontBase12BookSmall)));

            }


            // Two blank lines separate the contact block from the optional side sections that
            // follow.
            contactCell.addElement(new Paragraph("\n\n"));

            // The section appears only when the list has entries. Each entry is drawn as a date
            // row, then the degree in bold dark gray, the school in the detail font, and the
            // description in body text. The variables year and education hold the degree and the
            // school.
            if (resumeDocument.getEducationModelArrayList().size() > 0) {
                Paragraph header = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), phraseFont));

                experienceCell.addElement(header);

                for (int x = 0; x < resumeDocument.getEducationModelArrayList().size(); x++) {
                    final String year = resumeDocument.getEducationModelArrayList().get(x).getDegree();
                    final String education = resumeDocument.getEducationModelArrayList().get(x).getSchool();
                    // The start date, the app directory string and the end date are joined with no
                    // spaces. If both dates are empty, the result equals getDateSeparator(context)
                    // exactly, and createDetailRow then draws nothing. If only one date is empty,
                    // the row still shows the other date with the separator text.
                    final String img = resumeDocument.getEducationModelArrayList().get(x).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeDocument.getEducationModelArrayList().get(x).getEndDate();
                    final String desc = resumeDocument.getEducationModelArrayList().get(x).getDescription();

                    Paragraph year1 = new Paragraph(PdfUtils.createLeadingPhrase(year, phraseBlack12Bold));
                    experienceCell.addElement(createDetailRow(img));
                    experienceCell.addElement(year1);

                    Paragraph education10 = new Paragraph(
                            PdfUtils.createLeadingPhrase(education, phraseFontBase12Book));
                    experienceCell.addElement(education10);

                    Paragraph description3 = new Paragraph(
                            PdfUtils.createLeadingPhrase(desc, phraseFontBase12BookSmall));
                    experienceCell.addElement(description3);


                }
                // Two blank lines separate this section from the next one in the main column.
                experienceCell.addElement(new Paragraph("\n\n"));
            }


            // Uses the same per-entry layout as education. The job title takes the subtitle line,
            // the company the detail line, and the description the body text.
            if (resumeDocument.getWorkExperienceModelArrayList().size() > 0) {
                Paragraph header = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), phraseFont));

                experienceCell.addElement(header);

                for (int x = 0; x < resumeDocument.getWorkExperienceModelArrayList().size(); x++) {
                    final String year = resumeDocument.getWorkExperienceModelArrayList().get(x).getJobTitle();
                    final String at = resumeDocument.getWorkExperienceModelArrayList().get(x).getCompany();
                    final String img = resumeDocument.getWorkExperienceModelArrayList().get(x).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeDocument.getWorkExperienceModelArrayList().get(x).getEndDate();
                    final String desc = resumeDocument.getWorkExperienceModelArrayList().get(x).getDescription();

                    Paragraph year1 = new Paragraph(PdfUtils.createLeadingPhrase(year, phraseBlack12Bold));
                    experienceCell.addElement(createDetailRow(img));
                    experienceCell.addElement(year1);


                    Paragraph description3 = new Paragraph(
                            PdfUtils.createLeadingPhrase(at, phraseFontBase12Book));
                    experienceCell.addElement(description3);

                    Paragraph education10 = new Paragraph(
                            PdfUtils.createLeadingPhrase(desc, phraseFontBase12BookSmall));
                    experienceCell.addElement(education10);

                }
                experienceCell.addElement(new Paragraph("\n\n"));
            }

            // Uses the same layout again, with the project title, the role and the description in
            // those three slots.
            if (resumeDocument.getProjectModelArrayList().size() > 0) {
                Paragraph header = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), phraseFont));

                experienceCell.addElement(header);

                for (int x = 0; x < resumeDocument.getProjectModelArrayList().size(); x++) {
                    final String year = resumeDocument.getProjectModelArrayList().get(x).getTitle();
                    final String at = resumeDocument.getProjectModelArrayList().get(x).getRole();
                    final String img = resumeDocument.getProjectModelArrayList().get(x).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeDocument.getProjectModelArrayList().get(x).getEndDate();
                    final String desc = resumeDocument.getProjectModelArrayList().get(x).getDescription();

                    Paragraph year1 = new Paragraph(PdfUtils.createLeadingPhrase(year, phraseBlack12Bold));
                    experienceCell.addElement(createDetailRow(img));
                    experienceCell.addElement(year1);

                    Paragraph description3 = new Paragraph(
                            PdfUtils.createLeadingPhrase(at, phraseFontBase12Book));
                    experienceCell.addElement(description3);

                    Paragraph education10 = new Paragraph(
                            PdfUtils.createLeadingPhrase(desc, phraseFontBase12BookSmall));
                    experienceCell.addElement(education10);

                }
                experienceCell.addElement(new Paragraph("\n\n"));
            }

            // The hobbies check uses isEmpty without trim. A value made only of spaces therefore
            // still prints the heading, unlike strengths and languages below, which are trimmed
            // first.
            if (!resumeDocument.getOtherModel().getHobbies().isEmpty()) {
                Paragraph header = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), phraseFont));
                contactCell.addElement(header);
                Paragraph hobbyDesc = new Paragraph(
                        PdfUtils.createLeadingPhrase(resumeDocument.getOtherModel().getHobbies(), phraseFontBase12BookSmall));
                contactCell.addElement(hobbyDesc);
                hobbyDesc.setSpacingBefore(10);
                contactCell.addElement(new Paragraph("\n\n"));
            }

            // The awards heading gets an extra 10 pt of spacing before it, on top of the blank
            // lines left by the previous section.
            if (!resumeDocument.getOtherModel().getAchievements().isEmpty()) {
                Paragraph title = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), phraseFont));
                title.setSpacingBefore(10);
                contactCell.addElement(title);
                Paragraph description = new Paragraph(
                        PdfUtils.createLeadingPhrase(resumeDocument.getOtherModel().getAchievements(), phraseFontBase12BookSmall));
                contactCell.addElement(description);
                contactCell.addElement(new Paragraph("\n\n"));

            }

            if (!resumeDocument.getOtherModel().getStrengths().trim().isEmpty()) {
                Paragraph title = new Paragraph(
                        PdfUtils.createLeadingPhrase(StringResources.getStrengthsTitle(context), phraseFont));
                contactCell.addElement(title);

                Paragraph description = new Paragraph(
                        PdfUtils.createLeadingPhrase(resumeDocument.getOtherModel().getStrengths(), phraseFontBase12BookSmall));
                contactCell.addElement(description);
                contactCell.addElement(new Paragraph("\n\n"));

            }

            if (!resumeDocument.getOtherModel().getLanguages().trim().isEmpty()) {
                Paragraph language = new Paragraph(
                        PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), phraseFont));
                contactCell.addElement(language);

                Paragraph language1 = new Paragraph(
                        PdfUtils.createLeadingPhrase(resumeDocument.getOtherModel().getLanguages(), phraseFontBase12BookSmall));
                contactCell.addElement(language1);
                contactCell.addElement(new Paragraph("\n\n"));
            }

            if (!resumeDocument.getOtherModel().getLinks().isEmpty()) {
                Paragraph link = new Paragraph(
                        PdfUtils.createLeadingPhrase(StringResources.getLinksTitle(context), phraseFont));
                contactCell.addElement(link);

                Paragraph link1 = new Paragraph(
                        PdfUtils.createLeadingPhrase(resumeDocument.getOtherModel().getLinks(), phraseFontBase12BookSmall));
                contactCell.addElement(link1);
                contactCell.addElement(new Paragraph("\n\n"));

            }
            // This is the last side section, so no blank lines are appended after it.
            if (!resumeDocument.getOtherModel().getAdditionalInfo().isEmpty()) {
                Paragraph otherHeader = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), phraseFont));
                contactCell.addElement(otherHeader);

                Paragraph other = new Paragraph(
                        PdfUtils.createLeadingPhrase(resumeDocument.getOtherModel().getAdditionalInfo(), phraseFontBase12BookSmall));
                contactCell.addElement(other);

            }
            // The tag table is always built, but tagCell reaches the outer table only inside the
            // social-links check below.
            tagCell.addElement(createContactTable());


            // The text cell must be added before the image cell so that it lands in the wider 5/7
            // column of nameTable.
            nameTable.addCell(leftCell);
            nameTable.addCell(hperLeftCell);


            // The header and summary cells each span both columns and so form their own rows. The
            // contact and experience cells then share one row, with contact on the left in the 3/8
            // column.
            totalTable.addCell(leftNameCell);
            totalTable.addCell(summaryCell);
            totalTable.addCell(contactCell);
            totalTable.addCell(experienceCell);

            // The skills heading, the tag row and the footer row are added only together. Footer
            // text is therefore left out whenever hasSocialLinks is false, even if it is not empty.
            if (ContactInfoChecks.hasSocialLinks(resumeDocument.getOtherModel())) {
                addSectionHeader(totalTable, phraseFontBase18WhiteBold);
                totalTable.addCell(tagCell);
                addFooterRow(totalTable);
            }

            // Giving the table an absolute width lets it report its total height before it is
            // added to a document, which the page sizing below relies on.
            totalTable.setTotalWidth(PageLayout.pageWidth);
            // A row too tall for the space left on a page is split starting on the current page
            // instead of being pushed to the next page first.
            totalTable.setSplitRows(true);
            totalTable.setSplitLate(false);

            float totalWidth = totalTable.getTotalWidth();
            // In multi-page mode the page is at most one A4 page high; otherwise it fits the whole table
            float h;
            if (AppHelper.isMultiPageMode(context)) {

                // For example, a table 1000 pt tall exceeds the A4 height of about 842 pt, so the
                // page is made A4 high and the rest flows onto further pages. A 600 pt table takes
                // its height from PdfTaskLauncher.getPageHeight instead.
                if (totalTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    h = PageSize.A4.getHeight();
                } else {
                    h = PdfTaskLauncher.getPageHeight(totalTable);
                }
            } else {
                // In single-page mode the height comes from PdfUtils, which is given the finished
                // table.
                h = PdfUtils.getSinglePageHeight(context, totalTable);
            }

            float seekBarPageMargin = PdfUtils.getSeekBarPageMargin(context);
            // The page is exactly as wide as the table, with the same preference-based margin on
            // all four sides.
            document = new Document(new Rectangle(totalWidth, h), seekBarPageMargin, seekBarPageMargin, seekBarPageMargin, seekBarPageMargin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached before open(), or nothing is written to the stream. The
            // cover letter is added first so it comes before the resume table, and the signature
            // comes after it.
            PdfWriter.getInstance(document, fileOutputStream);
            document.open();

            CoverLetterPdf.addCoverLetter(context, document, phraseFontBase12BookSmall, h);

            document.add(totalTable);

            SignatureResumeWriter.addSignatureResume(context, phraseFontBase12BookSmall, document);


        } catch (DocumentException | IOException e) {
            // Only DocumentException and IOException are handled here. Other exceptions, such as
            // NumberFormatException from a font-size preference, pass through, and the finally
            // block still runs.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Closing the document completes the PDF output. This also runs after a caught error,
            // once the Document exists.
            if (document != null) document.close();
        }
    }


    /**
     * Decodes the drawable, tints it, and re-encodes it as PNG so iText can read the bytes. PNG is
     * lossless, so the quality value 100 has no effect. The image is shown centred at 18% of the
     * cell width with 8 pt of spacing before it.
     */
    private Image createIconImage(int resId, int iconColor) throws BadElementException, IOException {
        Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap coloredBitmap = tintBitmap(originalBitmap, iconColor);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        coloredBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(8);
        image.setWidthPercentage(18);
        image.setAlignment(Element.ALIGN_CENTER);
        return image;
    }

    /**
     * SRC_IN keeps each pixel's alpha from the source and replaces its colour with tintColor, so
     * the icon keeps its shape but becomes a single colour. The result is a new ARGB_8888 bitmap
     * of the same size; the input bitmap is not drawn on.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int tintColor) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return tintedBitmap;
    }

    /**
     * Builds a 5:2 row with a light-gray rule on the left and the date text in bold primary colour
     * on the right. When the text is empty after the separator check, no cells are added and the
     * returned table has no rows, so nothing is drawn for that entry.
     */
    private PdfPTable createDetailRow(String iconText) {
        // This font is created on every call from the current fontPath, descFontSize and
        // colorPrimary.
        Font phraseFontBase12Book = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.BOLD, colorPrimary);
        PdfPTable table = new PdfPTable(new float[]{5, 2});
        table.setWidthPercentage(100);

        PdfPCell firstCell = new PdfPCell();
        firstCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        firstCell.setBorder(0);
        firstCell.setPaddingTop(12);
        // The 12 pt top padding on both cells keeps the rule level with the date text.
        firstCell.addElement(createThinSeparator());

        PdfPCell secondCell = new PdfPCell();
        secondCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // Only the separator means both dates are empty
        if (iconText.equals(PdfTaskLauncher.getDateSeparator(context))) {
            iconText = "";
        }

        Paragraph iconParagraph = new Paragraph(PdfUtils.createLeadingPhrase(iconText, phraseFontBase12Book));


        secondCell.setBorder(0);

        secondCell.setPaddingTop(12);

        secondCell.addElement(iconParagraph);

        if (!iconText.isEmpty()) {
            table.addCell(firstCell);
            table.addCell(secondCell);
        }
        return table;
    }

    /**
     * Every adjustment adds to the current sizes; none replaces them. The global key raises all
     * five sizes, and each specific key then raises one size further. For example, with descSize
     * 10, a global value "1.5" and a desc value "2", descFontSize becomes 10 + 2 + 1.5 + 2 = 15.5.
     * An empty preference leaves the size unchanged, and a non-numeric value throws
     * NumberFormatException.
     */
    private void applyFontSizeSettings() {
        String seekBarFontSizeString = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!seekBarFontSizeString.isEmpty()) {
            float seekBarFontSize = (float) Double.parseDouble(seekBarFontSizeString);
            nameFontSize += seekBarFontSize;
            descFontSize += seekBarFontSize;
            subtitleFontSize += seekBarFontSize;
            titleFontSize += seekBarFontSize;
            professionFontSize += seekBarFontSize;
        }

        String seekBarFontSizeName = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!seekBarFontSizeName.isEmpty()) {
            float nameSize = (float) Double.parseDouble(seekBarFontSizeName);
            nameFontSize += nameSize;
        }

        // This key adjusts titleFontSize only, which sets the section-title font.
        String seekBarFontSizeBody = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!seekBarFontSizeBody.isEmpty()) {
            float bodyFontSize = (float) Double.parseDouble(seekBarFontSizeBody);
            titleFontSize += bodyFontSize;
        }

        String seekBarFontSizeLeftParagraph = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!seekBarFontSizeLeftParagraph.isEmpty()) {
            float leftParagraphFontSize = (float) Double.parseDouble(seekBarFontSizeLeftParagraph);
            subtitleFontSize += leftParagraphFontSize;
        }

        String seekBarFontSizeProfession = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!seekBarFontSizeProfession.isEmpty()) {
            float professionSize = (float) Double.parseDouble(seekBarFontSizeProfession);
            professionFontSize += professionSize;
        }

        String seekBarFontSizeDesc = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!seekBarFontSizeDesc.isEmpty()) {
            float descSize = (float) Double.parseDouble(seekBarFontSizeDesc);
            descFontSize += descSize;
        }
    }

    /**
     * Draws a full-width, 1 pt light-gray rule. The offset of -4 places it below the text
     * baseline.
     */
    private LineSeparator createThinSeparator() {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-4);
        separator.setLineColor(BaseColor.LIGHT_GRAY);
        separator.setLineWidth(1f);
        separator.setAlignment(Element.ALIGN_CENTER);
        separator.setPercentage(100);
        return separator;
    }

    /**
     * Draws a white rule that covers only 10% of the width and is left-aligned, so it underlines
     * just the start of the skills heading.
     */
    private LineSeparator createWhiteSeparator() {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-5);
        separator.setLineColor(BaseColor.WHITE);
        separator.setLineWidth(1f);
        separator.setAlignment(Element.ALIGN_LEFT);
        separator.setPercentage(10);
        return separator;
    }

    /**
     * Builds three equal columns for work, link and travel information. All three cells are always
     * added so the row stays complete, but only cells with a non-empty value get an icon-and-text
     * block.
     */
    private PdfPTable createContactTable() throws BadElementException, IOException {
        PdfPTable tagTable = new PdfPTable(new float[]{1, 1, 1});
        tagTable.setWidthPercentage(100);

        PdfPCell workCell = new PdfPCell();
        workCell.setBorder(0);

        PdfPCell linkCell = new PdfPCell();
        linkCell.setBorder(0);

        PdfPCell travelCell = new PdfPCell();
        travelCell.setBorder(0);

        if (!resumeDocument.getOtherModel().getWorkInfo().isEmpty()) {
            workCell.addElement(createIconRow(R.drawable.ic_work_black_24dp, resumeDocument.getOtherModel().getWorkInfo()));
        }

        if (!resumeDocument.getOtherModel().getLinkInfo().isEmpty()) {
            linkCell.addElement(createIconRow(R.drawable.ic_insert_link_black_24dp, resumeDocument.getOtherModel().getLinkInfo()));
        }

        if (!resumeDocument.getOtherModel().getTravelInfo().isEmpty()) {
            travelCell.addElement(createIconRow(R.drawable.ic_flight_takeoff_black_24dp, resumeDocument.getOtherModel().getTravelInfo()));
        }

        tagTable.addCell(workCell);
        tagTable.addCell(linkCell);
        tagTable.addCell(travelCell);

        return tagTable;
    }
}
