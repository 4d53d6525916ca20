/*
 * Static helpers shared by the app's screens: settings stored as strings in one private
 * SharedPreferences file named APP_PREFS, toasts and dialogs, sharing and printing resume files,
 * device checks, and the feedback flow. Most getters call getPreference, which returns an empty
 * string for a missing key, and then turn that text into a boolean or int with their own default.
 * Feedback runs from showUserInfoDialog through FeedbackDialogShowListener and
 * FeedbackSubmitListener, which checks the email with isValidEmail before submitFeedback writes a
 * FeedbackData record and shows a result alert. logEvent and setConfigValue have empty bodies, so
 * calls to them do nothing.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.app_feedback.FeedbackActivity;
import com.elneno.cvmaker.singleton.AppSingleton;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import app.date.MonthUtils;
import app.model.FeedbackData;
import app.prefs.PrefKeys;

import org.json.JSONArray;

/**
 * Holds only static members and is abstract, so it cannot be instantiated directly; callers reach
 * each helper through the class name.
 */
public abstract class AppHelper {

    private static final String LOG_TAG = "a";

    /**
     * Shows the no_internet toast itself and returns false when there is no active network.
     * Otherwise only Wi-Fi, mobile or WiMAX types return true; any other type, such as Ethernet,
     * gives false with no toast.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            showLongToast(context, context.getResources().getString(R.string.no_internet));
            return false;
        } else {
            return info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE || info.getType() == ConnectivityManager.TYPE_WIMAX;
        }
    }

    /**
     * Only SUCCESS returns true; every other status and any exception give false, and no
     * resolution dialog is shown. Statuses the user cannot resolve also write an info log line.
     */
    public static boolean isPlayServicesAvailable(Activity activity) {
        try {
            final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            final int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
            if (status == ConnectionResult.SUCCESS) {
                return true;
            }
            if (!googleApiAvailability.isUserResolvableError(status)) {
                Log.i(LOG_TAG, "This device is not supported.");
            }
        } catch (final Exception ignored) {
            return false;
        }
        return false;
    }

    /**
     * A missing key reads as an empty string and means false; otherwise Boolean.parseBoolean gives
     * true only for "true" in any letter case, so "1" or "yes" give false.
     */
    public static boolean isFlagSet(Context context) {
        final String isFlagEnabled = getPreference(context, PrefKeys.FEATURE_FLAG);
        if (isFlagEnabled.isEmpty()) {
            return false;
        } else return Boolean.parseBoolean(isFlagEnabled);
    }

    /**
     * True only when rating_banner holds "true"; unset means false.
     */
    public static boolean isRatingBannerEnabled(Context context) {
        String isRatingBannerEnabled = getPreference(context, "rating_banner");
        return (isRatingBannerEnabled != null && !isRatingBannerEnabled.isEmpty() && Boolean.parseBoolean(isRatingBannerEnabled));
    }
    public static boolean isRewardShown(Context context) {
        final String isRewardShown = getPreference(context, "IS_REWARD_SHOWN");
        if (isRewardShown.isEmpty()) {
            return false;
        } else return Boolean.parseBoolean(isRewardShown);
    }

    /**
     * Unlike the other flags, an unset key returns true here; only stored text other than "true"
     * returns false.
     */
    public static boolean shouldShowRewardedSettings(Context context) {
        final String showRewardedSettings = getPreference(context, "SHOW_REWARDED_SETTINGS");
        if (showRewardedSettings == null || showRewardedSettings.isEmpty()) {
            return true;
        } else return Boolean.parseBoolean(showRewardedSettings);
    }

    /**
     * Both keys must hold "true"; an unset key parses as false, so a fresh install returns false.
     */
    public static boolean isShowcaseEnabled(Context context) {
        final String isHomeShowcaseShown = getPreference(context, "home_showcase");
        final String isPreviewShowcaseShown = getPreference(context, "preview_showcase");
        return Boolean.parseBoolean(isHomeShowcaseShown) && Boolean.parseBoolean(isPreviewShowcaseShown);
    }

