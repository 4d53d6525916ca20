/*
 * Builds a resume PDF with iText from a ResumeDocument and writes it to the given stream as soon
 * as the object is constructed. generate first loads the font-size preferences and makes the
 * fonts. It then assembles one outer single-column table with two rows: a colored header row
 * (photo, name, profession) and a content row with a beige sidebar (contact, social links, other
 * info) and a main column (summary, work, education, projects). The helper methods each return an
 * iText table, cell, paragraph or image, and they read the shared fields fontName, the font sizes
 * and accentColor, which generate sets first. The page size comes from the measured table height,
 * and the cover letter, the table and the signature are then written in that order.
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

import com.elneno.cvmaker.R;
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
 * All work runs from the constructor. loadFontSizes adds preference offsets onto the size fields
 * in place, so each instance produces one PDF.
 */
public class ResumePdfBuilder2 {

    private Context context;
    private ResumeDocument resume;
    private FileOutputStream outputStream;

    /**
     * Stays empty until generate fills it from SelectedFontUtils. Every FontFactory call in the
     * helper methods reads this field.
     */
    private String fontName = "";

    /**
     * Each base size is an offset from FontSizes, and loadFontSizes adds the preference offsets on
     * top. titleFontSize has no offset here; its fonts add 3 or 5 when they are built.
     */
    private float nameFontSize = FontSizes.nameSize + 2f;
    private float subtitleFontSize = FontSizes.subtitleSize + 2f;
    private float titleFontSize = FontSizes.titleSize;
    private float descFontSize = FontSizes.descSize + 2f;
    private float professionFontSize = FontSizes.professionSize + 6f;
    /**
     * The hex string is used to tint icons in loadTintedImage. accentColor is the iText color for
     * the header fills and section headings. generate sets both.
     */
    private String accentColorHex = "";

    /**
     * Fills the photo cell and the sidebar column; lightGrayColor fills the main column and its
     * thin left strip.
     */
    private BaseColor beigeColor = new BaseColor(227, 214, 204);

    private BaseColor lightGrayColor = new BaseColor(240, 240, 240);

    private BaseColor accentColor;


    /**
     * Stores the inputs and generates right away, so the PDF is either written or has failed by
     * the time the constructor returns.
     */
    public ResumePdfBuilder2(ResumeDocument resumeDocument, FileOutputStream output, Context c, String accentColor) {
        this.resume = resumeDocument;
        this.outputStream = output;
        accentColorHex = accentColor;
        context = c;

        generate();
    }

