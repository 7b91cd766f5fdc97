package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.mapper.UserProfileMapper

/**
 * Takes nothing from __koin and returns a new UserProfileMapper on each call.
 */
class UserProfileMapperFactory : Function2<Scope, ParametersHolder, UserProfileMapper> {
    override fun invoke(__koin: Scope, it: ParametersHolder): UserProfileMapper {
        return UserProfileMapper()
    }
}
