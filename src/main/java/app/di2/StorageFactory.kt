package app.di2

import app.device.DeviceInfoProvider
import app.device.DeviceRepository
import app.mapper.DeviceMapper
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope
import repository.DeviceRepository as DiDeviceRepository

/**
 * Factory for creating instances of [DeviceRepository].
 */
class StorageFactory : Function2<Scope, jz.a_2, Any?> {
    /**
     * The repository-package DeviceRepository is aliased as DiDeviceRepository to keep it apart
     * from the app.device type being built. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: jz.a_2): Any? {
        return DeviceRepository(
            repository = scope.get<DiDeviceRepository>(),
            encryptedPreferences = scope.get<EncryptedPreferences>(),
            deviceInfoProvider = scope.get<DeviceInfoProvider>(),
            deviceMapper = scope.get<DeviceMapper>()
        )
    }
}
