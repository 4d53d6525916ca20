/*
 * Renders a ResumeDocument into a PDF on the given stream, doing all the work from the constructor
 * through generateDocument. The layout is one main table with two columns at a 2:5 width ratio. A
 * full-width header row holds the photo, the name and profession, and the phone, email and address
 * lines. Work, education, project and other-information sections follow, each a header row plus
 * rows of left and right cells, and then a blank row and a full-width row of three links. The
 * accent color, font sizes and font name are resolved into fields first, and the cell and icon
 * builders read them, so that step must come before any builder runs. Once the table has been
 * measured, the page size is chosen from its height, and the document is opened, filled with cover
 * letter, table and signature, and closed.
 */
package app.resume.pdf3;

import com.elneno.cvmaker.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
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
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import app.pdf.signature.ContactInfoChecks;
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

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each instance builds exactly one PDF, during construction; no other method is reachable from
 * outside to build again.
 */
public class PdfResumeBuilder
{
    
    private Context context;
    private ResumeDocument resumeModel;
    /**
     * Base sizes before the user's preference offsets. applyFontSizeSettings adds to these fields
     * in place, so they hold the final sizes only after that call in generateDocument.
     */
    private float nameSize = FontSizes.nameSize - 4;
    private float descSize = FontSizes.descSize + 2;
    private float titleSize = FontSizes.titleSize;
    private float subtitleSize = FontSizes.subtitleSize - 1;
    private float professionSize = FontSizes.professionSize;
    /**
     * Assigned in generateDocument from colorHex and used for the first name, section titles and
     * dotted separators; it is null until then, so no builder may run earlier.
     */
    private BaseColor accentColor;
    /**
     * Hex color parsed with Color.parseColor for every icon tint; an empty value is replaced by
     * the default in generateDocument before any icon is made.
     */
    private String colorHex = "";
    /**
     * Font identifier returned by SelectedFontUtils.getSelectedFontPath, passed to every
     * FontFactory.getFont call with IDENTITY_H encoding and embedding on.
     */
    private String fontName = "";
    /**
     * Near-white fill shared by the header, section header, separator, heading, detail and spacer
     * cells, so the page body shows one uniform background.
     */
    BaseColor backgroundColor = new BaseColor(252, 252, 252);
    /**
     * Target of the PdfWriter attached in generateDocument; the PDF bytes go here.
     */
    private FileOutputStream outputStream;
    
    /**
     * The whole PDF is built and written before the constructor returns. textColorHex may be empty
     * to get the default accent; otherwise it must be a format Color.parseColor accepts, or an
     * IllegalArgumentException escapes the constructor.
     */
    public PdfResumeBuilder(ResumeDocument resumeModel, FileOutputStream outputStream,
                            Context context, String textColorHex)
    {
        this.resumeModel = resumeModel;
        this.outputStream = outputStream;
        this.colorHex = textColorHex;
        this.context = context;
        // generateDocument reads every field assigned above, so this call has to stay last.
        generateDocument();
    }
    
