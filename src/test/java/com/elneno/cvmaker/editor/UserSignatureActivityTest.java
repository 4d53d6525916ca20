/*
 * Checks the signature screen end to end: a stroke drawn on the pad and saved lands as a non-empty
 * string under SIGNATURE_BITMAP, its switch sets signature_resume_enabled, and back returns
 * RESULT_OK. Reopened with NAVIGATE_FROM_OTHER_ACTIVITY set to "true", the screen shows the saved
 * signature. Its switch then starts unchecked and controls signature_letter_enabled instead.
 */
package com.elneno.cvmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.form.signature.UserSignatureActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSignatureActivityTest {

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);

    /**
     * One complete gesture, down at (10,10), a move and up at (60,40), stamped 0, 10 and 20 ms
     * after now, so the pad sees a stroke begin, move and end.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    @Test
    public void drawSaveAndSwitchOnForTheResume() {
        UserSignatureActivity activity = Robolectric.buildActivity(UserSignatureActivity.class).setup().get();
        LinearLayout pad = activity.findViewById(R.id.signature_pad);
        // Touches go to the pad layout's first child, the drawing surface, not to the LinearLayout
        // itself.
        stroke(pad.getChildAt(0));
        activity.findViewById(R.id.save_signature).performClick();
        // Drains the main looper so work posted by the save runs before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();

        String saved = prefs.getString("SIGNATURE_BITMAP", "");
        assertFalse(saved.isEmpty());
        ((SwitchMaterial) activity.findViewById(R.id.toggle_switch)).performClick();
        // Flags are stored as the strings "true" and "false", compared here as text.
        assertEquals("true", prefs.getString("signature_resume_enabled", ""));
        // Back is what finishes the screen with RESULT_OK.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Opened again from the letter screen: the saved signature shows, the switch is the letter's.
        Intent fromLetter = new Intent(RuntimeEnvironment.getApplication(), UserSignatureActivity.class)
                .putExtra("NAVIGATE_FROM_OTHER_ACTIVITY", "true");
        activity = Robolectric.buildActivity(UserSignatureActivity.class, fromLetter).setup().get();
        ImageView shown = activity.findViewById(R.id.saved_signature);
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
        SwitchMaterial toggle = activity.findViewById(R.id.toggle_switch);
        // The letter flag is kept apart from the resume flag switched on above, so this switch
        // starts unchecked.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(Boolean.parseBoolean(prefs.getString("signature_letter_enabled", "")));
    }
}