    /**
     * Uses the measured physical diagonal, not resources; the cast means any context that is not
     * an Activity throws ClassCastException.
     */
    public static boolean isTablet(Context context) {
        // Compute screen size
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixels divided by dots per inch gives inches per axis: 1200 by 1920 pixels at 213 dpi
        // gives 5.63 by 9.01 inches, a diagonal of about 10.6, at or above the 7-inch cut-off, so
        // a tablet.
        float screenWidth = metrics.widthPixels / metrics.xdpi;
        float screenHeight = metrics.heightPixels / metrics.ydpi;
        double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
        return size >= 7;
    }


    public static void logEvent(String event, String message) {
    }

    /**
     * True only when the country from getCountryCode appears in the COUNTRY_LIST setting, compared
     * ignoring case. No country code, an unset list, a list that fails to parse or a country not
     * in it all give false.
     */
    public static boolean isCountryAllowed(Context context) {
        final String country = getCountryCode(context);
        if (country != null && !country.isEmpty()) {
            String restrictedCountries = getPreference(context, PrefKeys.COUNTRY_LIST);
            if (restrictedCountries != null && !restrictedCountries.isEmpty()) {
                try {
                    // The stored text has one extra character at each end around the JSON array,
                    // which substring drops before parsing, so a quoted "["IN","US"]" becomes
                    // ["IN","US"]. A one-character value makes substring throw, which the catch
                    // turns into false.
                    String restrictedCountryList = restrictedCountries.substring(1, restrictedCountries.length() - 1);
                    JSONArray products = new JSONArray(restrictedCountryList);
                    for (int i = 0; i < products.length(); i++) {
                        final String item = products.getString(i).toUpperCase();
                        if (item.equalsIgnoreCase(country)) return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return false;
    }

    public static void recordBuildConfig() {
        setConfigValue("APP_FLAVOR", "pro");
        setConfigValue("APP_APPLICATION_ID", "com.elneno.cvmaker");
        setConfigValue("APP_BUILD_TYPE", "release");
        setConfigValue("VERSION_CODE", "9100619");
        setConfigValue("APP_VERSION_CODE", "219");
        setConfigValue("APP_VERSION_CODE", "16.1.9.pro");
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a
     * getPreference right after this call already sees the new value.
     */
    public static void savePreference(Context context, String preferenceKey, String value) {
        SharedPreferences preferences = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(preferenceKey, value);
        editor.apply();
    }

    public static boolean hasStoragePermission(Activity context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result reaches the activity's onRequestPermissionsResult with the
     * request_code_permission integer, which the activity must match to recognise it.
     */
    public static void requestStoragePermission(Activity context) {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, context.getResources().getInteger(R.integer.request_code_permission));
    }

    /**
     * Opens the system details page for this app. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that
     * settings screen off the back stack and out of the recent-apps list; a null activity is
     * ignored.
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Every setting in this class is read from APP_PREFS as a string. A missing key gives an empty
     * string rather than null, which the getters treat as unset; a key holding a non-string value
     * makes getString throw ClassCastException.
     */
    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void removePreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key).apply();
    }

    /**
     * Removes every key in APP_PREFS, including the saved user name and email and all flags and
     * counters read here.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
    }

    public static boolean isBetaBuild(Context context) {
        String isBetaBuild = getPreference(context, "isBeta");
        return isBetaBuild != null && !isBetaBuild.isEmpty() && Boolean.parseBoolean(isBetaBuild);
    }

    /**
     * Never returns less than 1: "3" gives 3, while unset, "0", a negative number or "x" all give
     * 1, the last through a caught NumberFormatException.
     */
    public static int getVideoAdViewCount(Context context) {
        try {
            String videoViewTimes = getPreference(context, "vidAdViewCount");
            if (!videoViewTimes.isEmpty()) {
                int viewCount = Integer.parseInt(videoViewTimes);
                if (viewCount > 0) {
                    return viewCount;
                } else return 1;
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Returns 0 up to value minus 1, so randomInt(3) gives 0, 1 or 2; value must be positive or
     * nextInt throws IllegalArgumentException.
     */
    public static int randomInt(int value) {
        return new Random().nextInt(value);
    }

    /**
     * Back and outside taps do not close this dialog, so its positive button is the only way out.
     * The layout's own close and arrow buttons stay hidden, and the layout is attached only for a
     * non-null ad; with a null ad just the title and close button show.
     */
    public static void showNativeAdDialog(Activity activity, NativeAd nativeAd, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getResources().getString(R.string.close_dialog), (dialog, i) -> {
            dialog.dismiss();
        });

        View template = activity.getLayoutInflater().inflate(R.layout.layout_ad_dialog, null);

        TemplateView nativeAdView = template.findViewById(R.id.dialog_ads);
        // Made visible only together with binding an ad below.
        nativeAdView.setVisibility(View.GONE);

        AppCompatButton close = template.findViewById(R.id.close_dialog);
        AppCompatImageButton browse = template.findViewById(R.id.arrow);
        close.setVisibility(View.GONE);
        browse.setVisibility(View.GONE);

        if (nativeAd != null) {
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
            nativeAdView.setStyles(styles);
            nativeAdView.setVisibility(View.VISIBLE);
            nativeAdView.setNativeAd(nativeAd);
            builder.setView(template);
        }

        builder.show();
    }

    /**
     * Cancelable alert; back, an outside tap or the close button all dismiss it.
     */
    public static void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(R.string.close_dialog), (dialog, i) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * The title argument labels the button while the dialog title stays blank. Pressing it calls
     * openUrl, which opens the link only when isOnline passes.
     */
    public static void showLinkDialog(Context context, String message, String url, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(title, (dialog, i) -> {
            openUrl(context, url);
        });
        builder.show();
    }

    /**
     * With a null view it falls back to a Toast built from context, which is how
     * FeedbackSubmitListener calls it.
     */
    public static void showSnackbarOrToast(View view, String message, Context context) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + "- RESUMEAPP.EXAMPLE");
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app) + "\n\nINSTALL via LINK:\nhttps://play.google.com/store/apps/details?id=com.elneno.cvmaker");
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.send_via)));
    }

    /**
     * Returns 0 when unset. Unlike the counter getters below, text that is not an integer is not
     * caught here and throws NumberFormatException.
     */
    public static int getSelectedTemplatePosition(Context context) {
        final String position = getPreference(context, "SELECTED_TEMPLATE_POSITION");
        if (!position.isEmpty()) {
            return Integer.parseInt(position);
        } else {
            return 0;
        }
    }

    /**
     * Unset or non-integer text gives 0; a negative number is returned as stored.
     */
    public static int getFreeCounterLocal(Context context) {
        try {
            String counter = getPreference(context, "isFreeCounterLocal");
            if (!counter.isEmpty()) {
                return Integer.parseInt(counter);
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same reading, but from the separate isFreeCounter key.
     */
    public static int getFreeCounter(Context context) {
        try {
            String counter = getPreference(context, "isFreeCounter");
            if (!counter.isEmpty()) {
                return Integer.parseInt(counter);
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the stored name unchanged, except that any case variant of "Your Name" comes back in
     * exactly that spelling; unset gives an empty string.
     */
    public static String getUserName(Context context) {
        String name = getPreference(context, "USER_NAME");
        if (name.equalsIgnoreCase("Your Name")) {
            return "Your Name";
        } else {
            return name;
        }
    }

    /**
     * Tints the toast with the primary colour and white text when a view exists. On newer Android
     * versions getView returns null for plain text toasts, so styling is skipped; the try keeps a
     * styling failure from stopping the toast being shown.
     */
    public static void showLongToast(final Context context, final String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
            int defaultColor = ContextCompat.getColor(context, R.color.colorPrimary);
            try {
                toast.getView().setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorPrimary));
                toast.getView().getBackground().setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        toast.show();
    }

    public static void showShortToast(final Context context, final String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
            int defaultColor = ContextCompat.getColor(context, R.color.colorPrimary);
            try {
                toast.getView().setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorPrimary));
                toast.getView().getBackground().setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Posting to the main looper lets background threads call this; a null exception message shows
     * as "null" after the prefix.
     */
    public static void showErrorToast(final Exception e, final Context context) {
        new Handler(context.getMainLooper()).post(() -> {
            AppHelper.showLongToast(context, "ERROR MESSAGE: " + e.getMessage());
        });
    }

    /**
     * Reads STRING_LIST in the same wrapped format as COUNTRY_LIST. Unset gives an empty list; if
     * parsing fails part way, items already added are kept. JSONArray.getString turns numbers into
     * text, so [1,2] yields "1" and "2".
     */
    public static ArrayList getStringListPreference(Context context) {
        final String key = PrefKeys.STRING_LIST;
        String ids = getPreference(context, key);
        ArrayList productIDList = new ArrayList();

        if (ids != null && !ids.isEmpty()) {
            try {
                ids = ids.substring(1, ids.length() - 1);
                JSONArray products = new JSONArray(ids);
                for (int i = 0; i < products.length(); i++) {
                    final String item = products.getString(i);
                    productIDList.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return productIDList;
    }

    public static boolean isValidEmail(Context context, String target) {
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(target);
        if (matcher.matches()) {
            return true;
        } else {
            String title = context.getResources().getString(R.string.attention);
            String message = context.getResources().getString(R.string.invalid_email);
            showAlert(context, title, message);
            return false;
        }
    }

    /**
     * Follows the resource qualifiers for the current configuration, not the measured size used by
     * isTablet.
     */
    public static boolean isTabletLayout(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Tries the SIM country, then the network country except on CDMA phones, accepting only
     * two-letter codes. Returns lower case, or null when neither source gives one or the lookup
     * throws.
     */
    public static String getCountryCode(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                final String simCountryIso = tm.getSimCountryIso();
                if (simCountryIso != null && simCountryIso.length() == 2)
                    return simCountryIso.toLowerCase(Locale.US);
                else {
                    if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                        String networkCountryIso = tm.getNetworkCountryIso();
                        if (networkCountryIso != null && networkCountryIso.length() == 2)
                            return networkCountryIso.toLowerCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the token from the focused view, or from a new View when nothing has focus; any
     * failure is printed and ignored.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            inputManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isConfigFlagTrue(Context context) {
        String isFlagEnabled = getPreference(context, PrefKeys.CONFIG_FLAG);
        return (isFlagEnabled != null && !isFlagEnabled.isEmpty() && Boolean.parseBoolean(isFlagEnabled));
    }

    public static boolean isUserRatedApp(Context context) {
        String isUserAppRated = getPreference(context, "IS_USER_RATED_APP_TO_PLAYSTORE");
        return Boolean.parseBoolean(isUserAppRated);
    }

    /**
     * Inverted: true unless single_page_enabled holds "true", so unset means multi-page. Because
     * that key ends in _enabled, turning single-page on also makes isAnyResumeSettingChanged
     * return true.
     */
    public static boolean isMultiPageMode(Context context) {
        String isSinglePageMode = getPreference(context, "single_page_enabled");
        return !Boolean.parseBoolean(isSinglePageMode);
    }

    /**
     * Starts the view intent only when isOnline passes. Exceptions, such as no app able to open
     * the link, are printed and ignored.
     */
    public static void openUrl(Context context, String url) {
        try {
            if (isOnline(context)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                context.startActivity(browserIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static void shareResumeFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.my_resume));
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app_extra));
        Uri uri = Uri.parse("file://" + path);
        // Here path must already be a URI string, such as a content URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            uri = Uri.parse(path);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only the file name from path is kept, so the file must sit in the ResumeBuilder
            // folder of external storage; FileProvider throws IllegalArgumentException outside its
            // configured paths. The read grant lets the receiver open the URI.
            final String exPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ResumeBuilder/" + getFileName(path);
            uri = FileProvider.getUriForFile(context, "com.elneno.cvmaker.provider", new File(exPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        logEvent("shareResumeFileViaExternal", uri.toString());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.send_via)));
    }


    /**
     * Send the document to the system print service on A4 paper
     */
    public static void printDocument(Context context, String path, String resumeName) {

        // FilePrintAdapter, built from path and resumeName, supplies the content; the attributes
        // only preset the paper size, which the user can still change. Failures are printed, so
        // the caller sees no error.
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String jobName = "Print Document";

        try {
            PrintDocumentAdapter adapter = new FilePrintAdapter(context, path, resumeName);
            PrintAttributes.Builder builder = new PrintAttributes.Builder();
            builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
            printManager.print(jobName, adapter, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.logEvent("", e.getLocalizedMessage() + "");
        }

    }

    /**
     * Share the pdf through an app chooser
     *
     * @param path Path where the pdf exists
     */
    public static void sharePdf(Context context, String path) {
        Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.my_resume));
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app_extra));
        Uri uri = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? Uri.parse(path) : Uri.parse("file://" + path);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.send_via)));
    }

    /**
     * Back and outside taps do not close it, so the activity finishes only through the button,
     * after the dialog is dismissed.
     */
    public static void showAlertAndFinish(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getResources().getString(R.string.close_dialog), (dialog, i) -> {
            dialog.dismiss();
            activity.finish();
        });
        builder.show();
    }

    /**
     *
     * @param context  Context
     * @param isBugReport  -> true = bug report dialog, false: feedback dialog
     */
    public static AlertDialog showUserInfoDialog(Context context, boolean isBugReport) {
        // Returns the shown dialog, or null when inflating or showing throws. A bug report sets
        // the report title and bug_report_alert text; feedback sets only the feedback_message
        // text.
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_feedback, null, false);
            EditText email = view.findViewById(R.id.userEmail);
            EditText feedback = view.findViewById(R.id.userFeedback);

            prefillEmail(context, email);
            // Must follow prefillEmail, because the lock checks the text prefill just set.
            lockEmailField(email);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            alertDialog.setView(view);
            if (isBugReport) {
                alertDialog.setTitle(context.getResources().getString(R.string.report));

                String description = context.getResources().getString(R.string.bug_report_alert);
                alertDialog.setMessage(description);
                alertDialog.setCancelable(true);
            } else {
                String description = context.getResources().getString(R.string.feedback_message);
                alertDialog.setMessage(description);
                alertDialog.setCancelable(true);
            }
            // A button has to be declared here so getButton(BUTTON_POSITIVE) returns it once
            // shown.
            alertDialog.setPositiveButton(context.getResources().getString(R.string.submit), (dialog, which) -> {
                // replaced by the click listener set in FeedbackDialogShowListener
            });
            final AlertDialog dialog = alertDialog.create();
            // Set before show because onShow fires during show; the listener sets the click
            // handler on the Button itself, so failed validation leaves the dialog open instead of
            // it closing on the tap.
            dialog.setOnShowListener(new FeedbackDialogShowListener(dialog, context, email, feedback, isBugReport));
            dialog.show();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blank text or the placeholder address compared below counts as no email and only sets the
     * emailId hint; any other saved address is filled in.
     */
    public static void prefillEmail(Context context, EditText emailField) {
        String userEmail = getPreference(context, "USER_EMAIL");
        if (userEmail.trim().isEmpty() || userEmail.trim().equals("yourEmailId@gmail.com")) {
            emailField.setHint(context.getResources().getString(R.string.emailId));
        } else {
            emailField.setText(userEmail);
        }
    }

    /**
     * A non-empty value other than the placeholder makes the field read-only, so a saved email
     * cannot be edited here.
     */
    public static void lockEmailField(final EditText emailField) {
        if (!emailField.getText().toString().isEmpty() && !emailField.getText().toString().equals("yourEmailId@gmail.com")) {
            emailField.setEnabled(false);
        }
    }


    /**
     * Builds a FeedbackData record from the saved name and email, the message, the
     * selected_sku_name setting (passed in the slot named country), OS release, display language,
     * brand and model, network country name and MonthUtils.currentTimeBucket. It is written under
     * app_review, in user_bug_report or user_feedback, keyed by ANDROID_ID, so one device uses the
     * same path for each kind. A write that throws is printed and sent to Crashlytics, and the
     * result alert shows either way.
     */
    public static void submitFeedback(Context context, String message, boolean isBugReport) {
        final String userName = getPreference(context, "USER_NAME");
        final String userEmail = getPreference(context, "USER_EMAIL");
        final String phoneName = Build.BRAND + " " + Build.MODEL;
        final String version = Build.VERSION.RELEASE;

        final String language = Locale.getDefault().getDisplayLanguage();
        // With no network country the locale's country is empty, and so is countryFullName.
        final Locale locale = getNetworkLocale(context);
        final String countryFullName = locale.getDisplayCountry();

        final String country = getPreference(context, "selected_sku_name");
        final String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final FeedbackData feedback = new FeedbackData(
                userName,
                userEmail,
                message,
                country,
                "16.1.9.pro",
                version,
                language,
                phoneName,
                countryFullName,
                MonthUtils.currentTimeBucket());

        try {
            if (isBugReport) {
                AppSingleton.getInstance().getDatabaseRef().child("app_review").child("user_bug_report").child(android_id).setValue(feedback);
            } else {
                AppSingleton.getInstance().getDatabaseRef().child("app_review").child("user_feedback").child(android_id).setValue(feedback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logException(e);
        }

        String title = "";
        String result = context.getResources().getString(R.string.feedback_result_message);
        // The feedback screen holds only the dialog, so closing this alert closes that screen too.
        if (context instanceof FeedbackActivity) {
            showAlertAndFinish((Activity) context, title, result);
        } else {
            AppHelper.showAlert(context, title, result);
        }
    }

    /**
     * A Locale with no language and the network's ISO country lets getDisplayCountry name the
     * country in the default locale, so "us" gives "United States" on an English device.
     */
    public static Locale getNetworkLocale(Context context) {
        final String countryCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        return new Locale("", countryCode);
    }

    /**
     * The first call stores "0", not "1", and each later call adds one, so three calls leave "2";
     * non-integer text throws NumberFormatException.
     */
    public static void incrementSendOpenedCount(Context context) {
        String openedCount = getPreference(context, "SEND_ACTIVITY_OPENED_TIME");
        if (openedCount.isEmpty()) {
            savePreference(context, "SEND_ACTIVITY_OPENED_TIME", "0");
        } else {
            int value = Integer.parseInt(openedCount);
            savePreference(context, "SEND_ACTIVITY_OPENED_TIME", value + 1 + "");
        }
    }

    /**
     * When isConfigFlagTrue holds, the fixed default link wins even over a set SHOW_REWARDED_URL;
     * otherwise the stored link is used, with the same default when unset.
     */
    public static String getRewardedUrl(Context context) {
        if (isConfigFlagTrue(context)) {
            return "https://www.youtube.com/watch?v=wZ41_RL0Ugw";
        } else {
            String url = getPreference(context, "SHOW_REWARDED_URL");
            if (url != null && !url.isEmpty()) {
                return url;
            } else {
                return "https://www.youtube.com/watch?v=wZ41_RL0Ugw";
            }
        }
    }

    /**
     * Both loggers record a non-fatal report in Crashlytics and let the app keep running.
     */
    public static void logThrowable(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void setConfigValue(String key, String value) {
    }

    /**
     * Logs under AppLog, for each signing certificate, its SHA-1 digest (the name "SHA" maps to
     * SHA-1) in Base64; errors are logged, not thrown.
     */
    public static void logKeyHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("AppLog", "key:" + new String(Base64.encode(md.digest(), 0)) + "=");
            }
        } catch (Exception e) {
            Log.e("AppLog", "error:", e);
        }
    }

    // Members other screens call under these names.

    /**
     * True when any resume setting from the settings drawer holds a value: a section title or
     * separator, a font size or margin, the font, or one of the toggles.
     */
    public static boolean isAnyResumeSettingChanged(Context context) {
        // Scans every APP_PREFS entry. Keys starting with setting_ or seek_bar_, or
        // SELECTED_FONT_STYLE, count when non-empty; any key ending in _enabled counts when it
        // reads "true". So seek_bar_margin "" with single_page_enabled "true" returns true through
        // the second. String.valueOf lets non-string values take part, so a stored 12 reads as
        // "12".
        for (java.util.Map.Entry<String, ?> entry : context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getAll().entrySet()) {
            String key = entry.getKey();
            String value = String.valueOf(entry.getValue());
            if ((key.startsWith("setting_") || key.startsWith("seek_bar_") || key.equals("SELECTED_FONT_STYLE")) && !value.isEmpty()) {
                return true;
            }
            if (key.endsWith("_enabled") && Boolean.parseBoolean(value)) {
                return true;
            }
        }
        return false;
    }
}
