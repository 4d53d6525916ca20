/*
 * Shows the user's saved resume PDFs in a single-column RecyclerView and lets them view, rename,
 * delete, share or print each one. On API 29 and later the entries come from DownloadsStore and
 * each stored path is a content URI string; on older versions they are read from the ResumeBuilder
 * folder on external storage and each path is a plain file path, so every file action branches on
 * the same SDK_INT > 28 check. All actions work on the shared resumeFiles list by position: they
 * change the list first and then call notifyDataSetChanged on the adapter built over it. Item taps
 * arrive through openPdfViewer and showPopupMenu, and pull-to-refresh reloads the list after a
 * one-second delay.
 */
package com.elneno.cvmaker.module.other.exported_resume;

import listener.DeleteListener;
import listener.ResumeActionListener;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.exported_resume.fragment.PdfViewFragment;
import com.elneno.cvmaker.singleton.AppSingleton;

import app.util.AppHelper;
import app.util.DownloadsStore;
import app.util.PdfEntry;

import imaging.GridSpacingItemDecoration;

import adapter.ResumeAdapter;
import model.ResumeFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Implements both listener interfaces so that item taps and delete requests arrive here carrying a
 * position in resumeFiles.
 */
public class ExportedResumeActivity extends AppCompatActivity implements ResumeActionListener, DeleteListener {
    private static final String TAG = "ExportedResumeActivity";
    /**
     * Package-private because RefreshTask calls notifyDataSetChanged on it after a reload.
     */
    ResumeAdapter adapter;
    /**
     * These view fields are package-private because ExportedResumeActivity_ViewBinding assigns
     * them directly from outside the class.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.pull_to_refresh)
    SwipeRefreshLayout pull_to_refresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.permissionButton)
    Button permissionButton;
    /**
     * Positions in this list are the positions every callback receives, so its order must stay in
     * step with what the adapter shows.
     */
    private ArrayList<ResumeFile> resumeFiles = new ArrayList<>();

    private void closeActivity() {
        finish();
        // Must come right after finish so the custom exit animation replaces the default one.
        overridePendingTransition(R.anim.exit_to_left1, R.anim.slide_out_to_right);
    }

