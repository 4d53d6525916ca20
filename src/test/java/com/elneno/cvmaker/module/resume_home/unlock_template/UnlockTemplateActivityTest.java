/*
 * Robolectric test of the template-unlock screen: it builds the activity, checks the outer list of
 * categories and the inner list of templates in the first category, taps a template to raise the
 * ads alert, then leaves with back. The order matters because each step reads views that only
 * exist after the previous step has run and the main looper has been drained.
 */
package com.elneno.cvmaker.module.resume_home.unlock_template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnlockTemplateActivityTest {

    @Test
    public void listsTheTemplateCategoriesAndClosesWithOk() {
        ActivityController<UnlockTemplateActivity> controller = Robolectric.buildActivity(UnlockTemplateActivity.class).setup();
        UnlockTemplateActivity activity = controller.get();
        // Drains posted main-thread work so the adapters have bound their rows before any view
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = activity.findViewById(R.id.template_item_list);
        // Five category rows, and the first must be titled with the pro_template string.
        assertEquals(5, categories.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = categories.findViewHolderForAdapterPosition(0);
        assertEquals(activity.getString(R.string.pro_template), ((TextView) first.itemView.findViewById(R.id.category_title)).getText().toString());
        RecyclerView templates = first.itemView.findViewById(R.id.category_templates);
        // The first category's nested list holds ten templates.
        assertEquals(10, templates.getAdapter().getItemCount());

        // Tapping the first template posts the alert, which is why the looper is idled again
        // before the latest dialog is read.
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Show ads alert dialog.", message.getText().toString());

        // Leaving with back is expected to set RESULT_OK on the activity.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
