/*
 * Edits the résumé's project list: a RecyclerView shows one entry per project, backed by the
 * static projects list and an EntryListAdapter. onCreate binds the views and sets up the toolbar
 * with its collapsing-title listener. setupRecyclerView then creates a fresh list, fills it
 * through loadProjects, and attaches the adapter with drag support through ProjectTouchCallback.
 * The add and delete buttons ask the adapter to insert or remove an entry at the end of the list,
 * and onItemsChanged toggles the empty-state text. Leaving by back, home or preview runs
 * saveAndFinish, which records a validity flag and returns the list under PROJECT_MODEL.
 */
package com.elneno.cvmaker.module.form.projects;

import app.listener.EntryActionListener;
import app.listener.ItemChangeListener;
import app.listener.ItemCountListener;
import app.listener.ProjectTouchCallback;

import entries.EntryListAdapter;

import project.ProjectModel;

import resume.ResumeDocument;

import app.context.AppContextHolder;
import app.util.AppHelper;

import imaging.DialogHelper;

import android.app.Activity;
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

import java.util.ArrayList;

public class ProjectActivity extends AppCompatActivity implements ItemChangeListener, ItemCountListener, EntryActionListener {

    /**
     * Static and raw-typed: it is shared by every instance, and updateValidity casts its entries
     * back to ProjectModel. setupRecyclerView resets it before loadProjects may append to it.
     */
    public static ArrayList projects;
    private static final String TAG = "ProjectActivity";
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.project_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.empty_info) TextView empty_info;
    @BindView(R.id.container) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.fabAdd) FloatingActionButton fab_add;
    @BindView(R.id.fabDel) FloatingActionButton fab_del;
    private ItemTouchHelper touchHelper;
    private EntryListAdapter adapter;

    private void validateOnSave() {
        updateValidity();
    }

    /**
     * Hides the collapsing title while the bar is nearly expanded. An offset from 0 down to -19
     * shows a blank title; at -20 or lower (scrolled further up) the projects title appears.
     */
    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, final int verticalOffset) {

                if (verticalOffset > -20) {
                    collapsingToolbarLayout.setTitle(" ");
                } else {
                    collapsingToolbarLayout.setTitle(getString(R.string.projects));
                }

            }
        });
    }

    /**
     * If context data exists and holds a project list, the field is pointed at that parsed list.
     * Otherwise one blank ProjectModel, built from five empty strings, is appended so the screen
     * opens with a single entry to edit.
     */
    private void loadProjects() {
        ResumeDocument cvDocument = CvDataCache.parseCvSection(AppContextHolder.getData(), "PROJECT_MODEL");

        if (AppContextHolder.hasData() && cvDocument.getProjectModelArrayList() != null) {
            this.projects = cvDocument.getProjectModelArrayList();
        } else {
            ProjectModel model = new ProjectModel("", "", "", "", "");
            projects.add(model);
        }
    }

    /**
     * Hides the keyboard and updates the validity flag before returning the list; setResult
     * precedes finish so the caller gets the data.
     */
    private void saveAndFinish() {
        AppHelper.hideKeyboard(this);
        validateOnSave();
        Intent intent = new Intent();
        intent.putExtra("PROJECT_MODEL", projects);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.pull_down);
    }

    /**
     * setHasFixedSize tells RecyclerView that adapter changes do not alter its own dimensions, so
     * it can skip a full relayout on updates.
     */
    private void setupRecyclerView() {
        AppHelper.logEvent(TAG, "recyclerViewTask");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.canScrollVertically();
        recyclerView.setLayoutManager(layoutManager);
        // A new list is created before loading, so loadProjects' fallback add has a list to append
        // to and entries left in the static field from a previous instance are dropped.
        projects = new ArrayList<>();
        loadProjects();
        adapter = new EntryListAdapter(this, projects, recyclerView, this);
        recyclerView.setAdapter(adapter);
        // ItemTouchHelper reports drag gestures to ProjectTouchCallback, which is built around the
        // adapter so those gestures act on the list entries.
        ProjectTouchCallback touchCallback = new ProjectTouchCallback(adapter);
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        updateEmptyState();
    }

    /**
     * Only makes the empty text visible; hiding it again is handled by onAddButtonClicked and
     * onItemsChanged.
     */
    private void updateEmptyState() {
        if (projects.size() == 0) {
            empty_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first project decides validity. For example, a list whose first entry is blank is
     * stored as "false" even if later entries are filled in, and an empty list is also "false".
     */
    public void updateValidity() {
        if (projects.size() > 0 && ((ProjectModel) projects.get(0)).isEmpty() == false) {
            AppHelper.savePreference(this, "PROJECT_SECTION_VALID", "true");
        } else {
            AppHelper.savePreference(this, "PROJECT_SECTION_VALID", "false");
        }
    }

    @Override
    public void showDragFeaturesHint() {
        AppHelper.removePreference(this, "DRAG_FEATURES_DIALOG");
        DialogHelper.showDragFeaturesDialog(this);
    }

    @OnClick(R.id.fabAdd)
    public void onAddButtonClicked(View view) {
        // Inserts at index projects.size(), after the last entry; with 3 projects the new one goes
        // to position 3.
        empty_info.setVisibility(View.GONE);
        adapter.addEntry(projects.size());
    }

    @Override
    public void onBackPressed() {
        saveAndFinish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_projects);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_project);
            setupAppBarListener();
        }
        // Runs after binding and toolbar setup so recyclerView and empty_info are assigned before
        // the list is built.
        setupRecyclerView();
        AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);
        DialogHelper.showDragFeaturesDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home || id == R.id.action_preview) {
            saveAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fabDel)
    public void onRemoveButtonClicked(View view) {
        // The size check keeps an empty list from requesting index -1; with 3 projects, index 2 is
        // removed.
        if (projects.size() > 0) {
            adapter.deleteEntry(projects.size() - 1);
            updateEmptyState();
        }
    }

    @Override
    public void onItemsChanged(int itemCount) {
        // Driven by the adapter's count: 0 shows the empty text, and any other count makes it
        // INVISIBLE, which keeps its layout space, unlike the GONE set in onAddButtonClicked.
        if (itemCount == 0) {
            empty_info.setVisibility(View.VISIBLE);
        } else {
            empty_info.setVisibility(View.INVISIBLE);
        }
    }
}
