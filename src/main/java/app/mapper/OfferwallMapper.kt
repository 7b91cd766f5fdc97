/*
 * Maps offerwall entries from JSON to the database entity and from the entity to the app model,
 * storing the expiry as milliseconds.
 */
package app.mapper

import com.cysarex.data.entity.Offerwall
import com.cysarex.database.entities.OfferwallEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.offerwall.OfferwallJson

class OfferwallMapper {
    fun toOfferwall(entity: OfferwallEntity): Offerwall{
        // The expiry leaves as the string from BkDateTime.toString(), not as a date object.
        return Offerwall(entity.id, entity.campaignName, BkDateTime(entity.expiredAt).toString(), entity.slug)
    }
    /**
     * The arguments are positional, so their order must match OfferwallEntity's constructor. Here
     * slug comes before the expiry, while in Offerwall the expiry comes before slug.
     */
    fun toOfferwallEntity(json: OfferwallJson): OfferwallEntity{
        return OfferwallEntity(json.id, json.campaignName, json.slug, json.expiredAt.millis)
    }
}
