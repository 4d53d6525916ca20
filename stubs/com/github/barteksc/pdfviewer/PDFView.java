package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for android-pdf-viewer's PDFView, whose renderer needs native pdfium: nothing is drawn.
 */
public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator();
    }

    public class Configurator {
        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            return this;
        }

        /**
         * Only redraws the blank view; the library's load renders the document.
         */
        public void load() {
            invalidate();
        }
    }
}
