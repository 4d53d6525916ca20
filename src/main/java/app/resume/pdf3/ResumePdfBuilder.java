/*
 * Builds a two-column resume PDF from a ResumeDocument and writes it to the stream passed to the
 * constructor, which runs build at once, so creating the object does all the work. build settles
 * the accent color and font sizes, then fills a light gray left cell and an accent-colored right
 * cell. The left cell holds the name, profession, summary, and the work, education and project
 * entries, each made by createSectionHeader and createExperienceRow. The right cell holds the
 * photo, contact rows from createIconRow and the other-details sections. Both cells go into one
 * table whose height sets the page size, and the cover letter, table and signature are then
 * written in that order. The helpers read fontName, the size fields, colorHex and accentColor, so
 * build must set these before it calls any of them.
 */
package app.resume.pdf3;

import android.content.Context;
import android.content.res.Resources;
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

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.elneno.cvmaker.R;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.SignatureResumeWriter;
import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import strings.StringResources;

public class ResumePdfBuilder {

    private Context context;
    private ResumeDocument resumeModel;
    private FileOutputStream os;
    /**
     * Empty until build sets it from the selected font path; every FontFactory.getFont call in the
     * helpers runs after that assignment.
     */
    private String fontName = "";
    /**
     * Each size starts from a fixed offset over its base in FontSizes, and loadFontSizes then adds
     * the preference deltas; with a global delta of 2 and a name delta of 3, the name size becomes
     * nameSize + 6 + 2 + 3.
     */
    private float nameFontSize = FontSizes.nameSize + 6f;
    private float descFontSize = FontSizes.descSize + 2f;
    private float titleFontSize = FontSizes.titleSize + 5f;
    private float subtitleFontSize = FontSizes.subtitleSize + 2f;
    private float professionFontSize = FontSizes.professionSize + 4f;
    /**
     * Accent color as a hex string; build replaces an empty value with "#444444", so
     * loadTintedIcon can always parse it.
     */
    private String colorHex;
    /**
     * Set in build from colorHex; it colors the name, the section headers and the right column's
     * background.
     */
    private BaseColor accentColor;

    /**
     * Generation happens inside this constructor, and errors are reported by toast and log inside
     * build rather than thrown, so callers see no exception from a failed build.
     */
    public ResumePdfBuilder(ResumeDocument resumeModel, FileOutputStream os, Context context, String colorHex) {
        this.resumeModel = resumeModel;
        this.os = os;
        this.context = context;
        this.colorHex = colorHex;
        build();
    }


