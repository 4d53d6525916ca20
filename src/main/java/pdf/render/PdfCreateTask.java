/*
 * Generates a letter PDF from four text parts on a background thread. It then reports whether that
 * succeeded to the context that created the task. doInBackground hands createPdf the four texts
 * stored by the constructor. onPostExecute passes the resulting boolean to the callback's
 * onLetterGenerated on the main thread.
 */
package pdf.render;

import app.pdf.PdfReportWriter;
import app.util.AppHelper;

import callback.LetterGenerationCallback;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;

public class PdfCreateTask extends AsyncTask<String, Void, Boolean>
{
    private Context context;
    private String firstText;
    private String secondText;
    private String thirdText;
    private String fourthText;
    private LetterGenerationCallback callback;

    public PdfCreateTask(Context context, String firstText, String secondText, String thirdText, String fourthText)
    {
        this.context = context;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        // The context must implement LetterGenerationCallback, or this cast throws ClassCastException
        // when the task is constructed.
        this.callback = (LetterGenerationCallback) context;
    }

    /**
     * Writes the report to the private file MY_LETTER.pdf.
     */
    public boolean createPdf(String firstText, String secondText, String thirdText, String fourthText)
    {
        AppHelper.logEvent("TAG", "createPdf");
        try
        {
            // MODE_PRIVATE replaces any existing file of this name, so each run overwrites the
            // previous letter.
            FileOutputStream fOut = context.openFileOutput("MY_LETTER.pdf", context.MODE_PRIVATE);
            PdfReportWriter tmp = new PdfReportWriter(context, fOut, firstText, secondText, thirdText, fourthText);
            // Success means only that opening the file and constructing PdfReportWriter did not
            // throw.
            return true;
        }
        catch (IOException e)
        {
            // An IOException from opening the file and any other Exception are handled the same
            // way. Each is printed, shown as an error toast and logged, and then false is returned
            // below.
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppHelper.showErrorToast(e, context);
            AppHelper.logThrowable(e);
        }
        return false;
    }

    @Override
    protected Boolean doInBackground(String... params)
    {
        return createPdfInBackground(params);
    }

    private Boolean createPdfInBackground(String... params)
    {
        return createPdf(firstText, secondText, thirdText, fourthText);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        deliverResult(result);
    }

    protected void deliverResult(Boolean result)
    {
        // Called from onPostExecute on the main thread; result is false when createPdf caught an
        // exception.
        callback.onLetterGenerated(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
