package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.credit.products.AppTheme
import w0.i4_2
import w0.o1_2

/**
 * Each preview is a composable lambda; the four empty ones render nothing, and the others render
 * only a label or an icon.
 */
object SwitchSamples {

    val emptyPreview: @Composable () -> Unit = {
    }

    val emptyPreviewTwo: @Composable () -> Unit = {
    }

    val emptyPreviewThree: @Composable () -> Unit = {
    }

    val emptyPreviewFour: @Composable () -> Unit = {
    }

    val enabledPreview: @Composable () -> Unit = {
        i4_2.b(text = "Enabled")
    }

    val disabledPreview: @Composable () -> Unit = {
        i4_2.b(text = "Disable")
    }

    val gradientPreview: @Composable () -> Unit = {
        i4_2.b(text = "Gradient")
    }

    /**
     * The tint is read from the theme on each composition, so it follows the active theme's
     * colors.
     */
    val iconPreview: @Composable () -> Unit = {
        o1_2.a(
            painter = painterResource(R.drawable.icon),
            contentDescription = null,
            tint = AppTheme.instance.getColors().iconTint
        )
    }
}
