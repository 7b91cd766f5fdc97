/*
 * Pulls transactions from a remote source into the local DAO and records refund links between
 * them. The newest local transaction decides the remote query: that transaction's calendar day, or
 * the remote latest transactions when there is no local row or date. Each successful remote page
 * is saved as entities. When a local metadata timestamp exists, metadata fetched since then is
 * joined to each transaction by id. Refund pairs are inserted after the transactions are saved.
 * The captured lastSync is written in the first stage and read in the mapping stage.
 */
package com.cysarex.data.repository

import app.repository.TransactionDao
import com.cysarex.database.entities.TransactionRefundRef
import com.cysarex.utils.date.BkDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDate
import mapper.TransactionMapper
import repository.TransactionRepository as RemoteTransactionRepository

class TransactionRepository(
    private val remoteSource: RemoteTransactionRepository,
    private val localSource: TransactionDao,
    private val transactionMapper: TransactionMapper,
) {
    /**
     * Emits one Result per remote page; a failed fetch becomes success(false) rather than a
     * failure, and metadata fetch failures do not change the emitted value.
     */
    fun syncRefunds(): Flow<Result<Boolean>> {
        // Metadata update time of the newest local transaction; when known, metadata is fetched from it on
        var lastSync: Instant? = null
        // Wrapping the single DAO read in a flow lets flatMapMerge switch to whichever remote flow
        // the local state selects.
        return flow { emit(localSource.getLatestTransaction()) }
            .flatMapMerge { entity ->
                lastSync = entity?.metadataUpdatedAt
                // The stored date is read as a local date and widened to the start of that day in
                // the device zone, so the query covers the whole day; if the entity or its date is
                // null, the elvis falls back to the remote latest transactions.
                entity?.date
                    ?.toLocalDate()
                    ?.atStartOfDayIn(TimeZone.currentSystemDefault())
                    ?.let { remoteSource.getTransactionByDate(BkDateTime.parse(it.toString())) }
                    ?: remoteSource.getLatestTransaction()
            }
            .map {
                if (it.isSuccess) {
                    val response = it.getOrThrow()
                    // A known metadata timestamp selects the branch that fetches metadata since
                    // that time; a null one uses the metadata embedded in the transactions.
                    lastSync?.let { sync ->
                        remoteSource.getTransactionMetadata(BkDateTime.parse(sync.toString()))
                            .collect {
                                if (it.isSuccess) {
                                    val metadataResponse = it.getOrThrow()
                                    // Metadata is matched by id; a transaction with no match is
                                    // mapped with null metadata.
                                    response.resources.map { transaction ->
                                        transactionMapper.toEntity(
                                            transaction,
                                            metadataResponse.resources.firstOrNull { it.id == transaction.id }
                                        )
                                    }.toTypedArray().let { entities ->
                                        localSource.saveTransactions(*entities)
                                    }

                                    val refundIds = mutableListOf<TransactionRefundRef>()
                                    val refundingIds = mutableListOf<TransactionRefundRef>()
                                    // Both lists store pairs as (refunding transaction, refunded
                                    // transaction). For example, a refundBy entry 9 on transaction
                                    // 7 gives (9, 7), and a refunding entry 7 on transaction 9
                                    // also gives (9, 7). A null transaction id becomes 0.
                                    metadataResponse.resources.forEach { transaction ->
                                        transaction.metadata?.refund?.refundBy?.forEach {
                                            refundIds.add(TransactionRefundRef(it.id,transaction.id ?: 0))
                                        }
                                    }
                                    metadataResponse.resources.forEach { transaction ->
                                        transaction.metadata?.refund?.refunding?.forEach {
                                            refundingIds.add(TransactionRefundRef(transaction.id ?: 0,it.id))
                                        }
                                    }
                                    // Refunds are inserted only after saveTransactions above, so
                                    // both referenced transactions have already been written when
                                    // a pair is stored.
                                    localSource.insertRefunds(*refundingIds.toTypedArray())
                                    localSource.insertRefunds(*refundIds.toTypedArray())
                                }
                            }
                    } ?: run {
                        // The metadata stored with each remote transaction is used here because no
                        // local sync time exists.
                        response.resources.map { transactionMapper.toEntity(it) }
                            .toTypedArray()
                            .let { entities -> localSource.saveTransactions(*entities) }
                        val refundIds = mutableListOf<TransactionRefundRef>()
                        val refundingIds = mutableListOf<TransactionRefundRef>()
                        response.resources.forEach { transaction ->
                            transaction.metadata?.refund?.refundBy?.forEach {
                                refundIds.add(TransactionRefundRef(it.id,transaction.id))
                            }
                        }
                        response.resources.forEach { transaction ->
                            transaction.metadata?.refund?.refunding?.forEach {
                                refundingIds.add(TransactionRefundRef(transaction.id,it.id))
                            }
                        }
                        localSource.insertRefunds(*refundingIds.toTypedArray())
                        localSource.insertRefunds(*refundIds.toTypedArray())
                    }
                }

                Result.success(it.isSuccess)
            }

    }
}
