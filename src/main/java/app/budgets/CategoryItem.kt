/*
 * Renders one budget category as a clickable row with its icon, a column holding the name and a
 * pluralised transaction count, and a trailing amount text. CategoryItem reads every value from
 * the BudgetsChildCategory it is given and passes the name and count to the private
 * TransactionCountText, which stacks them vertically.
 */
package app.budgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import com.cysarex.R
import app.ui2.categoryIconView
import app.credit.products.AppTheme
import app.credit.products.clickable
import app.credit.products.Dimens.spacingMedium
import app.credit.products.Dimens.spacingSmall

/** Row showing a category's icon, its name with transaction count, and a trailing single-line text. */
@Composable
fun CategoryItem(
    category: BudgetsChildCategory,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The click modifier comes first and the caller's modifier is chained after it rather than
    // before it.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        categoryIconView(
            selected = category.isCustom,
            color = category.id,
            categoryIcon = category.icon,
            categoryColor = category.color,
            background = category.parentId
        )
        Spacer(Modifier.width(spacingMedium))
        // Weight 1 gives this column whatever width is left after the icon, spacers and amount, so
        // a long name wraps inside it instead of pushing the amount off the row.
        TransactionCountText(category.name, category.transactionCount, Modifier.weight(1f))
        Spacer(Modifier.width(spacingSmall))
        // Kept to one ellipsised line so a long amount stays on the same row.
        Text(
            text = category.amountText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body
        )
    }
}

@Composable
private fun TransactionCountText(
    name: String,
    childCount: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacingSmall)
    ) {
        Text(
            text = name,
            style = AppTheme.typography.label
        )

        // count picks the plural form, and childCount is also passed as the format argument, so 1
        // and 5 can select different forms and the number appears in the text.
        Text(
            text = pluralStringResource(
                id = R.plurals.balance_transactions,
                count = childCount,
                childCount
            ),
            color = AppTheme.colors.infoText,
            style = AppTheme.typography.caption,
        )
    }
}
