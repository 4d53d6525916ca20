/*
 * Covers the letter features under Robolectric: the home's letters tile through
 * LetterListingActivity into PreviewLetter, and the cover-letter form with its sample-letter
 * dialog. It also covers the preview's font, signature and share paths, and whether
 * PdfGenerationTask puts the saved cover letter before the resume. setUp makes AsyncTasks run
 * inline on the calling thread and gives FileProvider an empty path cache, so shared Uris map to
 * the current test's files dir; tearDown drops the executor override. Helpers click a home tile or
 * a list row after laying out the RecyclerView by hand, read the preview page's text, and pull a
 * page's text out of a PDF with iText. Generated letters and resumes are read back from
 * MY_LETTER.pdf and MY_RESUME.pdf in the files dir.
 */
package com.elneno.cvmaker.module.letters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.core.content.FileProvider;
import org.robolectric.RuntimeEnvironment;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.form.signature.UserSignatureActivity;
import com.elneno.cvmaker.module.letters.cover_letter.CoverLetterActivity;
import com.elneno.cvmaker.module.letters.letter_grid.LetterListingActivity;
import com.elneno.cvmaker.module.letters.preview.PreviewLetter;
import com.elneno.cvmaker.module.main.MainActivity;
import com.elneno.cvmaker.singleton.CvDataCache;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;

import app.jobtitles.LetterTemplates;
import app.jobtitles.ResignationLetters;
import app.util.AppHelper;
import app.util.FileUtils;
import models.CoverLetterModel;
import render.PdfGenerationTask;
import render.PdfGenerationTaskTest;

@RunWith(RobolectricTestRunner.class)
public class LettersTest {
    /**
     * The Robolectric application, rebuilt for each test, used for preferences and for the files
     * dir where PDFs are written.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread; their results are posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the files folder of the first test that shares in a static cache; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void tearDown() {
        // Clears the executor override set in setUp, so inline AsyncTask execution does not carry
        // into later tests.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Stores the shared sample CV from PdfGenerationTaskTest, for screens and renders that read
     * the saved CV.
     */
    void saveSampleCv() {
        CvDataCache.getInstance().saveCv(context, PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.sku_free_1", false);
    }

    /** A later run of the home (nothing saved yet): clicks the tile with this title, returns what it starts. */
    Intent clickHomeTile(int titleRes) {
        // Set before the home is built, so the home starts as a later run with its tile list.
        AppHelper.savePreference(context, "OPEN_FOR _FIRST_TIME", "OPEN_FOR _FIRST_TIME");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        // measure(0, 0) passes UNSPECIFIED in both axes; the 1000x4000 layout that follows is what
        // makes the tiles exist as children.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView title = tiles.getChildAt(i).findViewById(R.id.titleText);
            if (title.getText().toString().equals(home.getString(titleRes))) {
                tiles.getChildAt(i).performClick();
            }
        }
        // Returns null if no tile title matched or the click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    static void clickRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Scrolling first makes the wanted position part of the next layout, so a row as far down
        // as 53 gets a view holder; without it findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The text of the letter's page on the preview screen. */
    static String pageText(PreviewLetter preview) {
        // A ViewPager only creates its pages on layout, so it is measured and laid out before its
        // first child, the letter page, is read.
        ViewPager pager = preview.findViewById(R.id.view_pager);
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 2000);
        return ((TextView) pager.getChildAt(0).findViewById(R.id.dispAbout)).getText().toString();
    }

