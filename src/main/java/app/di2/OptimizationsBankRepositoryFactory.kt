package app.di2

import com.cysarex.data.repository.OptimizationsBankRepository
import app.repository.OptimizeChargesRepository
import app.mapper.OptimizeChargesMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ChargesRepository

/**
 * Single OptimizationsBankRepository, built from ChargesRepository, OptimizeChargesRepository and
 * OptimizeChargesMapper in that order. It is created once and reused by every later lookup.
 */
class OptimizationsBankRepositoryFactory : Function2<Scope, ParametersHolder, OptimizationsBankRepository> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): OptimizationsBankRepository {
        return OptimizationsBankRepository(
            scope.get<ChargesRepository>(ChargesRepository::class, null, null),
            scope.get<OptimizeChargesRepository>(
                OptimizeChargesRepository::class,
                null,
                null
            ),
            scope.get<OptimizeChargesMapper>(
                OptimizeChargesMapper::class,
                null,
                null
            )
        )
    }
}
