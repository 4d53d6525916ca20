/*
 * Builds a two-column resume PDF with iText from a ResumeDocument and writes it to the given
 * stream while the constructor runs. generate fixes the accent color, applies font-size
 * preferences and picks the font. It then assembles one single-column content table: a
 * fixed-height colored header row with the photo, name and profession, and a body row whose detail
 * table holds a beige sidebar (contact, links, other info) and a main column (summary, work,
 * education, projects). The helper builders return small borderless right-to-left tables, and read
 * fontName, the size fields and accentColor, so they rely on generate having set those first. The
 * page size is derived from the finished table, then the document is opened, the cover-letter
 * helper, the table and the signature helper are added in that order, and the document is closed
 * in finally.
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
import com.itextpdf.text.pdf.PdfPHeaderCell;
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
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import strings.StringResources;

public class ResumePdfBuilder2 {
    private ResumeDocument resumeData;
    private FileOutputStream outputStream;
    /**
     * Each size starts from its FontSizes default plus a fixed offset for this layout (+2, +2, +0,
     * +2, +6), and loadFontSizeSettings adds preference offsets on top. Because these are instance
     * fields, every new builder starts again from the defaults.
     */
    private float nameFontSize = FontSizes.nameSize + 2;
    private float descFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize + 2;
    private float professionFontSize = FontSizes.professionSize + 6;
    /**
     * An empty value selects the default color in generate, which also overwrites this field with
     * "#444444". loadTintedIcon parses this string again for every section icon, so it must be a
     * string Color.parseColor accepts. A null value fails at the isEmpty check in generate.
     */
    private String hexColor = "";
    /**
     * Null until generate sets it. It colors the header band and the section headings from
     * buildSectionHeader.
     */
    private BaseColor accentColor;
    /**
     * Background of the photo cell and of the sidebar cell, so the two form one beige column from
     * the header down through the body.
     */
    private BaseColor beigeBackground = new BaseColor(227, 214, 204);
    /**
     * Background of the body row, its first column and the main column.
     */
    private BaseColor lightBackground = new BaseColor(240, 240, 240);
    /**
     * Empty until generate fills it from SelectedFontUtils. Every FontFactory.getFont call here
     * passes this name, so fonts must not be built before that assignment.
     */
    private String fontName = "";
    private Context context;

    /**
     * The whole PDF is built and written before the constructor returns. DocumentException and the
     * IOExceptions from image loading are caught inside generate, so the caller sees no checked
     * exception, and the object has no further use afterwards.
     */
    public ResumePdfBuilder2(ResumeDocument resumeData, FileOutputStream outputStream, Context context, String colorCode) {
        this.resumeData = resumeData;
        this.outputStream = outputStream;
        this.hexColor = colorCode;
        this.context = context;
        generate();
    }
    /**
     * Two cells in a 7:2 table: the first stays empty and the summary text goes in the second.
     * buildSectionHeader and buildExperienceRow use the same shape and cell order, so all
     * main-column text lines up under the section headings.
     */
    private PdfPTable buildSummaryTable(String sectionText) {
        Font sectionFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPTable table = new PdfPTable(new float[]{7f, 2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        PdfPCell col1 = new PdfPCell();
        col1.setBorder(Rectangle.NO_BORDER);
        PdfPCell col2 = new PdfPCell();
        col2.setBorder(Rectangle.NO_BORDER);
        col2.setVerticalAlignment(Element.ALIGN_LEFT);
        col2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(sectionText, sectionFont)));
        col2.setPaddingBottom(15);
        table.addCell(col1);
        table.addCell(col2);
        return table;
    }
    /**
     * The first cell holds the icon (loadPngImage, 60% of its cell width) and the second holds the
     * text, in a 5:1 table. Image loading can throw, and the exception goes to the caller.
     */
    private PdfPTable buildIconTable(int drawableId, String iconText) throws BadElementException, IOException {
        Font smallFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPTable table = new PdfPTable(new float[]{5f, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        PdfPCell col1 = new PdfPCell();
        col1.setBorder(Rectangle.NO_BORDER);
        col1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        col1.addElement(loadPngImage(drawableId));
        PdfPCell col2 = new PdfPCell();
        col2.setBorder(Rectangle.NO_BORDER);
        col2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        col2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(iconText, smallFont)));
        table.addCell(col1);
        table.addCell(col2);
        return table;
    }
    /**
     * Adds the contact heading and a separator rule to the sidebar cell, then one nested table
     * whose single cell spans both columns, so the 5:1 widths do not narrow it. Each row inside is
     * added only when its field is non-empty. The container is changed in place and returned as
     * well, and generate ignores the return value.
     */
    private PdfPCell addContactSection(Font headingFont, PdfPCell container) throws BadElementException, IOException {
        container.setPaddingTop(15);
        Paragraph contactTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), headingFont));
        contactTitle.setSpacingAfter(10);
        container.addElement(contactTitle);
        container.addElement(buildSeparator());

        // Street, then a line break, then city and state joined by a comma. Only the street is
        // checked below, so city and state are appended without checks of their own.
        String address = resumeData.getAboutModel().getStreet() + "\n" +
                resumeData.getAboutModel().getCity() + "," + resumeData.getAboutModel().getState();
        PdfPTable contactTable = new PdfPTable(new float[]{5f, 1});
        contactTable.setWidthPercentage(100);
        contactTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        PdfPCell contactCell = new PdfPCell();
        contactCell.setBorder(Rectangle.NO_BORDER);
        contactCell.setColspan(2);
        if (!resumeData.getAboutModel().getPhone().isEmpty()) {
            contactCell.addElement(buildIconTable(R.drawable.ic_phone, resumeData.getAboutModel().getPhone()));
        }
        if (!resumeData.getAboutModel().getEmail().isEmpty()) {
            contactCell.addElement(buildIconTable(R.drawable.ic_email, resumeData.getAboutModel().getEmail()));
        }
        if (!resumeData.getAboutModel().getStreet().isEmpty()) {
            contactCell.addElement(buildIconTable(R.drawable.ic_map, address));
        }
        // The website row is gated on getWebsite, but the text it shows comes from
        // getWebsiteLabel.
        if (!resumeData.getOtherModel().getWebsite().isEmpty()) {
            contactCell.addElement(buildIconTable(R.drawable.ic_website, resumeData.getOtherModel().getWebsiteLabel()));
        }
        contactTable.addCell(contactCell);
        container.addElement(contactTable);
        // Blank lines separate this block from the links or other-info block that follows in the
        // same cell.
        container.addElement(new Paragraph("\n\n"));
        return container;
    }
    /**
     * Four cells in a two-column table make two rows. Row one holds dateCell (the title argument,
     * which callers fill with start date, separator and end date) and descCell (company, title
     * separator and dateText). Row two holds the empty titleCell and bodyCell. For example, work
     * item start "2019", end "2021", title "Dev", subtitle "Acme" gives row one "2019<sep>2021"
     * and "Dev<sep>Acme", with the description below.
     */
    private PdfPTable buildExperienceRow(String title, String company, String dateText, String bodyText) {
        // The date line uses a bold font 2 points smaller than the body text.
        Font titleFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, descFontSize - 2f, Font.BOLD, BaseColor.DARK_GRAY);
        Font companyFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font bodyFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{7f, 2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(Rectangle.NO_BORDER);
        dateCell.setPaddingRight(15);
        dateCell.setVerticalAlignment(Element.ALIGN_CENTER);
        dateCell.setPaddingTop(7);
        // a title made of the separator alone means both parts were empty
        if (title.equals(PdfTaskLauncher.getDateSeparator(context))) {
            title = "";
        }
        dateCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title, titleFont)));

        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);

        PdfPCell descCell = new PdfPCell();
        descCell.setBorder(Rectangle.NO_BORDER);
        descCell.setVerticalAlignment(Element.ALIGN_LEFT);
        // The title and company are joined with the value from getTitleSeparator. If both are empty,
        // this line shows only that value.
        descCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(company + PdfTaskLauncher.getTitleSeparator(context) + dateText, companyFont)));

        PdfPCell bodyCell = new PdfPCell();
        bodyCell.setBorder(Rectangle.NO_BORDER);
        bodyCell.setVerticalAlignment(Element.ALIGN_LEFT);
        bodyCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(bodyText, bodyFont)));

        // Bottom padding on the last cell separates one entry from the next.
        bodyCell.setPaddingBottom(15);
        table.addCell(dateCell);
        table.addCell(descCell);
        table.addCell(titleCell);
        table.addCell(bodyCell);
        return table;
    }
    /**
     * Section heading row: the first cell holds the drawable tinted with hexColor at 40% width,
     * and the second holds the title in accentColor, bold, 5 points above titleFontSize. The
     * negative left padding lets the icon extend past the cell's left edge.
     */
    private PdfPTable buildSectionHeader(int drawableId, String title) throws BadElementException, IOException {
        Font headingFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, titleFontSize + 5f, Font.BOLD, accentColor);
        PdfPTable table = new PdfPTable(new float[]{7f, 2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.setPaddingRight(25);
        iconCell.setPaddingLeft(-10);
        iconCell.addElement(loadTintedIcon(drawableId));
        PdfPCell labelCell = new PdfPCell();
        labelCell.setBorder(Rectangle.NO_BORDER);
        labelCell.setVerticalAlignment(Element.ALIGN_LEFT);
        Phrase labelPhrase = PdfUtils.createLeadingPhrase(title, headingFont);
        labelCell.addElement(new Paragraph(labelPhrase));
        labelCell.setPaddingBottom(15);
        table.addCell(iconCell);
        table.addCell(labelCell);
        return table;
    }
    /**
     * Set-up order matters. The color comes first, then loadFontSizeSettings, then fontName, and
     * only then are fonts created, because each Font captures its size and name at creation.
     */
    private void generate() {
        if (this.hexColor.isEmpty()) {
            hexColor = "#444444";
            // Default accent used when no color code was passed in.
            accentColor = new BaseColor(49, 49, 49);

        } else {
            // BaseColor takes the packed ARGB int from parseColor. An unknown color string makes
            // parseColor throw IllegalArgumentException, which this method does not catch.
            accentColor = new BaseColor(android.graphics.Color.parseColor(hexColor));
        }

        Rectangle bodyRect;
        Document document = null;
        try {
            PdfPTable contentTable;
            float approximateHeight;
            float pageHeight;

            float margin;
            Font profileFont;
            // Must run exactly once per builder, because it adds to the size fields rather than
            // setting them.
            loadFontSizeSettings();
            fontName = SelectedFontUtils.getSelectedFontPath(context);
            Font nameFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Font professionFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, professionFontSize, Font.BOLD, BaseColor.WHITE);
            Font headerFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, titleFontSize + 3f, Font.BOLD, BaseColor.DARK_GRAY);
            Font contactFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
            profileFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            // headerTable and detailTable share these three relative widths and the same cell
            // order (side strip, photo or sidebar, title or main column). The header's photo and
            // title cells therefore sit directly above the sidebar and main columns.
            float[] columnWidth = new float[]{14, 7, 0.3f};
            contentTable = new PdfPTable(1);
            contentTable.setWidthPercentage(100);
            contentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            PdfPHeaderCell headerCell = new PdfPHeaderCell();
            headerCell.setBorder(Rectangle.NO_BORDER);
            // Header row height is fixed at 180 points, matching the photo cell below.
            headerCell.setFixedHeight(180);
            headerCell.setPadding(0);
            headerCell.setBackgroundColor(accentColor);
            PdfPTable headerTable = new PdfPTable(columnWidth);
            headerTable.setWidthPercentage(100);
            headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            PdfPHeaderCell headerSideBar = new PdfPHeaderCell();
            headerSideBar.setBorder(Rectangle.NO_BORDER);
            headerSideBar.setBackgroundColor(accentColor);
            PdfPHeaderCell profileImageCell = new PdfPHeaderCell();
            profileImageCell.setBorder(Rectangle.NO_BORDER);
            profileImageCell.setFixedHeight(180);
            profileImageCell.setBackgroundColor(beigeBackground);

            // setPadding comes after addElement inside the try, so when the photo throws
            // IOException the cell keeps default padding and the header is still built, just
            // without a photo.
            try {
                profileImageCell.addElement(buildPhoto());
                profileImageCell.setPadding(30);
            } catch (IOException e) {
                e.printStackTrace();
            }

            PdfPHeaderCell headerTitleCell = new PdfPHeaderCell();
            headerTitleCell.setBorder(Rectangle.NO_BORDER);
            headerTitleCell.setBackgroundColor(accentColor);
            headerTitleCell.setPaddingRight(40);
            headerTitleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Paragraph titleParagraph = buildNameTitle(nameFont);
            headerTitleCell.addElement(titleParagraph);
            Paragraph professionParagraph = buildProfessionParagraph(professionFont);
            headerTitleCell.addElement(professionParagraph);

            headerTable.addCell(headerSideBar);
            headerTable.addCell(profileImageCell);
            headerTable.addCell(headerTitleCell);
            headerCell.addElement(headerTable);
            PdfPCell bodyCell = new PdfPCell();
            bodyCell.setBorder(Rectangle.NO_BORDER);
            bodyCell.setPadding(0);
            bodyCell.setBackgroundColor(lightBackground);
            PdfPTable detailTable = new PdfPTable(columnWidth);
            detailTable.setWidthPercentage(100);
            detailTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            PdfPHeaderCell profileSideBar = new PdfPHeaderCell();
            profileSideBar.setBorder(Rectangle.NO_BORDER);
            profileSideBar.setBackgroundColor(lightBackground);
            PdfPHeaderCell profileDetailCell = new PdfPHeaderCell();
            profileDetailCell.setBorder(Rectangle.NO_BORDER);
            profileDetailCell.setPaddingRight(20);
            profileDetailCell.setPaddingLeft(5);
            profileDetailCell.setBackgroundColor(beigeBackground);

            // Sidebar sections are added in a fixed order: contact, links, other. An IOException
            // from any icon skips the sections after it, and it is only printed.
            try {
                addContactSection(headerFont, profileDetailCell);
                addOtherContacts(headerFont, profileDetailCell);
                addOtherSection(headerFont, contactFont, profileDetailCell);

            } catch (IOException e) {
                e.printStackTrace();
            }

            PdfPHeaderCell detailCell = new PdfPHeaderCell();
            detailCell.setBorder(Rectangle.NO_BORDER);
            detailCell.setBackgroundColor(lightBackground);
            detailCell.setPaddingLeft(10);
            detailCell.setPaddingTop(15);

            try {
                // Each main section is added only when it has data, as a heading, its rows, then
                // one blank paragraph. An IOException from a heading icon skips every later
                // section.
                if (!resumeData.getAboutModel().getSummary().isEmpty()) {
                    detailCell.addElement(buildSectionHeader(R.drawable.ic_summary, StringResources.getSummaryTitle(context)));
                    detailCell.addElement(buildSummaryTable(resumeData.getAboutModel().getSummary()));
                    detailCell.addElement(new Paragraph("\n"));

                }
                if (resumeData.getWorkExperienceModelArrayList().size() > 0) {
                    detailCell.addElement(buildSectionHeader(R.drawable.ic_work, StringResources.getWorkExperienceTitle(context)));
                    // Loops index the list directly, so the lists are read once per getter call
                    // and must not change while the PDF is built.
                    for (int i = 0; i < resumeData.getWorkExperienceModelArrayList().size(); i++) {
                        String company = resumeData.getWorkExperienceModelArrayList().get(i).getTitle();
                        String dateRange = resumeData.getWorkExperienceModelArrayList().get(i).getSubtitle();
                        // The job title and company are joined with the value from getTitleSeparator;
                        // the start and end dates with the value checked in buildExperienceRow.
                        detailCell.addElement(buildExperienceRow(resumeData.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeData.getWorkExperienceModelArrayList().get(i).getEndDate(), company, dateRange, resumeData.getWorkExperienceModelArrayList().get(i).getDescription()));
                    }
                    detailCell.addElement(new Paragraph("\n"));

                }
                if (resumeData.getEducationModelArrayList().size() > 0) {
                    detailCell.addElement(buildSectionHeader(R.drawable.ic_education, StringResources.getEducationTitle(context)));
                    for (int i = 0; i < resumeData.getEducationModelArrayList().size(); i++) {
                        String school = resumeData.getEducationModelArrayList().get(i).getTitle();
                        String location = resumeData.getEducationModelArrayList().get(i).getLocation();

                        // For education, the location fills the slot that shows after the title
                        // separator.
                        detailCell.addElement(buildExperienceRow(resumeData.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeData.getEducationModelArrayList().get(i).getEndDate(), school, location, resumeData.getEducationModelArrayList().get(i).getDescription()));
                    }
                    detailCell.addElement(new Paragraph("\n"));

                }
                if (resumeData.getProjectModelArrayList().size() > 0) {
                    detailCell.addElement(buildSectionHeader(R.drawable.ic_project, StringResources.getProjectsTitle(context)));
                    for (int i = 0; i < resumeData.getProjectModelArrayList().size(); i++) {
                        String name = resumeData.getProjectModelArrayList().get(i).getName();
                        String url = resumeData.getProjectModelArrayList().get(i).getSubtitle();

                        // For projects, the subtitle fills that slot and the name fills the
                        // company slot.
                        detailCell.addElement(buildExperienceRow(resumeData.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeData.getProjectModelArrayList().get(i).getEndDate(), name, url, resumeData.getProjectModelArrayList().get(i).getDescription()));
                    }
                    detailCell.addElement(new Paragraph("\n"));

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            detailTable.addCell(profileSideBar);
            detailTable.addCell(profileDetailCell);
            detailTable.addCell(detailCell);
            bodyCell.addElement(detailTable);
            contentTable.addCell(headerCell);
            contentTable.addCell(bodyCell);
            // A total width in points lets getTotalHeight be measured before any page exists. The
            // page size chosen below depends on that height.
            contentTable.setTotalWidth(PageLayout.pageWidth);
            contentTable.setSplitRows(true);
            contentTable.setSplitLate(false);
            if (AppHelper.isMultiPageMode(context)) {
                // In multi-page mode, content at least one A4 page tall gets A4-height pages. The
                // table then breaks across pages: rows may split, and setSplitLate(false) splits a
                // row on the current page instead of pushing it whole to the next. Shorter content
                // takes its height from getPageHeight. Outside multi-page mode the page is
                // as tall as the content, giving one long page.
                if (contentTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    pageHeight = PageSize.A4.getHeight();
                } else {
                    pageHeight = PdfTaskLauncher.getPageHeight(contentTable);
                }
            } else {
                pageHeight = PdfUtils.getSinglePageHeight(context, contentTable);
            }
            // The chosen height is kept unchanged so that pageHeight can still be passed to the
            // cover-letter helper.
            approximateHeight = pageHeight;
            // One preference-based margin applies to all four sides.
            margin = PdfUtils.getSeekBarPageMargin(context);
            bodyRect = new Rectangle(contentTable.getTotalWidth(), approximateHeight);
            // The comparison is strict: a height of 350 becomes a 550-point page, and exactly 400
            // becomes 600, while 401 stays 401. The page width always equals the table's total
            // width.
            if (approximateHeight > 400) {
                document = new Document(bodyRect, margin, margin, margin, margin);
            } else {
                // short content gets extra page height
                bodyRect = new Rectangle(contentTable.getTotalWidth(), approximateHeight + 200);
                document = new Document(bodyRect, margin, margin, margin, margin);
            }
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open, and content can only be added between open
            // and close.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            // The cover letter comes before the resume table and receives the computed page
            // height; the signature helper runs after the table.
            CoverLetterPdf.addCoverLetter(context, document, profileFont, pageHeight);
            document.add(contentTable);
            SignatureResumeWriter.addSignatureResume(context, profileFont, document);
        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            if (document != null) {
                document.close();
            }
        }
    }
    /**
     * When hasAdditionalInfo reports nothing, no heading or separator is added at all. Otherwise
     * each subsection adds its heading in sectionHeaderFont, its text in labelFont and blank
     * lines. Certificates and awards are trimmed before the check, so whitespace-only values are
     * skipped. Skills, languages, hobbies and interests are not trimmed, so a value of spaces
     * still produces a heading.
     */
    private PdfPCell addOtherSection(Font sectionHeaderFont, Font labelFont, PdfPCell container) {
        boolean hasOtherInfo = ContactInfoChecks.hasAdditionalInfo(resumeData.getOtherModel());
        if (!hasOtherInfo) {
            return container;
        }

        Paragraph sectionTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), sectionHeaderFont));
        sectionTitle.setSpacingAfter(10);
        container.addElement(sectionTitle);
        container.addElement(buildSeparator());
        if (!resumeData.getOtherModel().getSkills().isEmpty()) {
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), sectionHeaderFont)));
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getSkills(), labelFont)));
            container.addElement(new Paragraph("\n\n"));
        }
        if (!resumeData.getOtherModel().getLanguages().isEmpty()) {
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), sectionHeaderFont)));
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getLanguages(), labelFont)));
            container.addElement(new Paragraph("\n\n"));
        }
        if (!resumeData.getOtherModel().getCertificates().trim().isEmpty()) {
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), sectionHeaderFont)));
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getCertificates(), labelFont)));
            container.addElement(new Paragraph("\n\n"));
        }
        if (!resumeData.getOtherModel().getAwards().trim().isEmpty()) {
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), sectionHeaderFont)));
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getAwards(), labelFont)));
            container.addElement(new Paragraph("\n\n"));
        }
        if (!resumeData.getOtherModel().getHobbies().isEmpty()) {
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), sectionHeaderFont)));
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getHobbies(), labelFont)));
            container.addElement(new Paragraph("\n\n"));
        }
        if (!resumeData.getOtherModel().getInterests().isEmpty()) {
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), sectionHeaderFont)));
            container.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getInterests(), labelFont)));
            container.addElement(new Paragraph("\n\n"));
        }
        return container;
    }
    /**
     * iText needs encoded image bytes, so the drawable is decoded to a Bitmap and re-encoded as
     * PNG into memory. PNG is lossless, so the quality argument of 100 has no effect.
     */
    private Image loadPngImage(int drawableId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        Image img = Image.getInstance(outputStream.toByteArray());
        img.setSpacingBefore(8);
        // The icon is scaled to 60% of its cell's width rather than drawn at pixel size.
        img.setWidthPercentage(60);
        return img;
    }
    /**
     * Same decode and encode path as loadPngImage, except the bitmap is recolored with hexColor
     * first and scaled to 40% of the cell width.
     */
    private Image loadTintedIcon(int drawableId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap tintedBitmap = tintBitmap(bitmap, Color.parseColor(this.hexColor));
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        Image img = Image.getInstance(outputStream.toByteArray());
        img.setSpacingBefore(5);
        img.setWidthPercentage(40);
        return img;
    }
    private Paragraph buildNameTitle(Font nameFont) {
        // Both parts are uppercased with the default locale and joined by one space, so an empty
        // last name leaves a trailing space, e.g. "ann" and "" give "ANN ".
        String fullName = resumeData.getAboutModel().getFirstName().toUpperCase() + " " + resumeData.getAboutModel().getLastName().toUpperCase();
        Phrase phrase = PdfUtils.createLeadingPhrase(fullName, nameFont);
        return new Paragraph(phrase);
    }
    private Paragraph buildProfessionParagraph(Font professionFont) {
        Phrase phrase = PdfUtils.createLeadingPhrase(resumeData.getAboutModel().getTitle(), professionFont);
        Paragraph paragraph = new Paragraph(phrase);
        // Adds 15 points of extra paragraph space and 10 points after the profession line inside
        // the header cell.
        paragraph.setExtraParagraphSpace(15);
        paragraph.setSpacingAfter(10);
        return paragraph;
    }
    /**
     * With an empty photo path, a fallback image from PdfUtils.createScaledImage is used, with the
     * same size arguments as the real photo, so the header layout stays the same either way.
     */
    private Image buildPhoto() throws BadElementException, IOException {
        String photoPath = resumeData.getAboutModel().getPhotoPath();
        if (!photoPath.isEmpty()){
            return PdfUtils.createProfileImage(context,photoPath,500,500,250);
        }else{
            return PdfUtils.createScaledImage(context,500, 500, 250);
        }

    }
    /**
     * One-cell table holding a 2-point dark-gray LineSeparator. The table wrapper carries the
     * right-to-left direction and the negative left padding that the line itself cannot take.
     */
    private PdfPTable buildSeparator() {
        PdfPTable separator = new PdfPTable(1);
        separator.setWidthPercentage(100);
        separator.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        PdfPCell cell = new PdfPCell();
        cell.setPaddingLeft(-5);
        cell.setBorder(Rectangle.NO_BORDER);
        LineSeparator line = new LineSeparator();
        line.setLineColor(BaseColor.DARK_GRAY);
        line.setLineWidth(2);
        line.setAlignment(Element.ALIGN_RIGHT);
        cell.addElement(line);
        separator.addCell(cell);
        return separator;
    }
    private void loadFontSizeSettings() {
        // Each preference string, when non-empty, is parsed as a double and added. The global
        // value goes to all five sizes first, and the per-size values add on top. For example,
        // global "2" and name "1.5" give nameFontSize = FontSizes.nameSize + 2 + 2 + 1.5. A
        // non-numeric value throws NumberFormatException, which generate does not catch.
        String globalFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!globalFontSizeStr.isEmpty()) {
            float globalOffset = (float) Double.parseDouble(globalFontSizeStr);
            nameFontSize += globalOffset;
            descFontSize += globalOffset;
            subtitleFontSize += globalOffset;
            titleFontSize += globalOffset;
            professionFontSize += globalOffset;
        }
        String nameFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameFontSizeStr.isEmpty()) {
            float customNameFontSize = (float) Double.parseDouble(nameFontSizeStr);
            nameFontSize += customNameFontSize;
        }
        String titleFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleFontSizeStr.isEmpty()) {
            float customTitleFontSize = (float) Double.parseDouble(titleFontSizeStr);
            titleFontSize += customTitleFontSize;
        }
        String subtitleFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleFontSizeStr.isEmpty()) {
            float customSubtitleFontSize = (float) Double.parseDouble(subtitleFontSizeStr);
            subtitleFontSize += customSubtitleFontSize;
        }
        String professionFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionFontSizeStr.isEmpty()) {
            float customProfessionFontSize = (float) Double.parseDouble(professionFontSizeStr);
            professionFontSize += customProfessionFontSize;
        }
        String descFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descFontSizeStr.isEmpty()) {
            float customDescFontSize = (float) Double.parseDouble(descFontSizeStr);
            descFontSize += customDescFontSize;
        }

    }
    /**
     * Nothing, not even the title, is added unless hasSocialLinks reports data. Each link line is
     * then added only when its own field is non-empty.
     */
    private void addOtherContacts(Font headingFont, PdfPCell container) throws BadElementException, IOException {
        boolean hasOtherContactInfo = ContactInfoChecks.hasSocialLinks(resumeData.getOtherModel());

        if (hasOtherContactInfo) {


            Paragraph linksTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLinksTitle(context), headingFont));
            linksTitle.setSpacingAfter(10);
            container.addElement(linksTitle);
            container.addElement(buildSeparator());

            // Same nested layout as the contact block: a 5:1 table with one cell spanning both
            // columns, holding one icon row per non-empty link field.
            PdfPTable linkTable = new PdfPTable(new float[]{5f, 1});
            linkTable.setWidthPercentage(100);
            linkTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            PdfPCell linkCell = new PdfPCell();
            linkCell.setBorder(Rectangle.NO_BORDER);
            linkCell.setColspan(2);

            // Each row shows the raw field text next to its icon.
            if (!resumeData.getOtherModel().getLinkedIn().isEmpty()) {
                linkCell.addElement(buildIconTable(R.drawable.ic_link, resumeData.getOtherModel().getLinkedIn()));
            }
            if (!resumeData.getOtherModel().getFacebook().isEmpty()) {
                linkCell.addElement(buildIconTable(R.drawable.ic_co_phone, resumeData.getOtherModel().getFacebook()));
            }
            if (!resumeData.getOtherModel().getTwitter().isEmpty()) {
                linkCell.addElement(buildIconTable(R.drawable.ic_other_location, resumeData.getOtherModel().getTwitter()));
            }
            linkTable.addCell(linkCell);
            container.addElement(linkTable);
            // Blank lines separate the links block from the other-info block that follows.
            container.addElement(new Paragraph("\n\n"));
        }
    }
    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color with tintColor, so transparent
     * areas stay transparent and opaque ones take the tint. The result is a new ARGB_8888 bitmap
     * of the same size, and the input bitmap is only read.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int tintColor) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));

        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return tintedBitmap;
    }
}
