/*
 * Constructing it is the whole set-up: the constructor passes the Application to
 * AppContextHolder.init and keeps nothing.
 */
package config;

import android.app.Application;

import app.context.AppContextHolder;

/**
 * Startup set-up that the rest of the app relies on: the shared holder gets the application context.
 */
public class ConfigInitializer {

    public ConfigInitializer(Application application) {
        AppContextHolder.init(application);
    }
}
