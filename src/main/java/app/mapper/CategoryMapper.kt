/*
 * Builds database CategoryEntity rows from two network category shapes. Each row gets a normalized
 * copy of its name from TextNormalizer, stored next to the original name. Position is never read
 * from the JSON: the caller passes it in, and it stays null when omitted.
 */
package app.mapper

import com.cysarex.database.entities.CategoryEntity
import com.cyrotia.network.model.categories.CategoryJson
import com.cyrotia.network.model.categories.CustomCategoryJson
import app.date.TextNormalizer

class CategoryMapper {

    /**
     * Plain categories carry no custom, other, deleted, colour or image data, so those fields are
     * fixed to false or null whatever the server sends.
     */
    fun toCategoryEntity(json: CategoryJson, position: Long? = null): CategoryEntity {
        return CategoryEntity(
            id = json.id,
            name = json.name,
            normalizedName = TextNormalizer.normalize(json.name),
            position = position,
            isCustom = false,
            other = false,
            deleted = false,
            color = null,
            imageId = null,
        )
    }

    /**
     * Copies every flag, the colour and the picto value from the JSON, with picto stored as
     * imageId.
     */
    fun toCustomCategoryEntity(json: CustomCategoryJson, position: Long? = null): CategoryEntity {
        return CategoryEntity(
            id = json.id,
            name = json.name,
            normalizedName = TextNormalizer.normalize(json.name),
            position = position,
            isCustom = json.custom,
            other = json.other,
            deleted = json.isDeleted,
            color = json.color,
            imageId = json.picto,
        )
    }
}
