/*
 * Resolves a HomeNavigator from Koin on each call, exposed as a zero-argument function usable, for
 * example, as a lazy initializer.
 */
package home

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import com.cysarex.ui.home.HomeNavigator
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

@OptIn(KoinInternalApi::class)
class KoinResolverHomeViewModel(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> HomeNavigator {
    /**
     * Looks up the Koin scope associated with the component and fetches the HomeNavigator
     * definition matching the optional qualifier, applying the optional parameters if present.
     */
    override fun invoke(): HomeNavigator {
        return callbacks.getKoinScope().get(HomeNavigator::class, qualifier, parameters)
    }
}
