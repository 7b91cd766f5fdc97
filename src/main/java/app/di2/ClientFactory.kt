package app.di2

import app.mapper.TileMapper
import app.repository.ProfileServiceModule
import com.cysarex.data.repository.TileRepository
import org.koin.core.scope.Scope
import repository.TileRepository as DiTileRepository

/**
 * Factory for creating instances of [TileRepository].
 */
class ClientFactory : Function2<Scope, jz.a_2, Any?> {
    /**
     * The repository argument takes the repository-package TileRepository, aliased as
     * DiTileRepository so it does not clash with the data-layer type being built. Parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: jz.a_2): Any? {
        return TileRepository(
            repository = scope.get<DiTileRepository>(),
            tileMapper = scope.get<TileMapper>(),
            profileModule = scope.get<ProfileServiceModule>()
        )
    }
}
