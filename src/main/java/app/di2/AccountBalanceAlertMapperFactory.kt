package app.di2

import app.mapper.AccountBalanceAlertMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scope and parameters go unused; each call returns a fresh mapper.
 */
class AccountBalanceAlertMapperFactory : Function2<Scope, ParametersHolder, AccountBalanceAlertMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountBalanceAlertMapper {
        return AccountBalanceAlertMapper()
    }

}
