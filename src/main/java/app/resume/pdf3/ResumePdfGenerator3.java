/*
 * Builds a two-column resume PDF with iText: a left cell painted in the accent color holds name,
 * profession, photo, contact rows and optional text lists, and a right cell holds the summary plus
 * one row per education, work and project entry. The constructor runs generate at once, so
 * creating an instance writes the file. generate picks the accent color and applies font-size
 * preferences before any Font is built, fills both cells through the helper methods, sizes the
 * page from the measured table height, then opens the document and adds cover letter, table and
 * signature. The helpers read the font sizes, fontFamily, colorHex and accentColor that generate
 * must set first.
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
 * Each instance writes one document during construction; generate is private, so an instance
 * cannot be rerun.
 */
public class ResumePdfGenerator3 {

	private ResumeDocument resumeModel;
	private FileOutputStream outputStream;
	/**
	 * Source of both accentColor and the section-icon tint; generate replaces an empty value with
	 * a fixed red before either is derived, so loadTintedIcon always parses a non-empty string.
	 */
	private String colorHex;
	/**
	 * Assigned only in generate; the left panel background and the section header font read it, so
	 * those must be built after the color is resolved.
	 */
	private BaseColor accentColor;

	/**
	 * Starting sizes are offsets from the shared FontSizes values; applySizeSettings adds
	 * preference offsets on top, so these fields hold final sizes only after generate has called
	 * it.
	 */
	private float nameFontSize = FontSizes.nameSize + 5;
	private float bodyFontSize = FontSizes.descSize + 2;
	private float titleFontSize = FontSizes.titleSize + 5;
	private float subtitleFontSize = FontSizes.subtitleSize;
	private float professionFontSize = FontSizes.professionSize + 5;
	private Context context;
	/**
	 * Empty until generate loads the selected font path; every FontFactory.getFont call in this
	 * class passes it, so fonts must be built after that assignment.
	 */
	private String fontFamily = "";

	/**
	 * Errors raised by DocumentException or IOException are reported inside generate and not
	 * rethrown, so a caller cannot detect them from this constructor.
	 */
	public ResumePdfGenerator3(ResumeDocument resume3, FileOutputStream outputStream, Context context, String colorString) {
		this.resumeModel = resume3;
		this.outputStream = outputStream;
		this.colorHex = colorString;
		this.context = context;
		generate();
	}

