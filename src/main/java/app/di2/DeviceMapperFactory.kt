/*
 * Each invocation returns a new DeviceMapper built with no constructor arguments, so nothing is
 * resolved from the scope.
 */
package app.di2

import app.mapper.DeviceMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class DeviceMapperFactory : Function2<Scope, ParametersHolder, DeviceMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeviceMapper {
        // Factory for DeviceMapper; both arguments are unused.
        return DeviceMapper()
    }
}
