/*
 * Maps the API's category objects to stored Category objects, filling normalizedName through the
 * injected normalizer. The public overload handles a category with an optional parent, and
 * converts that parent through the same private mapping.
 */
package app.category.data

import app.billing.store.Category
import categories.SearchTextNormalizer
import com.cyrotia.network.dto.json.CategoryWithParentJson
import com.cysarex.data.remote.apiv2.json.CategoryJson

/**
 * Turns the category answers of the API into stored categories, with the folded name that the
 * search matches against.
 */
class SearchIndex(private val normalizer: SearchTextNormalizer) {

    fun toCategory(json: CategoryWithParentJson): Category =
        toCategory(json as CategoryJson).apply {
            // Without a parent, parentId and parent keep the values that a new Category starts
            // with.
            json.parent?.let { parentJson ->
                parentId = parentJson.id
                parent = toCategory(parentJson)
            }
        }

    fun toCategories(jsonList: List<CategoryWithParentJson>): List<Category> = jsonList.map { toCategory(it) }

    private fun toCategory(json: CategoryJson): Category = Category().apply {
        id = json.id
        name = json.name
        normalizedName = normalizer.normalize(json.name)
        // A missing colour or icon becomes an empty string.
        color = json.color ?: ""
        icon = json.icon ?: ""
        isCustom = json.custom
        isOther = json.other
        isDeleted = json.isDeleted
    }
}
