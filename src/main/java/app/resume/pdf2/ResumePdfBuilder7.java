/*
 * Renders one resume into a PDF and writes it to the given stream, all from inside the
 * constructor. buildPdf picks the accent colour, applies the font-size preferences to the size
 * fields, then fills four cells of a two-column table: a photo cell, a name/profession cell, a
 * coloured sidebar with white text, and a white main column with about, education, work and
 * projects. The helper methods build white separators and icon rows for that sidebar. The page is
 * then sized to the table's measured height, and the Document is opened, filled and closed in one
 * pass.
 */
package app.resume.pdf2;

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
import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import strings.StringResources;

public class ResumePdfBuilder7 {

    private ResumeDocument resume;
    private Context context;
    private FileOutputStream output;
    private String colorHex;
    /**
     * Starts 8 points above the shared default name size, and descFontSize starts 2 points above
     * its default; applyFontSizeSettings then adds the user's offsets to these starting values.
     */
    private float nameFontSize = FontSizes.nameSize + 8;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float descFontSize = FontSizes.descSize + 2;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * Set at the start of buildPdf and shared by the photo, name and sidebar cells, so those three
     * blocks always get the same colour.
     */
    private BaseColor backgroundColor;


    /**
     * The PDF is produced before this constructor returns, so every field buildPdf reads must be
     * assigned above the call. There is nothing left to call afterwards.
     */
    public ResumePdfBuilder7(ResumeDocument data, FileOutputStream output, Context context, String colorHex) {
        this.resume = data;
        this.output = output;
        this.context = context;
        this.colorHex = colorHex;
        buildPdf();
    }

    /**
     * The drawable is decoded to a Bitmap and re-encoded as PNG bytes because iText's Image is
     * built from encoded image data, not from an Android Bitmap. The quality argument of 100 has
     * no effect on PNG output. The 60% width scales the icon to its narrow table cell.
     */
    private Image createIconImage(int resId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image iconImage = Image.getInstance(stream.toByteArray());
        iconImage.setSpacingBefore(8f);
        iconImage.setWidthPercentage(60f);
        return iconImage;
    }


    /**
     * Each preference holds a numeric offset that is added in place. The general offset applies to
     * all five sizes, and the per-element offsets stack on top of it. For example, general "2" and
     * name "1.5" raise nameFontSize by 3.5 above its start value. Calling this twice would add
     * everything twice. A non-numeric value makes Double.parseDouble throw NumberFormatException,
     * which the catch in buildPdf does not handle, so it leaves the constructor.
     */
    private void applyFontSizeSettings() {
        String appSetting = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!appSetting.isEmpty()) {
            float changeFontSizeBy = (float) Double.parseDouble(appSetting);
            nameFontSize += changeFontSizeBy;
            descFontSize += changeFontSizeBy;
            subtitleFontSize += changeFontSizeBy;
            titleFontSize += changeFontSizeBy;
            professionFontSize += changeFontSizeBy;
        }

