/*
 * Builds a two-column resume PDF with iText from a ResumeDocument and writes it to the given
 * stream as soon as the object is constructed, because the constructor calls generatePdf directly.
 * generatePdf first resolves the header colour and calls loadFontSizePreferences, which adds saved
 * offsets to the five font-size fields; only then are the fonts created from those sizes. It fills
 * four cells: name and profession, contact lines, a middle column with about, education, work and
 * projects, and a right column with the remaining sections. A footer row is added only when it has
 * text. It then picks a page height from the table's height and the page mode, opens the document,
 * adds the cover letter, the table and the signature in that order, and always closes the document
 * in finally.
 */
package app.resume.pdf;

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

/**
 * Cette classe est responsable de la création d'un document PDF personnalisé à partir d'un objet ResumeDocument.
 * Elle permet de définir la taille de la fonte pour le titre, le sous-titre et la fonte du corps dans le fichier PDF généré.
 */
public class ResumePdfWriter5 {
    /**
     * Source of every string printed; it is only read, in generatePdf, and never changed here.
     */
    private ResumeDocument resume;
    /**
     * Target stream handed to PdfWriter.getInstance; this class never closes it directly, only the
     * Document in the finally block.
     */
    private FileOutputStream outputStream;
    /**
     * Filled in at the start of generatePdf and shared by both header cells and the footer row, so
     * all three always have the same colour.
     */
    private BaseColor headerBackground;
    /**
     * An empty string selects the default grey 65, 80, 85; any other value goes to
     * Color.parseColor, which throws IllegalArgumentException for text it cannot parse, before the
     * try block is entered.
     */
    private String colorHex;
    private Context context;
    /**
     * Starting sizes only: loadFontSizePreferences adds to these fields, and generatePdf reads
     * them when it creates each Font. The name starts 5 points above FontSizes.nameSize.
     */
    private float nameFontSize = FontSizes.nameSize + 5;
    private float bodyFontSize = FontSizes.descSize;
    private float titleFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize = FontSizes.professionSize;

    /**
     * Constructeur pour créer une instance de ResumePdfWriter5.
     *
     * @param resume L'objet ResumeDocument à partir duquel le PDF sera généré.
     * @param outputStream Le flux de sortie où le PDF sera écrit.
     * @param c Le contexte d'application, nécessaire pour accéder aux ressources de l'application.
     * @param colorHex La couleur de fond de l'en-tête du PDF.
     */
    public ResumePdfWriter5(ResumeDocument resume, FileOutputStream outputStream, Context c, String colorHex) {
        super();
        this.resume = resume;
        this.outputStream = outputStream;
        this.context = c;
        this.colorHex = colorHex;
        // All fields are assigned above because generatePdf reads them; constructing the object is
        // what writes the PDF, and there is no separate call for callers to make.
        generatePdf();
    }

    /**
     * A new separator is built on each call because every section adds its own element to a cell.
     * The offset of -16 moves the light grey dotted line below the baseline, with a gap of 2
     * between dots and a width of 1.
     */
    private DottedLineSeparator createDottedSeparator() {
        DottedLineSeparator dottedLine = new DottedLineSeparator();
        dottedLine.setOffset(-16);
        dottedLine.setLineColor(BaseColor.LIGHT_GRAY);
        dottedLine.setGap(2f);
        dottedLine.setLineWidth(1f);
        return dottedLine;
    }

