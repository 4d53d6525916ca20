/*
 * Builds a one-column résumé PDF with iText from a ResumeDocument and writes it to the stream
 * given to the constructor. The constructor stores its inputs and calls build at once, so creating
 * the object produces the file. build picks the accent color, applies font-size offsets from
 * preferences, then stacks cells into one table: a gray strip, an accent band with contact rows,
 * photo and link rows, a gray name and about block, a gray detail block with education, work,
 * projects and other info, an accent footer and a thin gray strip. The helpers read the accent
 * color, font path and sizes from fields, so build sets fontName before any helper creates a font.
 * The page height is taken from the finished table before the document is opened.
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

public class ResumePdfBuilder4 {
    private ResumeDocument resume;
    private FileOutputStream outputStream;
    /**
     * Starting sizes are offsets from the shared FontSizes defaults (name 4 points smaller, body 2
     * larger); loadFontSizes later adds the preference offsets to these field values.
     */
    private float nameSize = FontSizes.nameSize - 4f;
    private float bodySize = FontSizes.descSize + 2f;
    private float titleSize = FontSizes.titleSize;
    private float subtitleSize = FontSizes.subtitleSize;
    private float professionSize = FontSizes.professionSize;
    private Context context;
    /**
     * An empty value makes build fall back to a fixed default accent color.
     */
    private String colorHex = "";
    private BaseColor accentColor;
    /**
     * Filled by build from the selected font path; every helper that creates a Font reads it, so
     * helpers run only after build sets it.
     */
    private String fontName = "";
    /**
     * Background for the top strip, the name and about block, the detail block and the bottom
     * strip, which alternate with accent-colored cells.
     */
    BaseColor lightGray = new BaseColor(233, 233, 233);

    /**
     * All the work happens here: build runs before the constructor returns, so the fields must be
     * assigned first because build reads every one of them.
     */
    public ResumePdfBuilder4(ResumeDocument resumeDocument, FileOutputStream targetStream,
                             Context context, String accentColorHex) {
        this.resume = resumeDocument;
        this.outputStream = targetStream;
        this.colorHex = accentColorHex;
        this.context = context;
        build();
    }
    /**
     * Adds the centered full name (first name, a space, last name) with 10 points of spacing above
     * and below, then a table 60% of the cell width. The about box goes into that table only when
     * the about text is not blank; with blank text the table is added with no cells.
     */
    private void addHeaderSection(PdfPCell headerCell, Font nameFont,
                                  Font professionFont, Font headingFont) {
        Paragraph nameParagraph = new Paragraph(PdfUtils.createLeadingPhrase(
                resume.getAboutModel().getFirstName() + " "
                        + resume.getAboutModel().getLastName(),
                nameFont));
        nameParagraph.setAlignment(Element.ALIGN_CENTER);
        nameParagraph.setSpacingBefore(10f);
        nameParagraph.setSpacingAfter(10f);
        headerCell.addElement(nameParagraph);
        PdfPTable professionTable = new PdfPTable(1);
        professionTable.setWidthPercentage(60);
        // trim means whitespace-only about text counts as empty.
        if (!resume.getAboutModel().getAboutText().trim().isEmpty()) {
            PdfPCell professionCell = new PdfPCell();
            // The accent border uses the default width on all four sides, framing the title and
            // text as a box.
            professionCell.setBorderColor(accentColor);
            professionCell.setPaddingLeft(20f);
            professionCell.setPaddingRight(20f);
            professionCell.setPaddingBottom(20f);
            Paragraph professionTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), professionFont));
            professionTitle.setAlignment(Element.ALIGN_CENTER);
            Paragraph professionPara = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getAboutText(), headingFont));
            professionPara.setAlignment(Element.ALIGN_CENTER);
            professionPara.setSpacingBefore(10f);
            professionPara.setSpacingAfter(10f);
            professionCell.addElement(professionTitle);
            professionCell.addElement(professionPara);
            professionTable.addCell(professionCell);

        }
        headerCell.addElement(professionTable);
    }

    /**
     * Returns at once unless ContactInfoChecks reports other info. Otherwise it adds a section
     * title, then a full-width table whose single cell is indented 50 points and holds a
     * three-column table with relative widths 0.6, 1 and 1. The first column is an empty spacer
     * taking 0.6 of 2.6, about 23% of the width, so the two text columns start further right.
     */
    private void addOtherInfoSection(Font labelFont, Font valueFont, PdfPCell container) {
        if (!ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel())) {
            return;
        }
        // A failure while loading the title icon is only logged; the section body is still added,
        // without its heading.
        try {
            container.addElement(createSectionTitle(R.drawable.icon_info, StringResources.getOtherInfoTitle(context)));
        } catch (IOException | BadElementException ex) {
            ex.printStackTrace();
        }
        PdfPTable outerTable = new PdfPTable(1);
        outerTable.setWidthPercentage(100f);

        PdfPCell outerCell = new PdfPCell();
        outerCell.setBorder(Rectangle.NO_BORDER);
        outerCell.setPaddingLeft(50f);
        PdfPTable contentTable = new PdfPTable(new float[]{0.6f, 1f, 1f});
        contentTable.setWidthPercentage(100f);
        PdfPCell colSpace1 = new PdfPCell();
        colSpace1.setBorder(Rectangle.NO_BORDER);
        PdfPCell colLeft = new PdfPCell();
        colLeft.setPaddingLeft(10);
        colLeft.setBorder(Rectangle.NO_BORDER);
        PdfPCell colRight = new PdfPCell();
        colRight.setBorder(Rectangle.NO_BORDER);
        // The left column always lists skills, references and other courses and the right column
        // languages, interests and awards, whatever order the checks run in. Only languages and
        // references are trimmed, so whitespace-only values in the other four still print a
        // label.
        if (!resume.getOtherModel().getSkills().isEmpty()) {
            colLeft.addElement(new Paragraph(StringResources.getSkillsTitle(context), labelFont));
            colLeft.addElement(new Paragraph(resume.getOtherModel().getSkills(), valueFont));
            // A blank paragraph after each entry separates it from the next entry in the same
            // column.
            colLeft.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
            colRight.addElement(new Paragraph(StringResources.getLanguagesTitle(context), labelFont));
            colRight.addElement(new Paragraph(resume.getOtherModel().getLanguages(), valueFont));
            colRight.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getInterests().isEmpty()) {
            colRight.addElement(new Paragraph(StringResources.getInterestsTitle(context), labelFont));
            colRight.addElement(new Paragraph(resume.getOtherModel().getInterests(), valueFont));
            colRight.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getReferences().trim().isEmpty()) {
            colLeft.addElement(new Paragraph(StringResources.getReferencesTitle(context), labelFont));
            colLeft.addElement(new Paragraph(resume.getOtherModel().getReferences(), valueFont));
            colLeft.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getOtherCourses().isEmpty()) {
            colLeft.addElement(new Paragraph(StringResources.getOtherTitle(context), labelFont));
            colLeft.addElement(new Paragraph(resume.getOtherModel().getOtherCourses(), valueFont));
            colLeft.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getAwards().isEmpty()) {
            colRight.addElement(new Paragraph(StringResources.getAwardsTitle(context), labelFont));
            colRight.addElement(new Paragraph(resume.getOtherModel().getAwards(), valueFont));
            colRight.addElement(new Paragraph("\n"));
        }

        // Exactly three cells fill the one row of the three-column table, in spacer, left, right
        // order.
        contentTable.addCell(colSpace1);
        contentTable.addCell(colLeft);
        contentTable.addCell(colRight);

        outerCell.addElement(contentTable);
        outerTable.addCell(outerCell);
        container.addElement(outerTable);
    }

    /**
     * Returns a full-width two-column table with widths 1 to 5, so the icon takes about 17% and
     * the text about 83%. The icon is the untinted resource from loadIcon.
     */
    private PdfPTable createIconRow(int iconResId, String contactText) throws BadElementException, IOException {

        // White text, because every caller places these rows in the accent-colored header columns.
        Font iconTextFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodySize, Font.NORMAL, BaseColor.WHITE);
        PdfPTable contactTable = new PdfPTable(new float[]{1f, 5f});
        contactTable.setWidthPercentage(100f);
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadIcon(iconResId));
        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(contactText, iconTextFont)));
        contactTable.addCell(iconCell);
        contactTable.addCell(textCell);
        return contactTable;
    }

    /**
     * Stacks up to three icon rows (phone, email, address) in one cell, each only when its field
     * is non-empty. The address row combines address, a newline, then city and country joined by a
     * comma with no space: address A, city B and country C give "A", a new line, "B,C". Only the
     * address field decides whether that row appears, so empty city and country still leave a lone
     * comma.
     */
    private void addContactSection(PdfPCell container) throws BadElementException, IOException {
        String contactInfo = resume.getAboutModel().getAddress() + "\n"
                + resume.getAboutModel().getCity() + "," + resume.getAboutModel().getCountry();
        PdfPTable contactTable = new PdfPTable(new float[]{1f, 5f});
        contactTable.setWidthPercentage(100f);
        PdfPCell contactCell = new PdfPCell();
        contactCell.setBorder(PdfPCell.NO_BORDER);
        // Spanning both columns lets the single cell fill the whole row of the 1:5 table.
        contactCell.setColspan(2);
        if (!resume.getAboutModel().getPhone().isEmpty()) {
            contactCell.addElement(createIconRow(R.drawable.icon_phone, resume.getAboutModel().getPhone()));
        }

        if (!resume.getAboutModel().getEmail().isEmpty()) {
            contactCell.addElement(createIconRow(R.drawable.icon_messenger, resume.getAboutModel().getEmail()));
        }
        if (!resume.getAboutModel().getAddress().isEmpty()) {
            contactCell.addElement(createIconRow(R.drawable.icon_location, contactInfo));
        }

        contactTable.addCell(contactCell);
        container.addElement(contactTable);
        // Two line breaks of spacing below the rows inside the header column.
        container.addElement(new Paragraph("\n\n"));
    }


    /**
     * Builds a two-column table with widths 3 to 7. Row one holds the date range in bold accent
     * text beside the title and subtitle in bold dark gray; row two holds an empty cell beside the
     * description, so the description lines up under the title. Fonts are created on each call
     * from the current size fields.
     */
    private PdfPTable createExperienceRow(String leftColumnText,
                                          String boldText,
                                          String subText, String description) {
        Font dateFont = FontFactory.getFont(fontName,
                BaseFont.IDENTITY_H, true, bodySize, Font.BOLD, accentColor);
        Font boldSubFont = FontFactory.getFont(fontName,
                BaseFont.IDENTITY_H, true, subtitleSize+2, Font.BOLD, BaseColor.DARK_GRAY);
        Font descFont = FontFactory.getFont(fontName,
                BaseFont.IDENTITY_H, true, bodySize, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPTable table = new PdfPTable(new float[]{3f, 7f});
        table.setWidthPercentage(100);
        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(Rectangle.NO_BORDER);
        dateCell.setVerticalAlignment(Element.ALIGN_LEFT);
        dateCell.setPaddingTop(7f);
        // Both dates empty leaves only the separator, so show nothing
        if (leftColumnText.equals(PdfTaskLauncher.getDateSeparator(context))){
            leftColumnText = "";
        }
        // Only the pure-separator case is cleared; a single missing date still shows, for example
        // the start date followed by the separator.
        dateCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(leftColumnText, dateFont)));
        PdfPCell dateSpaceCell = new PdfPCell();
        dateSpaceCell.setBorder(Rectangle.NO_BORDER);
        PdfPCell detailsCell = new PdfPCell();
        detailsCell.setBorder(Rectangle.NO_BORDER);
        detailsCell.setVerticalAlignment(Element.ALIGN_LEFT);
        // Title and subtitle are always joined by the title separator, even when the subtitle is
        // empty.
        detailsCell.addElement(new Paragraph(
                PdfUtils.createLeadingPhrase(
                        boldText + PdfTaskLauncher.getTitleSeparator(context) + subText,
                        boldSubFont)));
        detailsCell.setPaddingRight(20f);
        PdfPCell descriptionCell = new PdfPCell();
        descriptionCell.setBorder(Rectangle.NO_BORDER);
        descriptionCell.setVerticalAlignment(Element.ALIGN_LEFT);
        descriptionCell.addElement(new Paragraph(
                PdfUtils.createLeadingPhrase(description, descFont)));
        descriptionCell.setPaddingRight(20f);
        table.addCell(dateCell);
        table.addCell(detailsCell);
        // The empty cell goes before the description so the description lands in the wider right
        // column of the second row.
        table.addCell(dateSpaceCell);
        table.addCell(descriptionCell);
        return table;
    }

    /**
     * Returns a two-column table with widths 1 to 8: a dark-gray tinted icon padded 15 points from
     * the left, the heading in bold at titleSize plus 3, and an accent line spanning both columns
     * underneath.
     */
    private PdfPTable createSectionTitle(int iconResId, String headingTitle)
            throws BadElementException, IOException {
        Font sectionFont = FontFactory.getFont(fontName,
                BaseFont.IDENTITY_H, true, titleSize + 3f, Font.BOLD, BaseColor.DARK_GRAY);
        PdfPTable sectionTable = new PdfPTable(new float[]{1f, 8f});
        sectionTable.setWidthPercentage(100f);
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.setPaddingLeft(15f);
        iconCell.addElement(loadTintedIcon(iconResId));
        iconCell.setPaddingBottom(5f);
        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setVerticalAlignment(Element.ALIGN_LEFT);
        titleCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(headingTitle, sectionFont)));
        titleCell.setPaddingBottom(15f);
        PdfPCell separatorCell = new PdfPCell();
        separatorCell.setBorder(Rectangle.NO_BORDER);
        separatorCell.setColspan(2);
        separatorCell.addElement(createSeparator());
        sectionTable.addCell(iconCell);
        sectionTable.addCell(titleCell);
        sectionTable.addCell(separatorCell);
        return sectionTable;
    }

    private void build() {
        Document pdfDocument = null;
        try {
            // An empty hex string selects the fixed default; otherwise Color.parseColor turns the
            // hex into an ARGB int for BaseColor. parseColor throws IllegalArgumentException on an
            // unparseable string, and this try does not catch it, so it escapes the constructor.
            if (colorHex.isEmpty()) {
                accentColor = new BaseColor(144, 91, 92);
            } else {
                accentColor = new BaseColor(Color.parseColor(colorHex));
            }
            // Sizes must be final before any Font is made, because each Font keeps the size it was
            // created with.
            loadFontSizes();
            // The assignment inside the call stores the font path that every later font here and
            // in the helpers uses.
            Font nameFont = FontFactory.getFont(fontName = SelectedFontUtils.getSelectedFontPath(context),
                    BaseFont.IDENTITY_H, true, nameSize, Font.NORMAL, accentColor);
            Font professionFont = FontFactory.getFont(fontName,
                    BaseFont.IDENTITY_H, true, professionSize, Font.NORMAL, BaseColor.DARK_GRAY);
            // White body text, used for the footer text on the accent background.
            Font labelFont = FontFactory.getFont(fontName,
                    BaseFont.IDENTITY_H, true, bodySize, Font.NORMAL, BaseColor.WHITE);
            Font contactFont = FontFactory.getFont(fontName,
                    BaseFont.IDENTITY_H, true, bodySize, Font.NORMAL, BaseColor.BLACK);
            // Passed to addOtherInfoSection as its label font, so those labels are bold dark gray
            // rather than white.
            Font sectionFont = FontFactory.getFont(fontName,
                    BaseFont.IDENTITY_H, true, subtitleSize + 2f, Font.BOLD, BaseColor.DARK_GRAY);
            Font detailFont = FontFactory.getFont(fontName,
                    BaseFont.IDENTITY_H, true, bodySize, Font.NORMAL, BaseColor.DARK_GRAY);

            // A single column, so each addCell call adds one full-width row below the previous
            // one.
            final PdfPTable mainTable = new PdfPTable(new float[]{1f});
            mainTable.setWidthPercentage(100);


            PdfPCell topHeaderCell = new PdfPCell(new Phrase());
            topHeaderCell.setBorder(Rectangle.NO_BORDER);
            // A 30-point light gray strip at the top of the page.
            topHeaderCell.setFixedHeight(30f);
            topHeaderCell.setBackgroundColor(lightGray);
            mainTable.addCell(topHeaderCell);

            final PdfPCell accentCell = new PdfPCell(new Phrase());
            accentCell.setBorder(Rectangle.NO_BORDER);
            accentCell.setBackgroundColor(accentColor);

            // Relative widths 3, 2 and 3 give the contact column and the link column 37.5% of the
            // band each and the photo 25%.
            PdfPTable headerTable = new PdfPTable(new float[]{3f, 2f, 3f});
            headerTable.setWidthPercentage(100);

            PdfPCell contactCol = new PdfPCell(new Phrase());
            contactCol.setBorder(Rectangle.NO_BORDER);
            contactCol.setPaddingLeft(40f);
            contactCol.setPaddingTop(30f);
            // Only IOException is caught here; BadElementException is a DocumentException, so it
            // skips this catch and ends build in the outer handler.
            try {
                addContactSection(contactCol);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            PdfPCell photoCol = new PdfPCell(new Phrase());
            photoCol.setBorder(Rectangle.NO_BORDER);
            photoCol.setBackgroundColor(accentColor);
            photoCol.setPaddingTop(12f);
            // Fixed at 150 points tall whatever the photo size.
            photoCol.setFixedHeight(150f);
            PdfPCell skillsCol = new PdfPCell(new Phrase());
            skillsCol.setBackgroundColor(accentColor);
            skillsCol.setBorder(Rectangle.NO_BORDER);
            skillsCol.setMinimumHeight(100f);
            skillsCol.setPaddingRight(40f);
            skillsCol.setPaddingTop(30f);
            skillsCol.setPaddingLeft(20f);
            try {
                photoCol.addElement(loadPhoto());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                // The right header column holds the link rows from addSkillsSection.
                addSkillsSection(skillsCol);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            headerTable.addCell(contactCol);
            headerTable.addCell(photoCol);
            headerTable.addCell(skillsCol);
            accentCell.addElement(headerTable);
            mainTable.addCell(accentCell);
            // The variable is reused: the first strip cell was already added to mainTable, and
            // this new cell holds the name and about block, added further down.
            topHeaderCell = new PdfPCell(new Phrase());
            topHeaderCell.setBorder(Rectangle.NO_BORDER);
            topHeaderCell.setBackgroundColor(lightGray);
            // contactFont is passed as the heading font, so the about text is black body text.
            addHeaderSection(topHeaderCell,nameFont,professionFont,contactFont );

            PdfPCell detailCell = new PdfPCell(new Phrase());
            detailCell.setBorder(Rectangle.NO_BORDER);
            detailCell.setBackgroundColor(accentColor);
            // The later call replaces the accent background, so the detail block is light gray.
            detailCell.setBackgroundColor(lightGray);
            detailCell.setPaddingTop(20f);
            detailCell.setPaddingBottom(20f);
            detailCell.setPaddingRight(40f);
            detailCell.setPaddingLeft(40f);

            // Each section has its own try, so a failure stops the rest of that section's rows
            // while later sections still run. Education and projects catch any Exception; work
            // experience catches only IOException, so a BadElementException there ends build
            // through the outer handler.
            try {
                if (resume.getEducationModelArrayList().size() > 0) {
                    detailCell.addElement(createSectionTitle(R.drawable.icon_student, StringResources.getEducationTitle(context)));
                    for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                        String boldText = resume.getEducationModelArrayList().get(i).getTitle();
                        String normalText = resume.getEducationModelArrayList().get(i).getSubtitle();
                        // The left column text is start date, date separator, end date; with both
                        // dates empty createExperienceRow blanks it.
                        detailCell.addElement(createExperienceRow(resume.getEducationModelArrayList().get(i).getStartDate()
                                + PdfTaskLauncher.getDateSeparator(context)
                                + resume.getEducationModelArrayList().get(i).getEndDate(), boldText, normalText, resume.getEducationModelArrayList().get(i).getDescription()));
                    }
                    // A blank paragraph separates each section from the next.
                    detailCell.addElement(new Paragraph("\n"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (resume.getWorkExperienceModelArrayList().size() > 0) {
                    detailCell.addElement(createSectionTitle(R.drawable.icon_briefcase, StringResources.getWorkExperienceTitle(context)));
                    for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                        String boldText = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                        String normalText = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                        detailCell.addElement(createExperienceRow(resume.getWorkExperienceModelArrayList().get(i).getStartDate()
                                + PdfTaskLauncher.getDateSeparator(context)
                                + resume.getWorkExperienceModelArrayList().get(i).getEndDate(), boldText, normalText, resume.getWorkExperienceModelArrayList().get(i).getDescription()));
                    }
                    detailCell.addElement(new Paragraph("\n"));
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            try {
                if (resume.getProjectModelArrayList().size() > 0) {
                    detailCell.addElement(createSectionTitle(R.drawable.icon_project, StringResources.getProjectsTitle(context)));
                    for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                        String boldText = resume.getProjectModelArrayList().get(i).getTitle();
                        String normalText = resume.getProjectModelArrayList().get(i).getSubtitle();
                        detailCell.addElement(createExperienceRow(resume.getProjectModelArrayList().get(i).getStartDate()
                                + PdfTaskLauncher.getDateSeparator(context)
                                + resume.getProjectModelArrayList().get(i).getEndDate(), boldText, normalText, resume.getProjectModelArrayList().get(i).getDescription()));
                    }
                    detailCell.addElement(new Paragraph("\n"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Other info, when present, goes last in the same detail block, under projects.
            addOtherInfoSection(sectionFont, detailFont, detailCell);
            PdfPCell rightColumnCell = new PdfPCell(new Phrase());
            rightColumnCell.setBorder(Rectangle.NO_BORDER);
            rightColumnCell.setPadding(10f);
            // Fixed at 50 points, so the accent footer keeps the same height whether or not footer
            // text is present.
            rightColumnCell.setFixedHeight(50f);
            rightColumnCell.setBackgroundColor(accentColor);

            // The footer text is centered in white; with no text the cell is still added as a
            // plain accent bar.
            if (!resume.getOtherModel().getFooterText().isEmpty()) {
                Paragraph profileParagraph = new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                resume.getOtherModel().getFooterText(), labelFont));
                profileParagraph.setAlignment(Element.ALIGN_CENTER);
                rightColumnCell.addElement(profileParagraph);
            }
            final PdfPCell rightSpaceCell = new PdfPCell();
            rightSpaceCell.setBorder(Rectangle.NO_BORDER);
            rightSpaceCell.setPadding(2f);
            rightSpaceCell.setFixedHeight(10f);
            // A 10-point light gray strip closes the page below the footer.
            rightSpaceCell.setBackgroundColor(lightGray);
            // Final row order: top strip, accent band, name and about block, details, footer,
            // bottom strip.
            mainTable.addCell(topHeaderCell);
            mainTable.addCell(detailCell);
            mainTable.addCell(rightColumnCell);
            mainTable.addCell(rightSpaceCell);
            // Fixing the total width lets getTotalHeight be measured before the table is added to
            // a document; the page height below depends on it.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            // Rows may split across pages, and splitLate false lets a tall row begin on the
            // current page instead of moving to the next one, so the long detail block can flow
            // over several pages.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);
            // When the page height is limited, content taller than A4 gets an A4 page
            float availableHeight = AppHelper.isMultiPageMode(context) ?
                    (mainTable.getTotalHeight() >= PageSize.A4.getHeight() ?
                            PageSize.A4.getHeight() : PdfTaskLauncher.getPageHeight(mainTable)) :
                    PdfUtils.getSinglePageHeight(context, mainTable);
            final float seekValue = PdfUtils.getSeekBarPageMargin(context);
            // Page width equals the table width and height is the value chosen above; with
            // multi-page mode on and a table 1000 points tall, that is the A4 height of 842
            // points. All four margins use the same seek bar value.
            pdfDocument = new Document(new Rectangle(mainTable.getTotalWidth(), availableHeight),
                    seekValue, seekValue, seekValue, seekValue);

            pdfDocument.addKeywords("Metadata, iText, PDF");
            pdfDocument.addCreator("PDF created using iText");

            // The writer must be attached before open so that everything added afterwards is
            // written to outputStream.
            PdfWriter.getInstance(pdfDocument, outputStream);
            pdfDocument.open();
            // Order of content in the file: cover letter first, then the résumé table, then the
            // signature part.
            CoverLetterPdf.addCoverLetter(context, pdfDocument, contactFont, availableHeight);
            pdfDocument.add(mainTable);
            SignatureResumeWriter.addSignatureResume(context, contactFont, pdfDocument);

        } catch (DocumentException ex) {
            ex.printStackTrace();
            AppHelper.showErrorToast(ex, context);
            AppHelper.logThrowable(ex);
        } finally {
            if (pdfDocument != null) pdfDocument.close();
        }
    }

    /**
     * Decodes the drawable into a Bitmap, re-encodes it as PNG in memory and wraps the bytes as an
     * iText Image sized to 60% of its cell with 8 points of space above.
     */
    private Image loadIcon(int iconResId) throws BadElementException, IOException {
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
        iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, iconStream);
        Image icon = Image.getInstance(iconStream.toByteArray());
        icon.setSpacingBefore(8f);
        icon.setWidthPercentage(60);
        return icon;
    }

    /**
     * Same steps as loadIcon, except the bitmap is first recolored to a fixed dark gray by
     * tintBitmap and the image takes 55% of its cell with 3 points above.
     */
    private Image loadTintedIcon(int iconResId) throws BadElementException, IOException {
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        ByteArrayOutputStream tintedIconStream = new ByteArrayOutputStream();
        Bitmap tintedBitmap = tintBitmap(iconBitmap, Color.parseColor("#444444"));
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, tintedIconStream);
        Image icon = Image.getInstance(tintedIconStream.toByteArray());
        icon.setSpacingBefore(3f);
        icon.setWidthPercentage(55);
        return icon;
    }

    /**
     * A non-empty photo path gives a profile image built from that path and centered; an empty
     * path gives the image from createScaledImage, with the same three sizing arguments and no
     * alignment set.
     */
    private Image loadPhoto() throws BadElementException, IOException {
        String photoUri = resume.getAboutModel().getPhotoPath();
        Image photoImage;
        if (!photoUri.isEmpty()) {
            photoImage = PdfUtils.createProfileImage(context, photoUri, 500, 500, 250);
            photoImage.setAlignment(Image.ALIGN_CENTER);
        } else {
            photoImage = PdfUtils.createScaledImage(context, 500, 500, 250);
        }
        return photoImage;
    }

    /**
     * A 2-point line in the accent color, drawn under each section heading.
     */
    private LineSeparator createSeparator() {
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setLineColor(accentColor);
        lineSeparator.setLineWidth(2);
        return lineSeparator;
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as the input; the input is left unchanged.
     * SRC_IN keeps each source pixel's alpha and replaces its color with tintColor, so the icon's
     * shape stays and every visible pixel becomes the tint, while transparent pixels stay
     * transparent.
     */
    public static Bitmap tintBitmap(Bitmap originalBitmap, int tintColor) {
        Paint tintPaint = new Paint();
        tintPaint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        Bitmap tintedBitmap = Bitmap.createBitmap(
                originalBitmap.getWidth(),
                originalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, tintPaint);
        return tintedBitmap;
    }

    /**
     * Offsets are added to the current sizes, so a second call would apply them twice. The general
     * offset shifts all five sizes, and each specific one stacks on top. For example,
     * FontSizes.descSize 10 gives 12, then "1.5" for seek_bar_font_size and "2" for
     * seek_bar_font_size_desc give 15.5. A non-numeric preference throws NumberFormatException out
     * of build.
     */
    private void loadFontSizes() {
        String bodyOffsetStr = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!bodyOffsetStr.isEmpty()) {
            // The preference is parsed as a double and narrowed to float before it is added.
            float offset = (float) Double.parseDouble(bodyOffsetStr);
            nameSize += offset; bodySize += offset;
            subtitleSize += offset; titleSize += offset;
            professionSize += offset;
        }

        String nameOffsetStr = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameOffsetStr.isEmpty()) {
            float nameOffset = (float) Double.parseDouble(nameOffsetStr);
            nameSize += nameOffset;
        }

        String titleOffsetStr = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleOffsetStr.isEmpty()) {
            float titleOffset = (float) Double.parseDouble(titleOffsetStr);
            titleSize += titleOffset;
        }
        String subtitleOffsetStr = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleOffsetStr.isEmpty()) {
            float subtitleOffset = (float) Double.parseDouble(subtitleOffsetStr);
            subtitleSize += subtitleOffset;
        }
        String professionOffsetStr = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionOffsetStr.isEmpty()) {
            float professionOffset = (float) Double.parseDouble(professionOffsetStr);
            professionSize += professionOffset;
        }
        String bodyTextOffsetStr = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!bodyTextOffsetStr.isEmpty()) {
            float bodyTextOffset = (float) Double.parseDouble(bodyTextOffsetStr);
            bodySize += bodyTextOffset;
        }
    }

    /**
     * Fills the right header column with up to three icon rows (LinkedIn, Facebook, website), each
     * only when its field is non-empty, in the same spanning-cell layout and with the same two
     * line breaks after as addContactSection.
     */
    private void addSkillsSection(PdfPCell container) throws BadElementException, IOException {
        PdfPTable skillsTable = new PdfPTable(new float[]{1f, 5f});
        skillsTable.setWidthPercentage(100f);
        PdfPCell skillsContentCell = new PdfPCell();
        skillsContentCell.setBorder(Rectangle.NO_BORDER);
        skillsContentCell.setColspan(2);
        // Plain isEmpty here, so a whitespace-only value still produces a row with an icon.
        if (!resume.getOtherModel().getLinkedIn().isEmpty()) {
            skillsContentCell.addElement(createIconRow(R.drawable.icon_tools, resume.getOtherModel().getLinkedIn()));
        }

        if (!resume.getOtherModel().getFacebook().isEmpty()) {
            skillsContentCell.addElement(createIconRow(R.drawable.icon_group, resume.getOtherModel().getFacebook()));
        }
        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            skillsContentCell.addElement(createIconRow(R.drawable.icon_world, resume.getOtherModel().getWebsite()));
        }


        skillsTable.addCell(skillsContentCell);
        container.addElement(skillsTable);
        container.addElement(new Paragraph("\n\n"));
    }

}
