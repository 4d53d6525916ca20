/*
 * Opens the store screen with no purchases recorded, expects an empty list of owned items, and
 * checks that the feature option view starts SubscribeActivity.
 */
package com.elneno.cvmaker.module.premium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elneno.cvmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @Test
    public void storeListsNothingOwnedAndOffersTheSubscription() {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The click's work is posted, so the looper is idled before the started intent is read.
        activity.findViewById(R.id.view_feature_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
