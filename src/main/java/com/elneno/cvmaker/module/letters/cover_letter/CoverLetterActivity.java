/*
 * Edits a cover letter made of a header, a body and a footer, keeps it in app preferences, and
 * turns it into a PDF preview. onCreate restores the enabled switch and the three text fields from
 * preferences. saveEditTextToPreferences writes them back and rebuilds letterModel from the stored
 * values, so preferences stay the one store behind both the fields and the model. The floating
 * button saves the letter, starts a PdfCreateTask and shows a progress dialog; onLetterGenerated
 * then dismisses the dialog and opens the preview. Leaving through back or the first menu branch
 * saves and hands letterModel back to the caller.
 */
package com.elneno.cvmaker.module.letters.cover_letter;

import models.CoverLetterModel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.app_utils.view_utils.RippleBackground;
import com.elneno.cvmaker.module.letters.letter_grid.LetterListingActivity;
import com.elneno.cvmaker.module.letters.preview.PreviewLetter;
import com.elneno.cvmaker.singleton.AppSingleton;

import app.analytics.AnalyticsLogger;
import app.util.AppHelper;
import app.date.MonthUtils;
import imaging.AboutHelper;
import imaging.DialogHelper;
import pdf.render.PdfCreateTask;
import about.AboutInfo;

import callback.LetterGenerationCallback;

