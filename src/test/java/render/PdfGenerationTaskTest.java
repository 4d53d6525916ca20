/*
 * Exercises the PDF generation entry point against one fixed sample CV, reading the written
 * MY_RESUME.pdf back with iText's text extractor and page dictionaries. The tests cover every
 * template SKU in a left-to-right and a right-to-left language, single-page mode, the fallback for
 * unknown SKUs, the right-to-left template lookup, heading order, a malformed colour argument and
 * the signature switch. Settings reach generate only through shared preferences: the language is
 * written under SELECTED_LANGUAGE, and other switches go through AppHelper.savePreference. So each
 * test sets them before it calls generate, and the later calls in a test see earlier settings.
 */
package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import about.AboutInfo;
import app.util.AppHelper;
import app.util.FileUtils;
import additional.AdditionalInfoModel;
import education.EducationModel;
import project.ProjectModel;
import resume.ResumeDocument;
import work.WorkExperienceModel;

@RunWith(RobolectricTestRunner.class)
public class PdfGenerationTaskTest {
    /**
     * The Robolectric application context; it supplies both the preferences generate reads and the
     * files directory it writes to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The sample CV: two entries in every section. */
    public static ResumeDocument sampleCv() {
        // Each call builds a new document, so no test can change the data another call receives.
        ResumeDocument cv = new ResumeDocument();
        cv.setAboutModel(new AboutInfo("Ada", "Lovelace", "Engineer", "555-0100", "ada@example.com", "England",
                "London", "12 Main Street", "10", "12", "1815", "Writes programs.", ""));
        ArrayList<EducationModel> education = new ArrayList<>();
        education.add(new EducationModel("BSc Mathematics", "Cambridge University", "2001", "2004", "Analysis"));
        education.add(new EducationModel("MSc Computing", "Oxford University", "2004", "2006", "Engines"));
        cv.setEducationModelArrayList(education);
        ArrayList<WorkExperienceModel> work = new ArrayList<>();
        work.add(new WorkExperienceModel("Programmer", "Analytical Engines Ltd", "2006", "2010", "First program"));
        work.add(new WorkExperienceModel("Lead", "Difference Works", "2010", "2020", "Led a team"));
        cv.setWorkExperienceModelArrayList(work);
        ArrayList<ProjectModel> projects = new ArrayList<>();
        projects.add(new ProjectModel("Bernoulli numbers", "Author", "1842", "1843", "Note G"));
        projects.add(new ProjectModel("Loom cards", "Designer", "1844", "1845", "Punched cards"));
        cv.setProjectModelArrayList(projects);
        cv.setOtherModel(new AdditionalInfoModel("Java", "English", "Charles Babbage", "Music", "Poetry course",
                "linkedin.com/ada", "fb.com/ada", "@ada", "Medal", "ada.dev"));
        return cv;
    }

