/*
 * Renders a résumé as a PDF to the given output stream, and does all of this inside the
 * constructor. buildPdf picks the theme color, adjusts the font sizes from stored preferences and
 * fills one two-column iText table. That table holds a full-width header row and then one row per
 * section, each made of a title cell and a content cell. It then sizes the page from the table's
 * measured height and writes the cover letter, the table and the signature into one Document. The
 * separator helpers read the shared themeColor field, and applyFontSizePreferences changes the
 * font size fields in place, so both must be set up before any font or separator is made.
 */
package app.pdf2;

import com.elneno.cvmaker.R;
import android.content.Context;
import android.graphics.Color;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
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

/**
 * Has no public methods: construction does the whole job. Because applyFontSizePreferences adds to
 * the size fields instead of resetting them, each instance is meant to build one PDF.
 */
public class ResumePdfBuilder4 {
    private ResumeDocument resume;
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Starting sizes come from FontSizes; applyFontSizePreferences later adds the user's offsets
     * to all five.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float bodyFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * Stays null until buildPdf sets it. Every font and separator in theme color reads it, so
     * nothing that uses it may be created earlier.
     */
    private BaseColor themeColor;
    /**
     * An empty string selects the built-in default color. Any other value is passed to
     * Color.parseColor.
     */
    private String colorHex;

    /**
     * When this returns, the PDF has been written and the document closed. A DocumentException is
     * reported through AppHelper instead of being thrown, while other runtime exceptions still
     * reach the caller.
     */
    public ResumePdfBuilder4(ResumeDocument resume, FileOutputStream fileOutputStream, Context context, String colorHex) {
        this.resume = resume;
        this.outputStream = fileOutputStream;
        this.context = context;
        this.colorHex = colorHex;
        buildPdf();
    }

    /**
     * Separator used once, under the name and contact lines of the header. It is 2 wide and uses
     * offset -8, which sets it higher than the thin one at -16.
     */
    private DottedLineSeparator createThickSeparator() {
        DottedLineSeparator dotline = new DottedLineSeparator();
        dotline.setOffset(-8);
        dotline.setLineColor(themeColor);
        dotline.setGap(2f);
        dotline.setLineWidth(2f);
        return dotline;
    }

    /**
     * Separator placed at the end of each section's content cell. Each call returns a new
     * instance, so no separator object is added to more than one cell.
     */
    private DottedLineSeparator createThinSeparator() {
        DottedLineSeparator dotline = new DottedLineSeparator();
        dotline.setOffset(-16);
        dotline.setLineColor(themeColor);
        dotline.setGap(2f);
        dotline.setLineWidth(1f);
        return dotline;
    }

