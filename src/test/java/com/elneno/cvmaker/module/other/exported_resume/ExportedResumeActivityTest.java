package com.elneno.cvmaker.module.other.exported_resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.util.DownloadsStore;
import app.util.PdfEntry;
import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ExportedResumeActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
        File pdf = new File(context.getFilesDir(), "MY_RESUME.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        DownloadsStore.saveToDownloads(context, pdf, "Jane CV");
    }

    private static void chooseFromPopup(ExportedResumeActivity activity, int row, int menuItem) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.resume_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == menuItem) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    private static String rowText(ExportedResumeActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.resume_name)).getText().toString();
    }

    @Test
    public void savedResumeIsListedRenamedAndDeleted() {
        ExportedResumeActivity activity = Robolectric.buildActivity(ExportedResumeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jane CV.pdf", rowText(activity, 0));

        chooseFromPopup(activity, 0, R.id.menu_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_rename_name)).setText("Jane CV final");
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

        assertTrue(DownloadsStore.listDownloads(context).isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
    }
}
