/*
 * Builds a resume PDF with iText from a ResumeDocument and writes it to the given stream as soon
 * as the object is constructed. generatePdf picks a background colour, applies font-size
 * preferences and fills four cells of a 6:4 two-row grid, then adds a full-width footer row. The
 * four cells hold the name, the contact rows, the left-column sections (summary, education, work,
 * projects) and the right-column image and text sections. The helper methods build contact rows,
 * icons, section headers and text blocks, and they read the fontPath and size fields that
 * generatePdf sets first. The finished table's height decides the page size, and then the cover
 * letter, the table and the signature are written in that order.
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

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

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
 * Single-use generator: generatePdf runs only from the constructor, and loadFontSizes adds to the
 * size fields, so one instance renders one PDF.
 */
public class ResumePdfGenerator2 {
    private ResumeDocument resume;
    private FileOutputStream outputStream;
    private Context context;
    private BaseColor backgroundColor;
    /**
     * These start as FontSizes bases plus fixed offsets (name +20, description +2). loadFontSizes
     * adds the user's preference steps on top, so the fields hold final sizes only after it runs.
     */
    private float nameFontSize = FontSizes.nameSize + 20;
    private float descFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    private String backgroundColorHex;
    /**
     * Stays empty until generatePdf fills it from SelectedFontUtils. Every font built in the
     * helpers reads it, so they must run after that assignment.
     */
    String fontPath="";
    /**
     * Does all the work: generatePdf runs here, so the PDF has been written, or an error reported,
     * by the time the constructor returns. backgroundColorHex must be non-null; an empty string
     * selects the default background.
     */
    public ResumePdfGenerator2(ResumeDocument resume, FileOutputStream outputStream, Context context,String backgroundColorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = context;
        this.backgroundColorHex=backgroundColorHex;
        generatePdf();
    }


