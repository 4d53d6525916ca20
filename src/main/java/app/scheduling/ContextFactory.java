/*
 * A provider that builds a Transport through ResumePrintAdapter.create. Its four dependencies are
 * fetched fresh from their providers on each get call.
 */
package app.scheduling;

import app.inject.DependencyProvider;

import android.content.Context;

import di.provider.ScopedProvider;

import di.FactoryProvider;

import di.provider.Preconditions;

import app.work.Configuration;

import app.work.Transport;

import app.store.EventStore;

public final class ContextFactory implements ScopedProvider {
    private final DependencyProvider configProvider;
    private final DependencyProvider contextProvider;
    private final DependencyProvider fragmentProvider;
    private final DependencyProvider storeProvider;

    /**
     * The parameter order (context, store, config, fragment) differs from the field declaration
     * order, but it matches the argument order of provideTransport.
     */
    public ContextFactory(DependencyProvider contextProvider, DependencyProvider storeProvider, DependencyProvider configProvider, DependencyProvider fragmentProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.fragmentProvider = fragmentProvider;
    }

    public static ContextFactory create(DependencyProvider contextProvider, DependencyProvider storeProvider, DependencyProvider configProvider, DependencyProvider fragmentProvider) {
        return new ContextFactory(contextProvider, storeProvider, configProvider, fragmentProvider);
    }

    /**
     * Being static, this can build a Transport from ready values without any provider instance.
     */
    public static Transport provideTransport(Context context, EventStore eventStore, Configuration configuration, FactoryProvider ctx) {
        return (Transport) Preconditions.checkNotNull(ResumePrintAdapter.create(context, eventStore, configuration, ctx), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Transport get() {
        // The providers are queried in order: context, store, config, fragment. Each cast throws
        // ClassCastException if a provider yields a different type.
        return provideTransport((Context) this.contextProvider.get(), (EventStore) this.storeProvider.get(), (Configuration) this.configProvider.get(), (FactoryProvider) this.fragmentProvider.get());
    }
}
