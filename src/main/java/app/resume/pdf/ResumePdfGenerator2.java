/*
 * Builds a resume PDF from a ResumeDocument and writes it to the given stream, all from within the
 * constructor. generatePdf first resolves the accent color and applies the font-size preference
 * offsets to the size fields. It then builds the fonts, a nested header table and one full-width
 * cell per resume section inside a two-column, right-to-left table. Sections are added only when
 * their data is present, and the page height is chosen from the table's measured height and the
 * multi-page preference. The document then receives the cover letter, the table and the signature,
 * in that order.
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
 * The constructor runs the whole render, so callers only construct an instance; there is no
 * separate method to call afterwards.
 */
public class ResumePdfGenerator2
{
    private ResumeDocument resumeModel;
    /**
     * Receives the PDF bytes through the PdfWriter attached in generatePdf, during construction.
     */
    private FileOutputStream outputStream;
    private Context context;
    /**
     * An empty string selects dark gray; any other value is parsed by Color.parseColor at the
     * start of generatePdf.
     */
    private String accentColorHex;
    /**
     * Null until generatePdf sets it. Both separator factories and three of the fonts read it, so
     * they only work after that assignment.
     */
    private BaseColor accentColor;
    /**
     * Each new instance starts from the FontSizes defaults, and applyFontSizePreferences adds its
     * offsets to these instance fields only, so offsets do not carry over from one render to the
     * next.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float bodyFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * All four fields must be assigned before generatePdf runs, because it reads every one of
     * them. By the time the constructor returns, the PDF has been written, or an error toast has
     * been shown if iText raised a DocumentException.
     */
    public ResumePdfGenerator2(ResumeDocument resumeModel, FileOutputStream outputStream, Context context, String accentColorHex) {
        this.resumeModel = resumeModel;
        this.outputStream = outputStream;
        this.context = context;
        this.accentColorHex = accentColorHex;
        generatePdf();
    }

    /**
     * The thicker dotted rule, 2pt wide, used only under the header contact block. Its vertical
     * offset of +5 runs the opposite way to the small separator's -12. Each call returns a new
     * instance, so no element object is shared between cells.
     */
    private DottedLineSeparator createLargeSeparator() {
        DottedLineSeparator dottedLine = new DottedLineSeparator();
        dottedLine.setOffset(5);
        dottedLine.setLineColor(accentColor);
        dottedLine.setGap(2f);
        dottedLine.setLineWidth(2f);
        return dottedLine;
    }

    /**
     * The 1pt dotted rule placed under every section title, with a -12 vertical offset.
     */
    private DottedLineSeparator createSmallSeparator() {
        DottedLineSeparator dottedLine2 = new DottedLineSeparator();
        dottedLine2.setOffset(-12);
        dottedLine2.setLineColor(accentColor);
        dottedLine2.setGap(2f);
        dottedLine2.setLineWidth(1f);
        return dottedLine2;
    }

