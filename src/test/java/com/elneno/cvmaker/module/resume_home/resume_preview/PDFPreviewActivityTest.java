/*
 * Covers the resume preview screen over a real MY_RESUME.pdf drawn from the sample CV with
 * sku_free_1. One test checks the page image and page count, then checks that tapping a template
 * in the horizontal strip and tapping a colour button redraw the PDF with the new template and
 * colour. The other test checks that a section title typed in the settings drawer reaches the PDF
 * once the drawer closes. openPreviewOfSampleCv sets up every precondition, in order, before
 * building the activity.
 */
package com.elneno.cvmaker.module.resume_home.resume_preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.singleton.CvDataCache;

import com.itextpdf.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.context.AppContextHolder;
import render.PdfGenerationTask;
import render.PdfGenerationTaskTest;
import shadows.ShadowPdfRenderer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class PDFPreviewActivityTest {

    /** The sample CV saved and drawn with sku_free_1, then the preview opened on it. */
    private static PDFPreviewActivity openPreviewOfSampleCv(Context context) {
        CvDataCache.getInstance().saveCv(context, PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.sku_free_1", false);
        // commit writes synchronously, so the activity built below reads this sku.
        context.getSharedPreferences("APP_PREFS", 0).edit().putString("selected_sku_name", "com.elneno.cvmaker.sku_free_1").commit();
        PdfGenerationTask.generate(PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.sku_free_1", context, "");
        // Set before the activity is built, so AsyncTasks it starts while opening run inline on
        // this thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PDFPreviewActivity preview = Robolectric.buildActivity(PDFPreviewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    @Test
    public void previewShowsTheResumeAndATappedTemplateRedrawsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PDFPreviewActivity preview = openPreviewOfSampleCv(context);
        ImageView page = preview.findViewById(R.id.pdf_view);
        assertNotNull(((BitmapDrawable) page.getDrawable()).getBitmap());
        // The rendered result must have as many pages as iText counts in the file on disk.
        assertEquals(new PdfReader(new File(context.getFilesDir(), "MY_RESUME.pdf").getPath()).getNumberOfPages(), AppContextHolder.getPdfResult().getPageCount());

        RecyclerView templates = preview.findViewById(R.id.horizontal_recycler_view);
        assertEquals(28, templates.getAdapter().getItemCount());
        // Scrolling and then laying out the strip at 1080x400 gives position 11 a view holder;
        // positions off screen have none.
        templates.scrollToPosition(11);
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 1080, 400);
        templates.findViewHolderForAdapterPosition(11).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Position 11 selects mod4. The PDF text then matches a fresh mod4 generation, and
        // "analytical engines" from the sample CV shows the content survived the redraw.
        assertEquals("com.elneno.cvmaker.mod4", context.getSharedPreferences("APP_PREFS", 0).getString("selected_sku_name", ""));
        String drawn = PdfGenerationTaskTest.readResumeText(context);
        PdfGenerationTask.generate(PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.mod4", context, "");
        assertEquals(PdfGenerationTaskTest.readResumeText(context), drawn);
        assertTrue(drawn.contains("analytical engines"));

        // A colour button redraws the same template in its colour (#16A032: 22, 160, 50).
        preview.findViewById(R.id.fab_color_selector_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PdfReader reader = new PdfReader(new File(context.getFilesDir(), "MY_RESUME.pdf").getPath());
        // ISO-8859-1 maps each byte to one char, so the raw page content stream can be searched as
        // text.
        String content = new String(reader.getPageContent(1), "ISO-8859-1");
        // The colour on PDF's 0-to-1 scale is 22/255 = 0.08627, 160/255 = 0.62745 and 50/255 =
        // 0.19608, set either as the fill colour (rg) or the stroke colour (RG).
        assertTrue(content.contains("0.08627 0.62745 0.19608 rg") || content.contains("0.08627 0.62745 0.19608 RG"));
    }

    @Test
    public void sectionTitleTypedInTheSettingsDrawerIsUsedWhenTheDrawerCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PDFPreviewActivity preview = openPreviewOfSampleCv(context);
        // The text drawn from the sample CV lacks "studies" before the drawer is used, so the
        // final check can pass only through the typed title.
        assertTrue(!PdfGenerationTaskTest.readResumeText(context).contains("studies"));

        // The drawer slides in and out without animation here (Robolectric draws no frames).
        preview.findViewById(R.id.resume_settings).performClick();
        // The drawer is opened and closed without animation so that it reaches each state
        // immediately.
        DrawerLayout drawer = preview.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.END, false);
        ((EditText) preview.findViewById(R.id.edit_text_education)).setText("Studies");
        // Closing the drawer is what applies the typed title; idling lets the regeneration it
        // triggers finish.
        drawer.closeDrawer(GravityCompat.END, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PdfGenerationTaskTest.readResumeText(context).contains("studies"));
    }
}
