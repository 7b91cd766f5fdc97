package app.analysis

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.category2.CategoryResources
import com.cysarex.R

/**
 * The two category tabs of the analysis screen. The ordinal is what AnalysisFragment stores under
 * "menuType" (same order as AnalysisTab).
 */
enum class CategoryTab(val label: String, private val delay: Long) {
    EXPENSES("Expenses", 0L),
    INCOMES("Incomes", 0L);

    /** Delay before the first load of the tab. */
    fun delayMillis(): Long = delay

    /**
     * Colour of a category in the chart line, same rules as CategoryPieChart: incomes take the
     * graph palette by slot, expenses their category colour, else their custom colour.
     */
    fun color(context: Context, category: VmCategory, index: Int): Int {
        if (this == INCOMES) {
            return CategoryResources.getCategoryColor(context, index)
        }
        val colorId = CategoryResources.categoryColors.get(category.id)
        val customColor = category.customColor
        return if (colorId != null) {
            ContextCompat.getColor(context, colorId)
        } else if (customColor != null && customColor.isNotEmpty()) {
            Color.parseColor("#$customColor")
        } else {
            ContextCompat.getColor(context, R.color.category_custom)
        }
    }
}
