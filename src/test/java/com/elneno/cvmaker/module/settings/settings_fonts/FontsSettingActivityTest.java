package com.elneno.cvmaker.module.settings.settings_fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.SeekBar;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.singleton.CvDataCache;
import com.github.barteksc.pdfviewer.PDFView;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import render.PdfGenerationTaskTest;

@RunWith(RobolectricTestRunner.class)
public class FontsSettingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Height of the tallest text on page 1 that holds the first name: the name line. */
    private float nameHeight() throws Exception {
        PdfReader reader = new PdfReader(new File(context.getFilesDir(), "MY_RESUME.pdf").getPath());
        final float[] height = {0};
        new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
            public void beginTextBlock() { }
            public void endTextBlock() { }
            public void renderImage(ImageRenderInfo info) { }
            public void renderText(TextRenderInfo info) {
                if (info.getText().toLowerCase().contains("ada")) {
                    height[0] = Math.max(height[0], info.getAscentLine().getStartPoint().get(1) - info.getDescentLine().getStartPoint().get(1));
                }
            }
        });
        reader.close();
        return height[0];
    }

    private void drag(FontsSettingActivity activity, int seekBarId, int progress) {
        SeekBar seekBar = activity.findViewById(seekBarId);
        seekBar.setProgress(progress);
        activity.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void biggerNameSizeRedrawsTheResumeWithABiggerName() throws Exception {
        CvDataCache.getInstance().saveCv(context, PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.sku_free_3", false);
        context.getSharedPreferences("APP_PREFS", 0).edit().putString("selected_sku_name", "com.elneno.cvmaker.sku_free_3").commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FontsSettingActivity activity = Robolectric.buildActivity(FontsSettingActivity.class).setup().get();

        drag(activity, R.id.seekBarNameFontSize, 50);
        float before = nameHeight();
        drag(activity, R.id.seekBarNameFontSize, 90);
        float after = nameHeight();

        assertEquals("5.0", context.getSharedPreferences("APP_PREFS", 0).getString("seek_bar_font_size_name", ""));
        assertTrue(before + " -> " + after, after > before * 1.2f);
        assertTrue(((PDFView) activity.findViewById(R.id.pdfView)).getDocumentUri().getPath().endsWith("MY_RESUME.pdf"));

        // Undo puts the sizes back and redraws.
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, nameHeight(), 0.01f);
    }
}
