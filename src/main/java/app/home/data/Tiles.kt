/*
 * Wraps one list that can mix LocalTile and RemoteTile values.
 */
package app.home.data

data class Tiles(
    val tiles: List<Tile>,
)
