package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void select(String sku) {
        AppHelper.savePreference(context, "selected_sku_name", sku);
    }

    @Test
    public void premiumTemplatesStayUnpaidUntilAPurchaseIsRecordedForThatSku() {
        select("com.elneno.cvmaker.mod3");
        assertFalse(PurchaseHelper.isFreeSku(context));
        assertFalse(PurchaseHelper.isTemplatePurchased(context));
        assertFalse(PurchaseHelper.hasPurchasedTemplates(context));
        assertFalse(PurchaseHelper.hasActiveSubscription(context));

        // What the billing screens write after a purchase of mod4.
        AppHelper.savePreference(context, "PURCHASED_TEMPLATE_JSON_STRING_ARRAY", "[\"com.elneno.cvmaker.mod4\"]");
        assertTrue(PurchaseHelper.hasPurchasedTemplates(context));
        assertFalse(PurchaseHelper.isTemplatePurchased(context));
        select("com.elneno.cvmaker.mod4");
        assertTrue(PurchaseHelper.isTemplatePurchased(context));
    }

    @Test
    public void freeAndUnknownSkusAreFreeAndABrokenRecordIsNoPurchase() {
        for (String sku : new String[]{"com.elneno.cvmaker.sku_free_10", "", "-1", "com.elneno.cvmaker.mod21"}) {
            select(sku);
            assertTrue(sku, PurchaseHelper.isFreeSku(context));
        }
        select("com.elneno.cvmaker.mod20");
        assertFalse(PurchaseHelper.isFreeSku(context));
        AppHelper.savePreference(context, "PURCHASED_TEMPLATE_JSON_STRING_ARRAY", "not json");
        assertFalse(PurchaseHelper.hasPurchasedTemplates(context));
        assertFalse(PurchaseHelper.isTemplatePurchased(context));
    }
}
