/*
 * Draws a horizontal row of numbered step circles over a dashed connector line, with finished
 * steps showing a check mark instead of their number. The public entry forwards to the row
 * builder, which places one container per step and records where the first and last ones land. It
 * keeps those two positions in remembered state and reads them while drawing the line, so the line
 * is redrawn once layout reports where the steps sit. The lines are drawn before the step content,
 * so the circles paint over them.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.AppTheme
import app.credit.products.clickable
import app.credit.products.appColors

@Composable
private fun stepItem(
    text: Int, state: StepStatus, onSelect: ((Int) -> Unit)?, backgroundColor: Color,
    modifier: Modifier = Modifier,
    iconColor: Color = AppTheme.colors.accent,
    textColor: Color = AppTheme.colors.onAccent
) {
    // A DONE step's circle always uses the primary color; any other state uses the iconColor
    // passed in.
    val iconBg = if (state == StepStatus.DONE) AppTheme.colors.primary else iconColor
    // A DONE step fills its whole box with the background color, which hides the connector line
    // behind that box; other states stay transparent, so the line shows around the circle.
    val visBg = if (state == StepStatus.DONE) backgroundColor else Color.Transparent
    val radius = Dimens.circleRadius

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .width(Dimens.sectionHeight)
            .height(Dimens.dividerHeight)
            .background(visBg)
            .clickable({ onSelect?.invoke(text) }, onSelect != null, showIndication = false)
            .drawBehind {
                drawCircle(iconBg, radius.toPx())
            }
            .then(modifier)
    ) {
        // DONE shows the check mark with a scale animation; every other state shows the number
        // below.
        AnimatedVisibility(visible = state == StepStatus.DONE, enter = scaleIn(), exit = scaleOut()) {
            Icon(Icons.Filled.Check, contentDescription = null)
        }
        AnimatedVisibility(visible = state != StepStatus.DONE) {
            Text(text.toString(), color = textColor,
                modifier = Modifier.size(Dimens.labelSpacing),
                textAlign = TextAlign.Center,
                style = AppTheme.typo.body,
            )
        }
    }
}

@Composable
private fun stepItemContainer(
    text: Int, state: StepStatus, onSelect: ((Int) -> Unit)?,
    backgroundColor: Color, modifier: Modifier = Modifier
) {
    Row(modifier = Modifier.wrapContentWidth().then(modifier)) {
        // The container always overrides the icon and text colors, and its modifier goes on the
        // Row, not on the item.
        stepItem(text, state, onSelect, backgroundColor,
            iconColor = AppTheme.colors.neutral,
            textColor = AppTheme.colors.accent
        )
    }
}

@Composable
private fun stepsRow(
    stepsName: List<Int>,
    stepsState: List<StepStatus>,
    onSelect: ((Int) -> Unit)?,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    val steps = stepsName.size
    // Both positions start at Offset.Zero, so the line spans from zero until the first layout pass
    // reports real positions.
    var firstStepPosition by remember { mutableStateOf(Offset.Zero) }
    var lastStepPosition by remember { mutableStateOf(Offset.Zero) }
    // An item is sectionHeight wide and dividerHeight tall, so these halves give its horizontal
    // center offset and the line's vertical center.
    val halfSection = Dimens.sectionHeight / 2
    val halfDivider = Dimens.dividerHeight / 2
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .drawWithContent {
                // Connector line behind the steps; with more than two steps the first half is drawn in the primary color
                if (steps > 2) {
                    // The split point is half the last step's x plus half an item width. For
                    // example, with the last step at x = 300px and halfSection = 24px, the primary
                    // part ends at 174px and the divider part runs from 174px to 324px, the last
                    // circle's center.
                    drawLine(
                        color = appColors.primary,
                        Offset(firstStepPosition.x, halfDivider.toPx()),
                        Offset(lastStepPosition.x / 2 + halfSection.toPx(), halfDivider.toPx()),
                        strokeWidth = Dimens.strokeWidth.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(10f, 10f), phase = 0f
                        )
                    )
                    drawLine(
                        color = appColors.divider,
                        Offset(lastStepPosition.x / 2 + halfSection.toPx(), halfDivider.toPx()),
                        Offset(lastStepPosition.x + halfSection.toPx(), halfDivider.toPx()),
                        strokeWidth = Dimens.strokeWidth.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(10f, 10f), phase = 0f
                        )
                    )
                } else {
                    // With one or two steps, a single divider-colored line runs from the first
                    // step's left edge to the center of the last step.
                    drawLine(
                        color = appColors.divider,
                        start = Offset(firstStepPosition.x, halfDivider.toPx()),
                        end = Offset(lastStepPosition.x + halfSection.toPx(), halfDivider.toPx()),
                        strokeWidth = Dimens.strokeWidth.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(10f, 10f), phase = 0f
                        )
                    )
                }
                // Content is drawn after the lines so the circles and labels sit on top of them.
                drawContent()
            }
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing, Alignment.CenterHorizontally),
    ) {
        // stepsState is indexed with the same index as stepsName, so it must have at least as many
        // entries as stepsName.
        for (index in 0 until steps) {
            stepItemContainer(
                text = stepsName[index], state = stepsState[index],
                onSelect = onSelect, backgroundColor = backgroundColor, modifier = Modifier
                    .onGloballyPositioned {
                        // positionInParent is relative to this Row, the same space the connector
                        // is drawn in.
                        if (index == 0) firstStepPosition = it.positionInParent()
                        // Only the first and last items report a position; with one step,
                        // the same item reports both.
                        if (index == steps - 1) lastStepPosition = it.positionInParent()
                    }
            )
        }
    }
}

/**
 * Public entry point. Without onSelect the steps are given no callback, and backgroundColor
 * defaults to the theme surface color.
 */
@Composable
fun stepIndicator(
    stepsName: List<Int>,
    stepsState: List<StepStatus>,
    modifier: Modifier = Modifier,
    onSelect: ((Int) -> Unit)? = null,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
) {
    stepsRow(
        stepsName = stepsName,
        stepsState = stepsState,
        onSelect = onSelect,
        backgroundColor = backgroundColor,
        modifier = modifier
    )
}
