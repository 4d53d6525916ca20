package app.pdf.signature;

import android.content.Context;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfPTable;
import com.elneno.cvmaker.singleton.CvDataCache;
import app.context.AppContextHolder;
import render.PdfGenerationTask;
import resume.ResumeDocument;
import strings.StringResources;

/**
 * Starts PDF generation from the cached CV JSON with an optional accent color, and passes through
 * separators taken from string resources.
 */
public abstract class PdfTaskLauncher {
    public static void executeTaskWithColor(int color, String docPath, Context context) {
        // Alpha is masked off, so 0xFF3366CC becomes "#3366CC".
        String hexColor = String.format("#%06X", (0xFFFFFF & color));

        ResumeDocument resumeDocument = CvDataCache.parseCv(AppContextHolder.getCvJson());

        // A color of exactly 0 passes an empty string instead of "#000000".
        PdfGenerationTask sampleTask = new PdfGenerationTask(resumeDocument, docPath, context, color != 0 ? hexColor : "");

        sampleTask.execute();
    }

    public static String getDateSeparator(Context context) {
        return StringResources.getDateSeparator(context);
    }

    public static Float getPageHeight(PdfPTable table) {
        return PageSize.A4.getHeight();
    }

    public static String getTitleSeparator(Context context) {
        return StringResources.getTitleSeparator(context);
    }
}
