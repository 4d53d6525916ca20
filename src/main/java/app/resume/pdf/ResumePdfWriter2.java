/*
 * Builds a one-column resume PDF with iText from a ResumeDocument and writes it to the supplied
 * stream while the object is being constructed. The constructor stores its inputs and runs
 * generatePdf. That method resolves the accent colour and applies font-size preferences through
 * loadFontSizes, then builds one table cell per section and adds the cells to a container table in
 * a fixed order. The page height is chosen by the page mode, and the output runs cover letter,
 * then resume table, then signature. The font-size fields and accentColor are state shared between
 * these steps, so they must be set before any Font or separator is created.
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

/**
 * An instance does all its work in the constructor and has no other public method, so building one
 * is the same as writing the file.
 */
public class ResumePdfWriter2 {

    /**
     * These sizes start from the FontSizes defaults and are raised or lowered once by
     * loadFontSizes; the Font objects built in generatePdf copy whatever value the fields hold at
     * that moment.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float descFontSize = FontSizes.descSize;

    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    private ResumeDocument resume;
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Stays unset until generatePdf resolves it, and both separator factories read it, so they
     * must not be called before that point.
     */
    private BaseColor accentColor;

    /**
     * An empty string selects the built-in default colour; any other value goes to
     * Color.parseColor. That runs before the try block, so an unparseable value throws straight
     * out of the constructor, and a null value fails at isEmpty.
     */
    private String accentColorHex;

    public ResumePdfWriter2(ResumeDocument resume, FileOutputStream outputStream, Context context, String accentColorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = context;
        this.accentColorHex = accentColorHex;

        // When the constructor returns, the PDF has either been written and closed or the failure
        // has already been reported.
        generatePdf();
    }

    /**
     * thick symbol separator (- - - - - - - - - -) for pdf styling
     */
    private DottedLineSeparator createThickSeparator() {
        // Offset 5 draws the dots 5 points above the baseline of the line the separator occupies;
        // gap 2 and width 2 make heavier dots than the thin variant. It is used only once, under
        // the header contact block.
        DottedLineSeparator s1 = new DottedLineSeparator();
        s1.setOffset(5);
        s1.setLineColor(accentColor);
        s1.setGap(2f);
        s1.setLineWidth(2f);
        return s1;
    }

    /**
     * thinner symbol separator (- - - - - - - - - -) for pdf styling
     */
    private DottedLineSeparator createThinSeparator() {
        DottedLineSeparator s1 = new DottedLineSeparator();
        // Offset -12 draws the dots 12 points below the baseline, so they fall under the section
        // heading placed before them; width 1 halves the dot weight of the thick separator.
        s1.setOffset(-12);
        s1.setLineColor(accentColor);
        s1.setGap(2f);
        s1.setLineWidth(1f);
        return s1;
    }

