package app.preferences.contract

import com.cysarex.ui.preferences.alerts.daily.NotificationMethodsAdapter

import base.ViewPresenter

/**
 * Also acts as the NotificationMethodsAdapter listener, so adapter callbacks arrive on the
 * presenter itself.
 */
interface DailyAlertPresenter : ViewPresenter<PreferencesView>, NotificationMethodsAdapter.NotificationMethodsListener {

    fun setDailyAlertEnabled(enabled:Boolean)
    fun setWeeklyAlertEnabled(enabled:Boolean)
    /**
     * The interface does not require the minimum to stay below the maximum.
     */
    fun setMinAmount(amount:Double)
    fun setMaxAmount(amount:Double)

}
