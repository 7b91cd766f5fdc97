/*
 * Plugs DeviceTokenUseCase construction into Koin as a function of Scope and ParametersHolder.
 */
package app.di4

import api.DeviceTokenService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.DeviceTokenUseCase

/**
 * Produces DeviceTokenUseCase from DeviceTokenService.
 */
object DeviceTokenUseCaseFactory : Function2<Scope, ParametersHolder, DeviceTokenUseCase> {
    /**
     * Each call returns a newly constructed use case; the service lookup throws if the scope has
     * no DeviceTokenService definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DeviceTokenUseCase {
        return DeviceTokenUseCase(
            p1.get<DeviceTokenService>()
        )
    }
}
