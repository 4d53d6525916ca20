/*
 * Renders a resume as a PDF in a single pass that starts in the constructor. generatePdf picks an
 * accent color and has loadFontSizeSettings adjust the size fields. It then fills a one-row,
 * two-cell table: the accent-colored cell holds name, profession and contact lines, and the other
 * holds summary, education, work, projects and the extra sections that addContactDetails builds.
 * The finished table is measured to size a custom page. The cover letter, the table and the
 * signature are then written to the given stream in that order. The size fields are shared state
 * that must be final before any font is created.
 */
package app.resume.pdf2;

import android.content.Context;
import android.graphics.Color;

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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.FileOutputStream;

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

/**
 * Builds a two-column resume PDF with a colored header column.
 */

public class ResumePdfWriter5 {

    /**
     * The size fields start from the FontSizes defaults, with description two points and title
     * five points larger. They change only when loadFontSizeSettings adds preference values to
     * them.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float descFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize + 5;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;
    private ResumeDocument resume;
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Raw color string from the caller. An empty value selects the default accent, and anything
     * else is handed to Color.parseColor.
     */
    private String accentColorHex;

    /**
     * Derived from accentColorHex at the start of generatePdf and used both as the header cell
     * background and as the section title color.
     */
    private BaseColor accentColor;
    /**
     * The whole PDF is written during construction, so when the constructor returns the output has
     * either been written or an error has been reported. A null colorHex fails on isEmpty before
     * anything is written.
     */
    public ResumePdfWriter5(ResumeDocument resumeDocument, FileOutputStream outputStream, Context context, String colorHex) {
        this.resume = resumeDocument;
        this.outputStream = outputStream;
        this.context = context;
        this.accentColorHex = colorHex;
        generatePdf();
    }

