/*
 * Converts tier screen JSON into database entities and entities into the TierScreen model, copying
 * every field unchanged except the expiry. The expiry is stored as epoch milliseconds and rebuilt
 * into a BkDateTime on reading, so a round trip keeps it to the millisecond.
 */
package app.mapper

import com.cysarex.data.entity.TierScreen
import com.cysarex.database.entities.TierScreenEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.tierscreen.TierScreenJson

internal class TierScreenMapper {
    /**
     * expiredAt is rebuilt from the stored milliseconds; every other field passes through
     * unchanged.
     */
    fun toTierScreenModel(tierScreen: TierScreenEntity): TierScreen = TierScreen(
        id = tierScreen.id,
        campaignName = tierScreen.campaignName,
        imageUrl = tierScreen.imageUrl,
        title = tierScreen.title,
        description = tierScreen.description,
        ctaLabel = tierScreen.ctaLabel,
        ctaUrl = tierScreen.ctaUrl,
        ctaType = tierScreen.ctaType,
        cancelLabel = tierScreen.cancelLabel,
        expiredAt = BkDateTime(tierScreen.expiredAt),
        type = tierScreen.type,
        ctaImg = tierScreen.ctaImg,
        ctaCancelImg = tierScreen.ctaCancelImg,
    )

    /**
     * Only expiredAt changes form, from BkDateTime to its milliseconds.
     */
    fun toTierScreenEntity(tierScreenJson: TierScreenJson): TierScreenEntity = TierScreenEntity(
        id = tierScreenJson.id,
        campaignName = tierScreenJson.campaignName,
        imageUrl = tierScreenJson.imageUrl,
        title = tierScreenJson.title,
        description = tierScreenJson.description,
        ctaLabel = tierScreenJson.ctaLabel,
        ctaUrl = tierScreenJson.ctaUrl,
        ctaType = tierScreenJson.ctaType,
        cancelLabel = tierScreenJson.cancelLabel,
        expiredAt = tierScreenJson.expiredAt.millis,
        type = tierScreenJson.type,
        ctaImg = tierScreenJson.ctaImg,
        ctaCancelImg = tierScreenJson.ctaCancelImg
    )
}
