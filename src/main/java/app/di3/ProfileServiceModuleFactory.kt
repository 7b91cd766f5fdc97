package app.di3

import app.database.dao.TileDao
import app.repository.ProfileServiceModule
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Koin factory for ProfileServiceModule. Its local source is the TileDao resolved by type, with no
 * qualifier and no parameters passed.
 */
class ProfileServiceModuleFactory : Lambda<ProfileServiceModule>(2), Function2<Scope, ParametersHolder, ProfileServiceModule> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileServiceModule =
        ProfileServiceModule(
            tileDao = scope.get<TileDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
