/*
 * Renders a resume as a PDF into the given stream, all within the constructor. The page is a
 * single two-column table: the left column has an accent-colored background and holds the name,
 * profession and contact details, right-aligned. The right column stacks the about text,
 * education, work experience and projects sections, then a nested two-column table from
 * addOtherInfo. buildDocument first loads font-size offsets into the size fields, then creates the
 * fonts from them. After building the table it measures it to choose the page size, then writes
 * the cover letter, the table and the signature block in that order, and closes the document.
 */
package app.resume.pdf3;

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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.FileOutputStream;

import app.pdf.signature.CoverLetterPdf;
import app.pdf.signature.ContactInfoChecks;
import app.pdf.signature.PdfTaskLauncher;
import app.pdf.signature.PdfUtils;
import app.pdf.signature.SelectedFontUtils;
import app.pdf.signature.SignatureResumeWriter;
import app.util.AppHelper;
import layout.FontSizes;
import layout.PageLayout;
import resume.ResumeDocument;
import strings.StringResources;

public class ResumePdfBuilder6 {
    /**
     * Read-only source of every printed value; only the getters on this model are called.
     */
    private ResumeDocument resumeModel;
    /**
     * Stream the PdfWriter writes into; the document is attached to it only after the page size is
     * known.
     */
    private FileOutputStream outputStream;
    private Context context;
    /**
     * Set once in buildDocument and shared by the left column background and the section title
     * font.
     */
    private BaseColor accentColor;
    private String colorHex;
    /**
     * Size fields start from the shared FontSizes values, with fixed extra points for detail text
     * (+2) and section titles (+5); loadFontSizeSettings then adds preference offsets to them in
     * place.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float detailFontSize = FontSizes.descSize + 2;
    private float titleFontSize = FontSizes.titleSize + 5;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * All work happens here, so creating the object writes the PDF; colorHex must be non-null
     * because buildDocument calls isEmpty on it.
     */
    public ResumePdfBuilder6(ResumeDocument aboutMe, FileOutputStream stream, Context currentActivity, String colorHex) {
        this.resumeModel = aboutMe;
        this.outputStream = stream;
        this.context = currentActivity;
        this.colorHex = colorHex;
        // Called last so that the model, stream, context and color are all set before any of them
        // are read.
        buildDocument();
    }

