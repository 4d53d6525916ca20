/*
 * Builds a ContextService from a Context and two FactoryProviders, each taken from its own
 * DependencyProvider. get resolves all three providers and passes them to createService. Every get
 * call therefore constructs a new ContextService, and this class itself caches nothing.
 */
package app.factory;

import android.content.Context;
import di.FactoryProvider;
import di.provider.ScopedProvider;
import inject.DependencyProvider;

public final class ContextServiceProvider implements ScopedProvider
{
    private final DependencyProvider contextProvider;
    private final DependencyProvider firstProvider;
    private final DependencyProvider secondProvider;

    public static ContextServiceProvider create(
            DependencyProvider contextProvider,
            DependencyProvider firstProvider,
            DependencyProvider secondProvider) {
        return new ContextServiceProvider(contextProvider, firstProvider, secondProvider);
    }

    public ContextServiceProvider(
            DependencyProvider contextProvider,
            DependencyProvider firstProvider,
            DependencyProvider secondProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public ContextService get() {
        // Each provider's result is cast, so a provider that returns the wrong type makes get
        // throw ClassCastException. The order context, first, second is carried unchanged into the
        // ContextService constructor.
        return createService(
                (Context) this.contextProvider.get(),
                (FactoryProvider) this.firstProvider.get(),
                (FactoryProvider) this.secondProvider.get());
    }

    public static ContextService createService(
            Context context, FactoryProvider firstProvider, FactoryProvider secondProvider) {
        return new ContextService(context, firstProvider, secondProvider);
    }
}
