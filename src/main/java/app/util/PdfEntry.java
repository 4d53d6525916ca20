/*
 * Pairs a download's display name with its MediaStore content URI.
 */
package app.util;

import android.net.Uri;

public class PdfEntry {
    public Uri uri;
    public String name;

    PdfEntry(String name, Uri uri) {
        this.name = name;
        this.uri = uri;
    }
}
