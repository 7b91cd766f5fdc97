/*
 * Boost data that CashbackRewardEntity can embed; only status and remaining are required.
 */
package com.cysarex.database.entities

data class CashbackRewardBoostEntity(
    val status: String,
    val remaining: Int,
    val expirationDateStr: String?,
    val merchantId: String?,
    val cashbackType: String?
)
