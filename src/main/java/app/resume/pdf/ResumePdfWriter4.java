/*
 * Builds a one-column-pair resume PDF from a ResumeDocument and writes it to the given stream as
 * soon as the object is constructed. buildPdf first picks the accent colour and applies user
 * font-size offsets through loadFontSizePrefs, then creates fonts and fills label/value cell pairs
 * for each section. It adds those pairs to a two-column table, sizes the page from the table
 * height, and writes cover letter, table and signature in that order. The two separator factories
 * read the shared accentColor field, so they only work after buildPdf has set it.
 */
package app.resume.pdf;

import com.elneno.cvmaker.R;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import app.pdf.signature.ContactInfoChecks;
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
 * One instance produces one PDF: all the work runs inside the constructor, and there is no other
 * public method to call afterwards.
 */
public class ResumePdfWriter4 {

    /**
     * Source of every text value in the PDF; the getters on it are dereferenced without null
     * checks, so text fields such as phone, email and languages must be non-null strings.
     */
    private ResumeDocument resumeModel;

    /**
     * Destination handed to PdfWriter; this class never closes it directly, only through
     * document.close() in buildPdf.
     */
    private FileOutputStream outputStream;
    private Context context;
    /**
     * An empty string selects a fixed default RGB colour; anything else goes to Color.parseColor,
     * which throws IllegalArgumentException on unrecognised text, and that exception is not caught
     * by buildPdf. A null value fails at isEmpty().
     */
    private String accentColorHex;
    /**
     * Set at the start of buildPdf and read by fonts and both separator factories; it is null
     * until then.
     */
    private BaseColor accentColor;
    /**
     * These five sizes start from the FontSizes defaults and are raised or lowered in place by
     * loadFontSizePrefs, which runs once per instance, so the offsets are not applied twice.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float bodyFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize =  FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;



    /**
     * Stores the inputs and immediately renders, so callers should have the stream and model ready
     * before constructing; failures are reported through a toast and log rather than thrown,
     * except exceptions other than DocumentException.
     */
    public ResumePdfWriter4(ResumeDocument resumeModel, FileOutputStream outputStream, Context context, String accentColorHex) {
        this.resumeModel = resumeModel;
        this.outputStream = outputStream;
        this.context = context;
        this.accentColorHex = accentColorHex;
        buildPdf();
    }

