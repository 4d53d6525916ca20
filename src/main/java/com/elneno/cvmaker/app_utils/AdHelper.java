/*
 * Two static helpers for screens: one forwards interstitial requests to the shared AppSingleton
 * when given an activity, and the other starts the language screen.
 */
package com.elneno.cvmaker.app_utils;

import android.app.Activity;
import android.content.Context;

import android.content.Intent;

import com.elneno.cvmaker.module.other.language.LanguageActivity;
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

    /**
     * Opens the language screen.
     */
    public static void changeLanguage(Activity activity) {
        // Opens the language screen on top of the caller, which stays on the back stack.
        activity.startActivity(new Intent(activity, LanguageActivity.class));
    }
}