        String changeFontSize = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!changeFontSize.isEmpty()) {
            float changeFontSizeValue = (float) Double.parseDouble(changeFontSize);
            nameFontSize += changeFontSizeValue;

        }
        String changeFontSize2 = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!changeFontSize2.isEmpty()) {
            float changeFontSizeValue = (float) Double.parseDouble(changeFontSize2);
            titleFontSize += changeFontSizeValue;

        }

        String changeFontSize3 = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!changeFontSize3.isEmpty()) {
            float changeFontSizeValue = (float) Double.parseDouble(changeFontSize3);
            subtitleFontSize += changeFontSizeValue;

        }

        String changeFontSize4 = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!changeFontSize4.isEmpty()) {
            float changeFontSizeValue = (float) Double.parseDouble(changeFontSize4);
            professionFontSize += changeFontSizeValue;
        }


        String changeFontSize5 = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!changeFontSize5.isEmpty()) {
            float changeFontSizeValue = (float) Double.parseDouble(changeFontSize5);
            descFontSize += changeFontSizeValue;
        }


    }

    /**
     * White rule under each sidebar heading. The negative offset drops it below the text baseline,
     * and the 150% length lets it run past the text width across the coloured cell.
     */
    private LineSeparator createWideSeparator() {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-10f);
        separator.setLineColor(BaseColor.WHITE);
        separator.setLineWidth(2f);
        separator.setPercentage(150f);
        return separator;
    }

    /**
     * Shorter centred white rule drawn under the name, half the available width, set 15 points
     * below the baseline.
     */
    private LineSeparator createSeparator() {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-15f);
        separator.setLineColor(BaseColor.WHITE);
        separator.setLineWidth(2f);
        separator.setAlignment(Element.ALIGN_CENTER);
        separator.setPercentage(50f);
        return separator;
    }

    /**
     * Only the volunteering, photography and memberships entries that are non-empty get a row, in
     * that fixed order. The rows share one borderless cell spanning both columns of the wrapper
     * table, so they stack vertically. When all three are empty, an empty table and a blank line
     * are still added.
     */
    private void addContactRows(Font textFont, PdfPCell contactCell) throws BadElementException, IOException {
        PdfPTable iconTable = new PdfPTable(new float[]{5, 1});
        iconTable.setWidthPercentage(100);
        iconTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell contactsCell = new PdfPCell();
        contactsCell.setBorder(Rectangle.NO_BORDER);
        contactsCell.setColspan(2);


        if (!resume.getOtherModel().getVolunteering().isEmpty()) {
            contactsCell.addElement(createIconRow(R.drawable.ic_hand_holding_white, resume.getOtherModel().getVolunteering(), textFont));
        }
        if (!resume.getOtherModel().getPhotography().isEmpty()) {
            contactsCell.addElement(createIconRow(R.drawable.ic_camera_white, resume.getOtherModel().getPhotography(), textFont));
        }
        if (!resume.getOtherModel().getMemberships().isEmpty()) {
            contactsCell.addElement(createIconRow(R.drawable.ic_person_booth_white, resume.getOtherModel().getMemberships(), textFont));
        }


        iconTable.addCell(contactsCell);
        contactCell.addElement(iconTable);
        contactCell.addElement(new Paragraph("\n"));
    }

    /**
     * Builds a two-column row in a 5:1 proportion with right-to-left run direction. The icon cell
     * is added first, so it goes in the first column and the text in the second. Both cells are
     * vertically centred so the icon lines up with single-line text.
     */
    private PdfPTable createIconRow(int resId, String text, Font textFont) throws BadElementException, IOException {
        PdfPTable iconTable = new PdfPTable(new float[]{5, 1});
        iconTable.setWidthPercentage(100);
        iconTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Image iconImage = createIconImage(resId);
        iconCell.addElement(iconImage);

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, textFont)));

        iconTable.addCell(iconCell);
        iconTable.addCell(textCell);
        return iconTable;
    }

    /**
     * Any DocumentException or IOException is reported to the user and logged rather than thrown.
     * The finally block closes the Document whenever it was created, including after a failure
     * part-way through adding content.
     */
    private void buildPdf() {

        Document layoutDocument = null;

        try {
            // An empty hex string falls back to a fixed RGB colour. Otherwise Color.parseColor
            // needs a form such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
            // anything else, which the catch below does not cover.
            if (colorHex.isEmpty()) {
                backgroundColor = new BaseColor(250, 162, 162);
            } else {
                backgroundColor = new BaseColor(Color.parseColor(colorHex));
            }

            // Must run before the Font objects are created below, because they copy the size
            // fields at creation time.
            applyFontSizeSettings();
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);


            // Cells fill rows left to right in the order they are added. leftCell and middleCell
            // form the first row, and middleCell2 and rightCell form the second. The first column
            // gets 5/8 of the width and the second 3/8; with a width of 560 points that is 350 and
            // 210.
            PdfPTable contentTable = new PdfPTable(new float[]{5, 3});
            contentTable.setWidthPercentage(100);

            contentTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // IDENTITY_H with embedding enabled lets the selected font render any Unicode glyph it
            // contains. The heading fonts are 3 points larger than the title size, so a title size
            // of 14 gives 17-point headings.
            Font nameFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.BLACK);
            Font professionFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, professionFontSize, Font.NORMAL, BaseColor.BLACK);
            Font headingFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize + 3, Font.BOLD, BaseColor.DARK_GRAY);
            Font titleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.BLACK);
            Font subtitleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font textFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            Font headingFontWhite = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize + 3, Font.BOLD, BaseColor.WHITE);
            Font textFontWhite = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);


            PdfPCell leftCell = new PdfPCell(new Phrase());
            leftCell.setBorder(Rectangle.NO_BORDER);
            leftCell.setPaddingBottom(20);
            leftCell.setPaddingRight(10);
            leftCell.setPaddingLeft(10);
            leftCell.setPaddingTop(10f);
            leftCell.setBackgroundColor(backgroundColor);

            PdfPCell middleCell = new PdfPCell(new Phrase());
            middleCell.setBackgroundColor(backgroundColor);
            // With useBorderPadding the 20-point right border counts as padding, so the text stays
            // clear of the white stripe. The stripe separates this cell from its neighbour. The
            // other sides keep the default thin border, drawn in white.
            middleCell.setUseBorderPadding(true);
            middleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            middleCell.setBorderWidthRight(20f);
            middleCell.setBorderColor(BaseColor.WHITE);
            middleCell.setPaddingLeft(20);
            middleCell.setPaddingRight(20);

            PdfPCell middleCell2 = new PdfPCell(new Phrase());
            middleCell2.setPaddingRight(20);
            middleCell2.setPaddingLeft(20);
            middleCell2.setPaddingTop(20);
            middleCell2.setPaddingBottom(50);
            middleCell2.setBackgroundColor(backgroundColor);
            middleCell2.setBorder(Rectangle.NO_BORDER);

            PdfPCell rightCell = new PdfPCell(new Phrase());
            rightCell.setBorder(Rectangle.NO_BORDER);
            rightCell.setPaddingLeft(20f);
            rightCell.setPaddingRight(20f);
            rightCell.setPaddingTop(20f);


            // First and last names are upper-cased and joined with one space. An empty first name
            // still leaves the leading space.
            Phrase namePhrase = PdfUtils.createCompactPhrase(resume.getAboutModel().getFirstName().toUpperCase() + " " + resume.getAboutModel().getLastName().toUpperCase(), nameFont);
            Paragraph namePara = new Paragraph(namePhrase);
            namePara.setAlignment(Element.ALIGN_CENTER);
            middleCell.addElement(namePara);
            middleCell.addElement(createSeparator());


            String profession = resume.getAboutModel().getProfession();
            Paragraph professionPara = new Paragraph(PdfUtils.createLeadingPhrase(profession, professionFont));
            professionPara.setSpacingBefore(25f);
            professionPara.setAlignment(Element.ALIGN_CENTER);
            middleCell.addElement(professionPara);

            String imagePath = resume.getAboutModel().getImagePath();
            // A non-empty image path shows the user's photo; otherwise a logo image fills the same
            // cell.
            if (!imagePath.isEmpty()) {
                leftCell.addElement(PdfUtils.createProfileImage(context, imagePath, 500, 500, 250));
            } else {
                leftCell.addElement(PdfUtils.createLogoImage(context, 250));
            }

            middleCell2.addElement(new Paragraph(StringResources.getContactTitle(context), headingFontWhite));
            middleCell2.addElement(createWideSeparator());

            // Phone, email and address become one phrase split by newlines, so an empty field
            // still leaves its line break. The address ends as "A B,C" from address, city and
            // country, with no space after the comma.
            String phone = resume.getAboutModel().getPhone();
            String email = "\n" + resume.getAboutModel().getEmail();
            String address = "\n" + resume.getAboutModel().getAddress() + " " + resume.getAboutModel().getCity() + "," + resume.getAboutModel().getCountry();
            Paragraph contactPara = new Paragraph(PdfUtils.createLeadingPhrase(phone + email + address, textFontWhite));
            contactPara.setAlignment(PdfPCell.ALIGN_LEFT);
            contactPara.setSpacingBefore(10f);
            middleCell2.addElement(contactPara);
            middleCell2.addElement(new Paragraph("\n"));

            // Each main-column section is emitted only when it has content, and each ends with a
            // blank paragraph that spaces it from the next.
            if (!resume.getAboutModel().getAboutText().isEmpty()) {
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), headingFont)));
                Paragraph aboutPara = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getAboutText(), textFont));
                aboutPara.setSpacingBefore(10f);
                rightCell.addElement(aboutPara);
                rightCell.addElement(new Paragraph("\n"));
            }

            if (resume.getEducationModelArrayList().size() > 0) {
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), headingFont)));
                for (int index = 0; index < resume.getEducationModelArrayList().size(); index++) {
                    String school = resume.getEducationModelArrayList().get(index).getSchool();
                    String degree = resume.getEducationModelArrayList().get(index).getDegree();
                    // The variable named imagePathGallery holds the entry's start date, the
                    // configured separator and the end date joined together.
                    String imagePathGallery = resume.getEducationModelArrayList().get(index).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(index).getEndDate();
                    String description = resume.getEducationModelArrayList().get(index).getDescription();

                    Paragraph schoolPara = new Paragraph(PdfUtils.createLeadingPhrase(school, titleFont));
                    schoolPara.setSpacingBefore(10f);
                    rightCell.addElement(schoolPara);
                    // When both dates are empty, the joined string is just the separator, so it is
                    // blanked to avoid a lone separator line. If only one date is empty, the
                    // separator stays.
                    if (imagePathGallery.equals(PdfTaskLauncher.getDateSeparator(context))) imagePathGallery = "";
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(imagePathGallery, subtitleFont)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degree, textFont)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, textFont)));
                }
                rightCell.addElement(new Paragraph("\n"));
            }

            // Same layout as education: title, date range, then position and description. The same
            // empty-date rule applies.
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), headingFont)));
                for (int index = 0; index < resume.getWorkExperienceModelArrayList().size(); index++) {
                    String company = resume.getWorkExperienceModelArrayList().get(index).getCompany();
                    String position = resume.getWorkExperienceModelArrayList().get(index).getPosition();
                    String imagePathGallery = resume.getWorkExperienceModelArrayList().get(index).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(index).getEndDate();
                    String description = resume.getWorkExperienceModelArrayList().get(index).getDescription();

                    Paragraph companyPara = new Paragraph(PdfUtils.createLeadingPhrase(company, titleFont));
                    companyPara.setSpacingBefore(10f);
                    rightCell.addElement(companyPara);
                    if (imagePathGallery.equals(PdfTaskLauncher.getDateSeparator(context))) imagePathGallery = "";
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(imagePathGallery, subtitleFont)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(position, textFont)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, textFont)));
                }
                rightCell.addElement(new Paragraph("\n"));
            }

            // Projects show name, date range, company and description, with the same blanking of a
            // bare separator.
            if (resume.getProjectModelArrayList().size() > 0) {
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), headingFont)));
                for (int index = 0; index < resume.getProjectModelArrayList().size(); index++) {
                    String name = resume.getProjectModelArrayList().get(index).getName();
                    String company = resume.getProjectModelArrayList().get(index).getCompany();
                    String imagePathGallery = resume.getProjectModelArrayList().get(index).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(index).getEndDate();
                    String description = resume.getProjectModelArrayList().get(index).getDescription();

                    Paragraph projectNamePara = new Paragraph(PdfUtils.createLeadingPhrase(name, titleFont));
                    projectNamePara.setSpacingBefore(10f);
                    rightCell.addElement(projectNamePara);
                    if (imagePathGallery.equals(PdfTaskLauncher.getDateSeparator(context))) imagePathGallery = "";
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(imagePathGallery, subtitleFont)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(company, textFont)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, textFont)));
                }
                rightCell.addElement(new Paragraph("\n"));
            }

            // The date is written day/month/year with slashes, whatever format the locale uses.
            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(context), headingFontWhite)));
                middleCell2.addElement(createWideSeparator());
                String date = resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear();
                Paragraph datePara = new Paragraph(PdfUtils.createLeadingPhrase(date, textFontWhite));
                datePara.setSpacingBefore(10f);
                middleCell2.addElement(datePara);
                middleCell2.addElement(new Paragraph("\n"));
            }

            // Only a heading and rule are added here. The negative spacer pulls the following
            // content up under the rule. The details themselves come later in the sidebar.
            if (ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel())) {
                middleCell2.addElement(new Paragraph(StringResources.getPersonalDetailsTitle(context), headingFontWhite));
                middleCell2.addElement(createWideSeparator());
                middleCell2.addElement(PdfUtils.createSpacer(-15f));
            }

            // Skills, nationality, awards and references are tested with isEmpty. Languages and
            // hobbies are trimmed first, so whitespace-only text hides those two but not the
            // others.
            if (!resume.getOtherModel().getSkills().isEmpty()) {
                Paragraph passportPara = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), headingFontWhite));
                passportPara.setSpacingBefore(10f);
                middleCell2.addElement(passportPara);
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), textFontWhite)));
                middleCell2.addElement(new Paragraph("\n"));
            }

            if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), headingFontWhite)));
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), textFontWhite)));
                middleCell2.addElement(new Paragraph("\n"));
            }

            if (!resume.getOtherModel().getHobbies().trim().isEmpty()) {
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headingFontWhite)));
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), textFontWhite)));
                middleCell2.addElement(new Paragraph("\n"));
            }

            if (!resume.getOtherModel().getNationality().isEmpty()) {
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getNationalityTitle(context), headingFontWhite)));
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getNationality(), textFontWhite)));
                middleCell2.addElement(new Paragraph("\n"));
            }

            if (!resume.getOtherModel().getAchievements().isEmpty()) {
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), headingFontWhite)));
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), textFontWhite)));
                middleCell2.addElement(new Paragraph("\n"));
            }

            if (!resume.getOtherModel().getReferences().isEmpty()) {
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), headingFontWhite)));
                middleCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), textFontWhite)));
                middleCell2.addElement(new Paragraph("\n"));
            }

            // The icon rows go last, so they always sit at the bottom of the sidebar after every
            // text section.
            addContactRows(textFontWhite, middleCell2);

            contentTable.addCell(leftCell);
            contentTable.addCell(middleCell);
            contentTable.addCell(middleCell2);
            contentTable.addCell(rightCell);
            contentTable.setSpacingBefore(20f);
            contentTable.setSpacingAfter(20f);
            // A fixed total width must be set before getTotalHeight below, because iText can only
            // measure row heights once the column widths are known.
            contentTable.setTotalWidth(PageLayout.pageWidth);
            // Rows may break across pages. With split-late off, a row that does not fit begins on
            // the current page instead of being pushed whole to the next.
            contentTable.setSplitRows(true);
            contentTable.setSplitLate(false);
            float totalHeight;
            // In multi-page mode the page is capped at A4 height
            if (AppHelper.isMultiPageMode(context)) {
                totalHeight = contentTable.getTotalHeight();

                // A table taller than A4 (842 points) is capped at A4 height, so the page is A4
                // tall and the rest flows onto further pages. Shorter tables use the height
                // computed by PdfTaskLauncher.getPageHeight.
                if (totalHeight >= PageSize.A4.getHeight()) {

                    totalHeight = PageSize.A4.getHeight();

                } else {

                    totalHeight = PdfTaskLauncher.getPageHeight(contentTable);

                }
            } else {
                totalHeight = PdfUtils.getSinglePageHeight(context, contentTable);
            }


            // The base margin of 15 points is raised by the page-margin preference; for example, a
            // setting of 5 gives 20 on every side. The page rectangle adds 40 points to both the
            // table width and the chosen height.
            float margin = 15f + PdfUtils.getSeekBarPageMargin(context);
            layoutDocument = new Document(new Rectangle(contentTable.getTotalWidth() + 40f, totalHeight + 40f), margin, margin, margin, margin);
            layoutDocument.addKeywords("Metadata, iText, PDF");
            layoutDocument.addCreator("PDF created using iText");
            // The writer must be bound to the Document before open so that the content added
            // afterwards is written to output.
            PdfWriter.getInstance(layoutDocument, output);
            layoutDocument.open();
            // The cover letter is added before the resume table and the signature after it, so
            // they come before and after the resume in the file.
            CoverLetterPdf.addCoverLetter(context, layoutDocument, textFont, totalHeight);
            layoutDocument.add(contentTable);
            SignatureResumeWriter.addSignatureResume(context, textFont, layoutDocument);


        } catch (DocumentException | IOException exception) {
            // The stack trace, the user-facing toast and the logged throwable all receive the same
            // exception.
            exception.printStackTrace();
            AppHelper.showErrorToast(exception, context);
            AppHelper.logThrowable(exception);
        } finally {

            // Closing the Document completes the PDF in the output stream. If the failure came
            // before the Document was built, nothing has been written.
            if (layoutDocument != null) {
                layoutDocument.close();
            }

        }
    }

}
