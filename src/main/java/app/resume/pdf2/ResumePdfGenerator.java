/*
 * Builds a two-column resume PDF with iText and writes it to the stream given to the constructor,
 * which does all the work by calling generatePdf. generatePdf first applies the font size
 * preferences and resolves the font path, because every builder method reads those fields when it
 * creates its fonts. It then fills an accent-colored column (photo, contact rows, social links,
 * other info) and a gray column (name and profession header, summary, work, education, projects).
 * Both columns go into one outer single-cell table. The page height is chosen from that table's
 * measured height and the page mode. The document is then opened, given a cover letter, the layout
 * and a signature, and closed.
 */
package app.resume.pdf2;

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

import com.elneno.cvmaker.R;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import layout.FontSizes;
import layout.PageLayout;
import strings.StringResources;
import app.util.AppHelper;
import resume.ResumeDocument;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Rendering happens entirely inside the constructor. Apart from that, the only public member is
 * the static tintBitmap helper.
 */
public class ResumePdfGenerator {

    private final FileOutputStream outputStream;
    /**
     * These start from the FontSizes base values plus fixed offsets. applyFontSizeSettings then
     * adds the user's preference values on top, once, before any Font is built.
     */
    private float nameFontSize = FontSizes.nameSize + 2;
    private float bodyFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize + 2;
    private float professionFontSize = FontSizes.professionSize;
    /**
     * An empty value selects the default colors in generatePdf, which also stores a default hex
     * here so that loadTintedIcon can always parse this field.
     */
    private String accentColorHex = "";
    /**
     * This stays null until generatePdf sets it. It colors the section titles, the name and the
     * background of the first column cell.
     */
    private BaseColor accentColor;
    /**
     * This light gray is shared by the outer background cell and the content column, so the two
     * blend together.
     */
    private BaseColor backgroundColor = new BaseColor(240, 240, 240);
    private Context context;
    private ResumeDocument resume;
    /**
     * generatePdf sets this from SelectedFontUtils before any builder runs. Every
     * FontFactory.getFont call in this class loads this font with Identity-H encoding and
     * embedding enabled.
     */
    private String fontName = "";

    /**
     * The PDF is fully written and the document closed before the constructor returns.
     * DocumentException is reported with a toast and a log entry rather than thrown, but unchecked
     * exceptions, such as a bad color string or a non-numeric font preference, leave the
     * constructor.
     */
    public ResumePdfGenerator(ResumeDocument resume, FileOutputStream outputStream, Context context, String accentColorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = context;
        this.accentColorHex = accentColorHex;

        generatePdf();
    }

    /**
     * The first cell is left empty, so the summary text sits in the second column. This matches
     * the details and description cells that follow the date and empty cells in
     * createExperienceRow.
     */
    private PdfPTable createSummaryTable(String summary) {
        // The summary uses the dark gray body font at bodyFontSize, not a date style.
        Font dateFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{7, 2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(Rectangle.NO_BORDER);

        PdfPCell detailsCell = new PdfPCell();
        detailsCell.setBorder(Rectangle.NO_BORDER);
        detailsCell.setVerticalAlignment(Element.ALIGN_LEFT);
        detailsCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(summary, dateFont)));
        detailsCell.setPaddingBottom(15);

        table.addCell(dateCell);
        table.addCell(detailsCell);

