package com.cysarex.data.entity

/**
 * Essential and pleasure spending of the spending-breakdown widget: each total, its formatted
 * text and its categories, largest first (built by dashboard.SummaryCollector).
 */
data class SpendingBreakDown2(
    val essentialAmount: Double,
    val essentialAmountFormatted: String,
    val essentialCategoryList: List<IconCategory>,
    val pleasureAmount: Double,
    val pleasureAmountFormatted: String,
    val pleasureCategoryList: List<IconCategory>,
) {
    companion object {
        /** Placeholder with no spending, for the widget before real data arrives. */
        val default = SpendingBreakDown2(0.0, "0 €", emptyList(), 0.0, "0 €", emptyList())
    }
}
