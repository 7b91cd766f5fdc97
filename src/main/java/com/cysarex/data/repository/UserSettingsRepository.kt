/*
 * Keeps coaching alert settings in step between a remote source and a local store. Observers read
 * only the local store, whose entities the mapper groups by channel. Refresh and save call the
 * remote source and write to the local store only for successful results. The writes sit in
 * onEach, so they run only while the returned Flow is collected.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.CoachingAlerts
import com.cysarex.database.entities.notification.AlertSettingsUserEntity
import com.cyrotia.network.dto.user.UserProfileSettingsOutputJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.mapper.NotificationSettingsMapper
import repository.AlertSettingsRepository
import app.repository.AnalyticsServiceModule

class UserSettingsRepository(
    private val localSource: AnalyticsServiceModule,
    private val remoteSource: AlertSettingsRepository,
    private val mapper: NotificationSettingsMapper,
) {

    // --- Observation ---

    fun observeProfileSettings(): Flow<List<CoachingAlerts>> =
        localSource.getAlertSettings().mapSettings()

    // --- Fetch from API → local cache ---

    fun refreshProfileSettings(): Flow<Result<UserProfileSettingsOutputJson>> =
        remoteSource.fetchUserProfileSettings().onEach { result ->
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked first; failed results
                // pass through without touching the local store.
                val entities = mapper.toAlertSettingEntities(result.getOrThrow())
                localSource.saveAlertSettings(entities)
            }
        }

    // --- Save to API + local cache ---

    fun saveProfileSettings(userProfileSettings: List<CoachingAlerts>): Flow<Result<Unit>> =
        remoteSource.updateUserProfileSettings(mapper.toInputJson(userProfileSettings))
            .updateLocalOnSuccess(userProfileSettings)

    // --- Private helpers ---

    private fun Flow<List<AlertSettingsUserEntity>>.mapSettings(): Flow<List<CoachingAlerts>> = map { entities ->
        mapper.groupByChannel(entities)
    }

    /**
     * The local store gets the settings the caller sent, not a server response, and only after the
     * remote update succeeds.
     */
    private fun Flow<Result<Unit>>.updateLocalOnSuccess(userProfileSettings: List<CoachingAlerts>): Flow<Result<Unit>> = onEach { result ->
        if (result.isSuccess) {
            localSource.saveAlertSettings(mapper.flattenToEntities(userProfileSettings))
        }
    }
}
