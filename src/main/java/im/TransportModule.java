/*
 * Supplies a BackendFactory built from the given BackendConfig by BackendFactory.fromConfig.
 */
package im;

import jm.BackendFactory;

import mm.BackendConfig;

public abstract class TransportModule {
    static BackendFactory provideBackend(BackendConfig config) {
        return BackendFactory.fromConfig(config);
    }
}