    private void generatePdf() {
        if (backgroundColorHex.isEmpty()){
            // light gray color
            backgroundColor = new BaseColor(247, 247, 247);
        }else {
            // Color.parseColor turns a string such as "#FFEEDD" into an ARGB int, which BaseColor
            // takes directly. A string it cannot parse throws IllegalArgumentException outside the
            // try, so that exception leaves the constructor unhandled.
            backgroundColor = new BaseColor(Color.parseColor(backgroundColorHex));
        }


        Document document = null;
        float pageHeight=0;
        try {


            // Must run before the fonts are created, because each Font below captures the size
            // fields' current values. A preference that is not a number makes Double.parseDouble
            // throw NumberFormatException, which the catch below does not list.
            loadFontSizes();

            fontPath=   SelectedFontUtils.getSelectedFontPath(context);


            // Two columns split 60%/40%. Cells fill the table row by row in the order they are
            // added further down, so the addCell order, not the variable names, decides where each
            // block lands.
            PdfPTable table = new PdfPTable(new float[]{6, 4});
            table.setWidthPercentage(100);

// Create fonts
            Font nameFont = FontFactory.getFont(fontPath,
                    BaseFont.IDENTITY_H,BaseFont.EMBEDDED,

                    nameFontSize, Font.NORMAL, BaseColor.BLACK);
            Font titleFont = FontFactory.getFont(fontPath,
                    BaseFont.IDENTITY_H,BaseFont.EMBEDDED,
                    titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);

            Font subTitleFont = FontFactory.getFont(fontPath,
                    BaseFont.IDENTITY_H,BaseFont.EMBEDDED,
                    subtitleFontSize, Font.BOLD, BaseColor.GRAY);

            Font normalFont = FontFactory.getFont(fontPath,
                    BaseFont.IDENTITY_H, BaseFont.EMBEDDED, descFontSize, Font.NORMAL, BaseColor.BLACK);

            // Create cells
            PdfPCell leftCell = new PdfPCell(new Phrase());
            // leftCell sits in the top-right slot beside the name and holds only the contact
            // table.
            leftCell.setBorder(Rectangle.NO_BORDER);
            leftCell.setPadding(30);
            leftCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            leftCell.setBackgroundColor(backgroundColor);

            // rightCell is added first, so it takes the top-left slot and holds the first and last
            // name.
            PdfPCell rightCell = new PdfPCell(new Phrase());
            rightCell.setBackgroundColor(backgroundColor);
            rightCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            rightCell.setBorder(Rectangle.NO_BORDER);
            rightCell.setPaddingRight(30);
            rightCell.setPaddingLeft(30);
            rightCell.setPaddingBottom(50);
            rightCell.setPaddingTop(40);
            rightCell.setBackgroundColor(backgroundColor);

            // leftRightCell is the wide lower-left cell that collects the summary, education, work
            // and project sections in that order.
            PdfPCell leftRightCell = new PdfPCell(new Phrase());
            leftRightCell.setBorder(Rectangle.NO_BORDER);
            leftRightCell.setPaddingLeft(40);
            leftRightCell.setPaddingRight(20);
            leftRightCell.setPaddingTop(30);
            leftRightCell.setBackgroundColor(backgroundColor);

            // rightRightCell is the narrow lower-right cell: the photo or logo comes first, then a
            // spacer from addContactInfo, then the text sections.
            PdfPCell rightRightCell = new PdfPCell(new Phrase());
            rightRightCell.setPaddingRight(40);
            rightRightCell.setPaddingLeft(20);
            rightRightCell.setPaddingTop(10);
            rightRightCell.setPaddingBottom(10);
            rightRightCell.setBackgroundColor(backgroundColor);
            rightRightCell.setBorder(Rectangle.NO_BORDER);

            String firstName=resume.getAboutModel().getFirstName();
            String lastName=resume.getAboutModel().getLastName();


            Phrase firstNamePhrase = PdfUtils.createCompactPhrase(firstName,nameFont);

            Phrase lastNamePhrase = PdfUtils.createCompactPhrase(lastName, nameFont);


            // Create a new paragraphs with the phrases
            Paragraph nameParagraph = new Paragraph(firstNamePhrase);
            // Create a new paragraphs with the phrases
            Paragraph nameParagraph2 = new Paragraph(lastNamePhrase);

            // Separate paragraphs put the first and last name on their own lines.
            rightCell.addElement(nameParagraph);
            rightCell.addElement(nameParagraph2);

            String personProfile=resume.getAboutModel().getProfileImage();
            // A non-empty image reference draws the profile picture. Otherwise the logo takes the
            // same spot, so the right column starts with an image in both cases.
            if (!personProfile.isEmpty()){
                Image profileImage= PdfUtils.createProfileImage(context,personProfile, 500, 500,250);
                rightRightCell.addElement(profileImage);
            } else {
                rightRightCell.addElement(PdfUtils.createLogoImage(context,250));

            }


            // Contact rows
            addContactInfo(normalFont, leftCell, rightRightCell);

            // Each section is added only when it has content, and it ends with a blank-line spacer
            // so the next header does not touch it.
            if (!resume.getAboutModel().getSummary().isEmpty()) {
                leftRightCell.addElement(createSectionHeader(StringResources.getSummaryTitle(context)));
                Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getSummary(), normalFont));
                paragraph.setSpacingBefore(10);
                leftRightCell.addElement(paragraph);
                leftRightCell.addElement(new Paragraph("\n\n"));
            }


