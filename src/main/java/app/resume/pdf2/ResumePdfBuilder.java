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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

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
 * Builds a resume PDF using the iText 5 library.
 *
 * Creates a two-column PDF with a sidebar in the accent color (containing
 * photo, contact and other info) and a main area (containing name,
 * profession, summary, work experience, education, projects).
 */
public class ResumePdfBuilder {

    // Color hex string passed in constructor, used for tinting icons
    private String colorHex;

    // PDF color object for the sidebar and accent elements
    private BaseColor accentColor;

    // Resume data model
    private ResumeDocument model;

    // Output stream for the PDF file
    private FileOutputStream output;

    // Android context
    private Context context;

    // -----------------------------------------------------------------------
    // Font sizes - the FontSizes defaults plus a fixed offset; the user's
    // SeekBar offsets are added in loadFontSizes().
    // -----------------------------------------------------------------------
    private float nameFontSize = FontSizes.nameSize + 6.0f;
    private float textFontSize = FontSizes.descSize + 2.0f;
    private float titleFontSize = FontSizes.titleSize + 5.0f;
    private float subtitleFontSize = FontSizes.subtitleSize + 2.0f;
    private float professionFontSize = FontSizes.professionSize + 4.0f;

    // Font selected by the user
    private String fontName = "";

    /**
     * Constructor. Stores references and immediately builds the PDF.
     *
     * @param model        Resume data to render
     * @param output        FileOutputStream to write the PDF to
     * @param context       Android context for accessing resources
     * @param color1hex     Hex color string representing the theme/accent color
     */
    public ResumePdfBuilder(ResumeDocument model, FileOutputStream output, Context context, String color1hex) {
        this.model = model;
        this.output = output;
        this.context = context;
        this.colorHex = color1hex;

        // Building runs in the constructor, so every field above must be assigned first. The
        // output receives a complete PDF, or the error is reported through a toast and the log.
        generatePdf();
    }

    // =======================================================================
    // Internal Helper Methods
    // =======================================================================

