/*
 * Draws a progression card whose layout depends on whether every ProgressionBank entry is checked.
 * progressionCard computes that flag once and uses it twice: to pick the header icon and to choose
 * the body. When everything is complete, the header gets a close icon and the body shows the done
 * message. Otherwise the header shows a static icon and progressionColumn draws a dashed line with
 * one progressionItem per entry laid over it.
 */
package app.bank.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.ElevatedCard
import app.ui2.showIconLabel
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import progression.ProgressionBank
import resources.R
import java.util.Locale

/**
 * Body used when every entry is checked: the title sits above the message, and only the message
 * carries extra top and bottom padding.
 */
@Composable
fun showEmptyState() {
    Column(modifier = Modifier.padding(top = Dimens.sectionSpacing)) {
        Text(
            text = stringResource(R.string.progression_done_title),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title
        )
        Text(
            text = stringResource(R.string.progression_done_message),
            modifier = Modifier.padding(top = Dimens.textSpacing, bottom = Dimens.bottomSpacing),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )
    }
}

@Composable
fun progressionItem(progressionBank: ProgressionBank, modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(Dimens.sectionSpacing)) {
        // The icon and tint both come from isChecked, and the same tint is passed to the label
        // below, so a step's icon and text always change colour together.
        val icon = if (progressionBank.isChecked) R.drawable.ic_progression_done else R.drawable.ic_progression_pending
        val tint = if (progressionBank.isChecked) {
            AppTheme.colors.positive
        } else {
            AppTheme.colors.textSecondary
        }
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = Dimens.sectionSpacing)
                .size(Dimens.progressionIconSize)
                .align(Alignment.CenterHorizontally),
            tint = tint
        )
        // The label receives the tint and the string resolved from titleRes, centred under the
        // icon.
        showIconLabel(
            tint,
            stringResource(progressionBank.titleRes),
            Modifier.align(Alignment.CenterHorizontally)
        )
    }
}

@Composable
fun progressionColumn(progressionBank: List<ProgressionBank>) {
    Column(modifier = Modifier.padding(top = Dimens.sectionSpacing)) {
        // The dash pattern is 4 pixels drawn then 10 pixels skipped, and a phase of 0 makes the
        // line start with a drawn segment.
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 10f), 0f)
        val lineColor = AppTheme.colors.border
        // Dashed connector drawn behind the row of progression icons
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 56.dp)
                .offset(y = 21.dp)
        ) {
            // size.width here is the canvas width after 56dp of padding on each side, so the line
            // stops short of both card edges.
            drawLine(
                color = lineColor,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                pathEffect = pathEffect
            )
        }
        // offset moves only where the canvas draws, not the space it takes, so this Row starts
        // straight after the 1dp canvas and the line is drawn across the icon area.
        Row(modifier = Modifier.fillMaxWidth()) {
            for (item in progressionBank) {
                // Every item gets weight 1, so the items split the row equally; with three
                // entries, each gets a third and its icon is centred in that third.
                progressionItem(item, Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun progressionCard(
    progressionBank: List<ProgressionBank>,
    modifier: Modifier = Modifier,
    onProgressionCardClicked: () -> Unit,
    onCloseCard: () -> Unit
) {
    // all returns true for an empty list, so an empty list shows the done state and the close
    // icon.
    val allCompleted = progressionBank.all { it.isChecked }
    ElevatedCard(modifier.clickableItem({ onProgressionCardClicked() })) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
            Row {
                // Locale.ROOT keeps the uppercasing the same whatever the device language, for
                // example for the letter i under Turkish rules.
                Text(
                    text = stringResource(R.string.progression_card_title).uppercase(Locale.ROOT),
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.overline
                )
                // Only the completed state offers the close action, and it sits inside the card's
                // own clickable area.
                if (allCompleted) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .size(Dimens.headerIconSize)
                            .clickableItem({ onCloseCard() })
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_progression_header),
                        contentDescription = null,
                        modifier = Modifier.size(Dimens.headerIconSize)
                    )
                }
            }
            // The same flag that chose the header icon also chooses between the done message and
            // the step row.
            if (allCompleted) {
                showEmptyState()
            } else {
                progressionColumn(progressionBank)
            }
        }
    }
}
