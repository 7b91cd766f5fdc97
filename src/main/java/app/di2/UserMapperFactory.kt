package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.mapper.UserMapper

/**
 * Takes nothing from __koin and returns a new UserMapper on each call.
 */
class UserMapperFactory : Function2<Scope, ParametersHolder, UserMapper> {
    override fun invoke(__koin: Scope, it: ParametersHolder): UserMapper {
        return UserMapper()
    }
}
