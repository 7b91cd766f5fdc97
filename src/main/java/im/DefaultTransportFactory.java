/*
 * Builds DefaultTransport instances from five providers. get pulls a value from each provider on
 * every call, in constructor order, and passes them to newInstance, so every get returns a new
 * DefaultTransport. create is a static wrapper around the constructor. newInstance lets callers
 * that already hold the dependencies build a transport without going through providers.
 */
package im;

import em.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import jm.EventStore;

import km.EventWriter;

import lm.Scheduler;

import dm.BackendRegistry;

public final class DefaultTransportFactory implements Factory<DefaultTransport> {
    private final Provider<Executor> executorProvider;
    private final Provider<BackendRegistry> registryProvider;
    private final Provider<EventStore> storeProvider;
    private final Provider<EventWriter> writerProvider;
    private final Provider<Scheduler> schedulerProvider;

    public DefaultTransportFactory(Provider<Executor> executorProvider, Provider<BackendRegistry> registryProvider, Provider<EventStore> storeProvider, Provider<EventWriter> writerProvider, Provider<Scheduler> schedulerProvider) {
        this.executorProvider = executorProvider;
        this.registryProvider = registryProvider;
        this.storeProvider = storeProvider;
        this.writerProvider = writerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Nothing is cached, so a provider that returns new objects gives each transport its own
     * executor, registry, store, writer and scheduler.
     */
    @Override
    public DefaultTransport get() {
        return newInstance(executorProvider.get(), registryProvider.get(), storeProvider.get(), writerProvider.get(), schedulerProvider.get());
    }

    public static DefaultTransportFactory create(Provider<Executor> executorProvider, Provider<BackendRegistry> registryProvider, Provider<EventStore> storeProvider, Provider<EventWriter> writerProvider, Provider<Scheduler> schedulerProvider) {
        return new DefaultTransportFactory(executorProvider, registryProvider, storeProvider, writerProvider, schedulerProvider);
    }

    public static DefaultTransport newInstance(Executor executor, BackendRegistry registry, EventStore store, EventWriter writer, Scheduler scheduler) {
        return new DefaultTransport(executor, registry, store, writer, scheduler);
    }
}
