/*
 * Renders a two-column resume into a PDF as soon as the object is constructed. The constructor
 * stores its inputs and calls generate, which resolves the accent color, applies font-size
 * preferences and builds one outer iText table. The wider first column, on a light gray
 * background, holds the summary and the education, work and project entries, each built by
 * createSectionHeader and createEntryRow. The narrower second column, on the accent background,
 * holds the profile picture, name, contact rows and the remaining text sections. Font sizes, the
 * accent color and the font path are instance state set at the start of generate and read by every
 * builder afterwards, so the builders only work once that setup has run. The page height is
 * derived from the table's measured height, and the cover-letter and signature helpers are called
 * before and after the table.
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

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import strings.StringResources;

/**
 * Single-use: all output is produced during construction, and the only other public member is the
 * static tintBitmap, so an instance has nothing left to do afterwards.
 */
public class ResumePdfWriter4 {

    /**
     * Source of every text and image path in the PDF; the builders read it directly each time
     * rather than caching values.
     */
    private ResumeDocument resume;
    /**
     * Base sizes before the user's offsets. Field initializers run before the constructor body, so
     * the constructor's subtraction starts from FontSizes.nameSize.
     */
    private float nameFontSize = FontSizes.nameSize,
            bodyFontSize = FontSizes.descSize + 2.f,
            titleFontSize = FontSizes.titleSize,
            subtitleFontSize = FontSizes.subtitleSize,
            professionFontSize = FontSizes.professionSize + 2.f;
    /**
     * Stream handed to PdfWriter in generate; the document writes into it between open and close.
     */
    private FileOutputStream output;
    /**
     * Set in generate from colorHex before any builder runs; it fills the narrow column and the
     * header cells and colors the section titles.
     */
    private BaseColor accentColor;
    private BaseColor lightBackground;
    /**
     * Either the caller's color string or, when that is empty, the default hex written by
     * generate, so that loadTintedIcon can parse it later.
     */
    private String colorHex = "";
    /**
     * Empty until generate fills it from the selected-font setting; every FontFactory call in the
     * builders reads it, so they must run after that assignment.
     */
    private String baseFontName = "";
    private Context context;

    /**
     * Every field generate reads (context, colorHex, resume, output) is assigned before the call,
     * and the whole PDF is written before the constructor returns.
     */
    public ResumePdfWriter4(ResumeDocument resume, FileOutputStream output, Context context, final String colorHex) {
        // Light gray fill for the wider column.
        this.lightBackground = new BaseColor(240, 240, 240);
        // The name starts 6 points below FontSizes.nameSize. loadFontSizeSettings later adds the general
        // and name offsets to this, e.g. a=30 with offsets 2 and 1 gives 27.
        this.nameFontSize = nameFontSize - 6.f;
        this.output = output;
        this.colorHex = colorHex;
        this.resume = resume;
        this.context = context;
        generate();
    }

