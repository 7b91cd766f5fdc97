/*
 * Provides the label for a transfer button as a composable lambda that callers can pass into a
 * button slot. The label is full-width, centred text with the secondary color and button
 * typography.
 */
package app.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import com.cysarex.R

object TransferButton {
    /**
     * Stored as a val, so every caller gets the same lambda instance.
     */
    val transferButtonLambda: @Composable () -> Unit = { TransferButtonLabel.renderLabel() }

    object TransferButtonLabel {
        @Composable
        fun renderLabel() {
            Text(
                text = stringResource(R.string.make_transfer),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.secondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typo.button,
            )
        }
    }
}