    /**
     * Adds the skills, languages, interests, awards, references and activities sections into the
     * given cell as a nested two-column table. Each section is a title in titleFont, its text in
     * bodyFont and a blank line, and it appears only when its text is not empty.
     */
    private void addContactDetails(PdfPCell cell, Font titleFont, Font bodyFont) {

        // A blank paragraph separates the nested table from whatever content the cell already
        // holds.
        cell.addElement(new Paragraph("\n"));

        PdfPTable table = new PdfPTable(new float[] { 1,  1});
        table.setWidthPercentage(100);
        // With right-to-left run direction the first cell added is drawn on the right, so
        // laftCell, added first, ends up in the right column.
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        PdfPCell laftCell = new PdfPCell();
        laftCell.setBorder(PdfPCell.NO_BORDER);
        PdfPCell rightCell = new PdfPCell();
        rightCell.setBorder(PdfPCell.NO_BORDER);

        // Skills, hobbies, references and activities are checked without trimming, so text made
        // only of spaces still prints its heading. Languages and achievements are trimmed first
        // and are skipped in that case.
        if (!resume.getOtherModel().getSkills().isEmpty()) {
            Phrase phrase = PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont);
            laftCell.addElement(new Paragraph(phrase));
            laftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), bodyFont)));
            laftCell.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
            rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
            rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), bodyFont)));
            rightCell.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getHobbies().isEmpty()) {
            rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
            rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getHobbies(), bodyFont)));
            rightCell.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getAchievements().trim().isEmpty()) {
            laftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
            laftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), bodyFont)));
            laftCell.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getReferences().isEmpty()) {
            laftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
            laftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getReferences(), bodyFont)));
            laftCell.addElement(new Paragraph("\n"));
        }
        if (!resume.getOtherModel().getActivities().isEmpty()) {
            laftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getActivitiesTitle(context), titleFont)));
            laftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getActivities(), bodyFont)));
            laftCell.addElement(new Paragraph("\n"));
        }

        // Both cells are added even when empty, so the nested row always has its two cells and is
        // rendered.
        table.addCell(laftCell);
        table.addCell(rightCell);
        cell.addElement(table);
    }

    /**
     * Builds a fresh separator on every call. The offset of -16 moves the light gray dotted line
     * below the text baseline, with gap and line width both 2.
     */
    private DottedLineSeparator createDottedSeparator() {
        DottedLineSeparator dottedLine = new DottedLineSeparator();
        dottedLine.setOffset(-16);
        dottedLine.setLineColor(BaseColor.LIGHT_GRAY);
        dottedLine.setGap(2f);
        dottedLine.setLineWidth(2f);
        return dottedLine;
    }

    /**
     * Builds fonts, fills both table cells, measures the table to choose a page size, then opens
     * the document and writes cover letter, table and signature. Only DocumentException is caught.
     * A non-numeric font size preference throws NumberFormatException, and an unparsable color
     * throws IllegalArgumentException; either leaves the method before any document exists.
     */
    private void generatePdf() {


        Document document = null;
        // Example: an empty string gives RGB 0, 150, 136, while a string such as #FF0000 becomes a
        // packed ARGB int from Color.parseColor, which the BaseColor int constructor accepts.
        if (accentColorHex.isEmpty()) {
            accentColor = new BaseColor(0, 150, 136);
        } else {
            accentColor = new BaseColor(Color.parseColor(accentColorHex));
        }

        try {

            // Must run before the fonts below are created, because each font takes the size value
            // current at its creation.
            loadFontSizeSettings();

            // Every font loads this one font file with Identity-H encoding and embedding enabled.
            // Header fonts are white to stand out on the accent background, and body text is dark
            // gray.
            String fontPath =
                    SelectedFontUtils.getSelectedFontPath(context);

            //Fonts
            Font titleFontName = FontFactory.getFont(fontPath, "Identity-H",
                    true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Font desFont = FontFactory.getFont(fontPath, "Identity-H",
                    true, descFontSize, Font.NORMAL, BaseColor.WHITE);

            Font title = FontFactory.getFont(fontPath, "Identity-H",
                    true, titleFontSize, Font.BOLD, accentColor);
            Font subtitle = FontFactory.getFont(fontPath, "Identity-H",
                    true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            // Same size as subtitle but light gray. It is used only for the date ranges of
            // entries.
            Font grayish = FontFactory.getFont(fontPath, "Identity-H",
                    true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font body = FontFactory.getFont(fontPath, "Identity-H",
                    true, descFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

            // The outer table has exactly one row: cell1, the accent-colored header column, and
            // cell2, the main content column, with relative widths 5 and 3.
            PdfPTable table = new PdfPTable(new float[]{5, 3});
            table.setWidthPercentage(100);
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            // Padding is set only on the left, right and bottom, so the top keeps the cell default
            // and the name sits near the top edge.
            PdfPCell cell1 = new PdfPCell(new Phrase());
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setPaddingLeft(10);
            cell1.setPaddingRight(10);
            cell1.setPaddingBottom(20);
            cell1.setBackgroundColor(accentColor);

            PdfPCell cell2 = new PdfPCell(new Phrase());
            cell2.setPadding(20);
            cell2.setBorder(Rectangle.NO_BORDER);


            String userName = resume.getAboutModel().getFullName();
            String profession = resume.getAboutModel().getProfession();
            String contactDetails = "";
            String dob = "";
            String userAddress = "";


            Phrase name = PdfUtils.createLeadingPhrase(userName, titleFontName);
            Phrase prof = PdfUtils.createLeadingPhrase(profession, FontFactory.getFont(fontPath, "Identity-H",
                    true, professionFontSize, Font.BOLD, BaseColor.WHITE));
            Paragraph doubleLine = new Paragraph(name);
            Paragraph profline = new Paragraph(prof);
            doubleLine.setAlignment(Element.ALIGN_CENTER);
            profline.setAlignment(Element.ALIGN_CENTER);
            cell1.addElement(doubleLine);
            cell1.addElement(profline);

            // The two leading newlines leave a gap between the profession line and the email.
            contactDetails += "\n\n" + resume.getAboutModel().getEmail();
            contactDetails += "\n" + resume.getAboutModel().getPhone();
            // The birth date, printed as day/month/year (for example 5/3/1990), appears only when
            // hasBirthDate returns true. The address and "city country" lines always follow.
            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                dob = "\n" + resume.getAboutModel().getBirthDay()
                        + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear();
            }
            userAddress = "\n" + resume.getAboutModel().getAddress()
                    + "\n" + resume.getAboutModel().getCity() + " " + resume.getAboutModel().getCountry();
            contactDetails += dob;
            contactDetails += userAddress;


            // All contact lines become one centered paragraph in the white description font, so
            // the embedded newlines decide the line breaks.
            Paragraph detail = new Paragraph(PdfUtils.createLeadingPhrase(contactDetails, desFont));
            detail.setAlignment(Element.ALIGN_CENTER);
            cell1.addElement(detail);
            cell1.addElement(new Paragraph("\n"));

            // The summary block, like each section below, ends with a dotted separator framed by
            // two createSpacer(-15f) calls. A blank paragraph follows it in every section except
            // projects.
            if (!resume.getAboutModel().getSummary().isEmpty()) {
                Phrase phrase = PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), title);
                cell2.addElement(new Paragraph(phrase));
                cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getSummary(), body)));
                cell2.addElement(PdfUtils.createSpacer(-15f));
                cell2.addElement(createDottedSeparator());
                cell2.addElement(PdfUtils.createSpacer(-15f));
                cell2.addElement(new Paragraph("\n"));
            }

            // Entries print in list order: name in the subtitle font, date range in light gray,
            // then degree or role and description in the body font.
            if (resume.getEducationModelArrayList().size() > 0) {
                Phrase phrase = PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), title);
                cell2.addElement(new Paragraph(phrase));

                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String providerName = resume.getEducationModelArrayList().get(i).getSchool();
                    String userJobTitle = resume.getEducationModelArrayList().get(i).getDegree();
                    // Example: a start of 2018 with an empty end gives 2018 followed by the
                    // separator, which is kept. Only when both dates are empty does the string
                    // equal the separator alone.
                    String period = resume.getEducationModelArrayList().get(i).getStartDate() +
                            PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                    String info = resume.getEducationModelArrayList().get(i).getDescription();

                    cell2.addElement(PdfUtils.createSpacer(-10f));
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(providerName, subtitle)));
                    // both dates empty: only the separator is left
                    if (period.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        period = "";
                    }
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(period, grayish)));
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(userJobTitle, body)));
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(info, body)));
                }

                cell2.addElement(PdfUtils.createSpacer(-15f));
                cell2.addElement(createDottedSeparator());
                cell2.addElement(PdfUtils.createSpacer(-15f));
                cell2.addElement(new Paragraph("\n"));
            }

            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                Phrase phrase = PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), title);

                cell2.addElement(new Paragraph(phrase));


                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    String providerName = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                    String userJobTitle = resume.getWorkExperienceModelArrayList().get(i).getPosition();
                    String period = resume.getWorkExperienceModelArrayList().get(i).getStartDate() +
                            PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String info = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                    cell2.addElement(PdfUtils.createSpacer(-10f));
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(providerName, subtitle)));
                    // The same blank-out rule as in education applies when both work dates are
                    // empty.
                    if (period.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        period = "";
                    }
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(period, grayish)));
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(userJobTitle, body)));
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(info, body)));
                }

                cell2.addElement(PdfUtils.createSpacer(-15f));
                cell2.addElement(createDottedSeparator());
                cell2.addElement(PdfUtils.createSpacer(-15f));
                cell2.addElement(new Paragraph("\n"));

            }

            if (resume.getProjectModelArrayList().size() > 0) {
                Phrase phrase = PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), title);

                cell2.addElement(new Paragraph(phrase));

                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    String providerName = resume.getProjectModelArrayList().get(i).getProjectName();
                    String userJobTitle = resume.getProjectModelArrayList().get(i).getRole();
                    String period = resume.getProjectModelArrayList().get(i).getStartDate() +
                            PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                    String info = resume.getProjectModelArrayList().get(i).getDescription();

                    cell2.addElement(PdfUtils.createSpacer(-10f));
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(providerName, subtitle)));
                    if (period.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        period = "";
                    }
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(period, grayish)));
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(userJobTitle, body)));
                    cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(info, body)));
                }

                cell2.addElement(PdfUtils.createSpacer(-15f));
                cell2.addElement(createDottedSeparator());
                // No blank paragraph follows here; addContactDetails begins with one of its own.
                cell2.addElement(PdfUtils.createSpacer(-15f));
            }


            // The extra sections go into cell2 after projects, and their headings use the dark
            // gray subtitle font rather than the accent title font.
            addContactDetails(cell2, subtitle, body);


            // cell1 is added first, so under right-to-left direction the accent column is drawn on
            // the right.
            table.addCell(cell1);
            table.addCell(cell2);

            // A fixed total width lets row heights be computed, which getTotalHeight and the page
            // sizing below depend on.
            table.setTotalWidth(PageLayout.pageWidth);


            // Letting the row split, and start on the current page instead of being pushed to the
            // next, allows the single tall row to continue across pages.
            table.setSplitRows(true);
            table.setSplitLate(false);

            Float totalHeight;

            // Multi-page mode caps the page height at A4 so taller content flows onto further
            // pages. Shorter content, and single-page mode, take their heights from helper
            // methods.
            if (AppHelper.isMultiPageMode(context)) {

                if (table.getTotalHeight() >= PageSize.A4.getHeight()) {
                    totalHeight = PageSize.A4.getHeight();
                } else {
                    totalHeight = PdfTaskLauncher.getPageHeight(table);
                }
            } else {
                totalHeight = PdfUtils.getSinglePageHeight(context, table);
            }

            // One margin value from preferences is used for all four sides.
            float seekBarPreference = PdfUtils.getSeekBarPageMargin(context);
            // Heights of 600 or less get 200 points added: a measured 450 yields a 650-point page,
            // and 600 itself becomes 800, while 700 stays 700. The width is always the table
            // width.
            if (totalHeight > 600) {
                document = new Document(new Rectangle(table.getTotalWidth(), totalHeight),
                        seekBarPreference, seekBarPreference, seekBarPreference, seekBarPreference);
            } else {
                document = new Document(new Rectangle(table.getTotalWidth(), totalHeight + 200),
                        seekBarPreference, seekBarPreference, seekBarPreference, seekBarPreference);
            }

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");

            // The writer is attached before open() so that everything added afterwards is written
            // to outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();


            // The cover letter is added before the table, so it comes first in the PDF. The
            // signature is added after the table and comes last.
            CoverLetterPdf.addCoverLetter(context, document, body, totalHeight);

            document.add(table);

            SignatureResumeWriter.addSignatureResume(context, body, document);

        } catch (DocumentException e) {
            // The failure is printed, shown to the user and logged. A document that was already
            // created is still closed in finally.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // document stays null when the failure happened before a page size was chosen, so
            // close runs only on a Document that exists.
            if (document != null) {
                // close the document
                document.close();
            }
        }
    }

    /**
     * Adds preference values to the size fields. The general seek_bar_font_size key applies to all
     * five sizes, then each specific key adds to one more. Example: a general value of 2 and a
     * name value of 1.5 raise nameFontSize by 3.5 and the other four by 2. Because values are
     * added, a second call would add them again.
     */
    private void loadFontSizeSettings() {
        String fontSize = AppHelper.getPreference(context,"seek_bar_font_size");
        if (!fontSize.isEmpty()) {
            // Parsed as a double and narrowed to float, so decimal values such as 1.5 work and
            // negative values shrink the sizes.
            float addedFontSize = (float) Double.parseDouble(fontSize);
            nameFontSize += addedFontSize;
            descFontSize += addedFontSize;
            subtitleFontSize += addedFontSize;
            titleFontSize += addedFontSize;
            professionFontSize += addedFontSize;
        }

        fontSize = AppHelper.getPreference(context,"seek_bar_font_size_name");
        if (!fontSize.isEmpty()) {
            float addedFontSize = (float) Double.parseDouble(fontSize);
            nameFontSize += addedFontSize;
        }

        fontSize = AppHelper.getPreference(context,"seek_bar_font_size_title");
        if (!fontSize.isEmpty()) {
            float addedFontSize = (float) Double.parseDouble(fontSize);
            titleFontSize += addedFontSize;
        }

        fontSize = AppHelper.getPreference(context,"seek_bar_font_size_subtitle");
        if (!fontSize.isEmpty()) {
            float addedFontSize = (float) Double.parseDouble(fontSize);
            subtitleFontSize += addedFontSize;
        }

        fontSize = AppHelper.getPreference(context,"seek_bar_font_size_profession");
        if (!fontSize.isEmpty()) {
            float addedFontSize = (float) Double.parseDouble(fontSize);
            professionFontSize += addedFontSize;
        }

        fontSize = AppHelper.getPreference(context,"seek_bar_font_size_desc");
        if (!fontSize.isEmpty()) {
            float addedFontSize = (float) Double.parseDouble(fontSize);
            descFontSize += addedFontSize;
        }
    }

}
