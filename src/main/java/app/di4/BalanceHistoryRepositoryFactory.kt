/*
 * Exposes balance history repository construction as a Koin-compatible function of Scope and
 * ParametersHolder.
 */
package app.di4

import api.BalanceHistoryApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.BalanceHistoryRepository

/**
 * Builds BalanceHistoryRepository from BalanceHistoryApi.
 */
object BalanceHistoryRepositoryFactory : Function2<Scope, ParametersHolder, BalanceHistoryRepository> {
    /**
     * Each call constructs a new repository around the scope's BalanceHistoryApi.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): BalanceHistoryRepository {
        return BalanceHistoryRepository(
            p1.get<BalanceHistoryApi>()
        )
    }
}
