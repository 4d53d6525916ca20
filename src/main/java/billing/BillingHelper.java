/*
 * Wraps one BillingClient. The constructor connects and, once the store answers OK, sets both
 * ready flags and queries the owned subscriptions and in-app products. initiatePurchaseFlow looks
 * up a sku's details and launches the store sheet, and the store's verdict returns through
 * onPurchasesUpdated, which acknowledges new purchases and reports them. Every result reaches the
 * caller through BillingListener callbacks.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Talks to Play Billing for the send and subscribe screens: connects, restores the owned
 * subscriptions and templates, and runs a purchase. Until the store answers, nothing is paid.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    public interface BillingListener {
        void onPurchaseCompleted(Purchase purchase);

        void onSubscriptionsUpdated(List purchases);

        void onInAppPurchasesUpdated(List purchases);

        void onPurchaseCancelled();

        void onBillingError(String error);
    }

    /** True once the store connection is set up; read by SendActivity. */
    public boolean ready = false;
    /** The same state under the name SubscribeActivity reads. */
    public boolean playServicesAvailable = false;

    private final BillingListener listener;
    private BillingClient billingClient;

    public BillingHelper(Activity activity, BillingListener listener) {
        this.listener = listener;
        // Pending purchases are allowed by the client but dropped later by purchased().
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // Setup is asynchronous, so both flags stay false after construction until
        // onBillingSetupFinished reports OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ready = true;
                    playServicesAvailable = true;
                    // Restoring only after a successful setup avoids querying a client that is not
                    // connected.
                    restorePurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection drops both flags back to false.
                ready = false;
                playServicesAvailable = false;
            }
        });
    }

    private void restorePurchases() {
        // The two queries run independently and may answer in either order; each reports only on
        // OK, so a failed query leaves its listener method uncalled.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onSubscriptionsUpdated(purchased(purchases));
            }
        });
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onInAppPurchasesUpdated(purchased(purchases));
            }
        });
    }

    /** Pending purchases are not paid yet, so only purchased ones count. */
    private static List<Purchase> purchased(List<Purchase> purchases) {
        // A null list gives an empty list, so this never hands null to a listener.
        List<Purchase> list = new ArrayList<>();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    list.add(purchase);
                }
            }
        }
        return list;
    }

    /** Looks up the product of the given type ("inapp" or "subs") and opens the store's purchase flow. */
    public void initiatePurchaseFlow(Activity activity, String sku, String type) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku)).setType(type).build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            // Any failure, including an unknown sku that returns no details, goes to
            // onBillingError with the store's debug message.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                listener.onBillingError(result.getDebugMessage());
                return;
            }
            // Only one sku was asked for, so the first detail is the product to buy.
            SkuDetails skuDetails = details.get(0);
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        });
    }

    /**
     * Same as initiatePurchaseFlow, with productId passed as the sku.
     */
    public void purchase(Activity activity, String productId, String type) {
        initiatePurchaseFlow(activity, productId, type);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each purchase not yet acknowledged is acknowledged, but the acknowledgement result
            // is ignored, and the listener is told at once without waiting for it.
            for (Purchase purchase : purchased(purchases)) {
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), ack -> { });
                }
                listener.onPurchaseCompleted(purchase);
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancelled sheet is reported separately from errors.
            listener.onPurchaseCancelled();
        } else {
            // Every other code, and OK with a null list, ends up here.
            listener.onBillingError(result.getDebugMessage());
        }
    }

    public void destroy() {
        billingClient.endConnection();
    }

    public void release() {
        destroy();
    }
}
