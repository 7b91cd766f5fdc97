package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.mapper.BalanceHistoryMapper

/**
 * Ignores both parameters and returns a new BalanceHistoryMapper on each call.
 */
class BalanceHistoryMapperFactory : Function2<Scope, ParametersHolder, BalanceHistoryMapper> {
    override fun invoke(__koin: Scope, it: ParametersHolder): BalanceHistoryMapper {
        return BalanceHistoryMapper()
    }
}
