package app.di2

import org.koin.core.parameter.ParametersHolder
import app.mapper.TileMapper
import app.repository.ProfileServiceModule
import com.cysarex.data.repository.TileRepository
import org.koin.core.scope.Scope
import repository.TileRepository as DiTileRepository

/**
 * Factory for creating instances of [TileRepository].
 */
class DataTileRepositoryFactory : Function2<Scope, ParametersHolder, TileRepository> {
    /**
     * The repository argument takes the repository-package TileRepository, aliased as
     * DiTileRepository so it does not clash with the data-layer type being built. Parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TileRepository {
        return TileRepository(
            remoteSource = scope.get<DiTileRepository>(),
            tileMapper = scope.get<TileMapper>(),
            localSource = scope.get<ProfileServiceModule>()
        )
    }
}
