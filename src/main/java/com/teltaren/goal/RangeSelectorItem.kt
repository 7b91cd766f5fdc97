/*
 * Holds four preformatted strings and two callbacks and passes them to SavingCard in order. The
 * first to fourth texts become the incomes, expenses, difference and month name, onStartChange
 * handles the expenses-screen click, and onEndChange handles the incomes-screen click.
 */
package com.teltaren.goal

import androidx.compose.runtime.Composable

internal class RangeSelectorItem(
    private val viewModel: SavingGraphViewModel,
    private val firstText: String,
    private val secondText: String,
    private val thirdText: String,
    private val fourthText: String,
    private val onStartChange: (Long, Long) -> Unit,
    private val onEndChange: (Long, Long) -> Unit
) {
    @Composable
    fun Content() {
        SavingCard(
          savingGraphViewModel = viewModel,
          incomesValue = firstText,
          expensesValue = secondText,
          differenceValue = thirdText,
          monthName = fourthText,
          onClickOnExpensesScreen = onStartChange,
          onClickOnIncomesScreen = onEndChange
        )
    }
}