    /**
     * Builds the entire resume as one full-width container table and writes it out. The page width
     * is PageLayout.pageWidth; the page height comes from the table or from A4, depending on
     * mode.
     */
    private void generatePdf() {

        // Stays null until the Document is constructed near the end, so the finally block closes
        // it only if construction got that far.
        Document resumeDocument = null;
        String accentColorHexTemp = this.accentColorHex;
        if (accentColorHexTemp.isEmpty()) {
            this.accentColor = new BaseColor(5, 62, 114);
        } else {
            this.accentColor = new BaseColor(Color.parseColor(accentColorHexTemp));
        }
        // Used only for the header table's horizontal alignment.
        final int align = Element.ALIGN_CENTER;
        // Relative widths give 70% and 30%. Most cells span both columns, but the two bottom cells
        // take one column each, so bottomCell2 gets 3/10 of the table width.
        float[] tableColumnWidthPercentages = {7, 3};
        try {
            // Must run before the Font objects below are created, because each Font captures its
            // size when it is made.
            loadFontSizes();
            // Each font is built with Identity-H encoding and embedding enabled, so any Unicode
            // text the user enters can be drawn with the selected font file.
            String bfn = SelectedFontUtils.getSelectedFontPath(context);
            final PdfPTable containerTable = new PdfPTable(tableColumnWidthPercentages);
            containerTable.setWidthPercentage(100);
            // Right-to-left run direction mirrors column order, so in the bottom row the first
            // cell added sits on the right; for full-width cells it sets the direction in which
            // text runs.
            containerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // top name, profession, study subtitles sections
            Font headerSectionFont = FontFactory.getFont(bfn, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, accentColor);
            Font titleFont2 = FontFactory.getFont(bfn, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font sentenceFont2 = FontFactory.getFont(bfn, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font sentenceFont = FontFactory.getFont(bfn, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            Font sentenceFont3 = FontFactory.getFont(bfn, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, accentColor);
            Font topSectionHeadersFont = FontFactory.getFont(bfn, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, accentColor);
            // First and last name are joined with one space, so if both are empty the header holds
            // a single space.
            Phrase phrase = PdfUtils.createCompactPhrase(resume.getAboutModel().getFirstName() + " " + resume.getAboutModel().getLastName(), topSectionHeadersFont);
            Paragraph fullNameHeaderP = new Paragraph(phrase);

            // page header (name, contact info)
            PdfPTable headerTable = new PdfPTable(tableColumnWidthPercentages);
            headerTable.setWidthPercentage(100);
            headerTable.setHorizontalAlignment(align);
            headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            PdfPCell nameCell = new PdfPCell();

            nameCell.setBorder(0);
            nameCell.setColspan(2);
            nameCell.addElement(PdfUtils.createSpacer(-10));
            nameCell.addElement(fullNameHeaderP);

            String headerContact = "";
            // Concatenated with single spaces, so with every address part empty this string is
            // still two spaces.
            headerContact = headerContact + resume.getAboutModel().getStreetAddress() + " " + resume.getAboutModel().getCity() + " " + resume.getAboutModel().getCountry();
            String headerContact2 = resume.getAboutModel().getPhone();
            String headerContact3 = resume.getAboutModel().getEmail();
            String headerContactLine3 = "";
            // The third group is joined with "/" and is included only when hasBirthDate
            // accepts the about model; otherwise that slot stays empty.
            boolean hasContactLine3 = ContactInfoChecks.hasBirthDate(resume.getAboutModel());
            if (hasContactLine3) {
                String headerContactLine4 = "";
                headerContactLine4 = headerContactLine4 + resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear();
                headerContactLine3 = headerContactLine4;
            }
            // Line one is the address, three spaces, then the birth date; line two is the phone,
            // three spaces, then the email. With every part empty the text is only spaces and a
            // newline, which trim reduces to empty. Only then are the contact paragraph and the
            // thick separator left out.
            String headerText = headerContact + "   " + headerContactLine3 + "\n" + headerContact2 + "   " + headerContact3;
            if (!headerText.trim().isEmpty()) {
                Paragraph profession = new Paragraph(PdfUtils.createLeadingPhrase(headerText, sentenceFont2));
                profession.setSpacingBefore(4);
                profession.setSpacingAfter(20);
                profession.setAlignment(Element.ALIGN_LEFT);
                nameCell.addElement(profession);
                DottedLineSeparator separator = createThickSeparator();
                nameCell.addElement(separator);
            }
            nameCell.setHorizontalAlignment(Element.ALIGN_MIDDLE);

            headerTable.addCell(nameCell);

            // Wraps the header table with 50 points of side padding and 20 on top; it is always
            // the first cell of the container.
            PdfPCell fullCell = new PdfPCell();
            fullCell.setBorder(0);
            fullCell.setBackgroundColor(BaseColor.WHITE);
            fullCell.setColspan(2);
            fullCell.setPaddingLeft(50);
            fullCell.setPaddingRight(50);
            fullCell.setPaddingTop(20);
            fullCell.addElement(headerTable);

            // article text
            PdfPCell aboutMeCell = new PdfPCell(new Phrase());
            aboutMeCell.setPaddingLeft(50);
            aboutMeCell.setPaddingRight(50);
            aboutMeCell.setBorder(0);
            aboutMeCell.setPaddingTop(5);
            aboutMeCell.setColspan(2);
            aboutMeCell.setBackgroundColor(BaseColor.WHITE);

            if (!resume.getAboutModel().getAboutYourself().isEmpty()) {
                Paragraph t = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), headerSectionFont));
                aboutMeCell.addElement(t);

                Paragraph caption = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getAboutYourself(), sentenceFont));
                aboutMeCell.addElement(caption);
            }
            aboutMeCell.addElement(new Paragraph("\n"));

