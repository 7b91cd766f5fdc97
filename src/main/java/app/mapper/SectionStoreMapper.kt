/*
 * Maps section store data from network JSON into the database entity, and from the entity into the
 * domain SectionStore, copying every field by name. Only expiredAt changes form: it is stored as a
 * millisecond number and wrapped back into a BkDateTime when read.
 */
package app.mapper

import com.cysarex.data.entity.SectionStore
import com.cysarex.database.entities.SectionStoreEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.SectionStoreJson

class SectionStoreMapper {
    /**
     * Wraps the stored expiredAt milliseconds in a BkDateTime. Every other field is copied
     * directly.
     */
    fun toSectionStore(sectionStoreEntity: SectionStoreEntity) =
        SectionStore(
            id = sectionStoreEntity.id,
            campaignName = sectionStoreEntity.campaignName,
            imageUrl = sectionStoreEntity.imageUrl,
            sectionTitle = sectionStoreEntity.sectionTitle,
            title = sectionStoreEntity.title,
            description = sectionStoreEntity.description,
            ctaLabel = sectionStoreEntity.ctaLabel,
            ctaUrl = sectionStoreEntity.ctaUrl,
            ctaType = sectionStoreEntity.ctaType,
            expiredAt = BkDateTime(millis = sectionStoreEntity.expiredAt),
            type = sectionStoreEntity.type,
        )

    /**
     * Stores expiredAt as its millis value, which is the form that toSectionStore reads back.
     */
    fun toEntity(sectionStoreJson: SectionStoreJson) =
        SectionStoreEntity(
            id = sectionStoreJson.id,
            campaignName = sectionStoreJson.campaignName,
            imageUrl = sectionStoreJson.imageUrl,
            sectionTitle = sectionStoreJson.sectionTitle,
            title = sectionStoreJson.title,
            description = sectionStoreJson.description,
            ctaLabel = sectionStoreJson.ctaLabel,
            ctaUrl = sectionStoreJson.ctaUrl,
            ctaType = sectionStoreJson.ctaType,
            expiredAt = sectionStoreJson.expiredAt.millis,
            type = sectionStoreJson.type,
        )
}
