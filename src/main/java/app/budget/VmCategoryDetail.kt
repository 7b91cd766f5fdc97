/*
 * Immutable category detail row with formatted amount text, a sign flag, transaction count and
 * custom styling.
 */
package app.budget

data class VmCategoryDetail(
    val id: Long, val name: String?, val parentId: Long, val isCustom: Boolean,
    val isOther: Boolean, val amountText: String?, val isAmountPositive: Boolean, val transactionCount: Int,
    val customColor: String?, val customIcon: String?)
