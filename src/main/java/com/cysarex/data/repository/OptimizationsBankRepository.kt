/*
 * Connects a remote charges service with a local store of optimize-charges entities, using the
 * mapper to turn JSON into entities and entities into app models. refreshCharges fetches and
 * saves. observeGlobalCharges and observeGlobalChargesList read only from the local store, so they
 * show new data only after a refresh flow has been collected and its entity stored.
 */
package com.cysarex.data.repository

import app.charges.BanksChargesRepo
import app.charges.BanksChargesRepoSummary
import app.charges.GlobalCharges
import app.convert.convertResponse
import app.mapper.OptimizeChargesMapper
import app.repository.OptimizeChargesRepository
import com.cysarex.database.entities.OptimizeChargesEntity
import com.cyrotia.network.dto.optimizationsbank.ChargesJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import repository.ChargesRepository

class OptimizationsBankRepository(
    optimizationsBankRemoteSource: ChargesRepository,

    optimizationsBankLocalSource: OptimizeChargesRepository,
    optimizationsBankMapper: OptimizeChargesMapper
) {
    private val remoteSource = optimizationsBankRemoteSource
    private val localSource = optimizationsBankLocalSource
    private val mapper = optimizationsBankMapper

    /**
     * This is a cold flow: the local read runs on each collection and emits exactly one value,
     * either a mapped summary or a failure when nothing is stored, then completes without watching
     * for later changes.
     */
    fun observeGlobalCharges(): Flow<Result<BanksChargesRepoSummary>> {
        return flow {
            val entity = localSource.getOptimizeCharges()

            if (entity != null) {


                // Each bank entry's lastMonth and currentYear go through the mapper, while status,
                // bankId and itemId are copied as they are.
                val charges = entity.let { it: OptimizeChargesEntity ->
                    BanksChargesRepoSummary(
                        globalCharges = it.globalCharges.let { mapper.toGlobalChargesModel(it) },
                        banksChargesList = it.banksChargesList.map {
                            BanksChargesRepo(
                                status = it.status,
                                bankId = it.bankId,
                                itemId = it.itemId,
                                lastMonth = mapper.toLastMonthModel(it.lastMonth),
                                currentYear = mapper.toCurrentYearModel(it.currentYear)
                            )
                        }
                    )
                }
                emit(Result.success(charges))
            } else {
                emit(Result.failure(Exception("ChargeBankGlobalRepo is null")))
            }


        }
    }

    /**
     * Unlike observeGlobalCharges, this emits again whenever the local source's flow does and
     * keeps only each entity's global charges.
     */
    fun observeGlobalChargesList(): Flow<List<GlobalCharges>> {
        return localSource.getAllOptimizeCharges()
            .map { entityList ->
                entityList.map { entity ->
                    mapper.toGlobalChargesModel(entity.globalCharges)
                }
            }
    }

    fun refreshCharges(): Flow<Result<OptimizeChargesEntity>> {
        return remoteSource.fetchCharges().convertResponse { response ->
            mapChargesJson(response)
        }.onEach { result ->
            result.onSuccess { entity ->
                localSource.insertOptimizeCharge(entity)
            }
        }
    }

    private fun mapChargesJson(
        jsonModel: ChargesJson
    ): OptimizeChargesEntity {
        return mapper.toChargesEntity(jsonModel)
    }
}