    private void generate() {
        Document document = null;
        // An empty accent string falls back to a fixed hex for icon tinting and a fixed dark
        // BaseColor for fills.
        if (accentColorHex.isEmpty()) {
            accentColorHex = "#444444";
            accentColor = new BaseColor(49, 49, 49);
        } else {
            // Color.parseColor gives a packed ARGB int, which BaseColor takes as is. An
            // unparseable string throws IllegalArgumentException, which nothing here catches.
            accentColor = new BaseColor(Color.parseColor(accentColorHex));
        }
        try {
            // Must run before the fonts below are made, because each Font keeps the size it was
            // created with.
            loadFontSizes();

            // Set before any helper runs, since buildIconRow, buildSummaryTable, buildEntryTable
            // and buildSectionHeader build their own fonts from this field.
            fontName = SelectedFontUtils.getSelectedFontPath(context);
            // IDENTITY_H encoding with embedding turned on lets any Unicode glyph the font has be
            // drawn. Name and profession are white because they sit on the accent fill.
            Font nameFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Font professionFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, professionFontSize, Font.BOLD, BaseColor.WHITE);
            Font titleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize + 3, Font.BOLD, BaseColor.DARK_GRAY);
            Font descFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
            Font descInfoFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.BLACK);
            // Fixed height in points for both the outer header cell and the photo cell, so the
            // header row is always 180 tall.
            int height = 180;
            // Relative column widths shared by the header and content tables. Of the total 21.3,
            // the strip gets about 1.4%, the photo or sidebar column about 32.9% and the main
            // column about 65.7%.
            float[] widthLine = {0.3f, 7f, 14f};

            PdfPTable mainTable = new PdfPTable(1);

            mainTable.setWidthPercentage(100f);

            PdfPHeaderCell mainHeader = new PdfPHeaderCell();
            mainHeader.setBorder(PdfPCell.NO_BORDER);
            mainHeader.setFixedHeight(height);
            mainHeader.setPadding(0);
            mainHeader.setBackgroundColor(accentColor);
            PdfPTable mainTableHeader = new PdfPTable(widthLine);
            mainTableHeader.setWidthPercentage(100f);

            // Empty first column. It has no fixed height, so it stretches to the row height and
            // shows as a thin accent strip.
            PdfPHeaderCell mainTableAccentHeader = new PdfPHeaderCell();
            mainTableAccentHeader.setBorder(PdfPCell.NO_BORDER);
            mainTableAccentHeader.setBackgroundColor(accentColor);

            PdfPHeaderCell mainTableLightHeader = new PdfPHeaderCell();
            mainTableLightHeader.setBorder(PdfPCell.NO_BORDER);
            mainTableLightHeader.setFixedHeight(height);
            mainTableLightHeader.setBackgroundColor(beigeColor);

            // If buildPhoto throws, the cell gets neither the photo nor the 30-point padding,
            // because setPadding runs after addElement.
            try {
                mainTableLightHeader.addElement(buildPhoto());
                mainTableLightHeader.setPadding(30);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            // Third column, holding name and profession centered vertically on the accent fill.
            PdfPHeaderCell mAccentHeader = new PdfPHeaderCell();
            mAccentHeader.setBorder(PdfPCell.NO_BORDER);
            mAccentHeader.setBackgroundColor(accentColor);
            mAccentHeader.setPaddingLeft(40);
            mAccentHeader.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            mAccentHeader.addElement(buildNameParagraph(nameFont));
            mAccentHeader.addElement(buildTitleParagraph(professionFont));

            // Columns take their cells in addCell order: strip, photo, name block.
            mainTableHeader.addCell(mainTableAccentHeader);
            mainTableHeader.addCell(mainTableLightHeader);
            mainTableHeader.addCell(mAccentHeader);
            mainHeader.addElement(mainTableHeader);

            PdfPCell mainContent = new PdfPCell();
            mainContent.setBorder(PdfPCell.NO_BORDER);
            mainContent.setPadding(0);
            mainContent.setBackgroundColor(lightGrayColor);

            // Uses the same widths as the header table so the content columns line up under it.
            PdfPTable mainTableContent = new PdfPTable(widthLine);
            mainTableContent.setWidthPercentage(100f);
            PdfPHeaderCell mainTableAccentContent = new PdfPHeaderCell();
            mainTableAccentContent.setBorder(PdfPCell.NO_BORDER);
            mainTableAccentContent.setBackgroundColor(lightGrayColor);

            PdfPHeaderCell mainTableLightContent = new PdfPHeaderCell();
            mainTableLightContent.setBorder(PdfPCell.NO_BORDER);
            mainTableLightContent.setPaddingLeft(20);
            mainTableLightContent.setPaddingRight(5);
            mainTableLightContent.setBackgroundColor(beigeColor);
            // A single try covers all three sidebar sections. An IOException in one skips the ones
            // after it, but the cell is still added below with whatever it already holds.
            try {
                addContactInfo(titleFont, mainTableLightContent);
                addExtraSection(titleFont, mainTableLightContent);
                addOtherInfo(titleFont, descFont, mainTableLightContent);

            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            PdfPHeaderCell mAccentContent = new PdfPHeaderCell();
            mAccentContent.setBorder(PdfPCell.NO_BORDER);
            mAccentContent.setBackgroundColor(lightGrayColor);
            mAccentContent.setPaddingRight(10);
            mAccentContent.setPaddingTop(15);
            try {
                // Each main section adds a tinted header, its body, then a blank paragraph for
                // spacing, and only when it has content.
                if (!resume.getAboutModel().getAboutYourself().isEmpty()) {
                    mAccentContent.addElement(buildSectionHeader(R.drawable.ic_new_reel_black_24dp, StringResources.getSummaryTitle(context)));
                    PdfPTable summaryTable = buildSummaryTable(resume.getAboutModel().getAboutYourself());
                    mAccentContent.addElement(summaryTable);
                    mAccentContent.addElement(new Paragraph("\n"));
                }
                if (resume.getWorkExperienceModelArrayList().size() > 0) {
                    mAccentContent.addElement(buildSectionHeader(R.drawable.ic_work_black_24dp, StringResources.getWorkExperienceTitle(context)));
                    for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                        // The job title and company go in as buildEntryTable's dateStart and
                        // dateEnd. That method prints them as one heading line joined by the title
                        // separator. The date range goes in as boldTitle.
                        String dateTitle = resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                        String dateYear = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                        // The title is d(), then the text from PdfTaskLauncher.getDateSeparator,
                        // then b(). buildEntryTable blanks a title that is only that joining text.
                        PdfPTable tableWork = buildEntryTable(resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context)
                                        + resume.getWorkExperienceModelArrayList().get(i).getEndDate(),
                                dateTitle, dateYear,
                                resume.getWorkExperienceModelArrayList().get(i).getDescription());

                        mAccentContent.addElement(tableWork);
                    }
                    mAccentContent.addElement(new Paragraph("\n"));

                }

                // Education uses the same layout as work: degree and school form the heading line,
                // and the dates form the left column.
                if (resume.getEducationModelArrayList().size() > 0) {
                    mAccentContent.addElement(buildSectionHeader(R.drawable.ic_education, StringResources.getEducationTitle(context)));
                    for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                        String dateTitle = resume.getEducationModelArrayList().get(i).getDegree();
                        String dateYear = resume.getEducationModelArrayList().get(i).getSchool();
                        PdfPTable tableWork = buildEntryTable(resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context)
                                        + resume.getEducationModelArrayList().get(i).getEndDate(),
                                dateTitle, dateYear, resume.getEducationModelArrayList().get(i).getDescription());

                        mAccentContent.addElement(tableWork);
                    }
                    mAccentContent.addElement(new Paragraph("\n"));

                }

                // Projects use it too, with project name and role as the heading line.
                if (resume.getProjectModelArrayList().size() > 0) {
                    mAccentContent.addElement(buildSectionHeader(R.drawable.ic_project, StringResources.getProjectsTitle(context)));

                    for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                        String dateTitle = resume.getProjectModelArrayList().get(i).getProjectName();
                        String dateYear = resume.getProjectModelArrayList().get(i).getRole();
                        PdfPTable tableWork = buildEntryTable(resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context)
                                        + resume.getProjectModelArrayList().get(i).getEndDate(),
                                dateTitle, dateYear, resume.getProjectModelArrayList().get(i).getDescription());

                        mAccentContent.addElement(tableWork);
                    }
                    mAccentContent.addElement(new Paragraph("\n"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mainTableContent.addCell(mainTableAccentContent);
            mainTableContent.addCell(mainTableLightContent);
            mainTableContent.addCell(mAccentContent);
            mainContent.addElement(mainTableContent);


            // Two rows only: the header and all content. A long resume therefore relies on
            // splitting inside the content row.
            mainTable.addCell(mainHeader);
            mainTable.addCell(mainContent);
            // iText measures the table height only after a total width is set, so this must come
            // before getTotalHeight and the page-height helpers below.
            mainTable.setTotalWidth(PageLayout.pageWidth);
            // Lets the large content row break across pages, and setSplitLate(false) starts it on
            // the current page instead of moving it to the next one first.
            mainTable.setSplitRows(true);
            mainTable.setSplitLate(false);

            Float tableHeight;
            // In multi-page mode a table at least as tall as A4 (842 points) gets A4-high pages
            // and flows over several of them. For example, a 1000-point table gives tableHeight
            // 842. A shorter table gets the height PdfTaskLauncher.getPageHeight computes from it.
            if (AppHelper.isMultiPageMode(context)) {
                if (mainTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    tableHeight = PageSize.A4.getHeight();

                } else {
                    tableHeight = PdfTaskLauncher.getPageHeight(mainTable);

                }
            }else{
                // In single-page mode PdfUtils derives the page height from the table instead.
                tableHeight = PdfUtils.getSinglePageHeight(context, mainTable);
            }
            float seekBarPageMargin = PdfUtils.getSeekBarPageMargin(context);
            // Short content gets 200 extra points of height. A height of 350 gives a 550-high
            // page, 400 gives 600, and 401 stays at 401.
            if (tableHeight > 400) {
                // Page width equals the table's total width, with the same seek-bar margin on all
                // four sides.
                document = new Document(new Rectangle(mainTable.getTotalWidth(), tableHeight), seekBarPageMargin, seekBarPageMargin, seekBarPageMargin, seekBarPageMargin);
            } else {
                document = new Document(new Rectangle(mainTable.getTotalWidth(), tableHeight + 200), seekBarPageMargin, seekBarPageMargin, seekBarPageMargin, seekBarPageMargin);
            }

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // Binds a writer to the document and the stream. This has to happen before open, or
            // nothing added would reach outputStream.
            PdfWriter.getInstance(document, outputStream);

            document.open();
            // The cover letter is written before the resume table and gets the computed page
            // height. The signature is added after the table.
            CoverLetterPdf.addCoverLetter(context, document, descInfoFont, tableHeight);
            document.add(mainTable);
            SignatureResumeWriter.addSignatureResume(context, descInfoFont, document);

        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Closing completes the PDF output. It runs after errors too, but document is still
            // null if the failure came before its constructor.
            if (document != null)
                document.close();
        }
    }

    /**
     * Adds the Contact heading, a separator, then one icon row per non-empty field in the order
     * phone, email, address, website. The return value is the same cell that was passed in.
     */
    private PdfPCell addContactInfo(Font titleFont, PdfPCell cell) throws BadElementException, IOException {
        cell.setPaddingTop(15);
        Paragraph p = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getContactTitle(context), titleFont));
        p.setSpacingAfter(10);
        cell.addElement(p);
        cell.addElement(buildSeparator());
        // Built before the check, but used only when the street address is non-empty. City and
        // country are joined with a bare comma, so "A St", "B" and "C" give "A St\nB,C".
        String mAddressInfo = resume.getAboutModel().getStreetAddress() + "\n"
                + resume.getAboutModel().getCity() + "," + resume.getAboutModel().getCountry();
        // One cell spanning both columns fills the table, so each nested icon row gets the full
        // width.
        PdfPTable contactInfoTable = new PdfPTable(new float[]{1, 5});
        contactInfoTable.setWidthPercentage(100);
        PdfPCell contactInfoCell = new PdfPCell();
        contactInfoCell.setBorder(PdfPCell.NO_BORDER);
        contactInfoCell.setColspan(2);
        if (!resume.getAboutModel().getPhone().isEmpty()) {
            PdfPTable phoneRow = buildIconRow(R.drawable.ic_contact_phone2, resume.getAboutModel().getPhone());
            contactInfoCell.addElement(phoneRow);
        }
        if (!resume.getAboutModel().getEmail().isEmpty()) {
            PdfPTable emailRow = buildIconRow(R.drawable.ic_contact_email1, resume.getAboutModel().getEmail());
            contactInfoCell.addElement(emailRow);
        }
        if (!resume.getAboutModel().getStreetAddress().isEmpty()) {
            PdfPTable addressRow = buildIconRow(R.drawable.ic_contact_location1, mAddressInfo);
            contactInfoCell.addElement(addressRow);
        }
        // Whether this row appears depends on g(), the same field the row displays.
        if (!resume.getOtherModel().getWebsite().isEmpty()) {
            PdfPTable websiteRow = buildIconRow(R.drawable.ic_contact_website1, resume.getOtherModel().getWebsite());
            contactInfoCell.addElement(websiteRow);
        }
        contactInfoTable.addCell(contactInfoCell);

        cell.addElement(contactInfoTable);
        // Blank lines separate this block from the next sidebar section.
        cell.addElement(new Paragraph("\n\n"));
        return cell;

    }

    /**
     * Adds an "other" heading and separator, then a label and text for each subsection: skills,
     * awards, languages, references, courses and interests. The same cell is returned.
     */
    private PdfPCell addOtherInfo(Font titleFont, Font descFont, PdfPCell cell) {
        // Nothing is added unless ContactInfoChecks.hasAdditionalInfo passes. Each subsection then
        // appears only when its text is non-empty.
        if (!ContactInfoChecks.hasAdditionalInfo(resume.getOtherModel())) {
            return cell;
        }
        Paragraph p = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), titleFont));
        p.setSpacingAfter(10);
        cell.addElement(p);
        cell.addElement(buildSeparator());
        if (!resume.getOtherModel().getSkills().isEmpty()) {
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), descFont)));
            cell.addElement(new Paragraph("\n\n"));

        }
        if (!resume.getOtherModel().getAwards().isEmpty()) {
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAwards(), descFont)));
            cell.addElement(new Paragraph("\n\n"));
        }
        // Languages and references are trimmed before the empty check, so whitespace-only text
        // hides them. The other fields are not trimmed, so whitespace alone shows their label.
        if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), descFont)));
            cell.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getReferences().trim().isEmpty()) {
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), descFont)));
            cell.addElement(new Paragraph("\n\n"));
        }

        // The courses label uses the same getOtherTitle string as the section heading above.
        if (!resume.getOtherModel().getOtherCourses().isEmpty()) {
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), titleFont)));
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getOtherCourses(), descFont)));
            cell.addElement(new Paragraph("\n\n"));
        }
        if (!resume.getOtherModel().getInterests().isEmpty()) {
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
            cell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), descFont)));
            cell.addElement(new Paragraph("\n\n"));
        }
        return cell;
    }

    /**
     * Returns a two-column 1:5 row: the untinted icon takes one sixth of the width and the text
     * the rest, both centered vertically.
     */
    private PdfPTable buildIconRow(int icon, String text) throws BadElementException, IOException {

        // A new font is built on each call from the current fontName and descFontSize.
        Font breakLineFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPTable table = new PdfPTable(new float[]{1, 5});
        table.setWidthPercentage(100);
        PdfPCell imageCell = new PdfPCell();
        imageCell.setBorder(PdfPCell.NO_BORDER);
        imageCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Image img = loadImageResource(icon);
        imageCell.addElement(img);
        PdfPCell rowCell = new PdfPCell();
        rowCell.setBorder(PdfPCell.NO_BORDER);
        rowCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Phrase breakLineString = PdfUtils.createLeadingPhrase(text, breakLineFont);
        rowCell.addElement(new Paragraph(breakLineString));

        table.addCell(imageCell);
        table.addCell(rowCell);

        return table;
    }

    /**
     * Decodes the drawable to a bitmap and re-encodes it as PNG bytes, which is a form iText's
     * Image.getInstance can read. PNG is lossless, so the quality value 100 has no effect.
     */
    private Image loadImageResource(int drawableResId) throws BadElementException, IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        Image image = Image.getInstance(byteArray);
        image.setSpacingBefore(8f);
        // The icon fills 60% of its cell width, with 8 points of space above it.
        image.setWidthPercentage(60f);
        return image;
    }

    /**
     * Same as loadImageResource, but the bitmap is first recolored to the accent hex, and the icon
     * is drawn smaller (40% of the cell, 5 points above).
     */
    private Image loadTintedImage(int res) throws BadElementException, IOException {
        Bitmap bitmap = ResumePdfBuilder2.tintBitmap(BitmapFactory.decodeResource(context.getResources(), res), Color.parseColor(accentColorHex));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        Image image = Image.getInstance(byteArray);
        image.setSpacingBefore(5f);
        image.setWidthPercentage(40f);
        return image;
    }

    /**
     * First and last name joined by one space and upper-cased with the default locale.
     */
    private Paragraph buildNameParagraph(Font nameFont) {
        Phrase nameString = PdfUtils.createLeadingPhrase(resume.getAboutModel().getFirstName().toUpperCase() + " " + resume.getAboutModel().getLastName().toUpperCase(), nameFont);
        return new Paragraph(nameString);
    }

    /**
     * Profession line under the name. It gets extra paragraph space and 10 points after it, which
     * separates it from the bottom of the header.
     */
    private Paragraph buildTitleParagraph(Font titleFont) {

        Phrase titleString = PdfUtils.createLeadingPhrase(resume.getAboutModel().getProfession(), titleFont);
        Paragraph titlePara = new Paragraph(titleString);
        titlePara.setExtraParagraphSpace(15f);
        titlePara.setSpacingAfter(10f);
        return titlePara;
    }

    /**
     * Uses the same 2:7 split as buildSectionHeader. The empty left cell indents the summary so it
     * lines up with the header text, not the icon.
     */
    private PdfPTable buildSummaryTable(String summaryText) {

        Font summaryFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);
        PdfPTable table = new PdfPTable(new float[]{2, 7});
        table.setWidthPercentage(100);
        PdfPCell imageCell = new PdfPCell();
        imageCell.setBorder(PdfPCell.NO_BORDER);

        PdfPCell rowCell = new PdfPCell();
        rowCell.setBorder(PdfPCell.NO_BORDER);
        rowCell.setVerticalAlignment(Element.ALIGN_LEFT);

        Phrase breakLineString = PdfUtils.createLeadingPhrase(summaryText, summaryFont);
        rowCell.addElement(new Paragraph(breakLineString));
        rowCell.setPaddingBottom(15);

        table.addCell(imageCell);
        table.addCell(rowCell);

        return table;
    }


    /**
     * Builds a 2x2 table with 2:7 columns. Row one holds boldTitle on the left and dateStart, the
     * title separator and dateEnd as a bold heading on the right. Row two has an empty left cell
     * and the description on the right.
     */
    private PdfPTable buildEntryTable(String boldTitle, String dateStart, String dateEnd, String descriptionText) {


        // Left-column text is 2 points smaller than the description. The heading uses the subtitle
        // size.
        Font boldFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize - 2, Font.BOLD, BaseColor.DARK_GRAY);
        Font entryTitleFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
        Font summaryFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

        PdfPTable table = new PdfPTable(new float[]{2, 7});
        table.setWidthPercentage(100);

        PdfPCell firstCell = new PdfPCell();
        firstCell.setBorder(PdfPCell.NO_BORDER);
        firstCell.setPaddingLeft(15);
        firstCell.setVerticalAlignment(Element.ALIGN_CENTER);
        firstCell.setPaddingTop(7);
        // A title made only of the joining text means both parts were empty
        if (boldTitle.equals(PdfTaskLauncher.getDateSeparator(context))) {
            boldTitle = "";
        }
        Phrase tableTitle = PdfUtils.createLeadingPhrase(boldTitle, boldFont);
        Paragraph firstPara = new Paragraph(tableTitle);
        firstCell.addElement(firstPara);

        PdfPCell secondCell = new PdfPCell();
        secondCell.setBorder(PdfPCell.NO_BORDER);

        PdfPCell fourthCell = new PdfPCell();
        fourthCell.setBorder(PdfPCell.NO_BORDER);
        fourthCell.setVerticalAlignment(Element.ALIGN_LEFT);
        // The start and end dates are joined by the text from PdfTaskLauncher.getTitleSeparator.
        Phrase entryString = PdfUtils.createLeadingPhrase(dateStart +
                PdfTaskLauncher.getTitleSeparator(context) + dateEnd, entryTitleFont);

        fourthCell.addElement(new Paragraph(entryString));

        PdfPCell thirdCell = new PdfPCell();
        thirdCell.setBorder(PdfPCell.NO_BORDER);
        thirdCell.setVerticalAlignment(Element.ALIGN_LEFT);

        Phrase descriptionString = PdfUtils.createLeadingPhrase(descriptionText, summaryFont);
        Paragraph p = new Paragraph(descriptionString);
        thirdCell.addElement(p);

        thirdCell.setPaddingBottom(15);

        // Cells fill the grid in addCell order, left to right and then down, so the variable names
        // do not match their positions.
        table.addCell(firstCell);
        table.addCell(fourthCell);
        table.addCell(secondCell);
        table.addCell(thirdCell);


        return table;
    }

    /**
     * Returns a 2:7 row with the accent-tinted icon on the left and the heading in bold accent
     * color, 5 points over the title size, on the right.
     */
    private PdfPTable buildSectionHeader(int icon, String headerText) throws BadElementException, IOException {

        Font headerParaFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, true, titleFontSize + 5, Font.BOLD, accentColor);
        PdfPTable table = new PdfPTable(new float[]{2, 7});
        table.setWidthPercentage(100);
        PdfPCell imageCell = new PdfPCell();
        imageCell.setBorder(PdfPCell.NO_BORDER);
        imageCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        Image img = loadTintedImage(icon);
        imageCell.setPaddingLeft(25);
        // The negative right padding pulls the heading text closer to the icon.
        imageCell.setPaddingRight(-10);
        imageCell.addElement(img);
        PdfPCell rowCell = new PdfPCell();
        rowCell.setBorder(PdfPCell.NO_BORDER);
        rowCell.setVerticalAlignment(Element.ALIGN_LEFT);

        Phrase breakLineString = PdfUtils.createLeadingPhrase(headerText, headerParaFont);
        rowCell.addElement(new Paragraph(breakLineString));
        rowCell.setPaddingBottom(15);

        table.addCell(imageCell);
        table.addCell(rowCell);
        return table;
    }

    /**
     * Uses the stored profile picture when its path is non-empty; otherwise
     * PdfUtils.createScaledImage supplies the image.
     */
    private Image buildPhoto() throws BadElementException, IOException {
        String profileImagePath = resume.getAboutModel().getProfilePicPath();
        if (!profileImagePath.isEmpty()) {
            return PdfUtils.createProfileImage(context, profileImagePath, 500, 500, 250);
        } else {
            return PdfUtils.createScaledImage(context, 500, 500, 250);
        }
    }

    /**
     * A 2-point dark gray rule inside a one-column full-width table, placed under each sidebar
     * heading.
     */
    private PdfPTable buildSeparator() {

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        PdfPCell separatorCell = new PdfPCell();
        // The negative right padding lets the line extend a little past the cell's right edge.
        separatorCell.setPaddingRight(-5);
        separatorCell.setBorder(PdfPCell.NO_BORDER);
        LineSeparator separator = new LineSeparator();
        separator.setLineColor(BaseColor.DARK_GRAY);
        separator.setLineWidth(2);
        separator.setAlignment(Element.ALIGN_RIGHT);
        separatorCell.addElement(separator);
        table.addCell(separatorCell);
        return table;
    }

    /**
     * Reads the offsets as strings from preferences, and an empty string means no change. Only
     * generate calls it, before any font is created.
     */
    private void loadFontSizes() {
        // The global offset is added to every size first, then each per-field offset adds on top.
        // A name base of FontSizes.nameSize + 2, with global 3 and name 1, gives FontSizes.nameSize + 6. A
        // non-numeric preference throws NumberFormatException from parseDouble.
        String fontSizeAll = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!fontSizeAll.isEmpty()) {
            float size = (float) Double.parseDouble(fontSizeAll);
            nameFontSize = nameFontSize + size;
            descFontSize = descFontSize + size;
            subtitleFontSize = subtitleFontSize + size;
            titleFontSize = titleFontSize + size;
            professionFontSize = professionFontSize + size;

        }
        String fontSizeName = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!fontSizeName.isEmpty()) {
            float size = (float) Double.parseDouble(fontSizeName);
            nameFontSize = nameFontSize + size;
        }
        String fontSizeTitle = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!fontSizeTitle.isEmpty()) {
            float size = (float) Double.parseDouble(fontSizeTitle);
            titleFontSize = titleFontSize + size;
        }

        String fontSizeSubtitle = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!fontSizeSubtitle.isEmpty()) {
            float size = (float) Double.parseDouble(fontSizeSubtitle);
            subtitleFontSize = subtitleFontSize + size;
        }

        String fontSizeProfession = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!fontSizeProfession.isEmpty()) {
            float size = (float) Double.parseDouble(fontSizeProfession);
            professionFontSize = professionFontSize + size;
        }

        String fontSizeDesc = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!fontSizeDesc.isEmpty()) {
            float size = (float) Double.parseDouble(fontSizeDesc);
            descFontSize = descFontSize + size;
        }
    }

    /**
     * Adds a heading and separator, then icon rows for LinkedIn, Facebook and Twitter, in that
     * order, when each is non-empty. The layout matches addContactInfo.
     */
    private void addExtraSection(Font titleFont, PdfPCell cell) throws BadElementException, IOException {

        // The heading and separator are added only when ContactInfoChecks.hasSocialLinks passes.
        // After that, each row depends on its own field.
        if (!ContactInfoChecks.hasSocialLinks(resume.getOtherModel())) {
            return;
        }
        Paragraph p = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherInfoTitle(context), titleFont));
        p.setSpacingAfter(10);
        cell.addElement(p);
        cell.addElement(buildSeparator());
        PdfPTable contactInfoTable = new PdfPTable(new float[]{1, 5});
        contactInfoTable.setWidthPercentage(100);
        PdfPCell contactInfoCell = new PdfPCell();
        contactInfoCell.setBorder(PdfPCell.NO_BORDER);
        contactInfoCell.setColspan(2);
        if (!resume.getOtherModel().getLinkedIn().isEmpty()) {
            PdfPTable contactInfo = buildIconRow(R.drawable.ic_connect, resume.getOtherModel().getLinkedIn());
            contactInfoCell.addElement(contactInfo);
        }
        if (!resume.getOtherModel().getFacebook().isEmpty()) {
            PdfPTable contactInfo = buildIconRow(R.drawable.ic_arts, resume.getOtherModel().getFacebook());
            contactInfoCell.addElement(contactInfo);
        }
        if (!resume.getOtherModel().getTwitter().isEmpty()) {
            PdfPTable contactInfo = buildIconRow(R.drawable.ic_web, resume.getOtherModel().getTwitter());
            contactInfoCell.addElement(contactInfo);
        }


        contactInfoTable.addCell(contactInfoCell);

        cell.addElement(contactInfoTable);
        cell.addElement(new Paragraph("\n\n"));

    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as the input. The input bitmap is only drawn
     * from and is not modified.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        // SRC_IN keeps each source pixel's alpha and replaces its color with the tint. A
        // half-transparent black pixel becomes half-transparent accent, and fully transparent
        // pixels stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }
}