        return table;
    }

    /**
     * Builds one contact line as a 5-to-1 table: the icon cell is added first and the white text
     * cell second, for use on the accent-colored column. The local Font named fontName hides the
     * field, so the field is reached through this.fontName. Icon loading errors are passed on to
     * the caller.
     */
    private PdfPTable createIconTextRow(int iconResId, String text) throws BadElementException, IOException {
        Font fontName = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);

        PdfPTable table = new PdfPTable(new float[]{5, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.addElement(loadIcon(iconResId));

        PdfPCell textCell = new PdfPCell();
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, fontName)));

        table.addCell(iconCell);
        table.addCell(textCell);

        return table;
    }

    /**
     * Adds a titled contact block to the cell it is given and returns that same cell object. Each
     * of email, phone, address and website gets one icon row only when its checked value is
     * non-empty, so a resume with none of them still gets the title and separator.
     */
    private PdfPCell addContactSection(Font headerStyle, PdfPCell cell1) throws BadElementException, IOException {

        String title = StringResources.getContactTitle(context);
        // This padding applies to the whole cell passed in. generatePdf passes the entire first
        // column, so it pads the column, not just this block.
        cell1.setPaddingTop(15);
        Paragraph paragraphHeaderContactInfo = new Paragraph(PdfUtils.createLeadingPhrase(title, headerStyle));
        paragraphHeaderContactInfo.setSpacingAfter(10);

        cell1.addElement(paragraphHeaderContactInfo);
        cell1.addElement(createSeparator());

        // The address is built even when city or country is empty. For example, "12 Main St",
        // "Springfield" and "USA" give "12 Main St\nSpringfield,USA". It is shown only when
        // the street is non-empty.
        String address = resume.getAboutModel().getStreetAddress() + "\n" + resume.getAboutModel().getCity() + "," + resume.getAboutModel().getCountry();

        // The single content cell below spans both columns, so each nested icon row's own 5-to-1
        // split decides the real layout.
        PdfPTable table = new PdfPTable(new float[]{5, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setColspan(2);

        if (!resume.getAboutModel().getEmail().isEmpty()) {
            iconCell.addElement(createIconTextRow(R.drawable.baseline_email_24, resume.getAboutModel().getEmail()));
        }
        if (!resume.getAboutModel().getPhone().isEmpty()) {
            iconCell.addElement(createIconTextRow(R.drawable.baseline_call_24, resume.getAboutModel().getPhone()));
        }
        if (!resume.getAboutModel().getStreetAddress().isEmpty()) {
            iconCell.addElement(createIconTextRow(R.drawable.baseline_location_on_24, address));
        }
        // The row is shown when getWebsite is non-empty, but the text printed is getWebsiteUrl.
        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            iconCell.addElement(createIconTextRow(R.drawable.baseline_link_24, resume.getOtherModel().getWebsiteUrl()));
        }

        table.addCell(iconCell);
        cell1.addElement(table);
        // The two blank lines space this block from the next section added to the same cell.
        cell1.addElement(new Paragraph("\n\n"));
        return cell1;
    }

    /**
     * Shared by the work, education and project loops. The four cells fill two rows of the 7-to-2
     * table: date and title on the first row, then an empty cell and the description on the
     * second. The empty cell keeps the description aligned under the title.
     */
    private PdfPTable createExperienceRow(String date, String position, String company, String summary) {
        // The date uses a bold font two points below bodyFontSize. The title uses the bold
        // subtitle size, and the description uses the normal body size.
        Font dateFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize - 2, Font.BOLD, BaseColor.DARK_GRAY);
        Font detailsFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font descriptionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{7, 2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell dateCell = new PdfPCell();
        dateCell.setBorder(Rectangle.NO_BORDER);
        dateCell.setPaddingRight(15);
        dateCell.setVerticalAlignment(Element.ALIGN_CENTER);
        dateCell.setPaddingTop(7);
        // A date made of the separator alone means both dates are empty
        if (date.equals(PdfTaskLauncher.getDateSeparator(context))) {
            date = "";
        }
        dateCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(date, dateFont)));

        PdfPCell emptyCell = new PdfPCell();
        emptyCell.setBorder(Rectangle.NO_BORDER);

        PdfPCell detailsCell = new PdfPCell();
        detailsCell.setBorder(Rectangle.NO_BORDER);
        detailsCell.setVerticalAlignment(Element.ALIGN_LEFT);

        // Position and company are joined with the PdfTaskLauncher.getTitleSeparator text between
        // them.
        detailsCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(position + PdfTaskLauncher.getTitleSeparator(context) + company, detailsFont)));

        PdfPCell descriptionCell = new PdfPCell();
        descriptionCell.setBorder(Rectangle.NO_BORDER);
        descriptionCell.setVerticalAlignment(Element.ALIGN_LEFT);
        descriptionCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(summary, descriptionFont)));
        descriptionCell.setPaddingBottom(15);

        table.addCell(dateCell);
        table.addCell(detailsCell);
        table.addCell(emptyCell);
        table.addCell(descriptionCell);

        return table;
    }

    /**
     * Renders a section title in bold accent color at titleFontSize plus 5, beside an icon tinted
     * with the same accent color. The negative left padding and the right padding of 25 pull the
     * icon into place next to the title.
     */
    private PdfPTable createSectionHeader(int iconResId, String title) throws BadElementException, IOException {
        Font sectionHeaderFont = FontFactory.getFont(this.fontName, BaseFont.IDENTITY_H, true, titleFontSize + 5, Font.BOLD, accentColor);

        PdfPTable table = new PdfPTable(new float[]{7, 2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.setPaddingRight(25);
        iconCell.setPaddingLeft(-10);
        iconCell.addElement(loadTintedIcon(iconResId));

        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setVerticalAlignment(Element.ALIGN_LEFT);
        Phrase phrase = PdfUtils.createLeadingPhrase(title, sectionHeaderFont);
        titleCell.addElement(new Paragraph(phrase));
        titleCell.setPaddingBottom(15);

        table.addCell(iconCell);
        table.addCell(titleCell);

        return table;
    }

    private void generatePdf() {
        // With no accent given, both the hex used for icon tinting and the BaseColor used for text
        // and the column background get defaults. Otherwise both come from one Color.parseColor
        // result, which throws IllegalArgumentException on an unparseable string.
        if (accentColorHex.isEmpty()) {
            accentColorHex = "#444444";
            accentColor = new BaseColor(49, 49, 49);
        } else {
            accentColor = new BaseColor(Color.parseColor(accentColorHex));
        }
        Document document = null;

        try {
            // This must come before any Font is created, because each Font keeps the size it was
            // created with.
            applyFontSizeSettings();
            this.fontName = SelectedFontUtils.getSelectedFontPath(context);
            // nameFont (white, bold, titleFontSize plus 3) is used for the section titles and
            // labels in the accent column. headerStyle (black body size) is used only for the
            // cover letter and the signature.
            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize + 3, Font.BOLD, BaseColor.WHITE);
            Font summaryFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
            Font headerStyle = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);

            // This outer one-cell table exists to paint the gray background behind both columns
            // and to be measured for the page height.
            PdfPTable mainPageLayout = new PdfPTable(1);
            mainPageLayout.setWidthPercentage(100);
            mainPageLayout.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            PdfPCell backgroundCell = new PdfPCell();
            backgroundCell.setBorder(Rectangle.NO_BORDER);
            backgroundCell.setPadding(0);
            backgroundCell.setBackgroundColor(backgroundColor);

            // The relative widths 14 and 7 split the row two to one between the two column cells
            // added below.
            PdfPTable twoColumnTable = new PdfPTable(new float[]{14, 7});
            twoColumnTable.setWidthPercentage(100);
            twoColumnTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            PdfPHeaderCell leftNavigationCell = new PdfPHeaderCell();
            leftNavigationCell.setBorder(Rectangle.NO_BORDER);
            leftNavigationCell.setPaddingRight(20);
            leftNavigationCell.setPaddingLeft(5);
            leftNavigationCell.setBackgroundColor(accentColor);
            // An IOException here stops the rest of this column but still produces a PDF with
            // whatever was added so far. BadElementException is a DocumentException, so it skips
            // to the outer handler instead, and no page is written.
            try {
                PdfPTable photoTable = createPhotoTable();
                leftNavigationCell.addElement(photoTable);

                // addContactSection returns the same cell it was given, so the interests block and
                // the other-info block are appended to this one column in order.
                PdfPCell contactSection = addContactSection(nameFont, leftNavigationCell);
                addInterestsSection(nameFont, contactSection);

                // summaryFont, the white body font, becomes the value font for the other-info
                // entries.
                addOtherSection(nameFont, summaryFont, leftNavigationCell);

            } catch (IOException e) {
                e.printStackTrace();
            }

            PdfPHeaderCell rightContentCell = new PdfPHeaderCell();
            rightContentCell.setBorder(Rectangle.NO_BORDER);
            rightContentCell.setBackgroundColor(backgroundColor);
            rightContentCell.setPaddingLeft(10);
            rightContentCell.setPaddingTop(5);

            try {
                PdfPTable headerTable = createHeaderTable();
                rightContentCell.addElement(headerTable);

                // Each section, with its header and trailing blank line, is added only when it has
                // data. A resume with none of them shows just the name header in this column.
                if (!resume.getAboutModel().getSummary().isEmpty()) {
                    rightContentCell.addElement(createSectionHeader(R.drawable.baseline_info_24, StringResources.getAboutTitle(context)));
                    PdfPTable summaryTable = createSummaryTable(resume.getAboutModel().getSummary());
                    rightContentCell.addElement(summaryTable);
                    rightContentCell.addElement(new Paragraph("\n"));
                }

                if (resume.getWorkExperienceModelArrayList().size() > 0) {
                    rightContentCell.addElement(createSectionHeader(R.drawable.work_icon, StringResources.getWorkExperienceTitle(context)));
                    for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                        // The date is start + PdfTaskLauncher.getDateSeparator + end. When both
                        // dates are empty, only the middle text is left, and createExperienceRow
                        // blanks it.
                        String date = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                        String position = resume.getWorkExperienceModelArrayList().get(i).getPosition();
                        // The company value is passed as the second part of the title line.
                        String school = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                        String description = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                        PdfPTable experienceRow = createExperienceRow(date, position, school, description);
                        rightContentCell.addElement(experienceRow);
                    }
                    rightContentCell.addElement(new Paragraph("\n"));
                }
                if (resume.getEducationModelArrayList().size() > 0) {
                    rightContentCell.addElement(createSectionHeader(R.drawable.baseline_school_24, StringResources.getEducationTitle(context)));
                    for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                        String date = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                        // getDegree fills the first title slot and getSchool the second, so the
                        // line reads degree, separator, school.
                        String school = resume.getEducationModelArrayList().get(i).getDegree();
                        String degree = resume.getEducationModelArrayList().get(i).getSchool();
                        String description = resume.getEducationModelArrayList().get(i).getDescription();
                        PdfPTable educationRow = createExperienceRow(date, school, degree, description);
                        rightContentCell.addElement(educationRow);
                    }
                    rightContentCell.addElement(new Paragraph("\n"));
                }
                if (resume.getProjectModelArrayList().size() > 0) {
                    rightContentCell.addElement(createSectionHeader(R.drawable.baseline_create_24, StringResources.getProjectsTitle(context)));
                    for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                        String date = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                        // For projects, the title line reads name, separator, role.
                        String school = resume.getProjectModelArrayList().get(i).getName();
                        String degree = resume.getProjectModelArrayList().get(i).getRole();
                        String description = resume.getProjectModelArrayList().get(i).getDescription();
                        PdfPTable educationRow = createExperienceRow(date, school, degree, description);
                        rightContentCell.addElement(educationRow);
                    }
                    rightContentCell.addElement(new Paragraph("\n"));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            twoColumnTable.addCell(leftNavigationCell);
            twoColumnTable.addCell(rightContentCell);

            backgroundCell.addElement(twoColumnTable);
            mainPageLayout.addCell(backgroundCell);
            // iText can compute getTotalHeight only once a total width is set, and the height
            // checks below depend on that value.
            mainPageLayout.setTotalWidth(PageLayout.pageWidth);
            // The layout is one large row. Allowing rows to split, and not deferring a row that
            // does not fit, lets that row flow across pages instead of being pushed whole to a new
            // page.
            mainPageLayout.setSplitRows(true);
            mainPageLayout.setSplitLate(false);

            Float calculateHeight;
            // In multi-page mode, any layout at least as tall as A4 gets A4-high pages and spills
            // onto further pages. Shorter layouts use PdfTaskLauncher.getPageHeight. Single-page
            // mode takes its height from PdfUtils.getSinglePageHeight.
            if (AppHelper.isMultiPageMode(context)){
                if (mainPageLayout.getTotalHeight() >= PageSize.A4.getHeight()){
                    calculateHeight = PageSize.A4.getHeight();
                }
                else {
                    calculateHeight = PdfTaskLauncher.getPageHeight(mainPageLayout);
                }
            }
            else {
                calculateHeight = PdfUtils.getSinglePageHeight(context, mainPageLayout);
            }

            // One user-chosen margin is applied to all four sides.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            // Short pages get 200 points added. For example, 350 becomes 550, and exactly 400
            // fails the check and becomes 600, while 401 is kept as is.
            if (calculateHeight > 400) {
                document = new Document(
                        new Rectangle(mainPageLayout.getTotalWidth(), calculateHeight),
                        margin, margin, margin, margin
                );
            } else {
                document = new Document(
                        new Rectangle(mainPageLayout.getTotalWidth(), calculateHeight + 200),
                        margin, margin, margin, margin);
            }

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be attached to the document before open, or the document has nowhere
            // to write its content.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // The cover letter goes in before the resume layout, so it comes first in the output.
            // It receives the same page height.
            CoverLetterPdf.addCoverLetter(context, document, headerStyle, calculateHeight);

            document.add(mainPageLayout);
            SignatureResumeWriter.addSignatureResume(context, headerStyle, document);

        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Each present entry adds a label paragraph, a value paragraph and two blank lines, in a fixed
     * order. The certification and hobby values are trimmed before the empty check, so
     * whitespace-only text is skipped. Languages, skills, references and awards use a plain
     * isEmpty check, so a value made only of spaces still gets a label.
     */
    private PdfPCell addOtherSection(Font nameFont, Font headerStyle, PdfPCell cell1) {

        // The whole section, header included, is skipped when ContactInfoChecks.hasAdditionalInfo is
        // false. Labels use nameFont and values use the second font; generatePdf passes the white
        // body font.
        if (!ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel())) {
            return cell1;
        }

        String title = StringResources.getOtherTitle(context);
        Paragraph paragraphHeaderContactInfo = new Paragraph(PdfUtils.createLeadingPhrase(title, nameFont));
        paragraphHeaderContactInfo.setSpacingAfter(10);

        cell1.addElement(paragraphHeaderContactInfo);
        cell1.addElement(createSeparator());

        if (!resume.getOtherModel().getLanguages().isEmpty()) {
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), nameFont)));
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), headerStyle)));
            cell1.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getSkills().isEmpty()) {
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), nameFont)));
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), headerStyle)));
            cell1.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getCertifications().trim().isEmpty()) {
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), nameFont)));
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getCertifications(), headerStyle)));
            cell1.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getHobbies().trim().isEmpty()) {
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), nameFont)));
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), headerStyle)));
            cell1.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getReferences().isEmpty()) {
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), nameFont)));
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), headerStyle)));
            cell1.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getAwards().isEmpty()) {
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), nameFont)));
            cell1.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAwards(), headerStyle)));
            cell1.addElement(new Paragraph("\n\n"));

        }
        return cell1;
    }

    /**
     * Decodes the drawable to a bitmap and re-encodes it as PNG, so iText can read it as an image
     * from bytes. The PNG quality argument of 100 has no effect on PNG output. The icon is scaled
     * to 60 percent of its cell's width.
     */
    private Image loadIcon(int iconResId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        Bitmap bitmap1 = bitmap;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image imageIcon = Image.getInstance(stream.toByteArray());
        imageIcon.setSpacingBefore(8);
        imageIcon.setWidthPercentage(60);
        return imageIcon;
    }

    /**
     * Follows the same path as loadIcon, but first recolors the bitmap with the accent color and
     * scales it to 40 percent width. It relies on generatePdf having replaced an empty
     * accentColorHex.
     */
    private Image loadTintedIcon(int iconResId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        Bitmap bitmap1 = bitmap;
        bitmap1 = tintBitmap(bitmap1, Color.parseColor(accentColorHex));

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image imageIcon = Image.getInstance(stream.toByteArray());
        imageIcon.setSpacingBefore(5);
        imageIcon.setWidthPercentage(40);
        return imageIcon;
    }

    /**
     * First and last names are upper-cased and joined by one space. For example, "ada" and
     * "lovelace" give "ADA LOVELACE", and an empty last name leaves a trailing space.
     */
    private Paragraph createNameParagraph() {
        Font style = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, accentColor);

        String fullName = resume.getAboutModel().getFirstName().toUpperCase() + " " + resume.getAboutModel().getLastName().toUpperCase();
        Phrase phrase = PdfUtils.createLeadingPhrase(fullName, style);

        return new Paragraph(phrase);
    }

    /**
     * A single cell padded by 40 on every side holds the name paragraph and then the profession
     * paragraph.
     */
    private PdfPTable createHeaderTable() {
        PdfPTable headerTable = new PdfPTable(1);
        headerTable.setWidthPercentage(100);
        headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell infoCell = new PdfPCell();
        infoCell.setBorder(Rectangle.NO_BORDER);
        infoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        infoCell.setPadding(40);

        infoCell.addElement(createNameParagraph());
        infoCell.addElement(createProfessionParagraph());

        headerTable.addCell(infoCell);

        return headerTable;
    }

    private Paragraph createProfessionParagraph() {
        // The profession is drawn in dark gray, 6 points above professionFontSize.
        Font style = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionFontSize + 6, Font.NORMAL, BaseColor.DARK_GRAY);

        Phrase phrase = PdfUtils.createLeadingPhrase(resume.getAboutModel().getProfession(), style);
        Paragraph paragraph = new Paragraph(phrase);

        paragraph.setExtraParagraphSpace(15);
        paragraph.setSpacingBefore(5);
        paragraph.setSpacingAfter(10);

        return paragraph;
    }

    /**
     * With a stored photo path, this builds the profile image from it. With an empty path, it
     * calls PdfUtils.createScaledImage with the same 500, 500 and 250 arguments.
     */
    private Image loadPhoto() throws BadElementException, IOException {
        String photoPath = resume.getAboutModel().getPhotoPath();
        if (!photoPath.isEmpty()) {
            return PdfUtils.createProfileImage(context, photoPath, 500, 500, 250);
        } else {
            return PdfUtils.createScaledImage(context, 500, 500, 250);
        }
    }

    /**
     * If the photo fails to load, this returns a fresh one-column table with no cells, so the
     * column continues without a photo and without the padding.
     */
    private PdfPTable createPhotoTable() {
        PdfPTable photoTable = new PdfPTable(1);
        photoTable.setWidthPercentage(100);
        photoTable.setSpacingAfter(5);
        photoTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell photoCell = new PdfPCell();
        photoCell.setBorder(Rectangle.NO_BORDER);

        try {
            photoCell.addElement(loadPhoto());
            photoCell.setPaddingLeft(15);
            photoCell.setPaddingTop(15);
            photoCell.setPaddingBottom(15);
            photoTable.addCell(photoCell);
        } catch (IOException | BadElementException e) {
            e.printStackTrace();
            return new PdfPTable(1);
        }
        return photoTable;
    }

    private PdfPTable createSeparator() {
        PdfPTable separator = new PdfPTable(1);
        separator.setWidthPercentage(100);
        separator.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell separatorCell = new PdfPCell();
        separatorCell.setPaddingLeft(-5);
        separatorCell.setBorder(Rectangle.NO_BORDER);

        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setLineColor(BaseColor.LIGHT_GRAY);
        lineSeparator.setLineWidth(2);
        lineSeparator.setAlignment(LineSeparator.ALIGN_RIGHT);

        separatorCell.addElement(lineSeparator);

        separator.setSpacingAfter(15);
        separator.addCell(separatorCell);

        return separator;
    }

    /**
     * Adjustments add up. The general value raises all five sizes, then each specific value adds
     * on top. For example, with FontSizes.descSize 10, a general 3 and a desc 1 give a body
     * size of 10+2+3+1 = 16. The fields are not reset, so this must run only once per instance.
     */
    private void applyFontSizeSettings() {
        // Each preference is read as text and added only when non-empty. A value that is not a
        // number makes Double.parseDouble throw NumberFormatException, which nothing in this class
        // catches.
        String seekbarValue = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!seekbarValue.isEmpty()) {
            // A stored "2.5" adds 2.5 points to each of the five sizes.
            float increaseValue = (float) Double.parseDouble(seekbarValue);
            nameFontSize += increaseValue;
            bodyFontSize += increaseValue;
            subtitleFontSize += increaseValue;
            titleFontSize += increaseValue;
            professionFontSize += increaseValue;
        }
        String nameFontSeekbar = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameFontSeekbar.isEmpty()) {
            float increaseValue = (float) Double.parseDouble(nameFontSeekbar);
            nameFontSize += increaseValue;
        }
        String titleFontSizeSeekbar = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleFontSizeSeekbar.isEmpty()) {
            float increaseValue = (float) Double.parseDouble(titleFontSizeSeekbar);
            titleFontSize += increaseValue;
        }
        String subtitleFontSizeSeekbar = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleFontSizeSeekbar.isEmpty()) {
            float increaseValue = (float) Double.parseDouble(subtitleFontSizeSeekbar);
            subtitleFontSize += increaseValue;
        }
        String professionFontSizeSeekbar = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionFontSizeSeekbar.isEmpty()) {
            float increaseValue = (float) Double.parseDouble(professionFontSizeSeekbar);
            professionFontSize += increaseValue;
        }
        String descFontSizeSeekbar = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!descFontSizeSeekbar.isEmpty()) {
            float increaseValue = (float) Double.parseDouble(descFontSizeSeekbar);
            bodyFontSize += increaseValue;
        }
    }

    /**
     * This block is filled in the same way as the contact block: a title, a separator, and one
     * spanning cell holding an icon row for each non-empty website, LinkedIn and GitHub value. The
     * title uses the headerFont passed in, which is nameFont from generatePdf. Here the website
     * row prints getWebsite itself.
     */
    private void addInterestsSection(Font headerFont, PdfPCell mainCell) throws BadElementException, IOException {
        // Header, separator and rows are all skipped unless ContactInfoChecks.hasSocialLinks holds.
        if (!ContactInfoChecks.hasSocialLinks(resume.getOtherModel())) {
            return;
        }

        Paragraph infoHeader = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headerFont));
        infoHeader.setSpacingAfter(10);

        mainCell.addElement(infoHeader);
        mainCell.addElement(createSeparator());

        PdfPTable table = new PdfPTable(new float[]{5, 1});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(2);

        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            cell.addElement(createIconTextRow(R.drawable.language_icon, resume.getOtherModel().getWebsite()));
        }
        if (!resume.getOtherModel().getLinkedIn().isEmpty()) {
            cell.addElement(createIconTextRow(R.drawable.baseline_contact_page_24, resume.getOtherModel().getLinkedIn()));
        }
        if (!resume.getOtherModel().getGithub().isEmpty()) {
            cell.addElement(createIconTextRow(R.drawable.github_icon, resume.getOtherModel().getGithub()));
        }
        table.addCell(cell);
        mainCell.addElement(table);
        mainCell.addElement(new Paragraph("\n\n"));
    }

    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color with the given color.
     * Transparent areas stay transparent, and a half-transparent black pixel tinted red becomes
     * half-transparent red. The result is a new bitmap, so the source is left unchanged.
     */
    public static Bitmap tintBitmap(Bitmap source, int color){

        Paint colorFilter = new Paint();
        colorFilter.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        // ARGB_8888 keeps a full alpha channel, which the SRC_IN draw needs to preserve the icon's
        // shape.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, colorFilter);

        return result;
    }
}
