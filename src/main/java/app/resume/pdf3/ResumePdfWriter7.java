/*
 * Builds a resume PDF from a ResumeDocument and writes it to the given stream, all inside the
 * constructor. The constructor stores its inputs and calls buildDocument. buildDocument picks the
 * accent color, applies font-size preferences and creates the fonts. It then fills a two-column
 * iText table: a colored header row with name, profession and picture, a thin gray band, a narrow
 * column of personal details, text sections and contact rows, and a wide column of summary,
 * education, work and project entries. The finished table's height sets the page size, and the
 * document is opened, written and closed. createTitledRow reads the fontName, accentColor and
 * descFontSize fields, so it gives the intended look only after buildDocument has set them.
 */
package app.resume.pdf3;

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

/**
 * The class has no public method, so its only use is the constructor, which produces the whole PDF
 * before it returns.
 */
public class ResumePdfWriter7 {
    private FileOutputStream outputStream;
    private ResumeDocument resumeModel;
    private Context context;
    /**
     * These sizes start from the shared FontSizes values, with the name raised by 20 and the
     * description by 2. applyFontSizeSettings then adds to them in place, so its offsets apply
     * once per instance.
     */
    private float nameFontSize = FontSizes.nameSize + 20;
    private float descFontSize = FontSizes.descSize + 2.0f;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * Set at the start of buildDocument and used for the header and footer backgrounds, the title
     * and subtitle fonts, and the dated-row text.
     */
    private BaseColor accentColor;
    /**
     * Empty until buildDocument reads the selected font path; createTitledRow builds its font from
     * this field on every call.
     */
    private String fontName = "";
    /**
     * An empty value selects the default accent (31, 165, 165). Any other value goes to
     * Color.parseColor, which throws IllegalArgumentException on an unknown format, and that
     * happens before the try block in buildDocument.
     */
    private String themeColorHex;


    /**
     * All work happens here. When the constructor returns, the PDF has either been written and the
     * document closed, or the error has been reported by buildDocument's catch block.
     */
    public ResumePdfWriter7(ResumeDocument resumeModel, FileOutputStream outputStream, Context context, String themeColor) {
        this.resumeModel = resumeModel;
        this.outputStream = outputStream;
        this.context = context;
        this.themeColorHex = themeColor;

        buildDocument();
    }

