/*
 * Builds a résumé PDF with iText from a ResumeDocument and writes it to the given stream, all
 * during construction. buildDocument sets the theme colour and font sizes, then fills a two-column
 * main table in order: a themed header band (photo, name and profession, contact rows), the work,
 * education, project and other sections, a spacer row and a social-links row. The section helpers
 * add cells in pairs so every main-table row is complete, and the first cell of each section row
 * carries backgroundColor, which lines them up into one grey strip. Icons are decoded from Android
 * resources, sometimes recoloured, and re-encoded as PNG for iText. The page height is chosen from
 * the measured table before the Document is opened and written.
 */
package app.resume.pdf2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.core.content.ContextCompat;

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

import com.elneno.cvmaker.R;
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

/**
 * Apart from the constructor, every method is private, so an instance is used only for the PDF it
 * writes while being constructed.
 */
public class ResumePdfWriter {

    /**
     * Source of all text; the section methods call isEmpty or size directly on its strings and
     * lists, so those values must be non-null.
     */
    private ResumeDocument resume;
    private Context context;

    private FileOutputStream outputStream;
    /**
     * Light grey fill shared by the section header cells, the entry cells, the blank cell of the
     * other section and the first spacer cell, so those first-column cells line up as one grey
     * strip.
     */
    BaseColor backgroundColor = new BaseColor(223, 224, 223);
    /**
     * Start sizes are offsets from the shared FontSizes constants; applyFontSizeSettings adds the
     * user's seek-bar values on top, so these fields hold final sizes only after it has run.
     */
    private float nameFontSize = FontSizes.nameSize - 4;
    private float textFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize + 2;
    /**
     * Set at the start of buildDocument, either parsed from colorHex or a fixed dark colour when
     * none was given; used for the header band fills and the entry titles.
     */
    private BaseColor themeColor;
    /**
     * An empty value means no theme was chosen; buildDocument then puts a default hex here, which
     * loadTintedIcon later parses to tint section icons.
     */
    private String colorHex = "";
    /**
     * Filled by buildDocument before any Font is built; every FontFactory.getFont call in this
     * class reads it with IDENTITY_H encoding and embedding turned on.
     */
    private String fontName = "";
    // #2a96d6
    BaseColor highlightColor = new BaseColor(42,150,214);

    /**
     * Calls buildDocument at once, so the PDF is complete, or has failed, by the time the
     * constructor returns; color may be empty to select the default theme.
     */
    public ResumePdfWriter(ResumeDocument resume, FileOutputStream outputStream,
                           Context context, String color) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.colorHex = color;
        this.context = context;

        buildDocument();
    }
    /**
     * Adds the additional-information block as two main-table rows: the header and separator pair,
     * then an empty grey cell beside a cell holding a two-column grid. Items alternate between the
     * grid's two cells: skills, interests and references go in the first, languages, personal
     * details and awards in the second, each as a bold title, its content, a createSpacer(-10) and
     * a blank line.
     */
    private void addOtherSection(PdfPTable table) {

        // Check if Other information is available
        if (!ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel())) {
            // Nothing is added when there is no additional info, so the main table gets no rows
            // for this section.
            return;
        }

        // A failing icon load is only printed; the exception comes before either addCell, so the
        // header and separator are skipped together and the main table's rows stay complete.
        try {
            // Add header and separator
            table.addCell(createSectionHeader(R.drawable.ic_other, StringResources.getOtherTitle(context)));
            table.addCell(createSeparatorCell());
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }

        // Create header cell and main cell for address content
        PdfPCell headerCell = new PdfPCell();
        headerCell.setBorder(Rectangle.NO_BORDER);
        headerCell.setBackgroundColor(backgroundColor);

        PdfPCell mainCell = new PdfPCell();
        mainCell.setBorder(Rectangle.NO_BORDER);

        // Create fonts
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, textFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font contentFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, textFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        // Create main table for the address section
        PdfPTable mainTable = new PdfPTable(1);
        mainTable.setWidthPercentage(100);
        mainTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

