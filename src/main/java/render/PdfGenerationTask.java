/*
 * Renders a ResumeDocument into a private app file by choosing a template class from the sku and
 * the layout direction, then calling that class's constructor through reflection. generate does
 * the work synchronously and can be called directly. The AsyncTask wrapper runs it off the main
 * thread and reports the result to the context, which must implement PdfGenerationListener. SKUS
 * and TEMPLATES are parallel: a sku's position in SKUS selects the TEMPLATES row, so a new sku
 * needs a new row at the same position.
 */
package render;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import app.util.AppHelper;
import app.util.LanguageHelper;
import listener.PdfGenerationListener;
import resume.ResumeDocument;

/**
 * Writes the resume in the selected template to filesDir/MY_RESUME.pdf, then tells the context
 * (a PdfGenerationListener) whether it worked.
 */
public class PdfGenerationTask extends AsyncTask<String, Void, Boolean> {
    /**
     * The 28 skus in display order: the ten free ones draw the ten text-only templates, mod3 to
     * mod20 the eighteen with photo or icons.
     */
    public static final List<String> SKUS = Arrays.asList(
            "com.elneno.cvmaker.sku_free_1", "com.elneno.cvmaker.sku_free_2", "com.elneno.cvmaker.sku_free_3",
            "com.elneno.cvmaker.sku_free_4", "com.elneno.cvmaker.sku_free_5", "com.elneno.cvmaker.sku_free_6",
            "com.elneno.cvmaker.sku_free_7", "com.elneno.cvmaker.sku_free_8", "com.elneno.cvmaker.sku_free_9",
            "com.elneno.cvmaker.sku_free_10",
            "com.elneno.cvmaker.mod3", "com.elneno.cvmaker.mod4", "com.elneno.cvmaker.mod5", "com.elneno.cvmaker.mod6",
            "com.elneno.cvmaker.mod7", "com.elneno.cvmaker.mod8", "com.elneno.cvmaker.mod9", "com.elneno.cvmaker.mod10",
            "com.elneno.cvmaker.mod11", "com.elneno.cvmaker.mod12", "com.elneno.cvmaker.mod13", "com.elneno.cvmaker.mod14",
            "com.elneno.cvmaker.mod15", "com.elneno.cvmaker.mod16", "com.elneno.cvmaker.mod17", "com.elneno.cvmaker.mod18",
            "com.elneno.cvmaker.mod19", "com.elneno.cvmaker.mod20");

    /**
     * One row per sku, in SKUS order: the left-to-right template, then its right-to-left twin.
     */
    static final Class<?>[][] TEMPLATES = {
            {app.pdf2.PdfResumeBuilder.class, app.resume.pdf.ResumePdfBuilder2.class},
            {app.pdf2.ResumePdfBuilder.class, app.resume.pdf.ResumePdfWriter3.class},
            {app.pdf2.ResumePdfBuilder2.class, app.resume.pdf.ResumePdfBuilder.class},
            {app.pdf2.ResumePdfBuilder3.class, app.resume.pdf.ResumePdfWriter2.class},
            {app.pdf2.ResumePdfBuilder4.class, app.resume.pdf.ResumePdfWriter4.class},
            {app.pdf2.ResumePdfBuilder5.class, app.resume.pdf.ResumePdfGenerator3.class},
            {app.pdf2.ResumePdfGenerator.class, app.resume.pdf.ResumePdfWriter5.class},
            {app.pdf2.ResumePdfGenerator2.class, app.resume.pdf.ResumePdfGenerator2.class},
            {app.pdf2.ResumePdfWriter.class, app.resume.pdf.ResumePdfGenerator.class},
            {app.pdf2.ResumePdfWriter2.class, app.resume.pdf.ResumePdfWriter.class},
            {app.resume.pdf3.ResumePdfBuilder.class, app.resume.pdf2.ResumePdfBuilder.class},
            {app.resume.pdf3.ResumePdfBuilder2.class, app.resume.pdf2.ResumePdfBuilder2.class},
            {app.resume.pdf3.ResumePdfWriter.class, app.resume.pdf2.ResumePdfBuilder3.class},
            {app.resume.pdf3.PdfResumeBuilder.class, app.resume.pdf2.ResumePdfBuilder4.class},
            {app.resume.pdf3.ResumePdfBuilder4.class, app.resume.pdf2.ResumePdfBuilder5.class},
            {app.resume.pdf3.ResumePdfWriter2.class, app.resume.pdf2.ResumePdfBuilder6.class},
            {app.resume.pdf3.ResumePdfBuilder7.class, app.resume.pdf2.ResumePdfBuilder7.class},
            {app.resume.pdf3.ResumePdfGenerator2.class, app.resume.pdf2.ResumePdfBuilder8.class},
            {app.resume.pdf3.ResumePdfWriter6.class, app.resume.pdf2.ResumePdfBuilder9.class},
            {app.resume.pdf3.ResumePdfGenerator.class, app.resume.pdf2.ResumePdfGenerator.class},
            {app.resume.pdf3.ResumePdfWriter7.class, app.resume.pdf2.ResumePdfGenerator2.class},
            {app.resume.pdf3.ResumePdfBuilder3.class, app.resume.pdf2.ResumePdfWriter.class},
            {app.resume.pdf3.ResumePdfWriter3.class, app.resume.pdf2.ResumePdfWriter2.class},
            {app.resume.pdf3.ResumePdfWriter4.class, app.resume.pdf2.ResumePdfWriter3.class},
            {app.resume.pdf3.ResumePdfBuilder5.class, app.resume.pdf2.ResumePdfWriter4.class},
            {app.resume.pdf3.ResumePdfBuilder6.class, app.resume.pdf2.ResumePdfWriter5.class},
            {app.resume.pdf3.ResumePdfWriter5.class, app.resume.pdf2.ResumePdfWriter6.class},
            {app.resume.pdf3.ResumePdfGenerator3.class, app.resume.pdf2.ResumePdfWriter7.class}};

