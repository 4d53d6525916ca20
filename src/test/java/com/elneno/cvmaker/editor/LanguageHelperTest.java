package com.elneno.cvmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.elneno.cvmaker.module.form.about.AboutActivity;
import com.elneno.cvmaker.module.other.language.LanguageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.util.LanguageHelper;

/** A language picked on the language screen is the one the next screens and the PDF writers use. */
@RunWith(RobolectricTestRunner.class)
public class LanguageHelperTest {

    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void chosenLanguageAppliesToTheNextScreens() {
        Context app = RuntimeEnvironment.getApplication();
        Activity picker = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        LanguageHelper.onLanguageSelected("Español (es)", picker);
        assertTrue(picker.isFinishing());
        Activity next = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("es", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertFalse(LanguageHelper.isRightToLeft(app));
        assertTrue(LanguageHelper.isSupportedLanguage(app));

        // A name in English or in the language itself is understood too.
        LanguageHelper.onLanguageSelected("Arabic", Robolectric.buildActivity(LanguageActivity.class).setup().get());
        assertTrue(LanguageHelper.isRightToLeft(app));
        assertFalse(LanguageHelper.isSupportedLanguage(app));
        LanguageHelper.onLanguageSelected("Deutsch", Robolectric.buildActivity(LanguageActivity.class).setup().get());
        assertEquals("de", Robolectric.buildActivity(AboutActivity.class).setup().get()
                .getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
