/*
 * Renders a centred promotional card whose extra content depends on the experiment variant
 * returned by `features.resolveFeature()`. The IMAGE variant adds an icon above the text, and the
 * CTA variant adds a pill-shaped action row below it. Any other variant shows only the title and
 * the message. The card fills the space it is given and is tinted with a faint shade of the
 * primary colour.
 */
package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.Feature

@Composable
fun Content(
    features: Feature,
    modifier: Modifier = Modifier
) {
    // `background` comes before `padding` in the modifier chain, so the 8% primary tint covers the
    // full area, including the 20dp side insets; the text stays inside those insets.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.primary().copy(alpha = 0.08f))
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This check and the CTA check below each call `resolveFeature()` again, so for a given
        // variant at most one of the two optional blocks appears.
        if (features.resolveFeature() == ExperimentVariant.IMAGE) {
            // `Color.Unspecified` draws the drawable in its own colours rather than a single tint;
            // a null `contentDescription` marks the icon as decorative.
            Icon(
                painter = painterResource(id = R.drawable.ic_add_widget),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .size(48.dp),
                tint = Color.Unspecified
            )
        }
        Text(
            text = stringResource(id = R.string.nsu_widget_title),
            color = AppTheme.colors.primary(),
            style = AppTheme.typo.title(),
            textAlign = TextAlign.Center,
        )
        // The message sits `Dimens.spacing8a` below the title, in the secondary text colour, so it
        // reads as subordinate to the title.
        Text(
            text = stringResource(id = R.string.nsu_widget_message),
            modifier = Modifier.padding(top = Dimens.spacing8a),
            color = AppTheme.colors.textSecondary(),
            style = AppTheme.typo.body(),
            textAlign = TextAlign.Center,
        )
        if (features.resolveFeature() == ExperimentVariant.CTA) {
            // The order of modifiers matters: the 12dp top padding is applied before the
            // background, so it acts as an outer margin; the circular background then wraps the
            // inner padding, forming the pill around the label and icon.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .background(AppTheme.colors.primary(), CircleShape)
                    .padding(horizontal = 12.dp, vertical = Dimens.spacing8a),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.nsu_widget_cta),
                    style = AppTheme.typo.button(),
                    color = AppTheme.colors.onPrimary()
                )
                // The trailing plus icon is tinted `onPrimary`, matching the label, so both stay
                // readable on the primary-coloured pill.
                Icon(
                    painter = painterResource(id = R.drawable.ic_round_add),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(14.dp),
                    tint = AppTheme.colors.onPrimary()
                )
            }
        }
    }
}
