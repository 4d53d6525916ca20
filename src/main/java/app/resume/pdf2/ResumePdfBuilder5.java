/*
 * Builds a right-to-left resume PDF and writes it to the given stream, all during construction.
 * generate picks the theme color, adjusts the font sizes from preferences and stores the font
 * path. It then stacks rows in one outer table: a gray top strip, a themed header with contact
 * rows, photo and link rows, a name and summary row, a body with education, experience, project
 * and other-info blocks, a footer note and a gray bottom strip. The helpers read themeColor,
 * fontPath and the size fields, so generate sets these before any helper runs. The page height
 * comes from the laid-out table, and then the cover letter, the table and the signature are
 * written in that order.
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
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.AppHelper;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import resume.ResumeDocument;
import layout.FontSizes;
import layout.PageLayout;
import strings.StringResources;

/**
 * Each instance renders once, from its constructor, and its fields are working state for that
 * single run.
 */
public class ResumePdfBuilder5 {

    /**
     * Starts 4 points below the shared name size and is raised later by the global and
     * name-specific offsets in applyFontSizes; e.g. a base of 30 gives 26, then offsets of 2 and 3
     * give 31.
     */
    private float nameFontSize = FontSizes.nameSize - 4;
    /**
     * Starts 2 points above the shared description size; contact, link, date, description and
     * footer-note text all use it.
     */
    private float descFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * An empty string selects the built-in default theme color in generate; any other value must
     * be a string Color.parseColor accepts.
     */
    private String colorHex = "";
    /**
     * Null until generate sets it; cell backgrounds, separator lines, the summary border and entry
     * dates all read it.
     */
    private BaseColor themeColor;

    /**
     * Empty until generate stores the selected font path; each FontFactory.getFont call here uses
     * it with IDENTITY_H encoding and embedding turned on.
     */
    private String fontPath = "";
    /**
     * Background of the top strip, the name and summary row and the bottom strip.
     */
    BaseColor lightGray = new BaseColor(233, 233, 233);

    private ResumeDocument resumeData;
    private FileOutputStream output;
    private Context context;


    /**
     * Runs the whole rendering synchronously: on return the PDF has been written to output, or a
     * DocumentException has been reported by toast and log.
     */
    public ResumePdfBuilder5(ResumeDocument data, FileOutputStream output, Context context, String colorHex) {
        this.resumeData = data;
        this.output = output;
        this.colorHex = colorHex;
        this.context = context;
        generate();
    }


    /**
     * Fills cell with the centered full name and, below it, a bordered box holding the about
     * heading and the summary. The caller supplies the fonts: headingFont for the name,
     * projectFont for the heading and dateFont for the summary text.
     */
    private void addPersonalSection(PdfPCell cell, Font headingFont, Font projectFont, Font dateFont) {

        String fName = resumeData.getAboutModel().getFirstName();
        String lName = resumeData.getAboutModel().getLastName();

        // First and last name are joined by one space, so two empty names leave a paragraph
        // holding just that space.
        Paragraph aboutText = new Paragraph(
                PdfUtils.createLeadingPhrase(fName + " " + lName, headingFont));
        aboutText.setAlignment(Element.ALIGN_CENTER);
        aboutText.setSpacingBefore(10);
        aboutText.setSpacingAfter(10);

        String summary = resumeData.getAboutModel().getSummary();
        cell.addElement(aboutText);

        // The box table is 60% of the cell width and is added to the cell even when no summary
        // cell was put into it.
        PdfPTable nTable = new PdfPTable(1);
        nTable.setWidthPercentage(60);
        nTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // The test runs on the trimmed summary, so a summary of only whitespace leaves the box
        // without content.
        if (!summary.trim().isEmpty()) {

            // Only left, right and bottom padding are set, so the top keeps the default padding;
            // the border takes the theme color.
            PdfPCell summaryCell = new PdfPCell();
            summaryCell.setBorderColor(themeColor);
            summaryCell.setPaddingLeft(20);
            summaryCell.setPaddingRight(20);
            summaryCell.setPaddingBottom(20);
            Paragraph about = new Paragraph(
                    PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), projectFont));
            about.setAlignment(Element.ALIGN_CENTER);

