/*
 * Models the payload behind each widget as a closed set of immutable data classes, one per
 * WidgetType entry, and each fixes its type through a getter so callers can branch on either the
 * subclass or the enum. Because the hierarchy is sealed, a when over WidgetData with no else
 * branch must cover every subclass. Most subclasses carry a Factory companion whose create()
 * builds an instance from the entity's own default, sample or empty constant, which gives
 * placeholder content without real data. NSUWidgetData has no such factory, so it must always be
 * built from a Feature.
 */
package app.widget2

import app.finance.DebtRatio
import app.home.goal.HomeObjectiveData
import com.cysarex.data.entity.AnalyseExpense
import com.cysarex.data.entity.BudgetLeft
import com.cysarex.data.entity.CashbackDataWidget
import com.cysarex.data.entity.CreditDataWidget
import com.cysarex.data.entity.ExpenseAmount
import com.cysarex.data.entity.Feature
import com.cysarex.data.entity.GlobalChargesDataWidget
import com.cysarex.data.entity.LastWage
import com.cysarex.data.entity.NorsaRaDataWidget
import com.cysarex.data.entity.SavingTransactionMonth
import com.cysarex.data.entity.SpendingBreakDown2
import money.Amount

sealed class WidgetData() {

    /**
     * The type is derived, not a constructor parameter, so it is left out of the generated equals,
     * hashCode and copy, and two instances compare by payload alone.
     */
    abstract val type: WidgetType

    data class AnalysisWidgetData(
        val analyseExpense: AnalyseExpense,
        val lastWage: LastWage
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.ANALYSIS

        companion object Factory {
            /**
             * Pairs the sample expense analysis with an empty last wage.
             */
            fun create() = AnalysisWidgetData(AnalyseExpense.sample, LastWage.EMPTY)
        }
    }

    data class BudgetWidgetData(
        val budgetLeft: BudgetLeft
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.BUDGET

        companion object Factory {
            fun create() = BudgetWidgetData(BudgetLeft.default)
        }
    }

    data class CashbackWidgetData(
        val cashbackDataWidget: CashbackDataWidget
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.CASHBACK

        companion object Factory {
            fun create() = CashbackWidgetData(CashbackDataWidget.DEFAULT)
        }
    }

    data class CreditWidgetData(
        val creditDataWidget: CreditDataWidget
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.CREDIT

        companion object Factory {
            fun create() = CreditWidgetData(CreditDataWidget.default)
        }
    }

    data class DebtRatioWidgetData(
        val debtRatio: DebtRatio
    ) : WidgetData() {

        override val type: WidgetType
            get() = WidgetType.DEBT_RATIO

        companion object Factory {
            fun create() = DebtRatioWidgetData(DebtRatio.DEFAULT)
        }
    }

    /**
     * This is the only subclass without a Factory, so USER_NSU has no placeholder instance.
     */
    data class NSUWidgetData(
        val feature: Feature
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.USER_NSU
    }

    data class ObjectiveGoalWidgetData(
        val homeObjective: HomeObjectiveData
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.OBJECTIVE_GOAL
        companion object Factory {
            fun create() = ObjectiveGoalWidgetData(HomeObjectiveData.DEFAULT)
        }
    }

    /**
     * Maps to OPTIMIZE_BANK, and its field holds global charges data.
     */
    data class CalneTorWidgetData(
        val globalChargesWidget: GlobalChargesDataWidget
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.OPTIMIZE_BANK

        companion object Factory {
            /**
             * The default comes from a getter function, unlike the constant fields used by the
             * other factories.
             */
            fun create() = CalneTorWidgetData(GlobalChargesDataWidget.getDefault())
        }
    }

    /**
     * Maps to OPTIMIZE_GOAL and holds a NorsaRaDataWidget, starting from its EMPTY constant.
     */
    data class OptimizeGoalWidgetData(
        val homeOptimize: NorsaRaDataWidget
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.OPTIMIZE_GOAL

        companion object Factory {
            fun create() = OptimizeGoalWidgetData(NorsaRaDataWidget.EMPTY)
        }
    }

    data class SavingPlacedWidgetData(
        val savingTransactions: SavingTransactionMonth
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.SAVING_PLACED

        companion object Factory {
            fun create() = SavingPlacedWidgetData(SavingTransactionMonth.SAMPLE)
        }
    }

    data class SpendingBreakDownWidgetData(
        val analyseExpense: AnalyseExpense,
        val spendingBreakDownDataWidget: SpendingBreakDown2
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.SPENDING_BREAKDOWN

        companion object Factory {
            /**
             * Builds its analysis directly from a zero euro amount rather than the shared sample,
             * and pairs it with the default breakdown.
             */
            fun create() =
                SpendingBreakDownWidgetData(
                    AnalyseExpense(Amount.ZERO_EUR),
                    SpendingBreakDown2.default
                )
        }
    }

    data class SpendingWeekWidgetData(
        val expenseAmount: ExpenseAmount
    ) : WidgetData() {
        override val type: WidgetType
            get() = WidgetType.SPENDING_WEEK

        companion object Factory {
            fun create() = SpendingWeekWidgetData(expenseAmount = ExpenseAmount.sample)
        }
    }
}
