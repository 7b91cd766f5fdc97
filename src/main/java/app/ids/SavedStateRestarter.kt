package app.ids

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateRestarter private constructor(private val owner: SavedStateOwner) {
    /**
     * Set by attach(), so performRestore attaches lazily and never twice.
     */
    private var restored = false

    val savedStateController = SavedStateRegistry()

    /** Attaches the registry to the owner's lifecycle; only allowed while the owner is still initializing. */
    fun attach() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        // The Recreator observer is added before the registry is attached to the same lifecycle.
        lifecycle.addObserver(Recreator(owner))
        savedStateController.performAttach(lifecycle)
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            attach()
        }
        val lifecycle = owner.lifecycle
        // Restoring is accepted only before STARTED. A later call throws instead of restoring into
        // an owner that is already running.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            savedStateController.performRestore(savedState)
        } else {
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")
        }
    }

    fun performSave(outBundle: Bundle) {
        savedStateController.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner) = SavedStateRestarter(owner)
    }
}
