/*
 * Renders the section title as a lazy list item: a rounded surface box with centered text, whose
 * string is chosen by transaction type.
 */
package app.goal.ui

import androidx.compose.foundation.background
import app.resources.ids.StringIds
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.finance.model.TransactionType
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.credit.products.spacing16c

class SectionHeaderItem(private val type: TransactionType) {

    @Composable
    fun LazyItemScope.renderHeader() {
        // Clip comes before background so the surface fill takes the rounded shape; in the reverse
        // order the fill would draw square corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(spacing16c))
                .background(AppTheme.colors.surface),
            contentAlignment = Alignment.Center
        ) {
            // Only EXPENSES selects the expenses header; any other type, including INCOMES, gets
            // the incomes header.
            val res = if (type == TransactionType.EXPENSES) {
                StringIds.expensesHeader
            } else {
                StringIds.incomesHeader
            }
            Text(
                stringResource(res),
                modifier = Modifier.padding(spacing16a),
                color = AppTheme.colors.textOnSurface,
                style = AppTheme.typo.body,
            )
        }
    }

}
