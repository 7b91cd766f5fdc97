/*
 * Describes one category row as plain view state: display texts with their colour resources and
 * alpha, visibility flags, custom colour and icon, parent id and transaction counts, plus an
 * amount and an optional percent. The percent is nullable, and hasPercent and getPercentFraction
 * both derive from that nullness. equals, hashCode and toString cover every constructor value,
 * private ones included, so two rows are equal only when all of them match.
 */
package app.analysis

import app.util.DecimalConstants
import money.Amount

class VmCategory(
    val id: Long,
    amount: Amount,
    percent: Int?,
    val titleText: String,
    val titleTextColorRes: Int,
    val titleAlpha: Float,
    val balanceText: String,
    val balanceTextColorRes: Int,
    val balanceAlpha: Float,
    private val isUncategorized: Boolean,
    private val iconText: Int?,
    val isIconVisible: Boolean,
    private val iconBackgroundColorRes: Int,
    val isDetailsPercentageVisible: Boolean,
    val detailsPercentageText: String,
    val isLayoutVisible: Boolean,
    val detailsText: String,
    val isMainViewClickable: Boolean,
    val isCategoryImageVisible: Boolean,
    val isLineSeparator: Boolean,
    val isCustom: Boolean,
    val customColor: String?,
    val customIcon: String?,
    val parentId: Long,
    private val transactionCount: Int,
    val transactionCountExcludingFuture: Int,
) {

    /**
     * Private and used only by equals, hashCode and toString, so a change in amount alone still
     * makes two rows unequal.
     */
    private val amount: Amount
    /**
     * Null means percentages don't apply to this row; otherwise it is a whole percent such as 25.
     */
    val percent: Int?

    init {
        this.amount = amount
        this.percent = percent
    }


    /**
     * Divides by 100, so 25 gives 0.25f and null gives 0f. Values above 100 yield a fraction above
     * 1; nothing here clamps them.
     */
    fun getPercentFraction(): Float {
        return if (percent != null) percent.toFloat() / 100
        else 0f
    }

    // Are percentages relevant
    val hasPercent: Boolean
        get() = percent != null

    /**
     * Fields are checked in declaration order, and the first mismatch returns false. Amount
     * comparison relies on Amount's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VmCategory) return false
        if (this.id != other.id) return false
        if (this.amount != other.amount) return false
        if (this.percent != other.percent) return false
        if (this.titleText != other.titleText) return false
        if (this.titleTextColorRes != other.titleTextColorRes) return false
        // Float.compareTo gives a total order, so NaN equals NaN while 0.0f and -0.0f differ,
        // which matches the bit-based Float hashCode below.
        if (this.titleAlpha.compareTo(other.titleAlpha) != 0) return false
        if (this.balanceText != other.balanceText) return false
        if (this.balanceTextColorRes != other.balanceTextColorRes) return false
        if (this.balanceAlpha.compareTo(other.balanceAlpha) != 0) return false
        if (this.isUncategorized != other.isUncategorized) return false
        if (this.iconText != other.iconText) return false
        if (this.isIconVisible != other.isIconVisible) return false
        if (this.iconBackgroundColorRes != other.iconBackgroundColorRes) return false
        if (this.isDetailsPercentageVisible != other.isDetailsPercentageVisible) return false
        if (this.detailsPercentageText != other.detailsPercentageText) return false
        if (this.isLayoutVisible != other.isLayoutVisible) return false
        if (this.detailsText != other.detailsText) return false
        if (this.isMainViewClickable != other.isMainViewClickable) return false
        if (this.isCategoryImageVisible != other.isCategoryImageVisible) return false
        if (this.isLineSeparator != other.isLineSeparator) return false
        if (this.isCustom != other.isCustom) return false
        if (this.customColor != other.customColor) return false
        if (this.customIcon != other.customIcon) return false
        if (this.parentId != other.parentId) return false
        if (this.transactionCount != other.transactionCount) return false
        if (this.transactionCountExcludingFuture != other.transactionCountExcludingFuture) return false
        return true
    }

    /**
     * Folds the same fields as equals in the same order with result = 31 * result + h, and null
     * nullable fields contribute 0. This keeps equal rows on equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + (percent?.hashCode() ?: 0)
        result = 31 * result + titleText.hashCode()
        result = 31 * result + titleTextColorRes.hashCode()
        result = 31 * result + titleAlpha.hashCode()
        result = 31 * result + balanceText.hashCode()
        result = 31 * result + balanceTextColorRes.hashCode()
        result = 31 * result + balanceAlpha.hashCode()
        result = 31 * result + isUncategorized.hashCode()
        result = 31 * result + (iconText?.hashCode() ?: 0)
        result = 31 * result + isIconVisible.hashCode()
        result = 31 * result + iconBackgroundColorRes.hashCode()
        result = 31 * result + isDetailsPercentageVisible.hashCode()
        result = 31 * result + detailsPercentageText.hashCode()
        result = 31 * result + isLayoutVisible.hashCode()
        result = 31 * result + detailsText.hashCode()
        result = 31 * result + isMainViewClickable.hashCode()
        result = 31 * result + isCategoryImageVisible.hashCode()
        result = 31 * result + isLineSeparator.hashCode()
        result = 31 * result + isCustom.hashCode()
        result = 31 * result + (customColor?.hashCode() ?: 0)
        result = 31 * result + (customIcon?.hashCode() ?: 0)
        result = 31 * result + parentId.hashCode()
        result = 31 * result + transactionCount.hashCode()
        result = 31 * result + transactionCountExcludingFuture.hashCode()
        return result
    }

    override fun toString(): String {
        return "VmCategory(id=$id, amount=$amount, percent=$percent, titleText=$titleText, titleTextColorRes=$titleTextColorRes, titleAlpha=$titleAlpha, balanceText=$balanceText, balanceTextColorRes=$balanceTextColorRes, balanceAlpha=$balanceAlpha, isUncategorized=$isUncategorized, iconText=$iconText, isIconVisible=$isIconVisible, iconBackgroundColorRes=$iconBackgroundColorRes, isDetailsPercentageVisible=$isDetailsPercentageVisible, detailsPercentageText=$detailsPercentageText, isLayoutVisible=$isLayoutVisible, detailsText=$detailsText, isMainViewClickable=$isMainViewClickable, isCategoryImageVisible=$isCategoryImageVisible, isLineSeparator=$isLineSeparator, isCustom=$isCustom, customColor=$customColor, customIcon=$customIcon, parentId=$parentId, transactionCount=$transactionCount, transactionCountExcludingFuture=$transactionCountExcludingFuture)"
    }

    companion object {
        @JvmField
        val DECIMAL_PRECISION: Int = DecimalConstants.mathContext.precision
    }
}
