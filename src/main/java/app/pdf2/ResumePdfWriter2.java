/*
 * Builds a two-column resume PDF with iText as soon as an instance is constructed: the constructor
 * stores its inputs and calls generatePdf. generatePdf first applies font-size offsets from
 * preferences and resolves a theme color. It then builds a full-width colored header and pairs of
 * cells, a heading on the left and content on the right, and adds each pair to one main table when
 * its data is present. The page height is derived from the finished table. The document is then
 * opened on the caller's stream, and the cover letter, the table and the signature are written in
 * that order. The font-size fields and themeColor are shared state that must be set before any
 * font or separator is created.
 */
package app.pdf2;

import com.elneno.cvmaker.R;
import layout.FontSizes;
import layout.PageLayout;

import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;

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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.FileOutputStream;

import app.util.AppHelper;

import strings.StringResources;

public class ResumePdfWriter2 {

    private ResumeDocument resumeData;
    /**
     * The caller's stream that receives the PDF bytes through PdfWriter.getInstance in
     * generatePdf.
     */
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Either empty, which selects the default RGB(0, 121, 107), or a string that Color.parseColor
     * accepts, such as "#RRGGBB"; parsing happens before the try block in generatePdf.
     */
    private String colorHex;
    /**
     * Each size starts at its FontSizes default and is only shifted by loadFontSizes, which adds
     * offsets in place, so running loadFontSizes twice on one instance would apply every offset
     * twice.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float descFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * Assigned at the start of generatePdf; both separator factories and several fonts read it, so
     * they must not be called before that assignment.
     */
    private BaseColor themeColor;

    /**
     * The whole PDF is written synchronously inside the constructor, so every field must be
     * assigned before generatePdf runs, and the output is complete or has failed by the time the
     * object exists.
     */
    public ResumePdfWriter2(ResumeDocument resumeData, FileOutputStream outputStream, Context context, String colorHex) {
        this.resumeData = resumeData;
        this.outputStream = outputStream;
        this.context = context;
        this.colorHex = colorHex;
        generatePdf();
    }

