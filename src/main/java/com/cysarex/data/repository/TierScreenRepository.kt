/*
 * Serves tier screens from the local source as flows of mapped models, and sends refresh and
 * status changes to the remote source. When a remote result succeeds it is written back locally,
 * so the local flows emit the change. Failed results pass to the caller unchanged.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.TierScreen
import com.cyrotia.network.dto.json.tierscreen.TierScreenJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.repository.TierScreenRepository as TierScreenLocalDataSource
import app.mapper.TierScreenMapper
import repository.TierScreenRepository as TierScreenRemoteDataSource

class TierScreenRepository internal constructor(
    private val remoteDataSource: TierScreenRemoteDataSource,
    private val localDataSource: TierScreenLocalDataSource,
    private val tierScreenMapper: TierScreenMapper,
) {
    fun observeTierScreens(): Flow<List<TierScreen>> =
        localDataSource.getTierScreens().map { item -> item.map { tierScreenMapper.toTierScreenModel(it) } }

    /**
     * A null screen or a null type emits an empty string, and otherwise the type is upper-cased,
     * so basic becomes BASIC.
     */
    fun observeTierType(): Flow<String> =
        localDataSource.getCurrentTierScreen().map { item -> item?.type?.uppercase() ?: "" }

    fun observeTierScreen(): Flow<TierScreen?> =
        localDataSource.getTierScreen().map { item -> item?.let { tierScreenMapper.toTierScreenModel(it) } }

    /**
     * Nothing is fetched or stored until the returned flow is collected.
     */
    fun refreshTierScreens(): Flow<Result<List<TierScreenJson>>> =
        remoteDataSource.fetchTierScreens()
            .onEach { result ->
                if (result.isSuccess) {
                    localDataSource.insertTierScreens(result.getOrThrow().map { tierScreenMapper.toTierScreenEntity(it) })
                }
            }

    fun updateStatus(id: Long, status: String): Flow<Result<Unit>> =
        remoteDataSource.updateStatus(id, status)
            .onEach { result ->
                if (result.isSuccess) {
                    // Only the exact lowercase status deleted removes the local row, so DELETED or
                    // Deleted leaves it in place.
                    if (status == "DELETED".lowercase()) {
                        localDataSource.deleteTierScreen(id)
                    }
                }
            }
}
