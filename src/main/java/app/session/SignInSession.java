/*
 * Persists the signed-in user's profile in app preferences and reads it back with defaults.
 * saveSignIn checks the uid and email, writes every field under the SignInKeys names plus an
 * IS_USER_SIGNED_IN flag, then replaces the current activity with the account screen. clearSignIn
 * removes those same keys. The getters put fixed text in place of empty stored values, and
 * loadProfilePhoto uses getPhotoUrl to fill an ImageView through Picasso.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.sign_in.account.AccountActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import app.util.AppHelper;
import imaging.BitmapResizer;

/**
 * SIGN IN DATA
 */

public abstract class SignInSession {

    /**
     * Falls back to a fixed address when the stored value is empty; isTestAccount compares against
     * this result.
     */
    public static String getEmail(Context context) {
        String user_email = AppHelper.getPreference(context, SignInKeys.email);
        return user_email.isEmpty() ? "yourEmailId@gmail.com" : user_email;
    }

    public static String getFirstName(Context context) {
        String first_name = AppHelper.getPreference(context, SignInKeys.firstName);
        return first_name.isEmpty() ? "Full" : first_name;
    }

    /**
     * An empty stored uid yields the four-letter string "null", not a null reference, so callers
     * must compare against that text.
     */
    public static String getFirebaseUid(Context context) {
        String firebase_uid = AppHelper.getPreference(context, SignInKeys.firebaseUid);
        return firebase_uid.isEmpty() ? "null" : firebase_uid;
    }

    public static String getLastName(Context context) {
        String last_name = AppHelper.getPreference(context, SignInKeys.lastName);
        return last_name.isEmpty() ? "Name" : last_name;
    }

    public static String getFullName(Context context) {
        String full_name = AppHelper.getPreference(context, SignInKeys.fullName);
        return full_name.isEmpty() ? "Your Name" : full_name;
    }

    /**
     * Unlike the other getters, this keeps an empty result empty, which loadProfilePhoto relies on
     * to skip loading.
     */
    public static String getPhotoUrl(Context context) {
        String photoURL = AppHelper.getPreference(context, SignInKeys.photoUrl);

        return photoURL.isEmpty() ? "" : photoURL;
    }

    /**
     * Checks the email returned by getEmail, default included, for exact, case-sensitive
     * membership in a fixed list rebuilt on each call.
     */
    public static boolean isTestAccount(Context context) {
        List<String> users = new ArrayList<>();
        users.add("tester.one@mail.example");
        users.add("tester.two@mail.example");
        users.add("tester.three@mail.example");
        users.add("tester.four@mail.example");
        return users.contains(getEmail(context));
    }

    /**
     * True only when the stored text parses as true, which Boolean.parseBoolean accepts
     * case-insensitively. The literal key must match the one in saveSignIn and clearSignIn.
     */
    public static boolean isSignedIn(Context context) {
        String is_user_signed_in = AppHelper.getPreference(context, "IS_USER_SIGNED_IN");
        return !is_user_signed_in.isEmpty() && Boolean.parseBoolean(is_user_signed_in);
    }

    public static void loadProfilePhoto(Context context, ImageView profilePic) {
        // Picasso calls back here: a failure shows the bundled person icon, and a loaded bitmap is
        // passed with 250 to BitmapResizer.resize before display.
        Target target = new Target() {

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                profilePic.setImageResource(R.drawable.person_photo_icon);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                int pixels = 250;
                Bitmap profilePhoto = BitmapResizer.resize(bitmap, pixels);
                profilePic.setImageBitmap(profilePhoto);
            }

        };

        String photoUrl = getPhotoUrl(context);
        // With no stored URL, the icon is set directly and Picasso is never invoked.
        if (photoUrl.isEmpty()) {
            profilePic.setImageResource(R.drawable.person_photo_icon);
            return;
        }
        // The placeholder shows while loading, and the error drawable and onBitmapFailed fall back
        // to the same icon.
        Picasso.with(context).load(photoUrl).placeholder(R.drawable.person_photo_icon).error(R.drawable.person_photo_icon).into(target);
    }

    /**
     * overridePendingTransition must follow startActivity to animate this switch, and finish
     * removes the caller so Back does not return to it.
     */
    public static void openAccountScreen(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        activity.finish();
    }

    /**
     * uid and email are required: if either is null or empty, an error alert shows and nothing is
     * saved. Null name and photo values are stored as empty strings, so the getters later return
     * their defaults.
     */
    public static void saveSignIn(Activity activity, String firebaseUid, String fullName, String firstName, String lastName, String email, String photoUrl) {
        // Check NULL Case
        String uid = (null != firebaseUid && !firebaseUid.isEmpty()) ? firebaseUid : null;
        if (null == uid) {
            AppHelper.showAlert(activity, activity.getResources().getString(R.string.error), activity.getResources().getString(R.string.user_uid_exception));
            return;
        }


        String user_email = (null != email && !email.isEmpty()) ? email : null;
        if (null == user_email) {
            AppHelper.showAlert(activity, activity.getResources().getString(R.string.error), activity.getResources().getString(R.string.google_account_exception));
            return;
        }

        String full_name = (null == fullName) ? "" : fullName;
        String firstname = (null == firstName) ? "" : firstName;
        String lastname = (null == lastName) ? "" : lastName;
        String photo_url = (null == photoUrl) ? "" : photoUrl;

        // Save Sign In

        AppHelper.savePreference(activity, SignInKeys.firebaseUid, uid);

        AppHelper.savePreference(activity, SignInKeys.fullName, full_name);
        AppHelper.savePreference(activity, SignInKeys.firstName, firstname);
        AppHelper.savePreference(activity, SignInKeys.lastName, lastname);

        AppHelper.savePreference(activity, SignInKeys.email, user_email);

        AppHelper.savePreference(activity, SignInKeys.photoUrl, photo_url);

        // The flag is written after every profile field, so isSignedIn turns true only once the
        // profile is stored.
        AppHelper.savePreference(activity, "IS_USER_SIGNED_IN", "true");

        openAccountScreen(activity);
    }

    /**
     * Removes the same seven keys that saveSignIn writes, including the sign-in flag.
     */
    public static void clearSignIn(Context context) {
        AppHelper.removePreference(context, SignInKeys.firebaseUid);

        AppHelper.removePreference(context, SignInKeys.fullName);
        AppHelper.removePreference(context, SignInKeys.firstName);
        AppHelper.removePreference(context, SignInKeys.lastName);

        AppHelper.removePreference(context, SignInKeys.email);

        AppHelper.removePreference(context, SignInKeys.photoUrl);

        AppHelper.removePreference(context, "IS_USER_SIGNED_IN");
    }

}
