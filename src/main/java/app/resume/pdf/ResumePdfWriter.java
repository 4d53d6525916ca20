/*
 * Builds a one-table resume PDF from a ResumeDocument and writes it to the given stream, all while
 * the object is being constructed. The constructor stores its inputs and calls buildDocument. That
 * method resolves the accent colour and applies font-size preferences through loadFontSizes. It
 * then fills a title cell and a content cell for each resume section and adds them as rows of a
 * two-column right-to-left table. The page size comes from that table's measured height and the
 * multi-page preference, then the cover letter, the table and the signature are written in that
 * order and the document is closed. The fields carry colour and font sizes between these steps, so
 * createDottedSeparator relies on accentColor being set first.
 */
package app.resume.pdf;

import com.elneno.cvmaker.R;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.ContactInfoChecks;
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

/**
 * Single-use writer: each instance produces one PDF, because the work runs in the constructor and
 * no public method can start it again.
 */
public class ResumePdfWriter {
    /**
     * Source of all printed text, read through its about, other, education, work-experience and
     * project models.
     */
    private ResumeDocument resumeModel;
    /**
     * Destination handed to PdfWriter; this class never closes the stream itself.
     */
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Colour string from the caller; an empty string selects the default accent, and any other
     * value goes to Color.parseColor.
     */
    private String accentColorHex;
    /**
     * Resolved from accentColorHex at the top of buildDocument and used for the heading
     * background, section titles, separators and the extra-info text; it is null until then.
     */
    private BaseColor accentColor;
    /**
     * These five sizes start from the FontSizes defaults and are raised in place by loadFontSizes;
     * because loadFontSizes runs once per instance, each offset is added only once.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float bodyFontSize =FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * Renders the whole PDF before returning. Colour or preference parsing failures surface as
     * exceptions from this constructor; only DocumentException is caught inside and reported
     * through a toast and the log.
     */
    public ResumePdfWriter(ResumeDocument resumeModel, FileOutputStream outputStream, Context context, String accentColorHex) {
        this.resumeModel = resumeModel;
        this.outputStream = outputStream;
        this.context = context;
        this.accentColorHex = accentColorHex;

        // Must stay after the assignments, because buildDocument reads all four fields just set.
        buildDocument();
    }

    /**
     * A new separator is built for each cell that gets one. It reads accentColor, so it gives the
     * accent colour only after buildDocument has resolved it.
     */
    private DottedLineSeparator createDottedSeparator() {
        DottedLineSeparator dottedLineSeparator = new DottedLineSeparator();
        dottedLineSeparator.setOffset(-16);
        dottedLineSeparator.setLineColor(accentColor);
        dottedLineSeparator.setGap(2f);
        dottedLineSeparator.setLineWidth(1f);
        return dottedLineSeparator;
    }

