/*
 * Gives the screen the repository's NotificationMethods LiveData, logs analytics events, and saves
 * channel choices. Each track method sends its channel name, the new value and "balance" as the
 * alert kind. Saves run in viewModelScope, so they are tied to this view model's lifetime.
 */
package com.cysarex.ui.preferences.notificationssettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import balancealert.BalanceAlertRepository
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.NotificationMethods
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NotificationsSettingsAlertsViewModel(
    private val tracking: OnboardingTracker,
    private val repository: BalanceAlertRepository,
) : BkViewModel<Any>() {

    private val lock = Any()

    override fun createInitialState(): Any = lock

    /**
     * Each access calls observeNotificationMethods again; the activity reads it only once, in
     * onCreate.
     */
    val notificationMethods: LiveData<NotificationMethods> get() = repository.observeNotificationMethods()

    fun loadNotificationMethods() {
        tracking.trackAndObserve(AnalyticsEvent.AlertsSettingsChannelPreferencesDisplayed())
    }

    fun trackEmailChanged(enabled: Boolean) {
        tracking.trackAndObserve(AnalyticsEvent.AlertsSettingsChannelPreferencesChoice("email", enabled, "balance"))
    }

    fun trackActivitiesChanged(enabled: Boolean) {
        tracking.trackAndObserve(AnalyticsEvent.AlertsSettingsChannelPreferencesChoice("activities", enabled, "balance"))
    }

    fun trackPushChanged(enabled: Boolean) {
        tracking.trackAndObserve(AnalyticsEvent.AlertsSettingsChannelPreferencesChoice("push", enabled, "balance"))
    }

    fun saveNotificationMethods(notificationMethods: NotificationMethods) {
        viewModelScope.launch {
            // collect() with no action consumes the flow returned by the save until it completes
            // and discards every emitted value.
            repository.saveNotificationMethods(notificationMethods).collect()
        }
    }
}