    /**
     * Appends up to six titled text blocks to the given cell, each shown only when its text is
     * non-empty. Languages and references are trimmed first, so whitespace-only values count as
     * empty there, while the other four are not trimmed. All blocks share one padded single-column
     * table. Any exception thrown while building is printed and swallowed, so generate carries on
     * without this part.
     */
    private void addOtherInfo(final Font subTitleFont, final Font infoFont, final PdfPCell main) {
        try {

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);

            PdfPCell sectionCell = new PdfPCell();
            sectionCell.setBorder(Rectangle.NO_BORDER);
            sectionCell.setPaddingLeft(20);
            sectionCell.setPaddingRight(20);
            sectionCell.setPaddingBottom(25);

            String lineSpace = "\n";


            // Each block follows the same pattern: a title in the section font, its text in the
            // info font, a spacer of -14, then a blank-line paragraph separating it from the next
            // block.
            if (!resume.getOtherModel().getAwards().isEmpty()) {

                sectionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), subTitleFont)));

                Paragraph skillParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAwards(), infoFont));
                sectionCell.addElement(skillParagraph);

                sectionCell.addElement(PdfUtils.createSpacer(-14));

                sectionCell.addElement(new Paragraph("\n"));

            }

            if (!resume.getOtherModel().getSkills().isEmpty()) {

                sectionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), subTitleFont)));

                Paragraph passionParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), infoFont));
                sectionCell.addElement(passionParagraph);

                sectionCell.addElement(PdfUtils.createSpacer(-14));

                sectionCell.addElement(new Paragraph("\n"));

            }

            if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {

                sectionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), subTitleFont)));

                Paragraph languageParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), infoFont));
                sectionCell.addElement(languageParagraph);

                sectionCell.addElement(PdfUtils.createSpacer(-14));

                sectionCell.addElement(new Paragraph(lineSpace));

            }

            if (!resume.getOtherModel().getReferences().trim().isEmpty()) {

                sectionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), subTitleFont)));

                Paragraph interestParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), infoFont));
                sectionCell.addElement(interestParagraph);

                sectionCell.addElement(PdfUtils.createSpacer(-14));

                sectionCell.addElement(new Paragraph(lineSpace));

            }

            if (!resume.getOtherModel().getOtherCourses().isEmpty()) {

                sectionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), subTitleFont)));

                Paragraph strengthParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getOtherCourses(), infoFont));
                sectionCell.addElement(strengthParagraph);

                sectionCell.addElement(PdfUtils.createSpacer(-14));

                sectionCell.addElement(new Paragraph(lineSpace));

            }

            if (!resume.getOtherModel().getInterests().isEmpty()) {

                sectionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), subTitleFont)));

                Paragraph linksParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), infoFont));
                sectionCell.addElement(linksParagraph);

                sectionCell.addElement(PdfUtils.createSpacer(-14));

                // The interests block, last in order, ends with two line breaks instead of one,
                // adding extra space at the bottom of the cell.
                sectionCell.addElement(new Paragraph("\n\n"));

            }

            // The cell and table are added even if no block was added, which leaves an empty cell
            // that still takes up its padding.
            table.addCell(sectionCell);

            main.addElement(table);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Builds a 1:5 two-cell row with the icon then the text, both vertically centered, so the icon
     * gets one sixth of the row width. The text is white at the body size, which suits the accent
     * background of the column it goes into.
     */
    private PdfPTable createIconRow(int resId, String text) throws BadElementException, IOException {
        Font f = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
        PdfPTable row = new PdfPTable(new float[]{1f, 5f});
        row.setWidthPercentage(100);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadIconImage(resId));

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, f)));

        row.addCell(iconCell);
        row.addCell(textCell);
        return row;
    }

    /**
     * Adds one createIconRow row per non-empty contact value into a single cell spanning both
     * columns of a 1:5 table, then two line breaks below it. A resume with no contact data leaves
     * only the padded cell.
     */
    private void addAboutSection(PdfPCell lhsCell) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(new float[]{1f, 5f});
        table.setWidthPercentage(100);

        PdfPCell aboutCell = new PdfPCell();
        aboutCell.setBorder(Rectangle.NO_BORDER);
        aboutCell.setColspan(2);
        aboutCell.setPaddingLeft(20);
        aboutCell.setPaddingRight(20);
        aboutCell.setPaddingTop(20);

        // Built up front as street, newline, city, comma, country, with no space after the comma.
        // It is used only when the street is non-empty, so city and country alone never produce an
        // address row.
        String addressText = resume.getAboutModel().getStreetAddress() + "\n" +
                resume.getAboutModel().getCity() + "," +
                resume.getAboutModel().getCountry();

        if (!resume.getAboutModel().getPhone().isEmpty()) {
            aboutCell.addElement(createIconRow(R.drawable.rs_environment_map_color_icon_20, resume.getAboutModel().getPhone()));
        }

        if (!resume.getAboutModel().getEmail().isEmpty()) {
            aboutCell.addElement(createIconRow(R.drawable.rs_e_learning_color_icon_20, resume.getAboutModel().getEmail()));
        }

        if (!resume.getAboutModel().getStreetAddress().isEmpty()) {
            aboutCell.addElement(createIconRow(R.drawable.rs_map_color_icon_20, addressText));
        }

        if (!resume.getOtherModel().getLinkedIn().isEmpty()) {
            aboutCell.addElement(createIconRow(R.drawable.rs_link_color_icon_20, resume.getOtherModel().getLinkedIn()));
        }

        if (!resume.getOtherModel().getFacebook().isEmpty()) {
            aboutCell.addElement(createIconRow(R.drawable.rs_error_color_icon_20, resume.getOtherModel().getFacebook()));
        }

        if (!resume.getOtherModel().getTwitter().isEmpty()) {
            aboutCell.addElement(createIconRow(R.drawable.rs_track_color_icon_20, resume.getOtherModel().getTwitter()));
        }

        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            aboutCell.addElement(createIconRow(R.drawable.rs_cheers_color_icon_20, resume.getOtherModel().getWebsite()));
        }

        table.addCell(aboutCell);
        lhsCell.addElement(table);
        lhsCell.addElement(new Paragraph("\n\n"));
    }

    /**
     * Lays out one education, work or project entry as a single-column table. A header cell holds
     * a nested 2:1 table with the title over the subtitle on the left and the date range
     * right-aligned, followed by the description with 15 points below it. Fonts derive from the
     * current sizes, e.g. bodyFontSize 12 and titleFontSize 14 give a 10-point date and a 13-point
     * bold title.
     */
    private PdfPTable createEntryRow(String dateRange, String title, String subtitle, String description) {
        Font dateFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, bodyFontSize - 2, Font.NORMAL, BaseColor.LIGHT_GRAY);
        Font instFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, titleFontSize - 1, Font.BOLD, BaseColor.DARK_GRAY);
        Font descFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        Font subtitleFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.NORMAL, BaseColor.LIGHT_GRAY);

        PdfPTable row = new PdfPTable(new float[]{1f});
        row.setWidthPercentage(100);

        PdfPCell headerRow = new PdfPCell();
        headerRow.setBorder(Rectangle.NO_BORDER);

        PdfPTable headerTable = new PdfPTable(new float[]{2f, 1f});
        headerTable.setWidthPercentage(100);

        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setVerticalAlignment(Element.ALIGN_LEFT);

        Paragraph instPara = new Paragraph(PdfUtils.createLeadingPhrase(title, instFont));
        Paragraph subtitlePara = new Paragraph(PdfUtils.createLeadingPhrase(subtitle, subtitleFont));

        titleCell.addElement(instPara);
        titleCell.addElement(subtitlePara);
        titleCell.setPaddingLeft(0);

        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(Rectangle.NO_BORDER);
        dateCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // A range consisting only of the separator means both dates are empty
        if (dateRange.equals(PdfTaskLauncher.getDateSeparator(context)))
            dateRange = "";

        // When only one date is set, the separator stays, e.g. a start date with an empty end date
        // shows as the start date followed by the separator.
        Paragraph datePara = new Paragraph(PdfUtils.createLeadingPhrase(dateRange, dateFont));
        datePara.setAlignment(Element.ALIGN_RIGHT);
        dateCell.addElement(datePara);

        headerTable.addCell(titleCell);
        headerTable.addCell(dateCell);
        headerRow.addElement(headerTable);

        PdfPCell descCell = new PdfPCell();
        descCell.setBorder(Rectangle.NO_BORDER);
        descCell.setVerticalAlignment(Element.ALIGN_LEFT);

        descCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, descFont)));
        descCell.setPaddingBottom(15);

        row.addCell(headerRow);
        row.addCell(descCell);
        return row;
    }

    /**
     * Wraps the about text in a one-cell table in dark gray body text, with the same 15-point
     * bottom padding as entry descriptions.
     */
    private PdfPTable createSummaryTable(String summary) {
        Font summaryFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable row = new PdfPTable(new float[]{1f});
        row.setWidthPercentage(100);

        PdfPCell summaryCell = new PdfPCell();
        summaryCell.setBorder(Rectangle.NO_BORDER);
        summaryCell.setVerticalAlignment(Element.ALIGN_LEFT);

        Paragraph instPara = new Paragraph(PdfUtils.createLeadingPhrase(summary, summaryFont));

        summaryCell.addElement(instPara);
        summaryCell.setPaddingBottom(15);

        row.addCell(summaryCell);
        return row;
    }

    /**
     * Builds a 1:7 icon-and-title row. The icon is tinted with the accent color and the title uses
     * it too, one point larger than titleFontSize. The negative left padding on the title cell
     * pulls the text toward the icon.
     */
    private PdfPTable createSectionHeader(int resId, String text) throws BadElementException, IOException {
        Font titleFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, titleFontSize + 1, Font.BOLD, accentColor);

        PdfPTable row = new PdfPTable(new float[]{1f, 7f});
        row.setWidthPercentage(100);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadTintedIcon(resId));
        iconCell.setPaddingBottom(12);

        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setVerticalAlignment(Element.ALIGN_LEFT);
        titleCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, titleFont)));
        titleCell.setPaddingBottom(17);
        titleCell.setPaddingLeft(-5);

        row.addCell(iconCell);
        row.addCell(titleCell);
        return row;
    }

    /**
     * Runs the whole rendering: it resolves the accent color, applies font offsets, builds both
     * columns, sizes the page from the finished table, then writes the cover letter, table and
     * signature in that order. Document and I/O errors are shown to the user and logged, and the
     * finally block closes the document whenever it was created, including after a failure.
     */
    private void generate() {

        // An empty colorHex is replaced by the default hex as well as the BaseColor, because
        // loadTintedIcon parses colorHex later. A non-empty value goes through Color.parseColor,
        // which accepts forms such as #RRGGBB.
        if (colorHex.isEmpty()) {
            colorHex = "#418c7d";
            accentColor = new BaseColor(65, 140, 125); // Default teal color
        } else
            accentColor = new BaseColor(Color.parseColor(colorHex));

        Document document = null;

        try {

            // Must run before any Font below is built, since each font takes the size fields'
            // values at the moment it is created.
            loadFontSizeSettings();

            baseFontName = SelectedFontUtils.getSelectedFontPath(context);

            Font headerFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Font professionFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, professionFontSize, Font.NORMAL, BaseColor.WHITE);
            Font sectionFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, titleFontSize + 1, Font.BOLD, BaseColor.WHITE);
            Font contentFont = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
            // Black body-size font handed to the cover-letter and signature helpers.
            Font sign_font = FontFactory.getFont(baseFontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);

            // The 7:4 widths apply in the order cells are added. rightCell is added first, so it
            // gets the wider column (7/11 of the width, about 382 of 600 points) and leftCell gets
            // the narrower 4/11.
            PdfPTable mainTable = new PdfPTable(new float[]{7f, 4f});
            mainTable.setWidthPercentage(100);

            PdfPCell leftCell = new PdfPCell(new Phrase());
            leftCell.setBorder(Rectangle.NO_BORDER);
            leftCell.setBackgroundColor(accentColor);

            PdfPCell rightCell = new PdfPCell(new Phrase());
            rightCell.setPaddingBottom(30);
            rightCell.setPaddingTop(50);
            rightCell.setPaddingRight(30);
            rightCell.setPaddingLeft(20);

            rightCell.setBackgroundColor(lightBackground);
            rightCell.setBorder(Rectangle.NO_BORDER);

            // Elements stack in the order they are added: header here, then contact rows, and the
            // other-info blocks last, after the right column is filled.
            addHeaderSection(leftCell, headerFont, professionFont);

            addAboutSection(leftCell);

            // Each section in the wide column appears only when it has content, and each ends with
            // a blank line that separates it from the next.
            if (!resume.getAboutModel().getAboutYourself().isEmpty()) {

                rightCell.addElement(createSectionHeader(R.drawable.rs_sven_outline_document_24, StringResources.getAboutTitle(context)));

                PdfPTable tbl = createSummaryTable(resume.getAboutModel().getAboutYourself());

                rightCell.addElement(tbl);

                rightCell.addElement(new Paragraph("\n"));

            }

            if (resume.getEducationModelArrayList().size() > 0) {

                rightCell.addElement(createSectionHeader(R.drawable.rs_awst_commons_pack_1_prism_business_book, StringResources.getEducationTitle(context)));

                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {

                    String degreeTitle = resume.getEducationModelArrayList().get(i).getDegree();
                    String institution = resume.getEducationModelArrayList().get(i).getSchool();
                    // Start and end are joined with the separator even when empty, which is why
                    // createEntryRow compares the result to the separator alone.
                    String dateRange = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                    String description = resume.getEducationModelArrayList().get(i).getDescription();

                    PdfPTable educationTable = createEntryRow(dateRange, degreeTitle, institution, description);
                    rightCell.addElement(educationTable);

                }

                rightCell.addElement(new Paragraph("\n"));

            }

            if (resume.getWorkExperienceModelArrayList().size() > 0) {

                rightCell.addElement(createSectionHeader(R.drawable.rs_work_color_icon_20, StringResources.getWorkExperienceTitle(context)));

                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {

                    String companyTitle = resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                    // The job title becomes the entry's bold title line and the company its
                    // subtitle line.
                    String jobPosition = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                    String dateRange = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String description = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                    PdfPTable workTable = createEntryRow(dateRange, companyTitle, jobPosition, description);
                    rightCell.addElement(workTable);

                }

                rightCell.addElement(new Paragraph("\n"));

            }

            if (resume.getProjectModelArrayList().size() > 0) {

                rightCell.addElement(createSectionHeader(R.drawable.rs_color_developer_service_icon_color_10, StringResources.getProjectsTitle(context)));

                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {

                    String projectTitle = resume.getProjectModelArrayList().get(i).getProjectName();
                    // The project name is the title and the role the subtitle; dates are joined
                    // the same way as in the other lists.
                    String role = resume.getProjectModelArrayList().get(i).getRole();
                    String year = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                    String description = resume.getProjectModelArrayList().get(i).getDescription();

                    PdfPTable projectTable = createEntryRow(year, projectTitle, role, description);
                    rightCell.addElement(projectTable);

                }

                rightCell.addElement(new Paragraph("\n"));

            }

            // Uses the white section and content fonts, since this text sits on the accent
            // background.
            addOtherInfo(sectionFont, contentFont, leftCell);

            mainTable.addCell(rightCell);

            mainTable.addCell(leftCell);

            // Fixing the total width lets iText compute the row heights that getTotalHeight and
            // the page-height helpers below read, and it supplies the page width used for the
            // Rectangle.
            mainTable.setTotalWidth(PageLayout.pageWidth);

            // Rows may be split across pages, and with splitLate false a row that doesn't fit
            // starts on the current page instead of first moving to the next one.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);

            Float headerHeight;

            // In multi-page mode the page is capped at A4 height (842 pt) when the table is
            // taller. Otherwise the page is as tall as the table, so everything lands on
            // one page.
            if (AppHelper.isMultiPageMode(context)) {
                headerHeight = mainTable.getTotalHeight() >= PageSize.A4.getHeight() ? PageSize.A4.getHeight() : PdfTaskLauncher.getPageHeight(mainTable);
            } else {
                headerHeight = PdfUtils.getSinglePageHeight(context, mainTable);
            }

            // The same margin is used on all four sides.
            float margin = PdfUtils.getSeekBarPageMargin(context);

            // Short pages get 200 extra points, e.g. a height of 500 gives a 700-point page while
            // 650 is used as is. Exactly 600 also gets the extra space, because the test is
            // strictly greater.
            if (headerHeight > 600)
                document = new Document(new Rectangle(mainTable.getTotalWidth(), headerHeight), margin, margin, margin, margin);
            else
                document = new Document(new Rectangle(mainTable.getTotalWidth(), headerHeight + 200), margin, margin, margin, margin);

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached before open. The cover letter is added before the table
            // so anything it writes comes before the resume, and the signature helper runs after
            // the table.
            PdfWriter.getInstance(document, output);
            document.open();

            CoverLetterPdf.addCoverLetter(context, document, sign_font, headerHeight);

            document.add(mainTable);

            SignatureResumeWriter.addSignatureResume(context, sign_font, document);

        } catch (DocumentException | IOException e) {

            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);

        } finally {
            // document is still null when an error occurs before it is created, so close is
            // skipped then; otherwise close finishes the PDF output.
            if (document != null)
                document.close();
        }
    }

    /**
     * Decodes a drawable resource and re-encodes it as PNG bytes that Image.getInstance can read;
     * PNG ignores the quality value of 100. The image gets a 60 percent width setting and 8 points
     * of space before it.
     */
    private Image loadIconImage(int resId) throws BadElementException, IOException {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        Image img = Image.getInstance(baos.toByteArray());
        img.setSpacingBefore(8);
        img.setWidthPercentage(60);
        return img;
    }

    /**
     * Works like loadIconImage, but first recolors the bitmap with colorHex through tintBitmap and
     * uses 55 percent width and 5 points of spacing. It relies on generate having set colorHex to
     * a parseable value.
     */
    private Image loadTintedIcon(int resId) throws BadElementException, IOException {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tintBitmap(icon, Color.parseColor(colorHex)).compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image tintedIcon = Image.getInstance(stream.toByteArray());
        tintedIcon.setSpacingBefore(5);
        tintedIcon.setWidthPercentage(55);
        return tintedIcon;
    }

    /**
     * Uses the stored profile picture when a path is set, otherwise the image from
     * PdfUtils.createScaledImage. Both calls get the same numeric arguments and both results are
     * centered.
     */
    private Image loadProfileImage() throws BadElementException, IOException {

        String imagePath = resume.getAboutModel().getProfilePicPath();

        if (!imagePath.isEmpty()) {

            Image profileImage = PdfUtils.createProfileImage(context, imagePath, 500, 500, 250);
            profileImage.setAlignment(Element.ALIGN_CENTER);

            return profileImage;

        }

        Image profileImage = PdfUtils.createScaledImage(context, 500, 500, 250);
        profileImage.setAlignment(Element.ALIGN_CENTER);

        return profileImage;

    }

    /**
     * If the profile image throws, the error is shown and logged, and the name below it is skipped
     * too, because nothing is added to leftCell until both cells are built.
     */
    private void addHeaderSection(PdfPCell leftCell, Font nameFont, Font professionFont) {
        try {

            // A one-column table stacks the profile image above the name. Both cells carry the
            // accent background so they match the column behind them.
            PdfPTable headerTable = new PdfPTable(1);
            headerTable.setWidthPercentage(100);

            PdfPCell profileCell = new PdfPCell();
            profileCell.setBorder(Rectangle.NO_BORDER);
            profileCell.setBackgroundColor(accentColor);

            // The 50-point side padding narrows the space the profile image is given.
            profileCell.setPaddingLeft(50);
            profileCell.setPaddingRight(50);
            profileCell.setPaddingTop(25);

            profileCell.addElement(loadProfileImage());

            PdfPCell nameCell = new PdfPCell();
            nameCell.setBorder(Rectangle.NO_BORDER);
            nameCell.setBackgroundColor(accentColor);

            nameCell.setPaddingTop(5);
            nameCell.setPaddingLeft(10);
            nameCell.setPaddingRight(10);
            nameCell.setPaddingBottom(30);

            addNameTitle(nameFont, nameCell, professionFont);

            headerTable.addCell(profileCell);
            headerTable.addCell(nameCell);

            leftCell.addElement(headerTable);

        } catch (IOException | BadElementException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        }
    }

    /**
     * The name is first and last name joined by one space, so empty names still leave a lone
     * space. The profession is uppercased with the default locale, so the result can differ with
     * the device language.
     */
    private void addNameTitle(Font nameFont, PdfPCell nameCell, Font professionFont) {
        String fullName = resume.getAboutModel().getFirstName() + " " + resume.getAboutModel().getLastName();

        Paragraph nameParagraph = new Paragraph(PdfUtils.createLeadingPhrase(fullName, nameFont));

        nameParagraph.setAlignment(Element.ALIGN_CENTER);
        nameCell.addElement(nameParagraph);

        Paragraph titleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getProfession().toUpperCase(), professionFont));

        titleParagraph.setAlignment(Element.ALIGN_CENTER);
        titleParagraph.setPaddingTop(20);
        nameCell.addElement(titleParagraph);

    }

    /**
     * Each preference is a numeric string added as an offset; an empty string means unset and
     * leaves the size alone. Offsets stack: body starts at descSize + 2, so with descSize 10, a
     * general offset of 2 and a description offset of 1 it becomes 15.
     */
    private void loadFontSizeSettings() {

        // General font size offset applied to all text
        String fontSize = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!fontSize.isEmpty()) {
            float size = (float) Double.parseDouble(fontSize);
            nameFontSize += size;
            bodyFontSize += size;
            subtitleFontSize += size;
            titleFontSize += size;
            professionFontSize += size;
        }

        // Adjust header/name font if custom setting exists
        String headerFontPref = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!headerFontPref.isEmpty()) {
            float headerFontSize = (float) Double.parseDouble(headerFontPref);
            nameFontSize += headerFontSize;
        }

        // Adjust section title font if custom setting exists
        String sectionTitleFontPref = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!sectionTitleFontPref.isEmpty()) {
            float sectionTitleFontSize = (float) Double.parseDouble(sectionTitleFontPref);
            titleFontSize += sectionTitleFontSize;
        }

        // Adjust subtitle font if custom setting exists
        String subtitleFontPref = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleFontPref.isEmpty()) {
            float subtitleFontSizeValue = (float) Double.parseDouble(subtitleFontPref);
            subtitleFontSize += subtitleFontSizeValue;
        }

        // Adjust profession font if custom setting exists
        String professionFontPref = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionFontPref.isEmpty()) {
            float professionFontSizeValue = (float) Double.parseDouble(professionFontPref);
            professionFontSize += professionFontSizeValue;
        }

        // Adjust body text font if custom setting exists
        String descriptionFontPref = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descriptionFontPref.isEmpty()) {
            float descriptionFontSize = (float) Double.parseDouble(descriptionFontPref);
            bodyFontSize += descriptionFontSize;
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size in which each pixel is drawn in color while
     * keeping its alpha, because SRC_IN keeps the source's coverage and takes the color from the
     * filter. src is only read. Fully transparent pixels stay transparent, so the icon keeps its
     * shape.
     */
    public static Bitmap tintBitmap(Bitmap src, int color) {
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);

        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, paint);
        return result;
    }

}
