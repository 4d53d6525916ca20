/*
 * Renders a resume model into a PDF written to the given stream, entirely during construction. The
 * constructor stores its inputs and calls buildDocument. buildDocument picks the theme color,
 * applies font-size preferences and reads the selected font path. It then fills one two-column
 * table: a colored header with name, profession and a photo or logo; a gray strip; a left column
 * of personal details and other info; a right column of summary, education, work and projects; and
 * an optional footer of contact icons. The page height is measured from the finished table, and
 * the document then takes a cover letter, the table and a signature before it is closed. The font
 * sizes and fontPath are fields that the helpers createDateRow and buildIconRow read, so those
 * helpers only work after buildDocument has set them.
 */
package app.resume.pdf3;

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
 * Holds one resume and one output stream, and produces one PDF per instance. There is no separate
 * build call, because the constructor does all the work.
 */
public class ResumePdfWriter2 {
   private ResumeDocument resumeModel;
   private FileOutputStream outputStream;
   private Context context;
    private BaseColor themeColor;
    /**
     * The name starts 10 points above the shared base size and the body starts 2 above it.
     * applyFontSizeSettings later adds the user's increments on top of these starting values.
     */
    private float nameFontSize = FontSizes.nameSize + 10;
    private float bodyFontSize = FontSizes.descSize+2;
    private float headingFontSize = FontSizes.titleSize;
    private float subtitleFontSize = FontSizes.subtitleSize;
    private float professionFontSize=FontSizes.professionSize;
    /**
     * An empty value selects the built-in theme color in buildDocument. Any other value goes to
     * Color.parseColor.
     */
    private String themeColorHex = "";
    /**
     * Stays empty until buildDocument reads the selected font. Every FontFactory.getFont call in
     * the helpers depends on it being set first.
     */
    private String fontPath = "";

   /**
    * Construction writes the whole PDF. DocumentException and IOException are reported with a
    * toast and logged, not thrown, so a caller cannot tell success from failure by the
    * constructor's return.
    */
   public ResumePdfWriter2(
       ResumeDocument resumeModel,
       FileOutputStream outputStream,
            Context context,String themeColor) {
      this.resumeModel = resumeModel;
      this.outputStream = outputStream;
       this.themeColorHex = themeColor;
       this.context = context;
      this.buildDocument();
   }

    BaseColor textColor = BaseColor.DARK_GRAY;
    /**
     * Fill color of the fixed 30-point strip that sits between the header and the body columns.
     */
    BaseColor bandColor = new BaseColor(185,195,200);

