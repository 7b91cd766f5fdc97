package home

import android.content.ComponentCallbacks
import com.cysarex.data.repository.ChatRepository
import kz.Qualifier
import oy.getKoinScope

/**
 * Each call resolves ChatRepository from the Koin scope, using qualifier and parameters when
 * given.
 */
class KoinResolverRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> ChatRepository {
    override fun invoke(): ChatRepository {
        return callbacks.getKoinScope().get(ChatRepository::class, qualifier, parameters)
    }
}
