/*
 * Builds a résumé PDF into the given output stream, and the constructor starts the build straight
 * away. generatePdf resolves the theme color, font sizes and font path, then fills one two-column
 * layout table. The table holds a full-width colored header (photo, name and profession, contact
 * rows), then the work, education, project and other sections, then a spacer row and a full-width
 * row of social links. Section rows pair a gray left cell with a right detail cell. The finished
 * table sets the page size, and the document gets a cover letter, the table and a signature in
 * that order. The helpers read the shared fields fontName, themeColor, themeColorHex and the size
 * fields, so they work only after generatePdf has set them.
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

import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import resume.ResumeDocument;
import strings.StringResources;

/**
 * An instance does all its work in the constructor; every field feeds that single generatePdf run.
 */
public class ResumePdfBuilder3 {

    /**
     * Used for drawable and color resources, localized titles, preferences, the selected font path
     * and error toasts.
     */
    private Context context;

    private ResumeDocument model;
    /**
     * Passed only to PdfWriter.getInstance in generatePdf, which writes the PDF bytes into it.
     */
    private FileOutputStream output;

    /**
     * Base sizes are offsets from the shared FontSizes values for this layout: the name is 4
     * points smaller, description and profession 2 larger. applySeekBarFontSizes then adds the
     * user offsets on top, before any Font is created.
     */
    private float nameSize = (float) FontSizes.nameSize - 4;
    private float descSize = (float) FontSizes.descSize + 2;
    private float titleSize = (float) FontSizes.titleSize;
    private float subtitleSize = (float) FontSizes.subtitleSize;
    private float professionSize = (float) FontSizes.professionSize + 2;

    /**
     * Raw hex passed by the caller. generatePdf swaps in a default when it is empty, and
     * loadAccentIcon parses it for every section icon, so it must be non-empty by then.
     */
    private String themeColorHex = "";
    /**
     * Null until generatePdf sets it. It colors the header, photo, name, profile and contact
     * backgrounds and the heading font of every entry title cell.
     */
    private BaseColor themeColor;

    /**
     * Font file path from SelectedFontUtils. It stays empty until generatePdf sets it, and every
     * FontFactory call in the helpers reads it.
     */
    private String fontName = "";

    /**
     * Fills every left-column cell: section headers, entry title cells, the empty cell in the
     * other section and the spacer. The narrow column therefore reads as one continuous gray
     * strip.
     */
    BaseColor lightGray = new BaseColor(223, 224, 223);
    /**
     * Color of the last name in the header, and of the profession header font built in
     * generatePdf.
     */
    BaseColor accentColor = new BaseColor(42, 150, 214);

    /**
     * The whole PDF is written during construction. A DocumentException is reported by toast and
     * log rather than thrown, so the caller cannot tell success from failure by the return.
     */
    public ResumePdfBuilder3(ResumeDocument model, FileOutputStream output, Context context, String themeColorHex) {
        this.model = model;
        this.output = output;
        this.themeColorHex = themeColorHex;
        this.context = context;
        generatePdf();
    }

    /**
     * Adds a header row, then one row whose right cell holds a two-column grid. Certificates,
     * interests and references stack on the left; languages, skills and awards stack on
     * the right. Nothing is added unless ContactInfoChecks.hasAdditionalInfo passes.
     */
    private void addOtherSection(PdfPTable layoutTable) {
        boolean hasInfo = ContactInfoChecks.hasAdditionalInfo(model.getOtherModel());
        if (!hasInfo) {
            return;
        }

        // createSectionHeader throws before either cell is added, and createSeparatorCell declares
        // no exception. Header and separator are therefore both added or both skipped, and the
        // two-column layout stays aligned.
        try {
            // Section Header
            PdfPCell sectionHeader = createSectionHeader(R.drawable.ic_section_other, StringResources.getOtherTitle(context));
            layoutTable.addCell(sectionHeader);
            PdfPCell separatorCell = createSeparatorCell();
            layoutTable.addCell(separatorCell);
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }

        // Add an empty left-column cell to preserve column count
        PdfPCell leftCell = new PdfPCell();
        leftCell.setBorder(Rectangle.NO_BORDER);
        // Keeps the gray left strip running beside this section, where there is no title column
        // content.
        leftCell.setBackgroundColor(lightGray);

        // Right-column cell for your table
        PdfPCell rightCell = new PdfPCell();
        rightCell.setBorder(Rectangle.NO_BORDER);

        // Fonts
        Font fontBold = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font font = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize, Font.NORMAL, BaseColor.DARK_GRAY);