// Table content
        PdfPCell contentHeaderCell = new PdfPCell();
        contentHeaderCell.setBorder(Rectangle.NO_BORDER);
        contentHeaderCell.setPaddingRight(0);

        PdfPCell contentMainCell = new PdfPCell();
        contentMainCell.setBorder(Rectangle.NO_BORDER);
        contentMainCell.setPaddingRight(10); // Adding padding to the right

        // Two equal columns; both cells are added below even when nothing was put in them, so the
        // single row is always complete.
        PdfPTable addressTable = new PdfPTable(new float[]{1, 1});
        addressTable.setWidthPercentage(100);
        addressTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell addressTable1FirstCell = new PdfPCell();
        addressTable1FirstCell.setBorder(Rectangle.NO_BORDER);

        PdfPCell addressTable1SecondCell = new PdfPCell();
        addressTable1SecondCell.setBorder(Rectangle.NO_BORDER);

        // Skills, personal details, references and awards are tested with isEmpty, while languages
        // and interests are trimmed first; a value made only of spaces therefore still shows a
        // title for the former and is hidden for the latter.
        if (!resume.getOtherModel().getSkills().isEmpty()) {
            addressTable1FirstCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
            addressTable1FirstCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), contentFont)));
            addressTable1FirstCell.addElement(PdfUtils.createSpacer(-10));
            addressTable1FirstCell.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
            addressTable1SecondCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
            addressTable1SecondCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), contentFont)));
            addressTable1SecondCell.addElement(PdfUtils.createSpacer(-10));
            addressTable1SecondCell.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getHobbies().trim().isEmpty()) {
            addressTable1FirstCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
            addressTable1FirstCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), contentFont)));
            addressTable1FirstCell.addElement(PdfUtils.createSpacer(-10));
            addressTable1FirstCell.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getPersonalDetails().isEmpty()) {
            addressTable1SecondCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), titleFont)));
            addressTable1SecondCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getPersonalDetails(), contentFont)));
            addressTable1SecondCell.addElement(PdfUtils.createSpacer(-10));
            addressTable1SecondCell.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getReferences().isEmpty()) {
            addressTable1FirstCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
            addressTable1FirstCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), contentFont)));
            addressTable1FirstCell.addElement(PdfUtils.createSpacer(-10));
            addressTable1FirstCell.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getAchievements().isEmpty()) {
            addressTable1SecondCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
            addressTable1SecondCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), contentFont)));
            addressTable1SecondCell.addElement(PdfUtils.createSpacer(-10));
            addressTable1SecondCell.addElement(new Paragraph("\n"));
        }
        // Add cells to the tables
        addressTable.addCell(addressTable1FirstCell);
        addressTable.addCell(addressTable1SecondCell);

        contentMainCell.addElement(addressTable);

        mainTable.addCell(contentHeaderCell);
        mainTable.addCell(contentMainCell);

        mainCell.addElement(mainTable);

        // headerCell and mainCell together form one complete row of the two-column main table.
        table.addCell(headerCell);
        table.addCell(mainCell);
    }

    /**
     * Builds a one-row 5:1 table holding an icon in its own colours and white text one point
     * smaller than textFontSize; addAboutSection uses it for each contact line on the themed
     * header.
     */
    private PdfPTable createIconRow(int iconResId, String text) throws BadElementException, IOException {
        // Fonts
        Font contentFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, textFontSize - 1, Font.NORMAL, BaseColor.WHITE);

        // Row Table
        PdfPTable rowTable = new PdfPTable(new float[]{5, 1});
        rowTable.setWidthPercentage(100);
        rowTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadIconImage(iconResId));

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, contentFont)));

        rowTable.addCell(iconCell);
        rowTable.addCell(textCell);

        return rowTable;
    }

    /**
     * Same layout as createIconRow but with 6:1 widths, and the icon is recoloured white so it
     * matches the white text on the theme fill whatever colours the drawable has.
     */
    private PdfPTable createContactRow(int iconResId, String text) throws BadElementException, IOException {
        // Fonts
        Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, textFontSize - 1, Font.NORMAL, BaseColor.WHITE);

        // Row Table
        PdfPTable rowTable = new PdfPTable(new float[]{6, 1});
        rowTable.setWidthPercentage(100);
        rowTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadTintedImage(iconResId, Color.WHITE));
        iconCell.setPadding(1);

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, textFont)));
        textCell.setPaddingRight(-5);
        rowTable.addCell(iconCell);
        rowTable.addCell(textCell);

        return rowTable;
    }

    /**
     * Fills the header's third column with email, phone and address rows, each built only when its
     * field is non-empty; with no contact data the column gets an empty one-cell table plus the
     * trailing blank lines.
     */
    private void addAboutSection(PdfPCell column) throws BadElementException, IOException {
        column.setPaddingTop(10);
        // Joined as address, newline, city, comma, country: for example A, B and C give the two
        // lines 'A' and 'B,C'. The check below only looks at the address part, so city and country
        // never appear without it.
        String address = resume.getAboutModel().getAddress() + "\n" +
                resume.getAboutModel().getCity() + "," +
                resume.getAboutModel().getCountry();

        PdfPTable abpotTable = new PdfPTable(new float[]{5, 1});
        abpotTable.setWidthPercentage(100);
        abpotTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell contactColumn1 = new PdfPCell();
        contactColumn1.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns means the 5:1 widths never apply: the table has this single
        // full-width cell that holds all the contact rows.
        contactColumn1.setColspan(2);
        contactColumn1.setPaddingTop(10);
        contactColumn1.setVerticalAlignment(Element.ALIGN_MIDDLE);


        if (!resume.getAboutModel().getEmail().isEmpty()) {
            contactColumn1.addElement(createIconRow(R.drawable.ic_baseline_email_24, resume.getAboutModel().getEmail()));
        }

        if (!resume.getAboutModel().getPhone().isEmpty()) {
            contactColumn1.addElement(createIconRow(R.drawable.ic_baseline_phone_in_talk_24, resume.getAboutModel().getPhone()));
        }

        if (!resume.getAboutModel().getAddress().isEmpty()) {
            contactColumn1.addElement(createIconRow(R.drawable.ic_baseline_location_on_24, address));
        }

        abpotTable.addCell(contactColumn1);

        column.addElement(abpotTable);
        column.addElement(new Paragraph("\n\n"));
    }
    /**
     * Builds the grey first-column cell of an entry row: the title in bold subtitleFontSize and
     * the theme colour, with the date range below it at textFontSize minus 2. The parameters are
     * description then title, and the section methods pass the date range first to match.
     */
    private PdfPCell createEntryCell(String description, String title) {
        Font descriptionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, textFontSize - 2 , Font.NORMAL, BaseColor.DARK_GRAY);
        // Relies on themeColor being set, which holds because buildDocument assigns it before any
        // section is built.
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, themeColor);


        PdfPTable entryTable = new PdfPTable(new float[]{1});
        entryTable.setWidthPercentage(100);
        entryTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title, titleFont)));
        // The same right padding of 30 on the title and date cells keeps both lines on one inset.
        titleCell.setPaddingRight(30);

        PdfPCell descriptionCell = new PdfPCell();
        descriptionCell.setBorder(Rectangle.NO_BORDER);
        descriptionCell.setPaddingTop(7);
        // A description that is only the separator means both parts were empty
        description = description.equals(PdfTaskLauncher.getDateSeparator(context))?"":description;
        Paragraph p = new Paragraph(PdfUtils.createLeadingPhrase(description, descriptionFont));
        descriptionCell.setPaddingRight(30);
        descriptionCell.addElement(p);
        descriptionCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        descriptionCell.setPaddingTop(-2);

        entryTable.addCell(titleCell);
        entryTable.addCell(descriptionCell);


        PdfPCell entryCell = new PdfPCell();
        entryCell.setBorder(Rectangle.NO_BORDER);
        entryCell.addElement(entryTable);
        entryCell.setBackgroundColor(backgroundColor);
        entryCell.setPaddingLeft(10);

        return entryCell;
    }

    /**
     * Builds the second-column cell of an entry row: the subtitle in bold subtitleFontSize above
     * the description in textFontSize, both dark grey, with 5 points below so consecutive entries
     * stay apart.
     */
    private PdfPCell createDetailCell(String title, String description) {
        Font descriptionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font contentFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, textFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable detailTable = new PdfPTable(new float[]{1});
        detailTable.setWidthPercentage(100);
        detailTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell descriptionCell = new PdfPCell();
        descriptionCell.setBorder(Rectangle.NO_BORDER);
        descriptionCell.setVerticalAlignment(Element.ALIGN_LEFT);
        descriptionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title, descriptionFont)));

        PdfPCell contentCell = new PdfPCell();
        contentCell.setBorder(Rectangle.NO_BORDER);
        contentCell.setVerticalAlignment(Element.ALIGN_LEFT);
        contentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, contentFont)));
        contentCell.setPaddingBottom(5);

        detailTable.addCell(descriptionCell);
        detailTable.addCell(contentCell);

        PdfPCell detailCell = new PdfPCell();
        detailCell.setBorder(Rectangle.NO_BORDER);
        detailCell.addElement(detailTable);
        detailCell.setPaddingRight(10);
        detailCell.setPaddingLeft(20);

        return detailCell;
    }

    /**
     * Returns a grey cell holding a 7:2 table of the theme-tinted icon and the upper-cased title;
     * each section adds it as the first cell of a row and pairs it with createSeparatorCell.
     */
    private PdfPCell createSectionHeader(int iconResId, String title) throws BadElementException, IOException {
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPTable sectionTable = new PdfPTable(new float[]{7, 2});
        sectionTable.setWidthPercentage(100);
        sectionTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED_ALL);
        // loadTintedIcon parses colorHex, which buildDocument makes non-empty before any section
        // is built.
        iconCell.addElement(loadTintedIcon(iconResId));
        iconCell.setPaddingTop(5);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);

        // toUpperCase without an argument uses the device's default locale, so the casing rules
        // follow the device language.
        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(title.toUpperCase(), titleFont));
        paragraph.setSpacingAfter(2);
        titleCell.addElement(paragraph);
        titleCell.setPaddingRight(10);
        titleCell.setPaddingTop(-2);
        titleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        sectionTable.addCell(iconCell);
        sectionTable.addCell(titleCell);

        PdfPCell headerCell = new PdfPCell(sectionTable);
        headerCell.setBorder(Rectangle.NO_BORDER);
        headerCell.setBackgroundColor(backgroundColor);
        headerCell.setPaddingTop(8);

        return headerCell;
    }

    /**
     * Adds nothing for an empty list; otherwise a header row, then one entry row per education
     * item in list order.
     */
    private void addEducationSection(PdfPTable column) throws BadElementException, IOException {
        String time;
        String title, subtitle, detail;
        if (resume.getEducationModelArrayList().size() > 0) {
            column.addCell(createSectionHeader(R.drawable.ic_baseline_school_24, StringResources.getEducationTitle(context)));
            column.addCell(createSeparatorCell());

            for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {

                title = resume.getEducationModelArrayList().get(i).getTitle();
                subtitle = resume.getEducationModelArrayList().get(i).getSubtitle();
                // detail is the start date, the getDateSeparator value, then the end date. When
                // both dates are empty it equals that value alone, and createEntryCell blanks it.
                // time holds the description, shown under subtitle by createDetailCell.
                detail = resume.getEducationModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context)+ resume.getEducationModelArrayList().get(i).getEndDate();
                time = resume.getEducationModelArrayList().get(i).getDescription();

                // Each item becomes one complete row: the grey title and date cell first, then the
                // subtitle and description cell.
                column.addCell(createEntryCell(detail, title));
                column.addCell(createDetailCell(subtitle, time));

            }
        }
    }

    /**
     * Runs the whole build in a fixed order: theme colour, font sizes, font path, fonts, header
     * band, sections, spacer row, social-links row, page size, then writing. The fonts must be
     * created after applyFontSizeSettings and getSelectedFontPath, because FontFactory takes the
     * size and fontName at the moment each Font is made.
     */
    private void buildDocument() {

        // With no colour given, themeColor becomes a fixed dark fill and colorHex gets a default
        // used for icon tint; a non-empty value that Color.parseColor cannot read throws
        // IllegalArgumentException out of the constructor.
        if (colorHex.isEmpty()) {
            colorHex = "#49a2d7";
            themeColor = new BaseColor(43, 51, 54);
        } else {
            themeColor = new BaseColor(Color.parseColor(colorHex));
        }

        Document pdfDoc = null;
        try {
            // A seek-bar preference that is not a number throws NumberFormatException here; the
            // catch below handles only DocumentException, so it leaves the constructor before any
            // Document exists.
            applyFontSizeSettings();
            fontName = SelectedFontUtils.getSelectedFontPath(context);
            
            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize ,Font.BOLD,BaseColor.WHITE);
            Font blueNameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize ,Font.BOLD,highlightColor);
            Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionFontSize ,Font.BOLD,BaseColor.LIGHT_GRAY);
            Font blueTitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionFontSize ,Font.BOLD,highlightColor);
            Font contentFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, textFontSize ,Font.NORMAL,BaseColor.BLACK);

            // Two columns with 5:2 relative widths; every row added below is either two cells or a
            // single cell spanning both.
            PdfPTable mainTable = new PdfPTable(new float[]{5, 2});
            mainTable.setWidthPercentage(100);
            mainTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


            PdfPCell headerCell = new PdfPCell(new Phrase());
            headerCell.setBorder((int) Rectangle.NO_BORDER);
            headerCell.setColspan(2);
            headerCell.setBackgroundColor(themeColor);
            headerCell.setFixedHeight(150f);



            // Three columns at 1.5:3:1.5 hold the photo, the name with profession, and the contact
            // rows, in that add order.
            PdfPTable headerTable = new PdfPTable(new float[]{1.5f, 3,1.5f});
            headerTable.setWidthPercentage(100);
            headerCell.addElement(headerTable);
            headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


            PdfPCell column0 = new PdfPCell(new Phrase());
            column0.setBorder((int) Rectangle.NO_BORDER);
            column0.setBackgroundColor(themeColor);
            column0.addElement(createPhotoTable());
            column0.setPadding(10);


            PdfPCell column1 = new PdfPCell(new Phrase());
            column1.setBorder((int) Rectangle.NO_BORDER);
            column1.setBackgroundColor(themeColor);
            column1.addElement(createHeaderTable(nameFont, blueNameFont,  titleFont, blueTitleFont));
            column1.setVerticalAlignment(Element.ALIGN_MIDDLE);

            PdfPCell column2 = new PdfPCell(new Phrase());
            column2.setBackgroundColor(themeColor);

            column2.setBorder((int) Rectangle.NO_BORDER);
            column2.setVerticalAlignment(Element.ALIGN_MIDDLE);

            // An IOException while loading an icon is only printed and keeps the rows added so
            // far; BadElementException is a DocumentException, so it goes to the outer catch and
            // ends the build.
            try {
                addAboutSection(column2);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Bottom row: a 40-point themed strip spanning both columns for the social links; it
            // is built here but added only after the sections so it lands last.
            PdfPCell rowCell3 = new PdfPCell(new Phrase());
            rowCell3.setBorder(Rectangle.NO_BORDER);
            rowCell3.setColspan(2);
            rowCell3.setFixedHeight(40);
            rowCell3.setPaddingRight(25);
            rowCell3.setBackgroundColor(themeColor);
            try {
                rowCell3.addElement(createContactTable());
            } catch (IOException e) {
                e.printStackTrace();
            }

            headerTable.addCell(column0);
            headerTable.addCell(column1);
            headerTable.addCell(column2);


            // The header has to be the first row added, since a PdfPTable renders its rows in add
            // order.
            mainTable.addCell(headerCell);

            // Sections are added in this order; an IOException in one is printed and skips the
            // sections after it, but the page is still written.
            try {
                addWorkSection(mainTable);
                addEducationSection(mainTable);
                addProjectSection(mainTable);
                addOtherSection(mainTable);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Spacer row of two blank cells; only the first gets the grey fill, so the grey strip
            // reaches down to the social-links row.
            PdfPCell leftSeparator = new PdfPCell();
            leftSeparator.setBorder((int) Rectangle.NO_BORDER);
            leftSeparator.setPadding(2);
            leftSeparator.setBackgroundColor(backgroundColor);
            leftSeparator.addElement(new Paragraph("\n"));

            PdfPCell rightSeparator = new PdfPCell();
            rightSeparator.setBorder((int) Rectangle.NO_BORDER);
            rightSeparator.setPadding(2);
            rightSeparator.addElement(new Paragraph("\n"));

            mainTable.addCell(leftSeparator);
            mainTable.addCell(rightSeparator);

            mainTable.addCell(rowCell3);



            // A total width has to be set before getTotalHeight can measure the rows, and the
            // page-height choice below depends on that height.
            mainTable.setTotalWidth(PageLayout.pageWidth);

            // Rows may be split across pages, and with splitLate false a tall row is split on the
            // current page instead of first being moved to the next one.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);
            Float height;
            // In multi-page mode, a table shorter than A4 gets its height from getPageHeight, and
            // a taller one is cut into A4-high pages. Otherwise the page is as tall as the
            // table, so the whole resume lands on one long page.
            if(AppHelper.isMultiPageMode(context)) {
                // A4 is 842 points high: a table measuring 700 takes its height from
                // getPageHeight, while one measuring 1200 gets 842 and continues on a second page.
                if (mainTable.getTotalHeight() < PageSize.A4.getHeight()) {
                    height = PdfTaskLauncher.getPageHeight(mainTable);
                } else {
                    height = PageSize.A4.getHeight();
                }
            }else{
                height = PdfUtils.getSinglePageHeight(context, mainTable);
            }
            // A single preference value sets all four margins of the page.
            float seekPageMargins = PdfUtils.getSeekBarPageMargin(context);

            pdfDoc = new Document(new Rectangle(mainTable.getTotalWidth(), height), seekPageMargins, seekPageMargins, seekPageMargins, seekPageMargins);
            pdfDoc.addKeywords("Metadata, iText, PDF");
            pdfDoc.addCreator("PDF created using iText");

            // The writer has to be attached before open so that everything added afterwards is
            // written to outputStream.
            PdfWriter.getInstance(pdfDoc, outputStream);
            pdfDoc.open();

            // The cover letter is added first and gets the same page height as the resume; the
            // signature block follows the main table.
            CoverLetterPdf.addCoverLetter(context, pdfDoc, contentFont, height);
            pdfDoc.add(mainTable);
            SignatureResumeWriter.addSignatureResume(context,contentFont,pdfDoc);
        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e,context);
            AppHelper.logThrowable(e);
        } finally {
            if (pdfDoc != null) {
                pdfDoc.close();
            }
        }
    }

    /**
     * Decodes a resource bitmap and re-encodes it as PNG so iText can read it; the quality
     * argument of 100 is ignored for lossless PNG. The image then takes 55 percent of its cell
     * width, with 8 points of space above.
     */
    private Image loadIconImage(int iconResId)
            throws BadElementException, IOException {
        // Load the bitmap from resources
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);

        // Compress the bitmap into byte array
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        // Create the Image instance from the byte array
        Image iconImage = Image.getInstance(stream.toByteArray());
        iconImage.setSpacingBefore(8);
        iconImage.setWidthPercentage(55);

        return iconImage;
    }

    /**
     * Same steps as loadIconImage, except that the bitmap is first recoloured to colorHex with
     * tintBitmap, sized to 40 percent of the cell and aligned right; only createSectionHeader
     * calls it.
     */
    private Image loadTintedIcon(int iconResId)
            throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap = tintBitmap(bitmap, Color.parseColor(colorHex));

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image iconImage = Image.getInstance(stream.toByteArray());
        iconImage.setSpacingBefore(5);
        iconImage.setWidthPercentage(40);
        iconImage.setAlignment(Element.ALIGN_RIGHT);

        // Apply color transform
        iconImage.setColorTransform(ContextCompat.getColor(context, R.color.transparent));

        return iconImage;
    }

    /**
     * Recolours with a colour chosen by the caller instead of colorHex; createContactRow passes
     * white.
     */
    private Image loadTintedImage(int iconResId, int color)
            throws BadElementException, IOException {

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);

        bitmap = tintBitmap(bitmap, color);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image iconImage = Image.getInstance(stream.toByteArray());
        iconImage.setSpacingBefore(8);
        iconImage.setWidthPercentage(60);

        return iconImage;
    }


    /**
     * Writes the upper-cased first name in nameFont and the last name in titleFont as one phrase.
     * With a space on each side of the join, 'a' and 'b' become 'A  B' with two spaces between
     * them. buildDocument supplies white for the first name and highlightColor for the last, and
     * the 1.3 leading spaces the lines apart if the name wraps.
     */
    private PdfPTable createNameTitleTable( Font nameFont, Font titleFont) {
        PdfPTable nameTitleTable = new PdfPTable(1);
        nameTitleTable.setWidthPercentage(100);
        nameTitleTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell nameTitleContent = new PdfPCell();
        nameTitleContent.setBorder(Rectangle.NO_BORDER);

        String name = resume.getAboutModel().getFirstName().toUpperCase();
        String title = " "+ resume.getAboutModel().getLastName().toUpperCase();
        Phrase phrase = new Phrase();
        phrase.add(PdfUtils.createLeadingPhrase(name +" ", nameFont));
        phrase.add(PdfUtils.createLeadingPhrase(title, titleFont));
        phrase.setMultipliedLeading(1.3f);


        nameTitleContent.addElement(phrase);
        nameTitleTable.addCell(nameTitleContent);
        return nameTitleTable;
    }

    /**
     * Stacks the name table above the profession table in one cell; nameTitleFont is the
     * highlightColor font that buildDocument uses for the last name.
     */
    private PdfPTable createHeaderTable(Font nameFont, Font nameTitleFont,  Font titleFont, Font blueTitleFont) {
        PdfPTable headerTable = new PdfPTable(1);
        headerTable.setWidthPercentage(100);
        headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell headerContent = new PdfPCell();
        headerContent.setBorder(Rectangle.NO_BORDER);
        headerContent.addElement(createNameTitleTable(nameFont,nameTitleFont));
        headerContent.setPaddingRight(-10);
        headerContent.addElement(createSubtitleTable( titleFont,blueTitleFont));
        headerTable.addCell(headerContent);
        return  headerTable;
    }

    /**
     * Shows the upper-cased profession in onlyTitleFont, which buildDocument makes light grey.
     * Five trailing spaces follow it, four here and one more when it is added, and the text is
     * aligned left with 10 points of space above.
     */
    private PdfPTable createSubtitleTable( Font onlyTitleFont, Font highlightedTitleFont) {
        PdfPTable subtitleTable = new PdfPTable(1);
        subtitleTable.setWidthPercentage(100);
        subtitleTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell subtitleContent = new PdfPCell();
        subtitleContent.setBorder(Rectangle.NO_BORDER);
        subtitleContent.setPaddingTop(10);
        String vtitle = resume.getAboutModel().getProfession().toUpperCase() +"    ";
        Paragraph subtitleParagraph = new Paragraph();
        subtitleParagraph.add(PdfUtils.createLeadingPhrase(vtitle+" ", onlyTitleFont));
        subtitleParagraph.setAlignment(Element.ALIGN_LEFT);

        subtitleContent.addElement(subtitleParagraph);
        subtitleTable.addCell(subtitleContent);

        return subtitleTable;
    }

    /**
     * Uses the stored image path when there is one, and otherwise PdfUtils.createScaledImage with
     * the same numeric arguments, so the header gets an image unless loading throws.
     */
    private Image loadProfileImage() throws BadElementException, IOException {

        String imageUri = resume.getAboutModel().getImagePath();
        if(!imageUri.isEmpty()){
            return PdfUtils.createProfileImage(context,imageUri,500,500,250);
        }
        return PdfUtils.createScaledImage(context,500,500,250);
    }

    /**
     * When the image load fails it returns an empty one-column table, so the photo column stays
     * blank but the rest of the header is still built.
     */
    private PdfPTable createPhotoTable() {
        PdfPTable photoTable = new PdfPTable(1);
        photoTable.setWidthPercentage(100);
        PdfPCell photoCell = new PdfPCell();
        photoCell.setBorder(Rectangle.NO_BORDER);
        photoCell.setPadding(12);
        photoTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        try {
            photoCell.addElement(loadProfileImage());
            photoTable.addCell(photoCell);
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
            return new PdfPTable(1);
        }
        return photoTable;
    }

    /**
     * Second cell of each section header row: a dark grey 1-point line across the full cell width,
     * with the same 10 and 20 side padding as createDetailCell so the line matches the entry text
     * below it.
     */
    private PdfPCell createSeparatorCell() {
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setOffset(-10);
        lineSeparator.setLineColor(BaseColor.DARK_GRAY);
        lineSeparator.setLineWidth(1);
        lineSeparator.setAlignment(Element.ALIGN_CENTER);
        lineSeparator.setPercentage(100);

        PdfPCell separatorCell = new PdfPCell();
        separatorCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        separatorCell.setBorder(Rectangle.NO_BORDER);
        separatorCell.addElement(lineSeparator);
        separatorCell.setPaddingRight(10);
        separatorCell.setPaddingLeft(20);
        separatorCell.setPaddingTop(10);


        return separatorCell;
    }

    /**
     * Same row pattern as addEducationSection, applied to projects; detail is the start date, the
     * date separator and the end date, and createEntryCell blanks it when both dates are empty.
     */
    private void addProjectSection(PdfPTable column) throws BadElementException, IOException {
        String time;
        String title, subtitle, detail;

        if (resume.getProjectModelArrayList().size() > 0) {
            column.addCell(createSectionHeader(R.drawable.ic_baseline_work_outline_24, StringResources.getProjectsTitle(context)));
            column.addCell(createSeparatorCell());

            for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {

                title = resume.getProjectModelArrayList().get(i).getTitle();
                subtitle = resume.getProjectModelArrayList().get(i).getSubtitle();
                detail = resume.getProjectModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context)+resume.getProjectModelArrayList().get(i).getEndDate();
                time = resume.getProjectModelArrayList().get(i).getDescription();
                column.addCell(createEntryCell(detail, title));
                column.addCell(createDetailCell(subtitle, time));

            }

        }
    }

    /**
     * Adds the general seek-bar offset to all five sizes, then each specific offset to its own
     * size, so the offsets add up: a general 2 and a name 3 give nameFontSize of
     * FontSizes.nameSize - 4 + 2 + 3. Empty preferences leave the sizes unchanged. Every call adds
     * again, so it has to run only once per instance, which is what buildDocument does.
     */
    private void applyFontSizeSettings() {
        String fontSize = AppHelper.getPreference(context, "seek_bar_font_size");
        if(!fontSize.isEmpty()){
            // Parsed as a double and then narrowed to float, so decimal strings such as '1.5' are
            // accepted.
            float size = (float) Double.parseDouble(fontSize);
            nameFontSize += size;
            textFontSize += size;
            subtitleFontSize += size;
            titleFontSize += size;
            professionFontSize += size;
        }
        fontSize = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if(!fontSize.isEmpty()){
            float size = (float) Double.parseDouble(fontSize);
            nameFontSize += size;
        }
        fontSize = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if(!fontSize.isEmpty()){
            float size = (float) Double.parseDouble(fontSize);
            titleFontSize += size;
        }
        fontSize = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if(!fontSize.isEmpty()){
            float size = (float) Double.parseDouble(fontSize);
            subtitleFontSize += size;
        }
        fontSize = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if(!fontSize.isEmpty()){
            float size = (float) Double.parseDouble(fontSize);
            professionFontSize += size;
        }
        fontSize = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if(!fontSize.isEmpty()){
            float size = (float) Double.parseDouble(fontSize);
            textFontSize += size;
        }

    }

    /**
     * Three equal columns for the LinkedIn, Facebook and Twitter links from getOtherModel. Each
     * column is added even when empty, so the row stays complete and the other entries keep their
     * positions.
     */
    private PdfPTable createContactTable() throws BadElementException, IOException {
        PdfPTable contactTable = new PdfPTable(new float[]{1, 1, 1});
        contactTable.setWidthPercentage(100);
        contactTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell contactColumn1 = new PdfPCell();
        contactColumn1.setBorder(Rectangle.NO_BORDER);

        PdfPCell contactColumn2 = new PdfPCell();
        contactColumn2.setBorder(Rectangle.NO_BORDER);

        PdfPCell contactColumn3 = new PdfPCell();
        contactColumn3.setBorder(Rectangle.NO_BORDER);

        if (!resume.getOtherModel().getLinkedIn().isEmpty()) {
            contactColumn1.addElement(createContactRow(R.drawable.phone_call, resume.getOtherModel().getLinkedIn()));
        }

        if (!resume.getOtherModel().getFacebook().isEmpty()) {
            contactColumn2.addElement(createContactRow(R.drawable.ic_contact_location, resume.getOtherModel().getFacebook()));
        }

        if (!resume.getOtherModel().getTwitter().isEmpty()) {
            contactColumn3.addElement(createContactRow(R.drawable.git, resume.getOtherModel().getTwitter()));
        }

        contactTable.addCell(contactColumn1);
        contactTable.addCell(contactColumn2);
        contactTable.addCell(contactColumn3);

        return contactTable;
    }


    /**
     * SRC_IN keeps each source pixel's alpha and replaces its colour with the given one, so the
     * icon's shape survives as a solid silhouette. It draws into a new ARGB_8888 bitmap of the
     * same size and leaves source unchanged.
     */
    private static Bitmap tintBitmap(Bitmap source, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }
    /**
     * First section after the header: adds a header row, then one entry row per job in list order,
     * or nothing at all for an empty list.
     */
    private void addWorkSection(PdfPTable column) throws BadElementException, IOException {
        String time;
        String title, subtitle, detail;
        if (resume.getWorkExperienceModelArrayList().size() > 0) {
            column.addCell(createSectionHeader(R.drawable.ic_baseline_engineering_24, StringResources.getWorkExperienceTitle(context)));
            column.addCell(createSeparatorCell());

            for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {

                title = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                subtitle = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                detail = resume.getWorkExperienceModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                time = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                column.addCell(createEntryCell(detail, title));
                column.addCell(createDetailCell(subtitle, time));

            }
        }
    }
}
