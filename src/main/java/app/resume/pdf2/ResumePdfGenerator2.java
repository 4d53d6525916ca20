/*
 * Builds a resume PDF from a ResumeDocument and writes it to the given stream, all from inside the
 * constructor. generate first applies font size increments from the preferences and loads the
 * selected font. It then builds one table: a header band with the profile image and name on the
 * accent color, a cream strip, a two-column body, and an optional footer. The left body cell holds
 * the summary, education, work and project entries, each entry headed by a date row from
 * buildEntryRow. The right body cell holds contact details, the text lists and, last, icon rows
 * built by addContactRows with buildImageTextRow and loadImage. Once the table is laid out to the
 * page width, its height decides the page size, and the cover letter, the table and the signature
 * are written in that order.
 */
package app.resume.pdf2;

import com.elneno.cvmaker.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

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
 * Each instance produces one PDF: the constructor stores its inputs and runs generate at once, so
 * the file is written, or the error reported, before the constructor returns. The class offers no
 * other public entry point.
 */
public class ResumePdfGenerator2 {

    /**
     * Supplies preferences, string resources, drawables and the selected font path to generate and
     * every helper.
     */
    private Context context;

    /**
     * Source of every printed value: the about model, the other model and the education, work and
     * project lists are all read from it.
     */
    private ResumeDocument resumeModel;

    /**
     * Handed to PdfWriter as the target of the PDF bytes; no code here closes it directly.
     */
    private FileOutputStream outputStream;

    /**
     * Assigned at the start of generate and later read by buildEntryRow, so buildEntryRow must
     * only run after that assignment.
     */
    private BaseColor accentColor;

    /**
     * An empty string selects the fixed RGB default; any other value is parsed with
     * Color.parseColor.
     */
    private String colorHex;

    /**
     * Starts 20 points above FontSizes.nameSize; applyFontSizeSettings adds to this instance field
     * only and leaves FontSizes unchanged.
     */
    private float nameFontSize = 20 + FontSizes.nameSize;

    /**
     * Starts 2 points above FontSizes.descSize and sizes labels, body text and the entry dates in
     * buildEntryRow alike.
     */
    private float descFontSize = 2 + FontSizes.descSize;

    /**
     * Shared by section headings and entry titles, which differ only in color.
     */
    private float titleFontSize = FontSizes.titleSize;

    private float subtitleFontSize = FontSizes.subtitleSize;

    private float professionFontSize = FontSizes.professionSize;

    /**
     * Empty until generate stores the selected font path; every FontFactory.getFont call reads it,
     * including the one in buildEntryRow.
     */
    private String fontName = "";

    public ResumePdfGenerator2(ResumeDocument resumeModel, FileOutputStream fileOutputStream,
                               Context context, String themeColor) {
        this.resumeModel = resumeModel;
        this.outputStream = fileOutputStream;
        this.context = context;
        this.colorHex = themeColor;
        // All fields above must be assigned before this call, because the whole document is
        // generated here.
        generate();
    }

    private void generate() {
        PdfPCell wrapperCell;
        PdfPCell imageCell;
        PdfPCell nameCell;
        PdfPCell titleCell;
        PdfPCell rightCell;
        Document pdfDoc = null;
        try {

            // A value that Color.parseColor cannot read throws IllegalArgumentException, which is
            // not one of the exceptions caught below.
            if (colorHex.isEmpty()) {
                accentColor = new BaseColor(31, 165, 165);
            } else
                accentColor = new BaseColor(Color.parseColor(colorHex));

            // Must come before the fonts below are created, because each Font takes its size when
            // it is made; changing the size fields later would not reach them.
            applyFontSizeSettings();
            fontName = SelectedFontUtils.getSelectedFontPath(context);

            // Relative widths 5:3 give the columns 62.5% and 37.5% of the width. Rows in order:
            // the colored header, the cream strip, the two body cells and, when there is footer
            // text, the footer.
            PdfPTable pdfPTable = new PdfPTable(new float[]{5, 3});
            pdfPTable.setWidthPercentage(100);
            // With right-to-left run direction, cells fill each row from the right, so the first
            // cell added to a row lands at the right edge.
            pdfPTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            BaseColor creamyColor = new BaseColor(242, 242, 242);

            //name and profession
            Font smallValueFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.NORMAL, BaseColor.WHITE);
            Font textFontBold = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionFontSize, Font.BOLD, BaseColor.DARK_GRAY);

