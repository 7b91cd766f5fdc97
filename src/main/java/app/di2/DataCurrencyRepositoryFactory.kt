package app.di2

import app.billing.CurrencyStore
import com.cysarex.data.repository.CurrencyRepository
import mapper.CurrencyMapper
import app.repository.DaoHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single CurrencyRepository wired from four dependencies. repository.CurrencyRepository is written
 * fully qualified because it has the same simple name as the imported data-layer class.
 */
class DataCurrencyRepositoryFactory : Function2<Scope, ParametersHolder, CurrencyRepository> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): CurrencyRepository {
        return CurrencyRepository(
            scope.get<DaoHolder>(DaoHolder::class, null, null),
            scope.get<CurrencyStore>(CurrencyStore::class, null, null),
            scope.get<repository.CurrencyRepository>(repository.CurrencyRepository::class, null, null),
            scope.get<CurrencyMapper>(CurrencyMapper::class, null, null)
        )
    }
}
