/*
 * Robolectric tests that drive the font settings screen and then check the resume PDF it redraws
 * into the app's files directory. Each test saves a sample CV under a template SKU, selects that
 * SKU in APP_PREFS, and makes AsyncTask work run inline, so the PDF is already written when a
 * change returns. The first test measures the name text in the PDF with iText's content parser
 * after moving a size seek bar and after undo. The second picks a font from the asset list dialog
 * and checks which fonts page 1 references.
 */
package com.elneno.cvmaker.module.settings.settings_fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.singleton.CvDataCache;
import com.itextpdf.text.pdf.PdfName;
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
    /**
     * Application context shared by the preference writes and the PDF path.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Height of the tallest text on page 1 that holds the first name: the name line. */
    private float nameHeight() throws Exception {
        // Reads the file that the activity's redraw writes; it must exist, so a drag has to come
        // first.
        PdfReader reader = new PdfReader(new File(context.getFilesDir(), "MY_RESUME.pdf").getPath());
        // One-element array so the anonymous listener can update the result it captures.
        final float[] height = {0};
        new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
            public void beginTextBlock() { }
            public void endTextBlock() { }
            public void renderImage(ImageRenderInfo info) { }
            public void renderText(TextRenderInfo info) {
                // Matches any text run on page 1 containing "ada" in any case, which is how the
                // name line is found.
                if (info.getText().toLowerCase().contains("ada")) {
                    // Glyph height is the ascent line's y minus the descent line's y at the run
                    // start; the largest value over all matching runs is kept.
                    height[0] = Math.max(height[0], info.getAscentLine().getStartPoint().get(1) - info.getDescentLine().getStartPoint().get(1));
                }
            }
        });
        reader.close();
        return height[0];
    }

    /**
     * setProgress alone does not call the stop-tracking callback that saves and redraws, so the
     * test calls it itself and then drains the looper.
     */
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
        // Runs AsyncTask bodies on the calling thread, so the PDF is complete before nameHeight
        // reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FontsSettingActivity activity = Robolectric.buildActivity(FontsSettingActivity.class).setup().get();

        // The first drag gives a baseline PDF drawn through the same path as the bigger size.
        drag(activity, R.id.seekBarNameFontSize, 50);
        float before = nameHeight();
        drag(activity, R.id.seekBarNameFontSize, 90);
        float after = nameHeight();

        // Progress 90 on the name seek bar is stored as the string "5.0" under
        // seek_bar_font_size_name.
        assertEquals("5.0", context.getSharedPreferences("APP_PREFS", 0).getString("seek_bar_font_size_name", ""));
        // The name must grow by more than a fifth; for example a 20-point line must become taller
        // than 24 points. The message prints both heights if it fails.
        assertTrue(before + " -> " + after, after > before * 1.2f);

        // Undo puts the sizes back and redraws.
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        shadowOf(Looper.getMainLooper()).idle();
        // After undo the name height must match the baseline within 0.01.
        assertEquals(before, nameHeight(), 0.01f);
    }

    @Test
    public void fontPickedFromTheAssetListDrawsTheResume() throws Exception {
        CvDataCache.getInstance().saveCv(context, PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.mod7", false);
        context.getSharedPreferences("APP_PREFS", 0).edit().putString("selected_sku_name", "com.elneno.cvmaker.mod7").commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FontsSettingActivity activity = Robolectric.buildActivity(FontsSettingActivity.class).setup().get();

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The font picker is expected to be the only fragment, a DialogFragment, and its list is
        // found in its dialog.
        RecyclerView fonts = (RecyclerView) ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getDialog().findViewById(R.id.font_list_rv);
        // Measuring and laying out give the list real children; without this
        // findViewHolderForAdapterPosition returns nothing.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        fonts.layout(0, 0, 1080, 1920);
        assertEquals(3, fonts.getAdapter().getItemCount());
        // The row is found by its label rather than by position, so the order of the three asset
        // fonts does not matter; if no row matches, serif stays -1 and the lookup below fails.
        int serif = -1;
        for (int i = 0; i < 3; i++) {
            TextView name = fonts.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.font_name);
            if (name.getText().toString().equals("DejaVuSerif")) serif = i;
        }
        fonts.findViewHolderForAdapterPosition(serif).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The choice is saved as the asset path of the font file.
        assertEquals("/assets/fonts/DejaVuSerif.ttf", context.getSharedPreferences("APP_PREFS", 0).getString("SELECTED_FONT_STYLE", ""));
        PdfReader reader = new PdfReader(new File(context.getFilesDir(), "MY_RESUME.pdf").getPath());
        // Collects the page's font dictionary text plus every font's BaseFont name, so the check
        // passes whichever font key DejaVuSerif was registered under.
        String fontsUsed = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT).toString();
        for (PdfName key : reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT).getKeys()) {
            fontsUsed += reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT).getAsDict(key).get(PdfName.BASEFONT);
        }
        assertTrue(fontsUsed, fontsUsed.contains("DejaVuSerif"));
    }
}
