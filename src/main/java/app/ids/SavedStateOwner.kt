package app.ids

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * A lifecycle owner that also exposes the registry its state is saved through.
 */
interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
