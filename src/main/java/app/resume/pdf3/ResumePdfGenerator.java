/*
 * Builds a two-column resume PDF with iText and writes it to the given stream, all from inside the
 * constructor. generate first sets the accent colours, the font sizes and the font path, because
 * every builder method reads those fields when it creates its fonts. It then fills a left column
 * on the accent background with the photo, contact, links and other sections, and a right column
 * on a light background with the name header and the summary, work, education and project entries.
 * The whole layout sits inside one outer table, which is measured to choose the page height. The
 * document then receives the cover letter, that table and the signature, in that order, and is
 * closed.
 */
package app.resume.pdf3;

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
import com.itextpdf.text.pdf.PdfPHeaderCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import layout.FontSizes;
import layout.PageLayout;
import strings.StringResources;
import resume.ResumeDocument;
import app.util.AppHelper;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;

public class ResumePdfGenerator {

    private FileOutputStream outputStream;
    private ResumeDocument resume;
    private Context context;
    /**
     * Starting sizes are the shared FontSizes values with fixed offsets; applyFontSizeSettings
     * later adds user offsets on top, so these hold final values only after generate has called
     * it.
     */
    private float nameFontSize = FontSizes.nameSize + 2;
    private float descFontSize = FontSizes.descSize + 2;

    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize + 2;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * Empty means no accent was supplied; generate replaces it with a default hex before any icon
     * is tinted, since loadTintedIcon parses this string.
     */
    private String mAccentColor="";
    /**
     * mainColor stays null until generate assigns it; backColor is the light fill used for the
     * outer holder cell and the right column.
     */
    private BaseColor mainColor, backColor = new BaseColor(240, 240, 240);
    /**
     * Set from SelectedFontUtils in generate before any FontFactory.getFont call; the builders all
     * read it at call time.
     */
    private String fontName = "";

    /**
     * Construction does the whole job synchronously, so the PDF is complete (or has failed) when
     * the constructor returns; there is no separate build call.
     */
    public ResumePdfGenerator(ResumeDocument resumeDocument, FileOutputStream outputStream, Context context, String accentColor) {
        this.resume = resumeDocument;
        this.outputStream = outputStream;
        this.context = context;
        this.mAccentColor=accentColor;
        // Runs after the four fields are assigned; generate and every builder dereference resume
        // and context.
        generate();
    }

