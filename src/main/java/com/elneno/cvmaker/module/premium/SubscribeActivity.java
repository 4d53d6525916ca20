/*
 * Shows the premium subscription screen: a checklist of features, a pager of rating cards, and a
 * RecyclerView of two subscription plans whose clicks are handed to a billing helper. onCreate
 * binds the views, builds the header and the plan list, creates a BillingHelper with this activity
 * as its listener, and may start a price fetch. That fetch's "info=details" result feeds the price
 * insight shown before a purchase. Billing callbacks post their view work through runOnUiThread.
 * They store the purchased SKU in preferences and mark the matching plan, index 0 for monthly or
 * index 1 for yearly, so the plan list must be filled before any callback indexes into it.
 */
package com.elneno.cvmaker.module.premium;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.elneno.cvmaker.R;

import app.adapters2.RatingPagerAdapter;

import app.adapters2.ProductAdapter;

import app.analytics.AnalyticsLogger;

import purchase.PriceFetchTask;

import purchase.PurchaseVerifier;

import app.util.AppHelper;

import app.util.PurchaseHelper;

import billing.BillingHelper;

import app.listener.ProductClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.ProductItem;

import org.json.JSONArray;

/**
 * The activity that presents the list of available subscriptions to the user and
 * provides mechanisms for launching purchase flows and the like.
 */
