package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import analytics.OnboardingTracker
import com.cysarex.data.repository.ChatRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import kotlin.jvm.functions.Function2

/**
 * ChatRepository takes EncryptedPreferences first and then OnboardingTracker. Each cast throws if
 * the looked-up value has another type.
 */
class ChatRepositoryFactory : Function2<Scope, ParametersHolder, ChatRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): ChatRepository {
        return ChatRepository(
            __koin.get(EncryptedPreferences::class, null, null) as EncryptedPreferences,
            __koin.get(OnboardingTracker::class, null, null) as OnboardingTracker)
    }
}
