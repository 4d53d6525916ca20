package com.elneno.cvmaker.singleton;

import utils.AppUtils;
import app.prefs.PrefKeys;
import imaging.DialogHelper;
import app.util.PurchaseHelper;

import preferences.FeatureFlags;

import views.ViewIds;

import config.ConfigInitializer;

import database.DatabaseUrls;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.facebook.appevents.AppEventsLogger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.elneno.cvmaker.R;
import app.context.AppContextHolder;

import java.util.Date;

public class AppSingleton extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  private static final String LOG_TAG = "AppSingleton";
  private static AppSingleton instance;
  public static String interstitialAdUnitId;
  public static String rewardedAdUnitId;
  public static String bannerAdUnitId;
  private static String appOpenAdUnitId;
  private static InterstitialAd interstitialAd;
  private static AdValue adConsentInfo;

  private DatabaseReference databaseRef;
  private DatabaseReference appVersionRef;
  private DatabaseReference backupDatabaseRef;
  private DatabaseReference regionalDatabaseRef;

  private FirebaseAnalytics analytics;

  private Activity currentActivity;
  private AppOpenAdManager appOpenAdManager;

  NativeAd nativeAd;
  private View bannerView;

  public static synchronized AppSingleton getInstance() {
    return instance;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Secondary dex files must be installed here, before onCreate, so classes in them can load
    // during startup.
    MultiDex.install(this);
  }

  public AdValue getAdConsentInfo() {
    return adConsentInfo;
  }

  public DatabaseReference getAppVersionRef() {
    return appVersionRef;
  }

  public FirebaseAnalytics getAnalytics() {
    return analytics;
  }

  public DatabaseReference getBackupDatabaseRef() {
    return backupDatabaseRef;
  }

  public DatabaseReference getDatabaseRef() {
    return databaseRef;
  }

  public DatabaseReference getRegionalDatabaseRef() {
    return regionalDatabaseRef;
  }

  public static AppSingleton getFirebase() {
    return instance;
  }

  public DatabaseReference getDatabase() {
    return databaseRef;
  }

  // The container of the native ad that loadNativeAd last showed; null until one is shown.
  public View getBannerView() {
    return bannerView;
  }

  // The rate-us prompt; it shows at most once per process, and only online.
  public void showRatingPrompt(Activity activity) {
    DialogHelper.showFeedbackDialog(activity);
  }

  // True once the rate-us prompt was shown in this process.
  public boolean isRatingPromptShown() {
    return PrefKeys.isRateDialogShown;
  }

  public void hideShowcase() {
    if (bannerView != null) {
      bannerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    // An ad activity is started when an ad is showing, which could be AdActivity class from Google
    // SDK or another activity class implemented by a third party mediation partner. Updating the
    // currentActivity only when an ad is not showing will ensure it is not an ad activity, but the
    // one that shows the ad.
    if (!appOpenAdManager.isShowingAd) {
      // This callback runs only for activities started after onCreate has registered it, and
      // appOpenAdManager is already set by then.
      currentActivity = activity;
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  @Override
  public void onCreate() {
    super.onCreate();
    // instance is set before any init step, so getInstance() returns null only before onCreate has
    // run.
    instance = this;
    AppContextHolder.init(this);
    //Firebase and Crashlytics
    initFirebase();
    //Facebook Ads
    initFacebookAds();
    //Startup Initializer
    initStartupHelper();
    //Realtime Database
    initDatabases();
    //Firebase Analytics
    initAnalytics();
    //Admob
    initMobileAds();
  }

  /**
   * LifecycleObserver method that shows the app open ad when the app moves to foreground.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  protected void onMoveToForeground() {
    // Show the ad (if available) when the app moves to foreground.
    Log.i("", "");
    // appOpenAdManager is created in onCreate, and ON_START for the process only follows an
    // activity start. So the manager exists by the time this runs.
    appOpenAdManager.showAdIfAvailable(currentActivity);
  }

  /**
   * Interface definition for a callback to be invoked when an app open ad is complete.
   */
  public interface OnShowAdCompleteListener {
    void onShowAdComplete();
  }

  public boolean isInterstitialAdLoaded() {
    return interstitialAd != null;
  }

  public void showAppOpenAd(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
    appOpenAdManager.showAd(activity, onShowAdCompleteListener);
  }

  private void initStartupHelper() {
    new ConfigInitializer(this);
  }

  private void initFacebookAds() {
    AppEventsLogger.activateApp(this);
    AudienceNetworkAds.initialize(this);
  }

  private void initDatabases() {
    FirebaseDatabase primaryDatabase = FirebaseDatabase.getInstance(DatabaseUrls.getPrimaryUrl());
    // Persistence must be enabled before any reference is taken from this database instance, or
    // Firebase throws.
    primaryDatabase.setPersistenceEnabled(true);
    databaseRef = primaryDatabase.getReference();

    // This field points at the "app_version" child, not at the root.
    appVersionRef = FirebaseDatabase.getInstance(DatabaseUrls.getVersionUrl()).getReference("app_version");

    backupDatabaseRef = FirebaseDatabase.getInstance(DatabaseUrls.getBackupUrl()).getReference();

    FirebaseDatabase regionalDatabase = FirebaseDatabase.getInstance(DatabaseUrls.getRegionalUrl());
    regionalDatabase.setPersistenceEnabled(true);
    regionalDatabaseRef = regionalDatabase.getReference();

    AppUtils.logDebug(LOG_TAG, "");
  }

  private void initAnalytics() {
    //Initialize Analytics
    analytics = FirebaseAnalytics.getInstance(this);
  }

  private void initFirebase() {
    //Initialize Firebase
    FirebaseApp.initializeApp(this);
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
  }

  private void initMobileAds() {
    registerActivityLifecycleCallbacks(this);
    initAdUnitIds();
    //Initialize AdMob
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.i(LOG_TAG, "onInitializationComplete: " + initializationStatus);
        // The first interstitial request waits until the Mobile Ads SDK reports initialization
        // complete.
        loadInterstitialAd();
      }
    });
    //Initialize AppOpenAdManager
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    appOpenAdManager = new AppOpenAdManager(appOpenAdUnitId);
  }

  private void setInterstitialCallbacks() {
    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdClicked() {
        Log.i(LOG_TAG, "Ad was clicked.");
      }

      @Override
      public void onAdDismissedFullScreenContent() {
        Log.i(LOG_TAG, "Ad dismissed fullscreen content.");

        // Clearing the reference makes isInterstitialAdLoaded() false, so a used ad is never shown
        // twice. A replacement is requested right away.
        interstitialAd = null;
        loadInterstitialAd();
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e(LOG_TAG, "Ad failed to show fullscreen content.");
        // A failed show also discards the ad and requests a new one, so the next eligible call can
        // show one.
        interstitialAd = null;
        loadInterstitialAd();
      }

      @Override
      public void onAdImpression() {
        Log.i(LOG_TAG, "Ad recorded an impression.");
      }

      @Override
      public void onAdShowedFullScreenContent() {
        Log.i(LOG_TAG, "Ad showed fullscreen content.");
      }
    });
  }

  private void loadInterstitialAd() {
    // Create the request for the ad.
    AdRequest adRequest = new AdRequest.Builder().build();
    // Request interstitialAd to get interstitial ad
    InterstitialAd.load(this, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
      @Override
      public void onAdLoaded(InterstitialAd loadedAd) {
        storeAd(loadedAd);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
        Log.i(LOG_TAG, loadAdError.toString());
        // The next load happens after a later dismiss, show failure or show attempt without an ad.
        interstitialAd = null;
      }

      public void storeAd(InterstitialAd interstitialAd) {
        AppSingleton.interstitialAd = interstitialAd;
        Log.i(LOG_TAG, "onAdLoaded");
      }
    });
  }

  private void initAdUnitIds() {
    // ----------------------Live ID's Production-------------------------//
    interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
  }

  public void loadNativeAd(final Context context, final CoordinatorLayout coordinatorLayout) {
    try {
      // Premium users get no native ad request at all.
      if (!PurchaseHelper.hasActiveSubscription(this)) {

        // context must be an Activity. Any other context throws ClassCastException, which the
        // catch below swallows, and then no ad is added.
        FrameLayout mainLayout = (FrameLayout) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout adContainer = new FrameLayout(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM;
        adContainer.setLayoutParams(flp);

        AdLoader adLoader = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")
            .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
              @Override
              public void onNativeAdLoaded(NativeAd ad) {

                // Show the ad.
                AppUtils.logDebug(LOG_TAG, "Ad: Native Ad Loaded");

                nativeAd = ad;

                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                View adLayout = layoutInflater.inflate(R.layout.content_native_ad, null);
                adLayout.setId(ViewIds.AD_CONTAINER_ID);

                TemplateView nativeAdView = adLayout.findViewById(R.id.native_ad_view);
                // The template stays hidden unless a non-null ad is set on it.
                nativeAdView.setVisibility(View.GONE);
                if (nativeAd != null) {
                  NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                  nativeAdView.setStyles(styles);
                  nativeAdView.setVisibility(View.VISIBLE);
                  nativeAdView.setNativeAd(nativeAd);

                  adContainer.addView(adLayout);
                  mainLayout.addView(adContainer);
                  bannerView = adContainer;

                  // Bottom padding, in pixels, keeps the coordinator's content from sitting under
                  // the ad container pinned to the bottom.
                  coordinatorLayout.setPadding(0, 0, 0, 310);
                }
              }
            })
            .withAdListener(new AdListener() {
              @Override
              public void onAdFailedToLoad(LoadAdError adError) {
                AppUtils.logDebug(LOG_TAG, "Ad: Native Ad Failed To Load");
                nativeAd = null;
              }
            })
            .withNativeAdOptions(new NativeAdOptions.Builder()
                .build())
            .build();

        adLoader.loadAd(new AdRequest.Builder().build());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showInterstitialIfEligible(Activity activity) {
    // Both flags must be on, and even then only some calls, chosen at random, try to show an ad.
    if (FeatureFlags.isEnabled(this, "home_showcase") && FeatureFlags.isEnabled(this, "preview_showcase")) {
      if (AppUtils.randomInt(3) == 1) {
        getInstance().showInterstitialAd(activity);
      }
    }
  }

  public void showInterstitialAd(Activity activity) {
    AppUtils.logDebug("ADMOB_CHECK", "showInterstitialAds");
    if (!PurchaseHelper.hasActiveSubscription(this)) {
      try {
        // Show the interstitial ad if it is loaded and ready.
        Boolean isShow = Boolean.parseBoolean(AppUtils.getConfigValue(this, "IS_SHOW_ADS"));
        if (isShow) {
          // If no interstitial is loaded, nothing is shown and a new load is started from here.
          if (interstitialAd != null) {
            interstitialAd.show(activity);
            setInterstitialCallbacks();
          } else {
            Log.i("TAG", "The interstitial ad wasn't ready yet.");
            loadInterstitialAd();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Inner class that loads and shows app open ads.
   */
  private class AppOpenAdManager {

    private final String adUnitId;
    private AppOpenAd loadedAd = null;
    private boolean isLoading = false;
    private boolean isShowingAd = false;
    private boolean hasShownAd = false;
    /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    private long loadTime = 0;

    /**
     * Constructor.
     */
    public AppOpenAdManager(String adUnitId) {
      this.adUnitId = adUnitId;
    }

    private void showAdIfAvailable(final Activity activity) {
      Log.i(LOG_TAG, "showAdIfAvailable");
      // The foreground path shows at most one app open ad per process. showAppOpenAd calls showAd
      // directly and does not check this flag.
      if (hasShownAd) {
        return;
      }
      showAd(
          activity,
          new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
              Log.i(LOG_TAG, "onShowAdComplete");
            }
          });
    }

    /**
     * Check if the ad was loaded less than n hours ago.
     */
    private boolean isLoadedWithinHours(long hours) {
      // The age is measured from loadTime, which is set on a successful load. With hours = 4, the
      // limit is 4 * 3600000 = 14,400,000 ms, so an ad is usable for just under four hours.
      long dateDifference = (new Date()).getTime() - this.loadTime;
      long hoursInMilliSeconds = hours * 3600000L;
      return dateDifference < hoursInMilliSeconds;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
      return loadedAd != null && isLoadedWithinHours(4);
    }

    public void loadAd(Context context) {
      // Do not load ad if there is an unused ad or one is already loading.
      if (isLoading || isAdAvailable()) {
        return;
      }
      isLoading = true;

      // Create a new request to load the ad.
      AdRequest request = new AdRequest.Builder().build();

      // Load an ad.
      AppOpenAd.load(
          context,
          adUnitId,
          request,
          1,
          new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
              // Called when an app open ad has loaded.
              storeAd(appOpenAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
              // Called when an app open ad has failed to load.
              Log.i("AppOpenAdManager", loadAdError.getMessage());
              // Without this reset, every later loadAd call would return early and no app open ad
              // would ever load again.
              isLoading = false;
            }

            public void storeAd(AppOpenAd appOpenAd) {
              Log.i("AppOpenAdManager", "Ad was loaded.");
              loadedAd = appOpenAd;
              isLoading = false;
              loadTime = (new Date()).getTime();
              Log.i("AppOpenAdManager", "onAdLoaded.");
            }
          });
    }

    /**
     * Shows the app open ad.
     *
     * @param activity                   the activity that shows the app open ad
     * @param onShowAdCompleteListener the listener to be notified when an app open ad is complete
     */
    public void showAd(Activity activity, final AppSingleton.OnShowAdCompleteListener onShowAdCompleteListener) {
      // If the app open ad is already showing, do not show the ad again.
      if (isShowingAd) {
        Log.i("AppOpenAdManager", "The app open ad is already showing.");
        return;
      }

      // If the app open ad is not available yet, invoke the callback then load the ad.
      if (!isAdAvailable()) {
        Log.i("AppOpenAdManager", "The app open ad is not ready yet.");
        // The listener is called at once so the caller never waits on a missing ad. A load then
        // starts so an ad can be ready for a later call.
        onShowAdCompleteListener.onShowAdComplete();
        loadAd(activity);
        return;
      }

      Log.i("AppOpenAdManager", "Will show ad.");

      loadedAd.setFullScreenContentCallback(
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              // Called when fullscreen content is dismissed.
              // Set the reference to null so isAdAvailable() returns false.
              Log.i("AppOpenAdManager", "appOpenAd Ad dismissed fullscreen content.");
              // The ad is cleared before loadAd runs because loadAd returns early while
              // isAdAvailable() is still true. Clearing it lets a fresh ad be requested for the
              // next show.
              loadedAd = null;
              isShowingAd = false;

              onShowAdCompleteListener.onShowAdComplete();
              loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              // Called when fullscreen content failed to show.
              // Set the reference to null so isAdAvailable() returns false.
              Log.i("AppOpenAdManager", loadedAd + " appOpenAd " + adError.getMessage());
              loadedAd = null;
              isShowingAd = false;

              onShowAdCompleteListener.onShowAdComplete();
              loadAd(activity);
            }

            @Override
            public void onAdShowedFullScreenContent() {
              // Called when fullscreen content is shown.
              Log.i("AppOpenAdManager", "appOpenAd Ad showed fullscreen content.");
            }
          });
      // isShowingAd must be set before the ad is shown. While it is true, onActivityStarted keeps
      // currentActivity on the activity that showed the ad rather than the ad's own activity.
      // hasShownAd stops any later foreground event from showing another app open ad in this
      // process.
      isShowingAd = true;
      hasShownAd = true;
      loadedAd.show(activity);
    }
  }
}
