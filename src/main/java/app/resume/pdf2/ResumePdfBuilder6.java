/*
 * Builds a one-table resume PDF from a ResumeDocument as soon as the constructor runs, and writes
 * it to the given stream. buildDocument first sets the accent colour, applies font-size
 * preferences to the size fields and reads the selected font path into fontName. It then fills a
 * set of cells: a coloured header with name, profession and photo, a grey band, a column of
 * contact details and extras, a column of summary, education, work and projects, and an optional
 * contact row. The helpers createEntryRow, createContactRow, createIconTextRow and loadTintedIcon
 * read fontName, the size fields and accentColor, so they are only called after buildDocument has
 * set them. The table's measured height chooses the page size, after which a cover letter, the
 * table and a signature are added in that order and the document is closed.
 */
package app.resume.pdf2;

import com.elneno.cvmaker.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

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

import layout.FontSizes;
import layout.PageLayout;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import app.pdf.signature.ContactInfoChecks;
import strings.StringResources;
import app.util.AppHelper;
import resume.ResumeDocument;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Has no public methods besides its constructor; all work happens during construction, so creating
 * an instance is what writes the PDF.
 */
public class ResumePdfBuilder6 {
    private ResumeDocument resume;
    private FileOutputStream output;
    /**
     * Starting font sizes are offsets from FontSizes: the name is 10 points and the body text 2
     * points larger than the shared values. applyFontSizeSettings adds the user's preference
     * offsets on top before any Font is created.
     */
    private float nameFontSize = FontSizes.nameSize + 10f;
    private float descFontSize = FontSizes.descSize + 2f;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    private Context context;
    /**
     * An empty string selects the built-in default accent in buildDocument. fontName stays empty
     * until buildDocument reads the selected font path, and every FontFactory call in the helpers
     * depends on it.
     */
    private String colorHex = "";
    private String fontName = "";
    private BaseColor accentColor;
    /**
     * Fixed grey of the 30-point band drawn under the header; unlike the accent, it ignores
     * colorHex.
     */
    BaseColor headerBandColor = new BaseColor(185, 195, 200);
    /**
     * Colour of the subtitle lines (infoFont) under each education, work and project title.
     */
    BaseColor bodyColor = BaseColor.DARK_GRAY;

    /**
     * The fields must be stored before buildDocument runs, because it reads all four. When the
     * constructor returns, the PDF has either been written to output or the error has been
     * reported.
     */
    public ResumePdfBuilder6(ResumeDocument resume, FileOutputStream output, Context context, String colorHex) {
        this.resume = resume;
        this.output = output;
        this.colorHex = colorHex;
        this.context = context;
        buildDocument();
    }

    /**
     * Builds one contact item for the bottom band: a white-tinted icon above white centred text.
     * The table has a single column, so cell1 and cell2 become two stacked rows rather than
     * sitting side by side. The text is one point smaller than descFontSize, which must already
     * hold its preference offsets.
     */
    private PdfPTable createIconTextRow(int icRes, String text) throws BadElementException, IOException {
        Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize - 1, Font.NORMAL, BaseColor.WHITE);

        PdfPTable table = new PdfPTable(new float[]{1});
        table.setWidthPercentage(100);

        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell cell1 = new PdfPCell();
        cell1.setBorder(0);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // Tinted white to match the text, since the whole contact row sits on the accent
        // background.
        cell1.addElement(loadTintedIcon(icRes, Color.WHITE));
        cell1.setPaddingTop(10);