    /**
     * Builds one footer entry as a single-column table with two rows: the white-tinted icon on top
     * and the value centered below it. White is used because the footer cell that holds these
     * tables is filled with themeColor.
     */
    private PdfPTable buildIconRow(int drawableId, String value) throws BadElementException, IOException {


        // The value text is white and one point smaller than the body size, so it follows the same
        // user font adjustments as the rest of the page.
        Font infoFont = FontFactory.getFont(fontPath,BaseFont.IDENTITY_H, true, bodyFontSize-1, Font.NORMAL, BaseColor.WHITE);


        // ================= ONE-COLUMN TABLE: ICON ABOVE VALUE =================
        PdfPTable iconRowTable = new PdfPTable(new float[]{1});
        iconRowTable.setWidthPercentage(100);

        PdfPCell iconCell = new PdfPCell();

        iconCell.setBorder(PdfPCell.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // The drawable is recolored to solid white before it is embedded; see tintBitmap for how
        // only the icon's shape is kept.
        Image tintedIcon = loadTintedIcon(drawableId, Color.WHITE);
        iconCell.addElement(tintedIcon);
        // The top padding on the icon and the bottom padding on the value give each footer entry
        // space above and below inside the band.
        iconCell.setPaddingTop(10);

        PdfPCell centerCell = new PdfPCell();
        centerCell.setBorder(PdfPCell.NO_BORDER);
        centerCell.setVerticalAlignment(Element.ALIGN_MIDDLE); // vertical center
        Paragraph p = new Paragraph(PdfUtils.createLeadingPhrase(value, infoFont));
        p.setAlignment(Element.ALIGN_CENTER);
        centerCell.addElement(p);
        centerCell.setPaddingBottom(10);

        iconRowTable.addCell(iconCell);   // first row (icon)
        iconRowTable.addCell(centerCell); // second row (value)


        return iconRowTable;
    }




    /**
     * The order of steps matters. The colors and font sizes must be final before the Font objects
     * are made, because each Font keeps the size it was created with. The table must be complete
     * before its height is measured. The page size must be known before the Document is created.
     * The writer must be attached before open, and content can only be added between open and
     * close.
     */
    private void buildDocument() {
     float pageHeight;
      com.itextpdf.text.Document document = null;

      try {

          // With no hex given, a fixed dark slate color is used. A hex that Color.parseColor
          // cannot read throws IllegalArgumentException, which the catch below does not handle, so
          // it leaves the constructor.
          if(themeColorHex.isEmpty()){
              themeColor = new BaseColor(65,80,85);
          }
          else{
              themeColor  = new BaseColor(Color.parseColor(themeColorHex));
          }



            // Runs once per instance. A second call would add the increments again, because it
            // adds to the current field values.
            applyFontSizeSettings();
          // Must precede every getFont call, including the ones inside createDateRow and
          // buildIconRow, which run later while the table is being filled.
          fontPath = SelectedFontUtils.getSelectedFontPath(context);

           Font nameFont = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, nameFontSize, Font.NORMAL, BaseColor.WHITE);
          Font headingFont = FontFactory.getFont(fontPath,BaseFont.IDENTITY_H, true, headingFontSize, Font.BOLD,themeColor);
          Font sloganFont = FontFactory.getFont(fontPath,BaseFont.IDENTITY_H, true, professionFontSize, Font.BOLD,BaseColor.WHITE);
          // Bold body-size dark gray, used for the second line of each entry (qualification or
          // subtitle). centerAbout below is heading-size and bold, used for the entry's first
          // line.
          Font fojFont = FontFactory.getFont(fontPath,BaseFont.IDENTITY_H, true, bodyFontSize, Font.BOLD,textColor);
          Font centerAbout = FontFactory.getFont(fontPath,BaseFont.IDENTITY_H, true, headingFontSize, Font.BOLD,BaseColor.DARK_GRAY);
          Font bodyFont2 = FontFactory.getFont(fontPath, BaseFont.IDENTITY_H, true, subtitleFontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
          Font bodyFont3 = FontFactory.getFont(fontPath,BaseFont.IDENTITY_H, true, bodyFontSize, Font.NORMAL, BaseColor.BLACK);



          // Columns are split 3 to 5, so the left column gets 3/8 (37.5%) of the width and the
          // right gets 5/8. Full-width bands use colspan 2.
          com.itextpdf.text.pdf.PdfPTable mainTable = new com.itextpdf.text.pdf.PdfPTable(new float[]{3,  5});
          mainTable.setWidthPercentage(100);


              // The header band spans both columns. Its content is the nested table below, so the
              // name and image sit side by side on the theme color.
              PdfPCell aboutRow = new PdfPCell(new Phrase());
              aboutRow.setBorder(PdfPCell.NO_BORDER);
              aboutRow.setColspan(2);
              aboutRow.setPaddingLeft(25);
              aboutRow.setBackgroundColor(themeColor);

              // Splits the header 5 to 2: about 71% for the name and profession, and 29% for the
              // image. Its cells are only added during assembly near the end.
              com.itextpdf.text.pdf.PdfPTable table = new com.itextpdf.text.pdf.PdfPTable(new float[]{5, 2});
              table.setWidthPercentage(100);

              aboutRow.addElement( table);


              // The 30-point padding on every side keeps the photo or logo away from the header
              // edges.
              com.itextpdf.text.pdf.PdfPCell rightPanel = new com.itextpdf.text.pdf.PdfPCell(new Phrase());
              rightPanel.setBorder(PdfPCell.NO_BORDER);
              rightPanel.setPadding(30);
              rightPanel.setBackgroundColor(themeColor);

              PdfPCell leftCell = new PdfPCell(new Phrase());
              leftCell.setVerticalAlignment(Element.ALIGN_CENTER);
              leftCell.setBackgroundColor(themeColor);
              leftCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
              leftCell.setBorder(PdfPCell.NO_BORDER);


              // Has no content; the fixed height and bandColor make it a plain 30-point divider
              // strip across both columns.
              PdfPCell contactNameRow = new com.itextpdf.text.pdf.PdfPCell(new Phrase());
              contactNameRow.setBorder(PdfPCell.NO_BORDER);
              contactNameRow.setColspan(2);
              contactNameRow.setFixedHeight(30);
              contactNameRow.setBackgroundColor(bandColor);


              // Despite its name, this cell is the whole right column. It collects the summary,
              // education, work and project sections, in that order.
              com.itextpdf.text.pdf.PdfPCell educationRow = new com.itextpdf.text.pdf.PdfPCell(new Phrase());
              educationRow.setBorder(PdfPCell.NO_BORDER);
              educationRow.setPaddingRight(30);
              educationRow.setPaddingTop(20);
              educationRow.setPaddingBottom(20);

              // The left body column. It collects the personal details, then skills, languages,
              // hobbies, strengths, interests and achievements.
              com.itextpdf.text.pdf.PdfPCell personalRow = new com.itextpdf.text.pdf.PdfPCell(new Phrase());
              personalRow.setPaddingRight(30);
              personalRow.setPaddingLeft(30);
              personalRow.setPaddingTop(20);
              personalRow.setPaddingBottom(20);
              personalRow.setBorder(PdfPCell.NO_BORDER);


              // The footer band on the theme color. It is filled from createContactTable, but it
              // is only placed in the table when hasSocialLinks is true.
              com.itextpdf.text.pdf.PdfPCell contactInfoRow = new com.itextpdf.text.pdf.PdfPCell(new Phrase());
              contactInfoRow.setBorder(PdfPCell.NO_BORDER);
              contactInfoRow.setColspan(2);
              contactInfoRow.setBackgroundColor(themeColor);

              // Both names are uppercased and joined with one space. For example, "ana" and "lee"
              // become "ANA LEE".
              String fullName = resumeModel.getAboutModel().getFirstName().toUpperCase() + " " + resumeModel.getAboutModel().getLastName().toUpperCase();
              Paragraph nameFontPara = new Paragraph(PdfUtils.createCompactPhrase(fullName, nameFont));
              nameFontPara.setAlignment(Element.ALIGN_LEFT);
              leftCell.setPadding(10);
              leftCell.addElement(nameFontPara);

              //Profession field
              String profession = resumeModel.getAboutModel().getProfession().toUpperCase();
              // A single leading space is prepended to the uppercased profession. The spacing
              // before and after separates it from the name and from the bottom of the header.
              Paragraph professionPara = new Paragraph(PdfUtils.createLeadingPhrase(" " + profession, sloganFont));
              professionPara.setAlignment(Element.ALIGN_LEFT);
              professionPara.setSpacingBefore(15);
              professionPara.setSpacingAfter(30);

              leftCell.addElement(professionPara);

              //      ---------------------------    ABOUT TITLE SECTION --------------------------

              String imagePath = resumeModel.getAboutModel().getImagePath();

              // Only an exactly empty path selects the app logo. Any other string is passed to
              // createProfileImage along with the size arguments.
              if (!imagePath.isEmpty()) {
                 rightPanel.addElement(PdfUtils.createProfileImage(context,imagePath, 500, 500, 250));
              }
              else{
                 rightPanel.addElement(PdfUtils.createLogoImage(context,250));
              }


              personalRow.addElement(new Paragraph( PdfUtils.createLeadingPhrase(StringResources.getPersonalDetailsTitle(context),  headingFont)));

              // Each value string ends with a newline. The date of birth is joined day/month/year:
              // parts 5, 3 and 1990 give "5/3/1990" plus the newline. The address joins address,
              // city and country with single spaces.
              String fojStr = resumeModel.getAboutModel().getFieldOfJobs() + "\n";
              String contacts = resumeModel.getAboutModel().getContactNumbers() + "\n";
              String address = resumeModel.getAboutModel().getAddress() + " " + resumeModel.getAboutModel().getCity() + " " + resumeModel.getAboutModel().getCountry() + "\n";
              String dob = resumeModel.getAboutModel().getBirthDay() + "/" + resumeModel.getAboutModel().getBirthMonth() + "/" + resumeModel.getAboutModel().getBirthYear() + "\n";

              // Built every time, but only added when the field-of-jobs text is non-empty after
              // trimming.
              Paragraph fojPara = new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.field_of_jobs), bodyFont2));
              fojPara.setAlignment(Element.ALIGN_LEFT);
              fojPara.setSpacingBefore(10);