	/**
	 * Appends six optional blocks to the left panel in fixed order: languages, interests,
	 * references, certificates, awards, skills. Each block is a white title, its text in the
	 * subtitle font, and a two-line spacer, and appears only when its text is non-empty.
	 */
	private void addOtherInfo(Font titleFont, Font subtitleFont, PdfPCell mLeftPanel) {

		if (!resumeModel.getOtherModel().getLanguages().isEmpty()) {
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getLanguagesTitle(context), titleFont)));
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getLanguages(), subtitleFont)));
			mLeftPanel.addElement(new Paragraph("\n\n"));
		}

		if (!resumeModel.getOtherModel().getHobbies().isEmpty()) {
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getInterestsTitle(context), titleFont)));
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getHobbies(), subtitleFont)));
			mLeftPanel.addElement(new Paragraph("\n\n"));
		}

		// References and certificates are trimmed before the check, so whitespace-only values are
		// skipped; the other four blocks are tested untrimmed, so a lone space still prints their
		// heading.
		if (!resumeModel.getOtherModel().getReferences().trim().isEmpty()) {
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getReferencesTitle(context), titleFont)));
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getReferences(), subtitleFont)));
			mLeftPanel.addElement(new Paragraph("\n\n"));
		}

		if (!resumeModel.getOtherModel().getCertificates().trim().isEmpty()) {
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getCertificatesTitle(context), titleFont)));
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getCertificates(), subtitleFont)));
			mLeftPanel.addElement(new Paragraph("\n\n"));
		}

		if (!resumeModel.getOtherModel().getAwards().isEmpty()) {
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAwardsTitle(context), titleFont)));
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getAwards(), subtitleFont)));
			mLeftPanel.addElement(new Paragraph("\n\n"));
		}

		if (!resumeModel.getOtherModel().getSkills().isEmpty()) {
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getSkillsTitle(context), titleFont)));
			mLeftPanel.addElement(new Paragraph(PdfUtils.createLeadingPhrase(resumeModel.getOtherModel().getSkills(), subtitleFont)));
			mLeftPanel.addElement(new Paragraph("\n\n"));
		}

	}

	/**
	 * Builds one contact line as a borderless 1:5 table: the icon in the narrow column and white
	 * body-size text in the wide one, for the accent-colored panel. At a 300-point cell width the
	 * icon column gets 50 points and the text 250.
	 */
	private PdfPTable createIconRow(int iconResId, String text) throws BadElementException, IOException {
		// Créer une police pour le texte
		Font font21 = FontFactory.getFont(fontFamily, BaseFont.IDENTITY_H, true, bodyFontSize, 0, BaseColor.WHITE);

		// Créer un tableau avec 2 colonnes
		PdfPTable table = new PdfPTable(new float[]{1, 5});
		table.setWidthPercentage(100);

		// Cellule pour l'icône
		PdfPCell iconCell = new PdfPCell();
		iconCell.setBorder(Rectangle.NO_BORDER);  // Supprimer la bordure
		iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);  // Centrer l'icône verticalement

		// Charger l'icône et l'ajouter à la cellule
		Image icon = loadIcon(iconResId);
		// loadIcon scales the image to 60% of this column's width.
		iconCell.addElement(icon);

		// Cellule pour le texte
		PdfPCell textCell = new PdfPCell();
		textCell.setBorder(Rectangle.NO_BORDER);  // Supprimer la bordure
		textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);  // Centrer le texte verticalement

		// Ajouter le texte à la cellule
		Paragraph textParagraph = new Paragraph(PdfUtils.createLeadingPhrase(text, font21));
		textCell.addElement(textParagraph);

		// Ajouter les cellules au tableau
		table.addCell(iconCell);
		table.addCell(textCell);

		return table;
	}

	/**
	 * Adds the contact heading, then one outer table whose single cell stacks an icon row for each
	 * non-empty field: phone, email, address, LinkedIn, website, then the twitter value shown with
	 * the instagram icon.
	 */
	private void addAboutSection(Font font, PdfPCell mLeftPanel) throws BadElementException, IOException {
		Paragraph title = new Paragraph(PdfUtils.createLeadingPhrase(StringResources.getAboutTitle(context), font));
		title.setSpacingAfter(10);
		title.setSpacingBefore(10);
		mLeftPanel.addElement(title);

		// Formater les informations de lieu
		String locationString = resumeModel.getAboutModel().getAddress() + "\n" + resumeModel.getAboutModel().getCity() + "," + resumeModel.getAboutModel().getCountry();

		// Créer le tableau pour les informations
		PdfPTable table = new PdfPTable(new float[]{1, 5});  // 2 colonnes avec des largeurs ajustables
		table.setWidthPercentage(100);

		// Cellule pour les icônes
		PdfPCell infoLayout = new PdfPCell();
		infoLayout.setBorder(Rectangle.NO_BORDER);
		// Spanning both columns makes this cell the whole row, so the 1:5 ratio of the outer table
		// has no effect on layout.
		infoLayout.setColspan(2);
		// Negative right padding lets the nested rows extend 20 points past the cell's right edge,
		// widening the room for contact text.
		infoLayout.setPaddingRight(-20);
		// Vérifier et ajouter les lignes d'informations si elles ne sont pas vides
		if (!resumeModel.getAboutModel().getPhone().isEmpty()) {
			infoLayout.addElement(createIconRow(R.drawable.ic_phone, resumeModel.getAboutModel().getPhone()));
		}

		if (!resumeModel.getAboutModel().getEmail().isEmpty()) {
			infoLayout.addElement(createIconRow(R.drawable.ic_mail, resumeModel.getAboutModel().getEmail()));
		}

		if (!resumeModel.getAboutModel().getAddress().isEmpty()) {
			infoLayout.addElement(createIconRow(R.drawable.ic_pin, locationString));
		}

		if (!resumeModel.getOtherModel().getLinkedin().isEmpty()) {
			infoLayout.addElement(createIconRow(R.drawable.ic_linkedin, resumeModel.getOtherModel().getLinkedin()));
		}

		if (!resumeModel.getOtherModel().getWebsite().isEmpty()) {
			infoLayout.addElement(createIconRow(R.drawable.ic_web, resumeModel.getOtherModel().getWebsite()));
		}

		if (!resumeModel.getOtherModel().getTwitter().isEmpty()) {
			infoLayout.addElement(createIconRow(R.drawable.ic_instagram, resumeModel.getOtherModel().getTwitter()));
		}

		// Ajouter la cellule de la table
		table.addCell(infoLayout);
		mLeftPanel.addElement(table);
		mLeftPanel.addElement(new Paragraph("\n\n"));
	}

	/**
	 * Lays out one dated entry as a 2:7 table with two rows: date beside "title + separator +
	 * organization", then an empty cell beside the description. Cells fill left to right, so the
	 * add order below fixes that placement. The date is bold and four points smaller than the
	 * body, the title bold at subtitle size, the description regular at body size, all dark gray.
	 */
	private PdfPTable createEntryRow(String date, String title, String organization, String description) {

		Font font1 = FontFactory.getFont(fontFamily, BaseFont.IDENTITY_H, true, bodyFontSize - 4,
				Font.BOLD, BaseColor.DARK_GRAY);
		Font font2 = FontFactory.getFont(fontFamily, BaseFont.IDENTITY_H, true, subtitleFontSize,
				Font.BOLD, BaseColor.DARK_GRAY);
		Font font3 = FontFactory.getFont(fontFamily, BaseFont.IDENTITY_H, true, bodyFontSize,
				0, BaseColor.DARK_GRAY);

		PdfPTable table = new PdfPTable(new float[]{2, 7});  // Largeurs relatives des colonnes
		table.setWidthPercentage(100);

		// Cellule pour la date
		PdfPCell dateCell = new PdfPCell();
		dateCell.setBorder(Rectangle.NO_BORDER);
		dateCell.setVerticalAlignment(0);
		// Offsets the date 7 points below the top of its row.
		dateCell.setPaddingTop(7);
		// A date made only of the separator (no start and no end) is left blank
		if(date.equals(PdfTaskLauncher.getDateSeparator(context))){
			date = "";
		}
		// Only the fully empty case is caught: with just one date missing the separator still
		// prints, e.g. a start of "2020" with an empty end gives "2020" followed by the separator.
		Paragraph dateParagraph = new Paragraph(PdfUtils.createLeadingPhrase(date, font1));
		dateCell.addElement(dateParagraph);

		// Cellule pour le titre et l'organisation
		PdfPCell titleOrganizationCell = new PdfPCell();
		titleOrganizationCell.setBorder(Rectangle.NO_BORDER);
		titleOrganizationCell.setVerticalAlignment(0);
		// The separator is inserted even when the organization is empty, in which case it trails
		// the title.
		Paragraph titleOrganizationParagraph = new Paragraph(PdfUtils.createLeadingPhrase(title + PdfTaskLauncher.getTitleSeparator(context) + organization, font2));
		titleOrganizationCell.addElement(titleOrganizationParagraph);

		// Fills the date column of the second row so the description sits under the title column.
		PdfPCell thirdcell = new PdfPCell();
		thirdcell.setBorder(Rectangle.NO_BORDER);


		// Cellule pour la description
		PdfPCell descriptionCell = new PdfPCell();
		descriptionCell.setBorder(Rectangle.NO_BORDER);
		descriptionCell.setVerticalAlignment(0);
		Paragraph descriptionParagraph = new Paragraph(PdfUtils.createLeadingPhrase(description, font3));
		descriptionCell.addElement(descriptionParagraph);
		// Each entry is its own table, so this bottom padding is the only gap between consecutive
		// entries.
		descriptionCell.setPaddingBottom(15);

		// Ajouter les cellules à la table
		table.addCell(dateCell);
		table.addCell(titleOrganizationCell);
		table.addCell(thirdcell);
		table.addCell(descriptionCell);

		return table;
	}

	/**
	 * Uses the same 2:7 grid as createEntryRow with an empty left cell, so the summary text lines
	 * up with entry descriptions below it.
	 */
	private PdfPTable createTextRow(String text) {

		Font font1 = FontFactory.getFont(fontFamily, BaseFont.IDENTITY_H, true, bodyFontSize - 4,
				Font.BOLD, BaseColor.DARK_GRAY);
		Font font3 = FontFactory.getFont(fontFamily, BaseFont.IDENTITY_H, true, bodyFontSize,
				0, BaseColor.DARK_GRAY);

		PdfPTable table = new PdfPTable(new float[]{2, 7});  // Largeurs relatives des colonnes
		table.setWidthPercentage(100);

		// Cellule pour la date
		PdfPCell dateCell = new PdfPCell();
		dateCell.setBorder(Rectangle.NO_BORDER);
		dateCell.setVerticalAlignment(0);
		dateCell.setPaddingTop(7);

		Paragraph dateParagraph = new Paragraph("", font1);
		dateCell.addElement(dateParagraph);

		// Cellule pour la description
		PdfPCell descriptionCell = new PdfPCell();
		descriptionCell.setBorder(Rectangle.NO_BORDER);
		descriptionCell.setVerticalAlignment(0);
		Paragraph descriptionParagraph = new Paragraph(PdfUtils.createLeadingPhrase(text, font3));
		descriptionCell.addElement(descriptionParagraph);
		descriptionCell.setPaddingBottom(15);

		// Ajouter les cellules à la table
		table.addCell(dateCell);
		table.addCell(descriptionCell);

		return table;
	}

	/**
	 * Section heading for the right panel: the icon tinted with colorHex in the narrow column and
	 * a bold title in accentColor at the title size, both read from state set by generate.
	 */
	private PdfPTable createSectionHeader(int iconResId, String title) throws BadElementException, IOException {

		Font font21 = FontFactory.getFont(fontFamily, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, accentColor);

		// Créer une table avec deux colonnes : une pour l'icône, une pour le texte
		PdfPTable table = new PdfPTable(new float[]{2, 7});  // Largeurs relatives des colonnes
		table.setWidthPercentage(100);

		// Cellule pour l'icône
		PdfPCell iconCell = new PdfPCell();
		iconCell.setBorder(Rectangle.NO_BORDER);
		iconCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		iconCell.setPaddingLeft(15);

		iconCell.addElement(loadTintedIcon(iconResId));
		iconCell.setPaddingBottom(5);



		// Cellule pour le texte
		PdfPCell textCell = new PdfPCell();
		textCell.setBorder(Rectangle.NO_BORDER);
		textCell.setVerticalAlignment(0);
		Phrase phrase = PdfUtils.createLeadingPhrase(title, font21);
		Paragraph titleParagraph = new Paragraph(phrase);
		textCell.addElement(titleParagraph);
		textCell.setPaddingBottom(15);
		textCell.setPaddingTop(10);

		// Ajouter les cellules au tableau
		table.addCell(iconCell);
		table.addCell(textCell);

		return table;
	}

	private void generate() {
		Document document = null;
		// The fallback keeps the hex string and BaseColor in step (ff = 255, 2d = 45). A non-empty
		// value goes through Color.parseColor, which throws IllegalArgumentException on a
		// malformed string; that exception is not among those caught below and leaves the
		// constructor.
		if (this.colorHex.isEmpty()) {
			this.colorHex = "#ff2d2d";
			accentColor = new BaseColor(255, 45, 45);
		}else {
			accentColor = new BaseColor(Color.parseColor(this.colorHex));
		}
		try {
			// Must precede font creation, since each Font captures its size when built and later
			// changes to the size fields would not reach it.
			applySizeSettings();
			fontFamily = SelectedFontUtils.getSelectedFontPath(context);

			// Left and right panels share the width 4:7; a 550-point width gives 200 points to the
			// left and 350 to the right.
			PdfPTable mainTable = new PdfPTable(new float[]{4, 7});
			mainTable.setWidthPercentage(100);

			// White fonts for the accent panel: bold name, bold section titles, bold profession,
			// regular list text. font21 is black body text passed to the cover letter and
			// signature writers.
			Font font = FontFactory.getFont(this.fontFamily, BaseFont.IDENTITY_H, true, nameFontSize, Font.BOLD, BaseColor.WHITE);
			Font font2 = FontFactory.getFont(this.fontFamily, BaseFont.IDENTITY_H, true, titleFontSize, Font.BOLD, BaseColor.WHITE);
			Font font9 = FontFactory.getFont(this.fontFamily, BaseFont.IDENTITY_H, true, professionFontSize, Font.BOLD, BaseColor.WHITE);
			Font font12 = FontFactory.getFont(this.fontFamily, BaseFont.IDENTITY_H, true, subtitleFontSize, 0, BaseColor.WHITE);

			Font font21 = FontFactory.getFont(this.fontFamily, BaseFont.IDENTITY_H, true, bodyFontSize, 0, BaseColor.BLACK);

			// START LEFT PANEL HERE
			PdfPCell mLeftPanel = new PdfPCell(new Phrase());
			mLeftPanel.setBorder(Rectangle.NO_BORDER);
			// Padding and background apply to the whole left column, which is a single cell.
			mLeftPanel.setPadding(30);
			mLeftPanel.setBackgroundColor(accentColor);


			// START RIGHT PANEL HERE
			PdfPCell mRightPanel = new PdfPCell(new Phrase());
			mRightPanel.setPaddingBottom(30);
			mRightPanel.setPaddingTop(50);
			mRightPanel.setPaddingRight(30);
			mRightPanel.setPaddingLeft(20);
			mRightPanel.setBorder(Rectangle.NO_BORDER);

			// ADDING NAME HERE
			addNameAndTitle(font, font9, mLeftPanel);
			// ADDING PHOTO HERE
			mLeftPanel.addElement(createPhoto());

			addAboutSection(font2, mLeftPanel);

			// PROFESIONAL SUMMARY HERE
			if (!resumeModel.getAboutModel().getSummary().isEmpty()) {
				mRightPanel.addElement(createSectionHeader(R.drawable.ic_profile, StringResources.getSummaryTitle(context)));
				mRightPanel.addElement(createTextRow( resumeModel.getAboutModel().getSummary()));
				mRightPanel.addElement(new Paragraph("\n"));
			}

			// Each list section adds its header once, one entry row per item with the date built
			// as start + separator + end, then one blank line.
			if (resumeModel.getEducationModelArrayList().size() > 0) {

				mRightPanel.addElement(createSectionHeader(R.drawable.ic_education,StringResources.getEducationTitle(context)));

				for (int i = 0; i < resumeModel.getEducationModelArrayList().size(); i++) {
					String title1 = resumeModel.getEducationModelArrayList().get(i).getTitle();
					String organization1 = resumeModel.getEducationModelArrayList().get(i).getOrganization();
					String date = resumeModel.getEducationModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getEducationModelArrayList().get(i).getEndDate();
					String description = resumeModel.getEducationModelArrayList().get(i).getDescription();

					mRightPanel.addElement(createEntryRow(date, title1, organization1, description));
				}

				mRightPanel.addElement(new Paragraph("\n"));
			}

			if (resumeModel.getWorkExperienceModelArrayList().size() > 0) {
				mRightPanel.addElement(createSectionHeader(R.drawable.ic_work,StringResources.getWorkExperienceTitle(context)));

				for (int i = 0; i < resumeModel.getWorkExperienceModelArrayList().size(); i++) {
					String title1 = resumeModel.getWorkExperienceModelArrayList().get(i).getTitle();
					String organization2 = resumeModel.getWorkExperienceModelArrayList().get(i).getOrganization();
					String date1 = resumeModel.getWorkExperienceModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getWorkExperienceModelArrayList().get(i).getEndDate();
					String description1 = resumeModel.getWorkExperienceModelArrayList().get(i).getDescription();

					mRightPanel.addElement(createEntryRow(date1, title1, organization2, description1));
				}

				mRightPanel.addElement(new Paragraph("\n"));
			}

			if (resumeModel.getProjectModelArrayList().size() > 0) {
				mRightPanel.addElement(createSectionHeader(R.drawable.ic_project,StringResources.getProjectsTitle(context)));

				for (int i = 0; i < resumeModel.getProjectModelArrayList().size(); i++) {
					String title1 = resumeModel.getProjectModelArrayList().get(i).getTitle();
					String organization3 = resumeModel.getProjectModelArrayList().get(i).getOrganization();
					String date2 = resumeModel.getProjectModelArrayList().get(i).getStartDate() + PdfTaskLauncher.getDateSeparator(context) + resumeModel.getProjectModelArrayList().get(i).getEndDate();
					String description2 = resumeModel.getProjectModelArrayList().get(i).getDescription();

					mRightPanel.addElement(createEntryRow(date2, title1, organization3, description2));
				}

				mRightPanel.addElement(new Paragraph("\n"));
			}

			addOtherInfo(font2, font12, mLeftPanel);

			mainTable.addCell(mLeftPanel);
			mainTable.addCell(mRightPanel);

			// iText computes getTotalHeight only once a total width is set, so this must come
			// before the height is measured below.
			mainTable.setTotalWidth(PageLayout.pageWidth);
			// The table has a single row holding both panels; allowing that row to split, and
			// splitting it on the current page instead of moving it to the next, lets content
			// longer than one page flow onward.
			mainTable.setSplitRows(true);
			mainTable.setSplitLate(false);

			Float height;
			// In multi-page mode a table at least as tall as A4 uses A4-height pages and flows
			// across them; shorter tables get a height from PdfTaskLauncher. Otherwise PdfUtils
			// picks one page height for the whole table.
			if (AppHelper.isMultiPageMode(context)) {
				if (mainTable.getTotalHeight() >= PageSize.A4.getHeight()) {
					height = PageSize.A4.getHeight();
				} else {
					height = PdfTaskLauncher.getPageHeight(mainTable);
				}
			} else {
				height = PdfUtils.getSinglePageHeight(context, mainTable);
			}

			float margin = PdfUtils.getSeekBarPageMargin(context);

			// Pages of 600 points or less get 200 extra points, e.g. a 500-point height becomes a
			// 700-point page; the width always equals the table's total width and all four margins
			// use the same value.
			if (height > 600) {
				document = new Document(new Rectangle(mainTable.getTotalWidth(), height), margin, margin, margin, margin);
			} else {
				document = new Document(new Rectangle(mainTable.getTotalWidth(), height + 200), margin, margin, margin, margin);
			}
			document.addKeywords("Metadata, iText, PDF");
			document.addCreator("PDF created using iText");
			PdfWriter.getInstance(document, outputStream);
			// The writer is attached before open as iText requires; after opening, the cover
			// letter, the table and the signature are added in that order, so the cover letter
			// comes first in the file.
			document.open();

			// To Add Cover Letter Use Below Line.
			CoverLetterPdf.addCoverLetter(context, document, font21, height);

			// To Add Table use Below Line
			document.add(mainTable);

			// Add Signature Here
			SignatureResumeWriter.addSignatureResume(context, font21, document);

		} catch (DocumentException | IOException e) {
			// Any DocumentException or IOException from the steps above is printed, shown as a
			// toast and logged, and generation stops without rethrowing.
			e.printStackTrace();
			AppHelper.showErrorToast(e, context);
			AppHelper.logThrowable(e);
		} finally {
			// An IOException while building the table happens before the Document exists, leaving
			// it null, so nothing is closed here in that case.
			if (document != null) {
				document.close();
			}
		}
	}

	/**
	 * Decodes the drawable resource to a Bitmap, re-encodes it as PNG in memory and wraps the
	 * bytes in an iText Image, the path each icon takes into the PDF.
	 */
	private Image loadIcon(int iconResId) throws BadElementException, IOException {
		Bitmap drawableView = BitmapFactory.decodeResource(context.getResources(), iconResId);
		//create a stream to receive the drawable bits
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		//compress to PNG
		drawableView.compress(Bitmap.CompressFormat.PNG, 100, stream);
		//create an Image instance
		Image image = Image.getInstance(stream.toByteArray());
		image.setSpacingBefore(8);
		image.setWidthPercentage(60);
		return image;
	}

	/**
	 * Same pipeline as loadIcon, but recolored through tintBitmap before encoding and sized to 40%
	 * of its cell with no extra spacing.
	 */
	private Image loadTintedIcon(int iconResId) throws BadElementException, IOException {
		Bitmap drawableView = BitmapFactory.decodeResource(context.getResources(), iconResId);
		//create a stream to receive the drawable bits
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		//tint with the accent color, then compress to PNG
		drawableView = ResumePdfGenerator3.tintBitmap(drawableView, Color.parseColor(colorHex));
		drawableView.compress(Bitmap.CompressFormat.PNG, 100, stream);
		//create an Image instance
		Image image = Image.getInstance(stream.toByteArray());
		image.setWidthPercentage(40);
		return image;
	}

	/**
	 * Returns the user's photo when a path is stored and otherwise the image from
	 * PdfUtils.createScaledImage; only the stored photo is centered, while the other keeps the
	 * default alignment.
	 */
	private Image createPhoto() throws BadElementException, IOException {

		String imagePath = resumeModel.getAboutModel().getImagePath();

		if(!imagePath.isEmpty()){

			Image image = PdfUtils.createProfileImage(context,imagePath,500,500,250);
			image.setSpacingBefore(10);
			image.setSpacingAfter(10);
			image.setAlignment(Element.ALIGN_CENTER);
			return image;
		} else {
			Image image = PdfUtils.createScaledImage(context,500,500,250);
			image.setSpacingBefore(10);
			image.setSpacingAfter(10);
			return image;
		}
	}

	/**
	 * The parameter named accentColor is the white name Font and hides the field of the same name
	 * inside this method.
	 */
	private void addNameAndTitle(Font accentColor, Font font9, PdfPCell mLeftPanel) {
		String firstName = resumeModel.getAboutModel().getFirstName();
		// The leading space is part of the last name text, so the centered second line is shifted
		// by one space width.
		String lastName =  " " + resumeModel.getAboutModel().getLastName();

		Phrase nameText = PdfUtils.createLeadingPhrase(firstName, accentColor);
		Phrase nameText1 = PdfUtils.createLeadingPhrase(lastName, accentColor);

		Paragraph nameParagraph = new Paragraph(nameText);
		Paragraph nameParagraph1x = new Paragraph("\n");
		Paragraph nameParagraph1 = new Paragraph(nameText1);

		nameParagraph.setAlignment(Element.ALIGN_CENTER);
		nameParagraph1.setAlignment(Element.ALIGN_CENTER);

		mLeftPanel.addElement(nameParagraph);
		mLeftPanel.addElement(nameParagraph1x);

		// Negative spacing pulls the last name 15 points up into the blank paragraph's height,
		// tightening the two name lines.
		nameParagraph1.setSpacingBefore(-15);
		mLeftPanel.addElement(nameParagraph1);

		Phrase proText =PdfUtils.createLeadingPhrase(resumeModel.getAboutModel().getProfession(), font9);
		Paragraph proParagraph = new Paragraph(proText);
		// The profession is left-aligned while both name lines are centered.
		proParagraph.setAlignment(Paragraph.ALIGN_LEFT);
		proParagraph.setSpacingBefore(10);
		proParagraph.setSpacingAfter(15);
		mLeftPanel.addElement(proParagraph);
	}

	/**
	 * A general offset is added to all five sizes, then per-field offsets stack on top. For
	 * example, with general "2" and name "3", the name size becomes FontSizes.nameSize + 5 + 2
	 * + 3.
	 */
	private void applySizeSettings() {
		String sizeFromPrefs = AppHelper.getPreference(context, "seek_bar_font_size");
		if (!sizeFromPrefs.isEmpty()) {
			// Values are parsed as double then narrowed to float; a non-numeric preference throws
			// NumberFormatException, which generate does not catch.
			float i = (float) Double.parseDouble(sizeFromPrefs);
			nameFontSize += i;
			bodyFontSize += i;
			subtitleFontSize += i;
			titleFontSize += i;
			professionFontSize +=i;


		}

		String nameSize = AppHelper.getPreference(context, "seek_bar_font_size_name");
		if (!nameSize.isEmpty()) {
			float i = (float) Double.parseDouble(nameSize);
			nameFontSize += i;
		}

		String titleSize = AppHelper.getPreference(context, "seek_bar_font_size_title");
		if (!titleSize.isEmpty()) {
			float i = (float) Double.parseDouble(titleSize);
			titleFontSize += i;
		}

		String subtitleSize = AppHelper.getPreference(context, "seek_bar_font_size_subtitle");
		if (!subtitleSize.isEmpty()) {
			float i = (float) Double.parseDouble(subtitleSize);
			subtitleFontSize += i;
		}

		String professionSize = AppHelper.getPreference(context, "seek_bar_font_size_profession");
		if (!professionSize.isEmpty()) {
			float i = (float) Double.parseDouble(professionSize);
			professionFontSize += i;
		}

		// bodyFontSize drives the contact text, entry descriptions and, four points smaller, entry
		// dates, so this offset moves all three.
		String descriptionSize = AppHelper.getPreference(context, "seek_bar_font_size_desc");
		if (!descriptionSize.isEmpty()) {
			float i = (float) Double.parseDouble(descriptionSize);
			bodyFontSize += i;
		}
	}

	/**
	 * Returns a new ARGB_8888 bitmap of the same size in which every pixel takes the given color
	 * while keeping its source alpha (SRC_IN); the input is left unchanged. With an opaque color,
	 * an opaque black pixel becomes opaque accent, a pixel at alpha 128 becomes accent at alpha
	 * 128, and transparent pixels stay transparent.
	 */
	public static Bitmap tintBitmap(Bitmap bitmap, int color) {
		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvasResult = new Canvas(bitmapResult);
		canvasResult.drawBitmap(bitmap, 0, 0, paint);
		return bitmapResult;
	}
}
