package com.cysarex.database.entities

const val TIER_SCREEN_TABLE_NAME = "tier_screen"

/**
 * A tier screen campaign as stored in the `tier_screen` table; the expiry is kept in epoch
 * milliseconds.
 */
data class TierScreenEntity(
    val id: Long,
    val campaignName: String,
    val imageUrl: String,
    val title: String,
    val description: String,
    val ctaLabel: String,
    val ctaUrl: String,
    val ctaType: String,
    val cancelLabel: String,
    val expiredAt: Long,
    val type: String,
    val ctaImg: String,
    val ctaCancelImg: String
)
