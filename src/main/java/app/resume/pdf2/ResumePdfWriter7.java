/*
 * Builds a two-column resume PDF and writes it to the given stream while the object is being
 * constructed. generatePdf first sets the accent color, the font sizes and the font path, all held
 * in fields that the helper builders read. It then fills two cells: one accent-colored cell with
 * the name, photo, contact rows and other details, and one cell with the summary, education, work
 * and project sections. It puts both cells into one outer table and picks a page height from that
 * table's height. Last, it writes the cover letter, the table and the signature, in that order.
 * Every PdfPTable here uses right-to-left run direction.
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

public class ResumePdfWriter7{
    private ResumeDocument model ;
    private FileOutputStream outputStream ;
    private Context context ;
    private String accentColorHex;
    private BaseColor accentColor;
    /**
     * Starting sizes are the FontSizes bases plus fixed offsets. loadFontSizePreferences adds the
     * user's offsets on top, so these values are only final after it has run.
     */
    private float nameFontSize = FontSizes.nameSize + 5,bodyFontSize = FontSizes.descSize + 2,titleFontSize = FontSizes.titleSize+5,subtitleFontSize = FontSizes.subtitleSize,professionFontSize = FontSizes.professionSize+5;
    /**
     * Empty until generatePdf sets it from SelectedFontUtils. Every FontFactory call in the
     * helpers reads it, so the helpers must run after that assignment.
     */
    private String fontName = "" ;
    /**
     * All the work happens in the constructor: generatePdf runs at once, so the stream has been
     * written and the document closed before the constructor returns. DocumentException and
     * IOException are reported by toast and log, not thrown. A null accent color string fails on
     * isEmpty with a NullPointerException, which that catch does not handle.
     */
    public ResumePdfWriter7(ResumeDocument model, FileOutputStream outputStream, Context context, String accentColor){
        this.model = model ;
        this.outputStream = outputStream ;
        this.accentColorHex = accentColor;
        this.context = context;
        generatePdf();
    }


    /**
     * Appends up to six heading/value pairs to the cell, each followed by a blank paragraph, and
     * skips a field whose value is empty. Interests and skills are trimmed before the check, so
     * whitespace alone skips them. Languages, certificates, achievements and extra are not
     * trimmed, so a value of only spaces still prints its heading. generatePdf passes the white
     * title and body fonts, because the cell has the accent background.
     */
    private void addOtherDetails(Font font, Font fontB, PdfPCell cellLeft) {
        if (!model.getOtherModel().getLanguages().isEmpty()) {
            Paragraph tech = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), font));
            cellLeft.addElement(tech);
            cellLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getLanguages(), fontB)));
            cellLeft.addElement(new Paragraph("\n\n"));
        }
        if (!model.getOtherModel().getCertificates().isEmpty()) {
            Paragraph tech = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context),font));
            cellLeft.addElement(tech);
            cellLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getCertificates(), fontB)));
            cellLeft.addElement(new Paragraph("\n\n"));
        }
        if (!model.getOtherModel().getInterests().trim().isEmpty()) {
            Paragraph tech = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context),font));
            cellLeft.addElement(tech);
            cellLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getInterests(), fontB)));
            cellLeft.addElement(new Paragraph("\n\n"));
        }
        if (!model.getOtherModel().getSkills().trim().isEmpty()) {
            Paragraph tech = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context),font));
            cellLeft.addElement(tech);
            cellLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getSkills(), fontB)));
            cellLeft.addElement(new Paragraph("\n\n"));
        }

        if (!model.getOtherModel().getAchievements().isEmpty()) {
            Paragraph tech = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context),font));
            cellLeft.addElement(tech);
            cellLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getAchievements(), fontB)));
            cellLeft.addElement(new Paragraph("\n\n"));
        }
        if (!model.getOtherModel().getExtra().isEmpty()) {
            Paragraph tech = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(context),font));
            cellLeft.addElement(tech);
            cellLeft.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getExtra(), fontB)));
            cellLeft.addElement(new Paragraph("\n\n"));
        }
    }

    /**
     * Makes a one-row table for a single contact item: an untinted icon, then the text in white at
     * bodyFontSize. The widths are 5 and 1 and the icon cell is added first, so the icon gets the
     * 5 share. Under right-to-left direction, that first column is drawn at the right edge.
     */
    private PdfPTable createIconRow(int iconResId, String text) throws BadElementException, IOException{
        BaseColor white = BaseColor.WHITE;
        String fontPath = fontName ;
        // The text is white because these rows sit inside the accent-colored cell.
        Font font = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, white);

        PdfPTable table = new PdfPTable(new float[]{5, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell cellIcon = new PdfPCell();
        cellIcon.setBorder(Rectangle.NO_BORDER);
        cellIcon.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cellIcon.addElement(loadIconImage(iconResId));

        PdfPCell cellText = new PdfPCell();
        cellText.setBorder(Rectangle.NO_BORDER);
        cellText.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cellText.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text,font)));

        table.addCell(cellIcon);
        table.addCell(cellText);

        return table;
    }

    /**
     * Adds a contact heading, then one table whose single wrapper cell stacks one icon row for
     * each non-empty contact field. The wrapper spans both columns, so that one cell completes the
     * row and the table renders.
     */
    private void addAboutSection(Font title, PdfPCell cell) throws BadElementException, IOException {
        Paragraph headerAbout = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context),title));
        headerAbout.setSpacingAfter(10);
        headerAbout.setSpacingBefore(10);
        cell.addElement(headerAbout);
        // Example: address "12 Oak St", city "Lyon" and country "France" give "12 Oak St", a line
        // break, then "Lyon,France". City and country appear only inside this text.
        String addMention = model.getAboutModel().getAddress() + "\n"+ model.getAboutModel().getCity()+ "," + model.getAboutModel().getCountry();
        PdfPTable outerTable = new PdfPTable(new float[]{5, 1});
        outerTable.setWidthPercentage(100);
        outerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        // ! Main cell that holds all icon rows
        PdfPCell wrapperCell = new PdfPCell();
        wrapperCell.setBorder(Rectangle.NO_BORDER);
        wrapperCell.setColspan(2); // Spanning both columns
        // The negative side paddings pull the nested icon rows outward, past the wrapper cell's
        // edges.
        wrapperCell.setPaddingRight(-5);
        wrapperCell.setPaddingLeft(-10);

        // ! Nested table for icon and text
        if(!model.getAboutModel().getPhone().isEmpty())
        wrapperCell.addElement(createIconRow(R.drawable.phone, model.getAboutModel().getPhone()));
        if(!model.getAboutModel().getEmail().isEmpty())
        wrapperCell.addElement(createIconRow(R.drawable.email, model.getAboutModel().getEmail()));
        // This row is gated on the address alone, so a city and country with no address are not
        // printed.
        if(!model.getAboutModel().getAddress().isEmpty())
        wrapperCell.addElement(createIconRow(R.drawable.location, addMention));
        if(!model.getOtherModel().getWebsite().isEmpty())
        wrapperCell.addElement(createIconRow(R.drawable.link, model.getOtherModel().getWebsite()));
        if(!model.getOtherModel().getBirthday().isEmpty())
        wrapperCell.addElement(createIconRow(R.drawable.birthday, model.getOtherModel().getBirthday()));
        if(!model.getOtherModel().getTwitter().isEmpty())
        wrapperCell.addElement(createIconRow(R.drawable.ic_link_j, model.getOtherModel().getTwitter()));

        outerTable.addCell(wrapperCell);

        cell.addElement(outerTable);
        cell.addElement(new Paragraph("\n\n"));
    }

    /**
     * Callers pass the start date as location and the end date as date, so the second cell reads
     * start date, the getTitleSeparator value, then end date. The four cells fill two rows of two
     * columns. The empty helper cell keeps the description in the second column of the second row.
     */
    private PdfPTable createEntryRow(String title, String location, String date, String description) {
        String fontPath = fontName;
        // The title font is four points smaller than the body font. All three fonts are created on
        // every call, using the current font path and sizes.
        Font titleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize - 4, Font.BOLD, BaseColor.DARK_GRAY);
        Font locationFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font  body = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        // With the 7:2 widths, the title and the helper cell get the 7 share, and the date and
        // description cells get the 2 share.
        PdfPTable table = new PdfPTable(new float[]{7,2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // create title cell
        PdfPCell cellTitle = new PdfPCell();
        cellTitle.setBorder(Rectangle.NO_BORDER);
        cellTitle.setVerticalAlignment(Element.ALIGN_LEFT);
        cellTitle.setPaddingTop(7);
        // a title made of the separator alone means both parts were empty
        if(title.equals(PdfTaskLauncher.getDateSeparator(context))){
            title = "" ;
        }
        cellTitle.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title,titleFont)));

        PdfPCell cellLocation = new PdfPCell();
        cellLocation.setBorder(Rectangle.NO_BORDER);
        cellLocation.setVerticalAlignment(Element.ALIGN_LEFT);

        // The getTitleSeparator value is placed between the two dates. Empty dates still leave it
        // showing on its own.
        cellLocation.addElement(new Paragraph(PdfUtils.createLeadingPhrase(location + PdfTaskLauncher.getTitleSeparator(context) + date,locationFont)));

        // create empty cell as separator row
        PdfPCell cellHelper = new PdfPCell();
        cellHelper.setBorder(Rectangle.NO_BORDER);

        // create description cell
        PdfPCell cellBody = new PdfPCell();
        cellBody.setBorder(Rectangle.NO_BORDER);
        cellBody.setVerticalAlignment(Element.ALIGN_LEFT);
        cellBody.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description,body)));
        // The bottom padding sets the gap between one entry and the next in a section.
        cellBody.setPaddingBottom(15);

        // add all cell to table
        table.addCell(cellTitle);
        table.addCell(cellLocation);
        table.addCell(cellHelper);
        table.addCell(cellBody);

        return table;
    }

    /**
     * Mirrors the second row of createEntryRow: an empty first cell, then the description in the
     * second column. The description therefore lines up with entry descriptions in the same
     * column.
     */
    private PdfPTable createDescriptionRow(String description) {
        String fontPath = fontName;
        Font titleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize - 4, Font.BOLD, BaseColor.DARK_GRAY);
        Font  body = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{7,2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // create empty title cell
        PdfPCell cellTitle = new PdfPCell();
        cellTitle.setBorder(Rectangle.NO_BORDER);
        cellTitle.setVerticalAlignment(Element.ALIGN_LEFT);
        cellTitle.setPaddingTop(7);

        // An empty paragraph together with the top padding gives the blank first cell the same
        // spacing as an entry's title cell. The title font is used only here.
        cellTitle.addElement(new Paragraph("",titleFont));

        // create description cell
        PdfPCell cellBody = new PdfPCell();
        cellBody.setBorder(Rectangle.NO_BORDER);
        cellBody.setVerticalAlignment(Element.ALIGN_LEFT);
        cellBody.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description,body)));
        cellBody.setPaddingBottom(15);

        table.addCell(cellTitle);

        table.addCell(cellBody);

        return table;
    }

    /**
     * Makes a section heading row: the icon, tinted with the accent color, in the first (7 share)
     * column, then the section name in bold accent color at titleFontSize. Because the tinted icon
     * is built from accentColorHex, generatePdf must have set that field first.
     */
    private PdfPTable createSectionHeader(int resId , String value) throws BadElementException, IOException{

        String fontPath = fontName;

        Font  tech = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD,accentColor);

        PdfPTable table = new PdfPTable(new float[]{7,2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell cellImage = new PdfPCell();
        cellImage.setBorder(Rectangle.NO_BORDER);
        cellImage.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        cellImage.setPaddingLeft(15);
        cellImage.addElement(loadTintedIconImage(resId));

        cellImage.setPaddingBottom(5);

        PdfPCell cellTech = new PdfPCell();
        cellTech.setBorder(Rectangle.NO_BORDER);
        cellTech.setVerticalAlignment(Element.ALIGN_LEFT);
        Phrase techPhrase = PdfUtils.createLeadingPhrase(value,tech);
        cellTech.addElement(new Paragraph(techPhrase));
        cellTech.setPaddingBottom(15);
        // The negative top padding raises the heading text to sit level with the icon beside it.
        cellTech.setPaddingTop(-5);

        table.addCell(cellImage);
        table.addCell(cellTech);
        return table;
    }

    private void generatePdf() {
        Document document = null;

        try{
            // Both the hex string and the BaseColor are set in the default case.
            // loadTintedIconImage parses accentColorHex again later, so that string must hold a
            // valid color.
            if (accentColorHex.isEmpty()) {
                this.accentColorHex = "#ff2d2d";
                this.accentColor = new BaseColor(255, 45, 45);
            } else {
                // Color.parseColor throws IllegalArgumentException on a malformed string, and the
                // catch below does not handle it.
                this.accentColor = new BaseColor(Color.parseColor(accentColorHex));
            }

             // Sizes and the font path must be in place before any Font is created below, because
             // each Font keeps the size and path it was built with.
             loadFontSizePreferences();
             fontName = SelectedFontUtils.getSelectedFontPath(context);
            // ! create table with two columns
            PdfPTable table = new PdfPTable(new float[]{7, 4});
            table.setWidthPercentage(100);
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // create fonts
            BaseColor white = BaseColor.WHITE ;
            // The white fonts are for the accent-colored cell. body2 is black and is used only for
            // the cover letter and the signature.
            Font head1 = FontFactory.getFont(fontName,  BaseFont.IDENTITY_H,true, nameFontSize, Font.BOLD,white);
            Font titleR = FontFactory.getFont(fontName,  BaseFont.IDENTITY_H,true, titleFontSize, Font.BOLD, white);
            Font profession = FontFactory.getFont(fontName,  BaseFont.IDENTITY_H,true, professionFontSize, Font.BOLD, white);
            Font body = FontFactory.getFont(fontName,  BaseFont.IDENTITY_H,true, subtitleFontSize, Font.NORMAL,white);
            Font body2 = FontFactory.getFont(fontName,  BaseFont.IDENTITY_H,true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);

           // create left side cell
            PdfPCell cellLeft = new PdfPCell(new Phrase());
            cellLeft.setBorder(Rectangle.NO_BORDER);
            cellLeft.setPadding(30);
            cellLeft.setBackgroundColor(accentColor);


            // create right side cell
            PdfPCell cellRight = new PdfPCell(new Phrase());
            cellRight.setPaddingBottom(30);
            cellRight.setPaddingTop(50);
            cellRight.setPaddingRight(30);
            cellRight.setPaddingLeft(20);
            cellRight.setBorder(Rectangle.NO_BORDER);

            // add left side information
            addNameAndTitle(head1, profession, cellLeft);

            cellLeft.addElement(createPhotoImage());
            addAboutSection(titleR, cellLeft);

            // Each section appears only when it has content and ends with a blank paragraph, which
            // separates it from the next section.
            if(!model.getAboutModel().getSummary().isEmpty()) {
                cellRight.addElement(createSectionHeader(R.drawable.about_icon, StringResources.getAboutTitle(context)));
                cellRight.addElement(createDescriptionRow(model.getAboutModel().getSummary()));
                cellRight.addElement(new Paragraph("\n"));
            }
            if(model.getEducationModelArrayList().size() > 0) {
                cellRight.addElement(createSectionHeader(R.drawable.education, StringResources.getEducationTitle(context)));
                for(int i = 0 ;i < model.getEducationModelArrayList().size(); i++){
                    // The degree and school are joined with the same getDateSeparator value that
                    // createEntryRow compares against. That is how a row with both parts empty
                    // gets a blank title.
                    cellRight.addElement(createEntryRow(model.getEducationModelArrayList().get(i).getDegree() + PdfTaskLauncher.getDateSeparator(context) + model.getEducationModelArrayList().get(i).getSchool(),model.getEducationModelArrayList().get(i).getStartDate(),model.getEducationModelArrayList().get(i).getEndDate(),model.getEducationModelArrayList().get(i).getDescription()));
                }

                cellRight.addElement(new Paragraph("\n"));
            }

            if(model.getWorkExperienceModelArrayList().size() > 0) {

                cellRight.addElement(createSectionHeader(R.drawable.experience, StringResources.getWorkExperienceTitle(context)));
                for (int i = 0; i < model.getWorkExperienceModelArrayList().size(); i++) {

                    // Job title and company are joined with the date separator, so a row with both
                    // parts empty gets a blank title in createEntryRow.
                    cellRight.addElement(createEntryRow(model.getWorkExperienceModelArrayList().get(i).getJobTitle() + PdfTaskLauncher.getDateSeparator(context) + model.getWorkExperienceModelArrayList().get(i).getCompany(), model.getWorkExperienceModelArrayList().get(i).getStartDate(), model.getWorkExperienceModelArrayList().get(i).getEndDate(), model.getWorkExperienceModelArrayList().get(i).getDescription()));

                }
                cellRight.addElement(new Paragraph("\n"));
            }


            if(model.getProjectModelArrayList().size() > 0) {
                cellRight.addElement(createSectionHeader(R.drawable.ic_section_project1, StringResources.getProjectsTitle(context)));
                for (int i = 0; i < model.getProjectModelArrayList().size(); i++) {

                    // The project title and organization are joined the same way, so the
                    // blank-title check in createEntryRow applies to projects too.
                    cellRight.addElement(createEntryRow(model.getProjectModelArrayList().get(i).getProjectTitle() + PdfTaskLauncher.getDateSeparator(context) + model.getProjectModelArrayList().get(i).getOrganization(), model.getProjectModelArrayList().get(i).getStartDate(), model.getProjectModelArrayList().get(i).getEndDate(), model.getProjectModelArrayList().get(i).getDescription()));
                }
                cellRight.addElement(new Paragraph("\n"));
            }


            // ! add other detail

            addOtherDetails(titleR, body,cellLeft);

            // The cells are added only after all of their content is in place.
            table.addCell(cellLeft);
            table.addCell(cellRight);

            // The total width is set before getTotalHeight is read below, because the height
            // depends on the laid-out column widths. Allowing row splits lets the single tall row
            // continue across A4 pages in multi-page mode.
            table.setTotalWidth(PageLayout.pageWidth);
            table.setSplitRows(true); // Allow the table to split across pages
            table.setSplitLate(false); // Start splitting the table from the beginning, not the end


            // Example, multi-page mode: A4 is 842 points tall, so a 1200-point table gives a page
            // 842 tall and the table flows on. A 700-point table takes its height from
            // PdfTaskLauncher.getPageHeight. Single-page mode asks PdfUtils for the height
            // instead.
            Float height = null ;
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    height = PageSize.A4.getHeight();
                }else {
                    height = PdfTaskLauncher.getPageHeight(table);
                }

            } else {
                height =  PdfUtils.getSinglePageHeight(context, table);
            }

            // The margin from the seek-bar setting is applied to all four sides.
            float mm = PdfUtils.getSeekBarPageMargin(context);
            // A short height gets 200 extra points. Example: 500 becomes a 700-point page, while
            // 650 is used as it is.
            if (height > 600) {
                document = new Document(new Rectangle(table.getTotalWidth(), height), mm, mm, mm, mm);
            }else {
                document = new Document(new Rectangle(table.getTotalWidth(), height + 200), mm, mm, mm, mm);

            }
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be bound to the stream before open(), and content can only be added
            // after open().
            PdfWriter.getInstance(document, outputStream);
            document.open();
            // The cover letter is added before the resume table and the signature after it.
            CoverLetterPdf.addCoverLetter(context,document,body2,height);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, body2, document);

        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e,context);
            AppHelper.logThrowable(e);

        }  finally {

                        // The document is closed only if it was created, and closing it completes
                        // the PDF. If an exception happens before the Document exists, nothing is
                        // closed here.
                        if (document != null) {
                            document.close();
                        }

        }

    }

    /**
     * Decodes a drawable into a Bitmap and re-encodes it as PNG, which is lossless, so the quality
     * argument has no effect. The bytes become an iText Image scaled to 60 percent of its cell's
     * width.
     */
    private Image loadIconImage(int resId) throws BadElementException, IOException {
        // Get the bitmap from resources
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

        // Convert bitmap to byte array
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        // Create an Image object from the byte array
        Image image = Image.getInstance(byteArray);
        image.setSpacingBefore(8);
        image.setWidthPercentage(60);

        return image;


    }


    /**
     * Same path as loadIconImage, but the bitmap is tinted with the accent color before encoding,
     * and the image takes 40 percent of its cell's width.
     */
    private Image loadTintedIconImage(int resId) throws BadElementException, IOException {


        // Get the bitmap from resources
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        bitmap = tintBitmap(bitmap,Color.parseColor(accentColorHex));
        // Convert bitmap to byte array

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        // Create an Image object from the byte array
        Image image = Image.getInstance(byteArray);
        image.setWidthPercentage(40);

        return image;


    }

    /**
     * Both sides are 500, so the diameter is 500 - 250 = 250. A stored photo path gives a centered
     * profile image. With no path, a scaled image comes from PdfUtils and no alignment is set on
     * it.
     */
    private Image createPhotoImage() throws BadElementException, IOException {
        int newWidth = 500;
        int newHeight = 500;
        int desiredDiameter= (newWidth < newHeight) ? newWidth - 250 : newHeight - 250;
        String imagePath = model.getAboutModel().getImagePath();
        if(!imagePath.isEmpty()) {
            Image image = PdfUtils.createProfileImage(context,imagePath, newWidth, newHeight, desiredDiameter);
            image.setSpacingBefore(10);
            image.setSpacingAfter(10);
            image.setAlignment(Element.ALIGN_CENTER);
            return image;
        }else {
            Image image = PdfUtils.createScaledImage(context,newWidth, newHeight, desiredDiameter);
            image.setSpacingBefore(10);
            image.setSpacingAfter(10);
            return image;
        }
    }

    /**
     * Prints the first and last names as separate paragraphs, both in the name font, then the
     * profession in the given profession font. The last name carries a leading space.
     */
    private void addNameAndTitle(Font nameFont, Font titleFont, PdfPCell cell) {
        String name = model.getAboutModel().getFirstName() ;
        String title = " " + model.getAboutModel().getLastName();

        Phrase namePhrase = PdfUtils.createLeadingPhrase(name,nameFont);
        Phrase titlePhrase = PdfUtils.createLeadingPhrase(title,nameFont);

        Paragraph namePara = new Paragraph(namePhrase);
        Paragraph space = new Paragraph("\n");
        Paragraph titlePara = new Paragraph(titlePhrase);
        cell.addElement(namePara);
        cell.addElement(space);
        // The negative spacing pulls the last name back up across the blank paragraph before it,
        // so the two name lines sit close together.
        titlePara.setSpacingBefore(-15);
        cell.addElement(titlePara);

        Phrase bodyPhrase = PdfUtils.createLeadingPhrase(model.getAboutModel().getProfession(),titleFont);

        Paragraph bodyPara = new Paragraph(bodyPhrase);
        bodyPara.setAlignment(Element.ALIGN_LEFT);
        bodyPara.setSpacingBefore(10);
        bodyPara.setSpacingAfter(15);
        cell.addElement(bodyPara);
    }


    /**
     * An empty preference string means no offset. Non-empty values are parsed as numbers and added
     * to the current fields. The general offset goes to all five sizes, then each specific offset
     * goes to its own size. Example: a general value of "2" and a name value of "3" give nameSize
     * + 5 + 2 + 3. The method adds to the fields rather than resetting them, so it must run only
     * once per writer. A non-numeric value throws NumberFormatException.
     */
    private void loadFontSizePreferences() {
        String key = "seek_bar_font_size" ;
        String sizeStr = AppHelper.getPreference(context,key);
        if(!sizeStr.isEmpty()){
            float size = (float) Double.parseDouble(sizeStr);
            nameFontSize = nameFontSize + size ;
            bodyFontSize = bodyFontSize + size ;
            subtitleFontSize = subtitleFontSize + size ;
            titleFontSize = titleFontSize + size ;
            professionFontSize = professionFontSize + size ;
        }
        key = "seek_bar_font_size_name" ;
        sizeStr = AppHelper.getPreference(context,key);
        if(!sizeStr.isEmpty()){
            float size = (float) Double.parseDouble(sizeStr);
            nameFontSize = nameFontSize + size ;
        }
        key = "seek_bar_font_size_title" ;
        sizeStr = AppHelper.getPreference(context,key);
        if(!sizeStr.isEmpty()){
            float size = (float) Double.parseDouble(sizeStr);
            titleFontSize = titleFontSize + size ;
        }
        key = "seek_bar_font_size_subtitle" ;
        sizeStr = AppHelper.getPreference(context,key);
        if(!sizeStr.isEmpty()){
            float size = (float) Double.parseDouble(sizeStr);
            subtitleFontSize = subtitleFontSize + size ;
        }
        key = "seek_bar_font_size_profession" ;
        sizeStr = AppHelper.getPreference(context,key);
        if(!sizeStr.isEmpty()){
            float size = (float) Double.parseDouble(sizeStr);
            professionFontSize = professionFontSize + size ;
        }

        key = "seek_bar_font_size_desc" ;
        sizeStr = AppHelper.getPreference(context,key);
        if(!sizeStr.isEmpty()){
            float size = (float) Double.parseDouble(sizeStr);
            bodyFontSize = bodyFontSize + size ;
        }
    }

    /**
     * Draws the bitmap onto a new ARGB_8888 bitmap of the same size through a SRC_IN color filter.
     * Every pixel keeps its alpha but takes the given color, so the icon's shape is filled with
     * that color while transparent areas stay transparent. The input bitmap is not drawn into.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return tintedBitmap;
    }
}
