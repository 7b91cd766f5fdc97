/*
 * Converts tile JSON into database entities and entities into the Tile model. The model's isNew
 * flag depends on the seenAt text that toTileEntity stores.
 */
package app.mapper

import com.cysarex.data.entity.TitlesData.Tile
import com.cysarex.data.entity.TitlesData.TileType
import com.cysarex.database.entities.TileEntity
import com.cyrotia.network.dto.json.TileJson

class TileMapper {

    /**
     * A null seenAt is stored as an empty string, and sectionTitle repeats the title. ctaLabel
     * starts empty, and every tile from JSON begins neither deleted nor local.
     */
    fun toTileEntity(tileJson: TileJson): TileEntity = TileEntity(
        id = tileJson.id,
        campaignName = tileJson.campaignName,
        imageUrl = tileJson.imageUrl,
        title = tileJson.title,
        description = tileJson.description,
        ctaUrl = tileJson.ctaUrl,
        ctaType = tileJson.ctaType,
        expiredAt = tileJson.expiredAt,
        type = tileJson.type,
        seenAt = tileJson.seenAt ?: "",
        sectionTitle = tileJson.title,
        createdAt = tileJson.createdAt,
        ctaLabel = "",
        isDeleted = false,
        isLocal = false,
    )

    /**
     * The type text is parsed by TileType.fromName. isNew is true when seenAt is null or empty, so
     * a tile stored from JSON without seenAt counts as new. sectionTitle and ctaLabel are not
     * carried into the model.
     */
    fun toTileModel(tile: TileEntity): Tile = Tile(
        id = tile.id,
        campaignName = tile.campaignName,
        imageUrl = tile.imageUrl,
        title = tile.title,
        description = tile.description,
        ctaUrl = tile.ctaUrl,
        ctaType = tile.ctaType,
        expiredAt = tile.expiredAt,
        type = TileType.fromName(tile.type),
        seenAt = tile.seenAt,
        isDeleted = tile.isDeleted,
        isLocal = tile.isLocal,
        createdAt = tile.createdAt,
        isNew = tile.seenAt.isNullOrEmpty()
    )
}
