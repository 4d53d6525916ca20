/*
 * Helpers that move resume PDFs and images between storage areas and text forms. Generated PDFs
 * live in the app's internal files directory as <resumeTitle>.pdf. exportPdf and duplicatePdf copy
 * them out, choosing by API level between the MediaStore-based DownloadsStore (API 29+) and the
 * legacy public ResumeBuilder folder. readFileBytes and copyFile do the raw byte copying, and
 * deleteOldPdfs clears internal PDFs other than two fixed names. getResumeTitle and
 * getTemplateName read the name and template preferences that AppDefaults seeds, and most failures
 * are caught locally and printed rather than thrown.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import callback.ExportCallback;

public abstract class FileUtils {
    /**
     * PNG is lossless, so the quality argument 100 has no effect; the bytes are encoded with
     * Base64.DEFAULT, and decodeBase64Image reverses this with the same flag.
     */
    public static String toBase64Png(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Copies in 1 KB chunks and returns dst whether or not the copy succeeded, so callers must
     * check the file themselves.
     */
    public static File copyFile(File src, File dst) {
        try {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dst;
    }

    /**
     * Runs only on API 29 and above (SDK_INT > P). Matching is by substring of the full path: "Ann
     * - Classic.pdf" is deleted, while paths containing "MY_RESUME.pdf" or "MY_LETTER.pdf" are
     * kept, as is any path without ".pdf".
     */
    public static void deleteOldPdfs(Context ctx) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                File appDir = ctx.getFilesDir();
                File[] listFile = appDir.listFiles();

                if (listFile != null) {
                    String fName;
                    File file = null;
                    for (int i = 0; i < listFile.length; i++) {
                        file = listFile[i];
                        fName = file.getPath();
                        if (!fName.contains("MY_RESUME.pdf") && !fName.contains("MY_LETTER.pdf")) {
                            if (fName.contains(".pdf")) {
                                boolean deleted = file.delete();
                                if (deleted) {
                                    Log.d("", "");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static byte[] readFileBytes(File file) {
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // The length is cast to int so the whole file fits in one array; the loop keeps
                // reading until read returns 0 or -1, which happens once numRead reaches size
                // because the requested length is then 0.
                int size = (int) file.length();
                byte[] bytes = new byte[size];
                int read = 0, numRead = 0;
                while ((read = in.read(bytes, numRead, size - numRead)) > 0) {
                    numRead = numRead + read;
                }
                return bytes;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }// end if
        // Null means the file was missing or reading threw; exportPdf turns a null result into an
        // IOException.
        return null;
    }

    /**
     * Counts every entry, files and folders alike, in the external ResumeBuilder folder, creating
     * the folder first if it is absent, and returns the count as a string such as "3". If listing
     * throws, the exception is caught and the count gathered so far is returned.
     */
    public static String countSavedResumes() {
        ArrayList<String> folderNamesList = new ArrayList<>();

        try {
            String pathName = Environment.getExternalStorageDirectory() + "/ResumeBuilder";

            Log.d("Files", "Path: " + pathName);
            File f = new File(pathName);
            if (!f.exists()) {
                f.mkdirs();
            }
            File file[] = f.listFiles();

            Log.d("Files", "Size: " + file.length);

            for (int j = 0; j < file.length; j++) {
                folderNamesList.add(file[j].getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return folderNamesList.size() + "";
    }

    public static String getDisplayName(Context ctx, Uri uri) {
        Cursor returnCursor = ctx.getContentResolver().query(uri, null, null, null, null);
        String fName;
        // A provider that returns no cursor yields the raw URI path instead of a display name.
        if (returnCursor == null) {
            fName = uri.getPath();
        } else {
            returnCursor.moveToFirst();
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            fName = returnCursor.getString(nameIndex);
            returnCursor.close();
        }
        return fName;
    }

    /**
     * Joins two preferences with " - "; after first-run seeding this is "Your Name - " followed by
     * the default template name.
     */
    public static String getResumeTitle(Context ctx) {
        return AppHelper.getPreference(ctx, "USER_NAME") + " - " +
                AppHelper.getPreference(ctx, "selected_template_name");
    }

    public static String getTemplateName(Context ctx) {
        return AppHelper.getPreference(ctx, "selected_template_name");
    }

    public static String readAssetText(Context ctx, String fileName) {
        String text = null;
        try {
            InputStream is = ctx.getAssets().open(fileName);
            // The buffer is sized from available(), on the assumption that it reports the whole
            // asset and that one read fills the buffer; the bytes are decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return text;
    }

    /**
     * Saves a generated PDF into the user-visible Downloads area. On API 29+ this writes
     * through {@link DownloadsStore}; on older versions it writes to the legacy public directory.
     *
     * @param inPdfName desired file base name (without extension); on older versions an
     *                  empty value falls back to the resume title
     */
    public static void exportPdf(Activity activity, String inPdfName, String resumeTitle) {
        // The activity must implement ExportCallback; otherwise this cast throws
        // ClassCastException before any work is done.
        ExportCallback exportCallback = (ExportCallback) activity;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // The source is always the internal <resumeTitle>.pdf, while inPdfName only names the
            // copy; saveToDownloads appends ".pdf" itself.
            File src = new File(activity.getFilesDir() + "/" + resumeTitle + ".pdf");
            try {
                Uri displayName = DownloadsStore.saveToDownloads(activity, src, inPdfName);
                // A null URI means the store write failed, and then neither callback is invoked.
                if (displayName != null) {
                    exportCallback.onExportSuccess(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
                exportCallback.onExportError(e);
            }
        } else if (AppHelper.hasStoragePermission(activity)) {
            String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ResumeBuilder";
            File dir = new File(mPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Example: an empty inPdfName with USER_NAME "Ann" and template "Classic" writes
            // ResumeBuilder/Ann - Classic.pdf.
            String pdfName = inPdfName.isEmpty() ? getResumeTitle(activity) : inPdfName;
            File fileSrc = new File(activity.getFilesDir() + "/" + resumeTitle + ".pdf");

            File file = new File(dir, pdfName + ".pdf");

            byte[] bytes = readFileBytes(fileSrc);

            try {
                // An unreadable source is turned into an IOException so the caller learns of it
                // through onExportError.
                if (bytes == null) {
                    throw new IOException("Source PDF could not be read: " + fileSrc.getPath());
                }
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.close();
                exportCallback.onExportSuccess(true);
            } catch (IOException e) {
                e.printStackTrace();
                exportCallback.onExportError(e);
            }
        } else {
            // Without permission the export is not attempted and no callback fires, so the user
            // has to export again after granting it.
            AppHelper.requestStoragePermission(activity);

        }
    }

    /**
     * Copies an already-generated PDF under a new name: inside the app's internal storage
     * on API 29+, otherwise into the public ResumeBuilder folder.
     */
    public static void duplicatePdf(Activity activity, String inPdfNae, String resumeTitle) {
        // On API 29+ the copy is written next to the source in internal storage, where a later
        // deleteOldPdfs call removes it unless its name is one of the two kept ones.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            File src = new File(activity.getFilesDir() + "/" + resumeTitle + ".pdf");
            File dst = new File(activity.getFilesDir() + "/", inPdfNae + ".pdf");

            copyFile(src, dst);
            if (src.exists()) {
                Log.d("", "");
            } else {
                Log.d("", "");
            }
        } else {
            try {

                String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ResumeBuilder";
                File dir = new File(mPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(dir, inPdfNae + ".pdf");
                File fileSrc = new File(activity.getFilesDir() + "/" + resumeTitle + ".pdf");
                // If the source is missing, bytes is null and the write throws; the outer catch
                // absorbs this, so callers get no signal.
                byte[] bytes = readFileBytes(fileSrc);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bytes);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the text is not valid Base64, because decode throws, and also when the
     * bytes are not an image BitmapFactory can decode.
     */
    public static Bitmap decodeBase64Image(String base64) {
        try {
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
}
