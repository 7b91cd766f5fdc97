package app.di2

import analytics.OnboardingTracker
import com.cysarex.data.repository.ChatRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import kotlin.jvm.functions.Function2
import mz.a_2

/**
 * ChatRepository takes EncryptedPreferences first and then OnboardingTracker. Each cast throws if
 * the looked-up value has another type.
 */
class SingleEncryptedRepositoryProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return ChatRepository(
            __koin.e(EncryptedPreferences::class, null, null) as EncryptedPreferences,
            __koin.e(OnboardingTracker::class, null, null) as OnboardingTracker)
    }
}
