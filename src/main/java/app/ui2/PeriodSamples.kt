package app.ui2

import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.credit.products.Dimens
import w0.i4_2

object PeriodSamples {

    val emptyPeriodPreview: @Composable () -> Unit = {
    }

    val periodPreview : @Composable () -> Unit = {
    }

    /**
     * The label is static; its padding and body style come from shared theme values, so it follows
     * theme changes.
     */
    val periodLabelPreview: @Composable () -> Unit = {
        i4_2.b(
            text = "Sélectionnez une période",
            textAlign = TextAlign.a(),
            modifier = q_2.i(Modifier, Dimens.spacing24a),
            style = AppTheme.instance.getTypo().body
        )
    }
}
