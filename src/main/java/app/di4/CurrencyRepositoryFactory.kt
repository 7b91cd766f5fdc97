/*
 * Provides Koin with a CurrencyRepository wrapping the CurrencyApi found in the scope; a new
 * repository is constructed on each call to invoke.
 */
package app.di4

import api.CurrencyApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.CurrencyRepository

object CurrencyRepositoryFactory : Function2<Scope, ParametersHolder, CurrencyRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CurrencyRepository {
        return CurrencyRepository(
            p1.get<CurrencyApi>()
        )
    }
}
