/*
 * Builds a one-page (or height-capped) résumé PDF and writes it to the output stream given to the
 * constructor. The constructor does all the work by calling buildDocument, so creating an instance
 * is the whole operation. buildDocument resolves the header colour, calls loadFontSizes to adjust
 * the font-size fields from stored preferences, and lays the résumé out as a two-column iText
 * table. It then sizes a custom page to the table's height and writes the optional cover letter,
 * the table and the optional signature, in that order. The font-size fields are shared state that
 * loadFontSizes changes and buildDocument reads.
 */
package app.resume.pdf;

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

public class ResumePdfWriter3 {

    /**
     * Colour of the header cells and the footer cell, set at the start of buildDocument from
     * headerColorHex.
     */
    private BaseColor headerColor;
    private ResumeDocument resumeData;
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Starts at the shared name size plus 5 points; loadFontSizes can raise or lower this and the
     * four sizes below before any Font is created.
     */
    private float nameFontSize = FontSizes.nameSize + 5f;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    private float titleFontSize = FontSizes.titleSize;
    private float bodyFontSize = FontSizes.descSize;
    /**
     * Either empty, which selects the built-in header colour, or a string passed to
     * Color.parseColor.
     */
    private String headerColorHex;

    /**
     * Rendering happens here, so the stream must be open when the constructor runs. Any exception
     * that is not a DocumentException, such as one from a bad colour string or font preference,
     * propagates out of the constructor.
     */
    public ResumePdfWriter3(ResumeDocument resumeData, FileOutputStream outputStream, Context context, String headerColorHex) {
        this.resumeData = resumeData;
        this.outputStream = outputStream;
        this.context = context;
        this.headerColorHex = headerColorHex;
        buildDocument();
    }

    /**
     * Each call returns a new separator. The negative offset places the light-grey 1-point line
     * below the text baseline of the element it joins, with 2-point gaps between dots.
     */
    private DottedLineSeparator createDottedSeparator() {
        DottedLineSeparator dottedLine = new DottedLineSeparator();
        dottedLine.setOffset(-16f);
        dottedLine.setLineColor(BaseColor.LIGHT_GRAY);
        dottedLine.setGap(2f);
        dottedLine.setLineWidth(1f);
        return dottedLine;
    }

    /**
     * Fills four cells in a fixed grid. The first row holds the name and profession cell and the
     * contact cell. The second row holds the main column (about, education, work, projects) and
     * the side column (interests, languages, skills, certificates, references, awards, links). An
     * optional full-width footer follows. The page is then sized to the laid-out table before
     * anything is written, so layout has to finish before the Document is created.
     */
    private void buildDocument() {

        Document doc = null;
        // An empty hex string gives the fixed RGB colour 163,13,31. Otherwise Color.parseColor
        // yields an ARGB int, which BaseColor accepts directly. Color.parseColor is outside the
        // try, so an invalid string throws before any font or document work starts.
        if (headerColorHex.isEmpty()) {
            headerColor = new BaseColor(163, 13, 31);
        } else {
            int colorInt = Color.parseColor(headerColorHex);
            headerColor = new BaseColor(colorInt);
        }
        try {
            // This must run before the Font objects below are created, because each Font captures
            // the size value that exists at creation time.
            loadFontSizes();

            String fontPath = SelectedFontUtils.getSelectedFontPath(context);
            // The relative widths 3 and 5 split the table width into eighths. For a total width of
            // 800, the first column gets 300 and the second 500. The RTL run direction makes iText
            // fill each row from the right, so the first cell added sits in the right-hand column.
            PdfPTable table = new PdfPTable(new float[]{3, 5});
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            table.setWidthPercentage(100);
            // All fonts are embedded with Identity-H encoding from the user-selected font file. f
            // is the bold white name font, f2 and f3 are white body text on the header colour, f4
            // is section titles, f5 is item headings, f6 is grey dates and labels, and f7 is black
            // body text.
            Font f = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Font f2 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
            Font f3 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
            Font f4 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font f5 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.BLACK);
            Font f6 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font f7 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);
            PdfPCell cell1 = new PdfPCell(new Phrase());
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setPaddingRight(40f);
            cell1.setPaddingBottom(20f);
            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBackgroundColor(headerColor);
            // The 150-point minimum height keeps the header row tall even when the name and
            // profession are short.
            cell1.setMinimumHeight(150f);
            PdfPCell cell2_1 = new PdfPCell(new Phrase());
            cell2_1.setPadding(40f);
            cell2_1.setPaddingTop(30);
            cell2_1.setBorder(Rectangle.NO_BORDER);
            cell2_1.setBackgroundColor(headerColor);

