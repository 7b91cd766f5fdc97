/*
 * Compose helpers for drag-to-reorder in a lazy list. DraggableItem shifts the dragged row by the
 * state's drag offset and the swap-target row by the animatable's value, raising both in z-order,
 * while every other row animates its placement. rememberDragDropState keeps one ReorderState per
 * LazyListState, and getVisibleItem and offsetEnd read the list's visible layout.
 */
package app.reorder

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.DraggableItem(
    dragDropState: ReorderState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) {
    // Both offsets are scaled by 0.67, so a 300 px drag offset moves the row 201 px.
    val current by animateFloatAsState(targetValue = dragDropState.calculateDragOffset() * 0.67f)
    val previous by animateFloatAsState(targetValue = dragDropState.offsetAnimatable.value * 0.67f)

    // The dragged check comes first, so a row whose index matches both draggedIndex and
    // targetIndex follows the drag offset.
    val dragging = dragDropState.draggedIndex == index
    val draggingModifier = when {
        dragging -> {
            Modifier
                .zIndex(1f)
                .graphicsLayer { translationY = current }
        }

        dragDropState.targetIndex == index -> {
            Modifier
                .zIndex(1f)
                .graphicsLayer { translationY = previous }
        }

        else -> Modifier.animateItemPlacement(spring(visibilityThreshold = IntOffset.VisibilityThreshold))
    }
    Column(modifier = modifier.then(draggingModifier)) { content(dragging) }
}

@OptIn(ExperimentalFoundationApi::class)
val LazyListItemInfo.offsetEnd get() = offset + size

/**
 * Converts an absolute index to a visible-list position: with first visible index 5, index 7 reads
 * element 2, and an index outside the visible range returns null.
 */
@OptIn(ExperimentalFoundationApi::class)
inline fun LazyListState.getVisibleItem(index: Int): LazyListItemInfo? =
    layoutInfo.visibleItemsInfo.getOrNull(index - this.layoutInfo.visibleItemsInfo.first().index)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun rememberDragDropState(
    lazyListState: LazyListState,
    onSwap: (Int, Int) -> Unit,
): ReorderState {
    val coroutine = rememberCoroutineScope()
    // Rebuilt only when lazyListState changes, reusing the composition's coroutine scope.
    return remember(lazyListState) { ReorderState(lazyListState, coroutine, onSwap) }
}
