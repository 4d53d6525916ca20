// Stand-in for uCrop's crop screen: without asking, it cuts the largest centred square out of the
// picked image (decoded at a power-of-two sample size, so under twice maxBitmapSize on a side),
// writes it as JPEG to the requested output and returns that output; on failure it returns
// UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        int maxSize = request.getIntExtra(UCrop.EXTRA_MAX_BITMAP_SIZE, 0);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (maxSize > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= maxSize) {
                decode.inSampleSize *= 2;
            }
            // EXIF orientation is not applied, unlike real uCrop, so a rotated photo is cropped as
            // it is stored.
            Bitmap picked;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                picked = BitmapFactory.decodeStream(in, null, decode);
            }
            if (picked == null) throw new IllegalArgumentException("Not an image: " + input);
            int side = Math.min(picked.getWidth(), picked.getHeight());
            Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Only the output Uri goes back. The real screen also returns the crop's size, offset
            // and aspect ratio.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
