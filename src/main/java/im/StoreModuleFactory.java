/*
 * Factory for the event store. get asks each of the four providers for a value and hands them to
 * newInstance. newInstance calls StoreModule.provideStore and passes the result through
 * Preconditions.checkNotNull before returning it. Each get call builds a new store and takes fresh
 * values from the providers.
 */
package im;

import android.content.Context;

import em.Factory;
import em.Preconditions;

import javax.inject.Provider;

import jm.BackendFactory;
import jm.EventStore;

import km.EventWriter;

import mm.BackendConfig;

public final class StoreModuleFactory implements Factory<EventStore> {
    private final Provider<Context> contextProvider;
    private final Provider<EventWriter> writerProvider;
    private final Provider<BackendFactory> backendProvider;
    /**
     * Holds a BackendConfig provider; its value becomes the last argument of provideStore.
     */
    private final Provider<BackendConfig> schedulerProvider;

    public StoreModuleFactory(Provider<Context> contextProvider, Provider<EventWriter> writerProvider, Provider<BackendFactory> backendProvider, Provider<BackendConfig> schedulerProvider) {
        this.contextProvider = contextProvider;
        this.writerProvider = writerProvider;
        this.backendProvider = backendProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public EventStore get() {
        return newInstance(contextProvider.get(), writerProvider.get(), backendProvider.get(), schedulerProvider.get());
    }

    public static StoreModuleFactory create(Provider<Context> contextProvider, Provider<EventWriter> writerProvider, Provider<BackendFactory> backendProvider, Provider<BackendConfig> schedulerProvider) {
        return new StoreModuleFactory(contextProvider, writerProvider, backendProvider, schedulerProvider);
    }

    /**
     * Static path for callers holding the four values directly; it runs the same provideStore and
     * checkNotNull steps as get.
     */
    public static EventStore newInstance(Context context, EventWriter writer, BackendFactory backendFactory, BackendConfig scheduler) {
        return Preconditions.checkNotNull(
                StoreModule.provideStore(context, writer, backendFactory, scheduler));
    }
}
