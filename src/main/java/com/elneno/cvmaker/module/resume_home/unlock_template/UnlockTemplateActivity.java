/*
 * Shows a screen listing resume templates in five titled categories in a vertical RecyclerView,
 * and returns RESULT_OK to the caller when the user leaves. onCreate binds views, reads the stored
 * template names, builds the category list from them and hands it to a TemplateCategoryAdapter,
 * then asks AppSingleton for a native ad and an interstitial. Each template's path is built from
 * its global index and the stored name at that index, so the names list must be loaded before the
 * categories are built. The onMessage and onValue callbacks only show a toast or an alert.
 */
package com.elneno.cvmaker.module.resume_home.unlock_template;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.singleton.AppSingleton;

import java.util.ArrayList;

import adapter.TemplateCategoryAdapter;
import callback.MessageListener;
import callback.ValueCallback;
import model.TemplateCategory;
import model.TemplateItem;
import app.prefs.PrefKeys;
import app.util.AppHelper;

/**
 * The activity implements ValueCallback and MessageListener and is passed to the adapter as its
 * first constructor argument.
 */
public class UnlockTemplateActivity extends AppCompatActivity implements ValueCallback, MessageListener {
    /**
     * Used as the tag for each AppHelper.logEvent call in this activity.
     */
    private static final String TAG = UnlockTemplateActivity.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Read from preferences in onCreate and null until then; getTemplatePath indexes it by each
     * template's global position.
     */
    ArrayList<String> templateNames;
    /**
     * Filled by loadCategories and handed to the adapter. loadCategories appends rather than
     * replaces, so after onCreate it holds exactly five categories.
     */
    ArrayList<TemplateCategory> categories = new ArrayList<>();