    /**
     * A 2pt dotted rule in the theme color, used under the contact line in the header banner; the
     * negative offset places it below the text it follows.
     */
    private DottedLineSeparator createTopSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-15f);
        separator.setLineColor(themeColor);
        separator.setGap(2f);
        separator.setLineWidth(2f);
        return separator;
    }

    /**
     * The 1pt variant, one point lower than the top separator, that closes each section's content
     * cell.
     */
    private DottedLineSeparator createThinSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-16f);
        separator.setLineColor(themeColor);
        separator.setGap(2f);
        separator.setLineWidth(1f);
        return separator;
    }

    /**
     * Only DocumentException is caught and reported, with a stack trace, a toast and a log entry.
     * Any other exception leaves the method, and with it the constructor, after the finally block
     * closes the document if one was created.
     */
    private void generatePdf() {
        Document document = null;
        if (colorHex.isEmpty()) {
            themeColor = new BaseColor(0, 121, 107);
        } else {
            themeColor = new BaseColor(Color.parseColor(colorHex));
        }
        try {
            // Must run before any Font is built, because FontFactory.getFont takes the size value
            // at creation and later changes to the fields would not reach existing fonts.
            loadFontSizes();
            // Every font below loads this path with IDENTITY_H encoding and embedding enabled, so
            // the glyphs used are stored in the PDF.
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);

            BaseColor black = BaseColor.BLACK;
            // White text, because the name is drawn on the theme-colored banner background.
            Font titleNameFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);

            // Joined with a single space, so empty first and last names give " " rather than an
            // empty string.
            String fullName = resumeData.getAboutModel().getFirstName() + " " + resumeData.getAboutModel().getLastName();
            Phrase fullNamePhrase = PdfUtils.createCompactPhrase(fullName, titleNameFont);

            Paragraph nameParagraph = new Paragraph(fullNamePhrase);

            // The widths are relative, not absolute. On a table 600pt wide, the left column gets
            // 3/10, which is 180pt, and the right column gets 420pt.
            float[] columnWidths = new float[]{3, 7};
            PdfPTable mainTable = new PdfPTable(columnWidths); // 2 columns.
            mainTable.setWidthPercentage(100);

            // Font size and colors for headers
            Font headingFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, 15, Font.BOLD, themeColor);
            // headingFont above is fixed at 15pt and ignores the font-size settings, while this
            // and the following fonts use the sizes adjusted by loadFontSizes.
            Font fontTitle = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);


            Font subTitleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);

            Font headingFontDesc = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, black);
            // Used only for the closing block of other-model text in rightCell6, which is printed
            // in the theme color.
            Font headingFontDescColor = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, themeColor);

            // A nested table that holds the colored banner; it is placed inside cell2 so that
            // cell2's padding frames it with a white margin.
            PdfPTable subTable = new PdfPTable(columnWidths);
            subTable.setWidthPercentage(100);
            PdfPCell cell = new PdfPCell();
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setBackgroundColor(themeColor);
            // Spanning both columns makes the banner one unbroken colored block; the 3:7 split has
            // no visible effect here.
            cell.setColspan(2);
            cell.addElement(PdfUtils.createSpacer(-10));

            cell.addElement(nameParagraph);

            // The banner is at least 85pt tall even when the name and contact line are short, and
            // it still grows if the content needs more room.
            cell.setMinimumHeight(85f);

            String address1Line = resumeData.getAboutModel().getCity() + " " + resumeData.getAboutModel().getCountry();
            // Example: city "Rome", country "Italy", phone "123" and email "a@b" give "Rome Italy
            // 123   a@b". When all four are empty, the result is seven spaces.
            String address2Line = address1Line + "   " + resumeData.getAboutModel().getPhone() + "   " + resumeData.getAboutModel().getEmail();

            // The trim is needed because the joining spaces alone are never empty; the seven-space
            // case skips the contact line and its separator.
            if (!address2Line.trim().isEmpty()) {
                Font smallWhiteFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);
                Phrase address2LinePhrase = PdfUtils.createLeadingPhrase(address2Line, smallWhiteFont);
                Paragraph subtitleParagraph = new Paragraph(address2LinePhrase);
                subtitleParagraph.setSpacingBefore(2f);
                subtitleParagraph.setSpacingAfter(20);
                // The separator is added inside the same paragraph, after the text, so it is drawn
                // relative to the contact line rather than as a separate element.
                subtitleParagraph.add(createTopSeparator());
                cell.addElement(subtitleParagraph);
            }

            cell.setPaddingLeft(10f);

            subTable.addCell(cell);

            // Create a cell for the header.
            PdfPCell cell2 = new PdfPCell();
            // The full-width first row of mainTable. Its 50pt side padding matches the 50pt outer
            // padding of the section cells, so the banner lines up with the section content below
            // it.
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setBackgroundColor(BaseColor.WHITE);
            cell2.setColspan(2); // span across both columns
            cell2.setPaddingLeft(50);
            cell2.setPaddingRight(50);
            cell2.setPaddingTop(40);
            // Put the header table into the cell.
            cell2.addElement(subTable);

            // Every section uses a pair of white, borderless cells. The left cell is padded 50pt
            // on the left and the right cell 50pt on the right, which keeps content 50pt from both
            // page edges.
            PdfPCell leftCell = new PdfPCell(new Phrase());
            leftCell.setPaddingLeft(50);
            leftCell.setBorder(Rectangle.NO_BORDER);
            leftCell.setPaddingTop(5f);
            leftCell.setBackgroundColor(BaseColor.WHITE);

            // Holds the contact heading and the contact details, which sit to the right of the
            // heading in leftCell.
            PdfPCell leftCell2 = new PdfPCell(new Phrase());
            leftCell2.setPaddingRight(50);
            leftCell2.setBorder(Rectangle.NO_BORDER);
            leftCell2.setPaddingTop(5f);
            leftCell2.setBackgroundColor(BaseColor.WHITE);

            // "ABOUT" section
            leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), headingFont)));

            // "CONTACT" section
            leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), fontTitle)));
            // Address
            if (ContactInfoChecks.hasAddress(resumeData.getAboutModel())) {
                // The street, city and country block is shown only when
                // ContactInfoChecks.hasAddress accepts the about data.
                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAddressTitle(context), subTitleFont)));

                // Example: street "Main St 5", city "Rome" and country "Italy" give "Main St 5
                // Rome" with "Italy" on the next line.
                String addressDetails = resumeData.getAboutModel().getStreet() + " " + resumeData.getAboutModel().getCity() + "\n" + resumeData.getAboutModel().getCountry();

                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(addressDetails, headingFontDesc)));

            }

            // Birthday
            if (ContactInfoChecks.hasBirthDate(resumeData.getAboutModel())) {
                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(context), subTitleFont)));

                // The parts are joined exactly as stored, so day 7, month 3 and year 1990 print as
                // "7/3/1990" with no zero padding.
                String birthdayDetails = resumeData.getAboutModel().getBirthDay() + "/" + resumeData.getAboutModel().getBirthMonth() + "/" + resumeData.getAboutModel().getBirthYear();

                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(birthdayDetails, headingFontDesc)));

            }

            // Address
            if (!resumeData.getAboutModel().getAddress().isEmpty()) {
                // This second block uses getAddress and is checked separately from the street and
                // city block above, so both can appear under the same address title.
                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAddressTitle(context), subTitleFont)));

                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getAboutModel().getAddress(), headingFontDesc)));
            }

            // The thin separator between two spacers, followed by a blank paragraph, ends the
            // contact block and leaves a gap before the next row.
            leftCell2.addElement(PdfUtils.createSpacer(-5f));
            leftCell2.addElement(createThinSeparator());
            leftCell2.addElement(PdfUtils.createSpacer(-5f));

            leftCell2.addElement(new Paragraph("\n"));

            // The extra-text pair is always built, but it is filled only when the trimmed text is
            // non-empty and added to the table only by the later check on getExtraText.
            PdfPCell leftCellExtra = new PdfPCell(new Phrase());
            leftCellExtra.setPaddingLeft(50);
            leftCellExtra.setPaddingTop(-5f);
            leftCellExtra.setBorder(Rectangle.NO_BORDER);
            leftCellExtra.setBackgroundColor(BaseColor.WHITE);

            PdfPCell leftCell2Extra = new PdfPCell(new Phrase());
            leftCell2Extra.setPaddingRight(50);
            leftCell2Extra.setBorder(Rectangle.NO_BORDER);
            leftCell2Extra.setBackgroundColor(BaseColor.WHITE);

            // "Extra" information
            if (!resumeData.getOtherModel().getExtraText().trim().isEmpty()) {
                leftCellExtra.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(context), headingFont)));
                leftCell2Extra.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getExtraText(), headingFontDesc)));
                leftCell2Extra.addElement(PdfUtils.createSpacer(-10f));
                leftCell2Extra.addElement(createThinSeparator());
                leftCell2Extra.addElement(PdfUtils.createSpacer(-10f));

                leftCell2Extra.addElement(new Paragraph("\n"));

            }

            // The tags pair is built here, but in table order it is placed after the references
            // pair.
            PdfPCell leftCell3 = new PdfPCell(new Phrase());
            leftCell3.setPaddingLeft(50);
            leftCell3.setPaddingTop(-5f);
            leftCell3.setBorder(Rectangle.NO_BORDER);
            leftCell3.setBackgroundColor(BaseColor.WHITE);

            PdfPCell leftCell4 = new PdfPCell(new Phrase());
            leftCell4.setPaddingRight(50);
            leftCell4.setBorder(Rectangle.NO_BORDER);
            leftCell4.setBackgroundColor(BaseColor.WHITE);

            // "Tags"
            if (!resumeData.getOtherModel().getTags().trim().isEmpty()) {
                leftCell3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getTagsLabel (context), headingFont)));
                leftCell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getTags(), headingFontDesc)));
                leftCell4.addElement(PdfUtils.createSpacer(-10f));
                leftCell4.addElement(createThinSeparator());
                leftCell4.addElement(PdfUtils.createSpacer(-10f));

                leftCell4.addElement(new Paragraph("\n"));

            }

            // The interests pair is always added to the table further down; with no interests
            // text, both cells stay empty.
            PdfPCell leftCell5 = new PdfPCell(new Phrase());
            leftCell5.setPaddingLeft(50);
            leftCell5.setPaddingTop(-5f);
            leftCell5.setBorder(Rectangle.NO_BORDER);
            leftCell5.setBackgroundColor(BaseColor.WHITE);

            PdfPCell leftCell6 = new PdfPCell(new Phrase());
            leftCell6.setPaddingRight(50);
            leftCell6.setBorder(Rectangle.NO_BORDER);
            leftCell6.setBackgroundColor(BaseColor.WHITE);

            // "Interests" section
            if (!resumeData.getOtherModel().getInterests().trim().isEmpty()) {
                leftCell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headingFont)));
                leftCell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getInterests(), headingFontDesc)));
                leftCell6.addElement(PdfUtils.createSpacer(-10f));
                leftCell6.addElement(createThinSeparator());
                leftCell6.addElement(PdfUtils.createSpacer(-10f));

                leftCell6.addElement(new Paragraph("\n"));

            }

            PdfPCell leftCell7 = new PdfPCell(new Phrase());
            leftCell7.setPaddingLeft(50);
            leftCell7.setPaddingTop(-5f);
            leftCell7.setBorder(Rectangle.NO_BORDER);
            leftCell7.setBackgroundColor(BaseColor.WHITE);

            PdfPCell leftCell8 = new PdfPCell(new Phrase());
            leftCell8.setPaddingRight(50);
            leftCell8.setBorder(Rectangle.NO_BORDER);
            leftCell8.setBackgroundColor(BaseColor.WHITE);

            // "References" section
            if (!resumeData.getOtherModel().getReferences().trim().isEmpty()) {
                leftCell7.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), headingFont)));
                leftCell8.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getReferences(), headingFontDesc)));
                leftCell8.addElement(PdfUtils.createSpacer(-10f));
                leftCell8.addElement(createThinSeparator());
                leftCell8.addElement(PdfUtils.createSpacer(-10f));

                leftCell8.addElement(new Paragraph("\n"));

            }
            // The additional-info pair is filled without any check and uses the same title string
            // as the extra-text pair; it reaches the table only when getAdditionalInfo is
            // non-empty.
            PdfPCell leftCell9 = new PdfPCell(new Phrase());
            leftCell9.setPaddingLeft(50);
            leftCell9.setPaddingTop(-5f);
            leftCell9.setBorder(Rectangle.NO_BORDER);
            leftCell9.setBackgroundColor(BaseColor.WHITE);

            PdfPCell leftCell10 = new PdfPCell(new Phrase());
            leftCell10.setPaddingRight(50);
            leftCell10.setBorder(Rectangle.NO_BORDER);
            leftCell10.setBackgroundColor(BaseColor.WHITE);

            leftCell9.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(context), headingFont)));
            leftCell10.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getAdditionalInfo(), headingFontDesc)));
            leftCell10.addElement(PdfUtils.createSpacer(-10f));
            leftCell10.addElement(createThinSeparator());
            leftCell10.addElement(PdfUtils.createSpacer(-10f));

            leftCell10.addElement(new Paragraph("\n"));

            // The languages, skills and software pair is added to the table in every case; its
            // negative top padding is only -1pt, while the other section heading cells use -5pt.
            PdfPCell leftCell11 = new PdfPCell(new Phrase());
            leftCell11.setPaddingLeft(50);
            leftCell11.setPaddingTop(-1f);
            leftCell11.setBorder(Rectangle.NO_BORDER);
            leftCell11.setBackgroundColor(BaseColor.WHITE);

            PdfPCell leftCell12 = new PdfPCell(new Phrase());
            leftCell12.setPaddingRight(50);
            leftCell12.setBorder(Rectangle.NO_BORDER);
            leftCell12.setBackgroundColor(BaseColor.WHITE);

            // "additional languages section
            String languagesText = resumeData.getOtherModel().getLanguages();
            String skillsText = resumeData.getOtherModel().getSkills();
            String softwareText = resumeData.getOtherModel().getSoftware();

            // The shared heading appears when any of the three texts is non-empty. Each sub-label
            // and its text then appear only for their own non-empty field. For example, if only
            // skills are set, the cell shows the heading, the pdf_link_b label and the skills
            // text.
            if (!resumeData.getOtherModel().getLanguages().isEmpty() || !resumeData.getOtherModel().getSkills().isEmpty() || !resumeData.getOtherModel().getSoftware().isEmpty()) {
                leftCell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), headingFont)));

                // Add each section if it is not empty.
                if (!languagesText.isEmpty()) {
                    // The label is given a ": " suffix and printed in the subtitle font, with the
                    // value in a separate paragraph below it.
                    leftCell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_e) + ": ", subTitleFont)));
                    leftCell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(languagesText, headingFontDesc)));
                }

                if (!skillsText.isEmpty()) {
                    leftCell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_b) + ": ", subTitleFont)));
                    leftCell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(skillsText, headingFontDesc)));
                }

                if (!softwareText.isEmpty()) {
                    leftCell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j) + ": ", subTitleFont)));
                    leftCell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(softwareText, headingFontDesc)));
                }
            }

            // hobbiesLeftCell and hobbiesRightCell carry the links heading and the links text;
            // they are filled without any check and added to the table only when getLinks is
            // non-empty.
            PdfPCell hobbiesLeftCell = new PdfPCell(new Phrase());
            hobbiesLeftCell.setPaddingLeft(50);
            hobbiesLeftCell.setPaddingTop(-5f);
            hobbiesLeftCell.setBorder(Rectangle.NO_BORDER);
            hobbiesLeftCell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell hobbiesRightCell = new PdfPCell(new Phrase());
            hobbiesRightCell.setPaddingRight(50);
            hobbiesRightCell.setBorder(Rectangle.NO_BORDER);
            hobbiesRightCell.setBackgroundColor(BaseColor.WHITE);

            // "Links" section
            hobbiesLeftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLinksTitle(context), headingFont)));
            // Unlike the other sections, the links content is not followed by a blank paragraph
            // after its separator.
            hobbiesRightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getLinks(), headingFontDesc)));
            hobbiesRightCell.addElement(PdfUtils.createSpacer(-10f));
            hobbiesRightCell.addElement(createThinSeparator());
            hobbiesRightCell.addElement(PdfUtils.createSpacer(-10f));


            // The education pair has one heading on the left, and every entry is stacked in the
            // single right-hand cell rightCell3.
            PdfPCell leftCell13 = new PdfPCell(new Phrase());
            leftCell13.setPaddingLeft(50);
            leftCell13.setBorder(Rectangle.NO_BORDER);
            leftCell13.setBackgroundColor(BaseColor.WHITE);


            PdfPCell rightCell3 = new PdfPCell(new Phrase());
            rightCell3.setPaddingRight(50);
            rightCell3.setBorder(Rectangle.NO_BORDER);
            rightCell3.setBackgroundColor(BaseColor.WHITE);

            leftCell13.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), headingFont)));

            // Add Education details
            for (int i = 0; i < resumeData.getEducationModelArrayList().size(); i++) {
                String degree = resumeData.getEducationModelArrayList().get(i).getDegree();
                String educationSubtitle = resumeData.getEducationModelArrayList().get(i).getSubtitle();
                // The start and end dates are joined by the string returned from
                // PdfTaskLauncher.getDateSeparator. When both are empty the result is that string
                // alone, and it is replaced by an empty line below.
                String eduLocation = resumeData.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeData.getEducationModelArrayList().get(i).getEndDate();
                String eduDate = resumeData.getEducationModelArrayList().get(i).getDescription();

                // Each entry adds four paragraphs in a fixed order: degree, date range, subtitle,
                // then description text.
                rightCell3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degree, fontTitle)));

                if (eduLocation.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    eduLocation = "";
                }
                // An empty date range still adds a paragraph, so each entry keeps the same
                // four-paragraph structure.
                rightCell3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduLocation, subTitleFont)));
                rightCell3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(educationSubtitle, headingFontDesc)));
                rightCell3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduDate, headingFontDesc)));

            }
            // The separator and blank line come once after the last entry, not between entries.
            rightCell3.addElement(PdfUtils.createSpacer(-5f));
            rightCell3.addElement(createThinSeparator());
            rightCell3.addElement(PdfUtils.createSpacer(-5f));

            rightCell3.addElement(new Paragraph("\n"));


            // The work pair follows the same pattern as education, with position in place of
            // degree.
            PdfPCell leftCell14 = new PdfPCell(new Phrase());
            leftCell14.setPaddingLeft(50);
            leftCell14.setBorder(Rectangle.NO_BORDER);
            leftCell14.setBackgroundColor(BaseColor.WHITE);


            PdfPCell rightCell4 = new PdfPCell(new Phrase());
            rightCell4.setPaddingRight(50);
            rightCell4.setBorder(Rectangle.NO_BORDER);
            rightCell4.setBackgroundColor(BaseColor.WHITE);

            // "Work" section
            leftCell14.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), headingFont)));
            for (int i = 0; i < resumeData.getWorkExperienceModelArrayList().size(); i++) {
                String position = resumeData.getWorkExperienceModelArrayList().get(i).getPosition();
                String workSubtitle = resumeData.getWorkExperienceModelArrayList().get(i).getSubtitle();
                // Example: start "2019", end "2021" and separator S give "2019" + S + "2021". If
                // only the start is set, the result is "2019" + S. Only when both dates are empty
                // does the result equal S alone, and it is then cleared.
                String workLocation = resumeData.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeData.getWorkExperienceModelArrayList().get(i).getEndDate();
                String workDate = resumeData.getWorkExperienceModelArrayList().get(i).getDescription();

                rightCell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(position, fontTitle)));
                if (workLocation.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    workLocation = "";
                }
                rightCell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workLocation, subTitleFont)));
                rightCell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workSubtitle, headingFontDesc)));
                rightCell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workDate, headingFontDesc)));
            }

            rightCell4.addElement(PdfUtils.createSpacer(-5f));
            rightCell4.addElement(createThinSeparator());
            rightCell4.addElement(PdfUtils.createSpacer(-5f));

            rightCell4.addElement(new Paragraph("\n"));

            // The projects pair follows the same pattern as education and work.
            PdfPCell leftCell15 = new PdfPCell(new Phrase());
            leftCell15.setPaddingLeft(50);
            leftCell15.setBorder(Rectangle.NO_BORDER);
            leftCell15.setBackgroundColor(BaseColor.WHITE);

            PdfPCell rightCell5 = new PdfPCell(new Phrase());
            rightCell5.setPaddingRight(50);
            rightCell5.setBorder(Rectangle.NO_BORDER);
            rightCell5.setBackgroundColor(BaseColor.WHITE);

            // "Projects"
            leftCell15.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), headingFont)));
            for (int i = 0; i < resumeData.getProjectModelArrayList().size(); i++) {
                String projectTitle = resumeData.getProjectModelArrayList().get(i).getTitle();
                String projectDate = resumeData.getProjectModelArrayList().get(i).getDescription();
                String projectLocation = resumeData.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeData.getProjectModelArrayList().get(i).getEndDate();
                String projectSubtitle = resumeData.getProjectModelArrayList().get(i).getSubtitle();

                // Add project details.
                rightCell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectTitle, fontTitle)));
                if (projectLocation.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    projectLocation = "";
                }
                rightCell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectLocation, subTitleFont)));
                // For projects, the description is printed before the subtitle, which is the
                // reverse of the education and work entries.
                rightCell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectDate, headingFontDesc)));
                rightCell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectSubtitle, headingFontDesc)));


            }

            rightCell5.addElement(PdfUtils.createSpacer(-5f));
            rightCell5.addElement(createThinSeparator());
            rightCell5.addElement(PdfUtils.createSpacer(-10f));

            rightCell5.addElement(new Paragraph("\n"));

            // Create an empty cell for the left column.
            PdfPCell rightEmptycell = new PdfPCell(new Phrase());
            rightEmptycell.setBorder(Rectangle.NO_BORDER);
            rightEmptycell.setBackgroundColor(BaseColor.WHITE);
            // The 20pt bottom padding matches rightCell6's, so the final row ends with the same
            // space under both cells.
            rightEmptycell.setPaddingBottom(20);
            PdfPCell rightCell6 = new PdfPCell(new Phrase());
            rightCell6.setBorder(Rectangle.NO_BORDER);
            // Two blank lines separate the closing text from the row above.
            rightCell6.addElement(new Paragraph("\n\n"));

            // The combined text comes from PdfUtils.getOtherModelText; it is shown in the theme
            // color and indented 50pt to match the other content.
            String allOtherText = PdfUtils.getOtherModelText(context, resumeData);

            Paragraph extraTextParagraph = new Paragraph(PdfUtils.createLeadingPhrase(allOtherText, headingFontDescColor));
            extraTextParagraph.setIndentationLeft(50);
            rightCell6.addElement(extraTextParagraph);
            rightCell6.setBackgroundColor(BaseColor.WHITE);
            rightCell6.setPaddingBottom(20);

            // Cells fill the table left to right, two per row, and cell2 spans both columns, so it
            // forms a full row by itself. Adding every later cell as a pair keeps each heading
            // beside its content; an odd count would push every following heading into the right
            // column.
            mainTable.addCell(cell2);
            mainTable.addCell(leftCell);
            mainTable.addCell(leftCell2);


            // Check if educationModelArrayList is not empty.
            if (resumeData.getEducationModelArrayList().size() > 0) {
                // Each list section is added only when its list has at least one entry, so an
                // empty list adds neither its heading nor its separator.
                mainTable.addCell(leftCell13);
                mainTable.addCell(rightCell3);
            }

            // Check if workExperienceModelArrayList is not empty.
            if (resumeData.getWorkExperienceModelArrayList().size() > 0) {
                mainTable.addCell(leftCell14);
                mainTable.addCell(rightCell4);
            }

            // Check if projectModelArrayList is not empty.
            if (resumeData.getProjectModelArrayList().size() > 0) {
                mainTable.addCell(leftCell15);
                mainTable.addCell(rightCell5);
            }

            // Check if getOtherModel().getExtraText() is not empty.
            if (!resumeData.getOtherModel().getExtraText().isEmpty()) {
                // The resulting section order is education, work, projects, extra text, interests,
                // references, tags, additional info, links, languages, skills and software, then
                // the closing row.
                mainTable.addCell(leftCellExtra);
                mainTable.addCell(leftCell2Extra);
            }

            // Always add these two cells.
            mainTable.addCell(leftCell5);
            mainTable.addCell(leftCell6);

            // Check if getOtherModel().getReferences() is not empty.
            if (!resumeData.getOtherModel().getReferences().isEmpty()) {
                mainTable.addCell(leftCell7);
                mainTable.addCell(leftCell8);
            }

            // Always add these two cells.
            mainTable.addCell(leftCell3);
            mainTable.addCell(leftCell4);

            // Check if getOtherModel().getAdditionalInfo() is not empty.
            if (!resumeData.getOtherModel().getAdditionalInfo().isEmpty()) {
                mainTable.addCell(leftCell9);
                mainTable.addCell(leftCell10);
            }

            // Check if getOtherModel().getLinks() is not empty.
            if (!resumeData.getOtherModel().getLinks().isEmpty()) {
                mainTable.addCell(hobbiesLeftCell);
                mainTable.addCell(hobbiesRightCell);
            }

            // Always add these two cells.
            mainTable.addCell(leftCell11);
            mainTable.addCell(leftCell12);



            mainTable.addCell(rightEmptycell);
            mainTable.addCell(rightCell6);

            // An absolute total width lets iText lay out the rows and report getTotalHeight, which
            // the page-height choice below relies on.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            // splitRows true with splitLate false means a row that reaches the bottom of a page is
            // split there instead of first being moved whole to the next page.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);

            Float calculatedHeight;

            // In multi-page mode a page is at most A4 high and the table flows across pages.
            // Otherwise the single page is as tall as the full table, however long that
            // is.
            if (AppHelper.isMultiPageMode(context)) {
                // Example: the A4 height is about 842pt. A table 1200pt tall gets 842pt pages and
                // flows onto a second page, while a table 600pt tall takes its height from
                // PdfTaskLauncher.getPageHeight.
                if (mainTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    calculatedHeight = PageSize.A4.getHeight();
                } else {
                    calculatedHeight = PdfTaskLauncher.getPageHeight(mainTable);
                }
            } else {
                calculatedHeight = PdfUtils.getSinglePageHeight(context, mainTable);
            }
            // The same user-set margin is applied to all four sides.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // The page width is the table's total width, which was set from PageLayout.pageWidth;
            // until this line runs, document stays null.
            document = new Document(new Rectangle(mainTable.getTotalWidth(), calculatedHeight), margin, margin, margin, margin);

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open, so that opening the document starts writing
            // to the caller's stream.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // The call order fixes the order of the output: the cover letter, then the resume
            // table, then the signature block.
            CoverLetterPdf.addCoverLetter(context, document, headingFontDesc, calculatedHeight);

            document.add(mainTable);

            SignatureResumeWriter.addSignatureResume(context, headingFontDesc, document);

        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // The document is null when the failure happened before the page size was chosen; in
            // that case there is nothing to close.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Reads six preference keys. The general key shifts all five size fields, and each specific
     * key shifts only its own field; an empty value leaves the size unchanged.
     */
    private void loadFontSizes() {
        String sizeName = AppHelper.getPreference(context, "seek_bar_font_size");

        if (!sizeName.isEmpty()) {
            // Each value is an offset added to the FontSizes default, not an absolute size. The
            // general setting moves all five sizes, and the specific settings below stack on top.
            // For example, a general 2 and a name setting of 3 give FontSizes.nameSize + 5. A
            // non-numeric value throws NumberFormatException, which generatePdf does not catch.
            float adjustment = (float) Double.parseDouble(sizeName);
            nameFontSize += adjustment;
            descFontSize += adjustment;
            subtitleFontSize += adjustment;
            titleFontSize += adjustment;
            professionFontSize += adjustment;
        }

        // Stacks on top of the general offset and affects only the name size, which sets the
        // banner name font.
        String sizeNameName = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!sizeNameName.isEmpty()) {
            float adjustment = (float) Double.parseDouble(sizeNameName);
            nameFontSize += adjustment;
        }

        String sizeNameTitle = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!sizeNameTitle.isEmpty()) {
            float adjustment = (float) Double.parseDouble(sizeNameTitle);
            titleFontSize += adjustment;
        }

        String sizeNameSubTitle = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!sizeNameSubTitle.isEmpty()) {
            float adjustment = (float) Double.parseDouble(sizeNameSubTitle);
            subtitleFontSize += adjustment;
        }

        String sizeNameProfession = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!sizeNameProfession.isEmpty()) {
            float adjustment = (float) Double.parseDouble(sizeNameProfession);
            professionFontSize += adjustment;
        }

        // The description size feeds the contact, section-content and header contact-line fonts,
        // so this offset changes most of the body text.
        String sizeNameDesc = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!sizeNameDesc.isEmpty()) {
            float adjustment = (float) Double.parseDouble(sizeNameDesc);
            descFontSize += adjustment;
        }
    }
}
