/*
 * Renders a résumé model into one iText PDF written to the given stream, all during construction.
 * buildDocument resolves the theme color, applies the user's font-size offsets through
 * loadFontSizes, and then builds a two-column outer table. Its first row is a theme-colored header
 * with the name and contact line; each later row is a title cell and a content cell for one résumé
 * section, most of them ending with a dotted line from createSeparator. Several sections are built
 * every time but added only when their model value or list is non-empty. The page is sized to the
 * finished table, a cover letter is written before the table and a signature after it, and the
 * document is closed even when iText throws a DocumentException.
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
 * Each instance is single-use: the constructor builds and writes the whole PDF, and no other
 * member is public.
 */
public class ResumePdfBuilder {

    /**
     * These four values are set once by the constructor and read by buildDocument and
     * loadFontSizes.
     */
    private ResumeDocument resumeModel;
    private FileOutputStream outputStream;
    private Context context;
    /**
     * An empty value selects a fixed default RGB color; any other value is passed to
     * Color.parseColor in buildDocument.
     */
    private String themeColorHex;

    /**
     * These start from the FontSizes defaults. loadFontSizes adds the preference offsets, so they
     * hold final sizes only after it runs, and buildDocument calls it before creating any Font.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float descFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * Assigned at the start of buildDocument. createSeparator reads it, so it must be set before
     * any separator is made.
     */
    private BaseColor themeColor;

    public ResumePdfBuilder(ResumeDocument curriculum, FileOutputStream outputStream,
                            Context context, String themeColorCode) {

        this.resumeModel = curriculum;
        this.outputStream = outputStream;
        this.context = context;
        themeColorHex = themeColorCode;

        // The PDF is complete once the constructor returns. A DocumentException is handled inside
        // buildDocument; other exceptions, such as a bad color code or a non-numeric size
        // preference, propagate to the caller.
        buildDocument();
    }

    /**
     * Returns a new separator on every call; one is added near the end of most section content
     * cells.
     */
    private DottedLineSeparator createSeparator() {
        DottedLineSeparator dottedLineSeparator = new DottedLineSeparator();
        dottedLineSeparator.setOffset(-16);
        dottedLineSeparator.setLineColor(themeColor);
        dottedLineSeparator.setGap(2);
        dottedLineSeparator.setLineWidth(1);
        return dottedLineSeparator;
    }

