/*
 * Models a cashback_reward row with cashback amounts, a threshold, currency and an optional boost.
 */
package com.cysarex.database.entities

const val CASHBACK_REWARD_TABLE_NAME = "cashback_reward"

/**
 * Every instance built without an explicit id gets id 1.
 */
data class CashbackRewardEntity(
    val id: Int = 1,
    val pending: Double,
    val validated: Double,
    val total: Double,
    val missed: Double,
    val canReclaim: Boolean,
    val threshold: Double,
    val currency: String,
    val expirationDate: String? = null,
    val boost: CashbackRewardBoostEntity? = null
)
