/*
 * Holds one composable lambda that draws the spending breakdown button's label.
 */
package app.accountselection

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.credit.products.AppTheme
import androidx.compose.ui.res.stringResource
import com.cysarex.R

/**
 * Content lambdas that close over nothing.
 */
internal object SpendingBreakdownSingletons {
    /**
     * Created once with the object, so every caller shares this lambda; colour and style come from
     * AppTheme at each composition.
     */
    val breakdownButtonContent: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.activity_spending_break_down_transactions_button),
            color = AppTheme.colors.background,
            style = AppTheme.typo.button,
        )
    }
}
