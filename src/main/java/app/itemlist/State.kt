/*
 * Holds the state of the reorderable item list screen, where each transition builds a new State
 * and keeps items and persistedItems apart so hasUnsavedChanges can compare edits with storage.
 * Every transition except enableActionModeWithVibrate resets vibrate to false.
 */
package app.itemlist

import com.cysarex.utils.Resource2

data class State(
    val actionModeEnabled: Boolean = false,
    val vibrate: Boolean = false,
    val updateItemOrderResult: Resource2<Unit>? = null,
    val items: List<Item> = emptyList(), // The items currently shown / edited
    val persistedItems: List<Item> = emptyList(), // The items persisted in storage
) {
    /**
     * False while no result is set.
     */
    val updateItemOrderSuccess: Boolean = updateItemOrderResult?.isSuccess() ?: false
    val hasMultipleItems: Boolean = items.size > 1
    /**
     * Uses element-wise data class equality, so moving an item back to its old slot clears this.
     */
    val hasUnsavedChanges: Boolean = items != persistedItems

    fun enableActionMode(): State {
        return State(
            actionModeEnabled = true,
            vibrate = false,
            items = items,
            persistedItems = persistedItems,
            updateItemOrderResult = updateItemOrderResult
        )
    }

    fun enableActionModeWithVibrate(): State {
        return State(
            actionModeEnabled = true,
            vibrate = true,
            items = items,
            persistedItems = persistedItems,
            updateItemOrderResult = updateItemOrderResult
        )
    }

    fun clearActionMode(): State {
        return State(
            actionModeEnabled = false,
            vibrate = false,
            items = items,
            persistedItems = persistedItems,
            updateItemOrderResult = updateItemOrderResult
        )
    }

    /**
     * Sets both lists to the same items, so hasUnsavedChanges becomes false.
     */
    fun replaceItems(items: List<Item>): State {
        return State(
            actionModeEnabled = actionModeEnabled,
            vibrate = false,
            items = items,
            persistedItems = items,
            updateItemOrderResult = updateItemOrderResult
        )
    }

    /**
     * Changes only items; an index out of range throws IndexOutOfBoundsException.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): State {
        val mutableItems = items.toMutableList()
        mutableItems.removeAt(fromPosition)
        // Reads from the unchanged items, so the removal does not shift the index; [A,B,C] moved
        // from 0 to 2 gives [B,C,A].
        mutableItems.add(toPosition, items[fromPosition])
        return State(
            actionModeEnabled = actionModeEnabled,
            vibrate = false,
            items = mutableItems,
            persistedItems = persistedItems,
            updateItemOrderResult = updateItemOrderResult
        )
    }
}
