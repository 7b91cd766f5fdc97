/*
 * Holds composable preview lambdas for period content. Two of them render nothing, and one shows a
 * centered prompt text.
 */
package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.credit.products.Dimens

object PeriodSamples {

    /**
     * Has an empty body, so invoking it emits no UI, the same as periodPreview.
     */
    val emptyPeriodPreview: @Composable () -> Unit = {
    }

    val periodPreview : @Composable () -> Unit = {
    }

    /**
     * Padding comes from Dimens and the style from AppTheme.typo.body, not from Dimens2.
     */
    val periodLabelPreview: @Composable () -> Unit = {
        Text(
            text = "Sélectionnez une période",
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(Dimens.spacing24a),
            style = AppTheme.typo.body
        )
    }
}
