package home

import android.content.ComponentCallbacks
import app.banner.AccountRefreshHandler
import kz.Qualifier
import oy.getKoinScope

/**
 * Each call resolves AccountRefreshHandler from the Koin scope, using qualifier and parameters
 * when given.
 */
class KoinResolverEntityStore(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> AccountRefreshHandler {
    override fun invoke(): AccountRefreshHandler {
        return callbacks.getKoinScope().get(AccountRefreshHandler::class, qualifier, parameters)
    }
}
