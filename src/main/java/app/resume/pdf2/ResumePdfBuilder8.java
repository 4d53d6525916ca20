/*
 * Builds a single-table resume PDF from a ResumeDocument and writes it to the given
 * FileOutputStream before the constructor returns. buildDocument first sets the font-size fields
 * through applyUserFontSizes and reads the selected font path into fontName. The header, title and
 * body helpers read both later, so both must be set before any cell is filled. It then fills a
 * two-column right-to-left table: name and contact cells on top, the about, education, work and
 * project sections in one lower cell, the photo or logo plus hobbies, languages, skills, tools,
 * awards and references in the other, and a footer note spanning both columns. Finally it sizes a
 * page to the table, adds the cover letter, the table and the signature in that order, and closes
 * the document.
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

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.elneno.cvmaker.R;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import layout.FontSizes;
import layout.PageLayout;
import strings.StringResources;
import app.util.AppHelper;
import resume.ResumeDocument;

public class ResumePdfBuilder8 {
    /**
     * Starting sizes are offsets from the shared FontSizes values. applyUserFontSizes adds the
     * user's seek bar values to these fields, and buildDocument, which calls it, is private and
     * called only from the constructor, so the additions happen once per instance.
     */
    private float   nameFontSize       = FontSizes.nameSize + 20;
    private float   descFontSize       = FontSizes.descSize + 2;
    private float   titleFontSize      = FontSizes.titleSize;
    private float   subtitleFontSize   = FontSizes.subtitleSize;
    private float   professionFontSize = FontSizes.professionSize;
    private Context context;
    /**
     * An empty string selects a light gray background; any other value goes through
     * Color.parseColor.
     */
    private String      colorHex;
    private ResumeDocument resume;
    private FileOutputStream outputStream;
    /**
     * Set at the start of buildDocument and applied to every main cell and the footer; section
     * headers use their own fixed gray instead.
     */
    private BaseColor        backgroundColor;

    /**
     * Filled from SelectedFontUtils in buildDocument; createSectionHeader, createBodyTable and
     * createTitleTable read it, so they depend on that assignment having run first.
     */
    String fontName = "";

    /**
     * Does all the work: the PDF is written to outputStream here, and iText or I/O errors are
     * reported through AppHelper rather than thrown to the caller.
     */
    public ResumePdfBuilder8(ResumeDocument resume, FileOutputStream outputStream, Context context, String colorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = context;
        this.colorHex = colorHex;

        buildDocument();
    }

    /**
     * Returns a one-row, two-cell borderless table with both cells vertically centered. The icon
     * from loadIconImage is added first, so it takes the first column, which has 5 of the 6 width
     * parts and which right-to-left direction lays out on the right.
     */
    private PdfPTable createIconRow(int iconResId, String text, Font font) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(new float[]{5, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell cellIcon = new PdfPCell();
        cellIcon.setBorder(PdfPCell.NO_BORDER);
        cellIcon.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellIcon.addElement(loadIconImage(iconResId));

        PdfPCell cellText = new PdfPCell();
        cellText.setBorder(PdfPCell.NO_BORDER);
        cellText.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellText.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, font)));

        table.addCell(cellIcon);
        table.addCell(cellText);

        return table;
    }

    /**
     * Each non-empty email, phone or address becomes its own icon row, stacked inside one cell
     * that spans both columns of an inner table, so a resume with none of the three gets an empty
     * inner table in cellContacts. It also adds a blank line to cellImage, separating the image
     * added just before from the side sections that follow.
     */
    private void addContactSection(Font contactFont, PdfPCell cellContacts, PdfPCell cellImage) throws BadElementException, IOException {
        // Address, city and country are joined even when empty, but the text is used only when the
        // address check below passes, so city and country alone never produce a row.
        String contactTextOnly = resume.getAboutModel().getAddress() + "\n" + resume.getAboutModel().getCity() + "," + resume.getAboutModel().getCountry();

        PdfPTable contactTable = new PdfPTable(new float[]{5, 1});
        contactTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        contactTable.setWidthPercentage(100);

        PdfPCell separatedContactCell = new PdfPCell();
        separatedContactCell.setBorder(PdfPCell.NO_BORDER);
        separatedContactCell.setColspan(2);

        if (!resume.getAboutModel().getEmail().isEmpty()) {
            separatedContactCell.addElement(createIconRow(R.drawable.ic_baseline_email_24_new, resume.getAboutModel().getEmail(), contactFont));
        }
        if (!resume.getAboutModel().getPhone().isEmpty()) {
            separatedContactCell.addElement(createIconRow(R.drawable.ic_baseline_call_24_new, resume.getAboutModel().getPhone(), contactFont));
        }
        if (!resume.getAboutModel().getAddress().isEmpty()) {
            separatedContactCell.addElement(createIconRow(R.drawable.ic_outline_location_on_24_new, contactTextOnly, contactFont));
        }

        contactTable.addCell(separatedContactCell);
        cellContacts.addElement(contactTable);

        cellImage.addElement(new Paragraph("\n"));
    }


    /**
     * Creates the fonts, cells and table first, then derives the page size from the finished
     * table, because the page rectangle must be known before the Document is created and the
     * writer bound to it.
     */
    private void buildDocument() {
        // Color.parseColor turns the string into an ARGB int for BaseColor; an unparsable string
        // throws IllegalArgumentException here, outside the try block, so the catch below does not
        // handle it.
        if (colorHex.isEmpty())
            backgroundColor = new BaseColor(247, 247, 247);
        else
            backgroundColor = new BaseColor(Color.parseColor(colorHex));
        Document document = null;
        float totalHeight = 0;
        try {
            // Must run before the Font objects below are built, because they take the size fields'
            // values at creation time.
            applyUserFontSizes();
            fontName = SelectedFontUtils.getSelectedFontPath(context);

            // Relative widths 4 and 6 give the first column 40% and the second 60% of the total
            // width; cells fill the rows in the order they are added below.
            PdfPTable table = new PdfPTable(new float[]{4, 6});
            table.setWidthPercentage(100);
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.NORMAL, BaseColor.BLACK);
            Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font subtitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.GRAY);
            Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);

            // Contact cell
            PdfPCell cellTitles = new PdfPCell(new Phrase());
            cellTitles.setBorder(PdfPCell.NO_BORDER);
            cellTitles.setPadding(30);
            cellTitles.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellTitles.setBackgroundColor(backgroundColor);

            PdfPCell cellName = new PdfPCell(new Phrase());
            cellName.setBackgroundColor(backgroundColor);
            cellName.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellName.setBorder(PdfPCell.NO_BORDER);
            cellName.setPaddingRight(30);
            cellName.setPaddingLeft(30);
            cellName.setPaddingBottom(50);
            cellName.setPaddingTop(40);
            cellName.setBackgroundColor(backgroundColor);

            // Collects the profile, education, work and project sections in that order; it is
            // added third, so it sits below cellName in the first column.
            PdfPCell cellWork = new PdfPCell(new Phrase());
            cellWork.setBorder(PdfPCell.NO_BORDER);
            cellWork.setPaddingLeft(40);
            cellWork.setPaddingRight(20);
            cellWork.setPaddingTop(30);
            cellWork.setBackgroundColor(backgroundColor);

            // Receives the photo or logo, the spacer from addContactSection, then each non-empty
            // side section; it shares the second column with the contact cell.
            PdfPCell cellImage = new PdfPCell(new Phrase());
            cellImage.setPaddingRight(40);
            cellImage.setPaddingLeft(20);
            cellImage.setPaddingTop(10);
            cellImage.setPaddingBottom(10);
            cellImage.setBackgroundColor(backgroundColor);
            cellImage.setBorder(PdfPCell.NO_BORDER);

            //name
            String name = resume.getAboutModel().getFirstName();
            String secondName = resume.getAboutModel().getLastName();
            Phrase namePhrase = PdfUtils.createCompactPhrase(name, nameFont);
            Phrase secondNamePhrase = PdfUtils.createCompactPhrase(secondName, nameFont);

            Paragraph paragraphOne = new Paragraph(namePhrase);
            Paragraph paragraphTwo = new Paragraph(secondNamePhrase);

            cellName.addElement(paragraphOne);
            cellName.addElement(paragraphTwo);
            String imagePath = resume.getAboutModel().getImagePath();
            // createProfileImage gets the stored path with fixed arguments 500, 500 and 250;
            // without a path, createLogoImage gets the same 250, so the cell starts with an image
            // either way.
            if (!imagePath.isEmpty()) {
                Image image = PdfUtils.createProfileImage(context, imagePath, 500, 500, 250);
                cellImage.addElement(image);
            } else {
                Image image = PdfUtils.createLogoImage(context, 250);
                cellImage.addElement(image);
            }
            // Called after the image is added, so its blank line lands after the image in
            // cellImage; the contact rows go into cellTitles.
            addContactSection(descFont, cellTitles, cellImage);

            // Profile
            if (!resume.getAboutModel().getAboutText().isEmpty()) {
                cellWork.addElement(createSectionHeader(StringResources.getAboutTitle(context)));
                Phrase phrase = PdfUtils.createLeadingPhrase(resume.getAboutModel().getAboutText(), descFont);
                Paragraph paragraph = new Paragraph(phrase);
                paragraph.setSpacingBefore(10);
                cellWork.addElement(paragraph);
                cellWork.addElement(new Paragraph("\n\n"));
            }
            // Education
            if (resume.getEducationModelArrayList().size() > 0) {
                cellWork.addElement(createSectionHeader(StringResources.getEducationTitle(context)));
                // Each entry gives three paragraphs: the title in titleFont with 10 points before
                // it, then place and date in subtitleFont, then the description in descFont.
                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String workProfession = resume.getEducationModelArrayList().get(i).getTitle();
                    String place = resume.getEducationModelArrayList().get(i).getPlace();
                    // The separator is inserted even when one side is empty, so a start of 2019
                    // with an empty end prints 2019 followed by the separator; only the both-empty
                    // case is cleared below.
                    String date = resume.getEducationModelArrayList().get(i).getStartDate()
                            + PdfTaskLauncher.getDateSeparator(context)
                            + resume.getEducationModelArrayList().get(i).getEndDate();
                    String aboutWork = resume.getEducationModelArrayList().get(i).getDescription();
                    Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(workProfession, titleFont));
                    paragraph.setSpacingBefore(10);
                    cellWork.addElement(paragraph);
                    // Both dates empty: only the separator is left
                    if (date.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        date = "";
                    }
                    // Place and date are joined by two spaces, so with an empty date the line is
                    // the place followed by trailing spaces.
                    cellWork.addElement(new Paragraph(PdfUtils.createLeadingPhrase(place + "  " + date, subtitleFont)));
                    cellWork.addElement(new Paragraph(PdfUtils.createLeadingPhrase(aboutWork, descFont)));
                }
                cellWork.addElement(new Paragraph("\n\n"));
            }

            // WORK
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                cellWork.addElement(createSectionHeader(StringResources.getWorkExperienceTitle(context)));
                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String workProfession = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                    String place = resume.getWorkExperienceModelArrayList().get(i).getPlace();
                    String date = resume.getWorkExperienceModelArrayList().get(i).getStartDate()
                            + PdfTaskLauncher.getDateSeparator(context)
                            + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String aboutWork = resume.getWorkExperienceModelArrayList().get(i).getDescription();
                    Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(workProfession, titleFont));
                    paragraph.setSpacingBefore(10);
                    cellWork.addElement(paragraph);
                    if (date.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        date = "";
                    }
                    cellWork.addElement(new Paragraph(PdfUtils.createLeadingPhrase(place + "  " + date, subtitleFont)));
                    cellWork.addElement(new Paragraph(PdfUtils.createLeadingPhrase(aboutWork, descFont)));
                }
                cellWork.addElement(new Paragraph("\n\n"));
            }

            // Projects
            if (resume.getProjectModelArrayList().size() > 0) {
                cellWork.addElement(createSectionHeader(StringResources.getProjectsTitle(context)));
                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String workProfession = resume.getProjectModelArrayList().get(i).getTitle();
                    String place = resume.getProjectModelArrayList().get(i).getPlace();
                    String date = resume.getProjectModelArrayList().get(i).getStartDate()
                            + PdfTaskLauncher.getDateSeparator(context)
                            + resume.getProjectModelArrayList().get(i).getEndDate();
                    String aboutWork = resume.getProjectModelArrayList().get(i).getDescription();
                    Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(workProfession, titleFont));
                    paragraph.setSpacingBefore(10);
                    cellWork.addElement(paragraph);
                    if (date.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        date = "";
                    }
                    cellWork.addElement(new Paragraph(PdfUtils.createLeadingPhrase(place + "  " + date, subtitleFont)));
                    cellWork.addElement(new Paragraph(PdfUtils.createLeadingPhrase(aboutWork, descFont)));
                }
                cellWork.addElement(new Paragraph("\n\n"));
            }

            // Side sections each add a gray title table and a body table to cellImage. Hobbies,
            // languages, awards and references are skipped only when exactly empty, while skills
            // and tools are also skipped when they hold only whitespace.
            if (!resume.getOtherModel().getHobbies().isEmpty()) {
                cellImage.addElement(createTitleTable(StringResources.getInterestsTitle(context)));
                cellImage.addElement(createBodyTable(resume.getOtherModel().getHobbies()));
                cellImage.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getLanguages().isEmpty()) {
                cellImage.addElement(createTitleTable(StringResources.getLanguagesTitle(context)));
                cellImage.addElement(createBodyTable(resume.getOtherModel().getLanguages()));
                cellImage.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getSkills().trim().isEmpty()) {
                cellImage.addElement(createTitleTable(StringResources.getSkillsTitle(context)));
                cellImage.addElement(createBodyTable(resume.getOtherModel().getSkills()));
                cellImage.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getTools().trim().isEmpty()) {
                cellImage.addElement(createTitleTable(StringResources.getToolsTitle(context)));
                cellImage.addElement(createBodyTable(resume.getOtherModel().getTools()));
                cellImage.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getAwards().isEmpty()) {
                cellImage.addElement(createTitleTable(StringResources.getAwardsTitle(context)));
                cellImage.addElement(createBodyTable(resume.getOtherModel().getAwards()));
                cellImage.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getReferences().isEmpty()) {
                cellImage.addElement(createTitleTable(StringResources.getReferencesTitle(context)));
                cellImage.addElement(createBodyTable(resume.getOtherModel().getReferences()));
                cellImage.addElement(new Paragraph("\n\n"));
            }

            // The footer spans both columns as the last row. A whitespace-only note is replaced by
            // an empty string, so the row is still added with its padding and background but shows
            // no text.
            PdfPCell cellBottomNote = new PdfPCell();
            cellBottomNote.setBorder(PdfPCell.NO_BORDER);
            cellBottomNote.setColspan(2);

            Font bottomNoteFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            String note = "";
            if (!resume.getOtherModel().getFooterNote().trim().isEmpty())
                note = resume.getOtherModel().getFooterNote();
            Paragraph noteParagraph = new Paragraph(note, bottomNoteFont);
            noteParagraph.setAlignment(Paragraph.ALIGN_CENTER);
            cellBottomNote.addElement(noteParagraph);
            cellBottomNote.setPadding(5);
            cellBottomNote.setPaddingTop(-1);
            cellBottomNote.setBackgroundColor(backgroundColor);

            table.addCell(cellName); //0
            table.addCell(cellTitles); //1
            table.addCell(cellWork);  //2
            table.addCell(cellImage);  //3
            table.addCell(cellBottomNote);  //4

            // Fixing the total width lets iText compute row heights, which the page-height choice
            // below reads through getTotalHeight.
            table.setTotalWidth(PageLayout.pageWidth);
            // Rows may split across pages, and with splitLate false a row that does not fit starts
            // splitting on the current page instead of first moving to the next one.
            table.setSplitRows(true);
            table.setSplitLate(false);

            // In multi-page mode a table at least as tall as A4 gets A4-height pages, so the table
            // splits across them. A shorter table takes its page height from
            // PdfTaskLauncher.getPageHeight. Otherwise the whole table is placed on one page
            // as tall as the table.
            if (AppHelper.isMultiPageMode(context)) {
                float _totalH = table.getTotalHeight();
                Rectangle a4 = PageSize.A4;
                if (_totalH >= a4.getHeight()) {
                    totalHeight = a4.getHeight();
                } else {
                    totalHeight = PdfTaskLauncher.getPageHeight(table);
                }
            } else {
                totalHeight = PdfUtils.getSinglePageHeight(context, table);
            }
            // The same seek bar margin is used on all four sides; the page rectangle takes the
            // table's total width and the height chosen above.
            float seekBarPageMargin = PdfUtils.getSeekBarPageMargin(context);
            document = new Document(new Rectangle(table.getTotalWidth(), totalHeight), seekBarPageMargin, seekBarPageMargin, seekBarPageMargin, seekBarPageMargin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be bound before open; everything added after that is written to
            // outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            // Order matters: cover letter content is added before the table and signature content
            // after it, and the cover letter also receives the chosen page height.
            CoverLetterPdf.addCoverLetter(context, document, descFont, totalHeight);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, descFont, document);
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document stays null when a failure happens before it is created, for example while
            // building cells, and then there is nothing to close; otherwise closing finishes the
            // PDF in the stream.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Decodes a drawable resource into a Bitmap and re-encodes it as PNG bytes, because
     * Image.getInstance takes encoded image bytes rather than an Android Bitmap. The image is
     * scaled to 60% of its cell width with 8 points of space above it.
     */
    private Image loadIconImage(int iconResId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(8f);
        image.setWidthPercentage(60);
        return image;
    }

    /**
     * Adds stored seek bar offsets to the size fields: the general value to all five, then each
     * specific value to its own field, so both stack. For example, a general value of 2 and a name
     * value of 3 give nameFontSize of FontSizes.nameSize + 20 + 2 + 3. Empty preferences leave
     * sizes unchanged. A non-numeric value makes Double.parseDouble throw NumberFormatException,
     * which buildDocument's catch does not cover.
     */
    private void applyUserFontSizes() {
        String generalFontSize = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!generalFontSize.isEmpty()) {
            float size = (float) Double.parseDouble(generalFontSize);
            nameFontSize += size;
            descFontSize += size;
            subtitleFontSize += size;
            titleFontSize += size;
            professionFontSize += size;
        }

        String nameFontSizeInput = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameFontSizeInput.isEmpty()) {
            float size = (float) Double.parseDouble(nameFontSizeInput);
            nameFontSize += size;
        }

        String titleFontSizeInput = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleFontSizeInput.isEmpty()) {
            float size = (float) Double.parseDouble(titleFontSizeInput);
            titleFontSize += size;
        }

        String subtitleFontSizeInput = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleFontSizeInput.isEmpty()) {
            float size = (float) Double.parseDouble(subtitleFontSizeInput);
            subtitleFontSize += size;
        }

        String professionFontSizeInput = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionFontSizeInput.isEmpty()) {
            float size = (float) Double.parseDouble(professionFontSizeInput);
            professionFontSize += size;
        }

        String descFontSizeInput = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descFontSizeInput.isEmpty()) {
            float size = (float) Double.parseDouble(descFontSizeInput);
            descFontSize += size;
        }
    }

    /**
     * Builds a full-width, one-cell table with the title in a bold font 5 points larger than
     * titleFontSize. The local gray shadows the field, so headers stay gray whatever colorHex is.
     * The title goes straight into a Phrase, unlike createTitleTable, which uses
     * PdfUtils.createLeadingPhrase.
     */
    private PdfPTable createSectionHeader(String title) {
        BaseColor backgroundColor = new BaseColor(240, 240, 240);

        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize+5, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPTable headerTable = new PdfPTable(1);
        headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        headerTable.setWidthPercentage(100);

        PdfPCell cellHeader = new PdfPCell(new Phrase(title, titleFont));
        cellHeader.setPaddingBottom(10);
        cellHeader.setPaddingRight(5);
        cellHeader.setBorder(PdfPCell.NO_BORDER);
        cellHeader.setBackgroundColor(backgroundColor);
        cellHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);

        headerTable.addCell(cellHeader);
        return headerTable;
    }

    /**
     * Wraps the given text in a borderless one-cell table using a dark gray description font,
     * unlike the black descFont of the main sections. The parameter carries whichever side section
     * text is passed, not only skills.
     */
    private PdfPTable createBodyTable(String skill) {
        Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPTable signatureTable = new PdfPTable(1);
        signatureTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        signatureTable.setWidthPercentage(100);

        PdfPCell textCell = new PdfPCell(PdfUtils.createLeadingPhrase(skill, descFont));
        textCell.setPaddingLeft(10);
        textCell.setPaddingTop(10);
        textCell.setBorder(PdfPCell.NO_BORDER);

        signatureTable.addCell(textCell);
        return signatureTable;
    }

    /**
     * Gives the same look as createSectionHeader, but the text passes through
     * PdfUtils.createLeadingPhrase; buildDocument uses it for the side section titles in
     * cellImage.
     */
    private PdfPTable createTitleTable(String skill) {
        BaseColor backgroundColor = new BaseColor(240, 240, 240);
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize + 5, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPTable headerTable = new PdfPTable(1);
        headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        headerTable.setWidthPercentage(100);

        PdfPCell cellHeader = new PdfPCell(PdfUtils.createLeadingPhrase(skill, titleFont));
        cellHeader.setPaddingBottom(10);
        cellHeader.setPaddingRight(5);
        cellHeader.setBorder(PdfPCell.NO_BORDER);
        cellHeader.setBackgroundColor(backgroundColor);
        cellHeader.setVerticalAlignment(Element.ALIGN_MIDDLE);

        headerTable.addCell(cellHeader);
        return headerTable;
    }
}
