package app.di2

import app.billing.AmountFactory
import app.mapper.AccountMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for AccountMapper.
 */
class AccountMapperFactory : Function2<Scope, ParametersHolder, AccountMapper> {
    /**
     * Requires AmountFactory bound in the scope. Parameters are ignored.
     */
    override fun invoke(s: Scope, p: ParametersHolder): AccountMapper =
        AccountMapper(
            s.get<AmountFactory>()
        )
}
