/*
 * Builds a resume PDF with iText from a ResumeDocument and writes it to the given stream, all from
 * inside the constructor. createDocument first picks the accent colour and applies the user's
 * font-size offsets through loadFontSizes. It then builds a two-column PdfPTable with a 3:7 ratio.
 * The first row is a full-width accent-coloured header with the name and address line, and each
 * later row pairs a section title on the left with its content on the right. Most sections are
 * added only when they have data, but the interests, languages and links rows are always added and
 * stay blank when empty. The page size comes from the table's measured height; the document is
 * then opened, a cover-letter part, the table and a signature part are added in that order, and a
 * finally block closes it.
 */
package app.pdf2;

import com.elneno.cvmaker.R;
import app.pdf.signature.SignatureResumeWriter;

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

import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import strings.StringResources;

/**
 * Keeps its inputs and the working font sizes as instance state. Each PDF needs a new instance,
 * because the constructor does all the work and loadFontSizes adds its offsets to the fields
 * cumulatively.
 */
public class ResumePdfWriter {

    /**
     * Source of every text value. The getters that are followed by isEmpty or trim must not return
     * null.
     */
    private ResumeDocument resume;
    /**
     * Destination passed to PdfWriter.getInstance; the PDF bytes go to it between document.open
     * and document.close.
     */
    private FileOutputStream outputStream;
    /**
     * Set at the start of createDocument, either to dark gray or to the parsed colorHex. It is
     * used for the header background, the section titles, the separators and the closing text.
     */
    private BaseColor accentColor;
    /**
     * Holds the constructor's fourth argument. An empty string selects the dark gray default; any
     * other value is parsed as an Android colour string.
     */
    private String colorHex;
    private Context context;
    /**
     * Each size starts at its FontSizes default and is shifted by loadFontSizes before any font is
     * created.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float descFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * Stores its inputs and renders the whole PDF at once, so construction blocks until the file
     * is written or until the error handling in createDocument has run.
     */
    public ResumePdfWriter(ResumeDocument resume, FileOutputStream outputStream, Context context, String fontType) {
        this.resume = resume;
        this.outputStream = outputStream;
        // The fontType argument is used only as the accent colour string.
        this.colorHex = fontType;
        this.context = context;

        // Must run after every field is assigned, because createDocument reads context, resume,
        // colorHex and outputStream.
        createDocument();
    }

    /**
     * Thicker separator drawn in the header under the address line. The -15 offset places it 15
     * points below the baseline of the text it follows, with 2 points between dots and a 2-point
     * line.
     */
    private DottedLineSeparator createThickSeparator() {
        DottedLineSeparator p = new DottedLineSeparator();
        p.setOffset(-15f);
        p.setLineColor(accentColor);
        p.setGap(2f);//set the Gap between dots
        p.setLineWidth(2f);//line thickness

        return p;
    }
    /**
     * Thinner 1-point separator that closes each right-hand section cell. Its -16 offset sits one
     * point lower than the header separator.
     */
    private DottedLineSeparator createThinSeparator() {
        DottedLineSeparator p = new DottedLineSeparator();
        p.setOffset(-16f);
        p.setLineColor(accentColor);
        p.setGap(2f);//set the Gap between dots
        p.setLineWidth(1f);//line thickness

        return p;
    }
    /**
     * Catches only DocumentException. Other runtime errors, such as a bad colour or a bad
     * font-size preference, reach the constructor's caller after the finally block has closed any
     * document already created.
     */
    private void createDocument() {
        Document document = null;

        // An empty string keeps the dark gray default. Otherwise Color.parseColor returns a packed
        // ARGB int that BaseColor splits into channels, and a string it cannot parse throws
        // IllegalArgumentException before any output is written.
        if (this.colorHex.isEmpty()) {
            accentColor = BaseColor.DARK_GRAY;
        } else {
            accentColor = new BaseColor(Color.parseColor(colorHex));
        }
        try {

            // Sizes are adjusted before the first FontFactory.getFont call, because each Font
            // captures its size when it is created.
            loadFontSizes();

            // One font path from the user's selection is shared by every font below. IDENTITY_H
            // with embedding set to true writes Unicode text horizontally and embeds the font in
            // the PDF.
            String fontName = SelectedFontUtils.getSelectedFontPath(context);

            // White bold name text, readable only because it sits on the accent-coloured header
            // cell.
            Font font = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            // First and last name are joined by one space, so with both empty the name is a single
            // space.
            Phrase name2 = PdfUtils.createCompactPhrase(resume.getAboutModel().getFirstName() + " " + resume.getAboutModel().getLastName(), font);
            Paragraph myName = new Paragraph(name2);

            // Shared 3:7 ratio. At 100% width, the left title column gets 30% of the table width
            // and the right content column gets 70%.
            float[] columnWidths = new float[]{3f, 7f};
            PdfPTable detailTable = new PdfPTable(columnWidths);
            detailTable.setWidthPercentage(100f);

            // Font roles: nameFont for left section titles, subTitleFont for the personal-details
            // heading and entry titles, leftSideDescFont for labels and date ranges, descFonts for
            // body text, and accentColorFont for the closing text.
            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, accentColor);
            Font subTitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font leftSideDescFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font descFonts = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            Font accentColorFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, accentColor);


