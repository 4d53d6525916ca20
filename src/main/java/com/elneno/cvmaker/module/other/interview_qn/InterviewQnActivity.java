/*
 * Fills a list of RecordItem topics, one per job title, and shows it with TopicListAdapter. A tap
 * turns the chosen title into a web search URL, which WebsiteActivity opens. A native ad is loaded
 * into the coordinator layout after the list is set up.
 */
package com.elneno.cvmaker.module.other.interview_qn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.other.open_website.WebsiteActivity;
import com.elneno.cvmaker.singleton.AppSingleton;

import java.util.ArrayList;

import app.adapters.TopicListAdapter;
import app.jobtitles.JobTitleList;
import app.model.RecordItem;
import listener.TopicClickListener;

/**
 * Interview questions by job: lists the job titles; a tap opens the questions for that job in
 * the in-app web page.
 */
public class InterviewQnActivity extends AppCompatActivity implements TopicClickListener {
    Toolbar toolbar;
    RecyclerView recyclerView;
    CoordinatorLayout coordinatorLayout;
    /**
     * Filled only in onCreate; tap positions index it directly.
     */
    private final ArrayList<RecordItem> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_qn);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.interview_questions);
        }
        for (Object title : new JobTitleList().getJobTitles()) {
            // Every item has the interview-questions string as its first value, an empty text and
            // one fixed light color; only the job title differs.
            topics.add(new RecordItem(getString(R.string.interview_questions), (String) title, "", 0xFFF5F5F5));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TopicListAdapter(this, topics));
        AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);
    }

    @Override
    public void onTopicClicked(int position) {
        // A negative position is ignored.
        if (position < 0) return;
        String job = topics.get(position).getName();
        Intent intent = new Intent(this, WebsiteActivity.class);
        intent.putExtra("TITLE", job);
        // Uri.encode escapes the query, so a job such as "Data Analyst" starts it as
        // Data%20Analyst%20, followed by the encoded interview-questions string.
        intent.putExtra("URL", "https://www.google.com/search?q=" + Uri.encode(job + " " + getString(R.string.interview_questions)));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes, then still lets super handle the item and returns its result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
