/*
 * Creates a CashbackRepository for Koin, pulling its CashbackApi from the scope; each invocation
 * constructs a new repository, and a missing API definition makes resolution fail.
 */
package app.di4

import api.CashbackApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.CashbackRepository

object CashbackRepositoryFactory : Function2<Scope, ParametersHolder, CashbackRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CashbackRepository {
        return CashbackRepository(
            p1.get<CashbackApi>()
        )
    }
}
