package app.home.data

import androidx.annotation.DrawableRes

/**
 * Title and description are resource IDs to be resolved by the caller, whereas RemoteTile carries
 * plain strings.
 */
data class LocalTile(
    override val id: Long,
    override val isNew: Boolean,
    override val campaignName: String,
    @DrawableRes val title: Int,
    @DrawableRes val description: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val background: Int,
    val trackingId: String?,
    val canClose: Boolean
) : Tile {
    /**
     * A local tile is always active.
     */
    override val isActive: Boolean = true
}