        PdfPCell cell2 = new PdfPCell();
        cell2.setBorder(0);
        cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);

        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(text, textFont));

        paragraph.setAlignment(Element.ALIGN_CENTER);
        cell2.addElement(paragraph);
        // Top padding on the icon and bottom padding on the text put 10 points above and below the
        // pair, not between the icon and the text.
        cell2.setPaddingBottom(10);

        table.addCell(cell1);
        table.addCell(cell2);

        return table;
    }

    /**
     * Assembles the whole PDF in one pass. Document and IO errors are caught here, shown to the
     * user and logged, and the document is closed whenever it was created.
     */
    private void buildDocument() {
        // Falls back to a default accent when no colour is given. Color.parseColor accepts forms
        // such as "#RRGGBB" and throws IllegalArgumentException for anything else; that exception
        // is not among those caught below.
        if (colorHex.isEmpty()) {
            accentColor = new BaseColor(65, 80, 85);
        } else {
            accentColor = new BaseColor(Color.parseColor(colorHex));
        }
        Document document = null;

        try {
            // Must run before the Font objects below are made, because each Font takes its size
            // when it is created and later changes to the fields would not reach it.
            applyFontSizeSettings();

            //FONTS
            fontName = SelectedFontUtils.getSelectedFontPath(context);
            // Name and profession are white so they stand out on the accent header; titleFont uses
            // the accent so that section headings match it.
            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.NORMAL, BaseColor.WHITE);
            Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, accentColor);
            Font professionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, this.professionFontSize, Font.BOLD, BaseColor.WHITE);
            Font infoFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, this.descFontSize, Font.BOLD, this.bodyColor);
            Font headerFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, this.titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            // headerFontSmaller labels the contact fields (address, email, personal info, phone)
            // in light grey above their values.
            Font headerFontSmaller = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, this.subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);

            Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, this.descFontSize, Font.NORMAL, BaseColor.BLACK);

            // Main grid: column 0 gets 5 of 8 parts of the width and column 1 gets 3. With RTL run
            // direction the columns are laid out from the right edge, so the first cell added to
            // each row lands on the right.
            PdfPTable table = new PdfPTable(new float[]{5, 3});

            table.setWidthPercentage(100);

            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // Header spanning both columns, with 25 points of right padding; it holds only
            // smallTable, and both it and smallTable's cells use the accent background.
            PdfPCell cellTop = new PdfPCell(new Phrase());
            cellTop.setBorder(Rectangle.NO_BORDER);
            cellTop.setColspan(2);
            cellTop.setPaddingRight(25);
            cellTop.setBackgroundColor(accentColor);

            // Inner header grid at 2:5. cellLeft2, with the name and profession, is added first,
            // then cellLeft with the photo.
            PdfPTable smallTable = new PdfPTable(new float[]{2, 5});

            smallTable.setWidthPercentage(100);

            smallTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // smallTable is added here while still empty; its cells are added near the end of this
            // method, after all content is gathered.
            cellTop.addElement(smallTable);

            PdfPCell cellLeft = new PdfPCell(new Phrase());
            cellLeft.setBorder(Rectangle.NO_BORDER);
            cellLeft.setPadding(30);
            cellLeft.setBackgroundColor(accentColor);

            PdfPCell cellLeft2 = new PdfPCell(new Phrase());
            // Of the two vertical alignments set on this cell, the later one, ALIGN_BOTTOM, is the
            // one in effect, which keeps the name and profession at the bottom of the header.
            cellLeft2.setVerticalAlignment(Element.ALIGN_CENTER);
            cellLeft2.setBackgroundColor(accentColor);
            cellLeft2.setVerticalAlignment(Element.ALIGN_BOTTOM);
            cellLeft2.setBorder(Rectangle.NO_BORDER);

            // A bare 30-point band in headerBandColor that separates the header from the body.
            PdfPCell cellTestimonial = new PdfPCell(new Phrase());
            cellTestimonial.setBorder(Rectangle.NO_BORDER);
            cellTestimonial.setColspan(2);
            cellTestimonial.setFixedHeight(30);
            cellTestimonial.setBackgroundColor(headerBandColor);

            // Receives the summary, education, work and projects sections; it has padding only on
            // the left, top and bottom.
            PdfPCell cellAlignedLeft = new PdfPCell(new Phrase());
            cellAlignedLeft.setBorder(Rectangle.NO_BORDER);
            cellAlignedLeft.setPaddingLeft(30);
            cellAlignedLeft.setPaddingTop(20);
            cellAlignedLeft.setPaddingBottom(20);


            // Receives the contact details first, then skills, languages, strengths, interests,
            // awards and declaration.
            PdfPCell cellRight = new PdfPCell(new Phrase());
            cellRight.setPaddingRight(30);
            cellRight.setPaddingLeft(30);
            cellRight.setPaddingTop(20);
            cellRight.setPaddingBottom(20);
            cellRight.setBorder(Rectangle.NO_BORDER);

            // Filled at the end by createContactRow; it spans both columns.
            PdfPCell cellContactInfo = new PdfPCell(new Phrase());
            cellContactInfo.setBorder(Rectangle.NO_BORDER);
            cellContactInfo.setColspan(2);
            cellContactInfo.setBackgroundColor(accentColor);

            // Each name part is upper-cased separately and joined with one space, so "ada" and
            // "lovelace" become "ADA LOVELACE".
            String abouName = resume.getAboutModel().getFirstName().toUpperCase() + " " + resume.getAboutModel().getLastName().toUpperCase();

            Paragraph previewTitle = new Paragraph(PdfUtils.createCompactPhrase(abouName, nameFont));
            previewTitle.setAlignment(Element.ALIGN_LEFT);
            cellLeft2.setPadding(10);
            cellLeft2.addElement(previewTitle);

            String previewDesc = resume.getAboutModel().getProfession().toUpperCase();

            // The leading space shifts the profession one character in from the name's left edge.
            // The 15 and 30 points of spacing set its distance from the name above and from the
            // bottom of the header.
            Paragraph previewDescPara = new Paragraph(PdfUtils.createLeadingPhrase(" " + previewDesc, professionFont));
            previewDescPara.setAlignment(Element.ALIGN_LEFT);
            previewDescPara.setSpacingBefore(15);
            previewDescPara.setSpacingAfter(30);
            cellLeft2.addElement(previewDescPara);

            String image = resume.getAboutModel().getImagePath();

            // A non-empty path shows the profile photo; otherwise the app logo fills the same spot
            // with the same 250 size argument.
            if (!image.isEmpty()) {
                cellLeft.addElement(PdfUtils.createProfileImage(context, image, 500, 500, 250));
            } else {
                cellLeft.addElement(PdfUtils.createLogoImage(context, 250));
            }

            cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), titleFont)));
            // address and email get a trailing newline so that each value ends its own block.
            String address = resume.getAboutModel().getAddress() + "\n";
            String email = resume.getAboutModel().getEmail() + "\n";
            // The parts are joined with single spaces, so an empty nationality leaves two spaces
            // between gender and marital status.
            String personalInfo = resume.getAboutModel().getGender() + " " + resume.getAboutModel().getNationality() + " " + resume.getAboutModel().getMaritalStatus() + "\n";
            // All three numbers are joined with "/" whatever their content, so "555-1234" with two
            // empty extras gives "555-1234//".
            String contactNumber = resume.getAboutModel().getPhoneNumber() + "/" + resume.getAboutModel().getSecondPhoneNumber() + "/" + resume.getAboutModel().getThirdPhoneNumber() + "\n";
            // Create the base Paragraph with the left-aligned header
            Paragraph paragraphAddressTitle = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.address), headerFontSmaller));
            paragraphAddressTitle.setAlignment(Element.ALIGN_LEFT);  // Set alignment for the header

            // Spacing is set on the address label only, so only that label gets 10 points of space
            // above it.
            paragraphAddressTitle.setSpacingBefore(10);
            // The address block needs a non-blank address; because of trim, a value of only
            // whitespace counts as empty.
            if (!resume.getAboutModel().getAddress().trim().isEmpty()) {
                cellRight.addElement(paragraphAddressTitle);
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(address, textFont)));
            }

            if (!resume.getAboutModel().getEmail().trim().isEmpty()) {
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.email), headerFontSmaller)));
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(email, textFont)));
            }

            // The personal-info block is gated by ContactInfoChecks.hasAddress, not by the three
            // values it prints.
            if (ContactInfoChecks.hasAddress(resume.getAboutModel())) {
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.personalInfo), headerFontSmaller)));
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(personalInfo, textFont)));
            }

            // The phone block is gated by ContactInfoChecks.hasBirthDate, not by the phone numbers
            // themselves.
            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPhoneLabel(context), headerFontSmaller)));
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(contactNumber, textFont)));
            }

            // Two blank lines separate the contact details from the skills and later sections.
            cellRight.addElement(new Paragraph("\n\n"));

            // This test uses isEmpty without trim, so a summary of only spaces still prints the
            // heading and an empty paragraph.
            if (!resume.getAboutModel().getProfessionalSummary().isEmpty()) {
                cellAlignedLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), titleFont)));
                String professionalSummary = resume.getAboutModel().getProfessionalSummary();
                Paragraph paragraphProfessionalSummary = new Paragraph(PdfUtils.createLeadingPhrase(professionalSummary, textFont));
                paragraphProfessionalSummary.setSpacingBefore(10);
                cellAlignedLeft.addElement(paragraphProfessionalSummary);
                cellAlignedLeft.addElement(new Paragraph("\n\n"));

            }

            // Each entry adds four elements in order: the date row from createEntryRow, the bold
            // title, the subtitle in bodyColor, then the description. A section with no entries
            // adds nothing, not even its heading.
            if (resume.getEducationModelArrayList().size() > 0) {
                Paragraph paragraphHeader1 = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), titleFont));
                cellAlignedLeft.addElement(paragraphHeader1);
                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String title = resume.getEducationModelArrayList().get(i).getTitle();
                    String desc = resume.getEducationModelArrayList().get(i).getSubtitle();
                    // The value of PdfTaskLauncher.getDateSeparator sits between the dates even
                    // when one is empty. A start of "2018" with an empty end gives "2018" followed
                    // by that value. createEntryRow drops the row only when both dates are empty.
                    String date = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                    String bullets = resume.getEducationModelArrayList().get(i).getDescription();
                    Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(title, headerFont));
                    cellAlignedLeft.addElement(createEntryRow(date));
                    cellAlignedLeft.addElement(paragraph);
                    cellAlignedLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, infoFont)));
                    cellAlignedLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(bullets, textFont)));
                }
                cellAlignedLeft.addElement(new Paragraph("\n\n"));
            }

            // Uses the same four-element layout as education; the heading appears only when there
            // is at least one entry.
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                cellAlignedLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), titleFont)));
                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String title = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                    String desc = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    String date = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String bullets = resume.getWorkExperienceModelArrayList().get(i).getDescription();
                    Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(title, headerFont));
                    cellAlignedLeft.addElement(createEntryRow(date));
                    cellAlignedLeft.addElement(paragraph);
                    cellAlignedLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, infoFont)));
                    cellAlignedLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(bullets, textFont)));
                }
                cellAlignedLeft.addElement(new Paragraph("\n\n"));
            }

            // Projects repeat the education layout, including the date row that is left empty when
            // both dates are blank.
            if (resume.getProjectModelArrayList().size() > 0) {
                cellAlignedLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), titleFont)));
                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String title = resume.getProjectModelArrayList().get(i).getTitle();
                    String desc = resume.getProjectModelArrayList().get(i).getSubtitle();
                    String date = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                    String bullets = resume.getProjectModelArrayList().get(i).getDescription();
                    Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(title, headerFont));
                    cellAlignedLeft.addElement(createEntryRow(date));
                    cellAlignedLeft.addElement(paragraph);
                    cellAlignedLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, infoFont)));
                    cellAlignedLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(bullets, textFont)));
                }
                cellAlignedLeft.addElement(new Paragraph("\n\n"));
            }

            // Skills and strengths are trimmed before the emptiness test. Languages, hobbies,
            // achievements and declaration are not, so whitespace-only values for those still
            // print a heading.
            if (!resume.getOtherModel().getSkills().trim().isEmpty()) {
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), textFont)));
                cellRight.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getLanguages().isEmpty()) {
                Paragraph paragraphOtherLanguagesTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont));
                paragraphOtherLanguagesTitle.setSpacingBefore(10);
                cellRight.addElement(paragraphOtherLanguagesTitle);
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), textFont)));
                cellRight.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getStrengths().trim().isEmpty()) {
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getStrengthsTitle(context), titleFont)));
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getStrengths(), textFont)));
                cellRight.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getHobbies().isEmpty()) {
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), textFont)));
                cellRight.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getAchievements().isEmpty()) {
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), textFont)));
                cellRight.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getDeclaration().isEmpty()) {
                cellRight.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDeclarationTitle(context), titleFont)));
                Paragraph paragraphDeclarationText = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getDeclaration(), textFont));
                cellRight.addElement(paragraphDeclarationText);
                paragraphDeclarationText.setSpacingBefore(10);
                // The declaration ends with a single blank line instead of two, because it is the
                // last section added to this column.
                cellRight.addElement(new Paragraph("\n"));
            }

            // The row is built even when it is not shown below. Its three cells hold the phone,
            // website and email of the other model, not the values printed in cellRight.
            cellContactInfo.addElement(createContactRow());

            // Cells are added only now, after every section has been filled. cellTop and
            // cellTestimonial each span both columns and so form one row each; cellRight and
            // cellAlignedLeft then complete the third row.
            smallTable.addCell(cellLeft2);
            smallTable.addCell(cellLeft);
            table.addCell(cellTop);
            table.addCell(cellTestimonial);
            table.addCell(cellRight);
            table.addCell(cellAlignedLeft);

            // The contact row is always built but only shown when hasSocialLinks passes.
            if ((ContactInfoChecks.hasSocialLinks(resume.getOtherModel()))) {
                table.addCell(cellContactInfo);
            }

            // The total width must be set before getTotalHeight is called below, because row
            // heights depend on the column widths derived from it.
            table.setTotalWidth(PageLayout.pageWidth);

            // Together these settings let a row that is taller than the space left on a page start
            // on the current page and continue on the next, instead of being pushed whole to a new
            // page. The body row holds nearly all content and can be very tall.
            table.setSplitRows(true);

            table.setSplitLate(false);

            Float tableHeight;

            // In multi-page mode, a table at least one A4 page tall gets A4-high pages and flows
            // across them. A shorter one gets its height from PdfTaskLauncher.getPageHeight.
            // Otherwise the single page is as tall as the table.
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    tableHeight = PageSize.A4.getHeight();
                } else {
                    tableHeight = PdfTaskLauncher.getPageHeight(table);
                }
            } else {
                tableHeight = PdfUtils.getSinglePageHeight(context, table);
            }

            // The same margin applies on all four sides.
            float margin = PdfUtils.getSeekBarPageMargin(context);

            // The page is as wide as the table and as tall as the tableHeight chosen above.
            document = new Document(new Rectangle(table.getTotalWidth(), tableHeight), margin, margin, margin, margin);

            // Metadata is set before open so that the writer includes it in the document
            // information.
            document.addKeywords("Metadata, iText, PDF");

            document.addCreator("PDF created using iText");

            // The writer must be attached before open; it streams to output as elements are added.
            PdfWriter.getInstance(document, output);

            document.open();

            // The order of these calls sets the page order: the cover letter first, then the
            // resume table, then the signature. The cover letter receives the body font and
            // tableHeight.
            CoverLetterPdf.addCoverLetter(context, document, textFont, tableHeight);

            document.add(table);

            SignatureResumeWriter.addSignatureResume(context, textFont, document);

        } catch (DocumentException | IOException e) {
            // Errors from fonts, images or writing land here. The user sees a toast, the throwable
            // is logged, and the constructor returns normally.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document stays null if the failure came before it was created, for example during
            // font lookup; otherwise close finishes the PDF even after a partial write.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Turns a drawable resource into a single-colour iText Image. The resource must decode as a
     * bitmap: BitmapFactory.decodeResource returns null for resources it cannot decode, and
     * tintBitmap needs a bitmap to read its size.
     */
    private Image loadTintedIcon(int resId, int color) throws BadElementException, IOException {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);

        Bitmap tinted = tintBitmap(bmp, color);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless and keeps the alpha channel that the tint relies on; the quality
        // argument of 100 has no effect for PNG.
        tinted.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        Image iconImage = Image.getInstance(byteArray);
        iconImage.setSpacingBefore(8);
        // The icon scales to 18 percent of the width it is laid out in, which is the contact cell,
        // so its size follows the page width rather than the bitmap's pixel size.
        iconImage.setWidthPercentage(18);

        iconImage.setAlignment(Element.ALIGN_CENTER);
        return iconImage;
    }

    /**
     * Builds the row that opens each education, work or project entry: a grey divider in the
     * 2-part column and the date in bold accent text in the 5-part column. When the date is empty
     * the table gets no cells, so the entry starts directly with its title.
     */
    private PdfPTable createEntryRow(String date) {

        // Reads fontName and descFontSize, so it only uses the chosen font and size after
        // buildDocument has set them.
        Font rightFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.BOLD, accentColor);
        PdfPTable table = new PdfPTable(new float[]{2, 5});
        table.setWidthPercentage(100);

        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Cell holding the divider line
        PdfPCell dateCell = new PdfPCell();
        dateCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        dateCell.setBorder(Rectangle.NO_BORDER);
        dateCell.setPaddingTop(12);
        dateCell.addElement(createDivider());

        // Cell holding the date text
        PdfPCell checkmarkCell = new PdfPCell();
        checkmarkCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // Only the separator means both dates are empty
        if (date.equals(PdfTaskLauncher.getDateSeparator(context))) {
            date = "";
        }

        Paragraph dateParagraph = new Paragraph(PdfUtils.createLeadingPhrase(date, rightFont));

        checkmarkCell.setBorder(Rectangle.NO_BORDER);
        checkmarkCell.setPaddingTop(12);
        checkmarkCell.addElement(dateParagraph);

        // Both cells are added together or not at all, so the two-column row is always either
        // complete or absent. A date made of the separator alone was turned into "" above and
        // leaves the table empty; a date such as "2018" plus the separator keeps both cells.
        if (!date.isEmpty()) {
            table.addCell(dateCell);
            table.addCell(checkmarkCell);
        }
        return table;
    }


    /**
     * Reads six preference strings and adds each parsed number to the size fields. The general
     * offset goes to all five sizes and each specific offset to its own size, so the two add up: a
     * general "1.5" plus a description "2" raises descFontSize by 3.5. An empty string leaves a
     * size unchanged; a value Double.parseDouble cannot read throws NumberFormatException, which
     * buildDocument does not catch.
     */
    private void applyFontSizeSettings() {

        String fontSizeString = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!fontSizeString.isEmpty()) {
            float offset = (float) Double.parseDouble(fontSizeString);
            this.nameFontSize += offset;
            this.descFontSize += offset;
            this.subtitleFontSize += offset;
            this.titleFontSize += offset;
            this.professionFontSize += offset;
        }

        String fontSizeNameString = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!fontSizeNameString.isEmpty()) {
            float offset = (float) Double.parseDouble(fontSizeNameString);
            this.nameFontSize += offset;
        }

        String fontSizeTitleString = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!fontSizeTitleString.isEmpty()) {
            float offset = (float) Double.parseDouble(fontSizeTitleString);
            this.titleFontSize += offset;
        }

        String fontSizeSubTitleString = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!fontSizeSubTitleString.isEmpty()) {
            float offset = (float) Double.parseDouble(fontSizeSubTitleString);
            this.subtitleFontSize += offset;

        }

        String fontSizeProfessionString = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!fontSizeProfessionString.isEmpty()) {
            float offset = (float) Double.parseDouble(fontSizeProfessionString);
            this.professionFontSize += offset;
        }

        String fontSizeDescString = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!fontSizeDescString.isEmpty()) {
            float offset = (float) Double.parseDouble(fontSizeDescString);
            this.descFontSize += offset;
        }

    }

    private LineSeparator createDivider() {
        LineSeparator divider = new LineSeparator();
        divider.setOffset(-4);
        divider.setLineColor(BaseColor.LIGHT_GRAY);
        divider.setLineWidth(1);
        divider.setAlignment(Element.ALIGN_CENTER);
        divider.setPercentage(100);
        return divider;
    }

    /**
     * Builds the bottom contact band: phone, website and email in three equal columns, each shown
     * with its tinted icon when its value is non-empty. All three cells are added even when empty,
     * because a PdfPTable row is only laid out once every column has a cell, and an empty cell
     * keeps the remaining items in their own columns.
     */
    private PdfPTable createContactRow() throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(new float[]{1, 1, 1}); // 3 equal columns
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell phoneCell = new PdfPCell();
        phoneCell.setBorder(Rectangle.NO_BORDER);

        PdfPCell websiteCell = new PdfPCell();
        websiteCell.setBorder(Rectangle.NO_BORDER);

        PdfPCell emailCell = new PdfPCell();
        emailCell.setBorder(Rectangle.NO_BORDER);

        if (!resume.getOtherModel().getPhone().isEmpty()) {
            phoneCell.addElement(createIconTextRow(R.drawable.ic_phone, resume.getOtherModel().getPhone()));
        }
        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            websiteCell.addElement(createIconTextRow(R.drawable.ic_website, resume.getOtherModel().getWebsite()));
        }
        if (!resume.getOtherModel().getEmail().isEmpty()) {
            emailCell.addElement(createIconTextRow(R.drawable.ic_email, resume.getOtherModel().getEmail()));
        }

        table.addCell(phoneCell);
        table.addCell(websiteCell);
        table.addCell(emailCell);

        return table;
    }

    /**
     * Draws the bitmap onto a new ARGB_8888 bitmap of the same size through an SRC_IN colour
     * filter, which keeps each pixel's alpha and replaces its colour. A pixel with alpha 128 comes
     * out as the given colour at alpha 128, and fully transparent pixels stay transparent. The
     * input bitmap is left unchanged.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return tintedBitmap;
    }

}
