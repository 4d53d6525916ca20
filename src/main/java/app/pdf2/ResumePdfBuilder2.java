/*
 * Renders a résumé into a PDF on the given output stream, and does all the work from the
 * constructor. buildPdf first fixes the accent color and, through applyFontSizePrefs, the font
 * sizes. It then fills a two-column iText table in which each section puts a title cell on the
 * left and a content cell on the right, closed by dotted rules from the two divider helpers.
 * Sections with no data are left out, and the page height comes from the table's measured height
 * and the multi-page setting. The open document then gets the cover-letter helper's output, the
 * table and the signature helper's output, in that order.
 */
package app.pdf2;

import com.elneno.cvmaker.R;
import layout.FontSizes;
import layout.PageLayout;
import app.pdf.signature.SignatureResumeWriter;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import strings.StringResources;
import app.util.AppHelper;
import resume.ResumeDocument;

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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.FileOutputStream;

/**
 * Instances are single-use: the constructor writes the whole PDF, and the font-size fields are
 * changed in place, so the build must not run twice on the same object.
 */
public class ResumePdfBuilder2 {
    private ResumeDocument resume;
    private FileOutputStream output;
    private Context context;
    /**
     * Passed to Android's Color.parseColor when not empty; an empty string selects the fixed RGB
     * default in buildPdf.
     */
    private String colorCode;
    /**
     * Null until the start of buildPdf assigns it. The fonts, cell backgrounds and both divider
     * helpers read it, so those helpers may only run after that assignment.
     */
    private BaseColor accentColor;
    /**
     * Each size starts from its FontSizes default and is shifted by applyFontSizePrefs before any
     * Font is made; the values are points passed to FontFactory.getFont.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float bodyFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * When this returns, the PDF has been written to output, or a DocumentException has been shown
     * as a toast and logged. Other runtime exceptions leave the constructor, such as a colorCode
     * that Color.parseColor rejects or a font preference that is not a number.
     */
    public ResumePdfBuilder2(ResumeDocument resume, FileOutputStream output, Context context, String colorCode) {
        this.resume = resume;
        this.output = output;
        this.context = context;
        this.colorCode = colorCode;
        this.buildPdf();
    }

