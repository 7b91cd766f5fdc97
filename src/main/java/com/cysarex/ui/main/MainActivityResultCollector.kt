/*
 * Opens the love funnel only when the emitted Result succeeded with true. False values and
 * failures are dropped.
 */
package com.cysarex.ui.main

import kotlinx.coroutines.flow.FlowCollector
internal class MainActivityResultCollector(
    private val activity: MainActivity
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.getOrNull() == true) MainActivity.openLoveFunnel(activity)
    }
}
