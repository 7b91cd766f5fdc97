/*
 * Carries one transfer between a sender and a receiver account and exposes its amount as a euro
 * AmountSource. Transfers sort newest first by their derived date. isValid checks that the fields
 * a usable transfer needs are present.
 */
package com.cysarex.data.entity

import util.isNotNullOrBlank
import com.cysarex.utils.date.BkDateTime
import money.AmountSource
import money.Currency2

data class TransferData(
    val uuid: String?,
    private val item: TransferItem?,
    val amount: Double,
    val label: String?,
    val senderAccount: TransferAccount?,
    val receiverAccount: TransferAccount?,
    val externalReference: String?,
    val resultMessage: String?,
    private val createdAt: BkDateTime?,
    private val updatedAt: BkDateTime?,
    val status: String?,
) : AmountSource, Comparable<TransferData> {
    /**
     * Uses createdAt when it is set and updatedAt otherwise. It is null only when both are
     * missing, and compareTo sorts those transfers last.
     */
    val date: BkDateTime? get() = createdAt ?: updatedAt

    override val amountValue: Double get() = amount

    override val currencyCode: String get() = Currency2.EUR.code

    /**
     * Newest first: other is compared against this. Transfers without a date sort after all
     * dated ones and compare equal to each other.
     */
    override fun compareTo(other: TransferData) = when {
        date == null && other.date == null -> 0
        date == null -> 1
        other.date == null -> -1
        else -> other.date!!.compareTo(date!!)
    }

    override fun toString(): String =
        "TransferData(uuid=$uuid, item=$item, amount=$amount, label=$label, senderAccount=$senderAccount, " +
        "receiverAccount=$receiverAccount, externalReference=$externalReference, resultMessage=$resultMessage, " +
        "createdAt=$createdAt, updatedAt=$updatedAt, status=$status)"

    /**
     * Requires a non-blank uuid, an item, both accounts and createdAt. A valid transfer therefore
     * always takes its date from createdAt, while label, status and updatedAt may still be null.
     */
    fun isValid() = uuid.isNotNullOrBlank() && item != null && senderAccount != null &&
        receiverAccount != null && createdAt != null
}
