/*
 * Shows the app's AlertDialogs for login, cover letter, usage hints, feedback, rating and
 * subscription prompts, each built from string resources and the shared dialog style. Repeat
 * display is limited in two ways. The drag and leave-fields hints save a "true" preference through
 * AppHelper before showing. The feedback and subscribe prompts set static PrefKeys flags. The
 * feedback flow chains dialogs: declining leads to showConfirmDialog and on to
 * AppHelper.showUserInfoDialog, while accepting leads to showRateAppDialog.
 */
package imaging;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.letters.cover_letter.CoverLetterActivity;
import com.elneno.cvmaker.module.premium.SubscribeActivity;
import com.elneno.cvmaker.module.sign_in.login.LoginActivity;

import app.prefs.PrefKeys;
import app.session.SignInSession;
import app.util.AppHelper;

public abstract class DialogHelper {

    /**
     * Returns at once for a signed-in user, so callers need not check the session themselves.
     */
    public static void showLoginDialog(Activity activity) {

        if (SignInSession.isSignedIn(activity)) {

            return; //USER ALREADY SIGNED IN. HENCE NO NEED TO SHOW THIS DIALOG

        }

        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle).setTitle(activity.getResources().getString(R.string.please_login))

                .setMessage(activity.getResources().getString(R.string.do_you_want_to_login))

                .setCancelable(true)

                .setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }

                }).setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        // overridePendingTransition applies to the activity start just made, so it
                        // has to follow startActivity.
                        activity.overridePendingTransition(R.anim.hold, R.anim.top_to_bottom_slide);

                    }

                }).create();

        dialog.show();

        // AlertDialog creates its buttons only when shown, so getButton and the recoloring must
        // come after dialog.show().
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.lightGreyColor));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Not cancelable, so the user can only leave through OK, which records
     * IS_COVERLETTER_DIALOG_SHOWN and opens the letter listing.
     */
    public static void showCoverLetterDialog(CoverLetterActivity activity) {

        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.CoverLetterDialog).setTitle(activity.getResources().getString(R.string.no_letters_available))

                .setMessage(activity.getResources().getString(R.string.you_must_select_letter_to_use_as_cover_letter))

                .setCancelable(false)

                .setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // Nothing in this method reads this preference before showing; it is only
                        // written here, on OK.
                        AppHelper.savePreference(activity, "IS_COVERLETTER_DIALOG_SHOWN", "true");

                        activity.openLetterListing();

                    }

                }).create();

        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }

    public static void showDragFeaturesDialog(Activity activity) {

        // parseBoolean gives false for a missing (null) or non-"true" value, so the hint shows
        // until the preference holds "true".
        Boolean isDialogShown = Boolean.parseBoolean(AppHelper.getPreference(activity, "DRAG_FEATURES_DIALOG"));

        if (!isDialogShown) {
            //DIALOG IS NOT PREVIOUSLY SHOWN

            AppHelper.savePreference(activity, "DRAG_FEATURES_DIALOG", "true");

            // The flag was saved before the dialog is built, so the hint counts as seen even if
            // the user cancels it without tapping Yes.
            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle).setTitle(activity.getResources().getString(R.string.information))

                    .setMessage(activity.getResources().getString(R.string.touch_click_hold_and_drag_options))

                    .setCancelable(true)

                    .setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }

                    }).create();


            dialog.show();

            // The only button here takes the grey color that the other dialogs use for their
            // negative button.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.lightGreyColor));
        }
    }

    public static void showFeedbackDialog(final Context context) {

    // Everything down to the button recoloring sits inside this if, whose closing brace comes just
    // before the method's end; offline calls, or calls made after the flag is set, show nothing.
    if (AppHelper.isOnline(context) && !PrefKeys.isRateDialogShown) {
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)

                    .setMessage(context.getResources().getString(R.string.rate_us))

                    .setCancelable(true)

                    .setNegativeButton(context.getResources().getString(R.string.no_way), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // Declining the rating leads to a second question about feedback
                            // instead of ending the flow.
                            showConfirmDialog(context);

                        }

                    }).setPositiveButton(context.getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            showRateAppDialog(context);
                            dialog.dismiss();

                        }

                    }).create();

            // The flag is set before show, so later calls skip the prompt even if this one is
            // cancelled.
            PrefKeys.isRateDialogShown = true;


        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.lightGreyColor));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }
    }

    /**
     * Yes dismisses this dialog and passes control to AppHelper.showUserInfoDialog with false as
     * its second argument.
     */
    public static void showConfirmDialog(final Context context) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)

                .setMessage(context.getResources().getString(R.string.want_to_give_feedback_to_us))

                .setCancelable(true)

                .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }

                }).setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        AppHelper.showUserInfoDialog(context, false);

                    }

                }).create();

        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.lightGreyColor));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    public static void showSubscribeDialog(Activity activity) {

        // The flag is set on entry and never read in this method, so keeping the prompt to one
        // display is up to the callers that check it.
        PrefKeys.isSubscribeDialogShown=true;

        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle).setTitle(activity.getResources().getString(R.string.subscription_message_title))

                .setMessage(activity.getResources().getString(R.string.subscription_message_description))

                .setCancelable(true)

                .setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }

                }).setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Opens SubscribeActivity with the same hold and top-to-bottom slide
                        // transition as the login dialog.
                        Intent intent = new Intent(activity, SubscribeActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.hold, R.anim.top_to_bottom_slide);

                    }

                }).create();

        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.lightGreyColor));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }

    public static void showLeaveFieldsDialog(Activity activity) {

        // Same once-only pattern as showDragFeaturesDialog, keyed by LEAVE_FIELDS_DIALOG and saved
        // before showing.
        Boolean isDialogShown = Boolean.parseBoolean(AppHelper.getPreference(activity, "LEAVE_FIELDS_DIALOG"));

        if (!isDialogShown) {
            //DIALOG IS NOT PREVIOUSLY SHOWN

            AppHelper.savePreference(activity, "LEAVE_FIELDS_DIALOG", "true");

            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle).setTitle(activity.getResources().getString(R.string.leave_fields_empty))

                    .setMessage(activity.getResources().getString(R.string.you_can_leave_fields_empty_but_title_compulsary))

                    .setCancelable(true)

                    .setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }

                    }).create();


            dialog.show();

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.lightGreyColor));
        }
    }

    public static void showDialogIfNeeded(Activity activity) {

        // The login dialog is shown only when the random value equals 6

        if (AppHelper.randomInt(7) == 6) {

            // Even when the random draw matches, signed-in users see nothing, because
            // showLoginDialog checks the session itself.
            showLoginDialog(activity);

        }
    }

    public static void showRateAppDialog(final Context context) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle).setMessage(context.getResources().getString(R.string.would_you_mind_rating_us_at_google_play_store))

                .setCancelable(true)

                .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }

                }).setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // The rated flag is saved before the link opens, so it stays recorded even
                        // if opening the URL fails.
                        AppHelper.savePreference(context, "IS_USER_RATED_APP_TO_PLAYSTORE", "true");

                        AppHelper.openUrl(context, context.getResources().getString(R.string.rating_link));
                    }

                }).create();

        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.lightGreyColor));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));

    }

}
