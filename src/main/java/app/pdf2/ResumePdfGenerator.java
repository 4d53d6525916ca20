/*
 * Builds a complete resume PDF and writes it to the given stream as a side effect of construction.
 * The constructor stores its inputs and calls actionBar, which first applies user font-size
 * preferences to the size fields, then creates fonts from them and fills a two-column iText table:
 * a colored header row with name and contact lines, a body row with the main sections on the left
 * and short sections on the right, and an optional colored footer. It then sizes the page from the
 * table height and writes cover letter, table and signature in that order. The document is closed
 * in a finally block whether or not writing succeeds.
 */
package app.pdf2;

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

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.FileOutputStream;

public class ResumePdfGenerator {


    private ResumeDocument resume;
    /**
     * Output stream handed to PdfWriter; the whole PDF is written to it before the constructor
     * returns.
     */
    private FileOutputStream file;
    private Context context;
    /**
     * Theme color for the header cells and the footer background, set at the start of actionBar
     * from the color string.
     */
    private BaseColor baseColor;
    private String color;
    /**
     * These five sizes start from the FontSizes defaults, with the name 5pt above nameSize, and
     * only reach their final values after applyFontSizeSettings adds the user's offsets; a font
     * built before that would keep the default size.
     */
    private float mainFontSize = FontSizes.nameSize + 5;
    private float fontSize = FontSizes.descSize;
    private float headingFontSize = FontSizes.titleSize;
    /**
     * Also sizes the publication field labels, which use the date font.
     */
    private float dateFontSize = FontSizes.subtitleSize;
    private float headerFontSize = FontSizes.professionSize;

    /**
     * All the work happens in this call: once it returns, the PDF has been written and its
     * document closed, or an error toast has been shown.
     */
    public ResumePdfGenerator(ResumeDocument document,
                              FileOutputStream outputStream,
                              Context context, String color) {
        this.resume = document;
        this.file = outputStream;
        this.context = context;
        this.color = color;
        actionBar();
    }

    /**
     * Makes a new light gray dotted rule, 1pt thick with 2pt gaps; the -16 offset moves it 16pt
     * below the text baseline. Sections place it between two -6 spacers, followed by a blank
     * paragraph.
     */
    private DottedLineSeparator createSeparator() {
        DottedLineSeparator s = new DottedLineSeparator();
        s.setOffset(-16f);
        s.setLineColor(BaseColor.LIGHT_GRAY);
        s.setGap(2f);
        s.setLineWidth(1.0f);
        return s;
    }