    /**
     * Dotted rule of 2-point dots with 2-point gaps in the accent color. It is used only under the
     * contact line in the header, and the offset of -15 draws it below that paragraph's baseline.
     */
    private DottedLineSeparator createThickDivider() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-15.0F);
        separator.setLineColor(this.accentColor);
        separator.setGap(2.0F);
        separator.setLineWidth(2.0F);
        return separator;
    }

    /**
     * Lighter 1-point rule that closes each body section, placed one point lower than the thick
     * rule. Each call returns a new instance so that every cell holds its own element.
     */
    private DottedLineSeparator createThinDivider() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-16.0F);
        separator.setLineColor(this.accentColor);
        separator.setGap(2.0F);
        separator.setLineWidth(1.0F);
        return separator;
    }

    private void buildPdf() {
        // An empty code falls back to RGB 18, 122, 189. Otherwise Android parses the string into
        // an ARGB int, which BaseColor takes as it is.
        if (this.colorCode.isEmpty()) {
            this.accentColor = new BaseColor(18, 122, 189);
        } else {
            this.accentColor = new BaseColor(Color.parseColor(this.colorCode));
        }

        // Declared outside the try so that finally can close it. It stays null if any step before
        // the Document constructor throws.
        Document document = null;

        try {
            // Sizes must be final before the getFont calls below, because each Font gets the float
            // by value and later field changes would not reach it.
            this.applyFontSizePrefs();
            // Every Font below uses this one path, so the whole page is set in the selected
            // typeface.
            String fontPath = SelectedFontUtils.getSelectedFontPath(this.context);
            // The true argument embeds the font, and Identity-H lets any glyph in the font file be
            // shown. Style 1 is bold and 0 is normal in all the fonts here, and the name is white
            // so that it shows on the accent band.
            Font nameFont = FontFactory.getFont(fontPath, "Identity-H", true, this.nameFontSize, 1, BaseColor.WHITE);
            Phrase nameLine = PdfUtils.createCompactPhrase(this.resume.getAboutModel().getFirstName() + " " + this.resume.getAboutModel().getLastName(), nameFont);
            Paragraph nameParagraph = new Paragraph(nameLine);
            // A ratio of 3:7 gives the title column 30% and the content column 70% of the width.
            // The outer table and the header table share these widths.
            float[] columnWidths = {3.0F, 7.0F};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setWidthPercentage(100.0F);
            Font titleFont = FontFactory.getFont(fontPath, "Identity-H", true, this.titleFontSize, 1, this.accentColor);
            Font headingFont = FontFactory.getFont(fontPath, "Identity-H", true, this.titleFontSize, 1, BaseColor.DARK_GRAY);
            Font subtitleFont = FontFactory.getFont(fontPath, "Identity-H", true, this.subtitleFontSize, 1, BaseColor.LIGHT_GRAY);
            Font bodyFont = FontFactory.getFont(fontPath, "Identity-H", true, this.bodyFontSize, 0, BaseColor.BLACK);
            Font accentBodyFont = FontFactory.getFont(fontPath, "Identity-H", true, this.bodyFontSize, 0, this.accentColor);
            PdfPTable headerTable = new PdfPTable(columnWidths);
            headerTable.setWidthPercentage(100.0F);
            headerTable.setHorizontalAlignment(1);
            // Spans both columns, so the name and contact block runs across the full header width
            // with the accent background and no border.
            PdfPCell headerCell = new PdfPCell();
            headerCell.setBorder(0);
            headerCell.setBackgroundColor(this.accentColor);
            headerCell.setColspan(2);
            // An empty paragraph with extra spacing pushes the name down from the top edge of the
            // band.
            Paragraph spacerParagraph = new Paragraph("");
            spacerParagraph.setExtraParagraphSpace(10.0F);
            headerCell.addElement(spacerParagraph);
            headerCell.addElement(nameParagraph);
            // Keeps the header band at least 100 points tall even when the name is short and there
            // is no contact line.
            headerCell.setMinimumHeight(100.0F);
            String addressLine = this.resume.getAboutModel().getAddress() + " " + this.resume.getAboutModel().getCity() + " " + this.resume.getAboutModel().getCountry();
            String contactLine = addressLine + "   " + this.resume.getAboutModel().getEmail() + "   " + this.resume.getAboutModel().getPhone();
            // The parts are joined with spaces, so contactLine itself is never empty. After trim,
            // the check fails only when address, city, country, email and phone hold nothing but
            // whitespace. A null part would print as the text null through string concatenation.
            if (!contactLine.trim().isEmpty()) {
                Font contactFont = FontFactory.getFont(fontPath, "Identity-H", true, this.bodyFontSize, 0, BaseColor.WHITE);
                Paragraph contactParagraph = new Paragraph(PdfUtils.createLeadingPhrase(contactLine, contactFont));
                contactParagraph.setSpacingBefore(4.0F);
                contactParagraph.setSpacingAfter(20.0F);
                contactParagraph.setAlignment(1);
                // The thick rule sits inside the contact paragraph, so it appears only when the
                // contact line does.
                contactParagraph.add(this.createThickDivider());
                headerCell.addElement(contactParagraph);
            }

            headerCell.setPaddingBottom(20.0F);
            headerCell.setHorizontalAlignment(5);
            headerTable.addCell(headerCell);
            // Wraps the header table so that the accent band gets 50-point side padding and
            // 40-point top padding. The second setBackgroundColor call, with the accent color, is
            // the one that takes effect.
            PdfPCell headerWrapperCell = new PdfPCell();
            headerWrapperCell.setBorder(0);
            headerWrapperCell.setBackgroundColor(BaseColor.WHITE);
            headerWrapperCell.setColspan(2);
            headerWrapperCell.setPaddingLeft(50.0F);
            headerWrapperCell.setPaddingRight(50.0F);
            headerWrapperCell.setPaddingTop(40.0F);
            headerWrapperCell.setBackgroundColor(this.accentColor);
            headerWrapperCell.addElement(headerTable);
            // Title cells pad 50 points on the left and content cells pad 50 on the right, which
            // keeps a 50-point margin at both outer edges of every row.
            PdfPCell aboutTitleCell = new PdfPCell(new Phrase());
            aboutTitleCell.setPaddingLeft(50.0F);
            aboutTitleCell.setBorder(0);
            aboutTitleCell.setPaddingTop(5.0F);
            aboutTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell aboutCell = new PdfPCell(new Phrase());
            aboutCell.setPaddingRight(50.0F);
            aboutCell.setBorder(0);
            aboutCell.setPaddingTop(5.0F);
            aboutCell.setBackgroundColor(BaseColor.WHITE);
            Paragraph aboutTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(this.context), titleFont));
            aboutTitleCell.addElement(aboutTitle);

            // The about section shows its section title on the left and the personal-details
            // heading as the first line of the content cell.
            String aboutHeading = StringResources.getPersonalDetailsTitle(this.context);
            Paragraph aboutHeadingParagraph = new Paragraph(PdfUtils.createLeadingPhrase(aboutHeading, headingFont));
            aboutCell.addElement(aboutHeadingParagraph);

            Paragraph labelParagraph;
            // The birth date appears only when ContactInfoChecks.hasBirthDate returns true.
            // Parts are joined as given, so day 5, month 3, year 1990 prints "5/3/1990" with no
            // zero padding.
            if (ContactInfoChecks.hasBirthDate(this.resume.getAboutModel())) {
                labelParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(this.context), subtitleFont));
                aboutCell.addElement(labelParagraph);
                String birthDate = this.resume.getAboutModel().getBirthDay() + "/" + this.resume.getAboutModel().getBirthMonth() + "/" + this.resume.getAboutModel().getBirthYear();
                Paragraph birthDateParagraph = new Paragraph(PdfUtils.createLeadingPhrase(birthDate, bodyFont));
                aboutCell.addElement(birthDateParagraph);
            }

            // This check does not trim, so additional info made only of spaces still prints the
            // label and a blank value.
            if (!this.resume.getAboutModel().getAdditionalInfo().isEmpty()) {
                Paragraph additionalInfoLabel = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(this.context), subtitleFont));
                aboutCell.addElement(additionalInfoLabel);
                String additionalInfo = this.resume.getAboutModel().getAdditionalInfo();
                Paragraph additionalInfoParagraph = new Paragraph(PdfUtils.createLeadingPhrase(additionalInfo, bodyFont));
                aboutCell.addElement(additionalInfoParagraph);
            }

            // Every section ends with the same four elements: a -10 spacer, a thin rule, another
            // -10 spacer and a blank line. This places the rule between one section and the next.
            aboutCell.addElement(PdfUtils.createSpacer(-10.0F));
            aboutCell.addElement(this.createThinDivider());
            aboutCell.addElement(PdfUtils.createSpacer(-10.0F));
            aboutCell.addElement(new Paragraph("\n"));
            // Objective cells are always filled, even when the objective is empty; whether they
            // appear is decided only when the table is put together.
            PdfPCell objectiveTitleCell = new PdfPCell(new Phrase());
            objectiveTitleCell.setPaddingLeft(50.0F);
            objectiveTitleCell.setPaddingTop(-5.0F);
            objectiveTitleCell.setBorder(0);
            objectiveTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell objectiveCell = new PdfPCell(new Phrase());
            objectiveCell.setPaddingRight(50.0F);
            objectiveCell.setBorder(0);
            objectiveCell.setBackgroundColor(BaseColor.WHITE);
            // paragraph and valueParagraph are reused for every later section; each addElement
            // call has already taken the previous instance.
            Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(this.context), titleFont));
            objectiveTitleCell.addElement(paragraph);
            String objective = this.resume.getOtherModel().getObjective();
            Paragraph valueParagraph = new Paragraph(PdfUtils.createLeadingPhrase(objective, bodyFont));
            objectiveCell.addElement(valueParagraph);

            objectiveCell.addElement(PdfUtils.createSpacer(-10.0F));
            objectiveCell.addElement(this.createThinDivider());
            objectiveCell.addElement(PdfUtils.createSpacer(-10.0F));
            objectiveCell.addElement(new Paragraph("\n"));
            PdfPCell skillsTitleCell = new PdfPCell(new Phrase());
            skillsTitleCell.setPaddingLeft(50.0F);
            skillsTitleCell.setPaddingTop(-5.0F);
            skillsTitleCell.setBorder(0);
            skillsTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell skillsCell = new PdfPCell(new Phrase());
            skillsCell.setPaddingRight(50.0F);
            skillsCell.setBorder(0);
            skillsCell.setBackgroundColor(BaseColor.WHITE);
            // Skills made only of whitespace count as empty. The cells then stay blank but are
            // still added to the table later, which gives a row of padding alone.
            if (!this.resume.getOtherModel().getSkills().trim().isEmpty()) {
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(this.context), titleFont));
                skillsTitleCell.addElement(paragraph);
                String skills = this.resume.getOtherModel().getSkills();
                valueParagraph = new Paragraph(PdfUtils.createLeadingPhrase(skills, bodyFont));
                skillsCell.addElement(valueParagraph);

                skillsCell.addElement(PdfUtils.createSpacer(-10.0F));
                skillsCell.addElement(this.createThinDivider());
                skillsCell.addElement(PdfUtils.createSpacer(-10.0F));
                skillsCell.addElement(new Paragraph("\n"));
            }

            PdfPCell strengthsTitleCell = new PdfPCell(new Phrase());
            strengthsTitleCell.setPaddingLeft(50.0F);
            strengthsTitleCell.setPaddingTop(-5.0F);
            strengthsTitleCell.setBorder(0);
            strengthsTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell strengthsCell = new PdfPCell(new Phrase());
            strengthsCell.setPaddingRight(50.0F);
            strengthsCell.setBorder(0);
            strengthsCell.setBackgroundColor(BaseColor.WHITE);
            // Same rule as skills: blank strengths leave both cells empty, yet the pair is always
            // added below.
            if (!this.resume.getOtherModel().getStrengths().trim().isEmpty()) {
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getStrengthsTitle(this.context), titleFont));
                strengthsTitleCell.addElement(paragraph);
                String strengths = this.resume.getOtherModel().getStrengths();
                valueParagraph = new Paragraph(PdfUtils.createLeadingPhrase(strengths, bodyFont));
                strengthsCell.addElement(valueParagraph);

                strengthsCell.addElement(PdfUtils.createSpacer(-10.0F));
                strengthsCell.addElement(this.createThinDivider());
                strengthsCell.addElement(PdfUtils.createSpacer(-10.0F));
                strengthsCell.addElement(new Paragraph("\n"));
            }

            // Hobbies are filled without a check. The pair is added only when getHobbies is not
            // empty, and that test does not trim, so spaces alone still give a titled section.
            PdfPCell hobbiesTitleCell = new PdfPCell(new Phrase());
            hobbiesTitleCell.setPaddingLeft(50.0F);
            hobbiesTitleCell.setPaddingTop(-5.0F);
            hobbiesTitleCell.setBorder(0);
            hobbiesTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell hobbiesCell = new PdfPCell(new Phrase());
            hobbiesCell.setPaddingRight(50.0F);
            hobbiesCell.setBorder(0);
            hobbiesCell.setBackgroundColor(BaseColor.WHITE);
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(this.context), titleFont));
            hobbiesTitleCell.addElement(paragraph);
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getHobbies(), bodyFont));
            hobbiesCell.addElement(paragraph);

            hobbiesCell.addElement(PdfUtils.createSpacer(-10.0F));
            hobbiesCell.addElement(this.createThinDivider());
            hobbiesCell.addElement(PdfUtils.createSpacer(-10.0F));
            hobbiesCell.addElement(new Paragraph("\n"));
            // Achievements follow the hobbies pattern: always filled here, and added only when the
            // text is not empty.
            PdfPCell achievementsTitleCell = new PdfPCell(new Phrase());
            achievementsTitleCell.setPaddingLeft(50.0F);
            achievementsTitleCell.setPaddingTop(-5.0F);
            achievementsTitleCell.setBorder(0);
            achievementsTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell achievementsCell = new PdfPCell(new Phrase());
            achievementsCell.setPaddingRight(50.0F);
            achievementsCell.setBorder(0);
            achievementsCell.setBackgroundColor(BaseColor.WHITE);
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(this.context), titleFont));
            achievementsTitleCell.addElement(paragraph);
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getAchievements(), bodyFont));
            achievementsCell.addElement(paragraph);

            achievementsCell.addElement(PdfUtils.createSpacer(-10.0F));
            achievementsCell.addElement(this.createThinDivider());
            achievementsCell.addElement(PdfUtils.createSpacer(-10.0F));
            achievementsCell.addElement(new Paragraph("\n"));
            // The links section ends the body and gets no closing rule, unlike the other sections.
            PdfPCell linksTitleCell = new PdfPCell(new Phrase());
            linksTitleCell.setPaddingLeft(50.0F);
            linksTitleCell.setPaddingTop(-1.0F);
            linksTitleCell.setBorder(0);
            linksTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell linksCell = new PdfPCell(new Phrase());
            linksCell.setPaddingRight(50.0F);
            linksCell.setBorder(0);
            linksCell.setBackgroundColor(BaseColor.WHITE);
            String socialProfile = this.resume.getOtherModel().getSocialProfile();
            String portfolio = this.resume.getOtherModel().getPortfolio();
            String website = this.resume.getOtherModel().getWebsite();
            // The title appears if any one of the three links is set. Each link that is present
            // adds two lines: a resource label followed by ": " in the subtitle font, then the
            // value in the body font.
            if (!this.resume.getOtherModel().getSocialProfile().isEmpty() || !this.resume.getOtherModel().getPortfolio().isEmpty() || !this.resume.getOtherModel().getWebsite().isEmpty()) {
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLinksTitle(this.context), titleFont));
                linksTitleCell.addElement(paragraph);
                if (!socialProfile.isEmpty()) {
                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(this.context.getResources().getString(R.string.pdf_link_e) + ": ", subtitleFont));
                    linksCell.addElement(paragraph);
                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(socialProfile, bodyFont));
                    linksCell.addElement(paragraph);
                }

                if (!portfolio.isEmpty()) {
                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(this.context.getResources().getString(R.string.pdf_link_b) + ": ", subtitleFont));
                    linksCell.addElement(paragraph);
                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(portfolio, bodyFont));
                    linksCell.addElement(paragraph);
                }

                if (!website.isEmpty()) {
                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(this.context.getResources().getString(R.string.pdf_link_j) + ": ", subtitleFont));
                    linksCell.addElement(paragraph);
                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(website, bodyFont));
                    linksCell.addElement(paragraph);
                }
            }

            // Languages are filled without a check and added later only when the text is not
            // empty.
            PdfPCell languagesTitleCell = new PdfPCell(new Phrase());
            languagesTitleCell.setPaddingLeft(50.0F);
            languagesTitleCell.setPaddingTop(-5.0F);
            languagesTitleCell.setBorder(0);
            languagesTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell languagesCell = new PdfPCell(new Phrase());
            languagesCell.setPaddingRight(50.0F);
            languagesCell.setBorder(0);
            languagesCell.setBackgroundColor(BaseColor.WHITE);
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(this.context), titleFont));
            languagesTitleCell.addElement(paragraph);
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getLanguages(), bodyFont));
            languagesCell.addElement(paragraph);

            languagesCell.addElement(PdfUtils.createSpacer(-10.0F));
            languagesCell.addElement(this.createThinDivider());
            languagesCell.addElement(PdfUtils.createSpacer(-10.0F));
            languagesCell.addElement(new Paragraph("\n"));
            // Education, work and projects titles have no negative top padding, unlike the
            // single-value sections.
            PdfPCell educationTitleCell = new PdfPCell(new Phrase());
            educationTitleCell.setPaddingLeft(50.0F);
            educationTitleCell.setBorder(0);
            educationTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell educationCell = new PdfPCell(new Phrase());
            educationCell.setPaddingRight(50.0F);
            educationCell.setBorder(0);
            educationCell.setBackgroundColor(BaseColor.WHITE);
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(this.context), titleFont));
            educationTitleCell.addElement(paragraph);

            // Entries print in list order. An empty list makes no rows, and the whole section is
            // then left out of the table.
            for(int index = 0; index < this.resume.getEducationModelArrayList().size(); ++index) {
                String degree = this.resume.getEducationModelArrayList().get(index).getDegree();
                String institute = this.resume.getEducationModelArrayList().get(index).getInstitute();
                // The value of PdfTaskLauncher.getDateSeparator is placed between the start and end
                // dates. If only one date is empty the joining text still shows: a start of "2019"
                // and an empty end give "2019" followed by that text.
                String period = this.resume.getEducationModelArrayList().get(index).getStartDate() + PdfTaskLauncher.getDateSeparator(this.context) + this.resume.getEducationModelArrayList().get(index).getEndDate();
                String description = this.resume.getEducationModelArrayList().get(index).getDescription();
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(degree, headingFont));
                educationCell.addElement(paragraph);
                String periodText;
                // A period made only of the separator means both dates are empty
                if (period.equals(PdfTaskLauncher.getDateSeparator(this.context))) {
                    periodText = "";
                } else {
                    periodText = period;
                }

                // The period line is added even when it is empty, so each entry keeps four
                // paragraphs: heading, period, institute and description.
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(periodText, subtitleFont));
                educationCell.addElement(paragraph);
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(institute, bodyFont));
                educationCell.addElement(paragraph);
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(description, bodyFont));
                educationCell.addElement(paragraph);
            }

            educationCell.addElement(PdfUtils.createSpacer(-10.0F));
            educationCell.addElement(this.createThinDivider());
            educationCell.addElement(PdfUtils.createSpacer(-10.0F));
            educationCell.addElement(new Paragraph("\n"));
            PdfPCell workTitleCell = new PdfPCell(new Phrase());
            workTitleCell.setPaddingLeft(50.0F);
            workTitleCell.setBorder(0);
            workTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell workCell = new PdfPCell(new Phrase());
            workCell.setPaddingRight(50.0F);
            workCell.setBorder(0);
            workCell.setBackgroundColor(BaseColor.WHITE);
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(this.context), titleFont));
            workTitleCell.addElement(paragraph);

            // Work entries use the same four-line layout and empty-period rule as education, with
            // the position as the heading and the company under the period.
            for(int index = 0; index < this.resume.getWorkExperienceModelArrayList().size(); ++index) {
                String position = this.resume.getWorkExperienceModelArrayList().get(index).getPosition();
                String companyName = this.resume.getWorkExperienceModelArrayList().get(index).getCompanyName();
                String period = this.resume.getWorkExperienceModelArrayList().get(index).getStartDate() + PdfTaskLauncher.getDateSeparator(this.context) + this.resume.getWorkExperienceModelArrayList().get(index).getEndDate();
                String description = this.resume.getWorkExperienceModelArrayList().get(index).getDescription();
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(position, headingFont));
                workCell.addElement(paragraph);
                String periodText;
                if (period.equals(PdfTaskLauncher.getDateSeparator(this.context))) {
                    periodText = "";
                } else {
                    periodText = period;
                }

                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(periodText, subtitleFont));
                workCell.addElement(paragraph);
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(companyName, bodyFont));
                workCell.addElement(paragraph);
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(description, bodyFont));
                workCell.addElement(paragraph);
            }

            workCell.addElement(PdfUtils.createSpacer(-10.0F));
            workCell.addElement(this.createThinDivider());
            workCell.addElement(PdfUtils.createSpacer(-10.0F));
            workCell.addElement(new Paragraph("\n"));
            PdfPCell projectsTitleCell = new PdfPCell(new Phrase());
            projectsTitleCell.setPaddingLeft(50.0F);
            projectsTitleCell.setBorder(0);
            projectsTitleCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell projectsCell = new PdfPCell(new Phrase());
            projectsCell.setPaddingRight(50.0F);
            projectsCell.setBorder(0);
            projectsCell.setBackgroundColor(BaseColor.WHITE);
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(this.context), titleFont));
            projectsTitleCell.addElement(paragraph);

            // Projects repeat the pattern with the title as the heading and the role under the
            // period.
            for(int index = 0; index < this.resume.getProjectModelArrayList().size(); ++index) {
                String projectTitle = this.resume.getProjectModelArrayList().get(index).getTitle();
                String role = this.resume.getProjectModelArrayList().get(index).getRole();
                String period = this.resume.getProjectModelArrayList().get(index).getStartDate() + PdfTaskLauncher.getDateSeparator(this.context) + this.resume.getProjectModelArrayList().get(index).getEndDate();
                String description = this.resume.getProjectModelArrayList().get(index).getDescription();
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(projectTitle, headingFont));
                projectsCell.addElement(paragraph);
                String periodText;
                if (period.equals(PdfTaskLauncher.getDateSeparator(this.context))) {
                    periodText = "";
                } else {
                    periodText = period;
                }

                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(periodText, subtitleFont));
                projectsCell.addElement(paragraph);
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(role, bodyFont));
                projectsCell.addElement(paragraph);
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(description, bodyFont));
                projectsCell.addElement(paragraph);
            }

            projectsCell.addElement(PdfUtils.createSpacer(-10.0F));
            projectsCell.addElement(this.createThinDivider());
            projectsCell.addElement(PdfUtils.createSpacer(-10.0F));
            projectsCell.addElement(new Paragraph("\n"));
            // An empty left-column partner for the footer, so that the footer text falls in the
            // content column and the row stays complete.
            PdfPCell footerLeftCell = new PdfPCell(new Phrase());
            footerLeftCell.setBorder(0);
            footerLeftCell.setBackgroundColor(BaseColor.WHITE);
            footerLeftCell.setPaddingBottom(20.0F);
            // Two blank lines separate the footer from the last section. Its text comes from
            // PdfUtils.getOtherModelText in the accent color and is indented 50 points.
            PdfPCell footerCell = new PdfPCell(new Phrase());
            footerCell.setBorder(0);
            footerCell.addElement(new Paragraph("\n\n"));
            String footerText = PdfUtils.getOtherModelText(this.context, this.resume);
            Paragraph footerParagraph = new Paragraph(PdfUtils.createLeadingPhrase(footerText, accentBodyFont));
            footerParagraph.setIndentationLeft(50.0F);
            footerCell.addElement(footerParagraph);
            footerCell.setBackgroundColor(BaseColor.WHITE);
            footerCell.setPaddingBottom(20.0F);
            // Cells must go in as title/content pairs because iText fills each two-column row from
            // left to right. A single unpaired cell would shift every later title into the content
            // column. The header counts as a full row by itself through its colspan of 2.
            table.addCell(headerWrapperCell);
            // The sections print in this order, whatever order they were built in: about,
            // education, work, projects, objective, strengths, hobbies, skills, achievements,
            // languages, links and footer.
            table.addCell(aboutTitleCell);
            table.addCell(aboutCell);
            if (this.resume.getEducationModelArrayList().size() > 0) {
                table.addCell(educationTitleCell);
                table.addCell(educationCell);
            }

            if (this.resume.getWorkExperienceModelArrayList().size() > 0) {
                table.addCell(workTitleCell);
                table.addCell(workCell);
            }

            if (this.resume.getProjectModelArrayList().size() > 0) {
                table.addCell(projectsTitleCell);
                table.addCell(projectsCell);
            }

            if (!this.resume.getOtherModel().getObjective().isEmpty()) {
                table.addCell(objectiveTitleCell);
                table.addCell(objectiveCell);
            }

            // Strengths and skills are always added, so a blank value leaves an empty padded row
            // rather than no row.
            table.addCell(strengthsTitleCell);
            table.addCell(strengthsCell);
            if (!this.resume.getOtherModel().getHobbies().isEmpty()) {
                table.addCell(hobbiesTitleCell);
                table.addCell(hobbiesCell);
            }

            table.addCell(skillsTitleCell);
            table.addCell(skillsCell);
            if (!this.resume.getOtherModel().getAchievements().isEmpty()) {
                table.addCell(achievementsTitleCell);
                table.addCell(achievementsCell);
            }

            if (!this.resume.getOtherModel().getLanguages().isEmpty()) {
                table.addCell(languagesTitleCell);
                table.addCell(languagesCell);
            }

            // Links are always added, so when all three links are empty an empty row still appears
            // just above the footer.
            table.addCell(linksTitleCell);
            table.addCell(linksCell);
            table.addCell(footerLeftCell);
            table.addCell(footerCell);
            // The total width must be set before getTotalHeight is read below, because iText
            // computes row heights only once a total width is known.
            table.setTotalWidth(PageLayout.pageWidth);
            // Rows may split across pages, and a row that does not fit is split on the current
            // page rather than first being moved whole to the next one.
            table.setSplitRows(true);
            table.setSplitLate(false);
            Float pageHeight;
            // In multi-page mode, a table at least as tall as A4 (842 points) gets A4-height pages
            // and flows across them: a 1200-point table gives pages 842 tall. A shorter table
            // takes its height from PdfTaskLauncher.getPageHeight. Otherwise
            // PdfUtils.getSinglePageHeight decides the height.
            if (AppHelper.isMultiPageMode(this.context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    pageHeight = PageSize.A4.getHeight();
                } else {
                    pageHeight = PdfTaskLauncher.getPageHeight(table);
                }
            } else {
                pageHeight = PdfUtils.getSinglePageHeight(this.context, table);
            }

            float margin = PdfUtils.getSeekBarPageMargin(this.context);
            // The page is as wide as the table's total width, and one preference-driven margin
            // applies to all four sides.
            document = new Document(new Rectangle(table.getTotalWidth(), pageHeight), margin, margin, margin, margin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open. The cover letter is added first so that it
            // comes before the résumé, and the signature helper runs after the table; all three
            // share bodyFont.
            PdfWriter.getInstance(document, this.output);
            document.open();
            CoverLetterPdf.addCoverLetter(this.context, document, bodyFont, pageHeight);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(this.context, bodyFont, document);
        } catch (DocumentException exception) {
            exception.printStackTrace();
            AppHelper.showErrorToast(exception, this.context);
            AppHelper.logThrowable(exception);
        } finally {
            // Closing finishes the PDF even after a failed add, so whatever was added reaches the
            // stream. The null check covers failures before the Document was made.
            if (document != null) {
                document.close();
            }

        }

    }

    /**
     * Adds stored user offsets to the default sizes. Each preference is a decimal string, and an
     * empty string means unset. The general seek_bar_font_size offset shifts all five sizes, then
     * each specific offset adds on top: a general 2 and a name value of -1 leave the name 1 point
     * above its default. Because the fields use +=, a second call would apply the offsets twice;
     * only buildPdf calls this method. Text that Double.parseDouble cannot read throws
     * NumberFormatException.
     */
    private void applyFontSizePrefs() {
        String value = AppHelper.getPreference(this.context, "seek_bar_font_size");
        if (!value.isEmpty()) {
            float delta = (float)Double.parseDouble(value);
            this.nameFontSize += delta;
            this.bodyFontSize += delta;
            this.subtitleFontSize += delta;
            this.titleFontSize += delta;
            this.professionFontSize += delta;
        }

        // The specific keys below each change only their own field and add to any general shift
        // already applied above.
        value = AppHelper.getPreference(this.context, "seek_bar_font_size_name");
        if (!value.isEmpty()) {
            float delta = (float)Double.parseDouble(value);
            this.nameFontSize += delta;
        }

        value = AppHelper.getPreference(this.context, "seek_bar_font_size_title");
        if (!value.isEmpty()) {
            float delta = (float)Double.parseDouble(value);
            this.titleFontSize += delta;
        }

        value = AppHelper.getPreference(this.context, "seek_bar_font_size_subtitle");
        if (!value.isEmpty()) {
            float delta = (float)Double.parseDouble(value);
            this.subtitleFontSize += delta;
        }

        value = AppHelper.getPreference(this.context, "seek_bar_font_size_profession");
        if (!value.isEmpty()) {
            float delta = (float)Double.parseDouble(value);
            this.professionFontSize += delta;
        }

        value = AppHelper.getPreference(this.context, "seek_bar_font_size_desc");
        if (!value.isEmpty()) {
            float delta = (float)Double.parseDouble(value);
            this.bodyFontSize += delta;
        }

    }
}
