/*
 * Provides the body of the credit-rejected widget as a ColumnScope extension lambda, the same type
 * a Widget takes as content.
 */
package app.widget3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R

object RejectedCreditComposables {

    /**
     * Kept as a value so it can be passed straight into Widget.content; the inner Column insets
     * the message by Dimens.spacing16a on top and both sides, with none at the bottom.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .padding(top = Dimens.spacing16a)
                .padding(horizontal = Dimens.spacing16a)
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.home_credit_rejected),
                color = AppTheme.colors.rejectedText,
                style = AppTheme.typo.body
            )
        }
    }

}