    /**
     * Rebuilds resumeFiles from storage but does not notify the adapter; callers such as
     * RefreshTask must do that.
     */
    final void loadResumeList() {
        // Clearing first keeps a reload from appending duplicates of entries already listed.
        resumeFiles.clear();
        try {
            if (Build.VERSION.SDK_INT > 28) {
                ArrayList<PdfEntry> list = DownloadsStore.listDownloads(this);
                for (int i = 0; i < list.size(); i++) {
                    ResumeFile e1 = new ResumeFile();
                    e1.setName(list.get(i).name);
                    // The URI is kept as a string here and turned back into a Uri with Uri.parse
                    // when printing.
                    e1.setPath(list.get(i).uri.toString());
                    resumeFiles.add(e1);
                }
            } else {
                String fullPath = Environment.getExternalStorageDirectory() + "/ResumeBuilder";
                Log.d("Files", "Path: " + fullPath);
                File directory = new File(fullPath);
                if (!directory.exists()) {
                    // Creates the folder on first use so that listing it has a real directory to
                    // read.
                    directory.mkdirs();
                }
                File[] files = directory.listFiles();
                // Sorting is skipped for zero or one file, since there is nothing to order.
                if (files != null && files.length > 1) {
                    Arrays.sort(files, (a, b) -> compareLastModified(a, b));
                }
                Log.d("Files", "Size: " + files.length);
                for (File file : files) {
                    ResumeFile e2 = new ResumeFile();
                    String fileName = file.getName();
                    e2.setName(fileName);
                    // The path is built from fullPath plus the name, which is the same form
                    // renameFile later rebuilds.
                    e2.setPath(fullPath + "/" + fileName);
                    resumeFiles.add(e2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception; on API 28 and below without permission it asks for it
            // instead of updating the empty view, and a grant later calls initList again through
            // onRequestPermissionsResult.
            if (!AppHelper.hasStoragePermission(this) && Build.VERSION.SDK_INT <= 28) {
                AppHelper.requestStoragePermission(this);
            } else {
                updateEmptyView();
            }
        }
    }

    /**
     * Exact, case-sensitive name match against the listed entries; the rename dialog uses it to
     * refuse a name already in use.
     */
    private boolean containsFileName(String name) {
        for (int i = 0; i < resumeFiles.size(); i++) {
            if (((ResumeFile) resumeFiles.get(i)).getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    // Newest files first
    private static int compareLastModified(File file1, File file2) {
        long lastModified1 = file1.lastModified();
        return Long.compare(file2.lastModified(), lastModified1);
    }

    private void scheduleRefresh() {
        // The Handler is tied to the looper of the calling thread, so RefreshTask runs there after
        // 1000 ms.
        new Handler().postDelayed(new RefreshTask(this), 1000L);
    }

    /**
     * Routes a popup choice to the action for list position i; an unknown item id returns false so
     * the menu is not treated as handled.
     */
    private boolean onPopupItemSelected(int i, MenuItem menuItem) {
        int i2 = menuItem.getItemId();
        if (i2 == R.id.menu_delete) {
            showDeleteDialog(i);
            return true;
        } else if (i2 == R.id.menu_rename) {
            showRenameDialog(i);
            return true;
        } else if (i2 == R.id.menu_share) {
            shareFile(i);
            return true;
        } else if (i2 != R.id.menu_print) {
            return false;
        } else {
            printFile(i);
            return true;
        }
    }

    private void printFile(int i) {
        String pdfPath = ((ResumeFile) resumeFiles.get(i)).getPath();
        if (Build.VERSION.SDK_INT > 28) {
            // On API 29 and later the content URI is copied to the cache and the copy's path is
            // what gets printed.
            pdfPath = DownloadsStore.copyUriToCache(this, Uri.parse(pdfPath)).getPath();
        }
        AppHelper.printDocument(this, pdfPath, "File name");
    }

    private void setupRecyclerView() {
        AppHelper.logEvent(TAG, "recyclerViewJob");
        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the grid out as one column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 25, false));
        // The adapter is built over the same resumeFiles list that the other methods change in
        // place.
        adapter = new ResumeAdapter(this, resumeFiles);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pre-fills a dialog with the name minus its extension, for example "cv.pdf" gives "cv"; a
     * name with no dot makes substring throw, the outer catch logs it, and no dialog appears.
     */
    private void showRenameDialog(final int i) {
        try {
            String nameOnly;
            final String pdfPath = ((ResumeFile) resumeFiles.get(i)).getPath();
            final String fileName;
            if (Build.VERSION.SDK_INT > 28) {
                fileName = ((ResumeFile) resumeFiles.get(i)).getName();
                nameOnly = fileName.substring(0, fileName.lastIndexOf("."));
            } else {
                // Both names are cut from the path after the last slash, so
                // "/x/ResumeBuilder/cv.pdf" gives "cv.pdf" and "cv".
                fileName = pdfPath.substring(pdfPath.lastIndexOf("/") + 1, pdfPath.length());
                nameOnly = pdfPath.substring(pdfPath.lastIndexOf("/") + 1, pdfPath.lastIndexOf("."));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_rename, null);
            EditText editText = inflate.findViewById(R.id.dialog_rename_name);
            editText.setText(nameOnly);
            builder.setView(inflate);
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ".pdf" is always appended, so the user edits only the base name.
                    String newName = editText.getText().toString() + ".pdf";
                    // An unchanged name closes the dialog with no file operation.
                    if (fileName.equals(newName)) {
                        //Make no changes
                        return;
                    }
                    // A clash with another listed file shows an alert and leaves everything as it
                    // was.
                    if (containsFileName(newName)) {
                        AppHelper.showAlert(ExportedResumeActivity.this, getResources().getString(R.string.file_same_name_title), getResources().getString(R.string.file_same_name_message));
                    } else {
                        renameFile(newName, fileName, i, pdfPath);
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renames the stored file and then updates entry pos to match; the SDK branch decides whether
     * DownloadsStore or java.io.File does the rename.
     */
    private void renameFile(String newName, String fileName, int pos, String pdfPath) {
        if (Build.VERSION.SDK_INT > 28) {
            PdfEntry renamedFile = DownloadsStore.renameDownload(this, newName, fileName);
            // A null result is reported with the same duplicate-name alert as a known clash.
            if (renamedFile != null) {
                //File renamed successful Update list
                ResumeFile updatedFile = new ResumeFile(renamedFile.name, renamedFile.uri.toString());
                // The entry is replaced with one built from the returned name and URI.
                resumeFiles.set(pos, updatedFile);
                adapter.notifyDataSetChanged();
            } else {
                AppHelper.showAlert(this, getResources().getString(R.string.file_same_name_title), getResources().getString(R.string.file_same_name_message));
            }
        } else {
            String resumeDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ResumeBuilder";
            File resumeDirFile = new File(resumeDirPath);
            File oldFile = new File(resumeDirFile, fileName);
            File newFile = new File(resumeDirFile, newName);
            // If renameTo fails, the list is left untouched and no message is shown.
            if (oldFile.renameTo(newFile)) {
                ((ResumeFile) this.resumeFiles.get(pos)).setName(newName);
                // Keeps the directory part and swaps the name, so "/x/ResumeBuilder/cv.pdf"
                // renamed to "cv2.pdf" becomes "/x/ResumeBuilder/cv2.pdf".
                String newPdfPath = pdfPath.substring(0, pdfPath.lastIndexOf("/") + 1) + newName;
                ((ResumeFile) this.resumeFiles.get(pos)).setPath(newPdfPath);
                this.adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Shown when storage permission is denied; its action sends the user to the app settings
     * screen to grant it by hand.
     */
    private void showPermissionSnackbar() {
        Snackbar make = Snackbar.make(findViewById(android.R.id.content), R.string.permission_setting_message, Snackbar.LENGTH_LONG);
        make.setAction(getResources().getString(R.string.action_settings), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.openAppSettings(ExportedResumeActivity.this);
            }
        });
        make.show();
    }

    private void initList() {
        // Loading before setup means the adapter is created over an already filled list.
        loadResumeList();
        setupRecyclerView();
    }

    private void shareFile(int i) {
        // Picks one of the two sharing methods at random
        Random random = new Random();
        int randomShare = random.nextInt(2);
        if (randomShare == 1) {
            AppHelper.shareResumeFile(this, ((ResumeFile) resumeFiles.get(i)).getPath());
        } else {
            AppHelper.sharePdf(this, ((ResumeFile) resumeFiles.get(i)).getPath());
        }
    }

    private void updateEmptyView() {
        // The empty-state text shows only when no files are listed.
        if (resumeFiles.size() == 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openPdfViewer(int pos) {
        try {
            if (Build.VERSION.SDK_INT > 28) {
                // Both the path and the position are passed so the viewer can refer back to this
                // entry.
                PdfViewFragment fragment = PdfViewFragment.newInstance(resumeFiles.get(pos).getPath(), pos);
                fragment.show(getSupportFragmentManager(), "");

                AppSingleton.getInstance().showInterstitialAd(this);
            } else {
                File file = new File(((ResumeFile) resumeFiles.get(pos)).getPath());
                if (file.exists()) {
                    PdfViewFragment fragment = PdfViewFragment.newInstance(resumeFiles.get(pos).getPath(), pos);
                    fragment.show(getSupportFragmentManager(), "");

                    AppSingleton.getInstance().showInterstitialAd(this);

                } else {
                    // A missing file only produces a message; the stale entry stays in the list.
                    AppHelper.showSnackbarOrToast(findViewById(android.R.id.content), getResources().getString(R.string.file_not_found_message), this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation using the file name as the title; only OK goes on to onDelete.
     */
    public void showDeleteDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(((ResumeFile) resumeFiles.get(pos)).getName());
        builder.setMessage(getResources().getString(R.string.delete_resume_dialog_message));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDelete(pos);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /** Deletes the saved file at pos without asking; the viewer calls it after its own confirmation. */
    @Override
    public void onDelete(int pos) {
        if (Build.VERSION.SDK_INT > 28) {
            // DownloadsStore deletes by display name, and the entry is removed from the list only
            // when it reports success.
            if (DownloadsStore.deleteDownload(ExportedResumeActivity.this, resumeFiles.get(pos).getName())) {
                resumeFiles.remove(pos);
                adapter.notifyDataSetChanged();
            }

        } else {
            try {
                String path = ((ResumeFile) resumeFiles.get(pos)).getPath();
                File file = new File(path);
                // If the file is already gone, nothing is deleted and the entry stays listed.
                if (file.exists()) {
                    if (file.delete()) {
                        AppHelper.logEvent("", "file Deleted :" + path);
                        resumeFiles.remove(pos);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppHelper.logEvent("", "file not Deleted :" + path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, so the empty text appears once the last file has been removed.
        updateEmptyView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the custom exit animation after the default back handling.
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exported_resume_list);
        // Must run before setSupportActionBar, because the toolbar field is null until ButterKnife
        // binds it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_export_resume_list);
        }
        initList();

        AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);

        AppSingleton.getInstance().showInterstitialAd(this);
        // The spinner stays on until RefreshTask finishes the reload and turns it off.
        pull_to_refresh.setOnRefreshListener(() -> ExportedResumeActivity.this.scheduleRefresh());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_experienced_resume_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen with the same animation as back.
            closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.permissionButton)
    public void onPermissionbuttonClick(View view) {
        // The grant or denial comes back through onRequestPermissionsResult.
        AppHelper.requestStoragePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // 1001 is the request code this screen handles; any other code goes to the superclass.
        if (i != 1001) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else if (iArr.length <= 0 || iArr[0] != 0) {
            showPermissionSnackbar();
        } else {
            AppHelper.showLongToast(this, getResources().getString(R.string.permission_granted_message));
            // After a grant the list is loaded again and the RecyclerView is set up again.
            initList();
        }
    }

    @Override
    public void showPopupMenu(int i, View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        // The lambda captures i so the chosen action applies to the row whose menu was opened.
        popupMenu.setOnMenuItemClickListener((MenuItem menuItem) -> onPopupItemSelected(i, menuItem));
        popupMenu.inflate(R.menu.experienced_item);
        popupMenu.show();
    }


}
