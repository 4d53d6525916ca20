/*
 * Removes the bottom banner space once the user has an active subscription: hides the view with
 * bannerViewId inside the activity content, hides AppSingleton's banner view, then clears the main
 * layout's padding.
 */
package imaging;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.elneno.cvmaker.singleton.AppSingleton;

import app.util.PurchaseHelper;

public abstract class LayoutHelper {

    public static int bannerViewId = 2345241;

    public static void hideBannerPadding(Context context, CoordinatorLayout mainLayout) {

        try {

            // The padding check makes repeat calls do nothing once padding is cleared; the context
            // must be an Activity, or the cast throws and the catch below prints it.
            if (PurchaseHelper.hasActiveSubscription(context) && mainLayout.getPaddingBottom() > 0) {

                ((Activity) context)
                        .getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content)
                        .findViewById(bannerViewId)
                        .setVisibility(View.GONE);

                AppSingleton.getInstance().getBannerView().setVisibility(View.GONE);

                mainLayout.setPadding(0, 0, 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
