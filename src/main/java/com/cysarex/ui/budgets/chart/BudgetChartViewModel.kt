package com.cysarex.ui.budgets.chart

import android.graphics.PointF
import androidx.lifecycle.ViewModel
import budget2.BudgetsChartExpense
import org.joda.time.LocalDate
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.pow

/**
 * What the budget charts share: their points (one per entry, at its index, with its amount) and
 * the stops of their amount axis.
 */
abstract class BudgetChartViewModel : ViewModel() {

    /** First day of the month of [date]. */
    protected fun startOfPeriod(date: LocalDate): LocalDate = date.dayOfMonth().withMinimumValue()

    /** One point per expense: its index on the x axis, its amount on the y axis. */
    protected fun toPointList(expenses: List<BudgetsChartExpense>): List<PointF> =
        expenses.mapIndexed { index, expense -> PointF(index.toFloat(), expense.amount.toFloat()) }

    /**
     * Stops of the amount axis, from zero to a round value at or above the largest of [values]:
     * five stops evenly spaced (just zero when every value is zero or less).
     */
    protected fun toFloatList(values: List<Double>): List<Float> {
        val max = values.maxOrNull() ?: 0.0
        if (max <= 0.0) return listOf(0f)
        val rawStep = max / (AXIS_STOPS - 1)
        val magnitude = 10.0.pow(kotlin.math.floor(log10(rawStep)))
        val step = ceil(rawStep / magnitude) * magnitude
        return List(AXIS_STOPS) { (it * step).toFloat() }
    }

    private companion object {
        const val AXIS_STOPS = 5
    }
}
