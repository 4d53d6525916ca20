package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric does not have.
 * Rows live in a small SQLite table; each row's file lives in shared storage under
 * RELATIVE_PATH/DISPLAY_NAME, as on a device. Handles the collection Uri
 * (content://media/external/downloads) and item Uris (.../downloads/<id>): insert, query, update
 * (a new DISPLAY_NAME renames the file), delete (removes the file) and openFile.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "files";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media_store.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT,"
                        + " collection TEXT, _display_name TEXT, mime_type TEXT, relative_path TEXT, _data TEXT,"
                        + " is_pending INTEGER DEFAULT 0, bucket_id TEXT, datetaken INTEGER, date_added INTEGER,"
                        + " date_modified INTEGER, _size INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The item id of content://media/<volume>/<collection>/<id>, or null for a collection. */
    private static String itemId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    /** Restricts a statement to the Uri's volume and collection, and to its item if it names one. */
    private static String where(Uri uri, String selection) {
        String w = "volume=? AND collection=?" + (itemId(uri) != null ? " AND _id=?" : "");
        return selection == null || selection.isEmpty() ? w : w + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        java.util.List<String> list = new java.util.ArrayList<>();
        list.add(uri.getPathSegments().get(0));
        list.add(uri.getPathSegments().get(1));
        if (itemId(uri) != null) {
            list.add(itemId(uri));
        }
        if (selectionArgs != null) {
            list.addAll(java.util.Arrays.asList(selectionArgs));
        }
        return list.toArray(new String[0]);
    }

    /** As the device does, the type follows the file name's extension where that is known. */
    private static void fillType(ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name != null && name.contains(".")) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (type != null) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, type);
            }
        }
    }

    private static File fileOf(String relativePath, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath == null ? Environment.DIRECTORY_DOWNLOADS : relativePath);
        return new File(dir, name);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("volume", uri.getPathSegments().get(0));
        row.put("collection", uri.getPathSegments().get(1));
        fillType(row);
        long now = System.currentTimeMillis() / 1000L;
        row.put(MediaStore.MediaColumns.DATE_ADDED, now);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        // A display name that is already in use is kept as it is, so two rows can share one file.
        // The device instead makes the name unique, for example "a (1).jpg".
        File file = fileOf(row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        String newName = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only a new DISPLAY_NAME moves the file, and it stays under the row's old relative path.
        // A new RELATIVE_PATH changes the column but not the file, whereas the device moves the
        // file.
        if (newName != null) {
            fillType(row);
            try (Cursor c = db.query(TABLE, new String[]{"_id", "_data", "relative_path"}, where(uri, selection), args(uri, selectionArgs), null, null, null)) {
                while (c.moveToNext()) {
                    File target = fileOf(c.getString(2), newName);
                    new File(c.getString(1)).renameTo(target);
                    ContentValues data = new ContentValues();
                    data.put(MediaStore.MediaColumns.DATA, target.getPath());
                    db.update(TABLE, data, "_id=?", new String[]{c.getString(0)});
                }
            }
        }
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000L);
        return db.update(TABLE, row, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor c = db.query(TABLE, new String[]{"_data"}, where(uri, selection), args(uri, selectionArgs), null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete(TABLE, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (itemId(uri) == null || !c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(c.getString(0));
            file.getParentFile().mkdirs();
            int bits = ParcelFileDescriptor.parseMode(mode);
            // As on the device's media store, plain "w" writes over the file without truncating it; "wt" truncates.
            if ("w".equals(mode)) {
                bits &= ~ParcelFileDescriptor.MODE_TRUNCATE;
            }
            // _size and the date columns are not refreshed after writing. The device rescans the
            // file when it is closed.
            return ParcelFileDescriptor.open(file, bits);
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return itemId(uri) != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
