/*
 * Keeps process-wide state in static fields. These are the application context, a string-keyed map
 * of template thumbnails and the latest rendered PDF preview. The saved-CV checks read JSON from
 * CvDataCache with the stored context, so init must run before them. The several getters with
 * different names return the same context or map entry.
 */
package app.context;

import android.content.Context;
import android.graphics.Bitmap;

import com.elneno.cvmaker.singleton.CvDataCache;

import java.util.HashMap;

import app.pdf.signature.PdfRenderResult;

/**
 * Static app state: the application context (set once by the Application), whether a CV is saved,
 * the template thumbnail cache and the last rendered PDF preview.
 */
public abstract class AppContextHolder {

    private static Context context;
    /**
     * One static map shared by both put methods and both get methods; a key that is not present
     * gives null.
     */
    private static final HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    private static PdfRenderResult pdfResult;

    public static void init(Context appContext) {
        // Stores the application context rather than the passed one, so a passed Activity is not
        // what is kept.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getData() {
        return context;
    }

    public static Context getFormActivity() {
        return context;
    }

    /** True once the context is set and a CV has been saved. */
    public static boolean isInitialized() {
        // The null check runs first, so getCvJson is only called after init has set a context.
        return context != null && !getCvJson().isEmpty();
    }

    public static boolean hasData() {
        return isInitialized();
    }

    public static boolean hasSavedCv() {
        return isInitialized();
    }

    /** The saved CV as JSON text, "" when none is saved. */
    public static String getCvJson() {
        return CvDataCache.getCvJson(context);
    }

    // template thumbnails, keyed by position or id

    public static void cacheBitmap(String key, Bitmap bitmap) {
        bitmapCache.put(key, bitmap);
    }

    public static void putBitmap(String key, Bitmap bitmap) {
        bitmapCache.put(key, bitmap);
    }

    public static Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }

    public static Bitmap getBitmap(String key) {
        return bitmapCache.get(key);
    }

    public static int getCacheSize() {
        return bitmapCache.size();
    }

    /** Keeps the rendered CV preview and its page count for the export screen. */
    public static void cacheBitmap(Bitmap bitmap, String pageCount) {
        // The page count arrives as text and is parsed here. For example, "3" gives 3, while
        // non-numeric text throws NumberFormatException. Each call replaces the previous preview.
        pdfResult = new PdfRenderResult(bitmap, Integer.parseInt(pageCount));
    }

    public static PdfRenderResult getPdfResult() {
        return pdfResult;
    }
}
