package app.preferences.contract

import com.cysarex.data.entity.TransactionNotificationSetting
import com.cysarex.utils.Resource

import base.BasePresenter

import rx.Observable

/**
 * Bound to a CountView, not PreferencesView. Profile results are read through observeProfile as
 * Resource-wrapped values.
 */
interface ProfileDataPresenter : BasePresenter<CountView> {

    fun showProfile(setting: TransactionNotificationSetting)

    fun observeProfile(): Observable<Resource<TransactionNotificationSetting>>

}
