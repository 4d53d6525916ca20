/*
 * Builds a two-column resume PDF from a ResumeDocument with iText and writes it to the given
 * stream as soon as the object is constructed. The constructor stores its inputs and calls
 * buildPdf. buildPdf first lets applyFontSizeSettings adjust the font-size fields, then builds the
 * fonts from those sizes and fills one table: a colored header row with the name and contact
 * details, a row with a left column (about, education, work, projects) and a right column (skills,
 * languages, references and so on), and an optional footer. Last it picks a page height, opens the
 * document, adds the cover letter, the table and the signature, and closes the document.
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
 * Each instance renders exactly one PDF, and all the work happens inside the constructor. The
 * font-size fields are shared state: applyFontSizeSettings adds preference offsets to them before
 * buildPdf reads them to create fonts.
 */
public class PdfResumeBuilder {
    private Context context;

    private ResumeDocument resumeData;

    /**
     * Set at the start of buildPdf from colorHex. It fills the header cells and the footer cell.
     */
    private BaseColor backgroundColor;
    private FileOutputStream outputStream;
    private String colorHex;

    /**
     * The name starts five points larger than the shared base name size. Preference offsets are
     * then added on top, so a global offset of 2 and a name offset of 1 give nameSize + 8.
     */
    private float nameFontSize = FontSizes.nameSize + 5;
    private float descFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;


    /**
     * Building starts here, so the stream receives the finished PDF before the constructor
     * returns. colorHex must not be null because buildPdf calls isEmpty on it. A string that
     * Color.parseColor rejects throws IllegalArgumentException, which is not caught here.
     */
    public PdfResumeBuilder(ResumeDocument resume, FileOutputStream fileOutputStream, Context context, String colorHexCode) {
        this.resumeData = resume;
        this.outputStream = fileOutputStream;
        this.context = context;
        this.colorHex = colorHexCode;
        buildPdf();
    }

    /**
     * Returns a new light-gray dotted rule on each call. It is used between left-column sections,
     * with offset -16 to pull the dots up toward the preceding text.
     */
    private DottedLineSeparator createSeparator() {
        DottedLineSeparator separator = new DottedLineSeparator();
        separator.setOffset(-16);
        separator.setLineColor(BaseColor.LIGHT_GRAY);
        separator.setGap(2);
        separator.setLineWidth(1);
        return separator;
    }

