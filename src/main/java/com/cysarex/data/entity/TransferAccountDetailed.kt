/*
 * Describes a transfer account with its IBAN, bank, balance and nested item, and exposes the
 * balance as a euro AmountSource. The Float balance is widened to Double for amountValue.
 */
package com.cysarex.data.entity

import money.AmountSource
import money.Currency2
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class TransferAccountDetailed(
    val id: Long,
    val item: TransferAccountItem,
    val iban: String,
    val name: String,
    val isInternal: Boolean,
    val token: String,
    private val createdAt: String,
    val updatedAt: String,
    private val resourceType: String,
    private val resourceUri: String,
    val bankName: String,
    val balance: Float
): AmountSource {
    override val amountValue: Double get() = balance.toDouble()

    override val currencyCode: String get() = Currency2.EUR_CURRENCY.code

    /**
     * Compares instants, so the UTC zone change does not alter the result. It returns true only
     * when updatedAt is more than 24 hours before now: an update at 09:00 yesterday is old at
     * 10:00 today but not at 08:00. An unparsable updatedAt string makes the Joda constructor
     * throw.
     */
    fun isOlderThanToday(): Boolean {
        // Last update, read in UTC, compared against a point derived from the current time
        return DateTime(updatedAt).withZone(DateTimeZone.UTC)
            .isBefore(DateTime.now().minusDays(1).millis)
    }

    override fun toString(): String {
        return "TransferAccountDetailed(id=$id, item=$item, iban=$iban, name=$name, isInternal=$isInternal, token=$token, createdAt=$createdAt, updatedAt=$updatedAt, resourceType=$resourceType, resourceUri=$resourceUri, bankName=$bankName, balance=$balance)"
    }

}