    /**
     * Adds the other-information section only when ContactInfoChecks.hasAdditionalInfo accepts the
     * other-model. Fields alternate between two columns: skills, references and interests on the
     * left; languages, other courses and awards on the right.
     */
    private void addOtherSection(PdfPTable table)
    {
        // Returning here adds no cells at all, so no half-filled row is left in the two-column
        // main table.
        if (!ContactInfoChecks.hasAdditionalInfo(resumeModel.getOtherModel())) return;
        try
        {
            // Header and separator fill one row of the main table. If building the icon fails the
            // error is printed and the content cells below are still added.
            table.addCell(createSectionHeader(R.drawable.other,
                                              StringResources.getOtherTitle(context)));
            table.addCell(createSeparatorCell());
        }
        catch (IOException | BadElementException e)
        {
            e.printStackTrace();
        }
        
        
        // cell1 stays empty so that all of the content sits in the right column, under the
        // separator.
        PdfPCell cell1 = new PdfPCell();
        cell1.setBorder(Rectangle.NO_BORDER);
        PdfPCell cell2 = new PdfPCell();
        cell2.setBorder(Rectangle.NO_BORDER);
        
        // Labels use bold subtitleSize and texts normal descSize, the same pair createDetailCell
        // uses for entries.
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true
                , subtitleSize,
                                             Font.BOLD,
                                             BaseColor.DARK_GRAY);
        Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize,
                                            Font.NORMAL,
                                            BaseColor.DARK_GRAY);
        
        // table2 stacks an empty, zero-padded cell3 above cell4, which holds the two-column grid;
        // cell4's bottom padding of -10 pulls the next row up.
        PdfPTable table2 = new PdfPTable(1);
        table2.setWidthPercentage(100);
        
        PdfPCell cell3 = new PdfPCell();
        cell3.setBorder(Rectangle.NO_BORDER);
        cell3.setPaddingLeft(0);
        
        PdfPCell cell4 = new PdfPCell();
        cell4.setBorder(Rectangle.NO_BORDER);
        cell4.setPaddingLeft(10);
        cell4.setPaddingBottom(-10);
        
        // Two equal columns. Entries are appended in the order the checks below run, so each
        // column fills top-down independently of the other; three filled fields in one column and
        // none in the other give one tall and one blank column.
        PdfPTable table3 = new PdfPTable(new float[]{1, 1});
        table3.setWidthPercentage(100);
        
        PdfPCell cell5 = new PdfPCell();
        cell5.setBorder(Rectangle.NO_BORDER);
        PdfPCell cell6 = new PdfPCell();
        cell6.setBorder(Rectangle.NO_BORDER);
        
        
        // Only languages and references are trimmed before the emptiness check. In the other
        // fields, whitespace-only text counts as content and produces a label.
        if (!resumeModel.getOtherModel().getSkills().isEmpty())
        {
            // Each entry is a bold label, the text, a -10 spacer and a blank line; the same four
            // elements repeat for every field below.
            cell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                    StringResources.getSkillsTitle(context), titleFont)));
            
            cell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                    resumeModel.getOtherModel().getSkills(), descFont)));
            cell5.addElement(PdfUtils.createSpacer(-10));
            cell5.addElement(new Paragraph("\n"));
        }
        
        if (!resumeModel.getOtherModel().getLanguages().trim().isEmpty())
        {
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                    StringResources.getLanguagesTitle(context), titleFont)));
            
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                    resumeModel.getOtherModel().getLanguages(), descFont)));
            cell6.addElement(PdfUtils.createSpacer(-10));
            cell6.addElement(new Paragraph("\n"));
        }
        
        if (!resumeModel.getOtherModel().getReferences().trim().isEmpty())
        {
            cell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                    StringResources.getReferencesTitle(context), titleFont)));
            
            cell5.addElement(
                    new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(),
                                                      descFont)));
            cell5.addElement(PdfUtils.createSpacer(-10));
            cell5.addElement(new Paragraph("\n"));
        }
        
        if (!resumeModel.getOtherModel().getOtherCourses().isEmpty())
        {
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                    StringResources.getOtherTitle(context), titleFont)));
            
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getOtherCourses(),
                                                               descFont)));
            cell6.addElement(PdfUtils.createSpacer(-10));
            cell6.addElement(new Paragraph("\n"));
        }
        
        if (!resumeModel.getOtherModel().getInterests().isEmpty())
        {
            cell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                    StringResources.getInterestsTitle(context), titleFont)));
            
            cell5.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(),
                                                               descFont)));
            cell5.addElement(PdfUtils.createSpacer(-10));
            cell5.addElement(new Paragraph("\n"));
        }
        
        if (!resumeModel.getOtherModel().getAwards().isEmpty())
        {
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                    StringResources.getAwardsTitle(context), titleFont)));
            
            cell6.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAwards()
                    , descFont)));
            cell6.addElement(PdfUtils.createSpacer(-10));
            cell6.addElement(new Paragraph("\n"));
        }
        
        // Both cells are always added even when one received no entries, so table3 always has
        // exactly one complete row.
        table3.addCell(cell5);
        table3.addCell(cell6);
        
        // The content is nested table3 inside cell4, cell4 inside table2, and table2 inside cell2;
        // cell1 and cell2 then form one row of the main table.
        cell4.addElement(table3);
        
        table2.addCell(cell3);
        table2.addCell(cell4);
        
        cell2.addElement(table2);
        
        table.addCell(cell1);
        table.addCell(cell2);
        
    }
    
    
    /**
     * Builds a 1:5 row with an accent-tinted icon on the left and the text in normal descSize
     * minus 1 on the right, both vertically centered; used for the phone, email and address lines
     * in the header.
     */
    private PdfPTable createIconTextRow(int iconResId, String text) throws BadElementException,
            IOException
    {
        final Font textFont =
                FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize - 1,
                                    Font.NORMAL, BaseColor.DARK_GRAY);
        
        PdfPTable row = new PdfPTable(new float[]{1f, 5f});
        row.setWidthPercentage(100);
        
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(createIconImage(iconResId));
        
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, textFont)));
        
        row.addCell(iconCell);
        row.addCell(textCell);
        
        return row;
    }
    
    /**
     * Works like createIconTextRow but at 1:6, with the tint passed explicitly and the larger icon
     * from createTintedIconImage. The text cell's -5 left padding pulls the text toward the icon.
     * Used for the three link columns of createContactTable.
     */
    private PdfPTable createColorIconRow(int iconResId, String text) throws BadElementException,
            IOException
    {
        final Font textFont =
                FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize - 1,
                                    Font.NORMAL, BaseColor.DARK_GRAY);
        
        PdfPTable row = new PdfPTable(new float[]{1f, 6f});
        row.setWidthPercentage(100);
        
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // colorHex is never empty here, because generateDocument has already replaced an empty
        // value with the default.
        iconCell.addElement(createTintedIconImage(iconResId, Color.parseColor(colorHex)));
        iconCell.setPadding(1f);
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, textFont)));
        textCell.setPaddingLeft(-5);
        
        row.addCell(iconCell);
        row.addCell(textCell);
        
        return row;
    }
    
    
    /**
     * Fills the given header cell with phone, email and address rows, in that order, each only
     * when its field is non-empty. If all three are empty the cell still gets an empty inner table
     * and the trailing blank lines.
     */
    private void addAboutSection(PdfPCell header) throws BadElementException,
            IOException
    {
        
        header.setPaddingTop(10);
        
        // City and country appear only inside the address row, so they are not shown when the
        // address itself is empty. For example, address A, city B and country C give A, a line
        // break, then B,C with no space after the comma.
        final String fullAddress = resumeModel.getAboutModel().getAddress() + '\n' + resumeModel.getAboutModel().getCity()
                + ',' + resumeModel.getAboutModel().getCountry();
        
        PdfPTable innerTable = new PdfPTable(new float[]{1f, 5f});
        innerTable.setWidthPercentage(100);
        
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns of the 1:5 inner table gives this single cell the full width.
        cell.setColspan(2);
        cell.setPaddingTop(10);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        if (!resumeModel.getAboutModel().getPhone().isEmpty())
        {
            cell.addElement(createIconTextRow(R.drawable.phone,
                                              resumeModel.getAboutModel().getPhone()));
        }
        if (!resumeModel.getAboutModel().getEmail().isEmpty())
        {
            cell.addElement(createIconTextRow(R.drawable.at,
                                              resumeModel.getAboutModel().getEmail()));
        }
        if (!resumeModel.getAboutModel().getAddress().isEmpty())
        {
            cell.addElement(createIconTextRow(R.drawable.location,
                                              fullAddress));
        }
        
        innerTable.addCell(cell);
        
        header.addElement(innerTable);
        // Two blank lines after the rows add space at the bottom of the header cell.
        header.addElement(new Paragraph("\n\n"));
    }
    
    /**
     * Builds the left-column cell of an entry. descStr, which callers fill with the entry title,
     * is bold and right-aligned on top; headingStr, which callers fill with the date range, sits
     * below it in a smaller font and is also right-aligned.
     */
    private PdfPCell createHeadingCell(String headingStr, String descStr)
    {
        Font headingFont = FontFactory.getFont(fontName,
                                               BaseFont.IDENTITY_H, true, descSize - 2,
                                               Font.NORMAL
                , BaseColor.DARK_GRAY);
        Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleSize,
                                            Font.BOLD,
                                            BaseColor.DARK_GRAY);
        
        PdfPTable table2 = new PdfPTable(new float[]{1f});
        table2.setWidthPercentage(100);
        
        PdfPCell cell1 = new PdfPCell();
        cell1.setBorder(Rectangle.NO_BORDER);
        
        
        Paragraph paragraph = new Paragraph(PdfUtils.createLeadingPhrase(descStr, descFont));
        paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
        cell1.addElement(paragraph);
        cell1.setPaddingLeft(30);
        
        PdfPCell cell2 = new PdfPCell();
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setPaddingTop(7);
        String headingText = headingStr;
        // When both dates are empty, the caller's concatenation is just the separator, as in empty
        // plus separator plus empty, and the date line is blanked instead of showing a lone
        // separator. A range with only one date keeps its separator.
        if (headingStr.equals(PdfTaskLauncher.getDateSeparator(context)))
        {
            headingText = "";
        }
        Paragraph p = new Paragraph(PdfUtils.createLeadingPhrase(headingText, headingFont));
        
        p.setAlignment(Paragraph.ALIGN_RIGHT);
        
        cell2.addElement(p);
        cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // This replaces the top padding of 7 set above, so the effective top padding of the date
        // line is -2.
        cell2.setPaddingTop(-2);
        
        table2.addCell(cell1);
        table2.addCell(cell2);
        
        PdfPCell cell3 = new PdfPCell();
        cell3.setBorder(Rectangle.NO_BORDER);
        cell3.addElement(table2);
        
        // The outer cell adds the shared background and 10 points of right padding around the
        // right-aligned text.
        cell3.setBackgroundColor(backgroundColor);
        cell3.setPaddingRight(10);
        
        return cell3;
    }
    
    /**
     * Builds the right-column cell of an entry: headingStr, which callers fill with the subtitle,
     * is bold above descStr, the description, in normal descSize. The outer cell is padded 10 on
     * the left and 20 on the right.
     */
    private PdfPCell createDetailCell(String headingStr, String descStr)
    {
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true
                , subtitleSize,
                                             Font.BOLD, BaseColor.DARK_GRAY);
        Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize,
                                            Font.NORMAL,
                                            BaseColor.DARK_GRAY);
        
        PdfPTable table2 = new PdfPTable(new float[]{1f});
        table2.setWidthPercentage(100);
        
        PdfPCell cell1 = new PdfPCell();
        cell1.setBorder(Rectangle.NO_BORDER);
        cell1.setVerticalAlignment(Element.ALIGN_LEFT);
        cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(headingStr, titleFont)));
        
        PdfPCell cell2 = new PdfPCell();
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setVerticalAlignment(Element.ALIGN_LEFT);
        
        
        cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(descStr, descFont)));
        cell2.setPaddingBottom(5);
        
        table2.addCell(cell1);
        table2.addCell(cell2);
        
        PdfPCell cell3 = new PdfPCell();
        cell3.setBorder(Rectangle.NO_BORDER);
        cell3.addElement(table2);
        cell3.setPaddingLeft(10);
        cell3.setPaddingRight(20);
        cell3.setBackgroundColor(backgroundColor);
        
        
        return cell3;
    }
    
    /**
     * Returns a header cell for the left column, with the accent-tinted icon in the narrow part
     * and the bold accent-colored title in the wide part of a 2:7 inner table, on the shared
     * background. Callers always add createSeparatorCell right after it to fill the right column.
     */
    private PdfPCell createSectionHeader(int iconResId, String title) throws BadElementException,
            IOException
    {
        final Font titleFont =
                FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleSize, Font.BOLD,
                                    accentColor);
        
        PdfPTable innerTable = new PdfPTable(new float[]{2f, 7f});
        innerTable.setWidthPercentage(100);
        
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED_ALL);
        iconCell.addElement(createSectionIconImage(iconResId));
        iconCell.setPaddingTop(5);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        
        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        
        Paragraph titleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(title, titleFont));
        titleParagraph.setAlignment(Paragraph.ALIGN_LEFT);
        titleParagraph.setSpacingAfter(2f);
        
        titleCell.addElement(titleParagraph);
        titleCell.setPaddingLeft(10);
        titleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        
        innerTable.addCell(iconCell);
        innerTable.addCell(titleCell);
        
        PdfPCell header = new PdfPCell(innerTable);
        header.setBorder(Rectangle.NO_BORDER);
        header.setBackgroundColor(backgroundColor);
        header.setPaddingTop(8);
        return header;
    }
    
    /**
     * Adds nothing when the list is empty. Otherwise it adds one header row, then for each entry a
     * heading cell in the left column and a detail cell in the right. Each iteration adds exactly
     * two cells, which keeps the rows of the two-column table aligned.
     */
    private void addEducationSection(PdfPTable table) throws BadElementException, IOException
    {
        if (resumeModel.getEducationModelArrayList().size() > 0)
        {
            table.addCell(createSectionHeader(R.drawable.education,
                                              StringResources.getEducationTitle(context)));
            table.addCell(createSeparatorCell());
            
            for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++)
            {
                String textHead1 = resumeModel.getEducationModelArrayList().get(i).getTitle();
                String textHead2 = resumeModel.getEducationModelArrayList().get(i).getSubtitle();
                // Start S, end E and separator X give SXE. With both dates empty only the
                // separator remains, and createHeadingCell blanks it.
                String textDesc1 =
                        resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                String textDesc2 = resumeModel.getEducationModelArrayList().get(i).getDescription();
                
                PdfPCell cellHeading = createHeadingCell(textDesc1, textHead1);
                PdfPCell cellDesc = createDetailCell(textHead2, textDesc2);
                table.addCell(cellHeading);
                table.addCell(cellDesc);
            }
        }
    }
    
    /**
     * Resolves color and sizes, builds the main table, sizes the page from the table, then writes
     * the cover letter, the table and the signature. A DocumentException, including a
     * BadElementException from the builders, shows an error toast and is logged. An IOException is
     * only printed, at the step that raised it.
     */
    private void generateDocument()
    {
        if (colorHex.isEmpty())
        {
            // The default hex and the RGB triple describe the same color, so the tinted icons,
            // which parse colorHex, match the accent text and lines, which use accentColor.
            colorHex = "#087399";
            accentColor = new BaseColor(8, 115, 153);
        }
        else
        {
            // BaseColor takes the ARGB int from Color.parseColor directly. An invalid hex throws
            // IllegalArgumentException here, outside the try, so neither the toast nor the logging
            // runs.
            accentColor = new BaseColor(Color.parseColor(colorHex));
        }
        Document document = null;
        try
        {
            // Sizes must be final before the fonts below are created, since each Font gets its
            // size when it is made.
            applyFontSizeSettings();
            // fontName must be set before any FontFactory.getFont call, including those inside the
            // section builders called further down.
            fontName = SelectedFontUtils.getSelectedFontPath(context);
            // Through createHeaderTable, headingFont styles the first name in the accent color and
            // nameFont styles the last name in dark gray.
            Font headingFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true
                    , nameSize,
                                                   Font.BOLD, accentColor);
            
            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true
                    , nameSize,
                                                Font.BOLD, BaseColor.DARK_GRAY);
            
            Font professionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H
                    , true, professionSize,
                                                      Font.BOLD, BaseColor.DARK_GRAY);
            Font professionForeground = FontFactory.getFont(fontName,
                                                            BaseFont.IDENTITY_H, true, titleSize + 1,
                                                            Font.BOLD, backgroundColor);
            
            // normalFont is passed only to the cover letter and signature writers, not to the main
            // table.
            Font normalFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descSize,
                                                  Font.NORMAL, BaseColor.BLACK);
            
            // Two columns at 2:5: section headers and entry headings go on the left, separators
            // and details on the right, and full-width rows use colspan 2.
            PdfPTable mainTable = new PdfPTable(new float[]{2, 5});
            mainTable.setWidthPercentage(100);
            
            PdfPCell firstCell = new PdfPCell(new Phrase());
            firstCell.setBorder(Rectangle.NO_BORDER);
            firstCell.setColspan(2);
            firstCell.setBackgroundColor(backgroundColor);
            // The header row keeps a height of 150 points whatever its content needs.
            firstCell.setFixedHeight(150);
            
            
            // Inner header layout: photo, then name and profession, then contact lines, at widths
            // 1.5:3:1.5.
            PdfPTable table1 = new PdfPTable(new float[]{1.5f, 3f, 1.5f});
            table1.setWidthPercentage(100);
            firstCell.addElement(table1);
            
            
            // Profile photo cell
            PdfPCell field2 = new PdfPCell(new Phrase());
            field2.setBorder(Rectangle.NO_BORDER);
            field2.setBackgroundColor(backgroundColor);
            field2.addElement(createPhotoTable());
            field2.setPadding(10);
            PdfPCell cell1 = new PdfPCell(new Phrase());
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setBackgroundColor(backgroundColor);
            cell1.addElement(createHeaderTable(headingFont, nameFont, professionFont,
                                               professionForeground));
            cell1.setVerticalAlignment(Element.ALIGN_MIDDLE);
            PdfPCell cell2 = new PdfPCell(new Phrase());
            cell2.setBackgroundColor(backgroundColor);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
            try
            {
                // Only IOException is caught here; a BadElementException leaves generateDocument
                // through the outer catch, before any Document exists.
                addAboutSection(cell2);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            
            // cell3 holds the full-width row of links. It is appended after the sections and the
            // two spacer cells, so it ends up at the very bottom.
            PdfPCell cell3 = new PdfPCell(new Phrase());
            cell3.setBorder(Rectangle.NO_BORDER);
            cell3.setColspan(2);
            cell3.setBackgroundColor(backgroundColor);
            cell3.setPaddingLeft(20);
            try
            {
                cell3.addElement(createContactTable());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            
            table1.addCell(field2);
            table1.addCell(cell1);
            table1.addCell(cell2);
            mainTable.addCell(firstCell);
            // Section order on the page follows these calls. They share one try, so an IOException
            // in one section skips every section after it.
            try
            {
                
                addWorkSection(mainTable);
                
                
                addEducationSection(mainTable);
                
                addProjectSection(mainTable);
                
                addOtherSection(mainTable);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            
            // The two single-line spacer cells form one blank row between the last section and the
            // links row.
            PdfPCell defCell2 = new PdfPCell();
            defCell2.setBorder(Rectangle.NO_BORDER);
            defCell2.setPadding(2);
            defCell2.setBackgroundColor(backgroundColor);
            defCell2.addElement(new Paragraph("\n"));
            defCell2.setBackgroundColor(backgroundColor);
            
            
            PdfPCell defCell3 = new PdfPCell();
            defCell3.setBorder(Rectangle.NO_BORDER);
            defCell3.setPadding(2);
            defCell3.addElement(new Paragraph("\n"));
            defCell3.setBackgroundColor(backgroundColor);
            
            mainTable.addCell(defCell2);
            mainTable.addCell(defCell3);
            mainTable.addCell(cell3);
            
            // The total width has to be set before getTotalHeight is read. The height is measured
            // at PageLayout.pageWidth, and the page size below is derived from it.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            // With setSplitRows true and setSplitLate false, a row that does not fit starts on the
            // current page and continues on the next instead of moving whole to a new page.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);
            Float tableHeight;
            // In multi-page mode a table at least as tall as A4 gets A4-height pages. Otherwise
            // the height comes from PdfTaskLauncher.getPageHeight. In single-page mode the page is
            // as tall as the whole table, so everything lands on one page.
            if (AppHelper.isMultiPageMode(context))
            {
                // For example, a table 1000 points tall gives A4-height pages of 842 points and
                // continues over several of them; a table 600 points tall takes its page height
                // from PdfTaskLauncher.getPageHeight.
                tableHeight = mainTable.getTotalHeight() >= PageSize.A4.getHeight() ? PageSize.A4.getHeight() : PdfTaskLauncher.getPageHeight(mainTable);
            }
            else
            {
                tableHeight = PdfUtils.getSinglePageHeight(context, mainTable);
            }
            // The same margin applies to all four sides.
            float pageMargin = PdfUtils.getSeekBarPageMargin(context);
            // The page width is the table width set above, PageLayout.pageWidth.
            document = new Document(new Rectangle(mainTable.getTotalWidth()
                    , tableHeight));
            document.setMargins(pageMargin, pageMargin, pageMargin, pageMargin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            
            // The writer has to be attached before open(); after that, added content goes to
            // outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            
            // The cover letter is added first, so it comes before the resume; it receives the same
            // page height computed above.
            CoverLetterPdf.addCoverLetter(context, document, normalFont, tableHeight);
            document.add(mainTable);
            
            // The signature comes after the table, at the end of the document.
            SignatureResumeWriter.addSignatureResume(context, normalFont, document);
        }
        catch (DocumentException e)
        {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        }
        finally
        {
            // Ensure the document is closed
            if (document != null)
            {
                // document is still null when an exception is thrown before the page size is
                // known; then nothing is closed.
                document.close();
            }
            
        }
    }
    
    /**
     * Decodes the drawable, recolors it with colorHex through tintBitmap and re-encodes it as PNG
     * bytes for iText; the image takes 55% of its cell width with 8 points of spacing before it.
     * PNG is lossless, so the quality argument 100 has no effect.
     */
    private Image createIconImage(int iconResId) throws BadElementException, IOException
    {
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
        iconBitmap = tintBitmap(iconBitmap, Color.parseColor(colorHex));
        iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, iconStream);
        Image icon = Image.getInstance(iconStream.toByteArray());
        icon.setSpacingBefore(8);
        icon.setWidthPercentage(55);
        return icon;
    }
    /**
     * Same steps as createIconImage, for section headers: 40% of the cell width, 5 points of
     * spacing, right-aligned so the icon sits against the title column.
     */
    private Image createSectionIconImage(int iconResId) throws BadElementException, IOException
    {
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
        iconBitmap = tintBitmap(iconBitmap, Color.parseColor(colorHex));
        iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, iconStream);
        Image icon = Image.getInstance(iconStream.toByteArray());
        icon.setSpacingBefore(5);
        icon.setWidthPercentage(40);
        icon.setAlignment(Element.ALIGN_RIGHT);
        return icon;
    }
    /**
     * Same steps with a color chosen by the caller, drawn at 60% of the cell width; used by
     * createColorIconRow.
     */
    private Image createTintedIconImage(int iconResId, int color) throws BadElementException,
            IOException
    {
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        iconBitmap = tintBitmap(iconBitmap, color);
        ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
        iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, iconStream);
        Image icon = Image.getInstance(iconStream.toByteArray());
        icon.setSpacingBefore(8);
        icon.setWidthPercentage(60);
        return icon;
    }
    
    /**
     * Puts the upper-cased first name in nameFont and the last name in nameFont2 into one phrase
     * with 1.3x leading. The space after the first name and the space in front of the last name
     * add up to two, so first and last become FIRST  LAST.
     */
    private PdfPTable createNameHeader(Font nameFont, Font nameFont2)
    {
        
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        
        String firtName = resumeModel.getAboutModel().getFirstName().toUpperCase();
        String lastName = " " + resumeModel.getAboutModel().getLastName().toUpperCase();
        Phrase phrase1 = new Phrase();
        phrase1.add(PdfUtils.createLeadingPhrase(firtName + " ", nameFont));
        phrase1.add(PdfUtils.createLeadingPhrase(lastName, nameFont2));
        
        
        phrase1.setMultipliedLeading(1.3f);
        
        // Set the phrase to the cell
        cell.addElement(phrase1);
        
        table.addCell(cell);
        return table;
        
    }
    
    /**
     * Stacks the name table above the profession table in one cell; its -10 left padding pulls
     * both toward the photo column.
     */
    private PdfPTable createHeaderTable(Font nameFont, Font nameFont2, Font actFont,
                                        Font actFont2)
    {
        PdfPTable table1 = new PdfPTable(1);
        table1.setWidthPercentage(100);
        // Create the top cell 1 table
        PdfPCell cell1 = new PdfPCell();
        
        cell1.setBorder(Rectangle.NO_BORDER);
        
        
        cell1.addElement(createNameHeader(nameFont, nameFont2));
        
        cell1.setPaddingLeft(-10);
        
        PdfPTable professionTable = createProfessionTable(actFont, actFont2);
        cell1.addElement(professionTable);
        
        table1.addCell(cell1);
        
        return table1;
    }
    
    /**
     * Upper-cases the profession and appends four spaces, then places it left-aligned in
     * fontActive inside a cell with 10 points of top padding.
     */
    private PdfPTable createProfessionTable(Font fontActive, Font fontInactive)
    {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(10);
        String profession = resumeModel.getAboutModel().getProfession().toUpperCase() + "    ";
        Paragraph paragraph = new Paragraph();
        paragraph.add(PdfUtils.createLeadingPhrase(profession, fontActive));
        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        
        cell.addElement(paragraph);
        table.addCell(cell);
        return table;
    }
    
    
    /**
     * With a stored photo path, PdfUtils.createProfileImage loads it at 500 by 500 with radius
     * 250, half of that size; with an empty path PdfUtils.createScaledImage is called with the
     * same numbers.
     */
    private Image loadProfilePhoto() throws BadElementException, IOException
    {
        String path = resumeModel.getAboutModel().getPhotoPath();
        
        if (!path.isEmpty())
        {
            int radius = 250;
            Image ima =
                    PdfUtils.createProfileImage(context, path, 500, 500, radius);
            return ima;
            
        }
        else
        {
            return PdfUtils.createScaledImage(context, 500, 500, 250);
        }
    }
    
    /**
     * Wraps the photo in a single cell padded 12 points. If loading fails, the error is printed
     * and a new one-column table with no cells is returned, so the header row still builds without
     * a photo.
     */
    private PdfPTable createPhotoTable()
    {
        PdfPTable tab = new PdfPTable(1);
        tab.setWidthPercentage(100);
        PdfPCell field2 = new PdfPCell();
        field2.setBorder(Rectangle.NO_BORDER);
        field2.setPadding(12);
        try
        {
            field2.addElement(loadProfilePhoto());
            tab.addCell(field2);
            
        }
        catch (IOException | BadElementException e)
        {
            e.printStackTrace();
            tab = new PdfPTable(1);
        }
        return tab;
    }
    
    // Create the separator line cell
    private PdfPCell createSeparatorCell()
    {
        // Accent-colored dotted line, 1 point thick with 2-point gaps, across the full cell width.
        // The cell's padding of 10 left and 20 right equals the padding of createDetailCell's
        // outer cell, so the line spans the same width as the entry text beneath it.
        DottedLineSeparator lineSeparator = new DottedLineSeparator();
        lineSeparator.setOffset(-10);
        lineSeparator.setGap(2);
        lineSeparator.setLineColor(accentColor);
        lineSeparator.setLineWidth(1f);
        lineSeparator.setAlignment(Element.ALIGN_CENTER);
        lineSeparator.setPercentage(100f);
        PdfPCell lineCell = new PdfPCell();
        lineCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        lineCell.setBorder(Rectangle.NO_BORDER);
        lineCell.addElement(lineSeparator);
        lineCell.setPaddingLeft(10);
        lineCell.setPaddingRight(20);
        lineCell.setPaddingTop(10);
        lineCell.setBackgroundColor(backgroundColor);
        return lineCell;
        
    }
    
    /**
     * Same row pattern as addEducationSection, reading the project list with the projectvertical
     * icon; it runs after education and before the other-information section.
     */
    private void addProjectSection(PdfPTable table) throws BadElementException, IOException
    {
        if (resumeModel.getProjectModelArrayList().size() > 0)
        {
            table.addCell(createSectionHeader(R.drawable.projectvertical,
                                              StringResources.getProjectsTitle(context)));
            table.addCell(createSeparatorCell());
            
            for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++)
            {
                String textHead1 = resumeModel.getProjectModelArrayList().get(i).getTitle();
                String textHead2 = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                String textDesc1 =
                        resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                String textDesc2 = resumeModel.getProjectModelArrayList().get(i).getDescription();
                
                PdfPCell cellHeading = createHeadingCell(textDesc1, textHead1);
                PdfPCell cellDesc = createDetailCell(textHead2, textDesc2);
                table.addCell(cellHeading);
                table.addCell(cellDesc);
            }
        }
    }
    
    /**
     * Preferences are stored as strings, and an empty string means "not set". The global offset is
     * added to every size first, then each per-field offset is added on top. For example, a desc
     * base of FontSizes.descSize+2 with global "1.5" and desc "2" ends at FontSizes.descSize+5.5. A
     * non-numeric value throws NumberFormatException.
     */
    private void applyFontSizeSettings()
    {
        
        // One variable serves all six keys: each block reads a key, skips it when the stored
        // string is empty, and adds the parsed value to the fields it covers.
        String normalFontKey = "seek_bar_font_size";
        String fontSize = AppHelper.getPreference(context, normalFontKey);
        if (!fontSize.isEmpty())
        {
            float normalFontSize =
                    (float) Double.parseDouble(fontSize);
            nameSize = nameSize + normalFontSize;
            descSize = descSize + normalFontSize;
            subtitleSize = subtitleSize + normalFontSize;
            titleSize = titleSize + normalFontSize;
            professionSize = professionSize + normalFontSize;
        }
        normalFontKey = "seek_bar_font_size_name";
        fontSize = AppHelper.getPreference(context, normalFontKey);
        if (!fontSize.isEmpty())
        {
            // The name size ends as base plus global plus this offset; for example,
            // FontSizes.nameSize minus 4 with a global 1 and a name 2 gives FontSizes.nameSize
            // minus 1.
            nameSize =
                    nameSize + (float) Double.parseDouble(fontSize);
        }
        normalFontKey = "seek_bar_font_size_title";
        fontSize = AppHelper.getPreference(context, normalFontKey);
        if (!fontSize.isEmpty())
        {
            titleSize =
                    titleSize + (float) Double.parseDouble(fontSize);
        }
        normalFontKey = "seek_bar_font_size_subtitle";
        fontSize = AppHelper.getPreference(context, normalFontKey);
        if (!fontSize.isEmpty())
        {
            subtitleSize =
                    subtitleSize + (float) Double.parseDouble(fontSize);
        }
        normalFontKey = "seek_bar_font_size_profession";
        fontSize = AppHelper.getPreference(context, normalFontKey);
        if (!fontSize.isEmpty())
        {
            professionSize =
                    professionSize + (float) Double.parseDouble(fontSize);
        }
        normalFontKey = "seek_bar_font_size_desc";
        fontSize = AppHelper.getPreference(context, normalFontKey);
        if (!fontSize.isEmpty())
        {
            descSize =
                    descSize + (float) Double.parseDouble(fontSize);
        }
        
    }
    
    /**
     * Three equal columns for the LinkedIn, Facebook and Twitter fields, each cell padded 10
     * points at the bottom and filled only when its field is non-empty. All three cells are always
     * added, so an empty field leaves a blank column instead of shifting the others.
     */
    private PdfPTable createContactTable() throws BadElementException, IOException
    {
        PdfPTable table1 = new PdfPTable(new float[]{1, 1, 1});
        table1.setWidthPercentage(100);
        
        PdfPCell cell1item1 = new PdfPCell();
        cell1item1.setBorder(Rectangle.NO_BORDER);
        cell1item1.setPaddingLeft(10);
        
        cell1item1.setPaddingBottom(10);
        
        PdfPCell cell1item2 = new PdfPCell();
        cell1item2.setBorder(Rectangle.NO_BORDER);
        
        cell1item2.setPaddingBottom(10);
        PdfPCell cell1item3 = new PdfPCell();
        cell1item3.setBorder(Rectangle.NO_BORDER);
        cell1item3.setPaddingBottom(10);
        
        if (!resumeModel.getOtherModel().getLinkedIn().isEmpty())
        {
            PdfPTable cell1item1t1 = createColorIconRow(R.drawable.location,
                                                        resumeModel.getOtherModel().getLinkedIn());
            cell1item1.addElement(cell1item1t1);
        }
        if (!resumeModel.getOtherModel().getFacebook().isEmpty())
        {
            PdfPTable cell1item2t1 = createColorIconRow(R.drawable.mobile,
                                                        resumeModel.getOtherModel().getFacebook());
            cell1item2.addElement(cell1item2t1);
        }
        
        if (!resumeModel.getOtherModel().getTwitter().isEmpty())
        {
            PdfPTable cell1item3t1 = createColorIconRow(R.drawable.web,
                                                        resumeModel.getOtherModel().getTwitter());
            cell1item3.addElement(cell1item3t1);
        }
        
        
        table1.addCell(cell1item1);
        table1.addCell(cell1item2);
        table1.addCell(cell1item3);
        return table1;
    }
    
    /**
     * Draws the bitmap through a SRC_IN color filter onto a new ARGB_8888 bitmap of the same size.
     * Each pixel takes the given color while keeping the source alpha, so the icon's shape stays
     * and only its colors change. The input bitmap is not drawn on.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int color)
    {
        Paint paint = new Paint();
        ColorFilter filter =
                new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Bitmap bmp =
                Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bmp;
    }
    
    
    /**
     * Same row pattern as addEducationSection for the work list. generateDocument calls it first,
     * so work experience is the first section under the header.
     */
    private void addWorkSection(PdfPTable table) throws BadElementException, IOException
    {
        if (resumeModel.getWorkExperienceModelArrayList().size() > 0)
        {
            table.addCell(createSectionHeader(R.drawable.work,
                                              StringResources.getWorkExperienceTitle(context)));
            table.addCell(createSeparatorCell());
            
            for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++)
            {
                String textHead1 = resumeModel.getWorkExperienceModelArrayList().get(i).getTitle();
                String textHead2 = resumeModel.getWorkExperienceModelArrayList().get(i).getSubtitle();
                String textDesc1 =
                        resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                String textDesc2 = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();
                
                PdfPCell cellHeading = createHeadingCell(textDesc1, textHead1);
                PdfPCell cellDesc = createDetailCell(textHead2, textDesc2);
                table.addCell(cellHeading);
                table.addCell(cellDesc);
            }
        }
    }
    
}
