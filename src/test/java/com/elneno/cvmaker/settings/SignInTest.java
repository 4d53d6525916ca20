/*
 * Robolectric tests of sign-in and the account screen, driven through SignInSession and the
 * preferences it reads. They cover a Google sign-in that comes back cancelled and the two account
 * options with the result code each one returns. They also cover the placeholder photo and the
 * rule that saveSignIn stores a session only when an email is present, after which the login
 * screen opens the account and finishes.
 */
package com.elneno.cvmaker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.sign_in.account.AccountActivity;
import com.elneno.cvmaker.module.sign_in.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.session.SignInSession;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void googleSignInWithNoAccountFailsWithTheGoogleSignInMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        login.findViewById(R.id.buttonGmailLogin).performClick();
        // The Google button must start sign-in for a result with request code 1001.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1001, signIn.requestCode);

        // The Google sign-in screen finds no account and comes back without one.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.error_google_sign_in), ShadowToast.getTextOfLatestToast());
        assertFalse(SignInSession.isSignedIn(login));
    }

    @Test
    public void theAccountScreenReturnsOneForTheTourAndOkAfterSigningOut() {
        // Built without setup, only as a Context for writing preferences.
        LoginActivity any = Robolectric.buildActivity(LoginActivity.class).get();
        app.util.AppHelper.savePreference(any, "IS_USER_SIGNED_IN", "true");
        app.util.AppHelper.savePreference(any, "SIGNING_USER_EMAIL", "someone@mail.example");
        // saveSignIn stores "null" when the account has no photo.
        app.util.AppHelper.savePreference(any, "SIGNING_USER_PHOTO_URL", "null");

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView options = account.findViewById(R.id.recyclerView);
        // Measure and layout create the option rows so getChildAt can reach them.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        assertEquals("someone@mail.example", ((android.widget.TextView) account.findViewById(R.id.user_email)).getText().toString());
        // The first option ends the screen with result code 1.
        options.getChildAt(0).performClick();
        assertEquals(1, shadowOf(account).getResultCode());

        // A fresh screen, since the first one already holds a result.
        account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        options = account.findViewById(R.id.recyclerView);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        assertFalse(SignInSession.isSignedIn(account));
        assertEquals("yourEmailId@gmail.com", SignInSession.getEmail(account));
    }

    @Test
    public void theAccountScreenShowsThePlaceholderWhenNoPhotoIsStored() {
        LoginActivity any = Robolectric.buildActivity(LoginActivity.class).get();
        // Only the signed-in flag is set; no photo URL is stored.
        app.util.AppHelper.savePreference(any, "IS_USER_SIGNED_IN", "true");

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        android.widget.ImageView photo = account.findViewById(R.id.user_image);
        // With no stored photo, the image view must show person_photo_icon.
        assertEquals(R.drawable.person_photo_icon, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSignInIsSavedOnlyWithAnIdAndAnEmailAndThenOpensTheAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty email means nothing is saved and no activity is started.
        SignInSession.saveSignIn(login, "uid-1", "Ada Lovelace", "Ada", "Lovelace", "", null);
        assertFalse(SignInSession.isSignedIn(login));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // With an email, the session is saved, AccountActivity is started and the login screen
        // finishes.
        SignInSession.saveSignIn(login, "uid-1", "Ada Lovelace", "Ada", "Lovelace", "ada@example.com", null);
        assertEquals(true, SignInSession.isSignedIn(login));
        assertEquals("ada@example.com", SignInSession.getEmail(login));
        assertEquals(AccountActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, login.isFinishing());
    }
}
