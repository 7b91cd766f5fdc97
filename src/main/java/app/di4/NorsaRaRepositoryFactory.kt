/*
 * Exposes NorsaRaRepository creation to Koin in its Scope and ParametersHolder definition function
 * shape.
 */
package app.di4

import api.NorsaRaApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.NorsaRaRepository

/**
 * Builds NorsaRaRepository from NorsaRaApi.
 */
object NorsaRaRepositoryFactory : Function2<Scope, ParametersHolder, NorsaRaRepository> {
    /**
     * Every call constructs a new repository; the NorsaRaApi lookup fails if the scope lacks that
     * definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): NorsaRaRepository {
        return NorsaRaRepository(
            p1.get<NorsaRaApi>()
        )
    }
}
