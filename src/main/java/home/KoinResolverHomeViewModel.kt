package home

import android.content.ComponentCallbacks
import com.cysarex.ui.home.HomeNavigator
import kz.Qualifier
import oy.getKoinScope

/**
 * Each call resolves HomeNavigator again from the Koin scope of these callbacks.
 */
class KoinResolverHomeViewModel(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> HomeNavigator {
    override fun invoke(): HomeNavigator {
        return callbacks.getKoinScope().get(HomeNavigator::class, qualifier, parameters)
    }
}
