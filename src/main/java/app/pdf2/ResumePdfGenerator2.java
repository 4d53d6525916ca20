/*
 * Renders a resume as a PDF with iText, all in one pass started by the constructor. Font sizes
 * start from the FontSizes defaults and are shifted by stored preference offsets before any Font
 * is built. Each resume section becomes a full-width cell in one table, and the cells are added in
 * a fixed order, some only when their data is non-empty. The page height is worked out from the
 * measured table height. The document is then opened on the given stream:
 * CoverLetterPdf.addCoverLetter runs first, then the table is written, then
 * SignatureResumeWriter.addSignatureResume.
 */
package app.pdf2;

import com.elneno.cvmaker.R;
import app.pdf.signature.SignatureResumeWriter;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import strings.StringResources;

import android.content.Context;
import android.graphics.Color;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.FileOutputStream;

public class ResumePdfGenerator2 {

    /**
     * Set at the start of buildDocument, before any font or separator is made; both separator
     * factories read it, so they are only valid once buildDocument has assigned it.
     */
    private BaseColor themeColor;
    /**
     * An empty string selects the fixed default RGB theme color; any other value goes through
     * Color.parseColor, which throws IllegalArgumentException on a format it does not accept, such
     * as a missing '#'.
     */
    private String colorHex;

    // Default font sizes
    private float nameFontSize = FontSizes.nameSize;
    /**
     * These sizes are changed in place by loadFontSizeSettings; each instance starts from the
     * defaults, so the preference offsets are added once per generated PDF.
     */
    private float bodyFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    private FileOutputStream outputStream;
    private ResumeDocument resumeModel;
    private Context context;

    /**
     * All the work happens here: when the constructor returns, the PDF has been written to
     * outputStream, or a DocumentException has been shown and logged; nothing is returned to the
     * caller.
     */
    public ResumePdfGenerator2(ResumeDocument resumeModel, FileOutputStream outputStream, Context context, String colorHex) {
        this.resumeModel = resumeModel;
        this.outputStream = outputStream;
        this.context = context;
        this.colorHex = colorHex;
        buildDocument();
    }

