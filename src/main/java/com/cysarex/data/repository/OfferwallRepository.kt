package com.cysarex.data.repository

import com.cysarex.data.entity.Offerwall
import com.cyrotia.network.dto.json.offerwall.OfferwallJson
import app.repository.OfferwallRepository as OfferwallLocalSource
import app.mapper.OfferwallMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import repository.OfferwallRepository as OfferwallRemoteSource

/**
 * Offerwall data from the remote source, kept in the local database.
 * observeOfferwalls() → local DB → mapped offerwall
 * fetchOfferwalls() → remote query → persist local → emit network result
 * updateStatus() → remote + local
 */
class OfferwallRepository(
    private val remoteSource: OfferwallRemoteSource,
    private val localSource: OfferwallLocalSource,
    private val mapper: OfferwallMapper
) {
    /**
     * Local DB → reactive Flow. Never touches network.
     */
    fun observeOfferwalls(): Flow<Offerwall?> =
        localSource.getOfferwall().map { entity ->
            entity?.let { mapper.toOfferwall(it) }
        }

    /**
     * Network → map to entities → persist → emit the network result
     */
    fun fetchOfferwalls(): Flow<Result<List<OfferwallJson>>> =
        remoteSource.fetchOfferwalls()
            .onEach { result ->
                result.onSuccess { offerwalls ->
                    localSource.insertOfferwalls(offerwalls.map { mapper.toOfferwallEntity(it) })
                }
            }

    /**
     * Network status change; a successful "deleted" status also removes the local entry
     */
    fun updateStatus(id: Long, status: String): Flow<Result<Unit>> =
        remoteSource.updateStatus(id, status)
            .onEach { result ->
                if (result.isSuccess && status == "DELETED".lowercase()) {
                    // Runs only when the remote update succeeded and the status equals "deleted"
                    // exactly, since the constant is lowercased before comparing. An uppercase or
                    // mixed-case status is updated remotely but leaves the local row in place.
                    // Each emission of the remote flow is checked on its own, so a failed result
                    // never deletes anything, and the result is passed through unchanged either
                    // way.
                    localSource.deleteOfferwall(id)
                }
            }
}
