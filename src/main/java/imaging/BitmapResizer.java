/*
 * One static method; it also enlarges a bitmap whose longer side is smaller than the size.
 */
package imaging;

import android.graphics.Bitmap;

/**
 * Scales a bitmap so that its longer side is the given size in pixels, keeping its proportions.
 */
public abstract class BitmapResizer {

    public static Bitmap resize(Bitmap bitmap, int size) {
        // For example, 400x200 with size 100 gives a scale of 0.25 and a result of 100x50.
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Keeps each side at least 1 pixel, which createScaledBitmap needs for very thin images.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
