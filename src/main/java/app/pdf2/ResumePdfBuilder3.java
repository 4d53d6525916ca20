/*
 * Renders a resume model into a single PDF with iText and writes it to the stream given to the
 * constructor. The constructor stores its inputs and calls buildDocument, so the whole PDF is
 * written before construction returns. buildDocument sets the accent color, applies the font-size
 * preferences through loadFontSizes, and builds one full-width table: a header cell, then one cell
 * per resume section, each included only when its data are present. It then picks a page height,
 * opens the document, and writes the cover letter, the table and the signature page in that order
 * before closing. The two separator helpers read accentColor, so they only work once buildDocument
 * has set it.
 */
package app.pdf2;

import com.elneno.cvmaker.R;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.PdfTaskLauncher;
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

public class ResumePdfBuilder3 {
    /**
     * Given to PdfWriter in buildDocument; it is the only destination of the PDF bytes.
     */
    private FileOutputStream outputStream;
    private Context context;
    /**
     * An empty string selects dark gray. Any other value goes to Color.parseColor, which throws
     * IllegalArgumentException on a format it does not know. That call runs before the try block,
     * so the exception leaves the constructor and no document is created.
     */
    private String colorHex;
    private ResumeDocument model;

    /**
     * Set at the start of buildDocument and then used by the heading, name and secondary body
     * fonts and by both separators.
     */
    private BaseColor accentColor;

    /**
     * These start at the FontSizes defaults; loadFontSizes adds the preference offsets once per
     * instance, before any Font is built.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float bodyFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * All the work happens in this constructor. A DocumentException is reported by toast and log
     * rather than thrown, so the caller cannot tell from the return whether the stream holds a
     * complete PDF.
     */
    public ResumePdfBuilder3(final ResumeDocument model_, final FileOutputStream outputStream_, Context context_, String colorHex_) {
        model = model_;
        outputStream = outputStream_;
        context = context_;
        colorHex = colorHex_;

        buildDocument();
    }

