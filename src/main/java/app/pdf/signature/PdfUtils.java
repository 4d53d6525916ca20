package app.pdf.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.FontSelector;
import com.itextpdf.text.pdf.PdfPTable;
import com.elneno.cvmaker.R;
import imaging.ImageUtils;
import resume.ResumeDocument;
import app.util.AppHelper;
import app.util.FileUtils;
import app.util.PurchaseHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Bitmap and iText helpers for building and previewing the PDF. Images are prepared as bitmaps
 * (scaled, cropped, tinted or rounded), encoded as PNG and wrapped as centered iText images. Text
 * goes through a font selector, so characters missing from the chosen font are set in fallback
 * fonts. Page margins are read from stored preferences. renderPdfToBitmap draws every page of a
 * finished PDF, stacks the pages with mergeBitmaps and shrinks the result for preview.
 */
public abstract class PdfUtils {
    public static Bitmap cropCenter(Bitmap bitmap, int width, int height) {
        // Scales to cover the target size, then crops a window around the source center.
        return scaleAndCrop(bitmap, width, height, 0.5f, 0.5f);
    }

    /**
     * Stacks the bitmaps top to bottom, each one starting 10 pixels below the bottom of the one
     * before. The whole is then scaled to a third and passed through a JPEG round trip. The list
     * must not be empty, since the width comes from its first bitmap; wider bitmaps are cut at
     * that width.
     */
    public static Bitmap mergeBitmaps(Context ctx, ArrayList<Bitmap> bitmaps) {

        int width, height = 0;

        width = bitmaps.get(0).getWidth();

        for (int i = 0; i < bitmaps.size(); i++) {
            height += bitmaps.get(i).getHeight();
        }

        // RGB_565 holds no alpha and uses two bytes per pixel, half the memory of ARGB_8888.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(result);

        int top = 0;

        for (int i = 0; i < bitmaps.size(); i++) {

            canvas.drawBitmap(bitmaps.get(i), 0f, top, null);

            top = top + bitmaps.get(i).getHeight() + 10;
        }

        // Integer division: a 1785 by 5050 canvas becomes 595 by 1683.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(result, result.getWidth() / 3,
                result.getHeight() / 3, true);

