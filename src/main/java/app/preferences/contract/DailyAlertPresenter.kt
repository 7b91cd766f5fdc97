package app.preferences.contract

import com.cysarex.ui.preferences.alerts.daily.NotificationMethodsSection

import base.ViewPresenter

/**
 * Also acts as the NotificationMethodsSection listener, so adapter callbacks arrive on the
 * presenter itself.
 */
interface DailyAlertPresenter : ViewPresenter<PreferencesView>, NotificationMethodsSection.NotificationMethodsListener {

    fun setDebitAlertEnabled(enabled:Boolean)
    fun setCreditAlertEnabled(enabled:Boolean)
    /**
     * The interface does not require the debit threshold to stay below the credit threshold.
     */
    fun setDebitThreshold(amount:Double)
    fun setCreditThreshold(amount:Double)

}