    /**
     * Appends to the right column, in fixed order, languages, skills, interests, certificates,
     * awards and references; each header, body and spacer is added only when that text is
     * non-empty. Hobbies and certificates are trimmed before the check, so whitespace alone skips
     * them, while the other four are checked untrimmed.
     */
    private void addOtherDetails(Font headerFont, Font descFont, PdfPCell rightCol) {

        if (!resumeModel.getOtherModel().getLanguages().isEmpty()) {

            Paragraph paragraphLang = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), headerFont));
            rightCol.addElement(paragraphLang);

            // Languages and hobbies are wrapped directly in a Paragraph with descFont, while the
            // other bodies go through createLeadingPhrase.
            Paragraph titleLang = new Paragraph(resumeModel.getOtherModel().getLanguages(), descFont);
            rightCol.addElement(titleLang);

            // Two blank lines leave a gap before the next section in the column.
            Paragraph noteLang = new Paragraph("\n\n");
            rightCol.addElement(noteLang);
        }

        if (!resumeModel.getOtherModel().getSkills().isEmpty()) {
            Paragraph paragraphSkills = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), headerFont));
            rightCol.addElement(paragraphSkills);

            Paragraph titleSkills = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), descFont));
            rightCol.addElement(titleSkills);

            Paragraph noteSkills = new Paragraph("\n\n");
            rightCol.addElement(noteSkills);
        }

        if (!resumeModel.getOtherModel().getHobbies().trim().isEmpty()) {
            Paragraph paragraphHobbies = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headerFont));
            rightCol.addElement(paragraphHobbies);

            Paragraph titleHobbies = new Paragraph(resumeModel.getOtherModel().getHobbies(), descFont);
            rightCol.addElement(titleHobbies);

            Paragraph noteHobbies = new Paragraph("\n\n");
            rightCol.addElement(noteHobbies);
        }

        if (!resumeModel.getOtherModel().getCertificates().trim().isEmpty()) {
            Paragraph paragraphCert = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), headerFont));
            rightCol.addElement(paragraphCert);

            Paragraph titleCert = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getCertificates(), descFont));
            rightCol.addElement(titleCert);

            Paragraph noteCert = new Paragraph("\n\n");
            rightCol.addElement(noteCert);
        }

        if (!resumeModel.getOtherModel().getAwards().isEmpty()) {
            Paragraph paragraphAwards = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), headerFont));
            rightCol.addElement(paragraphAwards);

            Paragraph titleAwards = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAwards(), descFont));
            rightCol.addElement(titleAwards);

            Paragraph noteAwards = new Paragraph("\n\n");
            rightCol.addElement(noteAwards);
        }

        if (!resumeModel.getOtherModel().getReferences().isEmpty()) {
            Paragraph paragraphReferences = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), headerFont));
            rightCol.addElement(paragraphReferences);

            Paragraph titleReferences = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), descFont));
            rightCol.addElement(titleReferences);

            Paragraph noteReferences = new Paragraph("\n\n");
            rightCol.addElement(noteReferences);
        }

    }

    /**
     * Returns a borderless one-row table, with the icon in one sixth of the width and the text in
     * five sixths. The text is white at the description size because the row sits on the
     * accent-colored sidebar; the font is built on each call from the current fontName and
     * descFontSize.
     */
    private PdfPTable createIconRow(int resId, String iconValue) throws BadElementException, IOException {
        Font infoFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, descFontSize, Font.NORMAL, BaseColor.WHITE);

        PdfPTable table = new PdfPTable(new float[]{1, 5});
        table.setWidthPercentage(100);

        // Icon cell
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Image icon = loadIconImage(resId);
        iconCell.addElement(icon);

        // Text cell
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Paragraph iconText = new Paragraph(PdfUtils.createLeadingPhrase(iconValue, infoFont));
        textCell.addElement(iconText);

        table.addCell(iconCell);
        table.addCell(textCell);
        return table;
    }

    /**
     * Adds the contact header, then one cell that stacks an icon row for each non-empty field:
     * phone, email, address, then the three link fields. That cell goes into a table, and the
     * table into the column, followed by a blank spacer.
     */
    private void addAboutDetails(Font headerFont, PdfPCell leftCol) throws BadElementException, IOException {
        Paragraph paragraphDetails = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), headerFont));
        paragraphDetails.setSpacingAfter(10f);
        paragraphDetails.setSpacingBefore(10f);
        leftCol.addElement(paragraphDetails);

        // Built as street, newline, city, comma, country, so "Main St", "Paris" and "France" give
        // "Main St\nParis,France". It is shown only when the street is non-empty, so a city and
        // country alone produce no row.
        String address = resumeModel.getAboutModel().getStreet() + "\n" + resumeModel.getAboutModel().getCity() + "," + resumeModel.getAboutModel().getCountry();

        PdfPTable table = new PdfPTable(new float[]{1, 5});
        table.setWidthPercentage(100);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns of the 1:5 table lets the nested icon-row tables use the full
        // width of the row.
        cell.setColspan(2);
        cell.setPaddingRight(-15f);

        if (!resumeModel.getAboutModel().getPhone().isEmpty()) {
            cell.addElement(createIconRow(R.drawable.phone, resumeModel.getAboutModel().getPhone()));
        }

        if (!resumeModel.getAboutModel().getEmail().isEmpty()) {
            cell.addElement(createIconRow(R.drawable.email, resumeModel.getAboutModel().getEmail()));
        }

        if (!resumeModel.getAboutModel().getStreet().isEmpty()) {
            cell.addElement(createIconRow(R.drawable.location, address));
        }

        if (!resumeModel.getOtherModel().getLinkedIn().isEmpty()) {
            cell.addElement(createIconRow(R.drawable.website, resumeModel.getOtherModel().getLinkedIn()));
        }

        if (!resumeModel.getOtherModel().getFacebook().isEmpty()) {
            cell.addElement(createIconRow(R.drawable.github, resumeModel.getOtherModel().getFacebook()));
        }

        if (!resumeModel.getOtherModel().getTwitter().isEmpty()) {
            cell.addElement(createIconRow(R.drawable.portfolio, resumeModel.getOtherModel().getTwitter()));
        }

        table.addCell(cell);
        leftCol.addElement(table);

        Paragraph noteDetails = new Paragraph("\n\n");
        leftCol.addElement(noteDetails);

    }


    /**
     * Returns a 2×2 borderless table with widths 2:7. The top row holds the dates and the bold
     * "position + separator + company" line; the bottom row holds an empty cell and the
     * description. Work, education and project entries all use it, so a change here affects all
     * three sections.
     */
    private PdfPTable createExperienceRow(String dates, String position, String company, String description) {

        // Dates use a bold font two points below the description size.
        Font smallFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, descFontSize - 2, Font.BOLD, BaseColor.DARK_GRAY);
        Font boldFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font normalFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{2, 7});
        table.setWidthPercentage(100);

        // --- Column 1: Dates ---
        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(Rectangle.NO_BORDER);
        dateCell.setVerticalAlignment(Element.ALIGN_LEFT);
        dateCell.setPaddingTop(7f);

        // Only the separator means both dates are empty
        if (dates.equals(PdfTaskLauncher.getDateSeparator(context))) {
            dates = "";
        }

        Phrase datePhrase = PdfUtils.createLeadingPhrase(dates, smallFont);
        dateCell.addElement(new Paragraph(datePhrase));

        // --- Column 2: Text ---
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_LEFT);

        // The title separator is inserted even when the company or subtitle is empty.
        Phrase positionPhrase = PdfUtils.createLeadingPhrase(position + PdfTaskLauncher.getTitleSeparator(context) + company, boldFont);
        textCell.addElement(new Paragraph(positionPhrase));

        // --- Row 2, column 1 (Empty: under dates) ---
        PdfPCell emptyCol1 = new PdfPCell();
        emptyCol1.setBorder(Rectangle.NO_BORDER);

        // --- Row 2, column 2 (Description: under text) ---
        PdfPCell descCell = new PdfPCell();
        descCell.setBorder(Rectangle.NO_BORDER);
        descCell.setVerticalAlignment(Element.ALIGN_LEFT);
        descCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, normalFont)));

        // Bottom padding separates consecutive entries.
        descCell.setPaddingBottom(15f);

        // Add to table
        table.addCell(dateCell);
        table.addCell(textCell);
        table.addCell(emptyCol1);
        table.addCell(descCell);

        return table;
    }

    /**
     * Returns an icon and label row with the same 2:7 widths as createExperienceRow, so the label
     * lines up with the entry text below it. Both the icon (tinted) and the bold title-size label
     * use the accent color.
     */
    private PdfPTable createSectionHeader(int resId, String label) throws BadElementException, IOException {
        Font fontHeader = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, titleFontSize, Font.BOLD, accentColor);

        PdfPTable table = new PdfPTable(new float[]{2, 7});
        table.setWidthPercentage(100);

        // Icon cell
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.setPaddingLeft(10f);

        Image icon = loadTintedIcon(resId);
        iconCell.addElement(icon);
        iconCell.setPaddingBottom(10f);

        // Label text cell
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_LEFT);

        Phrase headerPhrase = PdfUtils.createLeadingPhrase(label, fontHeader);
        Paragraph headerParagraph = new Paragraph(headerPhrase);
        textCell.addElement(headerParagraph);
        textCell.setPaddingBottom(15f);

        table.addCell(iconCell);
        table.addCell(textCell);
        return table;
    }

    /**
     * Runs the whole generation: colors and fonts, the left and right cells, the outer table, the
     * page size from the table height, then writing. The document is closed in finally whenever it
     * was created.
     */
    private void build() {
        Document document = null;

        // The empty case also assigns colorHex, because loadTintedIcon parses colorHex and needs a
        // non-empty string.
        if (colorHex.isEmpty()) {
            colorHex = "#444444";
            accentColor = BaseColor.DARK_GRAY;
        } else {
            accentColor = new BaseColor(Color.parseColor(colorHex));
        }

        try {

            // Sizes must be final before any Font below is created, because each Font keeps the
            // size it was given.
            loadFontSizes();

            fontName = SelectedFontUtils.getSelectedFontPath(context);
            // The 7:4 split gives the main content the wider left column; with a total width of
            // 550 the columns would be 350 and 200.
            PdfPTable table = new PdfPTable(new float[]{7, 4});
            table.setWidthPercentage(100);

            // Create a light gray color
            BaseColor circleColor = new BaseColor(240, 240, 240); // Light gray

            Font headerFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, nameFontSize, Font.BOLD, accentColor);
            Font profFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, professionFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font rightHeaderFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, titleFontSize, Font.BOLD, BaseColor.WHITE);
            Font rightDescFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, descFontSize, Font.NORMAL, BaseColor.WHITE);
            Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, descFontSize, Font.NORMAL, BaseColor.BLACK);

            PdfPCell rightCol = new PdfPCell(new Phrase());
            rightCol.setBorder(Rectangle.NO_BORDER);
            rightCol.setPadding(30f);
            rightCol.setBackgroundColor(accentColor);

            PdfPCell leftCol = new PdfPCell(new Phrase());
            leftCol.setPaddingBottom(30f);
            leftCol.setPaddingTop(40f);
            leftCol.setPaddingRight(30f);
            leftCol.setPaddingLeft(20f);
            leftCol.setBackgroundColor(circleColor);
            leftCol.setBorder(Rectangle.NO_BORDER);

            // The profile image is added first, so it sits at the top of the sidebar, above the
            // contact details.
            Image profileImage = loadProfileImage();

            rightCol.addElement(profileImage);
            addAboutDetails(rightHeaderFont, rightCol);


            // First and last names are upper-cased and joined with one space.
            Phrase leftPhraseHeader = PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getFirstName().toUpperCase() + " " + resumeModel.getAboutModel().getLastName().toUpperCase(), headerFont);
            Paragraph paragraphLeft = new Paragraph(leftPhraseHeader);
            leftCol.addElement(paragraphLeft);

            Phrase leftPhraseProfession = PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getProfession(), profFont);
            Paragraph professionParagraph = new Paragraph(leftPhraseProfession);
            // Extra paragraph space and spacing after set the gap between the profession and the
            // summary.
            professionParagraph.setExtraParagraphSpace(15f);
            professionParagraph.setSpacingAfter(40f);
            leftCol.addElement(professionParagraph);

            if (!resumeModel.getAboutModel().getSummary().isEmpty()) {
                Phrase descPhrase = PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getSummary(), descFont);
                Paragraph descParagraph = new Paragraph(descPhrase);
                leftCol.addElement(descParagraph);

                Paragraph note3Paragraph = new Paragraph("\n");
                leftCol.addElement(note3Paragraph);
            }

            // Each of the three sections gets a header only when its list has items; rows follow
            // list order, and a blank line follows the last row.
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
                PdfPTable paragraphTable1 = createSectionHeader(R.drawable.work_bag, StringResources.getWorkExperienceTitle(context));
                leftCol.addElement(paragraphTable1);
                for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                    final String title = resumeModel.getWorkExperienceModelArrayList().get(i).getTitle();
                    final String subtitle = resumeModel.getWorkExperienceModelArrayList().get(i).getCompany();
                    // Always start + separator + end; createExperienceRow blanks the result when
                    // both dates are empty.
                    final String dates = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                    final String description = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();

                    PdfPTable paragraphTable = createExperienceRow(dates, title, subtitle, description);
                    leftCol.addElement(paragraphTable);
                }
                Paragraph note4Paragraph = new Paragraph("\n");
                leftCol.addElement(note4Paragraph);
            }

            if (resumeModel.getEducationModelArrayList().size() > 0) {

                PdfPTable paragraphTable2 = createSectionHeader(R.drawable.educ_graduationcap, StringResources.getEducationTitle(context));
                leftCol.addElement(paragraphTable2);
                for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                    final String title = resumeModel.getEducationModelArrayList().get(i).getTitle();
                    final String subtitle = resumeModel.getEducationModelArrayList().get(i).getSubtitle();
                    final String dates = resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                    final String description = resumeModel.getEducationModelArrayList().get(i).getDescription();

                    PdfPTable paragraphTable = createExperienceRow(dates, title, subtitle, description);
                    leftCol.addElement(paragraphTable);
                }
                Paragraph note5Paragraph = new Paragraph("\n");
                leftCol.addElement(note5Paragraph);
            }

            if (resumeModel.getProjectModelArrayList().size() > 0) {
                PdfPTable paragraphTable3 = createSectionHeader(R.drawable.project, StringResources.getProjectsTitle(context));
                leftCol.addElement(paragraphTable3);
                for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
                    final String title = resumeModel.getProjectModelArrayList().get(i).getTitle();
                    final String subtitle = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                    final String dates = resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                    final String description = resumeModel.getProjectModelArrayList().get(i).getDescription();

                    PdfPTable paragraphTable = createExperienceRow(dates, title, subtitle, description);
                    leftCol.addElement(paragraphTable);
                }
                Paragraph note6Paragraph = new Paragraph("\n");
                leftCol.addElement(note6Paragraph);
            }

            // The other details follow the contact rows in the same right cell; they are
            // independent of the left cell, so their place in this sequence does not affect the
            // left content.
            addOtherDetails(rightHeaderFont, rightDescFont, rightCol);

            // Add cells to the table (order depends on desired layout)
            table.addCell(leftCol);  // first column: left side content
            table.addCell(rightCol); // second column: right side content

            float page_width = PageLayout.pageWidth;
            // The total width must be set before getTotalHeight, because row heights depend on the
            // width the table is laid out at; the page-height helpers below read that height.
            table.setTotalWidth(page_width);
            // The table has a single row holding both tall cells, so letting that row split, and
            // split early, lets it break across pages instead of being pushed whole to the next
            // page.
            table.setSplitRows(true);
            table.setSplitLate(false);
            float pageHeightResume;
            // In multi-page mode the page height is capped at A4 when the table is at least that
            // tall, and otherwise comes from getPageHeight. Single-page mode takes its height from
            // PdfUtils.
            if (AppHelper.isMultiPageMode(context)) {

                pageHeightResume = table.getTotalHeight() >= PageSize.A4.getHeight() ? PageSize.A4.getHeight() : PdfTaskLauncher.getPageHeight(table);
            } else {
                pageHeightResume = PdfUtils.getSinglePageHeight(context, table);
            }
            float margins = PdfUtils.getSeekBarPageMargin(context);
            // Short layouts get 200 extra points of height, so a computed 500 becomes a 700-point
            // page, while anything above 600 is used as-is.
            if (pageHeightResume > 600f) {
                document = new Document(new Rectangle(table.getTotalWidth(), pageHeightResume), margins, margins, margins, margins);
            } else {
                document = new Document(new Rectangle(table.getTotalWidth(), pageHeightResume + 200f), margins, margins, margins, margins);
            }

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached before open; content then follows in the order cover
            // letter, resume table, signature.
            PdfWriter.getInstance(document, os);
            document.open();

            CoverLetterPdf.addCoverLetter(context, document, descFont, pageHeightResume);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, descFont, document);


        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document is null only if an exception was thrown before it was created; otherwise
            // closing it completes the output.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Decodes the drawable resource to a Bitmap and re-encodes it as PNG bytes for iText. PNG is
     * lossless, so the quality value 100 has no effect. The image is scaled to 60% of its cell.
     */
    private Image loadIconImage(int resId) throws BadElementException, IOException {

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

        // Convert the bitmap to an iText Image
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image icon = Image.getInstance(stream.toByteArray());

        icon.setSpacingBefore(8f);
        icon.setWidthPercentage(60f);
        return icon;
    }

    /**
     * Follows the same decode and encode path as loadIconImage, but recolors the bitmap with the
     * accent color first and scales it to 40% of its cell.
     */
    private Image loadTintedIcon(int resId) throws BadElementException, IOException {
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);


        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int colorHexInt = Color.parseColor(colorHex);
        Bitmap tintedBitmap = tintBitmap(bitmap, colorHexInt);
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image icon = Image.getInstance(stream.toByteArray());

        icon.setSpacingBefore(5f);
        icon.setWidthPercentage(40f);
        return icon;
    }

    /**
     * Both branches use 500×500 bounds with padding 250. A stored photo path is passed to
     * createProfileImage and the image is centered; without one, createScaledImage is used and no
     * alignment is set.
     */
    private Image loadProfileImage() throws BadElementException, IOException {
        int boundWidth = 500;
        int boundHeight = 500;
        int padding = 250;
        Image image;
        String profileImagePath = resumeModel.getAboutModel().getPhotoPath();
        if (!profileImagePath.isEmpty()) {
            image = PdfUtils.createProfileImage(context, profileImagePath, boundWidth, boundHeight, padding);
            image.setSpacingBefore(10f);
            image.setSpacingAfter(10f);
            image.setAlignment(Image.ALIGN_MIDDLE);
        } else {
            image = PdfUtils.createScaledImage(context, boundWidth, boundHeight, padding);
            image.setSpacingBefore(10f);
            image.setSpacingAfter(10f);
        }

        return image;
    }

    /**
     * Preferences are stored as strings, and an empty string means unset. The global delta is
     * added to all five sizes first, then each size's own delta; for example, a global "1.5" and a
     * desc "-1" make the description size FontSizes.descSize + 2 + 0.5. build calls this once per
     * instance, so the deltas are added only once.
     */
    private void loadFontSizes() {
        String seekBarDelta = AppHelper.getPreference(context, "seek_bar_font_size");

        if (!seekBarDelta.isEmpty()) {
            float fontSizeDelta = (float) Double.parseDouble(seekBarDelta);
            nameFontSize += fontSizeDelta;
            descFontSize += fontSizeDelta;
            subtitleFontSize += fontSizeDelta;
            titleFontSize += fontSizeDelta;
            professionFontSize += fontSizeDelta;
        }

        String nameFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameFontSizes.isEmpty()) {
            float fontSizeNames = (float) Double.parseDouble(nameFontSizes);
            nameFontSize += fontSizeNames;
        }

        String titleFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleFontSizes.isEmpty()) {
            float fontSizeTitle = (float) Double.parseDouble(titleFontSizes);
            titleFontSize += fontSizeTitle;
        }

        String subtitleFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleFontSizes.isEmpty()) {
            float fontSizeSubtitle = (float) Double.parseDouble(subtitleFontSizes);
            subtitleFontSize += fontSizeSubtitle;
        }

        String professionFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionFontSizes.isEmpty()) {
            float fontSizePrrofession = (float) Double.parseDouble(professionFontSizes);
            professionFontSize += fontSizePrrofession;
        }

        String descFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descFontSizes.isEmpty()) {
            float fontSizeDesc = (float) Double.parseDouble(descFontSizes);
            descFontSize += fontSizeDesc;
        }

    }

    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color with the given one, so
     * transparent areas stay clear and the icon shape becomes one solid color. The drawing goes to
     * a new ARGB_8888 bitmap of the same size, leaving the input bitmap unchanged.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return resultBitmap;
    }


}
