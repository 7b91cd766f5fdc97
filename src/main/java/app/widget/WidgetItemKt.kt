/*
 * Renders a dashboard widget as a Compose card and handles its edit mode. renderWidget lays out
 * the title, the widget's own content, a bottom button chosen by ButtonType, an optional overlay
 * and a tick badge for SELECTED_CUSTOM. renderWidgetCard wraps that body in a Card, with a border
 * picked from BorderStyle and a height picked from WidthType. In EDIT state the card wobbles,
 * follows drag gestures and shows a delete icon; in any other state it takes click and long click.
 * The drag handlers share four remembered states per card (x and y offset, a dragging flag and a
 * running drag total) and are called as start, then drag events, then end or cancel.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.dashedBorder
import app.credit.products.noRippleClickable
import app.widget3.Widget
import app.widget3.Widget.BorderStyle
import app.widget3.Widget.ButtonType
import app.widget3.Widget.WidgetState
import app.widget3.Widget.WidthType
import com.cysarex.R
import kotlin.math.roundToInt
import java.util.Locale

/**
 * No-op default for onLongClick in renderWidgetCard; ignoreWidgetDelete, ignoreDragStart,
 * ignoreDrag and ignoreDragEnd fill the same role for the other optional callbacks, so callers
 * pass only the ones they handle.
 */
private fun ignoreWidgetLongClick(it: Widget) = Unit

private fun ignoreWidgetDelete(it: Widget) = Unit

/**
 * Alias for the state's value. Reads and writes go straight to the Compose state, so anything that
 * read it, such as the offset lambda, is invalidated as with any state write.
 */
private var MutableFloatState.offsetY: Float
    get() = this.value
    set(value) {
        this.value = value
    }

private var MutableState<Boolean>.isBeingDragged: Boolean
    get() = this.value
    set(value) {
        this.value = value
    }

private var MutableState<Offset?>.dragOffset: Offset?
    get() = this.value
    set(value) {
        this.value = value
    }

private fun ignoreDragStart(widget: Widget, offset: Offset) = Unit

/**
 * Rounds the float offsets to whole pixels for Modifier.offset, e.g. 12.6f becomes 13 and -3.4f
 * becomes -3. The Density receiver lets it be called inside the offset lambda, whose receiver is
 * Density, though nothing from Density is used.
 */
private fun Density.toIntOffset(offsetX: MutableFloatState, offsetY: MutableFloatState): IntOffset =
    IntOffset(
        x = offsetX.offsetX.roundToInt(),
        y = offsetY.offsetY.roundToInt(),
    )

/**
 * Forwards to onClick only when the widget is in NORMAL state and no drag is in progress.
 * renderWidgetCard uses it for long clicks, so a long press in any other state does nothing.
 */
private fun invokeClickIfIdle(
    widget: Widget,
    onClick: (Widget) -> Unit,
    isBeingDragged: MutableState<Boolean>,
) {
    if (widget.state == WidgetState.NORMAL && isBeingDragged.isBeingDragged.not()) {
        onClick(widget)
    }
}

private fun invokeOnClick(onClickItem: (Widget) -> Unit, widget: Widget) {
    onClickItem(widget)
}

private fun invokeOnDelete(onDelete: (Widget) -> Unit, widget: Widget) {
    onDelete(widget)
}

private fun ignoreDrag(widget: Widget, offset: Offset) = Unit

private fun ignoreDragEnd(widget: Widget) = Unit

private var MutableFloatState.offsetX: Float
    get() = this.value
    set(value) {
        this.value = value
    }

/**
 * Runs once when detectDragGestures recognizes a drag. It notifies the caller with the reported
 * pointer position and raises the dragging flag, which lifts the card's zIndex to 1000. It also
 * seeds the running total with that position.
 */
private fun handleDragStart(
    onDragStart: (Widget, Offset) -> Unit,
    widget: Widget,
    isBeingDragged: MutableState<Boolean>,
    dragOffset: MutableState<Offset?>,
    offset: Offset,
) {
    onDragStart(widget, offset)
    isBeingDragged.isBeingDragged = true
    dragOffset.dragOffset = offset
}

/**
 * Finishes a drag: notifies the caller, clears the dragging flag, writes the running total into
 * the offsets, then sets the total to null. After at least one drag event the total already equals
 * the offsets, so the card stays where it was released. The offsets are not reset to zero.
 */
