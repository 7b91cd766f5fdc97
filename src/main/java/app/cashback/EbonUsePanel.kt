/*
 * A collapsible panel: a headline row with a chevron toggles a local open flag, and while the flag
 * is set an animated section shows three icon-and-text steps followed by an underlined link that
 * invokes the caller's callback. The open flag lives only in this composition, so callers cannot
 * read or set it. Step texts come from string resources passed through fromHtml2 and toRichText
 * before display.
 */
package app.cashback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.util.fromHtml2
import app.util.toRichText

/**
 * The modifier goes on the outer column, so the area that toggles the panel is whatever size and
 * placement the caller gives it.
 */
@Composable
fun showEbonUsePanel(
    onClickUseEbon: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The panel starts expanded. Remember keeps the flag across recompositions but drops it when
    // the panel leaves composition, so it comes back open.
    var isOpen by remember { mutableStateOf(true) }

    // When open, the down-chevron drawable is shown; when closed, the up-chevron. Swapping these
    // two resources reverses the arrow for both states.
    val chevron = if (isOpen) painterResource(DrawableRes.chevronDown) else painterResource(DrawableRes.chevronUp)

    Column(
        modifier = modifier.clickable({
            isOpen = !isOpen
        }, showIndication = false),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(StringResources.ebonPanelTitle),
                style = AppTheme.typo.headline
            )
            // With a null content description, accessibility services treat the chevron as
            // decorative.
            Icon(chevron, contentDescription = null)
        }

       // The steps animate in and out with the default transitions of AnimatedVisibility instead
       // of appearing or vanishing at once.
       AnimatedVisibility(isOpen) {
            Column(
                modifier = Modifier.padding(top = Dimens.contentSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The three step rows share one layout: a 48dp icon, spacing, then body text, with
                // bottom spacing before the next row.
                Row(
                    modifier = Modifier.padding(bottom = Dimens.contentSpacing),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier.size(48.dp),
                        painter = painterResource(DrawableRes.ebonStep1Icon),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    Text(
                        modifier = Modifier.padding(start = Dimens.contentSpacing),
                        text = stringResource(StringResources.ebonStep1Text).fromHtml2().toRichText(),
                        style = AppTheme.typo.body
                    )
                }
                Row(
                    modifier = Modifier.padding(bottom = Dimens.contentSpacing),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier.size(48.dp),
                        painter = painterResource(DrawableRes.ebonStep2Icon),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    Text(
                        modifier = Modifier.padding(start = Dimens.contentSpacing),
                        text = stringResource(StringResources.ebonStep2Text).fromHtml2().toRichText(),
                        style = AppTheme.typo.body
                    )
                }
                Row(
                    modifier = Modifier.padding(bottom = Dimens.contentSpacing),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier.size(48.dp),
                        painter = painterResource(DrawableRes.ebonStep3Icon),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    Text(
                        modifier = Modifier.padding(start = Dimens.contentSpacing),
                        text = stringResource(StringResources.ebonStep3Text).fromHtml2().toRichText(),
                        style = AppTheme.typo.body
                    )
                }

                // This link is the only place onClickUseEbon is called, and it is reachable only
                // while the panel is open.
                Text(
                    modifier = Modifier.clickable(onClickUseEbon),
                    text = stringResource(StringResources.useEbonLink),
                    style = AppTheme.typo.body,
                    textDecoration = TextDecoration.Underline,
                    color = AppTheme.colors.textPrimary,
                )
            }
        }
    }
}
