/*
 * Exposes RateRepository creation to Koin as a Scope and ParametersHolder function.
 */
package app.di4

import api.RateApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.RateRepository

/**
 * Builds RateRepository from RateApi.
 */
object RateRepositoryFactory : Function2<Scope, ParametersHolder, RateRepository> {
    /**
     * Each call constructs a new repository around the scope's RateApi.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RateRepository {
        return RateRepository(
            p1.get<RateApi>()
        )
    }
}
