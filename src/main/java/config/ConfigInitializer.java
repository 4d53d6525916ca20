package config;

import android.app.Application;

public class ConfigInitializer {
    private final Application application;

    public ConfigInitializer(Application application) {
        this.application = application;
    }
}
