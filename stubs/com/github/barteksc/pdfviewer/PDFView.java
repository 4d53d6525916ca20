package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for android-pdf-viewer's PDFView, whose renderer needs native pdfium: it only keeps the
 * spacing it was given. Nothing is drawn.
 */
public class PDFView extends View {
    private int spacing;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public class Configurator {
        private final Uri uri;
        private int spacing;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            PDFView.this.spacing = spacing;
            invalidate();
        }
    }
}
