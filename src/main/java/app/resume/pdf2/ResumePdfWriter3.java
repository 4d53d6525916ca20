/*
 * Renders one résumé as a two-column PDF. A coloured sidebar holds the photo, name and profession,
 * contact rows, and the skills/languages/other blocks; a light-gray main column holds the summary,
 * education, work experience and projects. The constructor runs generate() straight away, so
 * constructing the object is what writes the PDF. generate() first settles the accent colour,
 * font-size offsets and font path in shared fields, because every builder method reads them. It
 * then fills both cells, measures the finished table to size a single custom page, and writes the
 * cover letter, the table and the signature into the output stream.
 */
package app.resume.pdf2;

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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import com.elneno.cvmaker.R;
import layout.FontSizes;
import layout.PageLayout;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import strings.StringResources;
import app.util.AppHelper;
import resume.ResumeDocument;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResumePdfWriter3 {

    /**
     * Source of every value printed; read through its about, other, education, work-experience and
     * project models.
     */
    private ResumeDocument resume;
    /**
     * Stream the PdfWriter is attached to in generate(); the document is closed in generate's
     * finally block once it has been created.
     */
    private FileOutputStream outputStream;

    private Context context;

    /**
     * Accent colour shared by the sidebar backgrounds and the section-title font; set at the start
     * of generate() before anything reads it.
     */
    private BaseColor accentColor;

    /**
     * The font-size fields start from the FontSizes statics and loadFontSizes() adds the user's
     * offsets to them. Fonts built before that call would use the unadjusted sizes.
     */
    private float smallNormalFontSize = FontSizes.nameSize - 6;
    private float normalFontSize = FontSizes.descSize + 2;
    private float mediumBoldFontSize = FontSizes.titleSize ;

    private float mediumNormalFontSize = FontSizes.subtitleSize;

    private float extraNormalFontSize = FontSizes.professionSize + 2;

    /**
     * Hex text for the accent colour. generate() replaces an empty value with a default, so
     * loadTintedIcon can always parse it.
     */
    private String colorHex = "";

    /**
     * Background of the main column, a very light gray.
     */
    private BaseColor grayColor = new BaseColor(240, 240, 240);
    /**
     * Path of the user's chosen font, filled in by generate(). Every FontFactory.getFont call
     * reads it, so no font may be built before it is set.
     */
    private String getSelectedFontPath = "";


    /**
     * Building the object immediately produces the whole PDF. Errors from the document are
     * reported inside generate() rather than thrown to the caller.
     */
    public ResumePdfWriter3(ResumeDocument resume, FileOutputStream os, Context context, String colorHex) {

        this.resume = resume;
        this.outputStream = os;
        this.colorHex = colorHex;
        this.context = context;
        generate();
    }

    /**
     * Appends the skills, languages, hobbies, achievements, interests and references blocks to the
     * sidebar cell, each with a heading and its text. Because any exception is caught here, a
     * failure part-way means cTable is never added and the whole block is missing from the page.
     */
    private void addOtherSection(Font fontBold, Font fontNormal, PdfPCell c1) {
        try {
            PdfPTable cTable = new PdfPTable(1);
            cTable.setWidthPercentage(100);
            cTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            PdfPCell mainTable2 = new PdfPCell();
            mainTable2.setBorder(Rectangle.NO_BORDER);
            mainTable2.setPaddingLeft(20);
            mainTable2.setPaddingRight(20);
            mainTable2.setPaddingBottom(25);

            // Skills, languages, interests and references are skipped only when exactly empty.
            // Hobbies and achievements are trimmed first, so whitespace-only text also suppresses
            // those two blocks.
            if (!resume.getOtherModel().getSkills().isEmpty()) {

                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle
                        (context), fontBold)));

                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume
                        .getOtherModel().getSkills(), fontNormal)));


                // Each block ends with the same spacer and a blank line, so the blocks stay evenly
                // spaced whichever ones are present.
                mainTable2.addElement(PdfUtils.createSpacer(-14));
                mainTable2.addElement(new Paragraph("\n"));
            }
            if (!resume.getOtherModel().getLanguages().isEmpty()) {

                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources
                        .getLanguagesTitle(context), fontBold)));
                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume
                        .getOtherModel().getLanguages(), fontNormal)));
                mainTable2.addElement(PdfUtils.createSpacer(-14));
                mainTable2.addElement(new Paragraph("\n"));
            }

            // Hobbies are printed under the same interests heading that the interests block
            // further down also uses.
            if (!resume.getOtherModel().getHobbies().trim().isEmpty()) {
                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources
                        .getInterestsTitle(context), fontBold)));

                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), fontNormal)));
                mainTable2.addElement(PdfUtils.createSpacer(-14));
                mainTable2.addElement(new Paragraph("\n"));

            }
            if (!resume.getOtherModel().getAchievements().trim().isEmpty()) {
                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources
                        .getAwardsTitle(context), fontBold)));

                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), fontNormal)));
                mainTable2.addElement(PdfUtils.createSpacer(-14));
                mainTable2.addElement(new Paragraph("\n"));

            }
            if (!resume.getOtherModel().getInterests().isEmpty()) {
                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources
                        .getInterestsTitle(context), fontBold)));
                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume
                        .getOtherModel().getInterests(), fontNormal)));
                mainTable2.addElement(PdfUtils.createSpacer(-14));
                mainTable2.addElement(new Paragraph("\n"));
            }
            if (!resume.getOtherModel().getReferences().isEmpty()) {
                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources
                        .getReferencesTitle(context), fontBold)));
                mainTable2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume
                        .getOtherModel().getReferences(), fontNormal)));

                mainTable2.addElement(PdfUtils.createSpacer(-14));
                // References are the last block and end with two line breaks, which leaves room at
                // the bottom of the sidebar.
                mainTable2.addElement(new Paragraph("\n\n"));
            }
            cTable.addCell(mainTable2);

            c1.addElement(cTable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one contact line: a white-text cell beside an icon decoded from a drawable resource.
     * Like every table here it runs right to left, so the first-added icon cell sits on the right.
     */
    private PdfPTable buildIconRow(int iconRes, String text)
            throws BadElementException, IOException {

        // Text is white because these rows sit on the accent-coloured sidebar. Identity-H with
        // embedding set to true maps Unicode text straight to glyphs of the selected font, so
        // non-Latin scripts render.
        Font fontNormal = FontFactory.getFont(
                getSelectedFontPath,
                "Identity-H",
                true,
                normalFontSize,
                Font.NORMAL,
                BaseColor.WHITE
        );

        PdfPTable table = new PdfPTable(new float[]{5, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadIcon(iconRes));

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, fontNormal)));

        table.addCell(iconCell);
        table.addCell(textCell);

        return table;
    }

    /**
     * Adds one icon row for each contact field that is not empty, in a fixed order: phone, email,
     * address, website, facebook, linkedin and twitter. The rows are stacked in a single container
     * cell that spans both columns of the table.
     */
    private void addAboutSection(PdfPCell cell)
            throws BadElementException, IOException {

        PdfPTable aboutTable = new PdfPTable(new float[]{5, 1});
        aboutTable.setWidthPercentage(100);
        aboutTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Main container cell
        PdfPCell containerCell = new PdfPCell();
        containerCell.setBorder(Rectangle.NO_BORDER);
        containerCell.setColspan(2);
        containerCell.setPaddingLeft(20);
        containerCell.setPaddingRight(20);
        containerCell.setPaddingTop(20);

        // Joins address, city and country into two lines, for example street, a line break, then
        // city,country. City and country are printed only inside this string, so they are dropped
        // whenever the address itself is empty.
        String address = resume.getAboutModel().getAddress()
                + "\n"
                + resume.getAboutModel().getCity()
                + ","
                + resume.getAboutModel().getCountry();

        if (!resume.getAboutModel().getPhone().isEmpty()) {
            containerCell.addElement(
                    buildIconRow(R.drawable.ic_phone, resume.getAboutModel().getPhone())
            );
        }

        if (!resume.getAboutModel().getEmail().isEmpty()) {
            containerCell.addElement(
                    buildIconRow(R.drawable.ic_email, resume.getAboutModel().getEmail())
            );
        }

        if (!resume.getAboutModel().getAddress().isEmpty()) {
            containerCell.addElement(
                    buildIconRow(R.drawable.ic_location, address)
            );
        }

        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            containerCell.addElement(
                    buildIconRow(R.drawable.ic_globe, resume.getOtherModel().getWebsite())
            );
        }

        if (!resume.getOtherModel().getFacebook().isEmpty()) {
            containerCell.addElement(
                    buildIconRow(R.drawable.ic_facebook, resume.getOtherModel().getFacebook())
            );
        }

        if (!resume.getOtherModel().getLinkedin().isEmpty()) {
            containerCell.addElement(
                    buildIconRow(R.drawable.ic_linkdin, resume.getOtherModel().getLinkedin())
            );
        }

        // The twitter value is shown with the inst drawable as its icon.
        if (!resume.getOtherModel().getTwitter().isEmpty()) {
            containerCell.addElement(
                    buildIconRow(R.drawable.inst, resume.getOtherModel().getTwitter())
            );
        }

        aboutTable.addCell(containerCell);

        cell.addElement(aboutTable);

        // Two blank lines separate the contact block from the sections that addOtherSection
        // appends later to the same sidebar cell.
        cell.addElement(new Paragraph("\n\n"));
    }

    /**
     * Builds one education, work or project entry: a first row pairing the title and subtitle with
     * the date range, and a second row holding the description. All four fonts are rebuilt on
     * every call, using the current size fields and font path.
     */
    private PdfPTable buildEntryTable(String date,
                                      String courseTitle,
                                      String instituteTitle,
                                      String description) {


        // Dates use a smaller light-gray font, two points below body text, so they read as
        // secondary to the title.
        Font rightFont = FontFactory.getFont(
                getSelectedFontPath,
                "Identity-H",
                true,
                normalFontSize-2,
                Font.NORMAL,
                BaseColor.LIGHT_GRAY
        );

        /* ---------------- FONTS ---------------- */
        Font leftFont = FontFactory.getFont(
                getSelectedFontPath,
                "Identity-H",
                true,
                mediumBoldFontSize - 1,
                Font.BOLD,
                BaseColor.DARK_GRAY
        );

        Font paraFont = FontFactory.getFont(
                getSelectedFontPath,
                "Identity-H",
                true,
                normalFontSize,
                Font.NORMAL,
                BaseColor.DARK_GRAY
        );

        Font smallRightFont = FontFactory.getFont(
                getSelectedFontPath,
                "Identity-H",
                true,
                mediumNormalFontSize,
                Font.NORMAL,
                BaseColor.LIGHT_GRAY
        );

        /* ---------------- MAIN TABLE ---------------- */
        PdfPTable mainTable = new PdfPTable(1);
        mainTable.setWidthPercentage(100);
        mainTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        /* ================= ROW 1 ================= */

        // Inner table (Left + Right)
        PdfPTable row1Table = new PdfPTable(new float[]{1, 2});
        row1Table.setWidthPercentage(100);
        row1Table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        /* LEFT CELL */
        PdfPCell leftCell = new PdfPCell();
        leftCell.setBorder(Rectangle.NO_BORDER);
        leftCell.setVerticalAlignment(Element.ALIGN_LEFT);

        Paragraph course = new Paragraph(
                PdfUtils.createLeadingPhrase(
                        courseTitle, leftFont
                )
        );
        Paragraph institute = new Paragraph(
                PdfUtils.createLeadingPhrase(
                        instituteTitle, smallRightFont
                )
        );

        leftCell.addElement(course);
        leftCell.addElement(institute);
        leftCell.setPaddingRight(0f);

        /* RIGHT CELL */
        PdfPCell rightCell = new PdfPCell();
        rightCell.setBorder(Rectangle.NO_BORDER);
        rightCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        //check empty then give blank space
        date = date.equals(PdfTaskLauncher.getDateSeparator(context))
                ? "" : date;

        Paragraph dateP = new Paragraph(
                PdfUtils.createLeadingPhrase(
                        date, rightFont

                )
        );
        dateP.setAlignment(Element.ALIGN_RIGHT);
        rightCell.addElement(dateP);

        row1Table.addCell(leftCell);
        row1Table.addCell(rightCell);

        // Add row1 nested table
        PdfPCell row1Cell = new PdfPCell();
        row1Cell.setBorder(Rectangle.NO_BORDER);
        row1Cell.addElement(row1Table);

        /* ================= ROW 2 ================= */

        PdfPCell row2Cell = new PdfPCell();
        row2Cell.setBorder(Rectangle.NO_BORDER);
        row2Cell.setVerticalAlignment(Element.ALIGN_LEFT);

        Paragraph desc = new Paragraph(
                PdfUtils.createLeadingPhrase(
                        description, paraFont
                )
        );

        row2Cell.addElement(desc);
        // Bottom padding separates consecutive entries within a section.
        row2Cell.setPaddingBottom(15f);

        /* -------- ADD ROWS TO MAIN TABLE -------- */

        mainTable.addCell(row1Cell);
        mainTable.addCell(row2Cell);

        return mainTable;
    }


    /**
     * Wraps plain text, the profile summary here, in a one-cell table. The body font and bottom
     * padding match the description row of buildEntryTable, so both look alike.
     */
    private PdfPTable buildParagraphTable(String description) {


        /* ---------------- FONTS ---------------- */

        Font paraFont = FontFactory.getFont(
                getSelectedFontPath,
                "Identity-H",
                true,
                normalFontSize,
                Font.NORMAL,
                BaseColor.DARK_GRAY
        );


        /* ---------------- MAIN TABLE ---------------- */

        PdfPTable mainTable = new PdfPTable(1);
        mainTable.setWidthPercentage(100);
        mainTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


        /* ================= ROW 1 ================= */

        PdfPCell row2Cell = new PdfPCell();
        row2Cell.setBorder(Rectangle.NO_BORDER);
        row2Cell.setVerticalAlignment(Element.ALIGN_LEFT);

        Paragraph desc = new Paragraph(
                PdfUtils.createLeadingPhrase(
                        description, paraFont
                )
        );

        row2Cell.addElement(desc);
        row2Cell.setPaddingBottom(15f);

        mainTable.addCell(row2Cell);

        return mainTable;
    }


    /**
     * Builds a section heading from an icon tinted with the accent colour and a bold
     * accent-coloured title. The 7:1 column weights keep the two cells on one line.
     */
    private PdfPTable buildSectionHeader(int iconRes, String title)
            throws BadElementException, IOException {


        Font sectionTitleFont = FontFactory.getFont(
                getSelectedFontPath,
                "Identity-H",
                true,
                mediumBoldFontSize+1,
                Font.BOLD,
                accentColor
        );

        PdfPTable table = new PdfPTable(new float[]{7, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadTintedIcon(iconRes));
        iconCell.setPaddingBottom(12f);

        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setVerticalAlignment(Element.ALIGN_LEFT);

        titleCell.addElement(
                new Paragraph(
                        PdfUtils.createLeadingPhrase(title, sectionTitleFont)
                )
        );

        // The icon cell and the title cell get different bottom paddings; they are balanced
        // against each other, so changing one shifts the icon relative to the title.
        titleCell.setPaddingBottom(17f);
        titleCell.setPaddingRight(-5);

        table.addCell(iconCell);
        table.addCell(titleCell);

        return table;
    }


    /**
     * Drives the whole render. The order of steps matters: accent colour, font sizes and font path
     * first; then fonts and both columns; then measuring the table for the page size; and only
     * then opening the document and writing to it. Only DocumentException and IOException are
     * caught, but the finally block still closes a created document if another exception escapes.
     */
    private void generate() {

        // With no colour chosen, the default hex and the BaseColor triple describe the same
        // colour. colorHex is also set so that loadTintedIcon can parse it later.
        if (colorHex.isEmpty()) {
            colorHex = "#418c7d";
            accentColor = new BaseColor(65, 140, 125); // fallback color
        } else {
            // Color.parseColor runs outside the try block, so a malformed hex string throws out of
            // the constructor before any document exists.
            int parsedColor = Color.parseColor(colorHex);
            accentColor = new BaseColor(parsedColor);
        }


        Document document = null;

        try {
            // Must run before any font is built, because it changes the size fields that the fonts
            // read. It adds to them, so calling it twice would apply every offset twice.
            loadFontSizes();

            getSelectedFontPath = SelectedFontUtils.getSelectedFontPath(context);

            // Name font: bold white at the adjusted name size, drawn on the accent header.
            Font nameFont = FontFactory.getFont(
                    getSelectedFontPath,
                    "Identity-H",
                    true,
                    smallNormalFontSize,
                    Font.BOLD,
                    BaseColor.WHITE
            );

            Font titleFont = FontFactory.getFont(getSelectedFontPath,
                    "Identity-H",
                    true,
                    extraNormalFontSize,
                    Font.NORMAL,
                    BaseColor.WHITE
            );


            // Bold white headings for the sidebar's other blocks, one point larger than the entry
            // titles.
            Font titleBold = FontFactory.getFont(getSelectedFontPath,
                    "Identity-H",
                    true,
                    mediumBoldFontSize+1,
                    Font.BOLD,
                    BaseColor.WHITE);



            // Despite its name this font is normal weight; it is the white body text of the
            // sidebar's other blocks.
            Font textFontBold = FontFactory.getFont(
                    getSelectedFontPath,
                    "Identity-H",
                    true,
                    normalFontSize,
                    Font.NORMAL,
                    BaseColor.WHITE
            );
            // Black body font handed to the cover-letter and signature writers, whose text sits
            // outside the coloured table.
            Font textFontBoldBlack = FontFactory.getFont(
                    getSelectedFontPath,
                    "Identity-H",
                    true,
                    normalFontSize,
                    Font.NORMAL,
                    BaseColor.BLACK
            );

            // Outer layout table with column weights 4:7, one column for each cell. Cells run
            // right to left in the order they are added.
            PdfPTable table = new PdfPTable(new float[]{4,7});
            table.setWidthPercentage(100);
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


            // Sidebar cell with the accent background. Header, contact rows and other blocks are
            // appended to it in that order.
            PdfPCell cell1 = new PdfPCell(new Phrase());
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setBackgroundColor(accentColor);


            // Main column on the light-gray background, padded most at the top.
            PdfPCell cell2 = new PdfPCell(new Phrase());
            cell2.setPaddingBottom(30);
            cell2.setPaddingTop(50);
            cell2.setPaddingLeft(30);
            cell2.setPaddingRight(20);

            cell2.setBackgroundColor(grayColor);
            cell2.setBorder(Rectangle.NO_BORDER);

            addHeaderSection(cell1, nameFont, titleFont);

            addAboutSection(cell1);

            // Each main section is added only when it has content, and the sections always appear
            // in the order summary, education, work, projects.
            if (!resume.getAboutModel().getSummary().isEmpty()) {

                cell2.addElement(buildSectionHeader(R.drawable.ic_profile,  StringResources
                        .getAboutTitle(context)));
                cell2.addElement(buildParagraphTable(resume.getAboutModel().getSummary()));
                cell2.addElement(new Paragraph("\n"));

            }

            // adding education table
            if (resume.getEducationModelArrayList().size() > 0) {

                cell2.addElement(buildSectionHeader(R.drawable.ic_qualification,  StringResources
                        .getEducationTitle(context)));

                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String title = resume.getEducationModelArrayList().get(i).getCourse();
                    String subtitle = resume.getEducationModelArrayList().get(i).getInstitute();
                    // The date range is passed as start + separator + end, which buildEntryTable
                    // blanks when both ends are empty.
                    PdfPTable t = buildEntryTable(resume.getEducationModelArrayList().get(i).getStartDate()
                                    + PdfTaskLauncher.getDateSeparator(context)
                                    + resume.getEducationModelArrayList().get(i).getEndDate(),
                            title,
                            subtitle,
                            resume.getEducationModelArrayList().get(i).getDescription());

                    cell2.addElement(t);
                }
                cell2.addElement(new Paragraph("\n"));

            }
// adding experiance table
            if (resume.getWorkExperienceModelArrayList().size() > 0) {

                cell2.addElement(buildSectionHeader(R.drawable.ic_briefcase,  StringResources.getWorkExperienceTitle(context)));

                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String title = resume.getWorkExperienceModelArrayList().get(i).getPosition();
                    String subtitle = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                    PdfPTable t = buildEntryTable(resume.getWorkExperienceModelArrayList().get(i).getStartDate()
                                    + PdfTaskLauncher.getDateSeparator(context)
                                    + resume.getWorkExperienceModelArrayList().get(i).getEndDate(),
                            title,
                            subtitle,
                            resume.getWorkExperienceModelArrayList().get(i).getDescription());
                    cell2.addElement(t);
                }
                cell2.addElement(new Paragraph("\n"));

            }

// adding Project table
            if (resume.getProjectModelArrayList().size() > 0) {

                cell2.addElement(buildSectionHeader(R.drawable.ic_project,  StringResources.getProjectsTitle(context)));

                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String title = resume.getProjectModelArrayList().get(i).getTitle();
                    String subtitle = resume.getProjectModelArrayList().get(i).getSubtitle();
                    PdfPTable t = buildEntryTable(resume.getProjectModelArrayList().get(i).getStartDate()
                                    + PdfTaskLauncher.getDateSeparator(context)
                                    + resume.getProjectModelArrayList().get(i).getEndDate(),
                            title,
                            subtitle,
                            resume.getProjectModelArrayList().get(i).getDescription());

                    cell2.addElement(t);
                }

                cell2.addElement(new Paragraph("\n"));

            }


            // Called after the main column is filled, but it writes into cell1, so these blocks
            // land in the sidebar below the contact rows.
            addOtherSection(titleBold, textFontBold, cell1);

            // cell2 is added before cell1, which fixes the columns' right-to-left order in the
            // layout.
            table.addCell(cell2);

            table.addCell(cell1);

            // The total width has to be set before getTotalHeight() can measure the rows. Rows may
            // split across pages, and setSplitLate(false) splits a tall row on the current page
            // instead of pushing it to the next one first.
            table.setTotalWidth(PageLayout.pageWidth);
            table.setSplitRows(true);
            table.setSplitLate(false);

            Float heightAutoForAndorid;

            // In multi-page mode the page height is capped at the A4 height once the table reaches
            // it, so longer content flows onto further pages. Otherwise the helpers choose a
            // height from the measured table.
            if (AppHelper.isMultiPageMode(context)) {
                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    heightAutoForAndorid = PageSize.A4.getHeight();
                } else {
                    heightAutoForAndorid = PdfTaskLauncher.getPageHeight(table);


                }
            } else {
                heightAutoForAndorid = PdfUtils.getSinglePageHeight(context, table);
            }


            float seekBarPageMargin = PdfUtils.getSeekBarPageMargin(context);

            // A height above 600 points is used as it stands. A shorter one gets 200 points added,
            // so 500 gives a 700-point page. The page width always equals the table width, and all
            // four margins come from the same setting.
            if (heightAutoForAndorid > 600.0f) {

                document = new Document(new Rectangle(table.getTotalWidth()
                        , (float) heightAutoForAndorid), seekBarPageMargin, seekBarPageMargin, seekBarPageMargin, seekBarPageMargin);
            } else {
                document = new Document(new Rectangle(table.getTotalWidth()
                        , (float) heightAutoForAndorid + 200.0f), seekBarPageMargin, seekBarPageMargin, seekBarPageMargin, seekBarPageMargin);

            }


            // The keywords and creator are set before open() so they go into the file's document
            // information.
            document.addKeywords("Metadata, iText, PDF");

            document.addCreator("PDF created using iText");

            // The writer must be attached before open(). Otherwise the content added below would
            // not reach outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            // The cover letter goes first, then the résumé table, then the signature, so this is
            // also their order in the PDF.
            CoverLetterPdf.addCoverLetter(context, document, textFontBoldBlack, heightAutoForAndorid);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context,textFontBoldBlack,document);

        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logException(e);
        } finally {
            if (document != null) {
                // Closing finishes writing the PDF. It runs after errors too, as long as the
                // document was created.
                document.close();
            }
        }
    }

    /**
     * Decodes a drawable into a Bitmap and re-encodes it as PNG so iText can read the bytes. PNG
     * is lossless, so the quality argument of 100 has no effect. The image takes 60 percent of its
     * cell's width.
     */
    private Image loadIcon(int resId) throws BadElementException, IOException {

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(8);
        image.setWidthPercentage(60);
        return image;
    }


    /**
     * Same path as loadIcon, but the bitmap is first recoloured with the accent colour. It is
     * drawn slightly smaller, at 55 percent width with less space above.
     */
    private Image loadTintedIcon(int resId) throws BadElementException, IOException {

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap tinted = tintBitmap(bmp, Color.parseColor(colorHex));

        tinted.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image image = Image.getInstance(stream.toByteArray());
        image.setSpacingBefore(5);
        image.setWidthPercentage(55);
        return image;
    }


    /**
     * Uses the user's photo when an image path is stored, and otherwise a default image from
     * PdfUtils with the same size arguments. Either way the image is centred.
     */
    private Image loadPhoto() throws BadElementException, IOException {

        Image icon;
        String imageFilePath = resume.getAboutModel().getImagePath();
        if (!imageFilePath.isEmpty()) {
            icon = PdfUtils.createProfileImage(context, imageFilePath, 500, 500, 250);
            icon.setAlignment(Image.ALIGN_CENTER);
        } else {
            icon = PdfUtils.createScaledImage(context, 500, 500, 250);
            icon.setAlignment(Image.ALIGN_CENTER);
        }

        return icon;
    }

    /**
     * Stacks the photo cell above the name/profession cell in a one-column table. Both cells use
     * the accent background so they blend into the sidebar. If loadPhoto throws, the exception is
     * only printed and nothing is added to c1, so the whole header is missing.
     */
    private void addHeaderSection(PdfPCell c1, Font fontBold, Font fontItalic) {

        try {


            PdfPTable cTable = new PdfPTable(1);
            cTable.setWidthPercentage(100);
            cTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            PdfPCell c2 = new PdfPCell();
            c2.setBorder(Rectangle.NO_BORDER);
            c2.setBackgroundColor(accentColor);
            c2.setPaddingLeft(50);
            c2.setPaddingRight(50);
            c2.setPaddingTop(25);


            c2.addElement(loadPhoto());


            PdfPCell c4 = new PdfPCell();
            c4.setBorder(Rectangle.NO_BORDER);
            c4.setBackgroundColor(accentColor);
            c4.setPaddingTop(5);
            c4.setPaddingLeft(10);
            c4.setPaddingRight(10);
            c4.setPaddingBottom(30);


            addNameTitle(fontBold, c4, fontItalic);

            cTable.addCell(c2);

            cTable.addCell(c4);

            c1.addElement(cTable);

        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the full name as first name, a space and last name, followed by the profession in
     * upper case. Both lines are centred in c4.
     */
    private void addNameTitle(Font fontBold, PdfPCell c4, Font fontItalic) {
        String fullName = resume.getAboutModel().getFirstName()
                + " "
                + resume.getAboutModel().getLastName();

        Paragraph nameP =
                new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                fullName,
                                fontBold
                        )
                );
        nameP.setAlignment(Element.ALIGN_CENTER);
        c4.addElement(nameP);

        Paragraph profesionalP = new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getProfession().toUpperCase(), fontItalic));
        profesionalP.setAlignment(Element.ALIGN_CENTER);
        profesionalP.setPaddingTop(20);
        c4.addElement(profesionalP);
    }


    /**
     * Applies the user's font-size settings as offsets. A shared offset is added to all five
     * sizes, then each specific setting adds to its own size. For example, a shared value of 2 and
     * a name value of 1 give a name size of nameSize - 6 + 3. Empty preferences are skipped. Text
     * that is not a number throws NumberFormatException, which generate() does not catch.
     */
    private void loadFontSizes() {

        String normalFontSizeFromSetting = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!normalFontSizeFromSetting.isEmpty()) {
            float fs = (float) Double.parseDouble(normalFontSizeFromSetting);
            smallNormalFontSize += fs;
            normalFontSize += fs;
            mediumNormalFontSize += fs;
            mediumBoldFontSize += fs;
            extraNormalFontSize += fs;
        }

        String normalFontSizeName = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!normalFontSizeName.isEmpty()) {
            float fs = (float) Double.parseDouble(normalFontSizeName);
            smallNormalFontSize += fs;
        }

        String normalFontSizeTitle = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!normalFontSizeTitle.isEmpty()) {
            float fs = (float) Double.parseDouble(normalFontSizeTitle);
            mediumBoldFontSize += fs;
        }

        String normalFontSizeSubTitle = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!normalFontSizeSubTitle.isEmpty()) {
            float fs = (float) Double.parseDouble(normalFontSizeSubTitle);
            mediumNormalFontSize += fs;
        }

        String normalFontSizeProfession = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!normalFontSizeProfession.isEmpty()) {
            float fs = (float) Double.parseDouble(normalFontSizeProfession);
            extraNormalFontSize += fs;
        }

        String normalFontSizeDesc = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!normalFontSizeDesc.isEmpty()) {
            float fs = (float) Double.parseDouble(normalFontSizeDesc);
            normalFontSize += fs;
        }
    }


    /**
     * Draws the bitmap through a SRC_IN colour filter. Each output pixel keeps the original
     * pixel's alpha but takes the given colour, so the icon's shape comes out in one solid colour
     * on a transparent background. The result is a new ARGB_8888 bitmap of the same size, and the
     * original is left unchanged.
     */
    public static Bitmap tintBitmap(Bitmap originalBitmap, int color) {
        Paint paint = new Paint();

        // Create a ColorFilter
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);

        // Set the ColorFilter to the Paint
        paint.setColorFilter(filter);

        // Create a new Bitmap with the same dimensions as the original
        Bitmap tintedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Create a Canvas and draw the original bitmap onto the new bitmap
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);

        return tintedBitmap;
    }
}
