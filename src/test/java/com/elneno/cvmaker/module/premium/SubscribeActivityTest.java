/*
 * Exercises the subscription screen. It lists two plans, and tapping a plan with no store
 * available only shows the Google Play message. Purchases arrive through the
 * PurchasesUpdatedListener held in the activity's billingHelper field. Only a purchase whose JSON
 * state is 1 writes PURCHASED_SUBSCRIPTION and marks that plan's button as subscribed; a pending
 * one leaves the preference empty.
 */
package com.elneno.cvmaker.module.premium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.elneno.cvmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import app.util.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    /**
     * Builds a Billing Library Purchase from its JSON form with the given product id and state.
     * The token includes the state so that the two purchases differ, and the signature is never
     * checked in this test.
     */
    private static Purchase purchase(String sku, int state) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-" + state + "\"}", "signature");
    }

    @Test
    public void plansAreListedAndOnlyAPurchasedPlanIsRecorded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView plans = activity.findViewById(R.id.recycler_view);
        assertEquals(2, plans.getAdapter().getItemCount());
        RecyclerView.ViewHolder monthly = plans.findViewHolderForAdapterPosition(0);
        assertEquals("Monthly Subscription", ((TextView) monthly.itemView.findViewById(R.id.txt1_id)).getText().toString());

        // Counting shown dialogs before the tap makes the next check exact: exactly one new dialog
        // appears and no other.
        int shown = ShadowDialog.getShownDialogs().size();
        monthly.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The purchase needs the store: only the pointer to Google Play comes up.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.msg_update_play_services), message.getText().toString());
        assertEquals("", AppHelper.getPreference(context, "PURCHASED_SUBSCRIPTION"));

        // The store's answers reach the screen through the billing helper's listener.
        PurchasesUpdatedListener store = ReflectionHelpers.getField(activity, "billingHelper");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Purchase state 4 in the store's JSON is pending: not paid yet.
        store.onPurchasesUpdated(ok, Collections.singletonList(purchase("com.elneno.cvmaker.premium.yearly", 4)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppHelper.getPreference(context, "PURCHASED_SUBSCRIPTION"));

        store.onPurchasesUpdated(ok, Collections.singletonList(purchase("com.elneno.cvmaker.premium.yearly", 1)));
        shadowOf(Looper.getMainLooper()).idle();
        // After a state-1 purchase the yearly sku is recorded, and the button in row 1 shows the
        // subscribed label.
        assertEquals("com.elneno.cvmaker.premium.yearly", AppHelper.getPreference(context, "PURCHASED_SUBSCRIPTION"));
        RecyclerView.ViewHolder yearly = plans.findViewHolderForAdapterPosition(1);
        assertEquals(activity.getString(R.string.lbl_subscribed), ((TextView) yearly.itemView.findViewById(R.id.btn1_id)).getText().toString());
    }
}
