/*
 * Groups composable preview lambdas for switch content. Four are empty, three show a plain text
 * label, and one shows an icon tinted from the app theme.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.credit.products.AppTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import com.cysarex.R

object SwitchSamples {

    /**
     * This lambda and the three that follow emit nothing when invoked.
     */
    val emptyPreview: @Composable () -> Unit = {
    }

    val emptyPreviewTwo: @Composable () -> Unit = {
    }

    val emptyPreviewThree: @Composable () -> Unit = {
    }

    val emptyPreviewFour: @Composable () -> Unit = {
    }

    val enabledPreview: @Composable () -> Unit = {
        Text(text = "Enabled")
    }

    val disabledPreview: @Composable () -> Unit = {
        Text(text = "Disable")
    }

    val gradientPreview: @Composable () -> Unit = {
        Text(text = "Gradient")
    }

    /**
     * Draws R.drawable.icon with AppTheme.colors.iconTint. It has no content description, so
     * accessibility services treat it as decorative.
     */
    val iconPreview: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
    }
}
