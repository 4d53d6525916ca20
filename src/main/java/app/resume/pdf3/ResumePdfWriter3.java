/*
 * Builds a résumé PDF from a ResumeDocument and writes it to the given stream, all inside the
 * constructor. buildDocument picks the theme color, applies the font size preferences and resolves
 * the font path, then assembles one main two-column PdfPTable. That table holds a full-width
 * colored header (photo, name block, contact rows), then the experience, education, projects and
 * other sections, two filler cells and a full-width social-links footer. Each section adds a gray
 * left cell and a white right cell per row, so the gray left column reads as one band. The page
 * height comes from the table's measured height before the document is opened. fontName,
 * themeColor and the font sizes are set in buildDocument before any helper reads them, so the
 * helpers are only valid during that call.
 */
package app.resume.pdf3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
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

import com.elneno.cvmaker.R;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import app.util.AppHelper;
import strings.StringResources;

@SuppressWarnings("SpellCheckingInspection")
public class ResumePdfWriter3 {


    /**
     * Source of every value printed. Each section builder reads it directly, and nothing here
     * changes it.
     */
    private ResumeDocument resumeModel;
    /**
     * Target of the PdfWriter created in buildDocument. The whole PDF is written to it before the
     * constructor returns.
     */
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Base sizes are offsets from the shared FontSizes constants. loadFontSizes then adds
     * preference values on top, so these fields are final sizes only after that call.
     */
    private float nameFontSize = FontSizes.nameSize - 8;
    private float bodyFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize + 2;
    private float subtitleFontSize = FontSizes.subtitleSize + 2;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * An empty value selects the default accent. buildDocument writes "#555a9b" back into this
     * field, so loadAccentIcon can always parse it.
     */
    private String accentColorHex = "";
    /**
     * Stays null until buildDocument sets it. createSectionHeader reads it for the title font, so
     * section headers can only be built after that point.
     */
    private BaseColor themeColor;
    /**
     * Filled from SelectedFontUtils before any Font is created. Every FontFactory.getFont call in
     * this class uses it, embedded and with IDENTITY_H encoding.
     */
    private String fontName = "";
    /**
     * Background of every left-column cell in the body (section headers, entry cells, the
     * other-section filler and the final filler). This is what draws the gray band beside the
     * white content column.
     */
    BaseColor lightGray = new BaseColor(223, 224, 223);

    /**
     * Building the object is the whole job: the PDF is complete when the constructor returns, and
     * the caller needs no further call.
     */
    public ResumePdfWriter3(
            ResumeDocument resumeModel, FileOutputStream outputStream,
            Context context, String accentColorHex) {
        this.resumeModel = resumeModel;
        this.outputStream = outputStream;
        this.accentColorHex = accentColorHex;
        this.context = context;
        // Called last, because it reads every field assigned above.
        buildDocument();
    }

