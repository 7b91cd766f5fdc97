package app.di2

import app.mapper.BankMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for BankMapper, used by DataBankRepositoryFactory.
 */
class BankMapperFactory : Function2<Scope, ParametersHolder, BankMapper> {
    /**
     * Creates a new, dependency-free instance. Parameters are unused.
     */
    override fun invoke(s: Scope, p: ParametersHolder): BankMapper = BankMapper()
}
