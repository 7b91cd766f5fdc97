/*
 * Moves good-deal offers from JSON into database entities, and from entities into the app's
 * GoodDeal model. The expiry is stored in the entity as milliseconds and is wrapped back into
 * BkDateTime on the way out.
 */
package app.mapper

import com.cysarex.data.entity.GoodDeal
import com.cysarex.data.entity.GoodDealCounter
import com.cysarex.database.entities.GoodDealEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.GoodDealJson

class GoodDealMapper {

   /**
    * When the caller has no counter, GoodDealCounter(false) is used. counterEndDate is copied from
    * the entity as is.
    */
   fun toGoodDeal(
      goodDealEntity: GoodDealEntity,
      counter: GoodDealCounter = GoodDealCounter(false),
   ): GoodDeal {
      return GoodDeal(id = goodDealEntity.id,
         campaignName = goodDealEntity.campaignName,
         imageUrl = goodDealEntity.imageUrl,
         title = goodDealEntity.title,
         description = goodDealEntity.description,
         itemTitle = goodDealEntity.itemTitle,
         itemDescription = goodDealEntity.itemDescription,
         ctaLabel = goodDealEntity.ctaLabel,
         ctaUrl = goodDealEntity.ctaUrl,
         ctaType = goodDealEntity.ctaType,
         cancelLabel = goodDealEntity.cancelLabel,
         expiredAt = BkDateTime(goodDealEntity.expiredAt),
         type = goodDealEntity.type,
         displayFomo = goodDealEntity.displayFomo,
         counterEndDate = goodDealEntity.counterEndDate,
         counter = counter
         )
   }

   /**
    * Every row built from JSON starts with isDeleted false. counterEndDate is not passed, so it
    * keeps whatever default GoodDealEntity gives it.
    */
   fun toGoodDealEntity(goodDealJson: GoodDealJson): GoodDealEntity {
      return GoodDealEntity(id = goodDealJson.id,
         campaignName = goodDealJson.campaignName,
         imageUrl = goodDealJson.imageUrl,
         title = goodDealJson.title,
         description = goodDealJson.description,
         itemTitle = goodDealJson.itemTitle,
         itemDescription = goodDealJson.itemDescription,
         ctaLabel = goodDealJson.ctaLabel,
         ctaUrl = goodDealJson.ctaUrl,
         ctaType = goodDealJson.ctaType,
         cancelLabel = goodDealJson.cancelLabel,
         expiredAt = goodDealJson.expiredAt.millis,
         type = goodDealJson.type,
         displayFomo = goodDealJson.displayFomo,
         isDeleted = false)
   }
}
