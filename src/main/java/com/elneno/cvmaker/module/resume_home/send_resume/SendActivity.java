/*
 * Shows a rendered preview of the resume PDF and lets the user download, print, email or share it,
 * gating each export behind checks on purchases, subscription, country, config flags and a
 * rewarded-ad unlock. A button click goes to gateExport, which either opens the rename dialog that
 * leads to exportResume, or routes the user to the reward prompt, the upsell dialog or the in-app
 * purchase flow. Reward progress lives both in fields (rewardUnlocked, rewardCount, leftAppCount,
 * pendingInterstitial) and in preferences such as TOTAL_APPS, REWARDED_SUCCESS and
 * REWARDED_VIDEO_LEFT_APPLICATION; onPause writes the installed-app snapshot and onResume
 * re-checks eligibility against it. Billing results arrive through BillingHelper callbacks that
 * record purchased SKUs in preferences. onCreate must run initBilling and createProgressDialog
 * before fetchConfig or any purchase launch, because those read billingManager and progressDialog.
 */
package com.elneno.cvmaker.module.resume_home.send_resume;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import app.reward.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.exported_resume.ExportedResumeActivity;
import com.elneno.cvmaker.module.premium.StoreActivity;
import com.elneno.cvmaker.module.premium.SubscribeActivity;
import com.elneno.cvmaker.singleton.AppSingleton;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

import ads.AdDisplayHelper;
import app.analytics.AnalyticsLogger;
import billing.BillingHelper;
import callback.ExportCallback;
import listener.ItemSelectListener;
import imaging.LayoutHelper;
import app.pdf.signature.PdfRenderResult;
import app.context.AppContextHolder;
import purchase.PriceFetchTask;
import purchase.PurchaseVerifier;
import app.userinfo.UserDataSync;
import app.util.AppHelper;
import app.util.FileUtils;
import app.util.PurchaseHelper;

/**
 * Receives export outcomes through ExportCallback and purchase outcomes through
 * BillingHelper.BillingListener; its ItemSelectListener method has an empty body.
 */
public class SendActivity extends AppCompatActivity implements ItemSelectListener, ExportCallback, BillingHelper.BillingListener {
    private static final String TAG = "SendActivity";

    /**
     * The views below are filled by ButterKnife.bind in onCreate, which runs after setContentView,
     * so they are null before that call.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.fab_download)
    FloatingActionButton fab_download;

    @BindView(R.id.fab_edit)
    FloatingActionButton fab_edit;

    @BindView(R.id.fab_email)
    FloatingActionButton fab_email;

    @BindView(R.id.fab_print)
    FloatingActionButton fab_print;

    @BindView(R.id.fab_share)
    FloatingActionButton fab_share;

    /**
     * Shows the bitmap of the rendered PDF, with an initial zoom chosen from the page count in
     * loadPreviewImage.
     */
    @BindView(R.id.pdfView)
    TouchImageView pdfView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * SKUs of purchased templates, deduplicated by addPurchasedTemplate and saved as JSON text
     * under PURCHASED_TEMPLATE_JSON_STRING_ARRAY. The array starts empty for each instance and is
     * not loaded from preferences here, so each save writes only the SKUs reported to this
     * instance.
     */
    private JSONArray purchasedTemplates = new JSONArray();
    /**
     * Set by launchPurchaseFlow just before a purchase starts; onPurchaseCompleted reads it to
     * treat the result either as a subscription or as a template purchase.
     */
    private boolean subscriptionPurchase = true;
    /**
     * Filled from the PriceFetchTask result in fetchConfig and passed to
     * PurchaseVerifier.verifyConfig in gateExport; both stay empty until that task reports back.
     */
    private String configKey = "";
    private String configValue = "";
    /**
     * Last name confirmed in the rename dialog, possibly with a seconds suffix;
     * onRequestPermissionsResult reuses it to retry the export after permission is granted.
     */
    private String resumeName = "Resume-Name";
    /**
     * View id of the export button being handled; it defaults to fab_download in loadPreviewImage
     * and is updated when the rename dialog is confirmed.
     */
    private int selectedAction = 0;
    /**
     * Once true, most gateExport branches skip the reward prompt and go straight to the rename
     * dialog; it is set by markRewardUnlocked or by checkInstalledRewardApps.
     */
    private boolean rewardUnlocked = false;
    /**
     * Set when the rewarded ad is clicked; while true, closing the ad does not reopen the upsell
     * dialog.
     */
    private boolean leftAppForReward = false;
    /**
     * Set true by the reward callback and cleared each time the download card in the upsell dialog
     * is tapped.
     */
    private boolean rewardEarned = false;
    /**
     * Rewards earned in this instance; checkRewardEligibility compares it with the required video
     * view count and showUpsellDialog subtracts it to show how many views remain.
     */
    private int rewardCount = 0;
    /**
     * Number of clicks on the rewarded ad; one or more lets checkRewardEligibility unlock the
     * download.
     */
    private int leftAppCount = 0;
    /**
     * Ad unit id that loadNativeAd passes to AdLoader.Builder.
     */
    String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";

    private HashMap cache = new HashMap();

    /**
     * Counts showRewardedAd calls made while no rewarded ad was loaded: the first shows a retry
     * alert, the third and later unlock the download outright.
     */
    private int rewardAttempts = 0;
    /**
     * Created in createProgressDialog and shown only while fetchConfig waits for PriceFetchTask.
     */
    private ProgressDialog progressDialog;

    /**
     * Set when an interstitial is shown in place of a rewarded ad; checkInstalledRewardApps
     * unlocks on a grown installed-app count only while this is true, and markRewardUnlocked
     * clears it.
     */
    private boolean pendingInterstitial = false;

    /**
     * Set on the first onResume call and kept true for the rest of this instance.
     */
    private boolean resumed = false;
    /**
     * Selected template SKU read once in initBilling; used for in-app purchases and as the
     * analytics value for purchase events.
     */
    private String sku;
    /**
     * Upsell dialog built by showUpsellDialog; it stays null until that method has built one,
     * which is why most readers test it for null first.
     */
    private AlertDialog dialog;