    private void buildDocument() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. This runs
        // before the try block, so in that case no Document is created.
        if (themeColorHex.isEmpty()) {
            themeColor = new BaseColor(18, 122, 189);
        } else {
            themeColor = new BaseColor(Color.parseColor(themeColorHex));
        }
        Document document = null;
        try {
            // Must run before the Font objects below are created, because each font captures its
            // size when it is built.
            loadFontSizes();

            // Every font comes from this one path. IDENTITY_H and the embedded flag true make
            // iText embed the font with Unicode glyph encoding.
            String sourcePath = SelectedFontUtils.getSelectedFontPath(context);

            Font fontName = FontFactory.getFont(sourcePath, BaseFont.IDENTITY_H, true,
                    nameFontSize, Font.BOLD, BaseColor.WHITE);
            // The first and last names are joined with one space, so two empty names still give a
            // single space.
            Phrase fullNamePhrase = PdfUtils.createCompactPhrase(
                    resumeModel.getAboutModel().getFirstName() + " " + resumeModel.getAboutModel().getLastName(),
                    fontName
            );
            Paragraph fullNameParagraph = new Paragraph(fullNamePhrase);

            // With 100% width, column 0 gets 7/10 of the table and column 1 gets 3/10. Every row
            // needs two cells, so cells are added in pairs, or as one cell with colspan 2.
            float[] columnWidths = {7, 3};
            PdfPTable table = new PdfPTable(columnWidths);
            table.setWidthPercentage(100f);
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // sectionsFont is for section titles in the theme color. fontItemTitle is for entry
            // titles. fontProfession, built at the subtitle size, is for labels and dates.
            // fontDescription is for body text. linkStyle is the theme color at description size
            // and is used only for the closing text.
            Font sectionsFont = FontFactory.getFont(sourcePath, BaseFont.IDENTITY_H, true,
                    titleFontSize, Font.BOLD, themeColor);

            Font fontItemTitle = FontFactory.getFont(sourcePath, BaseFont.IDENTITY_H, true,
                    titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);

            Font fontProfession = FontFactory.getFont(sourcePath, BaseFont.IDENTITY_H, true,
                    subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);

            Font fontDescription = FontFactory.getFont(sourcePath, BaseFont.IDENTITY_H, true,
                    descFontSize, Font.NORMAL, BaseColor.BLACK);

            Font linkStyle = FontFactory.getFont(sourcePath, BaseFont.IDENTITY_H, true,
                    descFontSize, Font.NORMAL, themeColor);

            // The nested header table holds the single headerDark cell. It is wrapped in
            // headerColor below, so the outer cell's padding frames the colored band.
            PdfPTable pdfPTableHeader = new PdfPTable(columnWidths);
            pdfPTableHeader.setWidthPercentage(100f);
            pdfPTableHeader.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
            pdfPTableHeader.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            PdfPCell headerDark = new PdfPCell();
            headerDark.setBorder(Rectangle.NO_BORDER);
            headerDark.setBackgroundColor(themeColor);
            headerDark.setColspan(2);

            // This empty paragraph with 10 points of extra space pushes the name down from the top
            // of the band.
            Paragraph paragraphName = new Paragraph("");
            paragraphName.setExtraParagraphSpace(10);
            headerDark.addElement(paragraphName);
            headerDark.addElement(fullNameParagraph);
            // A minimum height of 100 keeps the band this tall even when the contact line is left
            // out.
            headerDark.setMinimumHeight(100);

            String aboutModelLine = resumeModel.getAboutModel().getAddress()
                    + " " + resumeModel.getAboutModel().getCity()
                    + " " + resumeModel.getAboutModel().getCountry();

            // With every contact field empty, this becomes "  " plus "   " plus "   ", which is
            // eight spaces, so the trim check below drops the line. One non-empty field is enough
            // to print it.
            String contactInfoLine = aboutModelLine + "   "
                    + resumeModel.getAboutModel().getPhone()
                    + "   " + resumeModel.getAboutModel().getEmail();

            if (!contactInfoLine.trim().isEmpty()) {
                Paragraph professionalParagraph = new Paragraph(
                        PdfUtils.createLeadingPhrase(contactInfoLine,
                                FontFactory.getFont(sourcePath, BaseFont.IDENTITY_H, true,
                                        descFontSize, Font.NORMAL, BaseColor.WHITE)
                        ));
                // 4 points above and 20 below set the contact line's spacing inside the band.
                professionalParagraph.setSpacingBefore(4);
                professionalParagraph.setSpacingAfter(20);
                headerDark.addElement(professionalParagraph);
            }

            // The bottom padding and alignment are set after the content is added. They apply to
            // the cell as a whole, so this order does not change the result.
            headerDark.setPaddingBottom(20);
            headerDark.setHorizontalAlignment(Paragraph.ALIGN_MIDDLE);
            pdfPTableHeader.addCell(headerDark);

            // Outer header cell spanning both columns. The later setBackgroundColor wins, so the
            // 50-point side padding and 40-point top padding show the theme color around the
            // nested table.
            PdfPCell headerColor = new PdfPCell();
            headerColor.setBorder(Rectangle.NO_BORDER);
            headerColor.setBackgroundColor(BaseColor.WHITE);
            headerColor.setColspan(2);
            headerColor.setPaddingLeft(50);
            headerColor.setPaddingRight(50);
            headerColor.setPaddingTop(40);
            headerColor.setBackgroundColor(themeColor);
            headerColor.addElement(pdfPTableHeader);

            // First body row: the About title in the left cell and the personal details in the
            // right cell. Both cells are always added to the table.
            PdfPCell leftPadding = new PdfPCell(new Phrase());
            leftPadding.setPaddingRight(50);
            leftPadding.setBorder(0);
            leftPadding.setPaddingTop(5);
            leftPadding.setBackgroundColor(BaseColor.WHITE);

            PdfPCell rightPadding = new PdfPCell(new Phrase());
            rightPadding.setPaddingLeft(50);
            rightPadding.setBorder(0);
            rightPadding.setPaddingTop(5);
            rightPadding.setBackgroundColor(BaseColor.WHITE);

            // The left cell holds only the About title in the section font. The right cell starts
            // with the personal-details heading in the item-title font.
            leftPadding.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(StringResources.getAboutTitle(context), sectionsFont)));
            rightPadding.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), fontItemTitle)));

            // The birth date label and value appear only when ContactInfoChecks.hasBirthDate
            // passes.
            if (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel())) {
                rightPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(StringResources.getDateOfBirthTitle(context), fontProfession)));

                String date = resumeModel.getAboutModel().getBirthDay()
                        + "/"
                        + resumeModel.getAboutModel().getBirthMonth()
                        + "/"
                        + resumeModel.getAboutModel().getBirthYear();

                rightPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(date, fontDescription)));
            }

            // This uses isEmpty, so additional info made only of spaces still prints.
            if (!resumeModel.getAboutModel().getAdditionalInfo().isEmpty()) {
                rightPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(StringResources.getOtherInfoTitle(context), fontProfession)));
                rightPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(resumeModel.getAboutModel().getAdditionalInfo(), fontDescription)));
            }

            // This closing sequence ends most content cells: a spacer of -10, the dotted
            // separator, another spacer of -10, and a blank paragraph before the next row.
            rightPadding.addElement(PdfUtils.createSpacer(-10));
            rightPadding.addElement(createSeparator());
            rightPadding.addElement(PdfUtils.createSpacer(-10));
            rightPadding.addElement(new Paragraph("\n"));

            // The summary cells are always filled, but the row is added only when the summary is
            // non-empty, tested with isEmpty. The -5 top padding lifts the title 5 points toward
            // the previous row.
            PdfPCell summaryLeftPadding = new PdfPCell(new Phrase());
            summaryLeftPadding.setPaddingRight(50);
            summaryLeftPadding.setPaddingTop(-5);
            summaryLeftPadding.setBorder(0);
            summaryLeftPadding.setBackgroundColor(BaseColor.WHITE);

            PdfPCell summaryRightPadding = new PdfPCell(new Phrase());
            summaryRightPadding.setPaddingLeft(50);
            summaryRightPadding.setBorder(0);
            summaryRightPadding.setBackgroundColor(BaseColor.WHITE);

            summaryLeftPadding.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(StringResources.getSummaryTitle(context), sectionsFont)));
            summaryRightPadding.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(resumeModel.getOtherModel().getSummary(), fontDescription)));
            summaryRightPadding.addElement(PdfUtils.createSpacer(-10));
            summaryRightPadding.addElement(createSeparator());
            summaryRightPadding.addElement(PdfUtils.createSpacer(-10));
            summaryRightPadding.addElement(new Paragraph("\n"));

            PdfPCell expertisePaddingLeft = new PdfPCell(new Phrase());
            expertisePaddingLeft.setPaddingRight(50);
            expertisePaddingLeft.setPaddingTop(-5);
            expertisePaddingLeft.setBorder(0);
            expertisePaddingLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell expertisePadding = new PdfPCell(new Phrase());
            expertisePadding.setPaddingLeft(50);
            expertisePadding.setBorder(0);
            expertisePadding.setBackgroundColor(BaseColor.WHITE);

            // With a blank or whitespace-only expertise value, both cells keep only their empty
            // phrase. They are still added to the table later, so the row is present but empty.
            String expertiseValue = resumeModel.getOtherModel().getExpertise();
            if (!expertiseValue.trim().isEmpty()) {
                expertisePaddingLeft.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(StringResources.getExpertiseTitle(context), sectionsFont)));
                expertisePadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(expertiseValue, fontDescription)));
                expertisePadding.addElement(PdfUtils.createSpacer(-10));
                expertisePadding.addElement(createSeparator());
                expertisePadding.addElement(PdfUtils.createSpacer(-10));
                expertisePadding.addElement(new Paragraph("\n"));
            }

            PdfPCell skillsPaddingLeft = new PdfPCell(new Phrase());
            skillsPaddingLeft.setPaddingRight(50);
            skillsPaddingLeft.setPaddingTop(-5);
            skillsPaddingLeft.setBorder(0);
            skillsPaddingLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell skillsPadding = new PdfPCell(new Phrase());
            skillsPadding.setPaddingLeft(50);
            skillsPadding.setBorder(0);
            skillsPadding.setBackgroundColor(BaseColor.WHITE);

            // Same rule as expertise: the content is filled only when the trimmed skills text is
            // non-empty, but the pair is always added to the table.
            String skillsValue = resumeModel.getOtherModel().getSkills();
            if (!skillsValue.trim().isEmpty()) {
                skillsPaddingLeft.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(StringResources.getSkillsTitle(context), sectionsFont)));
                skillsPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(skillsValue, fontDescription)));
                skillsPadding.addElement(PdfUtils.createSpacer(-10));
                skillsPadding.addElement(createSeparator());
                skillsPadding.addElement(PdfUtils.createSpacer(-10));
                skillsPadding.addElement(new Paragraph("\n"));
            }

            // These cells are filled unconditionally. The row is added only when getSpecialization
            // is non-empty; its title uses the same string resource as the expertise row.
            PdfPCell specializationPaddingLeft = new PdfPCell(new Phrase());
            specializationPaddingLeft.setPaddingRight(50);
            specializationPaddingLeft.setPaddingTop(-5);
            specializationPaddingLeft.setBorder(0);
            specializationPaddingLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell specializationPadding = new PdfPCell(new Phrase());
            specializationPadding.setPaddingLeft(50);
            specializationPadding.setBorder(0);
            specializationPadding.setBackgroundColor(BaseColor.WHITE);

            specializationPaddingLeft.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(StringResources.getExpertiseTitle(context), sectionsFont)));
            specializationPadding.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(resumeModel.getOtherModel().getSpecialization(), fontDescription)));
            specializationPadding.addElement(PdfUtils.createSpacer(-10));
            specializationPadding.addElement(createSeparator());
            specializationPadding.addElement(PdfUtils.createSpacer(-10));
            specializationPadding.addElement(new Paragraph("\n"));

            // The language cells are always filled and added only when the languages text is
            // non-empty.
            PdfPCell languagesPaddingLeft = new PdfPCell(new Phrase());
            languagesPaddingLeft.setPaddingRight(50);
            languagesPaddingLeft.setPaddingTop(-5);
            languagesPaddingLeft.setBorder(0);
            languagesPaddingLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell languagesPadding = new PdfPCell(new Phrase());
            languagesPadding.setPaddingLeft(50);
            languagesPadding.setBorder(0);
            languagesPadding.setBackgroundColor(BaseColor.WHITE);

            languagesPaddingLeft.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(StringResources.getLanguagesTitle(context), sectionsFont)));
            languagesPadding.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), fontDescription)));
            languagesPadding.addElement(PdfUtils.createSpacer(-10));
            languagesPadding.addElement(createSeparator());
            languagesPadding.addElement(PdfUtils.createSpacer(-10));
            languagesPadding.addElement(new Paragraph("\n"));

            // The links row is always added to the table. When no link is set, both cells hold
            // only their empty phrase. Unlike the other sections, no separator is appended here.
            final PdfPCell linksPaddingLeft = new PdfPCell(new Phrase());
            linksPaddingLeft.setPaddingRight(50);
            linksPaddingLeft.setPaddingTop(-1);
            linksPaddingLeft.setBorder(0);
            linksPaddingLeft.setBackgroundColor(BaseColor.WHITE);

            final PdfPCell linksPaddingRight = new PdfPCell(new Phrase());
            linksPaddingRight.setPaddingLeft(50);
            linksPaddingRight.setBorder(0);
            linksPaddingRight.setBackgroundColor(BaseColor.WHITE);

            String gitLink = resumeModel.getOtherModel().getGithub();
            String linkedinLink = resumeModel.getOtherModel().getLinkedin();
            String websiteLink = resumeModel.getOtherModel().getWebsite();
            // This uses isEmpty, so a link made only of spaces counts as present. Each present
            // link adds a label line, the resource name followed by ": ", and then the link text
            // on its own line.
            if ((!resumeModel.getOtherModel().getGithub().isEmpty()
                    || !resumeModel.getOtherModel().getLinkedin().isEmpty()
                    || !resumeModel.getOtherModel().getWebsite().isEmpty())) {
                linksPaddingLeft.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(StringResources.getLinksTitle(context), sectionsFont)));
                if (!gitLink.isEmpty()) {
                    linksPaddingRight.addElement(new Paragraph(PdfUtils
                            .createLeadingPhrase(context.getResources()
                                    .getString(R.string.github) + ": ", fontProfession)));
                    linksPaddingRight.addElement(new Paragraph(PdfUtils
                            .createLeadingPhrase(gitLink, fontDescription)));

                }
                if (!linkedinLink.isEmpty()) {
                    linksPaddingRight.addElement(new Paragraph(PdfUtils
                            .createLeadingPhrase(context.getResources()
                                    .getString(R.string.linkedin) + ": ", fontProfession)));
                    linksPaddingRight.addElement(new Paragraph(PdfUtils
                            .createLeadingPhrase(linkedinLink, fontDescription)));
                }
                if (!websiteLink.isEmpty()) {
                    linksPaddingRight.addElement(new Paragraph(PdfUtils
                            .createLeadingPhrase(context.getResources()
                                    .getString(R.string.website) + ": ", fontProfession)));
                    linksPaddingRight.addElement(new Paragraph(PdfUtils
                            .createLeadingPhrase(websiteLink, fontDescription)));
                }
            }

            // References are filled unconditionally and added only when the references text is
            // non-empty.
            PdfPCell referencesPaddingLeft = new PdfPCell(new Phrase());
            referencesPaddingLeft.setPaddingRight(50);
            referencesPaddingLeft.setPaddingTop(-5);
            referencesPaddingLeft.setBorder(0);
            referencesPaddingLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell referencesPaddingRight = new PdfPCell(new Phrase());
            referencesPaddingRight.setPaddingLeft(50);
            referencesPaddingRight.setBorder(0);
            referencesPaddingRight.setBackgroundColor(BaseColor.WHITE);

            referencesPaddingLeft.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(StringResources.getReferencesTitle(context), sectionsFont)));
            referencesPaddingRight.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(resumeModel.getOtherModel().getReferences(), fontDescription)));
            referencesPaddingRight.addElement(PdfUtils.createSpacer(-10));
            referencesPaddingRight.addElement(createSeparator());
            referencesPaddingRight.addElement(PdfUtils.createSpacer(-10));
            referencesPaddingRight.addElement(new Paragraph("\n"));

            // Education cells have no negative top padding. The title is always set, and the row
            // is added only when the list has entries.
            PdfPCell educationPaddingLeft = new PdfPCell(new Phrase());
            educationPaddingLeft.setPaddingRight(50);
            educationPaddingLeft.setBorder(0);
            educationPaddingLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell educationPadding = new PdfPCell(new Phrase());
            educationPadding.setPaddingLeft(50);
            educationPadding.setBorder(0);
            educationPadding.setBackgroundColor(BaseColor.WHITE);

            educationPaddingLeft.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(StringResources.getEducationTitle(context), sectionsFont)));

            // Each entry adds four lines: title, date range, faculty and description. One
            // separator follows all entries, not each entry.
            for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {

                String TitleEducation = resumeModel.getEducationModelArrayList().get(i).getTitle();
                String FacultyEducation = resumeModel.getEducationModelArrayList().get(i).getFaculty();
                // The start date, the text from PdfTaskLauncher.getDateSeparator and the end date
                // are joined. The result equals that middle text alone only when both dates are
                // empty. Example: "2019" and "2021" give "2019", then that text, then "2021".
                String Date = resumeModel.getEducationModelArrayList().get(i).getStartDate()
                        + PdfTaskLauncher.getDateSeparator(context)
                        + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                String DescriptionEducation = resumeModel.getEducationModelArrayList().get(i).getDescription();

                educationPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(TitleEducation, fontItemTitle)));
                // The date line is cleared only when both dates are empty. If only one is set, the
                // separator stays: "2019" with an empty end date prints "2019" followed by the
                // separator text.
                if (Date.equals(PdfTaskLauncher.getDateSeparator(context))) Date = "";
                educationPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(Date, fontProfession)));
                educationPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(FacultyEducation, fontDescription)));
                educationPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(DescriptionEducation, fontDescription)));
            }

            educationPadding.addElement(PdfUtils.createSpacer(-10));
            educationPadding.addElement(createSeparator());
            educationPadding.addElement(PdfUtils.createSpacer(-10));
            educationPadding.addElement(new Paragraph("\n"));

            // The work-experience pair follows the education pattern and is added only when the
            // list is non-empty.
            PdfPCell workHistoryPaddingLeft = new PdfPCell(new Phrase());
            workHistoryPaddingLeft.setPaddingRight(50);
            workHistoryPaddingLeft.setBorder(0);
            workHistoryPaddingLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell workHistoryPadding = new PdfPCell(new Phrase());
            workHistoryPadding.setPaddingLeft(50);
            workHistoryPadding.setBorder(0);
            workHistoryPadding.setBackgroundColor(BaseColor.WHITE);

            workHistoryPaddingLeft.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(StringResources.getWorkExperienceTitle(context), sectionsFont)));

            // Each job adds position, date range, company and description, in that order.
            for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                String Position = resumeModel.getWorkExperienceModelArrayList().get(i).getPosition();
                String Company = resumeModel.getWorkExperienceModelArrayList().get(i).getCompany();
                String Date = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate()
                        + PdfTaskLauncher.getDateSeparator(context)
                        + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                String Description = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();

                workHistoryPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(Position, fontItemTitle)));

                // This clears a date made only of the separator, as in the education loop.
                // getDateSeparator is called again for each comparison.
                if (Date.equals(PdfTaskLauncher.getDateSeparator(context))) Date = "";

                workHistoryPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(Date, fontProfession)));
                workHistoryPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(Company, fontDescription)));
                workHistoryPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(Description, fontDescription)));
            }

            workHistoryPadding.addElement(PdfUtils.createSpacer(-10));
            workHistoryPadding.addElement(createSeparator());
            workHistoryPadding.addElement(PdfUtils.createSpacer(-10));
            workHistoryPadding.addElement(new Paragraph("\n"));

            // The projects pair is built like education and added only when the project list has
            // entries.
            PdfPCell projectPaddingLeft = new PdfPCell(new Phrase());
            projectPaddingLeft.setPaddingRight(50);
            projectPaddingLeft.setBorder(0);
            projectPaddingLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell projectPadding = new PdfPCell(new Phrase());
            projectPadding.setPaddingLeft(50);
            projectPadding.setBorder(0);
            projectPadding.setBackgroundColor(BaseColor.WHITE);

            projectPaddingLeft.addElement(new Paragraph(PdfUtils
                    .createLeadingPhrase(StringResources.getProjectsTitle(context), sectionsFont)));

            // Each project adds name, date range, the value from getSubtitle, and description, in
            // that order.
            for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {

                String Project = resumeModel.getProjectModelArrayList().get(i).getName();
                String Link = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                String Date = resumeModel.getProjectModelArrayList().get(i).getStartDate()
                        + PdfTaskLauncher.getDateSeparator(context)
                        + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                String Description = resumeModel.getProjectModelArrayList().get(i).getDescription();

                projectPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(Project, fontItemTitle)));

                if (Date.equals(PdfTaskLauncher.getDateSeparator(context))) Date = "";

                projectPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(Date, fontProfession)));
                projectPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(Link, fontDescription)));
                projectPadding.addElement(new Paragraph(PdfUtils
                        .createLeadingPhrase(Description, fontDescription)));
            }

            projectPadding.addElement(PdfUtils.createSpacer(-10));
            projectPadding.addElement(createSeparator());
            projectPadding.addElement(PdfUtils.createSpacer(-10));
            projectPadding.addElement(new Paragraph("\n"));

            // Last row: an empty left cell with 20 points of bottom padding, and a right cell
            // whose two blank lines set the closing text apart from the rows above.
            PdfPCell additionalPaddingLeft = new PdfPCell(new Phrase());
            additionalPaddingLeft.setBorder(0);
            additionalPaddingLeft.setBackgroundColor(BaseColor.WHITE);
            additionalPaddingLeft.setPaddingBottom(20);

            PdfPCell additionalPadding = new PdfPCell(new Phrase());
            additionalPadding.setBorder(0);
            additionalPadding.addElement(new Paragraph("\n\n"));

            // The text comes from PdfUtils.getOtherModelText and is set in linkStyle, indented 50
            // points.
            String otherText = PdfUtils.getOtherModelText(context, resumeModel);
            Paragraph paragraphOtherModel = new Paragraph(PdfUtils.createLeadingPhrase(otherText,
                    linkStyle));

            paragraphOtherModel.setIndentationLeft(50);
            additionalPadding.addElement(paragraphOtherModel);
            additionalPadding.setBackgroundColor(BaseColor.WHITE);
            additionalPadding.setPaddingBottom(20);

            // Rows go in this order: header, about and personal details, education, work,
            // projects, summary, skills, specialization, expertise, languages, references, links,
            // closing text. This differs from the order the cells were built. Each pair must be
            // added together or later cells shift into the wrong column.
            table.addCell(headerColor);
            table.addCell(leftPadding);
            table.addCell(rightPadding);

            // size() > 0 is the only test, so an entry with all fields empty still adds the
            // section and its separator.
            if (resumeModel.getEducationModelArrayList().size() > 0) {
                table.addCell(educationPaddingLeft);
                table.addCell(educationPadding);
            }
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
                table.addCell(workHistoryPaddingLeft);
                table.addCell(workHistoryPadding);
            }
            if (resumeModel.getProjectModelArrayList().size() > 0) {
                table.addCell(projectPaddingLeft);
                table.addCell(projectPadding);
            }

            if (!resumeModel.getOtherModel().getSummary().isEmpty()) {
                table.addCell(summaryLeftPadding);
                table.addCell(summaryRightPadding);
            }

            table.addCell(skillsPaddingLeft);
            table.addCell(skillsPadding);

            if (!resumeModel.getOtherModel().getSpecialization().isEmpty()) {
                table.addCell(specializationPaddingLeft);
                table.addCell(specializationPadding);
            }

            table.addCell(expertisePaddingLeft);
            table.addCell(expertisePadding);

            if (!resumeModel.getOtherModel().getLanguages().isEmpty()) {
                table.addCell(languagesPaddingLeft);
                table.addCell(languagesPadding);
            }
            if (!resumeModel.getOtherModel().getReferences().isEmpty()) {
                table.addCell(referencesPaddingLeft);
                table.addCell(referencesPaddingRight);
            }

            table.addCell(linksPaddingLeft);
            table.addCell(linksPaddingRight);

            table.addCell(additionalPaddingLeft);
            table.addCell(additionalPadding);

            // Setting the total width lets iText lay out the rows so getTotalHeight below can
            // measure the table. The same width becomes the page width.
            table.setTotalWidth(PageLayout.pageWidth);
            // With these settings a row taller than the remaining space is split across pages,
            // starting on the current page rather than moving whole to the next one.
            table.setSplitRows(true);
            table.setSplitLate(false);
            Float tableHeight;

            // In multi-page mode, a table at least as tall as an A4 page gets the A4 height as its
            // page height; a shorter table gets the height from PdfTaskLauncher.getPageHeight.
            // Single-page mode always takes PdfUtils.getSinglePageHeight.
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    tableHeight = PageSize.A4.getHeight();
                } else {
                    tableHeight = PdfTaskLauncher.getPageHeight(table);
                }
            } else {
                tableHeight = PdfUtils.getSinglePageHeight(context, table);
            }
            // One margin value from the preferences is used on all four sides.
            float seekBarMargin = PdfUtils.getSeekBarPageMargin(context);

            // The page is a custom rectangle: the table's total width by the height chosen above.
            document = new Document(new Rectangle(table.getTotalWidth(), tableHeight)
                    , seekBarMargin, seekBarMargin, seekBarMargin, seekBarMargin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open so that everything added afterward streams
            // to outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // PDF content order is cover letter, then the résumé table, then the signature.
            // tableHeight is passed on so the cover letter can use the same page height.
            CoverLetterPdf.addCoverLetter(context, document, fontDescription, tableHeight);

            document.add(table);

            SignatureResumeWriter.addSignatureResume(context, fontDescription, document);

        } catch (DocumentException e) {
            // DocumentException is the only type caught here. It is printed, shown to the user as
            // a toast and logged, and no PDF content is added after the failure.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document is still null when the failure came before the Document was created.
            // Otherwise it is always closed, which finalizes whatever was written.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Each preference holds a numeric offset added to the defaults: first the global offset goes
     * to all five sizes, then each per-font offset goes to its own size. For example, a global
     * "2.5" and a name value "-1" leave the name 1.5 points above its default. An empty preference
     * changes nothing, and a non-numeric one makes Double.parseDouble throw NumberFormatException,
     * which the DocumentException catch in buildDocument does not handle.
     */
    private void loadFontSizes() {
        // Global offset applied to every font size
        String textSize = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!textSize.isEmpty()) {
            // The value is parsed as a double and narrowed to float. Negative values shrink the
            // fonts.
            final float sizeModifier = (float) Double.parseDouble(textSize);

            nameFontSize += sizeModifier;
            descFontSize += sizeModifier;
            subtitleFontSize += sizeModifier;
            titleFontSize += sizeModifier;
            professionFontSize += sizeModifier;
        }

        // Increase name font
        String nameSizeString = AppHelper.getPreference(context, "seek_bar_font_size_name");
        // This per-font offset adds to the global one, so the name size combines both.
        if (!nameSizeString.isEmpty()) {
            final float nameMod = (float) Double.parseDouble(nameSizeString);
            nameFontSize += nameMod;
        }

        // Increase title font
        String titleSizeString = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleSizeString.isEmpty()) {
            final float titleMod = (float) Double.parseDouble(titleSizeString);
            titleFontSize += titleMod;
        }

        // Increase subtitle font
        String subtitleSizeString = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleSizeString.isEmpty()) {
            final float subtitleMod = (float) Double.parseDouble(subtitleSizeString);
            subtitleFontSize += subtitleMod;
        }

        // Increase profession font
        String professionSizeString = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionSizeString.isEmpty()) {
            final float professionMod = (float) Double.parseDouble(professionSizeString);
            professionFontSize += professionMod;
        }

        // Increase description font
        String descSizeString = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        // The description size also drives fontDescription, linkStyle and the white contact-line
        // font, so this offset changes all three.
        if (!descSizeString.isEmpty()) {
            final float descMod = (float) Double.parseDouble(descSizeString);
            descFontSize += descMod;
        }
    }

}