              // Trimming means a value made only of spaces prints neither the label nor the value.
              // Each block below adds a light-gray label paragraph followed by the value in the
              // body font.
              if (!resumeModel.getAboutModel().getFieldOfJobs().trim().isEmpty()) {
                  // Add the section header row
                  personalRow.addElement(fojPara);
                  // Add the cell with the values
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(fojStr, bodyFont3)));
              }



              if (!resumeModel.getAboutModel().getContactNumbers().trim().isEmpty()) {
                  // Add the section header row
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.contact_numbers), bodyFont2)));
                  // Add the cell with the values
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(contacts, bodyFont3)));
              }

              // Whether the address block appears is decided by hasAddress on the about model, not
              // by the joined address string.
              if(ContactInfoChecks.hasAddress(resumeModel.getAboutModel()))
              {
                  personalRow. addElement(new Paragraph(PdfUtils.createLeadingPhrase(context.getResources().getString(R.string.address), bodyFont2)));
                  personalRow. addElement(new Paragraph(PdfUtils.createLeadingPhrase(address, bodyFont3)));
              }



              if(ContactInfoChecks.hasBirthDate(resumeModel.getAboutModel()))
              {
                  personalRow. addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getDateOfBirthTitle(context), bodyFont2)));
                  personalRow. addElement(new Paragraph(PdfUtils.createLeadingPhrase(dob, bodyFont3)));
              }

              // A blank two-line paragraph spaces the personal details from the sections added to
              // the same cell later.
              personalRow.addElement(new Paragraph("\n\n"));


              // -----------------------------   CAREER OBJ SECTION------------------------------------------

              if(!resumeModel.getAboutModel().getCareerObjective().isEmpty())
              {
                  // The summary heading and text go into the right column before any education,
                  // work or project entries.
                  educationRow. addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSummaryTitle(context), headingFont)));

                  Paragraph careerObjectivePara = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getCareerObjective(), bodyFont3));
                  careerObjectivePara.setSpacingBefore(10);

                  educationRow.addElement(careerObjectivePara);

                  educationRow.addElement( new Paragraph("\n\n"));

              }


              // ------------------------------   EDUCATION SECTION ----------------------------------------
              if(resumeModel.getEducationModelArrayList().size() >0)
              {

                  educationRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getEducationTitle(context), headingFont)));

                  // Each entry adds four elements in a fixed order: the date row, the institute in
                  // the larger bold font, the qualification in the smaller bold font, and the
                  // description in the body font.
                  for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
                      String institute = resumeModel.getEducationModelArrayList().get(i).getInstitute();
                      String qualification = resumeModel.getEducationModelArrayList().get(i).getQualification();
                      // Each date reads start date, then the text from getDateSeparator, then end
                      // date. When both dates are empty it equals that text alone, which
                      // createDateRow treats as no date.
                      String date = resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
                      String description = resumeModel.getEducationModelArrayList().get(i).getDescription();

                      Paragraph instPara = new Paragraph(PdfUtils.createLeadingPhrase(institute, centerAbout));
                      Paragraph qualPara = new Paragraph(PdfUtils.createLeadingPhrase(qualification, fojFont));
                      Paragraph descPara = new Paragraph(PdfUtils.createLeadingPhrase(description, bodyFont3));

                      // createDateRow returns a table with no cells when the date is blank, so an
                      // undated entry starts directly with its institute line.
                      educationRow.addElement(createDateRow(date));
                      educationRow.addElement(instPara);
                      educationRow.addElement(qualPara);
                      educationRow.addElement(descPara);

                  }
                  educationRow.addElement(new Paragraph("\n\n"));

              }

            //------------------------------------------------  WORK EXPERIENCE SECTION ----------------------------------------------------------------------


              if(resumeModel.getWorkExperienceModelArrayList().size() > 0)
              {
                  // Work entries follow the same four-element layout as education. The job title
                  // comes first and the subtitle second.
                  educationRow.addElement( new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getWorkExperienceTitle(context), headingFont)));

                  for (int i=0;i< resumeModel.getWorkExperienceModelArrayList().size();i++) {

                      String jobTitle = resumeModel.getWorkExperienceModelArrayList().get(i).getJobTitle();
                      String compAddress = resumeModel.getWorkExperienceModelArrayList().get(i).getSubtitle();
                      // Joined the same way as the education dates, so the same blank-date check
                      // in createDateRow applies.
                      String joinDate = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
                      String description = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();


                      Paragraph jobTitlePara = new Paragraph(PdfUtils.createLeadingPhrase(jobTitle, centerAbout));
                      Paragraph compAddrPara = new Paragraph(PdfUtils.createLeadingPhrase(compAddress, fojFont));
                      Paragraph descPara = new Paragraph(PdfUtils.createLeadingPhrase(description, bodyFont3));

                      educationRow.addElement(createDateRow(joinDate));
                      educationRow.addElement(jobTitlePara);
                      educationRow.addElement(compAddrPara);
                      educationRow.addElement(descPara);
                  }
                  educationRow.addElement(new Paragraph("\n\n"));


              }

              //----------------------------   PROJECT SECTION------------------------------------------


              if(resumeModel.getProjectModelArrayList().size() > 0)
              {
                  // Project entries repeat the four-element layout, with the project title and
                  // subtitle in the two bold lines.
                  educationRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getProjectsTitle(context), headingFont)));

                  for(int i=0;i< resumeModel.getProjectModelArrayList().size();i++) {

                      String project = resumeModel.getProjectModelArrayList().get(i).getProjectTitle();
                      String compAddress = resumeModel.getProjectModelArrayList().get(i).getSubtitle();
                      String date = resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
                      String description = resumeModel.getProjectModelArrayList().get(i).getDescription();

                      Paragraph projectPara = new Paragraph(PdfUtils.createLeadingPhrase(project, centerAbout));
                      Paragraph compAddrPara = new Paragraph(PdfUtils.createLeadingPhrase(compAddress, fojFont));
                      Paragraph descPara = new Paragraph(PdfUtils.createLeadingPhrase(description, bodyFont3));

                      educationRow.addElement(createDateRow(date));
                      educationRow.addElement(projectPara);
                      educationRow.addElement(compAddrPara);
                      educationRow.addElement(descPara);
                  }
                  educationRow.addElement(new Paragraph("\n\n"));
              }



              // ---------------------------------------- OTHER INFO SECTION ----------------------------------


              if(!resumeModel.getOtherModel().getSkills().trim().isEmpty())
              {
                  // The other-info sections append to the left column after the personal details.
                  // Skills and hobbies are skipped when blank after trimming. Languages,
                  // strengths, interests and achievements are skipped only when exactly empty.
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), headingFont)));
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), bodyFont3)));

                  personalRow.addElement(new Paragraph("\n\n"));

              }

              if(!resumeModel.getOtherModel().getLanguages().isEmpty())
              {
                  Paragraph languageKnownParagraph = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), headingFont));
                  languageKnownParagraph.setSpacingBefore(10);
                  personalRow.addElement(languageKnownParagraph);
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), bodyFont3)));
                  personalRow.addElement( new Paragraph("\n\n"));
              }



              if(!resumeModel.getOtherModel().getHobbies().trim().isEmpty())
              {
                  // The hobbies block uses the title from getInterestsTitle, as does the interests
                  // block below.
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headingFont)));
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getHobbies(), bodyFont3)));
                  personalRow.addElement(new Paragraph("\n\n"));
              }



              if(!resumeModel.getOtherModel().getStrengths().isEmpty())
              {
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getStrengthsTitle(context), headingFont)));
                  personalRow. addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getStrengths(), bodyFont3)));
                  personalRow.addElement(new Paragraph("\n\n"));
              }
              if(!resumeModel.getOtherModel().getInterests().isEmpty())
              {
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), headingFont)));
                  personalRow. addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getInterests(), bodyFont3)));
                  personalRow. addElement(new Paragraph("\n\n"));
              }
              // The achievements block ends with a one-line spacer instead of the two-line spacer
              // the other sections use.
              if(!resumeModel.getOtherModel().getAchievements().isEmpty())
              {
                  personalRow.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), headingFont)));
                  Paragraph achievementParagraph = new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAchievements(), bodyFont3));
                  personalRow. addElement(achievementParagraph);
                  achievementParagraph.setSpacingBefore(10);
                  personalRow. addElement(new Paragraph("\n"));
              }


              // ----------------------------- CONTACT INFO (FOOTER)----------------------------------------------------------------

              contactInfoRow.addElement(createContactTable());

              // assemble the header table and the main table
              table.addCell(leftCell);
              table.addCell(rightPanel);
              // Cells fill the two-column table in row-major order. aboutRow and contactNameRow
              // each take a whole row, then personalRow and educationRow share the next row as the
              // left and right columns.
              mainTable.addCell(aboutRow);
              mainTable.addCell(contactNameRow);
              mainTable.addCell(personalRow);
              mainTable.addCell(educationRow);

              // The footer row is added only when hasSocialLinks is true; otherwise the table ends
              // after the body row.
              if(ContactInfoChecks.hasSocialLinks(resumeModel.getOtherModel())) {
                  mainTable.addCell(contactInfoRow);
              }

              // The total width has to be set before getTotalHeight below can measure the rows.
              // The same width later becomes the page width.
              mainTable.setTotalWidth(PageLayout.pageWidth);
              // Splitting rows is allowed, and a row that does not fit starts on the current page
              // instead of being moved to the next page first. This matters because the body row
              // can be taller than one page.
              mainTable.setSplitRows(true);
              mainTable.setSplitLate(false);

              // Template mode caps the page at A4 height; otherwise the page fits the whole table
              if (AppHelper.isMultiPageMode(context)) {
                  // With A4 at 842 points tall, a table measuring 1000 points gives an 842-point
                  // page, while one measuring 700 gives whatever getPageHeight returns for the
                  // table.
                  float totalHeight = mainTable.getTotalHeight();
                  Rectangle a4 = PageSize.A4;
                  if (totalHeight >= a4.getHeight()) {
                      pageHeight = a4.getHeight();
                  } else {
                      pageHeight = PdfTaskLauncher.getPageHeight(mainTable);
                  }
              } else {
                  pageHeight = PdfUtils.getSinglePageHeight(context, mainTable);
              }

              // One margin value is applied to all four sides of the page.
              float margin = PdfUtils.getSeekBarPageMargin(context);
              // The page is exactly as wide as the table's total width and as tall as the height
              // chosen above.
              document = new com.itextpdf.text.Document(new Rectangle(mainTable.getTotalWidth(), pageHeight), margin, margin, margin, margin);

              document.addKeywords("Metadata, iText, PDF");
              document.addCreator("PDF created using iText");
              // The writer must be attached to the stream before open. The cover letter is added
              // first, then the table, then the signature, so they follow one another in that
              // order.
              PdfWriter.getInstance(document, outputStream);
              document.open();
              CoverLetterPdf.addCoverLetter(context, document, bodyFont3, pageHeight);
              document.add(mainTable);
              SignatureResumeWriter.addSignatureResume(context, bodyFont3, document);


      }
      catch (DocumentException | IOException e) {
          // The failure is printed, shown to the user and logged, and then construction continues
          // to the finally block.
          e.printStackTrace();
          AppHelper.showErrorToast(e, context);
          AppHelper.logThrowable(e);

      }
      finally {
          // The document is null when the failure happened before it was created, for example
          // while loading fonts or measuring the table. In that case there is nothing to close.
          if (document != null) {
              document.close();
          }
      }
   }


    /**
     * Decodes the drawable, recolors it, encodes it as PNG (a lossless format, so the quality
     * value of 100 has no effect) and wraps the bytes as an iText Image. The image takes 18% of
     * its cell's width and is centered.
     */
    private Image loadTintedIcon(int drawableId, int color) throws BadElementException, IOException {

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        bitmap = tintBitmap(bitmap, color);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Image img = Image.getInstance(stream.toByteArray());
        img.setSpacingBefore(8);
        img.setWidthPercentage(18);
        img.setAlignment(Element.ALIGN_CENTER);

        return img;
    }

    /**
     * SRC_IN keeps the source's alpha and replaces every visible pixel with the given color, so
     * the icon becomes a solid silhouette. The result is drawn into a new ARGB_8888 bitmap of the
     * same size, and the source is only read.
     */
    private static Bitmap tintBitmap(Bitmap source, int color) {

        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);

        Bitmap result = Bitmap.createBitmap(
                source.getWidth(),
                source.getHeight(),
                Bitmap.Config.ARGB_8888);

        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        canvas.drawBitmap(source, 0, 0, paint);

        return result;
    }



    /**
     * Builds a 5-to-2 table with a full-width gray line on the left and the date on the right,
     * both in the date font, which is bold and in the theme color. For example, a start of "2019"
     * with an empty end gives "2019" plus the joining text. That does not equal the joining text
     * alone, so the date is shown.
     */
    private com.itextpdf.text.pdf.PdfPTable createDateRow(String dateText) {
        Font 	dateFont = FontFactory.getFont(fontPath,BaseFont.IDENTITY_H, true, bodyFontSize, Font.BOLD, themeColor);

        com.itextpdf.text.pdf.PdfPTable row = new com.itextpdf.text.pdf.PdfPTable(new float[]{5, 2});
        row.setWidthPercentage(100);

        com.itextpdf.text.pdf.PdfPCell dateCell = new com.itextpdf.text.pdf.PdfPCell();
        dateCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        dateCell.setBorder(PdfPCell.NO_BORDER);
        dateCell.setPaddingTop(12);
        dateCell.addElement(createSeparator());

        PdfPCell dateValueCell = new com.itextpdf.text.pdf.PdfPCell();
        dateValueCell.setVerticalAlignment(Element.ALIGN_MIDDLE);

        // A date text made only of the joining text means no dates were given
        String expectedFallback = PdfTaskLauncher.getDateSeparator(context);
        if (dateText.equals(expectedFallback)) {
            dateText = "";
        }
        Paragraph datepara =  new Paragraph(PdfUtils.createLeadingPhrase( dateText, dateFont));
        dateValueCell.setBorder(PdfPCell.NO_BORDER);
        dateValueCell.setPaddingTop(12);

        dateValueCell.addElement(datepara);


        // When the text is blank, neither cell is added, and the returned table has columns but no
        // rows.
        if(!dateText.isEmpty()) {
            row.addCell(dateCell);
            row.addCell(dateValueCell);

        }
        return row;
    }


    /**
     * The global increment from "seek_bar_font_size" is added to all five sizes, then each
     * per-field preference adds on top. For example, a global "2" and a name "3" give nameFontSize
     * = FontSizes.nameSize + 10 + 2 + 3. Calling this twice would add the increments twice.
     */
    private void applyFontSizeSettings() {
        String fontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size");
        if (!fontSizeStr.isEmpty()) {
            // A value that is not a number makes parseDouble throw NumberFormatException, which
            // buildDocument does not catch. Fractional and negative values are applied as given:
            // "1.5" adds 1.5 points and "-2" removes 2.
            double value = Double.parseDouble(fontSizeStr);
            float increment = (float) value;
            nameFontSize += increment;
            bodyFontSize += increment;
            subtitleFontSize +=increment;
            headingFontSize +=increment;
            professionFontSize+=increment;
        }
        fontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_name");

        if (!fontSizeStr.isEmpty()) {
            float increment = (float) Double.parseDouble(fontSizeStr);
            nameFontSize += increment;
        }
        fontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_title");
        if (!fontSizeStr.isEmpty()) {
            float increment = (float) Double.parseDouble(fontSizeStr);
            headingFontSize += increment;
        }
        fontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");

        if (!fontSizeStr.isEmpty()) {
            float increment = (float) Double.parseDouble(fontSizeStr);
            subtitleFontSize +=increment;
        }
        fontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_profession");

        if (!fontSizeStr.isEmpty()) {
            float increment = (float) Double.parseDouble(fontSizeStr);
            professionFontSize+=increment;
        }
        fontSizeStr = AppHelper.getPreference(context, "seek_bar_font_size_desc");
        if (!fontSizeStr.isEmpty()) {
            float increment = (float) Double.parseDouble(fontSizeStr);
            bodyFontSize+=increment;
        }
    }


    /**
     * A light-gray line, 1 point thick, spanning its cell's full width and shifted 4 points from
     * the baseline. The date rows use it as a rule beside each date.
     */
    private LineSeparator createSeparator() {
        LineSeparator separator = new LineSeparator();
        separator.setOffset(-4);
        separator.setLineColor(BaseColor.LIGHT_GRAY);
        separator.setLineWidth(1);
        separator.setAlignment(Element.ALIGN_CENTER);
        separator.setPercentage(100);
        return separator;
    }

    /**
     * Lays out three equal columns for email, link and phone. All three cells are always added, so
     * each value keeps its column: with only a phone, the left and center cells stay empty and the
     * phone sits in the right third.
     */
    private com.itextpdf.text.pdf.PdfPTable createContactTable() throws BadElementException, IOException {

        PdfPTable table = new PdfPTable(new float[]{1,1,1});
        table.setWidthPercentage(100);

        // LEFT CELL
        PdfPCell leftCell = new PdfPCell();
        leftCell.setBorder(PdfPCell.NO_BORDER);

        // CENTER CELL
        PdfPCell centerCell = new PdfPCell();
        centerCell.setBorder(PdfPCell.NO_BORDER);

        // RIGHT CELL
        PdfPCell rightCell = new PdfPCell();
        rightCell.setBorder(PdfPCell.NO_BORDER);

        // Each value is checked with isEmpty only, so a value that is just spaces still gets an
        // icon entry.
        if (!resumeModel.getOtherModel().getEmail().isEmpty()) {
            leftCell.addElement(buildIconRow(R.drawable.icon_email, resumeModel.getOtherModel().getEmail()));
        }

        if (!resumeModel.getOtherModel().getLink().isEmpty()) {
            centerCell.addElement(buildIconRow(R.drawable.icon_link, resumeModel.getOtherModel().getLink()));
        }

        if (!resumeModel.getOtherModel().getPhone().isEmpty()) {
            rightCell.addElement(buildIconRow(R.drawable.icon_call, resumeModel.getOtherModel().getPhone()));
        }

        table.addCell(leftCell);
        table.addCell(centerCell);
        table.addCell(rightCell);

        return table;
    }




}
