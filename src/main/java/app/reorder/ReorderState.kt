package app.reorder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset

/**
 * State management class for list reordering with drag-and-drop functionality
 *
 * @param state The LazyListState that manages the list's scroll state
 * @param scope CoroutineScope for launching animations and async operations
 * @param onSwap Callback when two items are swapped, provides their indices
 */
class ReorderState(
    val state: LazyListState,
    private val scope: CoroutineScope,
    private val onSwap: (Int, Int) -> Unit,
) {
    // Current drag offset for the dragged item
    private var dragOffset by mutableStateOf(0f)
    // Offset of the dragged item when the drag started
    private var currentIndex by mutableStateOf(0)
    // Index of the item that is animated back into place after a drop
    var targetIndex by mutableStateOf<Int?>(null)
        private set
    // Animatable for smooth reset animations
    var offsetAnimatable = Animatable(0f)
        private set

    // Currently dragged item information
    private var draggedItem by mutableStateOf<LazyListItemInfo?>(null)
    /**
     * Null means no drag; during a drag it follows the item to each new index.
     */
    var draggedIndex by mutableStateOf<Int?>(null)

    /** Calculates the adjusted drag offset relative to the dragged item's position */
    fun calculateDragOffset() =
        findItemAtCurrentIndex()?.let { currentIndex + dragOffset - it.offset } ?: 0F

    /** Finds the LazyListItemInfo for the currently dragged item */
    private fun findDraggedItem() = draggedIndex?.let { state.getVisibleItem(it) }

    /** Finds the visible LazyListItemInfo matching the draggedIndex */
    private fun findItemAtCurrentIndex() =
        state.layoutInfo.visibleItemsInfo.find { it.index == draggedIndex }

    /** Returns the start and end offsets of the dragged item */
    private fun draggedItemOffsets(): Pair<Int, Int>? =
        draggedItem?.let { Pair(it.offset, it.offsetEnd) }

    /** Calculates automatic scrolling offset when the dragged item approaches list edges */
    fun calculateAutoScroll(): Float {
        // No drag in progress means no auto-scroll.
        val draggedItem = draggedItem ?: return 0F

        // Uses the layout captured at drag start plus the total drag, not the current layout.
        val startOffset = draggedItem.offset + dragOffset
        val endOffset = draggedItem.offsetEnd + dragOffset

        // The 50px margin starts scrolling before the edge is reached. For example, an end of 980
        // in a viewport ending at 1000 gives 30 downward.
        return when {
            dragOffset > 0 -> {
                // Scroll Right/Down
                (endOffset - state.layoutInfo.viewportEndOffset + 50f).takeIf { it > 0 }
            }

            dragOffset < 0 -> {
                // Scroll Left/Up
                (startOffset - state.layoutInfo.viewportStartOffset - 50f).takeIf { it < 0 }
            }

            else -> null
        } ?: 0F
    }

    /** Main drag event handler, triggered during dragging */
    fun onDrag(offset: Offset) {
        // Only vertical movement counts; x is ignored.
        dragOffset += offset.y

        // Without a prior onDragStart hit, the offset still accumulates but nothing swaps.
        val (itemStart, itemEnd) = draggedItemOffsets() ?: return
        val startOffset = itemStart + dragOffset
        val endOffset = itemEnd + dragOffset

        // Returns when the item at draggedIndex has scrolled out of view.
        val hoveredItem = findDraggedItem() ?: return

        // Pick the first overlapping item that the dragged item has moved past
        val targetItem = state.layoutInfo.visibleItemsInfo
            .filterNot { item ->
                item.offsetEnd < startOffset || item.offset > endOffset || hoveredItem.index == item.index
            }
            .firstOrNull { item ->
                if (startOffset - hoveredItem.offset > 0f) endOffset > item.offsetEnd
                else startOffset < item.offset
            } ?: return

        draggedIndex?.let { fromIndex ->
            // Swap items
            scope.launch {
                // onSwap runs later in the coroutine, so the list may not yet reflect it when
                // draggedIndex changes below.
                onSwap(fromIndex, targetItem.index)
            }
        }

        // Later calls compare against the item's new position.
        draggedIndex = targetItem.index
    }


    /** Main drag-start event handler. Selects the item at the given offset as the dragged item. */
    fun onDragStart(offset: Offset) {
        val selectedOffset = offset.y.toInt()

        // Both ends are inclusive, so a touch on a boundary picks the earlier visible item. A miss
        // leaves the drag state unset.
        state.layoutInfo.visibleItemsInfo.find { it.offset <= selectedOffset && selectedOffset <= it.offset + it.size }
            ?.let { item ->
                draggedIndex = item.index
                draggedItem = item
                currentIndex = item.offset
            }
    }

    /** Main drag-stop event handler. Animates the item to its final target offset and resets drag state. */
    fun onDragStop() {
        val targetItem = draggedIndex

        // Animate the dragged item to its final resting position
        if (targetItem != null) {
            this.targetIndex = draggedIndex
            // Read before the reset below, since it depends on dragOffset and currentIndex. For
            // example, start 200 plus drag 130 with the item now at 300 gives 30.
            val targetOffset = calculateDragOffset()

            scope.launch {
                offsetAnimatable.snapTo(targetOffset) // Jump to the drop location

                // Animate back to 0 after snapping
                offsetAnimatable.animateTo(0f, tween(easing = FastOutSlowInEasing))

                // Cleared only here, so the item stays marked while it settles.
                this@ReorderState.targetIndex = null // Clear targetIndex only after animation
            }
        }

        // Reset drag state
        currentIndex = 0f.toInt()
        dragOffset = 0f
        draggedIndex = null
        draggedItem = null
    }
}
