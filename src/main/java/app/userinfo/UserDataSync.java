/*
 * Uploads a summary of the signed-in user to a Firebase database node when the profile in the
 * parsed CV differs from values kept in preferences. syncUserData reads the about section, asks
 * hasProfileChanged whether any of five fields differ, skips an empty email or one fixed literal
 * address, and passes the previously stored JSON and the signed-in uid to uploadUserData. That
 * method builds fresh JSON with buildUserJson and writes both under user_info/uid, only logging
 * the outcome.
 */
package app.userinfo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elneno.cvmaker.singleton.AppSingleton;
import com.elneno.cvmaker.singleton.CvDataCache;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppHelper;
import app.util.PurchaseHelper;
import app.date.MonthUtils;
import app.session.SignInSession;
import resume.UserData;
import app.context.AppContextHolder;
import about.AboutInfo;

public abstract class UserDataSync {

    private static final String TAG = "a";
    /**
     * Preference keys holding the last known profile values that hasProfileChanged compares
     * against; nothing in this class writes them.
     */
    private static String NAME_KEY = "apis_name", EMAIL_KEY = "apis_email", PHONE_KEY = "apis_phone",
            COUNTRY_KEY =  "apis_country", DOB_KEY = "apis_dob";


    /**
     * Maps month names to 1 to 12 without zero padding, e.g. "Sept" gives "9" and "June" gives
     * "6"; any other spelling such as "Sep" comes back unchanged, and a null month makes the
     * switch throw, which is caught so null is returned.
     */
    private static String monthToNumber(String month) {
        try {
            switch (month) {
                case "Jan":
                    return "1";
                case "Feb":
                    return "2";
                case "Mar":
                    return "3";
                case "Apr":
                    return "4";
                case "May":
                    return "5";
                case "June":
                    return "6";
                case "July":
                    return "7";
                case "Aug":
                    return "8";
                case "Sept":
                    return "9";
                case "Oct":
                    return "10";
                case "Nov":
                    return "11";
                case "Dec":
                    return "12";
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    private static String buildUserJson(Context context) {
        JSONObject j = new JSONObject();
        try {
            String username = SignInSession.getFirstName(context)
                    + " " + SignInSession.getLastName(context);
            String email = SignInSession.getEmail(context);

            // If a put throws, the keys added so far remain and the method still returns that
            // partial object as text.
            j.put("user_name", username);
            j.put("email", email);
            j.put("last_active", MonthUtils.currentTimeBucket());
            j.put("user_type", getUserType(context));

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            j.toString();
        }
        return j.toString();
    }

    public static String getUserType(Context context) {
        // An active subscription wins over purchased templates, so a user with both is reported as
        // "2".
        if (PurchaseHelper.hasActiveSubscription(context)) return "2";
        else if (PurchaseHelper.hasPurchasedTemplates(context)) return "1";
        else return "0";
    }

    private static boolean hasProfileChanged(AboutInfo aboutInfo, Context context) {
        try {
            String name = AppHelper.getPreference(context, NAME_KEY);
            String email = AppHelper.getPreference(context, EMAIL_KEY);
            String phone = AppHelper.getPreference(context, PHONE_KEY);
            String country = AppHelper.getPreference(context, COUNTRY_KEY);
            String dob = AppHelper.getPreference(context, DOB_KEY);

            // Fields are trimmed and compared ignoring case; the birth date is rebuilt as
            // year-month-day, e.g. "1990", "Feb", "5" gives "1990-2-5", before comparing with the
            // DOB_KEY value.
            return !aboutInfo.getName().trim().equalsIgnoreCase(name) || !aboutInfo.getCountry().trim().equalsIgnoreCase(country)
                    || !(aboutInfo.getYear().trim() + "-" + UserDataSync.monthToNumber(aboutInfo.getMonth()) + "-" + aboutInfo.getDay()).equalsIgnoreCase(dob)
                    || !aboutInfo.getEmail().trim().equalsIgnoreCase(email) || !aboutInfo.getPhone().trim().equalsIgnoreCase(phone);

        } catch (Exception e) {
            // Any exception, such as a null field in aboutInfo, counts as unchanged, so nothing is
            // uploaded.
            return false;

        }
    }

    public static void syncUserData(Context context) {
        // The CV is parsed through AppContextHolder's context, while the argument serves the
        // preference and sign-in reads.
        AboutInfo aboutInfo = CvDataCache.parseCv(AppContextHolder.getAppContext()).getAboutModel();
        String oldUserJson = AppHelper.getPreference(context, "USER_JSON_OBJECT");

        if (UserDataSync.hasProfileChanged(aboutInfo, context)) {

            String newEmail = aboutInfo.getEmail();

            if (newEmail.isEmpty() || newEmail.trim().equalsIgnoreCase("yourEmailId@gmail.com")) {
                AppHelper.logEvent(TAG, "Do not send user data to server");
            } else {
                try {
                    String uid = SignInSession.getFirebaseUid(context);
                    // A uid equal to the text "null" in any case skips the upload; the log line
                    // below runs either way.
                    if (!uid.equalsIgnoreCase("null")) {
                        uploadUserData(context, oldUserJson, uid);
                    }
                    AppHelper.logEvent(TAG, "Send user data to server");
                } catch (Exception e) {
                    AppHelper.logException(e);
                    e.printStackTrace();
                }
            }
        }
    }


    public static void syncUser(Context context) {
        UserDataSync.syncUserData(context);
    }


    private static void uploadUserData(Context context, String oldUserJson, String uid) {
        String newUserJson = UserDataSync.buildUserJson(context);
        UserData userData = new UserData(oldUserJson, newUserJson, "", "", "");
        // setValue replaces whatever is stored at user_info/uid and returns before the write
        // completes; the listeners only log the result.
        AppSingleton.getFirebase().getDatabase().child("user_info").child(uid)
                .setValue(userData)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        AppHelper.logEvent(TAG, "success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        AppHelper.logEvent(TAG, e.getLocalizedMessage());
                    }
                });
    }

}