private fun handleDragEnd(
    onDragEnd: (Widget) -> Unit,
    widget: Widget,
    isBeingDragged: MutableState<Boolean>,
    dragOffset: MutableState<Offset?>,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
) {
    onDragEnd(widget)
    isBeingDragged.isBeingDragged = false
    dragOffset.dragOffset?.let { finalOffset ->
        offsetX.offsetX = finalOffset.x
        offsetY.offsetY = finalOffset.y
    }
    dragOffset.dragOffset = null
}

/**
 * Runs on gesture cancel and does exactly what handleDragEnd does, including calling onDragEnd, so
 * callers get the same end notification for both outcomes.
 */
private fun handleDragCancel(
    onDragEnd: (Widget) -> Unit,
    widget: Widget,
    isBeingDragged: MutableState<Boolean>,
    dragOffset: MutableState<Offset?>,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
) {
    onDragEnd(widget)
    isBeingDragged.isBeingDragged = false
    dragOffset.dragOffset?.let { finalOffset ->
        offsetX.offsetX = finalOffset.x
        offsetY.offsetY = finalOffset.y
    }
    dragOffset.dragOffset = null
}

/**
 * Applies one drag event. For example, offsets (10, 0) and dragAmount (5, -3) give a total of (15,
 * -3), and the offsets become (15, -3). onDrag receives that absolute position, not the delta.
 */
private fun handleDrag(
    onDrag: (Widget, Offset) -> Unit,
    widget: Widget,
    dragOffset: MutableState<Offset?>,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    change: PointerInputChange,
    dragAmount: Offset,
) {
    // Marks the event consumed, so pointer handlers that check for consumption, such as a
    // scrolling parent, skip this movement.
    change.consume()
    // The running total including this event is kept here, so the end and cancel handlers
    // restore the accumulated position.
    dragOffset.dragOffset = Offset(offsetX.offsetX + dragAmount.x, offsetY.offsetY + dragAmount.y)
    offsetX.offsetX += dragAmount.x
    offsetY.offsetY += dragAmount.y
    onDrag(
        widget,
        Offset(
            offsetX.offsetX,
            offsetY.offsetY,
        ),
    )
}

/**
 * Full-width, centered text row used for ButtonType.Text; the label comes from the button's string
 * resource.
 */
@Composable
fun renderActionButton(button: ButtonType.Text, modifier: Modifier = Modifier) {
    val colors = AppTheme.colors
    val typography = AppTheme.typography
    Text(
        text = stringResource(button.textRes),
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.spacing16a),
        color = colors.textPrimary,
        textAlign = TextAlign.Center,
        style = typography.body,
    )
}

/**
 * Lays out the widget body without card chrome. The outer Box lets the SELECTED_CUSTOM badge,
 * drawn last, sit over the top-end corner of the column.
 */
@Composable
fun renderWidget(widget: Widget, modifier: Modifier = Modifier) {
    val colors = AppTheme.colors
    val typography = AppTheme.typography
    Box(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title row stays empty when titleRes is null. The title is upper-cased with
                // Locale.ROOT, so the result does not depend on the device locale, and it is cut
                // to one line with an ellipsis.
                widget.titleRes?.let { titleRes ->
                    Text(
                        text = stringResource(titleRes).uppercase(Locale.ROOT),
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = Dimens.spacing16a)
                            .padding(top = Dimens.spacing16a),
                        color = colors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.title,
                    )
                }
            }
            Box {
                Column {
                    // weight(1f) gives the content the column's leftover height, which pushes the
                    // button row below it to the bottom.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                    ) {
                        // widget.content is called with this ColumnScope, so the widget's own
                        // composables become children of this column.
                        widget.content(this)
                    }
                    // Picks the bottom button by its ButtonType; Empty draws nothing.
                    when (val buttonType = widget.button) {
                        is ButtonType.PrimaryLarge -> renderTitleButton(buttonType)
                        is ButtonType.Primary -> renderLabelButton(buttonType)
                        is ButtonType.Secondary -> renderIconTextButton(buttonType)
                        ButtonType.Empty -> Unit
                        is ButtonType.Text -> renderActionButton(buttonType)
                    }
                }
                // Overlay drawn above the content, shifted up into the title area
                Box(
                    modifier = Modifier
                        .padding(horizontal = 2.dp)
                        .clip(RoundedCornerShape(Dimens.spacing16c))
                        .offset(y = -Dimens.spacing16a),
                ) {
                    // The overlay is called with the inner BoxScope. When contentOverlay is null,
                    // the clipped, shifted box stays empty.
                    widget.contentOverlay?.let { overlay ->
                        Box(modifier = Modifier.zIndex(2f)) {
                            overlay(this)
                        }
                    }
                }
            }
        }
        // In SELECTED_CUSTOM state, a pill holding a tick icon is drawn over the top-end corner,
        // inset by spacing8a.
        if (widget.state == WidgetState.SELECTED_CUSTOM) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                Box(
                    modifier = Modifier
                        .padding(top = Dimens.spacing8a, end = Dimens.spacing8a)
                        .background(colors.surface, RoundedCornerShape(60.dp))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_tick_circle),
                        contentDescription = null,
                        modifier = Modifier.size(Dimens.spacing16d),
                        tint = colors.textSecondary,
                    )
                }
            }
        }
    }
}

