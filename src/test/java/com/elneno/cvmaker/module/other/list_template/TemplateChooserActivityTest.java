/*
 * Checks the template chooser. Picking a free template stores its sku and position in APP_PREFS
 * and finishes the screen. An unpaid premium template stores its sku but keeps the screen open
 * with a preview dialog. The first test then proves that later drawing uses the stored choice: it
 * compares the text of MY_RESUME.pdf, regenerated from the fonts screen, with PDFs generated
 * directly for the picked sku and for the original one.
 */
package com.elneno.cvmaker.module.other.list_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.settings.settings_fonts.FontsSettingActivity;
import com.elneno.cvmaker.singleton.CvDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import render.PdfGenerationTask;
import render.PdfGenerationTaskTest;

@RunWith(RobolectricTestRunner.class)
public class TemplateChooserActivityTest {

    @Test
    public void choosingATemplateSavesItsSkuAndTheNextResumeIsDrawnWithIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stores the sample CV under sku_free_1, the template the final comparison must differ
        // from.
        CvDataCache.getInstance().saveCv(context, PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.sku_free_1", false);
        // Makes AsyncTasks run at once on the calling thread, so generation started from the
        // screens has finished before the PDF is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        TemplateChooserActivity chooser = Robolectric.buildActivity(TemplateChooserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView templates = chooser.findViewById(R.id.recycler_view);
        assertEquals(28, templates.getAdapter().getItemCount());
        // RecyclerView creates view holders only during layout. Without measuring and laying it
        // out at 1080x1920, findViewHolderForAdapterPosition would return null.
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 1080, 1920);
        templates.findViewHolderForAdapterPosition(4).itemView.performClick();

        // Position 4 is the fifth item. It stores sku_free_5 and the position as the string "4",
        // and the screen finishes without any further step.
        assertEquals("com.elneno.cvmaker.sku_free_5", context.getSharedPreferences("APP_PREFS", 0).getString("selected_sku_name", ""));
        assertEquals("4", context.getSharedPreferences("APP_PREFS", 0).getString("SELECTED_TEMPLATE_POSITION", ""));
        assertTrue(chooser.isFinishing());

        // The fonts screen regenerates the resume from the saved choice (undo = regenerate).
        FontsSettingActivity fonts = Robolectric.buildActivity(FontsSettingActivity.class).setup().get();
        shadowOf(fonts).clickMenuItem(R.id.action_undo);
        shadowOf(Looper.getMainLooper()).idle();
        // Captured before the direct generations below, because each of them overwrites
        // MY_RESUME.pdf.
        String drawn = PdfGenerationTaskTest.readResumeText(context);

        PdfGenerationTask.generate(PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.sku_free_5", context, "");
        // The text matches a direct sku_free_5 drawing and differs from a sku_free_1 drawing, so
        // the undo used the saved choice and not the sku the CV was saved with.
        assertEquals(PdfGenerationTaskTest.readResumeText(context), drawn);
        PdfGenerationTask.generate(PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.sku_free_1", context, "");
        assertTrue(!PdfGenerationTaskTest.readResumeText(context).equals(drawn));
    }

    /**
     * Runs in Robolectric's native graphics mode, so the preview bitmap checked below is drawn by
     * real graphics code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnpaidPremiumTemplateOpensItsPreviewAskingForThePurchase() {
        TemplateChooserActivity chooser = Robolectric.buildActivity(TemplateChooserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView templates = chooser.findViewById(R.id.recycler_view);
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 1080, 1920);
        templates.findViewHolderForAdapterPosition(10).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sku is stored even though the template is unpaid, yet the screen stays open. The
        // dialog fragment tagged "template" shows the purchase status and a preview bitmap.
        assertEquals("com.elneno.cvmaker.mod3", RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", 0).getString("selected_sku_name", ""));
        assertTrue(!chooser.isFinishing());
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) chooser.getSupportFragmentManager().findFragmentByTag("template")).getDialog();
        TextView status = dialog.findViewById(R.id.template_paid_status);
        assertEquals(chooser.getString(R.string.template_purchase), status.getText().toString());
        assertTrue(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.template_view)).getDrawable()).getBitmap() != null);
        // Closing that preview also finishes the chooser.
        dialog.findViewById(R.id.close).performClick();
        assertTrue(chooser.isFinishing());
    }
}
