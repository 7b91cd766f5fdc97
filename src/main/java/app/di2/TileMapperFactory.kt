package app.di2

import app.mapper.TileMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition for TileMapper, which takes no dependencies.
 */
class TileMapperFactory : Function2<Scope, ParametersHolder, TileMapper> {
    /**
     * Builds a new instance per call. Parameters are unused.
     */
    override fun invoke(s: Scope, p: ParametersHolder): TileMapper = TileMapper()
}
