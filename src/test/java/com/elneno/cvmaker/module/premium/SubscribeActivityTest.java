package com.elneno.cvmaker.module.premium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Test
    public void plansAreListedAndNothingIsBoughtWithoutAStore() {
        Context context = RuntimeEnvironment.getApplication();
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView plans = activity.findViewById(R.id.recycler_view);
        assertEquals(2, plans.getAdapter().getItemCount());
        RecyclerView.ViewHolder monthly = plans.findViewHolderForAdapterPosition(0);
        assertEquals("Monthly Subscription", ((TextView) monthly.itemView.findViewById(R.id.txt1_id)).getText().toString());

        int shown = ShadowDialog.getShownDialogs().size();
        monthly.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The purchase needs the store: only the pointer to Google Play comes up.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.msg_update_play_services), message.getText().toString());
        assertEquals("", AppHelper.getPreference(context, "PURCHASED_SUBSCRIPTION"));
    }
}