    private void buildPdf() {
        Document document = null;

        // An empty colorHex falls back to light gray (232, 232, 232). Otherwise Android parses a
        // hex string such as "#RRGGBB" into the ARGB int that BaseColor accepts.
        if(colorHex.isEmpty()) {
            backgroundColor = new BaseColor(232, 232, 232);
        }
        else {
            backgroundColor = new BaseColor(Color.parseColor(colorHex));
        }

        try {
            // Must run before the fonts below are created, because each font copies the current
            // size field when it is built.
            applyFontSizeSettings();

            String fontPath = SelectedFontUtils.getSelectedFontPath(this.context);
            // The relative widths 5 and 3 make the left column 5/8, or 62.5%, of the table width
            // and the right column 3/8.
            PdfPTable table = new PdfPTable(new float[]{5, 3});
            table.setWidthPercentage(100);

            // Every font loads the user-selected font file with Identity-H encoding and embedding
            // on, so any Unicode text in the resume can be drawn. The fonts differ only in size,
            // weight and color.
            Font namePhraseFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.BLACK);
            Font descFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            Font secondDescFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            Font titleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font goalFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.BLACK);
            Font subTitleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font dateAddressFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);


            // Header-left cell. It is the first cell added, so it becomes the top-left of the
            // table. Its minimum height of 150 sets the least height of the whole header row, and
            // the name is centered vertically within it.
            PdfPCell namePhraseCell = new PdfPCell(new Phrase());

            namePhraseCell.setBorder(Rectangle.NO_BORDER);
            namePhraseCell.setPaddingLeft(40);
            namePhraseCell.setPaddingBottom(20);
            namePhraseCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            namePhraseCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            namePhraseCell.setBackgroundColor(backgroundColor);
            namePhraseCell.setMinimumHeight(150);

            // Header-right cell holding the contact block. It shares the background color so the
            // header reads as one band.
            PdfPCell headingPhraseCell = new PdfPCell(new Phrase());

            headingPhraseCell.setPadding(40);
            headingPhraseCell.setPaddingTop(30);
            headingPhraseCell.setBorder(Rectangle.NO_BORDER);
            headingPhraseCell.setBackgroundColor(backgroundColor);

            // Left column of the body row, collecting the about, education, work and project
            // sections in that order.
            PdfPCell phraseTextCell = new PdfPCell(new Phrase());
            phraseTextCell.setBorder(Rectangle.NO_BORDER);
            phraseTextCell.setPaddingLeft(40);

            phraseTextCell.setPaddingRight(20);
            phraseTextCell.setPaddingTop(20);

            // Right column of the body row. Its 50-point bottom padding leaves room below the last
            // right-hand section.
            PdfPCell phraseTextCell2 = new PdfPCell(new Phrase());
            phraseTextCell2.setPaddingRight(40);
            phraseTextCell2.setPaddingLeft(20);
            phraseTextCell2.setPaddingTop(20);
            phraseTextCell2.setPaddingBottom(50);
            phraseTextCell2.setBorder(Rectangle.NO_BORDER);
            // The first and last names are upper-cased and go into separate paragraphs, so they
            // stack on two lines inside the header cell.
            String upperStringA = resumeData.getAboutModel().getFirstName().toUpperCase();
            String upperStringB = resumeData.getAboutModel().getLastName().toUpperCase();


            Phrase phrase = PdfUtils.createCompactPhrase(upperStringA,namePhraseFont);
            Phrase phrase1 = PdfUtils.createCompactPhrase(upperStringB,namePhraseFont);

            Paragraph paragraph = new Paragraph(phrase);
            Paragraph paragraph1 = new Paragraph(phrase1);

            paragraph.setAlignment(Element.ALIGN_LEFT);

            namePhraseCell.addElement(paragraph);
            namePhraseCell.addElement(paragraph1);

            // Each contact piece is either empty or starts with a line break. With a phone "123"
            // and no email, the joined text is "\n123", so every present item takes its own line.
            // Phone and email are tested after trimming.
            String personalInfoText= resumeData.getAboutModel().getPhone().trim().isEmpty() ? "" : "\n" + resumeData.getAboutModel().getPhone();

            String goalInfoText = resumeData.getAboutModel().getEmail().trim().isEmpty() ? "" : "\n" + resumeData.getAboutModel().getEmail();

            String addressInfoText = ContactInfoChecks.hasAddress(resumeData.getAboutModel()) ? "\n" +
                    resumeData.getAboutModel().getStreetAddress() + " " +
                    resumeData.getAboutModel().getCity() + " " +
                    resumeData.getAboutModel().getCountry() : "";

            // The birth date appears as day, month and year joined by slashes, and only when
            // ContactInfoChecks accepts it.
            String phoneInfoText = ContactInfoChecks.hasBirthDate(resumeData.getAboutModel()) ? "\n" +
                    resumeData.getAboutModel().getBirthDay() + "/" +resumeData.getAboutModel().getBirthMonth() + "/" +
                    resumeData.getAboutModel().getBirthYear() : "";


            String infoTexts = personalInfoText + goalInfoText + addressInfoText + phoneInfoText;
            Paragraph paragraph2 = new Paragraph(PdfUtils.createLeadingPhrase(infoTexts,descFont));
            paragraph2.setAlignment(Element.ALIGN_RIGHT);

            headingPhraseCell.addElement(paragraph2);

            // The about section closes with its own dotted separator and a blank line, so the next
            // section starts below a rule.
            if(!resumeData.getAboutModel().getAboutYourself().isEmpty()) {
                phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context),titleFont)));
                phraseTextCell.addElement(PdfUtils.createSpacer(-15));
                phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getAboutModel().getAboutYourself(),dateAddressFont)));
                phraseTextCell.addElement(PdfUtils.createSpacer(-6));
                phraseTextCell.addElement(createSeparator());
                phraseTextCell.addElement(PdfUtils.createSpacer(-6));
                phraseTextCell.addElement(new Paragraph("\n"));
            }

            if(resumeData.getEducationModelArrayList().size() > 0) {
                phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context),titleFont)));
                phraseTextCell.addElement(PdfUtils.createSpacer(-10));

                // Each education entry prints the degree in bold, then the date range in light
                // gray, then the school and the description.
                for(int i = 0; i < resumeData.getEducationModelArrayList().size(); i++) {

                    String universityName =  resumeData.getEducationModelArrayList().get(i).getDegree();
                    String dateAndLocation =  resumeData.getEducationModelArrayList().get(i).getSchool();
                    // The date range is start + separator + end. If both dates are empty, the
                    // result equals the separator alone and is blanked just below. If only one
                    // date is empty, the separator stays at one end of the text.
                    String address =  resumeData.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) +  resumeData.getEducationModelArrayList().get(i).getEndDate();
                    String extra =  resumeData.getEducationModelArrayList().get(i).getDescription();

                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(universityName,goalFont)));
                    if(address.equals(PdfTaskLauncher.getDateSeparator(context))) { // only the joining text left means both parts are empty
                        address = "";
                    }
                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(address,subTitleFont)));
                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateAndLocation,dateAddressFont)));
                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(extra,dateAddressFont)));

                    phraseTextCell.addElement(PdfUtils.createSpacer(-15));
                }
            }
            
            // Work experience draws a separator above itself rather than below education, because
            // the education section ends without one.
            if(resumeData.getWorkExperienceModelArrayList().size() > 0) {
                phraseTextCell.addElement(PdfUtils.createSpacer(-6));
                phraseTextCell.addElement(createSeparator());
                phraseTextCell.addElement(PdfUtils.createSpacer(-6));
                phraseTextCell.addElement(new Paragraph("\n"));
                phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context),titleFont)));
                phraseTextCell.addElement(PdfUtils.createSpacer(-10));

                // Each entry prints the same four lines as education: job title, date range,
                // company and description.
                for(int i = 0; i < resumeData.getWorkExperienceModelArrayList().size(); i++) {

                    String jobTitle =  resumeData.getWorkExperienceModelArrayList().get(i).getJobTitle();
                    String dateAndLocation =  resumeData.getWorkExperienceModelArrayList().get(i).getCompany();
                    String address = resumeData.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) +  resumeData.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String extra =  resumeData.getWorkExperienceModelArrayList().get(i).getDescription();

                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(jobTitle,goalFont)));

                    if(address.equals(PdfTaskLauncher.getDateSeparator(context))) { // only the joining text left means both parts are empty
                        address = "";
                    }
                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(address,subTitleFont)));

                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateAndLocation,dateAddressFont)));
                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(extra,dateAddressFont)));

                    phraseTextCell.addElement(PdfUtils.createSpacer(-15));
                }
                
                // Only when no project section follows does a blank line close the work section,
                // since the project section starts with its own separator and spacing.
                if(resumeData.getProjectModelArrayList().size() == 0) {
                    phraseTextCell.addElement(new Paragraph("\n"));
                }
            }
            
            // The project section opens with a separator, and each entry lists the name, date
            // range, role and description. A double line break ends the section.
            if(resumeData.getProjectModelArrayList().size() > 0) {
                phraseTextCell.addElement(PdfUtils.createSpacer(-6));
                phraseTextCell.addElement(createSeparator());
                phraseTextCell.addElement(PdfUtils.createSpacer(-6));
                phraseTextCell.addElement(new Paragraph("\n"));
                phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context),titleFont)));

                phraseTextCell.addElement(PdfUtils.createSpacer(-10));

                for(int i = 0; i < resumeData.getProjectModelArrayList().size(); i++) {

                    String projectTitle =  resumeData.getProjectModelArrayList().get(i).getProjectName();
                    String dateAndLocation =  resumeData.getProjectModelArrayList().get(i).getRole();
                    String address = resumeData.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) +  resumeData.getProjectModelArrayList().get(i).getEndDate();
                    String extra =  resumeData.getProjectModelArrayList().get(i).getDescription();

                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectTitle,goalFont)));
                    if(address.equals(PdfTaskLauncher.getDateSeparator(context))) { // only the joining text left means both parts are empty
                        address = "";
                    }
                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(address,subTitleFont)));

                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateAndLocation,dateAddressFont)));
                    phraseTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(extra,dateAddressFont)));

                    phraseTextCell.addElement(PdfUtils.createSpacer(-15));

                }

                phraseTextCell.addElement(new Paragraph("\n\n"));
            }

            // Right-column sections each add a heading, the text and a double line break. Skills,
            // interests, other courses and awards are tested without trimming, so whitespace-only
            // text still produces a heading.
            if(!resumeData.getOtherModel().getSkills().isEmpty()) {
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context),titleFont)));
                phraseTextCell2.addElement(PdfUtils.createSpacer(-15));
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getSkills(),dateAddressFont)));

                phraseTextCell2.addElement(new Paragraph("\n\n"));
            }

            // Languages and references are tested after trimming, so a whitespace-only value
            // leaves the section out.
            if(!resumeData.getOtherModel().getLanguages().trim().isEmpty()) {
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context),titleFont)));
                phraseTextCell2.addElement(PdfUtils.createSpacer(-15));
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getLanguages(),dateAddressFont)));

                phraseTextCell2.addElement(new Paragraph("\n\n"));
            }


            if(!resumeData.getOtherModel().getReferences().trim().isEmpty()) {
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context),titleFont)));
                phraseTextCell2.addElement(PdfUtils.createSpacer(-15));
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getReferences(),dateAddressFont)));

                phraseTextCell2.addElement(new Paragraph("\n\n"));
            }

            if(!resumeData.getOtherModel().getInterests().isEmpty()) {
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context),titleFont)));
                phraseTextCell2.addElement(PdfUtils.createSpacer(-15));
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getInterests(),dateAddressFont)));
                phraseTextCell2.addElement(new Paragraph("\n\n"));
            }

            if(!resumeData.getOtherModel().getOtherCourses().isEmpty()) {
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context),titleFont)));
                phraseTextCell2.addElement(PdfUtils.createSpacer(-15));
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getOtherCourses(),dateAddressFont)));

                phraseTextCell2.addElement(new Paragraph("\n\n"));
            }

            if (!resumeData.getOtherModel().getAwards().isEmpty()) {
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
                phraseTextCell2.addElement(PdfUtils.createSpacer(-15));
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getAwards(), dateAddressFont)));

                phraseTextCell2.addElement(new Paragraph("\n\n"));
            }

            // The other-info heading appears when at least one of the three profile links is
            // non-empty. Each present link then gets its own label from string resources, followed
            // by ": ", and its value.
            if(!resumeData.getOtherModel().getLinkedIn().isEmpty() || !resumeData.getOtherModel().getFacebook().isEmpty() || !resumeData.getOtherModel().getTwitter().isEmpty()) {
                phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(context),titleFont)));
                phraseTextCell2.addElement(PdfUtils.createSpacer(-15));

                if(!resumeData.getOtherModel().getLinkedIn().isEmpty()) {
                    phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_e) + ": ", subTitleFont)));
                    phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getLinkedIn(), dateAddressFont)));
                }

                if(!resumeData.getOtherModel().getFacebook().isEmpty()) {
                    phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_b) + ": ", subTitleFont)));
                    phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getFacebook(), dateAddressFont)));
                }

                if(!resumeData.getOtherModel().getTwitter().isEmpty()) {
                    phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j) + ": ", subTitleFont)));
                    phraseTextCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeData.getOtherModel().getTwitter(), dateAddressFont)));
                }
            }

            // The footer spans both columns so it sits as a full-width band under the body row.
            // Its text comes from PdfUtils.
            PdfPCell footerCell = new PdfPCell();

            footerCell.setBorder(Rectangle.NO_BORDER);
            footerCell.setColspan(2);

            String footerText = PdfUtils.getOtherModelText(context,resumeData);

            Paragraph paragraph3 = new Paragraph(PdfUtils.createLeadingPhrase(footerText,secondDescFont));
            paragraph3.setAlignment(Element.ALIGN_CENTER);

            footerCell.addElement(paragraph3);

            footerCell.setPadding(5);
            // A top padding of -1 removes the gap between the body row and the footer band.
            footerCell.setPaddingTop(-1);

            footerCell.setBackgroundColor(backgroundColor);

            // Cells fill the two-column table row by row, so this order yields a header row (name,
            // contact) and then a body row (left, right). Swapping any of these calls would move
            // content into the wrong column.
            table.addCell(namePhraseCell);
            table.addCell(headingPhraseCell);
            table.addCell(phraseTextCell);
            table.addCell(phraseTextCell2);

            // The footer cell is always built, but it is added only when its text is not blank.
            // Otherwise the table ends after the body row.
            if(!footerText.trim().isEmpty()) {
                table.addCell(footerCell);
            }

            // A total width must be set before getTotalHeight below can report a real height,
            // because iText lays out the rows against that width.
            table.setTotalWidth(PageLayout.pageWidth);
            // Long rows may split across pages. With splitLate off, a row that does not fit starts
            // on the current page instead of first being pushed to the next page.
            table.setSplitRows(true);
            table.setSplitLate(false);

            Float pageHeight;

            if(AppHelper.isMultiPageMode(context)) { // multi page pdf

                // In multi-page mode, a table at least as tall as an A4 page (842 points) gets
                // A4-height pages so the content flows over several pages. A shorter table gets
                // the height that PdfTaskLauncher computes for it.
                if(table.getTotalHeight() >= PageSize.A4.getHeight()) { // table at least as tall as an A4 page: use the A4 page height

                    pageHeight = PageSize.A4.getHeight();

                }
                else {

                    pageHeight = PdfTaskLauncher.getPageHeight(table);
                }

            }
            else { // single page pdf

                // In single-page mode, the height comes from PdfUtils, which receives the table so
                // it can size one page for all the content.
                pageHeight = PdfUtils.getSinglePageHeight(context, table);
            }

            // One margin value from the font-size settings area is applied to all four sides of
            // the page.
            float seekBarMargin = PdfUtils.getSeekBarPageMargin(context);

            // short pages get 200 extra points of height
            if(pageHeight > 600) {
                document = new Document(new Rectangle(table.getTotalWidth(), pageHeight), seekBarMargin, seekBarMargin, seekBarMargin, seekBarMargin);
            }
            else {
                // Heights of 600 or less gain 200 points. For example, 500 becomes 700 and 600
                // becomes 800, while 601 stays 601.
                document = new Document(new Rectangle(table.getTotalWidth(), pageHeight + 200), seekBarMargin, seekBarMargin, seekBarMargin, seekBarMargin);
            }

            // The keywords and creator strings are PDF metadata only and do not affect the layout.
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached before open, so that everything added to the document is
            // encoded into outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();


            // The order of these calls is the page order: the cover letter comes first, then the
            // resume table, then the signature. The cover letter receives the chosen page height.
            CoverLetterPdf.addCoverLetter(context, document, dateAddressFont, pageHeight);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, dateAddressFont, document);


        } catch (DocumentException e) {
            // Only DocumentException is caught here. A bad number in a font preference or a bad
            // color string leaves the method uncaught.
            e.printStackTrace();

            AppHelper.showErrorToast(e,context);
            AppHelper.logThrowable(e);
        } finally {
            // The document is null when a failure happens before it is created, so no close is
            // attempted in that case. Otherwise closing finishes the PDF.
            if(document != null) {
                document.close();
            }
        }
    }

    /**
     * Adds user offsets, read as text preferences, to the size fields. An empty preference means
     * no change. The global offset is added to all five sizes and each specific offset is added on
     * top of it, so a global "2" and a title "1.5" make the title 3.5 points larger than its base.
     * Negative values shrink the sizes. Text that is not numeric throws NumberFormatException.
     * Every call adds again, so the method is meant to run once per instance.
     */
    private void applyFontSizeSettings() {

        String seekBarPerc = AppHelper.getPreference(context, "seek_bar_font_size");

        if (!seekBarPerc.isEmpty()) {

            float value = (float) Double.parseDouble(seekBarPerc);

            nameFontSize += value;
            descFontSize += value;
            titleFontSize += value;
            subtitleFontSize += value;
            professionFontSize += value;
        }

        // Applied after the global offset, so the name receives both offsets as well as its
        // built-in +5.
        String nameSeekBarPerc = AppHelper.getPreference(context, "seek_bar_font_size_name");

        if (!nameSeekBarPerc.isEmpty()) {
            float value = (float) Double.parseDouble(nameSeekBarPerc);

            nameFontSize += value;
        }

        String titleSeekBarPerc = AppHelper.getPreference(context, "seek_bar_font_size_title");

        if (!titleSeekBarPerc.isEmpty()) {
            float value = (float) Double.parseDouble(titleSeekBarPerc);
            titleFontSize += value;
        }

        String subtitleSeekBarPerc = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");

        if (!subtitleSeekBarPerc.isEmpty()) {
            float value = (float) Double.parseDouble(subtitleSeekBarPerc);
            subtitleFontSize += value;
        }

        String professionSeekBarPerc = AppHelper.getPreference(context, "seek_bar_font_size_profession");

        if (!professionSeekBarPerc.isEmpty()) {
            float value = (float) Double.parseDouble(professionSeekBarPerc);
            professionFontSize += value;
        }

        String descSeekBarPerc = AppHelper.getPreference(context, "seek_bar_font_size_desc");

        if (!descSeekBarPerc.isEmpty()) {
            float value = (float) Double.parseDouble(descSeekBarPerc);
            descFontSize += value;
        }
    }

}
