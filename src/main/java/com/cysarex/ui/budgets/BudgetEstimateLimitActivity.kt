/*
 * Opens a Compose screen that sets one budget limit, fed by BudgetEstimateLimitViewModel. onCreate
 * works out the bounds of the current month and passes them with the intent extras to
 * restoreState, then gives initialize the month names. The screen shows the spending history rows
 * and a text field whose parsed amount goes to submitLimit. The resulting navigation event either
 * closes the screen with RESULT_OK or shows an error toast.
 */
package com.cysarex.ui.budgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.labelButton
import com.cysarex.R
import components.AppTextField
import components.MediumTopAppBarScreen
import java.text.DateFormatSymbols
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lets the user set the amount of one budget limit, with what was spent in the months before as a
 * guide. Opened from a category of the budget screen, or as the second step of creating a budget.
 */
class BudgetEstimateLimitActivity : AppCompatActivity() {
    private val viewModel: BudgetEstimateLimitViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The history covers the current month and the three before it; the limit applies to the
        // current month.
        val currentMonth = LocalDate().dayOfMonth().withMinimumValue()
        // withMinimumValue on dayOfMonth gives the first of the month. Subtracting 1 ms from the
        // next month's start ends both ranges at the last millisecond of the current month, so for
        // month M the history runs from the first of M minus three to the end of M.
        val nextMonth = currentMonth.plusMonths(1).toDateTimeAtStartOfDay().millis
        // A missing categoryId reads as 0 and a missing isApply as false. The limit range covers
        // only the current month.
        viewModel.restoreState(
            categoryId = intent.getLongExtra(EXTRA_CATEGORY_ID, 0L),
            periodStart = currentMonth.minusMonths(3).toDateTimeAtStartOfDay().millis,
            periodEnd = nextMonth - 1,
            fromCategory = intent.getBooleanExtra(EXTRA_IS_APPLY, false),
            limitStart = currentMonth.toDateTimeAtStartOfDay().millis,
            limitEnd = nextMonth - 1,
        )
        // Twelve month names starting with January, as buildHistory reads them.
        viewModel.initialize(DateFormatSymbols.getInstance().months.take(12).toTypedArray())
        // Success returns RESULT_OK to the caller and closes the screen. Failure keeps it open
        // with a toast, and a consumed event or any other path is ignored.
        viewModel.getNavigation().observe(this) { event ->
            when (event.getPathIfNotConsumed()) {
                BudgetEstimateLimitViewModel.BudgetEstimateEvent.Success -> {
                    setResult(RESULT_OK)
                    finish()
                }
                BudgetEstimateLimitViewModel.BudgetEstimateEvent.Failure ->
                    Toast.makeText(this, R.string.error_occured, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
        setContent {
            val state by viewModel.getState().observeAsState()
            // Nothing is drawn until the view model has published a first state.
            state?.let { data ->
                EstimateLimitScreen(
                    state = data,
                    onBack = { finish() },
                    onSave = { viewModel.submitLimit(it) },
                )
            }
        }
    }

    companion object {
        private const val EXTRA_CATEGORY_ID = "categoryId"
        private const val EXTRA_BUDGET_ID = "budgetId"
        private const val EXTRA_IS_APPLY = "isApply"

        /**
         * [categoryId] is the id of the limit to set; [isApply] opens the screen for a category
         * of an existing budget rather than as the last step of creating one.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            categoryId: Long,
            budgetId: Long,
            isApply: Boolean = false,
        ): Intent = Intent(context, BudgetEstimateLimitActivity::class.java).apply {
            putExtra(EXTRA_CATEGORY_ID, categoryId)
            putExtra(EXTRA_BUDGET_ID, budgetId)
            putExtra(EXTRA_IS_APPLY, isApply)
        }
    }
}

/**
 * Renders the title, subtitle, history rows, amount field and save button from one State; onSave
 * receives only a parsed amount.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EstimateLimitScreen(
    state: BudgetEstimateLimitViewModel.State,
    onBack: () -> Unit,
    onSave: (Double) -> Unit,
) {
    MediumTopAppBarScreen(
        title = stringResource(state.titleRes),
        onBack = onBack,
        content = { paddingValues, _ ->
            // The field starts from the stored limit and restarts whenever a new one is loaded.
            var amountText by remember(state.limitAmount) {
                // A stored amount of zero or less starts the field empty rather than showing 0.0.
                mutableStateOf(state.limitAmount.amountValue.takeIf { it > 0.0 }?.toString() ?: "")
            }
            val amount = amountText.replace(',', '.').toDoubleOrNull()
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(Dimens.spacingMedium)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
            ) {
                Text(
                    text = state.subtitle,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typo.labelMedium,
                )
                Text(
                    text = stringResource(state.estimateTitleRes),
                    style = AppTheme.typo.titleMedium,
                )
                val history = state.budgetHistory
                // The current month row appears only when its amount text is non-empty. The three
                // earlier months are always passed, and HistoryRow drops any of them that has no
                // label.
                if (history.current.isNotEmpty()) {
                    HistoryRow(stringResource(R.string.budget_estimate_current_month), history.current)
                }
                HistoryRow(history.previousLabel, history.previousAmount)
                HistoryRow(history.previous2Label, history.previous2Amount)
                HistoryRow(history.previous3Label, history.previous3Amount)
                // Each keystroke updates amountText, and the amount is parsed again on the next
                // recomposition.
                AppTextField(
                    label = state.limitName,
                    value = amountText,
                    onValueChange = { amountText = it },
                    modifier = Modifier.fillMaxWidth(),
                )
                // A comma is accepted as the decimal sign, so "12,5" saves 12.5. Empty or
                // unparsable text gives null, which disables the button and makes the click do
                // nothing.
                labelButton(
                    text = stringResource(R.string.save),
                    onClick = { amount?.let(onSave) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = amount != null,
                )
            }
        },
    )
}

/**
 * Draws one label and amount pair at opposite ends of a full-width row.
 */
@Composable
private fun HistoryRow(label: String, amount: String) {
    // A month without a label has not been loaded yet.
    if (label.isEmpty()) return
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(text = label, color = AppTheme.colors.textSecondary, style = AppTheme.typo.labelMedium)
        Text(text = amount, style = AppTheme.typo.bodyMedium)
    }
}