            if (resume.getEducationModelArrayList().size() > 0) {
                leftRightCell.addElement(createSectionHeader(StringResources.getEducationTitle(context)));
                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String institution = resume.getEducationModelArrayList().get(i).getInstitution();
                    String gpa = resume.getEducationModelArrayList().get(i).getTitle();
                    // The value of PdfTaskLauncher.getDateSeparator(context) sits between the
                    // dates. With start "2019" and end "2021" the line reads 2019, that value,
                    // then 2021.
                    String duration = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                    String description = resume.getEducationModelArrayList().get(i).getDescription();

                    // Each entry's heading gets 10 points of space above it to separate it from
                    // the previous entry.
                    Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(institution, titleFont));
                    paragraph.setSpacingBefore(10);
                    leftRightCell.addElement(paragraph);
                    // If both dates are empty, the duration is just the separator, so it is
                    // blanked and the subtitle shows only the title. If only one date is empty,
                    // the separator still appears beside the other date.
                    if (duration.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        duration = "";
                    }
                    // The title and the duration share one subtitle line, two spaces apart.
                    leftRightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(gpa + "  " + duration, subTitleFont)));
                    leftRightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, normalFont)));

                }
                leftRightCell.addElement(new Paragraph("\n\n"));
            }

            // Same row pattern as education, using the company, the job title and the dates.
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                leftRightCell.addElement(createSectionHeader(StringResources.getWorkExperienceTitle(context)));
                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String institution = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                    String gpa = resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                    String duration = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String description = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                    Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(institution, titleFont));
                    paragraph.setSpacingBefore(10);
                    leftRightCell.addElement(paragraph);
                    if (duration.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        duration = "";
                    }
                    leftRightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(gpa + "  " + duration, subTitleFont)));
                    leftRightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, normalFont)));

                }
                leftRightCell.addElement(new Paragraph("\n\n"));
            }

            // Project Section
            if (resume.getProjectModelArrayList().size() > 0) {
                // Projects reuse the same layout, with the project name and the role in place of
                // the institution and the title.
                leftRightCell.addElement(createSectionHeader(StringResources.getProjectsTitle(context)));
                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String institution = resume.getProjectModelArrayList().get(i).getProjectName();
                    String gpa = resume.getProjectModelArrayList().get(i).getRole();
                    String duration = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                    String description = resume.getProjectModelArrayList().get(i).getDescription();

                    Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(institution, titleFont));
                    paragraph.setSpacingBefore(10);
                    leftRightCell.addElement(paragraph);
                    if (duration.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        duration = "";
                    }
                    leftRightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(gpa + "  " + duration, subTitleFont)));
                    leftRightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, normalFont)));

                }
                leftRightCell.addElement(new Paragraph("\n\n"));
            }

            // Hobbies, skills, languages and references are tested with isEmpty, so a
            // whitespace-only value still prints its header. Awards and certificates are trimmed
            // first, so such values are skipped.
            if (!resume.getOtherModel().getHobbies().isEmpty()) {
                // Hobbies Section
                rightRightCell.addElement(createIndentedHeader(StringResources.getInterestsTitle(context)));
                rightRightCell.addElement(createTextBlock(resume.getOtherModel().getHobbies()));
                rightRightCell.addElement(new Paragraph("\n\n"));

            }

            if (!resume.getOtherModel().getSkills().isEmpty()) {
                //skills section
                rightRightCell.addElement(createIndentedHeader(StringResources.getSkillsTitle(context)));
                rightRightCell.addElement(createTextBlock(resume.getOtherModel().getSkills()));
                rightRightCell.addElement(new Paragraph("\n\n"));

            }


            if (!resume.getOtherModel().getAwards().trim().isEmpty()) {
                // awards section
                rightRightCell.addElement(createIndentedHeader(StringResources.getAwardsTitle(context)));
                rightRightCell.addElement(createTextBlock(resume.getOtherModel().getAwards()));
                rightRightCell.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getCertificates().trim().isEmpty()) {
                // certificates section
                rightRightCell.addElement(createIndentedHeader(StringResources.getCertificatesTitle(context)));
                rightRightCell.addElement(createTextBlock(resume.getOtherModel().getCertificates()));
                rightRightCell.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getLanguages().isEmpty()) {
                // languages section
                rightRightCell.addElement(createIndentedHeader(StringResources.getLanguagesTitle(context)));
                rightRightCell.addElement(createTextBlock(resume.getOtherModel().getLanguages()));
                rightRightCell.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getReferences().isEmpty()) {
                // references section
                rightRightCell.addElement(createIndentedHeader(StringResources.getReferencesTitle(context)));
                rightRightCell.addElement(createTextBlock(resume.getOtherModel().getReferences()));
                rightRightCell.addElement(new Paragraph("\n\n"));
            }



            PdfPCell cell = new PdfPCell();
            cell.setBorder(Rectangle.NO_BORDER);
            // Spanning both columns puts this footer row under the two content rows.
            cell.setColspan(2);
            Font bottomFont = FontFactory.getFont(fontPath,
                    BaseFont.IDENTITY_H,BaseFont.EMBEDDED,
                    10, Font.NORMAL, BaseColor.DARK_GRAY);

            String bottomNote="";
            // A whitespace-only note becomes the empty string. Any other note goes in untrimmed,
            // so " Thanks " keeps its spaces.
            if (!resume.getOtherModel().getBottomNote().trim().isEmpty()){
                bottomNote=resume.getOtherModel().getBottomNote();
            }

            // The paragraph is added even when the note is empty, so the footer row exists in
            // every case.
            Paragraph bottomParagraph = new Paragraph(bottomNote, bottomFont);
            bottomParagraph.setAlignment(Element.ALIGN_CENTER); // Center align
            cell.addElement(bottomParagraph);
            cell.setPadding(5);
            cell.setPaddingTop(-1);
            cell.setBackgroundColor(backgroundColor);

            // Add cells to table
            table.addCell(rightCell);
            // The add order fixes the grid: the first two cells fill row one, the next two fill
            // row two, and the spanning footer takes a third row.
            table.addCell(leftCell);
            table.addCell(leftRightCell);
            table.addCell(rightRightCell);
            table.addCell(cell);
            // The total width must be set before getTotalHeight is read below, because iText lays
            // out the rows and computes their heights only once a total width is known.
            table.setTotalWidth(PageLayout.pageWidth);

            // Rows may break across pages. With split-late off, a row that does not fit the
            // remaining space is split on the current page instead of first being pushed to the
            // next. This matters because each content row is one very tall cell.
            table.setSplitRows(true);
            table.setSplitLate(false);

            // In multi-page mode a table at least A4 tall gets A4-high pages and splits across
            // them. Otherwise the page is one page as tall as the table.
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    pageHeight = PageSize.A4.getHeight();
                } else {
                    pageHeight = PdfTaskLauncher.getPageHeight(table);
                }
            } else {
                pageHeight = PdfUtils.getSinglePageHeight(context, table);
            }
            // Initialize Document with margins
            float margin = PdfUtils.getSeekBarPageMargin(context);

            // The page width follows the table, and the same seek-bar margin is used on all four
            // sides.
            document = new Document(new Rectangle(table.getTotalWidth(), pageHeight), margin, margin, margin, margin);

            // Add metadata
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached before open, and open must come before any add.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // The cover letter is added first, so it precedes the resume table in the output,
            // using the same body font and page height.
            CoverLetterPdf.addCoverLetter(context, document, normalFont,pageHeight);

            // Add the table to the document
            document.add(table);

            // The signature block goes after the table, at the end of the document.
            SignatureResumeWriter.addSignatureResume(context, normalFont, document);


        }catch (DocumentException | IOException e) {
            // Errors are printed, shown as a toast and logged, but not rethrown, so the
            // constructor returns normally after a failure.
            e.printStackTrace();
            AppHelper.showErrorToast(e,context);
            AppHelper.logThrowable(e);
        }finally {
            // Closing completes the PDF. document is null only when the failure happened before it
            // was created, and then there is nothing to close.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Builds the contact block for leftCell from the email, phone and address, adding each row
     * only when its field is non-empty. It also puts one line break into the right column below
     * the image.
     */
    private void addContactInfo(Font normalFont, PdfPCell leftCell, PdfPCell rightRightCell) throws BadElementException, IOException {
        // With address "A", city "B" and country "C", this gives "A\nB,C". The row appears only
        // when the address itself is non-empty, so city and country alone are never shown.
        String address=resume.getAboutModel().getAddress()+"\n"+resume.getAboutModel().getCity()+","+resume.getAboutModel().getCountry();
        PdfPTable headerTable = new PdfPTable(new float[]{1, 5});
        headerTable.setWidthPercentage(100);

        PdfPCell left = new PdfPCell();
        left.setBorder(Rectangle.NO_BORDER);
        // Because this cell spans both columns, the 1:5 widths of headerTable do not divide it;
        // the rows inside bring their own columns.
        left.setColspan(2);

        // Email row
        if (!resume.getAboutModel().getEmail().isEmpty()) {
            left.addElement(createIconTextRow(R.drawable.p1_ic_email, resume.getAboutModel().getEmail(), normalFont));
        }

        // Phone row
        if (!resume.getAboutModel().getPhone().isEmpty()) {
            left.addElement(createIconTextRow(R.drawable.p1_ic_phone, resume.getAboutModel().getPhone(), normalFont));
        }

        // Address row
        if (!resume.getAboutModel().getAddress().isEmpty()) {
            left.addElement(createIconTextRow(R.drawable.p1_ic_location, address, normalFont));
        }

        headerTable.addCell(left);
        leftCell.addElement(headerTable);
        rightRightCell.addElement(new Paragraph("\n"));
    }

    /**
     * Returns a nested two-column table with the icon in the narrow sixth and the text in the
     * remaining five sixths, which addContactInfo adds as one element.
     */
    private PdfPTable createIconTextRow(int iconResId, String text, Font font) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(new float[]{1, 5}); // Icon column and text column
        table.setWidthPercentage(100);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // Align icon to middle
        iconCell.addElement(createIcon(iconResId));

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // Align text to middle
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, font)));

        table.addCell(iconCell);
        table.addCell(textCell);

        return table;
    }

    private Image createIcon(int iconResId) throws BadElementException, IOException {
        // The drawable is decoded to a Bitmap and re-encoded as PNG bytes because iText's Image is
        // built from encoded image data, not from an Android Bitmap. PNG ignores the quality value
        // of 100.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image iconImage = Image.getInstance(stream.toByteArray());
        iconImage.setSpacingBefore(8);
        // Scales the icon to 60% of its cell width, with 8 points of space above it.
        iconImage.setWidthPercentage(60);


        return iconImage;
    }

    /**
     * Reads font-size offsets stored as strings; an empty string means no value and leaves the
     * sizes unchanged. The general offset is added to all five sizes, then each specific offset is
     * added to its own size. For example, a general "2" and a title "1.5" raise titleFontSize by
     * 3.5. Because it adds to the fields, a second call would apply the offsets again.
     */
    private void loadFontSizes() {
        String size = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!size.isEmpty()) {
            float fontSize = (float) Double.parseDouble(size);
            nameFontSize += fontSize;
            descFontSize += fontSize;
            subtitleFontSize += fontSize;
            titleFontSize += fontSize;
            professionFontSize += fontSize;
        }

        size = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!size.isEmpty()) {
            float fontSize = (float) Double.parseDouble(size);
            nameFontSize += fontSize;
        }

        size = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!size.isEmpty()) {
            float fontSize = (float) Double.parseDouble(size);
            titleFontSize += fontSize;
        }

        size = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!size.isEmpty()) {
            float fontSize = (float) Double.parseDouble(size);
            subtitleFontSize += fontSize;
        }

        size = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!size.isEmpty()) {
            float fontSize = (float) Double.parseDouble(size);
            professionFontSize += fontSize;
        }

        size = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!size.isEmpty()) {
            float fontSize = (float) Double.parseDouble(size);
            descFontSize += fontSize;
        }
    }

    /**
     * Builds a full-width, one-cell header band with a light gray fill. Its font is bold and
     * titleFontSize plus 5, so it follows the title preference too.
     */
    private PdfPTable createSectionHeader(String title) {
        BaseColor headerBackgroundColor = new BaseColor(240, 240, 240); // A light gray color
        Font headerFont = FontFactory.getFont(fontPath,
                BaseFont.IDENTITY_H,BaseFont.EMBEDDED,
                titleFontSize+5, Font.BOLD, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell(new Phrase(title, headerFont));
        cell.setPaddingBottom(7);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBackgroundColor(headerBackgroundColor);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE); // Align text to middle
        table.addCell(cell);

        return table;
    }

    /**
     * Wraps body text in a one-cell table in the description size and dark gray, with 25 points of
     * left padding and 10 on top.
     */
    private PdfPTable createTextBlock(String text) {
        Font textFont = FontFactory.getFont(fontPath,
                BaseFont.IDENTITY_H,BaseFont.EMBEDDED,
                descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell(PdfUtils.createLeadingPhrase(text, textFont));
        cell.setPaddingLeft(25);
        cell.setPaddingTop(10);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        return table;
    }

    /**
     * Same band as createSectionHeader, but the title is prefixed with five spaces and built
     * through createLeadingPhrase. The right-column sections use this header.
     */
    private PdfPTable createIndentedHeader(String title) {
        BaseColor headerBackgroundColor = new BaseColor(240, 240, 240); // A light gray color
        Font headerFont = FontFactory.getFont(fontPath,
                BaseFont.IDENTITY_H,BaseFont.EMBEDDED,
                titleFontSize + 5, Font.BOLD, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell(PdfUtils.createLeadingPhrase("     " + title, headerFont));
        cell.setPaddingBottom(7);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBackgroundColor(headerBackgroundColor);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE); // Align text to middle
        table.addCell(cell);

        return table;
    }

}
