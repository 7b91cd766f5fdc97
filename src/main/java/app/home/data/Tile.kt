/*
 * Sealed, so every implementation, such as LocalTile or RemoteTile, sits in this package.
 */
package app.home.data

sealed interface Tile {
    val id: Long
    val isNew: Boolean
    val isActive: Boolean
    val campaignName: String
}
