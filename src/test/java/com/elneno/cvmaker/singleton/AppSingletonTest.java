package com.elneno.cvmaker.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.context.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSingletonTest {

    @Test
    public void onCreateStartsFirebaseAndAds() {
        AppSingleton app = (AppSingleton) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(app, AppSingleton.getInstance());
        assertSame(app, AppContextHolder.getContext());
        assertNotNull(app.getAnalytics());
        assertNotNull(app.getDatabaseRef());
        assertNotNull(app.getBackupDatabaseRef());
        assertNotNull(app.getRegionalDatabaseRef());
        assertEquals("app_version", app.getAppVersionRef().getKey());
        // AdMob initialised and asked for an interstitial; with no ad server none is loaded.
        assertFalse(app.isInterstitialAdLoaded());
    }
}
