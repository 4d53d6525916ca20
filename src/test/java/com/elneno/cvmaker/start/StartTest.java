/*
 * Covers the launch flow between MainActivity and the SliderActivity intro, which depends on the
 * first-run flag stored in APP_PREFS under OPEN_FOR _FIRST_TIME. Robolectric records started
 * activities without launching them, so each test builds the next activity itself from the intent
 * shadowOf reports and idles the main looper after every step. The first test walks a first run
 * from the launcher through all intro pages back home. The second presets the flag and opens the
 * intro from a home tile. The third starts the intro with the FROM_MAIN extra and checks how it
 * ends.
 */
package com.elneno.cvmaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.main.MainActivity;
import com.elneno.cvmaker.module.other.slider.SliderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunShowsTheIntroAndItsLastPageLeadsHome() {
        // Robolectric gives each test fresh preferences, so no flag is saved here and the launcher
        // finishes at once in favour of the intro.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent toSlider = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), toSlider.getComponent().getClassName());

        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, toSlider).setup().get();
        idle();
        Button next = slider.findViewById(R.id.btn_next);
        // Eight clicks, for page 1 to 8, lead from the first page to the last, where the button
        // shows lets_start; the ninth click follows after the assert.
        for (int page = 1; page < 9; page++) {
            next.performClick();
            idle();
        }
        assertEquals(slider.getString(R.string.lets_start), next.getText().toString());
        next.performClick();
        idle();

        assertTrue(slider.isFinishing());
        Intent toHome = shadowOf(slider).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
        // Built from the intro's intent, MainActivity now stays open and fills its tile list.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        idle();
        assertFalse(home.isFinishing());
        assertTrue(((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void laterRunShowsHomeAndATileOpensItsScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is in place before the activity reads it; the
        // stored value is the key itself.
        app.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString("OPEN_FOR _FIRST_TIME", "OPEN_FOR _FIRST_TIME").commit();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(home.isFinishing());
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        TextView introTile = null;
        // Only tiles the RecyclerView has laid out are scanned; if none has the home_intro title,
        // introTile stays null and the click below throws a NullPointerException.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView title = tiles.getChildAt(i).findViewById(R.id.titleText);
            if (title.getText().toString().equals(home.getString(R.string.home_intro))) introTile = title;
        }
        ((android.view.View) introTile.getParent().getParent()).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra("FROM_MAIN"));
    }

    @Test
    public void introOpenedFromHomeEndsBackOnHome() {
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), SliderActivity.class).putExtra("FROM_MAIN", "FROM_MAIN");
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, fromHome).setup().get();
        idle();
        Button next = slider.findViewById(R.id.btn_next);
        // Nine clicks, one more than in the first test: eight reach the last page and the ninth
        // ends the intro.
        for (int page = 1; page <= 9; page++) {
            next.performClick();
            idle();
        }

        assertTrue(slider.isFinishing());
        // Opened from home, the intro finishes without starting a new activity.
        assertNull(shadowOf(slider).getNextStartedActivity());
        // The default comes back, so this path wrote no value for the first-run flag.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString("OPEN_FOR _FIRST_TIME", ""));
    }
}
