/*
 * Builds one résumé template as a PDF from a ResumeDocument and writes it to the given stream as a
 * side effect of construction. build picks the colors, applies the user's font-size offsets and
 * creates the fonts. It then assembles one two-column table: a header band with the name,
 * occupation and photo or logo, an about band, a row shared by the contact and text sections and
 * by the education, work and project entries, and an optional heading, contact row and
 * additional-info row. The page size comes from the table height and the multi-page setting. Cover
 * letter, table and signature are written in that order. The helper builders read fontName,
 * descFontSize and headerColor, so they work only once build has set those fields.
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
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.pdf.signature.ColorUtils;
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

public class ResumePdfWriter4 {
    private FileOutputStream outputStream;
    /**
     * Font sizes start from the shared FontSizes bases, with the name 10 points larger and
     * descriptions 2 points larger. applyFontSizes then adds the user's offsets, so these fields
     * hold their final values only after build has called it.
     */
    private float nameFontSize = FontSizes.nameSize + 10;
    private float descFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * When this is empty, the built-in header and side colors are kept. Otherwise build parses it
     * with Color.parseColor to set both colors.
     */
    private String colorHex = "";
    private Context context;
    /**
     * Assigned only in build. It fills the header and contact bands and colors the section titles
     * and the date rows.
     */
    private BaseColor headerColor;
    /**
     * Background of the heading and additional-info rows. When colorHex is given, build replaces
     * it with ColorUtils.darken of that color by 0.4.
     */
    private BaseColor sideBackground = new BaseColor(45, 50, 55);
    private BaseColor textColor = BaseColor.DARK_GRAY;
    /**
     * Background of the full-width about band.
     */
    private BaseColor lightBackground = new BaseColor(185, 195, 200);
    /**
     * Font path from SelectedFontUtils, assigned in build. Every helper that creates its own Font
     * reads it, so those helpers must run after that assignment.
     */
    private String fontName = "";
    private ResumeDocument resumeModel;

    /**
     * Construction does all the work: build runs here and writes the whole PDF to outputStream, so
     * the stream must be open when the object is created.
     */
    public ResumePdfWriter4(ResumeDocument resumeModel, FileOutputStream outputStream, Context context, String colorHex) {
        this.resumeModel = resumeModel;
        this.outputStream = outputStream;
        this.colorHex = colorHex;
        this.context = context;
        build();
    }

    /**
     * Wraps the additional-info table in a full-width row on the side background. IOException and
     * BadElementException are printed and swallowed, so a failure drops only this row and build
     * carries on.
     */
    private void addOtherSection(PdfPTable mainTable) {
        try {
            PdfPCell cell = new PdfPCell(new Phrase());
            cell.setBorder(0);
            cell.setColspan(2);
            cell.setBackgroundColor(sideBackground);
            PdfPTable table = createOtherTable();
            cell.addElement(table);
            mainTable.addCell(cell);
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a full-width heading row with the upper-cased work-experience string and a short white
     * rule under it. build calls it only when hasSocialLinks passes, right before the contact row.
     */
    private void addHeader(PdfPTable table, Font blackBoldFont) {
        PdfPCell cell = new PdfPCell(new Phrase());
        cell.setBorder(0);
        cell.setColspan(2);
        cell.setPaddingTop(15);
        cell.setPaddingRight(32);
        cell.setPaddingBottom(5);


        cell.setBackgroundColor(sideBackground);

        Paragraph header = new Paragraph(
                PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.work_experience)
                        .toUpperCase(), blackBoldFont));

        // The rule is added inside the same Paragraph, so it sits directly under the heading text
        // within the one cell.
        header.add(createWhiteSeparator());

        header.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(header);
        table.addCell(cell);
    }

    /**
     * Builds a one-column table with the white-tinted icon in its first row and the centered text
     * in its second, so each contact item shows its icon stacked above its text. The text is white
     * at one point below the description size. Top padding on the icon and bottom padding on the
     * text space the pair inside the band.
     */
    private PdfPTable createIconCell(int iconResId, String text) throws BadElementException, IOException {

        Font fontSocialName = FontFactory.getFont(fontName, BaseFont.IDENTITY_H,
                true, descFontSize - 1, Font.NORMAL, BaseColor.WHITE);

        PdfPTable iconTable = new PdfPTable(new float[]{1});
        iconTable.setWidthPercentage(100);
        iconTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(0);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        Image image = loadIcon(iconResId, Color.WHITE);

        iconCell.addElement(image);
        iconCell.setPaddingTop(15);

        PdfPCell nameCell = new PdfPCell();
        nameCell.setBorder(0);
        nameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        Paragraph nameParagraph = new Paragraph(PdfUtils.createLeadingPhrase(text, fontSocialName));

        nameParagraph.setAlignment(Element.ALIGN_CENTER);
        nameCell.addElement(nameParagraph);
        nameCell.setPaddingBottom(15);

        iconTable.addCell(iconCell);
        iconTable.addCell(nameCell);

        return iconTable;
    }

    /**
     * Same one-column layout as createIconCell without the icon row: a single centered line of
     * light-gray text at one point below the description size, with bottom padding.
     */
    private PdfPTable createSectionTable(String text) {


        Font fontSocialName = FontFactory.getFont(fontName, BaseFont.IDENTITY_H,
                true, descFontSize - 1, Font.NORMAL, BaseColor.LIGHT_GRAY);

        PdfPTable iconTable = new PdfPTable(new float[]{1});
        iconTable.setWidthPercentage(100);
        iconTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell nameCell = new PdfPCell();
        nameCell.setBorder(0);
        nameCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        Paragraph nameParagraph = new Paragraph(PdfUtils.createLeadingPhrase(text, fontSocialName));

        nameParagraph.setAlignment(Element.ALIGN_CENTER);
        nameCell.addElement(nameParagraph);
        nameCell.setPaddingBottom(10);

        iconTable.addCell(nameCell);

        return iconTable;
    }


    /**
     * A three-column table whose only cell spans all three columns, so one cell completes the row.
     * The cell is added even when the additional info is empty, which leaves a blank row rather
     * than an unfinished one.
     */
    private PdfPTable createOtherTable() throws BadElementException, IOException {

        PdfPTable table = new PdfPTable(new float[]{1, 1, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell JobCell = new PdfPCell();
        JobCell.setBorder(0);
        JobCell.setColspan(3);

        if (!resumeModel.getOtherModel().getAdditionalInfo().isEmpty()) {
            PdfPTable JobCTable = createSectionTable(resumeModel.getOtherModel().getAdditionalInfo());
            JobCell.addElement(JobCTable);
        }
        table.addCell(JobCell);
        return table;
    }

    private void build() {
        // Color.parseColor is called before the try block, so a string it cannot parse throws
        // IllegalArgumentException out of the constructor instead of reaching the catch below.
        if (colorHex.isEmpty()) {
            headerColor = new BaseColor(65, 80, 85);
        } else {
            headerColor = new BaseColor(Color.parseColor(colorHex));
            sideBackground = new BaseColor(ColorUtils.darken(Color.parseColor(colorHex), 0.4));
        }

        // Declared outside the try so finally can close it. It stays null if anything fails before
        // the Document is created, and the null check then skips close.
        Document document = null;

        try {

            // Sizes must be final before any Font below is made, because each Font takes its size
            // at the getFont call. Moving this step after the fonts would ignore the user's
            // settings.
            applyFontSizes();

            // Must also come before the fonts and before any helper that builds its own Font from
            // fontName.
            fontName = SelectedFontUtils.getSelectedFontPath(context);

            Font whiteBoldFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize,
                    Font.NORMAL, BaseColor.WHITE);


            Font blackBoldFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H,
                    true, titleFontSize, Font.BOLD, headerColor);


            Font grayBoldFont = FontFactory.getFont(
                    fontName,
                    BaseFont.IDENTITY_H,
                    true,
                    professionFontSize,
                    Font.BOLD,
                    BaseColor.WHITE
            );

            Font blackBoldFont2 = FontFactory.getFont(fontName, BaseFont.IDENTITY_H,
                    true, professionFontSize, Font.BOLD, BaseColor.WHITE);


            Font grayFontProfession = FontFactory.getFont(fontName, BaseFont.IDENTITY_H,
                    true, descFontSize, Font.BOLD, textColor);

            Font blackBoldFont3 = FontFactory.getFont(fontName, BaseFont.IDENTITY_H,
                    true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);

            Font grayBoldFont22 = FontFactory.getFont(fontName, BaseFont.IDENTITY_H,
                    true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);


            Font blackFontDesc1 = FontFactory.getFont(fontName, BaseFont.IDENTITY_H,
                    true, descFontSize, Font.NORMAL, BaseColor.BLACK);


            // Every band row uses colspan 2. Right and Left are added as single cells, so they
            // share one row: Right takes the first column (relative width 5) and Left the second
            // (width 3).
            PdfPTable mainTable = new PdfPTable(new float[]{5, 3});
            mainTable.setWidthPercentage(100);
            mainTable.setRunDirection(3);

            PdfPCell leftHeaderCell = new PdfPCell(new Phrase());
            leftHeaderCell.setBorder(0);
            leftHeaderCell.setColspan(2);
            leftHeaderCell.setPaddingRight(25);
            leftHeaderCell.setBackgroundColor(headerColor);
            // Holds the name block and the photo side by side. It is attached to leftHeaderCell
            // here but gets its two cells only near the end of build.
            PdfPTable HeaderTable = new PdfPTable(new float[]{2, 5});
            HeaderTable.setWidthPercentage(100);
            HeaderTable.setRunDirection(3);
            leftHeaderCell.addElement(HeaderTable);
            PdfPCell imageCell = new PdfPCell(new Phrase());
            imageCell.setBorder(0);

            imageCell.setPadding(30);
            imageCell.setBackgroundColor(headerColor);

            PdfPCell nameHCell = new PdfPCell(new Phrase());

            // The later setVerticalAlignment call replaces this one, so the name block ends up
            // bottom-aligned.
            nameHCell.setVerticalAlignment(Element.ALIGN_CENTER);
            nameHCell.setBackgroundColor(headerColor);
            nameHCell.setVerticalAlignment(Element.ALIGN_BOTTOM);

            nameHCell.setBorder(0);

            // Full-width band on lightBackground that holds the about description in black.
            PdfPCell AboutHeaderCell = new PdfPCell(new Phrase());
            AboutHeaderCell.setBorder(0);
            AboutHeaderCell.setColspan(2);
            AboutHeaderCell.setPadding(30);


            Paragraph AboutParagraph = new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            resumeModel.getAboutModel().getDescription(), blackFontDesc1
                    )
            );
            AboutHeaderCell.addElement(AboutParagraph);
            AboutHeaderCell.setBackgroundColor(lightBackground);

            // Left collects the education, work and project entries. Right collects the about
            // title, the contact details and the short text sections.
            PdfPCell Left = new PdfPCell(new Phrase());
            Left.setBorder(0);
            Left.setPaddingLeft(30);
            Left.setPaddingTop(20);
            Left.setPaddingBottom(20);
            PdfPCell Right = new PdfPCell(new Phrase());
            Right.setPaddingRight(30);
            Right.setPaddingLeft(30);
            Right.setPaddingTop(20);
            Right.setPaddingBottom(20);
            Right.setBorder(0);


            // First and last names are upper-cased and joined by one space, so an empty first name
            // leaves a leading space.
            String name = resumeModel.getAboutModel().getFirstName().toUpperCase() + " " + resumeModel.getAboutModel().getLastName().toUpperCase();
            Paragraph contentProfile = new Paragraph(PdfUtils.createCompactPhrase(name, whiteBoldFont));
            contentProfile.setAlignment(Element.ALIGN_LEFT);

            nameHCell.setPadding(10);

            nameHCell.addElement(contentProfile);


            String occupation = resumeModel.getAboutModel().getOccupation().toUpperCase();

            // A space is put before the occupation. The spacing before and after separates it from
            // the name above and from the band's bottom edge.
            Paragraph occupationParagraph = new Paragraph(PdfUtils.createLeadingPhrase(" " + occupation, blackBoldFont2));
            occupationParagraph.setAlignment(Element.ALIGN_LEFT);
            occupationParagraph.setSpacingBefore(15);
            occupationParagraph.setSpacingAfter(30);
            nameHCell.addElement(occupationParagraph);


            String imagePath = resumeModel.getAboutModel().getImagePath();
            // An empty image path shows the image from createLogoImage in place of the profile
            // picture. Either way the image cell receives one element.
            if (!imagePath.isEmpty()) {
                Element image = PdfUtils.createProfileImage(context, imagePath, 500, 500, 250);
                imageCell.addElement(image);
            } else {
                Element image = PdfUtils.createLogoImage(context, 250);
                imageCell.addElement(image);
            }


            // The about title opens Right, ahead of any contact details.
            Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), blackBoldFont)));


            // Each value ends with a newline so the next label starts on a fresh line. Location
            // joins address, city and country with single spaces, so empty parts leave extra
            // spaces.
            String personalInfo = resumeModel.getAboutModel().getPhone() + "\n";
            String email = resumeModel.getAboutModel().getEmail() + "\n";
            String location = resumeModel.getAboutModel().getAddress() + " " + resumeModel.getAboutModel().getCity() + " " + resumeModel.getAboutModel().getCountry() + "\n";
            // Built from day, month and year joined by slashes. It is shown under the contact
            // title only when hasBirthDate passes.
            String contact = resumeModel.getAboutModel().getDay() + "/" + resumeModel.getAboutModel().getMonth() + "/" + resumeModel.getAboutModel().getYear() + "\n";


            Paragraph contactTitle = new Paragraph(
                    PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.header_contact), grayBoldFont22)
            );
            contactTitle.setAlignment(Element.ALIGN_LEFT);
            contactTitle.setSpacingBefore(10);

            // The contact label is tied to the phone: it appears only when
            // the phone is not blank, even if email or location follow.
            if (!resumeModel.getAboutModel().getPhone().trim().isEmpty()) {

                Right.addElement(contactTitle);
                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(personalInfo, blackFontDesc1)));
            }
            // Email and location each carry their own label and appear whether or not a phone is
            // set.
            if (!resumeModel.getAboutModel().getEmail().trim().isEmpty()) {
                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.email), grayBoldFont22)));
                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(email, blackFontDesc1)));
            }
            if (ContactInfoChecks.hasAddress(resumeModel.getAboutModel())) {
                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.location), grayBoldFont22)));
                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(location, blackFontDesc1)));
            }
            if (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel())) {
                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), grayBoldFont22)));
                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(contact, blackFontDesc1)));
            }
            // Two blank lines separate the contact block from the sections that follow in Right.
            Right.addElement(new Paragraph("\n\n"));


            // Each list section appears only when it has entries. For every entry it adds a date
            // row, the title in the subtitle size, the subtitle line in bold description size and
            // then the description, with two blank lines after the whole section.
            if (resumeModel.getEducationModelArrayList().size() > 0) {

                Left.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), blackBoldFont)));


                for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                    String schoolTitle = resumeModel.getEducationModelArrayList().get(i).getSchool();
                    String degreeInfo = resumeModel.getEducationModelArrayList().get(i).getDegree();
                    // The start date, the getDateSeparator() string and the end date are joined in
                    // that order. createDetailRow compares against that same string to spot two
                    // empty dates, so the middle part has to stay exactly this call.
                    String imageSchool = resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                    String desc = resumeModel.getEducationModelArrayList().get(i).getDescription();


                    Paragraph schoolParagraph = new Paragraph(PdfUtils.createLeadingPhrase(schoolTitle, blackBoldFont3));

                    // The date row goes in before the title, so the rule and dates sit above each
                    // entry's name.
                    Left.addElement(createDetailRow(imageSchool));
                    Left.addElement(schoolParagraph);


                    Left.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeInfo, grayFontProfession)));


                    Left.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, blackFontDesc1)));

                }

                Left.addElement(new Paragraph("\n\n"));
            }


            // Work entries follow the same four-part order as education, with getSubtitle shown
            // under the title.
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {

                Left.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), blackBoldFont)));


                for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                    String workTitle = resumeModel.getWorkExperienceModelArrayList().get(i).getTitle();
                    String workAddress = resumeModel.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    String workImage = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String desc = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();

                    Paragraph workParagraph = new Paragraph(PdfUtils.createLeadingPhrase(workTitle, blackBoldFont3));

                    Left.addElement(createDetailRow(workImage));
                    Left.addElement(workParagraph);

                    Left.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workAddress, grayFontProfession)));
                    Left.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, blackFontDesc1)));

                }

                Left.addElement(new Paragraph("\n\n"));
            }


            // Projects repeat the pattern. An entry with both dates empty gets no visible date
            // row, because createDetailRow then returns a table with no cells.
            if (resumeModel.getProjectModelArrayList().size() > 0) {

                Left.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), blackBoldFont)));


                for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
                    String projectTitle = resumeModel.getProjectModelArrayList().get(i).getTitle();
                    String projectWebsite = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                    String projectImage = resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                    String desc = resumeModel.getProjectModelArrayList().get(i).getDescription();

                    Paragraph projectParagraph = new Paragraph(PdfUtils.createLeadingPhrase(projectTitle, blackBoldFont3));

                    Left.addElement(createDetailRow(projectImage));


                    Left.addElement(projectParagraph);

                    Left.addElement(new Paragraph(PdfUtils.createLeadingPhrase(projectWebsite, grayFontProfession)));
                    Left.addElement(new Paragraph(PdfUtils.createLeadingPhrase(desc, blackFontDesc1)));

                }

                Left.addElement(new Paragraph("\n\n"));
            }


            // Hobbies, skills, interests and references test the raw string with isEmpty, so text
            // made only of spaces still adds the section. Languages and certifications trim first
            // and skip such text.
            if (!resumeModel.getOtherModel().getHobbies().isEmpty()) {

                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), blackBoldFont)));
                Paragraph hobbiesParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getHobbies(), blackFontDesc1));
                Right.addElement(hobbiesParagraph);


                hobbiesParagraph.setSpacingBefore(10);
                Right.addElement(new Paragraph("\n\n"));
            }


            if (!resumeModel.getOtherModel().getSkills().isEmpty()) {

                Paragraph skillsTitleParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), blackBoldFont));
                skillsTitleParagraph.setSpacingBefore(10);
                Right.addElement(skillsTitleParagraph);


                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), blackFontDesc1)));
                Right.addElement(new Paragraph("\n\n"));
            }


            if (!resumeModel.getOtherModel().getLanguages().trim().isEmpty()) {

                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), blackBoldFont)));


                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), blackFontDesc1)));
                Right.addElement(new Paragraph("\n\n"));
            }


            if (!resumeModel.getOtherModel().getCertifications().trim().isEmpty()) {

                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), blackBoldFont)));


                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getCertifications(), blackFontDesc1)));
                Right.addElement(new Paragraph("\n\n"));
            }


            if (!resumeModel.getOtherModel().getInterests().isEmpty()) {

                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), blackBoldFont)));


                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(), blackFontDesc1)));
                Right.addElement(new Paragraph("\n\n"));
            }


            // References end Right with no trailing blank lines.
            if (!resumeModel.getOtherModel().getReferences().isEmpty()) {

                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), blackBoldFont)));


                Right.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), blackFontDesc1)));

            }


            // The contact band is built every time, even when hasSocialLinks fails later and the
            // band is never added. createContactTable reads the other model's location, phone and
            // email, not the about model's.
            PdfPCell contactCell = new PdfPCell(new Phrase());
            contactCell.setBorder(0);
            contactCell.setColspan(2);
            contactCell.setBackgroundColor(headerColor);

            PdfPTable contactTable = createContactTable();
            contactCell.addElement(contactTable);


            // Cells go in their final order: name then image inside the header table, then the
            // header band, the about band, Right and Left. With two columns, each band fills a
            // whole row, while Right and Left fill one shared row.
            HeaderTable.addCell(nameHCell);
            HeaderTable.addCell(imageCell);
            mainTable.addCell(leftHeaderCell);
            mainTable.addCell(AboutHeaderCell);

            mainTable.addCell(Right);

            mainTable.addCell(Left);



            // The heading, the contact row and the additional-info row are added only together, and
            // only when hasSocialLinks passes. All span both columns below Left and Right.
            if (ContactInfoChecks.hasSocialLinks(resumeModel.getOtherModel())) {
                addHeader(mainTable, grayBoldFont);
                mainTable.addCell(contactCell);
                addOtherSection(mainTable);
            }

            // The total width must be set before getTotalHeight, which measures rows against a
            // fixed width. Rows may split across pages, and setSplitLate(false) lets a tall row
            // break on the current page instead of first moving to a new one.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);

            Float pdfHeight;

            // In multi-page mode, a table at least as tall as A4 gets A4-height pages and flows
            // over several of them. For example, a 1000-point table against A4's 842 points gives
            // 842-point pages. A shorter table takes its height from
            // PdfTaskLauncher.getPageHeight. Outside multi-page mode, getSinglePageHeight sets the
            // height of a single page.
            if (AppHelper.isMultiPageMode(context)) {
                if (mainTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    pdfHeight = PageSize.A4.getHeight();
                } else {
                    pdfHeight = PdfTaskLauncher.getPageHeight(mainTable);
                }
            } else {
                pdfHeight = PdfUtils.getSinglePageHeight(context, mainTable);
            }

            // One margin value from the user's setting is used for all four sides of the Document
            // below.
            float pad = PdfUtils.getSeekBarPageMargin(context);

            // Page width equals the table width, PageLayout.pageWidth, with the same margin on
            // all four sides.
            document = new Document(new Rectangle(mainTable.getTotalWidth(), pdfHeight), pad, pad, pad, pad);


            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached before open so that everything added later goes to
            // outputStream. After open, the content goes in as cover letter, résumé table, then
            // signature.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // The cover letter gets the same pdfHeight used for the résumé pages, along with the
            // description font.
            CoverLetterPdf.addCoverLetter(context, document, blackFontDesc1, pdfHeight);

            document.add(mainTable);

            SignatureResumeWriter.addSignatureResume(context, blackFontDesc1, document);
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // close finishes the PDF on the stream. It also runs after a failure, as long as the
            // Document was created.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Decodes the drawable, recolors it with tintBitmap, encodes the result as PNG bytes and wraps
     * them in an iText Image. The image is centered at 18 percent of the cell width, with 8 points
     * of space before it.
     */
    private Image loadIcon(int iconResId, int desiredColor) throws BadElementException, IOException {
        Bitmap originalBitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);

        Bitmap tintedBitmap = tintBitmap(originalBitmap, desiredColor);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        Image image = Image.getInstance(byteArrayOutputStream.toByteArray());
        image.setSpacingBefore(8f);
        image.setWidthPercentage(18);
        image.setAlignment(Image.ALIGN_CENTER);

        return image;
    }


    /**
     * Builds a two-column row (widths 2 to 5) with a thin light-gray rule in the first cell and
     * the text, bold in headerColor, in the second. build passes the start date, separator and end
     * date joined into one string.
     */
    private PdfPTable createDetailRow(String imagePath) {

        Font fontWebsiteName = FontFactory.getFont(fontName, BaseFont.IDENTITY_H,
                true, descFontSize, Font.BOLD, headerColor);

        PdfPTable linkTable = new PdfPTable(new float[]{2, 5});
        linkTable.setWidthPercentage(100);
        linkTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell leftLinkCell = new PdfPCell();
        leftLinkCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        leftLinkCell.setBorder(0);
        leftLinkCell.setPaddingTop(12);

        LineSeparator whiteSeparator = createThinSeparator();
        leftLinkCell.addElement(whiteSeparator);

        PdfPCell rightLinkCell = new PdfPCell();
        rightLinkCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // Only the separator means both parts were empty
        if (imagePath.equals(PdfTaskLauncher.getDateSeparator(context))) {
            imagePath = "";
        }

        Paragraph linkParagraph = new Paragraph(PdfUtils.createLeadingPhrase(imagePath, fontWebsiteName));

        rightLinkCell.setBorder(0);
        rightLinkCell.setPaddingTop(12);
        rightLinkCell.addElement(linkParagraph);

        // When the text is empty, no cells are added and the table has no rows, so the entry shows
        // neither rule nor dates. For start S and an empty end, the text is S followed by the
        // separator, which does not match and so is shown.
        if (!imagePath.isEmpty()) {
            linkTable.addCell(leftLinkCell);
            linkTable.addCell(rightLinkCell);
        }
        return linkTable;
    }

    /**
     * Reads six preference strings and adds each non-empty one, parsed as a number, to the sizes.
     * The general offset goes to all five sizes first, then each specific offset adds to its own
     * size. For a name with general 2 and name-specific 3, the name size grows by 5 over its
     * starting value. Because each addition builds on the current field value, the method must run
     * only once per writer.
     */
    private void applyFontSizes() {

        String userResumeFontSize = AppHelper.getPreference(context, "seek_bar_font_size");

        if (!userResumeFontSize.isEmpty()) {
            float androidFontSize = (float) Double.parseDouble(userResumeFontSize);
            float pdfFontSize = androidFontSize;

            nameFontSize = (this.nameFontSize) + pdfFontSize;
            descFontSize = (descFontSize) + pdfFontSize;
            subtitleFontSize = (subtitleFontSize) + pdfFontSize;
            titleFontSize = (titleFontSize) + pdfFontSize;
            professionFontSize = (professionFontSize) + pdfFontSize;
        }


        String userResumeFontSizeName = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!userResumeFontSizeName.isEmpty()) {
            float androidFontSizeName = (float) Double.parseDouble(userResumeFontSizeName);
            float pdfFontSizeName = androidFontSizeName;
            nameFontSize = (nameFontSize + pdfFontSizeName);
        }


        String userResumeFontSizeTitle = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!userResumeFontSizeTitle.isEmpty()) {
            float androidFontSizeTitle = (float) Double.parseDouble(userResumeFontSizeTitle);
            float pdfFontSizeTitle = androidFontSizeTitle;
            titleFontSize = (titleFontSize + pdfFontSizeTitle);
        }


        String userResumeFontSizeSubTitle = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!userResumeFontSizeSubTitle.isEmpty()) {
            float androidFontSizeSubTitle = (float) Double.parseDouble(userResumeFontSizeSubTitle);
            float pdfFontSizeSubTitle = androidFontSizeSubTitle;
            subtitleFontSize = (subtitleFontSize + pdfFontSizeSubTitle);
        }


        String userResumeFontSizeProfession = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!userResumeFontSizeProfession.isEmpty()) {
            float androidFontSizeProfession = (float) Double.parseDouble(userResumeFontSizeProfession);
            float pdfFontSizeProfession = androidFontSizeProfession;
            professionFontSize = (professionFontSize + pdfFontSizeProfession);
        }


        String userResumeFontSizeDesc = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!userResumeFontSizeDesc.isEmpty()) {
            float androidFontSizeDesc = (float) Double.parseDouble(userResumeFontSizeDesc);
            float pdfFontSizeDesc = androidFontSizeDesc;
            descFontSize = (descFontSize + pdfFontSizeDesc);
        }
    }

    /**
     * Full-width light-gray rule, one point thick and centered, with offset -4. createDetailRow
     * places it beside the dates.
     */
    private LineSeparator createThinSeparator() {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-4);
        separator.setLineColor(BaseColor.LIGHT_GRAY);
        separator.setLineWidth(1f);
        separator.setAlignment(Element.ALIGN_CENTER);
        separator.setPercentage(100f);
        return separator;
    }

    /**
     * White rule, one point thick, covering 10 percent of the width and left-aligned with offset
     * -5. addHeader places it under its heading.
     */
    private LineSeparator createWhiteSeparator() {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-5);
        separator.setLineColor(BaseColor.WHITE);
        separator.setLineWidth(1f);
        separator.setAlignment(Element.ALIGN_LEFT);
        separator.setPercentage(10f);
        return separator;
    }


    /**
     * Three equal columns for location, phone and email. All three cells are always added, so the
     * row is complete: an empty field leaves its own cell blank and keeps the other two in place.
     */
    private PdfPTable createContactTable() throws BadElementException, IOException {
        PdfPTable table = new PdfPTable(new float[]{1, 1, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell locationCell = new PdfPCell();
        locationCell.setBorder(0);

        PdfPCell phoneCell = new PdfPCell();
        phoneCell.setBorder(0);

        PdfPCell emailCell = new PdfPCell();
        emailCell.setBorder(0);

        // Location uses the ic_forward drawable as its icon.
        if (!resumeModel.getOtherModel().getLocation().isEmpty()) {
            PdfPTable locationTable = createIconCell(R.drawable.ic_forward, resumeModel.getOtherModel().getLocation());
            locationCell.addElement(locationTable);
        }

        if (!resumeModel.getOtherModel().getPhone().isEmpty()) {
            PdfPTable phoneTable = createIconCell(R.drawable.ic_phone, resumeModel.getOtherModel().getPhone());
            phoneCell.addElement(phoneTable);
        }

        if (!resumeModel.getOtherModel().getEmail().isEmpty()) {
            PdfPTable emailTable = createIconCell(R.drawable.ic_email, resumeModel.getOtherModel().getEmail());
            emailCell.addElement(emailTable);
        }

        table.addCell(locationCell);
        table.addCell(phoneCell);
        table.addCell(emailCell);
        return table;
    }



    /**
     * SRC_IN keeps each pixel's alpha from the source and takes its color from the filter, so the
     * icon keeps its shape while every visible pixel becomes the given color. The result is a new
     * ARGB_8888 bitmap of the same size; the input is only read.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

}
