/*
 * Inflates the categories header layout once and keeps references to its chart, text and
 * budget-card views for two independent binders. bindCategories either hides the chart area
 * entirely or hands the categories to CategoryPieChart, replays a fade-in and fills the total and
 * tab label. bindBudget picks one of three card states from the FormState flags and points both
 * cards' clicks at the same listener. Each bind call sets visibility explicitly in every branch,
 * so nothing from an earlier call stays on screen.
 */
package app.analysis

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account2.CategoryPieChart
import app.analysis.CategoriesAdapter.ItemClickListener
import app.budget.FormState
import app.date.FontLoader
import app.util.ErrorReporter
import com.cysarex.R
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.card.MaterialCardView

/**
 * Header of the categories list: a pie chart with its total amount and label,
 * plus a budget card (or an empty-budget card) for the category.
 */
class CategoriesHeaderView(context: Context) : LinearLayout(context) {

    private val headerLayout: ConstraintLayout
    private val pieChart: PieChart
    private val amountText: TextView
    private val labelText: TextView
    private val chartHelper: CategoryPieChart

    private val cardBudgetEmpty: MaterialCardView
    private val cardBudget: MaterialCardView
    private val budgetAmountText: TextView
    private val budgetPercentText: TextView
    private val budgetProgress: ProgressBar

    init {
        View.inflate(context, R.layout.categories_header, this)

        // The !! makes construction throw at once if any of these ids is missing from
        // categories_header, instead of failing later on first bind.
        headerLayout = findViewById<ConstraintLayout>(R.id.category_header)!!
        pieChart = findViewById<PieChart>(R.id.category_pie_chart)!!
        amountText = findViewById<TextView>(R.id.category_chart_amount)!!
        labelText = findViewById<TextView>(R.id.category_chart_label)!!

        FontLoader.applyFont("fonts/Inter-Regular.ttf", labelText)
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", amountText)

        // Created only after pieChart has been looked up, because the helper draws into that chart
        // on every populate call.
        chartHelper = CategoryPieChart(context, pieChart)

        cardBudgetEmpty = findViewById<MaterialCardView>(R.id.cardBudgetEmpty)!!
        cardBudget = findViewById<MaterialCardView>(R.id.cardBudget)!!
        budgetAmountText = findViewById<TextView>(R.id.budget_amount)!!
        budgetPercentText = findViewById<TextView>(R.id.budget_percent)!!
        budgetProgress = findViewById<ProgressBar>(R.id.budget_progress)!!
    }

    /**
     * Taps on the empty card and on the filled card (onBudgetClick) both end in the same
     * onItemClick call; the tapped view is not passed on.
     */
    private fun onEmptyBudgetClick(listener: ItemClickListener, view: View) {
        listener.onItemClick()
    }

    private fun onBudgetClick(listener: ItemClickListener, view: View) {
        listener.onItemClick()
    }

    /**
     * Three states from two flags. Not expanded hides both cards. Expanded and not editable shows
     * the filled card with title, subtitle and count. Expanded and editable shows only the empty
     * card. For example, isExpanded=true, isEditable=false, isEnabled=false shows the filled card
     * with its amount in coralPink.
     */
    fun bindBudget(budgetForCategory: FormState, listener: ItemClickListener) {
        if (!budgetForCategory.isExpanded) {
            cardBudget.visibility = GONE
            cardBudgetEmpty.visibility = GONE
        } else if (!budgetForCategory.isEditable) {
            cardBudget.visibility = VISIBLE
            cardBudgetEmpty.visibility = GONE
            budgetAmountText.text = budgetForCategory.title
            budgetPercentText.text = budgetForCategory.subtitle
            // ProgressBar clamps the value to its own min and max, so a count outside that range
            // shows as an empty or full bar.
            budgetProgress.progress = budgetForCategory.count
            if (budgetForCategory.isEnabled) {
                budgetAmountText.setTextColor(resources.getColor(R.color.kiwi500, null))
            } else {
                budgetAmountText.setTextColor(resources.getColor(R.color.coralPink, null))
            }
        } else {
            cardBudget.visibility = GONE
            cardBudgetEmpty.visibility = VISIBLE
        }
        // Both listeners are reattached on every bind, hidden cards included, so the listener from
        // the latest call replaces any earlier one.
        cardBudgetEmpty.setOnClickListener { view: View -> onEmptyBudgetClick(listener, view) }
        cardBudget.setOnClickListener { view: View -> onBudgetClick(listener, view) }
    }

    /**
     * When categories.isVisible is false, it hides the chart, amount and label and returns early,
     * so the chart is not populated and no animation starts.
     */
    fun bindCategories(tab: CategoryTab, categories: VmCategories, isProgressing: Boolean) {
        try {
            if (!categories.isVisible) {
                pieChart.visibility = GONE
                amountText.visibility = GONE
                labelText.visibility = GONE
                return
            }
            pieChart.visibility = VISIBLE
            amountText.visibility = VISIBLE
            labelText.visibility = VISIBLE

            val isIncomeSelected = tab == CategoryTab.INCOMES

            chartHelper.populate(categories, isIncomeSelected, true)

            // Drops any click handler set on the chart earlier.
            pieChart.setOnClickListener(null)
            // The animation is loaded again on each bind with its duration forced to 800 ms, so
            // every rebind replays the fade-in.
            val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in_transaction)
            animation.duration = 800
            pieChart.startAnimation(animation)

            // While a load is in progress, the total shows "..." instead of a possibly stale
            // amount.
            amountText.text = if (isProgressing) "..." else categories.totalAmountText

            labelText.text = tab.label
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
