/*
 * Drives the education, experience and project list screens under Robolectric the way a user
 * would. Each test lays out the list, types into row fields, adds, moves or deletes rows, then
 * taps the save menu item and reads the result Intent. It then stores the saved list in a
 * ResumeDocument through CvDataCache and opens a fresh activity to check the rows come back in
 * order. The helpers depend on order: layout must come before type, because only laid-out rows
 * have view holders. The section-valid flags in APP_PREFS are checked as well as the lists.
 */
package com.elneno.cvmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.form.education.EducationActivity;
import com.elneno.cvmaker.module.form.experience.ExperienceActivity;
import com.elneno.cvmaker.module.form.projects.ProjectActivity;
import com.elneno.cvmaker.singleton.CvDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.listener.ItemMoveListener;
import education.EducationModel;
import project.ProjectModel;
import resume.ResumeDocument;
import work.WorkExperienceModel;

/** The three list forms: add rows, type, save; what was saved comes back; an empty list isn't "done". */
@RunWith(RobolectricTestRunner.class)
public class EntryFormsTest {

    /**
     * The application context, used both to read APP_PREFS and for saveCv.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void layout(RecyclerView list) {
        // Runs pending main-thread work first, so adapter changes posted by a click apply before
        // measuring.
        shadowOf(Looper.getMainLooper()).idle();
        // The fixed 1080 by 4000 size gives every row these tests add a bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Taps a button; the bindings ignore a second tap until the main looper has run. */
    private static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which makes the
     * cast chain fail, so call layout after any add.
     */
    private static void type(RecyclerView list, int row, int field, String text) {
        ((EditText) list.findViewHolderForAdapterPosition(row).itemView.findViewById(field)).setText(text);
    }

    private static Intent saveAndGetResult(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        // The project screen saves from its preview item and the others from confirm; either must
        // finish with RESULT_OK for the result to be read.
        shadowOf(activity).clickMenuItem(activity instanceof ProjectActivity ? R.id.action_preview : R.id.action_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The saved list arrives as a Serializable extra under a key that differs per screen.
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void educationRowsAreSavedAndComeBackInTheirOrder() {
        // setup() runs create, start and resume, and the list already holds row 0, which is typed
        // into without an add.
        ActivityController<EducationActivity> controller = Robolectric.buildActivity(EducationActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        layout(list);
        type(list, 0, R.id.title_view, "BSc");
        type(list, 0, R.id.name_view, "Lyon University");
        // fab_add appends row 1, and the list must be laid out again before row 1 can be typed
        // into.
        click(controller.get().findViewById(R.id.fab_add));
        layout(list);
        type(list, 1, R.id.title_view, "CAP Pastry");
        // Row 1 fills different fields from row 0, showing that partly filled rows are kept.
        type(list, 1, R.id.url_view, "2005");

        ArrayList<EducationModel> saved = (ArrayList<EducationModel>) saveAndGetResult(controller).getSerializableExtra("EDUCATION_MODEL");
        // Both partly filled rows are saved.
        assertEquals(2, saved.size());
        // A non-empty save stores "true" under EDUCATION_SECTION_VALID.
        assertEquals("true", context.getSharedPreferences("APP_PREFS", 0).getString("EDUCATION_SECTION_VALID", ""));
        ResumeDocument document = new ResumeDocument();
        document.setEducationModelArrayList(saved);
        // The sku and the false flag are fixed inputs; what matters is that the reopened screen
        // loads this document.
        CvDataCache.getInstance().saveCv(context, document, "com.elneno.cvmaker.sku_free_1", false);

        // A new activity instance, so whatever it shows must come from the saved document and not
        // from the first screen's views.
        controller = Robolectric.buildActivity(EducationActivity.class).setup();
        list = controller.get().findViewById(R.id.recyclerView);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Order is kept: row 1 still holds the second title and row 0 the first school.
        assertEquals("CAP Pastry", ((EditText) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_view)).getText().toString());
        assertEquals("Lyon University", ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_view)).getText().toString());
    }

