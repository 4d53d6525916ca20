/*
 * Turns a resume model into a finished PDF, written to the given stream during construction.
 * generate picks the accent color, adds the font-size preferences to the defaults and loads the
 * chosen font path, all before any content is built. It then builds one large one-column table
 * holding a header (name and profession, photo, contact rows), the summary, work, education and
 * project entries, the extra-details block, an accent band with three social values, and a thin
 * white strip. The table's measured height sets the page size. A cover letter is written before
 * the table and a signature after it. Every builder reads the shared fields fontName, accentColor,
 * colorHex and the five font sizes, so they only give correct output when called from generate
 * after those fields are set.
 */
package app.resume.pdf3;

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
import strings.StringResources;
import layout.FontSizes;
import layout.PageLayout;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import app.util.AppHelper;
import resume.ResumeDocument;

/**
 * Single-use writer with no public methods: all work happens in the constructor, and the fields
 * below hold configuration that generate sets once and the builders only read.
 */
public class ResumePdfWriter {

    private Context context;
    private ResumeDocument resume;
    private FileOutputStream output;
    /**
     * The five sizes start from the FontSizes defaults plus fixed offsets, and applyFontSizePrefs
     * then adds the user's deltas. For example, descFontSize is descSize + 2 before any preference
     * is applied.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float descFontSize = FontSizes.descSize + 2f;
    private float titleFontSize = FontSizes.titleSize + 3f;
    private float subtitleFontSize = FontSizes.subtitleSize + 2f;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * An empty value is replaced with "#009688" in generate, so later calls to Color.parseColor in
     * buildIconRow always get a usable string.
     */
    private String colorHex;
    /**
     * Left null until generate sets it; every builder that uses it for a background or font colour
     * must run after that.
     */
    private BaseColor accentColor;
    /**
     * Empty until generate loads the selected font path; fonts created before then would not use
     * the user's font.
     */
    private String fontName ="";

    /**
     * The PDF is produced synchronously here. A DocumentException is handled inside generate, but
     * other runtime exceptions, such as a bad colour string or a non-numeric font-size preference,
     * escape from the constructor.
     */
    public ResumePdfWriter(ResumeDocument resume, FileOutputStream output, Context context , String colorHex) {
        this.resume = resume;
        this.output = output;
        this.colorHex = colorHex;
        this.context = context;
        generate();
    }



    /**
     * Builds a two-row table. The first row is the heading band: a 2:4 inner table whose left
     * third is filled with the accent colour and holds the upper-cased white title, while the
     * right two thirds stay empty. The second row holds the body text, indented 50pt like the
     * entries from buildEntry. The band is built exactly as in buildSectionHeading.
     */
    private PdfPTable buildTitledSection(String title, String body) {
        Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.WHITE);


        PdfPTable outer = new PdfPTable(new float[]{1});
        outer.setWidthPercentage(100);
        PdfPCell outerCell = new PdfPCell();
        outerCell.setBorder(PdfPCell.NO_BORDER);
        outerCell.setPaddingLeft(0);
        PdfPTable inner = new PdfPTable(new float[]{2, 4});
        inner.setWidthPercentage(100);
        PdfPCell left = new PdfPCell();
        left.setBorder(PdfPCell.NO_BORDER);
        left.setBackgroundColor(accentColor);

        // The 23pt leading and 30pt indent place the title inside the fixed 35pt band, so every
        // section heading has the same height whatever the title length.
        Paragraph sectionTitle = new Paragraph(PdfUtils.createLeadingPhrase(title.toUpperCase(), titleFont));
        sectionTitle.setLeading(23f);
        sectionTitle.setIndentationLeft(30f);
        left.addElement(sectionTitle);
        left.setFixedHeight(35f);
        PdfPCell right = new PdfPCell();
        right.setBorder(PdfPCell.NO_BORDER);
        inner.addCell(left);
        inner.addCell(right);
        outerCell.addElement(inner);


