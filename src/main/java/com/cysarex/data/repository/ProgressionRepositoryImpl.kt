/*
 * Bridges a local progression store and a remote progression service, converting between domain,
 * JSON and entity forms through the mapper. Reads come only from the local store. Writes and
 * fetches go to the remote side first, and their results are cached locally only on success. Each
 * remote result reaches the collector unchanged.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.Progression
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.repository.ProgressionRepository as LocalProgressionSource
import app.mapper.ProgressionMapper
import app.progression.ProgressionJson
import repository.ProgressionRepository as RemoteProgressionSource

class ProgressionRepositoryImpl(
    private val localSource: LocalProgressionSource,
    private val remoteSource: RemoteProgressionSource,
    private val mapper: ProgressionMapper,
    private val preferences: EncryptedPreferences,
) {
    suspend fun clear() {
        localSource.clearProgression()
    }

    /**
     * Each local emission is re-mapped whole, so an empty list stays empty.
     */
    fun getProgressions(): Flow<List<Progression>> {
        return localSource.getProgressions().map { entities ->
            entities.map { entity -> mapper.toProgression(entity) }
        }
    }

    fun saveProgression(
        progression: Progression,
    ): Flow<Result<Unit>> {
        val request = mapper.progressionToJson(progression)

        // The local insert runs inside the flow's map, so nothing is stored until a collector
        // receives a successful remote result; failures skip the local store.
        return remoteSource.submitProgression(request)
            .map { result ->
                if (result.isSuccess) {
                    val entity = mapper.progressionToEntity(progression)
                    localSource.insertProgression(entity)
                }

                result
            }
    }

    fun fetchCashbackOffers(): Flow<Result<List<ProgressionJson>>> {
        return remoteSource.fetchProgressions()
            .map { result ->
                if (result.isSuccess) {
                    // getOrThrow cannot throw here because success was checked above.
                    val progressions = result.getOrThrow()

                    progressions.forEach { json ->
                        val progression = mapper.jsonToProgression(json)
                        // Any fetched item mapping to ONBOARDING_COMPLETED sets the flag;
                        // duplicates just write true again.
                        if (progression == Progression.ONBOARDING_COMPLETED) {
                            preferences.putBoolean(Entry.ONBOARDING_CASHBACK_SEEN, true)
                        }
                    }

                    val entities =progressions.map { response -> mapper.jsonToEntity(response) }
                    localSource.insertProgressions(entities)
                }

                result
            }
    }
}