    @Test
    public void experienceRowsAreJobsAndComeBack() {
        ActivityController<ExperienceActivity> controller = Robolectric.buildActivity(ExperienceActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // One add after the initial row gives rows 0 and 1.
        click(controller.get().findViewById(R.id.fab_add));
        layout(list);
        type(list, 0, R.id.title_view, "Chef");
        type(list, 1, R.id.title_view, "Cook");
        type(list, 1, R.id.name_view, "Chez Marie");
        // Dragged up: the second job becomes the first. Removed, then brought back with Undo.
        ((ItemMoveListener) list.getAdapter()).onItemMoved(1, 0);
        // Undo must return the deleted row to its old place, because the saved order is checked
        // below.
        click(controller.get().findViewById(R.id.fab_del));
        assertEquals(1, list.getAdapter().getItemCount());
        // A snackbar still up from an earlier screen is dismissed first (its animation); then the Undo one shows.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // snackbar_action is the Undo button of the delete snackbar.
        click(controller.get().findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(2, list.getAdapter().getItemCount());

        ArrayList<?> saved = (ArrayList<?>) saveAndGetResult(controller).getSerializableExtra("EXPERIENCE_MODEL");
        assertEquals(2, saved.size());
        // After the move, index 0 is the job typed second, with its company, and index 1 is the
        // first job.
        assertEquals("Chez Marie", ((WorkExperienceModel) saved.get(0)).getCompany());
        assertEquals("Chef", ((WorkExperienceModel) saved.get(1)).getTitle());
        ResumeDocument document = new ResumeDocument();
        // The unchecked cast holds because the extra carries WorkExperienceModel rows, as the
        // casts above already required.
        document.setWorkExperienceModelArrayList((ArrayList<WorkExperienceModel>) saved);
        CvDataCache.getInstance().saveCv(context, document, "com.elneno.cvmaker.sku_free_1", false);

        controller = Robolectric.buildActivity(ExperienceActivity.class).setup();
        list = controller.get().findViewById(R.id.recyclerView);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The moved order survives the save and the reload.
        assertEquals("Cook", ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_view)).getText().toString());
    }

    @Test
    public void projectRowsComeBackAndAnEmptyListIsNotDone() {
        ActivityController<ProjectActivity> controller = Robolectric.buildActivity(ProjectActivity.class).setup();
        // The project screen uses its own list and button ids.
        RecyclerView list = controller.get().findViewById(R.id.project_recycler_view);
        click(controller.get().findViewById(R.id.fabAdd));
        layout(list);
        type(list, 0, R.id.v3_1_6_1_2, "Cook book");
        type(list, 1, R.id.v3_1_6_1_2, "Bakery site");
        // The text typed into v3_1_6_1_6 is read back below through getDescription.
        type(list, 1, R.id.v3_1_6_1_6, "Online orders");

        ArrayList<?> saved = (ArrayList<?>) saveAndGetResult(controller).getSerializableExtra("PROJECT_MODEL");
        assertEquals("Online orders", ((ProjectModel) saved.get(1)).getDescription());
        // Saving two filled rows marks the project section valid.
        assertEquals("true", context.getSharedPreferences("APP_PREFS", 0).getString("PROJECT_SECTION_VALID", ""));
        ResumeDocument document = new ResumeDocument();
        document.setProjectModelArrayList((ArrayList<ProjectModel>) saved);
        CvDataCache.getInstance().saveCv(context, document, "com.elneno.cvmaker.sku_free_1", false);

        // Reopened: both rows are back; removing them both leaves a list the hub won't mark done.
        controller = Robolectric.buildActivity(ProjectActivity.class).setup();
        list = controller.get().findViewById(R.id.project_recycler_view);
        layout(list);
        assertEquals("Bakery site", ((EditText) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v3_1_6_1_2)).getText().toString());
        // Two deletes empty the list, and empty_info becomes visible.
        click(controller.get().findViewById(R.id.fabDel));
        click(controller.get().findViewById(R.id.fabDel));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty_info).getVisibility());
        // Saving an empty list still returns RESULT_OK with an empty list, not a missing extra.
        assertEquals(0, ((ArrayList<?>) saveAndGetResult(controller).getSerializableExtra("PROJECT_MODEL")).size());
        // The empty save stores "false" under PROJECT_SECTION_VALID.
        assertEquals("false", context.getSharedPreferences("APP_PREFS", 0).getString("PROJECT_SECTION_VALID", ""));
    }
}
