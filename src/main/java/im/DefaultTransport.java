/*
 * Hands event payloads to a backend without blocking the caller. send only queues schedule on the
 * executor. schedule looks up the backend named by the context, lets that backend decorate the
 * payload, and then passes a dispatch task to the scheduler. That task writes the payload and
 * enqueues the context in the store. The callback gets null once the task is handed off, or gets
 * the exception that stopped scheduling.
 */
package im;

import am.ResultCallback;

import cm.EventPayload;
import cm.TransportContext;
import cm.TransportRuntime;

import dm.Backend;
import dm.BackendRegistry;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

import jm.EventStore;

import km.EventWriter;

import lm.Scheduler;

public class DefaultTransport implements Transport {
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());

    private final Executor executor;
    private final BackendRegistry registry;
    private final EventStore store;
    private final EventWriter writer;
    private final Scheduler scheduler;

    @Inject
    public DefaultTransport(
            Executor executor,
            BackendRegistry registry,
            EventStore store,
            EventWriter writer,
            Scheduler scheduler) {
        this.executor = executor;
        this.registry = registry;
        this.store = store;
        this.writer = writer;
        this.scheduler = scheduler;
    }

    /**
     * Runs as the scheduled task: it writes the payload first, then enqueues the context with a
     * count of 1.
     */
    private Object dispatch(TransportContext context, EventPayload payload) {
        writer.write(context, payload);
        store.enqueue(context, 1);
        return null;
    }

    private void schedule(
            TransportContext context,
            ResultCallback callback,
            EventPayload payload
    ) {
        try {
            Backend backend = registry.get(context.getBackendName());
            // An unknown backend name ends here: a warning is logged, the callback gets an
            // IllegalArgumentException, and nothing is scheduled.
            if (backend == null) {
                String msg = String.format(
                        "Transport backend '%s' is not registered", context.getBackendName());
                LOGGER.warning(msg);
                callback.onResult(new IllegalArgumentException(msg));
                return;
            }

            payload = backend.decorate(payload);

            // A copy is needed because payload is reassigned above, and the lambda can only
            // capture effectively final locals.
            EventPayload finalPayload = payload;
            scheduler.run(() -> dispatch(context, finalPayload));
            // Success is reported as soon as scheduler.run returns, without waiting for dispatch
            // to finish.
            callback.onResult(null);
        } catch (Exception ex) {
            LOGGER.warning("Error scheduling event " + ex.getMessage());
            callback.onResult(ex);
        }
    }

    @Override
    public void send(TransportContext context, EventPayload payload, ResultCallback callback) {
        // Returns at once; the lookup, scheduling and callback all run on the executor.
        executor.execute(() -> schedule(context, callback, payload));
    }
}
