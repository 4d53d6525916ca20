/*
 * Builds a two-column resume PDF with iText and writes it to the stream passed to the constructor.
 * The work happens during construction. The constructor stores its inputs and calls buildDocument,
 * which sets the accent colour, applies font-size preferences through loadFontSizeOverrides, fills
 * one table cell pair per section, and sizes a page around the finished table. Left cells carry
 * section titles and right cells carry the content, so cells are always added in pairs to keep the
 * rows aligned. Any failure during layout is caught, shown as a toast and logged, and whatever
 * document was opened is closed.
 */
package app.pdf2;

import com.elneno.cvmaker.R;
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

import android.content.Context;
import android.graphics.Color;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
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

public class ResumePdfBuilder5 {

    /**
     * Source of every value printed. It is read field by field through getAboutModel,
     * getOtherModel and the three entry lists while the cells are built.
     */
    private ResumeDocument resume;
    /**
     * Target of the PdfWriter. It is handed to iText as is and is not closed anywhere in this
     * class.
     */
    private FileOutputStream outputStream;
    private Context context;
    /**
     * An empty string selects the default blue accent. Any other value goes to Color.parseColor,
     * which expects a form such as "#1E88E5" or "#801E88E5".
     */
    private String colorHex;


    /**
     * Starts from the FontSizes defaults. loadFontSizeOverrides then adds preference offsets to
     * it, so the value in effect is the default plus every matching offset.
     */
    private float nameFontSize = FontSizes.nameSize;
    private float descFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;


    /**
     * Set at the start of buildDocument before any font is made. It colours the section titles,
     * the last name in the header and the closing description text.
     */
    private BaseColor accentColor;

    /**
     * Construction does the whole job. When the constructor returns, the PDF has been written to
     * outputStream, or the error has already been reported to the user.
     */
    public ResumePdfBuilder5(ResumeDocument resume, FileOutputStream outputStream, Context context, String colorHex) {
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = context;
        this.colorHex = colorHex;

        buildDocument();
    }



    /**
     * Heavier rule used only under the header. It has a 2pt line width and sits at offset -8, half
     * the offset of the thin rule, so it draws closer to the text line it follows.
     */
    private DottedLineSeparator buildThickSeparator() {
        DottedLineSeparator dottedLineSeparator = new DottedLineSeparator();
        dottedLineSeparator.setOffset(-8);
        dottedLineSeparator.setLineColor(BaseColor.LIGHT_GRAY);
        dottedLineSeparator.setGap(2f);
        dottedLineSeparator.setLineWidth(2f);
        return dottedLineSeparator;
    }


    /**
     * Lighter rule drawn at the end of each right-hand section. A new instance is made for every
     * use, because each one is added as its own element.
     */
    private DottedLineSeparator buildThinSeparator() {
        DottedLineSeparator dottedLineSeparator = new DottedLineSeparator();
        dottedLineSeparator.setOffset(-16);
        dottedLineSeparator.setLineColor(BaseColor.LIGHT_GRAY);
        dottedLineSeparator.setGap(2f);
        dottedLineSeparator.setLineWidth(1);
        return dottedLineSeparator;
    }




    /**
     * Builds the table section by section, measures it, and then creates the Document so the page
     * size can match the table's measured height. For this reason the table must be complete
     * before the Document exists, and all content is added in one pass after document.open().
     */
    private void buildDocument(){
        Document document = null;


        // This runs before the try block, so an IllegalArgumentException from Color.parseColor on
        // a malformed hex string leaves the constructor rather than being shown as a toast. For
        // example, "#FF0000" gives pure red and "" gives 0,0,255.
        if (colorHex.isEmpty())
            accentColor = new BaseColor(0, 0, 255);
        else
            accentColor = new BaseColor(Color.parseColor(colorHex));

        try {
            // Must run before any FontFactory.getFont call below, because each font captures the
            // size fields at the moment it is created. A non-numeric preference throws
            // NumberFormatException here, and the catch block handles it.
            loadFontSizeOverrides();
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);

            String nameText = resume.getAboutModel().getFirstName();
            // The leading space keeps the first and last names apart once the two phrases are
            // joined. "Ada" and "Lovelace" print as "Ada Lovelace", with the second word in the
            // accent colour.
            String titleText = " " + resume.getAboutModel().getLastName();

            // Relative widths of 3 and 7 give the title column 30% and the content column 70%. If
            // the page width were 600, the columns would be 180 and 420 points wide.
            PdfPTable table = new PdfPTable(new float[] { 3, 7 });
            table.setWidthPercentage(100f);

            // Line height for the name phrase as a multiple of its font size. A 30pt name gets
            // 36pt leading.
            float leadMultiplier = 1.2f;


            // Every font below is loaded from the user-selected font file with IDENTITY_H encoding
            // and embedding set to true. Non-Latin text therefore renders with the chosen file's
            // glyphs, which are embedded in the PDF.
            Font titleLabelFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true,
                    titleFontSize, Font.BOLD, accentColor);

