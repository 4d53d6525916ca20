package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * DownloadsStore saves PDFs to the public Downloads folder using scoped storage
 * <p>
 * Files are saved under Downloads/ResumeBuilder/ using MediaStore.
 */
public abstract class DownloadsStore {

    /**
     * The MediaStore.Downloads collection exists only on API 29+, matching the callers' version
     * checks.
     */
    private static Uri downloadsUri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL);
    /**
     * Resolves to "Download/ResumeBuilder" inside shared storage.
     */
    private static String downloadsPath = Environment.DIRECTORY_DOWNLOADS + File.separator + "ResumeBuilder";

    /**
     * Always writes cache/a.pdf, so each call replaces the previous copy; returns null only if the
     * source cannot be opened.
     */
    public static File copyUriToCache(Context ctx, Uri source) {
        File copy = null;
        InputStream in = null;
        try {
            in = ctx.getContentResolver().openInputStream(source);
            // Copies in 4096-byte chunks.
            byte[] buff = new byte[4096];

            copy = new File(ctx.getCacheDir().getPath() + "/a.pdf");
            FileOutputStream out = new FileOutputStream(copy);

            int count;

            while ((count = in.read(buff)) != -1) {
                out.write(buff, 0, count);
            }

            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return copy;
    }

    /**
     * Delete a first found entry with given display name
     *
     * @param displayName
     * @return boolean to indicate the success of the operation
     */
    public static boolean deleteDownload(Context ctx, String displayName) {
        // The lookup and the delete both match the name exactly. Returns true whenever
        // delete does not throw, even if no row was removed.
        Uri uri = findDownloadUri(ctx, displayName);
        if (uri != null) {
            ContentResolver contentResolver = ctx.getContentResolver();
            String whereClause = MediaStore.Downloads.DISPLAY_NAME + "=?";
            String[] selectionArgs = new String[]{displayName};

            try {
                contentResolver.delete(uri, whereClause, selectionArgs);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return false;
    }

    /**
     * Get list of PDF files in downloads folder, newest first
     *
     * @param ctx
     * @return
     */
    public static ArrayList listDownloads(Context ctx) {

        ArrayList<PdfEntry> list = new ArrayList<PdfEntry>();
        try {

            ContentResolver contentResolver = ctx.getContentResolver();
            String[] projection = new String[]{
                    MediaStore.Downloads._ID,
                    MediaStore.Downloads.DISPLAY_NAME};

            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
            String selection = MediaStore.Downloads.MIME_TYPE + "=?";
            String[] selectionArgs = new String[]{
                    mimeType};
            String sortOrder = MediaStore.Downloads.DATE_TAKEN + " DESC";

            Cursor cursor = contentResolver.query(downloadsUri, projection, selection, selectionArgs, sortOrder);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                // Same Uri that ContentUris.withAppendedId builds from the id.
                Uri displayName = Uri.parse(downloadsUri.toString() + "/" + id);

                String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                list.add(new PdfEntry(name, displayName));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Return ID of the first found entry with given display name
     *
     * @param displayName - file name
     * @return null - if file is not found
     */
    public static Long findDownloadId(Context ctx, String displayName) {
        // The name must match exactly; the first matching row wins.
        String[] projection = new String[]{
                MediaStore.Downloads._ID
        };

        String selection = MediaStore.Downloads.DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{displayName};

        Cursor cursor = ctx.getContentResolver().query(downloadsUri, projection, selection, selectionArgs, null);

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
            cursor.close();
            return id;
        }

        return null;
    }

    public static Uri findDownloadUri(Context ctx, String displayName) {
        String[] projection = new String[]{
                MediaStore.Downloads._ID
        };

        String selection = MediaStore.Downloads.DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{displayName};

        Cursor cursor = ctx.getContentResolver().query(downloadsUri, projection, selection, selectionArgs, null);

        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                cursor.close();

                return Uri.parse(downloadsUri.toString() + "/" + id);
            }
        }

        return null;
    }

    /**
     * Rename the first found entry with given old display name
     *
     * @param oldDisplayName
     * @param newDisplayName
     * @return entry of updated document
     */
    public static PdfEntry renameDownload(Context ctx, String newDisplayName, String oldDisplayName) {
        // Returns null when no entry matches or an update throws.
        try {
            Long id = findDownloadId(ctx, oldDisplayName);
            if (id != null) {
                ContentResolver contentResolver = ctx.getContentResolver();
                Uri uri = ContentUris.withAppendedId(downloadsUri, id);
                ContentValues n = new ContentValues();
                // The entry is marked pending first, then renamed and un-pended in a single second
                // update.
                n.put(MediaStore.Downloads.IS_PENDING, 1);
                contentResolver.update(uri, n, null, null);
                n.clear();
                n.put(MediaStore.Downloads.DISPLAY_NAME, newDisplayName);
                n.put(MediaStore.Downloads.IS_PENDING, 0);

                contentResolver.update(uri, n, null, null);
                return new PdfEntry(newDisplayName, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Saves a given file to a downloads folder using MediaStore
     * For this operation you do not need to memorize Uris of the saved files
     *
     * @param ctx
     * @param file        - file to save
     * @param newFileName - name of a file in media store
     */
    public static Uri saveToDownloads(Context ctx, File file, String newFileName) throws IOException {
        ContentValues values = new ContentValues();
        // Callers pass the base name; ".pdf" is always appended here.
        newFileName += ".pdf";
        values.put(MediaStore.Downloads.DISPLAY_NAME, newFileName);
        values.put(MediaStore.Downloads.MIME_TYPE, "application/pdf");
        values.put(MediaStore.Downloads.RELATIVE_PATH, downloadsPath);

        // using current time as a BUCKET_ID in media store
        values.put(MediaStore.Images.Media.BUCKET_ID, "" + System.currentTimeMillis());

        ContentResolver contentResolver = ctx.getContentResolver();

        // An existing entry with a matching name is reused and its contents overwritten instead of
        // a new row being inserted.
        Uri uri = findDownloadUri(ctx, newFileName);
        OutputStream stream = null;
        try {
            if (uri == null) {
                uri = contentResolver.insert(downloadsUri, values);
            }

            if (uri != null) {

                try {
                    ParcelFileDescriptor parcelFileDescriptor = ctx.getContentResolver().openFileDescriptor(uri, "w");
                    FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());

                    final byte[] buffer = new byte[4096];
                    int bytesRead;

                    FileInputStream inputStream = new FileInputStream(file);
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }

                    fileOutputStream.close();
                    inputStream.close();

                    parcelFileDescriptor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Write failures return null directly.
                    return null;
                }
                // Everything went well above, publish it!
                values.clear();
                values.put(MediaStore.Downloads.IS_PENDING, 0);
                ctx.getContentResolver().update(uri, values, null, null);
                // Opened only to confirm the entry is writable; the finally block closes it.
                stream = contentResolver.openOutputStream(uri, "wa");

                if (stream == null) {
                    throw new IOException("Failed to get output stream.");
                }

                return uri;
            } else {
                return null;
            }
        } catch (IOException e) {
            // The delete also removes an entry that existed before this call, if it was the one
            // reused.
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                contentResolver.delete(uri, null, null);
            }
            return null;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