            // Inner table that holds only the header cell. It is nested inside wholeDetailsCell so
            // the header gets that cell's padding and accent background.
            PdfPTable table = new PdfPTable(columnWidths);
            table.setWidthPercentage(100f);
            table.setHorizontalAlignment(Element.ALIGN_CENTER);
            //header with name

            PdfPCell nameCell = new PdfPCell();
            nameCell.setBorder(Rectangle.NO_BORDER);
            nameCell.setBackgroundColor(accentColor);
            // Spans both columns of the inner table, so the header fills its full width and
            // completes its single row.
            nameCell.setColspan(2);
            nameCell.addElement(myName);

            // The header is at least 100 points tall even when only the name is present.
            nameCell.setMinimumHeight(100);


            // Address, city and country are joined by single spaces; the next line appends phone
            // and website with three-space gaps.
            String initialAddressText = resume.getAboutModel().getAddress() + " " + resume.getAboutModel().getCity() + " " + resume.getAboutModel().getCountry();

            String addressHeaderText = initialAddressText + "   " + resume.getAboutModel().getPhone() + "   " + resume.getAboutModel().getWebsite();

            // The header line is skipped only when every part is empty. Five empty fields give two
            // spaces plus two three-space gaps, eight spaces in all, which trim to empty.
            if (!(addressHeaderText.trim().isEmpty())) {
                Font hisdressFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);
                Phrase profession1 = PdfUtils.createLeadingPhrase(addressHeaderText, hisdressFont);
                Paragraph pProfession = new Paragraph(profession1);
                pProfession.setSpacingBefore(4);
                pProfession.setSpacingAfter(20);
                pProfession.setAlignment(Element.ALIGN_CENTER);
                // The thick separator is added inside the same paragraph, so it is drawn relative
                // to the address line rather than as a separate block.
                pProfession.add(createThickSeparator());
                nameCell.addElement(pProfession);
            }

            nameCell.setPaddingBottom(20);
            nameCell.setHorizontalAlignment(Element.ALIGN_MIDDLE);

            table.addCell(nameCell);

            // Full-width first row of detailTable that wraps the header table. Its 50-point side
            // padding matches the 50-point outer padding of the section cells below.
            PdfPCell wholeDetailsCell = new PdfPCell();
            wholeDetailsCell.setBorder(Rectangle.NO_BORDER);
            wholeDetailsCell.setBackgroundColor(BaseColor.WHITE);
            wholeDetailsCell.setColspan(2);
            wholeDetailsCell.setPaddingLeft(50);
            wholeDetailsCell.setPaddingRight(50);
            wholeDetailsCell.setPaddingTop(40);
            // This later call replaces the white set above, so the whole header band, padding
            // included, is accent-coloured.
            wholeDetailsCell.setBackgroundColor(accentColor);
            wholeDetailsCell.addElement(table);

            // contact info
            PdfPCell leftSideDescCell = new PdfPCell(new Phrase());
            leftSideDescCell.setPaddingLeft(50);
            leftSideDescCell.setBorder(Rectangle.NO_BORDER);
            leftSideDescCell.setPaddingTop(5);
            leftSideDescCell.setBackgroundColor(BaseColor.WHITE);


            PdfPCell rightSideDescCell = new PdfPCell(new Phrase());
            rightSideDescCell.setPaddingRight(50);
            rightSideDescCell.setBorder(Rectangle.NO_BORDER);
            rightSideDescCell.setPaddingTop(5);
            rightSideDescCell.setBackgroundColor(BaseColor.WHITE);


            Paragraph pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), nameFont));
            leftSideDescCell.addElement(pContact);

            Paragraph pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), subTitleFont));
            rightSideDescCell.addElement(pSubTitle);
            // The birth date is written day/month/year, joining the three stored parts with "/",
            // and only when ContactInfoChecks.hasBirthDate accepts the about model.
            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                Paragraph pNameTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(context), leftSideDescFont));
                rightSideDescCell.addElement(pNameTitle);
                pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear(), descFonts));
                rightSideDescCell.addElement(pSubTitle);

            }
            // Email is tested with isEmpty, not trim, so a whitespace-only email still produces
            // its label and value.
            if (!resume.getAboutModel().getEmail().isEmpty()) {
                Paragraph pEmailTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEmailLabel(context), leftSideDescFont));
                rightSideDescCell.addElement(pEmailTitle);
                pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getEmail(), descFonts));
                rightSideDescCell.addElement(pSubTitle);
            }

            // Standard ending for a right-hand section cell: a negative spacer, the thin
            // separator, another negative spacer and an empty line. The same four elements end
            // every section cell below except the links cell.
            rightSideDescCell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDescCell.addElement(createThinSeparator());
            rightSideDescCell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDescCell.addElement(new Paragraph("\n"));

            // Skills row. Its cells are always filled, but the pair is added to the table only
            // when skills are non-empty. The -5 top padding lifts the left title against the
            // content.
            PdfPCell leftSideDesc1Cell = new PdfPCell(new Phrase());
            leftSideDesc1Cell.setPaddingLeft(50);
            leftSideDesc1Cell.setPaddingTop(-5);
            leftSideDesc1Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc1Cell.setBackgroundColor(BaseColor.WHITE);

            PdfPCell rightSideDesc1Cell = new PdfPCell(new Phrase());
            rightSideDesc1Cell.setPaddingRight(50);
            rightSideDesc1Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc1Cell.setBackgroundColor(BaseColor.WHITE);

            pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), nameFont));
            leftSideDesc1Cell.addElement(pContact);

            // Skills text is written as it is, with no emptiness check here; whether it shows is
            // decided when rows are added to the table.
            pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), descFonts));
            rightSideDesc1Cell.addElement(pSubTitle);

            rightSideDesc1Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc1Cell.addElement(createThinSeparator());
            rightSideDesc1Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc1Cell.addElement(new Paragraph("\n"));


            // Languages row. Content is added only when the trimmed languages text is non-empty,
            // yet the pair is always added to the table, so blank languages leave an empty row.
            PdfPCell leftSideDesc2Cell = new PdfPCell(new Phrase());
            leftSideDesc2Cell.setPaddingLeft(50);
            leftSideDesc2Cell.setPaddingTop(-5);
            leftSideDesc2Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc2Cell.setBackgroundColor(BaseColor.WHITE);


            PdfPCell rightSideDesc2Cell = new PdfPCell(new Phrase());
            rightSideDesc2Cell.setPaddingRight(50);
            rightSideDesc2Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc2Cell.setBackgroundColor(BaseColor.WHITE);
            if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
                pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), nameFont));
                leftSideDesc2Cell.addElement(pContact);

                pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), descFonts));
                rightSideDesc2Cell.addElement(pSubTitle);

                rightSideDesc2Cell.addElement(PdfUtils.createSpacer(-10f));
                rightSideDesc2Cell.addElement(createThinSeparator());
                rightSideDesc2Cell.addElement(PdfUtils.createSpacer(-10f));
                rightSideDesc2Cell.addElement(new Paragraph("\n"));

            }

            // Interests row, built from hobbies with the same trim check as languages, and
            // likewise always added to the table.
            PdfPCell leftSideDesc3Cell = new PdfPCell(new Phrase());
            leftSideDesc3Cell.setPaddingLeft(50);
            leftSideDesc3Cell.setPaddingTop(-5);
            leftSideDesc3Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc3Cell.setBackgroundColor(BaseColor.WHITE);

            PdfPCell rightSideDesc3Cell = new PdfPCell(new Phrase());
            rightSideDesc3Cell.setPaddingRight(50);
            rightSideDesc3Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc3Cell.setBackgroundColor(BaseColor.WHITE);

            if (!resume.getOtherModel().getHobbies().trim().isEmpty()) {
                pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), nameFont));
                leftSideDesc3Cell.addElement(pContact);

                pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), descFonts));
                rightSideDesc3Cell.addElement(pSubTitle);
                rightSideDesc3Cell.addElement(PdfUtils.createSpacer(-10f));
                rightSideDesc3Cell.addElement(createThinSeparator());
                rightSideDesc3Cell.addElement(PdfUtils.createSpacer(-10f));
                rightSideDesc3Cell.addElement(new Paragraph("\n"));
            }


            // Awards row from achievements; the pair is added to the table only when achievements
            // are non-empty.
            PdfPCell leftSideDesc4Cell = new PdfPCell(new Phrase());
            leftSideDesc4Cell.setPaddingLeft(50);
            leftSideDesc4Cell.setPaddingTop(-5);
            leftSideDesc4Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc4Cell.setBackgroundColor(BaseColor.WHITE);

            PdfPCell rightSideDesc4Cell = new PdfPCell(new Phrase());
            rightSideDesc4Cell.setPaddingRight(50);
            rightSideDesc4Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc4Cell.setBackgroundColor(BaseColor.WHITE);

            pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), nameFont));
            leftSideDesc4Cell.addElement(pContact);

            pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), descFonts));
            rightSideDesc4Cell.addElement(pSubTitle);

            rightSideDesc4Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc4Cell.addElement(createThinSeparator());
            rightSideDesc4Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc4Cell.addElement(new Paragraph("\n"));

            // Strengths row; the pair is added only when strengths are non-empty.
            PdfPCell leftSideDesc5Cell = new PdfPCell(new Phrase());
            leftSideDesc5Cell.setPaddingLeft(50);
            leftSideDesc5Cell.setPaddingTop(-5);
            leftSideDesc5Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc5Cell.setBackgroundColor(BaseColor.WHITE);


            PdfPCell rightSideDesc5Cell = new PdfPCell(new Phrase());
            rightSideDesc5Cell.setPaddingRight(50);
            rightSideDesc5Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc5Cell.setBackgroundColor(BaseColor.WHITE);

            pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getStrengthsTitle(context), nameFont));
            leftSideDesc5Cell.addElement(pContact);

            pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getStrengths(), descFonts));
            rightSideDesc5Cell.addElement(pSubTitle);

            rightSideDesc5Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc5Cell.addElement(createThinSeparator());
            rightSideDesc5Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc5Cell.addElement(new Paragraph("\n"));

            // Links row. The title appears when any of the other model's email, website or phone
            // is non-empty, and each non-empty one adds a label and a value. This cell has no
            // closing separator, and its top padding is -1 rather than -5.
            PdfPCell leftSideDesc6Cell = new PdfPCell(new Phrase());
            leftSideDesc6Cell.setPaddingLeft(50);
            leftSideDesc6Cell.setPaddingTop(-1);
            leftSideDesc6Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc6Cell.setBackgroundColor(BaseColor.WHITE);
            PdfPCell rightSideDesc6Cell = new PdfPCell(new Phrase());
            rightSideDesc6Cell.setPaddingRight(50);
            rightSideDesc6Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc6Cell.setBackgroundColor(BaseColor.WHITE);

            // Read once for the per-field checks below; the condition before those checks calls
            // the same getters again.
            String otherEmail = resume.getOtherModel().getEmail();
            String otherLink = resume.getOtherModel().getWebsite();
            String otherPhone = resume.getOtherModel().getPhone();

            if (!(resume.getOtherModel().getEmail().isEmpty()) || !(resume.getOtherModel().getWebsite().isEmpty()) || !(resume.getOtherModel().getPhone().isEmpty())) {

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLinksTitle(context), nameFont));
                leftSideDesc6Cell.addElement(pContact);

                if (!otherEmail.isEmpty()) {
                    // Each label is an Android string resource with ": " appended, shown in the
                    // light gray label font above its value.
                    pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.message) + ": ", leftSideDescFont));
                    rightSideDesc6Cell.addElement(pSubTitle);

                    pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(otherEmail, descFonts));
                    rightSideDesc6Cell.addElement(pSubTitle);
                }
                if (!otherLink.isEmpty()) {
                    pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.web) + ": ", leftSideDescFont));
                    rightSideDesc6Cell.addElement(pSubTitle);

                    pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(otherLink, descFonts));
                    rightSideDesc6Cell.addElement(pSubTitle);
                }
                if (!otherPhone.isEmpty()) {
                    pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.phone) + ": ", leftSideDescFont));
                    rightSideDesc6Cell.addElement(pSubTitle);

                    pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(otherPhone, descFonts));
                    rightSideDesc6Cell.addElement(pSubTitle);
                }
            }

            // References row; the pair is added only when references are non-empty.
            PdfPCell leftSideDesc7Cell = new PdfPCell(new Phrase());
            leftSideDesc7Cell.setPaddingLeft(50);
            leftSideDesc7Cell.setPaddingTop(-5);
            leftSideDesc7Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc7Cell.setBackgroundColor(BaseColor.WHITE);


            PdfPCell rightSideDesc7Cell = new PdfPCell(new Phrase());
            rightSideDesc7Cell.setPaddingRight(50);
            rightSideDesc7Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc7Cell.setBackgroundColor(BaseColor.WHITE);

            pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), nameFont));
            leftSideDesc7Cell.addElement(pContact);


            pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), descFonts));
            rightSideDesc7Cell.addElement(pSubTitle);
            rightSideDesc7Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc7Cell.addElement(createThinSeparator());
            rightSideDesc7Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc7Cell.addElement(new Paragraph("\n"));

            //education array
            PdfPCell leftSideDesc8Cell = new PdfPCell(new Phrase());
            leftSideDesc8Cell.setPaddingLeft(50);
            leftSideDesc8Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc8Cell.setBackgroundColor(BaseColor.WHITE);

            PdfPCell rightSideDesc8Cell = new PdfPCell(new Phrase());
            rightSideDesc8Cell.setPaddingRight(50);
            rightSideDesc8Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc8Cell.setBackgroundColor(BaseColor.WHITE);

            pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), nameFont));
            leftSideDesc8Cell.addElement(pContact);
            for (int position = 0; position < resume.getEducationModelArrayList().size(); position++) {

                String ctf1 = resume.getEducationModelArrayList().get(position).getDegree();
                String ctf5 = resume.getEducationModelArrayList().get(position).getInstitution();
                // The date range is start, separator, end. With both dates empty the result is
                // only the separator, which the check below turns into an empty string; if only
                // one date is empty, the separator stays next to the other.
                String ctf33 = resume.getEducationModelArrayList().get(position).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(position).getEndDate();
                String ctf4 = resume.getEducationModelArrayList().get(position).getDescription();

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf1, subTitleFont));
                rightSideDesc8Cell.addElement(pContact);

                // getDateSeparator is called again here, so the comparison depends on it returning
                // the same string both times.
                if (ctf33.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    ctf33 = "";
                }

                // On the page, each entry shows title, then date range, then institution, then
                // description.
                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf33, leftSideDescFont));
                rightSideDesc8Cell.addElement(pContact);

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf5, descFonts));
                rightSideDesc8Cell.addElement(pContact);

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf4, descFonts));
                rightSideDesc8Cell.addElement(pContact);

            }

            rightSideDesc8Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc8Cell.addElement(createThinSeparator());
            rightSideDesc8Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc8Cell.addElement(new Paragraph("\n"));

            //work array

            PdfPCell leftSideDesc9Cell = new PdfPCell(new Phrase());
            leftSideDesc9Cell.setPaddingLeft(50);
            leftSideDesc9Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc9Cell.setBackgroundColor(BaseColor.WHITE);


            PdfPCell rightSideDesc9Cell = new PdfPCell(new Phrase());
            rightSideDesc9Cell.setPaddingRight(50);
            rightSideDesc9Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc9Cell.setBackgroundColor(BaseColor.WHITE);

            pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), nameFont));
            leftSideDesc9Cell.addElement(pContact);
            for (int position = 0; position < resume.getWorkExperienceModelArrayList().size(); position++) {

                String ctf1 = resume.getWorkExperienceModelArrayList().get(position).getJobTitle();
                String ctf5 = resume.getWorkExperienceModelArrayList().get(position).getCompany();
                String ctf33 = resume.getWorkExperienceModelArrayList().get(position).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(position).getEndDate();
                String ctf4 = resume.getWorkExperienceModelArrayList().get(position).getDescription();

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf1, subTitleFont));
                rightSideDesc9Cell.addElement(pContact);

                if (ctf33.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    ctf33 = "";
                }

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf33, leftSideDescFont));
                rightSideDesc9Cell.addElement(pContact);

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf5, descFonts));
                rightSideDesc9Cell.addElement(pContact);

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf4, descFonts));
                rightSideDesc9Cell.addElement(pContact);

            }

            rightSideDesc9Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc9Cell.addElement(createThinSeparator());
            rightSideDesc9Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc9Cell.addElement(new Paragraph("\n"));

            //Project array
            PdfPCell leftSideDesc10Cell = new PdfPCell(new Phrase());
            leftSideDesc10Cell.setPaddingLeft(50);
            leftSideDesc10Cell.setBorder(Rectangle.NO_BORDER);
            leftSideDesc10Cell.setBackgroundColor(BaseColor.WHITE);


            PdfPCell rightSideDesc10Cell = new PdfPCell(new Phrase());
            rightSideDesc10Cell.setPaddingRight(50);
            rightSideDesc10Cell.setBorder(Rectangle.NO_BORDER);
            rightSideDesc10Cell.setBackgroundColor(BaseColor.WHITE);

            pContact = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), nameFont));
            leftSideDesc10Cell.addElement(pContact);
            for (int position = 0; position < resume.getProjectModelArrayList().size(); position++) {
                String ctf1 = resume.getProjectModelArrayList().get(position).getTitle();
                String ctf5 = resume.getProjectModelArrayList().get(position).getRole();
                String ctf33 = resume.getProjectModelArrayList().get(position).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(position).getEndDate();
                String ctf4 = resume.getProjectModelArrayList().get(position).getDescription();

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf1, subTitleFont));
                rightSideDesc10Cell.addElement(pContact);

                if (ctf33.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    ctf33 = "";
                }

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf33, leftSideDescFont));
                rightSideDesc10Cell.addElement(pContact);

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf5, descFonts));
                rightSideDesc10Cell.addElement(pContact);

                pContact = new Paragraph(PdfUtils.createLeadingPhrase(ctf4, descFonts));
                rightSideDesc10Cell.addElement(pContact);

            }

            rightSideDesc10Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc10Cell.addElement(createThinSeparator());
            rightSideDesc10Cell.addElement(PdfUtils.createSpacer(-10f));
            rightSideDesc10Cell.addElement(new Paragraph("\n"));

            //cover letter desc

            PdfPCell coverLetterDescCell = new PdfPCell(new Phrase());
            coverLetterDescCell.setBorder(Rectangle.NO_BORDER);
            coverLetterDescCell.setBackgroundColor(BaseColor.WHITE);
            coverLetterDescCell.setPaddingBottom(20);

            PdfPCell coverCell = new PdfPCell(new Phrase());
            coverCell.setBorder(Rectangle.NO_BORDER);
            coverCell.addElement(new Paragraph("\n\n"));

            String description = PdfUtils.getOtherModelText(context, resume);

            pSubTitle = new Paragraph(PdfUtils.createLeadingPhrase(description, accentColorFont));
            pSubTitle.setIndentationLeft(50);

            coverCell.addElement(pSubTitle);

            coverCell.setBackgroundColor(BaseColor.WHITE);
            coverCell.setPaddingBottom(20);

            // Row order is fixed here, whatever order the cells were built in: header, contact,
            // education, work, projects, skills, interests, awards, languages, strengths,
            // references, links, closing text. Every conditional adds both cells of its pair, so
            // each title stays in the same row as its content.
            detailTable.addCell(wholeDetailsCell);
            detailTable.addCell(leftSideDescCell);
            detailTable.addCell(rightSideDescCell);

            // Entry sections appear only when their list has at least one entry, so a title never
            // shows without entries.
            if (resume.getEducationModelArrayList().size() > 0) {
                detailTable.addCell(leftSideDesc8Cell);
                detailTable.addCell(rightSideDesc8Cell);
            }
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                detailTable.addCell(leftSideDesc9Cell);
                detailTable.addCell(rightSideDesc9Cell);
            }
            if (resume.getProjectModelArrayList().size() > 0) {
                detailTable.addCell(leftSideDesc10Cell);
                detailTable.addCell(rightSideDesc10Cell);
            }

            if (!resume.getOtherModel().getSkills().isEmpty()) {
                detailTable.addCell(leftSideDesc1Cell);
                detailTable.addCell(rightSideDesc1Cell);
            }
            detailTable.addCell(leftSideDesc3Cell);
            detailTable.addCell(rightSideDesc3Cell);
            if (!resume.getOtherModel().getAchievements().isEmpty()) {
                detailTable.addCell(leftSideDesc4Cell);
                detailTable.addCell(rightSideDesc4Cell);
            }
            detailTable.addCell(leftSideDesc2Cell);
            detailTable.addCell(rightSideDesc2Cell);

            if (!resume.getOtherModel().getStrengths().isEmpty()) {
                detailTable.addCell(leftSideDesc5Cell);
                detailTable.addCell(rightSideDesc5Cell);
            }

            if (!resume.getOtherModel().getReferences().isEmpty()) {
                detailTable.addCell(leftSideDesc7Cell);
                detailTable.addCell(rightSideDesc7Cell);
            }
            detailTable.addCell(leftSideDesc6Cell);
            detailTable.addCell(rightSideDesc6Cell);

            detailTable.addCell(coverLetterDescCell);
            detailTable.addCell(coverCell);
            // Total width must be set before getTotalHeight, because iText measures rows only for
            // a known width. The same width also becomes the page width.
            detailTable.setTotalWidth(PageLayout.pageWidth);
            // Rows may split across pages. With splitLate set to false, a row that does not fit
            // starts on the current page instead of moving whole to the next one.
            detailTable.setSplitRows(true);
            detailTable.setSplitLate(false);

            Float d;
            // when enabled, the page height is capped at the A4 height
            if (AppHelper.isMultiPageMode(context)) {
                // Example: a table measured at 1500 points gives d equal to the A4 height of 842
                // points, and the table continues onto further pages of that size. A 600-point
                // table takes its height from PdfTaskLauncher.getPageHeight instead.
                if (detailTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    d = (float) PageSize.A4.getHeight();
                } else {
                    d = PdfTaskLauncher.getPageHeight(detailTable);
                }
            } else {
                // Outside multi-page mode, the page height comes entirely from
                // PdfUtils.getSinglePageHeight.
                d = PdfUtils.getSinglePageHeight(context, detailTable);
            }

            // The same user-chosen margin is applied to all four sides of a page as wide as the
            // table.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            document = new Document(new Rectangle(detailTable.getTotalWidth(), d), margin, margin, margin, margin);

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open so that it receives everything added
            // afterwards.
            PdfWriter.getInstance(document, outputStream);

            document.open();
            // Called first, so whatever it adds comes before the table; it receives the page
            // height d.
            CoverLetterPdf.addCoverLetter(context, document, descFonts, d);
            //add all parts to the document:
            document.add(detailTable);

            // Added after the table, so it follows the last row.
            SignatureResumeWriter.addSignatureResume(context, descFonts, document);


        } catch (DocumentException e) {
            // Layout errors are reported through a stack trace, an error toast and the app's
            // exception log, and no exception reaches the caller.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logException(e);

        } finally {
            // document is still null if the failure happened before it was created. Closing it
            // finishes the PDF written through the attached writer.
            if (document != null) {
                document.close();
            }

        }
    }

    /**
     * Adds the global seek_bar_font_size offset to all five sizes, then adds each per-size
     * preference on top. Empty values change nothing, and non-numeric values throw
     * NumberFormatException. Example: a base name size of 20 with a global offset of 2 and a name
     * offset of -1 gives 21. Offsets accumulate on the fields, so this must run only once per
     * instance.
     */
    private void loadFontSizes() {

        String value = AppHelper.getPreference(context, "seek_bar_font_size");

        if (!value.isEmpty()) {
            float l = (float) Double.parseDouble(value);

            nameFontSize += l;
            subtitleFontSize += l;
            titleFontSize += l;
            descFontSize += l;
            professionFontSize += l;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_name");

        if (!value.isEmpty()) {
            float l = (float) Double.parseDouble(value);
            nameFontSize += l;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_title");

        if (!value.isEmpty()) {
            float l = (float) Double.parseDouble(value);
            titleFontSize += l;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");

        if (!value.isEmpty()) {
            float l = (float) Double.parseDouble(value);
            subtitleFontSize += l;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_profession");

        if (!value.isEmpty()) {
            float l = (float) Double.parseDouble(value);
            professionFontSize += l;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_desc");

        if (!value.isEmpty()) {
            float l = (float) Double.parseDouble(value);
            descFontSize += l;

        }
    }


}