            Font headingFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true,
                    titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);


            Font profLabelBlueFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true,
                    subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);



            Font labelGraySmallFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true,
                    descFontSize, Font.NORMAL, BaseColor.BLACK);
            Font valueSmallFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true,
                    descFontSize, Font.NORMAL, accentColor);


            // A colspan of 2 makes this single cell fill a whole table row. The later cell pairs
            // then start on a fresh row.
            PdfPCell headerInfoCell = new PdfPCell();
            headerInfoCell.setBorder(Rectangle.NO_BORDER);
            headerInfoCell.setBackgroundColor(BaseColor.WHITE);
            headerInfoCell.setColspan(2);
            headerInfoCell.setPaddingLeft(50f);
            headerInfoCell.setPaddingRight(50f);
            headerInfoCell.setPaddingTop(40f);

            Phrase combinedNamePhrase = new Phrase();
            Font nameFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true,
                    nameFontSize, Font.BOLD);
            // Uses nameFontSize, like nameFont, so the first and last names share one size and
            // differ only in colour.
            Font professionFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true,
                    nameFontSize, Font.BOLD, accentColor);
            combinedNamePhrase.add(PdfUtils.createCompactPhrase(nameText, nameFont));
            combinedNamePhrase.add(PdfUtils.createCompactPhrase(titleText, professionFont));
            combinedNamePhrase.setMultipliedLeading(leadMultiplier);
            Paragraph nameProfessionParagraph = new Paragraph(combinedNamePhrase);
            headerInfoCell.addElement(nameProfessionParagraph);
            headerInfoCell.addElement(new Paragraph("\n"));

            // The phone value is printed after the birth_date string resource and ": ". A value of
            // only spaces is treated as empty and skipped.
            if (!resume.getAboutModel().getPhone().trim().isEmpty()) {
                String bday = context.getResources().getString(R.string.birth_date)
                        + ": " + resume.getAboutModel().getPhone();
                headerInfoCell.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(bday,
                                FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true,
                                        descFontSize, Font.NORMAL, BaseColor.LIGHT_GRAY))
                ));
            }
            // The email value is printed after the nationality string resource, with the same
            // trimmed-empty check and light grey small font as the line above.
            if (!resume.getAboutModel().getEmail().trim().isEmpty()) {
                String nat = context.getResources().getString(R.string.nationality)
                        + ": " + resume.getAboutModel().getEmail();
                headerInfoCell.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(nat,
                                FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true,
                                        descFontSize, Font.NORMAL, BaseColor.LIGHT_GRAY))
                ));
            }

            // The thick rule closes the header block. The bottom padding of 10 keeps it off the
            // next row.
            DottedLineSeparator dotted = buildThickSeparator();
            headerInfoCell.addElement(dotted);
            headerInfoCell.setPaddingBottom(10f);

            // ------------------- ABOUT SECTION -------------------------------------
            PdfPCell secondRowLeft = new PdfPCell(new Phrase());
            secondRowLeft.setPaddingLeft(50);
            secondRowLeft.setBorder(Rectangle.NO_BORDER);
            secondRowLeft.setPaddingTop(5f);
            secondRowLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell secondRowRight = new PdfPCell(new Phrase());
            secondRowRight.setPaddingRight(50);
            secondRowRight.setBorder(Rectangle.NO_BORDER);
            secondRowRight.setPaddingTop(5f);
            secondRowRight.setBackgroundColor(BaseColor.WHITE);

            // The left cell always gets the personal-details title, and the right cell always gets
            // the contact title. This row is added to the table with no condition, even when no
            // contact detail follows.
            secondRowLeft.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            StringResources.getPersonalDetailsTitle(context),
                            titleLabelFont
                    )
            ));

            secondRowRight.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            StringResources.getContactTitle(context),
                            headingFont
                    )
            ));

            if (ContactInfoChecks.hasAddress(resume.getAboutModel())) {
                secondRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                StringResources.getAddressTitle(context),
                                profLabelBlueFont
                        )
                ));
                // Street and city share one line and the country goes on the next. For example, "1
                // Main St", "Springfield" and "USA" print as "1 Main St Springfield" and then
                // "USA".
                String fullAddress = resume.getAboutModel().getStreetAddress() + " " +
                        resume.getAboutModel().getCity() + "\n" +
                        resume.getAboutModel().getCountry();
                secondRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(fullAddress, labelGraySmallFont)
                ));
            }

            if (ContactInfoChecks.hasBirthDate(resume.getAboutModel())) {
                secondRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                StringResources.getDateOfBirthTitle(context),
                                profLabelBlueFont
                        )
                ));
                // Joined day/month/year with no padding. Day 5, month 3 and year 1990 print as
                // "5/3/1990".
                String birthDate = resume.getAboutModel().getBirthDay() + "/" +
                        resume.getAboutModel().getBirthMonth() + "/" +
                        resume.getAboutModel().getBirthYear();
                secondRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(birthDate, labelGraySmallFont)
                ));
            }

            // Unlike the address and birth-date checks above, this is not trimmed. A link of
            // only spaces still prints the label and a blank line.
            if (!resume.getAboutModel().getAboutYourself().isEmpty()) {
                secondRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                StringResources.getLinksTitle(context),
                                profLabelBlueFont
                        )
                ));
                secondRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                resume.getAboutModel().getAboutYourself(),
                                labelGraySmallFont
                        )
                ));
            }

            // Separators
            secondRowRight.addElement(PdfUtils.createSpacer(-10f));
            // Each right-hand section ends with the same four elements: a spacer, a thin rule, a
            // spacer, and an empty paragraph. Keeping this sequence identical gives every section
            // the same gap below it.
            secondRowRight.addElement(buildThinSeparator());
            secondRowRight.addElement(PdfUtils.createSpacer(-10f));
            secondRowRight.addElement(new Paragraph("\n"));

            // ------------------- OTHER SECTION -------------------------------------
            PdfPCell thirdRowLeft = new PdfPCell(new Phrase());
            // Negative top padding is used here and on the other "other" rows. The education, work
            // and project cells keep the default top padding.
            thirdRowLeft.setPaddingTop(-5f);
            thirdRowLeft.setPaddingLeft(50);
            thirdRowLeft.setBorder(Rectangle.NO_BORDER);
            thirdRowLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell thirdRowRight = new PdfPCell(new Phrase());
            thirdRowRight.setPaddingRight(50);
            thirdRowRight.setBorder(Rectangle.NO_BORDER);
            thirdRowRight.setBackgroundColor(BaseColor.WHITE);

            thirdRowLeft.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            StringResources.getSkillsTitle(context),
                            titleLabelFont
                    )
            ));
            // The skills text is printed with no emptiness check here. The row is gated only when
            // the cells are added to the table, and that check does not trim.
            thirdRowRight.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            resume.getOtherModel().getSkills(),
                            labelGraySmallFont
                    )
            ));
            thirdRowRight.addElement(PdfUtils.createSpacer(-10f));
            thirdRowRight.addElement(buildThinSeparator());
            thirdRowRight.addElement(PdfUtils.createSpacer(-10f));
            thirdRowRight.addElement(new Paragraph("\n"));

            PdfPCell thirdRowLeft2 = new PdfPCell(new Phrase());
            thirdRowLeft2.setPaddingLeft(50);
            thirdRowLeft2.setPaddingTop(-5f);
            thirdRowLeft2.setBorder(Rectangle.NO_BORDER);
            thirdRowLeft2.setBackgroundColor(BaseColor.WHITE);

            PdfPCell thirdRowRight2 = new PdfPCell(new Phrase());
            thirdRowRight2.setPaddingRight(50);
            thirdRowRight2.setBorder(Rectangle.NO_BORDER);
            thirdRowRight2.setBackgroundColor(BaseColor.WHITE);

            // Pairs the interests title with the text from getLanguages. When that text is blank
            // after trimming, both cells stay empty, yet they are still added to the table as an
            // empty row.
            if (!resume.getOtherModel().getLanguages().trim().isEmpty()) {
                thirdRowLeft2.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                StringResources.getInterestsTitle(context),
                                titleLabelFont
                        )
                ));
                thirdRowRight2.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                resume.getOtherModel().getLanguages(),
                                labelGraySmallFont
                        )
                ));
                thirdRowRight2.addElement(PdfUtils.createSpacer(-10f));
                thirdRowRight2.addElement(buildThinSeparator());
                thirdRowRight2.addElement(PdfUtils.createSpacer(-10f));
                thirdRowRight2.addElement(new Paragraph("\n"));
            }

            PdfPCell thirdRowLeft3 = new PdfPCell(new Phrase());
            thirdRowLeft3.setPaddingLeft(50);
            thirdRowLeft3.setPaddingTop(-5f);
            thirdRowLeft3.setBorder(Rectangle.NO_BORDER);
            thirdRowLeft3.setBackgroundColor(BaseColor.WHITE);

            PdfPCell thirdRowRight3 = new PdfPCell(new Phrase());
            thirdRowRight3.setPaddingRight(50);
            thirdRowRight3.setBorder(Rectangle.NO_BORDER);
            thirdRowRight3.setBackgroundColor(BaseColor.WHITE);

            // Pairs the languages title with the text from getReferences. As with the row above,
            // blank text leaves two empty cells, which are still added to the table.
            if (!resume.getOtherModel().getReferences().trim().isEmpty()) {
                thirdRowLeft3.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                StringResources.getLanguagesTitle(context),
                                titleLabelFont
                        )
                ));
                thirdRowRight3.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                resume.getOtherModel().getReferences(),
                                labelGraySmallFont
                        )
                ));
                thirdRowRight3.addElement(PdfUtils.createSpacer(-10f));
                thirdRowRight3.addElement(buildThinSeparator());
                thirdRowRight3.addElement(PdfUtils.createSpacer(-10f));
                thirdRowRight3.addElement(new Paragraph("\n"));
            }

            PdfPCell thirdRowLeft4 = new PdfPCell(new Phrase());
            thirdRowLeft4.setPaddingLeft(50);
            thirdRowLeft4.setPaddingTop(-5f);
            thirdRowLeft4.setBorder(Rectangle.NO_BORDER);
            thirdRowLeft4.setBackgroundColor(BaseColor.WHITE);

            PdfPCell thirdRowRight4 = new PdfPCell(new Phrase());
            thirdRowRight4.setPaddingRight(50);
            thirdRowRight4.setBorder(Rectangle.NO_BORDER);
            thirdRowRight4.setBackgroundColor(BaseColor.WHITE);

            // Pairs the certificates title with the text from getInterests. Whether this row
            // appears depends on the untrimmed isEmpty check made when cells are added.
            thirdRowLeft4.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            StringResources.getCertificatesTitle(context),
                            titleLabelFont
                    )
            ));
            thirdRowRight4.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            resume.getOtherModel().getInterests(),
                            labelGraySmallFont
                    )
            ));
            thirdRowRight4.addElement(PdfUtils.createSpacer(-10f));
            thirdRowRight4.addElement(buildThinSeparator());
            thirdRowRight4.addElement(PdfUtils.createSpacer(-10f));
            thirdRowRight4.addElement(new Paragraph("\n"));

            PdfPCell sixthRowLeft = new PdfPCell(new Phrase());
            sixthRowLeft.setPaddingLeft(50);
            sixthRowLeft.setPaddingTop(-5f);
            sixthRowLeft.setBorder(Rectangle.NO_BORDER);
            sixthRowLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell sixthRowRight = new PdfPCell(new Phrase());
            sixthRowRight.setPaddingRight(50);
            sixthRowRight.setBorder(Rectangle.NO_BORDER);
            sixthRowRight.setBackgroundColor(BaseColor.WHITE);

            // Pairs the references title with the text from getAwards. The row is added only when
            // that text is non-empty, without trimming.
            sixthRowLeft.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            StringResources.getReferencesTitle(context),
                            titleLabelFont
                    )
            ));
            sixthRowRight.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            resume.getOtherModel().getAwards(),
                            labelGraySmallFont
                    )
            ));
            sixthRowRight.addElement(PdfUtils.createSpacer(-10f));
            sixthRowRight.addElement(buildThinSeparator());
            sixthRowRight.addElement(PdfUtils.createSpacer(-10f));
            sixthRowRight.addElement(new Paragraph("\n"));

            PdfPCell seventhRowLeft = new PdfPCell(new Phrase());
            seventhRowLeft.setPaddingLeft(50);
            seventhRowLeft.setPaddingTop(-1f);
            seventhRowLeft.setBorder(Rectangle.NO_BORDER);
            seventhRowLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell seventhRowRight = new PdfPCell(new Phrase());
            seventhRowRight.setPaddingRight(50);
            seventhRowRight.setBorder(Rectangle.NO_BORDER);
            seventhRowRight.setBackgroundColor(BaseColor.WHITE);

            // Each local holds the value from the getter in its initializer. Below, each value is
            // printed under the label named after the local variable, not after the getter.
            String facebook = resume.getOtherModel().getLinkedIn();
            String linkedIn = resume.getOtherModel().getFacebook();
            String instagram = resume.getOtherModel().getTwitter();

            // True when at least one of the three values is non-empty. Strings of only spaces
            // count as present, because none of them is trimmed. When all three are empty, both
            // cells stay empty but are still added to the table.
            if (!(resume.getOtherModel().getLinkedIn().isEmpty()
                    && resume.getOtherModel().getFacebook().isEmpty()
                    && resume.getOtherModel().getTwitter().isEmpty())) {
                seventhRowLeft.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(
                                StringResources.getOtherTitle(context),
                                titleLabelFont
                        )
                ));

                if (!facebook.isEmpty()) {
                    seventhRowRight.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(
                                    context.getResources().getString(R.string.facebook) + ": ",
                                    profLabelBlueFont
                            )
                    ));
                    seventhRowRight.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(facebook, labelGraySmallFont)
                    ));
                }
                if (!linkedIn.isEmpty()) {
                    seventhRowRight.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(
                                    context.getResources().getString(R.string.linked_in) + ": ",
                                    profLabelBlueFont
                            )
                    ));
                    seventhRowRight.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(linkedIn, labelGraySmallFont)
                    ));
                }
                if (!instagram.isEmpty()) {
                    seventhRowRight.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(
                                    context.getResources().getString(R.string.instagram) + ": ",
                                    profLabelBlueFont
                            )
                    ));
                    seventhRowRight.addElement(new Paragraph(
                            PdfUtils.createLeadingPhrase(instagram, labelGraySmallFont)
                    ));
                }
            }

            PdfPCell eighthRowLeft = new PdfPCell(new Phrase());
            eighthRowLeft.setPaddingLeft(50);
            eighthRowLeft.setPaddingTop(-5f);
            eighthRowLeft.setBorder(Rectangle.NO_BORDER);
            eighthRowLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell eighthRowRight = new PdfPCell(new Phrase());
            eighthRowRight.setPaddingRight(50);
            eighthRowRight.setBorder(Rectangle.NO_BORDER);
            eighthRowRight.setBackgroundColor(BaseColor.WHITE);

            // Pairs the website label with the text from getOtherCourses. The row is added only
            // when that text is non-empty.
            eighthRowLeft.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            StringResources.getWebsiteLabel(context),
                            titleLabelFont
                    )
            ));
            eighthRowRight.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            resume.getOtherModel().getOtherCourses(),
                            labelGraySmallFont
                    )
            ));

            eighthRowRight.addElement(PdfUtils.createSpacer(-10f));
            eighthRowRight.addElement(buildThinSeparator());
            eighthRowRight.addElement(PdfUtils.createSpacer(-10f));
            eighthRowRight.addElement(new Paragraph("\n"));

            PdfPCell ninthRowLeft = new PdfPCell(new Phrase());
            ninthRowLeft.setPaddingLeft(50);
            ninthRowLeft.setBorder(Rectangle.NO_BORDER);
            ninthRowLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell ninthRowRight = new PdfPCell(new Phrase());
            ninthRowRight.setPaddingRight(50);
            ninthRowRight.setBorder(Rectangle.NO_BORDER);
            ninthRowRight.setBackgroundColor(BaseColor.WHITE);

            ninthRowLeft.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            StringResources.getEducationTitle(context),
                            titleLabelFont
                    )
            ));
            // Each entry adds four paragraphs in a fixed order: degree, date range, school,
            // description. A list with no entries still gets the closing rule, but the education
            // cells are then never added to the table.
            for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                String course = resume.getEducationModelArrayList().get(i).getDegree();
                String institute = resume.getEducationModelArrayList().get(i).getSchool();
                // The two date parts are joined by whatever
                // PdfTaskLauncher.getDateSeparator(context) returns. When both parts are empty, the
                // string is nothing but that value, and the check before the year paragraph turns
                // it into an empty line.
                String year = resume.getEducationModelArrayList().get(i).getStartDate()
                        + PdfTaskLauncher.getDateSeparator(context)
                        + resume.getEducationModelArrayList().get(i).getEndDate();
                String eduDetails = resume.getEducationModelArrayList().get(i).getDescription();

                ninthRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(course, headingFont)
                ));

                if (year.equals(PdfTaskLauncher.getDateSeparator(context))) year = "";
                ninthRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(year, profLabelBlueFont)
                ));
                ninthRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(institute, labelGraySmallFont)
                ));
                ninthRowRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(eduDetails, labelGraySmallFont)
                ));
            }
            ninthRowRight.addElement(PdfUtils.createSpacer(-10f));
            ninthRowRight.addElement(buildThinSeparator());
            ninthRowRight.addElement(PdfUtils.createSpacer(-10f));
            ninthRowRight.addElement(new Paragraph("\n"));

            // Work Experience
            PdfPCell worksLeft = new PdfPCell(new Phrase());
            worksLeft.setPaddingLeft(50);
            worksLeft.setBorder(Rectangle.NO_BORDER);
            worksLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell worksRight = new PdfPCell(new Phrase());
            worksRight.setPaddingRight(50);
            worksRight.setBorder(Rectangle.NO_BORDER);
            worksRight.setBackgroundColor(BaseColor.WHITE);

            worksLeft.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            StringResources.getWorkExperienceTitle(context),
                            titleLabelFont
                    )
            ));
            for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                // The job title goes into companyName and is printed in the heading font. The
                // company goes into role and is printed in the small font under the dates.
                String companyName = resume.getWorkExperienceModelArrayList().get(i).getJobTitle();
                String role = resume.getWorkExperienceModelArrayList().get(i).getCompany();
                String time = resume.getWorkExperienceModelArrayList().get(i).getStartDate()
                        + PdfTaskLauncher.getDateSeparator(context)
                        + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                String details = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                worksRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(companyName, headingFont)
                ));

                if (time.equals(PdfTaskLauncher.getDateSeparator(context))) time = "";
                worksRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(time, profLabelBlueFont)
                ));
                worksRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(role, labelGraySmallFont)
                ));
                worksRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(details, labelGraySmallFont)
                ));
            }
            worksRight.addElement(PdfUtils.createSpacer(-10f));
            worksRight.addElement(buildThinSeparator());
            worksRight.addElement(PdfUtils.createSpacer(-10f));
            worksRight.addElement(new Paragraph("\n"));

            // Projects
            PdfPCell projectsLeft = new PdfPCell(new Phrase());
            projectsLeft.setPaddingLeft(50);
            projectsLeft.setBorder(Rectangle.NO_BORDER);
            projectsLeft.setBackgroundColor(BaseColor.WHITE);

            PdfPCell projectsRight = new PdfPCell(new Phrase());
            projectsRight.setPaddingRight(50);
            projectsRight.setBorder(Rectangle.NO_BORDER);
            projectsRight.setBackgroundColor(BaseColor.WHITE);

            projectsLeft.addElement(new Paragraph(
                    PdfUtils.createLeadingPhrase(
                            StringResources.getProjectsTitle(context),
                            titleLabelFont
                    )
            ));
            // Same four-paragraph layout as education. The date range collapses to an empty line
            // when both dates are empty, and the role value is printed under the dates.
            for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                String projectName = resume.getProjectModelArrayList().get(i).getProjectName();
                String linkName = resume.getProjectModelArrayList().get(i).getRole();
                String projectTime = resume.getProjectModelArrayList().get(i).getStartDate()
                        + PdfTaskLauncher.getDateSeparator(context)
                        + resume.getProjectModelArrayList().get(i).getEndDate();
                String details = resume.getProjectModelArrayList().get(i).getDescription();

                projectsRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(projectName, headingFont)
                ));

                if (projectTime.equals(PdfTaskLauncher.getDateSeparator(context))) projectTime = "";
                projectsRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(projectTime, profLabelBlueFont)
                ));
                projectsRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(linkName, labelGraySmallFont)
                ));
                projectsRight.addElement(new Paragraph(
                        PdfUtils.createLeadingPhrase(details, labelGraySmallFont)
                ));
            }
            projectsRight.addElement(PdfUtils.createSpacer(-10f));
            projectsRight.addElement(buildThinSeparator());
            projectsRight.addElement(PdfUtils.createSpacer(-10f));
            projectsRight.addElement(new Paragraph("\n"));


            // Filler for the left column of the last row. Its 20pt bottom padding matches
            // spacerCell2, so the pair stays level.
            PdfPCell spacerCell = new PdfPCell(new Phrase());
            spacerCell.setBorder(Rectangle.NO_BORDER);
            spacerCell.setBackgroundColor(BaseColor.WHITE);
            spacerCell.setPaddingBottom(20f);

            PdfPCell spacerCell2 = new PdfPCell(new Phrase());
            spacerCell2.setBorder(Rectangle.NO_BORDER);
            spacerCell2.addElement(new Paragraph("\n\n"));
            // The closing text in the accent colour. It is indented 50 to line up with the padding
            // used by the other cells.
            String modelDescription = PdfUtils.getOtherModelText(context, resume);
            Paragraph descPara = new Paragraph(
                    PdfUtils.createLeadingPhrase(modelDescription, valueSmallFont)
            );
            descPara.setIndentationLeft(50);
            spacerCell2.addElement(descPara);
            spacerCell2.setBackgroundColor(BaseColor.WHITE);
            spacerCell2.setPaddingBottom(20f);

            // Add all cells to table
            table.addCell(headerInfoCell);
            table.addCell(secondRowLeft);
            table.addCell(secondRowRight);
            if (resume.getEducationModelArrayList().size() > 0) {
                table.addCell(ninthRowLeft);
                table.addCell(ninthRowRight);
            }
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                table.addCell(worksLeft);
                table.addCell(worksRight);
            }
            if (resume.getProjectModelArrayList().size() > 0) {
                table.addCell(projectsLeft);
                table.addCell(projectsRight);
            }
            if (!resume.getOtherModel().getSkills().isEmpty()) {
                table.addCell(thirdRowLeft);
                table.addCell(thirdRowRight);
            }
            // Added with no condition. Its content check happened when the cells were filled.
            table.addCell(thirdRowLeft3);
            table.addCell(thirdRowRight3);


            if (!resume.getOtherModel().getInterests().isEmpty()) {
                table.addCell(thirdRowLeft4);
                table.addCell(thirdRowRight4);
            }

            table.addCell(thirdRowLeft2);
            table.addCell(thirdRowRight2);
            if (!resume.getOtherModel().getAwards().isEmpty()) {
                table.addCell(sixthRowLeft);
                table.addCell(sixthRowRight);
            }
            if (!resume.getOtherModel().getOtherCourses().isEmpty()) {
                table.addCell(eighthRowLeft);
                table.addCell(eighthRowRight);
            }
            // Added with no condition. When all three social values are empty, this row is two
            // empty cells.
            table.addCell(seventhRowLeft);
            table.addCell(seventhRowRight);

            table.addCell(spacerCell);
            table.addCell(spacerCell2);




            // getTotalHeight lays out the rows against the total width, so the width must be set
            // before the height is read below. The table does not have a locked width, so when it
            // is added to the document it is laid out at widthPercentage of the space inside the
            // margins.
            table.setTotalWidth(PageLayout.pageWidth);
            // Lets a row that does not fit be split across pages. With splitLate false, the split
            // starts on the current page instead of pushing the row to the next one.
            table.setSplitRows(true);
            table.setSplitLate(false);

            float height;
            if (AppHelper.isMultiPageMode(context)) {
                float totalHeight = table.getTotalHeight();
                // In multi-page mode, a table at least as tall as A4 (842 points) gets A4-height
                // pages. A shorter table gets whatever height PdfTaskLauncher.getPageHeight
                // returns. For example, a 1200-point table uses 842-point pages.
                height = totalHeight >= PageSize.A4.getHeight()
                        ? PageSize.A4.getHeight()
                        : PdfTaskLauncher.getPageHeight(table);
            } else {
                height = PdfUtils.getSinglePageHeight(context, table);
            }

            // One preference-driven margin applied to all four sides. The page width is the
            // table's total width, so any margin narrows the space available to the table.
            float margin = PdfUtils.getSeekBarPageMargin(context);
            document = new Document(
                    new Rectangle(table.getTotalWidth(), height),
                    margin, margin, margin, margin
            );

            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open(). Otherwise nothing added to the document
            // reaches outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // Fixes the page order: cover letter first, then the resume table, then the signature.
            // The page height is passed on to the cover letter writer.
            CoverLetterPdf.addCoverLetter(context, document, labelGraySmallFont, height);
            document.add(table);
            SignatureResumeWriter.addSignatureResume(context, labelGraySmallFont, document);

        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        } finally {
            // Closes the document only if construction of it was reached. A failure before then,
            // for example while parsing a font preference, leaves nothing to close.
            if (document != null) {
                document.close();
            }
        }
    }


    /**
     * Adds preference offsets to the size fields. A general offset is applied to all five sizes
     * first, then a separate offset per kind is applied to its own size. With a base of 10, a
     * general offset of "2" and a desc offset of "1.5", descFontSize becomes 13.5. An empty
     * preference is skipped, and the offsets add to the current values, so a second call would
     * apply them twice.
     */
    private void loadFontSizeOverrides() {
        String sizeStr;

        sizeStr = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!sizeStr.isEmpty()) {
            // Parsed as a double and narrowed to float. Negative offsets shrink the size, and
            // nothing here sets a lower bound.
            float additional = (float) Double.parseDouble(sizeStr);
            nameFontSize += additional;
            descFontSize += additional;
            subtitleFontSize += additional;
            titleFontSize += additional;
            professionFontSize += additional;
        }

        sizeStr = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!sizeStr.isEmpty()) {
            float additional = (float) Double.parseDouble(sizeStr);
            nameFontSize += additional;
        }

        sizeStr = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!sizeStr.isEmpty()) {
            float additional = (float) Double.parseDouble(sizeStr);
            titleFontSize += additional;
        }

        sizeStr = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!sizeStr.isEmpty()) {
            float additional = (float) Double.parseDouble(sizeStr);
            subtitleFontSize += additional;
        }

        sizeStr = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!sizeStr.isEmpty()) {
            float additional = (float) Double.parseDouble(sizeStr);
            professionFontSize += additional;
        }

        sizeStr = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!sizeStr.isEmpty()) {
            float additional = (float) Double.parseDouble(sizeStr);
            descFontSize += additional;
        }
    }
}