/**
 * Bottom button for ButtonType.Primary. Padding comes before background in the chain, so the
 * rounded surface is inset by spacing16a at the sides and bottom instead of filling the row edge
 * to edge.
 */
@Composable
private fun renderLabelButton(button: ButtonType.Primary, modifier: Modifier = Modifier) {
    val colors = AppTheme.colors
    val typography = AppTheme.typography
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacing16a)
            .padding(bottom = Dimens.spacing16a)
            .background(colors.surface, RoundedCornerShape(Dimens.buttonCornerRadius)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(button.titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacing8a)
                .align(Alignment.CenterVertically),
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = typography.label,
        )
    }
}

/**
 * Same layout as renderLabelButton, but for ButtonType.PrimaryLarge with the row fixed at 60dp.
 * That height includes the bottom padding, because padding comes after height in the chain.
 */
@Composable
private fun renderTitleButton(button: ButtonType.PrimaryLarge, modifier: Modifier = Modifier) {
    val colors = AppTheme.colors
    val typography = AppTheme.typography
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(horizontal = Dimens.spacing16a)
            .padding(bottom = Dimens.spacing16a)
            .background(colors.surface, RoundedCornerShape(Dimens.buttonCornerRadius)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(button.titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacing8a)
                .align(Alignment.CenterVertically),
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = typography.label,
        )
    }
}

/**
 * Bottom row for ButtonType.Secondary: a divider, then the formatted title beside an icon. A
 * disabled button is drawn at 33% opacity, and this function attaches no click handling.
 */
@Composable
private fun renderIconTextButton(button: ButtonType.Secondary, modifier: Modifier = Modifier) {
    val colors = AppTheme.colors
    val typography = AppTheme.typography
    val context = LocalContext.current
    val columnModifier = if (button.isDisable) modifier.alpha(0.33f) else modifier
    Column(modifier = columnModifier) {
        Divider(
            modifier = Modifier.padding(horizontal = Dimens.dividerPadding),
            thickness = 1.dp,
            color = colors.border,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacing16a),
        ) {
            // getString formats button.value into the titleRes string's format argument.
            Text(
                text = context.getString(button.titleRes, button.value),
                modifier = Modifier.weight(1f),
                color = colors.textPrimary,
                style = typography.label,
            )
            Icon(
                painter = painterResource(button.iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.spacing16d)
                    .align(Alignment.CenterVertically),
            )
        }
    }
}

/**
 * Wraps renderWidget in a card and switches input handling by state: EDIT gives wobble, drag and
 * delete, and every other state gives click and long click. Offsets, the dragging flag and the
 * running total are remembered per call site. They survive recomposition but not leaving
 * composition.
 */
