/*
 * Holds the view state of the whole category list: the total amount text, a visibility flag and a
 * read-only list of rows, with index-based accessors over that list. equals and hashCode compare
 * all three values, so a state built again with the same content compares equal.
 */
package app.analysis

import java.util.Collections

class VmCategories @JvmOverloads constructor(
    val totalAmountText: String = "",
    val isVisible: Boolean = false,
    categories: List<VmCategory> = emptyList()
) {

    /**
     * unmodifiableList wraps the caller's list without copying it, so later changes to the
     * original list still show through this view.
     */
    val categories: List<VmCategory> = Collections.unmodifiableList(categories)

    val categoryCount: Int
        get() = categories.size

    fun getCategory(position: Int): VmCategory {
        return categories[position]
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until categoryCount.
     */
    fun getCategoryId(index: Int): Long {
        return categories[index].id
    }

    /**
     * Returns true as soon as one row has a percent, and false for an empty list.
     */
    fun hasPercentages(): Boolean {
        for (category: VmCategory in categories) {
            if (category.hasPercent) {
                return true
            }
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VmCategories) return false
        if (this.totalAmountText != other.totalAmountText) return false
        if (this.isVisible != other.isVisible) return false
        if (this.categories != other.categories) return false
        return true
    }

    override fun hashCode(): Int {
        var result = totalAmountText.hashCode()
        result = 31 * result + isVisible.hashCode()
        result = 31 * result + categories.hashCode()
        return result
    }

    override fun toString(): String {
        return "VmCategories(totalAmountText=$totalAmountText, isVisible=$isVisible, categories=$categories)"
    }


}