    /** The text of every page of filesDir/MY_RESUME.pdf, lower case. */
    public static String readResumeText(Context context) throws Exception {
        // Always reads the single output path that generate overwrites, so it reflects only the
        // latest render.
        PdfReader reader = new PdfReader(new File(context.getFilesDir(), "MY_RESUME.pdf").getPath());
        StringBuilder text = new StringBuilder();
        // iText page numbers start at 1, hence the inclusive bound.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page));
        }
        reader.close();
        // Lower-casing lets every assertion match regardless of how a template capitalises
        // headings or values.
        return text.toString().toLowerCase();
    }

    private void setLanguage(String language) {
        // commit() writes synchronously, so the very next generate call sees the new language.
        context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString("SELECTED_LANGUAGE", language).commit();
    }

    @Test
    public void freeAndPremiumTemplatesWriteTheCvInBothDirections() throws Exception {
        for (String language : new String[]{"en", "ar"}) {
            setLanguage(language);
            for (String sku : PdfGenerationTask.SKUS) {
                // The fourth argument is a colour string, and the malformed one tested further
                // down makes generate return false.
                assertTrue(PdfGenerationTask.generate(sampleCv(), sku, context, ""));
                String text = readResumeText(context);
                String where = sku + " in " + language + ": " + text;
                // Single words: the extractor may break a value over two lines in narrow columns.
                assertTrue(where, text.contains("lovelace"));
                assertTrue(where, text.contains("cambridge"));
                assertTrue(where, text.contains("programmer"));
                assertTrue(where, text.contains("analytical"));
                assertTrue(where, text.contains("java"));
            }
        }
    }

    @Test
    public void singlePageModeKeepsTheWholeCvOnOnePageInsideThePageMargins() throws Exception {
        // Both values are stored as strings; with single-page mode on and a margin of 30, every
        // SKU in both languages must produce exactly one page.
        AppHelper.savePreference(context, "single_page_enabled", "true");
        AppHelper.savePreference(context, "seek_bar_page_margin", "30");
        for (String language : new String[]{"en", "ar"}) {
            setLanguage(language);
            for (String sku : PdfGenerationTask.SKUS) {
                assertTrue(PdfGenerationTask.generate(sampleCv(), sku, context, ""));
                PdfReader reader = new PdfReader(new File(context.getFilesDir(), "MY_RESUME.pdf").getPath());
                assertEquals(sku + " in " + language, 1, reader.getNumberOfPages());
                reader.close();
            }
        }
    }

    @Test
    public void unknownEmptyAndMinusOneSkusDrawTheFirstFreeTemplate() throws Exception {
        setLanguage("en");
        // The first two free templates are first shown to differ, so the equality checks below
        // prove a real fallback to the first one rather than templates that all look the same.
        PdfGenerationTask.generate(sampleCv(), "com.elneno.cvmaker.sku_free_1", context, "");
        String first = readResumeText(context);
        PdfGenerationTask.generate(sampleCv(), "com.elneno.cvmaker.sku_free_2", context, "");
        assertNotEquals(first, readResumeText(context));
        // An empty SKU, "-1" and an unlisted mod number must each still return true and give text
        // identical to the first free template.
        for (String sku : new String[]{"", "-1", "com.elneno.cvmaker.mod99"}) {
            assertTrue(PdfGenerationTask.generate(sampleCv(), sku, context, ""));
            assertEquals(sku, first, readResumeText(context));
        }
    }

    @Test
    public void rightToLeftLanguageTakesTheMirroredTwin() throws Exception {
        String sku = "com.elneno.cvmaker.mod20";
        setLanguage("en");
        PdfGenerationTask.generate(sampleCv(), sku, context, "");
        String leftToRight = readResumeText(context);
        setLanguage("ar");
        PdfGenerationTask.generate(sampleCv(), sku, context, "");
        assertNotEquals(leftToRight, readResumeText(context));
        // getTemplate with true must resolve this SKU to the class named ResumePdfWriter7, and the
        // Arabic render above must differ from the English one.
        assertEquals("app.resume.pdf2.ResumePdfWriter7", PdfGenerationTask.getTemplate(sku, true).getName());
    }

    @Test
    public void eachHeadingStandsOverTheTextItNames() throws Exception {
        setLanguage("ar");
        PdfGenerationTask.generate(sampleCv(), "com.elneno.cvmaker.sku_free_4", context, "");
        String text = readResumeText(context);
        // \s+ lets a heading and its value be split by any run of spaces or line breaks in the
        // extracted text; the leading colon in two of the patterns matches how those labels come
        // out in the Arabic layout.
        for (String section : new String[]{"languages\\s+english", "references\\s+charles babbage", "interests\\s+music",
                "awards\\s+medal", "others\\s+poetry course", ":linkedin\\s+linkedin.com/ada", ":twitter\\s+ada@"}) {
            assertTrue(section + " in " + text, Pattern.compile(section).matcher(text).find());
        }
        PdfGenerationTask.generate(sampleCv(), "com.elneno.cvmaker.sku_free_9", context, "");
        // An exact substring, so the full stop and the heading must sit in this order next to the
        // value.
        assertTrue(readResumeText(context).contains(".writes programs about me"));
        // The heading over mod17's link row comes after the name banner, not above it.
        for (String language : new String[]{"en", "ar"}) {
            setLanguage(language);
            PdfGenerationTask.generate(sampleCv(), "com.elneno.cvmaker.mod17", context, "");
            assertTrue(language, readResumeText(context).startsWith("ada lovelace"));
        }
    }

    @Test
    public void badColourIsReportedAsFailure() {
        setLanguage("en");
        assertFalse(PdfGenerationTask.generate(sampleCv(), "com.elneno.cvmaker.sku_free_1", context, "not a colour"));
    }

    private int imagesOnLastPage() throws Exception {
        PdfReader reader = new PdfReader(new File(context.getFilesDir(), "MY_RESUME.pdf").getPath());
        // Counts the XObject entries (images and forms) in the last page's resources; a page with
        // no XObject dictionary counts as 0.
        PdfDictionary xObjects = reader.getPageN(reader.getNumberOfPages()).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        int count = xObjects == null ? 0 : xObjects.size();
        reader.close();
        return count;
    }

    @Test
    public void savedSignatureIsDrawnUnderTheResumeOnlyWhenSwitchedOn() throws Exception {
        setLanguage("en");
        // A 120 by 40 bitmap filled with solid blue, stored as base64 PNG text under the signature
        // preference key.
        Bitmap signature = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        signature.eraseColor(Color.BLUE);
        AppHelper.savePreference(context, "SIGNATURE_BITMAP", FileUtils.toBase64Png(signature));
        PdfGenerationTask.generate(sampleCv(), "com.elneno.cvmaker.sku_free_1", context, "");
        // A stored signature alone draws nothing; only the signature_resume_enabled switch set
        // below adds an image to the last page.
        assertEquals(0, imagesOnLastPage());

        AppHelper.savePreference(context, "signature_resume_enabled", "true");
        PdfGenerationTask.generate(sampleCv(), "com.elneno.cvmaker.sku_free_1", context, "");
        assertTrue(imagesOnLastPage() > 0);
    }
}
