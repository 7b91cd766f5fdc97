package app.di2

import org.koin.core.parameter.ParametersHolder
import app.mapper.TierScreenMapper
import org.koin.core.scope.Scope
import repository.TierScreenRepository

/**
 * Factory for creating instances of [com.cysarex.data.repository.TierScreenRepository].
 */
class DataTierScreenRepositoryFactory : Function2<Scope, ParametersHolder, com.cysarex.data.repository.TierScreenRepository> {
    /**
     * The data-layer TierScreenRepository wraps two different TierScreenRepository types, one from
     * the repository package and one from app.repository. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.cysarex.data.repository.TierScreenRepository {
        return com.cysarex.data.repository.TierScreenRepository(
            remoteDataSource = scope.get<TierScreenRepository>(),
            localDataSource = scope.get<app.repository.TierScreenRepository>(),
            tierScreenMapper = scope.get<TierScreenMapper>()
        )
    }
}
