/*
 * Renders the grand total of a transaction list as a centered headline in a lazy list item,
 * leaving the text formatting to the view model.
 */
package app.goal.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.teltaren.goal.GoalTransactionsViewModel
import app.billing.store.Transaction
import app.credit.products.AppTheme

class GoalTotalItem(
    private val model: GoalTransactionsViewModel,
    private val list: List<Transaction>
) {

    @Composable
    fun LazyItemScope.renderTotal() {
        // Passes true here, while each day card header calls formatTotal with false for its
        // subtotal.
        val s = model.formatTotal(list, true)
        Text(
            s,
            modifier = Modifier,
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.headline
        )
    }

}
