/*
 * Tile whose text, icon and background are all resource ids, with a canClose flag and optional
 * trackingId. Its isActive is always true.
 */
package app.home.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class LocalTile(
    override val id: Long,
    override val isNew: Boolean,
    override val campaignName: String,
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val icon: Int,
    @ColorRes val background: Int,
    val trackingId: String?,
    val canClose: Boolean
) : Tile {
    override val isActive: Boolean = true
}
