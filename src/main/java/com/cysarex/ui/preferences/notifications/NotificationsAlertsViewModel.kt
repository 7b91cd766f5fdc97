package com.cysarex.ui.preferences.notifications

import analytics.Tracker
import analytics.TrackingEvent
import com.cysarex.core.framework.BkViewModel

/**
 * Holds the entry source for this screen and reports its display to the tracker.
 */
class NotificationsAlertsViewModel(private val tracking: Tracker) :
    BkViewModel<Any>() {

    /**
     * The screen keeps no UI state here, so a placeholder object serves as the initial state.
     */
    override val initialState: Any = Any()

    var source: String = ""

    fun reportDisplayed() {
        tracking.track(TrackingEvent.AlertsSettingsDisplayed(source))
    }

}
