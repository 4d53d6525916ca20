/*
 * Builds a resume PDF with iText from a ResumeDocument and writes it to the given stream while the
 * constructor runs. buildDocument first applies the font-size preferences and picks the font file,
 * then creates the fonts. It then fills a three-column right-to-left table: an accent-coloured
 * header with the name, the photo beside the about text and contact row, a divider, education,
 * work and project blocks next to a side column of extra details, and an optional footer. The page
 * size is worked out from the finished table. The document is then opened and gets the cover
 * letter, the table and the signature, and it is closed in a finally block.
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
 * All work happens inside the constructor, so an instance holds nothing useful afterwards and each
 * new instance writes one more document to its own stream.
 */
public class ResumePdfBuilder9 {
    /**
     * An empty value selects a fixed dark grey; any other value goes through Color.parseColor when
     * buildDocument starts.
     */
    private final String colorHex;
    /**
     * Stays empty until buildDocument reads the selected font, so createIconRow, which reads this
     * field, only gets the right font when called after that point.
     */
    String fontPath = "";
    private ResumeDocument resume;
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Name and description sizes start 15 and 2 points above the shared defaults; loadFontSizes
     * later adds the user offsets to all five fields.
     */
    private float nameFontSize = FontSizes.nameSize + 15f;
    private float descFontSize = FontSizes.descSize + 2f;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * Set at the start of buildDocument and reused for the header, footer, section headings and
     * divider.
     */
    private BaseColor accentColor;


    //CONSTRUCTOR
    public ResumePdfBuilder9(ResumeDocument resume, FileOutputStream outputStream, Context context, String colorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = context;
        this.colorHex = colorHex;
        // The build runs to the end before the constructor returns. Only DocumentException and
        // IOException are caught inside it, so a bad colour string or a non-numeric size
        // preference propagates to the caller.
        buildDocument();
    }//ICON ROW
    /**
     * Builds one contact entry as a borderless two-cell table, icon cell added first and text cell
     * second, laid out right to left.
     */
    private PdfPTable createIconRow(int iconResId, String text) {
        // Four points smaller than the body text, so it depends on loadFontSizes having already
        // adjusted descFontSize.
        Font textFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize - 4, Font.NORMAL, BaseColor.BLACK);

        Image icon = null;
        try {
            // The drawable is decoded to a Bitmap and re-encoded as PNG bytes because iText's
            // Image.getInstance takes encoded image data, not an Android Bitmap.
            Bitmap drawable_logo = BitmapFactory.decodeResource(context.getResources(), iconResId);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            drawable_logo.compress(Bitmap.CompressFormat.PNG, 100, stream);

            icon = Image.getInstance(stream.toByteArray());
            // Scales the icon to 60% of its cell's width, so the icon's size follows the column
            // width, not the bitmap's pixel size.
            icon.setWidthPercentage(60);
            icon.setSpacingBefore(5);
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
        }

        PdfPTable table = new PdfPTable(new float[]{5, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(PdfPCell.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(icon);

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(PdfPCell.NO_BORDER);
        Phrase phrase = new Phrase(PdfUtils.createLeadingPhrase(text, textFont));
        textCell.addElement(phrase);
        // The 5-point right padding keeps the text off the cell edge on the side where
        // right-to-left text starts.
        textCell.setPaddingRight(5);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        table.addCell(iconCell);
        table.addCell(textCell);

        return table;
    }
    private void buildDocument() {
        // Color.parseColor throws IllegalArgumentException for an unknown string, and this happens
        // before the try block, so that error is not caught below.
        if (colorHex.isEmpty()) {
            accentColor = new BaseColor(80, 80, 80);
        } else {
            accentColor = new BaseColor(Color.parseColor(colorHex));
        }
        // A shared 30-point value reused as padding on most cells, so changing it changes the
        // spacing of the whole layout at once.
        int headerTopPadding = 30;
        Document document = null;
        try {
            // Must run before any Font is created below, because each Font keeps the size it was
            // given; moving this call lower would leave the defaults in place.
            loadFontSizes();
            fontPath = SelectedFontUtils.getSelectedFontPath(context);
            // Font11 and Font12 are white for the name and profession on the accent header. Font0
            // is for accent section headings 2 points above the title size, Font1 for dark grey
            // entry titles, Font2 for light grey organisation and date lines, and Font5 for black
            // body text.
            Font Font11 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.NORMAL, BaseColor.WHITE);
            Font Font12 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, professionFontSize, Font.NORMAL, BaseColor.WHITE);
            Font Font0 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize + 2f, Font.BOLD, accentColor);
            Font Font1 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font Font2 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font Font5 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);

