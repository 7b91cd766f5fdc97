/*
 * Holds one shared composable lambda that draws the activity_spending_break_down_categorize_finish
 * string in the theme's text color and label style, so callers can pass it as slot content.
 */
package app.breakdown

import androidx.compose.runtime.Composable
import app.credit.products.AppTheme
import com.cysarex.R
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

object SpendingComposables {

    val contentLambda = @Composable {
        Text(
            text = stringResource(
                R.string.activity_spending_break_down_categorize_finish
            ),
            color = AppTheme.colors.textColor(),
            style = AppTheme.typo.labelStyle()
        )
    }
}