            // skills

            PdfPCell skillsCell = new PdfPCell(new Phrase());
            skillsCell.setPaddingLeft(50);
            skillsCell.setPaddingRight(50);
            skillsCell.setColspan(2);
            skillsCell.setBorder(0);
            skillsCell.setBackgroundColor(BaseColor.WHITE);
            skillsCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), headerSectionFont)));

            skillsCell.addElement(createThinSeparator());
            skillsCell.addElement(new Paragraph("\n"));
            Paragraph paragraphSkills = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getSkills(), sentenceFont));
            skillsCell.addElement(paragraphSkills);
            skillsCell.addElement(new Paragraph("\n"));

            // Despite its name, this cell holds the languages section. It is added to the
            // container even when empty, and then it contributes only a white, padded blank cell.
            PdfPCell hobbiesCell = new PdfPCell(new Phrase());
            hobbiesCell.setPaddingLeft(50);
            hobbiesCell.setPaddingRight(50);
            hobbiesCell.setColspan(2);
            hobbiesCell.setBorder(0);
            hobbiesCell.setBackgroundColor(BaseColor.WHITE);
            // Languages and references test trimmed text, so whitespace-only input hides the heading.
            // Skills, interests, awards and other courses are checked further down without trimming.
            if (!this.resume.getOtherModel().getLanguages().trim().isEmpty()) {
                hobbiesCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), headerSectionFont)));

                hobbiesCell.addElement(createThinSeparator());
                hobbiesCell.addElement(new Paragraph("\n"));
                Paragraph paragraphHobbies = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getLanguages(), sentenceFont));
                hobbiesCell.addElement(paragraphHobbies);
                hobbiesCell.addElement(new Paragraph("\n"));
            }

            // Holds the references section and, like the languages cell, is always added to the
            // container even with no content.
            PdfPCell languagesCell = new PdfPCell(new Phrase());
            languagesCell.setPaddingLeft(50);
            languagesCell.setPaddingRight(50);
            languagesCell.setColspan(2);
            languagesCell.setBorder(0);
            languagesCell.setBackgroundColor(BaseColor.WHITE);
            if (!this.resume.getOtherModel().getReferences().trim().isEmpty()) {
                languagesCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), headerSectionFont)));

                languagesCell.addElement(createThinSeparator());
                languagesCell.addElement(new Paragraph("\n"));
                Paragraph paragraphLanguages = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getReferences(), sentenceFont));
                languagesCell.addElement(paragraphLanguages);
                languagesCell.addElement(new Paragraph("\n"));
            }
            // Holds the interests section; it is added only when the interests text is non-empty
            // without trimming.
            PdfPCell certificatesCell = new PdfPCell(new Phrase());
            certificatesCell.setPaddingLeft(50);
            certificatesCell.setPaddingRight(50);
            certificatesCell.setColspan(2);
            certificatesCell.setBorder(0);
            certificatesCell.setBackgroundColor(BaseColor.WHITE);
            certificatesCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headerSectionFont)));

            certificatesCell.addElement(createThinSeparator());
            certificatesCell.addElement(new Paragraph("\n"));
            Paragraph paragraphContact1 = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getInterests(), sentenceFont));
            certificatesCell.addElement(paragraphContact1);
            certificatesCell.addElement(new Paragraph("\n"));

            // Holds the awards section; it is added only when the awards text is non-empty.
            PdfPCell youtubeCell = new PdfPCell(new Phrase());
            youtubeCell.setPaddingLeft(50);
            youtubeCell.setPaddingRight(50);
            youtubeCell.setColspan(2);
            youtubeCell.setBorder(0);
            youtubeCell.setBackgroundColor(BaseColor.WHITE);
            youtubeCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), headerSectionFont)));
            youtubeCell.addElement(createThinSeparator());
            youtubeCell.addElement(new Paragraph("\n"));
            Paragraph paragraphYoutube = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getAwards(), sentenceFont));
            youtubeCell.addElement(paragraphYoutube);
            youtubeCell.addElement(new Paragraph("\n"));

            // Always added to the container; with all three profile fields empty it stays a blank
            // white cell.
            PdfPCell contactCell = new PdfPCell(new Phrase());
            contactCell.setPaddingLeft(50);
            contactCell.setPaddingRight(50);
            contactCell.setColspan(2);
            contactCell.setBorder(0);
            contactCell.setBackgroundColor(BaseColor.WHITE);
            String phone = this.resume.getOtherModel().getLinkedIn(), email = this.resume.getOtherModel().getFacebook(), website = this.resume.getOtherModel().getTwitter();
            // The heading appears if at least one of the LinkedIn, Facebook and Twitter profiles (phone,
            // email, website) is non-empty. Each gets its own label and value pair; empty ones are skipped.
            if (!(this.resume.getOtherModel().getLinkedIn().isEmpty() && this.resume.getOtherModel().getFacebook().isEmpty() && this.resume.getOtherModel().getTwitter().isEmpty())) {
                contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), headerSectionFont)));
                contactCell.addElement(createThinSeparator());

                contactCell.addElement(new Paragraph("\n"));

                if (!phone.isEmpty()) {
                    // The label and the value are separate paragraphs, so each label sits on its
                    // own light-grey line above its black value.
                    Paragraph phrasePhone = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_e) + ": ", sentenceFont2));
                    contactCell.addElement(phrasePhone);
                    Paragraph phoneParagraph = new Paragraph(PdfUtils.createLeadingPhrase(phone, sentenceFont));
                    contactCell.addElement(phoneParagraph);
                }
                if (!email.isEmpty()) {
                    Paragraph phraseEmail = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_b) + ": ", sentenceFont2));
                    contactCell.addElement(phraseEmail);
                    Paragraph emailParagraph = new Paragraph(PdfUtils.createLeadingPhrase(email, sentenceFont));
                    contactCell.addElement(emailParagraph);
                }
                if (!website.isEmpty()) {
                    Paragraph phraseWebsite = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j) + ": ", sentenceFont2));
                    contactCell.addElement(phraseWebsite);
                    Paragraph websiteParagraph = new Paragraph(PdfUtils.createLeadingPhrase(website, sentenceFont));
                    contactCell.addElement(websiteParagraph);
                }
            }

            // Holds the other-courses section; it is added only when that text is non-empty.
            PdfPCell awardsCell = new PdfPCell(new Phrase());
            awardsCell.setPaddingLeft(50);
            awardsCell.setPaddingRight(50);
            awardsCell.setColspan(2);
            awardsCell.setBorder(0);
            awardsCell.setBackgroundColor(BaseColor.WHITE);

            awardsCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), headerSectionFont)));

            awardsCell.addElement(createThinSeparator());
            awardsCell.addElement(new Paragraph("\n"));
            Paragraph paragraphAwards = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getOtherCourses(), sentenceFont));
            awardsCell.addElement(paragraphAwards);
            awardsCell.addElement(new Paragraph("\n"));

            // education
            PdfPCell educationCell = new PdfPCell(new Phrase());
            educationCell.setPaddingLeft(50);
            educationCell.setPaddingRight(50);
            educationCell.setColspan(2);
            educationCell.setBorder(0);
            educationCell.setBackgroundColor(BaseColor.WHITE);
            educationCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), headerSectionFont)));

            educationCell.addElement(createThinSeparator());
            educationCell.addElement(new Paragraph("\n"));
            // Each entry yields three paragraphs: the degree in dark-grey bold, a light-grey line
            // of dates, separator and school, then the description. For start "2015" and end
            // "2019" the date part is "2015", the date separator, then "2019".
            for (int i = 0; i < this.resume.getEducationModelArrayList().size(); i++) {
                String educationTitle = this.resume.getEducationModelArrayList().get(i).getDegree();
                String educationSubtitle = this.resume.getEducationModelArrayList().get(i).getSchool();
                // If both parts are empty, the result equals getDateSeparator's value alone and is
                // cleared below. That way the second line begins straight with getTitleSeparator's
                // value and the subtitle.
                String educationBody = this.resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + this.resume.getEducationModelArrayList().get(i).getEndDate();
                String educationDesc = this.resume.getEducationModelArrayList().get(i).getDescription();

                Paragraph p1 = new Paragraph(PdfUtils.createLeadingPhrase(educationTitle, titleFont2));
                educationCell.addElement(p1);
                if (educationBody.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    educationBody = "";
                }
                Paragraph p2 = new Paragraph(PdfUtils.createLeadingPhrase(educationBody + PdfTaskLauncher.getTitleSeparator(context) + educationSubtitle, sentenceFont2));
                educationCell.addElement(p2);
                Paragraph p3 = new Paragraph(PdfUtils.createLeadingPhrase(educationDesc, sentenceFont));
                educationCell.addElement(p3);
            }
            educationCell.addElement(new Paragraph("\n"));

            // work
            PdfPCell workCell = new PdfPCell(new Phrase());
            workCell.setPaddingLeft(50);
            workCell.setPaddingRight(50);
            workCell.setColspan(2);
            workCell.setBorder(0);
            workCell.setBackgroundColor(BaseColor.WHITE);
            workCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), headerSectionFont)));

            workCell.addElement(createThinSeparator());
            workCell.addElement(new Paragraph("\n"));
            for (int i = 0; i < this.resume.getWorkExperienceModelArrayList().size(); i++) {
                String workTitle = this.resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                String workSubtitle = this.resume.getWorkExperienceModelArrayList().get(i).getCompany();
                // If only one date is filled, for example start "2020" with an empty end, the
                // string is "2020" plus the date separator. That does not equal the bare
                // separator, so it is kept with the separator trailing.
                String workDate = this.resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + this.resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                String workDesc = this.resume.getWorkExperienceModelArrayList().get(i).getDescription();

                Paragraph p1 = new Paragraph(PdfUtils.createLeadingPhrase(workTitle, titleFont2));
                workCell.addElement(p1);
                if (workDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    workDate = "";
                }
                Paragraph p2 = new Paragraph(PdfUtils.createLeadingPhrase(workDate + PdfTaskLauncher.getTitleSeparator(context) + workSubtitle, sentenceFont2));
                workCell.addElement(p2);
                Paragraph p3 = new Paragraph(PdfUtils.createLeadingPhrase(workDesc, sentenceFont));
                workCell.addElement(p3);
            }
            workCell.addElement(new Paragraph("\n"));

            // projects

            PdfPCell projectsCell = new PdfPCell(new Phrase());
            projectsCell.setPaddingLeft(50);
            projectsCell.setPaddingRight(50);
            projectsCell.setColspan(2);
            projectsCell.setBorder(0);
            projectsCell.setBackgroundColor(BaseColor.WHITE);
            projectsCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), headerSectionFont)));

            projectsCell.addElement(createThinSeparator());
            projectsCell.addElement(new Paragraph("\n"));
            // Same three-paragraph layout as education and work, with the project name as the
            // title and the role after the title separator.
            for (int i = 0; i < this.resume.getProjectModelArrayList().size(); i++) {
                String projectTitle = this.resume.getProjectModelArrayList().get(i).getProjectName();
                String projectSubtitle = this.resume.getProjectModelArrayList().get(i).getRole();
                String projectDate = this.resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + this.resume.getProjectModelArrayList().get(i).getEndDate();
                String projectDesc = this.resume.getProjectModelArrayList().get(i).getDescription();

                Paragraph p1 = new Paragraph(PdfUtils.createLeadingPhrase(projectTitle, titleFont2));
                projectsCell.addElement(p1);
                if (projectDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    projectDate = "";
                }
                Paragraph p2 = new Paragraph(PdfUtils.createLeadingPhrase(projectDate + PdfTaskLauncher.getTitleSeparator(context) + projectSubtitle, sentenceFont2));
                projectsCell.addElement(p2);
                Paragraph p3 = new Paragraph(PdfUtils.createLeadingPhrase(projectDesc, sentenceFont));
                projectsCell.addElement(p3);

            }
            projectsCell.addElement(new Paragraph("\n"));

            // Unlike the section cells, these two bottom cells set no colspan, so together they
            // fill the last row: this empty cell takes the 70% column and bottomCell2 the 30%
            // column.
            PdfPCell bottomCell = new PdfPCell(new Phrase());
            bottomCell.setBorder(0);
            bottomCell.setBackgroundColor(BaseColor.WHITE);
            bottomCell.setPaddingBottom(20);

            PdfPCell bottomCell2 = new PdfPCell(new Phrase());
            bottomCell2.setBorder(0);
            bottomCell2.addElement(new Paragraph("\n\n"));

            // Shown in the accent colour and indented 50 points inside the narrow bottom cell.
            String txt = PdfUtils.getOtherModelText(context, this.resume);
            Paragraph p3 = new Paragraph(PdfUtils.createLeadingPhrase(txt, sentenceFont3));
            p3.setIndentationLeft(50);
            bottomCell2.addElement(p3);

            bottomCell2.setBackgroundColor(BaseColor.WHITE);
            bottomCell2.setPaddingBottom(20);

            // The order of addCell calls is the order on the page: header, summary, education,
            // work, projects, skills, references, interests, languages, awards, other courses,
            // contact, then the bottom row. The list sections are skipped when their list is
            // empty, and the text sections when their untrimmed string is empty.
            containerTable.addCell(fullCell);
            containerTable.addCell(aboutMeCell);
            if (resume.getEducationModelArrayList().size() > 0) {
                containerTable.addCell(educationCell);
            }
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                containerTable.addCell(workCell);
            }
            if (resume.getProjectModelArrayList().size() > 0) {
                containerTable.addCell(projectsCell);
            }
            if (!this.resume.getOtherModel().getSkills().isEmpty()) {
                containerTable.addCell(skillsCell);
            }
            containerTable.addCell(languagesCell);
            if (!this.resume.getOtherModel().getInterests().isEmpty()) {
                containerTable.addCell(certificatesCell);
            }
            containerTable.addCell(hobbiesCell);
            if (!this.resume.getOtherModel().getAwards().isEmpty()) {
                containerTable.addCell(youtubeCell);
            }
            if (!this.resume.getOtherModel().getOtherCourses().isEmpty()) {
                containerTable.addCell(awardsCell);
            }
            containerTable.addCell(contactCell);
            containerTable.addCell(bottomCell);
            containerTable.addCell(bottomCell2);
            // getTotalHeight below lays the rows out against this width. The width is not locked,
            // so when the table is added to the document it takes 100% of the space inside the
            // margins.
            containerTable.setTotalWidth(PageLayout.pageWidth);
            // Each section is a single row, so rows must be allowed to split. Otherwise a section
            // taller than the space left would have to move whole.
            containerTable.setSplitRows(true);
            // With split-late off, a row that does not fit starts on the current page and breaks
            // there instead of first moving to a new page.
            containerTable.setSplitLate(false);

            Float actualHeight;
            // In multi-page mode a table at least as tall as A4 gets A4-height pages and flows
            // across them. For example, at 1200 points the page height is the A4 height (about
            // 842), and at 600 points it is whatever getPageHeight returns for the table.
            // Single-page mode takes its height from getSinglePageHeight instead. The width is
            // pageWidth either way.
            if (AppHelper.isMultiPageMode(context)) {
                actualHeight = containerTable.getTotalHeight() >= PageSize.A4.getHeight() ? PageSize.A4.getHeight() : PdfTaskLauncher.getPageHeight(containerTable);
            } else {
                actualHeight = PdfUtils.getSinglePageHeight(context, containerTable);
            }

            float pageMargin = PdfUtils.getSeekBarPageMargin(context);
            // The page is exactly as wide as the table's total width, with the same
            // preference-driven margin on all four sides.
            resumeDocument = new Document(new Rectangle(containerTable.getTotalWidth(), actualHeight), pageMargin, pageMargin, pageMargin, pageMargin);
            resumeDocument.addKeywords("Metadata, iText, PDF");
            resumeDocument.addCreator("PDF created using iText");
            // The writer must be attached before open, and the document must be open before
            // anything is added.
            PdfWriter.getInstance(resumeDocument, this.outputStream);
            resumeDocument.open();
            // The cover letter goes in before the resume table and the signature after it, so this
            // call order fixes their order in the output.
            CoverLetterPdf.addCoverLetter(context, resumeDocument, sentenceFont, actualHeight);
            resumeDocument.add(containerTable);
            SignatureResumeWriter.addSignatureResume(context, sentenceFont, resumeDocument);
        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Closing finishes the PDF and writes it out; if the exception came before the
            // Document existed, there is nothing to close.
            if (resumeDocument != null) {
                resumeDocument.close();
            }
        }
    }

    /**
     * Reads optional numeric preferences and adds them to the current sizes, so negative values
     * shrink the text. A non-empty global offset first goes onto all five sizes, then each
     * per-role offset goes onto its own size. For example, a global "2" and a title "1.5" give the
     * default title size plus 3.5. Each value is parsed as a double and cast to float, so
     * non-numeric text throws NumberFormatException. Because the fields are increased in place,
     * calling this twice would apply the offsets twice.
     */
    private void loadFontSizes() {
        String string = AppHelper.getPreference(context, "seek_bar_font_size");
        float sfs = 0f;
        if (!string.isEmpty()) { // applies to all sizes
            sfs = (float) Double.parseDouble(string);
            nameFontSize += sfs;
            descFontSize += sfs;
            subtitleFontSize += sfs;
            titleFontSize += sfs;
            professionFontSize += sfs;
        }
        string = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!string.isEmpty()) { // has name
            sfs = (float) Double.parseDouble(string);
            nameFontSize += sfs;
        }

        string = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!string.isEmpty()) { // has title
            sfs = (float) Double.parseDouble(string);
            titleFontSize += sfs;
        }
        string = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!string.isEmpty()) { // has subtitle
            sfs = (float) Double.parseDouble(string);
            subtitleFontSize += sfs;
        }
        string = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!string.isEmpty()) { // has profession
            sfs = (float) Double.parseDouble(string);
            professionFontSize += sfs;
        }
        string = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!string.isEmpty()) { // has desc
            sfs = (float) Double.parseDouble(string);
            descFontSize += sfs;
        }
    }
}
