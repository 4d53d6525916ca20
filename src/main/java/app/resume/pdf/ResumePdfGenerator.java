/*
 * Renders a résumé as one iText PDF written straight into a caller-supplied file stream, with all
 * the work done inside the constructor. The constructor stores its inputs and calls buildDocument.
 * That method resolves the accent colour, lets loadFontSizes apply size offsets from preferences,
 * then builds one two-column table: an accent-coloured header band with the name and contact line,
 * followed by rows that each pair a section heading cell with a data cell. Once the table's width
 * is fixed, its height decides the page size. The document is then opened, filled with cover
 * letter, table and signature in that order, and closed.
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
 * Each instance writes its PDF during construction, so there is no separate build call for callers
 * to make.
 */
public class ResumePdfGenerator {

    /**
     * These start from the shared FontSizes defaults as per-instance float copies, so the offsets
     * that loadFontSizes adds never change the shared values.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float descFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    private ResumeDocument resume;
    private FileOutputStream fileOutputStream;
    private Context context;
    /**
     * Accent colour for the header band, section headings, separators and notes text;
     * buildDocument sets it before any font or separator reads it.
     */
    private BaseColor mColor;
    /**
     * Hex colour string from the caller; an empty string selects dark grey instead of being
     * parsed.
     */
    private String mColorHex;

    /**
     * Building and writing happen synchronously here, so the stream must be ready when the
     * generator is created; a DocumentException is shown to the user and logged rather than thrown
     * to the caller.
     */
    public ResumePdfGenerator(ResumeDocument resume, FileOutputStream fileOutputStream, Context context, String mColorHex) {
        this.resume = resume;
        this.fileOutputStream = fileOutputStream;
        this.context = context;
        this.mColorHex = mColorHex;
        buildDocument();
    }