public class SubscribeActivity extends AppCompatActivity implements ProductClickListener,
        BillingHelper.BillingListener {

    private static final String TAG = SubscribeActivity.class.getSimpleName();

    /**
     * Created in initBilling during onCreate and released in onDestroy; startPurchase dereferences
     * it without a null check, so purchases cannot start before onCreate has run.
     */
    private BillingHelper billingHelper;

    // The products we sell to the user
    List subscriptions = new ArrayList<>();

    /**
     * Holds the two halves of the PriceFetchTask result for PurchaseVerifier.showPriceInsight;
     * both stay empty strings when the fetch is skipped or fails before assignment.
     */
    private String price_info = "";
    private String price_details = "";

    /**
     * A new non-cancelable dialog is created on each showProgressDialog call, and only the price
     * fetch callback dismisses it.
     */
    private ProgressDialog progressDialog;

    private boolean resumed = false;

    private HashMap paramMap = new HashMap();

    /**
     * Filled by SubscribeActivity_ViewBinding during ButterKnife.bind in onCreate; these fields
     * are null before that call and again after unbind.
     */
    @BindView(R.id.fab)
    FloatingActionButton fab;

    // List View
    @BindView(R.id.list_view)
    ListView list_view;

    // Tab View
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ratingBar)
    AppCompatRatingBar ratingBar;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.image_scroll)
    ImageView image_scroll;

    @OnClick(R.id.fab)
    public void onFabButtonClick(View view) {

    }

    /**
     * Runs three guards in order and only shows the wait dialog and starts the task when all of
     * them pass. A free SKU, AppHelper.isCountryAllowed returning true, or an active subscription
     * each skip the fetch and leave the price fields unchanged.
     */
    private void fetchPrices() {

        if (PurchaseHelper.isFreeSku(this)){
            return;
        }

        if (AppHelper.isCountryAllowed(this)){
            return;
        }

        if (PurchaseHelper.hasActiveSubscription(this)){
            return;
        }

        // The dialog is shown before the task exists, so the dismiss in the callback's finally
        // block always has a dialog to close.
        showProgressDialog();

        PriceFetchTask priceFetchTask = new PriceFetchTask(this,
                new PriceFetchTask.PriceFetchCallback() {
            @Override
            public void onResult(String values) {
                try {

                    // Response is expected as "<info>=<details>"
                    String[] fields = values.split("=");

                    // Example: "abc=xyz" gives price_info "abc" and price_details "xyz", and any
                    // extra "=" fields are ignored. A value with no "=" yields a one-element
                    // array, so fields[1] throws and the catch logs it; price_info has already
                    // taken the new value while price_details keeps its old one.
                    price_info = fields[0];
                    price_details = fields[1];

                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // Dismissal sits in finally so the non-cancelable dialog closes even when
                    // parsing throws.
                    progressDialog.dismiss();
                }
            }
        });

        priceFetchTask.execute();
    }

    private void closeWithTransition(){
        finish();
        // overridePendingTransition is called right after finish so the slide animation applies to
        // this exit.
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    /**
     * Appends the two plans to the shared subscriptions field and returns that same list, so the
     * adapter and the mark methods work on one list. Index 0 is the monthly plan and index 1 the
     * yearly plan; markSubscribed and onSubscriptionsUpdated depend on that order. A second call
     * would append the plans again.
     */
    private List buildSubscriptions() {
        // Populate subscription list
        subscriptions.add(new ProductItem("$2.73", "$9.39", "Only $0.09/day",
                "Monthly Subscription",
                "com.elneno.cvmaker.premium.monthly.new", getResources().getString(R.string.msg_trial_period),
                "Save 70%", true));

        subscriptions.add(new ProductItem("$9.10", "$19.89", "Only $0.02/day",
                "Yearly Subscription",
                "com.elneno.cvmaker.premium.yearly.new", getResources().getString(R.string.msg_trial_period),
                "Best offer: Save $26 Yearly", true));

        return subscriptions;
    }

    /**
     * Fills the feature list through a SimpleAdapter and fixes the rating bar at a read-only
     * value. It also builds the review pager from parallel heading, name and comment lists, and
     * shows or hides the scroll-down arrow based on the scroll offset.
     */
    private void setupHeader() {

        String[] rows = new String[]{
                getString(R.string.lbl_ad_free),
                getString(R.string.lbl_unlimited_exports),
                getString(R.string.lbl_custom_field_free),
                getString(R.string.lbl_drag_and_drop_free),
                getString(R.string.lbl_cover_letters_free),
                getString(R.string.lbl_cv_in_multiple_sizes_free),
                getString(R.string.lbl_reordering_section),
                getString(R.string.lbl_color_with_memory),
                getString(R.string.lbl_save_template)};

        int[] images = new int[]{R.drawable.ic_check_24px,
                R.drawable.ic_check_24px,
                R.drawable.ic_check_24px,
                R.drawable.ic_check_24px,
                R.drawable.ic_check_24px,
                R.drawable.ic_check_24px,
                R.drawable.ic_check_24px,
                R.drawable.ic_check_24px};

        //Creating the ArrayList of items for the Listview
        List items = new ArrayList();
        //iterate through and creating an Hashmap for each row
        for (int i = 0; i < images.length; i++) {
            //create a hashmap to store the data in key value pair
            HashMap map = new HashMap();
            // The keys match the from array below. The drawable id is stored as a string, and
            // SimpleAdapter turns such a string into an image resource id when it binds an
            // ImageView.
            map.put("listview_title", rows[i]);
            map.put("listview_image", Integer.toString(images[i]));

            //add the hashmap into arrayList
            items.add(map);
        }

        //Keys used in Hashmap
        String[] from = {"listview_image", "listview_title"};

        //Ids of views in listview_layout
        int[] to = {R.id.listview_image, R.id.listview_title};


        //Instantiating an adapter to store each items
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), items,
                R.layout.list_grid_menu_item_row, from, to);

        //Getting a reference to the ListView of this screen
        ListView lstView = findViewById(R.id.list_view);

        //Setting the adapter containing the data to the listview
        lstView.setAdapter(adapter);

        // A step of 0.1 lets the fractional rating render as a partly filled star, and indicator
        // mode stops the user from changing it.
        ratingBar.setRating(4.7f);
        ratingBar.setStepSize(0.1f);
        ratingBar.setIsIndicator(true);

        // Tabs configurations
        List headingList = new ArrayList<>();
        // Headings, names and comments are passed as parallel lists to RatingPagerAdapter, so
        // index i of each list forms one review card; the lists must stay the same length, five
        // each here.
        headingList.add(getResources().getString(R.string.msg_rate_it_title_1));
        headingList.add(getResources().getString(R.string.msg_rate_it_title_4));
        headingList.add(getResources().getString(R.string.msg_rate_it_title_3));
        headingList.add(getResources().getString(R.string.msg_rate_it_title_5));
        headingList.add(getResources().getString(R.string.msg_rate_it_title_2));

        List usernameList = new ArrayList<>();
        usernameList.add("Sam Rivers");
        usernameList.add("Lee Carter");
        usernameList.add("Dana Brooks");
        usernameList.add("Chris Vale");
        usernameList.add("Robin Hale");

        List commentList  = new ArrayList<>();
        commentList.add("Incredible app with amazing templates and awesome looking CV's. This is a much needed app for everyone and I hope I get the job. I had an awesome experience with this app. Amazing work by the developers🔥🔥🔥 Very helpful.");
        commentList.add("Great app for having tried several I can assure you that this one is one of the best, I highly recommend. I made a similar CV in Photoshop dedicating about 8 hours without knowing that this app existed that in minutes your CV arms. it's good. ... thank you to the designers.");
        commentList.add("Frankly it's a good application of excellent quality. It saves time and it makes a lot of things easier. I love it 😘😘😘😘😘 I love it 😘😘😘😘😘, God bless you creators 👷🛠️👩🔧 of this application the inescapable 💪💪💪💪💪. Thanks!");
        commentList.add("Really good, Complete and Easy app. Quick to fill up your data it drives you through several wizard and at the end, you got beautifully professional designed Resume. It's really helpful for me to a sign and get a new job.. keep improving.. ");
        commentList.add("Awesome App, Very Easy Too Use...Actually the Best Resume app I've Ever Used....Love that you Only have type your info in 1 time. Then it can Automatically be put into the other Resumes and Absolutely Live that Any resume can be Changed to Any Color of the Rainbow. I will recommend to my friends. 😊😊");


        ViewPager pager = findViewById(R.id.viewPager);
        // Passing true for autoRefresh makes the tab strip rebuild when the pager's adapter is
        // set, which is why assigning the adapter afterwards still produces tabs.
        tabLayout.setupWithViewPager(pager, true);

        RatingPagerAdapter ratingPagerAdapter = new RatingPagerAdapter(this,
                headingList,
                usernameList,
                commentList);

        pager.setAdapter(ratingPagerAdapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {

                // The threshold is a pixel scroll offset: tablet layouts hide the arrow from 2000
                // and phone layouts from 4000. For example, y = 2500 hides it on a tablet but
                // keeps it visible on a phone.
                if (AppHelper.isTabletLayout(SubscribeActivity.this)){
                    updateScrollButton(y, 2000);
                } else {
                    updateScrollButton(y, 4000);
                }
            }
        });

        image_scroll.setOnClickListener(view -> onScrollArrowClicked(view));
    }

    private void initBilling() {
        // Create and initialize the helper which talks to the billing library
        billingHelper = new BillingHelper(this, this);
    }

    private void scrollToBottom(){
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    private void onScrollArrowClicked(View view) {
        // Posting defers the scroll to the view's message queue so it runs after pending layout,
        // letting fullScroll reach the real bottom.
        scrollView.post(() -> scrollToBottom());
    }

    private void launchBillingFlow(String sku){
        // The "subs" argument tells BillingHelper that the product is a subscription rather than a
        // one-time item.
        billingHelper.initiatePurchaseFlow(this, sku, "subs");
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Logs the subscribe tap and then continues into startPurchase, which logs its own
     * purchase_click event, so one tap records two events.
     */
    private void logSubscribeClick(String sku){
        AnalyticsLogger.logEvent2("purchase_subs_click", sku);
        startPurchase(sku);
    }

    private void setupRecyclerView() {

        // Make sure recyclerview is only vertically scrollable
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        // buildSubscriptions runs here, so the plan list is populated during onCreate before
        // initBilling creates the helper that delivers billing callbacks.
        ProductAdapter productAdapter = new ProductAdapter(this, buildSubscriptions());
        recyclerView.setAdapter(productAdapter);
        // Nested scrolling is turned off so the plans scroll with the outer NestedScrollView
        // instead of inside their own list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The arrow is visible only while y is strictly below the threshold, so y == 4000 on a phone
     * already hides it.
     */
    private void updateScrollButton(int y, int condition) {
        if (y < condition) {
            image_scroll.setVisibility(View.VISIBLE);
        } else {
            image_scroll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);

        // Binding must follow setContentView so the views exist; setupHeader and setupRecyclerView
        // use the bound fields and would fail without it.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            // Enable up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setupHeader();

        setupRecyclerView();

        // Billing starts only after the plan list exists, so purchase callbacks can index into
        // subscriptions.
        initBilling();

        fetchPrices();

        // When Play services are unavailable, a dialog with an update link is shown, but the
        // activity stays open.
        if (!AppHelper.isPlayServicesAvailable(this)){
            AppHelper.showLinkDialog(this, getResources().getString(R.string.msg_update_play_services),
                    "https://play.google.com/store/apps/details?id=com.google.android.gms",
                    getResources().getString(R.string.txt_please_install_latest_version));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subscribe, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before initBilling ran.
        if (billingHelper != null) {
            billingHelper.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes with the same transition as the back button, and the superclass
        // handler still runs afterwards.
        if (item.getItemId() == android.R.id.home){
            closeWithTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
    }

    /**
     * Start a purchase flow
     */
    public void startPurchase(String sku) {

        AnalyticsLogger.logEvent2("purchase_click", sku);

        AppHelper.logEvent(TAG, "Launching purchase flow for PRODUCT.");

        // Billing is unavailable without up-to-date play services
        if (!billingHelper.playServicesAvailable){
            AppHelper.showLinkDialog(this,
                    getResources().getString(R.string.msg_update_play_services),
                    "https://play.google.com/store/apps/details?id=com.google.android.gms",
                    getResources().getString(R.string.txt_please_install_latest_version));
            return;
        }

        // Any exception from launching is logged and swallowed, so a failed launch leaves the
        // screen open without crashing.
        try {
            launchBillingFlow(sku);
        } catch (Exception exception){
            exception.printStackTrace();
            AppHelper.logEvent(TAG, "Error launching purchase flow. Another async operation in progress.");
        }
    }

    @Override
    public void onProductClick(String sku, boolean isSubs) {

        if (isSubs){

            if (PurchaseVerifier.canSkipPriceInsight(this)) {

                logSubscribeClick(sku);

            } else if (!PurchaseVerifier.showPriceInsight(this, price_info, price_details)){

                logSubscribeClick(sku);
            }

        } else {
            AppHelper.openUrl(SubscribeActivity.this, "https://play.google.com/store/account/subscriptions");
        }

    }

    /**
     * Called when the user has been successfully upgraded.
     *
     *
     * @param purchase the completed purchase
     */
    @Override
    public void onPurchaseCompleted(final Purchase purchase) {

        // A null purchase is ignored, with no preference change and no alert.
        if (purchase == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only the first SKU of the purchase is read. Any SKU outside the four plan ids
                // below produces no saved preference, alert or plan mark.
                String sku = (String) purchase.getSkus().get(0);

                if (sku.equals("com.elneno.cvmaker.premium.monthly") ||
                        sku.equals("com.elneno.cvmaker.premium.monthly.new") ||
                        sku.equals("com.elneno.cvmaker.premium.yearly") ||
                        sku.equals("com.elneno.cvmaker.premium.yearly.new")){

                    AppHelper.savePreference(SubscribeActivity.this,
                            "PURCHASED_SUBSCRIPTION", (String) purchase.getSkus().get(0));

                    String thankYou = getResources().getString(R.string.msg_thank_you);
                    String message = getResources().getString(R.string.msg_product_purchased);

                    AppHelper.showAlert(SubscribeActivity.this, thankYou, message);

                    markPurchasedProduct((String) purchase.getSkus().get(0));

                }
            }
        });
    }

    /**
     * Sets the subscribed label and blocks further purchase for the item at index, then refreshes
     * the whole adapter; index must be 0 or 1, as laid out by buildSubscriptions.
     */
    void markSubscribed(int index) {
        ((ProductItem)subscriptions.get(index)).setButtonText(getResources().getString(R.string.lbl_subscribed));
        ((ProductItem)subscriptions.get(index)).setPurchasable(false);
        if (recyclerView.getAdapter() != null){
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Handler to mark subscription as purchased
     * @param sku purchased product id
     */
    void markPurchasedProduct(String sku) {

        // Monthly plans
        if (sku.equals("com.elneno.cvmaker.premium.monthly")
                || sku.equals("com.elneno.cvmaker.premium.monthly.new")) {
            // Both the old and the new monthly id map to index 0, and both yearly ids map to index
            // 1; the two checks run independently.
            markSubscribed(0);
        }

        // Yearly plans
        if (sku.equals("com.elneno.cvmaker.premium.yearly")
                || sku.equals("com.elneno.cvmaker.premium.yearly.new")){
            markSubscribed(1);
        }
    }

    @Override
    public void onSubscriptionsUpdated(final List purchases) {
        // Each purchase's first SKU is saved under the same preference key, so with several
        // purchases the last one wins. Each mark is posted to the UI thread, and
        // markPurchasedProduct ignores ids it does not know.
        if (purchases != null && purchases.size() > 0) {
            for (Object purchase : purchases) {
                final String sku = (String) ((Purchase) purchase).getSkus().get(0);
                // Remember in preferences
                AppHelper.savePreference(SubscribeActivity.this, "PURCHASED_SUBSCRIPTION", sku);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        markPurchasedProduct(sku);
                    }
                });
            }
        } else {
            // No active subscription: clear it and make both plans purchasable again
            AppHelper.savePreference(SubscribeActivity.this, "PURCHASED_SUBSCRIPTION", "");
            // Reached for a null or empty list after the preference is cleared to an empty string;
            // both plans become purchasable again.
            runOnUiThread(new Runnable() {
                public void run() {
                    ((ProductItem)subscriptions.get(0)).setPurchasable(true);
                    ((ProductItem)subscriptions.get(1)).setPurchasable(true);
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onInAppPurchasesUpdated(final List purchases) {
        // Collects the first SKU of every in-app purchase into a JSON array string under the
        // template preference. A null or empty list writes nothing, so the previously stored value
        // stays.
        final JSONArray templateStringArray = new JSONArray();

        if (purchases != null && purchases.size() > 0) {
            for (Object purchase : purchases) {
                templateStringArray.put((String) ((Purchase) purchase).getSkus().get(0));
            }

            AppHelper.savePreference(SubscribeActivity.this,
                    "PURCHASED_TEMPLATE_JSON_STRING_ARRAY",
                    templateStringArray.toString());
        }
    }

    @Override
    public void onPurchaseCancelled() {

        AnalyticsLogger.logEvent2("purchase_subs_cancel", "OnUserCancelPurchase");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String title = getResources().getString(R.string.message_not_supported);
                // The message is wrapped in newlines and joins the title string with a
                // sentence-ending string resource.
                String message = "\n"+title+getResources().getString(R.string.sentence_end_with_next_line)+"\n";

                String cancel = getResources().getString(R.string.msg_decline);
                String dismiss = getResources().getString(R.string.msg_cancel);
                // The dialog cannot be dismissed by tapping outside it. The negative button shows
                // a follow-up alert, and the positive button restarts a purchase for the new
                // monthly plan id.
                AlertDialog dialog = new AlertDialog.Builder(SubscribeActivity.this,
                        R.style.DialogTheme2).setTitle(dismiss+"!!")

                        .setMessage(message).setCancelable(false).setNegativeButton(cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {

                                        String declinedTitle = getResources().getString(R.string.msg_no_worries);
                                        String declinedMessage = getResources().getString(R.string.lbl_you_declined_monthly_or_yearly);

                                        AppHelper.showAlert(SubscribeActivity.this, declinedTitle+"!!",
                                                "\n"+declinedMessage+"\n");
                                    }
                                }).setPositiveButton(getResources().getString(R.string.msg_agree),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {

                                        startPurchase("com.elneno.cvmaker.premium.monthly.new");
                                    }
                                }).create();

                dialog.show();
                // getButton returns the dialog's buttons only after show has run, so the text
                // colours are set after dialog.show().
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorStatus));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorTextBlack));

            }
        });
    }

    @Override
    public void onBillingError(final String error) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The billing error text is shown to the user unchanged as a long toast.
                AppHelper.showLongToast(SubscribeActivity.this, error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass call already finishes the activity; closeWithTransition then calls finish
        // again and applies the exit animation.
        closeWithTransition();
    }
}
