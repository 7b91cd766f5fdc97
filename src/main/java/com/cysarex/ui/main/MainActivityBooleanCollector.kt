/*
 * For each emitted Boolean, whatever its value, the activity is attached to the synchronisation
 * trigger and then live chat is reset on the view model.
 */
package com.cysarex.ui.main

internal class MainActivityBooleanCollector(
    private val activity: MainActivity
) : hw.h_2<Boolean> {
    override suspend fun emit(value: Boolean) = handleBoolean(value)

    suspend fun handleBoolean(bool: Boolean) {
        MainActivity.getSynchronisationTrigger(activity).attach(activity)
        MainActivity.getViewModel(activity).resetLiveChat()
    }
}