    /**
     * A new separator is built on every call and added to a different cell each time. The negative
     * offset places the dotted line below the text baseline, with a 2-point gap and 1-point width.
     * It reads mColor, so mColor must already be set when this is called.
     */
    private DottedLineSeparator getSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-16);
        separator.setLineColor(mColor);
        separator.setGap(2f);
        separator.setLineWidth(1f);
        return separator;
    }

    /**
     * Lays out every section as table cells first and creates the Document only once the table's
     * size is known, because the page height depends on that size. Until PdfWriter is attached and
     * the document opened, everything is built in memory only.
     */
    private void buildDocument() {


        // Declared outside the try so the finally block can close it; it stays null if anything
        // fails before the page size is chosen, and then nothing is written to the stream.
        Document document = null;

        try {

            // An empty hex string means no colour was chosen. Any other value goes through
            // Android's Color.parseColor, whose IllegalArgumentException for an unparseable string
            // is not handled by the DocumentException catch below.
            if (mColorHex.isEmpty())
                mColor = BaseColor.DARK_GRAY;
            else
                mColor = new BaseColor(Color.parseColor(mColorHex));

            // Must run before the fonts are created below, since each Font takes its size at the
            // moment it is made.
            loadFontSizes();

            // One font file serves every style; only size, weight and colour change. IDENTITY_H
            // encoding with embedding lets the text use any glyph the font file contains.
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);

            // The name is white because it sits on the accent-coloured band; first and last name
            // are joined by one space, so with both empty the phrase is a single space.
            Font fontName = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Phrase name = PdfUtils.createCompactPhrase(resume.getAboutModel().getFirstName() + " " + resume.getAboutModel().getLastName(), fontName);

            // create a new Paragraph and set the Phrase object
            Paragraph paragraph = new Paragraph(name);

            // define your cell percentage width. in this example it will be 70% and 30% of page width
            float[] cellPercentageWidth = {7f, 3f};
            // create table with your columns percentage width
            PdfPTable table = new PdfPTable(cellPercentageWidth);

            // A width percentage of 100 makes the table span the full content width. The RTL run
            // direction makes iText lay each row out from the right edge, so the first cell of
            // every addCell pair below lands on the right.
            table.setWidthPercentage(100);
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // Font roles: headings in the accent colour, subtitles in dark grey at title size,
            // small labels in light grey, body text in black, and the closing notes in the accent
            // colour at body size.
            Font fontTitle = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, mColor);
            Font fontSubtitle = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font fontText = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font fontDesc = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            Font fontProfess = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, mColor);


            // An inner one-cell table holds the header content so that the outer columnHeader cell
            // can pad it on three sides while both keep the accent background, giving one
            // continuous coloured band.
            PdfPTable headerTable = new PdfPTable(cellPercentageWidth);
            headerTable.setWidthPercentage(100);
            headerTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            PdfPCell cellHeader = new PdfPCell();
            cellHeader.setBorder(Rectangle.NO_BORDER);
            cellHeader.setBackgroundColor(mColor);
            // Colspan 2 makes this cell fill the whole row of the two-column inner table, so it is
            // the only cell that table needs.
            cellHeader.setColspan(2);

            // An empty paragraph with 10 points of extra paragraph space pushes the name down from
            // the top of the band.
            Paragraph emptyLine = new Paragraph("");
            emptyLine.setExtraParagraphSpace(10f);
            cellHeader.addElement(emptyLine);

            cellHeader.addElement(paragraph);
            // Keeps the band at least 100 points tall even when the contact line below is left
            // out.
            cellHeader.setMinimumHeight(100f);

            // Address, city and country are joined with single spaces, and phone and email each
            // follow three spaces. With all five values empty the string is eight spaces, which
            // trims to empty, so the contact line is skipped. If any value is present, the whole
            // string is printed with its spacing.
            String title = resume.getAboutModel().getAddress() + " " + resume.getAboutModel().getCity() + " " + resume.getAboutModel().getCountry();
            title += "   " + resume.getAboutModel().getPhone() + "   " + resume.getAboutModel().getEmail();
            if (!title.trim().isEmpty()) {
                Font fontTitlePhone = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);
                Paragraph titlePhone = new Paragraph(PdfUtils.createLeadingPhrase(title, fontTitlePhone));
                // 4 points above separate the contact line from the name; 20 points after add room
                // before the band's bottom padding.
                titlePhone.setSpacingBefore(4);
                titlePhone.setSpacingAfter(20f);
                cellHeader.addElement(titlePhone);
            }

            cellHeader.setPaddingBottom(20f);
            cellHeader.setHorizontalAlignment(Element.ALIGN_MIDDLE);

            headerTable.addCell(cellHeader);


            // columns
            PdfPCell columnHeader = new PdfPCell();
            columnHeader.setBorder(Rectangle.NO_BORDER);
            columnHeader.setBackgroundColor(BaseColor.WHITE);
            columnHeader.setColspan(2);
            // The 50-point side padding and 40-point top padding inset the inner header table,
            // while this outer cell's accent background fills the space around it.
            columnHeader.setPaddingLeft(50);
            columnHeader.setPaddingRight(50);
            columnHeader.setPaddingTop(40);
            columnHeader.setBackgroundColor(mColor);
            columnHeader.addElement(headerTable);


            // First body row: the About heading in one cell, and the personal text, birth date and
            // LinkedIn in the other. Each cell gets 50 points of padding on one side only, and the
            // same scheme repeats for every section pair below.
            PdfPCell titleLeft = new PdfPCell(new Phrase());
            titleLeft.setPaddingRight(50);
            titleLeft.setBorder(Rectangle.NO_BORDER);

            titleLeft.setPaddingTop(5);
            titleLeft.setBackgroundColor(BaseColor.WHITE);


            PdfPCell titleRight = new PdfPCell(new Phrase());
            titleRight.setPaddingLeft(50);
            titleRight.setBorder(Rectangle.NO_BORDER);


            titleRight.setPaddingTop(5);
            titleRight.setBackgroundColor(BaseColor.WHITE);

            Paragraph pAbout = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), fontTitle));
            Paragraph pAboutData = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getAboutYourself(), fontSubtitle));
            titleLeft.addElement(pAbout);
            titleRight.addElement(pAboutData);
            // The birth date is joined with slashes as day/month/year, e.g. 5/3/1990, and shown
            // only when ContactInfoChecks.hasBirthDate holds.
            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {

                Paragraph pAboutDetail = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), fontText));
                Paragraph pAboutDetailData = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear(), fontDesc));
                titleRight.addElement(pAboutDetail);
                titleRight.addElement(pAboutDetailData);
            }


            // Unlike the languages and interests checks, this one does not trim, so a LinkedIn
            // value made only of spaces still prints its label.
            if (!resume.getAboutModel().getLinkedIn().isEmpty()) {
                Paragraph pLinkedIn = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLinkedInLabel(context), fontText));
                Paragraph pLinkedInData = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getLinkedIn(), fontDesc));

                titleRight.addElement(pLinkedIn);
                titleRight.addElement(pLinkedInData);
            }

            // Every data cell that has a separator ends with the same four elements: a spacer
            // built from -10, the dotted separator, another -10 spacer, and then a blank line
            // before the next section.
            titleRight.addElement(PdfUtils.createSpacer(-10));
            titleRight.addElement(getSeparator());
            titleRight.addElement(PdfUtils.createSpacer(-10));

            Paragraph empty = new Paragraph("\n");
            titleRight.addElement(empty);

            // Pairs 2 to 8 share one pattern: a heading cell and a data cell, both borderless and
            // white, with 50 points of padding on opposite sides. The heading cells use -5 top
            // padding, except the health heading, which uses -1.
            PdfPCell titleRight2 = new PdfPCell(new Phrase());
            titleRight2.setPaddingRight(50);
            titleRight2.setPaddingTop(-5);
            titleRight2.setBorder(Rectangle.NO_BORDER);
            titleRight2.setBackgroundColor(BaseColor.WHITE);

            PdfPCell titleLeft2 = new PdfPCell(new Phrase());
            titleLeft2.setPaddingLeft(50);
            titleLeft2.setBorder(Rectangle.NO_BORDER);
            titleLeft2.setBackgroundColor(BaseColor.WHITE);

            // Skills cells are filled even when the text is empty. Whether they reach the table is
            // decided later by an untrimmed isEmpty check.
            Paragraph pCareerPath = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), fontTitle));
            Paragraph pCareerPathData = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), fontDesc));

            titleRight2.addElement(pCareerPath);
            titleLeft2.addElement(pCareerPathData);
            titleLeft2.addElement(PdfUtils.createSpacer(-10));
            titleLeft2.addElement(getSeparator());
            titleLeft2.addElement(PdfUtils.createSpacer(-10));
            titleLeft2.addElement(new Paragraph("\n"));

            PdfPCell titleRight3 = new PdfPCell(new Phrase());
            titleRight3.setPaddingRight(50);
            titleRight3.setPaddingTop(-5);
            titleRight3.setBorder(Rectangle.NO_BORDER);
            titleRight3.setBackgroundColor(BaseColor.WHITE);

            PdfPCell titleLeft3 = new PdfPCell(new Phrase());
            titleLeft3.setPaddingLeft(50);
            titleLeft3.setBorder(Rectangle.NO_BORDER);
            titleLeft3.setBackgroundColor(BaseColor.WHITE);

            // Whitespace-only languages count as empty here, leaving both cells of this pair
            // blank.
            if(!resume.getOtherModel().getLanguages().trim().isEmpty()) {
                Paragraph pNation = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), fontTitle));
                Paragraph pNationData = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), fontDesc));
                titleRight3.addElement(pNation);
                titleLeft3.addElement(pNationData);
                titleLeft3.addElement(PdfUtils.createSpacer(-10));
                titleLeft3.addElement(getSeparator());
                titleLeft3.addElement(PdfUtils.createSpacer(-10));
                titleLeft3.addElement(new Paragraph("\n"));
            }

            PdfPCell titleRight4 = new PdfPCell(new Phrase());
            titleRight4.setPaddingRight(50);
            titleRight4.setPaddingTop(-5);
            titleRight4.setBorder(Rectangle.NO_BORDER);
            titleRight4.setBackgroundColor(BaseColor.WHITE);

            PdfPCell titleLeft4 = new PdfPCell(new Phrase());
            titleLeft4.setPaddingLeft(50);
            titleLeft4.setBorder(Rectangle.NO_BORDER);
            titleLeft4.setBackgroundColor(BaseColor.WHITE);

            // The same trimmed check as for languages: blank hobbies leave both cells empty, yet
            // the pair is still added to the table.
            if(!resume.getOtherModel().getHobbies().trim().isEmpty()) {
                Paragraph pCity = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), fontTitle));
                Paragraph pCityData = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), fontDesc));
                titleRight4.addElement(pCity);
                titleLeft4.addElement(pCityData);
                titleLeft4.addElement(PdfUtils.createSpacer(-10));
                titleLeft4.addElement(getSeparator());
                titleLeft4.addElement(PdfUtils.createSpacer(-10));
                titleLeft4.addElement(new Paragraph("\n"));
            }

            PdfPCell titleRight5 = new PdfPCell(new Phrase());
            titleRight5.setPaddingRight(50);
            titleRight5.setPaddingTop(-5);
            titleRight5.setBorder(Rectangle.NO_BORDER);
            titleRight5.setBackgroundColor(BaseColor.WHITE);

            PdfPCell titleLeft5 = new PdfPCell(new Phrase());
            titleLeft5.setPaddingLeft(50);
            titleLeft5.setBorder(Rectangle.NO_BORDER);
            titleLeft5.setBackgroundColor(BaseColor.WHITE);

            // Status text is shown under the awards heading. These cells are always built, but
            // they are added only when the status string is non-empty, with no trimming, so text
            // made only of spaces still adds the row.
            Paragraph pStatus = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), fontTitle));
            Paragraph pStatusData = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getStatus(), fontDesc));

            titleRight5.addElement(pStatus);
            titleLeft5.addElement(pStatusData);
            titleLeft5.addElement(PdfUtils.createSpacer(-10));
            titleLeft5.addElement(getSeparator());
            titleLeft5.addElement(PdfUtils.createSpacer(-10));
            titleLeft5.addElement(new Paragraph("\n"));

            PdfPCell titleRight6 = new PdfPCell(new Phrase());
            titleRight6.setPaddingRight(50);
            titleRight6.setPaddingTop(-5);
            titleRight6.setBorder(Rectangle.NO_BORDER);
            titleRight6.setBackgroundColor(BaseColor.WHITE);

            PdfPCell titleLeft6 = new PdfPCell(new Phrase());
            titleLeft6.setPaddingLeft(50);
            titleLeft6.setBorder(Rectangle.NO_BORDER);
            titleLeft6.setBackgroundColor(BaseColor.WHITE);

            // Strengths follow the same rule as status: always built, and added only when the
            // untrimmed text is non-empty.
            Paragraph pReligion = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getStrengthsTitle(context), fontTitle));
            Paragraph pReligionData = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getStrengths(), fontDesc));

            titleRight6.addElement(pReligion);
            titleLeft6.addElement(pReligionData);
            titleLeft6.addElement(PdfUtils.createSpacer(-10));
            titleLeft6.addElement(getSeparator());
            titleLeft6.addElement(PdfUtils.createSpacer(-10));
            titleLeft6.addElement(new Paragraph("\n"));

            PdfPCell titleRight7 = new PdfPCell(new Phrase());
            titleRight7.setPaddingRight(50);
            titleRight7.setPaddingTop(-1);
            titleRight7.setBorder(Rectangle.NO_BORDER);
            titleRight7.setBackgroundColor(BaseColor.WHITE);

            PdfPCell titleLeft7 = new PdfPCell(new Phrase());
            titleLeft7.setPaddingLeft(50);
            titleLeft7.setBorder(Rectangle.NO_BORDER);
            titleLeft7.setBackgroundColor(BaseColor.WHITE);

            // Health has one heading, then a labelled entry for each of disease, disability and
            // smoker that is non-empty. Each label is the localized string plus a colon and a
            // space. For example, only a smoker value gives the heading and a single smoker entry.
            // No check trims, and unlike the other sections this data cell ends without a
            // separator.
            String health = resume.getOtherModel().getDisease();
            String disability = resume.getOtherModel().getDisability();
            String smoker = resume.getOtherModel().getSmoker();
            if (!resume.getOtherModel().getDisease().isEmpty() || !resume.getOtherModel().getDisability().isEmpty() || !resume.getOtherModel().getSmoker().isEmpty()) {
                Paragraph pHealth = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getHealthTitle(context), fontTitle));
                titleRight7.addElement(pHealth);
                if (!health.isEmpty()) {
                    Paragraph pHealthData = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.disease) + ": ", fontText));
                    Paragraph pHealthDataDetail = new Paragraph(PdfUtils.createLeadingPhrase(health, fontDesc));
                    titleLeft7.addElement(pHealthData);
                    titleLeft7.addElement(pHealthDataDetail);
                }
                if (!disability.isEmpty()) {
                    Paragraph pDisability = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.disability) + ": ", fontText));
                    Paragraph pDisabilityDetail = new Paragraph(PdfUtils.createLeadingPhrase(disability, fontDesc));
                    titleLeft7.addElement(pDisability);
                    titleLeft7.addElement(pDisabilityDetail);
                }
                if (!smoker.isEmpty()) {
                    Paragraph pSmoker = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.smoker) + ": ", fontText));
                    Paragraph pSmokerDetail = new Paragraph(PdfUtils.createLeadingPhrase(smoker, fontDesc));
                    titleLeft7.addElement(pSmoker);
                    titleLeft7.addElement(pSmokerDetail);
                }
            }

            PdfPCell titleRight8 = new PdfPCell(new Phrase());
            titleRight8.setPaddingRight(50);
            titleRight8.setPaddingTop(-5);
            titleRight8.setBorder(Rectangle.NO_BORDER);
            titleRight8.setBackgroundColor(BaseColor.WHITE);

            PdfPCell titleLeft8 = new PdfPCell(new Phrase());
            titleLeft8.setPaddingLeft(50);
            titleLeft8.setBorder(Rectangle.NO_BORDER);
            titleLeft8.setBackgroundColor(BaseColor.WHITE);
            // References follow the same pattern as skills, status and strengths: always built,
            // and added only when the untrimmed text is non-empty.
            Paragraph pLangSkills = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), fontTitle));
            Paragraph pLangSkillsData = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), fontDesc));
            titleRight8.addElement(pLangSkills);
            titleLeft8.addElement(pLangSkillsData);
            titleLeft8.addElement(PdfUtils.createSpacer(-10));
            titleLeft8.addElement(getSeparator());
            titleLeft8.addElement(PdfUtils.createSpacer(-10));
            titleLeft8.addElement(new Paragraph("\n"));


            // Education, work and projects each list all their entries in one data cell: name or
            // title in the subtitle font, the date range in the small label font, then level or
            // subtitle and summary in body text. One separator closes the cell after the last
            // entry, not after each entry.
            PdfPCell CellEducation = new PdfPCell(new Phrase());
            CellEducation.setPaddingRight(50);
            CellEducation.setBorder(Rectangle.NO_BORDER);
            CellEducation.setBackgroundColor(BaseColor.WHITE);

            PdfPCell CellEducationData = new PdfPCell(new Phrase());
            CellEducationData.setPaddingLeft(50);
            CellEducationData.setBorder(Rectangle.NO_BORDER);
            CellEducationData.setBackgroundColor(BaseColor.WHITE);

            Paragraph pEducation = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), fontTitle));

            CellEducation.addElement(pEducation);
            for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                String nameEducation = resume.getEducationModelArrayList().get(i).getName();
                String inputLevelEducation = resume.getEducationModelArrayList().get(i).getLevel();
                // Start and end dates are joined by the localized date separator from
                // PdfTaskLauncher.
                String dirImageEducation = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                String summaryEducation = resume.getEducationModelArrayList().get(i).getSummary();

                Paragraph pEducationName = new Paragraph(PdfUtils.createLeadingPhrase(nameEducation, fontSubtitle));
                CellEducationData.addElement(pEducationName);

                // When start and end are both empty, the joined text equals the separator alone
                // and is blanked, so no stray separator prints. With only one date present, such
                // as a start date and no end date, the text is kept with its trailing separator.
                if (dirImageEducation.equals(PdfTaskLauncher.getDateSeparator(context)))
                    dirImageEducation = "";

                Paragraph pEducationDirImage = new Paragraph(PdfUtils.createLeadingPhrase(dirImageEducation, fontText));
                CellEducationData.addElement(pEducationDirImage);

                Paragraph pEducationInputLev = new Paragraph(PdfUtils.createLeadingPhrase(inputLevelEducation, fontDesc));
                CellEducationData.addElement(pEducationInputLev);

                Paragraph pEducationSummary = new Paragraph(PdfUtils.createLeadingPhrase(summaryEducation, fontDesc));
                CellEducationData.addElement(pEducationSummary);
            }

            CellEducationData.addElement(PdfUtils.createSpacer(-10));
            CellEducationData.addElement(getSeparator());
            CellEducationData.addElement(PdfUtils.createSpacer(-10));
            CellEducationData.addElement(new Paragraph("\n"));

            PdfPCell CellWork = new PdfPCell(new Phrase());
            CellWork.setPaddingRight(50);
            CellWork.setBorder(Rectangle.NO_BORDER);
            CellWork.setBackgroundColor(BaseColor.WHITE);

            PdfPCell CellWorkData = new PdfPCell(new Phrase());
            CellWorkData.setPaddingLeft(50);
            CellWorkData.setBorder(Rectangle.NO_BORDER);
            CellWorkData.setBackgroundColor(BaseColor.WHITE);

            Paragraph pWork = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), fontTitle));
            CellWork.addElement(pWork);
            // Same entry layout as education, with the subtitle in the place of the level.
            for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                String jobTitle = resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                String workDescription = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                String dirImage = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                String summary = resume.getWorkExperienceModelArrayList().get(i).getSummary();

                Paragraph pJobTitle = new Paragraph(PdfUtils.createLeadingPhrase(jobTitle, fontSubtitle));
                CellWorkData.addElement(pJobTitle);

                if (dirImage.equals(PdfTaskLauncher.getDateSeparator(context)))
                    dirImage = "";

                Paragraph pDirectoryImage = new Paragraph(PdfUtils.createLeadingPhrase(dirImage, fontText));
                CellWorkData.addElement(pDirectoryImage);

                Paragraph pDescription = new Paragraph(PdfUtils.createLeadingPhrase(workDescription, fontDesc));
                CellWorkData.addElement(pDescription);

                Paragraph pSummary = new Paragraph(PdfUtils.createLeadingPhrase(summary, fontDesc));
                CellWorkData.addElement(pSummary);

            }
            CellWorkData.addElement(PdfUtils.createSpacer(-10));
            CellWorkData.addElement(getSeparator());
            CellWorkData.addElement(PdfUtils.createSpacer(-10));
            CellWorkData.addElement(new Paragraph("\n"));

            PdfPCell CellProject = new PdfPCell(new Phrase());
            CellProject.setPaddingRight(50);
            CellProject.setBorder(Rectangle.NO_BORDER);
            CellProject.setBackgroundColor(BaseColor.WHITE);

            PdfPCell CellProjectData = new PdfPCell(new Phrase());
            CellProjectData.setPaddingLeft(50);
            CellProjectData.setBorder(Rectangle.NO_BORDER);
            CellProjectData.setBackgroundColor(BaseColor.WHITE);

            Paragraph pProject = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), fontTitle));

            CellProject.addElement(pProject);
            // Same entry layout and date-range blanking as work experience.
            for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                String projectTitle = resume.getProjectModelArrayList().get(i).getTitle();
                String projectDescription = resume.getProjectModelArrayList().get(i).getSubtitle();
                String dirImage = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                String summary = resume.getProjectModelArrayList().get(i).getSummary();

                Paragraph pProjectTitle = new Paragraph(PdfUtils.createLeadingPhrase(projectTitle, fontSubtitle));
                CellProjectData.addElement(pProjectTitle);

                if (dirImage.equals(PdfTaskLauncher.getDateSeparator(context)))
                    dirImage = "";

                Paragraph pDirectoryImage = new Paragraph(PdfUtils.createLeadingPhrase(dirImage, fontText));
                CellProjectData.addElement(pDirectoryImage);

                Paragraph pDescription = new Paragraph(PdfUtils.createLeadingPhrase(projectDescription, fontDesc));
                CellProjectData.addElement(pDescription);

                Paragraph pSummary = new Paragraph(PdfUtils.createLeadingPhrase(summary, fontDesc));
                CellProjectData.addElement(pSummary);
            }

            CellProjectData.addElement(PdfUtils.createSpacer(-10));
            CellProjectData.addElement(getSeparator());
            CellProjectData.addElement(PdfUtils.createSpacer(-10));
            CellProjectData.addElement(new Paragraph("\n"));

            // Final row: an empty white cell with 20-point bottom padding, beside a cell holding
            // two blank lines and then the notes text from PdfUtils.getOtherModelText, indented 50
            // points in the accent-coloured font.
            PdfPCell emptyCellLeft = new PdfPCell(new Phrase());
            emptyCellLeft.setBorder(Rectangle.NO_BORDER);
            emptyCellLeft.setBackgroundColor(BaseColor.WHITE);
            emptyCellLeft.setPaddingBottom(20);

            PdfPCell emptyCellRight = new PdfPCell(new Phrase());
            emptyCellRight.setBorder(Rectangle.NO_BORDER);

            Paragraph line = new Paragraph("\n\n");
            emptyCellRight.addElement(line);

            String otherModelText = PdfUtils.getOtherModelText(context, resume);


            Paragraph notes = new Paragraph(PdfUtils.createLeadingPhrase(otherModelText, fontProfess));
            notes.setIndentationLeft(50);

            emptyCellRight.addElement(notes);

            emptyCellRight.setBackgroundColor(BaseColor.WHITE);
            emptyCellRight.setPaddingBottom(20);


            // The header band fills the first row alone because of its colspan of 2. The About row
            // follows, then education, work and projects, each only when its list has entries.
            table.addCell(columnHeader);

            table.addCell(titleLeft);
            table.addCell(titleRight);

            // Sections are added in pairs. Adding just one cell of a pair would shift every later
            // cell into the wrong column, so each condition covers both cells.
            if (resume.getEducationModelArrayList().size() > 0) {

                table.addCell(CellEducation);
                table.addCell(CellEducationData);

            }
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                table.addCell(CellWork);
                table.addCell(CellWorkData);
            }

            if (resume.getProjectModelArrayList().size() > 0) {
                table.addCell(CellProject);
                table.addCell(CellProjectData);
            }


            // Section order in the PDF follows these addCell calls, not the order the cells were
            // built in. For example, languages (pair 3) are added after status (pair 5).
            if (!resume.getOtherModel().getSkills().isEmpty()) {
                table.addCell(titleRight2);
                table.addCell(titleLeft2);
            }


            // The interests, languages and health pairs are added without a check. When their data
            // was blank, they contribute an empty white row made only of padding.
            table.addCell(titleRight4);
            table.addCell(titleLeft4);

            if (!resume.getOtherModel().getStatus().isEmpty()) {

                table.addCell(titleRight5);
                table.addCell(titleLeft5);

            }

            table.addCell(titleRight3);
            table.addCell(titleLeft3);

            if (!resume.getOtherModel().getStrengths().isEmpty()) {
                table.addCell(titleRight6);
                table.addCell(titleLeft6);
            }

            if (!resume.getOtherModel().getReferences().isEmpty()) {
                table.addCell(titleRight8);
                table.addCell(titleLeft8);
            }


            // Health and the notes row always come last; with no health data, the health row holds
            // only padding.
            table.addCell(titleRight7);
            table.addCell(titleLeft7);
            table.addCell(emptyCellLeft);
            table.addCell(emptyCellRight);

            // The total width must be set before getTotalHeight is read, because iText measures
            // the rows at that width. Splitting rows with split-late off lets a tall row break
            // across pages, starting on the current page rather than moving whole to the next.
            table.setTotalWidth(PageLayout.pageWidth);
            table.setSplitRows(true);
            table.setSplitLate(false);

            Float pageHeight;

            // In multi-page mode, a table at least as tall as A4 (842 points) gets A4-height pages
            // and flows across several of them; a shorter table gets a page sized by
            // PdfTaskLauncher.getPageHeight. For example, a 1,500-point table gives A4 pages,
            // while a 600-point one gets a custom page. Single-page mode asks PdfUtils for a
            // height based on the table instead.
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight())
                    pageHeight = PageSize.A4.getHeight();
                else {
                    pageHeight = PdfTaskLauncher.getPageHeight(table);
                }
            } else
                pageHeight = PdfUtils.getSinglePageHeight(context, table);

            float seekBarPageMargin = PdfUtils.getSeekBarPageMargin(context);
            // The page is exactly as wide as the table, with the same margin from
            // PdfUtils.getSeekBarPageMargin on all four sides.
            document = new Document(new Rectangle(table.getTotalWidth(), pageHeight), seekBarPageMargin, seekBarPageMargin, seekBarPageMargin, seekBarPageMargin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer has to be attached before open so that everything added afterwards goes
            // to the stream.
            PdfWriter.getInstance(document, fileOutputStream);
            document.open();

            // This order sets the page content: the cover letter comes before the résumé table and
            // the signature after it. The cover letter also receives the page height chosen above.
            CoverLetterPdf.addCoverLetter(context, document, fontDesc, pageHeight);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, fontDesc, document);

        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Adds user offsets to the five font sizes in two stages: first a global offset from
     * seek_bar_font_size applied to all five, then a separate offset for each size on top. For
     * example, a global value of 2 and a name value of 3 make the name 5 points larger and the
     * other sizes 2 larger; negative values shrink them. An empty preference leaves sizes
     * unchanged. Values go through Double.parseDouble, so a non-numeric string throws
     * NumberFormatException. The sums stay in the fields, so a second call would add every offset
     * again.
     */
    private void loadFontSizes() {
        String tf = AppHelper.getPreference(context, "seek_bar_font_size");
        double seekBarNumber;

        if (!tf.isEmpty()) {
            seekBarNumber = Double.parseDouble(tf);
            nameFontSize += (float) seekBarNumber;
            descFontSize += (float) seekBarNumber;
            subtitleFontSize += (float) seekBarNumber;
            titleFontSize += (float) seekBarNumber;
            professionFontSize += (float) seekBarNumber;
        }

        tf = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!tf.isEmpty()) {
            seekBarNumber = Double.parseDouble(tf);
            nameFontSize += (float) seekBarNumber;
        }

        tf = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!tf.isEmpty()) {
            seekBarNumber = Double.parseDouble(tf);
            titleFontSize += (float) seekBarNumber;
        }

        tf = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!tf.isEmpty()) {
            seekBarNumber = Double.parseDouble(tf);
            subtitleFontSize += (float) seekBarNumber;
        }

        tf = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!tf.isEmpty()) {
            seekBarNumber = Double.parseDouble(tf);
            professionFontSize += (float) seekBarNumber;
        }

        tf = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!tf.isEmpty()) {
            seekBarNumber = Double.parseDouble(tf);
            descFontSize += (float) seekBarNumber;
        }
    }

}