    /**
     * Does the entire layout and write. Only DocumentException is caught; a NumberFormatException
     * from a malformed font-size preference propagates out of the constructor after the finally
     * block runs.
     */
    private void actionBar() {

        Document document = null;
        // An empty color string selects the default RGB(65, 80, 85); anything else goes through
        // Color.parseColor, which throws IllegalArgumentException for a string it cannot parse,
        // before the try block is entered.
        if (color.isEmpty()) {
            baseColor = new BaseColor(65, 80, 85);
        } else {
            baseColor = new BaseColor(android.graphics.Color.parseColor(color));
        }
        try {
            // Must run before the getFont calls below, which read the size fields once, at
            // creation.
            applyFontSizeSettings();

            Font font, font_b, fontSmall, fontHeading, fontSubHeading, fontDate, fontText;
            String selectedFont = SelectedFontUtils.getSelectedFontPath(context);
            // Relative widths 5:3 give the left column 5/8 (62.5%) of the table width and the
            // right 3/8 (37.5%); at 100% width percentage the table fills the space it is given.
            PdfPTable rootTable = new PdfPTable(new float[]{5f,3f});
            rootTable.setWidthPercentage(100f);

            // Every font uses the user's selected font file, IDENTITY_H encoding and embedding
            // (the true argument), so any Unicode glyph the font has can be written. White fonts
            // are for text on the baseColor cells; dark ones are for the body.
            font = FontFactory.getFont(selectedFont,
                    BaseFont.IDENTITY_H, true, mainFontSize, Font.BOLD,
                    BaseColor.WHITE);
            font_b = FontFactory.getFont(selectedFont,
                    BaseFont.IDENTITY_H, true, fontSize, Font.NORMAL,
                    BaseColor.WHITE);
            fontSmall = FontFactory.getFont(selectedFont,
                    BaseFont.IDENTITY_H, true, fontSize, Font.NORMAL,
                    BaseColor.WHITE);
            fontHeading = FontFactory.getFont(selectedFont,
                    BaseFont.IDENTITY_H, true, headingFontSize, Font.BOLD,
                    BaseColor.DARK_GRAY);
            fontSubHeading = FontFactory.getFont(selectedFont,
                    BaseFont.IDENTITY_H, true, headingFontSize, Font.BOLD,
                    BaseColor.BLACK);

            fontDate = FontFactory.getFont(selectedFont,
                    BaseFont.IDENTITY_H, true, dateFontSize, Font.BOLD,
                    BaseColor.LIGHT_GRAY);

            fontText = FontFactory.getFont(selectedFont,
                    BaseFont.IDENTITY_H, true, fontSize, Font.NORMAL,
                    BaseColor.BLACK);
            // Left half of the colored header band; its 150pt minimum height sets the band height
            // unless the contact lines in rightTopCell are taller, since cells in one row share a
            // height.
            PdfPCell leftTopCell = new PdfPCell(new Phrase()); // name
            leftTopCell.setBorder(Rectangle.NO_BORDER);
            leftTopCell.setPaddingLeft(40);
            leftTopCell.setPaddingBottom(20);
            leftTopCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            leftTopCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            leftTopCell.setBackgroundColor(baseColor);
            leftTopCell.setMinimumHeight(150);

            // Right half of the band, with the same baseColor so the two cells read as one strip.
            PdfPCell rightTopCell = new PdfPCell(new Phrase()); // address etc.
            rightTopCell.setPadding(40);
            rightTopCell.setPaddingTop(30);
            rightTopCell.setBorder(Rectangle.NO_BORDER);
            rightTopCell.setBackgroundColor(baseColor);

            // Body cells: mainCell collects profile, education, work and project entries, and
            // sideCell collects the short text sections. Both stay borderless and grow with their
            // content.
            PdfPCell mainCell = new PdfPCell(new Phrase()); // main parts
            mainCell.setBorder(Rectangle.NO_BORDER);
            mainCell.setPaddingLeft(40);
            mainCell.setPaddingRight(20);
            mainCell.setPaddingTop(20);


            PdfPCell sideCell = new PdfPCell(new Phrase()); // the side sections
            sideCell.setPaddingRight(40);
            sideCell.setPaddingLeft(20);
            sideCell.setPaddingTop(20);
            sideCell.setPaddingBottom(50);
            sideCell.setBorder(Rectangle.NO_BORDER);

            // ****************** Header starts here **************
            String aboutName = resume.getAboutModel().getFullName().toUpperCase();
            String description;
            description = resume.getAboutModel().getProfession().toUpperCase();

            Phrase aboutPhrase =
                    PdfUtils.createCompactPhrase(aboutName, font);
            // The profession uses headerFontSize, which only "seek_bar_font_size" and
            // "seek_bar_font_size_profession" change.
            Phrase descriptionPhrase =
                    PdfUtils.createCompactPhrase(description, FontFactory.getFont(selectedFont,
                            BaseFont.IDENTITY_H, true, headerFontSize, Font.BOLD,
                            BaseColor.WHITE));

            Paragraph aboutTextPara = new Paragraph(aboutPhrase);
            Paragraph descriptionPara =
                    new Paragraph(descriptionPhrase);

            aboutTextPara.setAlignment(Paragraph.ALIGN_LEFT);

            leftTopCell.addElement(aboutTextPara);

            leftTopCell.addElement(descriptionPara);

            // ******  right top cell **************
            String aboutAddress = "";
            // Phone and email are trimmed only for the check, so whitespace-only values are
            // skipped but the untrimmed value is printed.
            if (!resume.getAboutModel().getPhone().trim().isEmpty()) {
                aboutAddress = "\n" + resume.getAboutModel().getPhone();
            }

            String phone = "";
            String mail = "";


            if (!resume.getAboutModel().getEmail().trim().isEmpty()) {
                mail = "\n" + resume.getAboutModel().getEmail();
            }
            if (ContactInfoChecks.hasAddress(resume.getAboutModel())) {
                // The address is rendered as "street city country", separated by single
                // spaces.
                phone = "\n" + resume.getAboutModel().getAddress() + " " + resume.getAboutModel().getCity() + " " + resume.getAboutModel().getCountry();
            }

            String phoneNumber = "";
            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                // The birth day, month and year are always joined with "/", even when some are
                // empty. For example, "1" and "3" with no month give "1//3".
                phoneNumber =  "\n"+resume.getAboutModel().getBirthDay() +"/"+resume.getAboutModel().getBirthMonth() +"/"+resume.getAboutModel().getBirthYear() ;

            }

            Paragraph rightParaTop = new Paragraph(PdfUtils.createLeadingPhrase(aboutAddress + mail + phone + phoneNumber, font_b));
            rightParaTop.setAlignment(Paragraph.ALIGN_RIGHT);
            rightTopCell.addElement(rightParaTop);


            // ************ Left Main Cell = Experience and Education **************
            if (!resume.getAboutModel().getProfile().isEmpty()) {        // checking whether there is a Profile section or not.

                // The profile check does not trim, so a whitespace-only profile still produces
                // this section. The separator block after it closes the profile, and education
                // below opens without one.
                mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), fontHeading)));
                mainCell.addElement(PdfUtils.createSpacer(-15));

                mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                        resume.getAboutModel().getProfile(), fontText)));

                mainCell.addElement(PdfUtils.createSpacer(-6));
                mainCell.addElement(createSeparator());
                mainCell.addElement(PdfUtils.createSpacer(-6));
                mainCell.addElement(new Paragraph("\n"));
            }

            // Education
            if (resume.getEducationModelArrayList().size() > 0) {        // checking whether eduction details present or not.

                // Education has no separator of its own; when a profile is present, the profile's
                // closing separator sits above it.
                mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), fontHeading)));
                mainCell.addElement(PdfUtils.createSpacer(-10));

                // Each entry adds title, date line, subtitle and description in that order, then a
                // -15 spacer before the next entry.
                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String title = resume.getEducationModelArrayList().get(i).getTitle();
                    String subtitle = resume.getEducationModelArrayList().get(i).getSubtitle();
                    // The start date, the value from getDateSeparator and the end date are joined
                    // into one date line.
                    String text = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();

                    mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title, fontSubHeading)));
                    // When both dates are empty the joined text is only the separator and is
                    // blanked. With one date empty it stays: assuming a separator of " - ", "2019"
                    // and "" give "2019 - ".
                    if (text.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        text = "";
                    }
                    mainCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(text, fontDate)));
                    mainCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(subtitle, fontText)));
                    mainCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(
                                    resume.getEducationModelArrayList().get(i).getDescription(), fontText)));
                    mainCell.addElement(PdfUtils.createSpacer(-15));
                }
            }


            // Work Experience
            if (resume.getWorkExperienceModelArrayList().size() > 0) {        // checking whether work experience exists or not

                // Work experience and projects each open with the separator block, so the rule
                // appears even when nothing is printed above it in this column.
                mainCell.addElement(PdfUtils.createSpacer(-6));
                mainCell.addElement(createSeparator());
                mainCell.addElement(PdfUtils.createSpacer(-6));
                mainCell.addElement(new Paragraph("\n"));

                mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), fontHeading)));
                mainCell.addElement(PdfUtils.createSpacer( -10));



                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String title = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                    String subtitle = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    // Same date joining and blanking rule as education.
                    String text = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();

                    mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title, fontSubHeading)));
                    if (text.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        text = "";
                    }
                    mainCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(text, fontDate)));
                    mainCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(subtitle, fontText)));
                    mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                            resume.getWorkExperienceModelArrayList().get(i).getDescription(), fontText)));
                    mainCell.addElement(PdfUtils.createSpacer( -15));
                }
                // With work entries but no projects, one blank paragraph ends the main column
                // here; otherwise the projects block's closing "\n\n" does that.
                if (resume.getProjectModelArrayList().size() == 0) {
                    mainCell.addElement(new Paragraph("\n"));
                }

            }

            // the projects
            if (resume.getProjectModelArrayList().size() > 0) {        // checking whether project details exist

                mainCell.addElement(PdfUtils.createSpacer( -6));
                mainCell.addElement(createSeparator());
                mainCell.addElement(PdfUtils.createSpacer( -6));
                mainCell.addElement(new Paragraph("\n"));

                mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), fontHeading)));
                mainCell.addElement(PdfUtils.createSpacer( -10));

                // Entries follow the education layout: title, date line (blanked when both dates
                // are empty), subtitle, description, spacer.
                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String title = resume.getProjectModelArrayList().get(i).getTitle();
                    String subtitle = resume.getProjectModelArrayList().get(i).getSubtitle();
                    String text = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();

                    mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(title, fontSubHeading)));
                    if (text.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        text = "";
                    }
                    mainCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(text, fontDate)));
                    mainCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(subtitle, fontText)));
                    mainCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(
                            resume.getProjectModelArrayList().get(i).getDescription(), fontText)));
                    mainCell.addElement(PdfUtils.createSpacer( -15));
                }
                // Two blank lines after the last project pad the bottom of the main column.
                mainCell.addElement(new Paragraph("\n\n"));
            }

            // **********   Side Part Starts Here (Hobbies, Skills, Languages *************
            // the hobbies
            if (!resume.getOtherModel().getHobbies().isEmpty()) {
                // Each side section follows one pattern: a heading from StringResources, a -15
                // spacer, the text, then two blank lines. The order of these blocks fixes their
                // order on the page.
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), fontHeading)));
                sideCell.addElement(PdfUtils.createSpacer( -15));
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), fontText)));
                sideCell.addElement(new Paragraph("\n\n"));

            }
            // Skills and languages are trimmed for the check, so whitespace-only values are
            // skipped; hobbies, achievements, interests and activities test isEmpty without
            // trimming.
            if (!resume.getOtherModel().getSkills().trim().isEmpty()) {
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), fontHeading)));
                sideCell.addElement(PdfUtils.createSpacer( -15));
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), fontText)));
                sideCell.addElement(new Paragraph("\n\n"));

            }

            if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), fontHeading)));
                sideCell.addElement(PdfUtils.createSpacer( -15));
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), fontText)));
                sideCell.addElement(new Paragraph("\n\n"));

            }

            if (!resume.getOtherModel().getAchievements().isEmpty()) {
                // The achievements text is shown under the awards title.
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), fontHeading)));
                sideCell.addElement(PdfUtils.createSpacer( -15));
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), fontText)));
                sideCell.addElement(new Paragraph("\n\n"));

            }

            if (!resume.getOtherModel().getInterests().isEmpty()) {
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), fontHeading)));
                sideCell.addElement(PdfUtils.createSpacer( -15));
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), fontText)));
                sideCell.addElement(new Paragraph("\n\n"));

            }

            if (!resume.getOtherModel().getActivities().isEmpty()) {
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getActivitiesTitle(context), fontHeading)));
                sideCell.addElement(PdfUtils.createSpacer( -15));
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getActivities(), fontText)));
                sideCell.addElement(new Paragraph("\n\n"));

            }

            // Publication section
            if (!resume.getOtherModel().getPublicationTitle().isEmpty() || !resume.getOtherModel().getPublicationSubtitle().isEmpty() || !resume.getOtherModel().getPublicationDetails().isEmpty()) {

                // The section appears if any of the three publication fields is non-empty. Each
                // non-empty field then gets a resource label plus ": " in the date font, followed
                // by its value in body text.
                sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getPublicationsTitle(context), fontHeading)));
                sideCell.addElement(PdfUtils.createSpacer( -15));

                if (!resume.getOtherModel().getPublicationTitle().isEmpty()) {
                    sideCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.titlex) + ": ", fontDate)));
                    sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getPublicationTitle(), fontText)));

                }
                if (!resume.getOtherModel().getPublicationSubtitle().isEmpty()) {
                    sideCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.subtitle) + ": ", fontDate)));
                    sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getPublicationSubtitle(), fontText)));

                }
                if (!resume.getOtherModel().getPublicationDetails().isEmpty()) {
                    sideCell.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.pdf_link_j) + ": ", fontDate)));
                    sideCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getPublicationDetails(), fontText)));

                }
            }

            // *********************FOOTER***********************
            PdfPCell footerCell = new PdfPCell();
            footerCell.setBorder(Rectangle.NO_BORDER);
            // Spanning both columns makes it a full-width third row. The cell is always built but
            // is added to the table only when the footer text is not blank.
            footerCell.setColspan(2);
            String footer = PdfUtils.getOtherModelText(context, resume);
            Paragraph footerPara = new Paragraph(PdfUtils.createLeadingPhrase(footer, fontSmall));
            footerPara.setAlignment(Element.ALIGN_CENTER);
            footerCell.addElement(footerPara);
            footerCell.setPadding(5);
            // Padding of 5 is set all round, then top padding -1 overrides the top side only.
            footerCell.setPaddingTop(-1);
            footerCell.setBackgroundColor(baseColor);

            //  Building the PDF FILE
            rootTable.addCell(leftTopCell);
            // Cells fill rows left to right, two per row: this pair forms the header band and the
            // next pair the body row.
            rootTable.addCell(rightTopCell);

            rootTable.addCell(mainCell);   // adds the various sections like Education Experience to the table
            rootTable.addCell(sideCell);
            if (!footer.trim().isEmpty()) {        // checking if there is any footer or not
                rootTable.addCell(footerCell);
            }
            // outer Table
            rootTable.setTotalWidth(PageLayout.pageWidth);
            // Rows may break across pages, and with split-late off a row that does not fit is
            // split on the current page instead of first moving to the next, so the tall body row
            // flows over several pages.
            rootTable.setSplitRows(true);
            rootTable.setSplitLate(false);

            Float totalHeight;
            // In multi-page mode, a table at least one A4 height tall (842pt) gets A4-height
            // pages, and a shorter one uses getPageHeight. Otherwise the page is as tall
            // as the table, so the resume fits on one page.
            if (AppHelper.isMultiPageMode(context)) {
                float h = rootTable.getTotalHeight();
                if (h >= PageSize.A4.getHeight()) {
                    totalHeight = PageSize.A4.getHeight();
                } else {
                    totalHeight = PdfTaskLauncher.getPageHeight(rootTable);
                }

            } else {
                totalHeight = PdfUtils.getSinglePageHeight(context, rootTable);

            }

            // One margin value from the page margin preference is used for all four sides.
            float defaultMargin = PdfUtils.getSeekBarPageMargin(context);
            // Page heights of 600pt or less get 200pt added, so a 500pt result gives a 700pt page,
            // while 842 stays 842.
            if (totalHeight > 600) {
                document = new Document(new Rectangle(
                        rootTable.getTotalWidth(),
                        totalHeight), defaultMargin,
                        defaultMargin, defaultMargin, defaultMargin);
            } else {
                document = new Document(new Rectangle(
                        rootTable.getTotalWidth(),
                        totalHeight + 200), defaultMargin,
                        defaultMargin,
                        defaultMargin, defaultMargin);
            }

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer must be registered before open; everything added after open goes to the
            // stream.
            PdfWriter.getInstance(document, file);
            document.open();

            // Content order: the cover letter, which also receives the computed page height, then
            // the resume table, then the signature.
            CoverLetterPdf.addCoverLetter(context, document, fontText, totalHeight);
            document.add(rootTable);
            SignatureResumeWriter.addSignatureResume(context, fontText, document);
        } catch (DocumentException e) {
            // A layout or write failure is printed, shown to the user as a toast and logged; the
            // finally block still closes the document.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        }  finally {
            // document stays null if the failure happens before the Document is created, hence the
            // check.
            if (document != null) {
                document.close();
            }
        }
    }

    /**
     * Adds user offsets to the five size fields. The general "seek_bar_font_size" offset applies
     * to all of them, then each specific key adds on top: with a general "2" and a
     * "seek_bar_font_size_desc" of "-1", fontSize ends at descSize + 1. An empty preference means
     * no change; a non-numeric one throws NumberFormatException.
     */
    private void applyFontSizeSettings() {
        String res = AppHelper.getPreference(context,
                "seek_bar_font_size");
        // Offsets are added to the current field values, so this relies on the defaults from field
        // initialization; actionBar calls it once per instance.
        if (!res.isEmpty()) {
            float margin = (float) Double.parseDouble(res);
            mainFontSize += margin;
            fontSize += margin;
            headingFontSize += margin;
            dateFontSize += margin;
            headerFontSize += margin;
        }
        String mainRes = AppHelper.getPreference(context,
                "seek_bar_font_size_name");
        if (!mainRes.isEmpty()) {
            // The name offset changes only mainFontSize, the font of the large header name.
            float margin = (float) Double.parseDouble(mainRes);
            mainFontSize += margin;
        }

        String titleRes = AppHelper.getPreference(context,
                "seek_bar_font_size_title");
        if (!titleRes.isEmpty()) {
            float margin = (float) Double.parseDouble(titleRes);
            headingFontSize += margin;
        }

        String subtitleRes = AppHelper.getPreference(context,
                "seek_bar_font_size_subtitle");
        if (!subtitleRes.isEmpty()) {
            float margin = (float) Double.parseDouble(subtitleRes);
            dateFontSize += margin;
        }

        String profRes = AppHelper.getPreference(context,
                "seek_bar_font_size_profession");
        if (!profRes.isEmpty()) {
            float margin = (float) Double.parseDouble(profRes);
            headerFontSize += margin;
        }

        String descRes = AppHelper.getPreference(context,
                "seek_bar_font_size_desc");
        if (!descRes.isEmpty()) {
            float margin = (float) Double.parseDouble(descRes);
            fontSize += margin;
        }
    }
}
