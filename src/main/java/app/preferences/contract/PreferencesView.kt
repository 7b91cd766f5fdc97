/*
 * Screen contract for transaction notification settings, covering data display, loading and error
 * states, and navigation.
 */
package app.preferences.contract

import com.cysarex.data.entity.TransactionNotificationSetting

interface PreferencesView {

    fun showData(setting: TransactionNotificationSetting)
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun onRetry()
    fun onBack()
    fun onClose()

}