    /**
     * Counts rewarded-ad load and show failures; retryRewardedAd stops reloading once it reaches
     * 3, and nothing here resets it.
     */
    private int loadFailures = 0;
    private BillingHelper billingManager;
    /**
     * Loaded rewarded ad, or null; it is cleared after an impression or a failure so the same ad
     * object is shown once.
     */
    private RewardedAd rewardedAd;
    /**
     * Most recently loaded native ad, or null; showRewardPrompt embeds it and markRewardUnlocked
     * passes it to the download-another-app dialog.
     */
    NativeAd nativeAd;

    /**
     * Reads the rendered PDF from AppContextHolder and leaves the view empty when there is none.
     * The zoom grows with page count: 2 pages gives 1.4, each extra page adds 0.5 up to 5.4 for 10
     * pages, and 1 page or more than 10 pages stays at 1.0. It also makes download the default
     * action for a permission retry made before any rename dialog was confirmed.
     */
    private void loadPreviewImage() {
        selectedAction = R.id.fab_download;

        PdfRenderResult pdfResult = AppContextHolder.getPdfResult();
        if (pdfResult != null) {
            pdfView.setImageBitmap(pdfResult.getBitmap());
            switch (pdfResult.getPageCount()) {
                case 2: pdfView.setZoom(1.4f); break;
                case 3: pdfView.setZoom(1.9f); break;
                case 4: pdfView.setZoom(2.4f); break;
                case 5: pdfView.setZoom(2.9f); break;
                case 6: pdfView.setZoom(3.4f); break;
                case 7: pdfView.setZoom(3.9f); break;
                case 8: pdfView.setZoom(4.4f); break;
                case 9: pdfView.setZoom(4.9f); break;
                case 10: pdfView.setZoom(5.4f); break;
                default: pdfView.setZoom(1.0f); break;
            }
        }
    }

    /**
     * Decides, for the tapped export action, whether the user may export now (rename dialog), must
     * earn a reward (reward prompt), or is sent to the purchase flow. The free counters are read
     * before UserDataSync.syncUser runs, so this decision uses the values stored before the sync.
     */
    private void gateExport(int action) {
        int freeCounter = AppHelper.getFreeCounter(this);
        int freeCounterLocal = AppHelper.getFreeCounterLocal(this);
        UserDataSync.syncUser(this);
        // In a beta build only a free SKU or an already purchased template allows export; every
        // other case goes to showInterstitialIfNeeded, which starts a purchase only for the
        // premium SKUs.
        if (AppHelper.isBetaBuild(this)) {
            if (PurchaseHelper.isFreeSku(this) || PurchaseHelper.isTemplatePurchased(this)) {
                showRenameDialog(action);
            } else {
                showInterstitialIfNeeded();
            }
            return;
        }

        // With the flag set, users outside the allowed countries export when the template is
        // bought or when they own templates and use a free SKU; users inside need a reward unlock.
        if (AppHelper.isFlagSet(this)) {
            if (!AppHelper.isCountryAllowed(this)) {
                if (PurchaseHelper.isTemplatePurchased(this)) {
                    showRenameDialog(action);
                } else if (PurchaseHelper.hasPurchasedTemplates(this) && PurchaseHelper.isFreeSku(this)) {
                    showRenameDialog(action);
                } else {
                    showRewardPrompt(this, false, action);
                }
            } else {
                if (rewardUnlocked) {
                    showRenameDialog(action);
                } else {
                    showRewardPrompt(this, false, action);
                }
            }
        } else {
            // Flag not set and country allowed: a purchased template or a reward unlock permits
            // export, otherwise the reward prompt is shown.
            if (AppHelper.isCountryAllowed(this)) {
                if (PurchaseHelper.isTemplatePurchased(this)) {
                    showRenameDialog(action);
                } else {
                    if (rewardUnlocked) {
                        showRenameDialog(action);
                    } else {
                        showRewardPrompt(this, false, action);
                    }
                }
            } else {
                // Flag not set and country not allowed: this branch checks the most conditions, in
                // order purchase, free SKU, free counter, pending reward and config check.
                if (PurchaseHelper.isTemplatePurchased(this)) {
                    showRenameDialog(action);
                } else {
                    // For a free SKU the reward prompt appears only when the user owns no
                    // templates and has no reward unlock; either one is enough to export.
                    if (PurchaseHelper.isFreeSku(this)) {
                        if (!PurchaseHelper.hasPurchasedTemplates(this) && !rewardUnlocked) {
                            showRewardPrompt(this, false, action);
                        } else {
                            showRenameDialog(action);
                        }
                    } else if (freeCounter > 0 && freeCounterLocal < freeCounter) {
                        // Free exports are metered: with freeCounter 3 and freeCounterLocal 1, an
                        // unlocked reward raises the local count to 2, saves it and exports; at a
                        // local count of 3 this branch no longer applies and the checks below
                        // decide.
                        if (rewardUnlocked) {
                            freeCounterLocal++;
                            AppHelper.savePreference(this, "isFreeCounterLocal", String.valueOf(freeCounterLocal));
                            showRenameDialog(action);
                        } else {
                            showRewardPrompt(this, false, action);
                        }
                    } else if (PurchaseVerifier.hasRewardPending(this)) {
                        // A pending reward, or a failing config check below, leads only to
                        // showInterstitialIfNeeded; when neither holds, this call takes no action.
                        showInterstitialIfNeeded();
                    } else if (!PurchaseVerifier.verifyConfig(this, configKey, configValue)) {
                        showInterstitialIfNeeded();
                    }
                }
            }
        }
    }

