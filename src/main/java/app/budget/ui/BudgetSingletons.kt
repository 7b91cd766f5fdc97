/*
 * Supplies the create-budget button label as a stored composable lambda, which BudgetEmptyScreen
 * passes as its button's content.
 */
package app.budget.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import com.cysarex.R

object BudgetSingletons {

    private object CreateLabel {
        @Composable
        fun renderLabel() {

            Text(
                text = stringResource(R.string.budgets_create),
                style = AppTheme.typo.button())

        }
    }

    /**
     * The label text is read through stringResource each time it composes.
     */
    val createLabel = @Composable {
        CreateLabel.renderLabel()
    }

}