    /**
     * Mutates and returns the same cell it is given. It adds a header, a separator, then a 1:5
     * table whose single cell stacks one icon row for each non-empty contact field.
     */
    private PdfPCell addContactSection(Font contactTextFont, PdfPCell contactSectionHolderCell) throws BadElementException, IOException {

        contactSectionHolderCell.setPaddingTop(15f);
        Paragraph header = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), contactTextFont));
        header.setSpacingAfter(10);
        contactSectionHolderCell.addElement(header);

        contactSectionHolderCell.addElement(buildSeparator());

        // Computed even when no address row is printed. With empty country and city it yields just
        // ",".
        String address = calculateAddress();

        PdfPTable contactInfoTable = new PdfPTable(new float[]{1, 5});
        contactInfoTable.setWidthPercentage(100);

        PdfPCell contactInfoHolder = new PdfPCell();
        contactInfoHolder.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns lets the one cell complete the 1:5 row by itself; each icon row
        // inside is its own 1:5 table.
        contactInfoHolder.setColspan(2);

        // The check is isEmpty without trim, so a whitespace-only email, phone, address or website
        // still gets a row.
        if(resume.getAboutModel().getEmail().isEmpty()==false) {
            PdfPTable emailRow = buildIconTextRow(R.drawable.ic_email_white_24dp, resume.getAboutModel().getEmail());
            contactInfoHolder.addElement(emailRow);
        }

        if (resume.getAboutModel().getPhoneNumber().isEmpty()==false){
            PdfPTable phoneRow = buildIconTextRow(R.drawable.ic_phone_white_24dp, resume.getAboutModel().getPhoneNumber());
            contactInfoHolder.addElement(phoneRow);
        }

        if (resume.getAboutModel().getAddress().isEmpty()==false){
            // The address row has two lines: the street text, then country and city. For example,
            // address "A", country "X" and city "Y" print "A" over "X,Y".
            PdfPTable addressRow = buildIconTextRow(R.drawable.ic_location_white_24dp, resume.getAboutModel().getAddress() +
                    "\n" + address);
            contactInfoHolder.addElement(addressRow);
        }

        // The website is also printed by addExtrasSection with a different icon, so a non-empty
        // website shows in both sections.
        if (resume.getOtherModel().getWebsite().isEmpty()==false){
            PdfPTable websiteRow = buildIconTextRow(R.drawable.ic_website_white_24dp, resume.getOtherModel().getWebsite());
            contactInfoHolder.addElement(websiteRow);
        }


        contactInfoTable.addCell(contactInfoHolder);

        contactSectionHolderCell.addElement(contactInfoTable);
        // The blank paragraph separates this section from the next one stacked in the left column.
        contactSectionHolderCell.addElement(new Paragraph("\n\n"));

        return contactSectionHolderCell;
    }

    /**
     * Joins country and city with a bare comma and no space. Neither part is trimmed.
     */
    private String calculateAddress() {
        String address = resume.getAboutModel().getCountry() + "," +
                resume.getAboutModel().getCity();
        return address;
    }

    /**
     * Leaves the cell untouched when ContactInfoChecks.hasAdditionalInfo is false. Otherwise each
     * sub-block is printed only when its text is present.
     */
    private PdfPCell addOtherSection(Font headerFont, Font textFont, PdfPCell otherSectionHolderCell) {
        boolean isEmpty = !ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel());

        if(isEmpty) {
            return otherSectionHolderCell;
        }

        Paragraph header = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), headerFont));
        header.setSpacingAfter(10);
        otherSectionHolderCell.addElement(header);

        otherSectionHolderCell.addElement(buildSeparator());

        // Skills, languages, certifications and references are tested without trim, so
        // whitespace-only text still prints its heading. Interests and achievements below are
        // trimmed first.
        if (resume.getOtherModel().getSkills().isEmpty()==false){

            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), headerFont)));
            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), textFont)));
            otherSectionHolderCell.addElement(new Paragraph("\n\n"));

        }
        if (resume.getOtherModel().getLanguages().isEmpty()==false){

            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), headerFont)));
            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), textFont)));
            otherSectionHolderCell.addElement(new Paragraph("\n\n"));
        }
        if (resume.getOtherModel().getInterests().trim().isEmpty()==false){

            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headerFont)));
            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), textFont)));
            otherSectionHolderCell.addElement(new Paragraph("\n\n"));
        }
        if (resume.getOtherModel().getAchievements().trim().isEmpty()==false){

            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), headerFont)));
            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), textFont)));
            otherSectionHolderCell.addElement(new Paragraph("\n\n"));
        }
        if (resume.getOtherModel().getCertifications().isEmpty()==false){

            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), headerFont)));
            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getCertifications(), textFont)));
            otherSectionHolderCell.addElement(new Paragraph("\n\n"));
        }
        if (resume.getOtherModel().getReferences().isEmpty()==false){
            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), headerFont)));
            otherSectionHolderCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                    resume.getOtherModel().getReferences(), textFont)));
            otherSectionHolderCell.addElement(new Paragraph("\n\n"));
        }

        return otherSectionHolderCell;
    }

    /**
     * Decodes the drawable, re-encodes it as PNG bytes, which ignore the quality argument, and
     * wraps them as an iText Image at 60% of the cell width. It applies no tint. If decoding
     * fails, decodeResource returns null and compress throws a NullPointerException.
     */
    private Image loadIconImage(int rId) throws BadElementException, IOException {
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), rId);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, output);

        Image image = Image.getInstance(output.toByteArray());
        image.setSpacingBefore(8);
        image.setWidthPercentage(60f);
        return image;
    }

    /**
     * Same path as loadIconImage, but first recolours the bitmap with the accent. This depends on
     * generate having made mAccentColor a parseable colour; an empty or malformed string makes
     * Color.parseColor throw IllegalArgumentException.
     */
    private Image loadTintedIcon(int iconRes) throws BadElementException, IOException {
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), iconRes);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Bitmap tintedImage = tintBitmap(bit, Color.parseColor(mAccentColor));
        tintedImage.compress(Bitmap.CompressFormat.PNG, 100, output);
        Image image = Image.getInstance(output.toByteArray());
        image.setSpacingBefore(5);
        image.setWidthPercentage(40f);
        return image;
    }

    /**
     * The name is upper-cased with the default locale and joined by one space; for example "a" and
     * "b" give "A B". It uses the accent mainColor.
     */
    private Paragraph buildNameParagraph() {

        Font nameTextFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, mainColor);

        String nameTxt = resume.getAboutModel().getFirstName().toUpperCase() + " " + resume.getAboutModel().getLastName().toUpperCase();
        Phrase namePhrase = PdfUtils.createLeadingPhrase(nameTxt, nameTextFont);

        return new Paragraph(namePhrase);

    }

    /**
     * Shared by the work, education and project entries. The 2:7 table gets four cells filled left
     * to right: period and title on row one, then an empty cell and the description on row two, so
     * the description lines up under the title.
     */
    private PdfPTable buildExperienceEntry(String startDate, String title, String company, String description) {

        // The period text is two points smaller than the description text, whatever offsets
        // applyFontSizeSettings added to descFontSize.
        Font timeTextFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize - 2, Font.BOLD, BaseColor.DARK_GRAY);
        Font jobTitleTextFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable experienceTable = new PdfPTable(new float[]{2.f, 7.f});
        experienceTable.setWidthPercentage(100);

        PdfPCell experienceTimeCell = new PdfPCell();
        experienceTimeCell.setBorder(Rectangle.NO_BORDER);
        experienceTimeCell.setPaddingLeft(15);
        experienceTimeCell.setVerticalAlignment(Element.ALIGN_CENTER);
        experienceTimeCell.setPaddingTop(7f);

        // A period made of the separator alone (no dates entered) is left blank
        String mStartDate=startDate;
        if(startDate.equals(PdfTaskLauncher.getDateSeparator(context)))
            mStartDate="";

        experienceTimeCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(mStartDate, timeTextFont)));

        PdfPCell experienceMiddleCell = new PdfPCell();
        experienceMiddleCell.setBorder(Rectangle.NO_BORDER);

        PdfPCell experienceTextCell = new PdfPCell();
        experienceTextCell.setBorder(Rectangle.NO_BORDER);
        experienceTextCell.setVerticalAlignment(Element.ALIGN_LEFT);

        // Title and company are always joined with the separator, so an empty company leaves the
        // separator at the end of the line.
        title = title + PdfTaskLauncher.getTitleSeparator(context) + company;
        experienceTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title, jobTitleTextFont)));

        PdfPCell experienceDescCell = new PdfPCell();
        experienceDescCell.setBorder(Rectangle.NO_BORDER);
        experienceDescCell.setVerticalAlignment(Element.ALIGN_LEFT);

        experienceDescCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, textFont)));
        experienceDescCell.setPaddingBottom(15f);

        experienceTable.addCell(experienceTimeCell);
        experienceTable.addCell(experienceTextCell);
        // This empty cell must come before the description cell; swapping the addCell order would
        // put the description under the period column.
        experienceTable.addCell(experienceMiddleCell);
        experienceTable.addCell(experienceDescCell);

        return experienceTable;
    }

    /**
     * The empty 2:7 left cell pushes the summary into the same right-hand text column the
     * experience entries use.
     */
    private PdfPTable buildSummaryTable(String description) {
        Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable summaryTable = new PdfPTable(new float[]{2.f, 7.f});
        summaryTable.setWidthPercentage(100);

        PdfPCell leftCell = new PdfPCell();
        leftCell.setBorder(Rectangle.NO_BORDER);

        PdfPCell experienceTextCell = new PdfPCell();
        experienceTextCell.setBorder(Rectangle.NO_BORDER);
        experienceTextCell.setVerticalAlignment(Element.ALIGN_LEFT);

        experienceTextCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, textFont)));
        experienceTextCell.setPaddingBottom(15);

        summaryTable.addCell(leftCell);
        summaryTable.addCell(experienceTextCell);

        return summaryTable;
    }

    private PdfPTable buildSectionHeader(int iconRes, String headerText) throws BadElementException, IOException {

        // Section titles are five points larger than titleFontSize and use the accent colour,
        // matching the tinted icon beside them.
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize + 5, Font.BOLD, mainColor);

        PdfPTable headerTableWithIcon = new PdfPTable(new float[]{2.f, 7.f});
        headerTableWithIcon.setWidthPercentage(100);

        PdfPCell headerIconCell = new PdfPCell();
        headerIconCell.setBorder(Rectangle.NO_BORDER);
        headerIconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerIconCell.setPaddingLeft(25f);
        // The negative right padding shrinks the gap between the icon and the title text.
        headerIconCell.setPaddingRight(-10f);


        headerIconCell.addElement(loadTintedIcon(iconRes));

        PdfPCell headerTextCell = new PdfPCell();
        headerTextCell.setBorder(Rectangle.NO_BORDER);
        headerTextCell.setVerticalAlignment(Element.ALIGN_LEFT);

        Phrase phrase = PdfUtils.createLeadingPhrase(headerText, titleFont);
        headerTextCell.addElement(new Paragraph(phrase));

        headerTextCell.setPaddingBottom(15f);

        headerTableWithIcon.addCell(headerIconCell);
        headerTableWithIcon.addCell(headerTextCell);

        return headerTableWithIcon;
    }

    /**
     * SRC_IN keeps each source pixel's alpha but replaces its colour, so every visible pixel of
     * the icon takes the given colour. The result is a new ARGB_8888 bitmap of the same size drawn
     * from the input.
     */
    static public Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

    /**
     * The text is white because these rows are placed in the left column, whose background is
     * mainColor. Icons come from loadIconImage, untinted.
     */
    private PdfPTable buildIconTextRow(int iconRes, String info) throws BadElementException, IOException {

        Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);

        PdfPTable tableRow = new PdfPTable(new float[]{1.f, 5.f});
        tableRow.setWidthPercentage(100);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadIconImage(iconRes));

        PdfPCell infoCell = new PdfPCell();
        infoCell.setBorder(Rectangle.NO_BORDER);
        infoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        infoCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(info, textFont)));

        tableRow.addCell(iconCell);
        tableRow.addCell(infoCell);

        return tableRow;
    }

    /**
     * Chooses between PdfUtils.createProfileImage with the stored path and
     * PdfUtils.createScaledImage when the path is empty; both receive the same three numeric
     * arguments.
     */
    private Image loadPhoto() throws BadElementException, IOException {
        String photoPath = resume.getAboutModel().getPhotoPath();

        Image image = null;

        if (!photoPath.isEmpty()) {
            image = PdfUtils.createProfileImage(context, photoPath, 500, 500,250);

        } else {
            image = PdfUtils.createScaledImage(context, 500, 500,250);
        }

        return image;
    }

    private PdfPTable buildPhotoTable() {
        PdfPTable photoTable = new PdfPTable(1);
        photoTable.setWidthPercentage(100);
        photoTable.setSpacingAfter(5);

        PdfPCell photoHolder = new PdfPCell();
        photoHolder.setBorder(Rectangle.NO_BORDER);

        // On IOException or BadElementException the table is replaced by a fresh one-column table
        // with no cells, which also drops the 100% width and spacing set above. Generation of the
        // rest of the resume continues.
        try {
            photoHolder.addElement(loadPhoto());
            photoHolder.setPaddingRight(15);
            photoHolder.setPaddingTop(15);
            photoHolder.setPaddingBottom(15);

            photoTable.addCell(photoHolder);

        } catch (IOException e) {
            e.printStackTrace();
            photoTable = new PdfPTable(1);

        } catch (BadElementException e) {
            e.printStackTrace();
            photoTable = new PdfPTable(1);
        }

        return photoTable;
    }

    /**
     * A single padded cell stacks the name and then the profession at the top of the right column.
     */
    private PdfPTable buildHeaderTable() {
        PdfPTable headerTable = new PdfPTable(1);
        headerTable.setWidthPercentage(100);

        PdfPCell headerHolder = new PdfPCell();
        headerHolder.setBorder(Rectangle.NO_BORDER);
        headerHolder.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerHolder.setPadding(40);

        headerHolder.addElement(buildNameParagraph());
        headerHolder.addElement(buildProfessionParagraph());

        headerTable.addCell(headerHolder);

        return headerTable;
    }

    private Paragraph buildProfessionParagraph() {

        // The profession font is six points above professionFontSize, after the user offsets, and
        // is dark gray rather than the accent colour.
        Font professionTextFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true,professionFontSize + 6, Font.NORMAL, BaseColor.DARK_GRAY);

        Phrase professionPhrase = PdfUtils.createLeadingPhrase(resume.getAboutModel().getProfession(), professionTextFont);

        Paragraph professionParagraph = new Paragraph(professionPhrase);
        professionParagraph.setExtraParagraphSpace(15f);
        professionParagraph.setSpacingBefore(5);
        professionParagraph.setSpacingAfter(10f);

        return professionParagraph;
    }

    /**
     * A 2-point light gray line inside a borderless one-cell table, with 15 points of space after
     * it, drawn under each left-column section header.
     */
    private PdfPTable buildSeparator() {
        PdfPTable tableSeparator = new PdfPTable(1);
        tableSeparator.setWidthPercentage(100);

        PdfPCell holder = new PdfPCell();
        holder.setPaddingRight(-5);
        holder.setBorder(Rectangle.NO_BORDER);

        LineSeparator separator = new LineSeparator();
        separator.setLineColor(BaseColor.LIGHT_GRAY);
        separator.setLineWidth(2f);
        separator.setAlignment(Element.ALIGN_RIGHT);

        holder.addElement(separator);
        tableSeparator.setSpacingAfter(15f);

        tableSeparator.addCell(holder);

        return tableSeparator;
    }

    /**
     * Must run exactly once, before any font is created: each call adds the stored offsets to the
     * fields again. The global offset is added to all five sizes, then each per-size offset stacks
     * on top. For example, a global "2" and a name offset "1.5" make nameFontSize equal to
     * FontSizes.nameSize + 2 + 2 + 1.5.
     */
    private void applyFontSizeSettings() {

        String value = AppHelper.getPreference(context, "seek_bar_font_size");

        // An empty string means the preference is unset. A non-numeric value makes
        // Double.parseDouble throw NumberFormatException, which generate does not catch.
        if (!value.isEmpty()) {
            float sizeChange = (float) Double.parseDouble(value);
            nameFontSize += sizeChange;
            descFontSize += sizeChange;
            subtitleFontSize += sizeChange;
            titleFontSize += sizeChange;
            professionFontSize += sizeChange;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!value.isEmpty()) {
            float sizeChange = (float) Double.parseDouble(value);
            nameFontSize += sizeChange;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!value.isEmpty()) {
            float sizeChange = (float) Double.parseDouble(value);
            titleFontSize += sizeChange;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!value.isEmpty()) {
            float sizeChange = (float) Double.parseDouble(value);
            subtitleFontSize += sizeChange;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!value.isEmpty()) {
            float sizeChange = (float) Double.parseDouble(value);
            professionFontSize += sizeChange;
        }

        value = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!value.isEmpty()) {
            float sizeChange = (float) Double.parseDouble(value);
            descFontSize += sizeChange;
        }


    }

    /**
     * Adds nothing unless ContactInfoChecks.hasSocialLinks is true. Website, LinkedIn and
     * nationality each get a row only when non-empty.
     */
    private void addExtrasSection(Font sectionTitleFont, PdfPCell sectionHolderCell) throws BadElementException, IOException  {
        if (!ContactInfoChecks.hasSocialLinks(resume.getOtherModel())) {
            return;
        }

        Paragraph sectionTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLinksTitle(context), sectionTitleFont));
        sectionTitleParagraph.setSpacingAfter(10f);
        sectionHolderCell.addElement(sectionTitleParagraph);

        sectionHolderCell.addElement(buildSeparator());

        PdfPTable contactInfoTable = new PdfPTable(new float[]{1.f, 5.f});
        contactInfoTable.setWidthPercentage(100);

        PdfPCell contactInfoHolder = new PdfPCell();
        contactInfoHolder.setBorder(Rectangle.NO_BORDER);
        contactInfoHolder.setColspan(2);

        if (resume.getOtherModel().getWebsite().isEmpty()==false){
            PdfPTable websiteRow = buildIconTextRow(R.drawable.ic_home2, resume.getOtherModel().getWebsite());
            contactInfoHolder.addElement(websiteRow);
        }

        if (resume.getOtherModel().getLinkedIn().isEmpty()==false){
            // The LinkedIn text is shown with the ic_age drawable as its icon.
            PdfPTable dateOfBirthRow = buildIconTextRow(R.drawable.ic_age, resume.getOtherModel().getLinkedIn());
            contactInfoHolder.addElement(dateOfBirthRow);
        }

        if (resume.getOtherModel().getNationality().isEmpty()==false){
            PdfPTable nationalityRow = buildIconTextRow(R.drawable.ic_nationality, resume.getOtherModel().getNationality());
            contactInfoHolder.addElement(nationalityRow);
        }

        contactInfoTable.addCell(contactInfoHolder);

        sectionHolderCell.addElement(contactInfoTable);
        sectionHolderCell.addElement(new Paragraph("\n\n"));
    }

    private void generate() {
        // The default path sets the tint hex and mainColor separately, so icons and the accent
        // text and background are not derived from one value. A malformed non-empty accent makes
        // Color.parseColor throw before anything is written.
        if(mAccentColor.isEmpty()) {
            mAccentColor = "#444444";
            mainColor = new BaseColor(49, 49, 49);
        } else {
            mainColor = new BaseColor(Color.parseColor(mAccentColor));
        }



        Document document = null;

        try {
            // Font sizes and the font path must be final before the first FontFactory.getFont
            // below, because each Font captures its size and face when it is created.
            applyFontSizeSettings();

            fontName = SelectedFontUtils.getSelectedFontPath(context);

            // The white title and subtitle fonts serve the left column on the accent background.
            // The black textFont is passed to the cover letter and signature writers.
            Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize + 3, Font.BOLD, BaseColor.WHITE);
            Font subtitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);
            Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);


            // The one-cell outer table is what gets measured and added to the document, so the two
            // columns and their shared background travel as a single element.
            PdfPTable resumeTable = new PdfPTable(1);

            resumeTable.setWidthPercentage(100);

            PdfPCell resumeHolderCell = new PdfPCell();

            resumeHolderCell.setBorder(Rectangle.NO_BORDER);
            resumeHolderCell.setPadding(0);
            resumeHolderCell.setBackgroundColor(backColor);

            // Weights 7:14 give the left column one third of the width and the right column two
            // thirds.
            PdfPTable columnsTable = new PdfPTable(new float[]{7.f, 14.f});
            columnsTable.setWidthPercentage(100);

            PdfPHeaderCell leftColumnCell = new PdfPHeaderCell();
            leftColumnCell.setBorder(Rectangle.NO_BORDER);
            leftColumnCell.setPaddingLeft(20f);
            leftColumnCell.setPaddingRight(5f);

            leftColumnCell.setBackgroundColor(mainColor);

            // An IOException here stops the remaining left sections but keeps the partly filled
            // cell. BadElementException is a DocumentException, so it escapes to the outer catch
            // and ends the whole generation.
            try {

                leftColumnCell.addElement(buildPhotoTable());

                addContactSection(titleFont, leftColumnCell);

                addExtrasSection(titleFont, leftColumnCell);

                addOtherSection(titleFont, subtitleFont, leftColumnCell);

            } catch (IOException e) {
                e.printStackTrace();
            }

            PdfPHeaderCell rightColumnCell = new PdfPHeaderCell();
            rightColumnCell.setBorder(Rectangle.NO_BORDER);
            rightColumnCell.setBackgroundColor(backColor);
            rightColumnCell.setPaddingRight(10f);
            rightColumnCell.setPaddingTop(5f);

            try {

                rightColumnCell.addElement(buildHeaderTable());
                // The summary block is tested without trim, so whitespace-only text still prints
                // its header.
                if (!resume.getAboutModel().getSummary().isEmpty()) {
                    rightColumnCell.addElement(buildSectionHeader(R.drawable.ic_summary, StringResources.getSummaryTitle(context)));
                    rightColumnCell.addElement(buildSummaryTable(resume.getAboutModel().getSummary()));
                    rightColumnCell.addElement(new Paragraph("\n"));
                }
                // Each list section prints its header only when it has at least one entry, then
                // one entry table per item, in list order.
                if(resume.getWorkExperienceModelArrayList().size()>0) {
                    rightColumnCell.addElement(buildSectionHeader(R.drawable.ic_work2, StringResources.getWorkExperienceTitle(context)));
                    for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                        String title = resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                        String company = resume.getWorkExperienceModelArrayList().get(i).getCompanyName();
                        // The period is start, PdfTaskLauncher.getDateSeparator, then end.
                        // buildExperienceEntry compares against the same call, so both places must
                        // build it the same way.
                        String timePeriod = resume.getWorkExperienceModelArrayList().get(i).getStartDate() +
                                PdfTaskLauncher.getDateSeparator(context) +
                                resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                        String description = resume.getWorkExperienceModelArrayList().get(i).getDescription();
                        rightColumnCell.addElement(buildExperienceEntry(timePeriod, title, company, description));
                    }
                    // A blank paragraph separates this section from the next header.
                    rightColumnCell.addElement(new Paragraph("\n"));
                }

                if(resume.getEducationModelArrayList().size()>0) {
                    rightColumnCell.addElement(buildSectionHeader(R.drawable.ic_graduate, StringResources.getEducationTitle(context)));
                    for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                        String title = resume.getEducationModelArrayList().get(i).getDegree();
                        String company = resume.getEducationModelArrayList().get(i).getSchool();
                        String timePeriod = resume.getEducationModelArrayList().get(i).getStartDate() +
                                PdfTaskLauncher.getDateSeparator(context) +
                                resume.getEducationModelArrayList().get(i).getEndDate();
                        String description = resume.getEducationModelArrayList().get(i).getDescription();
                        rightColumnCell.addElement(buildExperienceEntry(timePeriod, title, company, description));
                    }
                    rightColumnCell.addElement(new Paragraph("\n"));
                }
                if(resume.getProjectModelArrayList().size()>0) {
                    rightColumnCell.addElement(buildSectionHeader(R.drawable.ic_project2, StringResources.getProjectsTitle(context)));
                    for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                        String title = resume.getProjectModelArrayList().get(i).getTitle();
                        String company = resume.getProjectModelArrayList().get(i).getOrganization();
                        String timePeriod = resume.getProjectModelArrayList().get(i).getStartDate() +
                                PdfTaskLauncher.getDateSeparator(context) +
                                resume.getProjectModelArrayList().get(i).getEndDate();
                        String description = resume.getProjectModelArrayList().get(i).getDescription();
                        rightColumnCell.addElement(buildExperienceEntry(timePeriod, title, company, description));
                    }
                    rightColumnCell.addElement(new Paragraph("\n"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Cells fill the 7:14 row left to right, so the left column must be added first.
            columnsTable.addCell(leftColumnCell);
            columnsTable.addCell(rightColumnCell);

            resumeHolderCell.addElement(columnsTable);

            resumeTable.addCell(resumeHolderCell);

            // A total width is needed before getTotalHeight can lay the table out. Split rows on
            // and split-late off let the single tall row break across pages rather than being
            // pushed whole to the next one.
            resumeTable.setTotalWidth(PageLayout.pageWidth);
            resumeTable.setSplitRows(true);
            resumeTable.setSplitLate(false);

            Float height;
            // In multi-page mode, a table at least as tall as an A4 page gets A4-height pages and
            // flows onto more of them; a shorter one uses PdfTaskLauncher.getPageHeight. Otherwise
            // PdfUtils.getSinglePageHeight chooses the height.
            if(AppHelper.isMultiPageMode(context)){
                float tableHeight = resumeTable.getTotalHeight();
                if(tableHeight >= PageSize.A4.getHeight()){
                    height = PageSize.A4.getHeight();
                }
                else{
                    height = PdfTaskLauncher.getPageHeight(resumeTable);
                }
            }
            else{
                height = PdfUtils.getSinglePageHeight(context, resumeTable);
            }
            float pageMargin = PdfUtils.getSeekBarPageMargin(context);
            // Short pages get 200 points of extra height; for example, a height of 350 gives a
            // 550-point page. The page width is always the table's total width, and the same
            // margin is used on all four sides.
            if(height>400) {
                document = new Document(
                        new Rectangle(resumeTable.getTotalWidth(), height.floatValue()),
                        pageMargin,
                        pageMargin,
                        pageMargin,
                        pageMargin

                );
            }
            else{
                document = new Document(
                        new Rectangle(resumeTable.getTotalWidth(), height.floatValue() + 200),
                        pageMargin,
                        pageMargin,
                        pageMargin,
                        pageMargin

                );
            }
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open. The cover letter is written first so it
            // precedes the resume table, and the signature is added after it.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            CoverLetterPdf.addCoverLetter(context, document, textFont, height);
            document.add(resumeTable);

            SignatureResumeWriter.addSignatureResume(context, textFont, document);

        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // The document stays null if the failure came before it was constructed, such as an
            // exception from the font or height steps; otherwise it is closed on both the success
            // and error paths.
            if (document != null) {
                document.close();
            }
        }
    }
}