    /**
     * Heavier dotted rule used once, under the header: dots 2 points thick with 2-point gaps,
     * drawn 10 points below the baseline because the offset is negative.
     */
    private DottedLineSeparator createThickSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-10.0f);
        separator.setLineColor(accentColor);
        separator.setGap(2f);
        separator.setLineWidth(2f);
        return separator;
    }
    /**
     * Lighter rule that closes each section: 1-point dots, 2-point gaps, and a larger negative
     * offset of 16 so it sits further below the line it follows than the header rule does.
     */
    private DottedLineSeparator createThinSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-16.0f);
        separator.setLineColor(accentColor);
        separator.setGap(2f);
        separator.setLineWidth(1f);
        return separator;
    }

    /**
     * Builds every cell first, then adds them to the table in a fixed row order, measures the
     * table, and only then creates the Document, since the page height depends on the finished
     * table.
     */
    private void buildPdf() {
        Document document = null;
        try {
            // Must run before any font or separator is created, because each of them captures
            // accentColor at creation time.
            if (accentColorHex.isEmpty()){
                accentColor = new BaseColor(163, 13, 31);
            } else {
                accentColor = new BaseColor(Color.parseColor(accentColorHex));
            }
            // Font sizes are copied into each Font when FontFactory.getFont is called, so the
            // preference offsets have to be applied before the fonts below are created.
            loadFontSizePrefs();String OneFont = SelectedFontUtils.getSelectedFontPath(context);
            String name = resumeModel.getAboutModel().getFirstName();
            // The leading space keeps the first and last name apart when the two phrases are
            // joined, e.g. "Ana" and " Lee" render as "Ana Lee".
            String surname = " " + resumeModel.getAboutModel().getLastName();

            // Relative widths 7 and 3 split the page width 70% and 30%; each label cell is added
            // first in its row, so it gets the wider column and its value cell the narrower one.
            PdfPTable table = new PdfPTable(new float[]{7, 3});
            table.setWidthPercentage(100);
            // With right-to-left run direction the first column is laid out at the right edge,
            // which is why label cells pad on the right and value cells on the left.
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            // titleFont gives section headings the accent colour; nameProfessionFont2 uses the
            // same size in dark gray for entry titles such as degree or job title; smallTitleFont
            // is used for sub-labels and date lines.
            Font titleFont = FontFactory.getFont(OneFont, BaseFont.IDENTITY_H,
                    true, titleFontSize,Font.BOLD, accentColor );
            Font nameProfessionFont2 = FontFactory.getFont(OneFont, BaseFont.IDENTITY_H,
                    true, titleFontSize,Font.BOLD, BaseColor.DARK_GRAY);
            Font smallTitleFont = FontFactory.getFont(OneFont, BaseFont.IDENTITY_H,
                    true, subtitleFontSize,Font.BOLD, BaseColor.LIGHT_GRAY);
            Font bodyFont = FontFactory.getFont(OneFont, BaseFont.IDENTITY_H,
                    true, bodyFontSize,Font.NORMAL, BaseColor.BLACK );
            Font bodyFontHighlight = FontFactory.getFont(OneFont, BaseFont.IDENTITY_H,
                    true, bodyFontSize,Font.NORMAL, accentColor );

            // header
            PdfPCell headerTextCell = new PdfPCell();
            // The header cell spans both columns, so it fills the whole first row on its own and
            // the label/value pairs start on the next row.
            headerTextCell.setBorder(Rectangle.NO_BORDER);
            headerTextCell.setBackgroundColor(BaseColor.WHITE);
            headerTextCell.setColspan(2);
            headerTextCell.setPaddingLeft(50);
            headerTextCell.setPaddingRight(50);
            headerTextCell.setPaddingTop(40);

            // No colour is passed here, so the first name uses the library's default colour while
            // the surname below uses the accent colour.
            Font nameFont = FontFactory.getFont(OneFont, BaseFont.IDENTITY_H,
                    true, nameFontSize,Font.BOLD  );
            Font surnameFont = FontFactory.getFont(OneFont, BaseFont.IDENTITY_H,
                    true, nameFontSize,Font.BOLD, accentColor );
            Phrase phrase1 = new Phrase();
            String namePhrase = name;
            phrase1.add(PdfUtils.createCompactPhrase(namePhrase, nameFont));
            String surnamePhrase = surname;
            phrase1.add(PdfUtils.createCompactPhrase(surnamePhrase, surnameFont));
            phrase1.setMultipliedLeading(1.2f);
            Paragraph paragraph1 = new Paragraph(phrase1);
            headerTextCell.addElement(paragraph1);
            // Blank paragraph that separates the name from the phone and email lines.
            headerTextCell.addElement(new Paragraph("\n"));
            // Phone and email are trimmed before the empty check, so whitespace-only values are
            // skipped; the label text comes from string resources and is followed by ": ".
            if(!resumeModel.getAboutModel().getPhone().trim().isEmpty()) {
                String prof = context.getResources().getString(R.string.phone) + ": " + resumeModel.getAboutModel()
                        .getPhone();
                Paragraph paragraph2 = new Paragraph(PdfUtils.createLeadingPhrase(prof, FontFactory.getFont(OneFont, BaseFont.IDENTITY_H,
                        true, bodyFontSize,Font.NORMAL, BaseColor.LIGHT_GRAY)));
                headerTextCell.addElement(paragraph2);
            }
            if(!resumeModel.getAboutModel().getEmail().trim().isEmpty()) {
                String prof = context.getResources().getString(R.string.email) + ": " + resumeModel.getAboutModel()
                        .getEmail();
                headerTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(prof, FontFactory.getFont(OneFont, BaseFont.IDENTITY_H,
                        true, bodyFontSize,Font.NORMAL, BaseColor.LIGHT_GRAY))));
            }
            // The thick rule is the last element in the header, followed by 10 points of bottom
            // padding before the next row.
            headerTextCell.addElement(createThickSeparator());
            headerTextCell.setPaddingBottom(10f);

            // Outer-edge padding shared by all label and value cells and reused as the footer text
            // indent.
            int sidePadding = 50;
            // This pair always becomes the second table row: the about heading on the label side
            // and the personal-details block on the value side.
            PdfPCell profileLabelCell = new PdfPCell(new Phrase());
            profileLabelCell.setPaddingRight(sidePadding);
            profileLabelCell.setBorder(Rectangle.NO_BORDER);
            profileLabelCell.setPaddingTop(5f);
            profileLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell contactCell = new PdfPCell(new Phrase());
            contactCell.setPaddingLeft(sidePadding);
            contactCell.setBorder(Rectangle.NO_BORDER);
            contactCell.setPaddingTop(5f);
            contactCell.setBackgroundColor(BaseColor.WHITE);
            profileLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), titleFont)));
            // The personal-details heading is added even when address, birth date and summary are
            // all absent, so the row is never empty.
            contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), nameProfessionFont2)));
            // The address block depends on hasAddress and the date block on
            // hasBirthDate. The three date parts are joined with "/".
            if (ContactInfoChecks.hasAddress(resumeModel.getAboutModel())){
                contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAddressTitle(context), smallTitleFont)));
                contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getStreetAddress() + " " + resumeModel.getAboutModel().getCity() +"\n" +
                        resumeModel.getAboutModel().getCountry(), bodyFont)));
            }
            if (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel())){
                contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(context), smallTitleFont)));
                contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getBirthDay()+ "/" + resumeModel.getAboutModel().getBirthMonth() +
                        "/" + resumeModel.getAboutModel().getBirthYear(), bodyFont)));
            }
            // Unlike phone and email, the summary is checked without trim, so whitespace-only text
            // still adds the summary label.
            if(!resumeModel.getAboutModel().getAboutYourself().isEmpty()){
                contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), smallTitleFont)));
                contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getAboutYourself(), bodyFont)));
            }
            // Every filled value cell ends with the same four elements: spacer, thin rule, spacer,
            // and a blank line that leaves room before the next row.
            contactCell.addElement(PdfUtils.createSpacer(-10));
            contactCell.addElement(createThinSeparator());
            contactCell.addElement(PdfUtils.createSpacer(-10));
            contactCell.addElement(new Paragraph("\n"));


            // skills and languages lines
            PdfPCell hobbiesLabelCell = new PdfPCell(new Phrase());
            hobbiesLabelCell.setPaddingRight(sidePadding);
            // Negative top padding pulls these labels up 5 points; links and other courses use 1.
            hobbiesLabelCell.setPaddingTop(-5f);
            hobbiesLabelCell.setBorder(Rectangle.NO_BORDER);
            hobbiesLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell hobbiesValueCell = new PdfPCell(new Phrase());
            hobbiesValueCell.setPaddingLeft(sidePadding);
            hobbiesValueCell.setBorder(Rectangle.NO_BORDER);
            hobbiesValueCell.setBackgroundColor(BaseColor.WHITE);
            // These cells, named after hobbies, carry the skills heading and text; they are filled
            // unconditionally and only reach the table when the skills text is non-empty.
            hobbiesLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
            hobbiesValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), bodyFont)));
            hobbiesValueCell.addElement(PdfUtils.createSpacer(-10));
            hobbiesValueCell.addElement(createThinSeparator());
            hobbiesValueCell.addElement(PdfUtils.createSpacer(-10));
            hobbiesValueCell.addElement(new Paragraph("\n"));

            // These cells, named after skills, carry the languages heading and text.
            PdfPCell skillsLabelCell = new PdfPCell(new Phrase());
            skillsLabelCell.setPaddingRight(sidePadding);
            skillsLabelCell.setPaddingTop(-5f);
            skillsLabelCell.setBorder(Rectangle.NO_BORDER);
            skillsLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell skillsValueCell = new PdfPCell(new Phrase());
            skillsValueCell.setPaddingLeft(sidePadding);
            skillsValueCell.setBorder(Rectangle.NO_BORDER);
            skillsValueCell.setBackgroundColor(BaseColor.WHITE);

            // When the trimmed languages text is empty, both cells stay empty, yet they are still
            // added to the table later.
            if (!resumeModel.getOtherModel().getLanguages().trim().isEmpty()){
                skillsLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
                skillsValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), bodyFont)));
                skillsValueCell.addElement(PdfUtils.createSpacer(-10));
                skillsValueCell.addElement(createThinSeparator());
                skillsValueCell.addElement(PdfUtils.createSpacer(-10));
                skillsValueCell.addElement(new Paragraph("\n"));
            }

            // These cells, named after certificates, carry the references heading and text, under
            // the same trimmed empty check as languages.
            PdfPCell certificatesLabelCell = new PdfPCell(new Phrase());
            certificatesLabelCell.setPaddingRight(sidePadding);
            certificatesLabelCell.setPaddingTop(-5f);
            certificatesLabelCell.setBorder(Rectangle.NO_BORDER);
            certificatesLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell certificatesValueCell = new PdfPCell(new Phrase());
            certificatesValueCell.setPaddingLeft(sidePadding);
            certificatesValueCell.setBorder(Rectangle.NO_BORDER);
            certificatesValueCell.setBackgroundColor(BaseColor.WHITE);
            if (!resumeModel.getOtherModel().getReferences().trim().isEmpty()){
                certificatesLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
                certificatesValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), bodyFont)));
                certificatesValueCell.addElement(PdfUtils.createSpacer(-10));
                certificatesValueCell.addElement(createThinSeparator());
                certificatesValueCell.addElement(PdfUtils.createSpacer(-10));
                certificatesValueCell.addElement(new Paragraph("\n"));
            }

            // Interests cells are always filled; whether their row appears is decided when cells
            // are added to the table.
            PdfPCell interestsLabelCell = new PdfPCell(new Phrase());
            interestsLabelCell.setPaddingRight(sidePadding);
            interestsLabelCell.setPaddingTop(-5f);
            interestsLabelCell.setBorder(Rectangle.NO_BORDER);
            interestsLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell interestsValueCell = new PdfPCell(new Phrase());
            interestsValueCell.setPaddingLeft(sidePadding);
            interestsValueCell.setBorder(Rectangle.NO_BORDER);
            interestsValueCell.setBackgroundColor(BaseColor.WHITE);
            interestsLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
            interestsValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(), bodyFont)));
            interestsValueCell.addElement(PdfUtils.createSpacer(-10));
            interestsValueCell.addElement(createThinSeparator());
            interestsValueCell.addElement(PdfUtils.createSpacer(-10));
            interestsValueCell.addElement(new Paragraph("\n"));

            // These cells, named after references, carry the awards heading and text.
            PdfPCell referencesLabelCell = new PdfPCell(new Phrase());
            referencesLabelCell.setPaddingRight(sidePadding);
            referencesLabelCell.setPaddingTop(-5f);
            referencesLabelCell.setBorder(Rectangle.NO_BORDER);
            referencesLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell referencesValueCell = new PdfPCell(new Phrase());
            referencesValueCell.setPaddingLeft(sidePadding);
            referencesValueCell.setBorder(Rectangle.NO_BORDER);
            referencesValueCell.setBackgroundColor(BaseColor.WHITE);
            referencesLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
            referencesValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAwards(), bodyFont)));
            referencesValueCell.addElement(PdfUtils.createSpacer(-10));
            referencesValueCell.addElement(createThinSeparator());
            referencesValueCell.addElement(PdfUtils.createSpacer(-10));
            referencesValueCell.addElement(new Paragraph("\n"));

            // The links label uses a smaller negative top padding of 1 point, and the links value
            // cell gets no closing rule or blank line.
            PdfPCell linksLabelCell = new PdfPCell(new Phrase());
            linksLabelCell.setPaddingRight(sidePadding);
            linksLabelCell.setPaddingTop(-1f);
            linksLabelCell.setBorder(Rectangle.NO_BORDER);
            linksLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell linksValueCell = new PdfPCell(new Phrase());
            linksValueCell.setPaddingLeft(sidePadding);
            linksValueCell.setBorder(Rectangle.NO_BORDER);
            linksValueCell.setBackgroundColor(BaseColor.WHITE);
            // The value shown under the website label comes from getLinkedIn, the one under the
            // linkedin label from getFacebook, and the one under the github label from getTwitter.
            String website = resumeModel.getOtherModel().getLinkedIn();
            String linkedin = resumeModel.getOtherModel().getFacebook();
            String github = resumeModel.getOtherModel().getTwitter();
            // This check reads the same three getters as the variables above, so the heading
            // appears exactly when at least one link value is non-empty; each non-empty value then
            // adds its own label line and value line.
            if (!resumeModel.getOtherModel().getLinkedIn().isEmpty() ||
                    !resumeModel.getOtherModel().getFacebook().isEmpty() ||
                    !resumeModel.getOtherModel().getTwitter().isEmpty()) {
                linksLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLinksTitle(context), titleFont)));
                if (!website.isEmpty()) {
                    linksValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.website)+": ", smallTitleFont)));
                    linksValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(website, bodyFont)));
                }
                if (!linkedin.isEmpty()) {
                    linksValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.linkedin)+": ", smallTitleFont)));
                    linksValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(linkedin, bodyFont)));
                }
                if (!github.isEmpty()) {
                    linksValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.github)+": ", smallTitleFont)));
                    linksValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(github, bodyFont)));
                }

            }

            // These cells, named after languages, carry the other-courses heading and text.
            PdfPCell languagesLabelCell = new PdfPCell(new Phrase());
            languagesLabelCell.setPaddingRight(sidePadding);
            languagesLabelCell.setPaddingTop(-1f);
            languagesLabelCell.setBorder(Rectangle.NO_BORDER);
            languagesLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell languagesValueCell = new PdfPCell(new Phrase());
            languagesValueCell.setPaddingLeft(sidePadding);
            languagesValueCell.setBorder(Rectangle.NO_BORDER);
            languagesValueCell.setBackgroundColor(BaseColor.WHITE);
            languagesLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), titleFont)));
            languagesValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getOtherCourses(), bodyFont)));
            languagesValueCell.addElement(PdfUtils.createSpacer(-10));
            languagesValueCell.addElement(createThinSeparator());
            languagesValueCell.addElement(PdfUtils.createSpacer(-10));
            languagesValueCell.addElement(new Paragraph("\n"));

            // education lines
            PdfPCell educationLabelCell = new PdfPCell(new Phrase());
            // Education, work and project cells are filled from their lists; for an empty list the
            // value cell holds only the closing elements, and the pair is then left out of the
            // table.
            educationLabelCell.setPaddingRight(sidePadding);
            educationLabelCell.setBorder(Rectangle.NO_BORDER);
            educationLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell educationValueCell = new PdfPCell(new Phrase());
            educationValueCell.setPaddingLeft(sidePadding);
            educationValueCell.setBorder(Rectangle.NO_BORDER);
            educationValueCell.setBackgroundColor(BaseColor.WHITE);
            educationLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), titleFont)));
            // Each entry adds four lines in order: degree in the entry-title font, dates, school,
            // description. The dates line is added even when it is empty.
            for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                String titleName = resumeModel.getEducationModelArrayList().get(i).getDegree();
                String schoolCollegeName = resumeModel.getEducationModelArrayList().get(i).getSchool();
                // The start and end parts are joined with the value of
                // PdfTaskLauncher.getDateSeparator(context) between them, e.g. "2018" + that value
                // + "2022". When both parts are empty only that middle value is left, and the
                // check below turns it into an empty line. If only one part is empty, the middle
                // value stays.
                String dates = resumeModel.getEducationModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context) +
                        resumeModel.getEducationModelArrayList().get(i).getEndDate();
                String description = resumeModel.getEducationModelArrayList().get(i).getDescription();
                educationValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(titleName, nameProfessionFont2)));
                if (dates.equals(PdfTaskLauncher.getDateSeparator(context))){
                    dates = "";
                }
                // An empty dates string still adds a paragraph, so entries without dates keep the
                // same line structure.
                educationValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dates, smallTitleFont)));
                educationValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(schoolCollegeName, bodyFont)));
                educationValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, bodyFont)));

            }
            // The closing rule is added once after all entries, not after each one.
            educationValueCell.addElement(PdfUtils.createSpacer(-10));
            educationValueCell.addElement(createThinSeparator());
            educationValueCell.addElement(PdfUtils.createSpacer(-10));
            educationValueCell.addElement(new Paragraph("\n"));

            // work lines
            PdfPCell workLabelCell = new PdfPCell(new Phrase());
            workLabelCell.setPaddingRight(sidePadding);
            workLabelCell.setBorder(Rectangle.NO_BORDER);
            workLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell workValueCell = new PdfPCell(new Phrase());
            workValueCell.setPaddingLeft(sidePadding);
            workValueCell.setBorder(Rectangle.NO_BORDER);
            workValueCell.setBackgroundColor(BaseColor.WHITE);
            workLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), titleFont)));
            // Work entries follow the education rule: job title, dates with the same separator
            // check, company, description.
            for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                String titleName = resumeModel.getWorkExperienceModelArrayList().get(i).getJobTitle();
                String workCompanyName = resumeModel.getWorkExperienceModelArrayList().get(i).getCompany();
                String dates = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context) +
                        resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                String description = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();
                workValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(titleName, nameProfessionFont2)));
                if (dates.equals(PdfTaskLauncher.getDateSeparator(context))){
                    dates = "";
                }
                workValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dates, smallTitleFont)));
                workValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workCompanyName, bodyFont)));
                workValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, bodyFont)));
            }
            workValueCell.addElement(PdfUtils.createSpacer(-10));
            workValueCell.addElement(createThinSeparator());
            workValueCell.addElement(PdfUtils.createSpacer(-10));
            workValueCell.addElement(new Paragraph("\n"));

            // projects lines
            PdfPCell projectLabelCell = new PdfPCell(new Phrase());
            projectLabelCell.setPaddingRight(sidePadding);
            projectLabelCell.setBorder(Rectangle.NO_BORDER);
            projectLabelCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell projectValueCell = new PdfPCell(new Phrase());
            projectValueCell.setPaddingLeft(sidePadding);
            projectValueCell.setBorder(Rectangle.NO_BORDER);
            projectValueCell.setBackgroundColor(BaseColor.WHITE);
            projectLabelCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), titleFont)));
            // Project entries use the project name as the title and put the role where work
            // entries put the company.
            for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
                String titleName = resumeModel.getProjectModelArrayList().get(i).getProjectName();
                String workCompanyName = resumeModel.getProjectModelArrayList().get(i).getRole();
                String dates = resumeModel.getProjectModelArrayList().get(i).getStartDate() +
                        PdfTaskLauncher.getDateSeparator(context) +
                        resumeModel.getProjectModelArrayList().get(i).getEndDate();
                String description = resumeModel.getProjectModelArrayList().get(i).getDescription();
                projectValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(titleName, nameProfessionFont2)));
                if (dates.equals(PdfTaskLauncher.getDateSeparator(context))){
                    dates = "";
                }
                projectValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dates, smallTitleFont)));
                projectValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workCompanyName, bodyFont)));
                projectValueCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, bodyFont)));
            }
            projectValueCell.addElement(PdfUtils.createSpacer(-10));
            projectValueCell.addElement(createThinSeparator());
            projectValueCell.addElement(PdfUtils.createSpacer(-10));
            projectValueCell.addElement(new Paragraph("\n"));

            // footer
            PdfPCell footerCell = new PdfPCell(new Phrase());
            // The empty footerCell fills the label column so that footerTextCell completes the
            // last row.
            footerCell.setBorder(Rectangle.NO_BORDER);
            footerCell.setBackgroundColor(BaseColor.WHITE);
            footerCell.setPaddingBottom(20f);
            PdfPCell footerTextCell = new PdfPCell(new Phrase());
            footerTextCell.setBorder(Rectangle.NO_BORDER);
            // Two blank lines put space between the last section rule and the footer text.
            footerTextCell.addElement(new Paragraph("\n\n"));
            // The footer text is drawn in the accent-coloured body font and indented from the left
            // by the shared side padding.
            String coverLetter = PdfUtils.getOtherModelText(context, resumeModel);
            Paragraph paragraph3 = new Paragraph(PdfUtils.createLeadingPhrase(coverLetter, bodyFontHighlight));
            paragraph3.setIndentationLeft(sidePadding);
            footerTextCell.addElement(paragraph3);
            footerTextCell.setBackgroundColor(BaseColor.WHITE);
            footerTextCell.setPaddingBottom(20f);

            // Add cells to the table
            table.addCell(headerTextCell);
            // Cells must be added in label/value pairs; adding a single cell would shift every
            // later cell into the wrong column.
            table.addCell(profileLabelCell);
            table.addCell(contactCell);

            // Rows follow this order: header, about/personal details, education, work, projects,
            // then the other sections and the footer. Each list section is included only when its
            // list has at least one entry.
            if (resumeModel.getEducationModelArrayList().size() > 0) {
                table.addCell(educationLabelCell);
                table.addCell(educationValueCell);
            }
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
                table.addCell(workLabelCell);
                table.addCell(workValueCell);
            }
            if (resumeModel.getProjectModelArrayList().size() > 0){
                table.addCell(projectLabelCell);
                table.addCell(projectValueCell);
            }
            // This check and the interests, awards and other-courses checks use isEmpty without
            // trim, so whitespace-only text still adds the row. The checks that fill languages and
            // references trim first.
            if (!resumeModel.getOtherModel().getSkills().isEmpty()){
                // These cells carry the skills text.
                table.addCell(hobbiesLabelCell);
                table.addCell(hobbiesValueCell);
            }
            // The references, languages and links pairs are always added. When their text is empty
            // the cells stay blank and add only their padding as a row.
            table.addCell(certificatesLabelCell);
            // The certificates pair holds the references section; when it is empty, both cells are
            // blank.
            table.addCell(certificatesValueCell);
            if (!resumeModel.getOtherModel().getInterests().isEmpty()){
                table.addCell(interestsLabelCell);
                table.addCell(interestsValueCell);
            }
            table.addCell(skillsLabelCell);
            // The skills pair holds the languages section.
            table.addCell(skillsValueCell);

            if (!resumeModel.getOtherModel().getAwards().isEmpty()){
                // The references pair holds the awards section.
                table.addCell(referencesLabelCell);
                table.addCell(referencesValueCell);
            }
            if (!resumeModel.getOtherModel().getOtherCourses().isEmpty()){
                // The languages pair holds the other-courses section.
                table.addCell(languagesLabelCell);
                table.addCell(languagesValueCell);
            }
            table.addCell(linksLabelCell);
            // The links pair is added last before the footer, whether or not any link was present.
            table.addCell(linksValueCell);

            // The footer row is always present, even if the footer text is empty.
            table.addCell(footerCell);
            table.addCell(footerTextCell);

            // A total width has to be set before getTotalHeight can measure the rows, and the
            // page-height choice below depends on that measurement.
            table.setTotalWidth(PageLayout.pageWidth);
            // Rows may split across pages, and with split-late off a row that does not fit is
            // split on the current page instead of first moving to a new page.
            table.setSplitRows(true);
            table.setSplitLate(false);

            // set page height
            float pageHeight;
            // In multi-page mode, a table at least as tall as an A4 page gets A4-high pages and
            // flows across them. A shorter table gets the height PdfTaskLauncher.getPageHeight
            // returns. Otherwise the page is as tall as the table, giving one long page.
            if (AppHelper.isMultiPageMode(context)) {
                pageHeight = table.getTotalHeight() >= PageSize.A4.getHeight() ? PageSize.A4.getHeight() : PdfTaskLauncher.getPageHeight(table);
            } else {
                // In single-page mode, PdfUtils.getSinglePageHeight returns the height from the
                // context and the measured table.
                pageHeight = PdfUtils.getSinglePageHeight(context, table);
            }

            // The same user-chosen margin is applied to all four sides.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // The page width equals the measured table width; the margins shrink the usable area,
            // and the table's 100% width percentage then fits that area.
            document = new Document(new Rectangle(table.getTotalWidth(), pageHeight), margin, margin, margin, margin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open(); content added before that point would not
            // reach outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            // The cover letter goes in before the table, so it comes first in the output; it
            // receives the page height chosen above.
            CoverLetterPdf.addCoverLetter(context, document, bodyFont, pageHeight);
            document.add(table);
            // The signature is added after the table, so it follows the last table row.
            SignatureResumeWriter.addSignatureResume(context, bodyFont, document);


        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document stays null if an exception occurs before it is constructed; otherwise
            // close() runs on both success and failure so the PDF output is finalised.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Reads six string preferences, each holding a float offset; an empty string means not set.
     * Offsets are added to the sizes, so negative values shrink text. A non-numeric value throws
     * NumberFormatException from parseDouble.
     */
    private void loadFontSizePrefs(){
        float nameFontValue;
        float bodyFontValue;
        float titleFontValue;
        float subtitleFontValue;
        float professionFontValue;

        // The general offset is applied to all five sizes first; the specific offsets below then
        // stack on top of it.
        String pdfNameFontValueString = "seek_bar_font_size";
        String pdfNameFontValue = AppHelper.getPreference(context, pdfNameFontValueString);
        if (!pdfNameFontValue.isEmpty()){
            double fontSizeDouble = Double.parseDouble(pdfNameFontValue);
            nameFontValue = (float) fontSizeDouble;
            // Worked example: a 20-point default name size, a general offset of 2 and a name
            // offset of 3 give 20 + 2 + 3 = 25.
            nameFontSize = nameFontSize + nameFontValue;
            bodyFontSize = bodyFontSize + nameFontValue;
            subtitleFontSize = subtitleFontSize + nameFontValue;
            titleFontSize = titleFontSize + nameFontValue;
            professionFontSize = professionFontSize + nameFontValue;
        }
        // The name-specific offset changes only nameFontSize, on top of any general offset already
        // added.
        String pdfNameFontValueString2 = "seek_bar_font_size_name";
        String pdfNameFontValue2 = AppHelper.getPreference(context, pdfNameFontValueString2);
        if (!pdfNameFontValue2.isEmpty()){
            double fontSizeDouble = Double.parseDouble(pdfNameFontValue2);
            nameFontValue = (float) fontSizeDouble;
            nameFontSize = nameFontSize + nameFontValue ;
        }
        // The title offset also changes the entry-title font, because nameProfessionFont2 is
        // created with titleFontSize.
        String pdfTitleFontValueString = "seek_bar_font_size_title";
        String pdfTitleFontValue = AppHelper.getPreference(context, pdfTitleFontValueString);
        if (!pdfTitleFontValue.isEmpty()){
            double fontSizeDouble = Double.parseDouble(pdfTitleFontValue);
            titleFontValue = (float) fontSizeDouble;
            titleFontSize = titleFontSize + titleFontValue;
        }
        // The subtitle offset affects smallTitleFont, which is used for sub-labels and date lines.
        String pdfSubtitleFontValueString = "seek_bar_font_size_subtitle";
        String pdfSubtitleFontValue = AppHelper.getPreference(context, pdfSubtitleFontValueString);
        if (!pdfSubtitleFontValue.isEmpty()){
            double fontSizeDouble = Double.parseDouble(pdfSubtitleFontValue);
            subtitleFontValue = (float) fontSizeDouble;
            subtitleFontSize = subtitleFontSize + subtitleFontValue;
        }
        // This offset only changes professionFontSize.
        String pdfProfessionFontValueString = "seek_bar_font_size_profession";
        String pdfProfessionFontValue = AppHelper.getPreference(context, pdfProfessionFontValueString);
        if (!pdfProfessionFontValue.isEmpty()){
            double fontSizeDouble = Double.parseDouble(pdfProfessionFontValue);
            professionFontValue = (float) fontSizeDouble;
            professionFontSize = professionFontSize + professionFontValue;
        }

        // The body offset applies to bodyFont and bodyFontHighlight, which are also used for the
        // cover letter, the signature and the footer text.
        String pdfBodyFontValueString = "seek_bar_font_size_desc";
        String pdfBodyFontValue = AppHelper.getPreference(context, pdfBodyFontValueString);
        if (!pdfBodyFontValue.isEmpty()){
            double fontSizeDouble = Double.parseDouble(pdfBodyFontValue);
            bodyFontValue = (float) fontSizeDouble;
            bodyFontSize = bodyFontSize + bodyFontValue;
        }
    }

}
