/*
 * Renders a lazy column whose first items, from draggableItems, can be dragged to reorder,
 * followed by nonDraggableItems shown as plain rows. Drag gestures on the whole column go to a
 * drag-drop state built from the list state and onSwap. During a drag, that state's
 * calculateAutoScroll result drives a linear scroll animation. The animation is kept in one
 * remembered job, so a new one starts only after the previous one has finished.
 */
package app.reorder

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun <T> DraggableItemsColumn(
    draggableItems: List<T>,
    nonDraggableItems: List<T>,
    onSwap: (Int, Int) -> Unit,
    itemContent: @Composable() (LazyItemScope.(T) -> Unit),

    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    key: ((index: Int, item: T) -> Any)? = null,
) {

    // Holds the running auto-scroll animation; remembering it keeps it across recompositions so
    // later drag events and drag end can see and cancel it.
    var dragJob = remember { mutableStateOf<Job?>(null) }


    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Drag start, move and stop are handed to this state, which shares listState with the
    // LazyColumn and receives onSwap.
    val dragDropState = rememberDragDropState(listState, onSwap)
    LazyColumn(
        modifier = modifier.pointerInput(dragDropState) {
            detectDragGestures(
                onDragStart = { offset ->
                    dragDropState.onDragStart(offset)
                },
                onDrag = { change, offset ->
                    change.consume()
                    dragDropState.onDrag(offset = offset)

                    // A running overscroll animation is left to finish
                    if(dragJob.value?.isActive == true) {
                        // The drag offset has already been applied above, so only the auto-scroll
                        // step is skipped while an animation runs.
                        return@detectDragGestures
                    }

                    val overscrollOffset = dragDropState.calculateAutoScroll()
                    if (overscrollOffset != 0f) {
                        // The scroll is 1.3 times the computed amount; for example, 100f scrolls
                        // 130 px over tween's default 300 ms.
                        dragJob.value = scope.launch {
                            dragDropState.state.animateScrollBy(
                                (overscrollOffset!! * 1.3f),
                                tween(
                                    easing = LinearEasing
                                )
                            )
                        }
                    } else {
                        // A zero result stops any running scroll, so scrolling halts as soon as
                        // the drag no longer asks for it.
                        dragJob.value?.cancel()
                    }

                },
                onDragEnd = {
                    dragDropState.onDragStop()
                    dragJob.value?.cancel()
                },
                onDragCancel = {
                    dragDropState.onDragStop()
                    dragJob.value?.cancel()
                }

            )
        },
        state = listState,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        ) {
        // Draggable rows come first, so each row's index here equals its index in draggableItems,
        // the index DraggableItem receives.
        items(
            draggableItems.size,
            key = key?.let { keyFn ->
                { keyFn(it, draggableItems[it]) }

            },
            contentType = { draggableItems[it]?.let { null } }
        ) {
            val item = draggableItems[it]
            DraggableItem(
                dragDropState,
                index = it,
                modifier = Modifier.animateItem()
            ) { isDragging ->
                itemContent.invoke(this@items, item)
            }
        }

        // These rows are appended after the draggable ones and are not wrapped in DraggableItem.
        items(
            nonDraggableItems.size,
            key = key?.let { keyFn ->
                { keyFn(it, nonDraggableItems[it]) }
            },
            contentType = { nonDraggableItems[it]?.let { null } }
        ) {

            val item = nonDraggableItems[it]

            // The same itemContent is used, with no drag handling.
            itemContent.invoke(this, item)
        }


    }
}
