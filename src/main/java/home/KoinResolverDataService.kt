package home

import android.content.ComponentCallbacks
import app.navigation.AccountNavigator
import kz.Qualifier
import oy.getKoinScope

/**
 * Resolves lazily from the component's Koin scope; a null qualifier or parameters means the
 * default binding.
 */
class KoinResolverDataService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> AccountNavigator {
    override fun invoke(): AccountNavigator {
        return callbacks.getKoinScope().get(AccountNavigator::class, qualifier, parameters)
    }
}