    /**
     * Heavier dotted rule, 2 points wide, drawn 15 points below the text baseline. It is used
     * once, under the contact block in the header.
     */
    private DottedLineSeparator createThickSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-15);
        separator.setLineColor(accentColor);
        separator.setGap(2f);
        separator.setLineWidth(2f);

        return separator;
    }

    /**
     * Lighter dotted rule, 1 point wide, drawn 12 points below the baseline. It goes under every
     * section heading after the header.
     */
    private DottedLineSeparator createThinSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-12);
        separator.setLineColor(accentColor);
        separator.setGap(2f);
        separator.setLineWidth(1);
        return separator;
    }


    /**
     * Builds the table top to bottom and then sizes the page from the table's measured height. For
     * that reason the page rectangle and the Document can only be created after every cell has
     * been added.
     */
    private void buildDocument() {
        Document document = null;

        if (colorHex.isEmpty())
            accentColor = BaseColor.DARK_GRAY;
        else
            accentColor = new BaseColor(Color.parseColor(colorHex));

        try {
            // Must run before the fonts below are created, because each Font keeps the size it was
            // given at creation.
            loadFontSizes();

            // The fonts use IDENTITY_H encoding with embedding turned on, so the text is written
            // as Unicode glyphs from the selected font file.
            String selectedFont = SelectedFontUtils.getSelectedFontPath(context);

            // Two columns in a 3:7 ratio. Every section cell spans both columns; only the last
            // row, bottomSpacerCell plus cell13, actually splits into the two columns.
            PdfPTable table = new PdfPTable(new float[]{3, 7}); // create a table with 2 columns
            table.setWidthPercentage(100); // set the table width to 100% of the page width


            // Fonts:
            Font headingFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, accentColor);
            // Titles use dark gray, subtitles light gray, body text black; headings, the name and
            // contentFont2 use the accent color.
            Font titleFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font subTitleFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font contentFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);
            Font contentFont2 = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, accentColor);
            Font nameFont = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, accentColor);

            // First and last name are joined with one space, so when both are empty the name line
            // is a single space.
            Phrase phrase = PdfUtils.createCompactPhrase(model.getAboutModel().getFirstName() + " " + model.getAboutModel().getLastName(), nameFont);
            Paragraph name = new Paragraph(phrase);


            // Address, city and state are joined by single spaces, with no commas.
            String contact_info = model.getAboutModel().getAddress() + " " + model.getAboutModel().getCity() + " " + model.getAboutModel().getState();
            // phone_email holds only the phone number, and website_linkedin holds only the e-mail.
            String phone_email = model.getAboutModel().getPhone();
            String website_linkedin = model.getAboutModel().getEmail();

            // This gives two lines: address, city and state, then three spaces and day/month/year;
            // below that, phone, three spaces and e-mail. The date part is included only when
            // hasBirthDate returns true, otherwise an empty string. Empty fields still leave
            // their separating spaces.
            String complete_details = contact_info + "   " + (ContactInfoChecks.hasBirthDate(model.getAboutModel()) ?
                    model.getAboutModel().getBirthDay() + "/" + model.getAboutModel().getBirthMonth()
                            + "/" + model.getAboutModel().getBirthYear() : "") + "\n" + phone_email + "   " + website_linkedin;

            Phrase phrase1 = PdfUtils.createLeadingPhrase(complete_details, subTitleFont);
            Paragraph contactInfo = new Paragraph(phrase1);
            // Space of 4 before and 20 after separates the contact block from the name above and
            // from the first section below.
            contactInfo.setSpacingBefore(4);
            contactInfo.setSpacingAfter(20);


            // Added inside the contact paragraph, so the thick rule is positioned relative to the
            // last contact line, not as a separate block.
            contactInfo.add(createThickSeparator());


            // Create the second table
            PdfPTable table2 = new PdfPTable(new float[]{3, 7});
            // table2 holds the header as a single cell spanning both of its columns, and is itself
            // nested in cell0.
            table2.setWidthPercentage(100);
            table2.setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell cell1 = new PdfPCell();
            cell1.setBorder(PdfPCell.NO_BORDER);
            cell1.setColspan(2);
            cell1.addElement(PdfUtils.createSpacer(-10.0f));
            cell1.addElement(name);
            cell1.addElement(contactInfo);
            cell1.setHorizontalAlignment(Element.ALIGN_MIDDLE);
            table2.addCell(cell1);


            // cell0 is the header row of the outer table. It carries the 50-point side padding and
            // 20-point top padding that the nested table2 does not have.
            PdfPCell cell0 = new PdfPCell(); // Creating a new PdfPCell
            cell0.setBorder(Rectangle.NO_BORDER); // Setting the border of the cell to none
            cell0.setBackgroundColor(BaseColor.WHITE); // Setting the background color of the cell to white
            cell0.setColspan(2); // Setting the column span of the cell to occupy 2 columns

            // This padding is shared by every section cell and by the left indent of the
            // additional-info paragraph, so changing it moves all of them together.
            float horizontalPadding1 = 50; // Setting the horizontal padding of the cell

            cell0.setPaddingLeft(horizontalPadding1);
            cell0.setPaddingRight(horizontalPadding1);
            cell0.setPaddingTop(20);  // Setting the top padding of the cell

            cell0.addElement(table2); // Adding the table2 to the cell


            // summary
            PdfPCell cell2 = new PdfPCell(new Phrase());
            // The summary cell is always added to the table. With an empty summary it holds only
            // the trailing blank paragraph, which leaves one blank line below the header.
            cell2.setPaddingLeft(horizontalPadding1);
            cell2.setPaddingRight(horizontalPadding1);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setPaddingTop(5);
            cell2.setColspan(2);
            cell2.setBackgroundColor(BaseColor.WHITE);
            if (!model.getAboutModel().getSummary().isEmpty()) {
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), headingFont)));
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getAboutModel().getSummary(), contentFont)));
            }
            cell2.addElement(new Paragraph("\n"));


            // language
            PdfPCell cell3 = new PdfPCell(new Phrase());
            // The languages cell is always built but only added when the languages text is
            // non-empty. The check has no trim, so whitespace-only text still shows the heading.
            cell3.setPaddingLeft(horizontalPadding1);
            cell3.setPaddingRight(horizontalPadding1);
            cell3.setColspan(2);
            cell3.setBorder(Rectangle.NO_BORDER);
            cell3.setBackgroundColor(BaseColor.WHITE);
            Paragraph languagePara = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), headingFont));
            cell3.addElement(languagePara);
            cell3.addElement(createThinSeparator());
            cell3.addElement(new Paragraph("\n"));

            cell3.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getLanguages(), contentFont)));
            cell3.addElement(new Paragraph("\n"));


            // interests and hobbies
            PdfPCell cell4 = new PdfPCell(new Phrase());
            // The interests content depends on the trimmed text, but the cell itself is always
            // added. With no interests it becomes an empty padded row.
            cell4.setPaddingLeft(horizontalPadding1);
            cell4.setPaddingRight(horizontalPadding1);
            cell4.setColspan(2);
            cell4.setBorder(Rectangle.NO_BORDER);
            cell4.setBackgroundColor(BaseColor.WHITE);
            if (!model.getOtherModel().getInterests().trim().isEmpty()) {
                cell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headingFont)));
                cell4.addElement(createThinSeparator());
                cell4.addElement(new Paragraph("\n"));
                cell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getInterests(), contentFont)));
                cell4.addElement(new Paragraph("\n"));
            }

            // Achievements are shown under the awards heading string. Like the interests cell,
            // this cell is always added and is filled only when the trimmed text is non-empty.
            PdfPCell cell4_2 = new PdfPCell(new Phrase());
            cell4_2.setPaddingLeft(horizontalPadding1);
            cell4_2.setPaddingRight(horizontalPadding1);
            cell4_2.setColspan(2);
            cell4_2.setBorder(Rectangle.NO_BORDER);
            cell4_2.setBackgroundColor(BaseColor.WHITE);
            if (!model.getOtherModel().getAchievements().trim().isEmpty()) {
                cell4_2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), headingFont)));
                cell4_2.addElement(createThinSeparator());
                cell4_2.addElement(new Paragraph("\n"));
                cell4_2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getAchievements(), contentFont)));
                cell4_2.addElement(new Paragraph("\n"));
            }


            // Skills and awards below are filled unconditionally; the table-assembly step decides
            // whether each cell is added.
            PdfPCell cell5 = new PdfPCell(new Phrase());
            cell5.setPaddingLeft(horizontalPadding1);
            cell5.setPaddingRight(horizontalPadding1);
            cell5.setColspan(2);
            cell5.setBorder(Rectangle.NO_BORDER);
            cell5.setBackgroundColor(BaseColor.WHITE);
            cell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), headingFont)));
            cell5.addElement(createThinSeparator());
            cell5.addElement(new Paragraph("\n"));
            cell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getSkills(), contentFont)));
            cell5.addElement(new Paragraph("\n"));


            PdfPCell cell6 = new PdfPCell(new Phrase());
            cell6.setPaddingLeft(horizontalPadding1);
            cell6.setPaddingRight(horizontalPadding1);
            cell6.setColspan(2);
            cell6.setBorder(Rectangle.NO_BORDER);
            cell6.setBackgroundColor(BaseColor.WHITE);
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), headingFont)));
            cell6.addElement(createThinSeparator());
            cell6.addElement(new Paragraph("\n"));
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getAwards(), contentFont)));
            cell6.addElement(new Paragraph("\n"));

            /// additional 1
            PdfPCell cell8_1 = new PdfPCell(new Phrase());
            cell8_1.setPaddingLeft(horizontalPadding1);
            cell8_1.setPaddingRight(horizontalPadding1);
            cell8_1.setColspan(2);
            cell8_1.setBorder(Rectangle.NO_BORDER);
            cell8_1.setBackgroundColor(BaseColor.WHITE);
            // The three link values are read once here; the condition below calls the getters
            // again.
            String additional1 = model.getOtherModel().getLinkedIn();
            String additional2 = model.getOtherModel().getFacebook();
            String additional3 = model.getOtherModel().getTwitter();
            // The heading appears if at least one link is set. Each set link then adds a label
            // line in the subtitle font and its value in the body font. For example, with only the
            // second link set, the cell shows the heading, the rule, a blank line, the pdf_link_b
            // label with ": ", then that value.
            if (!model.getOtherModel().getLinkedIn().isEmpty() || !model.getOtherModel().getFacebook().isEmpty() || !model.getOtherModel().getTwitter().isEmpty()) {
                cell8_1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), headingFont)));
                cell8_1.addElement(createThinSeparator());
                cell8_1.addElement(new Paragraph("\n"));

                if (!additional1.isEmpty()) {
                    Phrase additional1Phrase1 = PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_e) + ": ", subTitleFont);
                    cell8_1.addElement(new Paragraph(additional1Phrase1));
                    Phrase additional1Phrase2 = PdfUtils.createLeadingPhrase(additional1, contentFont);
                    cell8_1.addElement(new Paragraph((additional1Phrase2)));
                }

                if (!additional2.isEmpty()) {
                    Phrase additional1Phrase1 = PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_b) + ": ", subTitleFont);
                    cell8_1.addElement(new Paragraph(additional1Phrase1));
                    Phrase additional1Phrase2 = PdfUtils.createLeadingPhrase(additional2, contentFont);
                    cell8_1.addElement(new Paragraph(additional1Phrase2));
                }

                if (!additional3.isEmpty()) {
                    Phrase additional1Phrase1 = PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j) + ": ", subTitleFont);
                    cell8_1.addElement(new Paragraph(additional1Phrase1));
                    Phrase additional1Phrase2 = PdfUtils.createLeadingPhrase(additional3, contentFont);
                    cell8_1.addElement(new Paragraph(additional1Phrase2));
                }
            }


            /// references
            PdfPCell cell9 = new PdfPCell(new Phrase());
            // Only left padding is set here, so on the right this cell keeps the cell's default
            // padding instead of the 50 points the other sections use.
            cell9.setPaddingLeft(horizontalPadding1);
            cell9.setColspan(2);
            cell9.setBorder(Rectangle.NO_BORDER);
            cell9.setBackgroundColor(BaseColor.WHITE);
            cell9.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), headingFont)));
            cell9.addElement(createThinSeparator());
            cell9.addElement(new Paragraph("\n"));

            cell9.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getReferences(), contentFont)));
            cell9.addElement(new Paragraph("\n"));


            PdfPCell cell10 = new PdfPCell(new Phrase());
            cell10.setPaddingLeft(horizontalPadding1);
            cell10.setPaddingRight(horizontalPadding1);
            cell10.setColspan(2);
            cell10.setBorder(Rectangle.NO_BORDER);
            cell10.setBackgroundColor(BaseColor.WHITE);
            cell10.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), headingFont)));
            cell10.addElement(createThinSeparator());
            cell10.addElement(new Paragraph("\n"));

            // Each education entry adds three paragraphs: degree in the title font, a
            // date-and-institute line in the subtitle font, and the description in the body font.
            int iter = 0;
            while (iter < model.getEducationModelArrayList().size()) {
                String eduTitle = model.getEducationModelArrayList().get(iter).getDegree();
                String eduName = model.getEducationModelArrayList().get(iter).getInstitute();
                // The date is start, date separator, end. If the separator were " - ", start
                // "2019" and end "" would give "2019 - ". Only when both dates are empty does the
                // string equal the separator on its own.
                String eduDate = model.getEducationModelArrayList().get(iter).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + model.getEducationModelArrayList().get(iter).getEndDate();
                String eduDesc = model.getEducationModelArrayList().get(iter).getDescription();

                cell10.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduTitle, titleFont)));

                // no dates given: drop the lone separator
                if (eduDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    eduDate = "";
                }

                // When the date was cleared above, this line begins directly with the title
                // separator and then the institute.
                cell10.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduDate + PdfTaskLauncher.getTitleSeparator(context) + eduName, subTitleFont)));
                cell10.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduDesc, contentFont)));
                iter++;
            }

            cell10.addElement(new Paragraph("\n"));

            PdfPCell cell11 = new PdfPCell(new Phrase());
            cell11.setPaddingLeft(horizontalPadding1);
            cell11.setPaddingRight(horizontalPadding1);
            cell11.setColspan(2);
            cell11.setBorder(Rectangle.NO_BORDER);
            cell11.setBackgroundColor(BaseColor.WHITE);

            cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), headingFont)));
            cell11.addElement(createThinSeparator());
            cell11.addElement(new Paragraph("\n"));

            int iterWork = 0;
            // Same three-paragraph layout as education; the local name eduDate here holds the work
            // entry's date range.
            while (iterWork < model.getWorkExperienceModelArrayList().size()) {
                String wordName = model.getWorkExperienceModelArrayList().get(iterWork).getJobTitle();
                String wordCompany = model.getWorkExperienceModelArrayList().get(iterWork).getCompany();
                String eduDate = model.getWorkExperienceModelArrayList().get(iterWork).getStartDate() + PdfTaskLauncher.getDateSeparator(context)  + model.getWorkExperienceModelArrayList().get(iterWork).getEndDate();
                String wordDesc = model.getWorkExperienceModelArrayList().get(iterWork).getDescription();

                cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(wordName, titleFont)));

                // As in education, the date range is cleared only when both the start and the end
                // date are empty.
                if (eduDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    eduDate = "";
                }

                cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(eduDate + PdfTaskLauncher.getTitleSeparator(context) + wordCompany, subTitleFont)));
                cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(wordDesc, contentFont)));
                iterWork++;
            }

            cell11.addElement(new Paragraph("\n"));

            PdfPCell cell12 = new PdfPCell(new Phrase());
            cell12.setPaddingLeft(horizontalPadding1);
            cell12.setPaddingRight(horizontalPadding1);
            cell12.setColspan(2);
            cell12.setBorder(Rectangle.NO_BORDER);
            cell12.setBackgroundColor(BaseColor.WHITE);

            cell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), headingFont)));
            cell12.addElement(createThinSeparator());
            cell12.addElement(new Paragraph("\n"));

            int iterProj = 0;
            // Projects use the same pattern, with the tag taking the place of institute or company
            // on the subtitle line.
            while (iterProj < model.getProjectModelArrayList().size()) {
                String projTitle = model.getProjectModelArrayList().get(iterProj).getTitle();
                String projTag = model.getProjectModelArrayList().get(iterProj).getTag();
                String projDate = model.getProjectModelArrayList().get(iterProj).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + model.getProjectModelArrayList().get(iterProj).getEndDate();
                String projDesc = model.getProjectModelArrayList().get(iterProj).getDescription();

                cell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projTitle, titleFont)));
                if (projDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                    projDate = "";
                }
                cell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projDate + PdfTaskLauncher.getTitleSeparator(context) + projTag, subTitleFont)));
                cell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projDesc, contentFont)));
                iterProj++;
            }

            cell12.addElement(new Paragraph("\n"));

            // This cell and cell13 keep the default colspan of 1, so together they form the last
            // row. The spacer fills the narrower 3/10 column and the additional info the 7/10
            // column.
            PdfPCell bottomSpacerCell = new PdfPCell(new Phrase());
            bottomSpacerCell.setBorder(Rectangle.NO_BORDER);
            bottomSpacerCell.setBackgroundColor(BaseColor.WHITE);
            bottomSpacerCell.setPaddingBottom(20);

            PdfPCell cell13 = new PdfPCell(new Phrase());
            cell13.setBorder(Rectangle.NO_BORDER);
            cell13.addElement(new Paragraph("\n\n"));

            // The text comes from PdfUtils and is shown in the accent-colored body font, indented
            // by the same 50 points as the section padding.
            String addInfo = PdfUtils.getOtherModelText(context, model);
            Paragraph addInfoPara = new Paragraph(PdfUtils.createLeadingPhrase(addInfo, contentFont2));
            addInfoPara.setIndentationLeft(horizontalPadding1);
            cell13.addElement(addInfoPara);

            cell13.setBackgroundColor(BaseColor.WHITE);
            cell13.setPaddingBottom(20);


            // The order of addCell calls is the vertical order on the page: header, summary,
            // education, work, projects, languages, achievements, skills, interests, awards,
            // references, links, then the final row.
            table.addCell(cell0);

            table.addCell(cell2);

            // The list sections are added only when they have at least one entry, which keeps a
            // lone heading and rule from appearing.
            if (model.getEducationModelArrayList().size() > 0)
                table.addCell(cell10);

            if (model.getWorkExperienceModelArrayList().size() > 0)
                table.addCell(cell11);

            if (model.getProjectModelArrayList().size() > 0)
                table.addCell(cell12);

            if (!model.getOtherModel().getLanguages().isEmpty())
                table.addCell(cell3);

            table.addCell(cell4_2);

            if (!model.getOtherModel().getSkills().isEmpty())
                table.addCell(cell5);

            table.addCell(cell4);

            if (!model.getOtherModel().getAwards().isEmpty())
                table.addCell(cell6);

            if (!model.getOtherModel().getReferences().isEmpty())
                table.addCell(cell9);

            // The links cell is always added, even when empty, followed by the final two-cell row.
            table.addCell(cell8_1);
            table.addCell(bottomSpacerCell);
            table.addCell(cell13);

            // A total width must be set before getTotalHeight below, because iText can only
            // measure row heights once the table has a width.
            table.setTotalWidth(PageLayout.pageWidth); // set the total width of the table
            table.setSplitRows(true); // allow the rows to be split across pages
            table.setSplitLate(false); // start splitting rows at the earliest possible opportunity

            Float page_height;
            // In multi-page mode, a table at least as tall as A4 gets A4-high pages and flows
            // across them. A shorter one gets a height from calculatePageHeight. In single-page
            // mode the page is as tall as the table, so all content lands on one page.
            if (AppHelper.isMultiPageMode(context)) {
                // A4 is 842 points high. For example, a table 1200 points tall gets 842-point
                // pages and flows onto a second page, while a 600-point table takes its height
                // from PdfTaskLauncher.
                if (table.getTotalHeight() >= PageSize.A4.getHeight())
                    page_height = PageSize.A4.getHeight(); // when multiPageMode is activated
                else {
                    // table_twin refers to the same table object; no copy is made.
                    PdfPTable table_twin = table;
                    page_height = PdfTaskLauncher.getPageHeight(table_twin);
                }
            } else {
                page_height = PdfUtils.getSinglePageHeight(context, table);
            }


            // The same margin from the preference is applied to all four sides, and the page width
            // equals the table's total width.
            float pageMargin = PdfUtils.getSeekBarPageMargin(context);
            document = new Document(new Rectangle(table.getTotalWidth(), page_height), pageMargin, pageMargin, pageMargin, pageMargin);


            // Keywords and creator are written into the PDF's document information.
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached before open() so that the content is written to
            // outputStream.
            PdfWriter.getInstance(document, outputStream);

            document.open();

            //ADD COVER LETTER
            CoverLetterPdf.addCoverLetter(context, document, contentFont, page_height);


            // The table is added after the cover letter, so the resume starts after whatever pages
            // the cover letter used, and the signature page follows it.
            document.add(table);

            SignatureResumeWriter.addSignatureResume(context, contentFont, document); // add signature page


        } catch (DocumentException e) {
            // Only DocumentException is caught here. A parse failure in loadFontSizes or any other
            // runtime exception leaves the constructor, but the finally block still closes the
            // document if it exists.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document is still null when the failure comes before the Document is created, for
            // example while fonts are loaded or the table is measured.
            if (document != null) {
                document.close();
            }
        }
    }


    /**
     * Adds the preference offsets to the default sizes. The general offset applies to every size
     * and the per-size offsets stack on top of it: a general "2" plus a title "1.5" makes the
     * title 3.5 points larger than FontSizes.titleSize. A non-numeric value makes
     * Double.parseDouble throw NumberFormatException. Calling this twice on one instance would add
     * the offsets twice.
     */
    private void loadFontSizes() {
        String sizer = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!sizer.isEmpty()) { // if sizer is not empty
            float current = (float) Double.parseDouble(sizer);
            nameFontSize += current;
            bodyFontSize += current;
            subtitleFontSize += current;
            titleFontSize += current;
            professionFontSize += current;
        }


        // Only the name size has its own offset on top of the general one.
        String sizer_name = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!sizer_name.isEmpty()) { // if sizer is not empty
            float current = (float) Double.parseDouble(sizer_name);
            nameFontSize += current;
        }

        String sizer_title = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!sizer_title.isEmpty()) { // if sizer is not empty
            float current = (float) Double.parseDouble(sizer_title);
            titleFontSize += current;
        }

        String sizer_subtitle = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!sizer_subtitle.isEmpty()) { // if sizer is not empty
            float current = (float) Double.parseDouble(sizer_subtitle);
            subtitleFontSize += current;
        }

        String sizer_profession = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!sizer_profession.isEmpty()) { // if sizer is not empty
            float current = (float) Double.parseDouble(sizer_profession);
            professionFontSize += current;
        }


        // The "desc" preference adjusts bodyFontSize, which is used by both body fonts,
        // contentFont and contentFont2.
        String sizer_contentnonbold = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!sizer_contentnonbold.isEmpty()) { // if sizer is not empty
            float current = (float) Double.parseDouble(sizer_contentnonbold);
            bodyFontSize += current;
        }
    }
}
