package app.breakdown

import androidx.compose.runtime.Composable
import app.credit.products.AppTheme
import com.cysarex.R
import o2.h_2
import w0.i4_2

object SpendingComposables {

    /**
     * Composable label showing the finish-categorizing text, styled with the app theme's text
     * color and label style.
     */
    val contentLambda = @Composable {
        i4_2.b(
            text = h_2.d(
                R.string.activity_spending_break_down_categorize_finish
            ),
            color = AppTheme.colors.textColor(),
            style = AppTheme.typo.labelStyle()
        )
    }
}
