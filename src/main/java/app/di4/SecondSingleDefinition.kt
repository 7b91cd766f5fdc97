package app.di4

import api.ImageLoader
import mz.a_2
import repository.ApiServiceHolder

/**
 * Single definition that builds an [ApiServiceHolder] from the scope's [ImageLoader].
 */
class SecondSingleDefinition : Function2<a_2, jz.a_2, ApiServiceHolder> {

    /**
     * The parameters argument is unused; only scope supplies the image loader.
     */
    override fun invoke(scope: a_2, parameters: jz.a_2): ApiServiceHolder {
        return ApiServiceHolder(
            imageLoader = scope.e<ImageLoader>(ImageLoader::class, null, null)
        )
    }
}