    /**
     * Lays the extra fields out in two equal columns. Skills, awards, references and other courses
     * go on the left; languages and interests go on the right. The table is added even when both
     * cells are empty.
     */
    private void addOtherInfo(PdfPCell cell, Font titleFont, Font defaultFont) {
        // Blank paragraph so the nested table does not sit directly under the preceding section's
        // separator.
        cell.addElement(new Paragraph("\n"));
        // Relative widths 1:1 at 100% width give each column half of the enclosing cell.
        PdfPTable otherInfoTable = new PdfPTable(new float[]{1, 1});
        otherInfoTable.setWidthPercentage(100);
        PdfPCell leftCell = new PdfPCell();
        leftCell.setBorder(0);
        PdfPCell rightCell = new PdfPCell();
        rightCell.setBorder(0);
        // Checked without trimming, so a skills value of only spaces still prints the skills
        // title.
        if (!resumeModel.getOtherModel().getSkills().isEmpty()) {
            leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
            leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), defaultFont)));
            leftCell.addElement(new Paragraph("\n"));
        }
        // Languages and awards are trimmed before the emptiness check, so whitespace alone hides
        // them. The other fields are not trimmed, so a whitespace-only value still prints a label.
        if (!resumeModel.getOtherModel().getLanguages().trim().isEmpty()) {
            rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
            rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), defaultFont)));
            rightCell.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getInterests().isEmpty()) {
            rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
            rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(), defaultFont)));
            rightCell.addElement(new Paragraph("\n"));
        }
        // Added to the left cell after skills, so the left column reads skills, awards,
        // references, other courses whatever order the right-cell checks run in.
        if (!resumeModel.getOtherModel().getAwards().trim().isEmpty()) {
            leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
            leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAwards(), defaultFont)));
            leftCell.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getReferences().isEmpty()) {
            leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
            leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), defaultFont)));
            leftCell.addElement(new Paragraph("\n"));
        }
        if (!resumeModel.getOtherModel().getOtherCourses().isEmpty()) {
            leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getOtherTitle(context), titleFont)));
            leftCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getOtherCourses(), defaultFont)));
            leftCell.addElement(new Paragraph("\n"));
        }
        // Both cells are added even if empty, so the table always has exactly one full row of two
        // cells.
        otherInfoTable.addCell(leftCell);
        otherInfoTable.addCell(rightCell);
        cell.addElement(otherInfoTable);
    }

    /**
     * A fresh separator per call; each section ends with one, placed between two
     * createSpacer(-15f) elements.
     */
    private DottedLineSeparator createSeparator() {
        DottedLineSeparator dottedline = new DottedLineSeparator();
        // Negative offset places the dotted line below the text baseline; gap 2 and width 2 set
        // dot spacing and thickness.
        dottedline.setOffset(-16);
        dottedline.setLineColor(BaseColor.LIGHT_GRAY);
        dottedline.setGap(2);
        dottedline.setLineWidth(2);
        return dottedline;
    }

    private void buildDocument() {
        // Declared outside the try so the finally block can close it, and only if construction got
        // as far as creating it.
        Document document = null;
        // An empty hex falls back to the fixed RGB (0, 150, 136). Otherwise the string must be one
        // Color.parseColor accepts, for example "#3F51B5". If it is not, IllegalArgumentException
        // leaves the constructor, because only DocumentException is caught below.
        if (colorHex.isEmpty()) {
            accentColor = new BaseColor(0, 150, 136);
        } else {
            accentColor = new BaseColor(Color.parseColor(colorHex));
        }
        try {
            // Must run before the fonts are built, since each FontFactory.getFont call captures
            // the size value at that moment.
            loadFontSizeSettings();
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);
            //fonts
            final Font h4Font = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);//BaseFont.IDENTITY_H to select alphabet
            Font h7FontWhite = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, detailFontSize, Font.NORMAL, BaseColor.WHITE);//BaseFont.IDENTITY_H to select alphabet
            // Section titles in the accent color; h3FontWhite is light gray and is used only for
            // the date ranges under each entry.
            Font h2FontBold = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, accentColor);
            Font h3Font = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font h3FontWhite = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font h7Font = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, detailFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

            //center table
            PdfPTable leftRightTable = new PdfPTable(new float[]{3, 5});
            leftRightTable.setWidthPercentage(100);
            // Only left, right and bottom padding are set, so the name sits closer to the top edge
            // than the right column's content does.
            PdfPCell leftCell = new PdfPCell(new Phrase());
            leftCell.setBorder(0);
            leftCell.setPaddingLeft(20f);
            leftCell.setPaddingRight(20f);
            leftCell.setPaddingBottom(20f);
            leftCell.setBackgroundColor(accentColor);
            PdfPCell rightCell = new PdfPCell(new Phrase());
            // The right column gets 20 points of padding on all four sides.
            rightCell.setPadding(20f);
            rightCell.setBorder(0);


            //Name and Profession(left)
            String name = resumeModel.getAboutModel().getFullName();
            String profession = resumeModel.getAboutModel().getProfession();
            Phrase nameChunk = PdfUtils.createLeadingPhrase(name, h4Font);
            Phrase professionChunk = PdfUtils.createLeadingPhrase(profession, FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, professionFontSize, Font.BOLD, BaseColor.WHITE));
            Paragraph nameParagraph = new Paragraph(nameChunk);
            Paragraph professionParagraph = new Paragraph(professionChunk);
            // Right alignment pushes the name and profession against the inner edge of the colored
            // column.
            nameParagraph.setAlignment(Element.ALIGN_RIGHT);
            professionParagraph.setAlignment(Element.ALIGN_RIGHT);
            leftCell.addElement(nameParagraph);
            leftCell.addElement(professionParagraph);


            //user details(left)
            String spaceDetails = "\n\n";
            String desc = spaceDetails + resumeModel.getAboutModel().getEmail();
            String age = "\n" + resumeModel.getAboutModel().getPhone();
            String dob = "";
            //add date of birth
            if (ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel())) {
                dob = "\n" +
                        resumeModel.getAboutModel().getBirthDay() + "/" +
                        resumeModel.getAboutModel().getBirthMonth() + "/" +
                        resumeModel.getAboutModel().getBirthYear();
            }

            //add location
            String locationDetails = "";
            // Address and city lines are appended unconditionally, so empty values still leave a
            // blank line or a lone space.
            locationDetails += "\n" + resumeModel.getAboutModel().getAddress();
            locationDetails += "\n" + resumeModel.getAboutModel().getCity() + " " + resumeModel.getAboutModel().getCountry();
            Paragraph detailsParagraph = new Paragraph(PdfUtils.createLeadingPhrase(desc + age + dob + locationDetails, h7FontWhite));
            detailsParagraph.setAlignment(Element.ALIGN_RIGHT);
            leftCell.addElement(detailsParagraph);
            leftCell.addElement(new Paragraph("\n"));

            //hobbies
            if (!resumeModel.getAboutModel().getAboutYourself().isEmpty()) {
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), h2FontBold)));
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getAboutYourself(), h7Font)));
                // Same closing sequence as the other sections: spacer, dotted separator, spacer,
                // blank paragraph.
                rightCell.addElement(PdfUtils.createSpacer(-15f));
                rightCell.addElement(createSeparator());
                rightCell.addElement(PdfUtils.createSpacer(-15f));
                rightCell.addElement(new Paragraph("\n"));
            }

            // Section title is printed only if the list has entries; every entry then prints
            // title, date range, subtitle and description in that order.
            if (resumeModel.getEducationModelArrayList().size() > 0) {
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), h2FontBold)));
                for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                    String degreeName = resumeModel.getEducationModelArrayList().get(i).getTitle();
                    String degreeType = resumeModel.getEducationModelArrayList().get(i).getSubtitle();
                    // Joined with the date separator even when one side is empty, so a missing end
                    // date leaves a trailing separator, for example "2019" plus the separator.
                    String degreePath = resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                    String degreeDesc = resumeModel.getEducationModelArrayList().get(i).getDescription();
                    // Negative spacer before each entry, tightening the gap between consecutive
                    // entries.
                    rightCell.addElement(PdfUtils.createSpacer(-10f));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeName, h3Font)));
                    // both dates empty: only the separator is left
                    if (degreePath.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        degreePath = "";
                    }
                    // Added even when degreePath was cleared, so an entry without dates still
                    // keeps an empty line in that position.
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreePath, h3FontWhite)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeType, h7Font)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeDesc, h7Font)));
                }
                rightCell.addElement(PdfUtils.createSpacer(-15f));
                rightCell.addElement(createSeparator());
                rightCell.addElement(PdfUtils.createSpacer(-15f));
                rightCell.addElement(new Paragraph("\n"));
            }


            // Same entry layout and date handling as education, reusing the same local names for
            // work entries.
            if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), h2FontBold)));
                for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
                    String degreeName = resumeModel.getWorkExperienceModelArrayList().get(i).getTitle();
                    String degreeType = resumeModel.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    String degreePath = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String degreeDesc = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();
                    rightCell.addElement(PdfUtils.createSpacer(-10f));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeName, h3Font)));
                    if (degreePath.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        degreePath = "";
                    }
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreePath, h3FontWhite)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeType, h7Font)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeDesc, h7Font)));
                }
                rightCell.addElement(PdfUtils.createSpacer(-15f));
                rightCell.addElement(createSeparator());
                rightCell.addElement(PdfUtils.createSpacer(-15f));
                rightCell.addElement(new Paragraph("\n"));
            }

            // Projects close with the separator but no blank paragraph, because addOtherInfo opens
            // with its own blank paragraph.
            if (resumeModel.getProjectModelArrayList().size() > 0) {
                rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), h2FontBold)));
                for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
                    String degreeName = resumeModel.getProjectModelArrayList().get(i).getTitle();
                    String degreeType = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                    String degreePath = resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                    String degreeDesc = resumeModel.getProjectModelArrayList().get(i).getDescription();
                    rightCell.addElement(PdfUtils.createSpacer(-10f));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeName, h3Font)));
                    if (degreePath.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        degreePath = "";
                    }
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreePath, h3FontWhite)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeType, h7Font)));
                    rightCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degreeDesc, h7Font)));
                }
                rightCell.addElement(PdfUtils.createSpacer(-15f));
                rightCell.addElement(createSeparator());
                rightCell.addElement(PdfUtils.createSpacer(-15f));
            }
            // Other info uses the dark gray subtitle font for its headings, not the accent
            // section-title font.
            addOtherInfo(rightCell, h3Font, h7Font);
            //add cells to table
            leftRightTable.addCell(leftCell);
            leftRightTable.addCell(rightCell);

            // A fixed total width lets iText compute getTotalHeight before the table is added to
            // any document; the page width is taken from it below.
            leftRightTable.setTotalWidth(PageLayout.pageWidth);
            // The table has a single row holding all content, so that row must be splittable and
            // split on the current page for content to flow onto later pages.
            leftRightTable.setSplitRows(true);
            leftRightTable.setSplitLate(false);

            //add table to document
            Float documentHeight;
            // In multi-page mode, a table at least one A4 height tall gets A4-high pages and flows
            // across them. A shorter table gets the height chosen by getPageHeight. Otherwise the
            // single page is as tall as the table.
            if (AppHelper.isMultiPageMode(context)) {
                // Tables at least one A4 height tall get A4-high pages and continue across them.
                if (leftRightTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    documentHeight = PageSize.A4.getHeight();
                } else {
                    documentHeight = PdfTaskLauncher.getPageHeight(leftRightTable);
                }
            } else {
                documentHeight = PdfUtils.getSinglePageHeight(context, leftRightTable);
            }
            // The same preference margin is applied to all four sides of the page.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            //Adding 200 for space if document height is not more than 600
            if (documentHeight > 600) {
                document = new Document(new Rectangle(leftRightTable.getTotalWidth(), documentHeight), margin, margin, margin, margin);
            } else {
                document = new Document(new Rectangle(leftRightTable.getTotalWidth(), documentHeight + 200), margin, margin, margin, margin);
            }

            // Metadata must be set before open; iText writes the document info when the document
            // is opened.
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer has to be registered with the document before open so the content goes to
            // outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            //Add Cover Letter
            CoverLetterPdf.addCoverLetter(context, document, h7Font, documentHeight);
            document.add(leftRightTable);
            //Add Signature Resume
            SignatureResumeWriter.addSignatureResume(context, h7Font, document);
        } catch (DocumentException e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            if (document != null) {
                // Closing finalizes the PDF output; skipped when the exception came before the
                // Document was created.
                document.close();
            }

        }
    }

    /**
     * get font size
     */
    private void loadFontSizeSettings() {
        // The general offset is added to all five sizes; the specific offsets below add on top of
        // it. For example, a general 2 and a name 3 raise the name size by 5.
        String selectedFontSize = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!selectedFontSize.isEmpty()) {
            // Values are parsed as doubles, so fractional offsets work; a non-numeric value throws
            // NumberFormatException, which is not caught here or in buildDocument.
            float fontSize = (float) Double.parseDouble(selectedFontSize);
            // Offsets accumulate on the fields, so this must run only once per instance, which
            // holds because only the constructor reaches it.
            nameFontSize += fontSize;
            detailFontSize += fontSize;
            subtitleFontSize += fontSize;
            titleFontSize += fontSize;
            professionFontSize += fontSize;
        }
        // Each specific preference changes only its own size field; an empty string leaves that
        // field unchanged.
        String selectedNameFontSize = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!selectedNameFontSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(selectedNameFontSize);
            nameFontSize += fontSize;
        }
        String selectedTitleFontSize = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!selectedTitleFontSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(selectedTitleFontSize);
            titleFontSize += fontSize;
        }

        String selectedSubtitleFontSize = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!selectedSubtitleFontSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(selectedSubtitleFontSize);
            subtitleFontSize += fontSize;
        }

        String selectedProfessionFontSize = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!selectedProfessionFontSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(selectedProfessionFontSize);
            professionFontSize += fontSize;
        }

        // The description offset goes to detailFontSize, which feeds both the white
        // contact-details font and the dark gray body font.
        String selectedDescriptionFontSize = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!selectedDescriptionFontSize.isEmpty()) {
            float fontSize = (float) Double.parseDouble(selectedDescriptionFontSize);
            detailFontSize += fontSize;
        }
    }

}