            PdfPCell cell2 = new PdfPCell(new Phrase());

            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setPaddingLeft(40f);
            cell2.setPaddingRight(40f);
            cell2.setPaddingTop(20f);
            PdfPCell cell2_2 = new PdfPCell(new Phrase());
            cell2_2.setPaddingRight(40f);
            cell2_2.setPaddingLeft(40f);
            cell2_2.setPaddingTop(20f);
            cell2_2.setPaddingBottom(50f);
            cell2_2.setBorder(Rectangle.NO_BORDER);
            // The name and profession are shown in upper case. Both come straight from the about
            // model, so they are not checked for emptiness the way the contact lines are.
            String name = resumeData.getAboutModel().getFullName().toUpperCase();
            String profession = resumeData.getAboutModel().getProfession().toUpperCase();

            Phrase namePhrase = PdfUtils.createCompactPhrase(name, f);
            Phrase professionPhrase = PdfUtils.createCompactPhrase(profession, FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, professionFontSize, Font.BOLD, BaseColor.WHITE));
            Paragraph ph1 = new Paragraph(namePhrase);
            Paragraph ph2 = new Paragraph(professionPhrase);

            cell1.addElement(ph1);
            cell1.addElement(ph2);

            // Each present contact part is prefixed with a newline and missing parts contribute
            // nothing. With only the email a@b and the phone 123 set, the block is "\na@b\n123".
            // Email and phone are tested after trimming; address and birth date are tested by
            // ContactInfoChecks.
            String aboutModel = !resumeData.getAboutModel().getEmail().trim().isEmpty() ? "\n" + resumeData.getAboutModel().getEmail() : "";
            String aboutModel2 = !resumeData.getAboutModel().getPhone().trim().isEmpty() ? "\n" + resumeData.getAboutModel().getPhone() : "";
            String aboutModel3 = !ContactInfoChecks.hasAddress(resumeData.getAboutModel()) ? "" : "\n" + resumeData.getAboutModel().getAddress() + " " + resumeData.getAboutModel().getCity() + " " + resumeData.getAboutModel().getCountry();
            // The birth date is written as day/month/year, joined with slashes.
            String aboutModel4 = !ContactInfoChecks.hasBirthDate(resumeData.getAboutModel()) ? "" : "\n" + resumeData.getAboutModel().getBirthDay() + "/" + resumeData.getAboutModel().getBirthMonth() + "/" + resumeData.getAboutModel().getBirthYear();
             Paragraph contactParagraph = new Paragraph(PdfUtils.createLeadingPhrase(aboutModel + aboutModel2 + aboutModel3 + aboutModel4, f2));
            cell2_1.addElement(contactParagraph);

            // The about section is skipped only when the text is exactly empty. It ends with a
            // dotted separator and a blank line, which set it off from whatever section follows.
            if (!resumeData.getAboutModel().getAbout().isEmpty()) {
                //about
                Paragraph aboutTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), f4));
                cell2.addElement(aboutTitleParagraph);
                cell2.addElement(PdfUtils.createSpacer(-15.0f));
                Paragraph aboutContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getAboutModel().getAbout(), f7));
                cell2.addElement(aboutContentParagraph);
                cell2.addElement(PdfUtils.createSpacer(-6.0f));
                cell2.addElement(createDottedSeparator());
                cell2.addElement(PdfUtils.createSpacer(-6.0f));
                cell2.addElement(new Paragraph("\n"));

            }

            // Each education entry prints the school, the date range, the value of getDegree (held
            // in dateStr) and then the description. A negative spacer follows each entry.
            if (resumeData.getEducationModelArrayList().size() > 0) {
                //education
                Paragraph educationTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), f4));
                cell2.addElement(educationTitleParagraph);
                cell2.addElement(PdfUtils.createSpacer(-10.0f));
                for (int i = 0; i < resumeData.getEducationModelArrayList().size(); i++) {
                    String schoolStr = resumeData.getEducationModelArrayList().get(i).getSchool();
                    String dateStr = resumeData.getEducationModelArrayList().get(i).getDegree();
                    // The value from PdfTaskLauncher.getDateSeparator(context) joins the start and
                    // end dates. When both dates are empty, the result equals that joining value
                    // alone.
                    String dateStr2 = resumeData.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) +
                            resumeData.getEducationModelArrayList().get(i).getEndDate();
                    String titleStr = resumeData.getEducationModelArrayList().get(i).getDescription();

                    Paragraph schoolParagraph = new Paragraph(PdfUtils.createLeadingPhrase(schoolStr, f5));
                    cell2.addElement(schoolParagraph);
                    // The date line is blanked only when both dates are empty. If just one date is
                    // present, the separator still shows next to it.
                    if (dateStr2.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        dateStr2 = "";
                    }
                    Paragraph dateStr2Paragraph = new Paragraph(PdfUtils.createLeadingPhrase(dateStr2, f6));
                    cell2.addElement(dateStr2Paragraph);

                    Paragraph dateStrParagraph = new Paragraph(PdfUtils.createLeadingPhrase(dateStr, f7));
                    cell2.addElement(dateStrParagraph);

                    Paragraph titleStrParagraph = new Paragraph(PdfUtils.createLeadingPhrase(titleStr, f7));
                    cell2.addElement(titleStrParagraph);
                    cell2.addElement(PdfUtils.createSpacer(-15.0f));

                }

            }

            // The work section opens with its own separator and blank line. Each entry prints the
            // position, the date range, the company and then the description.
            if (resumeData.getWorkExperienceModelArrayList().size() > 0) {
                //work
                cell2.addElement(PdfUtils.createSpacer(-6.0f));
                cell2.addElement(createDottedSeparator());
                cell2.addElement(PdfUtils.createSpacer(-6.0f));
                cell2.addElement(new Paragraph("\n"));
                Paragraph workTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), f4));
                cell2.addElement(workTitleParagraph);
                cell2.addElement(PdfUtils.createSpacer(-10.0f));
                for (int i = 0; i < resumeData.getWorkExperienceModelArrayList().size(); i++) {
                    String work = resumeData.getWorkExperienceModelArrayList().get(i).getPosition();
                    String work2 = resumeData.getWorkExperienceModelArrayList().get(i).getCompany();
                    String workDate = resumeData.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) +
                            resumeData.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String workAbout = resumeData.getWorkExperienceModelArrayList().get(i).getDescription();
                    Paragraph workParagraph = new Paragraph(PdfUtils.createLeadingPhrase(work, f5));
                    cell2.addElement(workParagraph);
                    // This uses the same blanking rule as education: only an empty start and an
                    // empty end together remove the date line.
                    if (workDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        workDate = "";
                    }
                    Paragraph workDateParagraph = new Paragraph(PdfUtils.createLeadingPhrase(workDate, f6));
                    cell2.addElement(workDateParagraph);
                    Paragraph work2Paragraph = new Paragraph(PdfUtils.createLeadingPhrase(work2, f7));
                    cell2.addElement(work2Paragraph);
                    Paragraph workAboutParagraph = new Paragraph(PdfUtils.createLeadingPhrase(workAbout, f7));
                    cell2.addElement(workAboutParagraph);
                    cell2.addElement(PdfUtils.createSpacer(-15f));
                }
                // When no project section follows, this blank line provides the closing gap that
                // the project block would otherwise add with its double newline.
                if (resumeData.getProjectModelArrayList().size() == 0)
                    cell2.addElement(new Paragraph("\n"));
            }
            // Each project entry prints the name, the date range, the job title and then the
            // description. The section closes with two blank lines.
            if (resumeData.getProjectModelArrayList().size() > 0) {
                //project
                cell2.addElement(PdfUtils.createSpacer(-6.0f));
                cell2.addElement(createDottedSeparator());
                cell2.addElement(PdfUtils.createSpacer(-6.0f));
                cell2.addElement(new Paragraph("\n"));
                Paragraph projectsTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), f4));
                cell2.addElement(projectsTitleParagraph);
                cell2.addElement(PdfUtils.createSpacer(-10.0f));

                for (int i = 0; i < resumeData.getProjectModelArrayList().size(); i++) {

                    String nameStr = resumeData.getProjectModelArrayList().get(i).getName();
                    String jobTitle = resumeData.getProjectModelArrayList().get(i).getJobTitle();
                    String projectDate = resumeData.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) +
                            resumeData.getProjectModelArrayList().get(i).getEndDate();
                    String nameDate = resumeData.getProjectModelArrayList().get(i).getDescription();
                    Paragraph namePhraseParagraph = new Paragraph(PdfUtils.createLeadingPhrase(nameStr, f5));
                    cell2.addElement(namePhraseParagraph);
                    if (projectDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        projectDate = "";
                    }
                    Paragraph projectDateParagraph = new Paragraph(PdfUtils.createLeadingPhrase(projectDate, f6));
                    cell2.addElement(projectDateParagraph);
                    Paragraph jobTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(jobTitle, f7));
                    cell2.addElement(jobTitleParagraph);
                    Paragraph nameDateParagraph = new Paragraph(PdfUtils.createLeadingPhrase(nameDate, f7));
                    cell2.addElement(nameDateParagraph);
                    cell2.addElement(PdfUtils.createSpacer(-15.0f));
                }
                cell2.addElement(new Paragraph("\n\n"));

            }
            // Hobbies, certificates, references and awards are skipped only when they are exactly
            // empty. Languages and skills are also skipped when they contain only
            // whitespace.
            if (!resumeData.getOtherModel().getHobbies().isEmpty()) {
                //hobbies
                Paragraph hobbiesTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), f4));
                // Every side-column section follows the same pattern: an f4 title, a negative
                // spacer, f7 content, and two blank lines.
                cell2_2.addElement(hobbiesTitleParagraph);
                cell2_2.addElement(PdfUtils.createSpacer(-15.0f));
                Paragraph hobbiesContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getHobbies(), f7));
                cell2_2.addElement(hobbiesContentParagraph);
                cell2_2.addElement(new Paragraph("\n\n"));

            }
            if (!resumeData.getOtherModel().getLanguages().trim().isEmpty()) {
                //languages
                Paragraph documentsTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), f4));
                cell2_2.addElement(documentsTitleParagraph);
                cell2_2.addElement(PdfUtils.createSpacer(-15.0f));
                Paragraph documentsContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getLanguages(), f7));
                cell2_2.addElement(documentsContentParagraph);
                cell2_2.addElement(new Paragraph("\n\n"));

            }
            if (!resumeData.getOtherModel().getSkills().trim().isEmpty()) {
                //skills
                Paragraph drivingLicenseShortTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), f4));
                cell2_2.addElement(drivingLicenseShortTitleParagraph);
                cell2_2.addElement(PdfUtils.createSpacer(-15.0f));
                Paragraph drivingLicenseShortContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getSkills(), f7));
                cell2_2.addElement(drivingLicenseShortContentParagraph);
                cell2_2.addElement(new Paragraph("\n\n"));

            }
            if (!resumeData.getOtherModel().getCertificates().isEmpty()) {
                //certificates
                Paragraph bankAccountTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), f4));
                cell2_2.addElement(bankAccountTitleParagraph);
                cell2_2.addElement(PdfUtils.createSpacer(-15.0f));
                Paragraph bankAccountContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getCertificates(), f7));
                cell2_2.addElement(bankAccountContentParagraph);
                cell2_2.addElement(new Paragraph("\n\n"));

            }
            if (!resumeData.getOtherModel().getReferences().isEmpty()) {
                //references
                Paragraph referencesTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), f4));
                cell2_2.addElement(referencesTitleParagraph);
                cell2_2.addElement(PdfUtils.createSpacer(-15.0f));
                Paragraph referencesContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getReferences(), f7));
                cell2_2.addElement(referencesContentParagraph);
                cell2_2.addElement(new Paragraph("\n\n"));

            }
            if (!resumeData.getOtherModel().getAwards().isEmpty()) {
                //awards
                Paragraph additionalNotesTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), f4));
                cell2_2.addElement(additionalNotesTitleParagraph);
                cell2_2.addElement(PdfUtils.createSpacer(-15.0f));
                Paragraph additionalNotesContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getAwards(), f7));
                cell2_2.addElement(additionalNotesContentParagraph);
                cell2_2.addElement(new Paragraph("\n\n"));

            }
            // The links heading appears if any one of the three link fields is non-empty. Each
            // present link then adds a grey label from a string resource followed by ": ", and
            // then the link text.
            if (!resumeData.getOtherModel().getLinkedIn().isEmpty() || !resumeData.getOtherModel().getFacebook().isEmpty() || !resumeData.getOtherModel().getTwitter().isEmpty()) {
                //links
                Paragraph linksTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLinksTitle(context), f4));
                cell2_2.addElement(linksTitleParagraph);
                cell2_2.addElement(PdfUtils.createSpacer(-15.0f));

                if (!resumeData.getOtherModel().getLinkedIn().isEmpty()) {
                    Paragraph websiteTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_e) + ": ", f6));
                    cell2_2.addElement(websiteTitleParagraph);
                    Paragraph websiteContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getLinkedIn(), f7));
                    cell2_2.addElement(websiteContentParagraph);
                }
                if (!resumeData.getOtherModel().getFacebook().isEmpty()) {
                    Paragraph linkedInTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_b) + ": ", f6));
                    cell2_2.addElement(linkedInTitleParagraph);
                    Paragraph linkedInContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getFacebook(), f7));
                    cell2_2.addElement(linkedInContentParagraph);
                }
                if (!resumeData.getOtherModel().getTwitter().isEmpty()) {
                    Paragraph twitterTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j) + ": ", f6));
                    cell2_2.addElement(twitterTitleParagraph);
                    Paragraph twitterContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getTwitter(), f7));
                    cell2_2.addElement(twitterContentParagraph);
                }

            }

            // The footer spans both columns and reuses the header colour with white body text. It
            // is built unconditionally, but it is added to the table only when its text is not
            // blank.
            PdfPCell cell3 = new PdfPCell();
            cell3.setBorder(Rectangle.NO_BORDER);
            cell3.setColspan(2);
            String model = PdfUtils.getOtherModelText(context, resumeData);
            Paragraph noteParagraph = new Paragraph(PdfUtils.createLeadingPhrase(model, f3));
            noteParagraph.setAlignment(Element.ALIGN_CENTER);
            cell3.addElement(noteParagraph);
            cell3.setPadding(5f);
            cell3.setPaddingTop(-1f);
            cell3.setBackgroundColor(headerColor);

            // Cells fill the two-column rows in the order they are added. cell1 and cell2_1 form
            // the first row, and cell2 and cell2_2 form the second.
            table.addCell(cell1);
            table.addCell(cell2_1);
            table.addCell(cell2);
            table.addCell(cell2_2);
            if (!model.trim().isEmpty())
                table.addCell(cell3);

            // The total width must be set before getTotalHeight is read below, because iText
            // computes row heights only once it knows the table width.
            table.setTotalWidth(PageLayout.pageWidth);
            // Rows may be split across a page break, and splitLate set to false makes a tall row
            // split on the current page instead of first moving to a new page.
            table.setSplitRows(true);
            table.setSplitLate(false);

            Float totalHeight;
            // In multi-page mode, a table at least as tall as an A4 page (842 points) gets exactly
            // that height, and shorter tables get the height from PdfTaskLauncher. Otherwise
            // PdfUtils computes a single-page height for the whole table.
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    totalHeight = PageSize.A4.getHeight();
                } else {
                    totalHeight = PdfTaskLauncher.getPageHeight(table);
                }
            } else
                totalHeight = PdfUtils.getSinglePageHeight(context, table);


            // The same margin is applied to all four sides of the page.
            final float seekBarMargin = PdfUtils.getSeekBarPageMargin(context);

            // Heights above 600 are used as they are. A computed height of 500 takes the other
            // branch and produces a page 700 points tall. The page width always equals the table's
            // total width.
            if (totalHeight > 600) {

                doc = new Document(new Rectangle(table.getTotalWidth(), totalHeight), seekBarMargin, seekBarMargin, seekBarMargin, seekBarMargin);

            } else {
                // short content gets 200 extra points of page height
                doc = new Document(new Rectangle(table.getTotalWidth(), totalHeight + 200), seekBarMargin, seekBarMargin, seekBarMargin, seekBarMargin);

            }
            doc.addKeywords("Metadata, iText, PDF");
            doc.addCreator("PDF created using iText");

            // The writer has to be attached before open so that the opened document streams its
            // content into outputStream.
            PdfWriter.getInstance(doc, outputStream);

            // The cover letter is written first and receives totalHeight. The résumé table
            // follows, and the signature is appended last.
            doc.open();
            CoverLetterPdf.addCoverLetter(context, doc, f7, totalHeight);

            doc.add(table);
            SignatureResumeWriter.addSignatureResume(context, f7, doc);

        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);

        } finally {
            if (doc != null) {
                doc.close();
            }
        }
    }

    /**
     * Stored offsets are added on top of the current field values, so each call adds them again;
     * the constructor calls this exactly once, through buildDocument. A non-numeric preference
     * makes Double.parseDouble throw, and nothing here catches it.
     */
    private void loadFontSizes() {
        // seekBarFontSize
        String seekBarFontSize = AppHelper.getPreference(context, "seek_bar_font_size");
        // The general offset is applied to all five sizes, then the per-element offsets below add
        // to it. With a general offset of 2 and a name offset of 3, the name size becomes the
        // shared name size plus 5 plus 2 plus 3.
        if (!seekBarFontSize.isEmpty()) {
            double seekFontSize = Double.parseDouble(seekBarFontSize);
            nameFontSize += (float) seekFontSize;
            bodyFontSize += (float) seekFontSize;
            titleFontSize += (float) seekFontSize;
            subtitleFontSize += (float) seekFontSize;
            professionFontSize += (float) seekFontSize;
        }

        // nameFontSize
        String nameFontSize2 = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameFontSize2.isEmpty()) {
            double seekFontSize = Double.parseDouble(nameFontSize2);
            nameFontSize += (float) seekFontSize;
        }

        // titleFontSize
        String titleFontSize2 = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleFontSize2.isEmpty()) {
            double seekFontSize = Double.parseDouble(titleFontSize2);
            titleFontSize += (float) seekFontSize;
        }

        // subtitleFontSize
        String subtitleFontSize2 = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleFontSize2.isEmpty()) {
            double seekFontSize = Double.parseDouble(subtitleFontSize2);
            subtitleFontSize += (float) seekFontSize;
        }

        // professionFontSize
        String professionFontSize2 = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionFontSize2.isEmpty()) {
            double seekFontSize = Double.parseDouble(professionFontSize2);
            professionFontSize += (float) seekFontSize;
        }

        // bodyFontSize
        String bodyFontSize2 = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!bodyFontSize2.isEmpty()) {
            double seekFontSize = Double.parseDouble(bodyFontSize2);
            bodyFontSize += (float) seekFontSize;
        }
    }

}
