package com.cysarex.data.entity

/**
 * Holds the totals and category icons for the two spending groups. Each amount is kept twice, as a
 * number and as display text, and nothing here links the two. Code that changes one must set the
 * other.
 */
data class SpendingBreakDownDataWidget(
    val essentialAmount: Double,
    val essentialAmountFormated: String,
    val essentialCategoryList: List<IconCategory>,
    val pleasureAmount: Double,
    val pleasureAmountFormated: String,
    val pleasureCategoryList: List<IconCategory>,
) {
    /**
     * Fixed instances that need no data source to build.
     */
    companion object {

        /**
         * A ready-made value with set totals and icon lists. Its formatted strings are literals,
         * so changing 1523.83 or 1042.74 leaves "1523.83 €" and "1042.74 €" unchanged. The
         * essential list has six entries and the pleasure list has seven. Some entries repeat with
         * the same category and parent category: 180/171 twice in the essential list and 233/2 three times
         * in the pleasure list. Data-class equality treats each repeat as equal, so code that
         * removes duplicates would shorten these lists. Every entry leaves icon, color and name
         * empty, so anything keyed on the name sees the same value for all of them.
         */
        val default = SpendingBreakDownDataWidget(
            essentialAmount = 1523.83,
            essentialAmountFormated = "1523.83 €",
            essentialCategoryList = listOf(
                IconCategory(
                    categoryId = 216L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 161L
                ),
                IconCategory(
                    categoryId = 273L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 168L
                ),
                IconCategory(
                    categoryId = 196L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 165L
                ),
                IconCategory(
                    categoryId = 180L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 171L
                ),
                IconCategory(
                    categoryId = 180L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 171L
                ),
                IconCategory(
                    categoryId = 233L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 2L
                )
            ),
            pleasureAmount = 1042.74,
            pleasureAmountFormated = "1042.74 €",
            pleasureCategoryList = listOf(
                IconCategory(
                    categoryId = 226L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 170L
                ),
                IconCategory(
                    categoryId = 183L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 162L
                ),
                IconCategory(
                    categoryId = 83L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 168L
                ),
                IconCategory(
                    categoryId = 180L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 171L
                ),
                IconCategory(
                    categoryId = 233L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 2L
                ),
                IconCategory(
                    categoryId = 233L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 2L
                ),
                IconCategory(
                    categoryId = 233L,
                    icon = "",
                    color = "",
                    name = "",
                    isCustom = false,
                    parentCategoryId = 2L
                )
            )
        )

        /**
         * The first three entries of the default essential list, with the same category and parent
         * category ids in the same order. Keep the two in step if either changes.
         */
        private val essentialSample = listOf(
            IconCategory(
                categoryId = 216L,
                icon = "",
                color = "",
                name = "",
                isCustom = false,
                parentCategoryId = 161L
            ),
            IconCategory(
                categoryId = 273L,
                icon = "",
                color = "",
                name = "",
                isCustom = false,
                parentCategoryId = 168L
            ),

            IconCategory(
                categoryId = 196L,
                icon = "",
                color = "",
                name = "",
                isCustom = false,
                parentCategoryId = 165L
            )
        )

        /**
         * The first three entries of the default pleasure list, in the same order. As in the
         * default, isCustom is false on each.
         */
        private val pleasureSample = listOf(
            IconCategory(
                categoryId = 226L,
                icon = "",
                color = "",
                name = "",
                isCustom = false,
                parentCategoryId = 170L
            ),
            IconCategory(
                categoryId = 183L,
                icon = "",
                color = "",
                name = "",
                isCustom = false,
                parentCategoryId = 162L
            ),

            IconCategory(
                categoryId = 83L,
                icon = "",
                color = "",
                name = "",
                isCustom = false,
                parentCategoryId = 168L
            )

        )
    }
}
