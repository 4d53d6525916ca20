/*
 * Edits the CV's education entries in a scrolling list under a collapsing app bar. onCreate binds
 * the views and sets up the title listener, then setupRecyclerView creates a fresh list, fills it
 * from the cached CV section or with one blank entry, and hands that same list object to the
 * adapter that the add and remove buttons drive. Back, up and confirm all go through
 * saveAndFinish, which writes the section's validity preference and returns the list to the caller
 * under "EDUCATION_MODEL".
 */
package com.elneno.cvmaker.module.form.education;

import app.context.AppContextHolder;
import app.editor.EntryListAdapter;
import app.listener.EntryActionListener;
import app.listener.ItemChangeListener;
import app.listener.ItemCountListener;
import app.listener.ProjectTouchCallback;
import education.EducationModel;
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

public class EducationActivity extends AppCompatActivity implements ItemChangeListener, ItemCountListener, EntryActionListener {

    private static final String TAG = EducationActivity.class.getSimpleName();
    /**
     * Static and raw-typed; saveAndFinish and updateSectionValidity read it. setupRecyclerView
     * replaces it on every call, and loadModels may then swap it for the resume's own list object.
     */
    public static ArrayList educationModels;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_info)
    TextView empty_info;
    @BindView(R.id.fab_add)
    FloatingActionButton fab_add;
    @BindView(R.id.fab_del)
    FloatingActionButton fab_del;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Created and attached once in setupRecyclerView; the field keeps the helper for as long as
     * the activity lives.
     */
    private ItemTouchHelper itemTouchHelper;
    private EntryListAdapter adapter;

    // ===== Collapsing title =====

    private void refreshValidity() {
        // Only forwards; saveAndFinish calls it so the validity preference is written before the
        // result intent is built.
        updateSectionValidity();
    }

    private void setupTitleCollapse() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. While it stays within 20 pixels of expanded, the title is a single
                // space; at -50, for example, the education title is shown.
                if (verticalOffset > -20) {
                    collapsingToolbarLayout.setTitle(" ");
                } else {
                    collapsingToolbarLayout.setTitle(getString(R.string.education_text));
                }
            }
        });
    }

    // ===== Data load / save =====

    private void loadModels() {
        // The resume is read first, but its list getter runs only when hasSavedCv() is true,
        // because && stops at the first false operand.
        ResumeDocument resume = CvDataCache.parseCvSection(AppContextHolder.getContext(), "EDUCATION_MODEL");
        if (AppContextHolder.hasSavedCv() && resume.getEducationModelArrayList() != null) {
            // From here educationModels is the resume's list object, so the adapter built
            // afterwards works on that object.
            educationModels = resume.getEducationModelArrayList();
        } else {
            // With no saved CV or a null list, one entry of five empty strings is appended so the
            // form opens with a blank row. This needs educationModels to exist already, which is
            // why setupRecyclerView creates it just before this call.
            EducationModel model = new EducationModel("", "", "", "", "");
            educationModels.add(model);
        }
    }

    private void saveAndFinish() {
        AppHelper.hideKeyboard(this);
        // Validity is recorded first, so the preference already reflects the final list when the
        // caller receives the result.
        refreshValidity();
        Intent intent = new Intent();
        // ArrayList is Serializable, so the whole list travels under the same key that loadModels
        // uses to read the cached section.
        intent.putExtra("EDUCATION_MODEL", EducationActivity.educationModels);
        setResult(RESULT_OK, intent);
        finish();
        // Runs after finish() so the closing screen uses the slide-out animation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    // ===== RecyclerView =====

    private void setupRecyclerView() {
        AppHelper.logEvent(TAG, "recyclerViewTask");

        // Declares that content changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.canScrollVertically();
        recyclerView.setLayoutManager(layoutManager);

        // The list must exist before loadModels, which may append to it. The adapter is created
        // only afterwards, so it receives whichever list object loadModels left in place.
        educationModels = new ArrayList();
        loadModels();

        adapter = new EntryListAdapter(this, educationModels, recyclerView, this);
        recyclerView.setAdapter(adapter);

        ProjectTouchCallback touchCallback = new ProjectTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        updateEmptyState();
    }

    private void updateEmptyState() {
        // Only ever shows the hint. Hiding it is left to onAddButtonClicked and onItemsChanged.
        if (educationModels.size() == 0) {
            empty_info.setVisibility(View.VISIBLE);
        }
    }

    // ===== Lifecycle =====

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_education);
            setupTitleCollapse();
        }

        setupRecyclerView();
        AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);
        // Called on every create. showDragFeaturesHint clears the "DRAG_FEATURES_DIALOG"
        // preference before calling this same helper.
        DialogHelper.showDragFeaturesDialog(this);
    }

    // ===== Listeners =====

    @Override
    public void showDragFeaturesHint() {
        AppHelper.removePreference(this, "DRAG_FEATURES_DIALOG");
        DialogHelper.showDragFeaturesDialog(this);
    }

    @OnClick(R.id.fab_add)
    public void onAddButtonClicked(View view) {
        empty_info.setVisibility(View.GONE);
        // Passes the current count, the index the new entry takes at the end of the list.
        adapter.addItem(educationModels.size());
    }

    @OnClick(R.id.fab_del)
    public void onRemoveButtonClicked(View view) {
        // The guard keeps the index size-1 from becoming -1 on an empty list. With 3 entries,
        // index 2, the last one, is removed.
        if (educationModels.size() > 0) {
            adapter.removeItem(educationModels.size() - 1);
            updateEmptyState();
        }
    }

    @Override
    public void onItemsChanged(int size) {
        // INVISIBLE keeps the hint's layout space, while the add button uses GONE.
        if (size == 0) {
            empty_info.setVisibility(View.VISIBLE);
        } else {
            empty_info.setVisibility(View.INVISIBLE);
        }
    }

    // ===== Menu =====

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow and the confirm action both save and close; every other item id goes only
        // to the superclass.
        if (id == android.R.id.home || id == R.id.action_confirm) {
            saveAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        saveAndFinish();
        super.onBackPressed();
    }

    public void updateSectionValidity() {
        // Only the first entry is tested. With entries [blank, filled] the result is "false", and
        // with [filled, blank] it is "true". The flag is stored as the string "true" or "false",
        // not as a boolean.
        if (educationModels.size() > 0 && !((EducationModel) educationModels.get(0)).isEmpty()) {
            AppHelper.savePreference(this, "EDUCATION_SECTION_VALID", "true");
        } else {
            AppHelper.savePreference(this, "EDUCATION_SECTION_VALID", "false");
        }
    }
}
