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
         * the same code and color code: 180/171 twice in the essential list and 233/2 three times
         * in the pleasure list. Data-class equality treats each repeat as equal, so code that
         * removes duplicates would shorten these lists. Every entry leaves nameSlug and name
         * empty, so anything keyed on the name sees the same value for all of them.
         */
        val default = SpendingBreakDownDataWidget(
            essentialAmount = 1523.83,
            essentialAmountFormated = "1523.83 €",
            essentialCategoryList = listOf(
                IconCategory(
                    code = 216L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 161L
                ),
                IconCategory(
                    code = 273L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 168L
                ),
                IconCategory(
                    code = 196L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 165L
                ),
                IconCategory(
                    code = 180L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 171L
                ),
                IconCategory(
                    code = 180L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 171L
                ),
                IconCategory(
                    code = 233L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 2L
                )
            ),
            pleasureAmount = 1042.74,
            pleasureAmountFormated = "1042.74 €",
            pleasureCategoryList = listOf(
                IconCategory(
                    code = 226L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 170L
                ),
                IconCategory(
                    code = 183L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 162L
                ),
                IconCategory(
                    code = 83L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 168L
                ),
                IconCategory(
                    code = 180L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 171L
                ),
                IconCategory(
                    code = 233L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 2L
                ),
                IconCategory(
                    code = 233L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 2L
                ),
                IconCategory(
                    code = 233L,
                    nameSlug = "",
                    name = "",
                    isPleasure = false,
                    neededCategoryColorCode = 2L
                )
            )
        )

        /**
         * The first three entries of the default essential list, with the same codes and color
         * codes in the same order. Keep the two in step if either changes.
         */
        private val essentialSample = listOf(
            IconCategory(
                code = 216L,
                nameSlug = "",
                name = "",
                isPleasure = false,
                neededCategoryColorCode = 161L
            ),
            IconCategory(
                code = 273L,
                nameSlug = "",
                name = "",
                isPleasure = false,
                neededCategoryColorCode = 168L
            ),

            IconCategory(
                code = 196L,
                nameSlug = "",
                name = "",
                isPleasure = false,
                neededCategoryColorCode = 165L
            )
        )

        /**
         * The first three entries of the default pleasure list, in the same order. As in the
         * default, isPleasure is false on each.
         */
        private val pleasureSample = listOf(
            IconCategory(
                code = 226L,
                nameSlug = "",
                name = "",
                isPleasure = false,
                neededCategoryColorCode = 170L
            ),
            IconCategory(
                code = 183L,
                nameSlug = "",
                name = "",
                isPleasure = false,
                neededCategoryColorCode = 162L
            ),

            IconCategory(
                code = 83L,
                nameSlug = "",
                name = "",
                isPleasure = false,
                neededCategoryColorCode = 168L
            )

        )
    }
}