    private void generatePdf() {
        // isEmpty is called on colorHex, so a null value throws NullPointerException here, outside
        // the try block.
        if(colorHex.isEmpty())
            headerBackground = new BaseColor(65, 80, 85);
        else
            headerBackground = new BaseColor(Color.parseColor(colorHex));
        // Stays null if anything fails before the Document is built, which is why the finally
        // block checks for null before closing it.
        Document document = null;
        try {
            // Must run before the FontFactory calls below, because each Font keeps the size it was
            // created with; changing the fields afterwards would not affect the output.
            loadFontSizePreferences(); // Charger les préférences de taille de police

            // Every font below uses this one path with IDENTITY_H encoding and embedding turned
            // on, so the whole PDF uses the user's selected font.
            String fontPath = SelectedFontUtils.getSelectedFontPath(context);

            // Taille de font personnalisée pour le titre, le sous-titre et la font principale
            PdfPTable layoutTable = new PdfPTable(new float[]{3, 5});
            // Right-to-left run direction also changes how iText orders the cells across each row.
            // The relative widths 3 and 5 split the full page width 3:5 between the two columns.
            layoutTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            layoutTable.setWidthPercentage(100);

            // Fonts are fixed by role: white for the coloured header and footer, dark grey for
            // section headings, black for item titles and body text, and light grey bold for dates
            // and labels.
            Font nameFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
            Font bodyFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
            // Same settings as bodyFont; it is used only for the footer row's text.
            Font bodyFontHeaderCol = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.WHITE);
            Font titleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.DARK_GRAY);
            Font blackTitleFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.BLACK);
            Font smallFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            Font blackBodyFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);

            // Holds the name and profession. The minimum height of 150 sets the height of the
            // whole header row, because headerColumn shares that row.
            PdfPCell leftHeaderColumn = new PdfPCell(new Phrase());
            leftHeaderColumn.setBorder(0);
            leftHeaderColumn.setPaddingRight(40);
            leftHeaderColumn.setPaddingBottom(20);
            leftHeaderColumn.setVerticalAlignment(Element.ALIGN_MIDDLE);
            leftHeaderColumn.setHorizontalAlignment(Element.ALIGN_LEFT);
            leftHeaderColumn.setBackgroundColor(headerBackground);
            leftHeaderColumn.setMinimumHeight(150f);

            // Holds the contact block. It uses the same background as leftHeaderColumn, so the
            // first row reads as one coloured band.
            PdfPCell headerColumn = new PdfPCell(new Phrase());
            headerColumn.setPadding(40f);
            headerColumn.setPaddingTop(30f);
            headerColumn.setBorder(0);
            headerColumn.setBackgroundColor(headerBackground);

            // The middle and right columns have no background, so the body sits on the page
            // colour. The right column's bottom padding of 50 adds space at the end of the second
            // row.
            PdfPCell middleColumn = new PdfPCell(new Phrase());
            middleColumn.setBorder(0);
            middleColumn.setPaddingLeft(40);
            middleColumn.setPaddingRight(40);
            middleColumn.setPaddingTop(20);

            PdfPCell rightColumn = new PdfPCell(new Phrase());
            rightColumn.setPaddingRight(40);
            rightColumn.setPaddingLeft(40);
            rightColumn.setPaddingTop(20);
            rightColumn.setPaddingBottom(50);
            rightColumn.setBorder(0);

            // toUpperCase() with no argument follows the device's default locale, so case rules
            // for letters can differ between devices.
            String name = resume.getAboutModel().getFullName().toUpperCase();
            String profession = resume.getAboutModel().getProfession().toUpperCase();

            Phrase namePhrase = PdfUtils.createCompactPhrase(name, nameFont);
            // The profession is set like the name, in bold white, at the profession size.
            Phrase professionPhrase = PdfUtils.createCompactPhrase(profession, FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, professionFontSize, Font.BOLD, BaseColor.WHITE));
            Paragraph paragraphName = new Paragraph(namePhrase);
            Paragraph paragraphProfession = new Paragraph(professionPhrase);


            leftHeaderColumn.addElement(paragraphName);
            leftHeaderColumn.addElement(paragraphProfession);


            String lines, phoneNumber, personalDetails, dateOfBirth;
            lines = resume.getAboutModel().getEmail().trim().isEmpty() ? "" : "\n" + resume.getAboutModel().getEmail();

            phoneNumber = resume.getAboutModel().getPhoneNumber().trim().isEmpty() ? "" : "\n" + resume.getAboutModel().getPhoneNumber();
            // Address, country and city are joined with single spaces, and only when
            // ContactInfoChecks.hasAddress accepts the about model.
            personalDetails = ContactInfoChecks.hasAddress(resume.getAboutModel()) ? "\n" + resume.getAboutModel().getAddress() + " " + resume.getAboutModel().getCountry() + " " + resume.getAboutModel().getCity() : "";
            // Day, month and year are joined with "/" as stored, and only when
            // ContactInfoChecks.hasBirthDate accepts the about model.
            dateOfBirth = ContactInfoChecks.hasBirthDate(resume.getAboutModel()) ? "\n" + resume.getAboutModel().getBirthDay() + "/" + resume.getAboutModel().getBirthMonth() + "/" + resume.getAboutModel().getBirthYear() : "";

            // Email, phone, address and birth date are joined in this fixed order into one phrase,
            // one per line, in white body font.
            headerColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(lines + phoneNumber + personalDetails + dateOfBirth, bodyFont)));

            // The test is isEmpty without trim, so about text made only of spaces still prints the
            // heading and the trailing dotted line.
            if (!resume.getAboutModel().getAboutText().isEmpty()) {
                middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), titleFont)));
                middleColumn.addElement(PdfUtils.createSpacer(-15f));
                middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getAboutModel().getAboutText(), blackBodyFont)));
                // Ajout d'une ligne pointillée
                middleColumn.addElement(PdfUtils.createSpacer(-6f));
                // The about section ends with its own dotted line. Education draws none, while
                // work and projects each draw one before their heading.
                DottedLineSeparator dottedLine = createDottedSeparator();
                middleColumn.addElement(dottedLine);
                middleColumn.addElement(PdfUtils.createSpacer(-6f));

                middleColumn.addElement(new Paragraph("\n"));
            }

            if (resume.getEducationModelArrayList().size() > 0) {
                middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), titleFont)));
                middleColumn.addElement(PdfUtils.createSpacer(-10f));

                // For each education entry the order is degree, date range, institute,
                // description, then a spacer of -15.
                for (int i = 0; i < resume.getEducationModelArrayList().size(); i++) {
                    String degree = resume.getEducationModelArrayList().get(i).getDegree();
                    String institute = resume.getEducationModelArrayList().get(i).getInstitute();
                    // The date range is start, separator, end. When both dates are empty, the
                    // result equals the separator alone and is cleared just below. For example,
                    // start "2019" with an empty end gives "2019" plus the separator, which is
                    // kept.
                    String duration = resume.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getEducationModelArrayList().get(i).getEndDate();
                    String about = resume.getEducationModelArrayList().get(i).getDescription();

                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(degree, blackTitleFont)));
                    if (duration.equals(PdfTaskLauncher.getDateSeparator(context)))
                        duration = "";

                    // An empty date still adds an empty paragraph, so every entry has the same
                    // number of elements.
                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(duration, smallFont)));
                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(institute, blackBodyFont)));
                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(about, blackBodyFont)));
                    middleColumn.addElement(PdfUtils.createSpacer(-15f));
                }
            }

            // The section appears only with at least one entry; its dotted line and blank
            // paragraph come before the heading.
            if (resume.getWorkExperienceModelArrayList().size() > 0) {
                // Ajout d'une ligne pointillée
                middleColumn.addElement(PdfUtils.createSpacer(-6f));
                DottedLineSeparator dottedLine = createDottedSeparator();
                middleColumn.addElement(dottedLine);
                middleColumn.addElement(PdfUtils.createSpacer(-6f));
                middleColumn.addElement(new Paragraph("\n"));

                middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), titleFont)));
                middleColumn.addElement(PdfUtils.createSpacer(-10f));

                for (int i = 0; i < resume.getWorkExperienceModelArrayList().size(); i++) {
                    // Work items print getTitle as the bold line and getSubtitle as the body line
                    // under the dates.
                    String company = resume.getWorkExperienceModelArrayList().get(i).getTitle();
                    String workingDuration = resume.getWorkExperienceModelArrayList().get(i).getSubtitle();
                    String workingDate = resume.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getWorkExperienceModelArrayList().get(i).getEndDate();
                    String workDescription = resume.getWorkExperienceModelArrayList().get(i).getDescription();

                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(company, blackTitleFont)));
                    // Same rule as education: a range made only of the separator means both dates
                    // were empty, so it is cleared.
                    if (workingDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        workingDate = "";
                    }
                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workingDate, smallFont)));

                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workingDuration, blackBodyFont)));


                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workDescription, blackBodyFont)));
                    middleColumn.addElement(PdfUtils.createSpacer(-15f));
                }
                // A trailing blank paragraph is added only when no project section follows,
                // because the project section adds its own separator and spacing.
                if(resume.getProjectModelArrayList().size() == 0)
                    middleColumn.addElement(new Paragraph("\n"));
            }

            // Built the same way as the work section, but it reads project names and ends with a
            // double line break.
            if (resume.getProjectModelArrayList().size() > 0) {

                // Ajout d'une ligne pointillée
                middleColumn.addElement(PdfUtils.createSpacer(-6f));
                DottedLineSeparator dottedLine = createDottedSeparator();
                middleColumn.addElement(dottedLine);
                middleColumn.addElement(PdfUtils.createSpacer(-6f));
                middleColumn.addElement(new Paragraph("\n"));

                middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), titleFont)));
                middleColumn.addElement(PdfUtils.createSpacer(-10f));

                for (int i = 0; i < resume.getProjectModelArrayList().size(); i++) {
                    // These names are reused from the work section; here they hold the project
                    // name, role and dates.
                    String company = resume.getProjectModelArrayList().get(i).getProjectName();
                    String workingDuration = resume.getProjectModelArrayList().get(i).getSubtitle();
                    // Start date, separator and end date, cleared below when both dates are empty.
                    String workingDate = resume.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resume.getProjectModelArrayList().get(i).getEndDate();
                    String workDescription = resume.getProjectModelArrayList().get(i).getDescription();

                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(company, blackTitleFont)));
                    if (workingDate.equals(PdfTaskLauncher.getDateSeparator(context))) {
                        workingDate = "";
                    }
                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workingDate, smallFont)));

                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workingDuration, blackBodyFont)));

                    middleColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(workDescription, blackBodyFont)));
                    middleColumn.addElement(PdfUtils.createSpacer(-15f));
                }

                // Ends the middle column with two blank lines after the last project.
                middleColumn.addElement(new Paragraph("\n\n"));
            }

            // Début de la colonne de droite
            if (!resume.getOtherModel().getStrengths().isEmpty()) {

                // Each right-column section follows the same pattern: heading in titleFont, spacer
                // of -15, black body text, then two line breaks.
                Paragraph strengthsParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getStrengthsTitle(context), titleFont));
                rightColumn.addElement(strengthsParagraph);
                rightColumn.addElement(PdfUtils.createSpacer(-15f));
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getStrengths(), blackBodyFont)));
                rightColumn.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getSkills().trim().isEmpty()) {
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
                rightColumn.addElement(PdfUtils.createSpacer(-15f));
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getSkills(), blackBodyFont)));
                rightColumn.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getCertifications().trim().isEmpty()) {
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), titleFont)));
                rightColumn.addElement(PdfUtils.createSpacer(-15f));
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getCertifications(), blackBodyFont)));
                rightColumn.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getAchievements().isEmpty()) {
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
                rightColumn.addElement(PdfUtils.createSpacer(-15f));
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getAchievements(), blackBodyFont)));
                rightColumn.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getInterests().isEmpty()) {
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
                rightColumn.addElement(PdfUtils.createSpacer(-15f));
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getInterests(), blackBodyFont)));
                rightColumn.addElement(new Paragraph("\n\n"));
            }

            if (!resume.getOtherModel().getActivities().isEmpty()) {
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getActivitiesTitle(context), titleFont)));
                rightColumn.addElement(PdfUtils.createSpacer(-15f));
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getActivities(), blackBodyFont)));
                rightColumn.addElement(new Paragraph("\n\n"));
            }

            // The languages heading appears if any one of languages, driving license or vehicle is
            // non-empty; each is then printed with its own label.
            if (!resume.getOtherModel().getLanguages().isEmpty() || !resume.getOtherModel().getDrivingLicense().isEmpty() || !resume.getOtherModel().getVehicle().isEmpty()) {
                rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
                rightColumn.addElement(PdfUtils.createSpacer(-15f));
                if (!resume.getOtherModel().getLanguages().isEmpty()) {
                    // The label is read from string resources and followed by ": " in smallFont;
                    // the value goes on its own paragraph below it.
                    rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.extra_languages) + ": ", smallFont)));
                    rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getLanguages(), blackBodyFont)));
                }
                if (!resume.getOtherModel().getDrivingLicense().isEmpty()) {
                    rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.extra_driving_license) + ": ", smallFont)));
                    rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getDrivingLicense(), blackBodyFont)));
                }
                if (!resume.getOtherModel().getVehicle().isEmpty()) {
                    rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.extra_vehicle) + ": ", smallFont)));
                    rightColumn.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resume.getOtherModel().getVehicle(), blackBodyFont)));
                }
            }

            // Début de la ligne de pied de page qui s'étend sur les deux colonnes
            PdfPCell extraBottomRow = new PdfPCell();
            // Spans both columns through setColspan(2), so it forms a full-width third row.
            extraBottomRow.setBorder(Rectangle.NO_BORDER);
            extraBottomRow.setColspan(2);

            // The footer text comes from PdfUtils.getOtherModelText and also decides, further
            // down, whether the row is added at all.
            String textOfOtherModel = PdfUtils.getOtherModelText(context, resume);

            Paragraph otherModelParagraph = new Paragraph(PdfUtils.createLeadingPhrase(textOfOtherModel,bodyFontHeaderCol));
            otherModelParagraph.setAlignment(Paragraph.ALIGN_CENTER);
            extraBottomRow.addElement(otherModelParagraph);
            extraBottomRow.setPadding(5f);
            // The negative top padding of -1 pulls the footer text up against the row's top edge.
            extraBottomRow.setPaddingTop(-1f);
            extraBottomRow.setBackgroundColor(headerBackground);

            // Cells fill the two-column table in the order they are added: these two make the
            // header row, the next two make the body row, and the footer, if added, makes the
            // third row.
            layoutTable.addCell(leftHeaderColumn);
            layoutTable.addCell(headerColumn);
            layoutTable.addCell(middleColumn);
            layoutTable.addCell(rightColumn);

            if (!textOfOtherModel.trim().isEmpty()) {
                layoutTable.addCell(extraBottomRow);
            }

            // Setting an absolute total width lets iText work out getTotalHeight, which the
            // page-height choice below depends on.
            layoutTable.setTotalWidth(PageLayout.pageWidth);
            // The body row holds the whole middle and right columns. Splitting it, and starting it
            // on the current page instead of moving it whole, lets a long resume run across pages
            // instead of failing to fit.
            layoutTable.setSplitRows(true);
            layoutTable.setSplitLate(false);

            // Logic to handle multi-page or single-page PDF
            Float pdfHeight;

            // In multi-page mode a table at least as tall as A4 sets the page height to A4, and
            // the table splits across pages. Shorter tables use PdfTaskLauncher.getPageHeight. In
            // single-page mode the page is as tall as the table, so the whole resume sits
            // on one tall page.
            if (AppHelper.isMultiPageMode(context)) {
                // A4 height is 842 points; a table that tall or taller uses A4 pages and is split
                // across them.
                if (layoutTable.getTotalHeight() >= PageSize.A4.getHeight()) {
                    pdfHeight = PageSize.A4.getHeight();
                } else {
                    pdfHeight = PdfTaskLauncher.getPageHeight(layoutTable);
                }
            } else {
                // Single-page mode
                pdfHeight = PdfUtils.getSinglePageHeight(context, layoutTable);
            }

            // Add margins around the content
            float margin = PdfUtils.getSeekBarPageMargin(context);

            // Heights up to 600 get 200 extra points, so a short page still has room; for example,
            // 500 becomes a 700-point page. Taller pages keep the computed height.
            if(pdfHeight > 600) {
                // The page width equals the table's total width, PageLayout.pageWidth, and the
                // same margin is used on all four sides.
                document = new Document(new Rectangle(layoutTable.getTotalWidth(), pdfHeight), margin, margin, margin, margin);
            }
            else {
                document = new Document(new Rectangle(layoutTable.getTotalWidth(), pdfHeight + 200), margin, margin, margin, margin);
            }
            document.addKeywords("Metadata, iText, PDF");
            document.addCreator("PDF created using iText");
            // The writer must be attached before open(), or the document would have no output to
            // write to.
            PdfWriter.getInstance(document, outputStream);
            document.open();

            // Ajoutez la page de lettre de motivation
            CoverLetterPdf.addCoverLetter(context, document, blackBodyFont, pdfHeight);

            // Adding the table here lays it out on the page, and iText splits it across pages as
            // set up above.
            document.add(layoutTable);

            // Ajoutez la signature
            SignatureResumeWriter.addSignatureResume(context, blackBodyFont, document);


        } catch (DocumentException de) {
            // Only DocumentException is caught and reported. Any other exception, such as
            // NumberFormatException from the font preferences, leaves the method after the finally
            // block has run.
            de.printStackTrace();
            AppHelper.showErrorToast(de,context);
            AppHelper.logThrowable(de);
        } finally {
            if (document != null) {
                // Closing the document writes out the finished PDF; this runs whether or not an
                // exception occurred, as long as the Document was created.
                document.close();
            }
        }
    }

    /**
     * A global offset is added to all five sizes first, then each per-element offset is added on
     * top, so the two stack. For example, global "2" and name "3" make nameFontSize =
     * FontSizes.nameSize + 5 + 2 + 3. An empty preference leaves a size unchanged and negative
     * values shrink it. A non-numeric value throws NumberFormatException, which is not a
     * DocumentException and escapes generatePdf. The offsets add to the fields, so this must run
     * only once per instance.
     */
    private void loadFontSizePreferences() {
        // An empty value is read as "no offset set". These keys hold the global offset and the
        // offsets for name, title, subtitle, profession and body text.
        String fontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!fontSizeStr.isEmpty()) {
            // Parsed as a double and narrowed to float, so decimal values such as "1.5" add 1.5
            // points.
            float fontSize = (float) Double.parseDouble(fontSizeStr);
            nameFontSize += fontSize;
            bodyFontSize += fontSize;
            titleFontSize += fontSize;
            subtitleFontSize += fontSize;
            professionFontSize += fontSize;
        }

        String nameFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_name");
        if (!nameFontSizeStr.isEmpty()) {
            // The local variable hides the field of the same name, so this. is needed to update
            // the field; without it, the offset would go into the local and be lost.
            float nameFontSize = (float) Double.parseDouble(nameFontSizeStr);
            this.nameFontSize += nameFontSize;
        }

        String titleFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!titleFontSizeStr.isEmpty()) {
            float titleFontSize = (float) Double.parseDouble(titleFontSizeStr);
            this.titleFontSize += titleFontSize;
        }

        String subtitleFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
        if (!subtitleFontSizeStr.isEmpty()) {
            float subtitleFontSize = (float) Double.parseDouble(subtitleFontSizeStr);
            this.subtitleFontSize += subtitleFontSize;
        }

        String professionFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_profession");
        if (!professionFontSizeStr.isEmpty()) {
            float professionFontSize = (float) Double.parseDouble(professionFontSizeStr);
            this.professionFontSize += professionFontSize;
        }

        String bodyFontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!bodyFontSizeStr.isEmpty()) {
            float bodyFontSize = (float) Double.parseDouble(bodyFontSizeStr);
            // The body offset changes only bodyFontSize, which is used for contact lines, body
            // text and the footer; headings keep their own sizes.
            this.bodyFontSize += bodyFontSize;
        }
    }
}
