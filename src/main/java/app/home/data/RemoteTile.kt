/*
 * Tile built from plain strings, an image URL and a call-to-action type and URL, whose isActive is
 * always false.
 */
package app.home.data

import androidx.annotation.ColorRes
import com.cysarex.R
import com.cysarex.data.entity.TitlesData.TileType

data class RemoteTile(
    override val id: Long,
    override val isNew: Boolean,
    override val campaignName: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val type: TileType,
    val ctaType: String,
    val ctaUrl: String,
) : Tile {
    override val isActive: Boolean = false

    /**
     * PREMIUM maps to bankin, DISTRIBUTION to king, and any other TileType falls back to
     * watermelon400.
     */
    @ColorRes
    val colorRes: Int = when (type) {
        TileType.PREMIUM -> R.color.bankin
        TileType.DISTRIBUTION -> R.color.king
        else -> R.color.watermelon400
    }
}