    /**
     * These values are captured at construction and passed unchanged to generate; the task's own
     * params are never read.
     */
    private final ResumeDocument resumeDocument;
    private final String skuName;
    /**
     * Used for file access, for reading the language direction and, after the run, as the
     * listener, so it is held for the task's whole life.
     */
    private final Context context;
    /**
     * Passed to the template constructor as its fourth argument, with no parsing here.
     */
    private final String colorHex;

    public PdfGenerationTask(ResumeDocument resumeDocument, String skuName, Context context, String colorHex) {
        this.resumeDocument = resumeDocument;
        this.skuName = skuName;
        this.context = context;
        this.colorHex = colorHex;
    }

    /**
     * The template class for a sku: an unknown, empty or "-1" sku gets sku_free_1's.
     */
    public static Class<?> getTemplate(String skuName, boolean rightToLeft) {
        // indexOf gives -1 for a sku that is not in SKUS, and max lifts that to 0: "com.…mod3"
        // gives index 10, while "", "-1" or any unknown name gives row 0.
        int index = Math.max(SKUS.indexOf(skuName), 0);
        // Column 1 is the right-to-left variant and column 0 the left-to-right one; every row has
        // both.
        return TEMPLATES[index][rightToLeft ? 1 : 0];
    }

    /**
     * Writes filesDir/MY_RESUME.pdf; false when the template or the file failed.
     */
    public static boolean generate(ResumeDocument resumeDocument, String skuName, Context context, String colorHex) {
        // The direction comes from the current language, so the same sku maps to a different class
        // under a right-to-left locale.
        Class<?> template = getTemplate(skuName, LanguageHelper.isRightToLeft(context));
        // MODE_PRIVATE replaces any existing file, so each run overwrites the previous PDF;
        // try-with-resources closes the stream whether or not the template throws.
        try (FileOutputStream out = context.openFileOutput("MY_RESUME.pdf", Context.MODE_PRIVATE)) {
            // Each template writes the whole document from its constructor.
            template.getConstructor(ResumeDocument.class, FileOutputStream.class, Context.class, String.class)
                    .newInstance(resumeDocument, out, context, colorHex);
            // This is reached only after the constructor returns, so the template must have
            // finished writing, because the stream closes straight after.
            return true;
        } catch (Exception e) {
            // Any exception is logged and turned into false, including one from a template that
            // lacks a (ResumeDocument, FileOutputStream, Context, String) constructor.
            AppHelper.logThrowable(e);
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Runs on the background thread.
        return generate(resumeDocument, skuName, context, colorHex);
    }

    /**
     * Runs on the main thread; the cast is a precondition, and a context that is not a
     * PdfGenerationListener throws here.
     */
    @Override
    protected void onPostExecute(Boolean isSuccess) {
        ((PdfGenerationListener) context).onPdfGenerated(isSuccess);
    }
}
