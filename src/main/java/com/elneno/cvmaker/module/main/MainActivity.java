/*
 * Decides at launch whether to show the intro or the home grid. The grid is driven by three
 * parallel lists (display items, intents and request codes), which addTile fills together. A
 * tapped grid position therefore picks the matching intent and code. Every tile launches through
 * startActivityForResult, and 2000 and 2005 are the only non-negative codes.
 */
package com.elneno.cvmaker.module.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.app_utils.AppUtils;
import com.elneno.cvmaker.module.letters.cover_letter.CoverLetterActivity;
import com.elneno.cvmaker.module.letters.letter_grid.LetterListingActivity;
import com.elneno.cvmaker.module.other.exported_resume.ExportedResumeActivity;
import com.elneno.cvmaker.module.other.slider.SliderActivity;
import com.elneno.cvmaker.module.other.interview_qn.InterviewQnActivity;
import com.elneno.cvmaker.module.other.open_website.WebsiteActivity;
import com.elneno.cvmaker.module.other.tutorial.TutorialActivity;
import com.elneno.cvmaker.module.premium.SubscribeActivity;
import com.elneno.cvmaker.module.resume_home.section.SectionActivity;
import com.elneno.cvmaker.module.resume_home.unlock_template.UnlockTemplateActivity;
import com.elneno.cvmaker.module.settings.settings_user.UserSettings;

import java.util.ArrayList;

import activity.BaseActivity;
import app.items.TopicItem;
import app.util.AppDefaults;
import app.topics.TopicListAdapter;
import listener.TopicClickListener;

/**
 * Launcher and home. On a first run it hands over to the intro slider, which saves
 * "OPEN_FOR _FIRST_TIME" and starts the home again; afterwards it shows one tile per screen.
 */
public class MainActivity extends BaseActivity implements TopicClickListener {

    /**
     * The adapter shows these in this order, and index i here matches index i in the two lists
     * below.
     */
    private final ArrayList<Object> tiles = new ArrayList<>();
    private final ArrayList<Intent> tileIntents = new ArrayList<>();
    private final ArrayList<Integer> tileRequestCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, and the early return after finish keeps the home from
        // being built at all on a first run. The key must match the one the slider saves exactly
        // as written, space included.
        if (AppUtils.getPreference(this, "OPEN_FOR _FIRST_TIME").isEmpty()) {
            startActivity(new Intent(this, SliderActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // The letter screens show the user's details: seed the CV as the resume editor does.
        AppDefaults.initDefaults(this);

        addTiles();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Two columns, so tiles fill left to right, two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new TopicListAdapter(this, tiles));
    }

    /**
     * One line per screen. A negative request code starts the screen without waiting for a result.
     */
    private void addTiles() {
        addTile("ID_RESUME", R.string.resume_builder, 0xFF1565C0, R.drawable.ic_home_tile, new Intent(this, SectionActivity.class), 2000);
        // The FROM_MAIN extra tells this launch apart from the first-run launch in onCreate, which
        // carries no extras.
        addTile("ID_INTRO", R.string.home_intro, 0xFF455A64, R.drawable.ic_home_tile,
                new Intent(this, SliderActivity.class).putExtra("FROM_MAIN", "FROM_MAIN"), -1);
        addTile("ID_SAVED", R.string.saved_resumes, 0xFF2E7D32, R.drawable.ic_home_tile, new Intent(this, ExportedResumeActivity.class), -1);
        addTile("ID_UNLOCK", R.string.unlock_templates, 0xFF6A1B9A, R.drawable.ic_home_tile, new Intent(this, UnlockTemplateActivity.class), 2005);
        addTile("ID_TUTORIAL", R.string.tutorials, 0xFFC62828, R.drawable.ic_home_tile, new Intent(this, TutorialActivity.class), -1);
        addTile("ID_INTERVIEW", R.string.interview_questions, 0xFF00838F, R.drawable.ic_home_tile, new Intent(this, InterviewQnActivity.class), -1);
        // WebsiteActivity reads TITLE for its toolbar and URL for the page it loads.
        addTile("ID_WEBSITE", R.string.our_website, 0xFFEF6C00, R.drawable.ic_home_tile, new Intent(this, WebsiteActivity.class)
                .putExtra("TITLE", getString(R.string.our_website)).putExtra("URL", "https://www.resume-app.example/"), -1);
        addTile("ID_PREMIUM", R.string.go_premium, 0xFFAD1457, R.drawable.ic_home_tile, new Intent(this, SubscribeActivity.class), -1);
        addTile("ID_SETTINGS", R.string.app_settings, 0xFF546E7A, R.drawable.ic_home_tile, new Intent(this, UserSettings.class), -1);
        // Carries the same extra and value that UserSignatureActivity checks to pick the letter
        // key.
        addTile("ID_COVER_LETTER", R.string.cover_letter, 0xFF283593, R.drawable.ic_home_tile,
                new Intent(this, CoverLetterActivity.class).putExtra("NAVIGATE_FROM_OTHER_ACTIVITY", "true"), -1);
        // A LETTER_TYPE other than "COVER_LETTER" makes LetterListingActivity list the resignation
        // and promotion letters, with TITLE as its toolbar title.
        addTile("ID_LETTERS", R.string.letters, 0xFF00838F, R.drawable.ic_home_tile, new Intent(this, LetterListingActivity.class)
                .putExtra("LETTER_TYPE", "LETTERS").putExtra("TITLE", getString(R.string.letters)), -1);
    }

    /**
     * Appends to all three lists in one step. Adding to only one list would shift every later tap
     * onto the wrong screen.
     */
    private void addTile(String id, int titleRes, int color, int iconRes, Intent intent, int requestCode) {
        tiles.add(new TopicItem(id, getString(titleRes), color, iconRes));
        tileIntents.add(intent);
        tileRequestCodes.add(requestCode);
    }

    @Override
    public void onTopicClicked(int position) {
        // A negative position is ignored; a valid one indexes both parallel lists.
        if (position >= 0) {
            startActivityForResult(tileIntents.get(position), tileRequestCodes.get(position));
        }
    }
}