    /**
     * Add "other" section info (languages, skills, interests, etc.)
     * to the given cell, only for non-empty fields.
     */
    private void addOtherInfo(Font fontProfessionTitle, Font fontText, PdfPCell aboutCell) {
		// Languages
		if (!model.getOtherModel().getLanguages().isEmpty()) {
			// Headings use whatever font is passed as fontProfessionTitle; generatePdf passes the
			// white sidebar title font.
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), fontProfessionTitle)));
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getLanguages(), fontText)));
			aboutCell.addElement(new Paragraph("\n\n"));
		}

		// Skills
		if (!model.getOtherModel().getSkills().isEmpty()) {
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), fontProfessionTitle)));
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getSkills(), fontText)));
			aboutCell.addElement(new Paragraph("\n\n"));
		}

		// Interests
		if (!model.getOtherModel().getHobbies().trim().isEmpty()) {
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), fontProfessionTitle)));
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getHobbies(), fontText)));
			aboutCell.addElement(new Paragraph("\n\n"));
		}

		// Certificates
		if (!model.getOtherModel().getCertificates().trim().isEmpty()) {
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), fontProfessionTitle)));
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getCertificates(), fontText)));
			aboutCell.addElement(new Paragraph("\n\n"));
		}

		// Awards
		if (!model.getOtherModel().getAwards().isEmpty()) {
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), fontProfessionTitle)));
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getAwards(), fontText)));
			aboutCell.addElement(new Paragraph("\n\n"));
		}

		// References
		if (!model.getOtherModel().getReferences().isEmpty()) {
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), fontProfessionTitle)));
			aboutCell.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getOtherModel().getReferences(), fontText)));
			aboutCell.addElement(new Paragraph("\n\n"));

		}
	}

    /**
     * Build a two-column row containing an icon image and a text label.
     *
     * @param iconResId  Drawable resource ID for the icon
     * @param text        The text to display next to the icon
     * @return A PdfPTable configured as a single row with icon + text
     */
    private PdfPTable buildIconTextRow(int iconResId, String text) throws BadElementException, IOException {
        // White text because the sidebar background is the accent color.
        Font valueFont = FontFactory.getFont(fontName, "Identity-H", true, textFontSize, Font.NORMAL, BaseColor.WHITE);

        // Right-to-left run direction lays the columns out from right to left, so the first cell
        // added sits in the rightmost column.
        PdfPTable row = new PdfPTable(new float[]{5, 1});
        row.setWidthPercentage(100);
        row.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Icon cell
        PdfPCell cellIcon = new PdfPCell();
        cellIcon.setBorder(Rectangle.NO_BORDER);
        cellIcon.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellIcon.addElement(loadIconImage(iconResId));
        row.addCell(cellIcon);

        // Text cell
        PdfPCell cellText = new PdfPCell();
        cellText.setBorder(Rectangle.NO_BORDER);
        cellText.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellText.addElement(new Paragraph(PdfUtils.createLeadingPhrase(text, valueFont)));
        row.addCell(cellText);

        return row;
    }

    /**
     * Build the "About Me" section in the sidebar: contact info and other icon rows.
     */
    private void addAboutSection(Font fontSidebarTitle, PdfPCell aboutCell) throws BadElementException, IOException {
        // Section heading
        Paragraph aboutTitle = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), fontSidebarTitle));
        aboutTitle.setSpacingAfter(10f);
        aboutTitle.setSpacingBefore(10f);
        aboutCell.addElement(aboutTitle);

        // Build a combined address string
        String fullAddress = model.getAboutModel().getAddress() + '\n' + model.getAboutModel().getCity() + ',' + model.getAboutModel().getCountry();

        // Build contact info table
        PdfPTable aboutTable = new PdfPTable(new float[]{5, 1});
        aboutTable.setWidthPercentage(100);
        aboutTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Merge all about rows into a single cell using a nested table
        PdfPCell cellAboutRows = new PdfPCell();
        cellAboutRows.setBorder(Rectangle.NO_BORDER);
        // Spanning both columns makes this single cell a complete row. iText does not render an
        // incomplete last row.
        cellAboutRows.setColspan(2);
        // Negative padding lets the nested icon rows reach 10 points past the cell's left edge.
        cellAboutRows.setPaddingLeft(-10.0f);
        cellAboutRows.setPaddingRight(0);

        // Icons are drawable resource IDs

        // Phone
        if (!model.getAboutModel().getPhone().isEmpty()) {
            cellAboutRows.addElement(buildIconTextRow(R.drawable.ic_contact_phone3, model.getAboutModel().getPhone()));
        }

        // Email
        if (!model.getAboutModel().getEmail().isEmpty()) {
            cellAboutRows.addElement(buildIconTextRow(R.drawable.ic_contact_email2, model.getAboutModel().getEmail()));
        }

        // Address
        if (!model.getAboutModel().getAddress().isEmpty()) {
            cellAboutRows.addElement(buildIconTextRow(R.drawable.ic_contact_location2, fullAddress));
        }

        // Other about info fields (only add rows if data exists)
        if (!model.getOtherModel().getLinkedIn().isEmpty()) {
            cellAboutRows.addElement(buildIconTextRow(R.drawable.ic_link_e, model.getOtherModel().getLinkedIn()));
        }
        if (!model.getOtherModel().getFacebook().isEmpty()) {
            cellAboutRows.addElement(buildIconTextRow(R.drawable.ic_link_b, model.getOtherModel().getFacebook()));
        }
        if (!model.getOtherModel().getTwitter().isEmpty()) {
            cellAboutRows.addElement(buildIconTextRow(R.drawable.ic_link_j, model.getOtherModel().getTwitter()));
        }

        aboutTable.addCell(cellAboutRows);
        aboutCell.addElement(aboutTable);

        // Spacing after this section
        aboutCell.addElement(new Paragraph("\n\n"));
    }

    private PdfPTable buildSectionHeader(int iconResId, String title) throws BadElementException, IOException {
        // Section titles use the accent color so they match the sidebar.
        Font fontSectionTitle = FontFactory.getFont(fontName, "Identity-H", true, titleFontSize, Font.BOLD, accentColor);

        PdfPTable table = new PdfPTable(new float[]{7, 2});
        table.setWidthPercentage(100);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

        // Icon cell
        PdfPCell iconCell = new PdfPCell();
        iconCell.setBorder(Rectangle.NO_BORDER);
        iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        iconCell.setPaddingLeft(10f);
        iconCell.addElement(loadTintedIconImage(iconResId));
        iconCell.setPaddingBottom(10f);

        // Title cell
        PdfPCell titleCell = new PdfPCell();
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setVerticalAlignment(Element.ALIGN_LEFT);
        Phrase titleP = PdfUtils.createLeadingPhrase(title, fontSectionTitle);
        Paragraph p = new Paragraph(titleP);
        titleCell.addElement(p);
        titleCell.setPaddingBottom(15f);

        table.addCell(iconCell);
        table.addCell(titleCell);

        return table;
    }

	/**
	 * Generate the full PDF: set up document structure, build the two-column
	 * layout (sidebar + main), and write to the output stream.
	 */
	private void generatePdf() {

		// An empty color falls back to "#444444" and dark gray. colorHex is reassigned so that
		// loadTintedIconImage can parse it later. A malformed non-empty string makes
		// Color.parseColor throw IllegalArgumentException, before the try block.
		if(colorHex.isEmpty()){
			colorHex = "#444444";
			accentColor = BaseColor.DARK_GRAY;
		}else {
			accentColor = new BaseColor(Color.parseColor(colorHex));
		}

	    Document document = null;
	    try {
	        // Font sizes must be final before any Font is created below. This adds to the fields,
	        // so it may run only once per builder; the constructor calls generatePdf once.
	        loadFontSizes();
	        // fontName must be set before every FontFactory.getFont call. The helpers that build
	        // headers and rows read it from the field.
	        fontName = SelectedFontUtils.getSelectedFontPath(context);

	        // ---- Outer table: two columns (sidebar, main content) ----
	        PdfPTable tableOuter = new PdfPTable(new float[]{7, 4});
	        tableOuter.setWidthPercentage(100);
	        tableOuter.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

	        // Light grey background for the main content area
	        BaseColor bgColor = new BaseColor(240, 240, 240);

	        // Load font settings using the selected font
	        Font fontDesignationPrimary = FontFactory.getFont(fontName, "Identity-H", true, nameFontSize, Font.BOLD, accentColor);
	        Font fontProfessionTitle = FontFactory.getFont(fontName, "Identity-H", true, professionFontSize, Font.BOLD, BaseColor.DARK_GRAY);
	        // Sidebar fonts are white to stand out on the accent background.
	        Font fontSidebarTitle = FontFactory.getFont(fontName, "Identity-H", true, titleFontSize, Font.BOLD, BaseColor.WHITE);
	        Font fontText = FontFactory.getFont(fontName, "Identity-H", true, textFontSize, Font.NORMAL, BaseColor.WHITE);
	        Font fontDesignationSecondary = FontFactory.getFont(fontName, "Identity-H", true, textFontSize, Font.NORMAL, BaseColor.BLACK);

	        // ---- Sidebar (accent color background) ----
	        PdfPCell cell1 = new PdfPCell(new Phrase());
	        cell1.setBorder(Rectangle.NO_BORDER);
	        cell1.setPadding(30);
	        cell1.setBackgroundColor(accentColor);

	        // ---- Main content area (light background) ----
	        PdfPCell cell2 = new PdfPCell(new Phrase());
	        cell2.setPaddingBottom(30);
	        cell2.setPaddingTop(40);
	        cell2.setPaddingRight(30);
	        cell2.setPaddingLeft(20);
	        cell2.setBackgroundColor(bgColor);
	        cell2.setBorder(Rectangle.NO_BORDER);

	        // Add profile photo and about section to the sidebar
	        Image i = loadProfilePhoto();
	        cell1.addElement(i);
	        addAboutSection(fontSidebarTitle, cell1);

	        // ---- Main area header: name and profession ----
	        Phrase designationPrimary = PdfUtils.createLeadingPhrase((model.getAboutModel().getFirstName().toUpperCase()) + " " + (model.getAboutModel().getLastName().toUpperCase()), fontDesignationPrimary);
	        Paragraph designationPrimaryPara = new Paragraph(designationPrimary);
	        cell2.addElement(designationPrimaryPara);

	        Phrase designationSecondary = PdfUtils.createLeadingPhrase(model.getAboutModel().getProfession(), fontProfessionTitle);
	        Paragraph designationSecondaryPara = new Paragraph(designationSecondary);
	        // Extra spacing separates the profession line from the summary below.
	        designationSecondaryPara.setExtraParagraphSpace(15f);
	        designationSecondaryPara.setSpacingAfter(20f);
	        cell2.addElement(designationSecondaryPara);

	        // ---- Main content: summary ----
	        if (model.getAboutModel().getSummary().isEmpty() == false) {
	            cell2.addElement(new Paragraph(PdfUtils.createLeadingPhrase(model.getAboutModel().getSummary(), fontDesignationSecondary)));
	            cell2.addElement(new Paragraph("\n\n"));
	        }

	        // ---- Work experience section ----
	        if (model.getWorkExperienceModelArrayList().size() > 0) {
	        	cell2.addElement(buildSectionHeader(R.drawable.ic_section_work2, StringResources.getWorkExperienceTitle(context)));
	        	
	            for (int j = 0; j < model.getWorkExperienceModelArrayList().size(); j++) {
	                // Start and end dates are joined with the string returned by getDateSeparator.
	                // buildEntryRow blanks the period when it equals that string alone.
	                String rowDescription = model.getWorkExperienceModelArrayList().get(j).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + model.getWorkExperienceModelArrayList().get(j).getEndDate();

	                String rowDesignation = model.getWorkExperienceModelArrayList().get(j).getJobTitle();
	                String rowSpan = model.getWorkExperienceModelArrayList().get(j).getCompany();
	                cell2.addElement(buildEntryRow(rowDescription, rowDesignation, rowSpan, model.getWorkExperienceModelArrayList().get(j).getDescription()));
	            }
	            cell2.addElement(new Paragraph("\n"));
	        }

	        // ---- Education section ----
	        if (model.getEducationModelArrayList().size() > 0) {
	        	cell2.addElement(buildSectionHeader(R.drawable.ic_section_education2, StringResources.getEducationTitle(context)));
	        	
	            for (int j = 0; j < model.getEducationModelArrayList().size(); j++) {
	                String rowDescription = model.getEducationModelArrayList().get(j).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + model.getEducationModelArrayList().get(j).getEndDate();

	                String rowDesignation = model.getEducationModelArrayList().get(j).getDegree();
	                String rowSpan = model.getEducationModelArrayList().get(j).getInstitute();
	                cell2.addElement(buildEntryRow(rowDescription, rowDesignation, rowSpan, model.getEducationModelArrayList().get(j).getDescription()));
	            }
	            cell2.addElement(new Paragraph("\n"));
	        }

	        // ---- Projects section ----
	        if (model.getProjectModelArrayList().size() > 0) {
	        	cell2.addElement(buildSectionHeader(R.drawable.ic_section_project1, StringResources.getProjectsTitle(context)));

	            for (int j = 0; j < model.getProjectModelArrayList().size(); j++) {
	                String rowTitle = model.getProjectModelArrayList().get(j).getTitle();
	                String rowDescription = model.getProjectModelArrayList().get(j).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + model.getProjectModelArrayList().get(j).getEndDate();
	                String rowDesignation = model.getProjectModelArrayList().get(j).getOrganization();
	                // Argument order differs from the other sections: the project title is the
	                // first heading part and the organization the second.
	                cell2.addElement(buildEntryRow(rowDescription, rowTitle, rowDesignation, model.getProjectModelArrayList().get(j).getDescription()));
	            }
	            cell2.addElement(new Paragraph("\n"));
	        }

	        // Add the sidebar "other" section info (languages, skills, interests, etc.)
	        addOtherInfo(fontSidebarTitle, fontText, cell1);

	        // Finalize outer table layout
	        tableOuter.addCell(cell1);
	        tableOuter.addCell(cell2);
	        // The total width must be set before getTotalHeight() below, because iText can only
	        // compute row heights once it knows the width.
	        tableOuter.setTotalWidth(PageLayout.pageWidth);
	        // The whole resume is one row of this table. Splitting rows lets that row continue on
	        // following pages, and splitting early starts it on the current page instead of first
	        // pushing it to a new page.
	        tableOuter.setSplitRows(true);
	        tableOuter.setSplitLate(false);

	        // Determine page height
	        Float height;
	        // In multi-page mode, a table at least as tall as A4 gets A4-height pages and the
	        // table splits across them. In single-page mode the page is as tall as the whole
	        // table.
	        if (AppHelper.isMultiPageMode(context)) {
	            height = tableOuter.getTotalHeight() >= PageSize.A4.getHeight()
	                ? PageSize.A4.getHeight()
	                : PdfTaskLauncher.getPageHeight(tableOuter);
	        } else {
	            height = PdfUtils.getSinglePageHeight(context, tableOuter);
	        }

	        // Determine page margin
	        float marginValue = PdfUtils.getSeekBarPageMargin(context);

	        // Page size from the table dimensions; short tables get 200 extra points
	        if (height > 600F) {
	            document = new Document(new Rectangle(tableOuter.getTotalWidth(), height),
	                    marginValue, marginValue, marginValue, marginValue);
	        } else {
	            document = new Document(new Rectangle(tableOuter.getTotalWidth(), height + 200),
	                    marginValue, marginValue, marginValue, marginValue);
	        }

	        // Set document metadata
	        document.addKeywords("Metadata, iText, PDF");
	        document.addCreator("PDF created using iText");

	        // Wire up the PDF writer and open the document
	        PdfWriter.getInstance(document, output);
	        document.open();

	        // ---- Cover letter ----
	        CoverLetterPdf.addCoverLetter(context, document, fontDesignationSecondary, height);

	        // ---- Add the resume table ----
	        document.add(tableOuter);

	        // ---- Signature ----
	        SignatureResumeWriter.addSignatureResume(context, fontDesignationSecondary, document);

	    } catch (DocumentException | IOException e) {
	        // Only iText and I/O failures are caught here. Other runtime exceptions, such as a bad
	        // font-size preference, leave the constructor.
	        e.printStackTrace();
	        AppHelper.showErrorToast(e, context);
	        AppHelper.logThrowable(e);
	    } finally {
	        // Closing finishes the PDF, even after an exception. If the exception happens before
	        // the document exists, nothing is written to output.
	        if (document != null) {
	            document.close();
	        }
	    }
	}

    // =======================================================================
    // Image Loading Helpers
    // =======================================================================

    /**
     * Load an icon drawable resource and convert it to an iText Image.
     *
     * @param iconResId  Android drawable resource ID
     * @return An iText Image element scaled to fit next to text
     */
    private Image loadIconImage(int iconResId) throws BadElementException, IOException {
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless and keeps the icon's transparency; Android ignores the quality argument
        // for PNG.
        iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image iconImage = Image.getInstance(stream.toByteArray());
        iconImage.setSpacingBefore(8f);
        // The icon fills 60% of its cell width; section header icons use 40%.
        iconImage.setWidthPercentage(60);
        return iconImage;
    }

    private Image loadTintedIconImage(int iconResId) throws BadElementException, IOException {
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
        // colorHex is never empty here, because generatePdf has already replaced an empty value.
        Bitmap tintedBitmap = tintBitmap(iconBitmap, Color.parseColor(colorHex));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image iconImage = Image.getInstance(stream.toByteArray());
        iconImage.setSpacingBefore(5f);
        iconImage.setWidthPercentage(40);

        return iconImage;
    }

    /**
     * Load the profile photo, or a default image when no photo is set.
     *
     * @return An iText Image element for the profile photo
     */
    private Image loadProfilePhoto() throws BadElementException, IOException {
        Image imageProfile;
        String photoPath = model.getAboutModel().getPhotoPath();

        if (!photoPath.isEmpty()) {
            imageProfile = PdfUtils.createProfileImage(context, photoPath, 500, 500, 250);
            imageProfile.setSpacingBefore(10f);
            imageProfile.setSpacingAfter(10f);
            // Only the user's photo is centered; the placeholder keeps the default alignment.
            imageProfile.setAlignment(Image.ALIGN_CENTER);
        } else {
            // Default image as placeholder
            imageProfile = PdfUtils.createScaledImage(context, 500, 500, 250);
            imageProfile.setSpacingBefore(10f);
            imageProfile.setSpacingAfter(10f);
        }
        return imageProfile;
    }

	/**
	 * Build a two-row entry table for work experience, education, or project.
	 *
	 * @param title        Joined period text; left empty when it is only the separator
	 * @param designation  First part of the heading line
	 * @param description  Second part of the heading line
	 * @param contentText  Detailed description
	 * @return A PdfPTable with the entry laid out in two columns
	 */
	private PdfPTable buildEntryRow(String title, String designation, String description, String contentText) {

		// The period text is 2 points smaller than body text.
		Font fontTitle = FontFactory.getFont(fontName, "Identity-H", true, textFontSize - 2.0f,
				Font.BOLD,
				BaseColor.DARK_GRAY);

		Font fontDesignationSecondary = FontFactory.getFont(fontName, "Identity-H", true, subtitleFontSize, Font.BOLD,
				BaseColor.DARK_GRAY);
		Font fontText = FontFactory.getFont(fontName, "Identity-H", true, textFontSize, Font.NORMAL, BaseColor.DARK_GRAY);

		PdfPTable table = new PdfPTable(new float[] { 7, 2 });
		table.setWidthPercentage(100);
		table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

		// Period cell
		PdfPCell cell1 = new PdfPCell();
		cell1.setBorder(Rectangle.NO_BORDER);
		cell1.setVerticalAlignment(Element.ALIGN_LEFT);
		cell1.setPaddingTop(7f);
		// When both dates are empty, the joined period is only the separator from getDateSeparator.
		// That case prints an empty period instead of a lone separator.
		String titleSafe = title.equals(PdfTaskLauncher.getDateSeparator(context)) ? "" : title;
		Paragraph paraTitle = new Paragraph(PdfUtils.createLeadingPhrase(titleSafe, fontTitle));
		cell1.addElement(paraTitle);

		// Heading cell: designation and description
		PdfPCell cell2 = new PdfPCell();
		cell2.setBorder(Rectangle.NO_BORDER);
		cell2.setVerticalAlignment(Element.ALIGN_LEFT);
		// The heading reads designation, then the string from getTitleSeparator, then description.
		String contentParagraph = designation + PdfTaskLauncher.getTitleSeparator(context) + description;
		Phrase designationSecondaryPhrase = PdfUtils.createLeadingPhrase(contentParagraph, fontDesignationSecondary);
		Paragraph designationSecondaryPara = new Paragraph(designationSecondaryPhrase);

		cell2.addElement(designationSecondaryPara);

		// Empty cell, then the detailed content
		PdfPCell cell3 = new PdfPCell();
		cell3.setBorder(Rectangle.NO_BORDER);
		PdfPCell cell4 = new PdfPCell();
		cell4.setBorder(Rectangle.NO_BORDER);
		cell4.setVerticalAlignment(Element.ALIGN_LEFT);
		cell4.addElement(new Paragraph(PdfUtils.createLeadingPhrase(contentText, fontText)));
		cell4.setPaddingBottom(15f);

		table.addCell(cell1);
		table.addCell(cell2);
		table.addCell(cell3);
		table.addCell(cell4);

		return table;
	}

	/**
	 * Adds the user's SeekBar offsets to the font sizes.
	 */
	private void loadFontSizes() {

		// General font size offset (applied to all font sizes)
		String sp = AppHelper.getPreference(context, "seek_bar_font_size");
		// Each offset is parsed as a double and narrowed to float. Non-numeric text throws
		// NumberFormatException. The general offset goes to all five sizes and the specific
		// offsets add on top. For example, body text ends up as FontSizes.descSize + 2 + general +
		// desc.
		if (!sp.isEmpty()) {
			float typefaceSize = (float) Double.parseDouble(sp);
			nameFontSize = nameFontSize + typefaceSize;
			textFontSize = textFontSize + typefaceSize;
			subtitleFontSize = subtitleFontSize + typefaceSize;
			titleFontSize = titleFontSize + typefaceSize;
			professionFontSize = professionFontSize + typefaceSize;
		}

		// Name font size offset
		sp = AppHelper.getPreference(context, "seek_bar_font_size_name");
		// The name size receives both the general and the name offset.
		if (!sp.isEmpty()) {
			float nameSize = (float) Double.parseDouble(sp);
			nameFontSize = nameFontSize + nameSize;
		}

		// Section title font size offset
		sp = AppHelper.getPreference(context, "seek_bar_font_size_title");
		if (!sp.isEmpty()) {
			float titleSize = (float) Double.parseDouble(sp);
			titleFontSize = titleFontSize + titleSize;
		}

		// Subtitle font size offset
		sp = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
		if (!sp.isEmpty()) {
			float subtitleSize = (float) Double.parseDouble(sp);
			subtitleFontSize = subtitleFontSize + subtitleSize;
		}

		// Profession font size offset
		sp = AppHelper.getPreference(context, "seek_bar_font_size_profession");
		if (!sp.isEmpty()) {
			float professionSize = (float) Double.parseDouble(sp);
			professionFontSize = professionFontSize + professionSize;
		}

		// Body text font size offset
		sp = AppHelper.getPreference(context, "seek_bar_font_size_desc");
		if (!sp.isEmpty()) {
			float descSize = (float) Double.parseDouble(sp);
			textFontSize = textFontSize + descSize;
		}
	}

	/**
	 * Returns a copy of the bitmap with every visible pixel in the given color.
	 */
	public static Bitmap tintBitmap(Bitmap src, int color) {
		Paint paint = new Paint();
		// SRC_IN keeps the source's alpha and replaces its color. Transparent pixels stay
		// transparent and the icon shape takes the accent color.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		// Drawing goes into a new ARGB_8888 bitmap of the same size, so src itself is not changed.
		Bitmap tinted = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tinted);
		canvas.drawBitmap(src, 0f, 0f, paint);
		return tinted;
	}
}
