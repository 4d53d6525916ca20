/*
 * Drives the app's start through Robolectric and reports the screen it reaches. start registers
 * the two content providers the app expects, resolves the package's launch intent and passes it to
 * launch, which builds, sets up and idles each activity. The while loop follows every screen that
 * finished while starting another, and printTexts walks the last one before it is drawn into a
 * PNG. The @Config shadows replace the PDF renderer and media-store images, and the fixed
 * qualifiers give the same screen size, and so the same picture, on every run.
 */
package com.elneno.cvmaker.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import mediastore.MediaStoreProvider;
import shadows.ShadowImagesMedia;
import shadows.ShadowPdfRenderer;

/**
 * The app's start on the Robolectric host (`mvn -q -Pstart test`): the Application's onCreate runs,
 * then the manifest's launcher activity is started as the home screen launcher would; activities it
 * hands over to are followed. Prints the texts of the screen the user then sees and saves it as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class, ShadowImagesMedia.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The OS creates the manifest's content providers when the app starts; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.elneno.cvmaker.lifecycle-process");
        // The device's media store (saved PDFs) and PDF renderer, which Robolectric lacks: stand-ins.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // A screen that finishes at once and starts another (the first-run intro) hands the user over.
        Intent next;
        // isFinishing is checked first, so an intent is taken only from a screen that is closing;
        // getNextStartedActivity also removes it, so each hand-over is launched once. A screen
        // that finishes without starting anything ends the loop and is reported as is.
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = launch(next);
        }

        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // The qualifiers give 360x640 dp at xhdpi, a scale of 2, so the laid-out decor view and
        // the bitmap are 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class is what lets this draw real pixels into the
        // bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Robolectric builds an activity from its class, so the component's class name is loaded
        // by reflection; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible; idling then runs what those
        // steps posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Texts on screen, in drawing order; views scrolled off screen (other pager pages) are skipped. */
    private static void printTexts(View view) {
        // Returning here skips the whole subtree, so the children of a hidden or off-window view
        // are never reached.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Buttons are TextViews too, so their labels print; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
