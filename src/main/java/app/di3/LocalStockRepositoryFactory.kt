package app.di3

import app.database.dao.StockDao
import app.repository.StockRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds StockRepository around the StockDao from the scope. This factory uses the default binding
 * and never forwards the incoming parameters.
 */
class LocalStockRepositoryFactory : Lambda<StockRepository>(2), Function2<Scope, ParametersHolder, StockRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): StockRepository =
        StockRepository(
            dao = scope.get<StockDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
