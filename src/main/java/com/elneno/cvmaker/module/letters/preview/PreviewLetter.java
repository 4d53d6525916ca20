/*
 * Holds the letter as three strings: the header and footer are fixed from the intent, and the body
 * lives in an EditText. showLetter renders all three into a single ViewPager page. The floating
 * button refreshes that page and hands the same parts to PdfCreateTask, and onLetterGenerated
 * shares the PDF or shows an error. Back and up both go through returnContent.
 */
package com.elneno.cvmaker.module.letters.preview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.settings.settings_fonts.fragment.FontStyleDialogFragment;

import java.io.File;
import java.util.ArrayList;

import app.adapters.AboutPagerAdapter;
import app.event.AdEventListener;
import app.model.RecordItem;
import app.settings.LetterSettingsPanel;
import app.util.AppHelper;
import callback.LetterGenerationCallback;
import font.picker.FontChooserListener;
import font.picker.FontItem;
import pdf.render.PdfCreateTask;

/**
 * Shows a letter (extras TITLE, HEADER, BODY, FOOTER, LETTER_TYPE) as MY_LETTER.pdf holds it:
 * header, body, footer; lets the body be edited, and writes it to MY_LETTER.pdf with the settings
 * from the drawer. Returns the edited body under "LETTER_CONTENT".
 */
public class PreviewLetter extends AppCompatActivity implements LetterGenerationCallback, FontChooserListener,
  AdEventListener
{
  private String title;
  private String header;
  private String footer;
  /**
   * The only editable part; header and footer are not changed after onCreate.
   */
  private EditText letterContent;
  private ViewPager viewPager;
  private DrawerLayout drawerLayout;
  /**
   * Built over the drawer's NavigationView. It receives chosen fonts and refreshes its signature
   * checkbox on resume.
   */
  private LetterSettingsPanel settingsPanel;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview_letter);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    title = getIntent().getStringExtra("TITLE");
    header = getIntent().getStringExtra("HEADER");
    footer = getIntent().getStringExtra("FOOTER");
    getSupportActionBar().setTitle(title);

    drawerLayout = findViewById(R.id.drawer_layout);
    settingsPanel = new LetterSettingsPanel(this, drawerLayout, (NavigationView) findViewById(R.id.nav_view));
    viewPager = findViewById(R.id.view_pager);
    letterContent = findViewById(R.id.letter_content);
    // The body must be in place before showLetter, which reads it.
    letterContent.setText(getIntent().getStringExtra("BODY"));
    showLetter();

    findViewById(R.id.fab).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        showLetter();
        // Re-renders first so the preview matches the body sent to the PDF. The activity itself is
        // the task's first argument, and it implements LetterGenerationCallback.
        new PdfCreateTask(PreviewLetter.this, header, letterContent.getText().toString(), footer, title)
          .execute(new String[0]);
      }
    });
  }

  private void showLetter()
  {
    // Captured as a final snapshot, so later edits do not reach the page until showLetter runs
    // again.
    final String letter = header + "\n\n" + letterContent.getText().toString() + "\n\n" + footer;
    ArrayList pages = new ArrayList();
    // A single page holding the body. The adapter below replaces the text it shows with the full
    // letter.
    pages.add(new RecordItem(title, title, letterContent.getText().toString(),
      ContextCompat.getColor(this, R.color.letter_cover)));
    viewPager.setAdapter(new AboutPagerAdapter(this, pages)
    {
      public Object instantiateItem(ViewGroup container, int position)
      {
        // The base adapter builds the page; only its dispAbout text is then replaced by the
        // header, body and footer joined by blank lines.
        View page = (View) super.instantiateItem(container, position);
        ((TextView) page.findViewById(R.id.dispAbout)).setText(letter);
        return page;
      }
    });
  }

  protected void onResume()
  {
    super.onResume();
    // The signature screen started from the drawer may have switched the letter signature.
    settingsPanel.refreshSignatureCheckBox();
  }

  @Override
  public void onLetterGenerated(boolean isSuccess)
  {
    if (isSuccess) {
      // Looks for the PDF under the fixed name MY_LETTER.pdf in the app's internal files
      // directory. The provider authority must match the FileProvider the app declares, or
      // getUriForFile throws.
      File letter = new File(getFilesDir(), "MY_LETTER.pdf");
      // sharePdf takes a uri from API 29 on and a file path below, as SendActivity's getPdfUri hands it.
      AppHelper.sharePdf(this, Build.VERSION.SDK_INT > 28
        ? FileProvider.getUriForFile(this, "com.elneno.cvmaker.provider", letter).toString() : letter.getPath());
    } else {
      AppHelper.showLongToast(this, getString(R.string.something_went_wrong));
    }
  }

  @Override
  public void onChooseFontClicked(View v)
  {
    // Shown under the tag "font". onAdEvent below passes a FontItem on to the settings panel.
    FontStyleDialogFragment.newInstance().show(getSupportFragmentManager(), "font");
  }

  @Override
  public void onAdEvent(FontItem fontItem)
  {
    settingsPanel.onFontSelected(fontItem);
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_preview_letter, menu);
    return true;
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home) {
      returnContent();
      return true;
    } else if (item.getItemId() == R.id.action_letter_settings) {
      // Opens the settings drawer from the end edge, which is the right edge in left-to-right
      // layouts.
      drawerLayout.openDrawer(GravityCompat.END);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void onBackPressed()
  {
    // Does not call super; returnContent finishes the activity itself after setting the result.
    returnContent();
  }

  private void returnContent()
  {
    Intent intent = new Intent();
    // Returned even when unchanged, so the caller always gets RESULT_OK with the current body.
    intent.putExtra("LETTER_CONTENT", letterContent.getText().toString());
    setResult(RESULT_OK, intent);
    finish();
    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
  }
}
