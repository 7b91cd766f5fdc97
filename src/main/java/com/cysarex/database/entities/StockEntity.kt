package com.cysarex.database.entities

import kotlinx.datetime.Instant

const val STOCK_TABLE_NAME = "stock"

/**
 * One stock line of an investment account, as stored in the `stock` table. Prices and gains stay
 * null when the server sent none.
 */
data class StockEntity(
    val id: Long,
    val currentPrice: Double?,
    val quantity: Double?,
    val totalValue: Double?,
    val averagePurchasePrice: Double?,
    val currencyCode: String,
    val label: String?,
    val valueDate: Instant,
    val updatedAt: Instant,
    val accountId: Long,
    val unrealizedGainLossValue: Double?,
    val unrealizedGainLossPercent: Double?,
    val isDeleted: Boolean
)
