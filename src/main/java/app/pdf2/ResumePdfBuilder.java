/*
 * Renders a résumé into a PDF written to the supplied stream, doing all of the work from the
 * constructor. One two-column table carries the layout. Its first row is a colored header with the
 * uppercased name on the left and contact details on the right. Its second row holds about,
 * education, work and project entries on the left, and hobby, language, skill, certificate, award,
 * reference and link sections on the right, with an optional full-width colored footer below. Font
 * sizes come from fixed defaults plus offsets read from preferences, and these must be applied
 * before any font is built. The page height is derived from the measured table, and then the cover
 * letter, the table and the signature are written in that order.
 */
package app.pdf2;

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
 * Each instance produces one PDF and offers no method to call after construction; the fields hold
 * the inputs and the font sizes used during that single build.
 */
public class ResumePdfBuilder {
    private ResumeDocument resume;
    private FileOutputStream outputStream;
    private Context context;
    /**
     * An empty value selects the built-in default color; any other value goes to Color.parseColor,
     * so it must be a format Android accepts, such as "#RRGGBB".
     */
    private String themeColorHex;
    /**
     * Fill for both header cells and the footer, set at the start of buildDocument from
     * themeColorHex.
     */
    private BaseColor backgroundColor;
    /**
     * The name starts 5 points above the shared FontSizes.nameSize. User offsets are added on top of
     * this in applyFontSizeSettings.
     */
    private float nameFontSize = FontSizes.nameSize + 5;
    /**
     * These four sizes start at the shared defaults and, like nameFontSize, are raised in place by
     * applyFontSizeSettings, where the global offset and the per-element offsets add up.
     */
    private float descFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * The entire PDF is built before this returns, and the fields are assigned first because
     * buildDocument reads all of them.
     */
    public ResumePdfBuilder(ResumeDocument resume, FileOutputStream outputStream, Context context, String themeColorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = context;
        this.themeColorHex = themeColorHex;

        buildDocument();
    }

    /**
     * Builds a fresh light-gray dotted rule for each use: 1 point thick with 2-point gaps, drawn
     * below the text line through the negative offset of 16.
     */
    private DottedLineSeparator createDottedSeparator() {
        DottedLineSeparator dottedLine = new DottedLineSeparator();
        dottedLine.setOffset(-16);
        dottedLine.setLineColor(BaseColor.LIGHT_GRAY);
        dottedLine.setGap(2f);
        dottedLine.setLineWidth(1f);
        return dottedLine;
    }

