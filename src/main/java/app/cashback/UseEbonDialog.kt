/*
 * Renders a collapsible help section: a title row with an expand or collapse icon and, while open,
 * three numbered steps followed by an underlined action link. Whether it is open lives in local
 * remembered state that starts as true and flips on each click on the outer column. The icon and
 * the visibility of the steps are both read from that state on every recomposition. Each step
 * pairs a circular number badge from the private helper with its text, and only the action link
 * calls the caller's onClickUseEbon.
 */
package app.cashback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.util.fromHtml2
import app.util.toRichText

@Composable
fun UseEbonDialog(onClickUseEbon: () -> Unit, modifier: Modifier = Modifier) {
    // remember keeps the flag across recompositions but not once the composable leaves
    // composition, so the section opens again each time it is shown.
    var isOpen by remember { mutableStateOf(true) }

    // The painter is chosen on each recomposition, so toggling isOpen swaps the icon with no other
    // bookkeeping.
    val icon: Painter = if (isOpen) {
        painterResource(DrawableRes.iconExpanded)
    } else {
        painterResource(DrawableRes.iconCollapsed)
    }

    // Clicking anywhere in the section toggles the list of steps
    Column(
        modifier = modifier.appClickable(onClick = { isOpen = !isOpen }, showRipple = false)
    ) {
        Row {
            // weight(1f) gives the title all width the icon does not use, pushing the icon to the
            // end of the row.
            Text(
                text = stringResource(StringResources.useEbonTitle),
                modifier = Modifier.weight(1f),
                style = AppTheme.typo.title
            )

            // A null contentDescription marks the icon as decorative, so accessibility services do
            // not announce it.
            Icon(
                icon,
                contentDescription = null
            )
        }
        // When isOpen turns false the steps animate out and leave the layout instead of just being
        // hidden.
        AnimatedVisibility(visible = isOpen) {
            Column(
                modifier = Modifier
                    .padding(top = Dimens.spacing16a)
            ) {
                // Centering vertically keeps the 20dp badge level with step text that may wrap
                // onto several lines.
                Row(
                    modifier = Modifier.padding(bottom = Dimens.spacing16a),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ShowText(text = "1")
                    // Step strings go through fromHtml2 and then toRichText, while the title and
                    // action strings are shown as they are.
                    Text(
                        stringResource(StringResources.useEbonStep1)
                            .fromHtml2().toRichText(),
                        modifier = Modifier.padding(start = 12.dp),
                        style = AppTheme.typo.body
                    )
                }

                Row(
                    modifier = Modifier.padding(bottom = Dimens.spacing16a),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ShowText(text = "2")
                    Text(
                        stringResource(StringResources.useEbonStep2)
                            .fromHtml2().toRichText(),
                        modifier = Modifier.padding(start = 12.dp),
                        style = AppTheme.typo.body
                    )
                }

                Row(
                    modifier = Modifier.padding(bottom = Dimens.spacing16a),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ShowText(text = "3")
                    Text(
                        stringResource(StringResources.useEbonStep3)
                            .fromHtml2().toRichText(),
                        modifier = Modifier.padding(start = 12.dp),
                        style = AppTheme.typo.body
                    )
                }

                // This is the only place the section calls back to its caller; everything else
                // only changes the local open state.
                Text(
                    text = stringResource(StringResources.useEbonAction),
                    modifier = Modifier.appClickable(onClickUseEbon),
                    color = AppTheme.colors.link,
                    textDecoration = TextDecoration.Underline,
                    style = AppTheme.typo.body
                )
            }
        }
    }
}

// Round badge showing the step number
@Composable
private fun ShowText(text: String, modifier: Modifier = Modifier) {
    // The fixed 20dp circle gives every badge the same size whatever its number.
    Box(
        modifier = modifier.size(20.dp).background(AppTheme.colors.badgeBackground, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = AppTheme.colors.onBadge,
            style = AppTheme.typo.badge
        )
    }
}