public class CoverLetterActivity extends AppCompatActivity implements LetterGenerationCallback
{
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.fab)
  FloatingActionButton fab;
  @BindView(R.id.toggle_switch)
  SwitchMaterial coverLetterSwitch;
  @BindView(R.id.header)
  EditText header;
  @BindView(R.id.body)
  EditText body;
  @BindView(R.id.footer)
  EditText footer;
  @BindView(R.id.cover_letter_layout)
  LinearLayout linearLayout;
  @BindView(R.id.coordinatorLayout)
  CoordinatorLayout coordinatorLayout;
  /**
   * This holds the header as captured when PDF creation starts, so the preview receives the same
   * header text that was rendered.
   */
  private String headerText = "";
  /**
   * It is rebuilt from preferences after every save; its first constructor argument is always an
   * empty string here.
   */
  private CoverLetterModel letterModel;
  private ProgressDialog progressDialog;
  
  private void animateFab()
  {
    OvershootInterpolator oi = new OvershootInterpolator();
    // 1800 degrees is five full turns over five seconds, and the overshoot interpolator swings
    // past the end before settling.
    ViewCompat.animate(fab).rotation(1800.0F).withLayer().setDuration(5000L).setInterpolator(oi).start();
  }
  
  private void setupCoverLetterSwitch()
  {
    // The listener is attached before the initial setChecked calls below, so restoring the state
    // also runs it: the layout's visibility is set and the same value is stored again.
    coverLetterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        AnalyticsLogger.logEvent2("cover_letter", "" + isChecked);
        if (isChecked)
        {
          linearLayout.setVisibility(View.VISIBLE);
          AppHelper.savePreference(CoverLetterActivity.this, 
            "cover_letter_enabled", "" + coverLetterSwitch.isChecked());
        }
        else
        {
          linearLayout.setVisibility(View.GONE);
          AppHelper.savePreference(CoverLetterActivity.this, 
            "cover_letter_enabled", "" + coverLetterSwitch.isChecked());
        }
      }
    });
    // An empty preference means nothing has been stored yet, so the switch defaults to on and that
    // default is saved. Any stored value other than "true" (in any case) parses to false.
    String coverLetterStatus = AppHelper.getPreference(this, "cover_letter_enabled");
    if (coverLetterStatus.isEmpty())
    {
      coverLetterSwitch.setChecked(true);
      AppHelper.savePreference(this, 
        "cover_letter_enabled", "" + coverLetterSwitch.isChecked());
    }
    else if (Boolean.parseBoolean(coverLetterStatus)) {
      coverLetterSwitch.setChecked(true);
    } else {
      coverLetterSwitch.setChecked(false);
    }
  }
  
  private void saveAndFinish()
  {
    // Saving comes first, so letterModel reflects the current text before it is placed in the
    // result.
    saveEditTextToPreferences();
    
    AppHelper.logEvent("finishTask______ ", header.
      getText().toString() + "\n");
    
    Intent intent = new Intent();
    intent.putExtra("COVER_LETTER_MODEL", letterModel);
    // -1 is the value of Activity.RESULT_OK, which tells the caller that the extra holds the
    // model.
    setResult(-1, intent);
    finish();
    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
  }
  
  private void loadModelFromPreferences()
  {
    // The address is read from the "cover_l_addr" key, which holds the header text. A missing
    // enabled flag parses to false.
    letterModel = new CoverLetterModel("", 
      AppHelper.getPreference(this, "cover_l_addr"), 
      AppHelper.getPreference(this, "cover_l_body"), 
      AppHelper.getPreference(this, "cover_l_footer"), 
      Boolean.parseBoolean(
      AppHelper.getPreference(this, "cover_letter_enabled")));
    
    AppHelper.logEvent("getPreferenceDataAndSetToModel______ ", 
      letterModel.getAddress() + "\n");
  }
  
  private void initProgressDialog()
  {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getResources().getString(R.string.please_wait));
    progressDialog.setCancelable(false);
  }
  
  private void populateEditTexts()
  {
    // The default header is the about text, today's date and whatever the header field already
    // shows, separated by blank lines.
    String aboutUsInText = AboutHelper.getAboutText() + "\n\n" + MonthUtils.currentDate() + 
    
      "\n\n" + header
      .getText().toString().trim() + "\n";
    
    // This local is separate from the headerText field, which is left unchanged here.
    String headerText = AppHelper.getPreference(this, "cover_l_addr");
    String coverLetterBodyText = AppHelper.getPreference(this, "cover_l_body");
    String coverLetterFooterText = AppHelper.getPreference(this, "cover_l_footer");
    // The stored header is replaced only when it equals the recipient placeholder string, ignoring
    // case. Otherwise it is shown as is, even when empty.
    if (headerText.equalsIgnoreCase(getResources().getString(R.string.cl_recipient)))
    {
      header.setText(aboutUsInText);
    }
    else
    {
      header.setText(headerText);
    }
    AppHelper.logEvent("setSavedDataToEditText______ ", header
      .getText().toString() + "\n");
    // An empty stored body leaves the body field as the layout set it.
    if (!coverLetterBodyText.isEmpty()) {
      body.setText(coverLetterBodyText);
    }
    // A stored footer is used only if it is non-empty and, once trimmed, differs from the sign
    // placeholder. Otherwise the footer becomes the about model's first and last name joined by a
    // space, for example "Ana" and "Ruiz" give "Ana Ruiz".
    if ((!coverLetterFooterText.isEmpty()) && (!coverLetterFooterText
      .trim().equals(getString(R.string.cl_sign)
      .trim())))
    {
      footer.setText(coverLetterFooterText);
    }
    else
    {
      AboutInfo model = AboutHelper.getAboutModel2();
      String footerText = model.getFirstName() + " " + 
        model.getLastName();
      footer.setText(footerText);
    }
  }
  
  private void saveEditTextToPreferences()
  {
    // The switch state and all three fields are stored, then letterModel is reloaded from those
    // values so the model matches what was saved.
    AppHelper.savePreference(this, "cover_letter_enabled", 
      "" + coverLetterSwitch.isChecked());
    AppHelper.savePreference(this, "cover_l_addr", 
      header.getText().toString());
    
    AppHelper.logEvent("setToPreferenceFromEditTextData______ ", header
      .getText().toString() + "\n");
    AppHelper.savePreference(this, "cover_l_body", body.getText().toString());
    AppHelper.savePreference(this, "cover_l_footer", footer.getText().toString());
    loadModelFromPreferences();
  }
  
  private void showInfoDialogIfNeeded()
  {
    // The dialog appears on each visit until the IS_COVERLETTER_DIALOG_SHOWN preference parses to
    // true.
    if (!Boolean.parseBoolean(AppHelper.getPreference(this, "IS_COVERLETTER_DIALOG_SHOWN"))) {
      DialogHelper.showCoverLetterDialog(this);
    }
  }
  
  private void loadAdIfEnabled()
  {
    // This reads the stored flag, not the switch. In onCreate it runs after
    // setupCoverLetterSwitch, so on a first visit it already sees the default "true".
    if (Boolean.parseBoolean(
      AppHelper.getPreference(this, "cover_letter_enabled"))) {
      AppSingleton.getInstance().showInterstitialAd(this);
    }
  }
  
  private void checkNavigateFromOtherActivity()
  {
    try
    {
      // The extra is read as a string, so only the text "true" (in any case) turns the switch on;
      // a missing extra parses to false.
      if ((getIntent() != null) && (Boolean.parseBoolean(getIntent().
        getStringExtra("NAVIGATE_FROM_OTHER_ACTIVITY")))) {
        coverLetterSwitch.setChecked(true);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void openLetterListing()
  {
    String headerTitle = getString(R.string.sample) + " " + getString(R.string.cover_letter);
    Intent intent = new Intent(this, LetterListingActivity.class);
    intent.putExtra("LETTER_TYPE", "COVER_LETTER");
    intent.putExtra("TITLE", headerTitle);
    // Request code 10010 routes the chosen sample to the first branch of onActivityResult.
    startActivityForResult(intent, 10010);
    overridePendingTransition(R.anim.pull_in_right, 
      R.anim.push_out_left);
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    // Each branch acts only on a result of -1 that carries data. Any other request code is
    // ignored.
    switch (requestCode)
    {
    case 10010: 
      if ((resultCode == -1) && (intent != null)) {
        try
        {
          // The chosen sample replaces the whole body. Turning the switch on also stores the
          // enabled flag through the listener, so loadAdIfEnabled then sees "true".
          body.setText(intent.getStringExtra("cover_l_body"));
          coverLetterSwitch.setChecked(true);
          loadAdIfEnabled();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      break;
    case 10011: 
      if ((resultCode == -1) && (intent != null)) {
        try
        {
          // The body comes back from the preview opened by onLetterGenerated under request code
          // 10011.
          body.setText(intent.getStringExtra("LETTER_CONTENT"));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      break;
    }
  }
  
  public void onBackPressed()
  {
    // The letter is saved and the result set before the superclass closes the screen.
    saveAndFinish();
    super.onBackPressed();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setTheme(2131886359);
    setContentView(R.layout.activity_cover_letter);
    // Views must be bound before any method below touches the fields.
    ButterKnife.bind(this);
    
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null)
    {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(R.string.title_activity_cover_letter);
    }
    // The switch is set up before loadAdIfEnabled so that a first visit has already stored its
    // default flag.
    setupCoverLetterSwitch();
    AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);
    loadAdIfEnabled();
    populateEditTexts();
    showInfoDialogIfNeeded();
    // The dialog is created here, before the floating button can be tapped and call show on it.
    initProgressDialog();
    animateFab();
    // This runs last, so the navigation extra can turn the switch on after the restored state has
    // been applied.
    checkNavigateFromOtherActivity();
  }
  
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_cover_letter, menu);
    return true;
  }
  
  @OnClick(R.id.fab)
  public void onFabButtonClicked(View view)
  {
    // The trimmed header plus a newline is kept in the field for onLetterGenerated to pass to the
    // preview.
    headerText = (header
      .getText().toString().trim() + "\n");
    // Saving before generation means preferences and letterModel match the text being rendered.
    saveEditTextToPreferences();
    coverLetterSwitch.setChecked(true);
    new PdfCreateTask(this, headerText, body
      .getText().toString(), footer
      .getText().toString(), "").execute(new String[0]);
    progressDialog.show();
  }
  
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int i = item.getItemId();
    // The first branch saves and finishes like the back button, and the letter item opens the
    // sample listing. The superclass is called in every case.
    if (i == 16908332) {
      saveAndFinish();
    } else if (i == R.id.letter) {
      openLetterListing();
    }
    return super.onOptionsItemSelected(item);
  }
  
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // The ripple sits inside the letter item's custom action view, so taps on it are handled by
    // the listener below.
    final RippleBackground rippleBackground = 
      ((LinearLayout)menu.findItem(R.id.letter).getActionView())
      .findViewById(R.id.ripplelayout);
    // The ripple keeps pulsing until the first tap stores ID_COVER_LETTER as "true"; later menu
    // preparations then leave it still.
    if (!Boolean.parseBoolean(AppHelper.getPreference(this, "ID_COVER_LETTER"))) {
      rippleBackground.startRippleAnimation();
    }
    rippleBackground.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        rippleBackground.stopRippleAnimation();
        AppHelper.savePreference(CoverLetterActivity.this, "ID_COVER_LETTER", "true");
        
        openLetterListing();
      }
    });
    return super.onPrepareOptionsMenu(menu);
  }
  
  @Override
  public void onLetterGenerated(boolean isSuccess)
  {
    try
    {
      // The dialog is dismissed for both success and failure.
      progressDialog.dismiss();
      if (isSuccess)
      {
        // The preview receives the header captured at generation time along with the current body
        // and footer; its result comes back under request code 10011.
        Intent intent = new Intent(this, PreviewLetter.class);
        intent.putExtra("TITLE", getResources().getString(R.string.cover_letter));
        intent.putExtra("HEADER", headerText);
        intent.putExtra("BODY", body.getText().toString());
        intent.putExtra("FOOTER", footer.getText().toString());
        intent.putExtra("LETTER_TYPE", "COVER_LETTER");
        startActivityForResult(intent, 10011);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
      }
      else
      {
        // On failure the user info dialog and an error toast are shown, and the screen stays open
        // for edits.
        AppHelper.showUserInfoDialog(this, true);
        AppHelper.showLongToast(this, getResources()
          .getString(R.string.something_went_wrong));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
