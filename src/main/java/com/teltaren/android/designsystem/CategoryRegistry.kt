package com.teltaren.android.designsystem

/**
 * Looks up the style of a top-level category by its id; ids that are not top-level categories
 * get the default style.
 */
object CategoryRegistry {

    val EARNING: ParentCategory = ParentCategory.EARNING

    val UNCATEGORIZED: ParentCategory = ParentCategory.UNCATEGORIZED

    fun styleFor(id: Long): CategoryStyle = ParentCategory.fromId(id) ?: DefaultCategoryStyle

    /** The icon resources of the top-level categories, each once (the custom category screen's icons to pick). */
    fun resourceIds(): List<Int> = ParentCategory.entries.map { it.labelRes }.distinct()
}