    /**
     * Asks for the file name, prefilled with the template name, and starts the export on Save.
     * Clearing IS_REWARD_SHOWN here marks that the reward offer has been passed. The parameter
     * hides the field of the same name, so the field is written explicitly inside the click
     * handler.
     */
    private void showRenameDialog(int selectedAction) {
        AppHelper.savePreference(this, "IS_REWARD_SHOWN", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_rename, null);
        final EditText et = view.findViewById(R.id.dialog_rename_name);
        et.setText(FileUtils.getTemplateName(this));
        builder.setView(view);
        builder.setPositiveButton(getResources().getString(R.string.save),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String inputName = et.getText().toString();
                        // Above API 28, downloads and prints get the current epoch seconds
                        // appended, e.g. "CV" at 1234567 ms becomes "CV - 1234", so each saved
                        // file name differs per second; email and share keep the typed name.
                        if (Build.VERSION.SDK_INT > 28 && selectedAction != R.id.fab_email && selectedAction != R.id.fab_share) {
                            resumeName = inputName + " - " + System.currentTimeMillis() / 1000L;
                        } else {
                            resumeName = inputName;
                        }
                        // resumeName and selectedAction are stored before the empty check, so a
                        // later permission retry uses the values from this click even when the
                        // name was rejected.
                        SendActivity.this.selectedAction = selectedAction;
                        if (inputName.isEmpty()) {
                            AppHelper.showLongToast(SendActivity.this, getResources().getString(R.string.empty_field_warning));
                        } else {
                            exportResume(selectedAction, resumeName);
                        }
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Produces the chosen output from the rendered PDF. On API 28 and below without storage
     * permission it only requests the permission and returns; onRequestPermissionsResult calls
     * back in with the stored action and name once granted.
     */
    private void exportResume(int selectedAction, String name) {
        AnalyticsLogger.logDeviceProperties(this);

        if (!AppHelper.hasStoragePermission(this) && Build.VERSION.SDK_INT <= 28) {
            AppHelper.requestStoragePermission(this);
        } else {
            int sdk = Build.VERSION.SDK_INT;
            // Every action except a download above API 28 first copies the PDF under the chosen
            // name; that download case is handled by FileUtils.exportPdf alone.
            if (sdk <= 28 || selectedAction != R.id.fab_download) {
                FileUtils.duplicatePdf(this, name, "MY_RESUME");
            }

            switch (selectedAction) {
                case R.id.fab_print: {
                    String pdfPath = "";
                    // Above API 28 the file is read from the app's private files directory, at or
                    // below 28 from the external-storage path built by getPdfUri.
                    if (sdk > 28) {
                        pdfPath = new File(getFilesDir() + "/" + name + ".pdf").getPath();
                    } else {
                        pdfPath = getPdfUri(this, name);
                    }
                    AppHelper.printDocument(this, pdfPath, name);
                    break;
                }
                case R.id.fab_email: {
                    // nextInt(2) yields 0 or 1, so email and share each pick one of the two
                    // AppHelper sharing calls with equal chance; both receive the same URI from
                    // getPdfUri.
                    int r = new Random().nextInt(2);
                    if (r == 1) {
                        AppHelper.shareResumeFile(this, getPdfUri(this, name));
                    } else {
                        AppHelper.sharePdf(this, getPdfUri(this, name));
                    }
                    break;
                }
                case R.id.fab_share: {
                    int r = new Random().nextInt(2);
                    if (r == 1) {
                        AppHelper.shareResumeFile(this, getPdfUri(this, name));
                    } else {
                        AppHelper.sharePdf(this, getPdfUri(this, name));
                    }
                    break;
                }
                case R.id.fab_download: {
                    FileUtils.exportPdf(this, name, "MY_RESUME");
                    break;
                }
            }
        }
    }

    /**
     * Shows the contact dialog with Upgrade and Subscribe buttons when rewarded settings are
     * enabled or when no action is given (0); otherwise it skips straight to the rename dialog for
     * the action.
     */
    private void showRewardPrompt(Context context, Boolean showCountTitle, int action) {
        if (AppHelper.shouldShowRewardedSettings(context) || action == 0) {
            AlertDialog.Builder builder =  new AlertDialog.Builder(this, R.style.RewardDialog);
            builder.setMessage("");
            builder.setTitle(getResources().getString(R.string.contact_us) + ":\n");
            builder.setCancelable(true);
            builder.setNeutralButton(getResources().getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Upgrade opens the upsell dialog and starts a fresh native ad request so a
                    // later prompt has an ad to embed.
                    showUpsellDialog(context, showCountTitle, action);
                    loadNativeAd();
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.subscribe), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    startActivity(new Intent(SendActivity.this, SubscribeActivity.class));
                }
            });

            LayoutInflater layoutInflater = getLayoutInflater();
            View view2 = layoutInflater.inflate(R.layout.dialog_store, null);
            TemplateView templateView = view2.findViewById(R.id.ad_template);
            // The store layout's own buttons and ad slot start hidden; the layout is attached only
            // when a native ad is loaded, so without one the dialog shows just its title and
            // buttons.
            templateView.setVisibility(View.GONE);
            AppCompatButton button = view2.findViewById(R.id.btn_positive);
            AppCompatImageButton btn_cancel = view2.findViewById(R.id.btn_cancel);
            button.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);

            if(this.nativeAd != null) {
                NativeTemplateStyle nativeAdStyles = new NativeTemplateStyle.Builder().build();
                templateView.setStyles(nativeAdStyles);
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
                builder.setView(view2);
            }

