/*
 * Builds an ApiServiceHolder by resolving the ImageLoader registered in the given Koin scope,
 * creating a new holder on every invocation.
 */
package app.di4

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import api.ImageLoader
import repository.ApiServiceHolder

/**
 * Single definition that builds an [ApiServiceHolder] from the scope's [ImageLoader].
 */
class ApiServiceHolderFactory : Function2<Scope, ParametersHolder, ApiServiceHolder> {

    /**
     * The parameters argument is ignored, and the lookup passes no qualifier and no parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiServiceHolder {
        return ApiServiceHolder(
            service = scope.get<ImageLoader>(ImageLoader::class, null, null)
        )
    }
}
