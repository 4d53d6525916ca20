/*
 * Lays out a resume as one iText table and writes it as a PDF to the given stream, entirely from
 * within the constructor. The constructor stores its inputs and calls build. Build first raises
 * the font-size fields by the saved preferences, then creates fonts and fills the header, contact,
 * section and footer cells from the resume model. It measures the finished table and, with the
 * multi-page setting, uses that height to choose the page size before the document opens. The
 * cover letter, the table and the signature are then added in that order, so each instance
 * attempts the PDF exactly once.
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
 * Builds a two-column resume PDF: a tinted header and contact summary, About, Education, Work and
 * Project sections, a footer cell with skills, languages, hobbies, references, certificates,
 * awards and contact entries, and an optional full-width tinted strip at the bottom.
 */
public class ResumePdfBuilder2 {
    /**
     * Source of every printed value; it is only read, through its getters, while build runs.
     */
    private ResumeDocument resume;
    /**
     * Handed to PdfWriter in build as the PDF's destination; no code in this class closes it
     * directly.
     */
    private FileOutputStream outputStream;
    /**
     * Used for preferences, the selected font path, string resources and the error toast.
     */
    private Context context;
    /**
     * An empty value selects the default gray; any other value must be a string Color.parseColor
     * accepts, such as "#3F51B5".
     */
    private String colorHex;
    /**
     * Set at the start of build before any cell reads it; it tints the header cell, the contact
     * cell and the bottom strip.
     */
    private BaseColor backgroundColor;

