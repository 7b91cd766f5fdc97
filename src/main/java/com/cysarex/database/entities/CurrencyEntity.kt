/*
 * Stores each currency's rate from the euro, keyed by ISO code, with its update time.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import kotlinx.datetime.Instant

@Entity(
 tableName = CURRENCY_TABLE_NAME,
 primaryKeys = ["isoCode"]
)
data class CurrencyEntity(
 val isoCode: String,
 val exchangeRateFromEur: Double,
 val updatedAt: Instant
)
