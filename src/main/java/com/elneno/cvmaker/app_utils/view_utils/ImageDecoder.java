/*
 * Decodes a drawable resource in two passes: the first reads only the image size, the second
 * decodes the pixels at a reduced sampling rate.
 */
package com.elneno.cvmaker.app_utils.view_utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class ImageDecoder {

    /**
     * Decodes the image at the largest power-of-two reduction that still keeps it at least
     * reqWidth x reqHeight, so big art does not take more memory than the screen needs.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        int inSampleSize = 1;
        // Doubles while halving once more still covers both requested sizes. A 4000x3000 image
        // with 1000x750 requested goes from 1 to 2 to 4, and stops before 8 because 4000/8 = 500
        // falls below 1000.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be reset, or the second decode would again read only the bounds and return no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