@Composable
fun renderWidgetCard(
    widget: Widget,
    onClickItem: (Widget) -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (Widget) -> Unit = ::ignoreWidgetLongClick,
    onDelete: (Widget) -> Unit = ::ignoreWidgetDelete,
    onDragStart: (Widget, Offset) -> Unit = ::ignoreDragStart,
    onDrag: (Widget, Offset) -> Unit = ::ignoreDrag,
    onDragEnd: (Widget) -> Unit = ::ignoreDragEnd,
) {
    val colors = AppTheme.colors
    val shape = RoundedCornerShape(Dimens.spacing16c)
    // Both lengths are converted to pixels because dashedBorder takes floats; they are used only
    // by the DASHED style.
    val strokeWidthPx = with(LocalDensity.current) { Dimens.spacing16c.toPx() }
    val cornerRadiusPx = with(LocalDensity.current) { 4.dp.toPx() }
    val infiniteTransition = rememberInfiniteTransition(label = "infinite rotation")
    // Drag offsets in pixels, starting at 0 and kept after a drag ends.
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    val isBeingDragged = remember { mutableStateOf(false) }
    // Running drag total; it is null outside a drag.
    val dragOffset = remember { mutableStateOf<Offset?>(null) }
    // Wobble angle in degrees. It runs linearly from -2 to 2 over 300 ms and back, so one full
    // swing takes 600 ms. It runs in every state but is applied only in EDIT.
    val rotation by infiniteTransition.animateFloat(
        initialValue = -2f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 300, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
    )
    // NORMAL draws a solid outline spacing1 wide, in surface color when SELECTED_CUSTOM and border
    // color otherwise. DASHED draws an error-colored dashed outline with the 16f/12f dash pattern.
    val borderModifier: Modifier =
        when (widget.border) {
            BorderStyle.NORMAL -> {
                if (widget.state == WidgetState.SELECTED_CUSTOM) {
                    Modifier.border(BorderStroke(Dimens.spacing1, colors.surface), shape)
                } else {
                    Modifier.border(BorderStroke(Dimens.spacing1, colors.border), shape)
                }
            }
            BorderStyle.DASHED ->
                Modifier.dashedBorder(
                    cornerRadius = cornerRadiusPx,
                    strokeWidth = strokeWidthPx,
                    color = colors.error,
                    dashPattern = floatArrayOf(16f, 12f),
                )
        }

    // HALF cards have a fixed 176dp height. FULL cards use IntrinsicSize.Min, taking the smallest
    // height their content needs.
    val sizeModifier: Modifier =
        when (widget.type) {
            WidthType.HALF -> Modifier.height(176.dp)
            WidthType.FULL -> Modifier.height(IntrinsicSize.Min)
        }

    val cardModifier =
        when {
            // Edit mode applies rotation and the drag offset before pointerInput. The gesture
            // block is keyed on widget.id, so it restarts only when the id changes. Until then it
            // keeps the widget and callbacks it captured when it started.
            widget.state == WidgetState.EDIT -> {
                modifier
                    .rotate(rotation)
                    .offset { toIntOffset(offsetX, offsetY) }
                    .pointerInput(widget.id) {
                        detectDragGestures(
                            onDragStart = { offset ->
                                handleDragStart(
                                    onDragStart,
                                    widget,
                                    isBeingDragged,
                                    dragOffset,
                                    offset,
                                )
                            },
                            onDragEnd = {
                                handleDragEnd(
                                    onDragEnd,
                                    widget,
                                    isBeingDragged,
                                    dragOffset,
                                    offsetX,
                                    offsetY,
                                )
                            },
                            onDragCancel = {
                                handleDragCancel(
                                    onDragEnd,
                                    widget,
                                    isBeingDragged,
                                    dragOffset,
                                    offsetX,
                                    offsetY,
                                )
                            },
                            onDrag = { change, dragAmount ->
                                handleDrag(
                                    onDrag,
                                    widget,
                                    dragOffset,
                                    offsetX,
                                    offsetY,
                                    change,
                                    dragAmount,
                                )
                            },
                        )
                    }
            }
            else -> {
                // The interaction source is remembered inside this branch, so it is dropped and
                // recreated each time the card enters and leaves EDIT state.
                val interactionSource = remember { MutableInteractionSource() }
                val indication = ripple(color = colors.rippleColor)
                // A plain click always reaches onClickItem. A long click goes through
                // invokeClickIfIdle and is dropped unless the widget is NORMAL and not being
                // dragged.
                modifier.combinedClickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = { invokeOnClick(onClickItem, widget) },
                    onLongClick = { invokeClickIfIdle(widget, onLongClick, isBeingDragged) },
                )
            }
        }

    // While dragging, zIndex 1000 draws this card above its siblings in the same parent, so it is
    // not hidden under neighbours it moves across.
    Box(
        modifier = cardModifier.zIndex(if (isBeingDragged.isBeingDragged) 1000f else 0f),
    ) {
        // The Card's shape and shadow use the same rounded shape. The border is drawn by the inner
        // column, not by the Card itself.
        Card(
            modifier = Modifier
                .padding(vertical = Dimens.spacing8a)
                .then(sizeModifier)
                .shadow(
                    elevation = Dimens.cardElevation,
                    shape = shape,
                    spotColor = colors.rippleColor,
                ),
            shape = shape,
            colors = CardDefaults.cardColors(
                containerColor = colors.textSecondary,
            ),
        ) {
            Column(modifier = borderModifier) {
                renderWidget(widget)
            }
        }
        // In edit mode, an error-tinted delete icon sits near the box's top-start corner, nudged
        // 4dp left and 2dp down. Tapping it calls onDelete without a ripple.
        if (widget.state == WidgetState.EDIT) {
            Icon(
                painter = painterResource(id = R.drawable.ic_delete_widget),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = (-4).dp, y = 2.dp)
                    .size(20.dp)
                    .noRippleClickable(onClick = { invokeOnDelete(onDelete, widget) }),
                tint = colors.error,
            )
        }
    }
}
