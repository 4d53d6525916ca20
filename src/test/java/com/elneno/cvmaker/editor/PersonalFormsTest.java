/*
 * Drives the personal-details form and the additional-information form under Robolectric. It
 * checks what each form returns in its result intent, what it writes into the APP_PREFS
 * preferences, and that a CV saved through CvDataCache refills a freshly built form. Each test
 * builds an activity with setup(), fills EditTexts through the type helper, fires the form's
 * confirm menu item on its shadow, then reads the result intent and the preferences. The photo
 * test grants READ_MEDIA_IMAGES, then plays the image chooser and the uCrop step by feeding their
 * results back through the form's shadow. It finally inspects pixels of both the shown photo and
 * the stored copy. The ShadowImagesMedia shadow from the class-level Config is active in every
 * test.
 */
package com.elneno.cvmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.form.about.AboutActivity;
import com.elneno.cvmaker.module.form.other_info.AdditionalInfoActivity;
import com.elneno.cvmaker.singleton.CvDataCache;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import about.AboutInfo;
import additional.AdditionalInfoModel;
import app.util.FileUtils;
import resume.ResumeDocument;
import shadows.ShadowImagesMedia;

/** The personal-details and additional-information forms: typed, saved, back again; the photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowImagesMedia.class)
public class PersonalFormsTest {

    /**
     * The Robolectric application, which Robolectric rebuilds for each test, so preferences and
     * files start empty in every test method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The preferences file where the forms write their section-valid flags, the cover footer and
     * the photo; the tests only read it.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);

    /**
     * Replaces the whole text of the field. The cast throws ClassCastException if the id is not an
     * EditText, and a missing id makes setText throw NullPointerException.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Reads the field back as a plain String so it can be compared with assertEquals.
     */
    private static String text(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    @Test
    public void personalDetailsComeBackAndAnEmptyFormIsNotDone() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Confirming an untouched form must still record the section, as the string "false" rather
        // than an absent key, since the default here is an empty string.
        shadowOf(activity).clickMenuItem(R.id.menu_ok);
        assertEquals("false", prefs.getString("ABOUT_SECTION_VALID", ""));

        // A second, fresh activity, so the typed values start from an empty form and not from the
        // one already confirmed.
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The surrounding spaces test trimming: the returned first name must come back without
        // them. The footer preference must join the trimmed first and last names with a single
        // space.
        type(activity, R.id.name_txt, " Ann ");
        type(activity, R.id.last, "Lee");
        type(activity, R.id.profession, "Pastry chef");
        type(activity, R.id.phone, "555 0199");
        type(activity, R.id.email, "ann@example.com");
        type(activity, R.id.city, "Lyon");
        shadowOf(activity).clickMenuItem(R.id.menu_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The form returns its model as a Serializable extra under ABOUT_MODEL; the cast fails if
        // another type is put there.
        AboutInfo about = (AboutInfo) shadowOf(activity).getResultIntent().getSerializableExtra("ABOUT_MODEL");
        assertEquals("Ann", about.getFirstName());
        assertEquals("true", prefs.getString("ABOUT_SECTION_VALID", ""));
        assertEquals("Ann Lee", prefs.getString("cover_l_footer", ""));

        // Saving a document that holds only the returned model proves the round trip: the new
        // activity must fill its fields from the saved CV, not from the intent.
        ResumeDocument document = new ResumeDocument();
        document.setAboutModel(about);
        CvDataCache.getInstance().saveCv(context, document, "com.elneno.cvmaker.sku_free_1", false);
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Ann", text(activity, R.id.name_txt));
        assertEquals("Pastry chef", text(activity, R.id.profession));
        assertEquals("Lyon", text(activity, R.id.city));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoIsCroppedShownRoundAndKept() throws Exception {
        // A 400x300 image in pure red; TYPE_INT_RGB has no alpha, so every pixel is opaque.
        // Because it is wider than tall, the round cut must still leave red in the centre and
        // clear in the corner.
        BufferedImage red = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 300; y++) red.setRGB(x, y, 0xff0000);
        // Written into the cache dir so the file Uri handed back below points at a real, readable
        // PNG.
        File picked = new File(context.getCacheDir(), "picked.png");
        ImageIO.write(red, "png", picked);
        // Granted up front so the photo box click goes on to the chooser instead of stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowActivity about = shadowOf(activity);
        activity.findViewById(R.id.photobox).performClick();
        // Runs work the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = about.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The picked file comes back as the chooser's data Uri, as if the user chose it.
        about.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent cropRequest = about.getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        // The real crop activity runs on the form's request. It must finish at once with
        // RESULT_OK, and its result intent is then handed back to the form as the crop outcome.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        about.receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The form shows and keeps the picked photo cut to a circle: red inside, clear in the corner.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.profileImage)).getDrawable()).getBitmap();
        // The ImageView's bitmap and the base64 PNG kept under PROFILE_PIC_BITMAP get the same
        // checks, so the stored copy must be circular too.
        for (Bitmap photo : new Bitmap[] {shown, FileUtils.decodeBase64Image(prefs.getString("PROFILE_PIC_BITMAP", ""))}) {
            int centre = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
            // A tolerant red test: full alpha, red above 240 and green plus blue below 30, so
            // small channel shifts from scaling still pass.
            assertTrue(Color.alpha(centre) == 255 && Color.red(centre) > 240 && Color.green(centre) + Color.blue(centre) < 30);
            // Color.TRANSPARENT is 0, so the top-left pixel must have zero alpha and zero colour.
            assertEquals(Color.TRANSPARENT, photo.getPixel(0, 0));
        }
        // Once a photo is set, the delete control must be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_image).getVisibility());
    }

    @Test
    public void additionalInformationComesBackWithProfileLinks() {
        AdditionalInfoActivity activity = Robolectric.buildActivity(AdditionalInfoActivity.class).setup().get();
        type(activity, R.id.et_skills, "Baking, icing");
        type(activity, R.id.et_languages, "French, English");
        // A bare handle; the form must return it as the full profile path shown below.
        type(activity, R.id.et_linkedin, "@annlee");
        // On this form the action_preview menu item is what confirms and returns the model.
        shadowOf(activity).clickMenuItem(R.id.action_preview);
        AdditionalInfoModel info = (AdditionalInfoModel) shadowOf(activity).getResultIntent()
                .getSerializableExtra("ADDITIONAL_INFO_MODEL");
        assertEquals("linkedin.com/in/annlee", info.getLinkedInProfile());
        // parseBoolean accepts "true" in any case, and it gives false for the empty default if the
        // flag was never written.
        assertTrue(Boolean.parseBoolean(prefs.getString("ADDITIONAL_INFO_SECTION_VALID", "")));

        ResumeDocument document = new ResumeDocument();
        document.setOtherModel(info);
        CvDataCache.getInstance().saveCv(context, document, "com.elneno.cvmaker.sku_free_1", false);
        activity = Robolectric.buildActivity(AdditionalInfoActivity.class).setup().get();
        // Reopening loads from the saved CV, and the link field shows the normalised form rather
        // than the typed handle.
        assertEquals("French, English", text(activity, R.id.et_languages));
        assertEquals("linkedin.com/in/annlee", text(activity, R.id.et_linkedin));
    }
}
