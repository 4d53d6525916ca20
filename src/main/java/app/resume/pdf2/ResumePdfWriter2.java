/*
 * Builds a one-column-pair resume layout with iText and writes it as a PDF to the given stream,
 * all from inside the constructor. buildDocument reads the saved font offsets and font path and
 * fixes the accent colour. It then fills a two-column mainTable in a fixed order: a coloured
 * header with photo, name and contact rows, then the work, education, project and other-details
 * sections, a spacer row and a social-links footer. Every section row pairs a gray-backed first
 * cell with a detail cell. The page size is derived from the finished table's height, and the
 * document is then opened and written.
 */
package app.resume.pdf2;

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

import com.elneno.cvmaker.R;
import layout.FontSizes;
import layout.PageLayout;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import strings.StringResources;
import app.util.AppHelper;
import resume.ResumeDocument;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResumePdfWriter2 {
    /**
     * Base sizes are offsets from the shared FontSizes values. loadFontSizes adds the saved user
     * offsets onto them once, before any Font is built. Calling it a second time on the same
     * instance would add the offsets twice.
     */
    private float nameFontSize = FontSizes.nameSize-8;
    private float bodyFontSize = FontSizes.descSize+2;
    private float titleFontSize = FontSizes.titleSize+2;
    private float subtitleFontSize = FontSizes.subtitleSize+2;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * Kept as a hex string because createTintedIcon parses it again with Color.parseColor. It must
     * therefore hold a parseable colour once buildDocument has run; an empty value is replaced
     * with the default there.
     */
    private String colorHex="";
    /**
     * Fill colour for the header and footer cells and for section titles. It is set from colorHex
     * at the start of buildDocument, before any cell uses it.
     */
    private BaseColor accentColor;
    /**
     * Font file path passed to every FontFactory.getFont call in this class. It stays empty until
     * buildDocument loads it, so no helper that builds a Font may run before that.
     */
    private String fontName="";
    private FileOutputStream outputStream;
    private ResumeDocument resume;
    private Context context;
     /**
      * Gray fill shared by section headers, item title cells, the empty cell beside the other
      * details and the spacer row. Together these give the first column a continuous gray band.
      */
     BaseColor backgroundGray = new BaseColor(223, 224, 223);

    /**
     * All the work happens here: the constructor finishes only after the PDF has been written to
     * outputStream, or after an error was reported. The instance has no later use.
     */
    public ResumePdfWriter2(ResumeDocument resume, FileOutputStream outputStream, Context context, String colorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.colorHex = colorHex;
        this.context = context;
        buildDocument();
    }

    /**
     * Adds two rows: a section header with its separator, then an empty gray cell beside a
     * two-column grid of the other details. Skills, interests and other courses go to one column,
     * and languages, references and awards to the other. Nothing is added when
     * ContactInfoChecks.hasAdditionalInfo is false.
     */
    private void addPersonalDetails(PdfPTable table, Font titleFont, Font bodyFont) {
        if (!ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel()))
            return;

        try {
            table.addCell(createSectionHeader(R.drawable.ic_email_pdf, StringResources.getOtherTitle(context)));
            table.addCell(createSeparatorCell());
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }
        PdfPTable table2 = new PdfPTable(1);
        table2.setWidthPercentage(100);
        table2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell table2Cell = new PdfPCell();
        table2Cell.setBorder(Rectangle.NO_BORDER);

        // Two equal columns. The left-hand list, cell1, gets 10 points of right padding so its
        // text does not meet the second list.
        PdfPTable personalDetailsTable = new PdfPTable(new float[]{1f, 1f});
        personalDetailsTable.setWidthPercentage(100);
        personalDetailsTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell cell1 = new PdfPCell();
        cell1.setPaddingRight(10);
        cell1.setBorder(Rectangle.NO_BORDER);

        PdfPCell cell2 = new PdfPCell();
        cell2.setBorder(Rectangle.NO_BORDER);

        // Skills, interests and other courses go to cell1, and languages, references and awards go
        // to cell2, each followed by a blank paragraph as spacing. Within each column they keep
        // the order in which they are checked here.
        if (!resume.getOtherModel().getSkills().isEmpty()) {
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), bodyFont)));
            cell1.addElement(new Paragraph("\n"));
        }

        // Languages and interests are skipped when blank after trimming; the others are
        // skipped only when empty.
        if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
            cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
            cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), bodyFont)));
            cell2.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getReferences().isEmpty()) {
            cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
            cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), bodyFont)));
            cell2.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getInterests().trim().isEmpty()) {
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), bodyFont)));
            cell1.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getOtherCourses().isEmpty()) {
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), titleFont)));
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getOtherCourses(), bodyFont)));
            cell1.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getAwards().isEmpty()) {
            cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
            cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAwards(), bodyFont)));
            cell2.addElement(new Paragraph("\n"));
        }

        // Both cells are added even when one is empty. This keeps the inner two-column row
        // complete, so the table always produces its single row.
        personalDetailsTable.addCell(cell1);
        personalDetailsTable.addCell(cell2);

        table2Cell.addElement(personalDetailsTable);

        // An empty gray cell fills the first column of mainTable's row. Without it the details
        // would slide into the gray column and every later pair of cells would shift.
        PdfPCell backgroundCell = new PdfPCell();
        backgroundCell.setBorder(Rectangle.NO_BORDER);
        backgroundCell.setBackgroundColor(backgroundGray);

        table.addCell(backgroundCell);
        table.addCell(table2Cell);
    }

    /**
     * Builds one contact row of the header: a 5:1 two-column table with the icon, scaled to 65% of
     * its cell, first and the text in white at one point below body size. Both are vertically
     * centred against the accent background.
     */
    private PdfPTable createIconTextTable(int imageResource, String text) throws BadElementException, IOException {
        Font bodyWhiteFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize-1, Font.NORMAL, BaseColor.WHITE);

        PdfPTable table = new PdfPTable(new float[]{5f, 1f});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell imageCell = new PdfPCell();
        imageCell.setBorder(Rectangle.NO_BORDER);
        imageCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        imageCell.addElement(createImageFromResource(imageResource));

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, bodyWhiteFont)));

        table.addCell(imageCell);
        table.addCell(textCell);

        return table;
    }

    /**
     * Builds a footer link cell like createIconTextTable, but with a 6:1 split. The icon is
     * recoloured white through createTintedImage instead of being drawn as stored.
     */
    private PdfPTable createTintedIconTextTable(int imageResource, String text) throws BadElementException, IOException {
        Font bodyWhiteFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize-1, Font.NORMAL, BaseColor.WHITE);

        PdfPTable table = new PdfPTable(new float[]{6f, 1f});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell imageCell = new PdfPCell();
        imageCell.setBorder(Rectangle.NO_BORDER);
        imageCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        imageCell.addElement(createTintedImage(imageResource, Color.WHITE));
        imageCell.setPadding(1);

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, bodyWhiteFont)));
        textCell.setPaddingRight(-5);

        table.addCell(imageCell);
        table.addCell(textCell);

        return table;
    }

    /**
     * Fills the header's third column with contact rows for phone, email, address and website.
     * Each row is added only when its own field is non-empty. The inner table has a single cell
     * spanning both of its columns, so the 5:1 widths have no visible effect.
     */
    private void addAboutDetails(PdfPCell cell) throws BadElementException, IOException {
        // City and country are joined with a comma and no space. For example "12 Main St", "Cairo"
        // and "Egypt" become "12 Main St\nCairo,Egypt". This row shows only when the address
        // itself is non-empty, whatever city and country hold.
        StringBuilder address = new StringBuilder();
        address.append(resume.getAboutModel().getAddress());
        address.append("\n");
        address.append(resume.getAboutModel().getCity()).append(",");
        address.append(resume.getAboutModel().getCountry());

        PdfPTable table = new PdfPTable(new float[]{5f, 1f});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell cell1 = new PdfPCell();
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setColspan(2);
        cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);

        if (!resume.getAboutModel().getPhone().isEmpty()) {
            cell1.addElement(createIconTextTable(R.drawable.ic_phone_pdf, resume.getAboutModel().getPhone()));
        }
        if (!resume.getAboutModel().getEmail().isEmpty()) {
            cell1.addElement(createIconTextTable(R.drawable.ic_email_white_24dp, resume.getAboutModel().getEmail()));
        }
        if (!resume.getAboutModel().getAddress().isEmpty()) {
            cell1.addElement(createIconTextTable(R.drawable.ic_location_pdf, address.toString()));
        }
        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            cell1.addElement(createIconTextTable(R.drawable.ic_web, resume.getOtherModel().getWebsite()));
        }
        table.addCell(cell1);

        cell.addElement(table);
    }

    /**
     * Builds the gray first-column cell of an item, with the title in bold at subtitle size
     * stacked over the date in smaller gray text. Both use 30 points of right padding so they line
     * up under the section header.
     */
    private PdfPCell createItemTitleCell(String date, String phrase) {
        Font bodyFontGrey = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize - 2, Font.NORMAL, BaseColor.DARK_GRAY);
        Font bodyFontBold = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);

        float[] columnWidths = {1f};
        PdfPTable datePhraseTable = new PdfPTable(columnWidths);
        datePhraseTable.setWidthPercentage(100);
        datePhraseTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell phraseCell = new PdfPCell();
        phraseCell.setBorder(Rectangle.NO_BORDER);
        phraseCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(phrase, bodyFontBold)));
        phraseCell.setPaddingRight(30.0f);

        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(Rectangle.NO_BORDER);
        dateCell.setPaddingTop(7.0f);
        dateCell.setPaddingRight(30.0f);

        // empty start and end dates leave only the separator, which is not shown
        if (date.equals(PdfTaskLauncher.getDateSeparator(context)))
            date = "";

        dateCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(date, bodyFontGrey)));
        dateCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        dateCell.setPaddingTop(-2);

        datePhraseTable.addCell(phraseCell);
        datePhraseTable.addCell(dateCell);


        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(datePhraseTable);
        cell.setBackgroundColor(backgroundGray);
        cell.setPaddingLeft(10.0f);

        return cell;
    }

    /**
     * Builds the detail cell of an item. The section methods pass the item's subtitle as
     * internship, drawn in the caller's dateFont, and its description as businessName, drawn in
     * dark gray body text. The 10/20 side padding matches createSeparatorCell, so the text lines
     * up with the separator above it.
     */
    private PdfPCell createItemDetailCell(String internship, String businessName, Font dateFont) {
        Font bodyFontGrey = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        float[] columnWidths = {1f};
        PdfPTable internshipPhraseTable = new PdfPTable(columnWidths);
        internshipPhraseTable.setWidthPercentage(100);
        internshipPhraseTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell internshipCell = new PdfPCell();
        internshipCell.setBorder(Rectangle.NO_BORDER);
        internshipCell.setVerticalAlignment(Element.ALIGN_LEFT);
        internshipCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(internship, dateFont)));

        PdfPCell businessCell = new PdfPCell();
        businessCell.setBorder(Rectangle.NO_BORDER);
        businessCell.setVerticalAlignment(Element.ALIGN_LEFT);
        businessCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(businessName, bodyFontGrey)));
        businessCell.setPaddingBottom(5.0f);

        internshipPhraseTable.addCell(internshipCell);
        internshipPhraseTable.addCell(businessCell);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(internshipPhraseTable);
        cell.setPaddingRight(10.0f);
        cell.setPaddingLeft(20.0f);

        return cell;
    }

    /**
     * Builds the gray first-column heading of a section: a 7:2 table with an icon tinted with the
     * accent colour and the title in bold at title size, also in the accent colour. The caller
     * pairs it with createSeparatorCell in the second column.
     */
    private PdfPCell createSectionHeader(int drawable, String title) throws BadElementException, IOException {
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, accentColor);
        PdfPTable headerTable = new PdfPTable(new float[]{7f, 2f});
        headerTable.setWidthPercentage(100);
        headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell imageCell = new PdfPCell();
        imageCell.setBorder(Rectangle.NO_BORDER);
        imageCell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED_ALL);
        imageCell.addElement(createTintedIcon(drawable));
        imageCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        imageCell.setPaddingTop(5.0f);

        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(title, titleFont));
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setSpacingAfter(2);

        titleCell.addElement(paragraph);

        titleCell.setPaddingRight(10);

        headerTable.addCell(imageCell);
        headerTable.addCell(titleCell);

        // The heading table is wrapped in a cell rather than added to mainTable directly. This is
        // what lets the caller place it as one cell of a two-column row with a gray fill.
        PdfPCell sectionCell = new PdfPCell(headerTable);
        sectionCell.setBorder(Rectangle.NO_BORDER);
        sectionCell.setBackgroundColor(backgroundGray);
        sectionCell.setPaddingTop(8.0f);
        return sectionCell;
    }

    /**
     * Adds nothing when the list is empty. Otherwise it adds a header and separator pair, then one
     * title and detail pair per item, so mainTable always receives an even number of cells from
     * here. The same pattern is used by the work and project sections.
     */
    private void addEducationSection(PdfPTable table, Font dateFont) throws BadElementException, IOException {
        if (resume.getEducationModelArrayList().size()>0) {
            table.addCell(createSectionHeader(R.drawable.ic_graduation_cap_on_book, StringResources.getEducationTitle(context)));
            table.addCell(createSeparatorCell());
            for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                // Start and end are joined by the value of
                // PdfTaskLauncher.getDateSeparator(context). createItemTitleCell compares against
                // that same value to blank out a date whose two parts are both empty. When only
                // one part is empty, the separator still shows.
                String date = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                String businessName = resume.getEducationModelArrayList().get(i).getTitle();
                String internshipName = resume.getEducationModelArrayList().get(i).getSubtitle();
                String details = resume.getEducationModelArrayList().get(i).getDescription();

                table.addCell(createItemTitleCell(date, businessName));
                table.addCell(createItemDetailCell(internshipName, details, dateFont));
            }
        }
    }

    /**
     * Builds the whole layout in memory, measures it, then creates, fills and closes the Document.
     * The page size depends on the finished table's height, so no Document can exist before
     * mainTable is complete.
     */
    private void buildDocument() {
        // The default hex string and RGB triple are the same colour written two ways (0x55, 0x5a,
        // 0x9b are 85, 90, 155). colorHex is set too because createTintedIcon parses it later. A
        // non-empty value that Color.parseColor rejects throws IllegalArgumentException here,
        // outside the try, and it escapes the constructor.
        if(colorHex.isEmpty()){
            colorHex =  "#555a9b";
            accentColor = new BaseColor(85, 90, 155);
        }else {
            accentColor = new BaseColor(Color.parseColor(colorHex));
        }

        Document document = null;
        try {

            // Must run before the fonts below are created, because each Font captures the size
            // fields at construction time.
            loadFontSizes();

            // Set before any Font is built, including the ones the helper methods build later from
            // the same field.
            fontName = SelectedFontUtils.getSelectedFontPath(context);

            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Font professionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionFontSize - 1, Font.BOLD, BaseColor.WHITE);
            Font bodyBlackFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);
            Font bodyWhiteFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
            Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font bodyFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

            // The main two-column table. Every row after the full-width header is made of exactly
            // two cells, or a cell spanning both columns, and the section methods rely on that
            // pairing.
            PdfPTable mainTable = new PdfPTable(new float[]{5f, 2f});
            mainTable.setWidthPercentage(100);
            mainTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);



            // Full-width accent band holding a three-column table. In order of addition it holds
            // the photo, then the name/profession/summary block, then the contact rows.
            PdfPCell headerCell = new PdfPCell(new Phrase());
            headerCell.setBorder(Rectangle.NO_BORDER);
            headerCell.setColspan(2);
            headerCell.setBackgroundColor(accentColor);

            PdfPTable headerTable = new PdfPTable(new float[]{1.5f, 3f, 1.5f});
            headerTable.setWidthPercentage(100);
            headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            headerCell.addElement(headerTable);

            PdfPCell photoCell = new PdfPCell(new Phrase());
            photoCell.setBorder(Rectangle.NO_BORDER);
            photoCell.setBackgroundColor(accentColor);
            photoCell.addElement(createPhotoTable());
            photoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            PdfPCell textCell = new PdfPCell(new Phrase());
            textCell.setBorder(Rectangle.NO_BORDER);
            textCell.setBackgroundColor(accentColor);
            textCell.addElement(createHeaderTable(nameFont, professionFont, bodyWhiteFont));
            textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            textCell.setPaddingTop(10);
            textCell.setPaddingBottom(10);

            PdfPCell addressCell = new PdfPCell(new Phrase());
            addressCell.setBackgroundColor(accentColor);
            addressCell.setBorder(Rectangle.NO_BORDER);
            addressCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

            // Only IOException is handled here. BadElementException is a DocumentException, so it
            // skips this catch and ends the build in the outer one, before any Document exists, so
            // nothing is written.
            try {
                addAboutDetails(addressCell);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Footer band with the social links: full width, 40 points tall, in the accent colour.
            // It is built now but added to mainTable last.
            PdfPCell headerCell2 = new PdfPCell(new Phrase());
            headerCell2.setBorder(Rectangle.NO_BORDER);
            headerCell2.setColspan(2);
            headerCell2.setFixedHeight(40f);
            headerCell2.setBackgroundColor(accentColor);
            headerCell2.setPaddingRight(25f);
            try {
                headerCell2.addElement(createContactTable());

            } catch (IOException e) {
                e.printStackTrace();
            }

            headerTable.addCell(photoCell);
            headerTable.addCell(textCell);
            headerTable.addCell(addressCell);


            // The header must be the first cell so that it spans the top row. The section methods
            // then add their pairs below it.
            mainTable.addCell(headerCell);

            // Section order here is the order in the PDF. Each method adds nothing when its data
            // is empty, so sections with no data leave no gap.
            try {
                addWorkSection(mainTable, titleFont);
                addEducationSection(mainTable, titleFont);
                addProjectSection(mainTable, titleFont);
                addPersonalDetails(mainTable,titleFont,bodyFont);
            } catch (IOException e) {
                e.printStackTrace();
            }


            // A spacer row: a gray cell continuing the first-column band and a blank cell beside
            // it, placed between the last section and the footer.
            PdfPCell cell = new PdfPCell();
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPadding(2.0f);
            cell.setBackgroundColor(backgroundGray);
            cell.addElement(new Paragraph("\n"));

            PdfPCell cell2 = new PdfPCell();
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setPadding(2.0f);
            cell2.addElement(new Paragraph("\n"));

            mainTable.addCell(cell);
            mainTable.addCell(cell2);

            mainTable.addCell(headerCell2);

            // The total width must be set before getTotalHeight is read below. iText can only lay
            // out row heights against a known width.
            mainTable.setTotalWidth(PageLayout.pageWidth);  // Set the fixed width of the table
            mainTable.setSplitRows(true);  // Allow splitting of rows across pages
            mainTable.setSplitLate(false);  // Split a row on the current page instead of moving it to the next one


            Float height;
            // In multi-page mode a table at least one A4 page tall gets A4-high pages and splits
            // across them, and a shorter table takes its height from
            // PdfTaskLauncher.getPageHeight. Otherwise the page is as tall as the table,
            // giving one long page.
            if (AppHelper.isMultiPageMode(context)) {
                // With A4 height 842 points, a table 1000 points tall gets 842-point pages and is
                // split across two. A 600-point table instead takes whatever
                // PdfTaskLauncher.getPageHeight returns for it.
                if (mainTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    height = PageSize.A4.getHeight();
                } else {
                    height = PdfTaskLauncher.getPageHeight(mainTable);
                }
            } else {
                height = PdfUtils.getSinglePageHeight(context, mainTable);
            }

            // The same margin value is applied to all four sides of every page.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // Now create the Document with the calculated dimensions
            document = new Document(new Rectangle(mainTable.getTotalWidth(), height), margin, margin, margin, margin);

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached to the document before open(), or nothing would reach
            // outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // Write order is fixed: an optional cover letter, given the page height, then the
            // resume table, then the signature content after it.
            CoverLetterPdf.addCoverLetter(context,document,bodyBlackFont,height);
            document.add(mainTable);
            SignatureResumeWriter.addSignatureResume(context,bodyBlackFont,document);


        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Builds the header's summary block as one borderless cell, in the body font passed in, which
     * is white in the header.
     */
    private PdfPTable createSummaryTable(Font font) {
        PdfPTable summaryTable = new PdfPTable(1);
        summaryTable.setWidthPercentage(100);
        summaryTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell summary = new PdfPCell();
        summary.setBorder(Rectangle.NO_BORDER);
        String aboutPhrase = resume.getAboutModel().getSummary();

        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(aboutPhrase, font));
        paragraph.setAlignment(Element.ALIGN_LEFT);

        summary.addElement(paragraph);

        summaryTable.addCell(summary);
        return summaryTable;
    }

    // Function to load image from drawable resources
    private Image createImageFromResource(int drawableResId) throws BadElementException, IOException {
        // Load the bitmap from resources
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        // The decoded bitmap is re-encoded as PNG to get bytes that iText's Image can read. PNG is
        // lossless, so the quality argument of 100 has no effect.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(8f);
        image.setWidthPercentage(65);

        return image;
    }

    /**
     * Same PNG round-trip as createImageFromResource, but every opaque pixel is recoloured to the
     * accent colour first. The image is sized to 40% of its cell and aligned right, for the
     * section headers.
     */
    private Image createTintedIcon(int drawableResId) throws BadElementException, IOException {
        // Load the bitmap from resources
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);

       //create image from resources
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // colorHex is parsed here rather than read from accentColor, because tintBitmap needs an
        // Android colour int. This is why buildDocument keeps colorHex valid.
        bitmap = tintBitmap(bitmap, Color.parseColor(colorHex));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(5f);
        image.setWidthPercentage(40);
        image.setAlignment(Element.ALIGN_RIGHT);

        return image;
    }


    /**
     * Like createTintedIcon, but the caller chooses the tint colour, and the image takes 60% of
     * its cell with no alignment set. It is used for the white footer icons.
     */
    private Image createTintedImage(int drawableResId, int tintColor) throws BadElementException, IOException {
        // Load the bitmap from resources
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        // Tint the bitmap
        bitmap = tintBitmap(bitmap, tintColor);
        //create image from resources
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(8f);
        image.setWidthPercentage(60);
        return image;
    }

    /**
     * Builds the name line in the header, left-aligned in a single borderless cell.
     */
    private PdfPTable createNameTable(Font font) {
        // Creating the table with 1 column
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Adding a cell with the name and surname
        PdfPCell headingCell = new PdfPCell();
        headingCell.setBorder(Rectangle.NO_BORDER);

        // First and last names are upper-cased and joined by one space, so "Ana" and "Lee" become
        // "ANA LEE". If both are empty, a single space is printed.
        String nameSurname = resume.getAboutModel().getFirstName().toUpperCase() + " " + resume.getAboutModel().getLastName().toUpperCase();
        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(nameSurname, font));
        Paragraph paragraph2 = new Paragraph();
        paragraph2.add(paragraph);
        paragraph2.setAlignment(Element.ALIGN_LEFT); // Align text to the left

        headingCell.addElement(paragraph2);
        table.addCell(headingCell);

        return table;
    }
    /**
     * Stacks name, profession and summary inside one cell with 15 points of padding. They
     * therefore share one background and keep their order whatever their heights are.
     */
    private PdfPTable createHeaderTable(Font nameFont, Font professionFont, Font bodyFont) {
        PdfPTable headerTable = new PdfPTable(1);
        headerTable.setWidthPercentage(100);
        headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell headerCell = new PdfPCell();
        headerCell.setBorder(Rectangle.NO_BORDER);

        headerCell.addElement(createNameTable(nameFont));      // Add name table to header
        headerCell.addElement(createTitleTable(professionFont)); // Add title table to header
        headerCell.addElement(createSummaryTable(bodyFont));  // Add summary table to header

        // Set padding for the main header cell to control spacing around nested elements
        headerCell.setPadding(15f);

        headerTable.addCell(headerCell);

        return headerTable;
    }
    /**
     * Builds the profession line, upper-cased and left-aligned, with 7 points of padding above and
     * 5 below to separate it from the name and the summary.
     */
    private PdfPTable createTitleTable(Font font) {
        // Creating the table with 1 column
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Adding a cell with the profession
        PdfPCell headingCell = new PdfPCell();
        headingCell.setBorder(Rectangle.NO_BORDER);

        // Four spaces are appended after the upper-cased profession, so "designer" is printed as
        // "DESIGNER    ".
        String professionCurrent = resume.getAboutModel().getProfession().toUpperCase() + "    ";

        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(professionCurrent, font));
        Paragraph paragraph2 = new Paragraph();
        paragraph2.add(paragraph);
        paragraph2.setAlignment(Element.ALIGN_LEFT); // Align text to the left

        headingCell.addElement(paragraph2);
        headingCell.setPaddingTop(7);
        headingCell.setPaddingBottom(5);
        table.addCell(headingCell);

        return table;
    }
    /**
     * Uses the saved profile image when a path is stored. Otherwise it falls back to
     * PdfUtils.createScaledImage, so some image is returned on both paths unless one of them
     * throws.
     */
    private Image createPhoto() throws BadElementException, IOException {
        String imageStringPath = resume.getAboutModel().getImagePath();
        if (!imageStringPath.isEmpty()) {
            return PdfUtils.createProfileImage(context, imageStringPath, 500, 500, 250);
        }
        else
        {
            return PdfUtils.createScaledImage(context, 500, 500, 250);
        }
    }
    /**
     * Wraps the profile photo, centred with 10 points of padding, in a one-column table for the
     * header's first column.
     */
    private PdfPTable createPhotoTable() {
        // Creating the table with 1 column
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Adding a cell with the profile photo
        PdfPCell headingCell = new PdfPCell();
        headingCell.setBorder(Rectangle.NO_BORDER);
        headingCell.setPadding(10.0f);

        try {
            Image profilePhoto = createPhoto();
            profilePhoto.setAlignment(Element.ALIGN_CENTER);
            headingCell.addElement(profilePhoto);
            table.addCell(headingCell);
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
            // On failure it returns a table with no cells. The photo column then stays empty
            // instead of aborting the whole PDF.
            return new PdfPTable(1);
        }

        return table;
    }

    /**
     * Builds the second-column partner of a section header: a full-width dark gray rule, 1 point
     * thick, moved by a -10 offset inside a cell padded 10 points at the top.
     */
    private PdfPCell createSeparatorCell() {
        // Creating the line element
        LineSeparator line = new LineSeparator();
        line.setOffset(-10);
        line.setLineColor(BaseColor.DARK_GRAY);
        line.setLineWidth(1);
        line.setAlignment(Element.ALIGN_CENTER);
        line.setPercentage(100);

        PdfPCell cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.addElement(line);
        // These side paddings match createItemDetailCell, so the rule spans the same width as the
        // item text below it.
        cell.setPaddingRight(10.0f);
        cell.setPaddingLeft(20.0f);
        cell.setPaddingTop(10.0f);


        return cell;
    }

    /**
     * Same pair pattern as the education section: header and separator, then one title and detail
     * pair per project, with a date built from start date, separator and end date.
     */
    private void addProjectSection(PdfPTable table, Font dateFont) throws BadElementException, IOException {
        if (resume.getProjectModelArrayList().size()>0) {
            table.addCell(createSectionHeader(R.drawable.ic_website, StringResources.getProjectsTitle(context)));
            table.addCell(createSeparatorCell());
            for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {

                String date = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                String businessName = resume.getProjectModelArrayList().get(i).getTitle();
                String internshipName = resume.getProjectModelArrayList().get(i).getSubtitle();
                String details = resume.getProjectModelArrayList().get(i).getDescription();

                table.addCell(createItemTitleCell(date, businessName));
                table.addCell(createItemDetailCell(internshipName, details, dateFont));
            }
        }
    }

    /**
     * Adds saved offsets on top of the field defaults. The general offset goes to all five sizes
     * and the specific ones stack on it: a general 2 and a name 3 give FontSizes.nameSize -
     * 8 + 5. An empty saved value leaves a size unchanged. A non-numeric one throws
     * NumberFormatException, which escapes the constructor before any document is opened.
     */
    private void loadFontSizes()
    {
        // Each preference is read as a string, and an empty string means "not set". The parsed
        // value is added to the current sizes rather than replacing them.
        String fontSizeString = AppHelper.getPreference(context, "seek_bar_font_size");
        if(!fontSizeString.isEmpty())
        {
            // Parsed as a double and then narrowed to float, so values like "2" and "2.5" are both
            // accepted.
            float fontSize = (float) Double.parseDouble(fontSizeString);
            nameFontSize+=fontSize;
            bodyFontSize+=fontSize;
            subtitleFontSize+=fontSize;
            titleFontSize+=fontSize;
            professionFontSize+=fontSize;
        }

         fontSizeString = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if(!fontSizeString.isEmpty())
        {
            float fontSize = (float) Double.parseDouble(fontSizeString);
            nameFontSize+=fontSize;
        }
         fontSizeString = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if(!fontSizeString.isEmpty())
        {
            float fontSize = (float) Double.parseDouble(fontSizeString);
            titleFontSize+=fontSize;
        }
        fontSizeString = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if(!fontSizeString.isEmpty())
        {
            float fontSize = (float) Double.parseDouble(fontSizeString);
            subtitleFontSize+=fontSize;
        }
        fontSizeString = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if(!fontSizeString.isEmpty())
        {
            float fontSize = (float) Double.parseDouble(fontSizeString);
            professionFontSize+=fontSize;
        }
        fontSizeString = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if(!fontSizeString.isEmpty())
        {
            float fontSize = (float) Double.parseDouble(fontSizeString);
            bodyFontSize+=fontSize;
        }
    }
    /**
     * Always three cells, one per link, each left empty when its link is empty, so the row is
     * never short and positions stay fixed: Facebook, Twitter and LinkedIn from OtherModel.
     */
    private PdfPTable createContactTable() throws BadElementException, IOException {
        // Creating the table with 3 columns
        PdfPTable table = new PdfPTable(new float[]{1f, 1f, 1f});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Cell for user Facebook link
        PdfPCell cell1 = new PdfPCell();
        cell1.setBorder(Rectangle.NO_BORDER);

        // Cell for user Twitter link
        PdfPCell cell2 = new PdfPCell();
        cell2.setBorder(Rectangle.NO_BORDER);

        // Cell for user Linkedin
        PdfPCell cell3 = new PdfPCell();
        cell3.setBorder(Rectangle.NO_BORDER);

        // Adding image and text to each cell if available
        if (!resume.getOtherModel().getFacebook().isEmpty()) {
            cell1.addElement(createTintedIconTextTable(R.drawable.ic_github_pdf, resume.getOtherModel().getFacebook()));
        }

        if (!resume.getOtherModel().getTwitter().isEmpty()) {
            cell2.addElement(createTintedIconTextTable(R.drawable.ic_phone_black_pdf, resume.getOtherModel().getTwitter()));
        }

        if (!resume.getOtherModel().getLinkedin().isEmpty()) {
            cell3.addElement(createTintedIconTextTable(R.drawable.ic_linkedin, resume.getOtherModel().getLinkedin()));
        }

        // Adding cells to the table
        table.addCell(cell1);
        table.addCell(cell2);
        table.addCell(cell3);

        return table;
    }

    /**
     * Draws the bitmap onto a new ARGB_8888 bitmap of the same size through an SRC_IN colour
     * filter. Each pixel keeps its alpha but takes the given colour, so the icon's shape survives
     * and only its colour changes. The input bitmap is left untouched.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        // A new bitmap is needed because the decoded resource bitmap may not be mutable, and a
        // Canvas can only draw into a mutable one.
        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return tintedBitmap;
    }



    /**
     * Runs first among the sections, directly under the header. Like the other section methods it
     * adds a header and separator pair, then one title and detail pair per entry, and adds nothing
     * for an empty list.
     */
    private void addWorkSection(PdfPTable table, Font dateFont) throws BadElementException, IOException {
        if (resume.getWorkExperienceModelArrayList().size()>0) {
            table.addCell(createSectionHeader(R.drawable.ic_suitcase_symbol, StringResources.getWorkExperienceTitle(context)));
            table.addCell(createSeparatorCell());
            for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                String date = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) +  resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                String businessName = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                String internshipName =  resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                String details = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                table.addCell(createItemTitleCell(date, businessName));
                table.addCell(createItemDetailCell(internshipName, details, dateFont));
            }
        }
    }




}
