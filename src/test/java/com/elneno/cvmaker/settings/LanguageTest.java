package com.elneno.cvmaker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.main.MainActivity;
import com.elneno.cvmaker.module.other.language.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void thePickedLanguageIsTheLanguageOfTheNextScreen() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString("OPEN_FOR _FIRST_TIME", "OPEN_FOR _FIRST_TIME").commit();

        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        shadowOf(language).clickMenuItem(R.id.menu_info_action);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog info = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(language.getString(R.string.language_info),
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        info.dismiss();

        RadioGroup group = language.findViewById(R.id.radio_grp);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().startsWith("Español")) button.performClick();
        }
        language.findViewById(R.id.choose_button).performClick();

        assertTrue(language.isFinishing());
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        boolean spanish = false;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView title = tiles.getChildAt(i).findViewById(R.id.titleText);
            spanish |= title.getText().toString().equals("Introducción");
        }
        assertTrue(spanish);
    }
}
