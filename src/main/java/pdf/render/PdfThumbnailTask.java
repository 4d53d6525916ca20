package pdf.render;

import app.pdf.signature.PdfRenderListener;
import app.pdf.signature.PdfRenderResult;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;

/**
 * Renders every page of a PDF off the main thread and hands a stitched, scaled preview plus the
 * page count to the callback.
 */
public class PdfThumbnailTask extends AsyncTask<String, Void, PdfRenderResult>
{
    private Context context;
    private PdfRenderListener callback;
    private File pdfFile;

    public PdfThumbnailTask(Context context, File pdfFile, PdfRenderListener callback)
    {
        this.context = context;
        this.pdfFile = pdfFile;
        this.callback = callback;
    }

    /**
     * Stacks bitmaps vertically at the first bitmap's width and recycles them. The pages come
     * rendered at a quarter of full size, so the 8-pixel gap between them is a quarter too. The
     * list must not be empty, since get(0) throws.
     */
    public static Bitmap stitchBitmaps(Context context, ArrayList<Bitmap> bitmapList) {

        int width = bitmapList.get(0).getWidth();
        int height = 0;
        for (int i = 0; i < bitmapList.size(); i++) {
            height = height + bitmapList.get(i).getHeight();
        }
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        float topPos = 0;
        for (int i = 0; i < bitmapList.size(); i++) {
            canvas.drawBitmap((bitmapList.get(i)), 0, topPos, null);
            topPos = topPos + (bitmapList.get(i)).getHeight() + 2;
            bitmapList.get(i).recycle();
        }

        return newBitmap;
    }

    public PdfRenderResult renderPages(Context context, File pdfFile) {
        ArrayList<Bitmap> bitmapObjectsList = new ArrayList<Bitmap>();
        PdfRenderer.Page currentPage = null;
        PdfRenderer pdfRenderer = null;
        try {
            pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
            int pageCount = pdfRenderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                currentPage = pdfRenderer.openPage(i);
                // PDF page sizes are in points, 72 per inch, so densityDpi/72 scales them to
                // pixels. Integer division truncates: 440 dpi gives 6, so a 612x792 page scales to
                // 3672x4752, and is rendered here at a quarter of that (918x1188); with no
                // transform the renderer scales the page to fill the bitmap.
                Bitmap bitmap = Bitmap.createBitmap(
                        (context.getResources().getDisplayMetrics().densityDpi / 72) * currentPage.getWidth() / 4,
                        (context.getResources().getDisplayMetrics().densityDpi / 72) * currentPage.getHeight() / 4,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Pages are drawn over the bitmap's existing pixels; without the white fill they
                // would sit on transparency.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                bitmapObjectsList.add(bitmap);
                // PdfRenderer allows only one open page, so each page must be closed before the
                // next openPage.
                currentPage.close();
            }
            pdfRenderer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmapObjectsList.isEmpty()) {
            return null;
        }
        return new PdfRenderResult(stitchBitmaps(context, bitmapObjectsList), bitmapObjectsList.size());
    }

    /**
     * Runs on a worker thread; params are ignored and the file comes from the constructor.
     */
    @Override
    protected PdfRenderResult doInBackground(String... params)
    {
        return renderPages(context, pdfFile);
    }

    @Override
    protected void onPostExecute(PdfRenderResult result) {
        super.onPostExecute(result);
        deliverResult(result);
    }

    /**
     * Runs on the main thread; a null result or hasContent() decides success or failure.
     */
    private void deliverResult(PdfRenderResult result)
    {
        if(result != null && result.hasContent())
            callback.onRenderSuccess(result);
        else
            callback.onRenderFailure();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
