/*
 * Provides composable pieces: two vertical spacers for lazy list items, 16a and 32a tall, and the
 * icon-plus-label content of an optimize button, defined once as lambda values for reuse.
 */
package melverex

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R

object TagContents {
    val firstTagContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(Dimens.spacing16a)
        )
    }

    val secondTagContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(Dimens.spacing32a)
        )
    }

    /**
     * The icon has no content description, so accessibility services skip it and the label carries
     * the meaning; Color.Unspecified keeps the drawable's own colors, and padding applied after
     * size sits inside the 24dp box, shrinking the drawn glyph rather than enlarging it.
     */
    val optimizeButtonContent: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_optimize_bill), null,
            modifier = Modifier
                .size(24.dp)
                .padding(end = Dimens.spacing8a),
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(id = R.string.billing_optimize_action),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.button
        )
    }
}
