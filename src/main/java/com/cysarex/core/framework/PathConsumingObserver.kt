package com.cysarex.core.framework

import androidx.lifecycle.Observer

/**
 * Observes LiveData changes and handles the consumable event on every change.
 *
 * @param consumePath A function that handles the consumed event path.
 */
class PathConsumingObserver(
    private val consumePath: (ConsumableEvent.Path) -> Unit
) : Observer<ConsumableEvent> {

    override fun onChanged(event: ConsumableEvent) {
        event.getPathIfNotConsumed()?.let {
            consumePath(it)
        }
    }
}