            builder.show();
        } else {
            AppHelper.logEvent("ads_test_rewarded", "Sharing enabled inside ");
            showRenameDialog(action);
        }
    }

    /**
     * Delegates native banner loading to the AppSingleton, which places it in the coordinator
     * layout.
     */
    private void showAds() {
        AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);
    }

    /**
     * Shows the rewarded video ad, or falls back to an interstitial when none is loaded.
     */
    private void showRewardedAd(Context context) {
        try {
            String str = TAG;

            AppHelper.logEvent(str, "showRewardedAds");
            // A loaded ad is shown at once; the branch below handles repeated taps while none is
            // loaded.
            if (rewardedAd != null) {
                showRewardedVideo();
            } else {
                AppHelper.logEvent(str, "mRewardedAd == null");
                // Attempt counting, traced: attempt 1 shows a not-loaded alert and reloads;
                // attempt 2 shows an interstitial, with a watch-again toast when randomInt(3)
                // returns 1 or with pendingInterstitial set for any other value; attempt 3 or
                // later unlocks the download.
                int i = rewardAttempts + 1;
                rewardAttempts = i;
                if (i <= 1) {
                    AppHelper.logEvent(str, "show_alert");
                    AppHelper.showAlert(context, getResources().getString(R.string.ad_not_loaded), getResources().getString(R.string.try_again));
                    loadRewardedAd();
                } else {
                    int randomInt = AppHelper.randomInt(3);
                    AppHelper.logEvent(str, "show_ " + randomInt);
                    if (rewardAttempts >= 3) {
                        markRewardUnlocked();
                    } else if (randomInt == 1) {
                        // The upsell dialog is dismissed before the interstitial so it does not
                        // stay on screen behind the ad.
                        Dialog dialog = this.dialog;
                        if (dialog != null && dialog.isShowing()) {
                            this.dialog.dismiss();
                        }
                        AppSingleton.getInstance().showInterstitialAd(this);
                        AppHelper.showLongToast(context, "Please watch one more time.");
                        AppHelper.logEvent(str, "show_alert");
                        loadRewardedAd();
                    } else {
                        AppHelper.logEvent(str, "show_ads");
                        // pendingInterstitial lets a later rise in the installed-app count,
                        // checked on resume, count as the reward.
                        pendingInterstitial = true;
                        Dialog dialog2 = this.dialog;
                        if (dialog2 != null && dialog2.isShowing()) {
                            this.dialog.dismiss();
                        }
                        AppSingleton.getInstance().showInterstitialAd(this);
                        loadRewardedAd();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the ad or dialog calls is logged and not rethrown, so a tap
            // cannot crash the activity here.
            AppHelper.logThrowable(e);
        }
    }

    /**
     * Shows the loaded rewarded ad; without one it only starts a new load. The reward callback
     * raises rewardCount and stores REWARDED_SUCCESS and REWARDED_VIDEO_LEFT_APPLICATION as
     * "true", which checkRewardEligibility reads on the next resume.
     */
    private void showRewardedVideo() {
        String str = TAG;
        AppHelper.logEvent(str, "showRewardedVideo");

        if (rewardedAd != null) {
            AppHelper.logEvent(str, "showRewardedVideo mRewardedAd != null");
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    AppHelper.logEvent(SendActivity.TAG, "onUserEarnedReward");
                    AppHelper.logEvent("REWARDED", "onRewarded");
                    SendActivity.this.rewardCount++;
                    SendActivity.this.rewardEarned = true;
                    AppHelper.savePreference(SendActivity.this, "REWARDED_SUCCESS", "true");
                    AppHelper.savePreference(SendActivity.this, "REWARDED_VIDEO_LEFT_APPLICATION", "true");
                }
            });
            // The full-screen callbacks are attached right after show() on the same ad object.
            setRewardedCallbacks();
        } else {
            loadRewardedAd();
            AppHelper.logEvent(str, "showRewardedVideo: The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Only launches the in-app purchase flow, and only when the selected SKU is one of those
     * listed in isPremiumSku; for any other SKU it does nothing.
     */
    private void showInterstitialIfNeeded() {
        if (isPremiumSku()) {
            launchPurchaseFlow(false);
        }
    }

    private void hookEmpty() {
    }

    /**
     * Offers another try at the rewarded ad after the upsell dialog is cancelled. The message is
     * the contact warning when the config flag is true, otherwise the message passed in. Retry
     * calls showRewardedAd, which advances the attempt counter.
     */
    private void showRetryDialog(Context pContext, String warningMessage) {
        String message = "";
        if (AppHelper.isConfigFlagTrue(pContext)) {
            message = getResources().getString(R.string.contact_us_warning);
        } else {
            message = warningMessage;
        }
        String negativeButtonText = getResources().getString(R.string.not_now);
        String positiveButtonText = pContext.getResources().getString(R.string.retry);
        final AlertDialog dialog = new AlertDialog.Builder(pContext, R.style.BlueDialog)
                .setMessage("\n" + message + "\n")
                .setTitle(getResources().getString(R.string.warning))
                .setCancelable(true)
                .setNeutralButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showRewardedAd(pContext);
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();

        // Button colours are set after show() because AlertDialog provides its buttons only once
        // the dialog has been shown.
        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralButton.setTextColor(pContext.getResources().getColor(R.color.txtgrey));
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(pContext.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Unlocks at once when REWARDED_APP_INSTALLED is "true". Otherwise it compares the current
     * installed-app count with the TOTAL_APPS snapshot: with a snapshot of 120, a count of 121 and
     * pendingInterstitial set, it unlocks; an empty snapshot changes nothing. A non-numeric
     * snapshot throws from parseInt, which its only caller catches.
     */
    private void checkInstalledRewardApps() {
        if (Boolean.parseBoolean(AppHelper.getPreference(this, "REWARDED_APP_INSTALLED"))) {
            rewardUnlocked = true;
        } else {
            int countInstalledApps = PurchaseVerifier.countInstalledApps(this);
            String preference = AppHelper.getPreference(this, "TOTAL_APPS");
            if (!preference.isEmpty()) {
                if (countInstalledApps > Integer.parseInt(preference) && pendingInterstitial) {
                    markRewardUnlocked();
                } else {
                    String str = TAG;
                    AppHelper.logEvent(str, "installedAppCount = Integer.parseInt(totalApps)");
                    AppHelper.logEvent(str, "Interstitial NOT Rewarded");
                }
            }
        }
    }

    /**
     * Runs on every resume until the reward is unlocked. With all three preferences present: a
     * grown app count plus both flags true unlocks; any mismatch defers to
     * checkInstalledRewardApps; an equal count with both flags true unlocks when rewardCount
     * exceeds the required views (e.g. 2 > 1) or the ad was clicked, and otherwise reshows the
     * upsell dialog. A missing preference also defers to checkInstalledRewardApps.
     */
    private void checkRewardEligibility() {
        try {
            if (!rewardUnlocked) {
                int countInstalledApps = PurchaseVerifier.countInstalledApps(this);
                String preference = AppHelper.getPreference(this, "TOTAL_APPS");
                String preference2 = AppHelper.getPreference(this, "REWARDED_VIDEO_LEFT_APPLICATION");
                String preference3 = AppHelper.getPreference(this, "REWARDED_SUCCESS");
                int videoAdViewCount = AppHelper.getVideoAdViewCount(this);
                if (!preference.isEmpty() && !preference2.isEmpty() && !preference3.isEmpty()) {
                    if (countInstalledApps > Integer.parseInt(preference) && Boolean.parseBoolean(preference2) && Boolean.parseBoolean(preference3)) {
                        markRewardUnlocked();
                    } else if (countInstalledApps != Integer.parseInt(preference) || !Boolean.parseBoolean(preference2) || !Boolean.parseBoolean(preference3)) {
                        checkInstalledRewardApps();
                    } else if (rewardCount > videoAdViewCount || leftAppCount >= 1) {
                        markRewardUnlocked();
                    } else {
                        Dialog dialog = this.dialog;
                        // The upsell dialog is reshown only when it has been built before and is
                        // not already visible.
                        if (dialog != null && !dialog.isShowing()) {
                            showUpsellDialog(this, true, 0);
                        }
                        checkInstalledRewardApps();
                    }
                } else {
                    checkInstalledRewardApps();
                }
            }
        } catch (Exception e) {
            // Parse errors from the stored counts, including those raised inside
            // checkInstalledRewardApps, end the check silently here.
            e.printStackTrace();
        }
    }

    /**
     * True when the stored selected SKU equals any of the 18 template SKUs ending in mod3 through
     * mod20; the preference is read again for each comparison.
     */
    private boolean isPremiumSku() {
        return AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod3") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod4") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod5") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod6") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod7") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod8") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod9") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod10") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod11") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod12") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod13") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod14") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod15") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod16") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod17") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod18") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod19") || AppHelper.getPreference(this, "selected_sku_name").equals("com.elneno.cvmaker.mod20");
    }

    /**
     * Fetches a key=value config only for users with a non-free SKU, no purchased template, a
     * disallowed country and no active subscription; other users keep empty config strings. The
     * progress dialog blocks the screen until the callback runs.
     */
    private void fetchConfig() {
        if (!PurchaseHelper.isFreeSku(this)) {
            if (!PurchaseHelper.isTemplatePurchased(this)) {
                if (!AppHelper.isCountryAllowed(this)) {
                    if (!PurchaseHelper.hasActiveSubscription(this)) {
                        progressDialog.show();
                        PriceFetchTask priceFetchTask = new PriceFetchTask(this, new PriceFetchTask.PriceFetchCallback() {
                            @Override
                            public void onResult(String value) {
                                try {
                                    // "a=b" gives key "a" and value "b"; "a=b=c" gives "a" and
                                    // "b". With no "=" the key becomes the whole string and
                                    // reading index 1 throws, leaving the value unchanged; a null
                                    // result also throws. The finally block dismisses the progress
                                    // dialog in every case.
                                    String[] key_value = value.split("=");
                                    configKey = key_value[0];
                                    configValue = key_value[1];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                        priceFetchTask.execute();
                    }
                }
            }
        }
    }

    private void finishActivity() {
        // Calling overridePendingTransition right after finish applies these animations to the
        // closing transition.
        finish();
        overridePendingTransition(R.anim.finish_activity, R.anim.bottom_out);
    }

    /**
     * Returns RESULT_OK to the caller on the launching intent, with a "key" extra set to "value".
     */
    private void finishWithResult() {
        Intent intent = getIntent();
        intent.putExtra("key", "value");
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.finish_activity, R.anim.bottom_out);
    }

    /**
     * Returns a content URI string from the FileProvider for the private files directory above API
     * 28, and a plain external-storage path below ResumeBuilder otherwise, so callers receive two
     * different formats depending on the API level.
     */
    private String getPdfUri(Context context, String name) {
        if (Build.VERSION.SDK_INT > 28) {
            File file = new File(context.getFilesDir() + "/" + name + ".pdf");
            Uri uriForFile = FileProvider.getUriForFile(context, "com.elneno.cvmaker.provider", file);
            if (uriForFile != null) {
                return uriForFile.toString();
            }
            return "";
        }
        String str = Environment.getExternalStorageDirectory() + "/ResumeBuilder/" + name + ".pdf";
        AppHelper.logEvent(TAG, "" + str);
        return str;
    }

    private void openStore() {
        startActivity(new Intent(this, StoreActivity.class));
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    private void openSubscribe() {
        startActivity(new Intent(this, SubscribeActivity.class));
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.toolbar_send);
        }
    }

    /**
     * The SKU is read once, so a later change to selected_sku_name reaches billing only when the
     * activity is recreated. This activity is passed as the listener for all billing callbacks.
     */
    private void initBilling() {
        sku = AppHelper.getPreference(this, "selected_sku_name");
        billingManager = new BillingHelper(this, this);
    }

    private void launchPurchase(String productId, String type) {
        billingManager.purchase(this, productId, type);
    }

    /**
     * Each call sends a new native ad request. A result that arrives after the activity is
     * destroyed is destroyed at once instead of being kept, and a failed load clears nativeAd so
     * no dialog embeds an outdated ad.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd ad) {

                AppHelper.logEvent(TAG, "Ad: Native Ad Loaded");
                if(SendActivity.this.isDestroyed()) {
                    ad.destroy();
                    SendActivity.this.nativeAd = null;
                    AppHelper.logEvent(TAG, "Ad: Native Ad Destroyed");
                } else {
                    SendActivity.this.nativeAd = ad;
                }
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AppHelper.logEvent(TAG, "Ad: Native Ad Failed To Load");
                SendActivity.this.nativeAd = null;
            }
        };

        builder.withAdListener(adListener).withNativeAdOptions(new NativeAdOptions.Builder().build());

        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
    }

    /**
     * Loads one rewarded ad into rewardedAd; a failure goes through retryRewardedAd, which reloads
     * only until three failures have been counted.
     */
    private void loadRewardedAd() {
        AppHelper.logEvent(TAG, "loadRewardedVideoAd");
        String id = "YOUR_REWARDED_AD_UNIT_ID";
        RewardedAd.load(this, id,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        SendActivity.this.rewardedAd = ad;
                        AppHelper.logEvent(TAG, "Ad: was loaded." );
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        AppHelper.logEvent(TAG, "Ad: " + adError.toString());
                        retryRewardedAd();
                        AppHelper.logThrowable(new Throwable(adError.toString()));
                    }
                });
    }

    /**
     * On API 28 and below without storage permission the list cannot be read, so a snackbar
     * pointing to settings appears instead.
     */
    private void openExportedResumes() {
        if (!AppHelper.hasStoragePermission(this) && Build.VERSION.SDK_INT <= 28) {
            showPermissionSnackbar();
        } else {
            startActivity(new Intent(this, ExportedResumeActivity.class));
        }
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so only the fetchConfig callback can close it.
        progressDialog.setCancelable(false);
    }

    /**
     * Explains the missing storage permission and offers a Settings action that opens the app's
     * system settings.
     */
    private void showPermissionSnackbar() {
        Snackbar.make(
                findViewById(android.R.id.content),
                R.string.permission_denied_explanation,
                Snackbar.LENGTH_LONG)
                .setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppHelper.openAppSettings(SendActivity.this);
                    }
                })
                .show();
    }

    /**
     * Each failure clears the ad and counts up: failures 1 and 2 trigger a reload, the third stops
     * further retries for this instance.
     */
    private void retryRewardedAd() {
        loadFailures++;
        rewardedAd = null;
        if (loadFailures < 3) {
            loadRewardedAd();
        }
    }

    /**
     * Enables download action.
     */
    private void markRewardUnlocked() {
        rewardUnlocked = true;
        // On the first unlock a dialog asks the user to download another app, and
        // REWARDED_APP_INSTALLED is set to "true" so the dialog is not repeated and
        // checkInstalledRewardApps unlocks directly on later checks.
        String preference = AppHelper.getPreference(this, "REWARDED_APP_INSTALLED");
        if (preference.isEmpty() || !Boolean.parseBoolean(preference)) {
            AppHelper.showNativeAdDialog(this, this.nativeAd, "", getResources().getString(R.string.download_another_app_message));
            AppHelper.savePreference(this, "REWARDED_APP_INSTALLED", "true");
        }
        if (pendingInterstitial) {
            pendingInterstitial = false;
        }
    }

    /**
     * Wires the rewarded ad's lifecycle to the reward state. A click counts as leaving the app and
     * snapshots the installed-app count, so a later increase can be detected on resume. Closing
     * the ad reopens the upsell dialog unless it was clicked. An impression clears the ad and
     * preloads the next one; a show failure goes through retryRewardedAd.
     */
    private void setRewardedCallbacks() {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                AppHelper.logEvent("REWARDED", "Ad: onRewardedVideoAdLeftApplication");
                SendActivity.this.leftAppCount++;
                SendActivity.this.leftAppForReward = true;
                saveTotalApps();
                AppHelper.savePreference(SendActivity.this, "REWARDED_VIDEO_LEFT_APPLICATION", "true");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AppHelper.logEvent("REWARDED", "Ad: onRewardedVideoAdClosed");
                if (!leftAppForReward) {
                    showUpsellDialog(SendActivity.this, true, 0);
                }
                // After more than one reward, the upsell dialog is closed when the ad closes.
                if (rewardCount > 1 && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AppHelper.logEvent(TAG, "Ad: onAdFailedToShowFullScreenContent");
                retryRewardedAd();
            }

            @Override
            public void onAdImpression() {
                AppHelper.logEvent(TAG, "Ad: recorded an impression.");
                rewardedAd = null;
                loadRewardedAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AppHelper.logEvent(TAG, "Ad: showed fullscreen content.");
            }
        });
    }

    /**
     * Stores the current installed-app count as TOTAL_APPS, the baseline that later eligibility
     * checks compare against.
     */
    private void saveTotalApps() {
        int countInstalledApps = PurchaseVerifier.countInstalledApps(this);
        String str = TAG;
        AppHelper.logEvent(str, "TotalApps--" + countInstalledApps);
        AppHelper.savePreference(this, "TOTAL_APPS", countInstalledApps + "");
    }

    /**
     * Shows the upsell dialog that offers watching a rewarded video, downloading another app or
     * subscribing, when rewarded settings are on or no action is given; otherwise it goes straight
     * to the rename dialog. AdDisplayHelper is shown first in both cases. The built dialog is kept
     * in the dialog field, so other methods can dismiss or reshow it.
     */
    public void showUpsellDialog(final Context context, Boolean showCountTitle, int action) {
        new AdDisplayHelper(this).show();

        if (AppHelper.shouldShowRewardedSettings(context) || action == 0) {
            // IS_REWARD_SHOWN stays "true" until showRenameDialog clears it.
            AppHelper.savePreference(this, "IS_REWARD_SHOWN", "true");

            AlertDialog.Builder builder =  new AlertDialog.Builder(context, R.style.BlueDialog);
            String string = getResources().getString(R.string.avail_it_now);
            String string2 = getResources().getString(R.string.download_another_app);
            string2 = string2 + " " + getResources().getString(R.string.or);

            String string6 = getResources().getString(R.string.contact_us_warning);
            String string7 = getResources().getString(R.string.upgrade_or_download_dialog_title);
            String string8 = getResources().getString(R.string.description_subscription);

            // The title depends on showCountTitle, and may be replaced below by a remaining-views
            // title.
            String title = showCountTitle ? getResources().getString(R.string.download_to_export).toUpperCase() + " !!" : getResources().getString(R.string.title_thanks);
            if (AppHelper.isConfigFlagTrue(this)) {
                string6 = getResources().getString(R.string.contact_us_warning);
            } else {
                // number of rewarded video views still needed before the download unlocks
                String videoAdViewCount = AppHelper.getPreference(context, "vidAdViewCount");
                try {
                    if (!videoAdViewCount.isEmpty() && Integer.parseInt(videoAdViewCount) > 0) {
                        // With vidAdViewCount 2 and rewardCount 1 this gives 2 and the plural
                        // word; rewardCount 2 gives 1 and the singular; rewardCount 3 gives 0,
                        // which also takes the singular since only values above 1 are plural.
                        int value = (Integer.parseInt(videoAdViewCount) + 1) - rewardCount;

                        String string3;
                        if (value > 1) {
                            string3 = context.getResources().getString(R.string.times);
                        } else {
                            string3 = context.getResources().getString(R.string.time);
                        }

                        title = context.getResources().getString(R.string.download_for) + " " + value + " " + string3;
                        string6 = context.getResources().getString(R.string.watch_now_to_download_multiple_times) + " " + value + " " + string3 + ".";
                        string7 = context.getResources().getString(R.string.avail_multiple_times);
                        string8 = context.getResources().getString(R.string.subscribe_for_download_without_ad);
                    }
                } catch (Exception e) {
                    // A non-numeric stored count is logged, and the default texts chosen above are
                    // kept.
                    AppHelper.logEvent(TAG, e.toString());
                }
            }

            builder.setTitle(title);
            builder.setMessage("\n" + string6);
            builder.setCancelable(true);
            dialog = builder.create();
            // cancelling the offer opens the retry dialog
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    String message = getResources().getString(R.string.download_premium_features);
                    showRetryDialog(context, message);
                }
            });

            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view2 = layoutInflater.inflate(R.layout.dialog_reward, null);

            CardView card_download = view2.findViewById(R.id.card_download);
            card_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dismiss() does not fire the cancel listener, so tapping the download card
                    // does not open the retry dialog; only backing out or tapping outside does.
                    rewardEarned = false;
                    showRewardedAd(context);
                    dialog.dismiss();
                }
            });

            TextView textView = view2.findViewById(R.id.txt_description);
            TextView textView2 = view2.findViewById(R.id.txt_description_final);
            TextView btn_link = view2.findViewById(R.id.btn_link);
            TextView btn_positive = view2.findViewById(R.id.tv_avail_now);

            btn_link.setText(string2);
            btn_positive.setText(string);
            textView2.setText(string8);
            textView.setText(string7);

            btn_link.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Opens the URL returned by AppHelper.getRewardedUrl for the
                    // download-another-app option.
                    String rewardedUrl = AppHelper.getRewardedUrl(context);
                    AppHelper.openUrl(context, rewardedUrl);
                }
            });

            btn_positive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startActivity(new Intent(SendActivity.this, SubscribeActivity.class));
                }
            });

            dialog.setView(view2);
            dialog.show();
        } else {
            AppHelper.logEvent("ads_test_rewarded", "Sharing enabled inside ");
            showRenameDialog(action);
        }
    }

    @Override
    public void onItemSelected(int pos) {

    }

    @Override
    public void onSubscriptionsUpdated(List purchases) {
        // For each purchase, its first SKU is saved under one key, so with several purchases
        // the last one's value remains. A null or empty list clears the key.
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : (List<Purchase>)purchases) {
                AppHelper.savePreference(this, "PURCHASED_SUBSCRIPTION", (String)purchase.getSkus().get(0));
            }
        } else {
            AppHelper.savePreference(this, "PURCHASED_SUBSCRIPTION", "");
        }
    }

    /**
     * Adds the first SKU of each in-app purchase to the template list and saves it; unlike the
     * subscription handler, a null or empty list leaves the saved value untouched.
     */
    @Override
    public void onInAppPurchasesUpdated(List purchases) {
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : (List<Purchase>)purchases) {
                addPurchasedTemplate((String)purchase.getSkus().get(0));
            }
            AppHelper.savePreference(this, "PURCHASED_TEMPLATE_JSON_STRING_ARRAY", purchasedTemplates.toString());
        }
    }

    /**
     * Logs the cancel and shows a dialog on the UI thread, since billing callbacks may arrive on
     * another thread. The three buttons lead to a relaunch notice that returns RESULT_OK, to the
     * subscription screen, or to a new in-app purchase attempt.
     */
    @Override
    public void onPurchaseCancelled() {
        AnalyticsLogger.logEvent2("purchase_cancel", sku);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = getResources().getString(R.string.transaction_cancelled_message);
                AlertDialog dialog = new AlertDialog.Builder(SendActivity.this, R.style.BlueDialog)
                        .setTitle(getResources().getString(R.string.transaction_cancelled) + "!!")
                        .setMessage("\n" + message +
                                getResources().getString(R.string.thanks) + "\n")
                        .setCancelable(false)
                        .setNeutralButton(getResources().getString(R.string.view_purchased_templates),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(SendActivity.this, R.style.RewardDialog);
                                        builder.setTitle(getResources().getString(R.string.relaunch) +"!!");
                                        builder.setMessage("\n"  +
                                                getResources().getString(R.string.you_can_continue_downloading_app_again) +
                                                "\n");
                                        builder.setCancelable(true);
                                        builder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                finishWithResult();
                                            }
                                        });
                                        builder.show();
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.go_premium) + "?",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        startActivity(new Intent(SendActivity.this, SubscribeActivity.class));
                                    }
                                })
                        .setPositiveButton(getResources().getString(R.string.upgrade_to_unlock),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        launchPurchaseFlow(false);
                                    }
                                })
                        .create();
                dialog.show();

                Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                neutralButton.setTextColor(getResources().getColor(R.color.send_neutral_text));
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(getResources().getColor(R.color.colorAccent));
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });
    }

    /**
     * Handles a finished purchase on the UI thread. subscriptionPurchase, set in
     * launchPurchaseFlow, decides whether the SKU is saved as the subscription or added to the
     * purchased templates; a null purchase shows only the success toast.
     */
    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.showLongToast(SendActivity.this, "Purchase Successful");
                if(purchase != null) {
                    if(subscriptionPurchase) {
                        AnalyticsLogger.logEvent2("purchased_subs_success", (String)purchase.getSkus().get(0));
                        String message = getResources().getString(R.string.premium_subscription_activated_at) +
                                " " + getResources().getString(R.string.affiliate_link);
                        AppHelper.showAlert(SendActivity.this, getResources().getString(R.string.subscription_activated), message);
                        AppHelper.savePreference(SendActivity.this, "PURCHASED_SUBSCRIPTION", (String)purchase.getSkus().get(0));
                    } else {
                        AnalyticsLogger.logEvent2("purchased_success", sku);
                        AppHelper.showAlert(SendActivity.this,
                                getResources().getString(R.string.download_unlocked) + ": " + PurchaseHelper.getSelectedTemplateName(SendActivity.this),
                                getResources().getString(R.string.downlaod_now) + " " +
                                        PurchaseHelper.getSelectedTemplateName(SendActivity.this) + ". " +
                                        getResources().getString(R.string.job_whishes));
                        addPurchasedTemplate((String)purchase.getSkus().get(0));
                        AppHelper.savePreference(SendActivity.this,
                                "PURCHASED_TEMPLATE_JSON_STRING_ARRAY",
                                purchasedTemplates.toString());
                    }
                }
            }
        });
    }

    @Override
    public void onExportSuccess(boolean b) {
        openExportedResumes();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; finishActivity then applies the exit
        // animation.
        super.onBackPressed();
        finishActivity();
    }

    /**
     * Window flags are set before setContentView, and ButterKnife binds after it, so all later
     * steps can use the views. Billing and the progress dialog are created before fetchConfig,
     * which needs the progress dialog. The native ad is preloaded so the reward prompt can embed
     * it later.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_base_send);
        ButterKnife.bind(this);

        setupToolbar();
        AppHelper.incrementSendOpenedCount(this);
        showAds();
        loadRewardedAd();

        initBilling();
        createProgressDialog();
        fetchConfig();

        // Without Play services a dialog asks the user to update them; with them,
        // AppHelper.randomInt(2) returning 1 shows an interstitial on entry.
        if (!AppHelper.isPlayServicesAvailable(this)) {
            String msg = getResources().getString(R.string.google_play_service_message);
            String url = "https://play.google.com/store/apps/details?id=com.google.android.gms";
            String positiveBtnTxt = getResources().getString(R.string.update_google_play);
            AppHelper.showLinkDialog(this, msg, url, positiveBtnTxt);
        } else {
            if (AppHelper.randomInt(2) == 1) {
                AppSingleton.getInstance().showInterstitialAd(this);
            }
        }

        loadPreviewImage();

        hookEmpty();

        loadNativeAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppHelper.logEvent(TAG, "onDestroy");
        if (billingManager != null) {
            billingManager.release();
        }
    }

    /**
     * An active subscription leads to the subscription screen, owned templates lead to the store,
     * and any other user starts the in-app purchase of the selected SKU.
     */
    @OnClick(R.id.fab)
    public void onFabButtonClicked(View view) {
        if (PurchaseHelper.hasActiveSubscription(this)) {
            openSubscribe();
        } else {
            if (PurchaseHelper.hasPurchasedTemplates(this)) {
                openStore();
            } else {
                launchPurchaseFlow(false);
            }
        }
    }

    /**
     * Each export button passes its own view id, which gateExport and the rename dialog carry
     * through as the action.
     */
    @OnClick(R.id.fab_download)
    public void onFabDownloadButtonClicked(View view) {
        gateExport(R.id.fab_download);
    }

    @OnClick(R.id.fab_edit)
    public void onFabEditButtonClicked(View view) {
        // Closes this screen with the same animation as the back button.
        finishActivity();
    }

    @OnClick(R.id.fab_email)
    public void onFabEmailButtonClicked(View view) {
        gateExport(R.id.fab_email);
    }

    @OnClick(R.id.fab_print)
    public void onFabPrintButtonClicked(View view) {
        gateExport(R.id.fab_print);
    }

    @OnClick(R.id.fab_share)
    public void onFabShareButtonClicked(View view) {
        gateExport(R.id.fab_share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home and subscribe are handled here, and the superclass result is still returned for
        // every item.
        if (id == android.R.id.home) {
            finishActivity();
        } else if (id == R.id.menu_subscribe) {
            openSubscribe();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        AppHelper.logEvent(TAG, "onPause");
        // The installed-app count is taken on every pause, so an app installed while away shows up
        // as a larger count in the check run on resume.
        saveTotalApps();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1001 is handled here; grant result 0 is
        // PackageManager.PERMISSION_GRANTED. On a grant the export is retried with the action and
        // name stored before the request.
        if (requestCode == 1001) {
            boolean z = true;

            if (grantResults.length <= 0 || grantResults[0] != 0) {
                z = false;
            }

            if (z) {
                AppHelper.showLongToast(this, getResources().getString(R.string.permission_granted));
                exportResume(selectedAction, resumeName);
            } else {
                showPermissionSnackbar();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        if (!resumed) {
            resumed = true;
        }
        // Eligibility is checked on every resume, which is when a user returns from an ad or from
        // installing an app.
        checkRewardEligibility();
        LayoutHelper.hideBannerPadding(this, coordinatorLayout);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppHelper.logEvent("", "");
        // FileUtils.deleteOldPdfs runs on every stop of this screen.
        FileUtils.deleteOldPdfs(this);
    }

    @Override
    public void onExportError(Exception e) {
        // The localized exception message is appended directly to the error text, followed by the
        // user info dialog.
        String message = getResources().getString(R.string.unexpected_error_occured) + e.getLocalizedMessage();
        AppHelper.showLongToast(this, message);
        AppHelper.showUserInfoDialog(this, true);
    }

    @Override
    public void onBillingError(String message) {
        // Billing errors may arrive off the UI thread, so the toast is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.showLongToast(SendActivity.this, message);
            }
        });
    }

    /**
     * Launches a purchase once billing is ready; otherwise it asks the user to update Play
     * services. subscriptionPurchase is set before the launch so onPurchaseCompleted takes the
     * matching branch. A subscription buys the monthly premium product, anything else buys the
     * stored template SKU as an in-app product.
     */
    public void launchPurchaseFlow(boolean subs) {
        AnalyticsLogger.logEvent2("purchase_click", sku);
        AppHelper.logEvent(TAG, "Launching purchase flow for PRODUCT.");

        if (!billingManager.ready) {
            String msg = getResources().getString(R.string.google_play_service_message);
            String url = "https://play.google.com/store/apps/details?id=com.google.android.gms";
            String positiveBtnTxt = getResources().getString(R.string.update_google_play);
            AppHelper.showLinkDialog(this, msg, url, positiveBtnTxt);
        } else {
            try {
                subscriptionPurchase = subs;
                if (subs) {
                    launchPurchase("com.elneno.cvmaker.premium.monthly.new", "subs");
                } else {
                    launchPurchase(sku, "inapp");
                }
            } catch (Exception e) {
                // An exception during launch is logged and the purchase is not retried.
                e.printStackTrace();
                AppHelper.logEvent(TAG, "Error launching purchase flow. Another async operation in progress.");
            }
        }
    }

    /**
     * Duplicates are skipped by searching the array's JSON text for the SKU as a substring before
     * appending it.
     */
    void addPurchasedTemplate(String sku) {
        if (!purchasedTemplates.toString().contains(sku)) {
            purchasedTemplates.put(sku);
        }
    }
}
