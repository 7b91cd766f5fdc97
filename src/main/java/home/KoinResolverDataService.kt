/*
 * Resolves an AccountNavigator from Koin on each call. It exposes that lookup as a zero-argument
 * function, so it can serve, for example, as a lazy initializer.
 */
package home

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import app.navigation.AccountNavigator
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

@OptIn(KoinInternalApi::class)
class KoinResolverDataService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AccountNavigator {
    /**
     * Uses the Koin scope tied to the given component. A null qualifier selects the unqualified
     * definition and null parameters pass none. Koin throws if no definition matches.
     */
    override fun invoke(): AccountNavigator {
        return callbacks.getKoinScope().get(AccountNavigator::class, qualifier, parameters)
    }
}
