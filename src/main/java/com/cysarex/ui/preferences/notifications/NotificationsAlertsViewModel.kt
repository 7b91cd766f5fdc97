/*
 * Keeps the source string set by the activity and sends one analytics event with it; its initial
 * state is a single plain Any instance.
 */
package com.cysarex.ui.preferences.notifications

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import com.cysarex.core.framework.BkViewModel

class NotificationsAlertsViewModel(private val tracking: AnalyticsTracker) :
    BkViewModel<Any>() {

    private val initialState: Any = Any()

    override fun createInitialState(): Any = initialState

    var source: String = ""

    fun reportDisplayed() {
        tracking.track(AnalyticsEvent.AlertsSettingsDisplayedEvent(source))
    }

}
