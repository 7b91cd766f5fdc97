package da

import app.data.result.ResultSource
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.TokenRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import repository.AlertSettingsRepository

/**
 * Registered in Koin (AppModule) with these five collaborators, in this order.
 */
class CategorizePresenter(
    private val resultSource: ResultSource,
    private val alertSettingsRepository: AlertSettingsRepository,
    private val tokenRepository: TokenRepository,
    private val preferences: EncryptedPreferences,
    private val accountRepository: AccountRepository
)