        PdfPCell bodyCell = new PdfPCell();
        bodyCell.setBorder(PdfPCell.NO_BORDER);
        bodyCell.setVerticalAlignment(0);
        bodyCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(body, descFont)));
        // The 15pt bottom padding separates the body from the next section, matching the padding
        // under each entry.
        bodyCell.setPaddingBottom(15f);
        bodyCell.setPaddingLeft(50f);

        outer.addCell(outerCell);
        outer.addCell(bodyCell);
        return outer;
    }

    /**
     * Builds a 1:5 row with an icon tinted to colorHex and dark-gray text beside it. An icon that
     * cannot be decoded or encoded throws, and buildHeader catches this by leaving the whole
     * contact cell empty.
     */
    private PdfPTable buildIconRow(int iconResId, String text) throws BadElementException, IOException {
        Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPTable row = new PdfPTable(new float[]{1,5});
        row.setWidthPercentage(100);
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(PdfPCell.NO_BORDER);
        iconCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        // colorHex is parsed here rather than read from accentColor, because tinting needs an
        // Android colour int, not a BaseColor.
        iconCell.addElement(createTintedIcon(iconResId, Color.parseColor(colorHex)));

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(PdfPCell.NO_BORDER);
        textCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, textFont)));

        row.addCell(iconCell);
        row.addCell(textCell);
        return row;
    }

    /**
     * A variant for the accent band: the icon and text are both white so they show against the
     * band's colour. The 1:6 ratio gives the text more room than buildIconRow does.
     */
    private PdfPTable buildWhiteIconRow(int iconResId, String text) throws BadElementException, IOException {
        Font textFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.WHITE);
        PdfPTable row = new PdfPTable(new float[]{1, 6});
        row.setWidthPercentage(100);
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(PdfPCell.NO_BORDER);
        iconCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        iconCell.addElement(createTintedIcon(iconResId, Color.WHITE));

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(PdfPCell.NO_BORDER);
        textCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, textFont)));
        // The negative padding pulls the text 5pt left, toward the icon.
        textCell.setPaddingLeft(-5f);

        row.addCell(iconCell);
        row.addCell(textCell);
        return row;
    }

    /**
     * Holds only the contact rows whose value is non-empty, with blank paragraphs above and below
     * for spacing. When every field is empty, only that spacing remains.
     */
    private PdfPTable buildContactSection() throws BadElementException, IOException {
        PdfPTable outer = new PdfPTable(1);
        outer.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell();
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.addElement(new Paragraph("\n"));
        cell.setPaddingLeft(20f);
        // Built even when it is unused. With address "12 Main St", city "Springfield" and country
        // "X", it reads "12 Main St\nSpringfield,X". The location row is shown whenever the
        // address alone is non-empty.
        String info = resume.getAboutModel().getAddress() + "\n" + resume.getAboutModel().getCity() +","+ resume.getAboutModel().getCountry();
        PdfPTable grid = new PdfPTable(new float[]{1, 5});
        grid.setWidthPercentage(100);
        PdfPCell gridCell = new PdfPCell();
        gridCell.setBorder(PdfPCell.NO_BORDER);
        // One cell spanning both columns of the 1:5 grid holds all rows; each row brings its own
        // 1:5 split.
        gridCell.setColspan(2);
        // icon arguments are drawable resource ids
        if (!resume.getAboutModel().getPhone().isEmpty()) {
            gridCell.addElement(buildIconRow(R.drawable.ic_contact_phone3, resume.getAboutModel().getPhone()));
        }
        if (!resume.getAboutModel().getEmail().isEmpty()) {
            gridCell.addElement(buildIconRow(R.drawable.ic_contact_email2, resume.getAboutModel().getEmail()));
        }
        if (!resume.getAboutModel().getAddress().isEmpty()) {
            gridCell.addElement(buildIconRow(R.drawable.ic_contact_location2, info));
        }
        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            gridCell.addElement(buildIconRow(R.drawable.ic_contact_website2, resume.getOtherModel().getWebsite()));
        }

        grid.addCell(gridCell);

        cell.addElement(grid);
        cell.addElement(new Paragraph("\n\n"));


        outer.addCell(cell);

        return outer;
    }


    /**
     * Builds the same accent heading band as buildTitledSection, but with no body row. The caller
     * adds the section's entries as separate elements after it.
     */
    private PdfPTable buildSectionHeading(String title) {
        Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.WHITE);


        PdfPTable outer = new PdfPTable(new float[]{1});
        outer.setWidthPercentage(100);
        PdfPCell outerCell = new PdfPCell();
        outerCell.setBorder(PdfPCell.NO_BORDER);
        outerCell.setPaddingLeft(0);
        PdfPTable inner = new PdfPTable(new float[]{2, 4});
        inner.setWidthPercentage(100);
        PdfPCell left = new PdfPCell();
        left.setBorder(PdfPCell.NO_BORDER);
        left.setBackgroundColor(accentColor);


        Paragraph sectionTitle = new Paragraph(PdfUtils.createLeadingPhrase(title.toUpperCase(), titleFont));
        sectionTitle.setLeading(23f);
        sectionTitle.setIndentationLeft(30f);
        left.addElement(sectionTitle);
        left.setFixedHeight(35f);
        PdfPCell right = new PdfPCell();
        right.setBorder(PdfPCell.NO_BORDER);
        inner.addCell(left);
        inner.addCell(right);
        outerCell.addElement(inner);
        outer.addCell(outerCell);
        return outer;
    }

    /**
     * Callers pass the title as place and the subtitle as degree. The first line reads the place,
     * then getTitleSeparator's text, then the date range, all in the bold subtitle font. Degree
     * follows in the accent color, two points below the description size.
     */
    private PdfPTable buildEntry(String date, String place, String degree, String description) {
        // Despite its name, this font renders the degree line in the accent colour, two points
        // below the description size.
        Font sectionSubtitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize-2f, Font.BOLD, accentColor);
        Font smallFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{1});
        table.setWidthPercentage(100);

        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(0);
        dateCell.setVerticalAlignment(0);
        // a date text that is only the separator means both dates are empty
        String p = date;
        // When only one date is empty, the text is kept. For example, start "2020" and end "" give
        // "2020" plus the separator, which is not equal to the bare separator, so it is printed as
        // it is.
        if (date.equals(PdfTaskLauncher.getDateSeparator(context))) {
            p = "";
        }

        // The title separator is appended even when p is blank, so the line then reads place
        // followed by the separator alone.
        dateCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(place + PdfTaskLauncher.getTitleSeparator(context) +p, smallFont)));
        // All three rows share the 50pt left indent, which lines them up with the body text in
        // buildTitledSection.
        dateCell.setPaddingLeft(50f);

        PdfPCell placeCell = new PdfPCell();
        placeCell.setBorder(0);
        placeCell.setVerticalAlignment(0);
        placeCell.setPaddingTop(7f); // هامش علوي صغير
        placeCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degree, sectionSubtitleFont)));
        placeCell.setPaddingLeft(50f);

        PdfPCell descCell = new PdfPCell();
        descCell.setBorder(0);
        descCell.setVerticalAlignment(0);
        descCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(description, descFont)));
        descCell.setPaddingBottom(15f); // هامش سفلي صغير
        descCell.setPaddingLeft(50f);

        table.addCell(dateCell);
        table.addCell(placeCell);
        table.addCell(descCell);
        return table;
    }


    private void generate() {
        // The default is set twice because later code needs both forms: the BaseColor 0, 150, 136
        // is the same colour as hex 00 96 88, and colorHex must hold a parsable string for
        // buildIconRow.
        if (colorHex.isEmpty()) {
            colorHex = "#009688";
            accentColor = new BaseColor(0, 150, 136);
        } else {
            // Color.parseColor returns an ARGB int, which BaseColor accepts directly. A malformed
            // string throws IllegalArgumentException, which is not caught here.
            accentColor = new BaseColor(Color.parseColor(colorHex));
        }
        // Must run before any Font is created and only once, because it adds to the sizes rather
        // than setting them.
        applyFontSizePrefs();
        fontName = SelectedFontUtils.getSelectedFontPath(context);
        Document document = null;
        try {
            // These dark-gray fonts are passed to addOtherDetails for its item labels and text,
            // and normalFont is shared by the cover letter and the signature.
            Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
            Font normalFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);

            float[] columns = {1};
            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);

            PdfPCell mainCell = new PdfPCell();
            mainCell.setBorder(PdfPCell.NO_BORDER);
            mainCell.setPadding(0);
            mainCell.setBackgroundColor(BaseColor.WHITE);

            PdfPTable leftTable = new PdfPTable(columns);
            leftTable.setWidthPercentage(100);


            PdfPHeaderCell leftCell = new PdfPHeaderCell();
            leftCell.setBorder(PdfPCell.NO_BORDER);
            leftCell.setBackgroundColor(BaseColor.WHITE);
            leftCell.setPaddingRight(10);
            leftCell.setPaddingTop(5);
            // Zero left padding lets the heading bands built inside this cell start at the table's
            // left edge.
            leftCell.setPaddingLeft(0);

            // The header comes first, then each section only when it has content, in a fixed
            // order: summary, work, education, projects, other details.
            leftCell.addElement(buildHeader());
            if (!resume.getAboutModel().getSummary().isEmpty()) {
                leftCell.addElement(buildTitledSection(StringResources.getAboutTitle(context), resume.getAboutModel().getSummary()));
                leftCell.addElement(new Paragraph("\n"));  // For visual space
            }
            // Each item becomes one buildEntry block. The date text is start + separator + end,
            // the title is passed as place and the subtitle as degree.
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                leftCell.addElement(buildSectionHeading(StringResources.getWorkExperienceTitle(context)));

                int workCount = resume.getWorkExperienceModelArrayList().size();
                for (int i = 0; i < workCount; i++) {
                    String tital = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                    String sub = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    leftCell.addElement(buildEntry(
                            resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate(),
                            tital,
                            sub,
                            resume.getWorkExperienceModelArrayList().get(i).getDescription()));
                }
                leftCell.addElement(new Paragraph("\n"));  // For visual space
            }

            if (resume.getEducationModelArrayList().size() > 0) {
                leftCell.addElement(buildSectionHeading(StringResources.getEducationTitle(context)));
                int eduCount = resume.getEducationModelArrayList().size();
                for (int i = 0; i < eduCount; i++) {
                    String tital = resume.getEducationModelArrayList().get(i).getTitle();
                    String sub = resume.getEducationModelArrayList().get(i).getSubtitle();
                    leftCell.addElement(buildEntry(
                            resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate(),
                            tital, sub,
                            resume.getEducationModelArrayList().get(i).getDescription()));
                }
                leftCell.addElement(new Paragraph("\n"));  // For visual space
            }

            if (resume.getProjectModelArrayList().size() > 0) {
                leftCell.addElement(buildSectionHeading(StringResources.getProjectsTitle(context)));
                int projCount = resume.getProjectModelArrayList().size();
                for (int i = 0; i < projCount; i++) {
                    String tital = resume.getProjectModelArrayList().get(i).getTitle();
                    String sub = resume.getProjectModelArrayList().get(i).getSubtitle();
                    leftCell.addElement(buildEntry(
                            resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate(),
                            tital, sub,
                            resume.getProjectModelArrayList().get(i).getDescription()));
                }
                leftCell.addElement(new Paragraph("\n"));  // For visual space
            }

            // The returned cell is the same leftCell, so the result is ignored.
            addOtherDetails(titleFont, descFont, leftCell);

            // The accent band has a fixed 45pt height. An IOException from the icons is swallowed,
            // so the band is still drawn but empty. A BadElementException is a DocumentException,
            // so it instead reaches the outer catch and no document is written.
            PdfPCell rightCell = new PdfPCell();
            rightCell.setBorder(PdfPCell.NO_BORDER);
            rightCell.setBackgroundColor(accentColor);
            rightCell.setFixedHeight(45f);
            rightCell.setPaddingLeft(30f);
            try {
                rightCell.addElement(buildContactIcons());
            } catch (IOException e) {
                e.printStackTrace();
            }
            PdfPCell rightCell2 = new PdfPCell();
            rightCell2.setBorder(PdfPCell.NO_BORDER);
            rightCell2.setBackgroundColor(BaseColor.WHITE);
            rightCell2.setFixedHeight(7f);

            // Row order sets the layout: content first, then the accent band, then the 7pt white
            // strip. The band therefore follows the content rather than being fixed to the page
            // bottom.
            leftTable.addCell(leftCell);
            leftTable.addCell(rightCell);
            leftTable.addCell(rightCell2);
            mainCell.addElement(leftTable);
            table.addCell(mainCell);
            // A total width is needed before getTotalHeight can be measured, and the page size
            // below is computed from that height.
            table.setTotalWidth(PageLayout.pageWidth);
            // The whole resume is a single row inside mainCell. Allowing rows to split, and not
            // deferring the split, is what lets that one row flow across several pages.
            table.setSplitRows(true);
            table.setSplitLate(false);

            // The single-page height comes from PdfUtils. In multi-page mode it is replaced: a
            // table at least as tall as A4 (about 842pt) gets A4 pages, and a shorter one gets the
            // height chosen by getPageHeight.
            Float maxHeightfinal = PdfUtils.getSinglePageHeight(context, table);
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    maxHeightfinal = PageSize.A4.getHeight(); // إذا كان الطول أكبر من A4، خُد All Page
                } else {
                    maxHeightfinal = PdfTaskLauncher.getPageHeight(table);
                }
            }

            float margin = PdfUtils.getSeekBarPageMargin(context);
            // Short pages get 200pt extra. For example, a height of 350 produces a 550pt page,
            // while 401 is used as it is.
            if (maxHeightfinal>400) {
                // The page is exactly as wide as the table, and the same preference margin is
                // applied on all four sides.
                document = new Document(new Rectangle(table.getTotalWidth(), maxHeightfinal), margin, margin, margin, margin);

            } else {
                document = new Document(new Rectangle(table.getTotalWidth(), maxHeightfinal+200), margin, margin, margin, margin);

            }
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open, and open must come before any add. Adding
            // the cover letter first puts its pages ahead of the resume.
            PdfWriter.getInstance(document, output);
            document.open();

            CoverLetterPdf.addCoverLetter(context, document, normalFont, maxHeightfinal);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, normalFont, document);


        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document is still null if the failure came before it was built, for example from the
            // contact icons. close finishes the PDF only when open succeeded.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Adds nothing unless hasAdditionalInfo passes. It appends straight into leftCell and returns
     * that same cell, so the caller need not use the result. The heading is built like
     * buildSectionHeading, but its label is not upper-cased.
     */
    private PdfPCell addOtherDetails(Font titleFont, Font descFont, PdfPCell leftCell) {
        if (!ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel())) {
            return leftCell;
        }
        // A white version of the title font for the heading band; the titleFont parameter is dark
        // gray and is used for the item labels below.
        Font titleFont2 = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.WHITE);

        PdfPTable outer = new PdfPTable(1);
        outer.setWidthPercentage(100);
        PdfPCell lleftCell = new PdfPCell();
        lleftCell.setBorder(PdfPCell.NO_BORDER);
        lleftCell.setPaddingLeft(0);
        PdfPTable linner = new PdfPTable(new float[]{2,4});
        linner.setWidthPercentage(100);
        PdfPCell lleft = new PdfPCell();
        lleft.setBorder(PdfPCell.NO_BORDER);
        lleft.setBackgroundColor(accentColor);



        // The leading is passed to the constructor here, giving the same 23pt line as the
        // setLeading call in the other heading builders.
        Paragraph t = new Paragraph(23f,StringResources.getOtherTitle(context),titleFont2);
        t.setIndentationLeft(30f);
        lleft.addElement(t);
        lleft.setFixedHeight(35f);
        PdfPCell lright = new PdfPCell();
        lright.setBorder(PdfPCell.NO_BORDER);

        linner.addCell(lleft);
        linner.addCell(lright);
        lleftCell.addElement(linner);

        // The 50pt indent lines the two-column block up with the entries in the other sections.
        PdfPCell rightCell2 = new PdfPCell();
        rightCell2.setBorder(PdfPCell.NO_BORDER);
        rightCell2.setPaddingLeft(50f);

        // Two equal columns. first and second are filled independently below, so one column can be
        // longer than the other.
        PdfPTable table = new PdfPTable(new float[]{1,1});
        table.setWidthPercentage(100);

        PdfPCell first = new PdfPCell();
        first.setBorder(0);
        PdfPCell second = new PdfPCell();
        second.setBorder(0);

        // Entries alternate between two columns in check order: skills, references and other
        // courses on the left; languages, interests and awards on the right. Only languages and
        // references are trimmed, so whitespace-only values in the other fields still print their
        // label.
        if (!resume.getOtherModel().getSkills().isEmpty()) {
            first.addElement(new Paragraph(StringResources.getSkillsTitle(context), titleFont));
            first.addElement(new Paragraph(resume.getOtherModel().getSkills(), descFont));
            first.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
            second.addElement(new Paragraph(StringResources.getLanguagesTitle(context), titleFont));
            second.addElement(new Paragraph(resume.getOtherModel().getLanguages(), descFont));
            second.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getReferences().trim().isEmpty()) {
            first.addElement(new Paragraph(StringResources.getReferencesTitle(context), titleFont));
            first.addElement(new Paragraph(resume.getOtherModel().getReferences(), descFont));
            first.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getInterests().isEmpty()) {
            second.addElement(new Paragraph(StringResources.getInterestsTitle(context), titleFont));
            second.addElement(new Paragraph(resume.getOtherModel().getInterests(), descFont));
            second.addElement(new Paragraph("\n"));

        }

        if (!resume.getOtherModel().getOtherCourses().isEmpty()) {
            // Other courses get the same label as the section heading, getOtherTitle.
            first.addElement(new Paragraph(StringResources.getOtherTitle(context), titleFont));
            first.addElement(new Paragraph(resume.getOtherModel().getOtherCourses(), descFont));
            first.addElement(new Paragraph("\n"));
        }

        if (!resume.getOtherModel().getAwards().isEmpty()) {
            second.addElement(new Paragraph(StringResources.getAwardsTitle(context), titleFont));
            second.addElement(new Paragraph(resume.getOtherModel().getAwards(), descFont));
            second.addElement(new Paragraph("\n"));
        }

        // Both cells are always added, even when one is empty, so the two-column row is complete.
        table.addCell(first);
        table.addCell(second);

        rightCell2.addElement(table);

        outer.addCell(lleftCell);
        outer.addCell(rightCell2);

        leftCell.addElement(outer);
        return leftCell;
    }

    /**
     * Decodes the drawable resource, recolours it with tintBitmap, and re-encodes it as PNG so
     * iText can load it from bytes. The image is scaled to 60% of its cell's width, with 8pt of
     * space above it.
     */
    private Image createTintedIcon(int drawableId, int color) throws BadElementException, IOException {
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), drawableId);
        Bitmap tinted = tintBitmap(original, color);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tinted.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(8f);
        image.setWidthPercentage(60);

        return image;
    }

    private Paragraph buildNameParagraph() {
        // The name is drawn five points below nameFontSize, in bold and the accent colour.
        Font font = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize - 5, Font.BOLD, accentColor);
        // "Ada" and "Lovelace" become "ADA LOVELACE"; an empty first name leaves a leading space.
        String displayName = resume.getAboutModel().getFirstName().toUpperCase() + " " + resume.getAboutModel().getLastName().toUpperCase();

        Phrase phrase = PdfUtils.createLeadingPhrase(displayName, font);
        return new Paragraph(phrase);
    }


    /**
     * A 7:4:4 header row, so the name block gets 7 of the 15 width units and the photo and contact
     * cells get 4 each. If building the contact section fails, that cell is left empty and the
     * header still renders.
     */
    private PdfPTable buildHeader() {
        PdfPTable outer = new PdfPTable(new float[]{7, 4, 4});
        outer.setWidthPercentage(100);
        PdfPCell nameCell = new PdfPCell();
        nameCell.setBorder(PdfPCell.NO_BORDER);
        nameCell.addElement(buildNameBlock());
        nameCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        nameCell.setHorizontalAlignment(PdfPCell.ALIGN_MIDDLE);

        PdfPCell photoCell = new PdfPCell();
        photoCell.setBorder(PdfPCell.NO_BORDER);
        photoCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        photoCell.setHorizontalAlignment(PdfPCell.ALIGN_MIDDLE);

        photoCell.addElement(buildPhotoTable());
        photoCell.setPadding(15);

        PdfPCell contactCell = new PdfPCell();
        contactCell.setBorder(PdfPCell.NO_BORDER);
        contactCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        contactCell.setHorizontalAlignment(PdfPCell.ALIGN_MIDDLE);
        try {
            contactCell.addElement(buildContactSection());
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }
        outer.addCell(nameCell);
        outer.addCell(photoCell);
        outer.addCell(contactCell);
        return outer;
    }


    /**
     * A single cell with 30pt padding, holding the name paragraph and the profession line beneath
     * it.
     */
    private PdfPTable buildNameBlock() {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell nameCell = new PdfPCell();
        nameCell.setBorder(PdfPCell.NO_BORDER);
        nameCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
        nameCell.setPadding(30);
        Paragraph namePara = buildNameParagraph();
        nameCell.addElement(namePara);
        nameCell.addElement(buildSubtitle());

        table.addCell(nameCell);
        return table;
    }


    private Paragraph buildSubtitle() {
        // The profession is upper-cased and drawn four points above professionFontSize, with
        // spacing before and after that separates it from the name.
        Font subtitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionFontSize+4f, Font.NORMAL, BaseColor.DARK_GRAY);
        Paragraph sub = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getProfession().toUpperCase(), subtitleFont));
        sub.setExtraParagraphSpace(15f);
        sub.setSpacingBefore(5f);
        sub.setSpacingAfter(10f);
        return sub;
    }


    private Image loadPhoto() throws BadElementException, IOException {
        String imagePath = resume.getAboutModel().getImagePath();
        // The radius passed is half the 500px side. An empty image path falls back to
        // createScaledImage, which takes no path.
        int imageSize = 500;
        int radius = 250;
        if (!imagePath.isEmpty()) {
            return PdfUtils.createProfileImage(context, imagePath, imageSize, imageSize, radius);
        } else {
            return PdfUtils.createScaledImage(context, imageSize, imageSize, radius);
        }
    }

    /**
     * If the photo fails to load, an empty one-column table with no cells is returned, so the
     * photo slot simply stays blank.
     */
    private PdfPTable buildPhotoTable() {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.setSpacingAfter(5f);
        PdfPCell photoCell = new PdfPCell();
        photoCell.setBorder(PdfPCell.NO_BORDER);
        try {
            photoCell.addElement(loadPhoto());
            photoCell.setPaddingRight(15f);
            photoCell.setPaddingTop(15f);
            photoCell.setPaddingBottom(15f);
            table.addCell(photoCell);
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
            return new PdfPTable(1);
        }
        return table;
    }

    /**
     * Preferences are stored as strings, and an empty string means no change. The global delta is
     * added to all five sizes first, then each per-category delta stacks on top of it. With global
     * "2" and name "3", nameFontSize ends 5 above its default. A non-numeric value throws
     * NumberFormatException, which is not caught.
     */
    private void applyFontSizePrefs() {
        String sizeStr = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!sizeStr.isEmpty()) {
            float size = (float) Double.parseDouble(sizeStr);
            nameFontSize += size;
            descFontSize += size;
            subtitleFontSize += size;
            titleFontSize += size;
            professionFontSize += size;
        }

        String customSize = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!customSize.isEmpty()) {
            float size = (float) Double.parseDouble(customSize);
            nameFontSize += size;
        }

        customSize = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!customSize.isEmpty()) {
            float size = (float) Double.parseDouble(customSize);
            titleFontSize += size;
        }

        customSize = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!customSize.isEmpty()) {
            float size = (float) Double.parseDouble(customSize);
            subtitleFontSize += size;
        }

        customSize = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!customSize.isEmpty()) {
            float size = (float) Double.parseDouble(customSize);
            professionFontSize += size;
        }

        customSize = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!customSize.isEmpty()) {
            float size = (float) Double.parseDouble(customSize);
            descFontSize += size;
        }
    }

    /**
     * Three equal columns, each showing one of the LinkedIn, Facebook and Twitter values in a
     * white icon row. A column whose value is empty is still added as an empty cell, so the values
     * keep their positions.
     */
    private PdfPTable buildContactIcons() throws BadElementException, IOException {
        PdfPTable row = new PdfPTable(new float[]{1, 1, 1});
        row.setWidthPercentage(100);
        PdfPCell col1 = new PdfPCell();
        col1.setBorder(PdfPCell.NO_BORDER);
        PdfPCell col2 = new PdfPCell();
        col2.setBorder(PdfPCell.NO_BORDER);
        PdfPCell col3 = new PdfPCell();
        col3.setBorder(PdfPCell.NO_BORDER);

        if (!resume.getOtherModel().getLinkedIn().isEmpty()) {
            col1.addElement(buildWhiteIconRow(R.drawable.ic_mail, resume.getOtherModel().getLinkedIn()));
        }
        if (!resume.getOtherModel().getFacebook().isEmpty()) {
            col2.addElement(buildWhiteIconRow(R.drawable.ic_call, resume.getOtherModel().getFacebook()));
        }
        if (!resume.getOtherModel().getTwitter().isEmpty()) {
            col3.addElement(buildWhiteIconRow(R.drawable.ic_mappin, resume.getOtherModel().getTwitter()));
        }
        row.addCell(col1);
        row.addCell(col2);
        row.addCell(col3);

        return row;
    }

    /**
     * The SRC_IN filter paints the given colour only where the source has alpha, so the icon keeps
     * its shape in the new colour. The result is a new ARGB_8888 bitmap of the same size, and the
     * input bitmap is not changed.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
