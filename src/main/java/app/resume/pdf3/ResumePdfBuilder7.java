/*
 * Renders one resume into a caller-supplied stream as soon as the object is constructed: the
 * constructor stores its inputs and calls buildPdf, which does all the work. buildPdf first folds
 * the font-size preferences into the size fields and builds fonts from them. It then fills four
 * table cells: a photo cell and a name/profession cell on top, then a narrow accent-colored column
 * of contact and personal details beside a wide white column of summary, education, work and
 * projects. The finished two-column table decides the page size before the iText document is
 * opened, and the cover-letter and signature helpers are called before and after it. The private
 * helpers supply separators, icon rows and resource images for these cells.
 */
package app.resume.pdf3;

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
 * Exposes no public methods, so creating an instance is the whole API; a second document needs a
 * new instance because the size fields are adjusted in place.
 */
public class ResumePdfBuilder7 {

    /**
     * Source of every section; its about model, other model and three lists are read repeatedly
     * during buildPdf.
     */
    private ResumeDocument resume;
    /**
     * Stream the PdfWriter is bound to; content reaches it through document.add and close, and
     * this class never calls close on it directly.
     */
    private FileOutputStream output;
    /**
     * Used for preferences, string resources, drawables, the date separator and error toasts.
     */
    private Context context;
    /**
     * Assigned at the start of buildPdf from backgroundColorHex and painted behind the photo,
     * name/profession and left-column cells.
     */
    private BaseColor accentColor;
    /**
     * Either empty, which selects the RGB default (250, 162, 162), or a string accepted by
     * Color.parseColor such as "#336699"; any other value makes parseColor throw
     * IllegalArgumentException, which buildPdf's catch does not handle.
     */
    private String backgroundColorHex;

    //font size
    private float nameFontSize = FontSizes.nameSize + 10f;
    /**
     * Body and contact text starts 2 points above the shared default and the name 10 above; like
     * the other sizes these are only starting values that applyFontSizeSettings raises or lowers
     * before any font is built.
     */
    private float descFontSize = FontSizes.descSize+2f;
    /**
     * The adjusted title size also drives both heading fonts, which add 3 points to it.
     */
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;


    /**
     * Renders synchronously: when it returns, the PDF has been written to output or an error has
     * been shown and logged. Failures other than DocumentException and IOException, such as a bad
     * color string or a non-numeric size preference, propagate out of this constructor.
     */
    public ResumePdfBuilder7(ResumeDocument resume, FileOutputStream output, Context context, String backgroundColorHex) {

        this.resume = resume;
        this.output = output;
        this.context = context;
        this.backgroundColorHex = backgroundColorHex;
        buildPdf();
    }

    /**
     * Builds a borderless two-column row where the icon column gets one sixth of the width and the
     * text five sixths; loadResourceImage scales the icon to 60 percent of its cell. Called only
     * from addOtherInfoRows, and it passes image-loading exceptions up rather than handling them.
     */
    private PdfPTable createIconRow(int drawableId, String text, Font font) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(new float[]{1, 5}); // Set relative column widths
        table.setWidthPercentage(100);

        // Cell 1: Icon
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // Align vertically in center
        iconCell.addElement(loadResourceImage(drawableId));

        // Cell 2: Text
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // Align vertically in center

        Phrase p = PdfUtils.createLeadingPhrase(text, font);
        textCell.addElement(new Paragraph(p));

        // Order matters: the first cell added fills the 1-width icon column, the second the
        // 5-width text column.
        table.addCell(iconCell);
        table.addCell(textCell);

