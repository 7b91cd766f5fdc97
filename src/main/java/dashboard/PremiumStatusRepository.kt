/*
 * Keeps a SyncRepository2 and a UserRepository as private constructor properties.
 */
package dashboard

import app.user.UserRepository
import com.cysarex.data.repository.SyncRepository2

class PremiumStatusRepository(private val premiumRepository: SyncRepository2,
    private val userRepository: UserRepository)