        return compressBitmap(scaledBitmap);
    }


    /**
     * Encodes as JPEG at quality 72 and decodes the bytes again, so the returned bitmap has the
     * same pixel size but carries JPEG compression artifacts.
     */
    private static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();


        bitmap.compress(Bitmap.CompressFormat.JPEG, 72, baos);

        byte[] imageBytes = baos.toByteArray();

        Bitmap compressedBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes), null, null);
        return compressedBitmap;

    }


    /**
     * Builds a paragraph holding one space whose extra paragraph space is the given height, for
     * use as a vertical gap between blocks.
     */
    public static Paragraph createSpacer(float spacingHeight) {
        Paragraph spacingParagraph = new Paragraph(" ");
        spacingParagraph.setExtraParagraphSpace(spacingHeight);
        return spacingParagraph;
    }

    /**
     * Scales the source uniformly so it covers the target on both axes, then cuts a target-sized
     * window placed by the two fractions (0 is left or top, 0.5 the center, 1 right or bottom).
     * Example: 400 by 300 to 200 by 200, centered, gives scale 0.667 and a 300 by 300 source
     * window at left 50, top 0, which the matrix turns into 200 by 200.
     */
    public static Bitmap scaleAndCrop(Bitmap source,
                                      int scaledWidth,
                                      int scaledHeight,
                                      float centerCropPercentageWidth,
                                      float centerCropPercentageHeight) {

        if (centerCropPercentageWidth < 0f ||
                centerCropPercentageWidth > 1f ||
                centerCropPercentageHeight < 0f ||
                centerCropPercentageHeight > 1f) {
            throw new IllegalArgumentException("horizontalCenterPercent and "
                    + "verticalCenterPercent must be between 0.0f and "
                    + "1.0f, inclusive.");
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Nothing to do when the size already matches; the input itself is returned.
        if (scaledWidth == sourceWidth && scaledHeight == sourceHeight) {
            return source;
        }

        // Compute the scaling factors to fit the new height and width,
        // respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) scaledWidth / sourceWidth;
        float yScale = (float) scaledHeight / sourceHeight;
        float scaleFactor = Math.max(xScale, yScale);

        // Scale the source bitmap
        Matrix matrix = new Matrix();
        matrix.setScale(scaleFactor, scaleFactor);

        // Compute how large the area to crop in the source image should be.
        // Compute it in the source image's height and width scales.
        int leftCutOffForCrop;
        int topCutOffForCrop;
        int widthAfterScaleAndCut = Math.round((float) scaledWidth / scaleFactor);
        int heightAfterScaleAndCut = Math.round((float) scaledHeight / scaleFactor);

        // Compute where to start the crop.
        leftCutOffForCrop = (int) (sourceWidth * centerCropPercentageWidth - widthAfterScaleAndCut / 2);
        topCutOffForCrop = (int) (sourceHeight * centerCropPercentageHeight - heightAfterScaleAndCut / 2);

        // Normalize for boundaries of the crop.
        leftCutOffForCrop = Math.min(leftCutOffForCrop, sourceWidth - widthAfterScaleAndCut);
        topCutOffForCrop = Math.min(topCutOffForCrop, sourceHeight - heightAfterScaleAndCut);
        leftCutOffForCrop = Math.max(leftCutOffForCrop, 0);
        topCutOffForCrop = Math.max(topCutOffForCrop, 0);

        return Bitmap.createBitmap(source,
                leftCutOffForCrop,
                topCutOffForCrop,
                widthAfterScaleAndCut,
                heightAfterScaleAndCut,
                matrix,
                true);
    }

    public static String getOtherModelText(Context context, ResumeDocument resumeDocument) {
        // Yields the other-model text, or an empty string when that text is blank after trimming.
        return !PurchaseHelper.hasActiveSubscription(context)? (!resumeDocument.getOtherModel().getOtherText().trim().isEmpty() ?
                resumeDocument.getOtherModel().getOtherText() : "") :
                (!resumeDocument.getOtherModel().getOtherText().trim().isEmpty() ?
                        resumeDocument.getOtherModel().getOtherText() : "");
    }

    /**
     * Rounds the corners of the bundled logo, then tints it, so the rounded shape is filled with
     * the tint color. The result is encoded as PNG for iText.
     */
    public static Image createLogoImage(Context context, int cornerRadius) throws BadElementException, IOException {
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.only_a_bit_logo_alpha);
        Bitmap roundedBitmap = ImageUtils.roundCorners(logoBitmap, cornerRadius);

        Bitmap tintedBitmap = tintBitmap(roundedBitmap, Color.parseColor("#f2f2f2"));


        ByteArrayOutputStream logoStream = new ByteArrayOutputStream();
        tintedBitmap.compress(Bitmap.CompressFormat.PNG, 100, logoStream);
        Image logoImg = Image.getInstance(logoStream.toByteArray());
        logoImg.setAlignment(Image.MIDDLE);

        return logoImg;
    }

    /**
     * Scales the logo to the given size before tinting and rounds it afterwards. Scaling with
     * filtering off keeps hard pixel edges.
     */
    public static Image createScaledImage(Context context, int width, int height, int cornerRadius) throws BadElementException, IOException {
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.only_a_bit_logo_alpha);
        logoBitmap = Bitmap.createScaledBitmap(logoBitmap, width, height, false);

        Bitmap tintedBitmap = tintBitmap(logoBitmap, Color.parseColor("#f2f2f2"));
        Bitmap roundedBitmap = ImageUtils.roundCorners(tintedBitmap, cornerRadius);


        ByteArrayOutputStream logoStream = new ByteArrayOutputStream();
        roundedBitmap.compress(Bitmap.CompressFormat.PNG, 100, logoStream);
        Image logoImg = Image.getInstance(logoStream.toByteArray());
        logoImg.setAlignment(Image.MIDDLE);

        return logoImg;
    }

    public static Phrase createLeadingPhrase(String text, Font font) {
        // The selector splits the text into chunks and sets each chunk in the first font of the
        // selector that has its glyphs.
        Phrase multiLanguagePhrase = createFontSelector(font).process(text);
        // Leading is 1.5 times the font size, so 10 pt text gets 15 pt line spacing.
        multiLanguagePhrase.setMultipliedLeading(1.5f);
        return multiLanguagePhrase;
    }

    public static Phrase createCompactPhrase(String text, Font font) {
        Phrase multiLanguagePhrase = createFontSelector(font).process(text);
        // 1.3 times the size: 13 pt spacing for 10 pt text.
        multiLanguagePhrase.setMultipliedLeading(1.3f);
        return multiLanguagePhrase;
    }

    /**
     * Uses the stored Base64 profile picture, or the tinted logo when none is stored, scaled to
     * width by height and rounded.
     */
    public static Image createProfileImage(Context context, String type, int height, int width, int cornerRadius) throws BadElementException, IOException {
        Bitmap logoBitmap;

        String base64String = AppHelper.getPreference(context, "PROFILE_PIC_BITMAP");

        if (base64String.isEmpty()) {
            logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.only_a_bit_logo_alpha);
            logoBitmap = tintBitmap(logoBitmap, Color.parseColor("#f2f2f2"));
        } else {
            logoBitmap = FileUtils.decodeBase64Image(base64String);
        }

        // A target whose aspect ratio differs from the picture's stretches it, since no crop is
        // applied.
        logoBitmap = Bitmap.createScaledBitmap(logoBitmap, width, height, false);
        Bitmap roundedBitmap = ImageUtils.roundCorners(logoBitmap, cornerRadius);

        ByteArrayOutputStream logoStream = new ByteArrayOutputStream();
        roundedBitmap.compress(Bitmap.CompressFormat.PNG, 100, logoStream);
        Image logoImg = Image.getInstance(logoStream.toByteArray());
        logoImg.setAlignment(Image.MIDDLE);

        return logoImg;
    }

    public static float getSeekBarPageMargin(Context context) {
        String margin = AppHelper.getPreference(context, "seek_bar_page_margin");

        // A missing or blank value gives 0; text that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        return margin != null && !margin.trim().isEmpty() ? Float.parseFloat(margin) : 0f;
    }

    /**
     * The height of one page that holds the whole table inside the page margins: the table is
     * measured at the width left between the side margins, and the top and bottom margins are
     * added. The table keeps its total width.
     */
    public static float getSinglePageHeight(Context context, PdfPTable table) {
        // Example: a margin of 20 and a total width of 500 measure the table at 460 wide, then add
        // 40 to its height.
        float margin = getSeekBarPageMargin(context);
        float width = table.getTotalWidth();
        // Height depends on width because cells rewrap their text, so the narrower width must be
        // set before getTotalHeight is read.
        table.setTotalWidth(width - 2 * margin);
        float height = table.getTotalHeight() + 2 * margin;
        table.setTotalWidth(width);
        return height;
    }

    public static float getLetterPageMargin(Context context) {
        String margin = AppHelper.getPreference(context, "seek_bar_page_margin_letter");

        // Same parsing as the page margin, but for the letter's margin key.
        return margin != null && !margin.trim().isEmpty() ? Float.parseFloat(margin) : 0f;

    }

    /**
     * Fallback order: the given font, then the bundled Russian.ttf with Identity-H encoding at the
     * same size, style and color, then ZapfDingbats at the same size and style.
     */
    static FontSelector createFontSelector(Font font) {
        FontSelector selector = new FontSelector();
        selector.addFont(font);
        selector.addFont(FontFactory.getFont("/assets/lang/Russian.ttf", BaseFont.IDENTITY_H, font.getSize(), font.getStyle(), font.getColor()));
        selector.addFont(new Font(Font.FontFamily.ZAPFDINGBATS, font.getSize(), font.getStyle()));
        return selector;
    }



    /**
     * Renders each page into a white-backed ARGB bitmap sized for the screen density, merges the
     * pages into one reduced preview and reports the page count. Any failure while opening or
     * rendering returns null instead of a result.
     */
    public static PdfRenderResult renderPdfToBitmap(Context context, File pdfFile) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        PdfRenderer renderer;

        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
            final int pageCount = renderer.getPageCount();

            // Render each page
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);

                // Calculate scaled dimensions based on device density
                int screenDensity = context.getResources().getDisplayMetrics().densityDpi;
                // Integer division: 420 dpi gives 5, so an A4 page of 595 by 842 points becomes
                // 2975 by 4210 pixels.
                int scaleFactor = screenDensity / 72; // 72 is the standard PDF density
                int pageWidth = page.getWidth() * scaleFactor;
                int pageHeight = page.getHeight() * scaleFactor;

                // Create a high-resolution bitmap
                Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);

                // Set a background color (white) to avoid transparency issues
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);

                // Draw the bitmap onto the canvas
                canvas.drawBitmap(bitmap, 0f, 0f, null);

                // Render the PDF page onto the bitmap for on-screen display
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                // Collect the rendered page
                bitmaps.add(bitmap);

                // Close the current page
                page.close();
            }

            // Close the PdfRenderer to release resources
            renderer.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The count is the number of bitmaps collected, which matches the page count when every
        // page rendered.
        return new PdfRenderResult(mergeBitmaps(context, bitmaps), bitmaps.size());
    }

    /**
     * Draws into a new ARGB bitmap, so the input stays unchanged. SRC_IN keeps the source alpha
     * and sets every visible pixel to the given color, giving a flat silhouette.
     */
    private static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        ColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(colorFilter);

        Bitmap tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        return tintedBitmap;
    }
}
