/*
 * Bundles a premium flag, an optional registration date, a list of remote Tile records and a list
 * of local ProductType2 values. Tile's dates and URLs are plain strings defaulting to empty, and
 * TileTypeLookup turns a type name into a TileType.
 */
package com.cysarex.data.entity

import app.feed2.FeedCategory
import app.product.ProductType2
import com.cysarex.utils.date.BkDateTime

data class TitlesData(
    val isPremium: Boolean,
    val registerDate: BkDateTime?,
    val remoteTiles: List<Tile>,
    val localTiles: List<ProductType2>,
) {
    /**
     * Every field but id has a default, so a Tile can be built from an id alone; only trackingId
     * is nullable.
     */
    data class Tile(
        val id: Long,
        val campaignName: String = "",
        val imageUrl: String = "",
        val title: String = "",
        val description: String = "",
        val ctaUrl: String = "",
        val ctaType: String = "",
        val expiredAt: String = "",
        val createdAt: String = "",
        val type: TileType = TileType.DISTRIBUTION,
        val campaignTypes: List<FeedCategory> = emptyList(),
        val seenAt: String = "",
        val isDeleted: Boolean = false,
        val isLocal: Boolean = false,
        val isNew: Boolean = false,
        val trackingId: String? = null,
    )

    enum class TileType {
        PREMIUM,
        MARKETING,
        DISTRIBUTION;

        companion object TileTypeLookup {
            // Case-insensitive lookup, falls back to DISTRIBUTION
            fun fromName(name: String): TileType {
                TileType.entries.forEach {
                    // lowercase() uses the root locale, so "Premium" and "PREMIUM" both give
                    // PREMIUM whatever the device language.
                    if (it.name.lowercase() == name.lowercase()) {
                        return it
                    }
                }
                return DISTRIBUTION
            }
        }
    }
}
