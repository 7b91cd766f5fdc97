/*
 * Resolves a ChatRepository from Koin on each call, exposed as a zero-argument function so the
 * lookup can be deferred until first needed.
 */
package home

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import com.cysarex.data.repository.ChatRepository
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

@OptIn(KoinInternalApi::class)
class KoinResolverRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ChatRepository {
    /**
     * Repeats the lookup in the component's Koin scope every time. The nullable qualifier and
     * parameters are passed through unchanged, and Koin throws when nothing matches.
     */
    override fun invoke(): ChatRepository {
        return callbacks.getKoinScope().get(ChatRepository::class, qualifier, parameters)
    }
}