        // One column, so separatorCell0 becomes an empty gap row and separatorDateCell becomes a
        // second row. The 10-point left padding matches the detail cells of the other sections.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell separatorCell0 = new PdfPCell();
        separatorCell0.setBorder(Rectangle.NO_BORDER);
        separatorCell0.setPaddingLeft(0f);
        PdfPCell separatorDateCell = new PdfPCell();
        separatorDateCell.setBorder(Rectangle.NO_BORDER);
        separatorDateCell.setPaddingLeft(10f);

        // Two equal columns. table1Cell and table2Cell are filled by the blocks below and each
        // added once, so t always has exactly one row, even when a column ends up empty.
        PdfPTable t = new PdfPTable(new float[]{1, 1});
        t.setWidthPercentage(100);

        PdfPCell table1Cell = new PdfPCell();
        table1Cell.setBorder(Rectangle.NO_BORDER);
        PdfPCell table2Cell = new PdfPCell();
        table2Cell.setBorder(Rectangle.NO_BORDER);

        // Certificates
        if (!model.getOtherModel().getCertificates().isEmpty()) {
            table1Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), fontBold)));
            table1Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getCertificates(), font)));
            table1Cell.addElement(PdfUtils.createSpacer(-10f));
            // The blank paragraph separates this block from the next one stacked in the same
            // column.
            table1Cell.addElement(new Paragraph("\n"));
        }
        // Languages
        if (!model.getOtherModel().getLanguages().trim().isEmpty()) {
            table2Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), fontBold)));
            table2Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getLanguages(), font)));
            table2Cell.addElement(PdfUtils.createSpacer(-10f));
            table2Cell.addElement(new Paragraph("\n"));
        }
        // Interests
        if (!model.getOtherModel().getInterests().trim().isEmpty()) {
            table1Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), fontBold)));
            table1Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getInterests(), font)));
            table1Cell.addElement(PdfUtils.createSpacer(-10f));
            table1Cell.addElement(new Paragraph("\n"));
        }
        // Skills
        if (!model.getOtherModel().getSkills().isEmpty()) {
            table2Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), fontBold)));
            table2Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getSkills(), font)));
            table2Cell.addElement(PdfUtils.createSpacer(-10f));
            table2Cell.addElement(new Paragraph("\n"));
        }
        // References
        if (!model.getOtherModel().getReferences().isEmpty()) {
            table1Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), fontBold)));
            table1Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getReferences(), font)));
            table1Cell.addElement(PdfUtils.createSpacer(-10f));
            table1Cell.addElement(new Paragraph("\n"));
        }
        // Awards
        if (!model.getOtherModel().getAwards().isEmpty()) {
            table2Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), fontBold)));
            table2Cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getAwards(), font)));
            table2Cell.addElement(PdfUtils.createSpacer(-10f));
            table2Cell.addElement(new Paragraph("\n"));
        }
        // For example, with only languages and awards filled in, table1Cell stays empty and the
        // right column holds both blocks, languages first.
        t.addCell(table1Cell);
        t.addCell(table2Cell);
        separatorDateCell.addElement(t);

        // Add to new table
        table.addCell(separatorCell0);
        table.addCell(separatorDateCell);

        rightCell.addElement(table);

        // Add full row to main layout
        layoutTable.addCell(leftCell);
        layoutTable.addCell(rightCell);
    }

    /**
     * The first argument goes in bold at subtitleSize and the second below it in normal weight at
     * descSize. Both sit in a one-column table inside a cell padded 10 left and 20 right, the same
     * padding as createSeparatorCell, so entry text lines up under the section rule.
     */
    private PdfPCell createEntryDetailCell(String tittle, String desc) {

        // Fonts
        Font fontBold = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font fontGray = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize, Font.NORMAL, BaseColor.DARK_GRAY);

        // Single-column table: title row and description row
        PdfPTable table = new PdfPTable(new float[]{1});
        table.setWidthPercentage(100);

        PdfPCell companyCell = new PdfPCell();
        companyCell.setBorder(Rectangle.NO_BORDER);
        companyCell.setVerticalAlignment(Element.ALIGN_LEFT);
        companyCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(tittle, fontBold)));
        PdfPCell descCell = new PdfPCell();
        descCell.setBorder(Rectangle.NO_BORDER);
        descCell.setVerticalAlignment(Element.ALIGN_LEFT);
        descCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, fontGray)));
        // Bottom padding separates consecutive entries in the right column.
        descCell.setPaddingBottom(5f);
        table.addCell(companyCell);
        table.addCell(descCell);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(table);
        cell.setPaddingLeft(10f);
        cell.setPaddingRight(20f);
        return cell;
    }

    /**
     * Builds one header contact row: an untinted icon from loadIconImage beside white text at
     * descSize - 1, in a 1:5 column split. addAboutSection uses it on the theme-colored profile
     * cell.
     */
    private PdfPTable createIconTextRow(int iconResId, String text) throws BadElementException, IOException {
        Image icon = loadIconImage(iconResId);

        Font FONT_ITALIC = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize - 1, Font.NORMAL, BaseColor.WHITE);
        PdfPTable table = new PdfPTable(new float[]{1, 5});
        table.setWidthPercentage(100);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(icon);

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, FONT_ITALIC)));

        table.addCell(iconCell);
        table.addCell(textCell);
        return table;
    }

    /**
     * Builds one social-link row for createContactTable. The icon is tinted white, and white text
     * sits beside it in a 1:6 split. Unlike the other rows, the text is a plain Paragraph rather
     * than a createLeadingPhrase.
     */
    private PdfPTable createColoredIconRow(int iconResId, String text) throws BadElementException, IOException {

        Font FONT_ITALIC = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize - 1, Font.NORMAL, BaseColor.WHITE);

        // Table with two columns: icon cell and text cell
        PdfPTable table = new PdfPTable(new float[]{1, 6});
        table.setWidthPercentage(100);

        // Icon cell
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // -1 as an ARGB int is opaque white (the same value as Color.WHITE), so tintBitmap turns
        // every visible pixel of the icon white.
        int desiredColor = -1;
        Image tintedIcon = loadTintedIcon(iconResId, desiredColor);
        iconCell.addElement(tintedIcon);
        iconCell.setPadding(1f);

        // Text cell
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(text, FONT_ITALIC));
        // Negative left padding pulls the link text toward the narrow icon column.
        textCell.setPaddingLeft(-5f);

        table.addCell(iconCell);
        table.addCell(textCell);
        return table;
    }

    /**
     * Returns the gray left-column cell that opens a section. The icon is tinted with
     * themeColorHex by loadAccentIcon and sits beside the uppercased title in a 2:7 split. The
     * callers add it together with createSeparatorCell, which fills the right column of the same
     * row.
     */
    private PdfPCell createSectionHeader(int iconResId, String title) throws BadElementException, IOException {

        Image icon = loadAccentIcon(iconResId);

        // Fonts
        Font fontBold = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true,
                titleSize, Font.BOLD, BaseColor.DARK_GRAY);

        // Create inner 2-cell table: icon (left), text (right)
        PdfPTable headerTable = new PdfPTable(new float[]{2, 7});
        headerTable.setWidthPercentage(100);

        // Icon cell (left)
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED_ALL);
        iconCell.addElement(icon);
        iconCell.setPaddingTop(5f);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // Title cell (right)
        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        Paragraph titleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(title.toUpperCase(), fontBold));
        titleParagraph.setAlignment(Element.ALIGN_LEFT);
        titleParagraph.setSpacingAfter(2f);
        titleCell.addElement(titleParagraph);
        titleCell.setPaddingLeft(10f);
        titleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // Add inner cells
        headerTable.addCell(iconCell);
        headerTable.addCell(titleCell);

        // Outer cell with background and internal table
        PdfPCell cell = new PdfPCell(headerTable);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBackgroundColor(lightGray);
        cell.setPaddingTop(8f);
        return cell;
    }

    /**
     * Adds nothing when the list is empty. Otherwise it adds one header row, then one row per
     * entry with the title cell on the left and the detail cell on the right.
     */
    private void addEducationSection(PdfPTable layoutTable) throws BadElementException, IOException {

        if(model.getEducationModelArrayList().size()>0){

            // Section Header
            PdfPCell sectionHeader = createSectionHeader(R.drawable.ic_section_education, StringResources.getEducationTitle(context));
            layoutTable.addCell(sectionHeader);

            PdfPCell separatorCell = createSeparatorCell();
            layoutTable.addCell(separatorCell);

            for (int i = 0; i < model.getEducationModelArrayList().size(); i++) {

                // getTitle feeds the upper theme-colored heading of the left cell. The start and
                // end dates below form the smaller line under it. Subtitle and description go to
                // the right cell.
                String date = model.getEducationModelArrayList().get(i).getTitle();
                String desc = model.getEducationModelArrayList().get(i).getSubtitle();
                // Start and end dates are joined around the value from
                // PdfTaskLauncher.getDateSeparator. createEntryTitleCell blanks the result when it
                // equals that value alone, as with two empty dates.
                String name = model.getEducationModelArrayList().get(i).getStartDate()+ PdfTaskLauncher.getDateSeparator(context)+model.getEducationModelArrayList().get(i).getEndDate();
                String location = model.getEducationModelArrayList().get(i).getDescription();

                // The date range is passed first and the title second, matching
                // createEntryTitleCell, which prints its second argument on top.
                layoutTable.addCell(createEntryTitleCell(name, date));
                layoutTable.addCell(createEntryDetailCell(desc, location));
            }
        }

    }

    /**
     * The second argument is printed on top, bold in themeColor at subtitleSize. The first is
     * printed below in normal weight at descSize - 2. All callers pass the date range first. Both
     * lines are right-aligned, so they sit against the right detail column, on the gray left
     * background.
     */
    private PdfPCell createEntryTitleCell(String tittle, String date) {

        // Fonts
        Font fontBold = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize - 2, Font.NORMAL, BaseColor.DARK_GRAY);
        Font fontGrayBold = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleSize, Font.BOLD, themeColor);

        // Single-column table: heading row and date-range row
        PdfPTable table = new PdfPTable(new float[]{1});
        table.setWidthPercentage(100);

        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(Rectangle.NO_BORDER);
        Paragraph dateParagraph = new Paragraph(PdfUtils.createLeadingPhrase(date, fontGrayBold));
        dateParagraph.setAlignment(Element.ALIGN_RIGHT);
        dateCell.addElement(dateParagraph);
        dateCell.setPaddingLeft(30f);

        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setPaddingTop(7f);
        String tempTittle = "";//Not "null"
        // Only an exact match is blanked. With separator S, start "" and end "" give S and print
        // nothing, while start "2019" and end "" give "2019" followed by S, which is printed as it
        // is.
        if (tittle.equals(PdfTaskLauncher.getDateSeparator(context))) {
            tittle = tempTittle;
        }

        Paragraph titleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(tittle, fontBold));
        titleParagraph.setAlignment(Element.ALIGN_RIGHT);
        titleCell.addElement(titleParagraph);
        titleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // This call replaces the top padding of 7 set above, so the value used is -2.
        titleCell.setPaddingTop(-2f);
        table.addCell(dateCell);
        table.addCell(titleCell);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(table);
        cell.setBackgroundColor(lightGray);
        cell.setPaddingRight(10f);

        return cell;
    }

    /**
     * Same row pattern as education: getTitle is the colored heading on the left, and companyName
     * actually holds the start–end range printed under it. Subtitle and description fill the right
     * detail cell.
     */
    private void addWorkSection(PdfPTable layoutTable) throws BadElementException, IOException {
        if(model.getWorkExperienceModelArrayList().size() > 0){

            // Section Header
            PdfPCell header = createSectionHeader(R.drawable.ic_section_work, StringResources.getWorkExperienceTitle(context));
            layoutTable.addCell(header);
            PdfPCell separatorCell = createSeparatorCell();
            layoutTable.addCell(separatorCell);

            for (int i = 0; i < model.getWorkExperienceModelArrayList().size(); i++) {
                String jobRole = model.getWorkExperienceModelArrayList().get(i).getTitle();
                String jobDetails = model.getWorkExperienceModelArrayList().get(i).getSubtitle();
                String companyName = model.getWorkExperienceModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context) +
                        model.getWorkExperienceModelArrayList().get(i).getEndDate();
                String jobDuration = model.getWorkExperienceModelArrayList().get(i).getDescription();

                PdfPCell titleCell = createEntryTitleCell(companyName, jobRole);
                PdfPCell detailCell = createEntryDetailCell(jobDetails, jobDuration);

                layoutTable.addCell(titleCell);
                layoutTable.addCell(detailCell);
            }
        }
    }

    /**
     * Same row pattern as work and education, with the project title on top of the left cell and
     * the date range beneath it.
     */
    private void addProjectSection(PdfPTable layoutTable) throws BadElementException, IOException {
        if(model.getProjectModelArrayList().size() > 0){

            // Section Header
            PdfPCell sectionHeader = createSectionHeader(R.drawable.ic_section_project2, StringResources.getProjectsTitle(context));
            layoutTable.addCell(sectionHeader);
            PdfPCell separatorCell = createSeparatorCell();
            layoutTable.addCell(separatorCell);

            // Project entries
            for (int i = 0; i < model.getProjectModelArrayList().size(); i++) {
                String tittle = model.getProjectModelArrayList().get(i).getTitle();
                String desc = model.getProjectModelArrayList().get(i).getSubtitle();
                String name = model.getProjectModelArrayList().get(i).getStartDate()+ PdfTaskLauncher.getDateSeparator(context)+model.getProjectModelArrayList().get(i).getEndDate();
                String location = model.getProjectModelArrayList().get(i).getDescription();

                PdfPCell titleCell = createEntryTitleCell(name, tittle);
                PdfPCell detailCell = createEntryDetailCell(desc, location);

                layoutTable.addCell(titleCell);
                layoutTable.addCell(detailCell);
            }
        }
    }


    /**
     * Returns the right-column cell that pairs with a section header, holding a full-width dark
     * gray rule. Its left and right padding match createEntryDetailCell, so the rule spans the
     * same width as the entry text below.
     */
    private PdfPCell createSeparatorCell() {
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setOffset(-10f); // Adjust vertical position
        lineSeparator.setLineColor(BaseColor.DARK_GRAY);
        lineSeparator.setLineWidth(1f);
        lineSeparator.setAlignment(LineSeparator.ALIGN_CENTER);
        lineSeparator.setPercentage(100);

        PdfPCell separatorCell = new PdfPCell();
        separatorCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        separatorCell.setBorder(Rectangle.NO_BORDER);
        separatorCell.addElement(lineSeparator);
        separatorCell.setPaddingLeft(10f);
        separatorCell.setPaddingRight(20f);
        separatorCell.setPaddingTop(10f);
        return separatorCell;
    }

    /**
     * The order matters: the colors, font sizes and font path must be set before any helper builds
     * a Font or icon. The layout table must be complete before its height can set the page size,
     * and the writer must be bound before the document opens.
     */
    private void generatePdf() {

        Document document = null;
        try {
            // Color
            if (themeColorHex.isEmpty()) {
                themeColorHex = "#49a2d7";
                themeColor = new BaseColor(43, 51, 54);
            } else {
                // Color.parseColor throws an unchecked IllegalArgumentException for an unparseable
                // hex, and the DocumentException catch below does not handle it.
                themeColor = new BaseColor(Color.parseColor(themeColorHex));
            }

            // The size fields must be final before the Fonts below are created, because each Font
            // keeps the size it was created with.
            applySeekBarFontSizes();
            fontName = SelectedFontUtils.getSelectedFontPath(context);
            // Fonts
            Font fontWhiteName = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameSize, Font.BOLD, BaseColor.WHITE);
            // This local Font named fontName hides the String field, which is why the following
            // lines use this.fontName.
            Font fontName = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, nameSize, Font.BOLD, accentColor);
            Font fontWhiteDesc = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, professionSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font fontTitleHeader = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, professionSize, Font.BOLD, accentColor);

            Font fontBlack = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, descSize, Font.NORMAL, BaseColor.BLACK);

            // Two-column layout table
            PdfPTable layoutTable = new PdfPTable(new float[]{2f, 5f});
            layoutTable.setWidthPercentage(100);

            // Header
            PdfPCell headerCell = new PdfPCell(new Phrase());
            headerCell.setBorder(Rectangle.NO_BORDER);
            headerCell.setColspan(2);
            headerCell.setBackgroundColor(themeColor);
            // Fixed header band height, independent of how much text the photo, name and profile
            // cells hold.
            headerCell.setFixedHeight(150f);

            // Three header columns in a 1.5:3:1.5 ratio: photo, name and profession, then the
            // contact rows.
            PdfPTable headerLayout = new PdfPTable(new float[]{1.5f, 3f, 1.5f});
            headerLayout.setWidthPercentage(100);
            headerCell.addElement(headerLayout);

            // Photo cell
            PdfPCell photoCell = new PdfPCell(new Phrase());
            photoCell.setBorder(Rectangle.NO_BORDER);
            photoCell.setBackgroundColor(themeColor);
            photoCell.addElement(createPhotoTable());
            photoCell.setPadding(10f);

            // Name + title
            PdfPCell nameTitleCell = new PdfPCell(new Phrase());
            nameTitleCell.setBorder(Rectangle.NO_BORDER);
            nameTitleCell.setBackgroundColor(themeColor);
            nameTitleCell.addElement(createHeaderTable(fontWhiteName, fontName, fontWhiteDesc, fontTitleHeader));
            nameTitleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            // Profile cell
            PdfPCell profileCell = new PdfPCell(new Phrase());
            profileCell.setBackgroundColor(themeColor);
            profileCell.setBorder(Rectangle.NO_BORDER);

            profileCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            // An IOException here leaves the profile cell without its contact rows, and the build
            // continues.
            try {
                addAboutSection(profileCell);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Built here but appended as the last layout row, after the blank spacer row, so the
            // social links close the page body.
            PdfPCell contactCell = new PdfPCell(new Phrase());
            contactCell.setBorder(Rectangle.NO_BORDER);
            contactCell.setColspan(2);
            contactCell.setFixedHeight(40f);
            contactCell.setPaddingLeft(25);
            contactCell.setBackgroundColor(themeColor);

            try {
                contactCell.addElement(createContactTable());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Build header
            headerLayout.addCell(photoCell);
            headerLayout.addCell(nameTitleCell);
            headerLayout.addCell(profileCell);

            layoutTable.addCell(headerCell);

            // BadElementException is an iText DocumentException, so an icon that fails to load
            // here skips to the outer catch. The Document has not been created at that point, so
            // nothing is written.
            try {
                addWorkSection(layoutTable);
                addEducationSection(layoutTable);
                addProjectSection(layoutTable);
                addOtherSection(layoutTable);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Blank spacer row before the contact row. The left half is gray to continue the
            // strip.
            PdfPCell leftBlankCell = new PdfPCell();
            leftBlankCell.setBorder(Rectangle.NO_BORDER);
            leftBlankCell.setPadding(2f);
            leftBlankCell.setBackgroundColor(lightGray);
            leftBlankCell.addElement(new Paragraph("\n"));

// Right blank cell
            PdfPCell rightBlankCell = new PdfPCell();
            rightBlankCell.setBorder(Rectangle.NO_BORDER);
            rightBlankCell.setPadding(2f);
            rightBlankCell.addElement(new Paragraph("\n"));

            layoutTable.addCell(leftBlankCell);
            layoutTable.addCell(rightBlankCell);
            layoutTable.addCell(contactCell);

            // iText measures row heights only once the table has a total width, so this must come
            // before getTotalHeight below. It also makes the page exactly as wide as the table.
            layoutTable.setTotalWidth(PageLayout.pageWidth);
            layoutTable.setSplitRows(true);
            layoutTable.setSplitLate(false); // allow early split
            // In multi-page mode, a table at least one A4 height tall gets A4-height pages and is
            // split across them. A shorter table takes its height from
            // PdfTaskLauncher.getPageHeight. Otherwise the page is as tall as the table,
            // giving one long page.
            Float pageHeight;
            if (AppHelper.isMultiPageMode(context)) {
            if (layoutTable.getTotalHeight()>= PageSize.A4.getHeight()) {
                     pageHeight = PageSize.A4.getHeight();
                  } else {
                     pageHeight = PdfTaskLauncher.getPageHeight(layoutTable);
                  }
            } else {
                            pageHeight = PdfUtils.getSinglePageHeight(context, layoutTable);
                        }
            // The same seek-bar margin is used for all four sides of the page.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // Page & Margins
            document = new Document(new Rectangle(layoutTable.getTotalWidth(), pageHeight), margin, margin, margin, margin);

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // Binding the writer before open sends every element added afterwards into output. The
            // cover letter is added first, so it comes before the résumé table.
            PdfWriter.getInstance(document, output);
            document.open();

            // Cover letter
            CoverLetterPdf.addCoverLetter(context, document, fontBlack, pageHeight);

            // Add main layout table
            document.add(layoutTable);

            // Signature
            SignatureResumeWriter.addSignatureResume(context, fontBlack, document);

        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logException(e);
        } finally {
            // document is still null only if an exception came before the Document was
            // constructed. close finishes the PDF.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Decodes a drawable resource and re-encodes it as PNG bytes so that iText can load it. The
     * width is scaled to 55 percent of the cell it is placed in.
     */
    private Image loadIconImage(int iconResId) throws BadElementException, IOException {
        // Decode image
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), iconResId);

        // Convert to byte array
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        // Quality 100 has no effect for PNG, which Android encodes losslessly.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArray);
        byte[] imageData = byteArray.toByteArray();

        // Create iText image
        Image image = Image.getInstance(imageData);
        image.setSpacingBefore(8f);

        image.setWidthPercentage(55f);

        return image;
    }


    /**
     * Like loadIconImage, but the bitmap is first tinted with themeColorHex and then right-aligned
     * at 40 percent width. It depends on generatePdf having replaced an empty hex with the
     * default, because parseColor rejects an empty string.
     */
    private Image loadAccentIcon(int iconResId) throws BadElementException, IOException {
        // Decode image
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), iconResId);

        int desiredColor = Color.parseColor(themeColorHex);

        // Tint the bitmap in-memory
        Bitmap tintedBmp = tintBitmap(bmp, desiredColor);

        // Convert to byte array
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        tintedBmp.compress(Bitmap.CompressFormat.PNG, 100, byteArray);
        byte[] imageData = byteArray.toByteArray();

        // Create iText image
        Image image = Image.getInstance(imageData);
        image.setSpacingBefore(5f);
        image.setWidthPercentage(40f);
        image.setAlignment(Image.RIGHT);
        image.setColorTransform(ContextCompat.getColor(context, R.color.pdf_icon_tint));
        return image;
    }

    /**
     * Tints the icon with the given ARGB color, then encodes it as PNG bytes for iText at 60
     * percent of the cell width.
     */
    private Image loadTintedIcon(int iconResId, int desiredColor) throws BadElementException, IOException {
        // Decode image
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), iconResId);

        // Tint the bitmap in-memory
        Bitmap tintedBmp = tintBitmap(bmp, desiredColor);

        // Convert to byte array
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        tintedBmp.compress(Bitmap.CompressFormat.PNG, 100, byteArray);
        byte[] imageData = byteArray.toByteArray();

        // Create iText image
        Image image = Image.getInstance(imageData);
        image.setSpacingBefore(8f);

        image.setWidthPercentage(60f);

        return image;
    }

    /**
     * Builds the uppercased name line: the first name in white and the last name in accentColor.
     * The appended space plus the leading space of the last name give two spaces between them, so
     * "Ana" and "Ruiz" become "ANA  RUIZ".
     */
    private PdfPTable createNameLine(Font fontWhiteName, Font fontName) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);

        String bold = model.getAboutModel().getFirstName().toUpperCase();
        String name = " " + model.getAboutModel().getLastName().toUpperCase();
        Phrase inlinePhrase = new Phrase();
        inlinePhrase.add(PdfUtils.createLeadingPhrase(bold + " ", fontWhiteName)); // with space
        inlinePhrase.add(PdfUtils.createLeadingPhrase(name, fontName));
        // Sets the line spacing to 1.3 times the font size for when a long name wraps onto a
        // second line.
        inlinePhrase.setMultipliedLeading(1.3f);
        cell.addElement(inlinePhrase);

        table.addCell(cell);
        return table;
    }

    /**
     * Stacks the name line and the profession line in one cell of the middle header column. The
     * negative left padding pulls both toward the photo column.
     */
    private PdfPTable createHeaderTable(Font fontWhiteName, Font fontName, Font fontWhiteDesc, Font fontTitleHeader) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell outerCell1 = new PdfPCell();
        outerCell1.setBorder(Rectangle.NO_BORDER);

        // Inner row 1: name line
        PdfPTable nameTable = createNameLine(fontWhiteName, fontName);
        outerCell1.addElement(nameTable);

        outerCell1.setPaddingLeft(-10f);
        // Inner row 2: profession line
        PdfPTable contactTable = createTitleTable(fontWhiteDesc, fontTitleHeader);
        outerCell1.addElement(contactTable);

        table.addCell(outerCell1);
        return table;
    }


    /**
     * The profession is uppercased with four trailing spaces, plus one more when added, all in the
     * light gray profession font with 10 points above it.
     */
    private PdfPTable createTitleTable(Font fontWhiteDesc, Font fontTitleHeader) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(10f);

        String bold = model.getAboutModel().getProfession().toUpperCase() + "    ";
        Paragraph p = new Paragraph();

        p.add(PdfUtils.createLeadingPhrase(bold + " ", fontWhiteDesc));
        p.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(p);

        table.addCell(cell);

        return table;
    }

    /**
     * A stored photo path gives createProfileImage with source size 500 and frame 250. An empty
     * path uses createScaledImage with the same sizes and no photo path.
     */
    private Image loadProfileImage() throws BadElementException, IOException {

        int fullSize = 500;
        int frameSize = 250;

        String profilePath = model.getAboutModel().getPhotoPath();
        if (!profilePath.isEmpty()) {
            return PdfUtils.createProfileImage(context,profilePath,fullSize,fullSize,frameSize);
            }
        else{
            return PdfUtils.createScaledImage(context,fullSize,fullSize,frameSize);
            }
    }

    /**
     * If the photo cannot be loaded, this returns an empty one-column table, so the header is
     * still built, just without a photo.
     */
    private PdfPTable createPhotoTable() {

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell cell1 = new PdfPCell();
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setPadding(12f);
        try {
            cell1.addElement(loadProfileImage());
            table.addCell(cell1);
            return table;
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
            return new PdfPTable(1);
        }
    }


    /**
     * Three equal columns: phoneCell holds the LinkedIn row, emailCell the Facebook row and
     * locationCell the Twitter row, each built by createColoredIconRow with a white icon and text.
     */
    private PdfPTable createContactTable() throws BadElementException, IOException {
        PdfPTable contactTable = new PdfPTable(new float[]{1, 1, 1});
        contactTable.setWidthPercentage(100);
        // Table cells
        PdfPCell phoneCell = new PdfPCell();
        phoneCell.setBorder(Rectangle.NO_BORDER);
        PdfPCell emailCell = new PdfPCell();
        emailCell.setBorder(Rectangle.NO_BORDER);
        PdfPCell locationCell = new PdfPCell();
        locationCell.setBorder(Rectangle.NO_BORDER);

        // Each cell is added even when empty, so the three links keep fixed columns and
        // the row stays complete.
        if (!model.getOtherModel().getLinkedIn().isEmpty()) {
            phoneCell.addElement(createColoredIconRow(R.drawable.ic_link_e,
                    model.getOtherModel().getLinkedIn()));
        }
        if (!model.getOtherModel().getFacebook().isEmpty()) {
            emailCell.addElement(createColoredIconRow(R.drawable.ic_link_b,
                    model.getOtherModel().getFacebook()));
        }
        if (!model.getOtherModel().getTwitter().isEmpty()) {
            locationCell.addElement(createColoredIconRow(R.drawable.ic_link_j,
                    model.getOtherModel().getTwitter()));
        }

        contactTable.addCell(phoneCell);
        contactTable.addCell(emailCell);
        contactTable.addCell(locationCell);

        return contactTable;
    }

    /**
     * Tints a bitmap in-memory to the given color (ARGB int).
     */
    private static Bitmap tintBitmap(Bitmap source, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        // Create new bitmap with same size
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, paint);

        return result;
    }

    /**
     * Adds up to three icon rows (phone, email, address) to the header profile cell in that order,
     * each only when its field is non-empty, followed by two blank lines.
     */
    private void addAboutSection(PdfPCell profileCell) throws BadElementException, IOException {

        profileCell.setPaddingTop(10f);
        // The street goes on one line and city and country on the next, joined by a comma without
        // a space: "Oak Road", "Leeds", "UK" give "Oak Road" then "Leeds,UK".
        String fullAddress = model.getAboutModel().getAddress() + "\n" +
                model.getAboutModel().getCity() + "," + model.getAboutModel().getCountry();

        // Two-column table holding one body cell that spans both columns
        PdfPTable table = new PdfPTable(new float[]{1, 5});
        table.setWidthPercentage(100);

        // Body cell covering 2 columns
        PdfPCell bodyCell = new PdfPCell();
        bodyCell.setBorder(Rectangle.NO_BORDER);
        bodyCell.setColspan(2);
        bodyCell.setPaddingTop(10f);
        bodyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // Add rows using bodyCell
        if (!model.getAboutModel().getPhone().isEmpty())
            bodyCell.addElement(createIconTextRow(R.drawable.ic_contact_phone3, model.getAboutModel().getPhone()));
        if (!model.getAboutModel().getEmail().isEmpty())
            bodyCell.addElement(createIconTextRow(R.drawable.ic_contact_email2, model.getAboutModel().getEmail()));
        // Only the street field is tested, so a city and country with an empty address are not
        // shown.
        if (!model.getAboutModel().getAddress().isEmpty())
            bodyCell.addElement(createIconTextRow(R.drawable.ic_contact_location2, fullAddress));
        table.addCell(bodyCell);

        profileCell.addElement(table);
        // Add some space before next paragraph
        Paragraph space = new Paragraph("\n\n");
        profileCell.addElement(space);
    }

    /**
     * Offsets are added onto the field values, so this must run once per instance; a second call
     * would apply them twice. The global offset goes to all five sizes and the per-element offset
     * stacks on top. For example, global "2" and name "-1" give nameSize = FontSizes.nameSize - 4 + 2
     * - 1. Double.parseDouble throws an unchecked NumberFormatException on a non-numeric
     * preference, and generatePdf does not catch it.
     */
    private void applySeekBarFontSizes() {
        String allValue = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!allValue.isEmpty()) {
            float allOffset = (float) Double.parseDouble(allValue);
            nameSize += allOffset;
            descSize += allOffset;
            subtitleSize += allOffset;
            titleSize += allOffset;
            professionSize += allOffset;
        }
        String nameValue = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameValue.isEmpty()) {
            float nameOffset = (float) Double.parseDouble(nameValue);
            nameSize += nameOffset;
        }
        String titleValue = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleValue.isEmpty()) {
            float titleOffset = (float) Double.parseDouble(titleValue);
            titleSize += titleOffset;
        }
        String subtitleValue = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleValue.isEmpty()) {
            float subtitleOffset = (float) Double.parseDouble(subtitleValue);
            subtitleSize += subtitleOffset;
        }
        String professionValue = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionValue.isEmpty()) {
            float professionOffset = (float) Double.parseDouble(professionValue);
            professionSize += professionOffset;
        }
        String descValue = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descValue.isEmpty()) {
            float descOffset = (float) Double.parseDouble(descValue);
            descSize += descOffset;
        }
    }
}
