/*
 * Fetches one subscription's price from the store through a short-lived BillingClient and passes
 * the result to the callback. Each execute builds its own client, connects, queries the single
 * product id and ends the connection inside deliver before the callback runs. A setup failure and
 * an empty query result both produce null, and a found product produces its price and description
 * joined by "=".
 */
package purchase;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

/**
 * Asks the store for the monthly subscription's price and hands it back once as "price=details".
 * Without a store the callback gets null.
 */
public class PriceFetchTask {

    public interface PriceFetchCallback {
        void onResult(String value);
    }

    /**
     * This is the only product id in the query list, and only the first returned entry is used.
     */
    private static final String SKU = "com.elneno.cvmaker.premium.monthly.new";

    private final Context context;
    private final PriceFetchCallback callback;

    public PriceFetchTask(Context context, PriceFetchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void execute() {
        // Purchases are not handled here, so the update listener does nothing;
        // enablePendingPurchases is set on the builder before build.
        BillingClient client = BillingClient.newBuilder(context).setListener((result, purchases) -> { })
                .enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Any response other than OK delivers null at once, and the details query is
                // skipped.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    deliver(client, null);
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(SKU))
                        .setType(BillingClient.SkuType.SUBS).build();
                // The details arrive on a later callback; a null or empty list delivers null.
                client.querySkuDetailsAsync(params, (res, details) -> {
                    if (details == null || details.isEmpty()) {
                        deliver(client, null);
                    } else {
                        SkuDetails sku = details.get(0);
                        // A price of "4.99" with the description "Monthly" arrives as
                        // "4.99=Monthly".
                        deliver(client, sku.getPrice() + "=" + sku.getDescription());
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Ends the connection before calling back, so each client is used for one query. An Activity
     * context gets the callback on its UI thread, and any other context gets it on the thread that
     * called deliver.
     */
    private void deliver(BillingClient client, String value) {
        client.endConnection();
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> callback.onResult(value));
        } else {
            callback.onResult(value);
        }
    }
}
