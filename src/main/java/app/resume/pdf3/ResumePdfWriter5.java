/*
 * Builds a one-table resume PDF and writes it to the given stream as soon as the object is
 * constructed. The page is a two-column table. Its first row holds the photo or logo beside a
 * header with the name and profession. Its second row holds a narrow shaded column for contact,
 * icon rows, personal details and the "other" lists, beside a wide column for additional info,
 * education, work and projects. A footer spans both columns. Font sizes start from the FontSizes
 * defaults and are shifted by stored slider preferences before any font is made. The page height
 * is chosen from the finished table and the app's page mode.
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
import app.pdf.signature.ContactInfoChecks;
import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import strings.StringResources;

/**
 * Holds the inputs and per-build sizes. Because buildPdf runs from the constructor, an instance is
 * single use, and its font-size fields are adjusted exactly once.
 */
public class ResumePdfWriter5 {
    private ResumeDocument resume;
    private FileOutputStream output;
    private Context context;
    private String colorHex;
    /**
     * Starts 15 points above the shared name size and 2 points above the shared description size;
     * applyFontSizePrefs adds preference offsets on top.
     */
    private float nameFontSize = FontSizes.nameSize+15f;
    private float descFontSize = FontSizes.descSize+2f;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * Shared by the photo cell, header cell and footer so the top band and the bottom band share
     * one fill colour.
     */
    private BaseColor backgroundColor;

    /**
     * All work happens here: by the time the constructor returns, the PDF has been written to
     * output, or an error has been shown and logged.
     */
    public ResumePdfWriter5(ResumeDocument resume, FileOutputStream output, Context context, String colorHex) {
        this.resume = resume;
        this.output = output;
        this.context = context;
        this.colorHex = colorHex;
        buildPdf();
    }

