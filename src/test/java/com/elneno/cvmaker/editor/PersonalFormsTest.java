package com.elneno.cvmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.form.about.AboutActivity;
import com.elneno.cvmaker.module.form.other_info.AdditionalInfoActivity;
import com.elneno.cvmaker.singleton.CvDataCache;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import about.AboutInfo;
import additional.AdditionalInfoModel;
import resume.ResumeDocument;

/** The personal-details and additional-information forms: typed, saved, back again; the photo. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFormsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String text(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    @Test
    public void personalDetailsComeBackAndAnEmptyFormIsNotDone() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_ok);
        assertEquals("false", prefs.getString("ABOUT_SECTION_VALID", ""));

        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        type(activity, R.id.name_txt, " Ann ");
        type(activity, R.id.last, "Lee");
        type(activity, R.id.profession, "Pastry chef");
        type(activity, R.id.phone, "555 0199");
        type(activity, R.id.email, "ann@example.com");
        type(activity, R.id.city, "Lyon");
        shadowOf(activity).clickMenuItem(R.id.menu_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AboutInfo about = (AboutInfo) shadowOf(activity).getResultIntent().getSerializableExtra("ABOUT_MODEL");
        assertEquals("Ann", about.getFirstName());
        assertEquals("true", prefs.getString("ABOUT_SECTION_VALID", ""));
        assertEquals("Ann Lee", prefs.getString("cover_l_footer", ""));

        ResumeDocument document = new ResumeDocument();
        document.setAboutModel(about);
        CvDataCache.getInstance().saveCv(context, document, "com.elneno.cvmaker.sku_free_1", false);
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Ann", text(activity, R.id.name_txt));
        assertEquals("Pastry chef", text(activity, R.id.profession));
        assertEquals("Lyon", text(activity, R.id.city));
    }

    @Test
    public void pickedPhotoIsCroppedSquareRoundedAndKept() throws Exception {
        File picked = new File(context.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowActivity about = shadowOf(activity);
        activity.findViewById(R.id.photobox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = about.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        about.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent cropRequest = about.getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent cropped = shadowOf(crop).getResultIntent();
        File output = new File(UCrop.getOutput(cropped).getPath());
        BufferedImage square = ImageIO.read(output);
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());

        about.receiveResult(cropRequest, Activity.RESULT_OK, cropped);
        assertFalse(prefs.getString("PROFILE_PIC_BITMAP", "").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_image).getVisibility());
    }

    @Test
    public void additionalInformationComesBackWithProfileLinks() {
        AdditionalInfoActivity activity = Robolectric.buildActivity(AdditionalInfoActivity.class).setup().get();
        type(activity, R.id.et_skills, "Baking, icing");
        type(activity, R.id.et_languages, "French, English");
        type(activity, R.id.et_linkedin, "@annlee");
        shadowOf(activity).clickMenuItem(R.id.action_preview);
        AdditionalInfoModel info = (AdditionalInfoModel) shadowOf(activity).getResultIntent()
                .getSerializableExtra("ADDITIONAL_INFO_MODEL");
        assertEquals("linkedin.com/in/annlee", info.getLinkedInProfile());
        assertTrue(Boolean.parseBoolean(prefs.getString("ADDITIONAL_INFO_SECTION_VALID", "")));

        ResumeDocument document = new ResumeDocument();
        document.setOtherModel(info);
        CvDataCache.getInstance().saveCv(context, document, "com.elneno.cvmaker.sku_free_1", false);
        activity = Robolectric.buildActivity(AdditionalInfoActivity.class).setup().get();
        assertEquals("French, English", text(activity, R.id.et_languages));
        assertEquals("linkedin.com/in/annlee", text(activity, R.id.et_linkedin));
    }
}
