/*
 * Builds the home-screen widgets from the highlights as two lists that never overlap.
 * createHomeActionWidgetCategory keeps the highlights whose type has an entry in the layout and
 * orders them by it, while createObjectiveWidget keeps the rest. Both pass each kept highlight
 * through createWidget, which picks the width, the click data and the body for its subtype. It
 * returns null where nothing can be drawn, and mapNotNull then drops that highlight from either
 * list. Analysis bodies get their amount formatted by the injected MoneyFormatter.
 */
package app.widget3

import app.billing.MoneyFormatter
import app.goal.ui.HomeObjectiveView
import app.home.data.AnalyseWidgetData
import app.home.data.SavingWidgetData
import app.home.data.WidgetNotAdded
import app.widget.AnalyseWidget
import app.widget.BudgetLeft
import app.widget.Content
import app.widget.DebtRatioContent
import app.widget2.WidgetData
import app.widget2.WidgetType
import cashback2.CashbackWidget
import com.cysarex.data.entity.AnalyseExpense
import com.cysarex.data.entity.LastWage
import com.cysarex.data.entity.WidgetPosition
import credit.Credit
import kotlinx.datetime.Clock
import widget.ExpenseAmount

/**
 * Turns the home highlights (dashboard.HighlightsViewModel) into the widgets the home screen draws:
 * each widget carries the data its click handler reads (HomeFragment.handleWidget) and the body
 * drawn from it.
 */
class SavingsWidgetFactory(private val currencyFormatter: MoneyFormatter) {

    /**
     * The highlights the user placed on the home screen, in the order of their positions. A
     * highlight with no position, or with no body to draw, is left out.
     */
    fun createHomeActionWidgetCategory(
        widgetsLayout: List<WidgetPosition>,
        highlights: List<WidgetData>,
    ): List<Widget> {
        // If the layout lists a widget id twice, associate keeps the last position. Example:
        // layout [(A, 2), (B, 0)] and highlights [A, B, C] filter out C and sort to B, A. Equal
        // positions keep the highlights' order because sortedBy is stable. The lookup inside
        // sortedBy is never null, because the filter kept only known types.
        val positions = widgetsLayout.associate { it.idWidget to it.position }
        return highlights
            .filter { positions.containsKey(it.type) }
            .sortedBy { positions[it.type] }
            .mapNotNull { createWidget(it) }
    }

    /**
     * The highlights not yet placed on the home screen, offered by the add-widget sheet.
     */
    fun createObjectiveWidget(
        widgetsLayout: List<WidgetPosition>,
        highlights: List<WidgetData>,
    ): WidgetNotAdded {
        // A type counts as placed whatever its position, so with the same inputs this list and the
        // placed list never share a highlight.
        val placed = widgetsLayout.map { it.idWidget }
        return WidgetNotAdded(
            widgetDefault = highlights.filter { it.type !in placed }.mapNotNull { createWidget(it) }
        )
    }

    /**
     * The when has no else, so adding a WidgetData subtype fails to compile until it is handled
     * here.
     */
    private fun createWidget(data: WidgetData): Widget? = when (data) {
        is WidgetData.AnalysisWidgetData -> {
            val analyse = toAnalyseWidgetData(data.analyseExpense, data.lastWage)
            // For this kind the widget's data is the whole highlight, while the other kinds store
            // only their inner payload, which is what the click handler receives.
            widget(data.type, data, Widget.WidthType.HALF) { AnalyseWidget(analyse) }
        }
        is WidgetData.BudgetWidgetData ->
            widget(data.type, data.budgetLeft, Widget.WidthType.HALF) { BudgetLeft(data.budgetLeft) }
        is WidgetData.CashbackWidgetData ->
            widget(data.type, data.cashbackDataWidget, Widget.WidthType.FULL) {
                CashbackWidget(false, data.cashbackDataWidget)
            }
        is WidgetData.CreditWidgetData ->
            // Only the rejected state has a body of its own.
            if (data.creditDataWidget.credit.eligibility() == Credit.Eligibility.Reject) {
                // Built without widget() only to pass the rejected-credit body. Any other
                // eligibility yields null, so the credit highlight then appears in neither list.
                Widget(
                    id = data.type,
                    data = data.creditDataWidget,
                    type = Widget.WidthType.FULL,
                    titleRes = null,
                    border = Widget.BorderStyle.NORMAL,
                    button = Widget.ButtonType.Empty,
                    content = RejectedCreditComposables.content,
                )
            } else null
        is WidgetData.DebtRatioWidgetData ->
            widget(data.type, data.debtRatio, Widget.WidthType.HALF) { DebtRatioContent(data.debtRatio) }
        is WidgetData.NSUWidgetData ->
            widget(data.type, data.feature, Widget.WidthType.FULL) { Content(data.feature) }
        is WidgetData.ObjectiveGoalWidgetData ->
            widget(data.type, data.homeObjective, Widget.WidthType.FULL) { HomeObjectiveView(data.homeObjective) }
        is WidgetData.SavingPlacedWidgetData -> {
            val savings = data.savingTransactions
            // The body reads its own data class, built from the savings totals with the transfers
            // plan hidden. The widget keeps the raw totals as its data.
            val saving = SavingWidgetData(
                amount = savings.actualMonth,
                amountFormated = savings.actualMonthFormated,
                amountLastMonth = savings.lastMonth,
                amountLastMonthFormated = savings.lastMonthFormated,
                isShowTransfersPlan = false,
            )
            widget(data.type, savings, Widget.WidthType.HALF) { Content(saving) }
        }
        is WidgetData.SpendingBreakDownWidgetData -> {
            // No wage is passed here, so the analysis date comes from the fallback in
            // toAnalyseWidgetData.
            val analyse = toAnalyseWidgetData(data.analyseExpense, LastWage.EMPTY)
            widget(data.type, data.spendingBreakDownDataWidget, Widget.WidthType.FULL) {
                Content(analyse, data.spendingBreakDownDataWidget)
            }
        }
        is WidgetData.SpendingWeekWidgetData ->
            widget(data.type, data.expenseAmount, Widget.WidthType.FULL) { ExpenseAmount(data.expenseAmount) }
        // No body is drawn for these yet.
        is WidgetData.CalneTorWidgetData -> null
        is WidgetData.OptimizeGoalWidgetData -> null
    }

    private fun widget(
        id: WidgetType,
        data: Any,
        width: Widget.WidthType,
        content: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    ) = Widget(
        id = id,
        data = data,
        type = width,
        titleRes = null,
        border = Widget.BorderStyle.NORMAL,
        button = Widget.ButtonType.Empty,
        content = content,
    )

    /** The last wage dates the analysis; with none, it is dated now. */
    private fun toAnalyseWidgetData(analyseExpense: AnalyseExpense, lastWage: LastWage) = AnalyseWidgetData(
        amount = analyseExpense.amount.asDouble(),
        amountFormater = currencyFormatter.format(analyseExpense.amount),
        isShowError = false,
        date = lastWage.value?.first ?: Clock.System.now(),
    )
}
