package com.cysarex.database.entities

const val SECTION_STORE_TABLE_NAME = "section_store"

/**
 * A section of the opportunity store as stored in the `section_store` table; the expiry is kept in
 * epoch milliseconds.
 */
data class SectionStoreEntity(
    val id: Long,
    val campaignName: String,
    val type: String,
    val imageUrl: String,
    val sectionTitle: String,
    val title: String,
    val description: String,
    val ctaLabel: String,
    val ctaUrl: String,
    val ctaType: String,
    val expiredAt: Long
)