            PdfPTable mainTable = new PdfPTable(new float[]{2, 4, 2});
            mainTable.setWidthPercentage(100);
            mainTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            PdfPCell header = new PdfPCell();
            header.setBorder(Rectangle.NO_BORDER);
            header.setColspan(3);
            header.setPadding(headerTopPadding);
            header.setBackgroundColor(accentColor);

            // The footer text uses white at four points below the body size, so it reads on the
            // accent background.
            Font WhiteColorDescFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize - 4, Font.NORMAL, BaseColor.WHITE);
            String info = resume.getOtherModel().getFooterText();
            Phrase phrase = PdfUtils.createLeadingPhrase(info, WhiteColorDescFont);
            Paragraph footer = new Paragraph(phrase);
            footer.setAlignment(Element.ALIGN_CENTER);
            footer.setSpacingAfter(5);

            PdfPCell FooterCell = new PdfPCell();
            FooterCell.setBorder(Rectangle.NO_BORDER);
            FooterCell.addElement(footer);
            FooterCell.setColspan(3);
            FooterCell.setPadding(3);
            // The top padding of -1 pulls the footer text one point up into the cell.
            FooterCell.setPaddingTop(-1);
            FooterCell.setBackgroundColor(accentColor);

            // Holds the profile image or logo in the single-column slot beside the about text.
            PdfPCell cell1 = new PdfPCell();
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setPadding(headerTopPadding);

            // Spans the remaining two columns and receives the about paragraph followed by the
            // contact table.
            PdfPCell cell2 = new PdfPCell();
            cell2.setColspan(2);
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setPaddingBottom(headerTopPadding);
            cell2.setPaddingTop(headerTopPadding);
            cell2.setPaddingLeft(headerTopPadding);

            // Full-width row that only holds the accent divider line.
            PdfPCell line = new PdfPCell();
            line.setBorder(Rectangle.NO_BORDER);
            line.setPadding(headerTopPadding);
            line.setColspan(3);

            // Single-column side area filled by addOtherDetails.
            PdfPCell cell0 = new PdfPCell();
            cell0.setBorder(Rectangle.NO_BORDER);
            cell0.setPaddingLeft(headerTopPadding);
            cell0.setPaddingTop(0);

            // Two-column area that holds the nested T0_1 table with education, work and projects.
            PdfPCell cell0_1 = new PdfPCell();
            cell0_1.setColspan(2);
            cell0_1.setPaddingRight(headerTopPadding);
            cell0_1.setPaddingTop(0);
            cell0_1.setPaddingLeft(headerTopPadding);
            cell0_1.setBorder(PdfPCell.NO_BORDER);

            // Nested two-column table at weights 4:2, about 67% and 33%. Each of its three rows
            // pairs a heading cell (cell1_x) with a content cell (cell2_x).
            PdfPTable T0_1 = new PdfPTable(new float[]{4, 2});
            T0_1.setWidthPercentage(100);
            T0_1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // The three heading cells share the same padding, so the three section titles line up
            // with one another.
            PdfPCell cell1_1 = new PdfPCell();
            cell1_1.setBorder(Rectangle.NO_BORDER);
            cell1_1.setPaddingBottom(headerTopPadding);
            cell1_1.setPaddingLeft(headerTopPadding);
            cell1_1.setPaddingTop(0);

            PdfPCell cell1_2 = new PdfPCell();
            cell1_2.setBorder(Rectangle.NO_BORDER);
            cell1_2.setPaddingBottom(headerTopPadding);
            cell1_2.setPaddingLeft(headerTopPadding);
            cell1_2.setPaddingTop(0);

            PdfPCell cell1_3 = new PdfPCell();
            cell1_3.setBorder(Rectangle.NO_BORDER);
            cell1_3.setPaddingBottom(headerTopPadding);
            cell1_3.setPaddingLeft(headerTopPadding);
            cell1_3.setPaddingTop(0);

            PdfPCell cell2_1 = new PdfPCell(new Phrase());
            cell2_1.setBorder(PdfPCell.NO_BORDER);
            cell2_1.setPaddingBottom(headerTopPadding);
            cell2_1.setPaddingTop(0);

            PdfPCell cell2_2 = new PdfPCell(new Phrase());
            cell2_2.setBorder(PdfPCell.NO_BORDER);
            cell2_2.setPaddingBottom(headerTopPadding);
            cell2_2.setPaddingTop(0);

            PdfPCell cell2_3 = new PdfPCell(new Phrase());
            cell2_3.setBorder(PdfPCell.NO_BORDER);
            // The projects content cell starts with no bottom padding; it gets 10 points only once
            // a project is added below.
            cell2_3.setPaddingBottom(0);
            cell2_3.setPaddingTop(0);

            // Fills the header with the name and profession. addProfileImage may throw
            // BadElementException or IOException, which the catch below handles.
            addHeader(Font11, Font12, headerTopPadding, header);
            addProfileImage(cell1);

            String description = resume.getAboutModel().getDescription();

            Phrase paraphrase1 = PdfUtils.createLeadingPhrase(description, Font5);
            Paragraph aboutSectionPhrase = new Paragraph(paraphrase1);

            cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell2.addElement(aboutSectionPhrase);

            // The contact table is added after the about paragraph, so it sits under the
            // description in the same cell.
            addContactTable(cell2);//ADD CONTACT TABLE 
            // The divider uses the same accent colour as the header and footer.
            line.addElement(createDividerLine(accentColor));//Divider Line

            // The side column gets Font0 headings and Font5 bodies, matching the main sections.
            addOtherDetails(Font0, Font5, cell0);
            // A heading and entries appear only when the list is non-empty. The empty heading and
            // content cells are still added to T0_1 below, which keeps its three rows in step.
            if (resume.getEducationModelArrayList().size() > 0) {
                Paragraph education = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), Font0));
                cell1_1.addElement(education);

                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {

                    String title = resume.getEducationModelArrayList().get(i).getTitle();
                    String organization = resume.getEducationModelArrayList().get(i).getOrganization();
                    // The date text is start date, date separator, end date joined in that order.
                    // For example, start "2018" and end "2020" give "2018", the separator, then
                    // "2020".
                    String logo = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                    String desc = resume.getEducationModelArrayList().get(i).getDescription();

                    Paragraph TitlePara = new Paragraph(PdfUtils.createLeadingPhrase(title, Font1));
                    TitlePara.setSpacingBefore(10);
                    cell2_1.addElement(TitlePara);
                    // Start date, getDateSeparator and end date were joined above, so the result
                    // equals getDateSeparator alone only when both dates are empty. In that case
                    // the date part is dropped, so the joining piece is not printed on its own.
                    if(logo.equals(PdfTaskLauncher.getDateSeparator(context))){logo = "";}
                    // Organisation, title separator and dates make one light grey line under the
                    // entry title; the title separator is appended whatever the date part holds.
                    Paragraph CompPara = new Paragraph(PdfUtils.createLeadingPhrase(organization + PdfTaskLauncher.getTitleSeparator(context) + logo, Font2));
                    cell2_1.addElement(CompPara);

                    Paragraph DescPara = new Paragraph(PdfUtils.createLeadingPhrase(desc, Font5));
                    cell2_1.addElement(DescPara);
                }
            }

            // Same structure as education, written into cell1_2 and cell2_2, with the same check
            // that clears the date when both dates are empty.
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                Paragraph work = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), Font0));
                cell1_2.addElement(work);

                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String title = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                    String organization = resume.getWorkExperienceModelArrayList().get(i).getOrganization();
                    String logo = resume.getWorkExperienceModelArrayList().get(i).getStartDate()  + PdfTaskLauncher.getDateSeparator(context)
                             + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String desc = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                    Paragraph TitlePara = new Paragraph(PdfUtils.createLeadingPhrase(title, Font1));
                    TitlePara.setSpacingBefore(10);
                    cell2_2.addElement(TitlePara);
                    if(logo.equals(PdfTaskLauncher.getDateSeparator(context))){logo = "";}
                    Paragraph CompPara = new Paragraph(PdfUtils.createLeadingPhrase(organization + PdfTaskLauncher.getTitleSeparator(context) + logo, Font2));
                    cell2_2.addElement(CompPara);

                    Paragraph DescPara = new Paragraph(PdfUtils.createLeadingPhrase(desc, Font5));
                    cell2_2.addElement(DescPara);
                }
            }

            // Projects use the subtitle where the other sections use the organisation, and write
            // into cell1_3 and cell2_3.
            if (resume.getProjectModelArrayList().size() > 0) {
                Paragraph projects = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), Font0));
                cell1_3.addElement(projects);

                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String title = resume.getProjectModelArrayList().get(i).getTitle();
                    String overview = resume.getProjectModelArrayList().get(i).getSubtitle();
                    String logo = resume.getProjectModelArrayList().get(i).getStartDate()  + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                    String desc = resume.getProjectModelArrayList().get(i).getDescription();

                    Paragraph TitlePara = new Paragraph(PdfUtils.createLeadingPhrase(title, Font1));
                    TitlePara.setSpacingBefore(10);
                    cell2_3.addElement(TitlePara);
                    if(logo.equals(PdfTaskLauncher.getDateSeparator(context))){logo = "";}
                    Paragraph CompPara = new Paragraph(PdfUtils.createLeadingPhrase(overview + PdfTaskLauncher.getTitleSeparator(context) + logo, Font2));
                    cell2_3.addElement(CompPara);

                    Paragraph DescPara = new Paragraph(PdfUtils.createLeadingPhrase(desc, Font5));
                    cell2_3.addElement(DescPara);
                    // Setting this on each pass leaves the same 10 points however many projects
                    // there are; with none, the padding stays at 0.
                    cell2_3.setPaddingBottom(10);
                }
            }

            // The cells must be added in heading-then-content pairs; a two-column table fills rows
            // in the order cells arrive.
            T0_1.addCell(cell1_1);
            T0_1.addCell(cell2_1);
            T0_1.addCell(cell1_2);
            T0_1.addCell(cell2_2);
            T0_1.addCell(cell1_3);
            T0_1.addCell(cell2_3);



            cell0_1.addElement(T0_1);

            // The add order sets the row order of the page, from the header at the top down to the
            // optional footer.
            mainTable.addCell(header);
            mainTable.addCell(cell1);
            mainTable.addCell(cell2);
            mainTable.addCell(line);
            mainTable.addCell(cell0_1);
            mainTable.addCell(cell0);
            // The footer phrase is always built above, but its cell is added only when the footer
            // text is not blank after trimming.
            if (!resume.getOtherModel().getFooterText().trim().isEmpty()) {
                mainTable.addCell(FooterCell);
            }//ADD TABLE TO DOCUMENT
            // The table's total height can only be measured once a total width is set, so this
            // must come before the getTotalHeight and page-height calls below.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            // Rows may break across pages; with split-late off, a row that does not fit starts on
            // the current page instead of moving whole to the next.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);

            // In multi-page mode the page is capped at A4 height once the table reaches it, and a
            // shorter table gets the height from getPageHeight. Otherwise the single page is
            // as tall as the table.
            Float pdfHeight;
            if (AppHelper.isMultiPageMode(context)) {
                if (mainTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    pdfHeight = PageSize.A4.getHeight();
                } else {
                    pdfHeight = PdfTaskLauncher.getPageHeight(mainTable);
                }
            } else {
                pdfHeight = PdfUtils.getSinglePageHeight(context, mainTable);
            }
            // One margin value from the preference is used for all four sides.
            float pageMargin = PdfUtils.getSeekBarPageMargin(context);
            // The page is exactly as wide as the table's total width, and its height is the value
            // chosen above.
            document = new Document(new Rectangle(mainTable.getTotalWidth(), pdfHeight), pageMargin, pageMargin, pageMargin, pageMargin);

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open so that content added afterwards is written
            // to outputStream.
            PdfWriter.getInstance(document, outputStream);

            document.open();
            // The cover letter is added before the resume table and the signature after it, which
            // sets their order in the file.
            CoverLetterPdf.addCoverLetter(context, document, Font5, pdfHeight);
            document.add(mainTable);
            SignatureResumeWriter.addSignatureResume(context, Font5, document);
        } catch (DocumentException | IOException e) {
            // The error is printed, shown to the user as a toast and logged; no partial result is
            // reported in any other way.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Closing in finally finishes the PDF even after an error; document is still null when
            // the failure came before it was created.
            if (document != null) document.close();
        }
    }//HEADER

    /**
     * Font1 here is the caller's name font and Font2 its profession font, not the section fonts of
     * the same names in buildDocument.
     */
    private void addHeader(Font Font1, Font Font2, int headerTopPadding, PdfPCell header) {
        // Both names are upper-cased and joined with one space, so an empty first or last name
        // leaves a leading or trailing space.
        String name = resume.getAboutModel().getFirstName().toUpperCase() + ' ' +  resume.getAboutModel().getLastName().toUpperCase();
        Phrase phrase = PdfUtils.createCompactPhrase(name, Font1);
        Paragraph nameParagraph = new Paragraph(phrase);
        nameParagraph.setAlignment(Element.ALIGN_CENTER);
        // This replaces only the top of the 30-point padding set earlier, so the header has 25
        // points above and 30 on the other sides.
        header.setPaddingTop(25);
        nameParagraph.setSpacingBefore(headerTopPadding);
        header.addElement(nameParagraph);//PROFESSION
        // Profession is optional; when present it comes after a blank-line paragraph and has 15
        // points of space after it.
        if (!resume.getAboutModel().getProfession().isEmpty()) {
            Paragraph qualificationParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getProfession(), Font2));
            qualificationParagraph.setAlignment(Element.ALIGN_CENTER);
            header.addElement(new Paragraph("\n"));
            qualificationParagraph.setSpacingAfter(15);
            header.addElement(qualificationParagraph);
        }
        // The white line closes the header block under the name or profession.
        header.addElement(createSeparatorLine(BaseColor.WHITE));
    }//OTHER DETAILS

    /**
     * Adds up to six optional blocks in a fixed order: languages, skills, awards, interests,
     * references and other info. Achievements and interests are trimmed before the emptiness
     * check, so text made only of spaces is skipped there but still printed for the other four.
     */
    private void addOtherDetails(Font Font1, Font Font2, PdfPCell cell0) {
        // Languages are followed by a single blank line, while each later block ends with two.
        if (!resume.getOtherModel().getLanguages().isEmpty()) {
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), Font1)));

            Paragraph languageDescriptionParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), Font2));
            languageDescriptionParagraph.setSpacingBefore(10);
            cell0.addElement(languageDescriptionParagraph);
            cell0.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getSkills().isEmpty()) {
            Paragraph paragraphTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), Font1));
            // Skills add 10 points before their heading, so the gap after languages is the blank
            // line plus this spacing.
            paragraphTitle.setSpacingBefore(10);
            cell0.addElement(paragraphTitle);
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), Font2)));
            cell0.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getAchievements().trim().isEmpty()) {
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), Font1)));
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), Font2)));
            cell0.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getInterests().trim().isEmpty()) {
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), Font1)));
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), Font2)));
            cell0.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getReferences().isEmpty()) {
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), Font1)));
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), Font2)));
            cell0.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getAdditionalInfo().isEmpty()) {
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(context), Font1)));
            cell0.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAdditionalInfo(), Font2)));
            cell0.addElement(new Paragraph("\n\n"));
        }
    }//FONT SIZES

    /**
     * Offsets stack on the defaults: the general value is added to all five sizes, then each
     * specific value adds to its own size. With general "2" and name "3", nameFontSize ends at
     * FontSizes.nameSize + 15 + 5. Empty preferences leave a size unchanged. A non-numeric value makes
     * Double.parseDouble throw NumberFormatException out of this method.
     */
    private void loadFontSizes() {
        String sizeTotal = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!sizeTotal.isEmpty()) {
            float size = (float) Double.parseDouble(sizeTotal);
            nameFontSize = nameFontSize + size;
            descFontSize = descFontSize + size;
            subtitleFontSize = subtitleFontSize + size;
            titleFontSize = titleFontSize + size;
            professionFontSize = professionFontSize + size;
        }
        String name = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!name.isEmpty()) {
            float size = (float) Double.parseDouble(name);
            nameFontSize = nameFontSize + size;
        }
        String title = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!title.isEmpty()) {
            float size = (float) Double.parseDouble(title);
            titleFontSize = titleFontSize + size;
        }
        String subtitle = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitle.isEmpty()) {
            float size = (float) Double.parseDouble(subtitle);
            subtitleFontSize = subtitleFontSize + size;
        }
        String profession = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!profession.isEmpty()) {
            float size = (float) Double.parseDouble(profession);
            professionFontSize = professionFontSize + size;
        }
        String desc = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!desc.isEmpty()) {
            float size = (float) Double.parseDouble(desc);
            descFontSize = descFontSize + size;
        }
    }//DIVIDER LINE

    /**
     * Divider for the main body. It differs from createSeparatorLine only in its 10-point vertical
     * offset; both draw a 2-point line centred across 98% of the width.
     */
    private LineSeparator createDividerLine(BaseColor color) {
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setOffset(10);
        lineSeparator.setLineColor(color);
        lineSeparator.setLineWidth(2f);
        lineSeparator.setAlignment(Element.ALIGN_CENTER);
        lineSeparator.setPercentage(98.0f);
        return lineSeparator;
    }//SEPARATOR LINE

    /**
     * Used at the bottom of the header with no offset, so the line sits directly under the text
     * above it.
     */
    private LineSeparator createSeparatorLine(BaseColor color) {

        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setOffset(0f);
        lineSeparator.setLineColor(color);
        lineSeparator.setLineWidth(2f);
        lineSeparator.setAlignment(Element.ALIGN_CENTER);
        lineSeparator.setPercentage(98.0f);
        return lineSeparator;
    }//CONTACT TABLE

    /**
     * Three equal columns, filled in the order phone, email, address, each taking a third of the
     * width. All three cells are added even when empty, so the table always has exactly one full
     * row.
     */
    private void addContactTable(PdfPCell cell) {
        PdfPTable contactTable = new PdfPTable(new float[]{1, 1, 1});
        contactTable.setWidthPercentage(100);
        // The 40 points after the table keep the contact row away from the bottom of the about
        // cell.
        contactTable.setSpacingAfter(40f);
        contactTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        PdfPCell phoneCell = new PdfPCell();
        phoneCell.setBorder(PdfPCell.NO_BORDER);
        PdfPCell emailCell = new PdfPCell();
        emailCell.setBorder(PdfPCell.NO_BORDER);
        PdfPCell addressCell = new PdfPCell();
        addressCell.setBorder(PdfPCell.NO_BORDER);
        // Phone and email are skipped when blank after trimming; ContactInfoChecks.hasAddress
        // decides the address case.
        if (!resume.getAboutModel().getPhone().trim().isEmpty()) {
            PdfPTable phoneTable = createIconRow(R.drawable.ic_contact_phone_round, resume.getAboutModel().getPhone());
            phoneCell.addElement(phoneTable);
        }
        if (!resume.getAboutModel().getEmail().trim().isEmpty()) {
            PdfPTable emailTable = createIconRow(R.drawable.ic_contact_email_round, resume.getAboutModel().getEmail());
            emailCell.addElement(emailTable);
        }
        if (ContactInfoChecks.hasAddress(resume.getAboutModel())) {
            // Address, city and country are joined with single spaces, so an empty part leaves a
            // double or trailing space.
            String address = resume.getAboutModel().getAddress() + ' ' +  resume.getAboutModel().getCity() + ' ' + resume.getAboutModel().getCountry();
            PdfPTable addressTable = createIconRow(R.drawable.ic_contact_address_round, address);
            addressCell.addElement(addressTable);
        }
        contactTable.addCell(phoneCell);
        contactTable.addCell(emailCell);
        contactTable.addCell(addressCell);
        cell.addElement(contactTable);
    }//PROFILE IMAGE

    /**
     * An empty image path falls back to the logo image, so the cell beside the about text always
     * gets an image element.
     */
    private void addProfileImage(PdfPCell cell) throws BadElementException, IOException {
        String profileImagePath =  resume.getAboutModel().getProfileImagePath();
        if (!profileImagePath.isEmpty()) {
            cell.addElement(PdfUtils.createProfileImage(context, profileImagePath, 500, 500, 250));
        } else {
            cell.addElement(PdfUtils.createLogoImage(context, 250));
        }
    }
}
