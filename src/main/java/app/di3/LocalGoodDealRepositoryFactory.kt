package app.di3

import app.database.dao.GoodDealDao
import app.repository.GoodDealRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin factory for GoodDealRepository. It resolves GoodDealDao by type only and ignores any
 * parameters supplied by the caller.
 */
class LocalGoodDealRepositoryFactory : Lambda<GoodDealRepository>(2), Function2<Scope, ParametersHolder, GoodDealRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): GoodDealRepository =
        GoodDealRepository(
            goodDealDao = scope.get<GoodDealDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