    /**
     * Builds every cell, sizes the page from the finished table and writes the document. The table
     * must be complete and given its total width before its height is read, and the page rectangle
     * must be known before the Document exists. document stays null until then, which is what the
     * finally block checks.
     */
    private void buildDocument() {
        // Runs before the try block, so a null string (NullPointerException) or one
        // Color.parseColor rejects (IllegalArgumentException) escapes the constructor without the
        // error toast.
        if (accentColorHex.isEmpty()) {
            // Default accent given as RGB components when no colour was chosen.
            accentColor = new BaseColor(0, 121, 107);
        } else {
            accentColor = new BaseColor(Color.parseColor(accentColorHex));
        }

        Document document = null;
        try {
            // Must come before every FontFactory.getFont call below, because each font takes the
            // size value passed at creation; changing the fields afterwards would not resize
            // existing fonts.
            loadFontSizes();

            // One font file from the user's selection is used for every font in the document;
            // IDENTITY_H with embedding set to true writes that file's glyphs into the PDF.
            String ttf = SelectedFontUtils.getSelectedFontPath(context);

            // White because the name sits on the accent-coloured heading background.
            Font nameFont = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            // First and last name are joined with one space, so two empty names still produce a
            // single space.
            Phrase namePhrase = PdfUtils.createCompactPhrase(resumeModel.getAboutModel().getFirstName() + " " + resumeModel.getAboutModel().getLastName(), nameFont);
            Paragraph mainHeading = new Paragraph(namePhrase);

            // Relative column widths shared by the outer table and the heading table: at 100
            // percent width the first column gets 7/10 and the second 3/10, for example 420 and
            // 180 points of a 600-point width.
            float[] cws = new float[]{7, 3};

            PdfPTable mainTable = new PdfPTable(cws);
            // Lays columns out right to left; each title/content pair added later fills one row in
            // that direction.
            mainTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            mainTable.setWidthPercentage(100f);

            // Section headings use a fixed size of 15 in the accent colour, so the font-size
            // preferences do not change them.
            Font profFont = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, 15f, Font.BOLD, accentColor);
            Font titleFont = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font subtitleFont = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            // Body text comes in two colours: black here for section content, and the accent
            // variant below for the closing extra-info paragraph.
            Font infoFont = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);
            Font infoFontColored = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, accentColor);

            // Nested table that holds only the coloured heading; it is placed inside mainCell,
            // which supplies its side padding.
            PdfPTable aboutTb = new PdfPTable(cws);
            aboutTb.setWidthPercentage(100f);
            aboutTb.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // heading cell
            PdfPCell headingCell = new PdfPCell();
            headingCell.setBorder(Rectangle.NO_BORDER);
            headingCell.setBackgroundColor(accentColor);
            // Spans both columns so the coloured band covers the full row.
            headingCell.setColspan(2);
            headingCell.addElement(PdfUtils.createSpacer(-10));
            headingCell.addElement(mainHeading);
            // Keeps the band at least 85 points tall even when the name and the contact line are
            // short.
            headingCell.setMinimumHeight(85f);

            // The contact line joins city and country with one space, then phone and email each
            // after three spaces.
            String personalInfoStr = resumeModel.getAboutModel().getCity() + " " + resumeModel.getAboutModel().getCountry();
            personalInfoStr = personalInfoStr + "   " + resumeModel.getAboutModel().getPhone() + "   " + resumeModel.getAboutModel().getEmail();

            // With all four values empty the string is seven spaces (1 + 3 + 3), which trims to
            // empty, so no line is added and the band holds only the name.
            if (!personalInfoStr.trim().isEmpty()) {
                // White to stand out on the accent background.
                Font smallFont = FontFactory.getFont(ttf, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
                Phrase personalInfoPhrase = PdfUtils.createLeadingPhrase(personalInfoStr, smallFont);
                Paragraph paragraphPersonalInfo = new Paragraph(personalInfoPhrase);
                paragraphPersonalInfo.setSpacingBefore(2);
                paragraphPersonalInfo.setSpacingAfter(20f);
                headingCell.addElement(paragraphPersonalInfo);
            }

            headingCell.setPaddingRight(10f);
            aboutTb.addCell(headingCell);

            // main cell
            PdfPCell mainCell = new PdfPCell();
            // Wrapper for the first outer row: spans both columns and pads 50 points on each side
            // and 40 on top around the heading table.
            mainCell.setBorder(Rectangle.NO_BORDER);
            mainCell.setBackgroundColor(BaseColor.WHITE);
            mainCell.setColspan(2);
            mainCell.setPaddingLeft(50f);
            mainCell.setPaddingRight(50f);
            mainCell.setPaddingTop(40f);
            mainCell.addElement(aboutTb);

            /// about
            PdfPCell title = new PdfPCell(new Phrase());
            // Title and content cells of each section mirror each other: the title cell pads 50 on
            // the right, the content cell 50 on the left, and both are borderless and white so the
            // page reads as one block.
            title.setPaddingRight(50);
            title.setBorder(Rectangle.NO_BORDER);
            title.setPaddingTop(5f);
            title.setBackgroundColor(BaseColor.WHITE);
            PdfPCell tb = new PdfPCell(new Phrase());
            tb.setPaddingLeft(50);
            tb.setBorder(Rectangle.NO_BORDER);
            tb.setPaddingTop(5f);
            tb.setBackgroundColor(BaseColor.WHITE);

            // The personal-details heading is added unconditionally, and this title/tb pair is
            // always placed in the table.
            title.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), profFont)));

            // about content
            String personalStr = "";
            Paragraph paragraphAddress = null;
            Paragraph paragraphBirth = null;

            // personal info
            personalStr = personalStr + StringResources.getContactTitle(context);
            // The personal block always begins with the contact heading, whichever of address,
            // birth date or summary follows.
            tb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(personalStr, titleFont)));

            // Address lines appear only when ContactInfoChecks accepts the about model; the test
            // itself lives in that helper.
            if (ContactInfoChecks.hasAddress(resumeModel.getAboutModel())) {
                tb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAddressTitle(context), subtitleFont)));
                String addressStr = resumeModel.getAboutModel().getAddress() + " " + resumeModel.getAboutModel().getCity();
                // Address and city share the first line, and the newline moves the country to a
                // second line.
                addressStr = addressStr + "\n" + resumeModel.getAboutModel().getCountry();
                paragraphAddress = new Paragraph(PdfUtils.createLeadingPhrase(addressStr, infoFont));
                tb.addElement(paragraphAddress);
            }

            if (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel())) {
                tb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(context), subtitleFont)));
                // Day, month and year joined with slashes, in that order.
                String birthInfo = resumeModel.getAboutModel().getBirthDay() + "/" + resumeModel.getAboutModel().getBirthMonth() + "/" + resumeModel.getAboutModel().getBirthYear();
                paragraphBirth = new Paragraph(PdfUtils.createLeadingPhrase(birthInfo, infoFont));
                tb.addElement(paragraphBirth);
            }
            if (!resumeModel.getAboutModel().getSummary().isEmpty()) {
                tb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), subtitleFont)));
                tb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getSummary(), infoFont)));
            }

            // Section content ends with spacer, dotted rule, spacer and a blank paragraph; this
            // block uses -5 spacers, while the free-text sections below use -10.
            tb.addElement(PdfUtils.createSpacer(-5f));
            tb.addElement(createDottedSeparator());
            tb.addElement(PdfUtils.createSpacer(-5f));
            tb.addElement(new Paragraph("\n"));

            // languages
            PdfPCell languagesTitleCell = new PdfPCell(new Phrase());
            languagesTitleCell.setPaddingRight(50f);
            languagesTitleCell.setPaddingTop(-5f);
            languagesTitleCell.setBorder(Rectangle.NO_BORDER);
            languagesTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell languagesTbCell = new PdfPCell(new Phrase());
            languagesTbCell.setPaddingLeft(50f);
            languagesTbCell.setBorder(Rectangle.NO_BORDER);
            languagesTbCell.setBackgroundColor(BaseColor.WHITE);

            // The cells are always created but filled only when the trimmed text is non-empty;
            // whether the row appears is decided later, when rows are added to mainTable.
            if (!resumeModel.getOtherModel().getLanguages().trim().isEmpty()) {
                // The title goes into the title cell and the text into the content cell, so they
                // land side by side in one row.
                languagesTitleCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), profFont)));
                languagesTbCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), infoFont)));
                languagesTbCell.addElement(PdfUtils.createSpacer(-10f));
                languagesTbCell.addElement(createDottedSeparator());
                languagesTbCell.addElement(PdfUtils.createSpacer(-10f));
                languagesTbCell.addElement(new Paragraph("\n"));
            }

            // hobbies
            PdfPCell hobbyTitle = new PdfPCell(new Phrase());
            hobbyTitle.setPaddingRight(50);
            hobbyTitle.setPaddingTop(-5f);
            hobbyTitle.setBorder(Rectangle.NO_BORDER);
            hobbyTitle.setBackgroundColor(BaseColor.WHITE);
            PdfPCell hobbyContentTb = new PdfPCell(new Phrase());
            hobbyContentTb.setPaddingLeft(50);
            hobbyContentTb.setBorder(Rectangle.NO_BORDER);
            hobbyContentTb.setBackgroundColor(BaseColor.WHITE);

            // Same fill rule as languages; the hobby pair is added to the table without a check
            // later, so blank hobbies leave a row of empty phrases.
            if (!resumeModel.getOtherModel().getHobbies().trim().isEmpty()) {
                hobbyTitle.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), profFont)));
                hobbyContentTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getHobbies(), infoFont)));
                hobbyContentTb.addElement(PdfUtils.createSpacer(-10f));
                hobbyContentTb.addElement(createDottedSeparator());
                hobbyContentTb.addElement(PdfUtils.createSpacer(-10f));
                hobbyContentTb.addElement(new Paragraph("\n"));
            }

            // skills
            PdfPCell skillsTitleCell = new PdfPCell(new Phrase());
            skillsTitleCell.setPaddingRight(50);
            skillsTitleCell.setPaddingTop(-5f);
            skillsTitleCell.setBorder(Rectangle.NO_BORDER);
            skillsTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell skillsTbCell = new PdfPCell(new Phrase());
            skillsTbCell.setPaddingLeft(50);
            skillsTbCell.setBorder(Rectangle.NO_BORDER);
            skillsTbCell.setBackgroundColor(BaseColor.WHITE);

            // Same fill rule; the skills pair is also added without a check, so blank skills leave
            // a row of empty phrases.
            if (!resumeModel.getOtherModel().getSkills().trim().isEmpty()) {
                skillsTitleCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), profFont)));
                skillsTbCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), infoFont)));
                skillsTbCell.addElement(PdfUtils.createSpacer(-10f));
                skillsTbCell.addElement(createDottedSeparator());
                skillsTbCell.addElement(PdfUtils.createSpacer(-10f));
                skillsTbCell.addElement(new Paragraph("\n"));
            }

            // interests
            PdfPCell interestsTitleCell = new PdfPCell(new Phrase());
            interestsTitleCell.setPaddingRight(50);
            interestsTitleCell.setPaddingTop(-5f);
            interestsTitleCell.setBorder(Rectangle.NO_BORDER);
            interestsTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell interestsTbCell = new PdfPCell(new Phrase());
            interestsTbCell.setPaddingLeft(50);
            interestsTbCell.setBorder(Rectangle.NO_BORDER);
            interestsTbCell.setBackgroundColor(BaseColor.WHITE);

            // Filled only for non-blank interests; the row is placed later only when
            // getInterests() is non-empty.
            if (!resumeModel.getOtherModel().getInterests().trim().isEmpty()) {
                interestsTitleCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), profFont)));
                interestsTbCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(), infoFont)));
                interestsTbCell.addElement(PdfUtils.createSpacer(-10f));
                interestsTbCell.addElement(createDottedSeparator());
                interestsTbCell.addElement(PdfUtils.createSpacer(-10f));
                interestsTbCell.addElement(new Paragraph("\n"));
            }

            // references
            PdfPCell referencesTitle = new PdfPCell(new Phrase());
            referencesTitle.setPaddingRight(50);
            referencesTitle.setPaddingTop(-5f);
            referencesTitle.setBorder(Rectangle.NO_BORDER);
            referencesTitle.setBackgroundColor(BaseColor.WHITE);
            PdfPCell referencesContentTb = new PdfPCell(new Phrase());
            referencesContentTb.setPaddingLeft(50);
            referencesContentTb.setBorder(Rectangle.NO_BORDER);
            referencesContentTb.setBackgroundColor(BaseColor.WHITE);

            // Filled without a check; the pair is skipped at placement time when getReferences()
            // is empty.
            referencesTitle.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), profFont)));
            referencesContentTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), infoFont)));
            referencesContentTb.addElement(PdfUtils.createSpacer(-10f));
            referencesContentTb.addElement(createDottedSeparator());
            referencesContentTb.addElement(PdfUtils.createSpacer(-10f));
            referencesContentTb.addElement(new Paragraph("\n"));

            // contact details
            PdfPCell contactCellTitle = new PdfPCell(new Phrase());
            contactCellTitle.setPaddingRight(50);
            contactCellTitle.setPaddingTop(-1f);
            contactCellTitle.setBorder(Rectangle.NO_BORDER);
            contactCellTitle.setBackgroundColor(BaseColor.WHITE);
            PdfPCell contactCellTb = new PdfPCell(new Phrase());
            contactCellTb.setPaddingLeft(50);
            contactCellTb.setBorder(Rectangle.NO_BORDER);
            contactCellTb.setBackgroundColor(BaseColor.WHITE);

            // Read once for the per-item checks below; the guard on the next statement reads the
            // same values again from the model.
            String str1 = this.resumeModel.getOtherModel().getEmail();
            String str2 = this.resumeModel.getOtherModel().getPhoneNumber();
            String str3 = this.resumeModel.getOtherModel().getWebsite();

            // The heading appears when at least one of email, phone and website is non-empty, and
            // each non-empty one adds a label line and a value line; a phone alone, for example,
            // gives the heading plus two lines.
            if (!this.resumeModel.getOtherModel().getEmail().isEmpty() || !this.resumeModel.getOtherModel().getPhoneNumber().isEmpty() || !this.resumeModel.getOtherModel().getWebsite().isEmpty()) {
                contactCellTitle.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), profFont)));

                if (!str1.isEmpty()) {
                    // Labels come from string resources with ": " appended here.
                    contactCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_e) + ": ", subtitleFont)));
                    contactCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(str1, infoFont)));
                }

                if (!str2.isEmpty()) {
                    contactCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_b) + ": ", subtitleFont)));
                    contactCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(str2, infoFont)));
                }

                if (!str3.isEmpty()) {
                    contactCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j) + ": ", subtitleFont)));
                    contactCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(str3, infoFont)));
                }
            }

            // certificates
            PdfPCell certificatesTitle = new PdfPCell(new Phrase());
            certificatesTitle.setPaddingRight(50f);
            certificatesTitle.setPaddingTop(-5f);
            certificatesTitle.setBorder(Rectangle.NO_BORDER);
            certificatesTitle.setBackgroundColor(BaseColor.WHITE);
            PdfPCell certificatesTbCell = new PdfPCell(new Phrase());
            certificatesTbCell.setPaddingLeft(50f);
            certificatesTbCell.setBorder(Rectangle.NO_BORDER);
            certificatesTbCell.setBackgroundColor(BaseColor.WHITE);

            // Filled unconditionally like references; no blank paragraph follows this separator,
            // and the row is placed only when getCertificates() is non-empty.
            certificatesTitle.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), profFont)));
            certificatesTbCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getCertificates(), infoFont)));
            certificatesTbCell.addElement(PdfUtils.createSpacer(-10f));
            certificatesTbCell.addElement(createDottedSeparator());
            certificatesTbCell.addElement(PdfUtils.createSpacer(-10f));

            // education
            PdfPCell educationTitle = new PdfPCell(new Phrase());
            educationTitle.setPaddingRight(50f);
            educationTitle.setBorder(Rectangle.NO_BORDER);
            educationTitle.setBackgroundColor(BaseColor.WHITE);
            PdfPCell educationCellTb = new PdfPCell(new Phrase());
            educationCellTb.setPaddingLeft(50f);
            educationCellTb.setBorder(Rectangle.NO_BORDER);
            educationCellTb.setBackgroundColor(BaseColor.WHITE);

            // The heading is set unconditionally; the whole pair is left out of the table when the
            // education list is empty.
            educationTitle.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), profFont)));

            // Each entry adds four paragraphs: title, date range, subtitle and description. Each
            // paragraph is added even when its text is empty.
            for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                String itemTitle = resumeModel.getEducationModelArrayList().get(i).getTitle();
                String desc = resumeModel.getEducationModelArrayList().get(i).getSubtitle();
                String certificate = resumeModel.getEducationModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                String date = resumeModel.getEducationModelArrayList().get(i).getDetails();

                educationCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(itemTitle, titleFont)));
                // The dates are joined with the value of PdfTaskLauncher.getDateSeparator(context)
                // between them. So when start and end are both empty, the result equals that value
                // alone, and it is replaced by "". For example, start "" and end "" print an empty
                // line rather than the joining value.
                if (certificate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    certificate = "";
                }
                educationCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(certificate, subtitleFont)));
                educationCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, infoFont)));
                educationCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(date, infoFont)));
            }

            educationCellTb.addElement(PdfUtils.createSpacer(-5f));
            educationCellTb.addElement(createDottedSeparator());
            educationCellTb.addElement(PdfUtils.createSpacer(-5f));
            educationCellTb.addElement(new Paragraph("\n"));

            // work experience
            PdfPCell workTitle = new PdfPCell(new Phrase());
            workTitle.setPaddingRight(50f);
            workTitle.setBorder(Rectangle.NO_BORDER);
            workTitle.setBackgroundColor(BaseColor.WHITE);
            PdfPCell workCellTb = new PdfPCell(new Phrase());
            workCellTb.setPaddingLeft(50f);
            workCellTb.setBorder(Rectangle.NO_BORDER);
            workCellTb.setBackgroundColor(BaseColor.WHITE);

            workTitle.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), profFont)));

            // Same four-paragraph layout and empty-range rule as education: title, date range,
            // subtitle, details, each added even when empty.
            for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                String itemTitle = resumeModel.getWorkExperienceModelArrayList().get(i).getTitle();
                String exp = resumeModel.getWorkExperienceModelArrayList().get(i).getSubtitle();
                String certificate = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                String date = resumeModel.getWorkExperienceModelArrayList().get(i).getDetails();

                workCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(itemTitle, titleFont)));
                if (certificate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    certificate = "";
                }
                workCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(certificate, subtitleFont)));
                workCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(exp, infoFont)));
                workCellTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(date, infoFont)));
            }

            workCellTb.addElement(PdfUtils.createSpacer(-5f));
            workCellTb.addElement(createDottedSeparator());
            workCellTb.addElement(PdfUtils.createSpacer(-5f));
            workCellTb.addElement(new Paragraph("\n"));

            // projects
            PdfPCell projectsTitle = new PdfPCell(new Phrase());
            projectsTitle.setPaddingRight(50);
            projectsTitle.setBorder(Rectangle.NO_BORDER);
            projectsTitle.setBackgroundColor(BaseColor.WHITE);
            PdfPCell projectsTb = new PdfPCell(new Phrase());
            projectsTb.setPaddingLeft(50);
            projectsTb.setBorder(Rectangle.NO_BORDER);
            projectsTb.setBackgroundColor(BaseColor.WHITE);

            projectsTitle.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), profFont)));

            // Projects follow the same pattern, but the third paragraph is getDescription and the
            // fourth getSubtitle.
            for (int i = 0; i < this.resumeModel.getProjectModelArrayList().size(); i++) {
                String projTitle = this.resumeModel.getProjectModelArrayList().get(i).getTitle();
                String projDesc = this.resumeModel.getProjectModelArrayList().get(i).getDescription();
                String certificate = this.resumeModel.getProjectModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context) + this.resumeModel.getProjectModelArrayList().get(i).getEndDate();
                String projDate = this.resumeModel.getProjectModelArrayList().get(i).getSubtitle();

                projectsTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projTitle, titleFont)));
                if (certificate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    certificate = "";
                }
                projectsTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(certificate, subtitleFont)));
                projectsTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projDesc, infoFont)));
                projectsTb.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projDate, infoFont)));
            }

            // Here the spacer after the rule is -10, while education and work use -5 on both
            // sides.
            projectsTb.addElement(PdfUtils.createSpacer(-5f));
            projectsTb.addElement(createDottedSeparator());
            projectsTb.addElement(PdfUtils.createSpacer(-10f));
            projectsTb.addElement(new Paragraph("\n"));

            // Final row: this empty cell, padded 20 at the bottom, is paired with colorCell, which
            // holds two blank lines and then the extra text.
            PdfPCell otherInfoCell = new PdfPCell(new Phrase());
            otherInfoCell.setBorder(Rectangle.NO_BORDER);
            otherInfoCell.setBackgroundColor(BaseColor.WHITE);
            otherInfoCell.setPaddingBottom(20.0f);
            PdfPCell colorCell = new PdfPCell(new Phrase());
            colorCell.setBorder(Rectangle.NO_BORDER);
            colorCell.addElement(new Paragraph("\n\n"));
            // Text comes from PdfUtils.getOtherModelText, drawn in the accent colour and indented
            // 50 points.
            Paragraph paragraphExtraInfo = new Paragraph(PdfUtils.createLeadingPhrase(PdfUtils.getOtherModelText(context, resumeModel), infoFontColored));
            paragraphExtraInfo.setIndentationLeft(50f);
            colorCell.addElement(paragraphExtraInfo);
            colorCell.setBackgroundColor(BaseColor.WHITE);
            colorCell.setPaddingBottom(20.0f);

            //add to main table cells
            mainTable.addCell(mainCell);
            // Output row order is fixed: heading, personal details, education, work, projects,
            // languages, skills, interests, hobbies, references, certificates, contact, extra
            // info. Each addCell fills one of two columns, so cells must be added in pairs to keep
            // titles and contents on the same row.
            mainTable.addCell(title);
            mainTable.addCell(tb);

            // List sections are placed only when they have at least one entry, so an empty list
            // drops both its heading and its separator.
            if (resumeModel.getEducationModelArrayList().size() > 0) {
                mainTable.addCell(educationTitle);
                mainTable.addCell(educationCellTb);
            }
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
                mainTable.addCell(workTitle);
                mainTable.addCell(workCellTb);
            }
            if (resumeModel.getProjectModelArrayList().size() > 0) {
                mainTable.addCell(projectsTitle);
                mainTable.addCell(projectsTb);
            }
            // Placement uses isEmpty without trim, while the filling above used trim;
            // whitespace-only languages therefore add a row of empty cells.
            if (!resumeModel.getOtherModel().getLanguages().isEmpty()) {
                mainTable.addCell(languagesTitleCell);
                mainTable.addCell(languagesTbCell);
            }

            // Skills and hobbies pairs are added with no check.
            mainTable.addCell(skillsTitleCell);
            mainTable.addCell(skillsTbCell);

            if (!resumeModel.getOtherModel().getInterests().isEmpty()) {
                mainTable.addCell(interestsTitleCell);
                mainTable.addCell(interestsTbCell);
            }

            mainTable.addCell(hobbyTitle);
            mainTable.addCell(hobbyContentTb);

            if (!resumeModel.getOtherModel().getReferences().isEmpty()) {
                mainTable.addCell(referencesTitle);
                mainTable.addCell(referencesContentTb);
            }

            if (!resumeModel.getOtherModel().getCertificates().isEmpty()) {
                mainTable.addCell(certificatesTitle);
                mainTable.addCell(certificatesTbCell);
            }

            // The contact pair is always added; with no email, phone or website both cells stay
            // empty.
            mainTable.addCell(contactCellTitle);
            mainTable.addCell(contactCellTb);

            // Last pair; keeps the cell count even so the final row is complete.
            mainTable.addCell(otherInfoCell);
            mainTable.addCell(colorCell);

            // Giving the table a total width lets iText compute row heights, which getTotalHeight
            // and the page-height helpers below need; the same width becomes the page width.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            // Rows may break across pages, and with split-late off a row that does not fit starts
            // on the current page instead of moving whole to the next.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);


            // The page height is chosen by the multi-page preference below.
            Float tableHeight;

            if (AppHelper.isMultiPageMode(context)) {
                // In multi-page mode a table at least one A4 height (842 points) tall gets A4-tall
                // pages and flows over them; a 1500-point table gives 842-point pages, while a
                // 600-point table is sized by PdfTaskLauncher.getPageHeight.
                if (mainTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    tableHeight = PageSize.A4.getHeight();
                } else {
                    tableHeight = PdfTaskLauncher.getPageHeight(mainTable);
                }
            } else {
                // Single-page mode passes the finished table to PdfUtils.getSinglePageHeight,
                // which sets the height.
                tableHeight = PdfUtils.getSinglePageHeight(context, mainTable);
            }

            // One margin value from the preference helper is applied to all four sides.
            float sMargin = PdfUtils.getSeekBarPageMargin(context);
            // Page width equals the table width set above; the height comes from the mode branch.
            Rectangle rectangle = new Rectangle(mainTable.getTotalWidth(), tableHeight);
            document = new Document(rectangle, sMargin, sMargin, sMargin, sMargin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open(); it binds the document to outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            //add cover letter
            CoverLetterPdf.addCoverLetter(context, document, infoFont, tableHeight);


            // Content order is fixed: the cover letter is written right after open(), then this
            // table, then the signature; moving these calls reorders the pages.
            document.add(mainTable);

            // add signature
            SignatureResumeWriter.addSignatureResume(context, infoFont, document);

        } catch (DocumentException e) {
            // Only DocumentException is handled: it is printed, shown to the user and logged, and
            // the constructor then returns normally. Other exceptions still pass through the
            // finally block.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Closing finishes the PDF; the null check skips it when failure came before the
            // Document existed, such as a bad font-size preference.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Adds user offsets from preferences to the base sizes. The general key shifts all five sizes,
     * and each specific key adds on top. With a general value "2" and a description value "1",
     * bodyFontSize becomes FontSizes.descSize + 3 and titleFontSize becomes FontSizes.titleSize +
     * 2.
     */
    private void loadFontSizes() {
        String seekBarFontSize = AppHelper.getPreference(context, "seek_bar_font_size");
        // An empty preference string means no offset; a non-numeric value makes Double.parseDouble
        // throw NumberFormatException, which buildDocument does not catch.
        if (!seekBarFontSize.isEmpty()) {
            // Any value Double.parseDouble accepts, negative or fractional included, is narrowed
            // to float before being added.
            double fontSize = Double.parseDouble(seekBarFontSize);
            nameFontSize += (float) fontSize;
            bodyFontSize += (float) fontSize;
            subtitleFontSize += (float) fontSize;
            titleFontSize += (float) fontSize;
            professionFontSize += (float) fontSize;

        }

        // Specific offsets stack on the general one instead of replacing it.
        String seekBarFontSizeName = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!seekBarFontSizeName.isEmpty()) {
            double fontSize = Double.parseDouble(seekBarFontSizeName);
            nameFontSize += (float) fontSize;
        }

        String seekBarFontSizeTitle = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!seekBarFontSizeTitle.isEmpty()) {
            double fontSize = Double.parseDouble(seekBarFontSizeTitle);
            titleFontSize += (float) fontSize;
        }

        String seekBarFontSizeSubTitle = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!seekBarFontSizeSubTitle.isEmpty()) {
            double fontSize = Double.parseDouble(seekBarFontSizeSubTitle);
            subtitleFontSize += (float) fontSize;
        }

        String seekBarFontSizeProf = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!seekBarFontSizeProf.isEmpty()) {
            double fontSize = Double.parseDouble(seekBarFontSizeProf);
            professionFontSize += (float) fontSize;
        }

        String seekBarFontSizeDesc = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!seekBarFontSizeDesc.isEmpty()) {
            double fontSize = Double.parseDouble(seekBarFontSizeDesc);
            bodyFontSize += (float) fontSize;
        }
    }
}
