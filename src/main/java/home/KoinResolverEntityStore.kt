/*
 * Resolves an AccountRefreshHandler from Koin on each call, exposed as a zero-argument function
 * usable wherever such a provider is expected.
 */
package home

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import app.banner.AccountRefreshHandler
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

@OptIn(KoinInternalApi::class)
class KoinResolverEntityStore(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AccountRefreshHandler {
    /**
     * Each call repeats the lookup in the component's Koin scope. Whether the same instance comes
     * back depends on how the definition is declared, and a missing definition makes Koin throw.
     */
    override fun invoke(): AccountRefreshHandler {
        return callbacks.getKoinScope().get(AccountRefreshHandler::class, qualifier, parameters)
    }
}
