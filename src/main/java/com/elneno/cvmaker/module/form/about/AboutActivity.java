/*
 * Edits the personal-details section of a CV. On creation the form fields are filled from the
 * cached CV. A profile photo can be picked, cropped with UCrop, rounded and stored. On leaving,
 * the fields are packed into an AboutInfo returned to the caller. The photo flow is pickImage,
 * then onActivityResult with REQ_ID, startCrop, onActivityResult with UCrop.REQUEST_CROP,
 * handleCropResult and finally loadProfileImage. The photo lives in preferences as a base64 PNG
 * under PROFILE_PIC_BITMAP, with a path under PROFILE_PIC_FILE_PATH.
 */
package com.elneno.cvmaker.module.form.about;

import app.pdf.signature.PdfUtils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.singleton.AppSingleton;
import com.elneno.cvmaker.singleton.CvDataCache;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import activity.BaseActivity;
import app.date.MonthUtils;
import app.util.AppHelper;
import app.util.FileUtils;
import app.context.AppContextHolder;
import imaging.DialogHelper;
import imaging.ImageUtils;
import about.AboutInfo;

public class AboutActivity extends BaseActivity {

    private static final String logTag = AboutActivity.class.getSimpleName();

    /**
     * Views filled by ButterKnife.bind in onCreate; they are null before binding and again after
     * unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name_txt)
    EditText name;
    @BindView(R.id.last)
    EditText lastName;
    @BindView(R.id.profession)
    EditText profession;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.country)
    EditText country;
    @BindView(R.id.city)
    EditText city;
    @BindView(R.id.street_address)
    EditText streetAddress;
    @BindView(R.id.day)
    EditText day;
    @BindView(R.id.month)
    EditText month;
    @BindView(R.id.year)
    EditText year;
    @BindView(R.id.about_yourself)
    EditText aboutYourself;
    @BindView(R.id.profileImage)
    ImageView profileImage;
    @BindView(R.id.photobox)
    RelativeLayout uploadProfilePicture;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.delete_image)
    ImageView delete_image;

    /**
     * Request code of the gallery chooser; it must differ from UCrop.REQUEST_CROP so
     * onActivityResult can tell a pick result from a crop result.
     */
    private static final int REQ_ID = 1001;
    /**
     * Static, so it holds the last model built by buildAboutModel beyond this instance;
     * saveAndExit puts it into the result intent and updateSectionValidity reads it.
     */
    public static AboutInfo aboutModel;



    // ─────────────────────────────────────────────────────────────────────
    // Crop options
    // ─────────────────────────────────────────────────────────────────────

