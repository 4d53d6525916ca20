/*
 * A provider that builds a Configuration on every get call. It takes a FactoryProvider from the
 * injected dependency and passes it to ConfigModule.provideConfig.
 */
package app.scheduling;

import app.inject.DependencyProvider;

import di.provider.ScopedProvider;

import di.FactoryProvider;

import di.provider.Preconditions;

import app.work.Configuration;

public final class ConfigProviderFactory implements ScopedProvider {
    private final DependencyProvider configProvider;

    public ConfigProviderFactory(DependencyProvider configProvider) {
        this.configProvider = configProvider;
    }

    public static Configuration provideDelegate(FactoryProvider configService) {
        // The result of provideConfig passes through checkNotNull before the cast.
        return (Configuration) Preconditions.checkNotNull(ConfigModule.provideConfig(configService), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigProviderFactory create(DependencyProvider configProvider) {
        return new ConfigProviderFactory(configProvider);
    }

    @Override
    public Configuration get() {
        // Nothing is cached here, and a provider value that is not a FactoryProvider throws
        // ClassCastException.
        return provideDelegate((FactoryProvider) this.configProvider.get());
    }
}
