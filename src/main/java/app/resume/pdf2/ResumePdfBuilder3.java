/*
 * Renders a résumé as a single PDF into the supplied FileOutputStream; all the work runs from the
 * constructor through buildDocument. Every table uses right-to-left run direction. buildDocument
 * first settles the accent colour, the font sizes and the font path, because each builder method
 * below reads those fields when it creates its fonts. It then stacks four blocks into one outer
 * table: the header (name, photo, contact lines), the accent-coloured sections (about, work,
 * education, projects, other), a coloured strip of social links, and a white spacer. The page
 * height is computed from that table before the iText Document is opened and the content is
 * written.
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
import com.itextpdf.text.pdf.PdfPHeaderCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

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
import strings.StringResources;
import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;

/**
 * Holds one résumé and its output stream for a single build; the font-size fields are changed by
 * adding to them, so each instance is meant to build once, which the constructor does.
 */
public class ResumePdfBuilder3 {

    private ResumeDocument resume;
    /**
     * Base sizes come from FontSizes plus fixed offsets for this template; applyFontSizeSettings
     * later adds the user's adjustments to these starting values.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float descFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize + 3;
    private float subtitleFontSize = FontSizes.subtitleSize + 2;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * Empty until buildDocument loads the selected font path; every FontFactory.getFont call in
     * this class reads it, so no font may be built before that assignment.
     */
    private String fontName = "";
    private Context context;
    /**
     * Only written to through PdfWriter; this class closes the Document but never closes the
     * stream, so the caller keeps ownership of it.
     */
    private FileOutputStream outputStream;
    /**
     * colorHex and accentColor must describe the same colour: accentColor fills the section bars
     * and the social strip, and colorHex tints the contact icons through Color.parseColor.
     */
    private BaseColor accentColor;
    private String colorHex;


    /**
     * Construction does the whole job: by the time the constructor returns, the PDF has been
     * written to the stream or the failure has been reported.
     */
    public ResumePdfBuilder3(ResumeDocument resumeDocument,
                             FileOutputStream fileOutputStream,
                             Context context,
                             String colorThemeHex) {
        this.resume = resumeDocument;
        this.outputStream = fileOutputStream;
        this.colorHex = colorThemeHex;
        this.context = context;
        buildDocument();
    }