    /**
     * The name starts 5 points above the shared base size. These five fields hold base sizes that
     * applyFontSizePrefs raises in place, so they hold final sizes only after that call.
     */
    private float nameFontSize = FontSizes.nameSize + 5.0F;
    private float bodyFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * Calling the constructor is the whole job: when it returns, the PDF has been written, or an
     * error toast has been shown. A bad color string or a non-numeric size preference throws out
     * of the constructor, because build catches only DocumentException.
     */
    public ResumePdfBuilder2(ResumeDocument resume, FileOutputStream outputStream, Context context, String colorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = context;
        this.colorHex = colorHex;
        build();
    }
    /**
     * Returns a new section divider on each call: a 1pt light-gray dotted line with 2pt gaps,
     * drawn 16pt away from the baseline.
     */
    private DottedLineSeparator createSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-16.0F);
        separator.setLineColor(BaseColor.LIGHT_GRAY);
        separator.setGap(2.0F);
        separator.setLineWidth(1.0F);
        return separator;
    }

    /**
     * The order of steps matters: sizes before fonts, fonts before cells, cells before the table
     * is measured, and the measurement before the Document exists, since the page rectangle is
     * fixed when the Document is created.
     */
    private void build() {
        Document document = null;
        // With no color chosen, a light gray (232, 232, 232) tints the colored cells.
        if (this.colorHex.isEmpty()) {
            this.backgroundColor = new BaseColor(232, 232, 232);
        } else {
            // parseColor returns a packed ARGB int that BaseColor accepts directly. It runs before
            // the try block, so an unparseable string throws IllegalArgumentException straight to
            // the caller and no Document is created.
            this.backgroundColor = new BaseColor(Color.parseColor(this.colorHex));
        }
        try {
            // Must run before the fonts below are created, since each font copies its size from
            // these fields once.
            applyFontSizePrefs();
            // One font path serves every font; IDENTITY_H with embedding enabled lets any Unicode
            // text be drawn with the chosen font's own glyphs.
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);
            // Relative widths: the first column gets 3/8 of the table and the second 5/8; for a
            // 600pt table, that is 225pt and 375pt.
            float[] widths = {3.0F, 5.0F};

            PdfPTable mainTable = new PdfPTable(widths);
            // With right-to-left run direction, iText places the first column on the right, so the
            // first cell added to each row appears at the right edge.
            mainTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            mainTable.setWidthPercentage(100.0F);
            Font headerFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, this.nameFontSize, com.itextpdf.text.Font.BOLD, BaseColor.BLACK);
            Font contentFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, this.bodyFontSize, com.itextpdf.text.Font.NORMAL, BaseColor.BLACK);
            Font aboutFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, this.bodyFontSize, com.itextpdf.text.Font.NORMAL, BaseColor.BLACK);
            // Section headings and entry headlines share titleFontSize: titleFont is dark gray for
            // headings and subTitleFont is black for headlines. versionFont, light gray at the
            // subtitle size, is used for date ranges and link labels.
            Font titleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, this.titleFontSize, com.itextpdf.text.Font.BOLD, BaseColor.DARK_GRAY);
            Font subTitleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, this.titleFontSize, com.itextpdf.text.Font.BOLD, BaseColor.BLACK);
            Font versionFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, this.subtitleFontSize, com.itextpdf.text.Font.BOLD, BaseColor.LIGHT_GRAY);
            Font malayIdentityFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, this.bodyFontSize, com.itextpdf.text.Font.NORMAL, BaseColor.BLACK);

            // Fills the first column of the first row; the 150pt minimum height keeps the tinted
            // band tall even when the names take only two short lines.
            PdfPCell headerCell = new PdfPCell(new Phrase());
            headerCell.setBorder(Rectangle.NO_BORDER);
            headerCell.setPaddingRight(40.0F);
            headerCell.setPaddingBottom(20.0F);
            headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            headerCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            headerCell.setBackgroundColor(this.backgroundColor);
            headerCell.setMinimumHeight(150.0F);

            // setPaddingTop must follow setPadding, which sets all four sides; in the reverse
            // order the 30pt top would be replaced by 40pt.
            PdfPCell leftContentCell = new PdfPCell(new Phrase());
            leftContentCell.setPadding(40.0F);
            leftContentCell.setPaddingTop(30.0F);
            leftContentCell.setBorder(Rectangle.NO_BORDER);
            leftContentCell.setBackgroundColor(this.backgroundColor);

            // Holds the About, Education, Work and Projects blocks; it has no background, so it
            // sits untinted beside the footer cell.
            PdfPCell rightContentCell = new PdfPCell(new Phrase());
            rightContentCell.setBorder(Rectangle.NO_BORDER);
            rightContentCell.setPaddingLeft(40.0F);
            rightContentCell.setPaddingRight(40.0F);
            rightContentCell.setPaddingTop(20.0F);

            // Holds the skills-to-contact blocks; the 50pt bottom padding leaves room below the
            // last entry.
            PdfPCell footerCell = new PdfPCell(new Phrase());
            footerCell.setPaddingRight(40.0F);
            footerCell.setPaddingLeft(40.0F);
            footerCell.setPaddingTop(20.0F);
            footerCell.setPaddingBottom(50.0F);
            footerCell.setBorder(Rectangle.NO_BORDER);

            // Both names are uppercased with the default locale and set in the name font on
            // separate lines, the first name above the last name.
            String uppercaseName = this.resume.getAboutModel().getFirstName().toUpperCase();
            String name = this.resume.getAboutModel().getLastName().toUpperCase();

            Phrase namePhrase = PdfUtils.createCompactPhrase(uppercaseName, headerFont);
            Phrase positionPhrase = PdfUtils.createCompactPhrase(name, headerFont);


            Paragraph namePara = new Paragraph(namePhrase);
            Paragraph positionPara = new Paragraph(positionPhrase);

            headerCell.addElement(namePara);
            headerCell.addElement(positionPara);

            String summaryText1 = "";
            String summaryText2 = "";
            String summaryText3 = "";
            String summaryText4 = "";
            if(!this.resume.getAboutModel().getPhone().trim().isEmpty()){
                summaryText1 = "\n" + this.resume.getAboutModel().getPhone();
            }
            if(!this.resume.getAboutModel().getEmail().trim().isEmpty()){
                summaryText2 = "\n" + this.resume.getAboutModel().getEmail();
            }
            // Address, city and country are joined with single spaces; an empty middle part
            // therefore leaves a double space.
            if (ContactInfoChecks.hasAddress(this.resume.getAboutModel())) {
                summaryText3 = "\n"
                    + this.resume.getAboutModel().getAddress() + " "
                    + this.resume.getAboutModel().getCity() + " "
                    + this.resume.getAboutModel().getCountry();
            }
            // When hasBirthDate is true, the birth date is printed day/month/year, e.g.
            // 5/3/1990.
            if (ContactInfoChecks.hasBirthDate(this.resume.getAboutModel())) {
                summaryText4 = "\n"
                    + this.resume.getAboutModel().getBirthDay() + "/"
                    + this.resume.getAboutModel().getBirthMonth() + "/"
                    + this.resume.getAboutModel().getBirthYear();
            }
            String summaryText = summaryText1 + summaryText2 + summaryText3 + summaryText4 ;
            Phrase summaryPhrase = PdfUtils.createLeadingPhrase(summaryText, contentFont);
            Paragraph summaryPara = new Paragraph(summaryPhrase);
            leftContentCell.addElement(summaryPara);
            // Tested without trimming, so an About made only of spaces still prints the heading.
            // The block ends with a divider, which also sets off whichever section comes next.
            if(!this.resume.getAboutModel().getAbout().isEmpty()){
                Paragraph aboutTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), titleFont));
                rightContentCell.addElement(aboutTitleParagraph);
                rightContentCell.addElement(PdfUtils.createSpacer(-15.0F));
                Paragraph aboutContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getAboutModel().getAbout(), malayIdentityFont));
                rightContentCell.addElement(aboutContentParagraph);
                rightContentCell.addElement(PdfUtils.createSpacer(-6.0F));
                rightContentCell.addElement(createSeparator());
                rightContentCell.addElement(PdfUtils.createSpacer(-6.0F));
                rightContentCell.addElement(new Paragraph("\n"));
            }
            // Each entry prints headline, date range, school and description in that order. Unlike
            // Work and Projects, this block adds no divider of its own before the heading.
            if(this.resume.getEducationModelArrayList().size()>0){
                rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), titleFont)));
                rightContentCell.addElement(PdfUtils.createSpacer(-10.0F));

                for (int i = 0; i < this.resume.getEducationModelArrayList().size(); i++) {

                    // Only one date empty still prints the separator: a start of "2019" and an
                    // empty end print "2019" followed by the separator.
                    String headline = this.resume.getEducationModelArrayList().get(i).getHeadline();
                    String schoolName = this.resume.getEducationModelArrayList().get(i).getSchoolName();
                    // The check below compares against the same getDateSeparator call, so both must
                    // return the same value for the empty-dates case to be caught.
                    String dateRange = this.resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + this.resume.getEducationModelArrayList().get(i).getEndDate();
                    String description = this.resume.getEducationModelArrayList().get(i).getDescription();

                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(headline, subTitleFont)));

                    // both dates empty: only the separator is left
                    if (dateRange.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        dateRange = "";
                    }
                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateRange, versionFont)));
                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(schoolName, malayIdentityFont)));
                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, malayIdentityFont)));
                    rightContentCell.addElement(PdfUtils.createSpacer(-15.0F));
                }
            }
            // Opens with the same divider, spacing and blank line that follow About, then lists
            // each entry with its subtitle on the third line.
            if(this.resume.getWorkExperienceModelArrayList().size()>0){
                rightContentCell.addElement(PdfUtils.createSpacer(-6.0F));
                rightContentCell.addElement(createSeparator());
                rightContentCell.addElement(PdfUtils.createSpacer(-6.0F));
                rightContentCell.addElement(new Paragraph("\n"));
                rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), titleFont)));
                rightContentCell.addElement(PdfUtils.createSpacer(-10.0F));

                for (int i = 0; i < this.resume.getWorkExperienceModelArrayList().size(); i++) {
                    String headline = this.resume.getWorkExperienceModelArrayList().get(i).getHeadline();
                    String position = this.resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    String dateRange = this.resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + this.resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String description = this.resume.getWorkExperienceModelArrayList().get(i).getDescription();

                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(headline, subTitleFont)));

                    if (dateRange.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        dateRange = "";
                    }
                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateRange, versionFont)));
                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(position, malayIdentityFont)));
                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, malayIdentityFont)));
                    rightContentCell.addElement(PdfUtils.createSpacer(-15.0F));

                }
                // When no Projects block follows, a blank paragraph closes the section. Otherwise
                // the Projects block supplies its own leading divider and spacing.
                if(this.resume.getProjectModelArrayList().size() == 0){
                    rightContentCell.addElement(new Paragraph("\n"));
                }
            }
            // Same layout as Work, with the project's position as the third line; two blank lines
            // end the right-hand column.
            if(this.resume.getProjectModelArrayList().size()>0){
                rightContentCell.addElement(PdfUtils.createSpacer(-6.0F));
                rightContentCell.addElement(createSeparator());
                rightContentCell.addElement(PdfUtils.createSpacer(-6.0F));
                rightContentCell.addElement(new Paragraph("\n"));
                rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), titleFont)));
                rightContentCell.addElement(PdfUtils.createSpacer(-10.0F));

                for (int i = 0; i < this.resume.getProjectModelArrayList().size(); i++) {
                    String headline = this.resume.getProjectModelArrayList().get(i).getHeadline();
                    String position = this.resume.getProjectModelArrayList().get(i).getPosition();
                    String dateRange = this.resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + this.resume.getProjectModelArrayList().get(i).getEndDate();
                    String description = this.resume.getProjectModelArrayList().get(i).getDescription();

                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(headline, subTitleFont)));

                    if (dateRange.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        dateRange = "";
                    }
                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateRange, versionFont)));
                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(position, malayIdentityFont)));
                    rightContentCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, malayIdentityFont)));
                    rightContentCell.addElement(PdfUtils.createSpacer(-15.0F));

                }

                rightContentCell.addElement(new Paragraph("\n\n"));
            }

            // Footer blocks share one pattern: heading, spacer, text, then two blank lines.
            // Skills, references, certificates and awards are tested without trimming, while
            // languages and hobbies are tested after trimming.
            if(!this.resume.getOtherModel().getSkills().isEmpty()){
                Paragraph objectiveTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont));
                footerCell.addElement(objectiveTitleParagraph);
                footerCell.addElement(PdfUtils.createSpacer(-15.0F));

                Paragraph objectiveContentParagraph = new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getSkills(), malayIdentityFont));
                footerCell.addElement(objectiveContentParagraph);
                footerCell.addElement(new Paragraph("\n\n"));

            }
            if(!this.resume.getOtherModel().getLanguages().trim().isEmpty()){
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
                footerCell.addElement(PdfUtils.createSpacer(-15.0F));
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getLanguages(), malayIdentityFont)));
                footerCell.addElement(new Paragraph("\n\n"));

            }
            if(!this.resume.getOtherModel().getHobbies().trim().isEmpty()){
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
                footerCell.addElement(PdfUtils.createSpacer(-15.0F));
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getHobbies(), malayIdentityFont)));
                footerCell.addElement(new Paragraph("\n\n"));

            }
            if(!this.resume.getOtherModel().getReferences().isEmpty()){
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
                footerCell.addElement(PdfUtils.createSpacer(-15.0F));
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getReferences(), malayIdentityFont)));
                footerCell.addElement(new Paragraph("\n\n"));
            }
            if(!this.resume.getOtherModel().getCertificates().isEmpty()){
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), titleFont)));
                footerCell.addElement(PdfUtils.createSpacer(-15.0F));
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getCertificates(), malayIdentityFont)));
                footerCell.addElement(new Paragraph("\n\n"));
            }
            if(!this.resume.getOtherModel().getAwards().isEmpty()){
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
                footerCell.addElement(PdfUtils.createSpacer(-15.0F));
                footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getAwards(), malayIdentityFont)));
                footerCell.addElement(new Paragraph("\n\n"));
            }
            // The contact heading appears when at least one of the three links is non-empty;
            // each entry below then appears only if its own field is.
            if(!this.resume.getOtherModel().getLinkedIn().isEmpty() ||
                !this.resume.getOtherModel().getFacebook().isEmpty() ||
                !this.resume.getOtherModel().getTwitter().isEmpty()){
                Paragraph contactTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), titleFont));
                footerCell.addElement(contactTitleParagraph);
                footerCell.addElement(PdfUtils.createSpacer(-15.0F));
                if(!this.resume.getOtherModel().getLinkedIn().isEmpty()){
                    // Each label is a string resource with ": " appended, shown in the light-gray
                    // small font on its own line above the link text.
                    String email = context.getResources().getString(R.string.pdf_link_e) + ": ";
                    footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(email, versionFont)));
                    footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getLinkedIn(), malayIdentityFont)));
                }
                if(!this.resume.getOtherModel().getFacebook().isEmpty()){
                    String address1 = context.getResources().getString(R.string.pdf_link_b) + ": ";
                    footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(address1, versionFont)));
                    footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getFacebook(), malayIdentityFont)));
                }
                if(!this.resume.getOtherModel().getTwitter().isEmpty()){
                    String address2 = context.getResources().getString(R.string.pdf_link_j) + ": ";
                    footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(address2, versionFont)));
                    footerCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(this.resume.getOtherModel().getTwitter(), malayIdentityFont)));
                }
            }
            // The bottom strip spans both columns, so it forms a full-width third row beneath the
            // two content rows.
            PdfPCell footerBottomText = new PdfPCell();
            footerBottomText.setBorder(Rectangle.NO_BORDER);
            footerBottomText.setColspan(2);

            // Its text comes from PdfUtils.getOtherModelText and is centered in the body font.
            String footerText = PdfUtils.getOtherModelText(context,  this.resume);
            Paragraph fnamePara = new Paragraph(PdfUtils.createLeadingPhrase(footerText, aboutFont));
            fnamePara.setAlignment(Element.ALIGN_CENTER);
            footerBottomText.addElement(fnamePara);
            footerBottomText.setPadding(5.0F);
            // Overrides only the top of the 5pt padding set just before; this call must stay after
            // setPadding.
            footerBottomText.setPaddingTop(-1.0F);
            footerBottomText.setBackgroundColor(this.backgroundColor);

            // Cells fill rows in add order: the header and contact cells form the first row, and
            // the section and footer cells form the second.
            mainTable.addCell(headerCell);
            mainTable.addCell(leftContentCell);
            mainTable.addCell(rightContentCell);
            mainTable.addCell(footerCell);

            // The strip is added only when its text is non-blank after trimming, so no empty
            // tinted row appears.
            if(!footerText.trim().isEmpty()){
                mainTable.addCell(footerBottomText);
            }

            // getTotalHeight below needs a total width to lay rows out, and the page width later
            // copies this same value.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            // Rows may break across pages, and with splitLate off, a row that does not fit starts
            // on the current page instead of first moving to a new one.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);

            Float height;
            // In multi-page mode the page is capped at A4 height, 842pt: a 1200pt table gives 842,
            // while a 700pt table takes whatever PdfTaskLauncher.getPageHeight returns.
            if (AppHelper.isMultiPageMode(context)){
                float mainTableHeight = mainTable.getTotalHeight();
                if (mainTableHeight >= PageSize.A4.getHeight()) {
                    height = PageSize.A4.getHeight();
                } else {
                    height = PdfTaskLauncher.getPageHeight(mainTable);
                }
            }else {
                // In single-page mode, PdfUtils.getSinglePageHeight decides the height from the
                // measured table.
                height = PdfUtils.getSinglePageHeight(context, mainTable);
            }

            // One margin preference is applied to all four sides.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // Short pages get 200pt more: a height of 500 becomes 700, and 600 becomes 800 because
            // the test is strict, while 601 stays 601.
            if (height > 600.0F){
                document = new Document(new Rectangle(mainTable.getTotalWidth(), height),
                        margin, margin, margin, margin);
            }else {
                float finnalHeight = height + 200.0F;
                document = new Document(new Rectangle(mainTable.getTotalWidth(), finnalHeight),
                        margin, margin, margin, margin);
            }

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open, or the content added afterwards would not
            // reach outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // The cover letter goes in first and receives the computed page height; the signature
            // goes in after the table.
            CoverLetterPdf.addCoverLetter(context, document, malayIdentityFont, height);
            document.add(mainTable);
            SignatureResumeWriter.addSignatureResume(context, malayIdentityFont, document);

        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document is still null when the failure happened before a page size was chosen;
            // otherwise closing it finishes the PDF output.
            if (document != null) {
                document.close();
            }
        }
    }
    /**
     * Adds preference offsets to the base sizes. The general offset applies to every size, then
     * each specific offset is added on top; with a FontSizes.nameSize of 20 the name size is
     * 25 from the field initializer, 27 with a general offset of 2 and 30 with a name offset of 3.
     * The "desc" offset goes into the body size. Empty preferences change nothing; non-numeric
     * ones throw NumberFormatException.
     */
    private void applyFontSizePrefs() {
        String seekBarFontSize = AppHelper.getPreference(this.context, "seek_bar_font_size");
        float seekBarFontSizeVal = 0F;
        if (!seekBarFontSize.isEmpty()) {
            seekBarFontSizeVal = (float) Double.parseDouble(seekBarFontSize);
            nameFontSize += seekBarFontSizeVal;
            bodyFontSize += seekBarFontSizeVal;
            titleFontSize += seekBarFontSizeVal;
            subtitleFontSize += seekBarFontSizeVal;
            professionFontSize += seekBarFontSizeVal;
        }
        String seekBarFontSizeName = AppHelper.getPreference(this.context, "seek_bar_font_size_name");
        float seekBarFontSizeValName = 0f;
        if (!seekBarFontSizeName.isEmpty()) {
            seekBarFontSizeValName = (float) Double.parseDouble(seekBarFontSizeName);
            nameFontSize += seekBarFontSizeValName;
        }
        String seekBarFontSizeTitle = AppHelper.getPreference(this.context, "seek_bar_font_size_title");
        float seekBarFontSizeValTitle = 0F;
        if (!seekBarFontSizeTitle.isEmpty()) {
            seekBarFontSizeValTitle = (float) Double.parseDouble(seekBarFontSizeTitle);
            titleFontSize += seekBarFontSizeValTitle;
        }
        String seekBarFontSizeSubtitle = AppHelper.getPreference(this.context, "seek_bar_font_size_subtitle");
        float seekBarFontSizeSubTitle = 0F;
        if (!seekBarFontSizeSubtitle.isEmpty()) {
            seekBarFontSizeSubTitle = (float) Double.parseDouble(seekBarFontSizeSubtitle);
            subtitleFontSize += seekBarFontSizeSubTitle;
        }

        String seekBarFontSizeProfession = AppHelper.getPreference(this.context, "seek_bar_font_size_profession");
        float seekBarFontSizeProfess = 0F;
        if (!seekBarFontSizeProfession.isEmpty()) {
            seekBarFontSizeProfess = (float) Double.parseDouble(seekBarFontSizeProfession);
            professionFontSize += seekBarFontSizeProfess;
        }

        String seekBarFontSizeDesc = AppHelper.getPreference(this.context, "seek_bar_font_size_desc");
        float seekBarFontSizeDes = 0F;
        if (!seekBarFontSizeDesc.isEmpty()) {
            seekBarFontSizeDes = (float) Double.parseDouble(seekBarFontSizeDesc);
            bodyFontSize += seekBarFontSizeDes;
        }
    }
}
