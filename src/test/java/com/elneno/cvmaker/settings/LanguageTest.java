/*
 * Robolectric tests of the language picker. Each test sets the OPEN_FOR _FIRST_TIME preference,
 * picks a language on LanguageActivity and then, through choose, builds the MainActivity it starts
 * under an English configuration. The first test checks that the home tiles appear in Spanish. The
 * second checks that Arabic makes the home right-to-left, and that the PDF the section hub
 * generates matches the one ResumePdfBuilder2 draws from the same cached CV.
 */
package com.elneno.cvmaker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.main.MainActivity;
import com.elneno.cvmaker.module.other.language.LanguageActivity;
import com.elneno.cvmaker.module.resume_home.section.SectionActivity;
import com.elneno.cvmaker.singleton.CvDataCache;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import render.PdfGenerationTaskTest;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void thePickedLanguageIsTheLanguageOfTheNextScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the key, space included, to its own name before the language screen is built.
        app.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString("OPEN_FOR _FIRST_TIME", "OPEN_FOR _FIRST_TIME").commit();

        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The info menu item must open an alert that shows the language_info text.
        shadowOf(language).clickMenuItem(R.id.menu_info_action);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog info = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(language.getString(R.string.language_info),
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        info.dismiss();

        MainActivity home = choose(language, "Español");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        boolean spanish = false;
        // Looks through the visible home tiles for the Spanish title "Introducción".
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView title = tiles.getChildAt(i).findViewById(R.id.titleText);
            spanish |= title.getText().toString().equals("Introducción");
        }
        assertTrue(spanish);
    }

    /** Taps the language on the screen, chooses it, then starts the home in a process that begins in English. */
    private static MainActivity choose(LanguageActivity language, String name) {
        RadioGroup group = language.findViewById(R.id.radio_grp);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            // Matches on the start of the label, so a button whose text continues after the
            // language name is still found.
            if (button.getText().toString().startsWith(name)) button.performClick();
        }
        language.findViewById(R.id.choose_button).performClick();

        // Choosing must finish the language screen and start MainActivity.
        assertTrue(language.isFinishing());
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Forcing English here means any other language on the home can only come from the app's
        // own saved choice.
        RuntimeEnvironment.setQualifiers("en");
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void arabicTurnsTheHomeAndTheHubsPdfRightToLeft() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString("OPEN_FOR _FIRST_TIME", "OPEN_FOR _FIRST_TIME").commit();
        MainActivity home = choose(Robolectric.buildActivity(LanguageActivity.class).setup().get(), "العربية");
        // An Arabic choice must make the home window's layout direction RTL.
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());

        SectionActivity hub = Robolectric.buildActivity(SectionActivity.class).setup().get();
        // The fab starts PDF generation on a background thread; the loop polls up to 300 times at
        // 100 ms, about 30 seconds, until the hub starts its next activity.
        hub.findViewById(R.id.fab).performClick();
        for (int i = 0; i < 300 && shadowOf(hub).getNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Text of the PDF the hub generated, read before the file is overwritten.
        String drawn = PdfGenerationTaskTest.readResumeText(app);
        // sku_free_1's right-to-left twin (README table), drawn from the same saved CV.
        try (FileOutputStream out = app.openFileOutput("MY_RESUME.pdf", Context.MODE_PRIVATE)) {
            // The builder is constructed only for its effect of writing the PDF into out, which
            // the try block then closes.
            new app.resume.pdf.ResumePdfBuilder2(CvDataCache.parseCv(app), out, app, "");
        }
        // Both drawings must produce the same text.
        assertEquals(drawn, PdfGenerationTaskTest.readResumeText(app));
    }
}