            // The name paragraph is already in cell, so reusing this variable for the summary does
            // not change it.
            aboutText = new Paragraph(
                    PdfUtils.createLeadingPhrase(resumeData.getAboutModel().getSummary(), dateFont));
            aboutText.setAlignment(Element.ALIGN_CENTER);
            aboutText.setSpacingBefore(10);
            aboutText.setSpacingAfter(10);
            summaryCell.addElement(about);
            summaryCell.addElement(aboutText);
            nTable.addCell(summaryCell);
        }

        cell.addElement(nTable);
    }

    // Method to add other section (skills, languages, certifications, etc.)
    private void addOtherInfoSection(Font sectionFont, Font contentFont, PdfPCell headerCell) {

        // The whole section, title included, is skipped when ContactInfoChecks.hasAdditionalInfo
        // returns false for the other model.
        if (!ContactInfoChecks.hasAdditionalInfo(resumeData.getOtherModel())) return;

        // add image and title section
        try {
            // If the title cannot be built, the exception is printed and the section body is still
            // added, only without a heading.
            headerCell.addElement(createSectionTitle(R.drawable.other_edu, StringResources.getOtherTitle(context)));
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }

        PdfPTable parentTable = new PdfPTable(1);

        parentTable.setWidthPercentage(100);
        parentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell parentCell = new PdfPCell();
        parentCell.setBorder(Rectangle.NO_BORDER);
        parentCell.setPaddingRight(50);
        // Three columns weighted 1, 1 and 0.6. Under RTL the first cell added sits at the right
        // edge, so emptyCell takes the rightmost column as an indent, innerTable1 the middle one
        // and innerTable2 the narrow left one.
        PdfPTable groupTables = new PdfPTable(new float[]{1, 1, 0.6f});
        groupTables.setWidthPercentage(100);
        groupTables.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell innerTable2 = new PdfPCell();
        innerTable2.setBorder(Rectangle.NO_BORDER);
        PdfPCell emptyCell = new PdfPCell();
        emptyCell.setBorder(Rectangle.NO_BORDER);
        PdfPCell innerTable1 = new PdfPCell();
        innerTable1.setPaddingRight(10);
        innerTable1.setBorder(Rectangle.NO_BORDER);


        // innerTable1 collects languages, awards and volunteering in that order, and innerTable2
        // collects skills, certifications and references. Each block is a heading, the text, then
        // a blank line.
        if (!resumeData.getOtherModel().getLanguages().isEmpty()) {

            innerTable1.addElement(new Paragraph(StringResources.getLanguagesTitle(context),
                    sectionFont));
            Paragraph pa = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getLanguages(), contentFont));
            innerTable1.addElement(pa);
            innerTable1.addElement(new Paragraph("\n"));
        }

        // Skills and awards are tested after trim, so whitespace-only values skip them; languages,
        // certifications, volunteering and references are tested as they are, so a value of only
        // spaces still prints its heading.
        if (!resumeData.getOtherModel().getSkills().trim().isEmpty()) {

            innerTable2.addElement(new Paragraph(StringResources.getSkillsTitle(context),
                    sectionFont));
            Paragraph pa = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getSkills(), contentFont));
            innerTable2.addElement(pa);
            innerTable2.addElement(new Paragraph("\n"));


        }

        if (!resumeData.getOtherModel().getCertifications().isEmpty()) {

            innerTable2.addElement(new Paragraph(StringResources.getCertificatesTitle(context),
                    sectionFont));
            Paragraph pa = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getCertifications(), contentFont));
            innerTable2.addElement(pa);
            innerTable2.addElement(new Paragraph("\n"));
        }

        if (!resumeData.getOtherModel().getAwards().trim().isEmpty()) {


            innerTable1.addElement(new Paragraph(StringResources.getAwardsTitle(context),
                    sectionFont));
            Paragraph pa = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getAwards(), contentFont));
            innerTable1.addElement(pa);
            innerTable1.addElement(new Paragraph("\n"));


        }

        if (!resumeData.getOtherModel().getVolunteering().isEmpty()) {

            innerTable1.addElement(new Paragraph(StringResources.getVolunteeringLabel(context),
                    sectionFont));
            Paragraph pa = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getVolunteering(), contentFont));
            innerTable1.addElement(pa);
            innerTable1.addElement(new Paragraph("\n"));


        }


        if (!resumeData.getOtherModel().getReferences().isEmpty()) {

            innerTable2.addElement(new Paragraph(StringResources.getReferencesTitle(context),
                    sectionFont));
            Paragraph pa = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getReferences(), contentFont));
            innerTable2.addElement(pa);
            innerTable2.addElement(new Paragraph("\n"));


        }

        // The three cells are always added in this order, which makes exactly one row however many
        // blocks were filled.
        groupTables.addCell(emptyCell);
        groupTables.addCell(innerTable1);
        groupTables.addCell(innerTable2);

        parentCell.addElement(groupTables);
        parentTable.addCell(parentCell);

        headerCell.addElement(parentTable);
    }

    /**
     * Builds one row: an untinted icon cell, then the text in white at descFontSize, meant for the
     * theme-colored header. A new Font is created on every call.
     */
    private PdfPTable createIconRow(int iconResId, String text) throws BadElementException, IOException {
        // Create fonts
        Font fontAbsoluteDate = FontFactory
                .getFont(fontPath,
                        BaseFont.IDENTITY_H,
                        true,
                        descFontSize,
                        Font.NORMAL, BaseColor.WHITE);

        // Create a table to hold the row
        PdfPTable row = new PdfPTable(new float[]{5, 1});
        row.setWidthPercentage(100);
        row.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Create cell for icon
        PdfPCell cellIcon = new PdfPCell();
        cellIcon.setBorder(Rectangle.NO_BORDER);
        cellIcon.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // loadResourceImage sets the icon to 60% of this cell's width, with 8 points of spacing
        // above it.
        Image icon = loadResourceImage(iconResId);

        cellIcon.addElement(icon);
        PdfPCell cellText = new PdfPCell();
        cellText.setBorder(Rectangle.NO_BORDER);
        cellText.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Paragraph textParagraph = new Paragraph(PdfUtils.createLeadingPhrase(text, fontAbsoluteDate));
        cellText.addElement(textParagraph);
        row.addCell(cellIcon);
        row.addCell(cellText);
        return row;
    }

    // 2. Add contact info
    private void addContactSection(PdfPCell headerCell) throws BadElementException, IOException {

        // Contact information
        String street = resumeData.getAboutModel().getStreet();
        // The address is the street, a newline, then city and country joined by a comma with no
        // space; e.g. street S, city C and country N give S on one line and C,N on the next.
        String name = (street + "\n" + resumeData.getAboutModel().getCity() + "," + resumeData.getAboutModel().getCountry());

        PdfPTable contactCell = new PdfPTable(new float[]{5, 1});

        contactCell.setWidthPercentage(100);
        contactCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        // A single cell spanning both columns holds all the stacked icon rows, so the 5 to 1
        // widths of this outer table never split them.
        cell.setColspan(2);

        // Add contact information
        if (!resumeData.getAboutModel().getPhone().isEmpty()) {
            PdfPTable phone = createIconRow(R.drawable.mobile_phone, resumeData.getAboutModel().getPhone());
            cell.addElement(phone);
        }

        if (!resumeData.getAboutModel().getEmail().isEmpty()) {
            PdfPTable email = createIconRow(R.drawable.email, resumeData.getAboutModel().getEmail());
            cell.addElement(email);
        }

        // Only the street is checked, so a city or country without a street is not shown.
        if (!resumeData.getAboutModel().getStreet().isEmpty()) {
            PdfPTable address = createIconRow(R.drawable.address, name);
            cell.addElement(address);
        }
        contactCell.addCell(cell);

        headerCell.addElement(contactCell);

        // The trailing blank lines add space below the contact rows inside the header column.
        headerCell.addElement(new Paragraph("\n\n"));
    }


    // Create a table for education or experience entries
    private PdfPTable createEntryTable(String dateText, String title, String organization, String description) {
        // Create fonts

        Font fontAbsoluteDate = FontFactory
                .getFont(fontPath,
                        BaseFont.IDENTITY_H,
                        true,
                        descFontSize,
                        Font.BOLD, themeColor);


        // These fonts are rebuilt for every entry: the title line is bold dark gray, 2 points
        // above subtitleFontSize, and the description uses descFontSize.
        final Font subtitleFont = FontFactory
                .getFont(fontPath,
                        BaseFont.IDENTITY_H,
                        true,
                        subtitleFontSize + 2,
                        Font.BOLD, BaseColor.DARK_GRAY);

        final Font descFont = FontFactory
                .getFont(fontPath,
                        BaseFont.IDENTITY_H,
                        true,
                        descFontSize,
                        Font.NORMAL, BaseColor.DARK_GRAY);


        // Create a main table
        PdfPTable table = new PdfPTable(new float[]{7, 3});
        // Cells fill in the order added: row one holds the date and then the title line, and row
        // two holds an empty cell under the date and then the description, which keeps the
        // description under the title.
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Date cell
        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(Rectangle.NO_BORDER);
        dateCell.setVerticalAlignment(Element.ALIGN_LEFT);
        dateCell.setPaddingTop(7);


        String atPdfText;

        // both dates empty: only the separator is left
        if (dateText.equals(PdfTaskLauncher.getDateSeparator(context))) {
            // If only one date is empty, dateText no longer equals the separator alone, so it is
            // printed as it is, separator included.
            atPdfText = "";
        } else {
            atPdfText = dateText;
        }

        Paragraph dateParagraph = new Paragraph(
                PdfUtils.createLeadingPhrase(atPdfText, fontAbsoluteDate));
        dateCell.addElement(dateParagraph);
        PdfPCell emptyCell = new PdfPCell();
        emptyCell.setBorder(Rectangle.NO_BORDER);

        PdfPCell infoCell = new PdfPCell();
        infoCell.setBorder(Rectangle.NO_BORDER);
        infoCell.setVerticalAlignment(Element.ALIGN_LEFT);

        // Title and organization are joined with the string PdfTaskLauncher.getTitleSeparator(context)
        // returns. It appears even when either side is empty.
        Paragraph jobTitle = new Paragraph(
                PdfUtils.createLeadingPhrase(title + PdfTaskLauncher.getTitleSeparator(context) + organization, subtitleFont));
        infoCell.addElement(jobTitle);
        // The title and description cells both get 20 points of left padding, so their text lines
        // up.
        infoCell.setPaddingLeft(20);

        PdfPCell descCell = new PdfPCell();
        descCell.setBorder(Rectangle.NO_BORDER);
        descCell.setVerticalAlignment(Element.ALIGN_LEFT);
        Paragraph desc = new Paragraph(
                PdfUtils.createLeadingPhrase(description, descFont));
        descCell.addElement(desc);
        descCell.setPaddingLeft(20);
        // This add order is what places the four cells into two rows of two.
        table.addCell(dateCell);
        table.addCell(infoCell);
        table.addCell(emptyCell);
        table.addCell(descCell);
        return table;
    }

    /**
     * Returns a two-row table: the tinted icon and a bold title, 3 points above titleFontSize, on
     * the first row, and a 2-point theme-colored rule on the second.
     */
    private PdfPTable createSectionTitle(int iconResId, String title) throws BadElementException, IOException {
        // Create fonts
        final Font headerFont = FontFactory
                .getFont(fontPath,
                        BaseFont.IDENTITY_H,
                        true,
                        titleFontSize + 3,
                        Font.BOLD, BaseColor.DARK_GRAY);

        // Create a table with icon and title
        PdfPTable table = new PdfPTable(new float[]{8, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Icon cell
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.setPaddingRight(15);
        Image icon = loadTintedImage(iconResId);
        iconCell.addElement(icon);
        iconCell.setPaddingBottom(5);
        // Title cell with separator
        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setVerticalAlignment(Element.ALIGN_LEFT);

        Paragraph titleText = new Paragraph(PdfUtils.createLeadingPhrase(title, headerFont));

        titleCell.addElement(titleText);
        // The 15-point bottom padding leaves space between the title and the rule below it.
        titleCell.setPaddingBottom(15);

        // Separator
        PdfPCell separatorCell = new PdfPCell();
        separatorCell.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns lets the rule run under the icon and the title together.
        separatorCell.setColspan(2);
        LineSeparator separator = createSeparator();
        separatorCell.addElement(separator);

        table.addCell(iconCell);
        table.addCell(titleCell);
        table.addCell(separatorCell);

        return table;
    }


    /**
     * Does the whole build in one pass. Only DocumentException is caught here, and that includes
     * BadElementException from helpers whose local catches take only IOException; finally closes
     * the document if it was created.
     */
    private void generate() {

        // An empty colorHex gives the default RGB 144, 91, 92; otherwise Color.parseColor returns
        // a packed ARGB int, which BaseColor takes directly. A string parseColor cannot read
        // throws IllegalArgumentException outside the try and leaves the constructor.
        if (colorHex.isEmpty()) {
            themeColor = new BaseColor(144, 91, 92); // Default theme color
        } else
            themeColor = new BaseColor(Color.parseColor(colorHex));

        // Create a new document
        Document document = null;


        try {

            // Apply font size adjustments
            applyFontSizes();

            // Get selected font info
            fontPath = (SelectedFontUtils.getSelectedFontPath(context));
            // These fonts must be created after applyFontSizes and after fontPath is set, since
            // getFont reads both at call time.
            final Font fonHello = FontFactory
                    .getFont(fontPath,
                            BaseFont.IDENTITY_H,
                            true,
                            nameFontSize,
                            Font.NORMAL, themeColor);

            final Font fontProfession = FontFactory
                    .getFont(fontPath,
                            BaseFont.IDENTITY_H,
                            true,
                            titleFontSize + 7,
                            Font.NORMAL, BaseColor.DARK_GRAY);

            // White text at descFontSize, used for the footer note on the theme-colored bottom
            // cell.
            final Font fontAbsoluteDate = FontFactory
                    .getFont(fontPath,
                            BaseFont.IDENTITY_H,
                            true,
                            descFontSize,
                            Font.NORMAL, BaseColor.WHITE);

            final Font fontDesc = FontFactory
                    .getFont(fontPath,
                            BaseFont.IDENTITY_H,
                            true,
                            descFontSize,
                            Font.NORMAL, BaseColor.BLACK);

            final Font subtitleFont = FontFactory
                    .getFont(fontPath,
                            BaseFont.IDENTITY_H,
                            true,
                            subtitleFontSize + 2,
                            Font.BOLD, BaseColor.DARK_GRAY);

            final Font contentFont = FontFactory
                    .getFont(fontPath,
                            BaseFont.IDENTITY_H,
                            true,
                            descFontSize,
                            Font.NORMAL, BaseColor.DARK_GRAY);


            // The outer table has one full-width column, so each addCell below becomes one stacked
            // row.
            float[] columnWidths = {1};
            PdfPTable pdfTable = new PdfPTable(columnWidths);
            pdfTable.setWidthPercentage(100);
            pdfTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


            // An empty light-gray strip, fixed at 30 points, forms the very top row.
            PdfPCell emCell = new PdfPCell(new Phrase());
            emCell.setBorder(Rectangle.NO_BORDER);
            emCell.setFixedHeight(30);

            emCell.setBackgroundColor(lightGray);
            pdfTable.addCell(emCell);
            // Main container cell
            PdfPCell parentCell = new PdfPCell(new Phrase());
            parentCell.setBorder(Rectangle.NO_BORDER);
            // This header cell is filled below with the three-column infoTable.
            parentCell.setBackgroundColor(themeColor);


            // Weights 3, 2 and 3. Under RTL the first cell added is rightmost, so the contact rows
            // appear at the right, the photo in the middle and the link rows at the left.
            PdfPTable infoTable = new PdfPTable(new float[]{3, 2, 3});
            infoTable.setWidthPercentage(100);
            infoTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);



            // Content cell (left column)
            PdfPCell contentCell = new PdfPCell(new Phrase());
            contentCell.setBorder(Rectangle.NO_BORDER);
            contentCell.setPaddingRight(40);
            contentCell.setPaddingTop(30);

            // Only IOException is caught here. BadElementException from the icon images is a
            // DocumentException, so it goes to the outer catch and ends generation before any
            // document exists.
            try {
                // 2. Add contact info
                addContactSection(contentCell);

            } catch (IOException e) {
                e.printStackTrace();
            }
            PdfPCell middleCell = new PdfPCell(new Phrase());
            middleCell.setBorder(Rectangle.NO_BORDER);

            middleCell.setBackgroundColor(themeColor);

            middleCell.setPaddingTop(12);
            middleCell.setFixedHeight(150);  //  full cell height
            try {
                // If the photo fails with IOException, the middle column stays empty but the
                // three-column layout is kept.
                Image profileImage = loadPhoto();
                middleCell.addElement(profileImage);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Links cell (right column)
            PdfPCell ImageCell = new PdfPCell(new Phrase());
            ImageCell.setBackgroundColor(themeColor);
            ImageCell.setBorder(Rectangle.NO_BORDER);
            // The photo cell is fixed at 150 points, so this row is at least that tall whatever
            // this minimum of 100 allows.
            ImageCell.setMinimumHeight(100);
            ImageCell.setPaddingLeft(40);
            ImageCell.setPaddingTop(30);
            ImageCell.setPaddingRight(20);


            try {

                // 2. Add contact links

                addLinksSection(ImageCell);

            } catch (IOException e) {
                e.printStackTrace();
            }
            infoTable.addCell(contentCell);
            infoTable.addCell(middleCell);
            infoTable.addCell(ImageCell);

            parentCell.addElement(infoTable);

            pdfTable.addCell(parentCell);
            PdfPCell pdfCell1 = new PdfPCell(new Phrase());

            pdfCell1.setBorder(Rectangle.NO_BORDER);
            pdfCell1.setBackgroundColor(lightGray);
            // fonHello (theme color, nameFontSize) draws the name, fontProfession (titleFontSize +
            // 7) the about heading, and fontDesc (black, descFontSize) the summary.
            addPersonalSection(pdfCell1, fonHello, fontProfession, fontDesc);


            PdfPCell pdfCellParent = new PdfPCell(new Phrase());

            pdfCellParent.setBorder(Rectangle.NO_BORDER);
            pdfCellParent.setBackgroundColor(themeColor);
            pdfCellParent.setBackgroundColor(lightGray);
            pdfCellParent.setPaddingTop(20);
            pdfCellParent.setPaddingBottom(20);
            pdfCellParent.setPaddingRight(40);
            pdfCellParent.setPaddingLeft(40);


            // 3. Education section
            try {
                // Each section is added only when its list has entries, and entries keep list
                // order. The date text passed on is start date, separator, end date, which
                // createEntryTable blanks when both dates are empty.
                if (resumeData.getEducationModelArrayList().size() > 0) {

                    pdfCellParent.addElement(createSectionTitle(R.drawable.education, StringResources.getEducationTitle(context)));
                    for (int i = 0; i < resumeData.getEducationModelArrayList().size(); i++) {
                        String title = resumeData.getEducationModelArrayList().get(i).getTitle();
                        String subtitle = resumeData.getEducationModelArrayList().get(i).getSubtitle();


                        PdfPTable educationTable = createEntryTable(
                                resumeData.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeData.getEducationModelArrayList().get(i).getEndDate(),
                                title,
                                subtitle,
                                resumeData.getEducationModelArrayList().get(i).getDescription());

                        pdfCellParent.addElement(educationTable);
                    }

                    pdfCellParent.addElement(new Paragraph("\n"));
                }
            } catch (Exception e) {

                // Any Exception is printed here; entries already added stay in the cell and the
                // later sections still run.
                e.printStackTrace();
            }

            // 4. Experience section
            if (resumeData.getWorkExperienceModelArrayList().size() > 0) {
                // This block catches only IOException, so a BadElementException from the title
                // escapes to the outer catch; the document has not been built yet, so nothing is
                // written.
                try {

                    pdfCellParent.addElement(createSectionTitle(R.drawable.award, StringResources.getWorkExperienceTitle(context)));
                    for (int i = 0; i < resumeData.getWorkExperienceModelArrayList().size(); i++) {
                        String title = resumeData.getWorkExperienceModelArrayList().get(i).getTitle();
                        String subtitle = resumeData.getWorkExperienceModelArrayList().get(i).getSubtitle();

                        PdfPTable experienceTable = createEntryTable(
                                resumeData.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeData.getWorkExperienceModelArrayList().get(i).getEndDate(),
                                title,
                                subtitle,
                                resumeData.getWorkExperienceModelArrayList().get(i).getDescription());
                        pdfCellParent.addElement(experienceTable);
                    }
                    pdfCellParent.addElement(new Paragraph("\n"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            //  project section
            try {
                if (resumeData.getProjectModelArrayList().size() > 0) {

                    pdfCellParent.addElement(createSectionTitle(R.drawable.registering, StringResources.getProjectsTitle(context)));
                    for (int i = 0; i < resumeData.getProjectModelArrayList().size(); i++) {
                        String title = resumeData.getProjectModelArrayList().get(i).getTitle();
                        String subtitle = resumeData.getProjectModelArrayList().get(i).getSubtitle();

                        PdfPTable experienceTable = createEntryTable(
                                resumeData.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeData.getProjectModelArrayList().get(i).getEndDate(),
                                title,
                                subtitle,
                                resumeData.getProjectModelArrayList().get(i).getDescription());
                        pdfCellParent.addElement(experienceTable);
                    }
                    pdfCellParent.addElement(new Paragraph("\n"));
                }
            } catch (Exception e) {

                e.printStackTrace();
            }


            // 5. Add other information


            addOtherInfoSection(subtitleFont, contentFont, pdfCellParent);


            // The footer cell is fixed at 50 points, with padding 10 and the theme background; a
            // note, if there is one, is centered in white.
            PdfPCell bottomCell = new PdfPCell(new Phrase());
            bottomCell.setBorder(Rectangle.NO_BORDER);
            bottomCell.setPadding(10);
            bottomCell.setFixedHeight(50);
            bottomCell.setBackgroundColor(themeColor);

            // Only an empty note is skipped; the footer row is added either way.
            if (!resumeData.getOtherModel().getNote().isEmpty()) {
                Paragraph cellText = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getNote(), fontAbsoluteDate));
                cellText.setAlignment(Element.ALIGN_CENTER);

                bottomCell.addElement(cellText);
            }

            // A light-gray strip fixed at 10 points closes the table.
            PdfPCell sepCell = new PdfPCell();
            sepCell.setBorder(Rectangle.NO_BORDER);
            sepCell.setPadding(2);
            sepCell.setFixedHeight(10);
            sepCell.setBackgroundColor(lightGray);

            // After the top strip and the header, rows go in this order: name and summary, body
            // sections, footer, bottom strip.
            pdfTable.addCell(pdfCell1);

            pdfTable.addCell(pdfCellParent);
            pdfTable.addCell(bottomCell);
            pdfTable.addCell(sepCell);

            // Fixed table width
            pdfTable.setTotalWidth(PageLayout.pageWidth);

            // Allow rows to split across pages
            pdfTable.setSplitRows(true);
            // setSplitRows(true) with setSplitLate(false) lets a row be cut at a page break
            // instead of first moving to the next page. The body is one large cell, so this is
            // what lets it run on across A4 pages in multi-page mode.
            pdfTable.setSplitLate(false);

            // Calculate page height based on mode
            Float pageHeight;
            // getTotalHeight only reflects the layout once setTotalWidth above has run, so the
            // width must be set first. In multi-page mode, a table at least one A4 page tall gets
            // A4-high pages and spills across them. A shorter table gets the height
            // PdfTaskLauncher.getPageHeight returns. In single-page mode the page is as
            // tall as the table.
            if (AppHelper.isMultiPageMode(context)) {
                // For multipage: Use A4 height or table height
                pageHeight = pdfTable.getTotalHeight() >= PageSize.A4.getHeight()
                        ? PageSize.A4.getHeight()
                        : PdfTaskLauncher.getPageHeight(pdfTable);

            } else {
                // For single page: Use table height
                pageHeight = PdfUtils.getSinglePageHeight(context, pdfTable);
            }

            // Page margin from settings
            float margin = PdfUtils.getSeekBarPageMargin(context);

            // Create document with dynamic size
            document = new Document(new Rectangle(pdfTable.getTotalWidth(), pageHeight),
                    margin, margin, margin, margin); // Left, right, top, bottom margins


            // Optional: Add metadata
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open, so that everything added afterwards goes to
            // output.
            PdfWriter.getInstance(document, output);

            // Open document for writing
            document.open();

            // Add cover letter
            CoverLetterPdf.addCoverLetter(context, document, fontDesc, pageHeight);

            // Add main content
            document.add(pdfTable);

            // Add signature image
            SignatureResumeWriter.addSignatureResume(context, fontDesc, document);

        } catch (DocumentException ex) {
            // The failure is printed, shown to the user and logged; finally still closes a
            // document that was created.
            ex.printStackTrace();

            AppHelper.showErrorToast(ex, context);

            AppHelper.logThrowable(ex);

        } finally {
            // document is still null when the failure came before it was built, and then there is
            // nothing to close.
            if (document != null) {
                document.close();
            }
        }

    }


    // Helper methods
    private Image loadResourceImage(int resourceId) throws BadElementException, IOException {
        // Decodes the drawable, re-encodes it as PNG (the quality value 100 has no effect for PNG)
        // and gives the bytes to iText.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(8);
        image.setWidthPercentage(60);
        return image;
    }

    //  helper method to load resource images with tint support
    private Image loadTintedImage(int resourceId) throws BadElementException, IOException {
        // First load the image
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);

        // Every section icon is recolored to this one fixed color, whatever the theme color is.
        int colorTint = Color.parseColor("#444444");

        Bitmap tintedBitmap = tintBitmap(bitmap, colorTint);
        // Convert to byte array and create Image
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image tintedImage = Image.getInstance(stream.toByteArray());

        // Each section icon fills 55% of its cell width, with 3 points of spacing above.
        tintedImage.setSpacingBefore(3);
        tintedImage.setWidthPercentage(55);

        return tintedImage;
    }


    /**
     * An empty photo path falls back to the default image. The numeric arguments go to PdfUtils as
     * they are, and only the user photo is given centered alignment here.
     */
    private Image loadPhoto() throws BadElementException, IOException {
        String imagePath = resumeData.getAboutModel().getPhotoPath();
        Image image;

        if (!imagePath.isEmpty()) {
            // For user-selected image
            image = PdfUtils.createProfileImage(context, imagePath, 500, 500, 250);
            image.setAlignment(Image.ALIGN_CENTER);

        } else {
            // For default image
            image = PdfUtils.createScaledImage(context, 500, 500, 250);

        }

        return image;
    }


    /**
     * A new separator is built on each call, colored with themeColor, so it can only run after
     * generate has set that color.
     */
    private LineSeparator createSeparator() {
        LineSeparator separator = new LineSeparator();
        separator.setLineColor(themeColor);
        separator.setLineWidth(2f);
        return separator;
    }

    /**
     * Adds the global offset to every size first, then each size-specific offset on top; an empty
     * preference leaves its size unchanged. Values are parsed as decimals, e.g. a global 2 and a
     * title value of -1 give titleFontSize = base + 1. A non-numeric value throws
     * NumberFormatException, which generate does not catch.
     */
    private void applyFontSizes() {
        // Retrieve SeekBar value and adjust font sizes
        String progressText = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!progressText.isEmpty()) {
            float progress = (float) Double.parseDouble(progressText);
            nameFontSize = nameFontSize + progress;
            descFontSize = descFontSize + progress;
            subtitleFontSize = subtitleFontSize + progress;
            titleFontSize = titleFontSize + progress;
            professionFontSize = professionFontSize + progress;
        }

        String nameFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameFontSizes.isEmpty()) {
            float progress2 = (float) Double.parseDouble(nameFontSizes);
            nameFontSize = nameFontSize + progress2;
        }

        String titleFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleFontSizes.isEmpty()) {
            float progress3 = (float) Double.parseDouble(titleFontSizes);
            titleFontSize = titleFontSize + progress3;
        }

        String subtitleFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleFontSizes.isEmpty()) {
            float progress4 = (float) Double.parseDouble(subtitleFontSizes);
            subtitleFontSize = subtitleFontSize + progress4;

        }

        String professionFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionFontSizes.isEmpty()) {
            float progress5 = (float) Double.parseDouble(professionFontSizes);
            professionFontSize = professionFontSize + progress5;

        }

        // descFontSize gets both the global offset and this one, and it also drives contact, link,
        // date and note text.
        String descFontSizes = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descFontSizes.isEmpty()) {
            float progress5 = (float) Double.parseDouble(descFontSizes);
            descFontSize = descFontSize + progress5;

        }
    }

    // Method to add links (LinkedIn, Facebook, Website)
    private void addLinksSection(PdfPCell parentCell) throws BadElementException, IOException {
        // Create links table

        PdfPTable linksTable = new PdfPTable(new float[]{5, 1});
        linksTable.setWidthPercentage(100);
        linksTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell linkCell = new PdfPCell();
        linkCell.setBorder(Rectangle.NO_BORDER);
        linkCell.setColspan(2);

        // Each link row appears only when its field is non-empty, and the rows stack in this order
        // inside the single spanning cell.
        if (!resumeData.getOtherModel().getLinkedIn().isEmpty()) {
            // Add LinkedIn if available
            PdfPTable linkedin = createIconRow(R.drawable.linkedin, resumeData.getOtherModel().getLinkedIn());

            linkCell.addElement(linkedin);
        }

        if (!resumeData.getOtherModel().getFacebook().isEmpty()) {
            PdfPTable github = createIconRow(R.drawable.github, resumeData.getOtherModel().getFacebook());
            linkCell.addElement(github);

        }

        if (!resumeData.getOtherModel().getWebsite().isEmpty()) {

            PdfPTable website = createIconRow(R.drawable.website, resumeData.getOtherModel().getWebsite());
            linkCell.addElement(website);
        }

        linksTable.addCell(linkCell);
        // Add links section to parent cell
        parentCell.addElement(linksTable);
        // The trailing blank lines add space below the link rows inside the header column.
        parentCell.addElement(new Paragraph("\n\n"));
    }

    /**
     * Draws bitmap onto a new ARGB_8888 bitmap of the same size through an SRC_IN color filter, so
     * each pixel takes color and keeps its own alpha: opaque pixels become solid tint and
     * transparent ones stay transparent. The input bitmap is not changed.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return resultBitmap;
    }
}