    /**
     * Builds one icon-plus-text line as its own two-column table sized 1:5, so the icon takes a
     * sixth of the width. Both cells are borderless and vertically centred. The text uses the same
     * leading phrase helper as the rest of the page.
     */
    private PdfPTable createIconRow(int iconId, String line1, Font font) throws BadElementException, IOException {
        PdfPTable container = new PdfPTable(new float[]{1f, 5f});
        container.setWidthPercentage(100);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(PdfPCell.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Image icon = loadIcon(iconId);
        iconCell.addElement(icon);

        // Text cell
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(PdfPCell.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(line1, font)));

        container.addCell(iconCell);
        container.addCell(textCell);

        return container;
    }
    /**
     * Lays out every section into cells, attaches the cells to the main table in grid order, sizes
     * the page from the table, then opens the document. It adds an optional cover letter, the
     * table and an optional signature, in that order.
     */
    private void buildPdf() {
        Document document = null;
        try {
            Float maxHeight;
            // An empty hex falls back to a fixed light grey. Color.parseColor accepts forms such
            // as "#RRGGBB" and throws IllegalArgumentException otherwise; that exception is not
            // among the ones caught below.
            if (!colorHex.isEmpty()) {
                backgroundColor = new BaseColor(Color.parseColor(colorHex));
            } else {
                backgroundColor = new BaseColor(217,212,212);
            }
            // Must run before the Font objects below are created, because each font captures its
            // size at creation time.
            applyFontSizePrefs();
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);
            //create main table
            PdfPTable mainTable = new PdfPTable(new float[]{3f, 5f});
            mainTable.setWidthPercentage(100);

            // A near-white fill that sets the narrow lower column apart from the unfilled wide
            // column.
            BaseColor lightGray = new BaseColor(253,253,253);
            // All fonts use IDENTITY_H with embedding, so non-Latin text in the user-selected font
            // file can render.
            Font nameFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.BLACK);
            Font professionFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, professionFontSize,Font.NORMAL, BaseColor.BLACK);
            Font sectionTitleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize + 3, Font.BOLD, BaseColor.DARK_GRAY);
            Font mainTitleFontW = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.BLACK);
            Font subtitleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font descFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            // Photo or logo cell: top-left of the grid, with 30 points of padding on every side
            // and the theme fill.
            PdfPCell leftCell = new PdfPCell(new Phrase());
            leftCell.setBorder(PdfPCell.NO_BORDER);
            leftCell.setPadding(30);
            leftCell.setBackgroundColor(backgroundColor);

            // Header cell: top-right, holding the centred name and profession on the theme fill.
            PdfPCell centerCell = new PdfPCell(new Phrase());
            centerCell.setVerticalAlignment(Element.ALIGN_CENTER);
            centerCell.setBackgroundColor(backgroundColor);
            centerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            centerCell.setBorder(PdfPCell.NO_BORDER);
            centerCell.setPaddingBottom(20);
            centerCell.setPaddingRight(10);


            // Wide lower-right cell for additional info, education, work and projects. It has no
            // fill and no bottom padding.
            PdfPCell rightCell = new PdfPCell(new Phrase());
            rightCell.setBorder(PdfPCell.NO_BORDER);

            rightCell.setPaddingLeft(40);
            rightCell.setPaddingRight(20);
            rightCell.setPaddingTop(20);

            // Narrow lower-left cell for contact, icon rows, personal details, extras and
            // list-style sections, on the near-white fill.
            PdfPCell rightCell2 = new PdfPCell(new Phrase());
            rightCell2.setPaddingRight(25);
            rightCell2.setPaddingLeft(20);
            rightCell2.setPaddingTop(20);
            rightCell2.setPaddingBottom(20);
            rightCell2.setBackgroundColor(lightGray);
            rightCell2.setBorder(PdfPCell.NO_BORDER);

            // 1. Full Name
            Phrase fullNamePhrase = PdfUtils.createCompactPhrase(resume.getAboutModel().getFirstName() + " " + resume.getAboutModel().getLastName(), nameFont);
            Paragraph fullName = new Paragraph(fullNamePhrase);
            fullName.setAlignment(Element.ALIGN_CENTER);
            centerCell.addElement(fullName);

            String profession = resume.getAboutModel().getProfession();
            Paragraph professionParagraph = new Paragraph(PdfUtils.createLeadingPhrase(profession, professionFont));
            professionParagraph.setSpacingBefore(10);
            professionParagraph.setAlignment(Element.ALIGN_CENTER);
            centerCell.addElement(professionParagraph);

            String uri = resume.getAboutModel().getPhotoPath();
            // A non-empty photo path loads the profile image through PdfUtils with the numbers
            // 500, 500 and 250. An empty path uses the app logo, so this cell always holds an
            // image.
            if (!uri.isEmpty()) {
                Image photoImage = PdfUtils.createProfileImage(context, uri, 500,500 ,250);
                leftCell.addElement(photoImage);
            } else {
                Image photoImage = PdfUtils.createLogoImage(context, 250);
                leftCell.addElement(photoImage);
            }
            // Contact Info
            Phrase phraseContact = PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), sectionTitleFont);
            // applyBulletFont swaps the font of the section-title phrase before it is wrapped; the
            // same wrapping is used for every bulleted section title below.
            rightCell2.addElement(new Paragraph(applyBulletFont(phraseContact)));

             String summary = resume.getAboutModel().getSummary();
             // The contact block is three lines: the summary, the about-model email, then address,
             // city and country joined by single spaces. Empty parts still leave their line
             // break and spaces.
             String email = "\n" + resume.getAboutModel().getEmail();
            String phone = "\n" + resume.getAboutModel().getAddress() + " " + resume.getAboutModel().getCity() + " " + resume.getAboutModel().getCountry();
            // The three contact lines go into one paragraph, so they share descFont and left
            // alignment.
            Paragraph contact = new Paragraph(PdfUtils.createLeadingPhrase(summary + email + phone, descFont));
            contact.setAlignment(Element.ALIGN_LEFT);
            contact.setSpacingBefore(10);
            rightCell2.addElement(contact);

            rightCell2.addElement(new Paragraph( "\n"));

            // Adds the phone, email and website icon rows from the other model into the same
            // narrow cell, after the contact paragraph.
            addOtherIcons(descFont, rightCell2);
            // Additional Information
            if (!resume.getAboutModel().getAdditionalInfo().isEmpty()) {
                Phrase additionalPhrase = PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(context), sectionTitleFont);
                Paragraph additional = new Paragraph(applyBulletFont(additionalPhrase));
                rightCell.addElement(additional);
                Paragraph additional2 = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getAdditionalInfo(), descFont));
                additional2.setSpacingBefore(10);
                rightCell.addElement(additional2);

                rightCell.addElement(new Paragraph("\n"));
            }

             //Education
            if (resume.getEducationModelArrayList().size() > 0) {
                Paragraph educationTitle = new Paragraph(applyBulletFont(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), sectionTitleFont)));
                rightCell.addElement(educationTitle);
                // Each entry adds four paragraphs in order: title with 10 points before it, date
                // range, subtitle, details. Subtitle and details are always added, even when
                // empty.
                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String titleEducation = resume.getEducationModelArrayList().get(i).getTitle();
                    String descEducation = resume.getEducationModelArrayList().get(i).getSubtitle();
                    // The start and end dates are joined by the value of
                    // PdfTaskLauncher.getDateSeparator(context). When both dates are empty, the
                    // result equals that value alone and the check below prints an empty line
                    // instead. When only one date is empty, the joining value still shows.
                    String dateEducation = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                    String detailEducation = resume.getEducationModelArrayList().get(i).getDetails();

                    Paragraph titleEdu = new Paragraph(PdfUtils.createLeadingPhrase(titleEducation, mainTitleFontW));
                    titleEdu.setSpacingBefore(10);
                    rightCell.addElement(titleEdu);
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateEducation.equals(PdfTaskLauncher.getDateSeparator(context))?"":dateEducation, subtitleFont)));

                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(descEducation, descFont)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(detailEducation, descFont)));
                }
                // One blank paragraph after the whole list, not after each entry.
                rightCell.addElement(new Paragraph("\n")); // Spacer
            }

            // Work Experience
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                Paragraph workTitle = new Paragraph(applyBulletFont(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), sectionTitleFont)));
                rightCell.addElement(workTitle);

                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String titleWork = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                    String descWork = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    // Uses the same separator-only check as education: with both dates empty, the
                    // date line below prints as an empty line.
                    String dateWork = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String detailWork = resume.getWorkExperienceModelArrayList().get(i).getDetails();

                    Paragraph titleWorkPara = new Paragraph(PdfUtils.createLeadingPhrase(titleWork, mainTitleFontW));
                    titleWorkPara.setSpacingBefore(10);
                    rightCell.addElement(titleWorkPara);
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateWork.equals(PdfTaskLauncher.getDateSeparator(context))?"":dateWork, subtitleFont)));

                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(descWork, descFont)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(detailWork, descFont)));
                }
                rightCell.addElement(new Paragraph("\n"));
            }

            // Projects
            if (resume.getProjectModelArrayList().size() > 0) {
                Paragraph projectTitle = new Paragraph(applyBulletFont(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), sectionTitleFont)));
                rightCell.addElement(projectTitle);

                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String titleProject = resume.getProjectModelArrayList().get(i).getTitle();
                    String descProject = resume.getProjectModelArrayList().get(i).getSubtitle();
                    // Dates, subtitle and details follow the education layout exactly.
                    String dateProject = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                    String detailProject = resume.getProjectModelArrayList().get(i).getDetails();

                    Paragraph titleProjPara = new Paragraph(PdfUtils.createLeadingPhrase(titleProject, mainTitleFontW));
                    titleProjPara.setSpacingBefore(10);

                    rightCell.addElement(titleProjPara);
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(dateProject.equals(PdfTaskLauncher.getDateSeparator(context))?"":dateProject, subtitleFont)));

                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(descProject, descFont)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(detailProject, descFont)));
                }
                rightCell.addElement(new Paragraph("\n"));
            }



            // Personal Details
            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                Phrase personalTitle = PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context), sectionTitleFont);
                Paragraph personalPara = new Paragraph(applyBulletFont(personalTitle));
                rightCell2.addElement(personalPara);

                // Day, month and year are joined with slashes in that order, using the values as
                // stored; for example 5, 3 and 1990 give "5/3/1990".
                String birthDate = resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear();
                rightCell2.addElement(PdfUtils.createSpacer(-10));
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(birthDate, descFont)));
                rightCell2.addElement(PdfUtils.createSpacer(-8));
                rightCell2.addElement(new Paragraph("\n"));
            }

            // Address
            if (ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel())) {
                Phrase addressTitle = PdfUtils.createLeadingPhrase(StringResources.getAddressTitle(context), sectionTitleFont);
                Paragraph addressPara = new Paragraph(applyBulletFont(addressTitle));
                rightCell2.addElement(addressPara);
                rightCell2.addElement(PdfUtils.createSpacer(-15));
            }

             //Extras
            if (!resume.getOtherModel().getExtraTitle().isEmpty()) {
                Paragraph extraTitle = new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getExtraTitle(), sectionTitleFont));
                extraTitle.setSpacingBefore(10);
                rightCell2.addElement(extraTitle);
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getExtraInfo(), descFont)));
                rightCell2.addElement(new Paragraph("\n"));
            }

            // Languages
            if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), sectionTitleFont)));
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), descFont)));
                rightCell2.addElement(new Paragraph("\n"));
            }

            // Skills
            if (!resume.getOtherModel().getSkills().trim().isEmpty()) {
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), sectionTitleFont)));
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), descFont)));
                rightCell2.addElement(new Paragraph("\n"));
            }

            // Certifications
            if (!resume.getOtherModel().getCertifications().isEmpty()) {
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), sectionTitleFont)));
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getCertifications(), descFont)));
                rightCell2.addElement(new Paragraph("\n"));
            }

             // References
            if (!resume.getOtherModel().getReferences().isEmpty()) {
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), sectionTitleFont)));
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), descFont)));
                rightCell2.addElement(new Paragraph("\n"));
            }

            // Awards
            if (!resume.getOtherModel().getAwards().isEmpty()) {
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), sectionTitleFont)));
                rightCell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAwards(), descFont)));
                rightCell2.addElement(new Paragraph("\n"));
            }

            // Spans both columns, so it is a full-width band on the theme fill at the bottom of
            // the table.
            PdfPCell footerCell = new PdfPCell();
            footerCell.setBorder(0);
            footerCell.setColspan(2);

            Font footerFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, 10f, Font.NORMAL, BaseColor.DARK_GRAY);
            String footerText = "";
            // A blank or whitespace-only note leaves footerText empty, but the footer cell is
            // still added, so the coloured band always appears.
            if (!resume.getOtherModel().getFooterNote().trim().isEmpty())
                footerText = resume.getOtherModel().getFooterNote();

            Paragraph footer = new Paragraph(PdfUtils.createLeadingPhrase(footerText, footerFont));
            footer.setAlignment(Element.ALIGN_CENTER);
            footerCell.addElement(footer);
            footerCell.setPadding(5);
            // The negative top padding pulls the footer text up against the cell's top edge.
            footerCell.setPaddingTop(-1f);
            footerCell.setBackgroundColor(backgroundColor);

            // PdfPTable fills cells left to right and row by row, so this order gives the row
            // photo | header, then the row narrow details | wide history, then the footer.
            // Swapping the two middle calls would swap the lower columns.
            mainTable.addCell(leftCell);
            mainTable.addCell(centerCell);
            mainTable.addCell(rightCell2);
            mainTable.addCell(rightCell);
            mainTable.addCell(footerCell);



            // iText computes row heights only once a total width is set, so this must come before
            // getTotalHeight below.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            // Rows may split across pages, and setSplitLate(false) lets a tall row start on the
            // current page instead of moving whole to the next one.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);
            float maxHeights;
            // In multi-page mode, a table at least as tall as A4 gets an A4-high page and spans
            // several pages. A shorter table gets the height PdfTaskLauncher computes for it.
            // Single-page mode takes its height from PdfUtils.
            if (AppHelper.isMultiPageMode(context)){
                if ((mainTable.getTotalHeight() >= PageSize.A4.getHeight())){
                    maxHeights = PageSize.A4.getHeight();
                } else {
                    maxHeights = PdfTaskLauncher.getPageHeight(mainTable);
                }
            } else {
                maxHeights = PdfUtils.getSinglePageHeight(context, mainTable);
            }
            maxHeight = maxHeights;
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // The page is exactly as wide as the table, with the same slider-chosen margin on all
            // four sides.
            document =  new Document(new Rectangle(mainTable.getTotalWidth(), maxHeight), margin, margin, margin, margin);
            // Initialize document and write
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            PdfWriter.getInstance(document, output);
            document.open(); // Open the document before adding content

            // The cover letter goes in before the resume table, so when present it comes first in
            // the file.
            CoverLetterPdf.addCoverLetter(context,document, descFont, maxHeight);

            document.add(mainTable);
            SignatureResumeWriter.addSignatureResume(context,descFont, document);
        }
        catch (DocumentException | IOException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document stays null if a failure happens before it is created. Closing a non-null
            // document finishes writing the PDF to the output stream.
            if (document != null) {
                document.close();
            }
        }
    }
    /**
     * Decodes an Android drawable to a Bitmap, re-encodes it as PNG bytes and wraps them as an
     * iText image. It also sets 8 points of space before the icon and a width of 60 percent of its
     * cell.
     */
    private Image loadIcon(int drawableId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image iconImage = Image.getInstance(stream.toByteArray());
        iconImage.setSpacingBefore(8);
        iconImage.setWidthPercentage(60);
        return iconImage;
    }
    /**
     * Reads slider offsets from preferences and adds them to the size fields. The general offset
     * shifts all five sizes; each per-element offset is then added on top. For example, a general
     * value of "2" plus a name value of "3" makes the name size FontSizes.nameSize + 15 + 5.
     */
    private void applyFontSizePrefs() {
        String fontPref = AppHelper.getPreference(context, "seek_bar_font_size");
        // An empty preference leaves the sizes unchanged. Non-numeric text makes
        // Double.parseDouble throw NumberFormatException, which buildPdf does not catch.
        if (!fontPref.isEmpty()) {
            float fontSizeDiff = (float) Double.parseDouble(fontPref);
             nameFontSize = nameFontSize + fontSizeDiff;
             descFontSize = descFontSize + fontSizeDiff;
             subtitleFontSize = subtitleFontSize + fontSizeDiff;
             titleFontSize = titleFontSize + fontSizeDiff;
             professionFontSize = professionFontSize + fontSizeDiff;
        };
        // Each per-element offset is added after the general one and changes only its own field,
        // so the two kinds of offset stack.
        String fontPrefName = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!fontPrefName.isEmpty()) {
            float fontSizeDiff = (float) Double.parseDouble(fontPrefName);
            nameFontSize = nameFontSize + fontSizeDiff;
        };

        String fontPrefTitle = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!fontPrefTitle.isEmpty()) {
            float fontSizeDiff = (float) Double.parseDouble(fontPrefTitle);
            titleFontSize = titleFontSize + fontSizeDiff;
        };

        String fontPrefSubtitle = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!fontPrefSubtitle.isEmpty()) {
            float fontSizeDiff = (float) Double.parseDouble(fontPrefSubtitle);
            subtitleFontSize = subtitleFontSize + fontSizeDiff;
        };

        String fontPrefProfession = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!fontPrefProfession.isEmpty()) {
            float fontSizeDiff = (float) Double.parseDouble(fontPrefProfession);
            professionFontSize = professionFontSize + fontSizeDiff;
        };

        String fontPrefDesc = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!fontPrefDesc.isEmpty()) {
            float fontSizeDiff = (float) Double.parseDouble(fontPrefDesc);
            descFontSize = descFontSize + fontSizeDiff;
        };
    }
     /**
      * Builds a one-cell table whose cell spans both 1:5 columns. It stacks an icon row for the
      * phone, email and website of the other model, each only when non-empty, in that order. The
      * table and a blank line are always added to the given cell, even when all three values are
      * empty.
      */
     private void addOtherIcons(Font descFont, PdfPCell table) throws BadElementException, IOException {
        PdfPTable mainTable = new PdfPTable(new float[]{1f, 5f});
        mainTable.setWidthPercentage(100);

        PdfPCell dataCell = new PdfPCell();
        dataCell.setBorder(PdfPCell.NO_BORDER);
        dataCell.setColspan(2);
        if (!resume.getOtherModel().getPhone().isEmpty()) {
            PdfPTable row = createIconRow(R.drawable.ic_call, resume.getOtherModel().getPhone(), descFont);
            dataCell.addElement(row);
        }
        if (!resume.getOtherModel().getEmail().isEmpty()) {
            PdfPTable row = createIconRow(R.drawable.ic_mail, resume.getOtherModel().getEmail(), descFont);
            dataCell.addElement(row);
        }
        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            PdfPTable row = createIconRow(R.drawable.ic_web, resume.getOtherModel().getWebsite(), descFont);
            dataCell.addElement(row);
        }
        mainTable.addCell(dataCell);
         table.addElement(mainTable);
         table.addElement(new Paragraph("\n"));
    }


    /**
     * Replaces the font of the given phrase with a 150-point bold, underlined ZapfDingbats font
     * and returns that same phrase, so the change affects the caller's phrase object.
     */
    Phrase applyBulletFont(Phrase phrase) {
        Font bulletFont = new Font(Font.FontFamily.ZAPFDINGBATS, 150, Font.BOLD | Font.UNDERLINE, BaseColor.BLACK);
        phrase.setFont(bulletFont);
        return phrase;
    }
}
