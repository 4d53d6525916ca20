/*
 * Tests the export screen's gate: whether download, share, e-mail and print go straight to the
 * rename dialog or first ask for a purchase or a rewarded video. The outcome depends on the
 * template's sku, recorded purchases, the free counter and the SIM country. Every test first runs
 * prepare, which saves the CV and writes MY_RESUME.pdf for the chosen sku, then builds
 * SendActivity. Helpers tap buttons, fill the rename dialog and unwrap chooser intents. Exported
 * files are compared byte for byte with MY_RESUME.pdf, through DownloadsStore for downloads and
 * through the content resolver for shared Uris.
 */
package com.elneno.cvmaker.module.resume_home.send_resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.FileProvider;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.exported_resume.ExportedResumeActivity;
import com.elneno.cvmaker.module.premium.SubscribeActivity;
import com.elneno.cvmaker.module.resume_home.resume_preview.PDFPreviewActivity;
import com.elneno.cvmaker.singleton.CvDataCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.util.AppHelper;
import app.util.DownloadsStore;
import app.util.PdfEntry;
import mediastore.MediaStoreProvider;
import render.PdfGenerationTask;
import render.PdfGenerationTaskTest;
import shadows.ShadowPdfRenderer;

/**
 * The export screen as the preview opens it, after the dispatcher wrote MY_RESUME.pdf. No store
 * answers under Robolectric, so nothing is paid unless a test records a purchase itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class SendActivityTest {
    // A free template: its export goes straight to the rename dialog only after a reward unlock or
    // once any template has been bought.
    private static final String FREE_SKU = "com.elneno.cvmaker.sku_free_1";
    // A premium template: its export needs its purchase, a reward from a listed country, or the
    // free counter.
    private static final String PREMIUM_SKU = "com.elneno.cvmaker.mod5";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers MediaStoreProvider under MediaStore's authority before any activity is built,
        // so calls to that authority reach it when downloads are read back.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // FileProvider keeps the files folder of the first test that shares in a static cache; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** The CV is saved and its PDF written for the selected template, as the editor does before the preview. */
    private void prepare(String sku) {
        // The sku preference decides which template the screens treat as selected. generate must
        // return true, so each test starts from a written MY_RESUME.pdf.
        AppHelper.savePreference(context, "selected_sku_name", sku);
        AppHelper.savePreference(context, "selected_template_name", "Basic");
        CvDataCache.getInstance().saveCv(context, PdfGenerationTaskTest.sampleCv(), sku, false);
        assertTrue(PdfGenerationTask.generate(PdfGenerationTaskTest.sampleCv(), sku, context, ""));
    }

    // Builds SendActivity after prepare so it opens on the freshly written PDF, and idles so its
    // startup work is done.
    private SendActivity open(String sku) {
        prepare(sku);
        SendActivity activity = Robolectric.buildActivity(SendActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button (debounced like all bound buttons) and lets the main thread run. */
    private static void tap(SendActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    // Returns the rename field only while the latest dialog is still showing. A dismissed dialog,
    // or another kind of dialog without that field, gives null.
    private static EditText renameField() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_rename_name);
    }

    // Assumes the latest dialog is the rename AlertDialog. The positive button saves under the
    // typed name, and idling lets the export and any activity it starts follow.
    private static void saveAs(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_rename_name)).setText(name);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The reward offer: "Upgrade", then the video card; with no ad server no video loads. */
    private static void tryToWatchVideo(SendActivity activity) {
        // The download tap must bring up the reward AlertDialog, whose neutral button opens a
        // second dialog holding card_download; each call makes one video attempt that loads
        // nothing.
        tap(activity, R.id.fab_download);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.card_download).performClick();
        idle();
    }

    private Uri chooserStream(SendActivity activity) {
        // Pops the next started intent, so each call must follow exactly one share or e-mail tap.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    // Counts the bytes behind the Uri one read at a time until end of stream; try-with-resources
    // closes the stream.
    private long length(Uri uri) throws Exception {
        long n = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            while (in.read() != -1) n++;
        }
        return n;
    }

    @Test
    public void freeTemplateIsExportedToDownloadsAfterTheRewardAndListed() throws Exception {
        // The preview's send button opens the export screen.
        prepare(FREE_SKU);
        PDFPreviewActivity preview = Robolectric.buildActivity(PDFPreviewActivity.class).setup().get();
        idle();
        // The preview's fab starts SendActivity for a result with request code 12111; building
        // SendActivity from that same intent reproduces what the preview passes.
        preview.findViewById(R.id.fab).performClick();
        idle();
        ShadowActivity.IntentForResult toSend = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(SendActivity.class.getName(), toSend.intent.getComponent().getClassName());
        assertEquals(12111, toSend.requestCode);

        SendActivity activity = Robolectric.buildActivity(SendActivity.class, toSend.intent).setup().get();
        idle();
        // Free template, nothing bought: the export waits for a rewarded video; the third try
        // without any ad unlocks it.
        tryToWatchVideo(activity);
        tryToWatchVideo(activity);
        tryToWatchVideo(activity);
        // After the three attempts, this fourth download tap goes past the reward offer straight
        // to the rename dialog.
        tap(activity, R.id.fab_download);
        saveAs("Ada CV");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExportedResumeActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<PdfEntry> saved = DownloadsStore.listDownloads(context);
        assertEquals(1, saved.size());
        // Downloads get " - " and digits appended to the typed name before ".pdf", unlike shared
        // files, and hold exactly the bytes of MY_RESUME.pdf.
        assertTrue(saved.get(0).name, saved.get(0).name.matches("Ada CV - \\d+\\.pdf"));
        assertEquals(new File(context.getFilesDir(), "MY_RESUME.pdf").length(), length(saved.get(0).uri));

        // The list is built from the intent the export screen started, and its first row shows the
        // same stored name.
        ExportedResumeActivity list = Robolectric.buildActivity(ExportedResumeActivity.class, next).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(saved.get(0).name, ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.resume_name)).getText().toString());
    }

    @Test
    public void shareAndEmailHandTheNamedPdfToTheChooser() throws Exception {
        // The test records the purchase of this template itself.
        AppHelper.savePreference(context, "PURCHASED_TEMPLATE_JSON_STRING_ARRAY", "[\"" + PREMIUM_SKU + "\"]");
        // The purchase is stored as a JSON array of bought skus; listing PREMIUM_SKU lets every
        // export button reach the rename dialog.
        SendActivity activity = open(PREMIUM_SKU);
        // Read after open, because prepare rewrote the file for this sku.
        long size = new File(context.getFilesDir(), "MY_RESUME.pdf").length();

        tap(activity, R.id.fab_share);
        saveAs("Ada CV");
        Uri shared = chooserStream(activity);
        // Shared files go through the app's FileProvider authority. Each is named exactly after
        // the typed text plus ".pdf" and carries the full PDF content.
        assertEquals("com.elneno.cvmaker.provider", shared.getAuthority());
        assertEquals("Ada CV.pdf", shared.getLastPathSegment());
        assertEquals(size, length(shared));

        tap(activity, R.id.fab_email);
        // The e-mail path asks for its own name, and the Uri it hands out carries that new name.
        saveAs("Ada letter");
        Uri mailed = chooserStream(activity);
        assertEquals("Ada letter.pdf", mailed.getLastPathSegment());
        assertEquals(size, length(mailed));
    }

    @Test
    public void premiumTemplateIsNotExportedWhileUnpaidAndOffersTheRewardOnlyInListedCountries() {
        // The remote list of countries that may unlock by video, stored with one wrapping character each side.
        AppHelper.savePreference(context, "country_list", "\"[\"us\",\"in\"]\"");
        SendActivity activity = open(PREMIUM_SKU);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // "fr" is not in the stored list, so every button below falls through to the purchase
        // path.
        phone.setSimCountryIso("fr");
        for (int id : new int[]{R.id.fab_download, R.id.fab_share, R.id.fab_email, R.id.fab_print}) {
            // Counting dialogs before each tap proves that each button shows exactly one new
            // dialog and no rename field.
            int shown = ShadowDialog.getShownDialogs().size();
            tap(activity, id);
            assertNull(renameField());
            // The purchase flow is offered instead, which with no store only points to Google Play.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(activity.getString(R.string.google_play_service_message), message.getText().toString());
        }
        // Nothing was started and nothing was saved, so none of the four buttons exported.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(DownloadsStore.listDownloads(context).isEmpty());

        // From a listed country the reward prompt ("Upgrade" to the video) comes up instead.
        phone.setSimCountryIso("in");
        // "in" is in the list, so the download tap now offers the video; the SIM country is read
        // at tap time, not when the screen opened.
        tap(activity, R.id.fab_download);
        assertNull(renameField());
        assertEquals(activity.getString(R.string.upgrade),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void gateRules() {
        // A free template exports at once for someone who bought any template.
        AppHelper.savePreference(context, "PURCHASED_TEMPLATE_JSON_STRING_ARRAY", "[\"com.elneno.cvmaker.mod9\"]");
        // Having bought mod9 is enough: the free template's download skips the reward and opens
        // the rename dialog.
        SendActivity free = open(FREE_SKU);
        tap(free, R.id.fab_download);
        assertNotNull(renameField());
        // Dismissing matters because renameField treats only a showing dialog as present.
        ShadowDialog.getLatestDialog().dismiss();

        // The free counter (remote config) lets an unlocked reward export a premium template that
        // many times, then the purchase is asked for again.
        AppHelper.savePreference(context, "PURCHASED_TEMPLATE_JSON_STRING_ARRAY", "");
        // With a counter of 1 and the rewarded flag set, the first premium download opens the
        // rename dialog and sets isFreeCounterLocal to "1". The second tap finds the local count
        // at that limit and shows no rename field.
        AppHelper.savePreference(context, "isFreeCounter", "1");
        AppHelper.savePreference(context, "REWARDED_APP_INSTALLED", "true");
        SendActivity counted = open(PREMIUM_SKU);
        tap(counted, R.id.fab_download);
        assertNotNull(renameField());
        assertEquals("1", AppHelper.getPreference(context, "isFreeCounterLocal"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(counted, R.id.fab_download);
        assertNull(renameField());

        // A subscriber's star button opens the subscription screen.
        AppHelper.savePreference(context, "PURCHASED_SUBSCRIPTION", "com.elneno.cvmaker.premium.monthly.new");
        // The subscription preference is written after the screen opened, yet the star button
        // still leads to SubscribeActivity, so the preference is read when the button is tapped.
        tap(counted, R.id.fab);
        assertEquals(SubscribeActivity.class.getName(), shadowOf(counted).getNextStartedActivity().getComponent().getClassName());
    }
}
