/*
 * Factory yielding a BackendFactory. get reads the config from the provider on every call and
 * routes it through provideBackend. provideBackend delegates to TransportModule and passes the
 * result through Preconditions.checkNotNull. Nothing is cached between calls.
 */
package im;

import em.Factory;
import em.Preconditions;

import javax.inject.Provider;

import jm.BackendFactory;

import mm.BackendConfig;

public final class TransportModuleFactory implements Factory<BackendFactory> {
    /**
     * Supplies the BackendConfig, despite the field's name.
     */
    private final Provider<BackendConfig> backendProvider;

    public TransportModuleFactory(Provider<BackendConfig> backendProvider) {
        this.backendProvider = backendProvider;
    }

    @Override
    public BackendFactory get() {
        return provideBackend(backendProvider.get());
    }

    public static TransportModuleFactory create(Provider<BackendConfig> backendProvider) {
        return new TransportModuleFactory(backendProvider);
    }

    public static BackendFactory provideBackend(BackendConfig config) {
        return Preconditions.checkNotNull(
                TransportModule.provideBackend(config));
    }
}
