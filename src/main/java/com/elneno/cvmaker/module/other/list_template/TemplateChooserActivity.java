/*
 * Shows a two-column grid of template items and closes with a result when one is tapped, the
 * dialog is closed, back is pressed or the first menu branch is taken. onCreate binds the views
 * and toolbar, reads a stored list of titles, and builds one section of 28 TemplateItems whose
 * subtitles come from those titles. It then hands that section's items to a TemplateAdapter and
 * scrolls to the stored selected position. Titles must be read before sections are built, and
 * sections before the grid, since each step reads what the one before filled in.
 * TemplateDialogFragment reaches this screen through onClose, while the menu can open the
 * subscription screen instead of closing.
 */
package com.elneno.cvmaker.module.other.list_template;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.premium.SubscribeActivity;
import com.elneno.cvmaker.singleton.AppSingleton;

import listener.CloseListener;
import listener.TemplateSelectionListener;

import java.util.ArrayList;

import imaging.GridSpacingItemDecoration;
import app.util.AppHelper;
import adapter.TemplateAdapter;
import model.TemplateSection;
import model.TemplateItem;
import app.prefs.PrefKeys;

public class TemplateChooserActivity extends AppCompatActivity implements CloseListener, TemplateSelectionListener {

    private static final String TAG = "TemplateChooserActivity";
    /**
     * Holds TemplateSection objects and is filled only by buildSections; setupRecyclerView reads
     * index 0, so it must hold at least one section before the grid is set up.
     */
    ArrayList sections = new ArrayList();
    /**
     * Stored titles read in onCreate from AppHelper.getStringListPreference; null until then, so
     * formatTitle must not run earlier.
     */
    ArrayList titles;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Sets result code -1 with an empty Intent before finishing, then applies the left-to-right
     * slide animations; each closing path in this class goes through here.
     */
    private void finishWithResult() {
        setResult(-1, new Intent());
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Builds the subtitle for a zero-based position from the prefix, the one-based number, the
     * separator and the stored title at that position, e.g. position 2 gives prefix + "3" +
     * separator + titles[2]. An empty titles list yields "" for every item, while a non-empty list
     * must hold at least 28 entries or get throws IndexOutOfBoundsException.
     */
    private String formatTitle(int itemPosition) {
        return !this.titles.isEmpty() ? PrefKeys.getPrefix() + (itemPosition + 1) + PrefKeys.KEY_SEPARATOR + ((String) this.titles.get(itemPosition)) : "";
    }

    /**
     * Has a single entry, so the loop in buildSections runs once.
     */
    private ArrayList loadSectionNames() {
        ArrayList arrayList = new ArrayList();
        Resources resources = getResources();
        arrayList.add(resources.getString(R.string.basic_templates));
        return arrayList;
    }

    /**
     * Opens the subscription screen on top of this one without finishing it, using the
     * right-to-left slide animations, the reverse of finishWithResult.
     */
    private void openSubscribeActivity() {
        startActivity(new Intent(this, SubscribeActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Lays items out two per row, with GridSpacingItemDecoration given 2 columns, spacing 25 and
     * false, and gives the adapter the first section's items plus an empty string. Requires
     * buildSections to have run, since sections.get(0) throws on an empty list.
     */
    private void setupRecyclerView() {
        AppHelper.logEvent(TAG, "recyclerViewJob");
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(1048576);
        this.recyclerView.setAdapter(new TemplateAdapter(this, ((TemplateSection) this.sections.get(0)).getItems(), ""));
        scrollToSelectedPosition();
    }

    private void scrollToSelectedPosition() {
        // Posting defers the scroll to a later turn of the main thread's message queue, after
        // setAdapter has returned, and the target index comes from
        // AppHelper.getSelectedTemplatePosition.
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                TemplateChooserActivity.this.recyclerView.smoothScrollToPosition(AppHelper.getSelectedTemplatePosition(TemplateChooserActivity.this));
            }
        });
    }

    /**
     * Binds the annotated views, then sets the toolbar as the action bar with the up arrow and the
     * select_template title; the null check skips both when no action bar is present.
     */
    private void setupToolbar() {
        AppHelper.logEvent(TAG, "toolbarAndViewInitialization");
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.select_template);
        }
    }

    /**
     * Adds one TemplateSection per name from loadSectionNames, and only the section at index 0
     * gets items, so any later one would get an empty list. A second call appends duplicate
     * sections rather than replacing them.
     */
    public void buildSections() {
        for (int i = 0; i < loadSectionNames().size(); i++) {
            TemplateSection templateSection = new TemplateSection();
            templateSection.setName((String) this.loadSectionNames().get(i));
            ArrayList arrayList = new ArrayList();
            if (i == 0) {
                // Items 1 to 28 share one pattern: label "<template> - n", a SKU name,
                // formatTitle(n - 1) and false. The first ten use the sku_free_ names that
                // TemplateDialogFragment treats as free; the rest use mod3 through mod20.
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 1, "com.elneno.cvmaker.sku_free_1", formatTitle(0), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 2, "com.elneno.cvmaker.sku_free_2", formatTitle(1), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 3, "com.elneno.cvmaker.sku_free_3", formatTitle(2), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 4, "com.elneno.cvmaker.sku_free_4", formatTitle(3), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 5, "com.elneno.cvmaker.sku_free_5", formatTitle(4), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 6, "com.elneno.cvmaker.sku_free_6", formatTitle(5), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 7, "com.elneno.cvmaker.sku_free_7", formatTitle(6), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 8, "com.elneno.cvmaker.sku_free_8", formatTitle(7), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 9, "com.elneno.cvmaker.sku_free_9", formatTitle(8), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 10, "com.elneno.cvmaker.sku_free_10", formatTitle(9), false));


                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 11, "com.elneno.cvmaker.mod3", formatTitle(10), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 12, "com.elneno.cvmaker.mod4", formatTitle(11), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 13, "com.elneno.cvmaker.mod5", formatTitle(12), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 14, "com.elneno.cvmaker.mod6", formatTitle(13), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 15, "com.elneno.cvmaker.mod7", formatTitle(14), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 16, "com.elneno.cvmaker.mod8", formatTitle(15), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 17, "com.elneno.cvmaker.mod9", formatTitle(16), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 18, "com.elneno.cvmaker.mod10", formatTitle(17), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 19, "com.elneno.cvmaker.mod11", formatTitle(18), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 20, "com.elneno.cvmaker.mod12", formatTitle(19), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 21, "com.elneno.cvmaker.mod13", formatTitle(20), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 22, "com.elneno.cvmaker.mod14", formatTitle(21), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 23, "com.elneno.cvmaker.mod15", formatTitle(22), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 24, "com.elneno.cvmaker.mod16", formatTitle(23), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 25, "com.elneno.cvmaker.mod17", formatTitle(24), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 26, "com.elneno.cvmaker.mod18", formatTitle(25), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 27, "com.elneno.cvmaker.mod19", formatTitle(26), false));
                arrayList.add(new TemplateItem(getString(R.string.template) + " - " + 28, "com.elneno.cvmaker.mod20", formatTitle(27), false));


            }
            templateSection.setItems(arrayList);
            this.sections.add(templateSection);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClose() {
        finishWithResult();
    }

    /**
     * The order matters: titles are read before buildSections calls formatTitle, and sections are
     * built before setupRecyclerView reads index 0. The ad calls come last and receive
     * coordinatorLayout, which binding has already filled.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_select_template_chooser);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        setupToolbar();
        this.titles = AppHelper.getStringListPreference(this);
        buildSections();
        setupRecyclerView();
        AppSingleton.getInstance().loadNativeAd(this, coordinatorLayout);
        AppSingleton.getInstance().showInterstitialAd(this);
        AppHelper.logEvent("", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_template_chooser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The first branch finishes with a result, while the subscribe item opens
        // SubscribeActivity and leaves this screen open. Either way the item is still passed to
        // the superclass, whose return value is returned.
        if (itemId == 16908332) {
            finishWithResult();
        } else if (itemId == R.id.action_subscribe) {
            openSubscribeActivity();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Any tapped item ends the screen the same way; the item itself is not read here.
     */
    @Override
    public void onTemplateClick(TemplateItem templateItem) {
        finishWithResult();
    }
}
