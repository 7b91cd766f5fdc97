package app.di2

import app.mapper.UserEventMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for UserEventMapper, which takes no dependencies.
 */
class UserEventMapperFactory : Function2<Scope, ParametersHolder, UserEventMapper> {
    /**
     * Returns a new instance on each call. Parameters are unused.
     */
    override fun invoke(s: Scope, p: ParametersHolder): UserEventMapper = UserEventMapper()
}
