package app.ids

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController

class SavedStateRestarter private constructor(private val owner: SavedStateOwner) {
    /**
     * Attaches lazily in performRestore, and never twice.
     */
    private val controller = SavedStateRegistryController.create(owner)

    val savedStateController: SavedStateRegistry
        get() = controller.savedStateRegistry

    /**
     * Attaches the registry to the owner's lifecycle (the Recreator observer first); only allowed
     * while the owner is still initializing.
     */
    fun attach() {
        controller.performAttach()
    }

    /**
     * Restoring is accepted only before STARTED. A later call throws instead of restoring into an
     * owner that is already running.
     */
    fun performRestore(savedState: Bundle?) {
        controller.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        controller.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner) = SavedStateRestarter(owner)
    }
}
