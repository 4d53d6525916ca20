/*
 * Renders a resume model into a PDF written to the given stream, and does all of it during
 * construction, because the constructor stores its inputs and calls generatePdf. generatePdf first
 * sets the accent color, the font sizes and the font path, which every helper reads from fields.
 * It then builds one two-column master table: a fixed-height header row (photo, name and
 * profession, contact lines), the work, education, project and other sections, a spacer row and a
 * row of link entries. Each section adds its cells in pairs or with colspan 2, so every
 * master-table row is filled. The page height comes from the finished table's measured height, and
 * the document receives a cover letter, the table and a signature in that order.
 */
package app.resume.pdf2;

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
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The size fields are raised with += in applyFontSizeSettings, and generatePdf runs once per
 * instance from the constructor, so the preference offsets are applied exactly once.
 */
public class ResumePdfBuilder4 {

    /**
     * Starting sizes are offsets from layout.FontSizes, and applyFontSizeSettings adds preference
     * values on top of them. Example: with FontSizes.descSize 10, bodySize starts at 12. An
     * overall offset of 1.5 and a description offset of -1 then make it 12.5.
     */
    private float nameSize = layout.FontSizes.nameSize - 4f, bodySize = layout.FontSizes.descSize + 2f, headingSize = layout.FontSizes.titleSize, labelSize = layout.FontSizes.subtitleSize - 1f, professionSize = layout.FontSizes.professionSize;
    /**
     * Source of every value printed; each section builder reads from it directly.
     */
    private resume.ResumeDocument resumeModel;
    /**
     * Handed to PdfWriter in generatePdf; this class closes only the Document, in generatePdf's
     * finally block, and never the stream itself.
     */
    private FileOutputStream outputStream;
    /**
     * Used for drawable resources, localized section titles, preferences, the font path and the
     * error toast.
     */
    private Context context;
    /**
     * Set at the start of generatePdf and used for section titles, the first name and the dotted
     * separators, so no helper may run before that point.
     */
    private BaseColor accentColor;
    /**
     * fontPath stays empty until generatePdf loads the selected font path, and every
     * FontFactory.getFont call in the helpers reads it. colorHex is parsed by the icon builders,
     * and generatePdf gives it a default when it is empty.
     */
    private String colorHex = "", fontPath = "";
    /**
     * Near-white fill shared by almost every cell so the page body has one uniform color;
     * generatePdf also uses it as the text color of one heading font.
     */
    BaseColor backgroundColor = new BaseColor(252, 252, 252); // Main background here


    /**
     * generatePdf runs from here, so constructing the object produces the PDF; there is no
     * separate build call to make.
     */
    public ResumePdfBuilder4(resume.ResumeDocument resumeModel, FileOutputStream outputStream, Context context, String colorHex) {
        this.resumeModel = resumeModel;
        this.outputStream = outputStream;
        this.colorHex = colorHex;
        this.context = context;
        generatePdf();
    }

    /**
     * Adds the other-information section as two master-table rows: the heading beside its dotted
     * separator, then an empty cell beside a content cell. It returns early, adding nothing, when
     * hasAdditionalInfo reports no extra data. An icon failure while building the heading is
     * printed, and the section continues without that row.
     */
    private void addOtherSection(PdfPTable mainTable) {
        if (!app.pdf.signature.ContactInfoChecks.hasAdditionalInfo(resumeModel.getOtherModel()))
            return;

        try {
            mainTable.addCell(buildSectionHeader(R.drawable.ic_section_other, strings.StringResources.getOtherTitle(context)));
            mainTable.addCell(buildSeparator());
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }

        // sectionCell is never filled; it only occupies the second slot of the row so that the row
        // is complete.
        PdfPCell sectionCell = new PdfPCell(), content = new PdfPCell();
        sectionCell.setBorder(0);
        content.setBorder(0);


        Font labelFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, labelSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font textFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodySize, Font.NORMAL, BaseColor.DARK_GRAY);

        // This table has a single column, so c1_left and c1_right become two stacked rows; c1_left
        // stays empty and c1_right carries the two-column entry grid.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        // Run direction 3 is iText's right-to-left setting, so in each row the first cell added is
        // placed at the right; every table in this class uses it.
        table.setRunDirection(3);

        PdfPCell c1_left = new PdfPCell();
        c1_left.setBorder(PdfPCell.NO_BORDER);
        c1_left.setPaddingRight(0);

        PdfPCell c1_right = new PdfPCell();
        c1_right.setBorder(PdfPCell.NO_BORDER);
        c1_right.setPaddingRight(10);
        c1_right.setPaddingBottom(-10);

