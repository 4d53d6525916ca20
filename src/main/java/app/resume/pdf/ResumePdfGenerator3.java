/*
 * Writes one resume to the given output stream as a PDF, and does so during construction: the
 * constructor stores its inputs and calls buildPdf at once. buildPdf first shifts the font-size
 * fields by the user's size preferences through loadFontSizes, then builds every Font from them.
 * It fills a two-column right-to-left table with a full-width header row followed by label/value
 * cell pairs, one pair per resume section, and leaves out several sections when they have no
 * content. The finished table is measured at the page width to choose the page size, and then the
 * cover letter, the table and the signature block are written in that order. Errors raised inside
 * the main try block are reported by toast and log instead of being thrown.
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
 * Each instance is meant to be used once. The constructor runs buildPdf, and loadFontSizes adds
 * its offsets onto the fields in place, so a second build on the same instance would apply the
 * offsets twice.
 */
public class ResumePdfGenerator3 {
    private ResumeDocument resume;
    private FileOutputStream outputStream;
    private Context context;
    /**
     * These five sizes start from the shared FontSizes defaults. loadFontSizes then shifts them by
     * preference offsets before any Font is built, which is the only point where they change.
     */
    private float nameSize = FontSizes.nameSize;
    private float descSize = FontSizes.descSize;
    private float titleSize = FontSizes.titleSize;
    private float subtitleSize = FontSizes.subtitleSize;
    private float professionSize = FontSizes.professionSize;
    /**
     * This is the accent colour string passed in by the caller. buildPdf turns it into textColor,
     * which it uses for section titles, the last name and the cover letter text.
     */
    private String colorHex;
    private BaseColor textColor;

    /**
     * Construction does all the work: once the fields are set, buildPdf writes the whole PDF to
     * outputStream before the constructor returns.
     */
    public ResumePdfGenerator3(ResumeDocument resume,
                               FileOutputStream outputStream, Context context, String colorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = context;
        this.colorHex = colorHex;
        buildPdf();
    }

