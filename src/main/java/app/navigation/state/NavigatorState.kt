/*
 * Keeps a navigator's back stack and the set of entries in a transition as two state flows,
 * exposed read-only. Push, pop and replace helpers first add every affected entry to the
 * in-progress set and then change the stack; markTransitionComplete removes an entry once its
 * transition ends. Only back stack writes are taken under the lock.
 */
package app.navigation.state

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class NavigatorState {

    /**
     * Fair lock, so waiting threads acquire it in arrival order; it guards the read-modify-write
     * of the back stack list.
     */
    private val stateLock = ReentrantLock(true)

    private val mutableBackStack = MutableStateFlow<List<NavBackStackEntry>>(emptyList())
    val backStack = mutableBackStack.asStateFlow()

    private val mutableInProgress = MutableStateFlow<Set<NavBackStackEntry>>(emptySet())
    val inProgress = mutableInProgress.asStateFlow()

    var enabled: Boolean = false

    abstract fun createBackStackEntry(
        destination: NavDestination,
        arguments: Bundle?
    ): NavBackStackEntry

    open fun pushEntry(backStackEntry: NavBackStackEntry) {
        // Already tracked and already on the back stack: nothing to do
        if (inProgress.value.any { it === backStackEntry } && backStack.value.any { it === backStackEntry }) {
            return
        }
        // The current top is tracked too because the new entry covers it; on an empty stack only
        // the new entry is added.
        backStack.value.lastOrNull()?.let {
            mutableInProgress.value = mutableInProgress.value.plus(it)
        }

        mutableInProgress.value = mutableInProgress.value.plus(backStackEntry)
        pushBackStack(backStackEntry)
    }

    open fun markInProgress(entry: NavBackStackEntry) {
        mutableInProgress.value = mutableInProgress.value.plus(entry)
    }

    open fun markTransitionComplete(entry: NavBackStackEntry) {
        mutableInProgress.value = mutableInProgress.value.minus(entry)
    }

    open fun pushBackStack(backStackEntry: NavBackStackEntry) {
        stateLock.withLock {
            // plus builds a new list, so collectors get a fresh value; duplicates are not checked
            // here.
            mutableBackStack.value = mutableBackStack.value.plus(backStackEntry)
        }
    }

    open fun popWithTransition(popUpTo: NavBackStackEntry, saveState: Boolean) {
        // Tracked but no longer on the back stack: already popped
        if (mutableInProgress.value.any { it === popUpTo } &&
            !backStack.value.any { it === popUpTo }
        ) {
            return
        }

        // popUpTo is tracked even if absent from the stack; then lastIndexOf(popUpTo) is -1 and no
        // entry below it is found.
        mutableInProgress.value = mutableInProgress.value.plus(popUpTo)
        // Also track the entry that becomes visible below popUpTo
        backStack.value.findLast { entry ->
            entry != popUpTo && backStack.value.lastIndexOf(entry) < backStack.value.lastIndexOf(popUpTo)
        }
            ?.let { mutableInProgress.value = mutableInProgress.value.plus(it) }

        popUpToEntry(popUpTo, saveState)
    }

    open fun popUpToEntry(popUpTo: NavBackStackEntry, saveState: Boolean) {
        stateLock.withLock {
            // Keeps entries before the first one equal to popUpTo, dropping it and all above: [A,
            // B, C] popped up to B gives [A]; an absent popUpTo leaves the stack unchanged.
            val filteredEntries = backStack.value.takeWhile { it != popUpTo }
            mutableBackStack.value = filteredEntries
        }
    }

    open fun replaceAndTrack(backStackEntry: NavBackStackEntry) {
        // Needs an entry with the same id already on the stack, since last throws
        // NoSuchElementException otherwise; both the old and the new entry are tracked.
        backStack.value.last { it.id == backStackEntry.id }.let {
            mutableInProgress.value = mutableInProgress.value
                .plus(it)
                .plus(backStackEntry)

            replaceEntry(backStackEntry)
        }
    }

    open fun replaceEntry(backStackEntry: NavBackStackEntry) {
        stateLock.withLock {
            val entries = mutableBackStack.value.toMutableList()
            // Only the topmost entry with a matching id is replaced; with no match the index is -1
            // and the assignment throws.
            val index = entries.indexOfLast { it.id == backStackEntry.id }
            entries[index] = backStackEntry
            mutableBackStack.value = entries
        }
    }
}