    /**
     * Builds the cells, fills them from the resume, measures the table to size the page, then
     * writes. Only DocumentException is caught; other runtime errors, such as a malformed
     * font-size preference, leave the method, while finally still closes the document if it was
     * created.
     */
    private void buildDocument() {
        // This color choice runs before the try block, so an exception from Color.parseColor for
        // an unrecognized string leaves the constructor without reaching the error toast.
        if (this.themeColorHex.isEmpty()) {
            this.backgroundColor = new BaseColor(163, 13, 31);
        } else {
            this.backgroundColor = new BaseColor(Color.parseColor(themeColorHex));
        }

        // Declared outside the try so that finally can close it; it stays null until the page size
        // is known, so failures before that point leave nothing to close.
        Document document = null;
        try {
            // Must run before the Font objects below are created, since each font takes its size
            // at creation time.
            applyFontSizeSettings();
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);

            // -------- main table  -------
            PdfPTable mainTable = new PdfPTable(new float[]{5, 3});
            // Relative widths 5 and 3 give the left column 62.5% of the width and the right column
            // 37.5%; the four body and header cells make two full rows, plus a third when the
            // footer spans both columns.
            mainTable.setWidthPercentage(100);

            // -------- Fonts --------
            Font nameFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Font professionFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);
            Font aboutFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);
            Font headerFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font subHeaderFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.BLACK);
            Font dateFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font textFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);

            // -------- Cells --------
            PdfPCell leftGreenCell = new PdfPCell(new Phrase());
            // The name band has no border, 40 points of left padding and a 150-point minimum
            // height, so the colored header keeps its height with short names; the row grows to
            // the taller of this cell and the contact cell.
            leftGreenCell.setBorder(0);
            leftGreenCell.setPaddingLeft(40);
            leftGreenCell.setPaddingBottom(20);
            leftGreenCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            leftGreenCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            leftGreenCell.setBackgroundColor(backgroundColor);
            leftGreenCell.setMinimumHeight(150f);

            PdfPCell rightGreenCell = new PdfPCell(new Phrase());
            // setPadding sets all four sides to 40 and the next call then lowers only the top to
            // 30; swapping the two calls would leave 40 on every side.
            rightGreenCell.setPadding(40);
            rightGreenCell.setPaddingTop(30);
            rightGreenCell.setBorder(0);
            rightGreenCell.setBackgroundColor(backgroundColor);

            // Left body column with no background color; it collects the about, education, work
            // and project entries in sequence.
            PdfPCell darkLeftCell = new PdfPCell(new Phrase());
            darkLeftCell.setBorder(0);
            darkLeftCell.setPaddingLeft(40);
            darkLeftCell.setPaddingRight(20);
            darkLeftCell.setPaddingTop(20);

            // Right body column for the shorter sections; its 50-point bottom padding keeps space
            // under the last one.
            PdfPCell lightDarkRightCell = new PdfPCell(new Phrase());
            lightDarkRightCell.setPaddingRight(40);
            lightDarkRightCell.setPaddingLeft(20);
            lightDarkRightCell.setPaddingTop(20);
            lightDarkRightCell.setPaddingBottom(50);
            lightDarkRightCell.setBorder(0);


            // -------- Content of left green cell --------
            String capitalFirstName = resume.getAboutModel().getFirstName().toUpperCase();
            String capitalLastName = resume.getAboutModel().getLastName().toUpperCase();
            Phrase fName = PdfUtils.createCompactPhrase(capitalFirstName, nameFont);
            Phrase lName = PdfUtils.createCompactPhrase(capitalLastName, nameFont);

            Paragraph fnParagraph = new Paragraph(fName);
            Paragraph lnParagraph = new Paragraph(lName);
            fnParagraph.setAlignment(Element.ALIGN_LEFT);
            leftGreenCell.addElement(fnParagraph);
            leftGreenCell.addElement(lnParagraph);

            // -------- Content of right green cell --------
            String about = (resume.getAboutModel().getEmail().trim().isEmpty() ? "" : "\n" +
                    resume.getAboutModel().getEmail())
                    + (resume.getAboutModel().getPhone().trim().isEmpty() ? "" : "\n" + resume.getAboutModel().getPhone())
                    + (!ContactInfoChecks.hasAddress(resume.getAboutModel()) ? "" : "\n" + resume.getAboutModel().getAddress() + " " + resume.getAboutModel().getCity() + " " + resume.getAboutModel().getCountry())
                    + (!ContactInfoChecks.hasBirthDate(resume.getAboutModel()) ? "" : "\n" + resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear());

            // -------- Create the Phrase with the leading -------
            Phrase leadingPhrase = PdfUtils.createLeadingPhrase(about, aboutFont);

            // The contact text built above puts a newline before each present item, so it is empty
            // when nothing is set and otherwise starts with a line break; for example, only an
            // email E and a phone P give "\nE\nP". Address parts are joined with spaces and the
            // birth date as day/month/year with slashes, and right alignment pushes every line to
            // the header's right edge.
            Paragraph about_paragraph = new Paragraph(leadingPhrase);
            about_paragraph.setAlignment(Element.ALIGN_RIGHT);

            rightGreenCell.addElement(about_paragraph);
            // The about heading, description and closing separator appear only when the
            // description is non-empty; no trim is applied, so a whitespace-only description still
            // yields the section.
            if (!resume.getAboutModel().getDescription().isEmpty()) {
                Phrase section =  PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), headerFont);
                Paragraph aboutSection = new Paragraph(section);
                darkLeftCell.addElement(aboutSection);

                Phrase section2 = PdfUtils.createLeadingPhrase(resume.getAboutModel().getDescription(), textFont);
                darkLeftCell.addElement(new Paragraph(section2));
                // Add spacer before separator
                darkLeftCell.addElement(PdfUtils.createSpacer(-6));
                // Add separator
                DottedLineSeparator dottedLine = createDottedSeparator();
                darkLeftCell.addElement(dottedLine);
                // Add spacer after separator
                darkLeftCell.addElement(PdfUtils.createSpacer( -6));
                // The blank paragraph adds one line of space below the separator before the next
                // section heading.
                darkLeftCell.addElement(new Paragraph("\n"));
            }

            // -------- Add Content to EducationSection --------
            if (this.resume.getEducationModelArrayList().size() > 0) {
                Phrase section3 =  PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), headerFont);
                darkLeftCell.addElement(new Paragraph(section3));
                darkLeftCell.addElement(PdfUtils.createSpacer(-10));
            }

            for (int i = 0; i < this.resume.getEducationModelArrayList().size(); i++) {
                String degree = this.resume.getEducationModelArrayList().get(i).getDegree();
                String school = this.resume.getEducationModelArrayList().get(i).getSchool();
                String startDate = this.resume.getEducationModelArrayList().get(i).getStartDate();
                String endDate = this.resume.getEducationModelArrayList().get(i).getEndDate();
                // The value from PdfTaskLauncher.getDateSeparator is placed between the two dates.
                // If both dates are empty, the string equals that value alone.
                String educDurationDate = startDate + PdfTaskLauncher.getDateSeparator(context) + endDate;
                String description = this.resume.getEducationModelArrayList().get(i).getDescription();


                Phrase degreePhrase  = PdfUtils.createLeadingPhrase(degree, subHeaderFont);
                darkLeftCell.addElement(new Paragraph(degreePhrase));

                // A date range that equals the separator alone means both dates were empty, so it
                // becomes an empty string and the date paragraph stays blank; with only a start
                // date S, the text stays S followed by the separator.
                if (educDurationDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    educDurationDate = "";
                }

                // -------- Create the Phrase with the leading date-------
                Phrase dateTimePhrase =  PdfUtils.createLeadingPhrase(educDurationDate, dateFont);
                darkLeftCell.addElement(new Paragraph(dateTimePhrase));

                // -------- Create the Phrase with the leading shool -------
                Phrase schoolPhrase =  PdfUtils.createLeadingPhrase(school, textFont);
                darkLeftCell.addElement(new Paragraph(schoolPhrase));

                // -------- Create the Phrase with the leading description -------
                Phrase descriptionPhrase =  PdfUtils.createLeadingPhrase(description, textFont);
                darkLeftCell.addElement(new Paragraph(descriptionPhrase));

                // -------- Spacer -------
                darkLeftCell.addElement(PdfUtils.createSpacer(-15));

            }

            // -------- Add Content to Work Experience Section --------
            if (this.resume.getWorkExperienceModelArrayList().size() > 0) {

                // Unlike education, the work section draws its dotted rule above its own heading,
                // so the rule divides it from whatever precedes it in this column.
                darkLeftCell.addElement(PdfUtils.createSpacer(-6));
                DottedLineSeparator dottedLine2 = createDottedSeparator();
                darkLeftCell.addElement(dottedLine2);

                darkLeftCell.addElement(PdfUtils.createSpacer(-6));
                darkLeftCell.addElement(new Paragraph("\n"));

                Phrase section4 = PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), headerFont);
                darkLeftCell.addElement(new Paragraph(section4));
                darkLeftCell.addElement(PdfUtils.createSpacer(-10));

            }

            // Each work entry follows the education pattern: job title in the sub-header font,
            // date range, company, description and a closing spacer.
            for (int i = 0; i < this.resume.getWorkExperienceModelArrayList().size(); i++) {
                String title = this.resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                String company = this.resume.getWorkExperienceModelArrayList().get(i).getCompany();
                String startDate = this.resume.getWorkExperienceModelArrayList().get(i).getStartDate();
                String endDate = this.resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                String workDurationDate = startDate + PdfTaskLauncher.getDateSeparator(context) + endDate;
                String description = this.resume.getWorkExperienceModelArrayList().get(i).getDescription();

                // -------- Create the Phrase with the leading title -------
                Phrase titlePhrase =  PdfUtils.createLeadingPhrase(title, subHeaderFont);
                darkLeftCell.addElement(new Paragraph(titlePhrase));

                // Same empty-date rule as for education: both dates empty gives a blank date line
                // rather than a lone separator.
                if (workDurationDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    workDurationDate = "";
                }

                // -------- Create the Phrase with the leading date -------
                Phrase phrase =  PdfUtils.createLeadingPhrase(workDurationDate, dateFont);
                darkLeftCell.addElement(new Paragraph(phrase));

                // -------- Create the Phrase with the leading company -------
                Phrase companyPhrase  = PdfUtils.createLeadingPhrase(company, textFont);
                darkLeftCell.addElement(new Paragraph(companyPhrase));

                // -------- Create the Phrase with the leading description -------
                Phrase descriptionPhrase =   PdfUtils.createLeadingPhrase(description, textFont);
                darkLeftCell.addElement(new Paragraph(descriptionPhrase));

                // -------- Spacer -------
                darkLeftCell.addElement(PdfUtils.createSpacer( -15));// Add spacer after paragraph

            }

            // Trailing space for the left column: a single blank line when work is the last list
            // shown. When projects exist, they add their own two-line gap after their loop
            // instead, and with neither list nothing is added.
            if (this.resume.getWorkExperienceModelArrayList().size() > 0 && this.resume.getProjectModelArrayList().size() == 0) {
                darkLeftCell.addElement(new Paragraph("\n"));
            }

            // -------- Add Content to Work project Section --------
            if (this.resume.getProjectModelArrayList().size() > 0) {
                // Projects reuse the work layout, with title and subtitle in place of job title
                // and company, and they also draw their own rule above the heading.
                darkLeftCell.addElement( PdfUtils.createSpacer(-6));
                DottedLineSeparator dottedLine3 = createDottedSeparator();
                darkLeftCell.addElement(dottedLine3);

                darkLeftCell.addElement(PdfUtils.createSpacer(-6));
                darkLeftCell.addElement(new Paragraph("\n"));

                Phrase section4 = PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), headerFont);
                darkLeftCell.addElement(new Paragraph(section4));
                darkLeftCell.addElement( PdfUtils.createSpacer(-10));

            }

            for (int i = 0; i < this.resume.getProjectModelArrayList().size(); i++) {
                String title = this.resume.getProjectModelArrayList().get(i).getTitle();
                String subtitle = this.resume.getProjectModelArrayList().get(i).getSubtitle();
                String startDate = this.resume.getProjectModelArrayList().get(i).getStartDate();
                String endDate = this.resume.getProjectModelArrayList().get(i).getEndDate();
                String projectDurationDate = startDate + PdfTaskLauncher.getDateSeparator(context) + endDate;
                String description = this.resume.getProjectModelArrayList().get(i).getDescription();

                // -------- Create the Phrase with the leading title -------
                Phrase titlePhrase =  PdfUtils.createLeadingPhrase(title, subHeaderFont);
                darkLeftCell.addElement(new Paragraph(titlePhrase));

                if (projectDurationDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    projectDurationDate = "";
                }

                // -------- Create the Phrase with the leading date -------
                Phrase phrase =  PdfUtils.createLeadingPhrase(projectDurationDate, dateFont);
                darkLeftCell.addElement(new Paragraph(phrase));

                // -------- Create the Phrase with the leading subtitle -------
                Phrase subtitlePhrase  = PdfUtils.createLeadingPhrase(subtitle, textFont);
                darkLeftCell.addElement(new Paragraph(subtitlePhrase));

                // -------- Create the Phrase with the leading description -------
                Phrase descriptionPhrase =   PdfUtils.createLeadingPhrase(description, textFont);
                darkLeftCell.addElement(new Paragraph(descriptionPhrase));

                // -------- Spacer -------
                darkLeftCell.addElement(PdfUtils.createSpacer(-15));// Add spacer after paragraph

            }
            if (this.resume.getProjectModelArrayList().size() > 0) {
                // Two blank lines close the left column after the last project.
                darkLeftCell.addElement(new Paragraph("\n\n"));
            }

            // -------- Add Content to Other Section --------

            //===Add Hobbies section====
            if (!this.resume.getOtherModel().getHobbies().isEmpty()) {
                // Each right-column section follows one pattern: heading, spacer, body text, then
                // two blank lines. Sections appear in a fixed order, each only when its text is
                // non-empty. Hobbies, certificates, awards and references use a plain isEmpty
                // check, while languages and skills are trimmed first, so whitespace alone hides
                // only those two.
                Phrase hobbySection = PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headerFont);
                lightDarkRightCell.addElement(new Paragraph(hobbySection));
                lightDarkRightCell.addElement( PdfUtils.createSpacer(-15));// Add spacer after paragraph
                // -------- Create the Phrase with the leading hobbies -------
                Phrase hobbiesPhrase = PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getHobbies(), textFont);
                lightDarkRightCell.addElement(new Paragraph(hobbiesPhrase));

                lightDarkRightCell.addElement(new Paragraph("\n\n"));

            }

            //===Add Languages section====
            if (!this.resume.getOtherModel().getLanguages().trim().isEmpty()) {

                Phrase languageSection = PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), headerFont);
                lightDarkRightCell.addElement(new Paragraph(languageSection));
                lightDarkRightCell.addElement( PdfUtils.createSpacer(-15));// Add spacer after paragraph
                // -------- Create the Phrase with the leading languages -------
                Phrase languagesPhrase = PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getLanguages(), textFont);
                lightDarkRightCell.addElement(new Paragraph(languagesPhrase));

                lightDarkRightCell.addElement(new Paragraph("\n\n"));

            }
            //===Add skills section====
            if (!this.resume.getOtherModel().getSkills().trim().isEmpty()) {

                Phrase skillSection =PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), headerFont);
                lightDarkRightCell.addElement(new Paragraph(skillSection));
                lightDarkRightCell.addElement( PdfUtils.createSpacer(-15));// Add spacer after paragraph
                // -------- Create the Phrase with the leading skills -------
                Phrase skillsPhrase = PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getSkills(), textFont);
                lightDarkRightCell.addElement(new Paragraph(skillsPhrase));

                lightDarkRightCell.addElement(new Paragraph("\n\n"));

            }

            //===Add Certifications section====
            if (!this.resume.getOtherModel().getCertificates().isEmpty()) {
                Phrase certificationsSection = PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), headerFont);
                lightDarkRightCell.addElement(new Paragraph(certificationsSection));
                lightDarkRightCell.addElement( PdfUtils.createSpacer(-15));
                // -------- Create the Phrase with the leading Certificates -------
                Phrase certificatesPhrase = PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getCertificates(), textFont);
                lightDarkRightCell.addElement(new Paragraph(certificatesPhrase));

                lightDarkRightCell.addElement(new Paragraph("\n\n"));

            }

            //===Add Awards section====
            if (!this.resume.getOtherModel().getAwards().isEmpty()) {
                Phrase AwardSection = PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), headerFont);
                lightDarkRightCell.addElement(new Paragraph(AwardSection));
                lightDarkRightCell.addElement( PdfUtils.createSpacer(-15));
                // -------- Create the Phrase with the leading awards -------
                Phrase awardsPhrase = PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getAwards(), textFont);
                lightDarkRightCell.addElement(new Paragraph(awardsPhrase));

                lightDarkRightCell.addElement(new Paragraph("\n\n"));
            }


            //===Add references section===
            if (!this.resume.getOtherModel().getReferences().isEmpty()) {
                Phrase ReferenceSection = PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), headerFont);
                lightDarkRightCell.addElement(new Paragraph(ReferenceSection));
                lightDarkRightCell.addElement( PdfUtils.createSpacer(-15));
                // -------- Create the Phrase with the leading referencess -------
                Phrase referencesPhrase = PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getReferences(), textFont);
                lightDarkRightCell.addElement(new Paragraph(referencesPhrase));

                lightDarkRightCell.addElement(new Paragraph("\n\n"));

            }

            //===Add Links section===
            if (!this.resume.getOtherModel().getLinkedIn().isEmpty() || !this.resume.getOtherModel().getFacebook().isEmpty() || !this.resume.getOtherModel().getTwitter().isEmpty()) {
                // The links heading shows when at least one of the three values is set. Each set
                // value then adds a label line, made from a string resource plus ": " in the
                // light-gray date font, followed by the value itself in the body font. Unlike the
                // other sections, no blank lines follow.
                Phrase ContactSection = PdfUtils.createLeadingPhrase(StringResources.getLinksTitle(context), headerFont);
                lightDarkRightCell.addElement(new Paragraph(ContactSection));

                if (!this.resume.getOtherModel().getLinkedIn().isEmpty()) {
                    // -------- Create the Phrase with the leading link variable -------
                    Phrase socialLinkEmail = PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_e) + ": ", dateFont);
                    lightDarkRightCell.addElement(new Paragraph(socialLinkEmail));
                    // -------- Create the Phrase with the leading link setted by user -------
                    Phrase socialEmail = PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getLinkedIn(), textFont);
                    lightDarkRightCell.addElement(new Paragraph(socialEmail));

                }

                if (!this.resume.getOtherModel().getFacebook().isEmpty()) {
                    // -------- Create the Phrase with the leading link variable -------
                    Phrase socialLinkPhone = PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_b)  + ": ", dateFont);
                    lightDarkRightCell.addElement(new Paragraph(socialLinkPhone));
                    // -------- Create the Phrase with the leading link setted by user -------
                    Phrase socialPhone = PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getFacebook(), textFont);
                    lightDarkRightCell.addElement(new Paragraph(socialPhone));

                }

                if (!this.resume.getOtherModel().getTwitter().isEmpty()) {
                    // -------- Create the Phrase with the leading link variable -------
                    Phrase socialLinkWebsite = PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j)  + ": ", dateFont);
                    lightDarkRightCell.addElement(new Paragraph(socialLinkWebsite));
                    // -------- Create the Phrase with the leading link setted by user -------
                    Phrase socialWebsite = PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getTwitter(), textFont);
                    lightDarkRightCell.addElement(new Paragraph(socialWebsite));

                }

            }

            // -------- Footer Cell (Colspan - 2)--------
            PdfPCell footerCell = new PdfPCell();
            // The footer cell is built even when its text is empty, but it is added to the table
            // only if that text has visible characters.
            footerCell.setBorder(Rectangle.NO_BORDER);
            footerCell.setColspan(2);

            // The same string fills the footer and, further down, decides whether the footer row
            // is added at all.
            String otherModelText = PdfUtils.getOtherModelText(context, this.resume);

            Paragraph footerParagraph = new Paragraph(PdfUtils.createLeadingPhrase(otherModelText, professionFont));
            footerParagraph.setAlignment(Element.ALIGN_CENTER);
            footerCell.addElement(footerParagraph);


            // The order matters here: every side is first set to 5, then the top alone is pulled
            // to -1 so the text sits tight against the body rows.
            footerCell.setPadding(5f);
            footerCell.setPaddingTop(-1f);
            footerCell.setBackgroundColor(backgroundColor);

            // ========== ADD ALL TOTAL the columns a cells to the table ============
            mainTable.addCell(leftGreenCell);
            mainTable.addCell(rightGreenCell);
            mainTable.addCell(darkLeftCell);
            mainTable.addCell(lightDarkRightCell);

            if (!otherModelText.trim().isEmpty()) {
                mainTable.addCell(footerCell);
            }

            // An absolute width is set before measuring, because getTotalHeight and the
            // page-height helpers need a width against which row heights are laid out.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            // Each body row is one cell holding a whole column, which can be taller than a page.
            // Allowing rows to split, and splitting them on the current page instead of first
            // pushing them to the next, lets that content flow across pages.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);

            // Calculate the full table height
            Float pageHeight;
            // In multi-page mode, a table at least as tall as A4 gets A4-height pages and flows
            // over several of them, while a shorter one gets its height from
            // PdfTaskLauncher.getPageHeight. Otherwise PdfUtils.getSinglePageHeight picks the
            // height for a single page.
            if (AppHelper.isMultiPageMode(context)) {
                pageHeight = (mainTable.getTotalHeight() >= PageSize.A4.getHeight()) ? PageSize.A4.getHeight() : PdfTaskLauncher.getPageHeight(mainTable);
            } else {
                pageHeight = PdfUtils.getSinglePageHeight(context, mainTable);
            }

            float pageMargin = PdfUtils.getSeekBarPageMargin(context);
            // Page heights of 600 points or less get 200 extra points, so a height computed as 500
            // becomes 700 while 650 stays 650. The width always equals the table width, and the
            // same seek-bar margin applies to all four sides.
            if (pageHeight > 600) {
                document = new Document(new Rectangle(mainTable.getTotalWidth(), pageHeight), pageMargin, pageMargin, pageMargin, pageMargin);
            } else {
                document = new Document(new Rectangle(mainTable.getTotalWidth(), pageHeight + 200), pageMargin, pageMargin, pageMargin, pageMargin);
            }

            // Metadata is set before the document is opened.
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open so that everything added afterwards is
            // written to the stream.
            PdfWriter.getInstance(document, outputStream);

            // Content goes on the page in this order: the cover letter first, given the same page
            // height, then the résumé table, then the signature, all using textFont for their
            // text.
            document.open();
            CoverLetterPdf.addCoverLetter(context, document, textFont, pageHeight);
            document.add(mainTable);
            SignatureResumeWriter.addSignatureResume(context, textFont, document);

        } catch (DocumentException e) {
            // Only DocumentException lands here; it is printed, shown to the user as a toast and
            // logged, and the constructor then returns normally with whatever had been written.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Closing finishes the PDF and runs on success and failure alike; it is skipped only
            // when the document was never created.
            if (document != null)
                document.close();
        }

    }

    /**
     * Raises the font sizes by user offsets read from preferences: the global offset is added to
     * all five sizes, then each per-element offset is added on top. With a global value of 2 and a
     * name value of 3, the name ends 10 points above FontSizes.nameSize. Empty preferences are
     * skipped; any other value must parse as a number, or a NumberFormatException escapes
     * buildDocument. The offsets are added to the fields, so a second call would apply them twice.
     */
    private void applyFontSizeSettings() {
        String fontSizeMainStr = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!fontSizeMainStr.isEmpty()) {
            float progressFontSize = (float) Double.parseDouble(fontSizeMainStr);
            nameFontSize += progressFontSize;
            descFontSize += progressFontSize;
            titleFontSize += progressFontSize;
            subtitleFontSize += progressFontSize;
            professionFontSize += progressFontSize;
        }

        String fontSizeNameStr = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!fontSizeNameStr.isEmpty()) {
            float progressFontSize = (float) Double.parseDouble(fontSizeNameStr);
            nameFontSize += progressFontSize;
        }

        String fontSizeTitleStr = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!fontSizeTitleStr.isEmpty()) {
            float progressFontSize = (float) Double.parseDouble(fontSizeTitleStr);
            titleFontSize += progressFontSize;
        }

        String fontSizeSubtitleStr = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!fontSizeSubtitleStr.isEmpty()) {
            float progressFontSize = (float) Double.parseDouble(fontSizeSubtitleStr);
            subtitleFontSize += progressFontSize;
        }

        String fontSizeProfessionStr = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!fontSizeProfessionStr.isEmpty()) {
            float progressFontSize = (float) Double.parseDouble(fontSizeProfessionStr);
            professionFontSize += progressFontSize;
        }

        String fontSizeDescStr = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!fontSizeDescStr.isEmpty()) {
            float progressFontSize = (float) Double.parseDouble(fontSizeDescStr);
            descFontSize += progressFontSize;
        }
    }
}