    /**
     * Lays out one contact line as a borderless 1:5 table, with the icon in the narrow cell and
     * the text in the wide one, both vertically centered. addContactRows calls it once for each
     * contact value that is set.
     */
    private PdfPTable createInfoRow(int iconRes, String text, Font infoFont) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(new float[]{1, 5});
        table.setWidthPercentage(100);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(createIcon(iconRes));

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, infoFont)));

        table.addCell(iconCell);
        table.addCell(textCell);

        return table;
    }


    /**
     * Cells are filled first and the table is assembled afterwards, because the page height must
     * be measured from the finished table before the Document can be created. Only
     * DocumentException and IOException are caught; whatever else is thrown leaves the method, and
     * the finally block still closes any document that was created.
     */
    private void buildDocument() {

        // A null theme color would throw NullPointerException here, because isEmpty is called on
        // it directly.
        if (themeColorHex.isEmpty()) {
            accentColor = new BaseColor(31, 165, 165);
        } else {
            accentColor = new BaseColor(Color.parseColor(themeColorHex));
        }

        Document document = null;
        try {
            // Must run before the fonts below are made, because FontFactory.getFont takes the size
            // at creation, and later changes to the fields would not reach those Font objects.
            applyFontSizeSettings();
            fontName = SelectedFontUtils.getSelectedFontPath(context);

            // Column weights 3:5 give the first body column 3/8 of the width and the second 5/8.
            // The cells that span two columns each fill a whole row.
            PdfPTable mainTable = new PdfPTable(new float[]{3, 5});
            mainTable.setWidthPercentage(100);

            BaseColor bcLight = new BaseColor(242, 242, 242);
            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, nameFontSize, Font.NORMAL, BaseColor.WHITE);

            Font NumberFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, professionFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font subTitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, subtitleFontSize, Font.BOLD, accentColor);
            Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, titleFontSize, Font.BOLD, accentColor);
            Font rightTextFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, titleFontSize, Font.BOLD, (BaseColor.DARK_GRAY));
            Font labelFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, descFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font infoFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, descFontSize, Font.NORMAL, BaseColor.BLACK);
            Font footerFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 10, Font.NORMAL, BaseColor.WHITE);

            // footerCell is the first row added to mainTable. It spans both columns on the accent
            // background and holds footerTable, whose 5:3 columns later receive nameCell and
            // imageCell.
            Phrase footPhrase = new Phrase();
            PdfPCell footerCell = new PdfPCell(footPhrase);
            footerCell.setBorder(Rectangle.NO_BORDER);
            footerCell.setColspan(2);
            footerCell.setBackgroundColor(accentColor);
            PdfPTable footerTable = new PdfPTable(new float[]{5, 3});
            footerTable.setWidthPercentage(100);
            footerCell.addElement(footerTable);


            PdfPCell nameCell = new PdfPCell(new Phrase());
            nameCell.setVerticalAlignment(Element.ALIGN_CENTER);
            nameCell.setBackgroundColor(accentColor);
            // This later call replaces the centered alignment set just above, so the name and
            // profession sit at the bottom of the colored header.
            nameCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
            nameCell.setPaddingLeft(30f);
            nameCell.setBorder(Rectangle.NO_BORDER);

            // Padding of 30 on every side keeps the picture clear of the header edges.
            PdfPCell imageCell = new PdfPCell(new Phrase());
            imageCell.setBorder(Rectangle.NO_BORDER);
            imageCell.setPadding(30f);
            imageCell.setBackgroundColor(accentColor);

            // This 20-point light-gray band spans both columns and separates the colored header
            // from the body.
            PdfPCell colorCell = new PdfPCell(new Phrase());
            colorCell.setBorder(Rectangle.NO_BORDER);
            colorCell.setColspan(2);
            colorCell.setFixedHeight(20);
            colorCell.setBackgroundColor(bcLight);

            // leftCell2 is added to mainTable after leftCell, so it fills the wide 5-part column,
            // while leftCell fills the narrow 3-part column.
            PdfPCell leftCell2 = new PdfPCell(new Phrase());
            leftCell2.setBorder(Rectangle.NO_BORDER);
            leftCell2.setPaddingRight(30f);
            leftCell2.setPaddingTop(20f);
            PdfPCell leftCell = new PdfPCell(new Phrase());
            leftCell.setPaddingRight(15f);
            leftCell.setPaddingLeft(30f);
            leftCell.setPaddingTop(20f);
            leftCell.setPaddingBottom(20f);
            leftCell.setBorder(Rectangle.NO_BORDER);


            // The footer paragraph is always built, but footerTextCell is added to the table only
            // when the trimmed footer text is not empty.
            String footerText = resumeModel.getOtherModel().getFooterText();
            Phrase footerTxtPhrase = PdfUtils.createLeadingPhrase(footerText, footerFont);
            Paragraph footerParagraph = new Paragraph(footerTxtPhrase);
            footerParagraph.setAlignment(Element.ALIGN_CENTER);

            PdfPCell footerTextCell = new PdfPCell(new Phrase());
            footerTextCell.setBorder(Rectangle.NO_BORDER);
            footerTextCell.setColspan(2);
            footerTextCell.setPadding(10);
            // The top padding is set after the 10-point padding on all sides, so it overrides only
            // the top, pulling the text up against the row above.
            footerTextCell.setPaddingTop(-1);
            footerTextCell.addElement(footerParagraph);
            footerTextCell.setBackgroundColor(accentColor);


            // The first and last names are joined with one space, so if both are empty only a
            // single space is rendered.
            Phrase nameLink = PdfUtils.createLeadingPhrase(
                    resumeModel.getAboutModel().getFirstName() + " " +
                            resumeModel.getAboutModel().getLastName(),
                    nameFont);


            Paragraph name = new Paragraph(nameLink);
            name.setAlignment(Element.ALIGN_LEFT);
            nameCell.addElement(name);

            String profession = resumeModel.getAboutModel().getProfession();
            // if nothing was written for profession then add new line
            if (profession.trim().isEmpty()) profession = "\n";
            Paragraph professionParagraph = new Paragraph(PdfUtils.createLeadingPhrase(profession, NumberFont));
            professionParagraph.setAlignment(Element.ALIGN_LEFT);
            professionParagraph.setSpacingBefore(10);
            professionParagraph.setSpacingAfter(30);
            nameCell.addElement(professionParagraph);

            // An empty image path falls back to the app logo at the same 250 value. Otherwise the
            // picture is loaded from the given path.
            String profileImagePath = resumeModel.getAboutModel().getImagePath();
            if (!profileImagePath.isEmpty()) {
                Image img = PdfUtils.createProfileImage(context, profileImagePath, 500, 500, 250);
                imageCell.addElement(img);
            } else {
                Image img = PdfUtils.createLogoImage(context, 250);
                imageCell.addElement(img);
            }

            // These are declared outside the loops below and overwritten on each iteration, so
            // each entry's dated row uses only its own dates.
            String workLink = "";
            String projectLink = "";

            Paragraph preHeader = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), titleFont));
            leftCell.addElement(preHeader);

            // Each value ends with a newline. The date is built as day/month/year, so day 5, month
            // 3 and year 1990 give "5/3/1990". The phone is the country code, area code and number
            // joined by spaces.
            String address = resumeModel.getAboutModel().getAddress() + "\n";
            String pincode = resumeModel.getAboutModel().getPinCode() + "\n";
            String phoneNumber = resumeModel.getAboutModel().getCountryCode() + " " + resumeModel.getAboutModel().getAreaCode() + " " + resumeModel.getAboutModel().getPhoneNumber() + "\n";
            String date = resumeModel.getAboutModel().getBirthDay() + "/" + resumeModel.getAboutModel().getBirthMonth() + "/" + resumeModel.getAboutModel().getBirthYear() + "\n";
            // This label paragraph is used only for the address block; its 10 points of spacing
            // set that block apart from the heading.
            Paragraph subTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.abm_address_txt), labelFont));

            subTitleParagraph.setAlignment(Element.ALIGN_LEFT);
            subTitleParagraph.setSpacingBefore(10f);
            // The address and pin blocks check the trimmed text, so values that are only
            // whitespace add neither a label nor a value.
            if (!resumeModel.getAboutModel().getAddress().trim().isEmpty()) {
                leftCell.addElement(subTitleParagraph);
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(address, infoFont)));
            }

            if (!resumeModel.getAboutModel().getPinCode().trim().isEmpty()) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.abm_pin_txt), labelFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(pincode, infoFont)));
            }

            // The phone label and number are added whenever ContactInfoChecks.hasAddress returns
            // true for the about model.
            if (ContactInfoChecks.hasAddress(resumeModel.getAboutModel())) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.app_phone), labelFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(phoneNumber, infoFont)));
            }

            // The birth-date block depends on ContactInfoChecks.hasBirthDate rather than on
            // checking the joined string, which always contains the two slashes.
            if (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel())) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(context), labelFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(date, infoFont)));
            }

            // Two blank lines end the personal-details block before the other sections of the
            // narrow column.
            leftCell.addElement(new Paragraph("\n\n"));

            // The summary check uses untrimmed text, so a summary that is only spaces still adds a
            // heading.
            if (!resumeModel.getAboutModel().getSummary().isEmpty()) {
                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), titleFont)));
                Paragraph abmTxtParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getSummary(), infoFont));
                abmTxtParagraph.setSpacingBefore(10f);
                leftCell2.addElement(abmTxtParagraph);
                leftCell2.addElement(new Paragraph("\n\n"));
            }


            // Declared once and reassigned for every education entry before createTitledRow uses
            // it.
            String positionEndDate;
            if (resumeModel.getEducationModelArrayList().size() > 0) {
                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), titleFont)));
                // Each education entry adds, in order, a dated separator row, the title in
                // rightTextFont, the department in subTitleFont and the description in infoFont.
                for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {

                    String boardName = resumeModel.getEducationModelArrayList().get(i).getTitle();
                    String departmentName = resumeModel.getEducationModelArrayList().get(i).getDepartmentName();
                    // The start and end dates are joined with the PdfTaskLauncher.getDateSeparator
                    // value between them. The result equals that value alone only when both dates
                    // are empty, which gives an empty row title. If just one date is set, the
                    // joined text is still shown.
                    String imagePath = resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                    String dates = resumeModel.getEducationModelArrayList().get(i).getDescription();

                    Paragraph subHeaderParagraph = new Paragraph(PdfUtils.createLeadingPhrase(boardName, rightTextFont));


                    if (imagePath.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        positionEndDate = "";
                    } else {

                        positionEndDate = imagePath;
                    }

                    leftCell2.addElement(createTitledRow(positionEndDate));
                    leftCell2.addElement(subHeaderParagraph);
                    leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(departmentName, subTitleFont)));
                    leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dates, infoFont)));

                }

                leftCell2.addElement(new Paragraph("\n\n"));
            }

            // Work entries follow the same four-part layout as education. companyWebAddress holds
            // the joined start and end dates, and the subtitle goes under the title.
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), titleFont)));
                for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                    String companyName = resumeModel.getWorkExperienceModelArrayList().get(i).getTitle();
                    String companyAddress = resumeModel.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    String companyWebAddress = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String workDescriptionText = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();

                    Paragraph subHeaderParagraph = new Paragraph(PdfUtils.createLeadingPhrase(companyName, rightTextFont));

                    // The value equals the separator alone only when both dates are empty. The
                    // empty workLink then makes createTitledRow return a table with no cells.
                    if (companyWebAddress.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        workLink = "";
                    } else {

                        workLink = companyWebAddress;
                    }

                    leftCell2.addElement(createTitledRow(workLink));
                    leftCell2.addElement(subHeaderParagraph);
                    leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(companyAddress, subTitleFont)));
                    leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workDescriptionText, infoFont)));

                }

                leftCell2.addElement(new Paragraph("\n\n"));
            }


            // Projects use the same layout, with getProjectName as the bold title and the subtitle
            // under it.
            if (resumeModel.getProjectModelArrayList().size() > 0) {
                leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), titleFont)));
                for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {

                    String projectName = resumeModel.getProjectModelArrayList().get(i).getProjectName();
                    String projectAddress = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                    String projectWebAddress = resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                    String projectDescription = resumeModel.getProjectModelArrayList().get(i).getDescription();

                    Paragraph subHeaderParagraph = new Paragraph(PdfUtils.createLeadingPhrase(projectName, rightTextFont));

                    // As with education and work, empty start and end dates give an empty
                    // projectLink, so the entry has no dated separator row.
                    if (projectWebAddress.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        projectLink = "";
                    } else {

                        projectLink = projectWebAddress;
                    }

                    leftCell2.addElement(createTitledRow(projectLink));
                    leftCell2.addElement(subHeaderParagraph);
                    leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectAddress, subTitleFont)));
                    leftCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectDescription, infoFont)));


                }

                leftCell2.addElement(new Paragraph("\n\n"));
            }


            // From here on, sections go to the narrow column in a fixed order: interests,
            // languages, other info, awards, skills, references, then contact rows. Each section
            // is followed by two blank lines.
            if (!resumeModel.getOtherModel().getHobbies().isEmpty()) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
                Paragraph hobbiesParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getHobbies(), infoFont));
                hobbiesParagraph.setSpacingBefore(10f);
                leftCell.addElement(hobbiesParagraph);
                leftCell.addElement(new Paragraph("\n\n"));


            }
            // Hobbies, languages, skills and references are checked without trimming. Additional
            // details and achievements are trimmed first, so whitespace alone hides only those
            // two.
            if (!resumeModel.getOtherModel().getLanguages().isEmpty()) {
                Paragraph languageParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont));
                languageParagraph.setSpacingBefore(10f);
                leftCell.addElement(languageParagraph);
                Paragraph languageString =
                        new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), infoFont));
                leftCell.addElement(languageString);

                leftCell.addElement(new Paragraph("\n\n"));
            }

            if (!resumeModel.getOtherModel().getAdditionalDetails().trim().isEmpty()) {
                Paragraph additionalDetailsTextParagraph =
                        new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(context), titleFont));
                leftCell.addElement(additionalDetailsTextParagraph);

                Paragraph additionalDetailsParagraph =
                        new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAdditionalDetails(), infoFont));
                leftCell.addElement(additionalDetailsParagraph);
                leftCell.addElement(new Paragraph("\n\n"));
            }

            if (!resumeModel.getOtherModel().getAchievements().trim().isEmpty()) {
                Paragraph additionalDetailsTextParagraph =
                        new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont));
                leftCell.addElement(additionalDetailsTextParagraph);

                Paragraph additionalDetailsParagraph =
                        new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAchievements(), infoFont));
                leftCell.addElement(additionalDetailsParagraph);
                leftCell.addElement(new Paragraph("\n\n"));
            }

            if (!resumeModel.getOtherModel().getSkills().isEmpty()) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), infoFont)));
                leftCell.addElement(new Paragraph("\n\n"));

            }

            if (!resumeModel.getOtherModel().getReferences().isEmpty()) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), infoFont)));
                leftCell.addElement(new Paragraph("\n\n"));
            }

            // Contact rows are appended after every text section, so they always end the narrow
            // column.
            addContactRows(infoFont, leftCell);

            // nameCell and imageCell fill footerTable's two columns in one row, giving the name
            // 5/8 and the picture 3/8 of the header width.
            footerTable.addCell(nameCell);
            footerTable.addCell(imageCell);

            // Rows go into mainTable in this order: header, gray band, the two body columns, then
            // the optional footer text.
            mainTable.addCell(footerCell);

            mainTable.addCell(colorCell);


            mainTable.addCell(leftCell);
            mainTable.addCell(leftCell2);


            if (!resumeModel.getOtherModel().getFooterText().trim().isEmpty()) {
                mainTable.addCell(footerTextCell);//footer text
            }

            // iText can compute the table's total height only after a total width is set, so this
            // must come before getTotalHeight is read below. Split rows with late splitting off
            // let a tall body row break across pages instead of moving whole to a new page.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);
            // In multi-page mode, a table at least as tall as A4 gets an A4-high page and flows
            // onto further pages. For example, a 1200-point table is placed on pages 842 points
            // high. A shorter table gets the height from PdfTaskLauncher.getPageHeight. Otherwise
            // PdfUtils.getSinglePageHeight decides the page height.
            float pageHeight = (AppHelper.isMultiPageMode(context)) ?
                    (mainTable.getTotalHeight() >= PageSize.A4.getHeight() ? PageSize.A4.getHeight() :
                            PdfTaskLauncher.getPageHeight(mainTable)) : PdfUtils.getSinglePageHeight(context, mainTable);

            // One margin value is used for all four sides of the page.
            float pageMargin = PdfUtils.getSeekBarPageMargin(context);

            // add page width and high as per table total width and total height
            document = new Document(new Rectangle(mainTable.getTotalWidth(), pageHeight), pageMargin, pageMargin,
                    pageMargin, pageMargin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached to the document before open, and content can be added
            // only after open.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // add cover Letter
            CoverLetterPdf.addCoverLetter(context,document, infoFont, pageHeight);

            document.add(mainTable);

            // add Signature
            SignatureResumeWriter.addSignatureResume(context,infoFont, document);

        } catch (DocumentException | IOException e) {
            // The error is printed, shown as a toast and logged, but not rethrown, so the
            // constructor returns normally even when nothing was written.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);

        } finally {
            // document is still null if the failure happened before it was created; closing it
            // writes out the pages added so far.
            if (document != null) {
                document.close();
            }
        }


    }

    /**
     * Decodes a drawable resource into a Bitmap, re-encodes it as PNG bytes and wraps them in an
     * iText Image. The image is set to 60% of the cell width with 8 points of space above it; the
     * quality argument has no effect for PNG.
     */
    private Image createIcon(int imgResId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgResId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image img = Image.getInstance(stream.toByteArray());
        img.setSpacingBefore(8f);
        img.setWidthPercentage(60);


        return img;
    }

    /**
     * Builds the row shown above each dated entry: a 5:2 table with a gray line on the left and
     * the date text on the right. The date uses a bold accent font at the description size, and
     * both cells are padded 12 points at the top so the line and the text line up.
     */
    private PdfPTable createTitledRow(String title) {
        Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, descFontSize, Font.BOLD, accentColor);
        PdfPTable headerTable = new PdfPTable(new float[]{5, 2});
        headerTable.setWidthPercentage(100);


        PdfPCell titleCell = new PdfPCell();
        titleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        titleCell.setBorder(Rectangle.NO_BORDER);


        titleCell.setPaddingTop(12f);
        // The separator draws a line across the wider left cell of this row.
        titleCell.addElement(createSeparator());


        PdfPCell headerCell = new PdfPCell();
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);


        Paragraph chunk = new Paragraph(PdfUtils.createLeadingPhrase(title, textFont));
        headerCell.setBorder(Rectangle.NO_BORDER);
        headerCell.setPaddingTop(12f);
        headerCell.addElement(chunk);

        // an empty title leaves the table without cells
        if (!title.isEmpty()) {
            headerTable.addCell(titleCell);
            headerTable.addCell(headerCell);
        }

        return headerTable;
    }

    /**
     * The global "seek_bar_font_size" offset is added to all five sizes, then each per-style
     * offset is added on top. For example, a global "2" and a name "3" make nameFontSize equal
     * FontSizes.nameSize + 25. An empty preference leaves a size unchanged. A non-numeric value throws
     * NumberFormatException, which buildDocument does not catch.
     */
    private void applyFontSizeSettings() {
        String adjustFontSizeStr = "";

        // The offsets are added, not assigned, so calling this method a second time on the same
        // instance would apply every offset again. A value such as "1.5" adds 1.5 points.
        adjustFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!adjustFontSizeStr.isEmpty()) {
            float adjustFontSize = (float) Double.parseDouble(adjustFontSizeStr);

            nameFontSize += adjustFontSize;
            descFontSize += adjustFontSize;
            subtitleFontSize += adjustFontSize;
            titleFontSize += adjustFontSize;
            professionFontSize += adjustFontSize;

        }


        adjustFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!adjustFontSizeStr.isEmpty()) {
            float adjustFontSize = (float) Double.parseDouble(adjustFontSizeStr);

            nameFontSize += adjustFontSize;
        }


        adjustFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!adjustFontSizeStr.isEmpty()) {
            float adjustFontSize = (float) Double.parseDouble(adjustFontSizeStr);

            titleFontSize += adjustFontSize;
        }


        adjustFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!adjustFontSizeStr.isEmpty()) {
            float adjustFontSize = (float) Double.parseDouble(adjustFontSizeStr);

            subtitleFontSize += adjustFontSize;
        }


        adjustFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!adjustFontSizeStr.isEmpty()) {
            float adjustFontSize = (float) Double.parseDouble(adjustFontSizeStr);

            professionFontSize += adjustFontSize;
        }


        adjustFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!adjustFontSizeStr.isEmpty()) {
            float adjustFontSize = (float) Double.parseDouble(adjustFontSizeStr);

            descFontSize += adjustFontSize;
        }
    }

    /**
     * Makes a 1-point light-gray line across the full width. The offset of -4 puts it 4 points
     * below the text baseline, which lines it up with the date text in the next cell.
     */
    private LineSeparator createSeparator() {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-4f);
        separator.setLineColor(BaseColor.LIGHT_GRAY);
        separator.setLineWidth(1);
        separator.setAlignment(Element.ALIGN_CENTER);
        separator.setPercentage(100);


        return separator;
    }

    /**
     * Wraps all contact rows in one borderless cell that spans both columns of a 1:5 table. Email,
     * phone and website each add a row only when not empty, checked without trimming. If all three
     * are empty, an empty table and a newline are still appended.
     */
    private void addContactRows(Font infoFont, PdfPCell leftCell) throws BadElementException, IOException {

        PdfPTable contacts = new PdfPTable(new float[]{1, 5});
        contacts.setWidthPercentage(100);

        PdfPCell contactCell = new PdfPCell();
        contactCell.setBorder(Rectangle.NO_BORDER);
        contactCell.setColspan(2);

        if (!resumeModel.getOtherModel().getEmail().isEmpty()) {
            contactCell.addElement(createInfoRow(R.drawable.ic_emails, resumeModel.getOtherModel().getEmail(), infoFont));

        }

        if (!resumeModel.getOtherModel().getPhone().isEmpty()) {
            contactCell.addElement(createInfoRow(R.drawable.ic_phone_1, resumeModel.getOtherModel().getPhone(), infoFont));
        }

        if (!resumeModel.getOtherModel().getWebsite().isEmpty()) {
            contactCell.addElement(createInfoRow(R.drawable.ic_web, resumeModel.getOtherModel().getWebsite(), infoFont));
        }

        contacts.addCell(contactCell);
        leftCell.addElement(contacts);
        // The trailing newline leaves space under the contact rows at the bottom of the narrow
        // column.
        leftCell.addElement(new Paragraph("\n"));
    }

}