    /**
     * The whole section, header included, is skipped when ContactInfoChecks.hasAdditionalInfo is
     * false for the other model. Languages, references and other courses fill the left inner
     * column; skills, hobbies and achievements fill the right. Each item is followed by a
     * blank line.
     */
    private void addOtherSection(PdfPTable table, Font titleFont, Font bodyFont) {
        if (!ContactInfoChecks.hasAdditionalInfo(resumeModel.getOtherModel())) {
            return;
        }
        // If the header icon fails to load, neither the header nor the separator is added. The two
        // cells added at the end of the method still form a complete row, so the main table stays
        // aligned.
        try {
            table.addCell(createSectionHeader(R.drawable.other, StringResources.getOtherTitle(context)));
            table.addCell(createSeparatorCell());
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }
        PdfPTable nestedTable;
        nestedTable = new PdfPTable(1);
        nestedTable.setWidthPercentage(100f);

        // Right-column cell of the section. It holds an inner table of two equal columns, with
        // languages, references and other courses on the left and skills, hobbies and achievements
        // on the right.
        PdfPCell cell1 = new PdfPCell();
        cell1.setBorder(Rectangle.NO_BORDER);
        float[] innerColumnWidths = {1f, 1f};
        PdfPTable innerTable = new PdfPTable(innerColumnWidths);
        innerTable.setWidthPercentage(100f);
        // The 10-point left padding indents only the left inner column. The right inner column
        // starts at the split with no extra padding.
        PdfPCell innerCell1 = new PdfPCell();
        innerCell1.setPaddingLeft(10);
        innerCell1.setBorder(Rectangle.NO_BORDER);
        PdfPCell innerCell2 = new PdfPCell();
        innerCell2.setBorder(Rectangle.NO_BORDER);

        if (!resumeModel.getOtherModel().getLanguages().isEmpty()) {
            innerCell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
            innerCell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), bodyFont)));
            innerCell1.addElement(new Paragraph("\n"));
        }
        // Only this field and references are trimmed before the empty check. A whitespace-only
        // value here is skipped, while one in languages, hobbies, other courses or achievements
        // still prints its title.
        if (!resumeModel.getOtherModel().getSkills().trim().isEmpty()) {
            innerCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
            innerCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), bodyFont)));
            innerCell2.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getHobbies().isEmpty()) {
            innerCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
            innerCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getHobbies(), bodyFont)));
            innerCell2.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getReferences().trim().isEmpty()) {
            innerCell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
            innerCell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), bodyFont)));
            innerCell1.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getOtherCourses().isEmpty()) {
            innerCell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), titleFont)));
            innerCell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getOtherCourses(), bodyFont)));
            innerCell1.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getAchievements().isEmpty()) {
            innerCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
            innerCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAchievements(), bodyFont)));
            innerCell2.addElement(new Paragraph("\n"));
        }
        // Both inner cells are added even when one is empty, so the inner table always gets its
        // one full row.
        innerTable.addCell(innerCell1);
        innerTable.addCell(innerCell2);
        cell1.addElement(innerTable);
        // Empty gray cell for the left column. It keeps the gray band continuous beside the
        // two-column content.
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBackgroundColor(lightGray);
        // Left cell first, then content. This pair keeps the main table's cell count even so that
        // later rows stay in their columns.
        table.addCell(cell);
        table.addCell(cell1);


    }

    /**
     * Builds one contact line for the header's right column: an untinted icon in one part and
     * white text in five parts. The text uses body size minus one. addAboutDetails stacks these
     * rows vertically.
     */
    private PdfPTable createIconRow(int iconResId, String text) throws BadElementException, IOException {
        Font contactInfoFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize - 1, Font.NORMAL, BaseColor.WHITE);
        // Create a table with two columns: one for the icon and one for the text
        PdfPTable contactTable = new PdfPTable(new float[]{1, 5});
        contactTable.setWidthPercentage(100);

        // Create a cell for the icon
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // The icon keeps its own colors, unlike createSmallIconRow, which tints its icons white.
        iconCell.addElement(loadImage(iconResId));

        // Create a cell for the text
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, contactInfoFont)));

        // Add the cells to the table
        contactTable.addCell(iconCell);
        contactTable.addCell(textCell);
        return contactTable;
    }

    /**
     * Variant for the social-links footer. The icon-to-text ratio is narrower (1:6), and the icon
     * is tinted white so it shows on the theme background.
     */
    private PdfPTable createSmallIconRow(int iconResId, String text) throws BadElementException, IOException {
        Font contactInfoFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize - 1, Font.NORMAL, BaseColor.WHITE);
        // Create a table with two columns: one for the icon and one for the text
        PdfPTable contactTable = new PdfPTable(new float[]{1, 6});
        contactTable.setWidthPercentage(100);

        // Create a cell for the icon
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadColoredIcon(iconResId, Color.WHITE));
        iconCell.setPadding(1);
        // Create a cell for the text
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, contactInfoFont)));
        // The negative padding pulls the text 5 points left, toward the small icon.
        textCell.setPaddingLeft(-5);
        // Add the cells to the table
        contactTable.addCell(iconCell);
        contactTable.addCell(textCell);
        return contactTable;
    }

    /**
     * Fills the header's third column with up to four stacked icon rows: phone, email, address and
     * website, the last taken from the other model. Each row appears only when its field is
     * non-empty. With all four empty, the cell gets an empty table.
     */
    private void addAboutDetails(PdfPCell table) throws BadElementException, IOException {
        // For address "12 Main St", city "Lyon" and country "France", this yields "12 Main
        // St\nLyon,France", with no space after the comma. Only the address field is tested below,
        // so empty city and country still leave a lone comma on the second line.
        String address = resumeModel.getAboutModel().getAddress() + "\n" + resumeModel.getAboutModel().getCity() + "," + resumeModel.getAboutModel().getCountry();
        PdfPTable tableAbout = new PdfPTable(new float[]{1, 5});
        tableAbout.setWidthPercentage(100);

        // Create a cell holding the contact rows
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns means the outer 1:5 widths never split the content. Each stacked
        // row applies its own 1:5 split instead.
        iconCell.setColspan(2);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (!resumeModel.getAboutModel().getPhone().isEmpty()) {
            iconCell.addElement(createIconRow(R.drawable.phone, resumeModel.getAboutModel().getPhone()));
        }
        if (!resumeModel.getAboutModel().getEmail().isEmpty()) {
            iconCell.addElement(createIconRow(R.drawable.email, resumeModel.getAboutModel().getEmail()));
        }
        if (!resumeModel.getAboutModel().getAddress().isEmpty()) {
            iconCell.addElement(createIconRow(R.drawable.ic_baseline_location_on_24, address));
        }
        if (!resumeModel.getOtherModel().getWebsite().isEmpty()) {
            iconCell.addElement(createIconRow(R.drawable.link, resumeModel.getOtherModel().getWebsite()));
        }
        tableAbout.addCell(iconCell);
        // Add the table to the cell
        table.addElement(tableAbout);
    }

    /**
     * Left-column cell for one list entry, on a gray background. It stacks the bold title above
     * the date range, both right-aligned, so they sit against the white content column. The date
     * uses body size minus two.
     */
    private PdfPCell createEntryCell(String subtitle4, String title) {
        Font contentFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize - 2, Font.NORMAL, BaseColor.DARK_GRAY);
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        float[] nestedColumnWidths = {1};
        PdfPTable nestedTable = new PdfPTable(nestedColumnWidths);
        nestedTable.setWidthPercentage(100f);

        PdfPCell nestedCell1 = new PdfPCell();
        nestedCell1.setBorder(Rectangle.NO_BORDER);
        Paragraph titleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(title, titleFont));
        titleParagraph.setAlignment(Paragraph.ALIGN_RIGHT);
        nestedCell1.addElement(titleParagraph);
        // The 30-point left padding narrows the title's line, so long titles wrap before reaching
        // the left page edge.
        nestedCell1.setPaddingLeft(30);

        PdfPCell nestedCell2 = new PdfPCell();
        nestedCell2.setBorder(Rectangle.NO_BORDER);
        nestedCell2.setPaddingTop(7);
        // Both dates empty leaves only the separator, which is not shown
        if (subtitle4.equals(PdfTaskLauncher.getDateSeparator(context))) {
            subtitle4 = "";
        }
        // Only the exact joiner is blanked. A start of "2019" with an empty end still prints
        // "2019" followed by the joiner.
        Paragraph paragraph2 = new Paragraph(PdfUtils.createLeadingPhrase(subtitle4, contentFont));
        paragraph2.setAlignment(Paragraph.ALIGN_RIGHT);
        nestedCell2.addElement(paragraph2);
        nestedCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // This replaces the 7 set above. The date cell ends with a top padding of -2, which pulls
        // the date up toward the title.
        nestedCell2.setPaddingTop(-2);

        nestedTable.addCell(nestedCell1);
        nestedTable.addCell(nestedCell2);
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(nestedTable);
        cell.setBackgroundColor(lightGray);
        cell.setPaddingRight(10f);

        return cell;
    }

    /**
     * Right-column cell for one entry: the subtitle in mainFont, then the description in normal
     * dark gray at body size. The 10/20 side padding matches createSeparatorCell, so the text
     * lines up under the section's rule.
     */
    private PdfPCell createDescriptionCell(String subtitle, String description, Font mainFont) {
        Font contentFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        // Define the column widths for the nested table
        float[] nestedColumnWidths = {1};
        PdfPTable nestedTable = new PdfPTable(nestedColumnWidths);
        nestedTable.setWidthPercentage(100f);

        PdfPCell nestedCell = new PdfPCell();
        nestedCell.setBorder(Rectangle.NO_BORDER);
        nestedCell.setVerticalAlignment(Rectangle.NO_BORDER);
        nestedCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(subtitle, mainFont)));

        PdfPCell nestedCell2 = new PdfPCell();
        nestedCell2.setBorder(Rectangle.NO_BORDER);
        nestedCell2.setVerticalAlignment(Rectangle.NO_BORDER);
        nestedCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, contentFont)));
        // The 5-point bottom padding is the only gap between consecutive entries in the right
        // column.
        nestedCell2.setPaddingBottom(5f);
        nestedTable.addCell(nestedCell);
        nestedTable.addCell(nestedCell2);
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(nestedTable);
        cell.setPaddingLeft(10f);
        cell.setPaddingRight(20f);
        return cell;
    }

    /**
     * Gray left-column cell that opens a section: the accent-tinted icon in two parts and the bold
     * title in themeColor in seven parts. Since themeColor is parsed from accentColorHex, the icon
     * and title share one color. It throws if the icon cannot be loaded.
     */
    private PdfPCell createSectionHeader(int resourceIcon, String sectionTitle) throws BadElementException, IOException {
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, themeColor);
        PdfPTable headerTable = new PdfPTable(new float[]{2, 7});
        headerTable.setWidthPercentage(100);

        // Create a cell for the resource image
        PdfPCell imageCell = new PdfPCell();
        imageCell.setBorder(Rectangle.NO_BORDER);
        imageCell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED_ALL);
        imageCell.addElement(loadAccentIcon(resourceIcon));
        imageCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // Together with the header's 8-point top padding, this drops the icon to align with the
        // title baseline area.
        imageCell.setPaddingTop(5f);

        // Create a cell for the section title
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(sectionTitle, titleFont));
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setSpacingAfter(2);
        textCell.addElement(paragraph);
        textCell.setPaddingLeft(10f);

        // Add the cells to the table
        headerTable.addCell(imageCell);
        headerTable.addCell(textCell);
        PdfPCell header = new PdfPCell(headerTable);
        header.setBorder(Rectangle.NO_BORDER);
        header.setBackgroundColor(lightGray);
        header.setPaddingTop(8f);
        return header;
    }

    // {{ EDUCATION
    private void addEducationSection(PdfPTable table, Font titleFont) throws BadElementException, IOException {
        // Nothing is added for an empty list, not even the header. Otherwise the header and
        // separator form one row, and each entry adds one entry cell and one description cell, so
        // every row is complete.
        if (resumeModel.getEducationModelArrayList().size() > 0) {
            table.addCell(createSectionHeader(R.drawable.education, StringResources.getEducationTitle(context)));
            table.addCell(createSeparatorCell());
            for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                String title = resumeModel.getEducationModelArrayList().get(i).getTitle();
                String degree = resumeModel.getEducationModelArrayList().get(i).getSubtitle();
                String subtitle2 = resumeModel.getEducationModelArrayList().get(i).getStartDate();
                String subtitle3 = resumeModel.getEducationModelArrayList().get(i).getEndDate();
                // Start and end dates are joined by the string from
                // PdfTaskLauncher.getDateSeparator. For "2019" and "2021" this gives "2019" +
                // joiner + "2021". When both dates are empty only the joiner remains, and
                // createEntryCell blanks it.
                String subtitle4 = subtitle2 + PdfTaskLauncher.getDateSeparator(context) + subtitle3;
                String text = resumeModel.getEducationModelArrayList().get(i).getDescription();
                // Add subtitle to the left column
                table.addCell(createEntryCell(subtitle4, title));
                // Add the text cell
                table.addCell(createDescriptionCell(degree, text, titleFont));
            }
        }
    }

    /**
     * Runs the whole build once. It sets colors and sizes, creates the fonts, assembles the table,
     * measures it to size the page, and writes the cover letter, table and signature. A
     * DocumentException is shown to the user and logged, and the document is closed in every case
     * once it exists.
     */
    private void buildDocument() {
        Document document = null;
        try {
            // The fallback hex and the RGB triple describe the same color: 0x55, 0x5a and 0x9b are
            // 85, 90 and 155. The theme color and the accent icons therefore match.
            if (accentColorHex.isEmpty()) {
                accentColorHex = "#555a9b";
                themeColor = new BaseColor(85, 90, 155);
            } else {
                // A malformed hex makes Color.parseColor throw IllegalArgumentException. The
                // DocumentException handler below does not catch it, so it leaves the constructor.
                themeColor = new BaseColor(Color.parseColor(accentColorHex));
            }

            // Must run before any Font is created, because each Font keeps the size it was created
            // with.
            loadFontSizes();
            fontName = SelectedFontUtils.getSelectedFontPath(context);
            // Create fonts to be used for the table
            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Font professionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionFontSize - 1, Font.BOLD, BaseColor.WHITE);
            Font headerFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);
            Font statementFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
            Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

            // Define the column widths for the main table
            float[] columnWidths = {2f, 5f};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setWidthPercentage(100f);

            // Full-width header row on the theme color. It holds a 1.5:3:1.5 table for the photo,
            // the name block and the contact details.
            PdfPCell cell1 = new PdfPCell(new Phrase());
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setColspan(2);
            cell1.setBackgroundColor(themeColor);

            float[] nestedColumnWidths = {1.5f, 3f, 1.5f};
            PdfPTable nestedTable = new PdfPTable(nestedColumnWidths);
            nestedTable.setWidthPercentage(100f);
            cell1.addElement(nestedTable);

            PdfPCell nestedCell1 = new PdfPCell(new Phrase());
            nestedCell1.setBorder(Rectangle.NO_BORDER);
            nestedCell1.setBackgroundColor(themeColor);
            nestedCell1.addElement(createPhotoTable());
            nestedCell1.setVerticalAlignment(Element.ALIGN_MIDDLE);

            PdfPCell nestedCell2 = new PdfPCell(new Phrase());
            nestedCell2.setBorder(Rectangle.NO_BORDER);
            nestedCell2.setBackgroundColor(themeColor);
            nestedCell2.addElement(createHeaderTable(nameFont, professionFont, statementFont));
            nestedCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
            nestedCell2.setPaddingTop(10);
            nestedCell2.setPaddingBottom(10);

            PdfPCell nestedCell3 = new PdfPCell(new Phrase());
            nestedCell3.setBackgroundColor(themeColor);
            nestedCell3.setBorder(Rectangle.NO_BORDER);
            nestedCell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // A BadElementException from addAboutDetails is a DocumentException, so it skips this
            // IOException handler. It ends the whole build in the outer handler instead.
            try {
                addAboutDetails(nestedCell3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Social-links row, built here but added to the table last. It spans both columns at a
            // fixed 40-point height, forming a colored footer band.
            PdfPCell cell5 = new PdfPCell(new Phrase());
            cell5.setBorder(Rectangle.NO_BORDER);
            cell5.setColspan(2);
            cell5.setFixedHeight(40);
            cell5.setBackgroundColor(themeColor);
            cell5.setPaddingLeft(25);

            try {
                cell5.addElement(createContactTable());
            } catch (IOException e) {
                e.printStackTrace();
            }

            nestedTable.addCell(nestedCell1);
            nestedTable.addCell(nestedCell2);
            nestedTable.addCell(nestedCell3);

            // Add the rest of the cells to the main table
            table.addCell(cell1);
            // The sections appear in this order. An IOException in one skips all sections after
            // it, while the rows already added remain.
            try {
                addExperienceSection(table, titleFont);
                addEducationSection(table, titleFont);
                addProjectsSection(table, titleFont);
                addOtherSection(table, titleFont, textFont);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Final filler pair. Its gray left half extends the band below the last section, and
            // the newline gives a small gap before the footer.
            PdfPCell cell6 = new PdfPCell();
            cell6.setBorder(Rectangle.NO_BORDER);
            cell6.setPadding(2);
            cell6.setBackgroundColor(lightGray);
            cell6.addElement(new Paragraph("\n"));
            PdfPCell cell4 = new PdfPCell();
            cell4.setBorder(Rectangle.NO_BORDER);
            cell4.setPadding(2);
            cell4.addElement(new Paragraph("\n"));
            table.addCell(cell6);
            table.addCell(cell4);
            table.addCell(cell5);
            // Giving the table an absolute width lets iText lay out its rows, so getTotalHeight
            // below returns a real measurement.
            table.setTotalWidth(PageLayout.pageWidth);
            table.setSplitRows(true);
            // With late splitting off, a row that does not fit begins on the current page and is
            // split, rather than first being pushed to the next page.
            table.setSplitLate(false);
            float pageHeight;
            // In multi-page mode, a table at least one A4 height tall gets A4-height pages and
            // flows across them. For example, a 1000-point table on 842-point pages continues onto
            // a second page. A shorter table gets a height from PdfTaskLauncher. Single-page mode
            // always uses PdfUtils.getSinglePageHeight.
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    pageHeight = PageSize.A4.getHeight();
                } else {
                    pageHeight = PdfTaskLauncher.getPageHeight(table);
                }
            } else {
                pageHeight = PdfUtils.getSinglePageHeight(context, table);
            }
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // The page is exactly as wide as the measured table. The same preference margin
            // applies to all four sides.
            document = new Document(new Rectangle(table.getTotalWidth(), pageHeight), margin, margin, margin, margin);
            // Add metadata
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before document.open so that the content goes to
            // outputStream.
            PdfWriter.getInstance(document, outputStream);

            // Add the table to the document
            document.open();

            // The cover letter is added after opening and before the table, so it precedes the
            // résumé in the file.
            CoverLetterPdf.addCoverLetter(context, document, headerFont, pageHeight);

            // The signature is added after the table, so it follows the résumé content.
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, headerFont, document);
        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // The document is null when a failure happens before it is created, such as while
            // measuring the table. In that case there is nothing to close.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Wraps the summary in a one-cell table for the header's middle column. An empty summary still
     * produces the cell.
     */
    private PdfPTable createSummaryTable(Font bodyFont) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        String summary = resumeModel.getAboutModel().getSummary();
        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(summary, bodyFont));
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(paragraph);
        table.addCell(cell);
        return table;
    }

    /**
     * Decodes a drawable and re-encodes it as PNG bytes, because iText's Image is built from
     * encoded image data. The quality argument has no effect on lossless PNG. The 8-point spacing
     * and 65% width fit the header's contact rows.
     */
    private Image loadImage(int resourceId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        Image image = Image.getInstance(byteArray);
        image.setSpacingBefore(8f);
        image.setWidthPercentage(65f);
        return image;
    }

    /**
     * Like loadImage, but tinted with the accent color, scaled to 40% and right-aligned. This
     * places the section icon against its title.
     */
    private Image loadAccentIcon(int resourceId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap tintedBitmap = tintBitmap(bitmap, Color.parseColor(accentColorHex));
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        byte[] byteArray = stream.toByteArray();
        Image image = Image.getInstance(byteArray);
        image.setSpacingBefore(5f);
        image.setWidthPercentage(40f);
        image.setAlignment(Image.ALIGN_RIGHT);

        return image;
    }

    /**
     * Tints the icon with an arbitrary color. It is used with white for the social-links footer,
     * at 60% of its cell.
     */
    private Image loadColoredIcon(int resourceId, int contentColor) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        Bitmap tintedBitmap = tintBitmap(bitmap, contentColor);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        byte[] byteArray = stream.toByteArray();
        Image image = Image.getInstance(byteArray);
        image.setSpacingBefore(8f);
        image.setWidthPercentage(60f);

        return image;
    }

    private PdfPTable createNameTable(Font nameFont) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        String name = resumeModel.getAboutModel().getFirstName().toUpperCase() + " " + resumeModel.getAboutModel().getLastName().toUpperCase();
        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(name, nameFont));
        // The outer paragraph carries the left alignment and holds the leading-phrase paragraph
        // inside it.
        Paragraph element = new Paragraph();
        element.add(paragraph);
        element.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(element);
        table.addCell(cell);
        return table;
    }

    /**
     * Stacks the name, profession and summary in one cell with 15-point padding. This makes up the
     * header's middle column.
     */
    private PdfPTable createHeaderTable(Font nameFont, Font professionFont, Font bodyFont) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(createNameTable(nameFont));
        cell.addElement(createSubtitleTable(professionFont));
        cell.addElement(createSummaryTable(bodyFont));
        cell.setPadding(15);
        table.addCell(cell);
        return table;
    }

    private PdfPTable createSubtitleTable(Font professionFont) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        // The upper-cased profession gets four trailing spaces. For example, "engineer" becomes
        // "ENGINEER    ".
        String name = resumeModel.getAboutModel().getProfession().toUpperCase() + "    ";
        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(name, professionFont));
        Paragraph element = new Paragraph();
        element.add(paragraph);
        element.setAlignment(Paragraph.ALIGN_LEFT);
        cell.addElement(element);
        cell.setPaddingTop(7f);
        cell.setPaddingBottom(5f);
        table.addCell(cell);
        return table;
    }

    /**
     * Uses the stored photo when a path is set and the default image otherwise. Both calls receive
     * the same three size arguments.
     */
    private Image loadProfileImage() throws BadElementException, IOException {
        String profileImagePath = resumeModel.getAboutModel().getProfileImagePath();
        Image profileImage;
        if (!profileImagePath.isEmpty()) {
            profileImage = PdfUtils.createProfileImage(context, profileImagePath, 500, 500, 250);
        } else {
            profileImage = PdfUtils.createScaledImage(context, 500, 500, 250);
        }
        return profileImage;
    }

    /**
     * When the photo cannot be loaded, this returns an empty one-column table, so the header is
     * still built, just without a photo.
     */
    private PdfPTable createPhotoTable() {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(10);

        try {
            Image profileImage = loadProfileImage();
            profileImage.setAlignment(Image.ALIGN_CENTER);
            cell.addElement(profileImage);
            table.addCell(cell);
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
            return new PdfPTable(1);
        }
        return table;
    }

    /**
     * A one-point, dark gray, full-width rule placed in the right column beside each section
     * header. The 10/20 side padding matches createDescriptionCell, so the rule spans the same
     * width as the entry text.
     */
    private PdfPCell createSeparatorCell() {
        LineSeparator ls = new LineSeparator();
        // The negative offset lowers the rule relative to the line it is drawn on, setting it
        // below the header's title level.
        ls.setOffset(-10);
        ls.setLineColor(BaseColor.DARK_GRAY);
        ls.setLineWidth(1f);
        ls.setAlignment(Element.ALIGN_CENTER);
        ls.setPercentage(100f);
        PdfPCell cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(ls);
        cell.setPaddingLeft(10f);
        cell.setPaddingRight(20f);
        cell.setPaddingTop(10f);
        return cell;
    }

    // {{ PROJECTS
    private void addProjectsSection(PdfPTable table, Font titleFont) throws BadElementException, IOException {
        // Same row layout as the other lists: a header and separator, then one entry-cell and
        // description-cell pair per project.
        if (resumeModel.getProjectModelArrayList().size() > 0) {
            table.addCell(createSectionHeader(R.drawable.ic_round_military_tech_24, StringResources.getProjectsTitle(context)));
            table.addCell(createSeparatorCell());
            for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
                String title = resumeModel.getProjectModelArrayList().get(i).getTitle();
                String degree = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                String subtitle2 = resumeModel.getProjectModelArrayList().get(i).getStartDate();
                String subtitle3 = resumeModel.getProjectModelArrayList().get(i).getEndDate();
                String subtitle4 = subtitle2 + PdfTaskLauncher.getDateSeparator(context) + subtitle3;
                String text = resumeModel.getProjectModelArrayList().get(i).getDescription();
                // Add subtitle to the left column
                table.addCell(createEntryCell(subtitle4, title));
                // Add the text cell
                table.addCell(createDescriptionCell(degree, text, titleFont));
            }
        }
    }

    /**
     * First adds the general size preference to all five sizes, then each specific preference to
     * its own size. With a general "1.5" and a description "-1", bodyFontSize ends at
     * FontSizes.descSize + 2.5. An empty string means the preference is unset. A non-numeric value
     * throws NumberFormatException, which the DocumentException handler does not catch. It must
     * run only once, because the values accumulate.
     */
    private void loadFontSizes() {
        String numberFontSizeSeekBar = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!numberFontSizeSeekBar.isEmpty()) {
            double numberSeekBar = Double.parseDouble(numberFontSizeSeekBar);
            nameFontSize += (float) numberSeekBar;
            bodyFontSize += (float) numberSeekBar;
            subtitleFontSize += (float) numberSeekBar;
            titleFontSize += (float) numberSeekBar;
            professionFontSize += (float) numberSeekBar;
        }
        String numberFontSizeSeekBar2 = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!numberFontSizeSeekBar2.isEmpty()) {
            double numberSeekBar = Double.parseDouble(numberFontSizeSeekBar2);
            nameFontSize += (float) numberSeekBar;
        }
        String numberFontSizeSeekBar3 = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!numberFontSizeSeekBar3.isEmpty()) {
            double numberSeekBar = Double.parseDouble(numberFontSizeSeekBar3);
            titleFontSize += (float) numberSeekBar;
        }
        String numberFontSizeSeekBar4 = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!numberFontSizeSeekBar4.isEmpty()) {
            double numberSeekBar = Double.parseDouble(numberFontSizeSeekBar4);
            subtitleFontSize += (float) numberSeekBar;
        }
        String numberFontSizeSeekBar5 = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!numberFontSizeSeekBar5.isEmpty()) {
            double numberSeekBar = Double.parseDouble(numberFontSizeSeekBar5);
            professionFontSize += (float) numberSeekBar;
        }
        String numberFontSizeSeekBar6 = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!numberFontSizeSeekBar6.isEmpty()) {
            double numberSeekBar = Double.parseDouble(numberFontSizeSeekBar6);
            bodyFontSize += (float) numberSeekBar;
        }
    }

    /**
     * Three equal columns, fixed as LinkedIn, Facebook and Twitter. A cell stays in place even
     * when its value is empty, so with only Twitter set, the link sits in the right third and the
     * first two cells are blank.
     */
    private PdfPTable createContactTable() throws BadElementException, IOException {
        PdfPTable contactTable = new PdfPTable(new float[]{1, 1, 1});
        contactTable.setWidthPercentage(100);
        PdfPCell cell1 = new PdfPCell();
        cell1.setBorder(Rectangle.NO_BORDER);
        PdfPCell cell2 = new PdfPCell();
        cell2.setBorder(Rectangle.NO_BORDER);
        PdfPCell cell3 = new PdfPCell();
        cell3.setBorder(Rectangle.NO_BORDER);
        if (!resumeModel.getOtherModel().getLinkedin().isEmpty()) {
            cell1.addElement(createSmallIconRow(R.drawable.linkedin, resumeModel.getOtherModel().getLinkedin()));
        }
        if (!resumeModel.getOtherModel().getFacebook().isEmpty()) {
            cell2.addElement(createSmallIconRow(R.drawable.facebook, resumeModel.getOtherModel().getFacebook()));
        }
        if (!resumeModel.getOtherModel().getTwitter().isEmpty()) {
            cell3.addElement(createSmallIconRow(R.drawable.twitter, resumeModel.getOtherModel().getTwitter()));
        }
        contactTable.addCell(cell1);
        contactTable.addCell(cell2);
        contactTable.addCell(cell3);
        return contactTable;
    }

    /**
     * Draws the bitmap into a new ARGB_8888 bitmap of the same size through a SRC_IN color filter.
     * Every visible pixel takes the given color at its original alpha, transparent pixels stay
     * transparent, and the source bitmap is left unchanged.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int color) {
        // Create a new bitmap with the same dimensions
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Draw the original bitmap onto the new bitmap with the color filter
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return tintedBitmap;
    }

    // {{ EXPERIENCE
    private void addExperienceSection(PdfPTable table, Font titleFont) throws BadElementException, IOException {
        // The first section after the header row. It uses the same header, separator and
        // entry-pair layout as education and projects.
        if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
            table.addCell(createSectionHeader(R.drawable.work, StringResources.getWorkExperienceTitle(context)));
            table.addCell(createSeparatorCell());
            for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                String title = resumeModel.getWorkExperienceModelArrayList().get(i).getTitle();
                String degree = resumeModel.getWorkExperienceModelArrayList().get(i).getSubtitle();
                String subtitle2 = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate();
                String subtitle3 = resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                String subtitle4 = subtitle2 + PdfTaskLauncher.getDateSeparator(context) + subtitle3;
                String text = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();
                // Add subtitle to the left column
                table.addCell(createEntryCell(subtitle4, title));
                // Add the text cell
                table.addCell(createDescriptionCell(degree, text, titleFont));
            }
        }
    }
}
