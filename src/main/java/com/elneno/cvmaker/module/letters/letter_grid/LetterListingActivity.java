/*
 * Builds one flat list of RecordItem letters in onCreate, shows it in a RecyclerView and answers
 * taps through onItemClick. A tap position is an index into that list, because the adapter is
 * given the same list. A cover-letter pick returns its text to the caller and closes the screen.
 * Any other pick builds a header from the about text and today's date and a footer from the user
 * name, then opens PreviewLetter.
 */
package com.elneno.cvmaker.module.letters.letter_grid;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.letters.preview.PreviewLetter;

import java.util.ArrayList;

import app.date.MonthUtils;
import app.jobtitles.JobTitleList;
import app.jobtitles.LetterTemplates;
import app.jobtitles.ResignationLetters;
import app.model.RecordItem;
import app.util.AppHelper;
import imaging.AboutHelper;
import ui.recycler.TextItemAdapter;

/**
 * Lists the sample letters of the LETTER_TYPE extra. For "COVER_LETTER" it lists job titles and
 * returns the chosen sample body under "cover_l_body"; for any other type it lists the resignation,
 * promotion and salary letters and opens the chosen one in PreviewLetter.
 */
public class LetterListingActivity extends AppCompatActivity implements TextItemAdapter.OnItemClickListener
{
  private String letterType;
  /**
   * Raw list of RecordItem, filled only in onCreate before the adapter is made and not changed
   * afterwards.
   */
  private ArrayList letters = new ArrayList();

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_letter_listing);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getIntent().getStringExtra("TITLE"));
    letterType = getIntent().getStringExtra("LETTER_TYPE");

    if ("COVER_LETTER".equals(letterType))
    {
      int color = ContextCompat.getColor(this, R.color.letter_cover);
      for (Object jobTitle : new JobTitleList().getJobTitles()) {
        // Each job title gets the same sample body, formatted with that title.
        letters.add(new RecordItem(letterType, (String) jobTitle,
          getString(R.string.cover_letter_sample, jobTitle), color));
      }
    }
    else
    {
      // Titles and texts are parallel lists: title i labels text i.
      addLetters(new ResignationLetters().getLetterTitles(), new ResignationLetters().getLetterTexts(),
        ContextCompat.getColor(this, R.color.letter_resignation));
      // Added after the resignation letters, so these appear below them in the list.
      addLetters(new LetterTemplates().getTitles(), new LetterTemplates().getLetterBodies(),
        ContextCompat.getColor(this, R.color.letter_promotion));
    }

    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    TextItemAdapter adapter = new TextItemAdapter(this, letters);
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  private void addLetters(ArrayList titles, ArrayList texts, int color)
  {
    // Loops over the titles. texts needs at least as many entries or get throws, and any extra
    // texts are ignored.
    for (int i = 0; i < titles.size(); i++) {
      letters.add(new RecordItem(letterType, (String) titles.get(i), (String) texts.get(i), color));
    }
  }

  @Override
  public void onItemClick(View view, int pos)
  {
    // A negative position, such as RecyclerView's no-position value, is ignored.
    if (pos < 0) {
      return;
    }
    RecordItem letter = (RecordItem) letters.get(pos);
    if ("COVER_LETTER".equals(letterType))
    {
      Intent intent = new Intent();
      // The text passed on as the body is whatever getType returns, both here and under BODY
      // below.
      intent.putExtra("cover_l_body", letter.getType());
      setResult(RESULT_OK, intent);
      finish();
      // Called after finish so that the closing uses the slide-back animation.
      overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    else
    {
      Intent intent = new Intent(this, PreviewLetter.class);
      intent.putExtra("TITLE", letter.getName());
      // The header is the about text, a blank line, today's date and a newline.
      intent.putExtra("HEADER", AboutHelper.getAboutText() + "\n\n" + MonthUtils.currentDate() + "\n");
      intent.putExtra("BODY", letter.getType());
      intent.putExtra("FOOTER", AppHelper.getUserName(this));
      intent.putExtra("LETTER_TYPE", letterType);
      startActivity(intent);
      overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
