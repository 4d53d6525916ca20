/*
 * Builds a one-page or multi-page resume PDF with iText and writes it to the given stream as soon
 * as the object is constructed. generatePdf lays everything out in one three-column outer table: a
 * coloured name band, then a photo beside the summary and contact row, then an accent rule, then a
 * nested table of education, work and project entries beside a side column of skills and similar
 * lists, and finally an optional footer band. The helper methods each fill a PdfPCell that
 * generatePdf creates and then places. Font sizes are adjusted by loadFontSizes, and fontName is
 * resolved, before any Font is built. The page size is derived from the finished table's height,
 * cover-letter pages are added before the table, and the signature content is added after it.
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
import com.itextpdf.text.pdf.draw.LineSeparator;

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

public class ResumePdfWriter6 {

    private ResumeDocument resume;
    private FileOutputStream output;
    private Context context;
    private String colorHex;
    /**
     * Set at the start of generatePdf from colorHex; it colours the name band, the footer band,
     * the section headings and the separator rule.
     */
    private BaseColor accentColor;

    /**
     * Start from the FontSizes defaults plus fixed offsets; loadFontSizes adds user preference
     * steps to these fields in place, once per instance, because generatePdf runs only from the
     * constructor.
     */
    private float nameSize = 15 + FontSizes.nameSize;
    private float bodySize = 2 + FontSizes.descSize;
    private float titleSize = FontSizes.titleSize;
    private float subtitleSize = FontSizes.subtitleSize;
    private float professionSize = FontSizes.professionSize;
    /**
     * Stays empty until generatePdf resolves the selected font path; createIconRow reads this
     * field, so it only gets the right font when called after that assignment.
     */
    String fontName = "";

    /**
     * Constructing the object is the whole job: generatePdf runs here, so there is no separate
     * render call and all failures are handled inside it.
     */
    public ResumePdfWriter6(ResumeDocument resume, FileOutputStream output, Context context, String colorHex) {
        this.resume = resume;
        this.output = output;
        this.context = context;
        this.colorHex = colorHex;

        generatePdf();
    }


    /**
     * Returns a full-width two-column table with widths 1:5, so the icon gets one sixth of the row
     * and the text the remaining five sixths. If decoding throws BadElementException or
     * IOException, the stack trace is printed and the icon cell receives whatever iconImage holds
     * at that point.
     */
    private PdfPTable createIconRow(int iconResId, String text) {

        // Contact text is 4 points smaller than the body text. For example, if bodySize works out
        // to 12, the contact text is 8.
        Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodySize - 4, Font.NORMAL, BaseColor.BLACK);
        Image iconImage = null;
        try {
            // Load icon
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The drawable is re-encoded as PNG bytes because Image.getInstance takes encoded
            // image data, not an Android Bitmap; PNG is lossless, so the quality value 100 has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            iconImage = Image.getInstance(stream.toByteArray());
            // Scales the icon to 60 percent of its cell's width rather than using its pixel size.
            iconImage.setWidthPercentage(60);
            iconImage.setSpacingBefore(5f);
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
        }


        // Container table for icon + text
        PdfPTable container = new PdfPTable(new float[]{1, 5});
        container.setWidthPercentage(100); // fill available width

        // Icon cell
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(0);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(iconImage);

        // Text cell (wraps automatically)
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(0);
        Phrase p1 = PdfUtils.createLeadingPhrase(text, textFont);
        Phrase contactPhrase = new Phrase(p1);
        textCell.addElement(contactPhrase);
        textCell.setPaddingRight(5f);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);


        container.addCell(iconCell);
        container.addCell(textCell);

        return container;
    }


    /**
     * Runs in a fixed order: colour, then sizes, then font path, then fonts, then cells, then
     * content, then table, then page size, then writer. The Document exists only after the table
     * has been measured, because its page rectangle depends on the table's height.
     */
    private void generatePdf() {
        Document document = null;
        try {
            // An empty colorHex falls back to mid grey (80, 80, 80); any other value goes through
            // Color.parseColor, whose ARGB int BaseColor accepts directly.
            if (colorHex.isEmpty()) {
                accentColor = new BaseColor(80, 80, 80);
            } else {
                accentColor = new BaseColor(Color.parseColor(colorHex));
            }
            // Must run before the Font objects below are created, since each Font takes its size
            // at creation and would not see later changes.
            loadFontSizes();
            fontName = SelectedFontUtils.getSelectedFontPath(context);
            // --- Fonts ---
            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameSize, Font.NORMAL, BaseColor.WHITE);
            Font professionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionSize, Font.NORMAL, BaseColor.WHITE);
            // Section headings are drawn 2 points larger than titleSize and in the accent colour,
            // while entry headings use titleSize in dark grey.
            Font sectionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleSize + 2, Font.BOLD, accentColor);
            Font headingFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font subFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font bodyFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodySize, Font.NORMAL, BaseColor.BLACK);

            // --- Main container table (3 columns) ---
            PdfPTable document_table = new PdfPTable(new float[]{2, 4, 2});
            document_table.setWidthPercentage(100);

            // --- First row: Name & Photo ---

            // Name Section
            PdfPCell nameCell = new PdfPCell();
            nameCell.setBorder(0);
            nameCell.setColspan(3);
            nameCell.setPadding(30f);
            nameCell.setBackgroundColor(accentColor);

            // The footer band reuses the small white style: 4 points under bodySize, white on the
            // accent colour.
            Font rectFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodySize - 4, Font.NORMAL, BaseColor.WHITE);
            Paragraph rectText = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getFooterNote(), rectFont));
            rectText.setAlignment(Element.ALIGN_CENTER);
            rectText.setSpacingAfter(5f);

            PdfPCell rectTable = new PdfPCell();
            rectTable.setBorder(0);
            rectTable.addElement(rectText);
            rectTable.setColspan(3);
            rectTable.setPadding(3f);
            // A negative top padding pulls the footer text up against the band's top edge.
            rectTable.setPaddingTop(-1);
            rectTable.setBackgroundColor(accentColor);


            PdfPCell photoCell = new PdfPCell();
            photoCell.setBorder(0);
            photoCell.setPadding(30f);

            PdfPCell profileCell = new PdfPCell();
            profileCell.setColspan(2);
            profileCell.setBorder(0);
            profileCell.setPaddingBottom(30f);
            profileCell.setPaddingTop(30f);
            profileCell.setPaddingRight(30f);

            PdfPCell separatorCell = new PdfPCell();
            separatorCell.setBorder(0);
            separatorCell.setPadding(30f);
            separatorCell.setColspan(3);


            // Despite its name, this cell becomes the right-hand side column filled by
            // addOtherInfo, with skills, languages and similar lists.
            PdfPCell education_table = new PdfPCell();
            education_table.setBorder(0);
            education_table.setPaddingRight(30f);
            education_table.setPaddingTop(0f);

            PdfPCell mainTablel = new PdfPCell();
            mainTablel.setColspan(2);
            mainTablel.setPaddingRight(30f);
            mainTablel.setPaddingTop(0f);
            mainTablel.setPaddingLeft(30f);
            mainTablel.setBorder(0);


            // main table.
            PdfPTable main_table = new PdfPTable(new float[]{2, 4});
            main_table.setWidthPercentage(100);

            PdfPCell education_supercell = new PdfPCell();
            education_supercell.setBorder(0);
            education_supercell.setPaddingBottom(30f);
            education_supercell.setPaddingRight(30f);
            education_supercell.setPaddingTop(0f);

            PdfPCell work_supercell = new PdfPCell();
            work_supercell.setBorder(0);
            work_supercell.setPaddingBottom(30f);
            work_supercell.setPaddingRight(30f);
            work_supercell.setPaddingTop(0f);

            PdfPCell project_supercell = new PdfPCell();
            project_supercell.setBorder(0);
            project_supercell.setPaddingBottom(30f);
            project_supercell.setPaddingRight(30f);
            project_supercell.setPaddingTop(0f);

            PdfPCell project_supercell2 = new PdfPCell(new Phrase());
            project_supercell2.setBorder(0);
            project_supercell2.setPaddingBottom(0f);
            project_supercell2.setPaddingTop(0f);

            PdfPCell work_supercell2 = new PdfPCell(new Phrase());
            work_supercell2.setBorder(0);
            work_supercell2.setPaddingBottom(30f);
            work_supercell2.setPaddingTop(0f);


            PdfPCell education_supercell2 = new PdfPCell(new Phrase());
            education_supercell2.setBorder(0);
            education_supercell2.setPaddingBottom(30f);
            education_supercell2.setPaddingTop(0f);


            // Passes 30 points of space before the name paragraph.
            addNameHeader(nameFont, professionFont, 30, nameCell);
            addPhoto(photoCell);

            // ---make the other table cells.

            // --- Contact Info ---
            Paragraph aboutPara = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getSummary(), bodyFont));
            profileCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            profileCell.addElement(aboutPara);
            // The contact row is appended after the summary, so it always sits below the about
            // text in the same cell.
            addContactRow(profileCell);


            // --- Separator ---
            LineSeparator separator = createAccentSeparator(accentColor);
            separatorCell.addElement(separator);


            // --- Other Info ---
            addOtherInfo(sectionFont, bodyFont, education_table);


            // education information.
            if (resume.getEducationModelArrayList().size() > 0) {
                Paragraph header = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), sectionFont));
                education_supercell.addElement(header);
                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {

                    // --- Education Section ---
                    String course = resume.getEducationModelArrayList().get(i).getCourse();
                    // Holds the institute, not a year. It is printed before the title separator,
                    // followed by the date range.
                    String year = resume.getEducationModelArrayList().get(i).getInstitute();
                    // The range is start + getDateSeparator(context) + end. When both dates are
                    // empty it equals that value alone and is blanked, so no lone joiner is
                    // printed. The same rule holds for work and projects.
                    String degree = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                    String desc = resume.getEducationModelArrayList().get(i).getDescription();
                    Paragraph eduHeader = new Paragraph(PdfUtils.createLeadingPhrase(course, headingFont));
                    eduHeader.setSpacingBefore(10f);
                    education_supercell2.addElement(eduHeader);
                    // If only one date is present the joiner stays. For example, start "2019" with
                    // an empty end gives "2019" plus the separator, which is not blanked.
                    if (degree.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        degree = "";
                    }
                    education_supercell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(year + PdfTaskLauncher.getTitleSeparator(context) + degree, subFont)));
                    education_supercell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, bodyFont)));
                }
            }


            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                // --- Work Experience ---
                Paragraph expHeader = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), sectionFont));
                work_supercell.addElement(expHeader);
                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String position = resume.getWorkExperienceModelArrayList().get(i).getPosition();
                    // Holds the company name, which is printed before the title separator in the
                    // same way as the institute for education.
                    String time = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                    String position_name = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String work_description = resume.getWorkExperienceModelArrayList().get(i).getDescription();
                    Paragraph expTitle = new Paragraph(PdfUtils.createLeadingPhrase(position, headingFont));
                    expTitle.setSpacingBefore(10f);
                    work_supercell2.addElement(expTitle);
                    if (position_name.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        position_name = "";
                    }
                    work_supercell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(time + PdfTaskLauncher.getTitleSeparator(context) + position_name, subFont)));
                    work_supercell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(work_description, bodyFont)));
                }
            }


            if (resume.getProjectModelArrayList().size() > 0) {
                // --- Projects ---
                Paragraph projHeader = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), sectionFont));
                project_supercell.addElement(projHeader);
                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String project = resume.getProjectModelArrayList().get(i).getProjectName();
                    // Holds the project role, which is printed before the title separator in the
                    // same way as company and institute.
                    String time = resume.getProjectModelArrayList().get(i).getRole();
                    String project_name = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                    String project_description = resume.getProjectModelArrayList().get(i).getDescription();
                    Paragraph projTitle = new Paragraph(PdfUtils.createLeadingPhrase(project, headingFont));
                    projTitle.setSpacingBefore(10f);
                    project_supercell2.addElement(projTitle);
                    if (project_name.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        project_name = "";
                    }
                    project_supercell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(time + PdfTaskLauncher.getTitleSeparator(context) + project_name, subFont)));
                    project_supercell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(project_description, bodyFont)));
                }
                // The entries cell gets 10 points of bottom padding only when projects exist;
                // otherwise it keeps the 0 set above.
                project_supercell2.setPaddingBottom(10f);
            }

            // add hte all supercell to the left content.
            main_table.addCell(education_supercell);
            main_table.addCell(education_supercell2);
            main_table.addCell(work_supercell);
            main_table.addCell(work_supercell2);
            main_table.addCell(project_supercell);
            main_table.addCell(project_supercell2);

            mainTablel.addElement(main_table);

            // The order of adding, combined with the colspans, decides which row each cell lands
            // in; reordering these calls would shift content into other columns.
            document_table.addCell(nameCell);
            document_table.addCell(photoCell);
            document_table.addCell(profileCell);
            document_table.addCell(separatorCell);
            document_table.addCell(mainTablel);
            document_table.addCell(education_table);
            // The footer band is added only when the trimmed note is non-empty, although rectText
            // was built from the untrimmed note.
            if (!resume.getOtherModel().getFooterNote().trim().isEmpty()) {
                document_table.addCell(rectTable);
            }
            // The table needs an absolute width before getTotalHeight can report a real height,
            // which the page-size choice below depends on. The page width is also taken from this
            // width.
            document_table.setTotalWidth(PageLayout.pageWidth);
            // Rows may break across pages, and with splitLate false a row that does not fit starts
            // on the current page rather than being pushed whole to the next one.
            document_table.setSplitRows(true);
            document_table.setSplitLate(false);

            float page_height;
            // In multi-page mode a table at least A4-tall gets A4-high pages and breaks across
            // them. Otherwise the height comes from PdfTaskLauncher.getPageHeight. Single-page
            // mode makes one page as tall as the whole table.
            if (AppHelper.isMultiPageMode(context)) {
                if (document_table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    page_height = PageSize.A4.getHeight();
                } else {
                    page_height = PdfTaskLauncher.getPageHeight(document_table);
                }
            } else {
                page_height = PdfUtils.getSinglePageHeight(context, document_table);
            }

            // The same margin value is applied to all four sides of every page.
            float pageMarginValue = PdfUtils.getSeekBarPageMargin(context);

            document = new Document(new Rectangle(document_table.getTotalWidth(), page_height), pageMarginValue, pageMarginValue, pageMarginValue, pageMarginValue);
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open, and the document must be open before
            // anything is added to it.
            PdfWriter.getInstance(document, output);
            document.open();

            // Cover-letter content goes in first, so it comes before the resume table; it receives
            // page_height for its own layout.
            CoverLetterPdf.addCoverLetter(context, document, bodyFont, page_height);

            document.add(document_table);

            // Signature content is added after the table, so it follows the resume on the last
            // page or pages.
            SignatureResumeWriter.addSignatureResume(context, bodyFont, document);

        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document is still null if the failure happened before the page size was known.
            // Otherwise close finishes the PDF even after a partial write.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Writes the white rule, then the upper-cased "FIRST LAST" joined by one space, then the
     * profession if there is one, all centred in nameCell. Its top padding of 33 replaces the 30
     * set earlier through setPadding.
     */
    private void addNameHeader(Font nameFont, Font professionFont, int spacingBefore, PdfPCell nameCell) {

        String parse_text;
        parse_text = resume.getAboutModel().getFirstName().toUpperCase()
                + " " + resume.getAboutModel().getLastName().toUpperCase();
        Phrase name_phrase = PdfUtils.createCompactPhrase(parse_text, nameFont);
        Paragraph namePara = new Paragraph(name_phrase);
        namePara.setAlignment(Element.ALIGN_CENTER);
        LineSeparator separator = createHeaderSeparator(BaseColor.WHITE);
        nameCell.addElement(separator);
        nameCell.setPaddingTop(33);
        namePara.setSpacingBefore(spacingBefore);
        nameCell.addElement(namePara);

        // The profession check does not trim, so a whitespace-only profession still adds the blank
        // line and an empty-looking paragraph.
        if (!resume.getAboutModel().getProfession().isEmpty()) {
            Paragraph professionPara = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getProfession(), professionFont));
            professionPara.setAlignment(Element.ALIGN_CENTER);
            nameCell.addElement(new Paragraph("\n"));
            nameCell.addElement(professionPara);
        }
    }


    /**
     * Appends each list section to the given cell only when its text is non-empty, as a
     * sectionFont heading over bodyFont text. Hobbies and interests are tested after trimming; the
     * others are not.
     */
    private void addOtherInfo(Font sectionFont, Font bodyFont, PdfPCell mainTable) {

        if (!resume.getOtherModel().getSkills().isEmpty()) {
            Paragraph skillHeader = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), sectionFont));
            mainTable.addElement(skillHeader);
            Paragraph skillPara = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), bodyFont));
            skillPara.setSpacingBefore(10f);
            mainTable.addElement(skillPara);
            // Skills are followed by one blank line, while every later section is followed by two.
            mainTable.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getLanguages().isEmpty()) {
            Paragraph langHeader = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), sectionFont));
            langHeader.setSpacingBefore(10f);
            mainTable.addElement(langHeader);
            mainTable.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), bodyFont)));
            mainTable.addElement(new Paragraph("\n\n"));
        }


        // Hobbies are printed under the title from getInterestsTitle, the same title the interests
        // section below uses.
        if (!resume.getOtherModel().getHobbies().trim().isEmpty()) {
            mainTable.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), sectionFont)));
            mainTable.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), bodyFont)));
            mainTable.addElement(new Paragraph("\n\n"));
        }

        if (!resume.getOtherModel().getInterests().trim().isEmpty()) {
            mainTable.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), sectionFont)));
            mainTable.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), bodyFont)));
            mainTable.addElement(new Paragraph("\n\n"));
        }

        if (!resume.getOtherModel().getAchievements().isEmpty()) {
            mainTable.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), sectionFont)));
            mainTable.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), bodyFont)));
            mainTable.addElement(new Paragraph("\n\n"));
        }

        if (!resume.getOtherModel().getReferences().isEmpty()) {
            mainTable.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), sectionFont)));
            mainTable.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), bodyFont)));
            mainTable.addElement(new Paragraph("\n\n"));
        }
    }

    /**
     * Every size starts from its field default. The shared "seek_bar_font_size" step is added to
     * all five, then each per-kind preference adds on top. For example, shared 2 and desc 1 make
     * bodySize 2 + FontSizes.descSize + 3. Stored values must parse as numbers.
     */
    private void loadFontSizes() {

        String sizeValue = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!sizeValue.isEmpty()) {
            // The value is added as a step and can be negative; a negative value shrinks all five
            // sizes by that amount.
            float increase = (float) Double.parseDouble(sizeValue);
            nameSize += increase;
            bodySize += increase;
            subtitleSize += increase;
            titleSize += increase;
            professionSize += increase;

        }

        String nameTextSize = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameTextSize.isEmpty()) {
            float increase = (float) Double.parseDouble(nameTextSize);
            nameSize += increase;

        }

        String titleTextSize = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleTextSize.isEmpty()) {
            float increase = (float) Double.parseDouble(titleTextSize);
            titleSize += increase;

        }

        String subTextSize = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subTextSize.isEmpty()) {
            float increase = (float) Double.parseDouble(subTextSize);
            subtitleSize += increase;
        }


        String professionTextSize = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionTextSize.isEmpty()) {
            float increase = (float) Double.parseDouble(professionTextSize);
            professionSize += increase;
        }

        String bodyTextSize = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!bodyTextSize.isEmpty()) {
            float increase = (float) Double.parseDouble(bodyTextSize);
            bodySize += increase;
        }


    }

    // Create separator line
    private LineSeparator createAccentSeparator(BaseColor accentColor) {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-10f);
        separator.setLineColor(accentColor);
        separator.setLineWidth(2f);
        separator.setAlignment(Element.ALIGN_CENTER);
        separator.setPercentage(98);
        return separator;

    }

    /**
     * The parameter is named accentColor, but addNameHeader passes white so the rule shows on the
     * coloured name band. It uses offset 0, so it is drawn at the current position.
     */
    private LineSeparator createHeaderSeparator(BaseColor accentColor) {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(0f);
        separator.setLineColor(accentColor);
        separator.setLineWidth(2f);
        separator.setAlignment(Element.ALIGN_CENTER);
        separator.setPercentage(98);
        return separator;
    }

    /**
     * Three equal columns are always added, even when empty, so phone, email and address keep
     * fixed positions. The address is shown when hasAddress is true, with its parts joined by
     * single spaces.
     */
    private void addContactRow(PdfPCell profileCell) {

        // Create a table with 3 columns
        PdfPTable contactTable = new PdfPTable(new float[]{1, 1, 1});
        contactTable.setWidthPercentage(100);
        contactTable.setSpacingBefore(20f);

        PdfPCell phoneCell = new PdfPCell();
        phoneCell.setBorder(0);

        PdfPCell emailCell = new PdfPCell();
        emailCell.setBorder(0);

        // This cell holds the address, not a website.
        PdfPCell websiteCell = new PdfPCell();
        websiteCell.setBorder(0);

        // Phone and email are tested after trimming, so whitespace-only values leave their column
        // blank.
        if (!resume.getAboutModel().getPhone().trim().isEmpty()) {
            // Call
            PdfPTable phoneRow = createIconRow(R.drawable.ic_contact_phone2, resume.getAboutModel().getPhone());
            phoneCell.addElement(phoneRow);
        }

        if (!resume.getAboutModel().getEmail().trim().isEmpty()) {
            // Email
            PdfPTable emailRow = createIconRow(R.drawable.ic_contact_email1, resume.getAboutModel().getEmail());
            emailCell.addElement(emailRow);
        }

        if (ContactInfoChecks.hasAddress(resume.getAboutModel())) {
            // Address
            PdfPTable addressRow = createIconRow(R.drawable.ic_contact_location1, resume.getAboutModel().getAddress() + " " + resume.getAboutModel().getCity() + " " + resume.getAboutModel().getCountry());
            websiteCell.addElement(addressRow);
        }
        // Add cells
        contactTable.addCell(phoneCell);
        contactTable.addCell(emailCell);
        contactTable.addCell(websiteCell);

        // Add to main profile cell
        profileCell.addElement(contactTable);
    }

    /**
     * Fills the cell passed in, which is photoCell in generatePdf. A non-empty photo path gives
     * the profile image built with 500, 500 and 250; an empty path gives the logo image built with
     * 250. Exceptions from either call propagate to the catch in generatePdf.
     */
    private void addPhoto(PdfPCell profileCell) throws BadElementException, IOException {

        String photoUri = resume.getAboutModel().getPhotoPath();
        if (!photoUri.isEmpty()) {
            profileCell.addElement(PdfUtils.createProfileImage(context, photoUri, 500, 500, 250));
        } else {
            profileCell.addElement(PdfUtils.createLogoImage(context, 250));
        }
    }
}
