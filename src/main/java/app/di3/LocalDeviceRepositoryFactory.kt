package app.di3

import app.database.dao.LottieDao
import app.repository.DeviceRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * DeviceRepository is wired to LottieDao as its dao argument. The lookup uses the default
 * qualifier and forwards no parameters.
 */
class LocalDeviceRepositoryFactory : Lambda<DeviceRepository>(2), Function2<Scope, ParametersHolder, DeviceRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceRepository =
        DeviceRepository(
            dao = scope.get<LottieDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
