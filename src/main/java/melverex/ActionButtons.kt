/*
 * Holds two text labels for cancel and validate actions, kept as composable lambda values so they
 * can be passed straight into content slots. Cancel uses the secondary text color, validate the
 * primary one.
 */
package melverex

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import com.cysarex.R

object ActionButtons {
    val cancelActionContent: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.cancel_action_text),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typo.body
        )
    }

    val validateActionContent: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.validate_action_text),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.body
        )
    }
}
