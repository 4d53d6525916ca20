/*
 * Lets the user draw a signature on a DrawingView, stores it as a Base64 PNG preference and shows
 * the stored copy. The switch's preference key is chosen once in onCreate from the launching
 * intent, and every toggle writes the new state straight away. Leaving always reports RESULT_OK,
 * whether by the back key or the up arrow.
 */
package com.elneno.cvmaker.module.form.signature;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.elneno.cvmaker.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.pdf.signature.DrawingView;
import app.util.AppHelper;
import app.util.FileUtils;
import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Draw, clear and save the signature the resume and letter writers put under the document
 * (pref "SIGNATURE_BITMAP"). The switch turns it on or off for the resume, or for the letter when
 * opened from the letter screen (extra NAVIGATE_FROM_OTHER_ACTIVITY = "true").
 */
public class UserSignatureActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind, which must therefore run after setContentView and before any of
     * these views is used.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toggle_switch)
    SwitchMaterial toggleSwitch;
    @BindView(R.id.signature_pad)
    LinearLayout signatureLinearLayout;
    @BindView(R.id.saved_signature)
    ImageView savedSignatureImageView;
    @BindView(R.id.signature_options)
    LinearLayout linearLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    private DrawingView drawingView;
    private String enabledKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_signature);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.signature);
        }

        // Any value other than exactly "true", including a missing extra, selects the resume key.
        enabledKey = "true".equals(getIntent().getStringExtra("NAVIGATE_FROM_OTHER_ACTIVITY"))
                ? "signature_letter_enabled" : "signature_resume_enabled";
        // Any stored value other than "true" (in any letter case), including a missing one, leaves
        // the switch off. The state is set before the listener is attached, so loading it does not
        // write it back.
        toggleSwitch.setChecked(Boolean.parseBoolean(AppHelper.getPreference(this, enabledKey)));
        toggleSwitch.setOnCheckedChangeListener((button, isChecked) ->
                AppHelper.savePreference(this, enabledKey, String.valueOf(isChecked)));

        // Built in code and added so that it fills the whole pad container.
        drawingView = new DrawingView(this, null);
        signatureLinearLayout.addView(drawingView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showSavedSignature();
    }

    public void onClearViewClicked() {
        // Wipes only the drawing. The saved preference and its preview stay until the next save.
        drawingView.clearCanvas();
    }

    public void onSaveButtonClicked() {
        Bitmap signature = drawingView.getBitmap();
        // Overwrites any earlier signature. The preview then reloads from the stored string, so it
        // shows exactly what was saved.
        AppHelper.savePreference(this, "SIGNATURE_BITMAP", FileUtils.toBase64Png(signature));
        showSavedSignature();
        Toast.makeText(this, R.string.signature_saved, Toast.LENGTH_SHORT).show();
    }

    private void showSavedSignature() {
        String saved = AppHelper.getPreference(this, "SIGNATURE_BITMAP");
        // With nothing saved, the preview keeps whatever image it already had.
        if (!saved.isEmpty()) {
            savedSignatureImageView.setImageBitmap(FileUtils.decodeBase64Image(saved));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
