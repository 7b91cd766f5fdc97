/*
 * Serializable record pairing an account id with an amount and a delta.
 */
package com.cysarex.database.entities

import kotlinx.serialization.Serializable

@Serializable
data class CardAccountEntity(
    val accountId: Long,
    val amount: Double,
    val delta: Double,
)
