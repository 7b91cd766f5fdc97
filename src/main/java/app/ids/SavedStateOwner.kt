/*
 * Narrows a SavedStateRegistryOwner to the type that the view-tree tag helpers store and find.
 */
package app.ids

import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

interface SavedStateOwner : SavedStateRegistryOwner {
    override val savedStateRegistry: SavedStateRegistry
}
