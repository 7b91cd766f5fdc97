/*
 * Wraps one entry of the date-to-transactions map so a lazy list item can draw it as a day card
 * through TransactionDayCard, passing the model on for amount formatting.
 */
package app.goal.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cysarex.utils.date.BkLocalDate
import com.teltaren.goal.GoalTransactionsViewModel
import app.billing.store.Transaction

class DateGroupItem(
    private val entry: Map.Entry<BkLocalDate, List<Transaction>>,
    private val model: GoalTransactionsViewModel
) {

    @Composable
    fun LazyItemScope.renderDateGroup() {
        TransactionDayCard(
            entry.key,
            entry.value,
            model
        )
    }

}