            //sub title
            Font smallValueFont2 = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, accentColor);

            //title
            Font textFontBold2 = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, accentColor);

            //entry title
            Font textFontBold4 = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);

            //label
            Font textFontSmall = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);

            //desc
            Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);

            // Spans both columns and holds the nested header table, so the image and the name
            // share one accent-colored band.
            wrapperCell = new PdfPCell(new Phrase());
            wrapperCell.setBorder(Rectangle.NO_BORDER);
            wrapperCell.setColspan(2);
            wrapperCell.setBackgroundColor(accentColor);

            // Nested header table, also 5:3 and right to left; imageCell and then nameCell are
            // added to it near the end of generate.
            PdfPTable innerTable = new PdfPTable(new float[]{5, 3});
            innerTable.setWidthPercentage(100);
            wrapperCell.addElement(innerTable);
            innerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            imageCell = new PdfPCell(new Phrase());
            imageCell.setBorder(Rectangle.NO_BORDER);
            imageCell.setPadding(30);
            imageCell.setBackgroundColor(accentColor);

            nameCell = new PdfPCell(new Phrase());
            nameCell.setVerticalAlignment(Element.ALIGN_CENTER);
            nameCell.setBackgroundColor(accentColor);
            // This call replaces the ALIGN_CENTER set just above, so the name block sits at the
            // bottom of its cell.
            nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            nameCell.setPaddingRight(30);
            nameCell.setBorder(Rectangle.NO_BORDER);

            titleCell = new PdfPCell(new Phrase());
            titleCell.setBorder(Rectangle.NO_BORDER);
            titleCell.setColspan(2);
            // An empty 20-point band in light gray between the header and the body.
            titleCell.setFixedHeight(20);
            titleCell.setBackgroundColor(creamyColor);

            // leftCell gathers the summary, education, work and project sections, and rightCell
            // the contact details and text lists. Both get 20 points of top padding, so their
            // first headings start at the same height.
            PdfPCell leftCell = new PdfPCell(new Phrase());
            leftCell.setBorder(Rectangle.NO_BORDER);
            leftCell.setPaddingLeft(30);
            leftCell.setPaddingTop(20);

            rightCell = new PdfPCell(new Phrase());
            rightCell.setPaddingLeft(15);
            rightCell.setPaddingRight(30);
            rightCell.setPaddingTop(20);
            rightCell.setPaddingBottom(20);
            rightCell.setBorder(Rectangle.NO_BORDER);

            PdfPCell footerCell;

            // The footer cell is always built, but it is added to the table only when this text is
            // not blank.
            String footerMsg = resumeModel.getOtherModel().getFooterText();

            // Fixed 10-point white font, not scaled by the size preferences; the footer cell's
            // background is the accent color.
            Font f11 = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, 10f, Font.NORMAL, BaseColor.WHITE);
            Phrase footerPhrase = PdfUtils.createLeadingPhrase(footerMsg, f11);
            Paragraph paragraph = new Paragraph(footerPhrase);
            paragraph.setAlignment(Paragraph.ALIGN_CENTER);

            footerCell = new PdfPCell(new Phrase());
            footerCell.setBorder(Rectangle.NO_BORDER);
            footerCell.setColspan(2);
            footerCell.setPadding(10);
            footerCell.setPaddingTop(-1);
            footerCell.addElement(paragraph);
            footerCell.setBackgroundColor(accentColor);

            // First and last name are joined by one space, so if both are empty only the space is
            // printed.
            Phrase fullName = PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getFirstName() + " " + resumeModel.getAboutModel().getLastName(), smallValueFont);
            Paragraph p = new Paragraph(fullName);
            p.setAlignment(Paragraph.ALIGN_LEFT);
            nameCell.addElement(p);

            String profession = resumeModel.getAboutModel().getProfession();
            // A blank profession becomes a newline, so the paragraph still takes one line and
            // keeps its 10 and 30 point spacing in the name cell.
            if (profession.trim().isEmpty()) {
                profession = "\n";
            }
            Paragraph professionPara = new Paragraph(PdfUtils.createLeadingPhrase(profession, textFontBold));
            professionPara.setAlignment(Paragraph.ALIGN_LEFT);
            professionPara.setSpacingBefore(10f);
            professionPara.setSpacingAfter(30f);
            nameCell.addElement(professionPara);

            String profileImagePath = resumeModel.getAboutModel().getProfileImagePath();

            // Without a profile image path, the logo image takes its place, with the same last
            // argument of 250.
            if (!profileImagePath.isEmpty()) {
                Image profileImage = PdfUtils.createProfileImage(context, profileImagePath, 500, 500, 250);
                imageCell.addElement(profileImage);
            } else {
                Image logoImage = PdfUtils.createLogoImage(context, 250);
                imageCell.addElement(logoImage);
            }

            rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), textFontBold2)));
            // Email, phone, address and birth date strings all end with a newline, giving a blank
            // line after each value. They are built every time but printed only when the checks
            // below pass.
            String contactDetails = resumeModel.getAboutModel().getEmail() + "\n";

            String phno = resumeModel.getAboutModel().getPhone() + "\n";

            String address = resumeModel.getAboutModel().getAddress() + " " + resumeModel.getAboutModel().getCity() + " " + resumeModel.getAboutModel().getCountry() + "\n";


            // Printed as day/month/year, e.g. 5, 3 and 1990 give "5/3/1990".
            String dob = resumeModel.getAboutModel().getBirthDay() + "/" + resumeModel.getAboutModel().getBirthMonth() + "/" + resumeModel.getAboutModel().getBirthYear() + "\n";

            // The label is built here, but it and the email value are added only when the email is
            // not blank.
            Paragraph email = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.string_et_resume_pdf_generator_email), textFontSmall));
            email.setAlignment(Paragraph.ALIGN_LEFT);
            email.setSpacingBefore(10f);

            if (!resumeModel.getAboutModel().getEmail().trim().isEmpty()) {
                rightCell.addElement(email);
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(contactDetails, textFont)));
            }

            if (!resumeModel.getAboutModel().getPhone().trim().isEmpty()) {

                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.string_et_phone), textFontSmall)));
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(phno, textFont)));

            }

            // Whether address and birth date show is decided by ContactInfoChecks rather than by a
            // blank test on one field.
            if (ContactInfoChecks.hasAddress(resumeModel.getAboutModel())) {

                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.string_address), textFontSmall)));
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(address, textFont)));

            }

            if (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel())) {

                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(context), textFontSmall)));
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dob, textFont)));
            }

            // Two empty lines close the contact block; each later section ends with the same
            // spacer, which separates the sections stacked in one cell.
            rightCell.addElement(new Paragraph("\n\n"));

            // Tested with isEmpty and no trim, so a summary made only of spaces still prints its
            // heading.
            if (resumeModel.getAboutModel().getSummary().isEmpty() == false) {

                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), textFontBold2)));
                Paragraph para = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getSummary(), textFont));
                para.setSpacingBefore(10f);
                leftCell.addElement(para);
                leftCell.addElement(new Paragraph("\n\n"));
            }

            // Skipped when the list is empty; otherwise each entry adds, in order, its date row,
            // title, accent-colored subtitle and description.
            if (resumeModel.getEducationModelArrayList().size() > 0) {

                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), textFontBold2)));

                for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                    String title = resumeModel.getEducationModelArrayList().get(i).getTitle();
                    String subTitle = resumeModel.getEducationModelArrayList().get(i).getSubtitle();

                    // Joins the start date, the getDateSeparator string and the end date. When both
                    // dates are empty the result equals the getDateSeparator string alone, and it
                    // is cleared below so buildEntryRow adds no cells.
                    String imagePath = resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();

                    String details = resumeModel.getEducationModelArrayList().get(i).getDescription();

                    Paragraph title_para = new Paragraph(PdfUtils.createLeadingPhrase(title, textFontBold4));

                    if (imagePath.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        imagePath = "";
                    }

                    PdfPTable typeTable = buildEntryRow(imagePath);

                    leftCell.addElement(typeTable);
                    leftCell.addElement(title_para);
                    leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(subTitle, smallValueFont2)));
                    leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(details, textFont)));

                }

                leftCell.addElement(new Paragraph("\n\n"));
            }

            // Same layout as the education loop: a date pair that equals the separator alone is
            // cleared, so no date row appears.
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {

                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), textFontBold2)));

                for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                    String title = resumeModel.getWorkExperienceModelArrayList().get(i).getTitle();
                    String subTitle = resumeModel.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    String imagePath = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) +
                            resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();

                    String details = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();

                    Paragraph title_para = new Paragraph(PdfUtils.createLeadingPhrase(title, textFontBold4));

                    if (imagePath.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        imagePath = "";
                    }

                    PdfPTable typeTable = buildEntryRow(imagePath);

                    leftCell.addElement(typeTable);
                    leftCell.addElement(title_para);
                    leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(subTitle, smallValueFont2)));
                    leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(details, textFont)));
                }
                leftCell.addElement(new Paragraph("\n\n"));
            }
            // Projects follow the same per-entry pattern as education and work.
            if (resumeModel.getProjectModelArrayList().size() > 0) {

                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), textFontBold2)));

                for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
                    String title = resumeModel.getProjectModelArrayList().get(i).getTitle();
                    String subTitle = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                    String imagePath = resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) +
                            resumeModel.getProjectModelArrayList().get(i).getEndDate();

                    String details = resumeModel.getProjectModelArrayList().get(i).getDescription();

                    Paragraph title_para = new Paragraph(PdfUtils.createLeadingPhrase(title, textFontBold4));

                    if (imagePath.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        imagePath = "";
                    }

                    PdfPTable typeTable = buildEntryRow(imagePath);

                    leftCell.addElement(typeTable);
                    leftCell.addElement(title_para);
                    leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(subTitle, smallValueFont2)));
                    leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(details, textFont)));
                }
                leftCell.addElement(new Paragraph("\n\n"));
            }
            // Skills, languages, hobbies, achievements, references and interests go to rightCell
            // below the contact details, in this fixed order. Hobbies and achievements are tested
            // after trim; the other four only with isEmpty.
            if (resumeModel.getOtherModel().getSkills().isEmpty() == false) {

                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), textFontBold2)));
                Paragraph para = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), textFont));
                para.setSpacingBefore(10f);
                rightCell.addElement(para);
                rightCell.addElement(new Paragraph("\n\n"));
            }

            if (resumeModel.getOtherModel().getLanguages().isEmpty() == false) {

                Paragraph para = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), textFontBold2));
                para.setSpacingBefore(10f);
                rightCell.addElement(para);
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), textFont)));
                rightCell.addElement(new Paragraph("\n\n"));
            }

            // Hobbies use the interests heading from StringResources, so when both hobbies and
            // interests are set that heading appears twice.
            if (resumeModel.getOtherModel().getHobbies().trim().isEmpty() == false) {

                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), textFontBold2)));
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getHobbies(), textFont)));
                rightCell.addElement(new Paragraph("\n\n"));
            }

            if (resumeModel.getOtherModel().getAchievements().trim().isEmpty() == false) {

                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), textFontBold2)));
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAchievements(), textFont)));
                rightCell.addElement(new Paragraph("\n\n"));
            }

            if (resumeModel.getOtherModel().getReferences().isEmpty() == false) {

                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), textFontBold2)));
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), textFont)));
                rightCell.addElement(new Paragraph("\n\n"));
            }

            if (resumeModel.getOtherModel().getInterests().isEmpty() == false) {

                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), textFontBold2)));
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(), textFont)));
                rightCell.addElement(new Paragraph("\n\n"));
            }

            // Runs after all the text sections, so the icon rows for the other model's phone,
            // email and website sit at the bottom of rightCell.
            addContactRows(textFont, rightCell);

            //image cell
            innerTable.addCell(imageCell);
            // imageCell is added first, so under right to left it sits at the right of the header
            // and the name to its left.
            innerTable.addCell(nameCell);

            pdfPTable.addCell(wrapperCell);

            // rightCell is added before leftCell, so it takes the right-hand column of the body
            // row.
            pdfPTable.addCell(titleCell);
            pdfPTable.addCell(rightCell);
            pdfPTable.addCell(leftCell);

            if (resumeModel.getOtherModel().getFooterText().trim().isEmpty() == false)
                pdfPTable.addCell(footerCell);

            // A total width lets iText lay out the rows and compute getTotalHeight, which the page
            // height choice below relies on; the page width also comes from this value.
            pdfPTable.setTotalWidth(PageLayout.pageWidth);
            // Rows may split across pages, and with split late off, a row that does not fit starts
            // on the current page instead of moving to a new page first. This matters because the
            // whole body is one row.
            pdfPTable.setSplitRows(true);
            pdfPTable.setSplitLate(false);

            float pageHeight;

            // In multi-page mode, a table at least as tall as A4 gets A4-high pages and flows over
            // several of them. A shorter one gets the height PdfTaskLauncher computes. Otherwise
            // the single page is as tall as the table, e.g. a 1500 pt table yields one
            // 1500 pt page.
            if (AppHelper.isMultiPageMode(context)) {

                if (pdfPTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    pageHeight = PageSize.A4.getHeight();
                } else {
                    pageHeight = PdfTaskLauncher.getPageHeight(pdfPTable);
                }

            } else {
                pageHeight = PdfUtils.getSinglePageHeight(context, pdfPTable);
            }

            // One margin value from the preferences is used for all four sides.
            float marginSide = PdfUtils.getSeekBarPageMargin(context);
            pdfDoc = new Document(new Rectangle(pdfPTable.getTotalWidth(), pageHeight),
                    marginSide, marginSide, marginSide, marginSide);

            pdfDoc.addKeywords("Metadata, iText, PDF");
            pdfDoc.addCreator("PDF created using iText");

            // The writer must be attached before open so that the content goes to outputStream.
            PdfWriter.getInstance(pdfDoc, outputStream);

            pdfDoc.open();

            // Pages hold the cover letter first, then the resume table, then the signature;
            // pageHeight is also passed to the cover letter step.
            CoverLetterPdf.addCoverLetter(context, pdfDoc, textFont, pageHeight);
            pdfDoc.add(pdfPTable);

            SignatureResumeWriter.addSignatureResume(context, textFont, pdfDoc);

        } catch (DocumentException | IOException e) {
            // Only document and IO errors are caught: the trace is printed, a toast is shown and
            // the error is logged. Other runtime exceptions leave the constructor, though the
            // finally block still runs.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // pdfDoc stays null if an exception occurs before the Document is constructed, so
            // close is called only once it exists; closing finishes the PDF output.
            if (pdfDoc != null)
                pdfDoc.close();
        }
    }

    /**
     * Builds the date row placed above each entry: a 2:5 right-to-left table with a separator cell
     * and a cell holding the text in the bold accent color. For empty text no cells are added and
     * an empty table is returned, so callers can add the result unconditionally. It reads
     * fontName, descFontSize and accentColor, so it works only after generate has set them.
     */
    private PdfPTable buildEntryRow(String imagePath) {

        PdfPCell typeCell;
        PdfPCell typeCol;

        //Render the element in RTL.

        Font textFontSmall = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.BOLD, accentColor);

        PdfPTable typeTable = new PdfPTable(new float[]{2, 5});
        typeTable.setWidthPercentage(100);
        typeTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        typeCell = new PdfPCell();
        typeCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        typeCell.setBorder(Rectangle.NO_BORDER);
        typeCell.setPaddingTop(12);


        typeCell.addElement(createSeparator());

        typeCol = new PdfPCell();
        typeCol.setVerticalAlignment(Element.ALIGN_MIDDLE);

        Phrase loa = PdfUtils.createLeadingPhrase(imagePath, textFontSmall);
        Paragraph faPa = new Paragraph(loa);

        typeCol.setBorder(Rectangle.NO_BORDER);
        typeCol.setPaddingTop(12);
        typeCol.setPaddingRight(5);
        typeCol.addElement(faPa);

        // Both cells are always built, but they are added only when there is date text.
        if (!imagePath.isEmpty()) {
            typeTable.addCell(typeCell);
            typeTable.addCell(typeCol);
        }

        return typeTable;
    }

    /**
     * Adds preference-driven increments to the font size fields. The general setting raises all
     * five sizes and the per-element settings stack on top, e.g. general "2" and name "3" make the
     * name 20 + FontSizes.nameSize + 5. An empty preference leaves a size unchanged. A
     * non-numeric value makes Double.parseDouble throw NumberFormatException, which generate does
     * not catch.
     */
    private void applyFontSizeSettings() {
        String checkFontSize = AppHelper.getPreference(context, "seek_bar_font_size");

        if (!checkFontSize.isEmpty()) {
            // The value is parsed as a double and cast to float, so a setting of "1.5" adds one
            // and a half points.
            float incMargin = (float) Double.parseDouble(checkFontSize);

            nameFontSize += incMargin;
            descFontSize += incMargin;
            subtitleFontSize += incMargin;
            titleFontSize += incMargin;
            professionFontSize += incMargin;
        }

        String checkFontSize2 = AppHelper.getPreference(context, "seek_bar_font_size_name");

        if (!checkFontSize2.isEmpty()) {
            float incMargin = (float) Double.parseDouble(checkFontSize2);
            nameFontSize += incMargin;
        }

        String checkFontSize3 = AppHelper.getPreference(context, "seek_bar_font_size_title");

        if (!checkFontSize3.isEmpty()) {
            float incMargin = (float) Double.parseDouble(checkFontSize3);
            titleFontSize += incMargin;
        }

        String checkFontSize4 = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");

        if (!checkFontSize4.isEmpty()) {
            float incMargin = (float) Double.parseDouble(checkFontSize4);
            subtitleFontSize += incMargin;
        }

        String checkFontSize5 = AppHelper.getPreference(context, "seek_bar_font_size_profession");

        if (!checkFontSize5.isEmpty()) {
            float incMargin = (float) Double.parseDouble(checkFontSize5);
            professionFontSize += incMargin;
        }

        // The description increment also enlarges the labels and the entry dates, which use
        // descFontSize too.
        String checkFontSize6 = AppHelper.getPreference(context, "seek_bar_font_size_desc");

        if (!checkFontSize6.isEmpty()) {
            float incMargin = (float) Double.parseDouble(checkFontSize6);
            descFontSize += incMargin;
        }

    }

    /**
     * Returns a full-width 1-point light gray rule for the date row; the -4 offset places it 4
     * points below the baseline.
     */
    private LineSeparator createSeparator() {
        //Adds a horizontal rule
        LineSeparator hr = new LineSeparator();
        hr.setOffset(-4);
        hr.setLineColor(BaseColor.LIGHT_GRAY);
        hr.setLineWidth(1f);
        hr.setAlignment(Element.ALIGN_CENTER);
        hr.setPercentage(100);
        return hr;
    }

    /**
     * Decodes a drawable resource to a Bitmap and re-encodes it as PNG bytes for iText; PNG is
     * lossless, so the quality value 100 has no effect. The image gets 8 points of spacing before
     * it and is scaled to 60% of its container's width.
     */
    private Image loadImage(int vectorId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), vectorId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image hrizontal = Image.getInstance(stream.toByteArray());
        hrizontal.setSpacingBefore(8f);
        hrizontal.setWidthPercentage(60);
        return hrizontal;
    }

    /**
     * Builds one contact line as a right-to-left table with two columns. The icon cell is added
     * first, so it sits at the right, and the text cell sits to its left. Errors from loading the
     * drawable propagate to the caller.
     */
    private PdfPTable buildImageTextRow(int iconRes, String labelText, Font font)
            throws BadElementException, IOException {

        PdfPCell cellText;

        //Render the element in RTL.


        PdfPTable typeTable = new PdfPTable(new float[]{5, 1});
        typeTable.setWidthPercentage(100);
        typeTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell cellImage = new PdfPCell();
        cellImage.setBorder(Rectangle.NO_BORDER);
        cellImage.setPaddingRight(-3);
        cellImage.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellImage.addElement(loadImage(iconRes));

        cellText = new PdfPCell();
        cellText.setBorder(Rectangle.NO_BORDER);
        cellText.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellText.addElement(new Paragraph(PdfUtils.createLeadingPhrase(labelText, font)));

        typeTable.addCell(cellImage);
        typeTable.addCell(cellText);

        return typeTable;
    }

    /**
     * Appends to right up to three icon rows, for the phone, email and website of the other model,
     * each only when its value is not empty. The rows stack inside one cell spanning both columns
     * of a wrapping table; if all three are empty, that table holds one empty cell. A newline
     * paragraph follows, and image errors propagate to the catch in generate.
     */
    private void addContactRows(Font font, PdfPCell right) throws
            BadElementException, IOException {

        PdfPTable contactTable = new PdfPTable(new float[]{5, 1});
        contactTable.setWidthPercentage(100);
        contactTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell combinedCell = new PdfPCell();
        combinedCell.setBorder(Rectangle.NO_BORDER);
        combinedCell.setColspan(2);

        if (!resumeModel.getOtherModel().getPhone().isEmpty())
            combinedCell.addElement(buildImageTextRow(R.drawable.phone, resumeModel.getOtherModel().getPhone(), font));

        if (!resumeModel.getOtherModel().getEmail().isEmpty())
            combinedCell.addElement(buildImageTextRow(R.drawable.envelope, resumeModel.getOtherModel().getEmail(), font));

        if (!resumeModel.getOtherModel().getWebsite().isEmpty())
            combinedCell.addElement(buildImageTextRow(R.drawable.globe, resumeModel.getOtherModel().getWebsite(), font));

        contactTable.addCell(combinedCell);

        right.addElement(contactTable);
        right.addElement(new Paragraph("\n"));

    }
}
