/*
 * Drives the saved-resumes screen end to end under Robolectric, with MediaStoreProvider registered
 * under the MediaStore authority. setUp writes a one-paragraph PDF with iText into the app's files
 * folder and saves it to Downloads as "Jane CV", so every test starts with exactly one stored
 * entry. The helpers read a row's name and pick an item from a row's overflow popup. The tests
 * then rename, delete, share and e-mail that entry, and check both the list on screen and what
 * DownloadsStore reports afterwards. Each UI step is followed by idling the main looper so that
 * posted work finishes before the assertions run.
 */
package com.elneno.cvmaker.module.other.exported_resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import shadows.ShadowPdfRenderer;

import java.io.File;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.util.DownloadsStore;
import app.util.PdfEntry;
import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class ExportedResumeActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Registers MediaStoreProvider under MediaStore's authority so that calls to that
        // authority reach it; it must come before saveToDownloads below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
        // This file is the source that is saved to Downloads below; it gets a single "Jane Doe"
        // paragraph, and closing the Document writes it out.
        File pdf = new File(context.getFilesDir(), "MY_RESUME.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("Jane Doe"));
        document.close();
        // The first test sees the entry listed as "Jane CV.pdf", so the store appends the .pdf
        // extension to the display name given here.
        DownloadsStore.saveToDownloads(context, pdf, "Jane CV");
    }

    // Opens the overflow popup of the given row by clicking its resume_more view, then clicks
    // every popup entry whose menu item id equals menuItem. The row must already have a view
    // holder; otherwise the lookup returns null and the click throws.
    private static void chooseFromPopup(ExportedResumeActivity activity, int row, int menuItem) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.resume_more).performClick();
        // The popup is taken as the latest one the application shadow recorded, so this must run
        // right after the click that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each adapter item is cast to MenuItem and compared by id. The position and the
            // adapter item id are passed to performItemClick as the list itself would pass them,
            // with no clicked view.
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == menuItem) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
            }
        }
        // Lets the click handler's posted work, such as showing a dialog, run before the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Searches the popup's view tree depth-first and returns the first ListView found, or null
    // when there is none.
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    // Reads the resume_name text of a row; the row needs a bound view holder, which setup and
    // idling provide for position 0.
    private static String rowText(ExportedResumeActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.resume_name)).getText().toString();
    }

    @Test
    public void savedResumeIsListedRenamedAndDeleted() {
        ExportedResumeActivity activity = Robolectric.buildActivity(ExportedResumeActivity.class).setup().get();
        // Runs the work the activity posted while loading the list, so that row 0 exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jane CV.pdf", rowText(activity, 0));

        chooseFromPopup(activity, 0, R.id.menu_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_rename_name)).setText("Jane CV final");
        // The positive button commits the new name. The list then shows it with ".pdf" appended,
        // and the store still holds a single entry, renamed in place rather than copied.
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Jane CV final.pdf", rowText(activity, 0));
        ArrayList<PdfEntry> saved = DownloadsStore.listDownloads(context);
        assertEquals(1, saved.size());
        assertEquals("Jane CV final.pdf", saved.get(0).name);

        chooseFromPopup(activity, 0, R.id.menu_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting removes the entry from the store and from the adapter, and the view with id
        // textView is shown once the list is empty.
        assertTrue(DownloadsStore.listDownloads(context).isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void aNameWithAnUnderscoreIsSavedBesideTheFileItResembles() throws Exception {
        // Saves the same source again as "Jane_CV" next to the existing "Jane CV". The count of 2
        // shows that the underscore name is kept as a separate entry and does not replace the
        // first one.
        DownloadsStore.saveToDownloads(context, new File(context.getFilesDir(), "MY_RESUME.pdf"), "Jane_CV");
        ArrayList<PdfEntry> saved = DownloadsStore.listDownloads(context);
        assertEquals(2, saved.size());
    }

    /** The viewer's share and e-mail buttons hand the saved PDF to the system chooser. */
    private static Uri sharedPdf(Intent chooser, String action) throws Exception {
        // The chooser must wrap the real send intent in EXTRA_INTENT; the PDF's Uri is read from
        // that inner intent's EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void viewerSharesEmailsAndDeletesTheSavedFile() throws Exception {
        ExportedResumeActivity activity = Robolectric.buildActivity(ExportedResumeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Tapping a row opens the viewer as a DialogFragment, taken here as the first fragment in
        // the manager. Its pdfView gets a drawable while the ShadowPdfRenderer shadows from
        // @Config are active.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View viewer = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).getView();
        assertNotNull(((android.widget.ImageView) viewer.findViewById(R.id.pdfView)).getDrawable());

        viewer.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each button starts one chooser, and getNextStartedActivity pops the started intents in
        // order, so the share intent is read before email is clicked.
        Uri shared = sharedPdf(shadowOf(activity).getNextStartedActivity(), Intent.ACTION_SEND);
        viewer.findViewById(R.id.email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Uri mailed = sharedPdf(shadowOf(activity).getNextStartedActivity(), Intent.ACTION_SEND);
        // Both buttons hand out the store's own Uri for the entry. Its first byte is '%', the
        // start of a PDF header, which shows the content can be read through the resolver.
        assertEquals(((PdfEntry) DownloadsStore.listDownloads(context).get(0)).uri, shared);
        assertEquals(shared, mailed);
        try (InputStream in = context.getContentResolver().openInputStream(shared)) {
            assertEquals('%', in.read());
        }

        // Delete asks for confirmation first; the store is emptied only after the dialog's
        // positive button is pressed.
        viewer.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DownloadsStore.listDownloads(context).isEmpty());
    }
}
