/*
 * Drives the resume editor hub end to end under Robolectric, starting each screen from the intent
 * the previous one recorded and handing results back with receiveResult, since separately built
 * activities are not linked. The first test goes from the home tile into the hub, saves the
 * education form and then the personal-details form, and checks that each row's done mark shows
 * and that the earlier education entries survive. The second polls until the floating button's PDF
 * render starts the preview screen. The third returns to the hub from a form until the sign-in
 * offer dialog appears, then accepts it. The static helpers force a layout pass so that rows can
 * be found by adapter position.
 */
package com.elneno.cvmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.form.about.AboutActivity;
import com.elneno.cvmaker.module.form.education.EducationActivity;
import com.elneno.cvmaker.module.main.MainActivity;
import com.elneno.cvmaker.module.resume_home.resume_preview.PDFPreviewActivity;
import com.elneno.cvmaker.module.resume_home.section.SectionActivity;
import com.elneno.cvmaker.module.sign_in.login.LoginActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The editor hub opens a form, saves what it returns (keeping the sections saved before), and marks the row done. */
@RunWith(RobolectricTestRunner.class)
public class SectionActivityTest {

    /**
     * Idles the main looper so that posted adapter work runs, then measures and lays out at a
     * fixed 1080 by 4000 size, because a RecyclerView never attached to a window binds no view
     * holders by itself; the tall height leaves room for every row these tests touch.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Only works after layout: findViewHolderForAdapterPosition returns null for a position with
     * no bound holder, and reading itemView then throws a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Lays the list out again first, so that the mark reflects adapter changes made since the last
     * pass.
     */
    private static int doneMark(RecyclerView list, int position) {
        layout(list);
        return row(list, position).findViewById(R.id.section_done).getVisibility();
    }

    @Test
    public void eachFormSavedFromTheHubIsMarkedDoneAndKeepsTheOthers() {
        // The home's resume tile opens the hub.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", 0).edit()
                .putString("OPEN_FOR _FIRST_TIME", "OPEN_FOR _FIRST_TIME").commit();
        // setup() runs the activity through create, start and resume, so the tile list is
        // populated before it is laid out.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        layout(tiles);
        // Scans every attached child and clicks the one whose title matches the resume builder
        // string; if none matches, nothing is started and the next line yields null.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView title = tiles.getChildAt(i).findViewById(R.id.titleText);
            if (title.getText().toString().equals(home.getString(R.string.resume_builder))) tiles.getChildAt(i).performClick();
        }
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SectionActivity.class.getName(), open.getComponent().getClassName());

        // The hub is built from the recorded intent, so it sees whatever extras the home screen
        // put on it.
        SectionActivity hub = Robolectric.buildActivity(SectionActivity.class, open).setup().get();
        ShadowActivity shadowHub = shadowOf(hub);
        RecyclerView sections = hub.findViewById(R.id.recycler_view);
        layout(sections);
        // Position 4 must start the education form, as the next assertion checks.
        row(sections, 4).performClick();
        Intent request = shadowHub.getNextStartedActivity();
        assertEquals(EducationActivity.class.getName(), request.getComponent().getClassName());

        // The form opens on the sample CV the hub seeded; its row is replaced and one added.
        ActivityController<EducationActivity> form = Robolectric.buildActivity(EducationActivity.class, request).setup();
        RecyclerView entries = form.get().findViewById(R.id.recyclerView);
        layout(entries);
        ((EditText) row(entries, 0).findViewById(R.id.title_view)).setText("BSc Food science");
        // The add button appends a row, so the list is laid out again before row 1 is read.
        form.get().findViewById(R.id.fab_add).performClick();
        layout(entries);
        ((EditText) row(entries, 1).findViewById(R.id.title_view)).setText("CAP Pastry");
        form.get().onBackPressed();
        // The form's result intent is delivered by hand, as Robolectric does not route results
        // between activities that were built separately.
        shadowHub.receiveResult(request, Activity.RESULT_OK, shadowOf(form.get()).getResultIntent());
        assertEquals(View.VISIBLE, doneMark(sections, 4));

        // A later visit to the hub saves only the personal details; the education saved before stays.
        hub = Robolectric.buildActivity(SectionActivity.class).setup().get();
        sections = hub.findViewById(R.id.recycler_view);
        // The personal-details row at position 3 starts as INVISIBLE (not GONE) because it has not
        // been saved yet.
        assertEquals(View.INVISIBLE, doneMark(sections, 3));
        row(sections, 3).performClick();
        request = shadowOf(hub).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, request).setup().get();
        ((EditText) about.findViewById(R.id.name_txt)).setText("Ann");
        ((EditText) about.findViewById(R.id.profession)).setText("Pastry chef");
        ((EditText) about.findViewById(R.id.phone)).setText("555 0199");
        ((EditText) about.findViewById(R.id.email)).setText("ann@example.com");
        shadowOf(about).clickMenuItem(R.id.menu_ok);
        shadowOf(hub).receiveResult(request, Activity.RESULT_OK, shadowOf(about).getResultIntent());
        assertEquals(View.VISIBLE, doneMark(sections, 3));

        // A fresh education form with no intent: the replaced first title and a count of 2 prove
        // that saving the personal details did not overwrite the education list.
        form = Robolectric.buildActivity(EducationActivity.class).setup();
        entries = form.get().findViewById(R.id.recyclerView);
        layout(entries);
        assertEquals("BSc Food science", ((EditText) row(entries, 0).findViewById(R.id.title_view)).getText().toString());
        assertEquals(2, entries.getAdapter().getItemCount());
    }

    @Test
    public void theFabRendersTheSavedCvAndOpensThePreview() throws Exception {
        SectionActivity hub = Robolectric.buildActivity(SectionActivity.class).setup().get();
        hub.findViewById(R.id.fab).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(hub).getNextStartedActivity();
        }
        assertEquals(PDFPreviewActivity.class.getName(), next.getComponent().getClassName());
        // The rendered file must exist and be non-empty; File.length() returns 0 for a missing
        // file.
        assertTrue(new File(hub.getFilesDir(), "MY_RESUME.pdf").length() > 0);
    }

    @Test
    public void aFormClosedBackToTheHubNowAndThenOffersTheSignIn() {
        SectionActivity hub = Robolectric.buildActivity(SectionActivity.class).setup().get();
        RecyclerView sections = hub.findViewById(R.id.recycler_view);
        // One return in seven offers it, so 200 returns all miss it about once in 10^13 runs.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            // Each pass lays the list out again before clicking, then cancels with null data to
            // mimic a form closed without saving.
            layout(sections);
            row(sections, 3).performClick();
            shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        }
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work the button click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