    /**
     * The thick separator closes the header block. It draws a 2-wide dotted light-gray line with
     * 2-unit gaps, and the offset of -8 places it below the baseline of the line it sits on.
     */
    private DottedLineSeparator createThickSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-8);
        separator.setLineColor(BaseColor.LIGHT_GRAY);
        separator.setGap(2);
        separator.setLineWidth(2);
        return separator;
    }
    /**
     * The thin separator closes each section. It uses the same dot pattern as the thick one but is
     * 1 wide and sits further down, at an offset of -16.
     */
    private DottedLineSeparator createThinSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-16);
        separator.setLineColor(BaseColor.LIGHT_GRAY);
        separator.setGap(2);
        separator.setLineWidth(1);
        return separator;
    }

    /**
     * Builds the fonts, then every cell, then adds the cells to the table in a fixed order, sizes
     * the page from the table and writes the document. If any step inside the try block fails, the
     * rest is skipped, and the document is closed only if it was already created.
     */
    private void buildPdf() {
        Document document = null;
        // An empty colour string falls back to pure blue, RGB 0,0,255.
        if(colorHex.isEmpty()){
            textColor = new BaseColor(0, 0, 255);
        } else {
            // This call runs before the try block, so a colour string that Color.parseColor cannot
            // read escapes from the constructor and never reaches the error toast. A null colorHex
            // fails even earlier, at the isEmpty check.
            textColor = new BaseColor(Color.parseColor(colorHex));
        }
        try {
            // This must run before the fonts below are created, because each Font takes its size
            // from these fields when it is built. Calling it later would have no effect on the
            // output.
            loadFontSizes();
            // Every font is built from this one font path, embedded with the Identity-H encoding
            // so that characters outside Latin-1 can be drawn.
            String selectedFont = SelectedFontUtils.getSelectedFontPath(context);
            String nameText = resume.getAboutModel().getFirstName();
            // The leading space keeps the last name apart from the first name, because the header
            // puts the two phrases side by side in one paragraph.
            String professionText = " " + resume.getAboutModel().getLastName();
            // The two numbers are relative column widths, so the first column gets 70% of the
            // table width and the second gets 30%.
            PdfPTable resumeTable = new PdfPTable(new float[]{7, 3});
            // With right-to-left run direction, the first cell of each row goes in the rightmost
            // column. That is why label cells get their 50-unit padding on the right and value
            // cells on the left, the outer edges in each case.
            resumeTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            resumeTable.setWidthPercentage(100);
            // The cells share five fonts: section titles are bold in the accent colour, entry
            // headings are bold dark gray, small captions are bold light gray, body text is plain
            // black, and the cover letter is plain in the accent colour.
            Font sectionLabelFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, titleSize, Font.BOLD, textColor);
            Font professionFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, titleSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font labelFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, subtitleSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font valueFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, descSize, Font.NORMAL, BaseColor.BLACK);
            Font coverLetterFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, descSize, Font.NORMAL, textColor);
            //Header
            PdfPCell headerCell = new PdfPCell();
            headerCell.setBorder(PdfPCell.NO_BORDER);
            headerCell.setBackgroundColor(BaseColor.WHITE);
            // A column span of 2 makes the header fill a whole row on its own, so the label/value
            // pairs that follow start on a new row.
            headerCell.setColspan(2);
            headerCell.setPaddingLeft(50);
            headerCell.setPaddingRight(50);
            headerCell.setPaddingTop(40);
            Phrase headerPhrase = new Phrase();
            // The first name gets no colour argument, while the last name is drawn at the same
            // size in the accent colour. Leading of 1.2 means a line height of 1.2 times the font
            // size.
            headerPhrase.add(PdfUtils.createCompactPhrase(nameText, FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, nameSize, Font.BOLD)));
            headerPhrase.add(PdfUtils.createCompactPhrase(professionText, FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, nameSize, Font.BOLD, textColor)));
            headerPhrase.setMultipliedLeading(1.2f);
            headerCell.addElement(new Paragraph(headerPhrase));
            headerCell.addElement(new Paragraph("\n"));
            // This line is shown only when the phone value is not blank after trimming. Its
            // caption comes from the pdf_address_label resource and is followed by ": ".
            if (!resume.getAboutModel().getPhone().trim().isEmpty()) {
                String addressText = context.getResources().getString(R.string.pdf_address_label)
                        + ": " + resume.getAboutModel().getPhone();
                headerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(addressText, FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, descSize, Font.NORMAL, BaseColor.LIGHT_GRAY))));
            }
            if (!resume.getAboutModel().getEmail().trim().isEmpty()) {
                String emailText = context.getResources().getString(R.string.pdf_email_label)
                        + ": " + resume.getAboutModel().getEmail();
                headerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(emailText, FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, descSize, Font.NORMAL, BaseColor.LIGHT_GRAY))));
            }
            // The bottom padding of 10 leaves a gap between the header's closing separator and the
            // first section row.
            headerCell.addElement(createThickSeparator());
            headerCell.setPaddingBottom(10);
            //cell 1
            PdfPCell nameLabelCell = new PdfPCell(new Phrase());
            nameLabelCell.setPaddingRight(50);
            nameLabelCell.setBorder(Rectangle.NO_BORDER);
            nameLabelCell.setPaddingTop(5);
            nameLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell nameValueCell = new PdfPCell(new Phrase());
            nameValueCell.setPaddingLeft(50);
            nameValueCell.setBorder(Rectangle.NO_BORDER);
            nameValueCell.setPaddingTop(5);
            nameValueCell.setBackgroundColor(BaseColor.WHITE);
            // The first pair puts the name label in the label cell and the profession label, in
            // the dark-gray heading font, at the top of the value cell. The optional blocks below
            // only ever add to the value cell.
            nameLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getNameLabel(context), sectionLabelFont)));
            nameValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProfessionLabel(context), professionFont)));
            if (ContactInfoChecks.hasAddress(resume.getAboutModel())) {
                nameValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), labelFont)));
                // The street and city share one line and the country goes on the next, because of
                // the embedded line break.
                String personalInfoText = resume.getAboutModel().getStreetAddress() + " " + resume.getAboutModel().getCity() + "\n" + resume.getAboutModel().getCountry();
                nameValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(personalInfoText, valueFont)));
            }
            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                nameValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), labelFont)));
                // The three birth-date parts are joined with slashes, so day 5, month 3 and year
                // 1990 become "5/3/1990".
                String contactInfoText = resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear();
                nameValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(contactInfoText, valueFont)));
            }
            // This check uses isEmpty without trim, so text made only of spaces still adds this
            // block.
            if(!resume.getAboutModel().getAboutYourself().isEmpty()) {
                nameValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), labelFont)));
                nameValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getAboutYourself(), valueFont)));
            }
            // Every section ends with the same closing run: a spacer of -10, a thin separator,
            // another spacer of -10 and a blank paragraph. Changing it in one section alone would
            // make the spacing between sections uneven.
            nameValueCell.addElement(PdfUtils.createSpacer(-10));
            nameValueCell.addElement(createThinSeparator());
            nameValueCell.addElement(PdfUtils.createSpacer(-10));
            nameValueCell.addElement(new Paragraph("\n"));
            //Skills
            PdfPCell otherInfoLabelCell = new PdfPCell(new Phrase());
            // A top padding of -5 pulls the title up toward the separator that ends the row above.
            otherInfoLabelCell.setPaddingTop(-5);
            otherInfoLabelCell.setPaddingRight(50);
            otherInfoLabelCell.setBorder(Rectangle.NO_BORDER);
            otherInfoLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell otherInfoValueCell = new PdfPCell(new Phrase());
            otherInfoValueCell.setPaddingLeft(50);
            otherInfoValueCell.setBorder(Rectangle.NO_BORDER);
            otherInfoValueCell.setBackgroundColor(BaseColor.WHITE);
            otherInfoLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), sectionLabelFont)));
            // The skills text goes into the cell even when it is empty. Whether this pair appears
            // at all is decided later, when the cells are added to the table.
            otherInfoValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), valueFont)));
            otherInfoValueCell.addElement(PdfUtils.createSpacer(-10));
            otherInfoValueCell.addElement(createThinSeparator());
            otherInfoValueCell.addElement(PdfUtils.createSpacer(-10));
            otherInfoValueCell.addElement(new Paragraph("\n"));
            //Languages
            PdfPCell skillsLabelCell = new PdfPCell(new Phrase());
            skillsLabelCell.setPaddingRight(50);
            skillsLabelCell.setPaddingTop(-5);
            skillsLabelCell.setBorder(Rectangle.NO_BORDER);
            skillsLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell skillsValueCell = new PdfPCell(new Phrase());
            skillsValueCell.setPaddingLeft(50);
            skillsValueCell.setBorder(Rectangle.NO_BORDER);
            skillsValueCell.setBackgroundColor(BaseColor.WHITE);
            // Here the content is added only if the trimmed text is not blank. These cells are
            // still added to the table later even when they are empty.
            if(!resume.getOtherModel().getLanguages().trim().isEmpty()) {
                skillsLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), sectionLabelFont)));
                skillsValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), valueFont)));
                skillsValueCell.addElement(PdfUtils.createSpacer(-10));
                skillsValueCell.addElement(createThinSeparator());
                skillsValueCell.addElement(PdfUtils.createSpacer(-10));
                skillsValueCell.addElement(new Paragraph("\n"));
            }
            //References
            PdfPCell certificatesLabelCell = new PdfPCell(new Phrase());
            certificatesLabelCell.setPaddingRight(50);
            certificatesLabelCell.setPaddingTop(-5);
            certificatesLabelCell.setBorder(Rectangle.NO_BORDER);
            certificatesLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell certificatesValueCell = new PdfPCell(new Phrase());
            certificatesValueCell.setPaddingLeft(50);
            certificatesValueCell.setBorder(Rectangle.NO_BORDER);
            certificatesValueCell.setBackgroundColor(BaseColor.WHITE);
            // This follows the same trimmed-blank rule as the languages block, and its pair is
            // also added to the table in every case.
            if(!resume.getOtherModel().getReferences().trim().isEmpty()) {
                certificatesLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), sectionLabelFont)));
                certificatesValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), valueFont)));
                certificatesValueCell.addElement(PdfUtils.createSpacer(-10));
                certificatesValueCell.addElement(createThinSeparator());
                certificatesValueCell.addElement(PdfUtils.createSpacer(-10));
                certificatesValueCell.addElement(new Paragraph("\n"));
            }
            //Interests
            PdfPCell linksLabelCell = new PdfPCell(new Phrase());
            linksLabelCell.setPaddingRight(50);
            linksLabelCell.setPaddingTop(-5);
            linksLabelCell.setBorder(Rectangle.NO_BORDER);
            linksLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell linksValueCell = new PdfPCell(new Phrase());
            linksValueCell.setPaddingLeft(50);
            linksValueCell.setBorder(Rectangle.NO_BORDER);
            linksValueCell.setBackgroundColor(BaseColor.WHITE);

            // These cells are always filled, even with empty text. The pair reaches the table only
            // when the interests text is not empty.
            linksLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), sectionLabelFont)));
            linksValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), valueFont)));
            linksValueCell.addElement(PdfUtils.createSpacer(-10));
            linksValueCell.addElement(createThinSeparator());
            linksValueCell.addElement(PdfUtils.createSpacer(-10));
            linksValueCell.addElement(new Paragraph("\n"));

            //Awards
            PdfPCell referencesLabelCell = new PdfPCell(new Phrase());
            referencesLabelCell.setPaddingRight(50);
            referencesLabelCell.setPaddingTop(-5);
            referencesLabelCell.setBorder(Rectangle.NO_BORDER);
            referencesLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell referencesValueCell = new PdfPCell(new Phrase());
            referencesValueCell.setPaddingLeft(50);
            referencesValueCell.setBorder(Rectangle.NO_BORDER);
            referencesValueCell.setBackgroundColor(BaseColor.WHITE);

            // These cells are filled the same way, and the pair reaches the table only when the
            // awards text is not empty.
            referencesLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), sectionLabelFont)));
            referencesValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAwards(), valueFont)));
            referencesValueCell.addElement(PdfUtils.createSpacer(-10));
            referencesValueCell.addElement(createThinSeparator());
            referencesValueCell.addElement(PdfUtils.createSpacer(-10));
            referencesValueCell.addElement(new Paragraph("\n"));
            //Other details
            PdfPCell other_label = new PdfPCell(new Phrase());
            other_label.setPaddingRight(50);
            // This label uses a top padding of -1, not the -5 used by the other section labels, so
            // it sits a little lower.
            other_label.setPaddingTop(-1);
            other_label.setBorder(Rectangle.NO_BORDER);
            other_label.setBackgroundColor(BaseColor.WHITE);
            PdfPCell other = new PdfPCell(new Phrase());
            other.setPaddingLeft(50);
            other.setBorder(Rectangle.NO_BORDER);
            other.setBackgroundColor(BaseColor.WHITE);
            String otherDetailsNumber = resume.getOtherModel().getLinkedIn();
            String otherDetailsEmail = resume.getOtherModel().getFacebook();
            String otherDetailsAddress = resume.getOtherModel().getTwitter();
            // The block is added when at least one of the three link strings is non-empty. Only
            // when all three are empty are both cells left blank, and the pair is still added to
            // the table.
            if(!(resume.getOtherModel().getLinkedIn().isEmpty() && resume.getOtherModel().getFacebook().isEmpty() && resume.getOtherModel().getTwitter().isEmpty())) {
                other_label.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), sectionLabelFont)));
                // Each link that is present gets two lines: a light-gray caption ending in ": ",
                // then the link value in body text. Empty links add nothing.
                if (!otherDetailsNumber.isEmpty()) {
                    other.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_e) + ": ", labelFont)));
                    other.addElement(new Paragraph(PdfUtils.createLeadingPhrase(otherDetailsNumber, valueFont)));
                }
                if (!otherDetailsEmail.isEmpty()) {
                    other.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_b) + ": ", labelFont)));
                    other.addElement(new Paragraph(PdfUtils.createLeadingPhrase(otherDetailsEmail, valueFont)));
                }
                if (!otherDetailsAddress.isEmpty()) {
                    other.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j) + ": ", labelFont)));
                    other.addElement(new Paragraph(PdfUtils.createLeadingPhrase(otherDetailsAddress, valueFont)));
                }
            }
            //Other courses
            PdfPCell hobbiesLabelCell = new PdfPCell(new Phrase());
            hobbiesLabelCell.setPaddingRight(50);
            hobbiesLabelCell.setPaddingTop(-5);
            hobbiesLabelCell.setBorder(Rectangle.NO_BORDER);
            hobbiesLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell hobbiesValueCell = new PdfPCell(new Phrase());
            hobbiesValueCell.setPaddingLeft(50);
            hobbiesValueCell.setBorder(Rectangle.NO_BORDER);
            hobbiesValueCell.setBackgroundColor(BaseColor.WHITE);
            // The other-courses cells are always filled, but the pair reaches the table only when
            // that text is not empty.
            hobbiesLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), sectionLabelFont)));
            hobbiesValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getOtherCourses(), valueFont)));
            hobbiesValueCell.addElement(PdfUtils.createSpacer(-10));
            hobbiesValueCell.addElement(createThinSeparator());
            hobbiesValueCell.addElement(PdfUtils.createSpacer(-10));
            hobbiesValueCell.addElement(new Paragraph("\n"));
            //Education
            PdfPCell educationLabelCell = new PdfPCell(new Phrase());
            educationLabelCell.setPaddingRight(50);
            educationLabelCell.setBorder(Rectangle.NO_BORDER);
            educationLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell educationValueCell = new PdfPCell(new Phrase());
            educationValueCell.setPaddingLeft(50);
            educationValueCell.setBorder(Rectangle.NO_BORDER);
            educationValueCell.setBackgroundColor(BaseColor.WHITE);
            // The title is written once in the label cell, while every education entry adds four
            // lines to the value cell: degree, date range, school and description.
            educationLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), sectionLabelFont)));
            for(int i=0; i<resume.getEducationModelArrayList().size(); i++) {
                String eduSchool = resume.getEducationModelArrayList().get(i).getDegree();
                String eduDip = resume.getEducationModelArrayList().get(i).getSchool();
                // The date range is the start date, then the separator from PdfTaskLauncher, then
                // the end date. If only one date is set, the separator stays attached to it. For
                // example, start "2019" with an empty end gives "2019" followed by the separator.
                String eduTimeframe = resume.getEducationModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                String eduDesc = resume.getEducationModelArrayList().get(i).getDescription();
                educationValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduSchool, professionFont)));
                // When both dates are empty, the joined string is the separator alone, so it is
                // blanked to avoid printing a lone separator. The paragraph is still added, now
                // holding an empty phrase.
                if(eduTimeframe.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    eduTimeframe = "";
                }
                educationValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduTimeframe, labelFont)));
                educationValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduDip, valueFont)));
                educationValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduDesc, valueFont)));
            }
            educationValueCell.addElement(PdfUtils.createSpacer(-10));
            educationValueCell.addElement(createThinSeparator());
            educationValueCell.addElement(PdfUtils.createSpacer(-10));
            educationValueCell.addElement(new Paragraph("\n"));
            //work
            PdfPCell workLabelCell = new PdfPCell(new Phrase());
            workLabelCell.setPaddingRight(50);
            workLabelCell.setBorder(Rectangle.NO_BORDER);
            workLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell workValueCell = new PdfPCell(new Phrase());
            workValueCell.setPaddingLeft(50);
            workValueCell.setBorder(Rectangle.NO_BORDER);
            workValueCell.setBackgroundColor(BaseColor.WHITE);
            workLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), sectionLabelFont)));
            // Work entries follow the education pattern: the job title in the heading font, then
            // the date range blanked under the same rule, then the company and the description in
            // body text.
            for(int i=0; i<resume.getWorkExperienceModelArrayList().size(); i++) {
                String workTitle = resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                String workPlace = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                String workTimeframe = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                String workDetails = resume.getWorkExperienceModelArrayList().get(i).getDescription();
                workValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workTitle, professionFont)));
                if(workTimeframe.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    workTimeframe = "";
                }
                workValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workTimeframe, labelFont)));
                workValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workPlace, valueFont)));
                workValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workDetails, valueFont)));
            }
            workValueCell.addElement(PdfUtils.createSpacer(-10));
            workValueCell.addElement(createThinSeparator());
            workValueCell.addElement(PdfUtils.createSpacer(-10));
            workValueCell.addElement(new Paragraph("\n"));
            //project
            PdfPCell projectLabelCell = new PdfPCell(new Phrase());
            projectLabelCell.setPaddingRight(50);
            projectLabelCell.setBorder(Rectangle.NO_BORDER);
            projectLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell projectValueCell = new PdfPCell(new Phrase());
            projectValueCell.setPaddingLeft(50);
            projectValueCell.setBorder(Rectangle.NO_BORDER);
            projectValueCell.setBackgroundColor(BaseColor.WHITE);
            projectLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), sectionLabelFont)));
            // Project entries follow the same four-line pattern, with the role shown in body text
            // under the date range.
            for(int i=0; i<resume.getProjectModelArrayList().size(); i++) {
                String projectTitle = resume.getProjectModelArrayList().get(i).getProjectName();
                String projectWeb = resume.getProjectModelArrayList().get(i).getRole();
                String projectTimeframe = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                String projectDetails = resume.getProjectModelArrayList().get(i).getDescription();
                projectValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectTitle, professionFont)));
                if(projectTimeframe.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    projectTimeframe = "";
                }
                projectValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectTimeframe, labelFont)));
                projectValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectWeb, valueFont)));
                projectValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectDetails, valueFont)));
            }
            projectValueCell.addElement(PdfUtils.createSpacer(-10));
            projectValueCell.addElement(createThinSeparator());
            projectValueCell.addElement(PdfUtils.createSpacer(-10));
            projectValueCell.addElement(new Paragraph("\n"));
            //cover letter
            PdfPCell coverLetterCell = new PdfPCell(new Phrase());
            coverLetterCell.setBorder(Rectangle.NO_BORDER);
            coverLetterCell.setBackgroundColor(BaseColor.WHITE);
            coverLetterCell.setPaddingBottom(20);

            PdfPCell coverLetterValueCell = new PdfPCell(new Phrase());
            coverLetterValueCell.setBorder(Rectangle.NO_BORDER);

            coverLetterValueCell.addElement(new Paragraph("\n\n"));
            // The text comes from PdfUtils.getOtherModelText. It is drawn in the accent-coloured
            // cover font, indented 50 from the left and preceded by two blank lines.
            String otherPdfString = PdfUtils.getOtherModelText(context, resume);

            Paragraph pdfPara =  new Paragraph(PdfUtils.createLeadingPhrase(otherPdfString, coverLetterFont));
            pdfPara.setIndentationLeft(50);

            coverLetterValueCell.addElement(pdfPara);
            coverLetterValueCell.setBackgroundColor(BaseColor.WHITE);
            coverLetterValueCell.setPaddingBottom(20);

            // Cells go in as header, then name pair, then education, work, projects, skills,
            // references, interests, languages, awards, other courses, links and cover text. Each
            // pair fills one two-column row, so adding or dropping both cells of a pair together
            // keeps every later label in its column.
            resumeTable.addCell(headerCell);
            resumeTable.addCell(nameLabelCell);
            resumeTable.addCell(nameValueCell);
            // The list sections appear only when their list has at least one entry. Their cells
            // are built in every case but are left out of the table when the list is empty.
            if(resume.getEducationModelArrayList().size() > 0) {
                resumeTable.addCell(educationLabelCell);
                resumeTable.addCell(educationValueCell);
            }
            if(resume.getWorkExperienceModelArrayList().size() > 0) {
                resumeTable.addCell(workLabelCell);
                resumeTable.addCell(workValueCell);
            }
            if(resume.getProjectModelArrayList().size() > 0) {
                resumeTable.addCell(projectLabelCell);
                resumeTable.addCell(projectValueCell);
            }
            // Checked with isEmpty rather than trim().isEmpty() as languages and references are, so
            // whitespace-only text still adds the section.
            if(!resume.getOtherModel().getSkills().isEmpty()){
                resumeTable.addCell(otherInfoLabelCell);
                resumeTable.addCell(otherInfoValueCell);
            }
            // The references and languages pairs are always added, unlike the sections around them.
            // When their text is blank the cells stay empty, but the pair still takes a row with
            // its padding.
            resumeTable.addCell(certificatesLabelCell);
            resumeTable.addCell(certificatesValueCell);
            // Interests, awards and other courses are tested with isEmpty and no trim, so text
            // made only of spaces still adds the row.
            if(!resume.getOtherModel().getInterests().isEmpty()){
                resumeTable.addCell(linksLabelCell);
                resumeTable.addCell(linksValueCell);
            }
            resumeTable.addCell(skillsLabelCell);
            resumeTable.addCell(skillsValueCell);
            if(!resume.getOtherModel().getAwards().isEmpty()){
                resumeTable.addCell(referencesLabelCell);
                resumeTable.addCell(referencesValueCell);
            }
            if(!resume.getOtherModel().getOtherCourses().isEmpty()){
                resumeTable.addCell(hobbiesLabelCell);
                resumeTable.addCell(hobbiesValueCell);
            }
            // The links pair and the cover letter pair are added in every case, even when their
            // value cells are empty.
            resumeTable.addCell(other_label);
            resumeTable.addCell(other);
            resumeTable.addCell(coverLetterCell);
            resumeTable.addCell(coverLetterValueCell);
            // The total width has to be set before the height is read below, because the table
            // measures row heights against a fixed total width.
            resumeTable.setTotalWidth(PageLayout.pageWidth);
            // Splitting rows, with late splitting turned off, lets a tall row start on the current
            // page and continue on the next one. Without it, the row would be pushed whole onto a
            // new page.
            resumeTable.setSplitRows(true);
            resumeTable.setSplitLate(false);
            // The page width is the table's total width, so the table spans the page edge to edge
            // before margins are applied.
            Float width = resumeTable.getTotalWidth();
            Float height;
            // In multi-page mode, a table taller than an A4 page gets A4-height pages and is split
            // across them. Otherwise the whole resume goes on one page as tall as the
            // table.
            if(AppHelper.isMultiPageMode(context)){
                // For example, a table 1500 units tall is at least the A4 height of 842, so each
                // page is made 842 tall and the table flows over two pages.
                if(resumeTable.getTotalHeight() >= PageSize.A4.getHeight()){
                    height = PageSize.A4.getHeight();
                } else {
                    height = PdfTaskLauncher.getPageHeight(resumeTable);
                }
            } else {
                height = PdfUtils.getSinglePageHeight(context, resumeTable);
            }
            // The same preference-based margin is used on all four sides.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // The page is a custom rectangle built from the measured width and the chosen height,
            // not a standard paper size.
            document = new Document(new Rectangle(width, height), margin, margin, margin, margin);
            //Step 3 - metadata data
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            //Step 4 - create a PDFWriter instance
            PdfWriter.getInstance(document, outputStream);
            //Step 5 - open the document
            document.open();

            // The writing order sets the layout: the cover letter content comes first, then the
            // resume table, then the signature block.
            CoverLetterPdf.addCoverLetter(context, document, valueFont, height);
            document.add(resumeTable);
            SignatureResumeWriter.addSignatureResume(context, valueFont, document);

        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // The document is null if the failure happened before it was created, so it is closed
            // only when the build got that far.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Applies the user's font-size offsets, read from preferences as strings, to the five size
     * fields. An empty string means no offset was stored for that key.
     */
    private void loadFontSizes(){
        // The general offset moves all five sizes together. The specific keys below then add
        // further offsets on top of it for single elements.
        String textSize = AppHelper.getPreference(context, "seek_bar_font_size");
        if(!textSize.isEmpty()){
            // The offset can be negative or fractional. A non-numeric value makes parseDouble
            // throw NumberFormatException, which buildPdf catches because it calls this method
            // inside its try block.
            float diff = (float) Double.parseDouble(textSize);
            nameSize += diff;
            descSize += diff;
            subtitleSize += diff;
            titleSize += diff;
            professionSize += diff;
        }
        // These offsets add to the general one. For example, with a name size of 20, a general
        // offset of 2 and a name offset of 3, the name ends up at 25 while the other sizes move by
        // 2 only.
        textSize = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if(!textSize.isEmpty()){
            float diff = (float) Double.parseDouble(textSize);
            nameSize += diff;
        }
        textSize = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if(!textSize.isEmpty()){
            float diff = (float) Double.parseDouble(textSize);
            titleSize += diff;
        }
        textSize = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if(!textSize.isEmpty()){
            float diff = (float) Double.parseDouble(textSize);
            subtitleSize += diff;
        }
        textSize = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if(!textSize.isEmpty()){
            float diff = (float) Double.parseDouble(textSize);
            professionSize += diff;
        }
        textSize = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if(!textSize.isEmpty()){
            float diff = (float) Double.parseDouble(textSize);
            descSize += diff;
        }
    }
}
