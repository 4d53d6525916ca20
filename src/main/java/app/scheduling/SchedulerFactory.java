/*
 * A provider that assembles a BackendScheduler from five dependency providers. Every get call
 * builds a new scheduler, while the parts it is built from are whatever the providers return.
 */
package app.scheduling;

import app.inject.DependencyProvider;

import java.util.concurrent.Executor;

import di.provider.ScopedProvider;

import app.work.Transport;

import app.store.EventStore;

import app.sync.Scheduler;

import app.factory.BackendRegistry;

public final class SchedulerFactory implements ScopedProvider {
    private final DependencyProvider backendsProvider;
    private final DependencyProvider executorProvider;
    private final DependencyProvider persistenceProvider;
    private final DependencyProvider schedulerProvider;
    private final DependencyProvider transportProvider;

    /**
     * The parameter order here (executor, backends, transport, persistence, scheduler) matches the
     * BackendScheduler constructor, so values pass straight through.
     */
    public SchedulerFactory(DependencyProvider executorProvider, DependencyProvider backendsProvider, DependencyProvider transportProvider, DependencyProvider persistenceProvider, DependencyProvider schedulerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.transportProvider = transportProvider;
        this.persistenceProvider = persistenceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static SchedulerFactory create(DependencyProvider executorProvider, DependencyProvider backendsProvider, DependencyProvider transportProvider, DependencyProvider persistenceProvider, DependencyProvider schedulerProvider) {
        return new SchedulerFactory(executorProvider, backendsProvider, transportProvider, persistenceProvider, schedulerProvider);
    }

    /**
     * Static, so a BackendScheduler can be built from ready values without going through the
     * providers.
     */
    public static BackendScheduler newInstance(Executor executor, BackendRegistry backendRegistry, Transport transport, EventStore eventStore, Scheduler scheduler) {
        return new BackendScheduler(executor, backendRegistry, transport, eventStore, scheduler);
    }

    @Override
    public BackendScheduler get() {
        // Each cast throws ClassCastException if a provider yields another type, and each call
        // returns a distinct BackendScheduler instance.
        return newInstance((Executor) this.executorProvider.get(), (BackendRegistry) this.backendsProvider.get(), (Transport) this.transportProvider.get(), (EventStore) this.persistenceProvider.get(), (Scheduler) this.schedulerProvider.get());
    }
}