    /**
     * Builds every cell first and adds them to the table afterwards. Only the order of the addCell
     * calls decides where a section appears, so building the cells in a different order changes
     * nothing on the page.
     */
    private void buildPdf() {
        Document document = null;
        Document document1 = null;
        // Color.parseColor runs before the try block, so a color string it rejects throws
        // IllegalArgumentException out of the constructor. In that case no document is created.
        if (colorHex.isEmpty()) {
            themeColor = new BaseColor(163, 13, 31);
        } else
            themeColor = new BaseColor(Color.parseColor(colorHex));
        try {
            // Must run before any FontFactory.getFont call, because each Font keeps the size it
            // was given when it was created.
            applyFontSizePreferences();

            // This one font path backs every font below. They are all requested with IDENTITY_H
            // encoding and embedding on, so non-Latin text in the résumé can be drawn.
            String selectedFontPath = SelectedFontUtils.getSelectedFontPath(context);

            // The top line joins getFirstName in nameFont with getLastName in professionFont. The
            // space put before the second value keeps the two runs apart, since they are appended
            // with no separator of their own.
            String fullname = resume.getAboutModel().getFirstName();
            String profession = " " + resume.getAboutModel().getLastName();

            // Relative widths 3 and 7 split the table 30% and 70%. For a total width of 600
            // points, the title column would be 180 points wide and the content column 420.
            PdfPTable table = new PdfPTable(new float[]{3, 7});
            table.setWidthPercentage(100);

            // Define fonts with the selected font
            com.itextpdf.text.Font sectionTitleFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, titleFontSize, com.itextpdf.text.Font.BOLD, themeColor);
            // Roles of these fonts: theme-colored bold titles for the left column, dark gray bold
            // titles for each entry, light gray bold for labels and dates, black body text, and
            // theme-colored body text for the closing block.
            com.itextpdf.text.Font headerTextFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, titleFontSize, com.itextpdf.text.Font.BOLD, BaseColor.DARK_GRAY);
            com.itextpdf.text.Font subtitleFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, com.itextpdf.text.Font.BOLD, BaseColor.LIGHT_GRAY);
            com.itextpdf.text.Font textFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, bodyFontSize, com.itextpdf.text.Font.NORMAL, BaseColor.BLACK);
            com.itextpdf.text.Font textFontAbout = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, bodyFontSize, com.itextpdf.text.Font.NORMAL, themeColor);

            // Colspan 2 makes the header fill a whole row on its own. Every cell added after it
            // therefore starts a fresh row in the left column.
            PdfPCell header = new PdfPCell();
            header.setBorder(Rectangle.NO_BORDER);
            header.setBackgroundColor(BaseColor.WHITE);
            header.setColspan(2);
            header.setPaddingLeft(50);
            header.setPaddingRight(50);
            header.setPaddingTop(40);

            // Name and profession
            com.itextpdf.text.Font nameFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, nameFontSize, com.itextpdf.text.Font.BOLD);

            // Drawn at nameFontSize rather than professionFontSize, so both halves of the top line
            // share one size and differ only in color.
            com.itextpdf.text.Font professionFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, nameFontSize, com.itextpdf.text.Font.BOLD, themeColor);

            // Create a phrase to hold both text elements
            Phrase phrase = new Phrase();
            phrase.add(PdfUtils.createCompactPhrase(fullname, nameFont));
            phrase.add(PdfUtils.createCompactPhrase(profession, professionFont));
            // Line spacing is 1.2 times the font size. A 24-point name would get 28.8 points of
            // leading.
            phrase.setMultipliedLeading(1.2f);

            // Add the phrase to a paragraph
            Paragraph paragraph = new Paragraph(phrase);

            // Add the paragraph to the header
            header.addElement(paragraph);

            // Empty line that separates the name from the contact lines.
            paragraph = new Paragraph("\n");
            header.addElement(paragraph);

            // The value is trimmed before the check, so a phone made only of spaces adds no line.
            // The email check below works the same way.
            if (!resume.getAboutModel().getPhone().trim().isEmpty()) {
                String str = context.getResources().getString(R.string.mobile) + ": " + resume.getAboutModel().getPhone(); //Mobile
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str, FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, bodyFontSize, com.itextpdf.text.Font.NORMAL, BaseColor.LIGHT_GRAY)));
                header.addElement(paragraph);
            }

            if (!resume.getAboutModel().getEmail().trim().isEmpty()) {
                String str = context.getResources().getString(R.string.email) + ": " + resume.getAboutModel().getEmail(); //Email
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str, FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, bodyFontSize, com.itextpdf.text.Font.NORMAL, BaseColor.LIGHT_GRAY)));
                header.addElement(paragraph);
            }

            // Add a thick line separator
            DottedLineSeparator dottedLine = createThickSeparator();
            // Add the line to the row (inside the cell)
            header.addElement(dottedLine);
            // Cell padding is only read when the table is laid out, so setting it after addElement
            // still takes effect.
            header.setPaddingBottom(10);
            //====================================================

            // Personal Info
            PdfPCell personal_info = new PdfPCell(new Phrase());
            // Left column of the first section row. It holds only the About heading, and its
            // content goes in the cell built next.
            personal_info.setPaddingLeft(50);
            personal_info.setBorder(Rectangle.NO_BORDER);
            personal_info.setPaddingTop(5);
            personal_info.setBackgroundColor(BaseColor.WHITE);

            // Despite its name, this cell is added second in its row at the addCell step, so it
            // ends up in the wider right column.
            PdfPCell left = new PdfPCell(new Phrase());
            left.setPaddingRight(50);
            left.setBorder(Rectangle.NO_BORDER);
            left.setPaddingTop(5);
            left.setBackgroundColor(BaseColor.WHITE);

            // First row
            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), sectionTitleFont));
            personal_info.addElement(paragraph);

            paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), headerTextFont));
            left.addElement(paragraph);

            // Adds a gray label followed by a two-line address. The address is street and city
            // joined by a space, then a line break, then country.
            if (ContactInfoChecks.hasAddress(resume.getAboutModel())) {
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), subtitleFont));
                left.addElement(paragraph);

                String str2 = resume.getAboutModel().getStreetAddress() + " " + resume.getAboutModel().getCity() + "\n" + resume.getAboutModel().getCountry();
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str2, textFont));
                left.addElement(paragraph);
            }

            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), subtitleFont));
                left.addElement(paragraph);

                // The fields are joined with "/" whatever they contain, so an empty middle field
                // yields adjacent slashes, as in "x//z". Whether the row appears at all is decided
                // by hasBirthDate.
                String str3 = resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear();
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str3, textFont));
                left.addElement(paragraph);

            }

            // Unlike the phone and email checks, this one does not trim. A value made only of
            // spaces therefore still adds the label and the text.
            if (resume.getAboutModel().getAboutYourself().isEmpty() == false) {
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(context), subtitleFont));
                left.addElement(paragraph);

                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getAboutYourself(), textFont));
                left.addElement(paragraph);
            }

            // Each content cell ends the same way: a spacer of -10, a thin separator, another
            // spacer of -10, then a blank line before the next row.
            left.addElement(PdfUtils.createSpacer(-10f));
            DottedLineSeparator dottedLine_thin2 = createThinSeparator();
            left.addElement(dottedLine_thin2);
            left.addElement(PdfUtils.createSpacer(-10f));

            paragraph = new Paragraph("\n");
            left.addElement(paragraph);
            //===============================================================================================

            //Skills
            PdfPCell special_recognition = new PdfPCell(new Phrase());
            special_recognition.setPaddingLeft(50);
            special_recognition.setPaddingTop(-5);
            special_recognition.setBorder(Rectangle.NO_BORDER);
            special_recognition.setBackgroundColor(BaseColor.WHITE);

            PdfPCell right = new PdfPCell(new Phrase());
            right.setPaddingRight(50);
            right.setBorder(Rectangle.NO_BORDER);
            right.setBackgroundColor(BaseColor.WHITE);

            special_recognition.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), sectionTitleFont)));
            // The skills text is put in the cell whatever its value. Whether this row appears is
            // decided only when the cells are added to the table, which requires the skills text
            // to be non-empty.
            right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), textFont)));

            right.addElement(PdfUtils.createSpacer(-10f));
            DottedLineSeparator dottedLine_thin3 = createThinSeparator();
            right.addElement(dottedLine_thin3);
            right.addElement(PdfUtils.createSpacer(-10f));
            right.addElement(new Paragraph("\n"));
            //===============================================================================================

            //Languages
            PdfPCell special_recognition1 = new PdfPCell(new Phrase());
            special_recognition1.setPaddingLeft(50);
            special_recognition1.setPaddingTop(-5);
            special_recognition1.setBorder(Rectangle.NO_BORDER);
            special_recognition1.setBackgroundColor(BaseColor.WHITE);

            PdfPCell right1 = new PdfPCell(new Phrase());
            right1.setPaddingRight(50);
            right1.setBorder(Rectangle.NO_BORDER);
            right1.setBackgroundColor(BaseColor.WHITE);

            // The cells are filled only when the languages text is not blank after trimming. The
            // row itself is always added, so a blank value leaves an empty row.
            if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
                special_recognition1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), sectionTitleFont)));
                right1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), textFont)));

                right1.addElement(PdfUtils.createSpacer(-10f));
                DottedLineSeparator dottedLine_thin4 = createThinSeparator();
                right1.addElement(dottedLine_thin4);
                right1.addElement(PdfUtils.createSpacer(-10f));
                right1.addElement(new Paragraph("\n"));
            }

            //References
            PdfPCell special_recognition2 = new PdfPCell(new Phrase());
            special_recognition2.setPaddingLeft(50);
            special_recognition2.setPaddingTop(-5);
            special_recognition2.setBorder(Rectangle.NO_BORDER);
            special_recognition2.setBackgroundColor(BaseColor.WHITE);

            PdfPCell right2 = new PdfPCell(new Phrase());
            right2.setPaddingRight(50);
            right2.setBorder(Rectangle.NO_BORDER);
            right2.setBackgroundColor(BaseColor.WHITE);

            // Same rule as for languages: the content depends on a trimmed check, but the row is
            // always added to the table.
            if (!resume.getOtherModel().getReferences().trim().isEmpty()) {
                special_recognition2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), sectionTitleFont)));
                right2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), textFont)));

                right2.addElement(PdfUtils.createSpacer(-10f));
                DottedLineSeparator dottedLine_thin5 = createThinSeparator();
                right2.addElement(dottedLine_thin5);
                right2.addElement(PdfUtils.createSpacer(-10f));
                right2.addElement(new Paragraph("\n"));
            }

            //Interests
            PdfPCell special_recognition3 = new PdfPCell(new Phrase());
            special_recognition3.setPaddingLeft(50);
            special_recognition3.setPaddingTop(-5);
            special_recognition3.setBorder(Rectangle.NO_BORDER);
            special_recognition3.setBackgroundColor(BaseColor.WHITE);

            PdfPCell right3 = new PdfPCell(new Phrase());
            right3.setPaddingRight(50);
            right3.setBorder(Rectangle.NO_BORDER);
            right3.setBackgroundColor(BaseColor.WHITE);

            // The interests cells are always filled. The row is kept only if the interests text is
            // non-empty, and that test does not trim.
            special_recognition3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), sectionTitleFont)));
            right3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), textFont)));

            right3.addElement(PdfUtils.createSpacer(-10f));
            DottedLineSeparator dottedLine_thin6 = createThinSeparator();
            right3.addElement(dottedLine_thin6);
            right3.addElement(PdfUtils.createSpacer(-10f));
            right3.addElement(new Paragraph("\n"));
            //===============================================================================================

            //Awards
            PdfPCell special_recognition5 = new PdfPCell(new Phrase());
            special_recognition5.setPaddingLeft(50);
            special_recognition5.setPaddingTop(-5);
            special_recognition5.setBorder(Rectangle.NO_BORDER);
            special_recognition5.setBackgroundColor(BaseColor.WHITE);

            PdfPCell right5 = new PdfPCell(new Phrase());
            right5.setPaddingRight(50);
            right5.setBorder(Rectangle.NO_BORDER);
            right5.setBackgroundColor(BaseColor.WHITE);

            // The awards cells are always filled. The row is added only when the awards text is
            // non-empty.
            special_recognition5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), sectionTitleFont)));
            right5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAwards(), textFont)));

            right5.addElement(PdfUtils.createSpacer(-10f));
            DottedLineSeparator dottedLine_thin7 = createThinSeparator();
            right5.addElement(dottedLine_thin7);
            right5.addElement(PdfUtils.createSpacer(-10f));
            right5.addElement(new Paragraph("\n"));
            //===============================================================================================

            //Skills 1,2,3
            PdfPCell special_recognition4 = new PdfPCell(new Phrase());
            special_recognition4.setPaddingLeft(50);
            // Skills and other courses use a top padding of -1; the other side sections use -5.
            special_recognition4.setPaddingTop(-1);
            special_recognition4.setBorder(Rectangle.NO_BORDER);
            special_recognition4.setBackgroundColor(BaseColor.WHITE);

            PdfPCell right4 = new PdfPCell(new Phrase());
            right4.setPaddingRight(50);
            right4.setBorder(Rectangle.NO_BORDER);
            right4.setBackgroundColor(BaseColor.WHITE);

            // The three values from getLinkedIn, getFacebook and getTwitter are shown under the
            // skills_1, skills_2 and skills_3 resource labels, as they stand.
            String skill1 = resume.getOtherModel().getLinkedIn();
            String skill2 = resume.getOtherModel().getFacebook();
            String skill3 = resume.getOtherModel().getTwitter();

            // The heading is added when at least one of the three values is non-empty. Each
            // non-empty value then adds a gray label line and a value line. If all three are
            // empty, both cells stay empty, but the row is still added later.
            if (!resume.getOtherModel().getLinkedIn().isEmpty() || !resume.getOtherModel().getFacebook().isEmpty() || !resume.getOtherModel().getTwitter().isEmpty()) {
                special_recognition4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), sectionTitleFont)));

                if (!skill1.isEmpty()) {
                    String skillLabel1 = context.getResources().getString(R.string.skills_1) + ": ";
                    right4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(skillLabel1, subtitleFont)));
                    right4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(skill1, textFont)));
                }

                if (!skill2.isEmpty()) {
                    String skillLabel2 = context.getResources().getString(R.string.skills_2) + ": ";
                    right4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(skillLabel2, subtitleFont)));
                    right4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(skill2, textFont)));
                }

                if (!skill3.isEmpty()) {
                    String skillLabel3 = context.getResources().getString(R.string.skills_3) + ": ";
                    right4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(skillLabel3, subtitleFont)));
                    right4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(skill3, textFont)));
                }
            }
            //===============================================================================================

            //Other courses
            PdfPCell special_recognition6 = new PdfPCell(new Phrase());
            // The other-courses cells are always filled. The row is added only when
            // getOtherCourses is non-empty.
            special_recognition6.setPaddingLeft(50);
            special_recognition6.setPaddingTop(-1);
            special_recognition6.setBorder(Rectangle.NO_BORDER);
            special_recognition6.setBackgroundColor(BaseColor.WHITE);

            PdfPCell right6 = new PdfPCell(new Phrase());
            right6.setPaddingRight(50);
            right6.setBorder(Rectangle.NO_BORDER);
            right6.setBackgroundColor(BaseColor.WHITE);

            special_recognition6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), sectionTitleFont)));
            right6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getOtherCourses(), textFont)));

            right6.addElement(PdfUtils.createSpacer(-10f));
            DottedLineSeparator dottedLine_thin8 = createThinSeparator();
            right6.addElement(dottedLine_thin8);
            right6.addElement(PdfUtils.createSpacer(-10f));
            right6.addElement(new Paragraph("\n"));

            //===============================================================================================

            // Education
            PdfPCell education_title = new PdfPCell(new Phrase());
            education_title.setPaddingLeft(50);
            education_title.setBorder(Rectangle.NO_BORDER);
            education_title.setBackgroundColor(BaseColor.WHITE);

            PdfPCell contents_education = new PdfPCell(new Phrase());
            contents_education.setPaddingRight(50);
            contents_education.setBorder(Rectangle.NO_BORDER);
            contents_education.setBackgroundColor(BaseColor.WHITE);

            education_title.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), sectionTitleFont)));

            // Each entry adds four paragraphs in this order: title, date range, school,
            // description. An empty list runs no loop, and the row is then left out when cells are
            // added, even though the closing separator was already placed in the cell.
            for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                String str1 = resume.getEducationModelArrayList().get(i).getDegree();
                String str2 = resume.getEducationModelArrayList().get(i).getSchool();
                // getDateSeparator's value is placed between d() and c(). When both are empty, the
                // string equals that value alone and is blanked below. When only one is empty, the
                // joining value still shows.
                String str3 = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                String str4 = resume.getEducationModelArrayList().get(i).getDescription();

                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str1, headerTextFont));
                contents_education.addElement(paragraph);

                if (str3.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    str3 = "";
                }

                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str3, subtitleFont));
                contents_education.addElement(paragraph);

                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str2, textFont));
                contents_education.addElement(paragraph);

                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str4, textFont));
                contents_education.addElement(paragraph);
            }

            contents_education.addElement(PdfUtils.createSpacer(-10f));
            DottedLineSeparator dottedLine_thin9 = createThinSeparator();
            contents_education.addElement(dottedLine_thin9);
            contents_education.addElement(PdfUtils.createSpacer(-10f));

            paragraph = new Paragraph("\n");
            contents_education.addElement(paragraph);
            //===============================================================================================

                // Work Experience
                PdfPCell experience_title = new PdfPCell(new Phrase());
                experience_title.setPaddingLeft(50);
                experience_title.setBorder(Rectangle.NO_BORDER);
                experience_title.setBackgroundColor(BaseColor.WHITE);

                PdfPCell contents_experience = new PdfPCell(new Phrase());
                contents_experience.setPaddingRight(50);
                contents_experience.setBorder(Rectangle.NO_BORDER);
                contents_experience.setBackgroundColor(BaseColor.WHITE);

                experience_title.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), sectionTitleFont)));

                // Uses the same four-paragraph layout and date rule as the education loop. Here
                // the job title goes in the entry-title font and the company follows the dates.
                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String str1 = resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                    String str2 = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                    String str3 = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String str4 = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str1, headerTextFont));
                    contents_experience.addElement(paragraph);

                    // Example: if the separator value were " - ", a start of "2019" with an empty
                    // end gives "2019 - ". That is kept because it differs from the separator on
                    // its own.
                    if (str3.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        str3 = "";
                    }

                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str3, subtitleFont));
                    contents_experience.addElement(paragraph);

                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str2, textFont));
                    contents_experience.addElement(paragraph);

                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str4, textFont));
                    contents_experience.addElement(paragraph);
                }

                // The separator object is created before the first spacer, but only the order of
                // the addElement calls sets where it is drawn.
                DottedLineSeparator dottedLine_thin10 = createThinSeparator();
                contents_experience.addElement(PdfUtils.createSpacer(-10f));
                contents_experience.addElement(dottedLine_thin10);
                contents_experience.addElement(PdfUtils.createSpacer(-10f));

                paragraph = new Paragraph("\n");
                contents_experience.addElement(paragraph);
                //===============================================================================================

                // Project
                PdfPCell project_title = new PdfPCell(new Phrase());
                project_title.setPaddingLeft(50);
                project_title.setBorder(Rectangle.NO_BORDER);
                project_title.setBackgroundColor(BaseColor.WHITE);

                PdfPCell contents_project = new PdfPCell(new Phrase());
                contents_project.setPaddingRight(50);
                contents_project.setBorder(Rectangle.NO_BORDER);
                contents_project.setBackgroundColor(BaseColor.WHITE);

                project_title.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), sectionTitleFont)));


                // An empty project list adds no entries here, and the project row is left out when
                // the cells are added to the table.
                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String str1 = resume.getProjectModelArrayList().get(i).getProjectName();
                    String str2 = resume.getProjectModelArrayList().get(i).getRole();
                    // Same layout as the work experience entries: d(), getDateSeparator's value,
                    // then b(), with c() as the body.
                    String str3 = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                    String str4 = resume.getProjectModelArrayList().get(i).getDescription();

                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str1, headerTextFont));
                    contents_project.addElement(paragraph);

                    if (str3.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        str3 = "";
                    }

                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str3, subtitleFont));
                    contents_project.addElement(paragraph);

                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str2, textFont));
                    contents_project.addElement(paragraph);

                    paragraph = new Paragraph(PdfUtils.createLeadingPhrase(str4, textFont));
                    contents_project.addElement(paragraph);
                }

                DottedLineSeparator dottedLine_thin11 = createThinSeparator();
                contents_project.addElement(PdfUtils.createSpacer(-10f));
                contents_project.addElement(dottedLine_thin11);
                contents_project.addElement(PdfUtils.createSpacer(-10f));

                paragraph = new Paragraph("\n");
                contents_project.addElement(paragraph);
                //===============================================================================================

                //Spacer
                PdfPCell spacer_cell = new PdfPCell(new Phrase());
                spacer_cell.setBorder(Rectangle.NO_BORDER);
                spacer_cell.setBackgroundColor(BaseColor.WHITE);
                spacer_cell.setPaddingBottom(20);

                // Right cell of the last row. Two blank lines come first, then the text built by
                // PdfUtils.getOtherModelText in theme color.
                PdfPCell cover_letter_cell = new PdfPCell(new Phrase());
                cover_letter_cell.setBorder(Rectangle.NO_BORDER);
                cover_letter_cell.addElement(new Paragraph("\n\n"));
                String otherModelText = PdfUtils.getOtherModelText(context, resume);
                paragraph = new Paragraph(PdfUtils.createLeadingPhrase(otherModelText, textFontAbout));
                // The left indent of 50 matches the left padding used by the section cells.
                paragraph.setIndentationLeft(50);
                cover_letter_cell.addElement(paragraph);
                cover_letter_cell.setBackgroundColor(BaseColor.WHITE);
                cover_letter_cell.setPaddingBottom(20);

                //==============================================================================================
                // Header Row
                table.addCell(header);
                // Second Row
                table.addCell(personal_info);
                // After the header, cells must go in pairs, title then content, to fill each
                // two-column row. Adding one unpaired cell would push every later section into the
                // wrong column. The vertical order is: About, education, experience, projects,
                // skills, references, interests, languages, awards, other courses, the three
                // linked values, then the closing row.
                table.addCell(left);
                // Section rows are only added when their lists are not empty
                if (resume.getEducationModelArrayList().size() > 0) {
                    table.addCell(education_title);
                    table.addCell(contents_education);
                }

                if (resume.getWorkExperienceModelArrayList().size() > 0) {
                    table.addCell(experience_title);
                    table.addCell(contents_experience);
                }

                if (resume.getProjectModelArrayList().size() > 0) {
                    table.addCell(project_title);
                    table.addCell(contents_project);
                }

                if (resume.getOtherModel().getSkills().isEmpty() == false) {
                    table.addCell(special_recognition);
                    table.addCell(right);
                }

                // Always added, so references take a row even when their cells were left empty.
                table.addCell(special_recognition2);
                table.addCell(right2);

                if (resume.getOtherModel().getInterests().isEmpty() == false) {
                    table.addCell(special_recognition3);
                    table.addCell(right3);
                }

                // Always added, like references; an empty languages value gives a blank row.
                table.addCell(special_recognition1);
                table.addCell(right1);

                if (resume.getOtherModel().getAwards().isEmpty() == false) {
                    table.addCell(special_recognition5);
                    table.addCell(right5);
                }
                if (resume.getOtherModel().getOtherCourses().isEmpty() == false) {
                    table.addCell(special_recognition6);
                    table.addCell(right6);
                }
                // Always added. When all three values are empty this row is empty.
                table.addCell(special_recognition4);
                table.addCell(right4);

                table.addCell(spacer_cell);
                table.addCell(cover_letter_cell);

                // The total width must be set before getTotalHeight is called, because row heights
                // are measured against a known width.
                table.setTotalWidth(PageLayout.pageWidth);
                // Rows may split across pages. With splitLate false, a row that does not fit
                // starts on the current page instead of moving whole to the next one, which
                // matters for tall content cells.
                table.setSplitRows(true);
                table.setSplitLate(false);

                Float height;
                if (AppHelper.isMultiPageMode(context)) {
                    // In multi-page mode, a table at least as tall as an A4 page gets A4-high
                    // pages and flows across them. A shorter table gets the height
                    // PdfTaskLauncher.getPageHeight returns. Outside that mode the page is
                    // as tall as the table, which gives one long page.
                    if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                        height = PageSize.A4.getHeight();
                    } else
                        height = PdfTaskLauncher.getPageHeight(table);
                } else
                    height = PdfUtils.getSinglePageHeight(context, table);

                // One preference value is used for all four page margins.
                float margin = PdfUtils.getSeekBarPageMargin(context);
                // Define the page size based on the table's total width and height
                Rectangle pageSize = new Rectangle(table.getTotalWidth(), height);

                // Both variables point to the same Document, so the catch and finally blocks close
                // whatever was created. If a failure comes before this line, both stay null.
                document1 = document = new Document(pageSize, margin, margin, margin, margin);

                document.addKeywords("Metadata, iText, PDF");
                document.addCreator("PDF created using iText");
                // The writer must be attached before open, so that the content added next is
                // written to outputStream.
                PdfWriter.getInstance(document, outputStream);

                document.open();

                // Content order on the page is cover letter, then table, then signature. The page
                // height is passed on so the cover letter can use the same page size.
                CoverLetterPdf.addCoverLetter(context, document, textFont, height);
                document.add(table);
                SignatureResumeWriter.addSignatureResume(context, textFont, document);

            } catch (DocumentException e) {
                // Assigns the same reference that document already holds. Closing in finally then
                // still applies after an error.
                document = document1;
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);

        } finally {
            // Closing finishes the PDF output. A NumberFormatException from
            // applyFontSizePreferences is not caught here, but the document is still null at that
            // point, so nothing is closed.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Each preference is stored as a string, and an empty string means it is unset. The general
     * offset is added to all five sizes, then each specific offset adds to its own size. Example:
     * a body size of 10 with a general value of "2" and a description value of "1.5" ends at 13.5.
     */
    private void applyFontSizePreferences() {
        String defaultFontSize = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!defaultFontSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(defaultFontSize);
            this.nameFontSize += fontSize;
            this.bodyFontSize += fontSize;
            this.subtitleFontSize += fontSize;
            this.titleFontSize += fontSize;
            this.professionFontSize += fontSize;
        }

        // Adds to the name size only. Because the general offset was already applied, both offsets
        // add up.
        String value_font_size_name = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!value_font_size_name.isEmpty()) {
            float fontSize = (float) Double.parseDouble(value_font_size_name);
            nameFontSize += fontSize;
        }

        String value_font_size_title = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!value_font_size_title.isEmpty()) {
            float fontSize = (float) Double.parseDouble(value_font_size_title);
            titleFontSize += fontSize;
        }

        String value_font_size_subtitle = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!value_font_size_subtitle.isEmpty()) {
            float fontSize = (float) Double.parseDouble(value_font_size_subtitle);
            subtitleFontSize += fontSize;
        }

        String value_font_size_profession = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!value_font_size_profession.isEmpty()) {
            float fontSize = (float) Double.parseDouble(value_font_size_profession);
            professionFontSize += fontSize;
        }

        // The "desc" preference changes bodyFontSize, which sets the size of all body text fonts.
        String value_font_size_desc = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!value_font_size_desc.isEmpty()) {
            float fontSize = (float) Double.parseDouble(value_font_size_desc);
            bodyFontSize += fontSize;
        }
    }
}
