package com.cysarex.database.entities

const val TILE_TABLE_NAME = "tile"

/**
 * A home tile as stored in the `tile` table; the dates are kept as the server's text, and an
 * empty seenAt means the tile was not seen yet.
 */
data class TileEntity(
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
    val expiredAt: String,
    val createdAt: String,
    val seenAt: String,
    val isDeleted: Boolean,
    val isLocal: Boolean
)
