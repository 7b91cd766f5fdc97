package app.di2

import android.app.Application
import com.cysarex.data.repository.FcmTokenRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import repository.DeviceTokenUseCase

/** FcmTokenRepository. */
class FcmTokenRepositoryFactory : Function2<Scope, ParametersHolder, FcmTokenRepository> {
    /**
     * Needs the Android Application bound in Koin, which usually comes from androidContext at
     * startup. Parameters are ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): FcmTokenRepository =
        FcmTokenRepository(
            s.get<Application>(),
            s.get<DeviceTokenUseCase>()
        )
}
