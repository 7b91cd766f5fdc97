/*
 * Compose helpers for touch, drawing, grid layout, autofill and visibility. The click helpers wrap
 * the foundation `clickable` and `combinedClickable` with a ripple in the theme's ripple colour.
 * `onVisibilityChanged` recomputes visibility after every layout pass through `isVisibleInView`
 * and reports each change from a coroutine effect. The autofill, click and visibility helpers use
 * `composed`, so each call site gets its own remembered state and can read composition locals.
 */
package app.credit.products

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView

@SuppressLint("ComposeModifierComposed")
@ExperimentalComposeUiApi
fun Modifier.autofill(autofillTypes: List<AutofillType>, onFill: (String) -> Unit) = composed {
    // A null autofill from the composition local makes the focus handler below do nothing.
    val autofill = LocalAutofill.current
    val autofillNode = AutofillNode(autofillTypes = autofillTypes, onFill = onFill)
    // A new node is built and added to the tree each time this composed block runs; its bounds
    // start empty and are filled in by the layout callback below.
    LocalAutofillTree.current += autofillNode

    this
        .onGloballyPositioned {
            // Keeps the node's rectangle in window coordinates in step with every layout or
            // position change.
            autofillNode.boundingBox = it.boundsInWindow()
        }
        .onFocusChanged { focusState ->
            autofill?.run { if (focusState.isFocused) requestAutofillForNode(autofillNode) else cancelAutofillForNode(autofillNode) }
        }
}

@SuppressLint("ComposeModifierComposed")
fun Modifier.clickable(
    onClick: () -> Unit,
    enabled: Boolean = true,
    showIndication: Boolean = true,
    bounded: Boolean = true,
) = composed {
    // Remembered so that press and ripple state stays with the same source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // When `showIndication` is false, no indication is drawn at all. When `bounded` is false, the
    // ripple may spread past the element's bounds.
    then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = if (showIndication) ripple(bounded = bounded, color = AppTheme.colors.rippleColor) else null,
            enabled = enabled,
            onClick = onClick,
        )
    )
}

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@SuppressLint("ComposeModifierComposed")
fun Modifier.combinedClickable(
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    enabled: Boolean = true,
    showIndication: Boolean = true,
    bounded: Boolean = true,
) = composed {
    // Captured during composition because the long-click lambda runs later, outside composition,
    // where composition locals cannot be read.
    val haptic = LocalHapticFeedback.current
    val interactionSource = remember { MutableInteractionSource() }
    // The long-click handler is wrapped so that long-press haptic feedback fires before the
    // caller's `onLongClick`.
    then(
        Modifier.combinedClickable(
            interactionSource = interactionSource,
            indication = if (showIndication) ripple(bounded = bounded, color = AppTheme.colors.rippleColor) else null,
            enabled = enabled,
            onClick = onClick,
            onLongClick = {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onLongClick()
            },
        )
    )
}

/**
 * The border is drawn behind the content, so content paints over it. The stroke is centred on the
 * element's edge, so half of `strokeWidth` falls outside the bounds. `dashPattern` alternates on
 * and off lengths in pixels: `floatArrayOf(10f, 5f)` gives 10 px dashes with 5 px gaps.
 */
fun Modifier.dashedBorder(
    strokeWidth: Float,
    cornerRadius: Float,
    color: Color,
    dashPattern: FloatArray,
) = this.drawBehind {
    drawRoundRect(
        color = color,
        style = Stroke(
            width = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(dashPattern, 0f),
        ),
        cornerRadius = CornerRadius(cornerRadius),
    )
}

// Adds an item that spans the full width of the grid.
fun LazyGridScope.fullWidthItem(
    content: @Composable LazyGridItemScope.() -> Unit,
) = item(
    span = {
        GridItemSpan(maxLineSpan)
    },
    content = content,
)

/**
 * Returns true only when the whole element lies inside the view's visible rectangle; an element
 * that is partly cut off counts as not visible.
 */
fun LayoutCoordinates.isVisibleInView(view: View): Boolean {
    // Detached coordinates have no valid window bounds.
    if (!isAttached) return false
    val screenBound = Rect()
    // `getGlobalVisibleRect` fills the view's visible area in root coordinates and returns false
    // when no part of the view is visible.
    if (!view.getGlobalVisibleRect(screenBound)) return false

    val viewBound = boundsInWindow()

    // With a visible rectangle spanning top 0 to bottom 1000, an element at top -10 (scrolled
    // slightly off) fails the first check.
    return viewBound.top >= screenBound.top &&
            viewBound.left >= screenBound.left &&
            viewBound.right <= screenBound.right &&
            viewBound.bottom <= screenBound.bottom
}

@SuppressLint("ComposeModifierComposed")
fun Modifier.onVisibilityChanged(onVisible: (Boolean) -> Unit) = composed {
    val parentView = LocalView.current

    // Starts false, so the first effect run reports `false` before any layout has happened.
    val isVisible = remember {
        mutableStateOf(false)
    }

    // Keyed on the value, the effect restarts only when visibility flips, so repeated layouts with
    // the same result do not call `onVisible` again.
    LaunchedEffect(isVisible.value) {
        onVisible(isVisible.value)
    }
    // Runs after each layout or position change, such as scrolling, and updates the state that
    // drives the effect above.
    this.onGloballyPositioned {
        isVisible.value = it.isVisibleInView(parentView)
    }
}
