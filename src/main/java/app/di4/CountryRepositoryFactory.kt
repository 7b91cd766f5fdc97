/*
 * Creates a CountryRepository for Koin backed by the BankCountryApi resolved from the scope,
 * constructing a new repository object every time the function is invoked.
 */
package app.di4

import api.BankCountryApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.CountryRepository

object CountryRepositoryFactory : Function2<Scope, ParametersHolder, CountryRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CountryRepository {
        return CountryRepository(
            p1.get<BankCountryApi>()
        )
    }
}
