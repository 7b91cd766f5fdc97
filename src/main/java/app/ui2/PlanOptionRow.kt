/*
 * Draws one tappable row for a subscription plan: a tier-specific icon, the given text filling the
 * middle, and a trailing icon. A tap anywhere on the row, padding included, calls onClick.
 */
package app.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Icon
import androidx.compose.material.Text
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.resources.ids.DrawableRes

/**
 * appClickable comes before padding, so the padded area is tappable. The caller's modifier is
 * applied last, inside both.
 */
@Composable
fun PlanOptionRow(
    text: String,
    planType: SubscriptionTier,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = Row(
    modifier = Modifier
        .appClickable(onClick)
        .padding(horizontal = Dimens.spacing8a, vertical = Dimens.spacing4a)
        .then(modifier),
    horizontalArrangement = Arrangement.spacedBy(Dimens.spacing8a),
    verticalAlignment = Alignment.CenterVertically
) {
    // A `when` used as a value must cover every case, so a new SubscriptionTier value needs its
    // own icon here before this compiles.
    val icon = when (planType) {
        SubscriptionTier.PLUS -> painterResource(DrawableRes.ic_plan_plus)
        SubscriptionTier.PRO -> painterResource(DrawableRes.ic_plan_pro)
    }
    // Unspecified tint keeps the drawable's own colors. Both icons pass a null description, so
    // only the text is announced.
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.size(Dimens.spacing24b),
        tint = Color.Unspecified
    )
    // weight(1f) lets the text take the leftover width, which pushes the trailing icon to the
    // row's end.
    Text(
        text,
        modifier = Modifier.weight(1f),
        style = AppTheme.typo.body,
    )
    Icon(
        painter = painterResource(DrawableRes.ic_trailing),
        contentDescription = null,
        modifier = Modifier.size(Dimens.spacing16d),
        tint = Color.Unspecified
    )
}
