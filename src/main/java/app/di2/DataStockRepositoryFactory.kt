package app.di2

import com.cysarex.data.repository.StockRepository
import app.repository.StockRepository as LocalStockRepository
import app.mapper.StockMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the data-layer StockRepository. Argument order is repository
 * StockRepository, then BudgetSummary, then StockMapper, matching the constructor.
 */
class DataStockRepositoryFactory : Function2<Scope, ParametersHolder, StockRepository> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): StockRepository {
        return StockRepository(
            scope.get<repository.StockRepository>(repository.StockRepository::class, null, null),
            scope.get<LocalStockRepository>(LocalStockRepository::class, null, null),
            scope.get<StockMapper>(StockMapper::class, null, null)
        )
    }
}
