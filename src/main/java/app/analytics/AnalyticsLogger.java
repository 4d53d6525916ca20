/*
 * Sends analytics events and user properties through the analytics object held by AppSingleton.
 * logEvent2 wraps a single string in a Bundle. logDeviceProperties collects device, locale,
 * network-country and stored-preference values and records each one as a user property. Both
 * methods catch any Exception, print it and pass it to AppHelper.logException, so analytics
 * exceptions never reach the caller.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import app.util.AppHelper;

import com.elneno.cvmaker.singleton.AppSingleton;

import java.util.Locale;

public abstract class AnalyticsLogger
{
    public static String tourStartEvent = "tour_start";

    /**
     * Sends one event whose Bundle has a single entry, with params stored under the key "value".
     */
    public static void logEvent2(String name, String params)
    {
        try {
            Bundle itemParentBundle = new Bundle();
            itemParentBundle.putString("value", params);
            AppSingleton.getInstance().getAnalytics().logEvent(name, itemParentBundle);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.logException(e);
        }
    }

    public static void logDeviceProperties(Context activity)
    {
        try {
            String deviceName = Build.MODEL;
            String deviceBrand = Build.BRAND;
            String android_os_version = Build.VERSION.RELEASE;
            String language = Locale.getDefault().getDisplayLanguage();
            // The country comes from AppHelper.getNetworkLocale, not from the default Locale that
            // supplies the language on the line above.
            String countryCode = AppHelper.getNetworkLocale(activity).getDisplayCountry();
            AppSingleton.getInstance().getAnalytics().setUserProperty("Device_Brand", deviceBrand);
            AppSingleton.getInstance().getAnalytics().setUserProperty("Device_Model", deviceName);
            AppSingleton.getInstance().getAnalytics().setUserProperty("OS_Version", android_os_version);
            AppSingleton.getInstance().getAnalytics().setUserProperty("App_Version", "16.1.9.pro");
            AppSingleton.getInstance().getAnalytics().setUserProperty("Language", language);
            AppSingleton.getInstance().getAnalytics().setUserProperty("Country", countryCode);
            // If this lookup or any earlier step throws, the properties after that step in this
            // block are not set.
            String sku = AppHelper.getPreference(activity, "selected_sku_name");
            AppSingleton.getInstance().getAnalytics().setUserProperty("TemplateUsed", sku);
        } catch (Exception e) {
            AppHelper.logException(e);
            e.printStackTrace();
        }
    }
}