    /**
     * iText numbers pages from 1. The reader is closed in finally even when extraction throws.
     */
    static String pdfText(File file, int page) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        try {
            return PdfTextExtractor.getTextFromPage(reader, page);
        } finally {
            reader.close();
        }
    }

    @Test
    public void homeLettersTileListsTheLettersAndOpensOneInThePreview() {
        Intent intent = clickHomeTile(R.string.letters);
        assertEquals(LetterListingActivity.class.getName(), intent.getComponent().getClassName());

        LetterListingActivity listing = Robolectric.buildActivity(LetterListingActivity.class, intent).setup().get();
        RecyclerView list = listing.findViewById(R.id.recycler_view);
        // Row 53 must open template 0, so 53 rows come before the LetterTemplates entries, and 20
        // more follow from there.
        assertEquals(53 + 20, list.getAdapter().getItemCount());
        clickRow(listing, 53);
        Intent previewIntent = shadowOf(listing).getNextStartedActivity();
        // The preview receives title and body as TITLE and BODY extras copied from the template at
        // index 0.
        assertEquals(new LetterTemplates().getTitles().get(0), previewIntent.getStringExtra("TITLE"));
        String body = (String) new LetterTemplates().getLetterBodies().get(0);
        assertEquals(body, previewIntent.getStringExtra("BODY"));

        // The page shown for those extras must contain the body unchanged.
        assertTrue(pageText(Robolectric.buildActivity(PreviewLetter.class, previewIntent).setup().get()).contains(body));
    }

    @Test
    public void coverLetterTakesASampleBodyAndWritesTheLetterPdf() throws Exception {
        Intent coverIntent = clickHomeTile(R.string.cover_letter);
        CoverLetterActivity activity = Robolectric.buildActivity(CoverLetterActivity.class, coverIntent).setup().get();
        // The letter's switch starts checked on this screen.
        assertTrue(((CompoundButton) activity.findViewById(R.id.toggle_switch)).isChecked());

        // The first visit explains the sample letters; OK opens their listing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is what opens the listing, after the looper is drained.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The listing is started for result, so its request is read from the for-result queue;
        // receiveResult needs that same intent.
        Intent listingIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("COVER_LETTER", listingIntent.getStringExtra("LETTER_TYPE"));
        LetterListingActivity listing = Robolectric.buildActivity(LetterListingActivity.class, listingIntent).setup().get();
        // Picking row 0 must finish the listing at once, with a result code and intent for the
        // form.
        clickRow(listing, 0);
        assertTrue(listing.isFinishing());
        shadowOf(activity).receiveResult(listingIntent, shadowOf(listing).getResultCode(), shadowOf(listing).getResultIntent());
        EditText body = activity.findViewById(R.id.body);
        // The sample body chosen in the listing is copied into the form's body field.
        assertTrue(body.getText().toString().contains("position of Academic Advisor"));

        ((EditText) activity.findViewById(R.id.header)).setText("Hiring Manager\nAcme Ltd");
        ((EditText) activity.findViewById(R.id.footer)).setText("Jane Roe");
        // With AsyncTasks running inline, the PDF is written during the click; draining the looper
        // delivers the posted result that starts the preview.
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewLetter.class.getName(), preview.getComponent().getClassName());
        assertEquals("Jane Roe", preview.getStringExtra("FOOTER"));
        String text = pdfText(new File(context.getFilesDir(), "MY_LETTER.pdf"), 1);
        assertTrue(text, text.contains("Acme Ltd"));
        assertTrue(text, text.contains("position of Academic Advisor"));
        assertTrue(text, text.contains("Jane Roe"));
        // Writing the letter also switches the cover letter on for the resume, as the string
        // "true".
        assertEquals("true", AppHelper.getPreference(context, "cover_letter_enabled"));

        // The body edited in the preview comes back into the letter.
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("LETTER_CONTENT", "Edited body"));
        // LETTER_CONTENT from the preview replaces the body field's text.
        assertEquals("Edited body", body.getText().toString());

        // Back saves the letter and hands it to the resume editor.
        activity.onBackPressed();
        // Back writes the current body under cover_l_body and returns the model, whose address is
        // the header text.
        assertEquals("Edited body", AppHelper.getPreference(context, "cover_l_body"));
        CoverLetterModel model = (CoverLetterModel) shadowOf(activity).getResultIntent().getSerializableExtra("COVER_LETTER_MODEL");
        assertEquals("Hiring Manager\nAcme Ltd", model.getAddress());
    }

    @Test
    public void previewWritesHeaderBodyAndFooterToTheLetterPdf() throws Exception {
        saveSampleCv();
        // The first resignation sample, whose text is searched for in the written PDF below.
        String body = (String) new ResignationLetters().getLetterTexts().get(0);
        Intent intent = new Intent(context, PreviewLetter.class).putExtra("TITLE", "Resignation")
                .putExtra("HEADER", "Hiring Manager\nAcme Ltd\n").putExtra("BODY", body)
                .putExtra("FOOTER", "Jane Roe").putExtra("LETTER_TYPE", "LETTERS");
        PreviewLetter preview = Robolectric.buildActivity(PreviewLetter.class, intent).setup().get();
        String page = pageText(preview);
        // startsWith and endsWith pin the header first and the footer last, with the body
        // somewhere between.
        assertTrue(page, page.startsWith("Hiring Manager\nAcme Ltd") && page.contains(body) && page.endsWith("Jane Roe"));

        // The drawer's font button lists the asset fonts; the one picked is the letter's font.
        preview.findViewById(R.id.left_drawer_font_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The font picker is a DialogFragment shown under the tag "font"; its root view is the
        // RecyclerView of font names.
        DialogFragment fonts = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("font");
        RecyclerView fontList = (RecyclerView) fonts.getView();
        fontList.measure(0, 0);
        fontList.layout(0, 0, 1000, 2000);
        for (int i = 0; i < fontList.getChildCount(); i++) {
            if (((TextView) fontList.getChildAt(i).findViewById(R.id.font_name)).getText().toString().equals("DejaVuSerif")) {
                // Only the row named DejaVuSerif is clicked; if no row has that name, nothing is
                // chosen and the preference check below fails.
                fontList.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen font is stored as its asset path.
        assertEquals("/assets/fonts/DejaVuSerif.ttf", AppHelper.getPreference(context, "SELECTED_FONT_STYLE"));

        // The drawer's signature box puts the saved signature under the footer.
        AppHelper.savePreference(context, "SIGNATURE_BITMAP",
                FileUtils.toBase64Png(Bitmap.createBitmap(40, 20, Bitmap.Config.RGB_565)));
        ((CompoundButton) preview.findViewById(R.id.left_drawer_signature_checkbox)).setChecked(true);

        // The fab writes MY_LETTER.pdf and opens the share chooser, both during the click and the
        // looper drain.
        preview.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String text = pdfText(new File(context.getFilesDir(), "MY_LETTER.pdf"), 1);
        assertTrue(text, text.contains("Acme Ltd"));
        assertTrue(text, text.contains("I am writing to submit my resignation as Sales Executive"));
        assertTrue(text, text.contains("Jane Roe"));
        // Reads the first page's resources directly: every font's BaseFont name, and the XObject
        // dictionary that holds placed images.
        PdfReader reader = new PdfReader(new File(context.getFilesDir(), "MY_LETTER.pdf").getPath());
        PdfDictionary pageFonts = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT);
        String fontNames = "";
        // Names are concatenated so one contains check covers any font key, whatever iText named
        // it.
        for (PdfName key : pageFonts.getKeys()) {
            fontNames += pageFonts.getAsDict(key).getAsName(PdfName.BASEFONT);
        }
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        reader.close();
        assertTrue(fontNames, fontNames.contains("DejaVuSerif"));
        // A non-null XObject dictionary shows an image, the signature, was placed on the page.
        assertNotNull(images);
        // The written letter goes to the share sheet through the app's FileProvider.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream Uri is built from the provider authority and the files path for
        // MY_LETTER.pdf.
        assertEquals("content://com.elneno.cvmaker.provider/files/MY_LETTER.pdf", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The read grant is needed for the receiving app to open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void previewReturnsTheEditedBodyAndReachesTheSignatureScreen() {
        saveSampleCv();
        Intent intent = new Intent(context, PreviewLetter.class).putExtra("TITLE", "Cover letter")
                .putExtra("HEADER", "").putExtra("BODY", "Old body").putExtra("FOOTER", "")
                .putExtra("LETTER_TYPE", "COVER_LETTER");
        PreviewLetter preview = Robolectric.buildActivity(PreviewLetter.class, intent).setup().get();

        preview.findViewById(R.id.left_drawer_signature_button).performClick();
        // The drawer's signature button starts the signature screen with
        // NAVIGATE_FROM_OTHER_ACTIVITY as the string "true".
        Intent signature = shadowOf(preview).getNextStartedActivity();
        assertEquals(UserSignatureActivity.class.getName(), signature.getComponent().getClassName());
        assertEquals("true", signature.getStringExtra("NAVIGATE_FROM_OTHER_ACTIVITY"));

        ((EditText) preview.findViewById(R.id.letter_content)).setText("New body");
        // Back finishes the preview with RESULT_OK and returns the edited text under
        // LETTER_CONTENT.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals("New body", shadowOf(preview).getResultIntent().getStringExtra("LETTER_CONTENT"));
    }

    @Test
    public void letterPageLeadsTheResumeOnlyWhenEnabled() throws Exception {
        // The three saved parts of the cover letter that the resume render reads.
        AppHelper.savePreference(context, "cover_l_addr", "Hiring Manager\nAcme Ltd");
        AppHelper.savePreference(context, "cover_l_body", "Please consider my application.");
        AppHelper.savePreference(context, "cover_l_footer", "Ada Lovelace");
        File resume = new File(context.getFilesDir(), "MY_RESUME.pdf");

        AppHelper.savePreference(context, "cover_letter_enabled", "true");
        // The last argument is an empty string. The call returns true when the render succeeds,
        // and it overwrites MY_RESUME.pdf each time.
        assertTrue(PdfGenerationTask.generate(PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.sku_free_1", context, ""));
        String first = pdfText(resume, 1);
        assertTrue(first, first.contains("Please consider my application."));
        // The sample CV text must move to page 2 when the letter page leads.
        assertFalse(first, first.contains("Analytical Engines"));
        assertTrue(pdfText(resume, 2).contains("Analytical Engines"));

        // With the flag false, the same render must start with the CV on page 1 and leave the
        // letter out of it.
        AppHelper.savePreference(context, "cover_letter_enabled", "false");
        assertTrue(PdfGenerationTask.generate(PdfGenerationTaskTest.sampleCv(), "com.elneno.cvmaker.sku_free_1", context, ""));
        first = pdfText(resume, 1);
        assertFalse(first, first.contains("Please consider my application."));
        assertTrue(first, first.contains("Analytical Engines"));
    }
}
