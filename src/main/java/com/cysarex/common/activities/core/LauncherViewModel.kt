/*
 * Gives the launcher its startup checks, each delegated to a repository: a live authentication
 * status, saved credentials, refresh token presence, and the user's feature list as a Flow of
 * Result.
 */
package com.cysarex.common.activities.core

import androidx.lifecycle.ViewModel
import com.cysarex.data.repository.AuthRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cyrotia.network.dto.json.FeatureJson
import kotlinx.coroutines.flow.Flow

internal class LauncherViewModel(
    private val preferences: EncryptedPreferences,
    private val authenticationRepository: AuthRepository,
    private val featuresRepository: FeatureRepository,
) : ViewModel() {

    fun observeSession() = authenticationRepository.observeAuthenticationStatus()

    fun isAuthenticated() = authenticationRepository.hasSavedCredentials()

    /**
     * Onboarding here means only that a refresh token is stored.
     */
    fun isOnboarded() = authenticationRepository.hasRefreshToken()

    fun observeFeatures(): Flow<Result<List<FeatureJson>>> = featuresRepository.fetchUserFeatures()
}