        return table;
    }

    /**
     * Runs in a fixed order: accent color, font sizes, fonts, cell contents, table, page size,
     * then the iText document. The page can only be sized once the table is filled, because its
     * height is measured from the table, and the page rectangle must exist before the Document is
     * created.
     */
    private void buildPdf() {
        // Declared outside the try so finally can close it; it stays null if anything fails before
        // the page size is known.
        Document document = null;

        // Define a color for accent elements (used for the header and side column backgrounds).
        if (backgroundColorHex.isEmpty()) {
            accentColor = new BaseColor(250, 162, 162);
        } else {
            // Color.parseColor returns a packed ARGB int, which the BaseColor constructor accepts
            // directly.
            accentColor = new BaseColor(Color.parseColor(backgroundColorHex));
        }

        try {
            // Must run before the Font objects below are created, because each Font captures its
            // size when built; calling it afterwards would not change this document.
            applyFontSizeSettings();

            // All fonts below load from this one path with Identity-H encoding and embedding on,
            // so they differ only in size, style and color.
            String selectedFontPath = SelectedFontUtils.getSelectedFontPath(context);

            // Load and customize fonts for various text styles in your PDF.
            // Each variable represents a different font style for specific parts of the document.
            Font nameFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.BLACK);
            Font professionFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, professionFontSize, Font.NORMAL, BaseColor.BLACK);
            // Heading size is derived rather than stored: an adjusted title size of 12 gives a
            // 15-point heading.
            Font headingFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, titleFontSize + 3, Font.BOLD, BaseColor.DARK_GRAY);
            Font titleFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.BLACK);
            Font subtitleFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font textFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);

            // White variants are for text drawn on the accent-colored left column.
            Font whiteHeadingFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, titleFontSize+3, Font.BOLD, BaseColor.WHITE);
            Font whiteTextFont = FontFactory.getFont(selectedFontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);

            // Each cell starts from an empty Phrase and is then filled with addElement, which puts
            // it in composite mode where every added element keeps its own alignment and spacing.
            PdfPCell photoCell = new PdfPCell(new Phrase());
            photoCell.setBorder(Rectangle.NO_BORDER);
            photoCell.setPadding(10f);
            photoCell.setBackgroundColor(accentColor);
            PdfPCell nameProfessionCell = new PdfPCell(new Phrase());
            nameProfessionCell.setBackgroundColor(accentColor);
            // With border padding on, the 20-point white left border counts toward the padding, so
            // it forms a white gap between the photo and the name block instead of overlapping the
            // text.
            nameProfessionCell.setUseBorderPadding(true);
            nameProfessionCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            nameProfessionCell.setBorderWidthLeft(20f);
            nameProfessionCell.setBorderColor(BaseColor.WHITE); // White border for separation
            nameProfessionCell.setPaddingBottom(20f);
            nameProfessionCell.setPaddingRight(10f);
            nameProfessionCell.setPaddingLeft(10f);
            PdfPCell leftCell = new PdfPCell(new Phrase());
            leftCell.setPaddingRight(20f);
            leftCell.setPaddingLeft(20f);
            leftCell.setPaddingTop(20f);
            // The 50-point bottom padding keeps the accent background running below the last
            // left-column item.
            leftCell.setPaddingBottom(50f);
            leftCell.setBackgroundColor(accentColor);
            leftCell.setBorder(Rectangle.NO_BORDER);

            // The right column has no background, so it uses the dark fonts rather than the white
            // ones.
            PdfPCell RightCell = new PdfPCell(new Phrase());
            RightCell.setBorder(Rectangle.NO_BORDER);
            RightCell.setPaddingLeft(20f);
            RightCell.setPaddingRight(20f);
            RightCell.setPaddingTop(20f);

            // Both name parts are upper-cased and joined with one space: "jane" and "doe" give
            // "JANE DOE".
            Paragraph nameParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getFirstName().toUpperCase() + " " + resume.getAboutModel().getLastName().toUpperCase(), nameFont));
            nameParagraph.setAlignment(Paragraph.ALIGN_CENTER);
            nameProfessionCell.addElement(nameParagraph);
            // The centered white rule sits between name and profession; the 25-point spacing
            // before the profession keeps it clear of the rule's -15 offset.
            nameProfessionCell.addElement(createCenteredSeparator());
            Paragraph p = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getProfession(), professionFont));
            p.setSpacingBefore(25f);
            p.setAlignment(Paragraph.ALIGN_CENTER);
            nameProfessionCell.addElement(p);

            String image = resume.getAboutModel().getImagePath();

            // An empty image path falls back to the logo, passed the same 250 argument as the
            // photo.
            if (!image.isEmpty()) {
                photoCell.addElement(PdfUtils.createProfileImage(context, image, 500, 500, 250));
            } else {
                photoCell.addElement(PdfUtils.createLogoImage(context, 250));
            }


            leftCell.addElement(new Paragraph(StringResources.getContactTitle(context), whiteHeadingFont));
            leftCell.addElement(createSeparatorLine());

            // The local names do not match their contents: add holds the phone, phone holds the
            // email and email holds the address line. Only the second and third pieces start with
            // a newline, giving three lines in phone, email, address order.
            String add = resume.getAboutModel().getPhone();
            String phone = "\n" + resume.getAboutModel().getEmail();
            // The third contact line is built as address, a space, city, a comma, then country, for
            // example "Street City,Country". With all three empty it still prints " ,".
            String email = "\n" + resume.getAboutModel().getAddress() + " " + resume.getAboutModel().getCity() + "," + resume.getAboutModel().getCountry();

            // No piece is checked for emptiness, so an empty phone still leaves a blank first
            // line.
            String contactInfo = add + phone + email;

            p = new Paragraph(PdfUtils.createLeadingPhrase(contactInfo, whiteTextFont));
            p.setAlignment(Paragraph.ALIGN_LEFT);
            p.setSpacingBefore(10f);
            leftCell.addElement(p);
            leftCell.addElement(new Paragraph("\n"));

            // The about section appears only when the summary is non-empty; whitespace alone still
            // counts as content here.
            if (!resume.getAboutModel().getSummary().isEmpty()) {
                RightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), headingFont)));
                p = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getSummary(), textFont));
                p.setSpacingBefore(10f);
                RightCell.addElement(p);
                RightCell.addElement(new Paragraph("\n"));
            }


            // Education, work and projects share one shape: a heading, then for each entry the
            // title with 10 points above, the date range in the light-gray subtitle font, the
            // subtitle and the description in body font; a blank paragraph closes the section.
            if (resume.getEducationModelArrayList().size() > 0) {
                RightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), headingFont)));
                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String spaceBetween = PdfTaskLauncher.getDateSeparator(context);

                    String title = resume.getEducationModelArrayList().get(i).getTitle();
                    String details = resume.getEducationModelArrayList().get(i).getSubtitle();
                    // With separator " - ", start "2019" and end "2021" give "2019 - 2021"; with
                    // both dates empty the result is just the separator.
                    String date = resume.getEducationModelArrayList().get(i).getStartDate() + spaceBetween + resume.getEducationModelArrayList().get(i).getEndDate();
                    String description = resume.getEducationModelArrayList().get(i).getDescription();


                    p = new Paragraph(PdfUtils.createLeadingPhrase(title, titleFont));
                    p.setSpacingBefore(10f);
                    RightCell.addElement(p);
                    // A range equal to the bare separator means both dates were empty, so it is
                    // blanked; a single missing date, as in "2019 - ", is kept.
                    date = date.equals(PdfTaskLauncher.getDateSeparator(context)) ? "" : date;
                    p = new Paragraph(PdfUtils.createLeadingPhrase(date, subtitleFont));
                    RightCell.addElement(p);
                    p = new Paragraph(PdfUtils.createLeadingPhrase(details, textFont));
                    RightCell.addElement(p);
                    p = new Paragraph(PdfUtils.createLeadingPhrase(description, textFont));
                    RightCell.addElement(p);
                }
                RightCell.addElement(new Paragraph("\n"));
            }

            // Same layout as education, applied to the work experience list.
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                RightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), headingFont)));
                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String spaceBetween = PdfTaskLauncher.getDateSeparator(context);

                    String title = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                    String details = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    String date = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + spaceBetween + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String description = resume.getWorkExperienceModelArrayList().get(i).getDescription();


                    p = new Paragraph(PdfUtils.createLeadingPhrase(title, titleFont));
                    p.setSpacingBefore(10f);
                    RightCell.addElement(p);
                    date = date.equals(PdfTaskLauncher.getDateSeparator(context)) ? "" : date;
                    p = new Paragraph(PdfUtils.createLeadingPhrase(date, subtitleFont));
                    RightCell.addElement(p);
                    p = new Paragraph(PdfUtils.createLeadingPhrase(details, textFont));
                    RightCell.addElement(p);
                    p = new Paragraph(PdfUtils.createLeadingPhrase(description, textFont));
                    RightCell.addElement(p);
                }
                RightCell.addElement(new Paragraph("\n"));
            }

            // Same layout for projects; the right column always orders its sections summary,
            // education, work, projects.
            if (resume.getProjectModelArrayList().size() > 0) {
                RightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), headingFont)));
                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String spaceBetween = PdfTaskLauncher.getDateSeparator(context);

                    String title = resume.getProjectModelArrayList().get(i).getTitle();
                    String details = resume.getProjectModelArrayList().get(i).getSubtitle();
                    String date = resume.getProjectModelArrayList().get(i).getStartDate() + spaceBetween + resume.getProjectModelArrayList().get(i).getEndDate();
                    String description = resume.getProjectModelArrayList().get(i).getDescription();


                    p = new Paragraph(PdfUtils.createLeadingPhrase(title, titleFont));
                    p.setSpacingBefore(10f);
                    RightCell.addElement(p);
                    date = date.equals(PdfTaskLauncher.getDateSeparator(context)) ? "" : date;
                    p = new Paragraph(PdfUtils.createLeadingPhrase(date, subtitleFont));
                    RightCell.addElement(p);
                    p = new Paragraph(PdfUtils.createLeadingPhrase(details, textFont));
                    RightCell.addElement(p);
                    p = new Paragraph(PdfUtils.createLeadingPhrase(description, textFont));
                    RightCell.addElement(p);
                }
                RightCell.addElement(new Paragraph("\n"));
            }

            // The date of birth is day, month and year joined with slashes: 7, 3 and 1990 give
            // "7/3/1990".
            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), whiteHeadingFont)));
                leftCell.addElement(createSeparatorLine());

                String dob = resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear();
                p = new Paragraph(PdfUtils.createLeadingPhrase(dob, whiteTextFont));
                p.setSpacingBefore(10f);
                leftCell.addElement(p);

                leftCell.addElement(new Paragraph("\n"));
            }

            // Only a heading, a rule and a spacer are added here; the entries themselves come from
            // the skills-through-interests blocks and the icon rows that follow.
            if (ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel())) {
                leftCell.addElement(new Paragraph(StringResources.getOtherInfoTitle(context), whiteHeadingFont));
                leftCell.addElement(createSeparatorLine());
                leftCell.addElement(PdfUtils.createSpacer(-15f));

            }

            // Skills uses a plain isEmpty test while languages and hobbies trim first, so skills
            // made only of spaces still print a heading.
            if (!resume.getOtherModel().getSkills().isEmpty()) {
                p = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), whiteHeadingFont));
                p.setSpacingBefore(10f);
                leftCell.addElement(p);
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), whiteTextFont)));
                leftCell.addElement(new Paragraph("\n"));
            }

            if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), whiteHeadingFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), whiteTextFont)));
                leftCell.addElement(new Paragraph("\n"));
            }

            // Hobbies and the interests block below both use the interests title, so when both are
            // filled that heading appears twice in the column.
            if (!resume.getOtherModel().getHobbies().trim().isEmpty()) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), whiteHeadingFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), whiteTextFont)));
                leftCell.addElement(new Paragraph("\n"));
            }

            if (!resume.getOtherModel().getReferences().isEmpty()) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), whiteHeadingFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), whiteTextFont)));
                leftCell.addElement(new Paragraph("\n"));
            }

            if (!resume.getOtherModel().getAchievements().isEmpty()) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), whiteHeadingFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), whiteTextFont)));
                leftCell.addElement(new Paragraph("\n"));
            }

            if (!resume.getOtherModel().getInterests().isEmpty()) {
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), whiteHeadingFont)));
                leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), whiteTextFont)));
                leftCell.addElement(new Paragraph("\n"));
            }

            // Icon rows for qualification, address and phone go last in the left column, after all
            // text sections.
            addOtherInfoRows(whiteTextFont, leftCell);

            // Columns are 3:5, so the left column takes 3/8 of the width: a 560-point table splits
            // into 210 and 350 points. Cells fill row by row, so photo and name block form the
            // first row and the two content columns the second.
            PdfPTable table = new PdfPTable(new float[]{3, 5});
            table.setWidthPercentage(100);
            // DESIGN
            table.addCell(photoCell);
            table.addCell(nameProfessionCell);
            table.addCell(leftCell);
            table.addCell(RightCell);
            table.setSpacingBefore(20f);
            table.setSpacingAfter(20f);
            // A fixed total width lets iText compute getTotalHeight before the table is placed,
            // which the page-height choice below relies on.
            table.setTotalWidth(PageLayout.pageWidth);
            // Rows may split across pages, and with splitLate off a tall row starts on the current
            // page instead of moving whole to the next.
            table.setSplitRows(true);
            table.setSplitLate(false);

            // In multi-page mode the page height is capped at the A4 height; otherwise the page is as tall as the table.
            float positionY = 0.0f;
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    positionY = PageSize.A4.getHeight();
                } else {
                    positionY = PdfTaskLauncher.getPageHeight(table);
                }
            } else {
                positionY = PdfUtils.getSinglePageHeight(context, table);
            }
            // The same margin goes on all four sides: 15 points plus the page-margin preference,
            // so a preference of 5 gives 20 points each.
            float margin = 15.0f + PdfUtils.getSeekBarPageMargin(context);

            // We adjust the size of the PDF document according to the size of the table.
            document = new Document(new Rectangle(table.getTotalWidth() + 40f, positionY + 40f), margin, margin, margin, margin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open so the document's content is routed to
            // output.
            PdfWriter.getInstance(document, output);
            document.open();

            // Runs after open and before the table, with the body font and the chosen page height;
            // the signature helper runs after the table with the same body font.
            CoverLetterPdf.addCoverLetter(context, document, textFont, positionY);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, textFont, document);

        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Closing finishes the PDF; the null check covers failures that happen before the
            // Document is created.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Turns an app drawable into an iText image by decoding it to a Bitmap and re-encoding it as
     * PNG bytes, which Image.getInstance reads. Android ignores the quality argument for lossless
     * PNG. The image is scaled to 60 percent of its cell width with 8 points of spacing above it.
     */
    private Image loadResourceImage(int drawableId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Image image = Image.getInstance(byteArray);
        image.setSpacingBefore(8f);
        image.setWidthPercentage(60f);
        return image;
    }


    /**
     * Reads six string preferences, where an empty string means unset. The shared offset is added
     * to all five sizes first, then each per-element offset to its own size, so they stack: with
     * nameSize 20, a shared 2 and a name offset of 3, the name is 20 + 10 + 2 + 3 = 35 points.
     * Values parse as doubles, so negatives shrink text; a non-numeric value throws
     * NumberFormatException, which buildPdf does not catch.
     */
    private void applyFontSizeSettings() {
        String value = AppHelper.getPreference(context, "seek_bar_font_size");

        if (!value.isEmpty()) {
            float dynamicValue = (float) Double.parseDouble(value);

            // Apply dynamic values if provided
            nameFontSize += dynamicValue;
            descFontSize += dynamicValue;
            subtitleFontSize += dynamicValue;
            titleFontSize += dynamicValue;
            professionFontSize += dynamicValue;

        }

        // Individual adjustments based on user input
        String nameValue = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameValue.isEmpty()) {
            nameFontSize += (float) Double.parseDouble(nameValue);

        }

        String titleValue = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleValue.isEmpty()) {
            titleFontSize += (float) Double.parseDouble(titleValue);

        }

        String subtitleValue = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleValue.isEmpty()) {
            subtitleFontSize += (float) Double.parseDouble(subtitleValue);

        }

        String professionValue = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionValue.isEmpty()) {
            professionFontSize += (float) Double.parseDouble(professionValue);

        }

        String descValue = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descValue.isEmpty()) {
            descFontSize += (float) Double.parseDouble(descValue);

        }
    }


    /**
     * White 2-point rule under left-column headings; the -10 offset draws it below the text
     * baseline, and 150 percent makes it wider than the available width.
     */
    private LineSeparator createSeparatorLine() {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-10f);
        separator.setLineColor(BaseColor.WHITE);
        separator.setLineWidth(2);
        separator.setPercentage(150);

        return separator;
    }

    /**
     * Half-width, centered white rule used once, under the name; its -15 offset puts it further
     * below the baseline than the left-column rule.
     */
    private LineSeparator createCenteredSeparator() {

        LineSeparator separator = new LineSeparator();
        separator.setOffset(-15f);
        separator.setLineColor(BaseColor.WHITE);
        separator.setLineWidth(2);
        separator.setAlignment(Element.ALIGN_CENTER);
        separator.setPercentage(50);

        return separator;

    }

    /**
     * Stacks icon rows for qualification, address and phone inside one borderless cell that spans
     * both columns of a 1:5 table, then appends that table and a blank line to the left column.
     * Each row is added only when its text is non-empty; when all three are empty, the table still
     * holds the one empty cell and is appended.
     */
    private void addOtherInfoRows(Font textFont, PdfPCell leftCell) throws BadElementException, IOException {
        // Define the table for holding icons and text rows
        PdfPTable table = new PdfPTable(new float[]{1, 5}); // Set relative column widths
        table.setWidthPercentage(100);

        PdfPCell outerCell = new PdfPCell();
        outerCell.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns makes this cell the table's only row, so the outer 1:5 widths
        // never divide anything; each nested icon row sets its own 1:5 split.
        outerCell.setColspan(2);


        if (!resume.getOtherModel().getQualification().isEmpty()) {

            PdfPTable detailsTable = createIconRow(R.drawable.educationsmallwhite, resume.getOtherModel().getQualification(), textFont);
            outerCell.addElement(detailsTable);
        }

        if (!resume.getOtherModel().getAddress().isEmpty()) {

            PdfPTable addressTable = createIconRow(R.drawable.address_white, resume.getOtherModel().getAddress(), textFont);
            outerCell.addElement(addressTable);
        }

        if (!resume.getOtherModel().getPhone().isEmpty()) {

            PdfPTable phoneTable = createIconRow(R.drawable.phone_white, resume.getOtherModel().getPhone(), textFont);
            outerCell.addElement(phoneTable);
        }

        table.addCell(outerCell);

        // Add the table to your leftCell
        leftCell.addElement(table);
        leftCell.addElement(new Paragraph("\n"));
    }

}