    /**
     * Creates a thicker dotted line placed under the contact details.
     */
    private DottedLineSeparator createSectionSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-15f);
        separator.setLineColor(themeColor);
        separator.setGap(2f);
        separator.setLineWidth(2f);
        return separator;
    }

    /**
     * Creates a thinner dotted line placed under section headings.
     */
    private DottedLineSeparator createThinSeparator() {
        // The offset of -12 sits the line slightly closer to its heading than the contact
        // separator; gap and color match it, only the width is halved.
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-12f);
        separator.setLineColor(themeColor);
        separator.setGap(2f);
        separator.setLineWidth(1f);
        return separator;
    }

    private void buildDocument() {
        Document document = null;

        if (colorHex.isEmpty()) {
            themeColor = new BaseColor(5, 62, 114);
        } else {
            // parseColor returns a packed ARGB int, which BaseColor takes directly, so an alpha
            // given in an "#AARRGGBB" string carries into the theme color.
            int parsedColor = Color.parseColor(colorHex);
            themeColor = new BaseColor(parsedColor);
        }

        try {
            // Must run before the Font objects below are created, because each font copies its
            // size at creation; changing the fields afterwards would not affect them.
            loadFontSizeSettings();
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);

            // Relative widths give 30% and 70% of the table width. The section cells all span both
            // columns, so the split only shows in the last row, where the spacer cell and the
            // footer cell each take one column.
            float[] columnWidths = {3f, 7f};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setWidthPercentage(100f);

            // Base fonts
            Font fastSub = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, themeColor);
            // Used for entry headings (degree, position, project title); section headings use the
            // theme-colored variant above it.
            Font blackSub = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            // Light-gray bold at subtitle size; shared by the contact block, the date-and-place
            // lines of list entries and the link labels.
            Font contactFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font desc = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);
            Font fastDesc = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, themeColor);
            Font name = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, themeColor);
            // The full name is first name, a space, then last name, so with both empty the phrase
            // is a single space.
            Phrase phrase = PdfUtils.createCompactPhrase(resumeModel.getAboutModel().getFirstName() + " " + resumeModel.getAboutModel().getLastName(), name);

            Paragraph paragraph2 = new Paragraph(phrase);

            // Inner nested table
            PdfPTable innerTable1 = new PdfPTable(columnWidths);
            innerTable1.setWidthPercentage(100f);
            innerTable1.setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell innerCell1 = new PdfPCell();
            innerCell1.setBorder(Rectangle.NO_BORDER);
            innerCell1.setColspan(2);
            innerCell1.addElement(PdfUtils.createSpacer(-10f));
            innerCell1.addElement(paragraph2);

            // Contact info
            String firstLineContact = resumeModel.getAboutModel().getAddress() + " " + resumeModel.getAboutModel().getCity() + " " + resumeModel.getAboutModel().getCountry();
            String phone = resumeModel.getAboutModel().getPhone();
            String year = resumeModel.getAboutModel().getEmail();
            String date = "";
            if (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel())) {
                date += resumeModel.getAboutModel().getBirthDay() + "/" + resumeModel.getAboutModel().getBirthMonth() + "/" + resumeModel.getAboutModel().getBirthYear();
            }
            // Example: address "A", city "B", country "C", no birth date, phone "P", email "E"
            // gives "A B C", three spaces, a newline, then "P", three spaces, "E". The newline
            // always splits the block into two lines.
            String contactPhrase = firstLineContact + "   " + date + "\n" + phone + "   " + year;

            // With every field empty the string is only spaces and a newline, and trim removes
            // both, so the whole block, separator included, is skipped rather than drawing an
            // empty gray area.
            if (!contactPhrase.trim().isEmpty()) {
                Paragraph paragraph3 = new Paragraph(PdfUtils.createLeadingPhrase(contactPhrase, contactFont));
                paragraph3.setSpacingBefore(4f);
                paragraph3.setSpacingAfter(20f);
                paragraph3.add(createSectionSeparator());
                innerCell1.addElement(paragraph3);
            }

            innerCell1.setHorizontalAlignment(Element.ALIGN_MIDDLE);
            innerTable1.addCell(innerCell1);

            // Parent cell with inner table
            PdfPCell cellInnerTableHolder = new PdfPCell();
            cellInnerTableHolder.setBorder(Rectangle.NO_BORDER);
            cellInnerTableHolder.setBackgroundColor(BaseColor.WHITE);
            cellInnerTableHolder.setColspan(2);
            // The 50-point side padding matches every section cell below, so the contact block and
            // the sections share the same left and right text edges.
            cellInnerTableHolder.setPaddingLeft(50);
            cellInnerTableHolder.setPaddingRight(50);
            cellInnerTableHolder.setPaddingTop(20);
            cellInnerTableHolder.addElement(innerTable1);

            // Summary cell. Unlike the other sections it has no thin separator under its heading,
            // and it is always added to the table, so an empty summary still leaves the trailing
            // blank line.
            PdfPCell cell1 = new PdfPCell(new Phrase(""));
            cell1.setPaddingLeft(50);
            cell1.setPaddingRight(50);
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setPaddingTop(5);
            cell1.setColspan(2);
            cell1.setBackgroundColor(BaseColor.WHITE);

            // -- Summary --
            if (!resumeModel.getAboutModel().getSummary().isEmpty()) {
                cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), fastSub)));
                cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getSummary(), desc)));
            }
            // Added whether or not a summary exists, keeping a fixed gap between the contact block
            // and the next section.
            cell1.addElement(new Paragraph("\n"));

            // -- Skills --
            PdfPCell cell2 = new PdfPCell(new Phrase(""));
            cell2.setPaddingLeft(50);
            cell2.setPaddingRight(50);
            cell2.setColspan(2);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setBackgroundColor(BaseColor.WHITE);
            cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), fastSub)));
            cell2.addElement(createThinSeparator());
            cell2.addElement(new Paragraph("\n"));
            cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), desc)));
            cell2.addElement(new Paragraph("\n"));

            // -- Languages --
            PdfPCell cell3 = new PdfPCell(new Phrase(""));
            cell3.setPaddingLeft(50);
            cell3.setPaddingRight(50);
            cell3.setColspan(2);
            cell3.setBorder(Rectangle.NO_BORDER);
            cell3.setBackgroundColor(BaseColor.WHITE);
            // The trim check means whitespace-only languages draw no heading; the cell itself is
            // still always added to the table, giving an empty padded row.
            if (!resumeModel.getOtherModel().getLanguages().trim().isEmpty()) {
                cell3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), fastSub)));
                cell3.addElement(createThinSeparator());
                cell3.addElement(new Paragraph("\n"));
                cell3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), desc)));
                cell3.addElement(new Paragraph("\n"));
            }

            // -- References --
            PdfPCell cell4 = new PdfPCell(new Phrase(""));
            cell4.setPaddingLeft(50);
            cell4.setPaddingRight(50);
            cell4.setColspan(2);
            cell4.setBorder(Rectangle.NO_BORDER);
            cell4.setBackgroundColor(BaseColor.WHITE);
            // Same whitespace rule as languages; the references cell is also added to the table
            // unconditionally.
            if (!resumeModel.getOtherModel().getReferences().trim().isEmpty()) {
                cell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), fastSub)));
                cell4.addElement(createThinSeparator());
                cell4.addElement(new Paragraph("\n"));
                cell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), desc)));
                cell4.addElement(new Paragraph("\n"));
            }

            // -- Hobbies --
            PdfPCell cell5 = new PdfPCell(new Phrase(""));
            cell5.setPaddingLeft(50);
            cell5.setPaddingRight(50);
            cell5.setColspan(2);
            cell5.setBorder(Rectangle.NO_BORDER);
            cell5.setBackgroundColor(BaseColor.WHITE);
            cell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), fastSub)));
            cell5.addElement(createThinSeparator());
            cell5.addElement(new Paragraph("\n"));
            cell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getHobbies(), desc)));
            cell5.addElement(new Paragraph("\n"));

            // -- Awards --
            PdfPCell cell6 = new PdfPCell(new Phrase(""));
            cell6.setPaddingLeft(50);
            cell6.setPaddingRight(50);
            cell6.setColspan(2);
            cell6.setBorder(Rectangle.NO_BORDER);
            cell6.setBackgroundColor(BaseColor.WHITE);
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), fastSub)));
            cell6.addElement(createThinSeparator());
            cell6.addElement(new Paragraph("\n"));
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAwards(), desc)));
            cell6.addElement(new Paragraph("\n"));

            // -- Contact --
            PdfPCell cell7 = new PdfPCell(new Phrase(""));
            cell7.setPaddingLeft(50);
            cell7.setPaddingRight(50);
            cell7.setColspan(2);
            cell7.setBorder(Rectangle.NO_BORDER);
            cell7.setBackgroundColor(BaseColor.WHITE);

            // These three locals hold the LinkedIn, Facebook and Twitter values in that order, and
            // each is printed under its own string-resource label.
            String accomplishments = resumeModel.getOtherModel().getLinkedIn();
            String internship = resumeModel.getOtherModel().getFacebook();
            String extracurricular = resumeModel.getOtherModel().getTwitter();

            // The heading appears if any one of the three values is non-empty; the test uses
            // isEmpty without trim, so a value of only spaces still produces a heading and a label
            // line.
            if (!resumeModel.getOtherModel().getLinkedIn().isEmpty() || !resumeModel.getOtherModel().getFacebook().isEmpty() || !resumeModel.getOtherModel().getTwitter().isEmpty()) {
                cell7.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), fastSub)));
                cell7.addElement(createThinSeparator());
                cell7.addElement(new Paragraph("\n"));

                if (!accomplishments.isEmpty()) {
                    cell7.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_e) + ": ", contactFont)));
                    cell7.addElement(new Paragraph(PdfUtils.createLeadingPhrase(accomplishments, desc)));
                }
                if (!internship.isEmpty()) {
                    cell7.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_b) + ": ", contactFont)));
                    cell7.addElement(new Paragraph(PdfUtils.createLeadingPhrase(internship, desc)));
                }
                if (!extracurricular.isEmpty()) {
                    cell7.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j) + ": ", contactFont)));
                    cell7.addElement(new Paragraph(PdfUtils.createLeadingPhrase(extracurricular, desc)));
                }
            }

            // -- Participations --
            PdfPCell cell8 = new PdfPCell(new Phrase(""));
            cell8.setPaddingLeft(50);
            cell8.setPaddingRight(50);
            cell8.setColspan(2);
            cell8.setBorder(Rectangle.NO_BORDER);
            cell8.setBackgroundColor(BaseColor.WHITE);
            cell8.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getParticipationsTitle(context), fastSub)));
            cell8.addElement(createThinSeparator());
            cell8.addElement(new Paragraph("\n"));
            cell8.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getParticipations(), desc)));
            cell8.addElement(new Paragraph("\n"));

            // -- Education --
            PdfPCell cell9 = new PdfPCell(new Phrase(""));
            cell9.setPaddingLeft(50);
            cell9.setPaddingRight(50);
            cell9.setColspan(2);
            cell9.setBorder(Rectangle.NO_BORDER);
            cell9.setBackgroundColor(BaseColor.WHITE);
            cell9.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), fastSub)));
            cell9.addElement(createThinSeparator());
            cell9.addElement(new Paragraph("\n"));

            for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                String degree = resumeModel.getEducationModelArrayList().get(i).getDegree();
                String tag = resumeModel.getEducationModelArrayList().get(i).getInstitution();
                // The dates string is start date, then the locale's date separator, then end date.
                // With only an end date it begins with the separator and is kept as it is; only
                // both dates empty blanks it.
                String internship2 = resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                String grade = resumeModel.getEducationModelArrayList().get(i).getDescription();

                // Each education entry adds three paragraphs in order: degree in the dark-gray
                // heading font, then dates and institution, then the description in body font.
                cell9.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degree, blackSub)));
                String contact = internship2;
                // The separator from getDateSeparator sits between the start and end dates. If the
                // joined string equals the separator alone, start and end together have zero
                // length, so both dates were empty and the line starts with no dates.
                if (contact.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    contact = "";
                }
                // The dates line is followed by the getTitleSeparator value and then the institution,
                // all in the contact font.
                cell9.addElement(new Paragraph(PdfUtils.createLeadingPhrase(contact + PdfTaskLauncher.getTitleSeparator(context) + tag, contactFont)));
                cell9.addElement(new Paragraph(PdfUtils.createLeadingPhrase(grade, desc)));
            }

            cell9.addElement(new Paragraph("\n"));

            // -- Work Experience --
            PdfPCell cell10 = new PdfPCell(new Phrase(""));
            cell10.setPaddingLeft(50);
            cell10.setPaddingRight(50);
            cell10.setColspan(2);
            cell10.setBorder(Rectangle.NO_BORDER);
            cell10.setBackgroundColor(BaseColor.WHITE);
            cell10.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), fastSub)));
            cell10.addElement(createThinSeparator());
            cell10.addElement(new Paragraph("\n"));

            // Work entries follow the same three-paragraph pattern as education, with position,
            // dates plus company, and description.
            for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                String position = resumeModel.getWorkExperienceModelArrayList().get(i).getPosition();
                String tag2 = resumeModel.getWorkExperienceModelArrayList().get(i).getCompany();
                String internship3 = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                String grade2 = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();

                cell10.addElement(new Paragraph(PdfUtils.createLeadingPhrase(position, blackSub)));
                String company = internship3;
                // Same blanking rule as education: only when both dates are empty does the string
                // equal the bare separator and get cleared.
                if (company.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    company = "";
                }
                cell10.addElement(new Paragraph(PdfUtils.createLeadingPhrase(company + PdfTaskLauncher.getTitleSeparator(context) + tag2, contactFont)));
                cell10.addElement(new Paragraph(PdfUtils.createLeadingPhrase(grade2, desc)));
            }

            cell10.addElement(new Paragraph("\n"));

            // -- Projects --
            PdfPCell cell11 = new PdfPCell(new Phrase(""));
            cell11.setPaddingLeft(50);
            cell11.setPaddingRight(50);
            cell11.setColspan(2);
            cell11.setBorder(Rectangle.NO_BORDER);
            cell11.setBackgroundColor(BaseColor.WHITE);
            cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), fastSub)));
            cell11.addElement(createThinSeparator());
            cell11.addElement(new Paragraph("\n"));

            // Project entries use the same pattern, with the subtitle in place of the institution
            // or company.
            for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
                String title2 = resumeModel.getProjectModelArrayList().get(i).getTitle();
                String tag3 = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                String rest = resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                String info = resumeModel.getProjectModelArrayList().get(i).getDescription();

                cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title2, blackSub)));
                String dates = rest;
                if (dates.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    dates = "";
                }
                cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dates + PdfTaskLauncher.getTitleSeparator(context) + tag3, contactFont)));
                cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(info, desc)));
            }

            cell11.addElement(new Paragraph("\n"));

            // -- Bottom spacing and footer --
            PdfPCell cell13 = new PdfPCell(new Phrase(""));
            cell13.setBorder(Rectangle.NO_BORDER);
            cell13.setBackgroundColor(BaseColor.WHITE);
            cell13.setPaddingBottom(20f);

            PdfPCell tableBottom = new PdfPCell(new Phrase(""));
            tableBottom.setBorder(Rectangle.NO_BORDER);
            tableBottom.addElement(new Paragraph("\n\n"));
            // Footer text from PdfUtils.getOtherModelText, drawn in the theme color with the same
            // 50-point indent as the sections.
            String x = PdfUtils.getOtherModelText(context, resumeModel);
            Paragraph referencePara = new Paragraph(PdfUtils.createLeadingPhrase(x, fastDesc));
            referencePara.setIndentationLeft(50);
            tableBottom.addElement(referencePara);
            tableBottom.setBackgroundColor(BaseColor.WHITE);
            tableBottom.setPaddingBottom(20f);

            // Add all sections, some only when they have content
            table.addCell(cellInnerTableHolder); // Contact table
            table.addCell(cell1);                // Summary
            // The list loops above always run, but a section with an empty list is never added, so
            // its heading and separator disappear with it.
            if (resumeModel.getEducationModelArrayList().size() > 0) table.addCell(cell9);
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) table.addCell(cell10);
            if (resumeModel.getProjectModelArrayList().size() > 0) table.addCell(cell11);
            // Skills, hobbies, awards and participations build their heading
            // unconditionally, so the row itself is left out when the text is empty.
            if (!resumeModel.getOtherModel().getSkills().isEmpty()) table.addCell(cell2);
            table.addCell(cell4);                // References
            if (!resumeModel.getOtherModel().getHobbies().isEmpty()) table.addCell(cell5);
            table.addCell(cell3);                // Languages
            if (!resumeModel.getOtherModel().getAwards().isEmpty()) table.addCell(cell6);
            if (!resumeModel.getOtherModel().getParticipations().isEmpty()) table.addCell(cell8);
            table.addCell(cell7);                // Contact
            table.addCell(cell13);               // Bottom spacing
            table.addCell(tableBottom);          // Footer text

            // Set width and row split settings
            table.setTotalWidth(PageLayout.pageWidth);
            // Rows that do not fit are split, and with late splitting off a tall row starts on the
            // current page instead of first moving to a new page.
            table.setSplitRows(true);
            table.setSplitLate(false);

            // Determine page height based on settings
            Float pageHeight;
            // In multi-page mode a table at least as tall as an A4 page (842 points) gets
            // A4-height pages and flows across them; for example a 1500-point table spans two
            // pages, while a 600-point table gets a single page sized by
            // PdfTaskLauncher.getPageHeight.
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
            // The page is exactly as wide as the table's total width, and the margin from the
            // settings is used on all four sides.
            document = new Document(new Rectangle(table.getTotalWidth(), pageHeight), margin, margin, margin, margin);

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer has to be attached before open, and the content order here is the order
            // in the PDF: cover letter, resume table, signature.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            CoverLetterPdf.addCoverLetter(context, document, desc, pageHeight);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, desc, document);
        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logException(e);
        } finally {
            // document stays null if the failure happens before the Document is constructed, so
            // close is skipped in that case.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Applies the font-size preferences as offsets. A global offset is added to all five sizes
     * first, then each per-size offset is added on top. For example, a global value of "2" and a
     * desc value of "-1" leave the body size one point above its default. An empty string leaves a
     * size unchanged. A value Double.parseDouble cannot parse throws NumberFormatException, which
     * the DocumentException handler does not catch, so it leaves the constructor.
     */
    private void loadFontSizeSettings() {
        String universalFontSize = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!universalFontSize.isEmpty()) {
            // Parsed as a double and narrowed to float, so fractional offsets such as "1.5" are
            // kept.
            float delta = (float) Double.parseDouble(universalFontSize);
            nameFontSize += delta;
            bodyFontSize += delta;
            subtitleFontSize += delta;
            titleFontSize += delta;
            professionFontSize += delta;
        }

        String nameFont = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameFont.isEmpty()) {
            // Added after the global offset, so the name size carries both adjustments.
            nameFontSize += (float) Double.parseDouble(nameFont);
        }

        String titleFont = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleFont.isEmpty()) {
            titleFontSize += (float) Double.parseDouble(titleFont);
        }

        String subtitleFont = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleFont.isEmpty()) {
            subtitleFontSize += (float) Double.parseDouble(subtitleFont);
        }

        String professionFont = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionFont.isEmpty()) {
            professionFontSize += (float) Double.parseDouble(professionFont);
        }

        String descFont = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descFont.isEmpty()) {
            // The desc preference adjusts bodyFontSize, which feeds the body, footer and
            // date-line-free description fonts.
            bodyFontSize += (float) Double.parseDouble(descFont);
        }
    }
}
