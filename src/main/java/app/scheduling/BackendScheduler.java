/*
 * Hands events to named backends away from the caller's thread. dispatch queues scheduleDispatch
 * on the executor. That method looks up the backend, lets it prepare the event, queues a
 * store-then-schedule step on the scheduler, and reports the outcome to the callback.
 */
package app.scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.callback.ErrorCallback;

import app.transport.TransportContext;
import app.transport.EventInfo;
import app.transport.TransportRuntime;

import app.factory.TransportBackend;

import app.factory.BackendRegistry;

import app.work.Transport;

import app.sync.Scheduler;

import app.store.EventStore;

public class BackendScheduler implements Dispatcher {
    /**
     * The logger is named after TransportRuntime rather than this class.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    private final BackendRegistry backends;
    private final Executor executor;
    private final EventStore persistence;
    private final Scheduler scheduler;
    private final Transport transport;

    public BackendScheduler(Executor executor, BackendRegistry backendRegistry, Transport transport, EventStore eventStorageStore, Scheduler schedulingSchedueler) {
        this.executor = executor;
        this.backends = backendRegistry;
        this.transport = transport;
        this.persistence = eventStorageStore;
        this.scheduler = schedulingSchedueler;
    }

    // Stores the event, then schedules its delivery as the first attempt.
    private Object storeAndDispatch(TransportContext transportContext, EventInfo event) {
        // The event is saved before the delivery attempt is scheduled, so the attempt can find the
        // event once it runs.
        this.persistence.save(transportContext, event);
        this.transport.schedule(transportContext, 1);
        return null;
    }

    private void scheduleDispatch(final TransportContext transportContext, ErrorCallback complete, final EventInfo event) {
        try {
            TransportBackend backend = this.backends.get(transportContext.getBackendName());
            // An unknown backend name completes the callback with IllegalArgumentException, and
            // nothing is stored.
            if (backend == null) {
                String error = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                LOGGER.warning(error);
                complete.complete(new IllegalArgumentException(error));
                return;
            }
            final EventInfo localEvent = backend.prepare(event);
            this.scheduler.execute(() -> storeAndDispatch(transportContext, localEvent));
            // Success is reported as soon as the work is queued, so a failure inside
            // storeAndDispatch never reaches this callback.
            complete.complete(null);
        } catch (Exception ex) {
            LOGGER.warning("Error scheduling event " + ex.getMessage());
            complete.complete(ex);
        }
    }

    @Override
    public void dispatch(final TransportContext transportContext, final EventInfo event, final ErrorCallback complete) {
        // Returns at once, and the callback later runs on an executor thread.
        this.executor.execute(() -> scheduleDispatch(transportContext, complete, event));
    }
}