    private UCrop applyCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // Sets the gesture sets for the crop screen's tabs; setMaxBitmapSize limits the bitmap
        // UCrop decodes for editing to 840 pixels.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setMaxBitmapSize(840);
        options.setToolbarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        return uCrop.withOptions(options);

    }

    // ─────────────────────────────────────────────────────────────────────
    // Rounded profile bitmap
    // ─────────────────────────────────────────────────────────────────────

    /**
     * Crops the source bitmap to 500×500, scales it to 500×500
     * and rounds its corners with a radius of 250.
     */
    private Bitmap createRoundedBitmap(Bitmap source) {
        Bitmap cropped  = PdfUtils.cropCenter(source, 500, 500);
        Bitmap resized  = Bitmap.createScaledBitmap(cropped, 500, 500, false);
        // Radius 250 is half of the 500-pixel side, so the rounded corners meet and the result is
        // a circle. Scaling with filter false uses nearest-neighbour sampling.
        Bitmap rounded  = ImageUtils.roundCorners(resized, 250);
        return rounded;
    }

    // ─────────────────────────────────────────────────────────────────────
    // Auto-populate form fields from cached CV model
    // ─────────────────────────────────────────────────────────────────────

    private void populateFields() {
        // Returns without touching any field when the context holder is not initialised, since
        // loadCv needs that context.
        if (!AppContextHolder.isInitialized()) return;
        // Reads the CV cached under ABOUT_MODEL. This local shadows the static aboutModel, which
        // stays unchanged here.
        AboutInfo aboutModel = CvDataCache.loadCv(AppContextHolder.getContext(), "ABOUT_MODEL").getAboutModel();

        // With no cached details every field stays empty, and the stored photo is not restored
        // either, because the photo check below is only reached when a model exists.
        if (aboutModel == null) return;

        name.setText(aboutModel.getName());
        lastName.setText(aboutModel.getLastName());
        profession.setText(aboutModel.getProfession());
        phone.setText(aboutModel.getPhone());
        email.setText(aboutModel.getEmail());
        country.setText(aboutModel.getCountry());
        city.setText(aboutModel.getCity());
        streetAddress.setText(aboutModel.getStreetAddress());
        day.setText(aboutModel.getDay());
        month.setText(aboutModel.getMonth());
        year.setText(aboutModel.getYear());
        aboutYourself.setText(aboutModel.getAboutYourself());

        String base64Str = AppHelper.getPreference(this, "PROFILE_PIC_BITMAP");
        // The photo is restored only when the preference is non-empty and not the string -1;
        // otherwise the layout's default image stays.
        if (!base64Str.isEmpty() && !base64Str.equals("-1")) {
            showProfileBitmap(FileUtils.decodeBase64Image(base64Str));
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    // Save & exit
    // ─────────────────────────────────────────────────────────────────────

    private void saveAndExit() {
        AppHelper.hideKeyboard(this);
        // The model is rebuilt from the current fields before it goes into the result, so the
        // caller receives exactly what is on screen now.
        buildAboutModel();

        Intent intent = new Intent();
        intent.putExtra("ABOUT_MODEL", aboutModel);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Replaces the closing transition of the finishing activity with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void buildAboutModel() {
        // Only the first and last names are trimmed; the other fields keep their text as typed.
        // The month passes through MonthUtils.normalizeMonth, and the photo path comes from
        // preferences rather than the form.
        aboutModel = new AboutInfo(
                name.getText().toString().trim(),
                lastName.getText().toString().trim(),
                profession.getText().toString(),
                phone.getText().toString(),
                email.getText().toString(),
                country.getText().toString(),
                city.getText().toString(),
                streetAddress.getText().toString(),
                day.getText().toString(),
                MonthUtils.normalizeMonth(month.getText().toString()),
                year.getText().toString(),
                aboutYourself.getText().toString(),
                AppHelper.getPreference(this, "PROFILE_PIC_FILE_PATH")
        );

        // Must follow the assignment above, because updateSectionValidity reads and may edit the
        // static model.
        updateSectionValidity();

        // Stores the name, a space and the last name; for example X and Y give "X Y". An empty
        // last name leaves a trailing space.
        AppHelper.savePreference(this, "cover_l_footer",
                aboutModel.getName() + " " + aboutModel.getLastName());
    }

    // ─────────────────────────────────────────────────────────────────────
    // Crop result handling
    // ─────────────────────────────────────────────────────────────────────

    private void handleCropError(@NonNull Intent result) {
        // UCrop returns the failure as a Throwable in the result intent. Its message is shown when
        // present; otherwise a fixed string resource is shown.
        final Throwable error = UCrop.getError(result);
        if (error != null) {
            Log.e(logTag, "handleCropError: ", error);
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, 2131821114, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        // A missing output URI shows a string resource and loads nothing.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            loadProfileImage(resultUri);
        } else {
            Toast.makeText(this, 2131821112, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the cropped image, rounds it, shows it
     * and saves it and its path to preferences.
     */
    private void loadProfileImage(Uri resultUri) {
        try {
            Bitmap originalBitmap;
            // From API 23 the bitmap is read through MediaStore; older releases decode the content
            // stream directly. A failure on either path lands in the catch, which shows the
            // exception message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            } else {
                originalBitmap = BitmapFactory.decodeStream(
                        getContentResolver().openInputStream(resultUri));
            }

            Bitmap circularBitmap = createRoundedBitmap(originalBitmap);
            showProfileBitmap(circularBitmap);

            // The rounded bitmap, not the original, is saved as a base64 PNG, so populateFields
            // later restores the circular version.
            AppHelper.savePreference(this, "PROFILE_PIC_BITMAP",
                    FileUtils.toBase64Png(circularBitmap));
            // Stores whatever FileUtils.getDisplayName returns for the URI, passed through
            // File.getPath.
            AppHelper.savePreference(this, "PROFILE_PIC_FILE_PATH",
                    new File(FileUtils.getDisplayName(this, resultUri)).getPath());

            // Refreshed after saving, so the delete icon appears now that PROFILE_PIC_BITMAP is
            // set.
            updateDeleteButton();

        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showLongToast(this, e.getMessage());
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    // Activity result
    // ─────────────────────────────────────────────────────────────────────

    /**
     * Handles both gallery picks and UCrop output.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are routed by request code; any other result for REQ_ID, such as
        // a cancelled chooser, is ignored.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == REQ_ID) {
                // Gallery pick
                Uri uri = data.getData();
                // A successful pick without a URI shows a string resource instead of starting the
                // crop.
                if (uri != null) {
                    startCrop(uri);
                } else {
                    Toast.makeText(this, 2131821113, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Result from UCrop
                handleCropResult(data);
            }
        }

        // UCrop signals failure with its own RESULT_ERROR code, which is checked apart from the
        // request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }


    private void pickImage() {

        // API 33 and later ask for READ_MEDIA_IMAGES; earlier releases ask for
        // READ_EXTERNAL_STORAGE. Without the grant, the method requests it with code 101 and
        // returns. onRequestPermissionsResult calls pickImage again once access is granted.
        if (Build.VERSION.SDK_INT > 32) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissionWithRationale(Manifest.permission.READ_MEDIA_IMAGES,
                        getString(R.string.gallery_permssion_req), 101);
                return;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.gallery_permssion_req), 101);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_image)), REQ_ID);
    }

    // ─────────────────────────────────────────────────────────────────────
    // Activity lifecycle
    // ─────────────────────────────────────────────────────────────────────

    @Override
    public void onBackPressed() {

        // Back also saves: the result is set and finish is called before the default back handling
        // runs.
        saveAndExit();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before any view access; the hint, populateFields and
        // updateDeleteButton below all use bound fields.
        ButterKnife.bind(this);

        // The day hint joins two string resources, the label and the format, with ": ".
        String dayHint = getResources().getString(R.string.date) + ": " +
                getResources().getString(R.string.date_format);
        day.setHint(dayHint);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.personal_details);
        }

        populateFields();
        updateDeleteButton();

        AppSingleton.getInstance().loadNativeAd(AboutActivity.this, coordinatorLayout);
        AppSingleton.getInstance().showInterstitialAd(this);
        // Runs after the fields are filled, so the ads and the dialog appear over a populated
        // form.
        DialogHelper.showLeaveFieldsDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @OnClick(R.id.delete_image)
    public void onDeleteProfileImageClick() {
        // Confirming removes only PROFILE_PIC_BITMAP. PROFILE_PIC_FILE_PATH stays, so the next
        // built model still carries the old path.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle(getResources().getString(R.string.confirmation) + "!!");
        builder.setMessage(getResources().getString(R.string.do_you_you_wan_to_delete) + "?");
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppHelper.removePreference(AboutActivity.this, "PROFILE_PIC_BITMAP");
                        profileImage.setImageResource(R.drawable.profile_lg);
                        updateDeleteButton();
                    }
                });
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both the Up arrow and the OK menu item save and leave; the super call still runs
        // afterwards.
        if (id == android.R.id.home || id == R.id.menu_ok) {
            saveAndExit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the code pickImage uses. An empty grantResults, as when the request is
        // interrupted, makes the index throw, and the exception is caught below.
        if (requestCode == 101) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else {
                    showPermissionDenied();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.photobox)
    public void onUploadPictureButtonClick(View view) {
        pickImage();
    }

    private void showPermissionDenied() {
        // The Snackbar's action opens the app's settings screen, where the gallery permission can
        // be granted by hand.
        Snackbar.make(findViewById(android.R.id.content), R.string.gallery_permssion_req,
                        Snackbar.LENGTH_LONG)
                .setAction(getResources().getString(R.string.open), v ->
                        AppHelper.openAppSettings(AboutActivity.this))
                .show();
    }

    private void showProfileBitmap(Bitmap bitmap) {
        profileImage.setImageBitmap(bitmap);
        // Clears any color filter on the view, so the photo is drawn in its own colors.
        profileImage.setColorFilter(null);
        profileImage.clearColorFilter();
    }

    // ─────────────────────────────────────────────────────────────────────
    // UCrop launcher
    // ─────────────────────────────────────────────────────────────────────

    /**
     * Launches UCrop with the given source URI.
     * The output is handled in onActivityResult via UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri source) {
        // Every crop writes to the same file in the cache directory, so each new crop overwrites
        // the previous output.
        final String destinationFileName = "asaa.jpg";
        UCrop uCrop = UCrop.of(source, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = applyCropOptions(uCrop);
        uCrop.start(AboutActivity.this);
    }

    // ─────────────────────────────────────────────────────────────────────
    // Helpers
    // ─────────────────────────────────────────────────────────────────────

    private void updateDeleteButton() {
        String image = AppHelper.getPreference(this, "PROFILE_PIC_BITMAP");
        // A null or blank preference hides the delete icon. Any other value shows it, including
        // -1, which populateFields treats as no photo.
        if (image == null || image.trim().isEmpty()) {
            delete_image.setVisibility(View.GONE);
        } else {
            delete_image.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Preference key under which updateSectionValidity stores "true" or "false" as strings.
     */
    private static final String ABOUT_SECTION_VALID_KEY = "ABOUT_SECTION_VALID";

    /**
     * If about model is valid → marks section as VALID (true).
     * Otherwise → marks section as INVALID (false).
     */
    public void updateSectionValidity() {

        // Runs before the completeness check, so isIncomplete sees the model after the placeholder
        // path is blanked.
        clearPlaceholderCountry();
        if (!aboutModel.isIncomplete()) {
            // all good → section valid
            AppHelper.savePreference(this, ABOUT_SECTION_VALID_KEY, "true");

        } else {
            // something is missing → section invalid
            AppHelper.savePreference(this, ABOUT_SECTION_VALID_KEY, "false");
        }
    }

    private void clearPlaceholderCountry() {
        // A profile path equal to the inter_inv_conn string is replaced by an empty string.
        // getProfilePicPath must not return null here, because equals is called on it.
        if (aboutModel.getProfilePicPath().equals(getResources().getString(R.string.inter_inv_conn)))
            aboutModel.setProfilePicPath("");
    }


}