    /**
     * Build the document.
     */
    private void buildDocument() {

        // An empty theme sets both colorHex and accentColor to defaults, so buildIconRow can still
        // call Color.parseColor(colorHex) later. A non-empty value that Color.parseColor rejects
        // throws IllegalArgumentException here, before the try block.
        if(colorHex.isEmpty())
        {
            colorHex="#009688";
            accentColor = new BaseColor(0, 150, 136);
        }else
            accentColor = new BaseColor(Color.parseColor(colorHex));

        Document document = null;
        try {
            // Runs before any Font is created, because fonts copy their size when they are built
            // and would miss later changes to the size fields.
            applyFontSizeSettings();
            fontName = SelectedFontUtils.getSelectedFontPath(context);
            Font headerTitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font headerDescFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
            Font tailTitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);

            float[] widths = new float[]{1};
            PdfPTable baseTable = new PdfPTable(1);
            baseTable.setWidthPercentage(100);
            // With right-to-left run direction, iText places the first cell added to a row at the
            // right edge, so every table here fills from the right.
            baseTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


            PdfPCell baseCell = new PdfPCell();
            baseCell.setBorder(Rectangle.NO_BORDER);
            baseCell.setPadding(0);
            baseCell.setBackgroundColor(BaseColor.WHITE);

            // One column with three rows, added in this order: all section content, the accent
            // strip with social icons, and a 7-point white spacer.
            PdfPTable leftTable = new PdfPTable(widths);
            leftTable.setWidthPercentage(100);
            leftTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            PdfPHeaderCell leftCell1 = new PdfPHeaderCell();
            leftCell1.setBorder(Rectangle.NO_BORDER);
            leftCell1.setBackgroundColor(BaseColor.WHITE);
            leftCell1.setPaddingLeft(10);
            leftCell1.setPaddingTop(5);
            leftCell1.setPaddingRight(0);


            //about
            leftCell1.addElement(buildHeaderTable());
            if (!resume.getAboutModel().getAbout().isEmpty()) {
                leftCell1.addElement(buildAboutSection(StringResources.getAboutTitle(context), resume.getAboutModel().getAbout()));
                leftCell1.addElement(new Paragraph("\n"));

            }

            //work
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                leftCell1.addElement(buildSectionHeader(StringResources.getWorkExperienceTitle(context)));

                // Each entry becomes a title line with its date range, then a subtitle and a
                // description. logoPath carries the start date, the separator and the end date,
                // and buildEntryRow blanks it when both dates are empty.
                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String title = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                    String subtitle = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    String logoPath = resume.getWorkExperienceModelArrayList().get(i).getStartDate() +
                            PdfTaskLauncher.getDateSeparator(context) +
                            resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String description = resume.getWorkExperienceModelArrayList().get(i).getDescription();
                    leftCell1.addElement(buildEntryRow(logoPath, title, subtitle, description));
                }
                // A blank paragraph after each non-empty section gives the gap before the next
                // section bar; the other sections repeat the same pattern.
                leftCell1.addElement(new Paragraph("\n"));
            }
            //education

            if (resume.getEducationModelArrayList().size() > 0) {
                leftCell1.addElement(buildSectionHeader(StringResources.getEducationTitle(context)));

                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String title = resume.getEducationModelArrayList().get(i).getTitle();
                    String subtitle = resume.getEducationModelArrayList().get(i).getSubtitle();
                    String logoPath = resume.getEducationModelArrayList().get(i).getStartDate() +
                            PdfTaskLauncher.getDateSeparator(context) +
                            resume.getEducationModelArrayList().get(i).getEndDate();
                    String description = resume.getEducationModelArrayList().get(i).getDescription();
                    leftCell1.addElement(buildEntryRow(logoPath, title, subtitle, description));
                }
                leftCell1.addElement(new Paragraph("\n"));
            }
            //projects

            if (resume.getProjectModelArrayList().size() > 0) {
                leftCell1.addElement(buildSectionHeader(StringResources.getProjectsTitle(context)));

                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String title = resume.getProjectModelArrayList().get(i).getTitle();
                    String subtitle = resume.getProjectModelArrayList().get(i).getSubtitle();
                    String logoPath = resume.getProjectModelArrayList().get(i).getStartDate() +
                            PdfTaskLauncher.getDateSeparator(context) +
                            resume.getProjectModelArrayList().get(i).getEndDate();
                    String description = resume.getProjectModelArrayList().get(i).getDescription();
                    leftCell1.addElement(buildEntryRow(logoPath, title, subtitle, description));
                }
                leftCell1.addElement(new Paragraph("\n"));
            }


            //other
            addOtherSection(headerTitleFont, headerDescFont, leftCell1);


            PdfPCell rightCell1 = new PdfPCell();
            rightCell1.setBorder(Rectangle.NO_BORDER);
            rightCell1.setBackgroundColor(accentColor);
            // The social strip keeps a fixed height of 45, so long link text in buildWhiteIconRow
            // cannot make the strip taller.
            rightCell1.setFixedHeight(45);
            rightCell1.setPaddingRight(30);
            // A failure while loading an icon only prints the stack trace; the strip is still
            // added, without its icons.
            try {
                rightCell1.addElement(buildIconsRow());
            } catch (IOException e) {
                e.printStackTrace();
            }

            PdfPCell paddingCell = new PdfPCell();
            paddingCell.setBorder(Rectangle.NO_BORDER);
            paddingCell.setBackgroundColor(BaseColor.WHITE);
            paddingCell.setFixedHeight(7);

            leftTable.addCell(leftCell1);
            leftTable.addCell(rightCell1);
            leftTable.addCell(paddingCell);

            baseCell.addElement(leftTable);

            baseTable.addCell(baseCell);
            // The total width has to be set before getTotalHeight is called below, because iText
            // can only measure the height of a table whose width is known.
            baseTable.setTotalWidth(PageLayout.pageWidth);
            // All content lives in a single row, so that row must be allowed to split and to start
            // on the current page; otherwise a tall résumé could not flow onto further pages in
            // multi-page mode.
            baseTable.setSplitRows(true);
            baseTable.setSplitLate(false);
            Float document_height_final;
            // In multi-page mode the page is capped at A4 height (842 points), so a taller table
            // flows over several A4-high pages. Otherwise the page is made as tall as the
            // table and everything lands on one page.
            if (AppHelper.isMultiPageMode(context)) {
                if (baseTable.getTotalHeight() >= (float) PageSize.A4.getHeight()) {
                    document_height_final = (float) PageSize.A4.getHeight();
                } else {
                    document_height_final = PdfTaskLauncher.getPageHeight(baseTable);
                }

            } else {
                document_height_final = PdfUtils.getSinglePageHeight(context, baseTable);
            }


            float margin = PdfUtils.getSeekBarPageMargin(context);
            // A page height of 400 points or less gets 200 extra points. For example, a 350-point
            // table produces a 550-point page, while a 500-point table keeps its own height.
            if (document_height_final > 400) {
                //left, right, top, bottom margins
                document = new Document(new com.itextpdf.text.Rectangle(baseTable.getTotalWidth(), document_height_final),
                        margin, margin, margin, margin);
            } else {
                document = new Document(new com.itextpdf.text.Rectangle(baseTable.getTotalWidth(), document_height_final + 200),
                        margin, margin, margin, margin);
            }


            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer has to be attached before document.open, so that the content added
            // afterwards goes to outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            // The order decides the page sequence: the cover letter first, then the résumé table,
            // then the signature block.
            CoverLetterPdf.addCoverLetter(context, document, tailTitleFont, document_height_final);
            document.add(baseTable);
            SignatureResumeWriter.addSignatureResume(context, tailTitleFont, document);
        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Closing the document is what writes out the finished PDF. It runs even after a
            // failure, as long as the Document object was created.
            if (document != null) {
                document.close();
            }

        }

    }

    /**
     * Adds the other-information block to leftCell1 and returns the same cell. When
     * ContactInfoChecks.hasAdditionalInfo finds none of the six text sections, nothing is added.
     */
    private PdfPCell addOtherSection(Font headerTitleFont, Font headerDescFont, PdfPCell leftCell1) {
        if (!ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel())) {
            return leftCell1;
        }

        // The title font is white because it sits on the accent-coloured bar, the same look as
        // buildSectionHeader.
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.WHITE);

        float[] widths = new float[]{1};
        PdfPTable leftTable_1 = new PdfPTable(widths.length);
        leftTable_1.setWidthPercentage(100);
        leftTable_1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell leftTableRow = new PdfPCell();
        leftTableRow.setBorder(Rectangle.NO_BORDER);
        leftTableRow.setPaddingRight(0);

        // With weights 4 and 2, the coloured title bar takes two thirds of the row and an empty
        // cell fills the remaining third.
        float[] widths_1 = new float[]{4, 2};
        PdfPTable innerTable_1 = new PdfPTable(widths_1);
        innerTable_1.setWidthPercentage(100);
        innerTable_1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell innerPCell1 = new PdfPCell();
        innerPCell1.setBorder(Rectangle.NO_BORDER);
        innerPCell1.setBackgroundColor(accentColor);

        Paragraph eduTitleParagraph = new Paragraph(23, StringResources.getOtherTitle(context), titleFont);
        eduTitleParagraph.setIndentationLeft(30);
        innerPCell1.addElement(eduTitleParagraph);
        innerPCell1.setFixedHeight(35);

        PdfPCell innerPCell2 = new PdfPCell();
        innerPCell2.setBorder(Rectangle.NO_BORDER);

        innerTable_1.addCell(innerPCell1);
        innerTable_1.addCell(innerPCell2);

        leftTableRow.addElement(innerTable_1);

        PdfPCell pCellLeftTable = new PdfPCell();
        pCellLeftTable.setBorder(Rectangle.NO_BORDER);
        // Right padding of 50 matches the padding on the entry and about cells, so these columns
        // line up with the sections above them.
        pCellLeftTable.setPaddingRight(50);

        // Two equal columns. Both cells are added even when one is empty, so the left/right split
        // stays the same whatever data is present.
        float[] widths_2 = new float[]{1, 1};
        PdfPTable tableInner_2 = new PdfPTable(widths_2);
        tableInner_2.setWidthPercentage(100);
        tableInner_2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell cell11 = new PdfPCell();
        cell11.setBorder(Rectangle.NO_BORDER);
        PdfPCell cell12 = new PdfPCell();
        cell12.setBorder(Rectangle.NO_BORDER);


        // Label and value pairs alternate between the two columns
        if (!resume.getOtherModel().getSkills().isEmpty()) {
            cell11.addElement(new Paragraph(StringResources.getSkillsTitle(context), headerTitleFont));
            cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), headerDescFont)));
            cell11.addElement(new Paragraph("\n"));
        }
        // Languages and references are trimmed before the empty check and the other fields
        // are not, so whitespace-only values of the others still print their label.
        if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
            cell12.addElement(new Paragraph(StringResources.getLanguagesTitle(context), headerTitleFont));
            cell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), headerDescFont)));
            cell12.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getReferences().trim().isEmpty()) {
            cell11.addElement(new Paragraph(StringResources.getReferencesTitle(context), headerTitleFont));
            cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), headerDescFont)));
            cell11.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getInterests().isEmpty()) {
            cell12.addElement(new Paragraph(StringResources.getInterestsTitle(context), headerTitleFont));
            cell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), headerDescFont)));
            cell12.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getOtherCourses().isEmpty()) {
            cell11.addElement(new Paragraph(StringResources.getOtherTitle(context), headerTitleFont));
            cell11.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getOtherCourses(), headerDescFont)));
            cell11.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getAwards().isEmpty()) {
            cell12.addElement(new Paragraph(StringResources.getAwardsTitle(context), headerTitleFont));
            cell12.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAwards(), headerDescFont)));
            cell12.addElement(new Paragraph("\n"));
        }


        tableInner_2.addCell(cell11);
        tableInner_2.addCell(cell12);

        pCellLeftTable.addElement(tableInner_2);

        leftTable_1.addCell(leftTableRow);
        leftTable_1.addCell(pCellLeftTable);
        leftCell1.addElement(leftTable_1);
        return leftCell1;
    }


    /**
     * Builds the about block as two rows: a coloured title bar with the same 4:2 split and fixed
     * height as buildSectionHeader, then the description text padded to line up with the section
     * entries.
     */
    private PdfPTable buildAboutSection(String title, String description) {
        Font descriptionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.WHITE);

        float[] widths = new float[]{1};
        PdfPTable aboutTable = new PdfPTable(widths);
        aboutTable.setWidthPercentage(100);
        aboutTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


        PdfPCell aboutTableRow = new PdfPCell();
        aboutTableRow.setBorder(Rectangle.NO_BORDER);
        aboutTableRow.setPaddingRight(0);

        float[] widths_1 = new float[]{4, 2};
        PdfPTable aboutTable_1 = new PdfPTable(widths_1);
        aboutTable_1.setWidthPercentage(100);
        aboutTable_1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell aboutTableLeftCell = new PdfPCell();
        aboutTableLeftCell.setBorder(Rectangle.NO_BORDER);
        aboutTableLeftCell.setBackgroundColor(accentColor);

        // The title is upper-cased before the phrase is built. setLeading(23) on the next line
        // sets the baseline spacing inside the bar, whose height is fixed at 35.
        Paragraph eduTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(title.toUpperCase(), titleFont));
        eduTitleParagraph.setLeading(23);
        eduTitleParagraph.setIndentationLeft(30);
        aboutTableLeftCell.addElement(eduTitleParagraph);
        aboutTableLeftCell.setFixedHeight(35);

        PdfPCell aboutTableLeftCell_RightCell_1 = new PdfPCell();
        aboutTableLeftCell_RightCell_1.setBorder(Rectangle.NO_BORDER);
        aboutTable_1.addCell(aboutTableLeftCell);
        aboutTable_1.addCell(aboutTableLeftCell_RightCell_1);

        aboutTableRow.addElement(aboutTable_1);


        PdfPCell aboutTableRow_1 = new PdfPCell();
        aboutTableRow_1.setBorder(Rectangle.NO_BORDER);

        aboutTableRow_1.setVerticalAlignment(Element.ALIGN_LEFT);
        aboutTableRow_1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, descriptionFont)));
        aboutTableRow_1.setPaddingBottom(15);
        aboutTableRow_1.setPaddingRight(50);

        aboutTable.addCell(aboutTableRow);
        aboutTable.addCell(aboutTableRow_1);
        return aboutTable;
    }

    /**
     * Builds one contact line: an icon tinted with the theme colour beside dark-grey text. The
     * icon cell is added first, so it takes the first weight, 5, and the text cell takes 1.
     */
    private PdfPTable buildIconRow(int drawableResId, String text) throws BadElementException, IOException {
        Font iconFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        float[] widths = new float[]{5, 1};
        PdfPTable iconRow = new PdfPTable(widths);
        iconRow.setWidthPercentage(100);
        iconRow.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // Color.parseColor(colorHex) depends on buildDocument having already set colorHex, which
        // includes the default it sets for an empty theme.
        iconCell.addElement(createIcon(drawableResId, Color.parseColor(colorHex)));

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Phrase phrase = PdfUtils.createLeadingPhrase(text, iconFont);
        Paragraph paragraph = new Paragraph(phrase);
        cell.addElement(paragraph);
        iconRow.addCell(iconCell);
        iconRow.addCell(cell);

        return iconRow;

    }

    /**
     * Same structure as buildIconRow but drawn in white, for the accent-coloured social strip. It
     * uses weights 6 and 1, and the negative right padding pulls the text closer to the icon.
     */
    private PdfPTable buildWhiteIconRow(int drawableResId, String text) throws BadElementException, IOException {
        Font iconFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);

        float[] widths = new float[]{6, 1};
        PdfPTable iconRow = new PdfPTable(widths);
        iconRow.setWidthPercentage(100);
        iconRow.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(createIcon(drawableResId, Color.WHITE));

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Phrase phrase = PdfUtils.createLeadingPhrase(text, iconFont);
        Paragraph paragraph = new Paragraph(phrase);
        cell.addElement(paragraph);
        cell.setPaddingRight(-5);
        iconRow.addCell(iconCell);
        iconRow.addCell(cell);

        return iconRow;
    }

    /**
     * Returns the contact block for the header. It has a blank line above, the available contact
     * lines, and two blank lines below that give bottom spacing.
     */
    private PdfPTable buildContactSection() throws BadElementException, IOException {
        PdfPTable rightTable = new PdfPTable(1);
        rightTable.setWidthPercentage(100);
        rightTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell rightCell1 = new PdfPCell();
        rightCell1.setBorder(Rectangle.NO_BORDER);
        rightCell1.addElement(new Paragraph("\n"));
        rightCell1.setPaddingRight(20);

        // The address line combines address, city and country. It is only shown when the address
        // itself is non-empty, so a city or country without an address is not printed.
        String fullAddress = resume.getAboutModel().getAddress() + "\n"
                + resume.getAboutModel().getCity() + ","
                + resume.getAboutModel().getCountry();

        PdfPTable rightInnerTable1 = new PdfPTable(new float[]{1, 5});
        rightInnerTable1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        rightInnerTable1.setWidthPercentage(100);

        PdfPCell rightInnerCell = new PdfPCell();
        rightInnerCell.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns of the 1:5 table gives the single cell the full width, so the 1:5
        // weights have no visible effect.
        rightInnerCell.setColspan(2);

        // Each line appears only when its field is non-empty, so the number of rows varies from
        // zero to four.
        if (!resume.getAboutModel().getEmail().isEmpty()) {
            rightInnerCell.addElement(buildIconRow(R.drawable.ic_home_black_24dp, resume.getAboutModel().getEmail()));
        }
        if (!resume.getAboutModel().getPhone().isEmpty()) {
            rightInnerCell.addElement(buildIconRow(R.drawable.ic_call_black_24dp, resume.getAboutModel().getPhone()));
        }
        if (!resume.getAboutModel().getAddress().isEmpty()) {
            rightInnerCell.addElement(buildIconRow(R.drawable.ic_public_black_24dp, fullAddress));
        }
        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            rightInnerCell.addElement(buildIconRow(R.drawable.ic_website_black_24dp, resume.getOtherModel().getWebsite()));
        }


        rightInnerTable1.addCell(rightInnerCell);
        rightCell1.addElement(rightInnerTable1);
        rightCell1.addElement(new Paragraph("\n\n"));
        rightTable.addCell(rightCell1);

        return rightTable;
    }

    private PdfPTable buildHeaderTable() {
        // Three columns weighted 4.7, 4 and 7 hold the name block, the photo and the contact
        // block. With right-to-left direction the name block, added first, sits at the right edge.
        PdfPTable headerTable = new PdfPTable(new float[]{4.7f, 4, 7});
        headerTable.setWidthPercentage(100);
        headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell headerLeftCell = new PdfPCell();
        headerLeftCell.setBorder(Rectangle.NO_BORDER);
        headerLeftCell.addElement(buildHeaderLeft());
        headerLeftCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerLeftCell.setHorizontalAlignment(Element.ALIGN_MIDDLE);

        PdfPCell headerCenterCell = new PdfPCell();
        headerCenterCell.setBorder(Rectangle.NO_BORDER);
        headerCenterCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCenterCell.setHorizontalAlignment(Element.ALIGN_MIDDLE);
        headerCenterCell.addElement(buildPhotoTable());
        headerCenterCell.setPadding(7);

        PdfPCell headerRightCell = new PdfPCell();
        headerRightCell.setBorder(Rectangle.NO_BORDER);
        headerRightCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerRightCell.setHorizontalAlignment(Element.ALIGN_MIDDLE);

        // If the contact icons fail to load, the error is printed and the right header cell stays
        // empty; the rest of the header is still built.
        try {
            headerRightCell.addElement(buildContactSection());
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }

        headerTable.addCell(headerLeftCell);
        headerTable.addCell(headerCenterCell);
        headerTable.addCell(headerRightCell);

        return headerTable;
    }

    /**
     * Produces the coloured bar used for the work, education and projects headings: upper-cased
     * white bold text on accentColor, two thirds of the width, fixed at 35 points high.
     */
    private PdfPTable buildSectionHeader(String title) {
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.WHITE);

        float[] widths = new float[]{1};
        PdfPTable eduTable = new PdfPTable(widths);
        eduTable.setWidthPercentage(100);
        eduTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell rightCell = new PdfPCell();
        rightCell.setBorder(Rectangle.NO_BORDER);
        rightCell.setPaddingRight(0);

        PdfPTable eduInnerTable = new PdfPTable(new float[]{4, 2});
        eduInnerTable.setWidthPercentage(100);
        eduInnerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell eduInnerCell1 = new PdfPCell();
        eduInnerCell1.setBorder(Rectangle.NO_BORDER);
        eduInnerCell1.setBackgroundColor(accentColor);

        Paragraph eduTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(title
                .toUpperCase(), titleFont));
        eduTitleParagraph.setLeading(23);
        eduTitleParagraph.setIndentationLeft(30);
        eduInnerCell1.addElement(eduTitleParagraph);
        eduInnerCell1.setFixedHeight(35);

        PdfPCell eduInnerCell2 = new PdfPCell();
        eduInnerCell2.setBorder(Rectangle.NO_BORDER);

        eduInnerTable.addCell(eduInnerCell1);
        eduInnerTable.addCell(eduInnerCell2);

        rightCell.addElement(eduInnerTable);
        eduTable.addCell(rightCell);
        return eduTable;
    }

    /**
     * Builds three stacked rows for one entry: the title followed by the title separator and the
     * date range, the subtitle in the accent colour, and the description, which has 15 points of
     * padding below.
     */
    private PdfPTable buildEntryRow(String imagePth, String title, String subtitle, String description) {

        // The subtitle is 2 points smaller than the description size, so size adjustments to the
        // description also shrink or grow subtitles.
        Font subtitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize - 2, Font.BOLD, accentColor);
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font descriptionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        float[] widths = new float[]{1};
        PdfPTable table = new PdfPTable(widths);
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell leftStackCell = new PdfPCell();
        leftStackCell.setBorder(Rectangle.NO_BORDER);
        leftStackCell.setVerticalAlignment(PdfPCell.ALIGN_LEFT);
        // Nothing is appended when both parts around the separator are empty
        String finalImg = imagePth;
        // The date range equals the bare separator only when both dates are empty. In that case
        // the range is cleared and the title still gets the title separator. A range with one
        // date, such as a start date and an empty end, is kept.
        if (imagePth.equals(PdfTaskLauncher.getDateSeparator(context))) {
            finalImg = "";
        }
        leftStackCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title + PdfTaskLauncher.getTitleSeparator(context) + finalImg, titleFont)));

        leftStackCell.setPaddingRight(50);

        PdfPCell rightStackCell1 = new PdfPCell();
        rightStackCell1.setBorder(Rectangle.NO_BORDER);
        rightStackCell1.setVerticalAlignment(PdfPCell.ALIGN_LEFT);

        rightStackCell1.setPaddingTop(7);
        rightStackCell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(subtitle, subtitleFont)));


        rightStackCell1.setPaddingRight(50);


        PdfPCell rightStackCell2 = new PdfPCell();
        rightStackCell2.setBorder(Rectangle.NO_BORDER);
        rightStackCell2.setVerticalAlignment(PdfPCell.ALIGN_LEFT);
        rightStackCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, descriptionFont)));
        rightStackCell2.setPaddingBottom(15);

        rightStackCell2.setPaddingRight(50);


        table.addCell(leftStackCell);
        table.addCell(rightStackCell1);
        table.addCell(rightStackCell2);
        return table;
    }

    /**
     * Decodes the drawable into a Bitmap, tints it, and re-encodes it as PNG so that iText can
     * load it from the bytes. The quality value 100 does not matter for PNG, which is lossless.
     */
    private Image createIcon(int drawableResId, int color) throws BadElementException, IOException {
        Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        Bitmap tintedBitmap = tintBitmap(originalBitmap, color);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image iconImage = Image.getInstance(stream.toByteArray());

        iconImage.setSpacingBefore(8f);
        // The icon is scaled to 60% of its cell width, so how large it looks depends on the column
        // weights of the row that holds it.
        iconImage.setWidthPercentage(60);
        return iconImage;
    }

    private Paragraph buildNameParagraph() {
        // The name is drawn 5 points below nameFontSize. First and last names are upper-cased and
        // joined by one space, so if both are empty the result is a single space.
        Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize - 5, Font.BOLD, accentColor);
        String fullName = resume.getAboutModel().getFirstName().toUpperCase() + " " + resume.getAboutModel().getLastName().toUpperCase();
        Phrase phrase = PdfUtils.createLeadingPhrase(fullName, nameFont);
        return new Paragraph(phrase);
    }

    /**
     * Wraps the name and the profession in one padded cell, so the two move together within the
     * header's first column.
     */
    private PdfPTable buildHeaderLeft() {
        PdfPTable headerLeftTable = new PdfPTable(1);
        headerLeftTable.setWidthPercentage(100);
        headerLeftTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell headerLeftCell = new PdfPCell();
        headerLeftCell.setBorder(Rectangle.NO_BORDER);
        headerLeftCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        headerLeftCell.setPadding(30);
        headerLeftCell.addElement(buildNameParagraph());

        headerLeftCell.addElement(buildProfessionParagraph());

        headerLeftTable.addCell(headerLeftCell);
        return headerLeftTable;
    }

    private Paragraph buildProfessionParagraph() {
        Font professionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionFontSize + 4, Font.NORMAL, BaseColor.DARK_GRAY);
        Paragraph professionParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel()
                .getProfession().toUpperCase(), professionFont));
        // Extra paragraph space together with 5 points before and 10 after separates the
        // profession from the name above and from the bottom of the header cell.
        professionParagraph.setExtraParagraphSpace(15);
        professionParagraph.setSpacingBefore(5f);
        professionParagraph.setSpacingAfter(10f);
        return professionParagraph;
    }

    /**
     * With no stored photo path, a generated placeholder image takes the photo's place. Both
     * branches pass the same size arguments, so the header layout stays the same either way.
     */
    private Image loadPhoto() throws BadElementException, IOException {
        String profileImagePath = resume.getAboutModel().getPhotoPath();
        if (!profileImagePath.isEmpty()) {
            return PdfUtils.createProfileImage(context, profileImagePath, 500, 500, 250);
        }
        return PdfUtils.createScaledImage(context, 500, 500, 250);
    }

    /**
     * If the image cannot be loaded, the error is printed and an empty one-column table with no
     * cells is returned, so the header is still built without a photo.
     */
    private PdfPTable buildPhotoTable() {
        PdfPTable mainTable = new PdfPTable(1);
        mainTable.setWidthPercentage(100);
        mainTable.setSpacingAfter(5);
        mainTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell photoCell = new PdfPCell();
        photoCell.setBorder(Rectangle.NO_BORDER);

        try {
            Image profileImage = loadPhoto();
            photoCell.addElement(profileImage);
            photoCell.setPaddingLeft(15);
            photoCell.setPaddingTop(15);
            photoCell.setPaddingBottom(15);
            mainTable.addCell(photoCell);
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
            return new PdfPTable(1);
        }

        return mainTable;
    }

    /**
     * Draws the bitmap onto a new ARGB_8888 bitmap of the same size through a SRC_IN colour
     * filter. Every pixel keeps its own alpha but takes the given colour, so the icon's shape
     * survives while its colours are replaced.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * Applies the stored user size preferences. The general offset is added to all five sizes, and
     * each specific offset is added on top of that. For example, a general value of 3 and a desc
     * value of 1 give descFontSize = FontSizes.descSize + 2 + 3 + 1.
     */
    private void applyFontSizeSettings() {
        String seekFontName = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!seekFontName.isEmpty()) {
            // An empty preference is skipped. A value that is not numeric makes Double.parseDouble
            // throw NumberFormatException, which is not a DocumentException and so is not handled
            // by the catch block in buildDocument.
            float fontSize = (float) Double.parseDouble(seekFontName);
            nameFontSize = nameFontSize + fontSize;
            descFontSize = descFontSize + fontSize;
            subtitleFontSize = subtitleFontSize + fontSize;
            titleFontSize = titleFontSize + fontSize;
            professionFontSize = professionFontSize + fontSize;
        }


        String seekNameSize = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!seekNameSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(seekNameSize);
            nameFontSize = nameFontSize + fontSize;
        }

        String seekTitleSize = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!seekTitleSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(seekTitleSize);
            titleFontSize = titleFontSize + fontSize;
        }

        String seekSubtitleSize = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!seekSubtitleSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(seekSubtitleSize);
            subtitleFontSize = subtitleFontSize + fontSize;
        }

        String seekProfessionSize = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!seekProfessionSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(seekProfessionSize);
            professionFontSize = professionFontSize + fontSize;
        }

        String seekDescSize = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!seekDescSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(seekDescSize);
            descFontSize = descFontSize + fontSize;
        }


    }

    /**
     * Builds three equal columns for LinkedIn, Facebook and Twitter, in that order from the right.
     * All three cells are always added, so each link keeps its own slot even when the others are
     * empty.
     */
    private PdfPTable buildIconsRow() throws BadElementException, IOException {
        PdfPTable iconsRow = new PdfPTable(new float[]{1, 1, 1});
        iconsRow.setWidthPercentage(100);
        iconsRow.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell1 = new PdfPCell();
        iconCell1.setBorder(Rectangle.NO_BORDER);
        PdfPCell iconCell2 = new PdfPCell();
        iconCell2.setBorder(Rectangle.NO_BORDER);
        PdfPCell iconCell3 = new PdfPCell();
        iconCell3.setBorder(Rectangle.NO_BORDER);

        // Each link is drawn in white with buildWhiteIconRow because this row sits on the
        // accent-coloured strip.
        if (!resume.getOtherModel().getLinkedin().isEmpty()) {
            iconCell1.addElement(buildWhiteIconRow(R.drawable.ic_linkedin, resume.getOtherModel().getLinkedin()));
        }
        if (!resume.getOtherModel().getFacebook().isEmpty()) {
            iconCell2.addElement(buildWhiteIconRow(R.drawable.ic_fb, resume.getOtherModel().getFacebook()));
        }
        if (!resume.getOtherModel().getTwitter().isEmpty()) {
            iconCell3.addElement(buildWhiteIconRow(R.drawable.ic_twitter, resume.getOtherModel().getTwitter()));
        }
        iconsRow.addCell(iconCell1);
        iconsRow.addCell(iconCell2);
        iconsRow.addCell(iconCell3);
        return iconsRow;
    }


}
