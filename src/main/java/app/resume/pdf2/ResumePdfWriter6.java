/*
 * Builds a one-table resume PDF from a ResumeDocument and writes it to the stream given to the
 * constructor, which does all the work at once by calling buildDocument. buildDocument picks the
 * background colour, lets applyFontSizes add the user's size offsets to the font-size fields, then
 * fills five cells: a profile picture, a name and profession header, a side column, a main column
 * and a signature footer. The side column gets its contact rows from addContactRows, which stacks
 * one icon row per non-empty contact value using createIconRow and loadImage. The finished table
 * is sized, a page of matching size is opened on the stream, and the cover letter, the table and
 * the signature page are added in that order before the document is closed.
 */
package app.resume.pdf2;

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

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResumePdfWriter6  {
    private ResumeDocument resumeModel;
    private FileOutputStream outputStream;
    private Context context;
    private String colorHex;
    /**
     * Starting sizes are the shared FontSizes values plus fixed offsets for this layout;
     * applyFontSizes adds to them in place, so they hold their final values only after that call.
     */
    private float nameFontSize = FontSizes.nameSize+15;
    private float descFontSize =FontSizes.descSize+2;
    private float titleFontSize =FontSizes.titleSize;
    private float subtitleFontSize =FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;


    /**
     * Assigned at the start of buildDocument and used for the picture cell, the name header and
     * the signature footer.
     */
    private BaseColor backgroundColor;

    /**
     * All rendering happens inside the constructor, so the PDF is already written to fOut and the
     * document closed by the time it returns.
     */
    public ResumePdfWriter6(ResumeDocument resumeModel, FileOutputStream fOut, Context context, String colorHex) {
        this.resumeModel = resumeModel;
        this.outputStream = fOut;
        this.context = context;
        this.colorHex = colorHex;
        buildDocument();
    }

    /**
     * Returns a two-column right-to-left table whose icon cell is added first and so takes the
     * wider 5-part column, leaving the 1-part column for the text.
     */
    private PdfPTable createIconRow(int imageResource, String text, Font font) throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(new float[]{5, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell emptyCell = new PdfPCell();
        emptyCell.setBorder(Rectangle.NO_BORDER);
        emptyCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Image image = loadImage(imageResource);
        emptyCell.addElement(image);

        // Create text cell
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // The text goes through PdfUtils.createLeadingPhrase like every other text in this layout,
        // so contact rows use the same line spacing as the description blocks.
        cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, font)));
        table.addCell(emptyCell);
        table.addCell(cell);

        return table;
    }


    /**
     * Color.parseColor runs outside the try block, so a colorHex Android cannot parse throws
     * IllegalArgumentException out of the constructor instead of reaching the error toast.
     */
    private void buildDocument() {

        // An empty hex string selects a fixed light grey of RGB 217, 212, 212.
        if(colorHex.isEmpty()){
            backgroundColor =  new BaseColor(217, 212, 212);
        }else{

            // Color.parseColor yields a packed ARGB int, which BaseColor accepts directly, so an
            // alpha part in the hex string is kept.
            backgroundColor =  new BaseColor(Color.parseColor(colorHex));
        }
        Document document = null;
        try {
            // Must run before the Font objects below are made, because each Font captures the size
            // field's value at creation time.
            applyFontSizes();


            String selectedFont = SelectedFontUtils.getSelectedFontPath(context);
            // Relative widths 5 and 3 give the first column 5/8 of the table width. With
            // right-to-left run direction iText places each row's first cell in the rightmost
            // column.
            PdfPTable table = new PdfPTable(new float[]{5, 3});
            table.setWidthPercentage(100);
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            // Near-white fill that sets the side column apart from the main column, which has no
            // fill.
            BaseColor col2 = new BaseColor(253, 253, 253);
            // Every font loads the user's selected font file with IDENTITY_H encoding and
            // embedding on, so any glyph the font holds can be written, including right-to-left
            // scripts.
            Font fontName = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.BLACK);
            Font fontProfession = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, professionFontSize, Font.NORMAL, BaseColor.BLACK);
            // Section headings are three points larger than entry titles and dark grey; subtitles
            // are light grey.
            Font fontFourth = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, titleFontSize + 3, Font.BOLD, BaseColor.DARK_GRAY);
            Font fontTitle = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.BLACK);
            Font fontSubtitle = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font fontDescription = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            // Picture cell for the top-right slot, padded 30 points on all sides and filled with
            // the background colour.
            PdfPCell imageCell = new PdfPCell(new Phrase());
            imageCell.setBorder(Rectangle.NO_BORDER);
            imageCell.setPadding(30);
            imageCell.setBackgroundColor(backgroundColor);
            // The later ALIGN_MIDDLE call replaces this ALIGN_CENTER setting, so the name block
            // sits vertically centred beside the picture.
            PdfPCell imageCell2 = new PdfPCell(new Phrase());
            imageCell2.setVerticalAlignment(Element.ALIGN_CENTER);
            imageCell2.setBackgroundColor(backgroundColor);
            imageCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
            imageCell2.setBorder(Rectangle.NO_BORDER);
            imageCell2.setPaddingBottom(20);
            imageCell2.setPaddingRight(10);
            // Main column cell; it receives the summary, education, work and project sections in
            // that order.
            PdfPCell cell = new PdfPCell(new Phrase());
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingLeft(40);
            cell.setPaddingRight(20);
            cell.setPaddingTop(20);
            // Side column cell; it receives the about block, contact rows and all personal
            // sections below them.
            PdfPCell cell2 = new PdfPCell(new Phrase());
            cell2.setPaddingRight(25);
            cell2.setPaddingLeft(20);
            cell2.setPaddingTop(20);
            cell2.setPaddingBottom(20);
            cell2.setBackgroundColor(col2);
            cell2.setBorder(Rectangle.NO_BORDER);
            // First and last name are joined by one space, so with both empty the header still
            // holds a single space.
            Phrase phrase = PdfUtils.createCompactPhrase(resumeModel.getAboutModel().getFirstName() + " " + resumeModel.getAboutModel().getLastName(), fontName);
            Paragraph fullNameParagraph = new Paragraph(phrase);
            fullNameParagraph.setAlignment(Element.ALIGN_CENTER);
            imageCell2.addElement(fullNameParagraph);
            String phraseProfession= resumeModel.getAboutModel().getProfession();

            Paragraph professionFontSizeText = new Paragraph(PdfUtils.createLeadingPhrase(phraseProfession, fontProfession));
            professionFontSizeText.setSpacingBefore(10f);
            professionFontSizeText.setAlignment(Element.ALIGN_CENTER);
            imageCell2.addElement(professionFontSizeText);


            // An empty profile path falls back to the app logo, so the picture slot is always
            // filled. The last argument, 250, is passed to both helpers.
            String imageProfilePath = resumeModel.getAboutModel().getProfileImagePath();
            if(!imageProfilePath.isEmpty()){
                imageCell.addElement(PdfUtils.createProfileImage(context, imageProfilePath,500,500, 250));
            }else{
                imageCell.addElement(PdfUtils.createLogoImage(context, 250));
            }
            cell2.addElement(new Paragraph(asPhrase(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), fontFourth))));
            String phrase1 = resumeModel.getAboutModel().getAboutText();
            // About text, email and the address line are joined with newlines into one paragraph.
            // For example, "Text", "mail" and address "Addr", city "City", country "Land" give
            // "Text\nmail\nAddr City Land". This email comes from the about model; the contact
            // rows below read the other model.
            String email = "\n" + resumeModel.getAboutModel().getEmail();
            String country = "\n" + resumeModel.getAboutModel().getAddress() + " " + resumeModel.getAboutModel().getCity() + " " + resumeModel.getAboutModel().getCountry();
            String phrase2 = phrase1  + email + country ;
            Paragraph descriptionText = new Paragraph(PdfUtils.createLeadingPhrase(phrase2, fontDescription));
            descriptionText.setAlignment(Element.ALIGN_LEFT);
            descriptionText.setSpacingBefore(10f);
            cell2.addElement(descriptionText);
            cell2.addElement(new Paragraph("\n"));
            addContactRows(fontDescription,cell2);

            // The summary section, heading included, is left out entirely when the summary is
            // empty.
            if(!resumeModel.getAboutModel().getSummary().isEmpty()) {

                Phrase p = PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), fontFourth);
                cell.addElement(new Paragraph(asPhrase(p)));
                Paragraph summary_desc = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getSummary(), fontDescription));
                summary_desc.setSpacingBefore(10f);
                cell.addElement(summary_desc);
                cell.addElement(new Paragraph("\n"));
            }

            // Each education entry adds a title with 10 points of space above it, then a subtitle
            // of school and city joined by the date separator, then the description, then the year
            // range.
            if (resumeModel.getEducationModelArrayList().size() > 0) {
                cell.addElement(new Paragraph(asPhrase(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), fontFourth))));
                for (int x = 0; x < resumeModel.getEducationModelArrayList().size(); x++) {
                    String title = resumeModel.getEducationModelArrayList().get(x).getTitle();
                    String desc = resumeModel.getEducationModelArrayList().get(x).getDescription();
                    // The separator is fetched again for the comparison below, so both sides use
                    // the same current value.
                    String subTitle = resumeModel.getEducationModelArrayList().get(x).getSchool() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(x).getCity();
                    String yearFromTo = resumeModel.getEducationModelArrayList().get(x).getYearFromTo();
                   Paragraph titleText = new Paragraph(PdfUtils.createLeadingPhrase(title, fontTitle));
                    titleText.setSpacingBefore(10f);
                    cell.addElement(titleText);
                    // both parts empty: only the separator is left
                    if (subTitle.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        subTitle = "";
                    }
                    cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(subTitle, fontSubtitle)));
                    cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, fontDescription)));
                    cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(yearFromTo, fontDescription)));

                }
                cell.addElement(new Paragraph("\n"));
            }

            // Work entries show the company and period joined by the separator as their subtitle,
            // followed by the job location and the description; no year line is added.
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
                cell.addElement(new Paragraph(asPhrase(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), fontFourth))));
                for (int x = 0; x < resumeModel.getWorkExperienceModelArrayList().size(); x++) {
                    String title = resumeModel.getWorkExperienceModelArrayList().get(x).getTitle();
                    String job_location = resumeModel.getWorkExperienceModelArrayList().get(x).getJobLocation();
                    String subTitle = resumeModel.getWorkExperienceModelArrayList().get(x).getCompany() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(x).getPeriod();
                    String desc = resumeModel.getWorkExperienceModelArrayList().get(x).getDescription();
                    Paragraph titleText = new Paragraph(PdfUtils.createLeadingPhrase(title, fontTitle));
                    titleText.setSpacingBefore(10f);
                    cell.addElement(titleText);
                    // Same blanking rule as for education: company and period both empty leave
                    // only the separator, which is then dropped.
                    if (subTitle.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        subTitle = "";
                    }
                    cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(subTitle, fontSubtitle)));
                    cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(job_location, fontDescription)));
                    cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, fontDescription)));
                }
                cell.addElement(new Paragraph("\n"));
            }
            // Project entries mirror work entries, with client in place of company and project
            // location in place of job location.
            if (resumeModel.getProjectModelArrayList().size() > 0) {
                cell.addElement(new Paragraph(asPhrase(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), fontFourth))));
                for (int x = 0; x < resumeModel.getProjectModelArrayList().size(); x++) {
                    String title = resumeModel.getProjectModelArrayList().get(x).getTitle();
                    String project_location = resumeModel.getProjectModelArrayList().get(x).getProjectLocation();
                    String subTitle = resumeModel.getProjectModelArrayList().get(x).getClient() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(x).getPeriod();
                    String desc = resumeModel.getProjectModelArrayList().get(x).getDescription();
                    Paragraph titleText = new Paragraph(PdfUtils.createLeadingPhrase(title, fontTitle));
                    titleText.setSpacingBefore(10f);
                    cell.addElement(titleText);
                    if (subTitle.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        subTitle = "";
                    }
                    cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(subTitle, fontSubtitle)));
                    cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(project_location, fontDescription)));
                    cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, fontDescription)));

                }
                cell.addElement(new Paragraph("\n"));
            }

            // The birth date block is printed under the title from getResumeEmergencyContact. The
            // negative spacers pull the date closer to its heading and the following blank line
            // closer to the date.
            if (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel())) {
                cell2.addElement(new Paragraph(asPhrase(PdfUtils.createLeadingPhrase(StringResources.getResumeEmergencyContact(context), fontFourth))));
                // Parts are joined with slashes exactly as stored, with no padding; day 5, month
                // 3, year 1990 gives "5/3/1990".
                String date_of_birth = resumeModel.getAboutModel().getBirthDay() + "/" + resumeModel.getAboutModel().getBirthMonth() + "/" + resumeModel.getAboutModel().getBirthYear();
                cell2.addElement(PdfUtils.createSpacer(-10));
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(date_of_birth, fontDescription)));
                cell2.addElement(PdfUtils.createSpacer(-8));
                cell2.addElement(new Paragraph("\n"));
            }
            // Only a heading is added here, followed by a negative spacer that pulls the next
            // section up beneath it.
            if (ContactInfoChecks.hasAdditionalInfo(resumeModel.getOtherModel())) {
                cell2.addElement(new Paragraph(asPhrase(PdfUtils.createLeadingPhrase(StringResources.getAddressTitle(context), fontFourth))));
                cell2.addElement(PdfUtils.createSpacer(-15));
            }

            // Skills, references, achievements and hobbies test isEmpty without trimming, so a
            // value of only spaces still prints its section. Languages and interests are trimmed
            // before the test.
            if (!resumeModel.getOtherModel().getSkills().isEmpty()) {
                Paragraph birthPlace=new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), fontFourth));
                birthPlace.setSpacingBefore(10f);
                cell2.addElement(birthPlace);
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), fontDescription)));
                cell2.addElement(new Paragraph("\n"));
            }
            // Languages, interests, references, awards and hobbies each add a heading, the text
            // and a blank line. Only skills sets 10 points of space before its heading.
            if (!resumeModel.getOtherModel().getLanguages().trim().isEmpty()) {
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), fontFourth)));
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), fontDescription)));
                cell2.addElement(new Paragraph("\n"));
            }
            if (!resumeModel.getOtherModel().getInterests().trim().isEmpty()) {
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), fontFourth)));
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(), fontDescription)));
                cell2.addElement(new Paragraph("\n"));
            }
            if (!resumeModel.getOtherModel().getReferences().isEmpty()) {
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), fontFourth)));
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), fontDescription)));
                cell2.addElement(new Paragraph("\n"));
            }
            if (!resumeModel.getOtherModel().getAchievements().isEmpty()) {
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), fontFourth)));
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAchievements(), fontDescription)));
                cell2.addElement(new Paragraph("\n"));
            }
            // Hobbies are printed under the title from getInterestsTitle, the same heading the
            // interests block uses.
            if (!resumeModel.getOtherModel().getHobbies().isEmpty()) {
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), fontFourth)));
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getHobbies(), fontDescription)));
                cell2.addElement(new Paragraph("\n"));
            }

            // Spans both columns, so it forms a full-width footer row below the two columns.
            PdfPCell imageCell3 = new PdfPCell();
            imageCell3.setBorder(Rectangle.NO_BORDER);

            imageCell3.setColspan(2);
           Phrase phraseSignature;

           // The signature font has a fixed size of 10 points and ignores the size offsets from
           // applyFontSizes.
           Font fontSignature = FontFactory.getFont(selectedFont, BaseFont.IDENTITY_H, true, 10, Font.NORMAL, BaseColor.DARK_GRAY);
            // Blank or space-only signature text becomes an empty phrase, so the coloured footer
            // row is always added even with nothing in it.
            if (!resumeModel.getOtherModel().getSignatureText().trim().isEmpty()) {
                phraseSignature = PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSignatureText(), fontSignature);

            } else {
                phraseSignature = PdfUtils.createLeadingPhrase("", fontSignature);
            }

            Paragraph descriptionSignature = new Paragraph(phraseSignature);
            descriptionSignature.setAlignment(Element.ALIGN_CENTER);
            imageCell3.addElement(descriptionSignature);

            imageCell3.setPadding(5);
            imageCell3.setPaddingTop(-1f);
            imageCell3.setBackgroundColor(backgroundColor);


            // Five cells in a two-column table form three rows: picture and name header, then side
            // column and main column, then the footer spanning both columns.
            table.addCell(imageCell);
            table.addCell(imageCell2);
            table.addCell(cell2);
            table.addCell(cell);
            table.addCell(imageCell3);
            // iText computes getTotalHeight only once a total width is set, so this must come
            // before the page height is derived below.
            table.setTotalWidth(PageLayout.pageWidth);
            // Rows may split across pages, and with split-late off a row that does not fit is
            // split on the current page rather than first moved to a new page.
            table.setSplitRows(true);
            table.setSplitLate(false);
            float pageHeight;
            // In multi-page mode the page is capped at A4 height once the table reaches it;
            // shorter tables use PdfTaskLauncher.getPageHeight. Otherwise the page is as
            // tall as the table, so everything fits on one page.
            if (AppHelper.isMultiPageMode(context)) {
                pageHeight = table.getTotalHeight() >= PageSize.A4.getHeight()? PageSize.A4.getHeight() : PdfTaskLauncher.getPageHeight(table);
            } else {
                pageHeight = PdfUtils.getSinglePageHeight(context, table);
            }
            // create document that contains 1 child PdfPTable
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // The page is exactly as wide as the table and as tall as the height chosen above,
            // with the same margin on all four sides taken from the margin setting.
            document = new Document(new Rectangle(table.getTotalWidth(), pageHeight), margin, margin, margin, margin);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // Binds the document to the output stream; this must happen before open, or nothing is
            // written to the stream.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // The cover letter is added first so it comes before the resume table, and the
            // signature page is added last.
            CoverLetterPdf.addCoverLetter(context, document, fontDescription, pageHeight);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, fontDescription, document);

        } catch (DocumentException | IOException e) {
            // Only DocumentException and IOException are handled here. A NumberFormatException
            // from a malformed font-size preference, or any other runtime exception, leaves the
            // constructor after the finally block has run.
            e.printStackTrace();
            AppHelper.showErrorToast(e,context);
            AppHelper.logThrowable(e);
        } finally {
            // The document stays null if an exception occurs before it is created, in which case
            // nothing is written to the stream. Otherwise closing it completes the PDF on the
            // stream even after an error.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Decodes a drawable resource to a Bitmap, re-encodes it as PNG bytes and wraps them in an
     * iText Image scaled to 60 percent of its cell's width, with 8 points of space before it.
     */
    private Image loadImage(int resourceId) throws BadElementException, IOException {
        Bitmap photo = BitmapFactory.decodeResource(context.getResources(), resourceId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 here.
        photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(8f);
        image.setWidthPercentage(60);
        return image;
    }

    /**
     * Preference values are stored as strings, and an empty string means not set. The general
     * offset is added to all five sizes first, then each per-kind offset is added on top. For
     * example, a general "1.5" and a description "2" raise descFontSize from descSize+2 to
     * descSize+5.5.
     */
    private void applyFontSizes() {
        // A non-empty value that is not a number makes Double.parseDouble throw
        // NumberFormatException, which the caller does not catch.
        String fontSizeDefault = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!fontSizeDefault.isEmpty()) {
            float fontSize = (float) Double.parseDouble(fontSizeDefault);
            this.nameFontSize+=fontSize;
            this.descFontSize+=fontSize;
            this.subtitleFontSize+=fontSize;
            this.titleFontSize+=fontSize;
            this.professionFontSize+=fontSize;
        }
        // The name offset adds to the general offset already applied above, so the name grows by
        // both.
        String  fontSizeName= AppHelper.getPreference(context,"seek_bar_font_size_name");

        if (!fontSizeName.isEmpty()) {
            float fontSize = (float) Double.parseDouble(fontSizeName);
            this.nameFontSize+=fontSize;

        }
        String  fontSizeTitle=AppHelper.getPreference(context,"seek_bar_font_size_title");

        if (!fontSizeTitle.isEmpty()) {
            this.titleFontSize+=(float)Double.parseDouble(fontSizeTitle);

        }
        String  fontSizeSubtitle=AppHelper.getPreference(context, "seek_bar_font_size_subtitle");

        if (!fontSizeSubtitle.isEmpty()) {

            this.subtitleFontSize+=(float)Double.parseDouble(fontSizeSubtitle);

        }
        String  fontSizeProfession=AppHelper.getPreference(context, "seek_bar_font_size_profession");

        if (!fontSizeProfession.isEmpty()) {

            this.professionFontSize+=(float)Double.parseDouble(fontSizeProfession);

        }
        String  fontSizeDesc=AppHelper.getPreference(context, "seek_bar_font_size_desc");

        if (!fontSizeDesc.isEmpty()) {

            this.descFontSize+=(float)Double.parseDouble(fontSizeDesc);

        }
    }

    /**
     * Builds a table with one cell spanning both columns and stacks the email, phone and skype
     * rows inside it, skipping any empty value. If all three are empty the cell stays empty, but
     * the table and the trailing blank line are still added.
     */
    private void addContactRows(Font fontDescription, PdfPCell contactCell) throws BadElementException, IOException {
        PdfPTable contactTable = new PdfPTable(new float[]{5, 1});
        contactTable.setWidthPercentage(100);
        contactTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        PdfPCell imageDataCell = new PdfPCell();
        imageDataCell.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns makes the 5:1 widths irrelevant, so each nested icon row uses the
        // full width of the contact table.
        imageDataCell.setColspan(2);

        // These values come from the other model, not from the about model whose email is printed
        // in the description above.
        if (!resumeModel.getOtherModel().getEmail().isEmpty()) {
            PdfPTable emailRow = createIconRow(R.drawable.ic_contact_email3, resumeModel.getOtherModel().getEmail(), fontDescription);
            imageDataCell.addElement(emailRow);

        }
        if (!resumeModel.getOtherModel().getPhone().isEmpty()) {
            PdfPTable phoneRow = createIconRow(R.drawable.ic_contact_phone1, resumeModel.getOtherModel().getPhone(), fontDescription);
            imageDataCell.addElement(phoneRow);
        }
        if (!resumeModel.getOtherModel().getSkype().isEmpty()) {
            PdfPTable skypeRow = createIconRow(R.drawable.ic_contact_skype, resumeModel.getOtherModel().getSkype(), fontDescription);
            imageDataCell.addElement(skypeRow);
        }
        contactTable.addCell(imageDataCell);
        contactCell.addElement(contactTable);
        contactCell.addElement(new Paragraph("\n"));
    }

     /**
      * Returns its argument unchanged. Section headings are wrapped in it before being placed in a
      * new Paragraph.
      */
     Phrase asPhrase(Phrase phrase) {
        return phrase;
    }
}
