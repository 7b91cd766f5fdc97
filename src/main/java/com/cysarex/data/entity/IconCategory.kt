/*
 * Holds the icon, color, custom flag, parent id and name for one category. It can be built
 * directly, where parent id defaults to 0L and name to "", or copied from a Category.
 */
package com.cysarex.data.entity

data class IconCategory(
    val categoryId: Long,
    val icon: String,
    val color: String,
    val isCustom: Boolean,
    val parentCategoryId: Long = 0L,
    val name: String = ""
) {
    /**
     * Null icon and color values from the Category become empty strings. Parent id and name are
     * copied as they are.
     */
    constructor(category: Category): this(
        category.categoryId,
        category.iconValue ?: "",
        category.colorValue ?: "",
        category.isCustom,
        category.parentIdValue,
        category.nameValue
    )

    override fun toString(): String {
        return "IconCategory(categoryId=$categoryId, icon=$icon, color=$color, isCustom=$isCustom, parentCategoryId=$parentCategoryId, name=$name)"
    }
}
