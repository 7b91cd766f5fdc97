package com.cysarex.database.entities

const val GOOD_DEAL_TABLE_NAME = "good_deal"

/**
 * A good-deal campaign as stored in the `good_deal` table; the expiry is kept in epoch
 * milliseconds.
 */
data class GoodDealEntity(
    val id: Long,
    val campaignName: String,
    val imageUrl: String,
    val title: String,
    val description: String,
    val itemTitle: String,
    val itemDescription: String,
    val ctaLabel: String,
    val ctaUrl: String,
    val ctaType: String,
    val cancelLabel: String,
    val expiredAt: Long,
    val type: String,
    val displayFomo: Boolean,
    val isDeleted: Boolean,
    val counterEndDate: String = ""
)
