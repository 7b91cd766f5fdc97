package app.di2

import org.koin.core.parameter.ParametersHolder
import app.mapper.GoodDealMapper
import org.koin.core.scope.Scope
import repository.GoodDealRepository

/**
 * Factory for creating instances of [com.cysarex.data.repository.GoodDealRepository].
 */
class DataGoodDealRepositoryFactory : Function2<Scope, ParametersHolder, com.cysarex.data.repository.GoodDealRepository> {
    /**
     * This mirrors DataTierScreenRepositoryFactory: one repository-package GoodDealRepository and one
     * app.repository variant feed the data-layer class. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.cysarex.data.repository.GoodDealRepository {
        return com.cysarex.data.repository.GoodDealRepository(
            remoteDataSource = scope.get<GoodDealRepository>(),
            localDataSource = scope.get<app.repository.GoodDealRepository>(),
            goodDealMapper = scope.get<GoodDealMapper>()
        )
    }
}