    /**
     * Sets RESULT_OK with an empty Intent before finish so the caller receives a success result.
     * It then swaps in the slide animations, which has to follow finish to affect this exit.
     */
    private void finishWithResult() {
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_up_anim, R.anim.slide_down_anim);
    }

    /**
     * Builds prefix + (position + 1) + separator + stored name. For example, position 4 gives the
     * prefix, then "5", then the separator, then templateNames.get(4). With no stored names it
     * returns an empty string; otherwise the list must hold at least position + 1 entries.
     */
    private String getTemplatePath(int position) {
        // Build the path of the template at the given position.
        if (!templateNames.isEmpty()) {
            return PrefKeys.getTemplatePathPrefix() + (position + 1) + PrefKeys.TEMPLATE_SEPARATOR + templateNames.get(position);
        } else {
            return "";
        }
    }

    /**
     * The order of these five titles fixes the category index used by the switch in
     * loadCategories: index 0 gets the ten free items and index 4 the last five.
     */
    private ArrayList<String> getCategoryTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.pro_template));
        titles.add(getResources().getString(R.string.since_2016));
        titles.add(getResources().getString(R.string.freshers));
        titles.add(getResources().getString(R.string.two_column));
        titles.add(getResources().getString(R.string.smaller));
        return titles;
    }

    /**
     * Vertical list with a fixed size. It must run after loadCategories because the adapter is
     * given the categories list already filled.
     */
    private void setupRecyclerView() {
        AppHelper.logEvent(TAG, "recyclerViewJob");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        TemplateCategoryAdapter adapter = new TemplateCategoryAdapter(this, categories);
        recyclerView.setAdapter(adapter);
        scrollToSavedPosition(adapter);
    }

    private void scrollToSavedPosition(TemplateCategoryAdapter adapter) {
        // Scroll once the recycler view has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The target position is read from AppHelper's saved selection when the runnable
                // runs, not when it is posted.
                recyclerView.smoothScrollToPosition(AppHelper.getSelectedTemplatePosition(UnlockTemplateActivity.this));
            }
        });
    }

    /**
     * Installs the bound toolbar as the action bar and enables the up arrow, whose clicks arrive
     * in onOptionsItemSelected as android.R.id.home; the title is the fixed text set below.
     */
    private void setupToolbar() {
        AppHelper.logEvent(TAG, "toolbarAndViewInitialization");
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Unlock Template");
        }
    }

    /**
     * Builds one TemplateCategory per title and appends it to categories, each with a fixed item
     * list chosen by the switch. Template paths use one running index from 0 to 27 across all
     * categories (10, 4, 4, 5 and 5 items), so the first item of category 1 uses index 10 and path
     * number 11. getCategoryTitles is called again on every pass, rebuilding the title list each
     * time.
     */
    public void loadCategories() {
        for (int catPosition = 0; catPosition < getCategoryTitles().size(); catPosition++) {
            TemplateCategory templateCategory = new TemplateCategory();
            templateCategory.setTitle(getCategoryTitles().get(catPosition));

            ArrayList<TemplateItem> templateList = new ArrayList<>();

            switch (catPosition) {
                case 0:
                    // Only the first two items of this category pass true as the last constructor
                    // argument; every other item in every category passes false.
                    templateList.add(new TemplateItem(
                            "Free Template 1",
                            "com.elneno.cvmaker.sku_free_1",
                            getTemplatePath(0),
                            true
                    ));

                    templateList.add(new TemplateItem(
                            "Free Template 2",
                            "com.elneno.cvmaker.sku_free_2",
                            getTemplatePath(1),
                            true
                    ));

                    templateList.add(new TemplateItem(
                            "Free Template 3",
                            "com.elneno.cvmaker.sku_free_3",
                            getTemplatePath(2),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Free Template 4",
                            "com.elneno.cvmaker.sku_free_4",
                            getTemplatePath(3),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Free Template 5",
                            "com.elneno.cvmaker.sku_free_5",
                            getTemplatePath(4),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Free Template 6",
                            "com.elneno.cvmaker.sku_free_6",
                            getTemplatePath(5),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Free Template 7",
                            "com.elneno.cvmaker.sku_free_7",
                            getTemplatePath(6),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Free Template 8",
                            "com.elneno.cvmaker.sku_free_8",
                            getTemplatePath(7),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Free Template 9",
                            "com.elneno.cvmaker.sku_free_9",
                            getTemplatePath(8),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Free Template 10",
                            "com.elneno.cvmaker.sku_free_10",
                            getTemplatePath(9),
                            false
                    ));
                    break;

                // Indices continue at 10 here, one past the last free template.
                case 1:
                    templateList.add(new TemplateItem(
                            "Template 3",
                            "com.elneno.cvmaker.mod3",
                            getTemplatePath(10),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Template 4",
                            "com.elneno.cvmaker.mod4",
                            getTemplatePath(11),
                            false
                    ));
                    templateList.add(new TemplateItem(
                            "Template 5",
                            "com.elneno.cvmaker.mod5",
                            getTemplatePath(12),
                            false
                    ));
                    templateList.add(new TemplateItem(
                            "Template 6",
                            "com.elneno.cvmaker.mod6",
                            getTemplatePath(13),
                            false
                    ));
                    break;

                // Continues at index 14, after the four items of category 1.
                case 2:
                    templateList.add(new TemplateItem(
                            "Template 7",
                            "com.elneno.cvmaker.mod7",
                            getTemplatePath(14),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Template 8",
                            "com.elneno.cvmaker.mod8",
                            getTemplatePath(15),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Template 9",
                            "com.elneno.cvmaker.mod9",
                            getTemplatePath(16),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Template 10",
                            "com.elneno.cvmaker.mod10",
                            getTemplatePath(17),
                            false
                    ));
                    break;

                // Continues at index 18; this category and the next hold five items each.
                case 3:
                    templateList.add(new TemplateItem(
                            "Template 11",
                            "com.elneno.cvmaker.mod11",
                            getTemplatePath(18),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Template 12",
                            "com.elneno.cvmaker.mod12",
                            getTemplatePath(19),
                            false
                    ));
                    templateList.add(new TemplateItem(
                            "Template 13",
                            "com.elneno.cvmaker.mod13",
                            getTemplatePath(20),
                            false
                    ));
                    templateList.add(new TemplateItem(
                            "Template 14",
                            "com.elneno.cvmaker.mod14",
                            getTemplatePath(21),
                            false
                    ));

                    templateList.add(new TemplateItem(
                            "Template 15",
                            "com.elneno.cvmaker.mod15",
                            getTemplatePath(22),
                            false
                    ));

                    break;

                // Ends at index 27, the last path index used.
                case 4:
                    templateList.add(new TemplateItem(
                            "Template 16",
                            "com.elneno.cvmaker.mod16",
                            getTemplatePath(23),
                            false
                    ));
                    templateList.add(new TemplateItem(
                            "Template 17",
                            "com.elneno.cvmaker.mod17",
                            getTemplatePath(24),
                            false
                    ));
                    templateList.add(new TemplateItem(
                            "Template 18",
                            "com.elneno.cvmaker.mod18",
                            getTemplatePath(25),
                            false
                    ));
                    templateList.add(new TemplateItem(
                            "Template 19",
                            "com.elneno.cvmaker.mod19",
                            getTemplatePath(26),
                            false
                    ));
                    templateList.add(new TemplateItem(
                            "Template 20",
                            "com.elneno.cvmaker.mod20",
                            getTemplatePath(27),
                            false
                    ));
                    break;
            }

            templateCategory.setItems(templateList);
            // Each category is appended as built, so calling loadCategories a second time would
            // add another five entries after the first set.
            categories.add(templateCategory);
        }
    }

    // RecyclerViewItem Click, Ads Related CallBack
    @Override
    public void onMessage(String message) {
        // When adapter item is clicked
        AppHelper.showShortToast(this, "onRecyclerItemClicked");
    }

    @Override
    public void onValue(TemplateItem item) {
        // Show ads alert dialog
        AppHelper.showAlert(this, "Ads Dialog", "Show ads alert dialog.");
    }

    /**
     * Sets the result before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Order matters: the layout must be set before binding; templateNames must be read before
     * loadCategories because getTemplatePath indexes it; categories must be filled before
     * setupRecyclerView passes them to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_template);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setupToolbar();

        // Get Template Names
        templateNames = AppHelper.getStringListPreference(this);

        // Load Template Categories
        loadCategories();

        // Initialize Recycler View
        setupRecyclerView();
        // Takes coordinatorLayout as its container argument, so that field must already be bound
        // at this point.
        AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);

        AppSingleton.getInstance().showInterstitialAd(this);
    }

    /**
     * Returning true makes the inflated menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_unlock_template, menu);
        return true;
    }

    /**
     * Up navigation returns RESULT_OK the same way back does, and the event is still passed to the
     * superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }
}
