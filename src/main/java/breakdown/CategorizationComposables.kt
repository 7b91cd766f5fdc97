/*
 * Two stateless Compose pieces of the spending breakdown's categorization flow.
 * RemainingCountLabel picks a singular or plural string for the count. CategorizeTransactions
 * draws a card per transaction with one chip per expense type and marks the transaction's current
 * type as selected. Every tap is passed up through the callbacks, so a new category shows only
 * once the caller supplies a changed list. titleRes maps each expense type to its label.
 */
package breakdown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.bkClickable
import app.res.styles.BkCard
import app.transactions.ExpenseType
import app.transactions.Transaction
import com.cysarex.R

// --- RemainingCountLabel ---

/**
 * How many transactions are still to categorize; a tap on it calls [onClick].
 */
@Composable
fun RemainingCountLabel(
    count: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Zero and one take the singular wording, two or more the plural.
    val text = if (count < 2) {
        // The count is passed as the format argument in both branches, so the number appears in
        // the text either way.
        stringResource(R.string.activity_spending_break_down_transaction_checked, count)
    } else {
        stringResource(R.string.activity_spending_break_down_transactions_checked, count)
    }
    // bkClickable comes before padding, so the padded area is tappable too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .bkClickable(onClick)
            .padding(Dimens.spacing16a),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted text takes the space left by the arrow icon, keeping the arrow at the end.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = AppTheme.typo.subtitle
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(Dimens.spacing16b),
            tint = AppTheme.colors.content
        )
    }
}

// --- CategorizeTransactions ---

/**
 * One card per transaction of [transactionList] with a choice of expense type; picking a type
 * calls [onCategoryChanged], a tap on the transaction calls [onTransactionClicked], and the button
 * at the end calls [onFinishClicked].
 */
@Composable
fun CategorizeTransactions(
    transactionList: List<Transaction>,
    onCategoryChanged: (ExpenseType, Transaction) -> Unit,
    onTransactionClicked: (Transaction) -> Unit,
    onFinishClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // OTHER is the "to categorize" state itself, so it is not offered as a choice.
    val choices = ExpenseType.values().filter { it != ExpenseType.OTHER }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing16a)
    ) {
        // All cards are composed at once in a plain Column; with no transactions only the finish
        // button is drawn.
        transactionList.forEach { transaction ->
            BkCard(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onTransactionClicked(transaction) }
            ) {
                Column(modifier = Modifier.padding(Dimens.spacing16a)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = transaction.description,
                            modifier = Modifier.weight(1f),
                            style = AppTheme.typo.subtitle
                        )
                        Text(
                            text = transaction.formattedAmount,
                            style = AppTheme.typo.body
                        )
                    }
                    Row(
                        modifier = Modifier.padding(top = Dimens.spacing8a),
                        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing8a)
                    ) {
                        // The when in titleRes lists five constants with no else, so ExpenseType
                        // has exactly five. That leaves four chips, and weight(1f) gives each an
                        // equal share of the row.
                        choices.forEach { expenseType ->
                            val selected = transaction.expenseType == expenseType
                            val shape = RoundedCornerShape(60.dp)
                            Text(
                                text = stringResource(expenseType.titleRes()),
                                modifier = Modifier
                                    .weight(1f)
                                    .bkClickable({ onCategoryChanged(expenseType, transaction) })
                                    .then(
                                        if (selected) {
                                            // A selected chip is filled with the primary color,
                                            // any other is outlined, and the text color below
                                            // switches to match.
                                            Modifier.background(AppTheme.colors.primary, shape)
                                        } else {
                                            Modifier.border(Dimens.borderWidth, AppTheme.colors.border, shape)
                                        }
                                    )
                                    .padding(Dimens.spacing8a),
                                style = AppTheme.typo.caption,
                                textAlign = TextAlign.Center,
                                color = if (selected) AppTheme.colors.contentOnColor else AppTheme.colors.content
                            )
                        }
                    }
                }
            }
        }
        // The finish button does not depend on how many transactions are categorized;
        // onFinishClicked fires whatever the chips show.
        Button(
            onClick = onFinishClicked,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(R.string.validate))
        }
    }
}

/**
 * OTHER needs a label for the when to compile and gets the to-categorize text, though it is never
 * offered as a chip above.
 */
private fun ExpenseType.titleRes(): Int = when (this) {
    ExpenseType.ESSENTIAL -> R.string.expense_essential
    ExpenseType.PLEASURE -> R.string.expense_pleasure
    ExpenseType.SAVING -> R.string.expense_savings
    ExpenseType.EXTRA -> R.string.expense_extra
    ExpenseType.OTHER -> R.string.to_categorize
}
