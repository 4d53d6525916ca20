/*
 * Lists the purchased templates in a horizontal row and offers a card that opens
 * SubscribeActivity. onCreate must load productIds from preferences before setupRecyclerView,
 * because loadProducts builds each item's link from that list. Each purchased id becomes a display
 * name, an index and a link. The resulting StoreItem list is handed to TemplateAdapter once, at
 * creation.
 */
package com.elneno.cvmaker.module.premium;

import com.elneno.cvmaker.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.adapters2.TemplateAdapter;
import app.util.AppHelper;
import app.util.PurchaseHelper;
import app.model.StoreItem;
import app.prefs.PrefKeys;

import org.json.JSONArray;

public class StoreActivity extends AppCompatActivity {
  /**
   * Strings read from preferences in onCreate and indexed by buildLink; stays null until then.
   */
  ArrayList productIds;
  @BindView(R.id.view_feature_option)
  LinearLayout cardView;

  @BindView(R.id.coordinatorLayout)
  CoordinatorLayout coordinatorLayout;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Returns an empty list when nothing is purchased; on any exception it returns the items built
   * before the failing id.
   */
  private List loadProducts() {
    ArrayList products = new ArrayList ();
    try {
      JSONArray joyPaidTemplates = PurchaseHelper.getPurchasedTemplates (this);
      if (joyPaidTemplates.length () > 0) {
        for (int i = 0; i < joyPaidTemplates.length (); i++) {
          String id = String.valueOf (joyPaidTemplates.get (i));
          // Example: id "com.elneno.cvmaker.mod3" gives styleNumber 3, templateIndex 10
          // and a name ending in " - 11". A non-numeric remainder throws and is caught below.
          int styleNumber = Integer.parseInt (id.replace ("com.elneno.cvmaker.mod", ""));
          int templateIndex = styleNumber + 7;
          String name = getString (R.string.template) + " - " + (styleNumber + 8);
          String link = buildLink (templateIndex);
          products.add (new StoreItem (name, id, link, String.valueOf (templateIndex)));
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace ();
    }

    return products;
  }

  /**
   * The parameter receives templateIndex from loadProducts, so templateIndex 10 gives 11 in the
   * link and element 10 of productIds. An empty productIds gives an empty link; a list shorter
   * than the index makes get throw, and loadProducts then stops at that id.
   */
  private String buildLink(int styleNumber) {
    if (!productIds.isEmpty ()) {
      return PrefKeys.getLinkPrefix() + (styleNumber + 1) + PrefKeys.linkSeparator + (String) productIds.get (styleNumber);
    }
    return "";
  }

  private void openSubscribe() {
    startActivity (new Intent (this, SubscribeActivity.class));
  }

  private void setupRecyclerView() {
    // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps items in start-to-end
    // order.
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager (this, 0, false);
    recyclerView.setLayoutManager (layoutManager);
    recyclerView.setHasFixedSize (true);
    TemplateAdapter adapter = new TemplateAdapter (this, loadProducts ());
    recyclerView.setAdapter (adapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    setContentView (R.layout.activity_store);
    ButterKnife.bind (this);
    setSupportActionBar (toolbar);
    if (getSupportActionBar () != null) {
      getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
      // An empty title leaves the bar without text beside the up arrow.
      getSupportActionBar ().setTitle ("");
    }
    // Must run before setupRecyclerView, since buildLink reads this list.
    productIds = AppHelper.getStringListPreference (this);
    setupRecyclerView ();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater ().inflate (R.menu.menu_subscribe_only, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId () == 16908332) {
      finish ();
    }
    return super.onOptionsItemSelected (item);
  }

  @OnClick({R.id.view_feature_option})
  public void onViewFeatureOptionCLicked() {
    openSubscribe ();
  }
}
