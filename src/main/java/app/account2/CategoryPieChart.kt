/*
 * Sets up a hollow pie chart that ignores touches and draws no legend, description or values.
 * populate then replaces its data with one slice per category that has a percentage. Slice colours
 * and icons come from CategoryResources, chosen either as a sequential palette (showIcon) or per
 * category id, with an optional Y animation.
 */
package app.account2

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import app.analysis.VmCategories
import app.category2.CategoryResources
import app.chart.BaseChartRenderer
import com.cysarex.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class CategoryPieChart(context: Context, private val chart: PieChart) : BaseChartRenderer(context) {

  init {
    chart.legend.isEnabled = false
    chart.description.isEnabled = false
    chart.setHighlightPerTapEnabled(false)
    chart.setUsePercentValues(true)
    chart.setExtraOffsets(10f, 10f, 10f, 10f)

    chart.setDrawHoleEnabled(true)
    chart.setHoleColor(ContextCompat.getColor(context, R.color.transparent))
    chart.holeRadius = 70f

    chart.setTouchEnabled(false)
    chart.requestDisallowInterceptTouchEvent(true)
  }

  override fun onReset() {}

  fun populate(categories: VmCategories, showIcon: Boolean, animates: Boolean) {
    // With no percentages the method returns early and the chart keeps its previous data.
    if (!categories.hasPercentages()) return
    val tf = Typeface.createFromAsset(context.assets, "fonts/BankinAndroidFont.ttf")
    val entries = ArrayList<PieEntry>()
    val colors = ArrayList<Int>()
    // Starts at 1 and advances only in showIcon mode. It indexes the palette colour and limits the
    // key-2 drawable to the first slice.
    var categoryCount = 1
    for (i in 0 until categories.categoryCount) {
      val cat = categories.getCategory(i)
      if (cat.hasPercent) {

        var iconId: Int? = null
        if (showIcon) {
          if (categoryCount == 1) {
            iconId = CategoryResources.categoryDrawables.get(2) as Int
          }
        } else {
          // Without showIcon, slices under 10 percent get no icon. At 10 or more a slice uses its
          // own drawable when the category has an icon entry, otherwise the key-1 drawable. For
          // example, 8.5 gives no icon, and 25 with no icon entry gives key 1.
          iconId = if (cat.percent!! >= 10 && CategoryResources.categoryIcons.get(cat.id) != null) {
            CategoryResources.categoryDrawables.get(cat.id) as Int
          } else if ((cat.percent >= 10)) {
            CategoryResources.categoryDrawables.get(1) as Int
          } else null
        }
        if (showIcon) {
          colors.add(CategoryResources.getCategoryColor(context, categoryCount))
          categoryCount++
        } else {
          // Colour precedence: the resource colour for the id, then customColor read as hex
          // without a leading '#', then the custom-category colour.
          val colorId = CategoryResources.categoryColors.get(cat.id)
          if (colorId != null) {
            colors.add(ContextCompat.getColor(context, colorId))
          } else if (cat.customColor != null && cat.customColor.isNotEmpty()) {
            val colorHex = "#${cat.customColor}"
            colors.add(Color.parseColor(colorHex))
          } else {
            colors.add(ContextCompat.getColor(context, R.color.category_custom))
          }

        }

        val entry = if (iconId == null) {
          PieEntry(cat.percent!!.toFloat(), "")
        } else {
          PieEntry(cat.percent!!.toFloat(), ContextCompat.getDrawable(context, iconId))
        }
        entries.add(entry)
      }
    }
    val dataSet = PieDataSet(entries, "")
    dataSet.sliceSpace = 0f
    dataSet.setDrawValues(false)
    dataSet.setDrawIcons(true)
    // Keeps the colour list non-empty even when no slice was added.
    if (colors.size <= 0) {
      colors.add(ContextCompat.getColor(context, R.color.category_custom))
    }
    dataSet.colors = colors
    val pieData = PieData(dataSet)
    pieData.setValueTypeface(tf)
    pieData.setValueTextSize(10f)
    pieData.setValueTextColor(Color.WHITE)

    chart.data = pieData

    if (animates) {
      chart.animateY(500, Easing.EaseInOutQuad)
    }
  }
}
