package app.di2

import org.koin.core.parameter.ParametersHolder
import app.device.DeviceInfoProvider
import device.DeviceRepository
import app.mapper.DeviceMapper
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope
import repository.DeviceRepository as DiDeviceRepository

/**
 * Factory for creating instances of [DeviceRepository].
 */
class DeviceRepositoryDefinition : Function2<Scope, ParametersHolder, DeviceRepository> {
    /**
     * The repository-package DeviceRepository is aliased as DiDeviceRepository to keep it apart
     * from the app.device type being built. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceRepository {
        return DeviceRepository(
            remoteSource = scope.get<DiDeviceRepository>(),
            preferences = scope.get<EncryptedPreferences>(),
            deviceBuilder = scope.get<DeviceInfoProvider>(),
            deviceMapper = scope.get<DeviceMapper>()
        )
    }
}
