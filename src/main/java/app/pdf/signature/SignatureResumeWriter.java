/*
 * Appends the saved signature to a resume document. Its package-private getSignatureImage also
 * builds the image that SignatureLetter reuses.
 */
package app.pdf.signature;

import android.content.Context;
import android.graphics.Bitmap;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;

import java.io.ByteArrayOutputStream;

import app.util.AppHelper;
import app.util.FileUtils;

/**
 * Puts the user's saved signature (pref "SIGNATURE_BITMAP", a base64 PNG) under the resume when
 * "signature_resume_enabled" is "true". Failures are only logged, like the cover letter's.
 */
public abstract class SignatureResumeWriter {
    public static void addSignatureResume(Context context, Font font, Document document) {
        try {
            // Boolean.parseBoolean accepts "true" in any case; any other text, including an empty
            // string, gives false, so the signature is off by default.
            if (Boolean.parseBoolean(AppHelper.getPreference(context, "signature_resume_enabled"))) {
                Image signature = getSignatureImage(context);
                if (signature != null) {
                    document.add(new Paragraph("\n", font));
                    signature.setAlignment(Image.RIGHT);
                    document.add(signature);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null when no signature has been saved.
     */
    static Image getSignatureImage(Context context) throws Exception {
        Bitmap bitmap = FileUtils.decodeBase64Image(AppHelper.getPreference(context, "SIGNATURE_BITMAP"));
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // iText builds its Image from encoded bytes, so the Bitmap is re-encoded as PNG; PNG
        // ignores the quality value.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image image = Image.getInstance(stream.toByteArray());
        // Scales to fit within 150 by 75 while keeping the aspect ratio, so a 600 by 200 image
        // becomes 150 by 50.
        image.scaleToFit(150, 75);
        return image;
    }
}
