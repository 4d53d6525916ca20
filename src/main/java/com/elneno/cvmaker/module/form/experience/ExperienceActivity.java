/*
 * Edits the CV's work experience entries in a scrolling list under a collapsing app bar. onCreate
 * binds the views, then setupRecyclerView creates the static list, lets cvParseTask fill it from
 * the cached CV section or seed one blank entry, and gives that list object to the adapter used by
 * the add and remove buttons. Back, up and confirm all route to saveAndFinish, which stores the
 * section's validity preference and returns the list under "EXPERIENCE_MODEL".
 */
package com.elneno.cvmaker.module.form.experience;

import app.context.AppContextHolder;
import app.editor.EntryListAdapter;
import app.listener.EntryActionListener;
import app.listener.ItemChangeListener;
import app.listener.ItemCountListener;
import app.listener.ProjectTouchCallback;
import work.WorkExperienceModel;
import app.util.AppHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.singleton.AppSingleton;
import com.elneno.cvmaker.singleton.CvDataCache;

import imaging.DialogHelper;
import resume.ResumeDocument;

import java.util.ArrayList;

public class ExperienceActivity extends AppCompatActivity implements ItemChangeListener, ItemCountListener, EntryActionListener {
    private static final String TAG = ExperienceActivity.class.getSimpleName();

    /**
     * Static and raw-typed; it is recreated in setupRecyclerView and may be replaced by the
     * resume's list in cvParseTask. saveAndFinish and updateSectionValidity read whatever object
     * it holds at that time.
     */
    public static ArrayList experienceModels;
    private EntryListAdapter adapter;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Built and attached once per setupRecyclerView call, then kept for the activity's lifetime.
     */
    private ItemTouchHelper helper;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.empty_info)
    TextView empty_info;
    @BindView(R.id.fab_add)
    FloatingActionButton fab_add;
    @BindView(R.id.fab_del)
    FloatingActionButton fab_del;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_experience);
            collapseTitle();
        }
        setupRecyclerView();
        AppSingleton.getInstance().loadNativeAd(this, this.coordinatorLayout);
        DialogHelper.showDragFeaturesDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Either of these two ids saves and closes; every other item is handled only by the
        // superclass.
        if (id == 16908332 || id == R.id.action_confirm) {
            saveAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.fab_add})
    public void onAddButtonClicked(View view) {
        this.empty_info.setVisibility(View.GONE);
        // Passes the current count, the index the new entry takes at the end of the list.
        this.adapter.addItem(experienceModels.size());
    }

    @OnClick({R.id.fab_del})
    public void onRemoveButtonClicked(View view) {
        // Without the guard, an empty list would give -1 as the index to remove.
        if (experienceModels.size() > 0) {
            this.adapter.removeItem(experienceModels.size() - 1);
            emptyCheck();
        }
    }

    private void setupRecyclerView() {
        AppHelper.logEvent(TAG, "recyclerViewTask");
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.canScrollVertically();
        this.recyclerView.setLayoutManager(mLayoutManager);
        // Created before cvParseTask because its fallback branch appends to this list. The adapter
        // is made after parsing so it receives the final list object.
        experienceModels = new ArrayList();
        cvParseTask();
        this.adapter = new EntryListAdapter(this, experienceModels, this.recyclerView, this);
        this.recyclerView.setAdapter(this.adapter);
        ProjectTouchCallback touchCallback = new ProjectTouchCallback(this.adapter);
        this.helper = new ItemTouchHelper(touchCallback);
        this.helper.attachToRecyclerView(this.recyclerView);
        // Shows the hint when the list ended up empty, for example when the resume's stored list
        // has no entries.
        emptyCheck();
    }

    @Override
    public void showDragFeaturesHint() {
        AppHelper.removePreference(this, "DRAG_FEATURES_DIALOG");
        DialogHelper.showDragFeaturesDialog(this);
    }

    private void cvParseTask() {
        ResumeDocument resume = CvDataCache.parseCvSection(AppContextHolder.getContext(), "EXPERIENCE_MODEL");
        // The list getter is reached only when hasSavedCv() is true, because || stops at the first
        // true operand. Either failing condition leads to one blank entry of five empty strings
        // and an early return.
        if (!AppContextHolder.hasSavedCv() || resume.getWorkExperienceModelArrayList() == null) {
            WorkExperienceModel em = new WorkExperienceModel("", "", "", "", "");
            experienceModels.add(em);
            return;
        }
        // The field now points at the resume's own list object, not the one created in
        // setupRecyclerView.
        experienceModels = resume.getWorkExperienceModelArrayList();
    }

    private void emptyCheck() {
        // Only makes the hint visible; hiding it happens in onAddButtonClicked and onItemsChanged.
        if (experienceModels.size() == 0) {
            this.empty_info.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemsChanged(int size) {
        // The count comes from the listener call, not from experienceModels. A zero count shows
        // the hint, and any other count hides it while keeping its space.
        if (size == 0) {
            this.empty_info.setVisibility(View.VISIBLE);
        } else {
            this.empty_info.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        saveAndFinish();
        super.onBackPressed();
    }

    private void saveAndFinish() {
        AppHelper.hideKeyboard(this);
        // The preference is written from the final list before the result is built.
        refreshValidity();
        Intent returnIntent = new Intent();
        // The ArrayList is passed as a Serializable extra, under the same key cvParseTask uses for
        // the cached section.
        returnIntent.putExtra("EXPERIENCE_MODEL", experienceModels);
        setResult(-1, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void refreshValidity() {
        updateSectionValidity();
    }

    public void updateSectionValidity() {
        // Only the first entry decides. Entries [filled, blank] give "true", while an empty list
        // or a blank first entry gives "false". The value is saved as a string.
        if (experienceModels.size() > 0 && !((WorkExperienceModel) experienceModels.get(0)).isEmpty()) {
            AppHelper.savePreference(this, "EXPERIENCE_SECTION_VALID", "true");
        } else {
            AppHelper.savePreference(this, "EXPERIENCE_SECTION_VALID", "false");
        }
    }

    private void collapseTitle() {
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and negative when collapsing. At -10 the
                // title stays a blank space; at -30 it shows the work experience text.
                if (i > -20) {
                    ExperienceActivity.this.collapsingToolbarLayout.setTitle(" ");
                } else {
                    ExperienceActivity.this.collapsingToolbarLayout.setTitle(ExperienceActivity.this.getString(R.string.work_experience_text));
                }
            }
        });
    }
}
