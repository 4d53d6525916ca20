package com.elneno.cvmaker.app_utils;

import android.app.Activity;
import android.content.Context;

import com.elneno.cvmaker.singleton.AppSingleton;

public abstract class AdHelper {

    /**
     * An interstitial can only be shown over an activity; any other context is skipped.
     */
    public static void handleInterstitial(Context context) {
        if (context instanceof Activity) {
            AppSingleton.getInstance().showInterstitialIfEligible((Activity) context);
        }
    }
}
