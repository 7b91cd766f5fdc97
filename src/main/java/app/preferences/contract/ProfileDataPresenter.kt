/*
 * Presenter contract bound to a CountView that saves transaction notification settings and streams
 * them as Resource2-wrapped values.
 */
package app.preferences.contract

import com.cysarex.data.entity.TransactionNotificationSetting
import com.cysarex.utils.Resource2

import mvp.MvpPresenter

import io.reactivex.rxjava3.core.Observable

interface ProfileDataPresenter : MvpPresenter<CountView> {

    fun saveSettings(setting: TransactionNotificationSetting)

    fun observeProfile(): Observable<Resource2<TransactionNotificationSetting>>

}