        // Entries alternate between the two columns: skills, references and interests go to
        // innerCell_left, and languages, other courses and awards go to innerCell_right. Each
        // entry is a bold label, its value, a spacer and a blank line.
        PdfPTable innerTable = new PdfPTable(new float[]{1f, 1f});
        innerTable.setWidthPercentage(100);
        innerTable.setRunDirection(3);

        PdfPCell innerCell_left = new PdfPCell(), innerCell_right = new PdfPCell();
        innerCell_left.setBorder(0);
        innerCell_right.setBorder(0);

        // Populate inner cells with optional info entries.
        if (!resumeModel.getOtherModel().getSkills().isEmpty()) {
            innerCell_left.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(strings.StringResources.getSkillsTitle(context), labelFont)));
            innerCell_left.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), textFont)));
            innerCell_left.addElement(app.pdf.signature.PdfUtils.createSpacer(-10));
            innerCell_left.addElement(new Paragraph("\n"));
        }
        // Languages and references are trimmed before the emptiness check, so whitespace alone
        // hides them. Skills, courses, interests and awards are not trimmed, so a value of only
        // spaces still prints its label.
        if (!resumeModel.getOtherModel().getLanguages().trim().isEmpty()) {
            innerCell_right.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(strings.StringResources.getLanguagesTitle(context), labelFont)));
            innerCell_right.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), textFont)));
            innerCell_right.addElement(app.pdf.signature.PdfUtils.createSpacer(-10));
            innerCell_right.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getReferences().trim().isEmpty()) {
            innerCell_left.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(strings.StringResources.getReferencesTitle(context), labelFont)));
            innerCell_left.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), textFont)));
            innerCell_left.addElement(app.pdf.signature.PdfUtils.createSpacer(-10));
            innerCell_left.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getOtherCourses().isEmpty()) {
            innerCell_right.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(strings.StringResources.getOtherTitle(context), labelFont)));
            innerCell_right.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getOtherCourses(), textFont)));
            innerCell_right.addElement(app.pdf.signature.PdfUtils.createSpacer(-10));
            innerCell_right.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getInterests().isEmpty()) {
            innerCell_left.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(strings.StringResources.getInterestsTitle(context), labelFont)));
            innerCell_left.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(), textFont)));
            innerCell_left.addElement(app.pdf.signature.PdfUtils.createSpacer(-10));
            innerCell_left.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getAwards().isEmpty()) {
            innerCell_right.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(strings.StringResources.getAwardsTitle(context), labelFont)));
            innerCell_right.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAwards(), textFont)));
            innerCell_right.addElement(app.pdf.signature.PdfUtils.createSpacer(-10));
            innerCell_right.addElement(new Paragraph("\n"));
        }

        // Both inner cells are always added, even when empty, so the two-column inner row is
        // always complete.
        innerTable.addCell(innerCell_left);
        innerTable.addCell(innerCell_right);

        c1_right.addElement(innerTable);


        table.addCell(c1_left);
        table.addCell(c1_right);

        content.addElement(table);

        // These two cells together fill one master-table row.
        mainTable.addCell(sectionCell);
        mainTable.addCell(content);

    }

    /**
     * Builds a two-column row with the icon cell first and the text second, in relative widths
     * 5:1, so the icon sits to the right in right-to-left order. addAboutSection uses it for the
     * phone, email and address lines, with text one point smaller than the body size.
     */
    private PdfPTable buildIconRow(int iconResId, String text) throws BadElementException, IOException {
        Font iconTextFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodySize - 1, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{5, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(3);

        PdfPCell c1_left = new PdfPCell();
        c1_left.setBorder(0);
        c1_left.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // buildLargeIcon tints the drawable with colorHex and scales it to 55% of the cell width.
        c1_left.addElement(buildLargeIcon(iconResId));

        PdfPCell c1_right = new PdfPCell();
        c1_right.setBorder(0);
        c1_right.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c1_right.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(text, iconTextFont)));


        table.addCell(c1_left);
        table.addCell(c1_right);
        return table;
    }

    /**
     * Same layout as buildIconRow, but with a 6:1 width ratio and the icon built by
     * buildTintedIcon at 60% width. buildContactTable uses it for the three link entries.
     */
    private PdfPTable buildColoredIconRow(int iconResId, String text) throws BadElementException, IOException {
        Font iconTextFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodySize - 1, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{6, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(3);

        PdfPCell c1_left = new PdfPCell();
        c1_left.setBorder(0);
        c1_left.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // Color.parseColor reads colorHex, which generatePdf has already defaulted when it was
        // empty.
        c1_left.addElement(buildTintedIcon(iconResId, Color.parseColor(colorHex)));
        c1_left.setPadding(1);

        PdfPCell c1_right = new PdfPCell();
        c1_right.setBorder(0);
        c1_right.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c1_right.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(text, iconTextFont)));
        c1_right.setPaddingRight(-5);

        table.addCell(c1_left);
        table.addCell(c1_right);
        return table;
    }

    /**
     * Fills parentCell with up to three icon rows (phone, email, address), each added only when
     * its field is non-empty, followed by two blank lines. Icon-loading errors are thrown to the
     * caller.
     */
    private void addAboutSection(PdfPCell parentCell) throws BadElementException, IOException {
        parentCell.setPaddingTop(10);
        // The address text is always built but is printed only when the street address is
        // non-empty. City and country are joined by a bare comma, so "Street", "City" and
        // "Country" print as two lines: "Street" and "City,Country".
        String addressInfo = resumeModel.getAboutModel().getStreetAddress() + "\n" + resumeModel.getAboutModel().getCity() +
                "," + resumeModel.getAboutModel().getCountry();

        PdfPTable aboutTable = new PdfPTable(new float[]{5, 1});
        aboutTable.setWidthPercentage(100);
        aboutTable.setRunDirection(3);

        PdfPCell aboutCell = new PdfPCell();
        aboutCell.setBorder(0);
        // Colspan 2 makes this single cell fill the whole row of the 5:1 table, so the width ratio
        // splits nothing here.
        aboutCell.setColspan(2);
        aboutCell.setPaddingTop(10);
        aboutCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        if (!resumeModel.getAboutModel().getPhone().isEmpty())
            aboutCell.addElement(buildIconRow(R.drawable.ic_contact_phone3, resumeModel.getAboutModel().getPhone()));

        if (!resumeModel.getAboutModel().getEmail().isEmpty())
            aboutCell.addElement(buildIconRow(R.drawable.ic_contact_email2, resumeModel.getAboutModel().getEmail()));

        if (!resumeModel.getAboutModel().getStreetAddress().isEmpty())
            aboutCell.addElement(buildIconRow(R.drawable.ic_contact_location2, addressInfo));

        aboutTable.addCell(aboutCell);
        parentCell.addElement(aboutTable);
        parentCell.addElement(new Paragraph("\n\n"));
    }

    /**
     * Returns the first cell of an entry's master-table row. It holds a single-column table with
     * two stacked rows: the entry title (the date1 argument, bold, at label size) above the date
     * range (two points below body size). Callers pass the degree, job title or project name as
     * date1.
     */
    private PdfPCell buildEntryHeader(String dateInfo1, String date1) {
        Font dateFont1 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodySize - 2, Font.NORMAL, BaseColor.DARK_GRAY);
        Font titleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, labelSize, Font.BOLD, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{1});
        table.setWidthPercentage(100);
        table.setRunDirection(3);

        PdfPCell c1_left = new PdfPCell();
        c1_left.setBorder(0);
        c1_left.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(date1, titleFont)));
        c1_left.setPaddingRight(30);

        PdfPCell c1_right = new PdfPCell();
        c1_right.setBorder(0);
        // This top padding of 7 is replaced by setPaddingTop(-2) further down, because the later
        // call wins.
        c1_right.setPaddingTop(7);
        c1_right.setPaddingRight(30);
        // Callers build dateInfo1 as first part + getDateSeparator(context) + second part. When
        // both parts are empty, only that joining value remains, and it is blanked here. If just
        // one part is empty, the joining value still shows.
        if (dateInfo1.equals(app.pdf.signature.PdfTaskLauncher.getDateSeparator(context)))
            dateInfo1 = "";

        c1_right.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(dateInfo1, dateFont1)));
        c1_right.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c1_right.setPaddingTop(-2);

        table.addCell(c1_left);
        table.addCell(c1_right);

        // Wrapping the table in a borderless cell gives it the shared background and a 10-point
        // left inset.
        PdfPCell cell = new PdfPCell();
        cell.setBorder(0);
        cell.addElement(table);
        cell.setBackgroundColor(backgroundColor);
        cell.setPaddingLeft(10);
        return cell;
    }

    /**
     * Returns the second cell of an entry's row: the info line (school, company or role) in bold
     * at label size above the description at body size. The cell is inset 20 points on the left
     * and 10 on the right.
     */
    private PdfPCell buildEntryDetail(String info, String description) {
        Font dateFont1 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, labelSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font textFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodySize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable infoTable = new PdfPTable(new float[]{1});
        infoTable.setWidthPercentage(100);
        infoTable.setRunDirection(3);

        PdfPCell infoCellLeft = new PdfPCell();
        infoCellLeft.setBorder(0);
        infoCellLeft.setVerticalAlignment(0);
        infoCellLeft.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(info, dateFont1)));

        PdfPCell infoCellRight = new PdfPCell();
        infoCellRight.setBorder(0);
        infoCellRight.setVerticalAlignment(0);
        infoCellRight.addElement(new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(description, textFont)));
        infoCellRight.setPaddingBottom(5);

        infoTable.addCell(infoCellLeft);
        infoTable.addCell(infoCellRight);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(0);
        cell.addElement(infoTable);
        cell.setPaddingRight(10);
        cell.setPaddingLeft(20);
        cell.setBackgroundColor(backgroundColor);
        return cell;
    }

    /**
     * Builds a section heading cell: a 7:2 table holding the tinted small icon and the title in
     * the accent color at heading size. The icon cell comes first, so in right-to-left order it
     * sits to the right of the title.
     */
    private PdfPCell buildSectionHeader(int imageResId, String header) throws BadElementException, IOException {
        Font fontTitle = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, headingSize, Font.BOLD, accentColor);
        PdfPTable table = new PdfPTable(new float[]{7, 2});
        table.setWidthPercentage(100);
        table.setRunDirection(3);

        PdfPCell c1_left = new PdfPCell();
        c1_left.setBorder(0);
        c1_left.setHorizontalAlignment(Element.ALIGN_JUSTIFIED_ALL);
        c1_left.addElement(buildSmallIcon(imageResId));
        c1_left.setPaddingTop(5);
        c1_left.setVerticalAlignment(Element.ALIGN_MIDDLE);

        PdfPCell c1_right = new PdfPCell();
        c1_right.setBorder(0);
        Paragraph titleParagraph = new Paragraph(app.pdf.signature.PdfUtils.createLeadingPhrase(header, fontTitle));
        titleParagraph.setAlignment(Element.ALIGN_LEFT);
        titleParagraph.setSpacingAfter(2);

        c1_right.addElement(titleParagraph);
        c1_right.setPaddingLeft(10);
        c1_right.setVerticalAlignment(Element.ALIGN_MIDDLE);

        table.addCell(c1_left);
        table.addCell(c1_right);

        PdfPCell headerCell = new PdfPCell(table);
        headerCell.setBorder(0);
        headerCell.setBackgroundColor(backgroundColor);
        headerCell.setPaddingTop(8);

        return headerCell;
    }

    /**
     * Adds nothing when the education list is empty. Otherwise it adds a heading row (heading plus
     * separator) and one row per entry: the degree and date range go in the header cell, and the
     * school and description go in the detail cell. Example: start "2015", end "2019" and
     * separator S give "2015" + S + "2019". With both dates empty, the string equals S alone and
     * buildEntryHeader blanks it.
     */
    private void addEducationSection(PdfPTable mainTable) throws BadElementException, IOException {
        if (resumeModel.getEducationModelArrayList().size() > 0) {
            mainTable.addCell(buildSectionHeader(R.drawable.ic_section_education, strings.StringResources.getEducationTitle(context)));
            mainTable.addCell(buildSeparator());

            for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                String info1 = resumeModel.getEducationModelArrayList().get(i).getDegree();
                String date1 = resumeModel.getEducationModelArrayList().get(i).getSchool();
                String dateInfo1 = resumeModel.getEducationModelArrayList().get(i).getStartDate() + app.pdf.signature.PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                String description = resumeModel.getEducationModelArrayList().get(i).getDescription();

                mainTable.addCell(buildEntryHeader(dateInfo1, info1));
                mainTable.addCell(buildEntryDetail(date1, description));
            }
        }
    }

    /**
     * Sets up colors, sizes and font, assembles the master table, and measures it to choose the
     * page height. It then writes the cover letter, the table and the signature into a Document
     * over outputStream. A DocumentException, including a BadElementException from the about
     * section, is printed, shown as a toast and logged. The document is closed in finally only if
     * it was created.
     */
    private void generatePdf() {
        // colorHex must hold a value because the icon builders parse it; the default string and
        // the BaseColor set beside it give the same color.
        if (colorHex.isEmpty()) {
            colorHex = "#087399";
            accentColor = new BaseColor(8, 115, 153);
        } else {
            accentColor = new BaseColor(Color.parseColor(colorHex));
        }

        Document document = null;
        try {
            // Sizes are adjusted before any Font is created, since each Font takes its size at
            // construction.
            applyFontSizeSettings();

            // fontPath must be set before the fonts below are built and before any helper builds
            // its own font.
            fontPath = app.pdf.signature.SelectedFontUtils.getSelectedFontPath(context);

            Font h1 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameSize, Font.BOLD, accentColor);
            Font nameFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font professionFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, professionSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font professionFontHead = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, (headingSize + 1), Font.BOLD, backgroundColor);
            Font textFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodySize, Font.NORMAL, BaseColor.BLACK);


            // The master table has two columns in a 5:2 ratio; cells are added in pairs or with
            // colspan 2, so every row is complete.
            PdfPTable mainTable = new PdfPTable(new float[]{5, 2});
            mainTable.setWidthPercentage(100);
            mainTable.setRunDirection(3);

            // Parent cell for mainTable.
            PdfPCell parentResumeCell = new PdfPCell(new Phrase());
            parentResumeCell.setBorder(PdfPCell.NO_BORDER);
            parentResumeCell.setColspan(2);
            parentResumeCell.setBackgroundColor(backgroundColor);
            // The header row is held at exactly 150 points, whatever height its content would
            // need.
            parentResumeCell.setFixedHeight(150f);

            // Three header columns in a 1.7:3:1.5 ratio take the photo, the name block and the
            // contact lines, added in that order below.
            PdfPTable headerTable = new PdfPTable(new float[]{1.7f, 3, 1.5f});
            headerTable.setWidthPercentage(100);
            parentResumeCell.addElement(headerTable);
            headerTable.setRunDirection(3);

            PdfPCell photoCell = new PdfPCell(new Phrase());
            photoCell.setBorder(0);
            photoCell.setBackgroundColor(backgroundColor);
            photoCell.addElement(buildPhotoTable());
            photoCell.setPadding(10);

            PdfPCell headerCell = new PdfPCell(new Phrase());
            headerCell.setBorder(0);
            headerCell.setBackgroundColor(backgroundColor);
            headerCell.addElement(buildHeaderBlock(h1, nameFont, professionFont, professionFontHead));
            headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            PdfPCell aboutCell = new PdfPCell(new Phrase());
            aboutCell.setBackgroundColor(backgroundColor);
            aboutCell.setBorder(0);
            aboutCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            aboutCell.setPaddingLeft(5);
            // An IOException from the icons is printed, and the header keeps whatever rows were
            // already added. A BadElementException is not caught here and ends generatePdf through
            // the outer catch, before any document exists.
            try {
                addAboutSection(aboutCell);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // c2 spans both columns and carries the link row; it is added to the master table
            // last, after the sections and the spacer row.
            PdfPCell c2 = new PdfPCell(new Phrase());
            c2.setBorder(0);
            c2.setColspan(2);
            c2.setBackgroundColor(backgroundColor);
            c2.setPaddingRight(20);

            try {
                c2.addElement(buildContactTable());
            } catch (IOException e) {
                e.printStackTrace();
            }
            headerTable.addCell(photoCell);
            headerTable.addCell(headerCell);
            headerTable.addCell(aboutCell);
            // The header becomes the first master-table row, above every section.
            mainTable.addCell(parentResumeCell);

            // Sections appear in this fixed order. An IOException in one of them skips the
            // remaining sections, but the document is still written.
            try {
                addWorkSection(mainTable);
                addEducationSection(mainTable);
                addProjectSection(mainTable);
                addOtherSection(mainTable);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // cl1 and cl2 form a spacer row of blank lines between the last section and the link
            // row.
            PdfPCell cl1 = new PdfPCell();
            cl1.setBorder(0);

            cl1.setPadding(2);
            cl1.setBackgroundColor(backgroundColor);
            cl1.addElement(new Paragraph("\n"));
            cl1.setBackgroundColor(backgroundColor);

            PdfPCell cl2 = new PdfPCell();
            cl2.setBorder(0);
            cl2.setPadding(2);
            cl2.addElement(new Paragraph("\n"));
            cl2.setBackgroundColor(backgroundColor);

            mainTable.addCell(cl1);
            mainTable.addCell(cl2);
            mainTable.addCell(c2);

            // The total width must be set before getTotalHeight below, which lays out the rows at
            // that width to measure them; the same value also becomes the page width.
            mainTable.setTotalWidth(layout.PageLayout.pageWidth);

            // Optionally, allow rows to be split across pages.
            mainTable.setSplitRows(true);
            // With late splitting off, a row that does not fit starts on the current page and
            // continues on the next, instead of first moving whole to a new page.
            mainTable.setSplitLate(false);


            // In multi-page mode, a table at least as tall as A4 pages at A4 height, and a shorter
            // one gets its height from getPageHeight. Otherwise the page is as tall as the
            // table, giving one long page.
            float pageHeight;
            if (app.util.AppHelper.isMultiPageMode(context)) {
                // Example: in multi-page mode, a table measuring 1,000 points against A4's 842
                // gets an A4-height page, and iText carries the rest of the table onto further
                // pages.
                if (mainTable.getTotalHeight() >= PageSize.A4.getHeight())
                    pageHeight = PageSize.A4.getHeight();
                else
                    pageHeight = app.pdf.signature.PdfTaskLauncher.getPageHeight(mainTable);
            } else
                pageHeight = app.pdf.signature.PdfUtils.getSinglePageHeight(context, mainTable);

            // Create document with exact width and dynamic height.
            float margins = app.pdf.signature.PdfUtils.getSeekBarPageMargin(context);
            // The page width equals the table width, and one margin value from the preferences is
            // used on all four sides.
            document = new Document(new Rectangle(mainTable.getTotalWidth(), pageHeight), margins, margins, margins, margins);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached before open(), and all content is added between open()
            // and close().
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // Add cover letter and signature.
            app.pdf.signature.CoverLetterPdf.addCoverLetter(context, document, textFont, pageHeight);
            // The cover letter is added before the table and the signature after it, and this call
            // order sets their order in the PDF.
            document.add(mainTable);
            app.pdf.signature.SignatureResumeWriter.addSignatureResume(context, textFont, document);

        } catch (DocumentException e) {
            e.printStackTrace();
            app.util.AppHelper.showErrorToast(e, context);
            app.util.AppHelper.logThrowable(e);
        } finally {
            if (document != null)
                document.close();
        }
    }

    /**
     * Decodes the drawable, tints it with colorHex, and re-encodes it as a PNG at quality 100. It
     * wraps the bytes as an iText Image at 55% of its cell width with 8 points of space above;
     * buildIconRow uses it.
     */
    private Image buildLargeIcon(int resId) throws BadElementException, IOException {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resId);
    
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap tinted = tintBitmap(icon, Color.parseColor(colorHex));
        tinted.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image iconImg = Image.getInstance(stream.toByteArray());
        iconImg.setSpacingBefore(8);
        iconImg.setWidthPercentage(55);
        return iconImg;
    }

    /**
     * Same pipeline as buildLargeIcon, but at 40% width, with 5 points above and right alignment;
     * section headings use it.
     */
    private Image buildSmallIcon(int resId) throws BadElementException, IOException {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resId);
    
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap tinted = tintBitmap(icon, Color.parseColor(colorHex));
        tinted.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image iconImg = Image.getInstance(stream.toByteArray());
        iconImg.setSpacingBefore(5);
        iconImg.setWidthPercentage(40);
        iconImg.setAlignment(Image.RIGHT);


        return iconImg;
    }

    // Creates an icon image tinted with the given color.
    private Image buildTintedIcon(int resId, int color) throws BadElementException, IOException {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resId);
        icon = tintBitmap(icon, color);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image iconImg = Image.getInstance(stream.toByteArray());
        iconImg.setSpacingBefore(8);
        iconImg.setWidthPercentage(60);
        return iconImg;
    }

    /**
     * Puts the upper-cased first name in the accent-colored font and the upper-cased last name in
     * dark gray into one phrase. professionUpper holds the last name. With the trailing and
     * leading spaces, the parts are separated by two spaces, so "first" and "last" read "FIRST
     * LAST".
     */
    private PdfPTable buildNameTitle(Font h1, Font nameFont) {
        PdfPTable nameTable = new PdfPTable(1);
        nameTable.setWidthPercentage(100);
        nameTable.setRunDirection(3);
        PdfPCell nameCell = new PdfPCell();
        nameCell.setBorder(PdfPCell.NO_BORDER);
        String fullNameUpper = resumeModel.getAboutModel().getFirstName().toUpperCase();
        String professionUpper = " " + resumeModel.getAboutModel().getLastName().toUpperCase();
        Phrase phrase = new Phrase();
        phrase.add(app.pdf.signature.PdfUtils.createLeadingPhrase(fullNameUpper + " ", h1));
        phrase.add(app.pdf.signature.PdfUtils.createLeadingPhrase(professionUpper, nameFont));
        // A multiplied leading of 1.3 spaces wrapped name lines at 1.3 times the font size.
        phrase.setMultipliedLeading(1.3f);

        nameCell.addElement(phrase);
        nameTable.addCell(nameCell);
        return nameTable;
    }

    // Builds header block for the header table with full name and profession.
    private PdfPTable buildHeaderBlock(Font h1, Font nameFont, Font h3, Font backgroundColorFont) {
        PdfPTable headerBlock = new PdfPTable(1);
        headerBlock.setWidthPercentage(100);
        headerBlock.setRunDirection(3);

        PdfPCell headerCell = new PdfPCell();
        headerCell.setBorder(PdfPCell.NO_BORDER);
        headerCell.addElement(buildNameTitle(h1, nameFont));

        headerCell.setPaddingRight(-10);


        headerCell.addElement(buildProfessionBlock(h3, backgroundColorFont));

        headerBlock.addCell(headerCell);
        return headerBlock;
    }

    /**
     * Prints the upper-cased profession in the h3 font, followed by four trailing spaces, 10
     * points below the name table.
     */
    private PdfPTable buildProfessionBlock(Font h3, Font backgroundColorFont) {
        PdfPTable professionTable = new PdfPTable(1);
        professionTable.setWidthPercentage(100);
        professionTable.setRunDirection(3);

        PdfPCell professionCell = new PdfPCell();
        professionCell.setBorder(PdfPCell.NO_BORDER);
        professionCell.setPaddingTop(10);

        String professionText = resumeModel.getAboutModel().getProfession().toUpperCase() + "    ";
        Paragraph professionParagraph = new Paragraph();
        professionParagraph.add(app.pdf.signature.PdfUtils.createLeadingPhrase(professionText, h3));
        professionParagraph.setAlignment(Element.ALIGN_LEFT);


        professionCell.addElement(professionParagraph);

        professionTable.addCell(professionCell);
        return professionTable;
    }

    /**
     * Uses the saved profile picture when a path is set, and otherwise PdfUtils.createScaledImage
     * with the same size arguments. The header therefore gets an image unless loading throws.
     */
    private Image loadPhoto() throws BadElementException, IOException {
        Image img;
        String profileImagePath = resumeModel.getAboutModel().getProfilePicPath();
        if (!profileImagePath.isEmpty()) {
            img = app.pdf.signature.PdfUtils.createProfileImage(context, profileImagePath, 500, 500, 250);
        } else {
            img = app.pdf.signature.PdfUtils.createScaledImage(context, 500, 500, 250);
        }
        
        
        return img;
    }

    // Builds the photo table for the header row.
    private PdfPTable buildPhotoTable() {
    
    
        PdfPTable photoTable = new PdfPTable(1);
        photoTable.setWidthPercentage(100);
        photoTable.setRunDirection(3);

        PdfPCell photoCell = new PdfPCell();
        photoCell.setBorder(PdfPCell.NO_BORDER);
        photoCell.setPadding(12);
        try {
            photoCell.addElement(loadPhoto());
            photoTable.addCell(photoCell);
            return photoTable;

        } catch (IOException | BadElementException e) {
            e.printStackTrace();
            return new PdfPTable(1);
        }
    }

    /**
     * Builds the dotted accent-colored rule that shares a row with each section heading: 1-point
     * dots with 2-point gaps across the full cell width, shifted by an offset of -10 from the
     * baseline. Its 20-point left and 10-point right padding match the entry detail cells.
     */
    private PdfPCell buildSeparator() {

        DottedLineSeparator ls = new DottedLineSeparator();
        ls.setOffset(-10);
        ls.setGap(2);
        ls.setLineColor(accentColor);
        ls.setLineWidth(1);
        ls.setAlignment(1);
        ls.setPercentage(100);

        PdfPCell separatorCell = new PdfPCell();
        separatorCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        separatorCell.setBorder(PdfPCell.NO_BORDER);
        separatorCell.addElement(ls);
        separatorCell.setPaddingRight(10);
        separatorCell.setPaddingLeft(20);
        separatorCell.setPaddingTop(10);
    
    
        separatorCell.setBackgroundColor(backgroundColor);

        return separatorCell;
    }

    /**
     * Same row pattern as the work and education sections: the project name and date range form
     * the header cell, and the role and description form the detail cell. Nothing is added for an
     * empty list.
     */
    private void addProjectSection(PdfPTable mainTable) throws BadElementException, IOException {
        if (resumeModel.getProjectModelArrayList().size() > 0) {
            mainTable.addCell(buildSectionHeader(R.drawable.ic_section_project2, strings.StringResources.getProjectsTitle(context)));
            mainTable.addCell(buildSeparator());

            for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
                String info1 = resumeModel.getProjectModelArrayList().get(i).getProjectName();
                String date1 = resumeModel.getProjectModelArrayList().get(i).getRole();
                String dateInfo1 = resumeModel.getProjectModelArrayList().get(i).getStartDate() +
                        app.pdf.signature.PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                String description = resumeModel.getProjectModelArrayList().get(i).getDescription();

                mainTable.addCell(buildEntryHeader(dateInfo1, info1));
                mainTable.addCell(buildEntryDetail(date1, description));
            }
        }
    }

    /**
     * Adds preference offsets to the size fields: the overall offset goes to all five sizes, then
     * each specific offset goes to its own size. An empty preference leaves the sizes unchanged. A
     * non-numeric one makes Double.parseDouble throw NumberFormatException, which generatePdf does
     * not catch. Example: a name size of 20 with overall 2 and name offset 3 ends at 25, while the
     * body size gets only the 2.
     */
    private void applyFontSizeSettings() {
        final String overallSize = app.util.AppHelper.getPreference(context, "seek_bar_font_size");
        if (!overallSize.isEmpty()) {
            float val = (float) Double.parseDouble(overallSize);

            nameSize += val;
            bodySize += val;
            labelSize += val;
            headingSize += val;
            professionSize += val;
        }

        final String nameFontSize = app.util.AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameFontSize.isEmpty()) {
            float val = (float) Double.parseDouble(nameFontSize);
            nameSize += val;
        }

        final String titleFontSize = app.util.AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleFontSize.isEmpty()) {
            float val = (float) Double.parseDouble(titleFontSize);
            headingSize += val;
        }

        final String subTitleFontSize = app.util.AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subTitleFontSize.isEmpty()) {
            float val = (float) Double.parseDouble(subTitleFontSize);
            labelSize += val;
        }

        final String subProfessionFontSize = app.util.AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!subProfessionFontSize.isEmpty()) {
            float val = (float) Double.parseDouble(subProfessionFontSize);
            professionSize += val;
        }

        final String descFontSize = app.util.AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descFontSize.isEmpty()) {
            float val = (float) Double.parseDouble(descFontSize);
            bodySize += val;
        }
    }

    /**
     * Builds a three-column row of link entries, in which phoneCell, emailCell and linkCell hold
     * the LinkedIn, Facebook and Twitter values. An empty value leaves its cell blank, but all
     * three cells are always added, so the row stays complete.
     */
    private PdfPTable buildContactTable() throws BadElementException, IOException {
        PdfPTable contactTable = new PdfPTable(new float[]{1, 1, 1});
        contactTable.setWidthPercentage(100);
        contactTable.setRunDirection(3);

        PdfPCell phoneCell = new PdfPCell();
        phoneCell.setBorder(0);
        phoneCell.setPaddingRight(10);
        phoneCell.setPaddingBottom(10);

        PdfPCell emailCell = new PdfPCell();
        emailCell.setBorder(0);
        emailCell.setPaddingBottom(10);

        PdfPCell linkCell = new PdfPCell();
        linkCell.setBorder(0);
        linkCell.setPaddingBottom(10);

        if (!resumeModel.getOtherModel().getLinkedIn().isEmpty())
            phoneCell.addElement(buildColoredIconRow(R.drawable.ic_link_e, resumeModel.getOtherModel().getLinkedIn()));

        if (!resumeModel.getOtherModel().getFacebook().isEmpty())
            emailCell.addElement(buildColoredIconRow(R.drawable.ic_link_b, resumeModel.getOtherModel().getFacebook()));

        if (!resumeModel.getOtherModel().getTwitter().isEmpty())
            linkCell.addElement(buildColoredIconRow(R.drawable.ic_link_j, resumeModel.getOtherModel().getTwitter()));

        contactTable.addCell(phoneCell);
        contactTable.addCell(emailCell);
        contactTable.addCell(linkCell);

        return contactTable;
    }

    /** Tints a Bitmap with the given color. */
    private static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * Adds the work-experience rows when the list is non-empty: the heading and separator, then
     * for each job the title and date range in the header cell and the company and description in
     * the detail cell. buildEntryHeader blanks the joined date string only when both dates are
     * empty.
     */
    private void addWorkSection(PdfPTable mainTable) throws BadElementException, IOException {
        if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
            mainTable.addCell(buildSectionHeader(R.drawable.ic_section_work, strings.StringResources.getWorkExperienceTitle(context)));
            mainTable.addCell(buildSeparator());

            for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                String info1 = resumeModel.getWorkExperienceModelArrayList().get(i).getJobTitle();
                String date1 = resumeModel.getWorkExperienceModelArrayList().get(i).getCompany();
                String dateInfo1 = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + app.pdf.signature.PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                String description = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();

                mainTable.addCell(buildEntryHeader(dateInfo1, info1));
                mainTable.addCell(buildEntryDetail(date1, description));
            }
        }
    }
}
