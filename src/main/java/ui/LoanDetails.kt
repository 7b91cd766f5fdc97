/*
 * Reusable Compose pieces for a details screen: an action button, a bottom-aligned caption, a
 * tappable status row, a dismissible bottom sheet, a labelled remaining value, a tips card and an
 * icon-with-message row. Each function takes an optional Modifier for its outer layout and passes
 * click callbacks straight through from the caller. Text comes from string resources, and colours
 * and type come from AppTheme and Dimens. Only the sheet keeps state of its own, which is its
 * remembered bottom-sheet state.
 */
package ui

import app.ui2.BkSheet
import app.ui2.ElevatedCard
import app.ui2.ClientCategory
import app.ui2.EngagementStatus
import app.ui2.showIconLabel
import app.ui2.contentButton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ids.DrawableRes
import app.res.styles.TextRes
import app.credit.products.AppTheme
import app.credit.products.Dimens

/**
 * The caller's modifier goes on the wrapping Column, while the button always fills that Column's
 * width at a fixed 35 dp height, so the caller sets width through the modifier it passes in.
 */
@Composable
fun ActionButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier = modifier) {
        contentButton(
            onClick = { onClick() },
            modifier = Modifier.fillMaxWidth().height(35.dp),
            containerColor = AppTheme.colors.accent,
        ) {
            Text(text = stringResource(TextRes.actionButtonLabel))
        }
    }
}

@Composable
fun Caption(modifier: Modifier = Modifier) {
    // Arrangement.Bottom only moves the caption down when the caller's modifier gives the Column
    // more height than the text needs; otherwise it has no visible effect.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
    ) {
        Text(
            text = stringResource(TextRes.captionText),
            modifier = Modifier.padding(bottom = Dimens.getSpacing8a()),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.emphasis,
        )
    }
}

/**
 * The whole row is one click target. The left group shows an icon and label from resource ids, the
 * right group depends on engagementType, and a trailing icon always ends the row.
 */
@Composable
fun EngagementCard(
    engagementType: EngagementStatus,
    textValue: String,
    iconRes: Int,
    labelRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // SpaceBetween together with fillMaxWidth pins the icon and label group to the start and the
    // status group to the end, with any spare width between them.
    Row(
        modifier = modifier.fillMaxWidth().clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.getSpacing8a()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color.Unspecified draws the drawable in its own colours instead of tinting it, and
            // the null description lets screen readers skip the icon while the label beside it
            // carries the meaning.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified,
            )
            Text(
                text = stringResource(labelRes),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.title,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.getSpacing16a()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // For example, STILL_ENGAGED shows textValue and then the engaged icon, NEED_DATE
            // shows only textValue, NO_LONGER_ENGAGED shows textValue and then the disengaged
            // icon, and any other status ignores textValue entirely.
            when (engagementType) {
                EngagementStatus.STILL_ENGAGED -> {
                    Text(
                        text = textValue,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typo.body,
                    )
                    Icon(
                        painter = painterResource(DrawableRes.engagedStatus),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
                EngagementStatus.NEED_DATE -> {
                    Text(
                        text = textValue,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typo.body,
                    )
                }
                EngagementStatus.NO_LONGER_ENGAGED -> {
                    Text(
                        text = textValue,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typo.body,
                    )
                    Icon(
                        painter = painterResource(DrawableRes.disengagedStatus),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                }
                else -> {
                    // Any other status shows a labelled badge instead of the value
                    showIconLabel(
                        AppTheme.colors.textSecondary,
                        stringResource(TextRes.statusBadgeLabel),
                        icon = painterResource(DrawableRes.statusBadge),
                    )
                }
            }
            // This sits outside the when, so the trailing icon appears whatever the status is.
            Icon(
                painter = painterResource(DrawableRes.rowTrailingIcon),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * The opt-in is required because rememberModalBottomSheetState is marked experimental in
 * Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DismissibleSheet(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height with no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The same onDismiss goes to BkSheet and to the button below. This function has no visibility
    // flag, so the sheet shows only while the caller keeps calling it, and the caller must stop
    // doing so in onDismiss.
    BkSheet(sheetState, { onDismiss() }) {
        // The fixed padding is chained after the caller's modifier, so it sits inside whatever the
        // caller applies.
        Column(
            modifier = modifier.padding(
                top = 56.dp,
                bottom = 56.dp,
                start = Dimens.getSpacing16a(),
                end = Dimens.getSpacing16a(),
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(DrawableRes.sheetIcon),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            // The message is held at 360 dp wide whatever the screen width, and its 40 dp vertical
            // padding spaces it from the icon above and the button below.
            Text(
                text = stringResource(TextRes.sheetMessage),
                modifier = Modifier.width(360.dp).padding(vertical = 40.dp),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = AppTheme.typo.message,
            )
            contentButton(
                onClick = { onDismiss() },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(TextRes.dismissButtonLabel))
            }
        }
    }
}

@Composable
fun RemainingValue(remainingValue: String, modifier: Modifier = Modifier) {
    // Unlike the other functions here, fillMaxWidth comes before the caller's modifier, so the
    // Column always takes the full available width and a later width from the caller cannot narrow
    // it.
    Column(modifier = Modifier.fillMaxWidth().then(modifier)) {
        Text(
            text = stringResource(TextRes.remainingValueLabel),
            modifier = Modifier.padding(bottom = Dimens.getSpacing4a()),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typo.label,
        )
        Text(
            text = remainingValue,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.emphasis,
        )
    }
}

@Composable
fun TipsCard(tipsType: ClientCategory, modifier: Modifier = Modifier) {
    // The bottom padding is added to the caller's modifier outside the card, so it spaces the card
    // from whatever follows rather than padding its content.
    ElevatedCard(
        modifier.padding(bottom = Dimens.getSpacing16a()),
        0.dp,
        contentColor = AppTheme.colors.accent,
    ) {
        Column(modifier = Modifier.padding(Dimens.getSpacing16a())) {
            showIconLabel(
                AppTheme.colors.accent,
                stringResource(TextRes.tipsTitle),
                icon = painterResource(DrawableRes.tipsIcon),
            )
            // Only ClientCategory.TELCO gets the alternate text, and every other category falls
            // back to the general tips string.
            val tipsText = if (tipsType == ClientCategory.TELCO) {
                stringResource(TextRes.tipsTextTelco)
            } else {
                stringResource(TextRes.tipsText)
            }
            Text(
                text = tipsText,
                modifier = Modifier.padding(top = Dimens.getSpacing8a()),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typo.body,
            )
        }
    }
}

@Composable
fun IconMessage(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.getSpacing8a()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is fixed at 36 dp and has no description, so only the message text beside it is
        // announced.
        Icon(
            painter = painterResource(DrawableRes.messageIcon),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = Color.Unspecified,
        )
        Text(
            text = stringResource(TextRes.messageText),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.message,
        )
    }
}
