/*
 * Builds a ServiceRegistry from a Context and a service, both pulled from injected
 * DependencyProviders on every get call, with no caching in this class.
 */
package app.factory;

import android.content.Context;
import di.provider.ScopedProvider;
import inject.DependencyProvider;

public final class ScreenProvider implements ScopedProvider
{
    private final DependencyProvider contextProvider;
    private final DependencyProvider serviceProvider;

    public static ScreenProvider create(
            DependencyProvider contextProvider, DependencyProvider serviceProvider) {
        return new ScreenProvider(contextProvider, serviceProvider);
    }

    public ScreenProvider(DependencyProvider contextProvider, DependencyProvider serviceProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ServiceRegistry get() {
        return createInstance((Context) this.contextProvider.get(), this.serviceProvider.get());
    }

    /**
     * The service arrives untyped and is cast to ContextService here, so any other object throws
     * ClassCastException.
     */
    public static ServiceRegistry createInstance(Context context, Object service) {
        return new ServiceRegistry(context, (ContextService) service);
    }
}