    private void generatePdf() {
        Document document = null;

        // use gray color when accent color is empty
        if (accentColorHex.isEmpty()) {
            accentColor = BaseColor.DARK_GRAY;
        } else {
            // Color.parseColor returns a packed ARGB int, which the BaseColor constructor takes
            // directly; for example, "#FF0000" gives opaque red.
            accentColor = new BaseColor(Color.parseColor(accentColorHex));
        }

        try {
            // This has to run before the Font objects below are built, because FontFactory.getFont
            // takes the size value at the moment it is called; later changes to the fields would
            // not reach those fonts.
            applyFontSizePreferences();

            /*
             *  Get the path to the selected font file
             */
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);

            // set column widths
            float[] columnWidths = {7f, 3f};
            //create PDF table sections with columns numbers
            PdfPTable table = new PdfPTable(columnWidths);

            // table spans the full page width
            table.setWidthPercentage(100);

            // Right-to-left run direction lays the columns out starting from the right edge and
            // sets the text direction for cells that don't set their own. headerTable below
            // repeats the setting so the nested table matches.
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // Define font styles
            Font boldFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, accentColor);
            // Every font is embedded with IDENTITY_H encoding, so any glyph in the selected font
            // file can be written. This gray bold font heads each education, work and project
            // entry.
            Font boldFontGrey = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            // Light-gray subtitle font, shared by the header contact block, the entry date lines
            // and the contact labels.
            Font largeBoldFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font regularFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);
            // Accent-colored body font, used only for the footer paragraph.
            Font regularFont2 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, accentColor);
            // This font uses the accent color at the name size and is used only for the person's
            // name.
            Font whiteBoldFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, accentColor);

            // Create the name title with its style
            Phrase sectionName = PdfUtils.createCompactPhrase(resumeModel.getAboutModel().getFirstName() + " " + resumeModel.getAboutModel().getLastName(), whiteBoldFont);
            // The first and last names are joined by one space, so an empty first name leaves a
            // leading space.
            Paragraph leftSection = new Paragraph(sectionName);

            // Create a table to split the page into two columns for right header and dotted line
            PdfPTable headerTable = new PdfPTable(columnWidths);
            // The header content sits in its own table, which is nested in dataCell, so it is laid
            // out inside dataCell's padding.
            headerTable.setWidthPercentage(100);
            headerTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // Create the right header cell
            PdfPCell rightHeaderCell = new PdfPCell();
            rightHeaderCell.setBorder(Rectangle.NO_BORDER);
            // Colspan 2 lets this single cell fill the header table's only row. A single cell
            // spanning one column of two would leave the row incomplete, and iText does not draw
            // incomplete rows.
            rightHeaderCell.setColspan(2);
            rightHeaderCell.addElement(PdfUtils.createSpacer(-10));
            rightHeaderCell.addElement(leftSection);
            // Street, city and country are joined by single spaces without any checks, so empty
            // parts leave extra spaces behind.
            String contactDetails = resumeModel.getAboutModel().getStreetAddress() + " " + resumeModel.getAboutModel().getCity() + " " + resumeModel.getAboutModel().getCountry();

            // Contact and address information
            String aboutAddress = resumeModel.getAboutModel().getPhone();
            String aboutContact = resumeModel.getAboutModel().getEmail();
            // The literal spaces and newline are always present. If every part is empty and
            // hasBirthDate is false, the text is "  " + "   " + "\n" + "   ". That trims to
            // empty, so the check below skips both the block and the large separator.
            String centerInfo = contactDetails +
                    "   " +
                    (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel()) ? (resumeModel.getAboutModel().getBirthDay() + "/" + resumeModel.getAboutModel().getBirthMonth() + "/" + resumeModel.getAboutModel().getBirthYear()) : "") +
                    "\n" +
                    aboutAddress +
                    "   " +
                    aboutContact;

            // Create a paragraph for the center information and align it to the left
            if (!centerInfo.trim().isEmpty()) {
                // The newline in centerInfo splits the block into two lines: the address and the
                // day/month/year birth date, then the phone and the email.
                Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(centerInfo, largeBoldFont));
                paragraph.setSpacingBefore(4);
                // The 20pt space after the block keeps the large separator clear of the text. The
                // block and its separator appear or disappear together.
                paragraph.setSpacingAfter(20);
                paragraph.setAlignment(Element.ALIGN_LEFT);
                rightHeaderCell.addElement(paragraph);
                // Add a dotted line
                rightHeaderCell.addElement(createLargeSeparator());
            }
            rightHeaderCell.setHorizontalAlignment(Element.ALIGN_MIDDLE);

            // headerTable has one row, built from this cell. That table is then nested in
            // dataCell, which becomes the first row of the main table.
            headerTable.addCell(rightHeaderCell);

            PdfPCell dataCell = new PdfPCell();
            dataCell.setBorder(Rectangle.NO_BORDER);
            dataCell.setBackgroundColor(BaseColor.WHITE);
            dataCell.setColspan(2);

            // The 50pt side padding matches the padding on every section cell below, so headings
            // and body text line up down the page.
            dataCell.setPaddingLeft(50);
            dataCell.setPaddingRight(50);
            dataCell.setPaddingTop(20);

            dataCell.addElement(headerTable);

            // The empty Phrase is never shown. Once elements are added, iText treats the cell as
            // composite and ignores its text-mode content.
            PdfPCell professionCell = new PdfPCell(new Phrase());
            professionCell.setPaddingLeft(50);
            professionCell.setPaddingRight(50);
            professionCell.setBorder(Rectangle.NO_BORDER);
            professionCell.setPaddingTop(5);
            professionCell.setColspan(2);
            professionCell.setBackgroundColor(BaseColor.WHITE);
            // The summary text gates both the heading and the body. With an empty summary, this
            // cell, which is always added, holds only the trailing blank paragraph.
            String aboutSummary = resumeModel.getAboutModel().getAboutYourself();

            if (!aboutSummary.isEmpty()) {
                professionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), boldFont)));
                professionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getAboutYourself(), regularFont)));
            }
            professionCell.addElement(new Paragraph("\n"));

            // Skill Data
            PdfPCell languageCell = new PdfPCell(new Phrase());
            // languageCell carries the skills section. Its content is built unconditionally, and
            // the cell is added to the table only when the skills text is non-empty (an untrimmed
            // check).
            languageCell.setPaddingLeft(50);
            languageCell.setPaddingRight(50);
            languageCell.setColspan(2);
            languageCell.setBorder(Rectangle.NO_BORDER);
            languageCell.setBackgroundColor(BaseColor.WHITE);
            languageCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), boldFont)));
            languageCell.addElement(createSmallSeparator());
            languageCell.addElement(new Paragraph("\n"));
            languageCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), regularFont)));
            languageCell.addElement(new Paragraph("\n"));

            // Language Data
            PdfPCell hobbyCell = new PdfPCell(new Phrase());
            hobbyCell.setPaddingLeft(50);
            hobbyCell.setPaddingRight(50);
            hobbyCell.setColspan(2);
            hobbyCell.setBorder(Rectangle.NO_BORDER);

            hobbyCell.setBackgroundColor(BaseColor.WHITE);
            // hobbyCell carries the languages section. Its content is gated on trimmed text, so
            // whitespace-only languages render nothing, but the cell itself is always added to the
            // table.
            if (!resumeModel.getOtherModel().getLanguages().trim().isEmpty()) {
                hobbyCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), boldFont)));
                hobbyCell.addElement(createSmallSeparator());
                hobbyCell.addElement(new Paragraph("\n"));
                hobbyCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), regularFont)));
                hobbyCell.addElement(new Paragraph("\n"));
            }

            // Reference Data
            PdfPCell referenceCell = new PdfPCell(new Phrase());
            referenceCell.setPaddingLeft(50);
            referenceCell.setPaddingRight(50);
            referenceCell.setColspan(2);
            referenceCell.setBorder(Rectangle.NO_BORDER);
            referenceCell.setBackgroundColor(BaseColor.WHITE);
            // Same rule as languages: the content is gated on trimmed text, and the cell is always
            // added.
            if (!resumeModel.getOtherModel().getReferences().trim().isEmpty()) {
                referenceCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), boldFont)));
                referenceCell.addElement(createSmallSeparator());
                referenceCell.addElement(new Paragraph("\n"));
                referenceCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), regularFont)));
                referenceCell.addElement(new Paragraph("\n"));
            }

            // Interest Data
            PdfPCell interestCell = new PdfPCell(new Phrase());
            interestCell.setPaddingLeft(50);
            interestCell.setPaddingRight(50);
            interestCell.setColspan(2);
            interestCell.setBorder(Rectangle.NO_BORDER);
            interestCell.setBackgroundColor(BaseColor.WHITE);
            // The interests content is built unconditionally; whether it appears is decided where
            // the cells are added to the table.
            interestCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), boldFont)));
            interestCell.addElement(createSmallSeparator());
            interestCell.addElement(new Paragraph("\n"));
            interestCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(), regularFont)));
            interestCell.addElement(new Paragraph("\n"));

            // Awards
            PdfPCell skillsCell = new PdfPCell(new Phrase());
            skillsCell.setPaddingLeft(50);
            skillsCell.setPaddingRight(50);
            skillsCell.setColspan(2);
            skillsCell.setBorder(Rectangle.NO_BORDER);
            skillsCell.setBackgroundColor(BaseColor.WHITE);
            // skillsCell holds the awards heading and text. It is added only when the awards text
            // is non-empty.
            skillsCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), boldFont)));
            skillsCell.addElement(createSmallSeparator());
            skillsCell.addElement(new Paragraph("\n"));
            skillsCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAwards(), regularFont)));
            skillsCell.addElement(new Paragraph("\n"));

            // Contact Data
            PdfPCell contactCell = new PdfPCell(new Phrase());
            contactCell.setPaddingLeft(50);
            contactCell.setPaddingRight(50);
            contactCell.setColspan(2);
            contactCell.setBorder(Rectangle.NO_BORDER);
            contactCell.setBackgroundColor(BaseColor.WHITE);

            // Get contact data
            String etContactMail = resumeModel.getOtherModel().getLinkedIn();
            String etContactWebsite = resumeModel.getOtherModel().getFacebook();
            String etContactSkype = resumeModel.getOtherModel().getTwitter();

            // Add contact data if any of the fields are not empty
            if (!resumeModel.getOtherModel().getLinkedIn().isEmpty() || !resumeModel.getOtherModel().getFacebook().isEmpty() || !resumeModel.getOtherModel().getTwitter().isEmpty()) {
                // The heading and small separator appear once when at least one of the three
                // values is non-empty. contactCell itself is always added, so with no values it is
                // a blank padded row.
                contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), boldFont)));
                contactCell.addElement(createSmallSeparator());
                contactCell.addElement(new Paragraph("\n"));

                // Each non-empty value gets two paragraphs: a localized label followed by ": " in
                // the light-gray subtitle font, then the value in regular black text.
                if (!etContactMail.isEmpty()) {
                    contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.resume_email) + ": ", largeBoldFont)));
                    contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(etContactMail, regularFont)));
                }
                if (!etContactWebsite.isEmpty()) {
                    contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.resume_website) + ": ", largeBoldFont)));
                    contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(etContactWebsite, regularFont)));
                }
                if (!etContactSkype.isEmpty()) {
                    contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.resume_skype) + ": ", largeBoldFont)));
                    contactCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(etContactSkype, regularFont)));
                }
            }

            // Other courses
            PdfPCell certificateCell = new PdfPCell(new Phrase());
            certificateCell.setPaddingLeft(50);
            certificateCell.setPaddingRight(50);
            certificateCell.setColspan(2);
            certificateCell.setBorder(Rectangle.NO_BORDER);
            certificateCell.setBackgroundColor(BaseColor.WHITE);
            // The other-courses section. Like awards, it is added only when its text is non-empty.
            certificateCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), boldFont)));
            certificateCell.addElement(createSmallSeparator());
            certificateCell.addElement(new Paragraph("\n"));
            certificateCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getOtherCourses(), regularFont)));
            certificateCell.addElement(new Paragraph("\n"));

            // Educational Data
            PdfPCell educationCell = new PdfPCell(new Phrase());
            educationCell.setPaddingLeft(50);
            educationCell.setPaddingRight(50);
            educationCell.setColspan(2);
            educationCell.setBorder(Rectangle.NO_BORDER);
            educationCell.setBackgroundColor(BaseColor.WHITE);
            educationCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), boldFont)));
            educationCell.addElement(createSmallSeparator());
            educationCell.addElement(new Paragraph("\n"));

            // Each list item produces three paragraphs: the degree in gray bold, a light-gray line
            // with the dates and the school, then the description.
            for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                String educationValue = resumeModel.getEducationModelArrayList().get(i).getDegree();
                String employeeValue = resumeModel.getEducationModelArrayList().get(i).getSchool();
                // The two date parts are joined by the value of PdfTaskLauncher.getDateSeparator.
                String dateValue = resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                String descriptionValue = resumeModel.getEducationModelArrayList().get(i).getDescription();

                educationCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(educationValue, boldFontGrey)));
                // dateValue equals the separator alone only when both dates are empty. For
                // example, with " - " as the separator, "" + " - " + "" gives " - ", which is
                // cleared. If only one date is set, as in "2019 - ", the separator stays. The
                // check relies on getDateSeparator returning the same string on each call.
                if (dateValue.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    dateValue = "";
                }
                // Date line, then the getTitleSeparator joiner, then the b() value, all in the
                // light-gray subtitle font.
                educationCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateValue + PdfTaskLauncher.getTitleSeparator(context) + employeeValue, largeBoldFont)));
                educationCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(descriptionValue, regularFont)));
            }
            educationCell.addElement(new Paragraph("\n"));

            // Experiences
            PdfPCell experienceCell = new PdfPCell(new Phrase());
            experienceCell.setPaddingLeft(50);
            experienceCell.setPaddingRight(50);
            experienceCell.setColspan(2);
            experienceCell.setBorder(Rectangle.NO_BORDER);
            experienceCell.setBackgroundColor(BaseColor.WHITE);
            experienceCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), boldFont)));
            experienceCell.addElement(createSmallSeparator());
            experienceCell.addElement(new Paragraph("\n"));

            // Same three-paragraph layout as education: job title, then dates plus company, then
            // description.
            for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                String postValue = resumeModel.getWorkExperienceModelArrayList().get(i).getJobTitle();
                String companyValue = resumeModel.getWorkExperienceModelArrayList().get(i).getCompany();
                String dateValue = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                String descriptionValue = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();

                experienceCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(postValue, boldFontGrey)));
                if (dateValue.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    dateValue = "";
                }

                // When both dates are empty, the line still begins with the getTitleSeparator
                // value before the company, because only dateValue is cleared.
                experienceCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateValue + PdfTaskLauncher.getTitleSeparator(context) + companyValue, largeBoldFont)));
                experienceCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(descriptionValue, regularFont)));

            }
            experienceCell.addElement(new Paragraph("\n"));

            // Projects
            PdfPCell projectCell = new PdfPCell(new Phrase());
            projectCell.setPaddingLeft(50);
            projectCell.setPaddingRight(50);
            projectCell.setColspan(2);
            projectCell.setBorder(Rectangle.NO_BORDER);
            projectCell.setBackgroundColor(BaseColor.WHITE);
            projectCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), boldFont)));
            projectCell.addElement(createSmallSeparator());
            projectCell.addElement(new Paragraph("\n"));

            // Same layout again, using project name, role and dates.
            for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
                String projectValue = resumeModel.getProjectModelArrayList().get(i).getProjectName();
                String organizationValue = resumeModel.getProjectModelArrayList().get(i).getRole();
                String dateValue = resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                String descriptionValue = resumeModel.getProjectModelArrayList().get(i).getDescription();

                projectCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectValue, boldFontGrey)));
                if (dateValue.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    dateValue = "";
                }

                projectCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateValue + PdfTaskLauncher.getTitleSeparator(context) + organizationValue, largeBoldFont)));
                projectCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(descriptionValue, regularFont)));

            }
            projectCell.addElement(new Paragraph("\n"));

            // buttonCell holds only padding. It and the footer cell below are the only cells
            // without colspan 2, so together they fill the last row, one column each, which keeps
            // that row complete.
            PdfPCell buttonCell = new PdfPCell(new Phrase());
            buttonCell.setBorder(Rectangle.NO_BORDER);
            buttonCell.setBackgroundColor(BaseColor.WHITE);
            buttonCell.setPaddingBottom(20);

            PdfPCell cell = new PdfPCell(new Phrase());
            cell.setBorder(PdfPCell.NO_BORDER);
            cell.addElement(new Paragraph("\n\n"));
            // Add the footer text to the cell
            String stringOtherModel = PdfUtils.getOtherModelText(context, resumeModel);
            // The footer text comes from PdfUtils.getOtherModelText and is drawn in the
            // accent-colored body font, after two blank lines.
            Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(stringOtherModel, regularFont2));
            paragraph.setIndentationLeft(50); // Set left margin
            cell.addElement(paragraph);

            // Set the background color of the cell to white
            cell.setBackgroundColor(BaseColor.WHITE);
            cell.setPaddingBottom(20);

            // The order of these addCell calls, not the order the cells were built, sets the
            // section order on the page: header, summary, education, work, projects, skills,
            // references, interests, languages, awards, other courses, contact, then the footer
            // row.
            table.addCell(dataCell);
            table.addCell(professionCell);

            // Add the other cell elements
            if (resumeModel.getEducationModelArrayList().size() > 0)
                table.addCell(educationCell);
            // A list section appears only when its list has at least one entry; otherwise its
            // built cell is discarded.
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0)
                table.addCell(experienceCell);
            if (resumeModel.getProjectModelArrayList().size() > 0)
                table.addCell(projectCell);

            // This is an untrimmed check, so skills made only of spaces still produce the section.
            if (!resumeModel.getOtherModel().getSkills().isEmpty())
                table.addCell(languageCell);

            // Always added; with no references, the cell is blank apart from its padding.
            table.addCell(referenceCell);

            // Untrimmed check, as for skills.
            if (!resumeModel.getOtherModel().getInterests().isEmpty())
                table.addCell(interestCell);

            // hobbyCell, which holds languages, is always added, whether or not it has content.
            table.addCell(hobbyCell);

            if (!resumeModel.getOtherModel().getAwards().isEmpty())
                table.addCell(skillsCell);
            if (!resumeModel.getOtherModel().getOtherCourses().isEmpty())
                table.addCell(certificateCell);

            table.addCell(contactCell);
            // These two single-column cells must stay adjacent and last so that they share one
            // row.
            table.addCell(buttonCell);
            table.addCell(cell);

            // A total width has to be set before getTotalHeight can measure the rows, and that
            // height decides the page size below.
            table.setTotalWidth(PageLayout.pageWidth);
            table.setSplitRows(true);
            // Rows may break across pages. With split-late off, a row that doesn't fit starts on
            // the current page instead of moving whole to the next one.
            table.setSplitLate(false);
            Float pageHeightPoints;
            if (AppHelper.isMultiPageMode(context)) {
                // In multi-page mode, a table at least as tall as an A4 page gets A4-height pages
                // and flows across several of them. A shorter table gets the height that
                // PdfTaskLauncher.getPageHeight derives from it.
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    pageHeightPoints = PageSize.A4.getHeight();
                } else {
                    pageHeightPoints = PdfTaskLauncher.getPageHeight(table);
                }
            } else {
                // In single-page mode the page is as tall as the whole table, so the
                // resume fits on one tall page.
                pageHeightPoints = PdfUtils.getSinglePageHeight(context, table);
            }

            // The one margin preference is applied to all four sides of the page.
            float margins = PdfUtils.getSeekBarPageMargin(context);

            //Step 1: Create a Document
            document = new Document(new Rectangle(table.getTotalWidth(), pageHeightPoints), margins, margins, margins, margins);

            //Step 2: Add Metadata
            document.addKeywords("Metadata, iText, PDF");
            // The metadata is added before open(), because iText accepts it only before the
            // document is opened.
            document.addCreator("PDF created using iText");
            // The writer must be attached before open(). From here on it is tied to the document,
            // and closing the document in the finally block finishes the file.
            PdfWriter.getInstance(document, outputStream);

            //Step 3: Open the document
            document.open();
            // The cover letter content goes in first, so it comes before the resume table; it is
            // also given the page height.
            CoverLetterPdf.addCoverLetter(context, document, regularFont, pageHeightPoints);

            //Step 6: Add the table to the document
            document.add(table);

            // Add the signature to the resume
            SignatureResumeWriter.addSignatureResume(context, regularFont, document);

        } catch (DocumentException e) {
            //Step 8: Handle any errors
            e.printStackTrace();
            // Only DocumentException is handled here: the trace is printed, a toast is shown and
            // the throwable is logged. The finally block still closes the document if it was
            // created.
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);

        } finally {
            // Close the document
            if (document != null)
                document.close();
        }

    }

    /**
     * Adds the preference offsets to the size fields. The global offset goes to all five sizes,
     * and each specific offset is then added to its own size. For example, a title base of 14 with
     * a global "2" and a title "-1" ends at 15. An empty preference leaves its size unchanged.
     */
    private void applyFontSizePreferences() {
        String mFontSizeGlobalFactor = AppHelper.getPreference(context, "seek_bar_font_size");
        String mFontSizeNameFactor = AppHelper.getPreference(context, "seek_bar_font_size_name");
        String mFontSizeTitleFactor = AppHelper.getPreference(context, "seek_bar_font_size_title");
        String mFontSizeSubTitleFactor = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        String mFontSizeProfessionFactor = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        String mFontSizeDescFactor = AppHelper.getPreference(context, "seek_bar_font_size_desc");

        if (!mFontSizeGlobalFactor.isEmpty()) {
            // The text is parsed as a double and narrowed to float, so fractional offsets such as
            // "1.5" work.
            float factor = (float) Double.parseDouble(mFontSizeGlobalFactor);
            nameFontSize = nameFontSize + factor;
            bodyFontSize = bodyFontSize + factor;
            subtitleFontSize = subtitleFontSize + factor;
            titleFontSize = titleFontSize + factor;
            professionFontSize = professionFontSize + factor;
        }
        // The per-size offsets stack on top of the global one rather than replacing it.
        if (!mFontSizeNameFactor.isEmpty()) {
            float factor = (float) Double.parseDouble(mFontSizeNameFactor);
            nameFontSize = nameFontSize + factor;
        }
        if (!mFontSizeTitleFactor.isEmpty()) {
            float factor = (float) Double.parseDouble(mFontSizeTitleFactor);
            titleFontSize = titleFontSize + factor;
        }
        if (!mFontSizeSubTitleFactor.isEmpty()) {
            float factor = (float) Double.parseDouble(mFontSizeSubTitleFactor);
            subtitleFontSize = subtitleFontSize + factor;
        }
        if (!mFontSizeProfessionFactor.isEmpty()) {
            float factor = (float) Double.parseDouble(mFontSizeProfessionFactor);
            professionFontSize = professionFontSize + factor;
        }
        if (!mFontSizeDescFactor.isEmpty()) {
            float factor = (float) Double.parseDouble(mFontSizeDescFactor);
            bodyFontSize = bodyFontSize + factor;
        }
    }
}
