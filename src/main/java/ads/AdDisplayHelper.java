/*
 * Passes the given activity to the app singleton's interstitial call, which shows the ad over that
 * screen.
 */
package ads;

import android.app.Activity;

import com.elneno.cvmaker.singleton.AppSingleton;

/**
 * Shows the app's interstitial ad over the given screen when one is loaded.
 */
public class AdDisplayHelper {
    private final Activity activity;

    public AdDisplayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call asks the singleton again, so it can be called repeatedly on the same helper.
     */
    public void show() {
        AppSingleton.getInstance().showInterstitialAd(activity);
    }
}
