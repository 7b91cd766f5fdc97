package com.cysarex.ui.addingbankaccount

import android.content.Context
import android.content.Intent
import app.events2.ItemStatusStore
import app.util.ErrorReporter
import com.cysarex.R
import com.cysarex.data.repository.ItemDataJson
import com.cysarex.data.repository.ItemRepository
import com.cysarex.data.repository.OtpType
import com.cysarex.utils.Resource2
import com.cysarex.webview.webview.BkWebViewActivity
import com.cyrotia.network.dto.item.ItemStatusJson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Work of the bank-connection screen that AddingBankAccountPresenter2 delegates: sends the
 * entity's credentials (a new item, or new credentials for an existing one), follows the item's
 * status and pushes each one to the ItemStatusStore the presenter listens to, and opens the
 * second-factor screens and the web pages. Results go back through the attached contract.
 *
 * The presenter sets [entity] and attaches its view before each call.
 */
class AddingBankAccountManager(
    private val context: Context,
    private val itemRepository: ItemRepository,
    private val itemStatusStore: ItemStatusStore
) {

    lateinit var entity: AddingBankAccountEntity

    private var contract: AddingBankAccountPresenterContract? = null
    private var requestDisposable: Disposable? = null
    private var statusDisposable: Disposable? = null

    /** Set once the credentials have been sent; later starts of the screen only follow the status. */
    private var sent = false

    /** The interactor is the presenter that hands over; results go back through its contract alone. */
    fun attachView(contract: AddingBankAccountPresenterContract?, interactor: AddingBankAccountInteractor) {
        this.contract = contract
    }

    /** The item's data, once fetched (success or error). */
    fun fetchItem(id: Long): Single<Resource2<ItemDataJson>> =
        itemRepository.fetchItemData(id)
            .filter { it.isFinished() }
            .firstOrError()

    /**
     * null, as the presenter passes it each time the screen starts: the credentials are sent the
     * first time, and the item's status is followed afterwards. Any other value is reported to the
     * presenter as that status code.
     */
    fun selectError(index: Int?) {
        if (index != null) {
            contract?.onErrorCode(index)
            return
        }
        if (sent) {
            followStatus()
        } else {
            send()
        }
    }

    /** Sends the credentials again. */
    fun retry() {
        send()
    }

    fun dismissError() {
        contract?.dismiss()
    }

    fun openSecurityPage() {
        start(
            BkWebViewActivity.createIntent(
                context,
                context.getString(R.string.add_account_security_title),
                context.getString(R.string.security_url)
            )
        )
    }

    fun openWebHelp() {
        start(BkWebViewActivity.createIntent(context, context.getString(R.string.help_bankin_creds)))
    }

    // The second-factor screens are started inside the adding funnel (outOfFunnel false), with
    // eventName as their origin.

    fun submitSmsMfa(json: ItemStatusJson, eventName: String, firstAttempt: Boolean) {
        contract?.setOtpType(OtpType.SMS)
        start(SmsActivity.createIntent(context, json, entity.bankId, firstAttempt, eventName, false))
    }

    fun submitAppToAppMfa(json: ItemStatusJson, eventName: String, firstAttempt: Boolean) {
        contract?.setOtpType(OtpType.APP_TO_APP)
        start(AppToAppActivity.createIntent(context, json, entity.bankId, firstAttempt, eventName, false))
    }

    fun submitAppToAppFluideMfa(json: ItemStatusJson, eventName: String, firstAttempt: Boolean) {
        contract?.setOtpType(OtpType.APP_TO_APP_FLUIDE)
        start(AppToAppFluidActivity.createIntent(context, json, entity.bankId, firstAttempt, eventName, false))
    }

    /**
     * Request type 1 adds a new item with the credentials; the other types (2 edit credentials, 3
     * update, 4 reconnect) send them to the existing item. Without credentials (the bank's web page
     * has connected the item already) there is nothing to send and the status is followed.
     */
    private fun send() {
        sent = true
        val item = entity
        when {
            item.credentials.isBlank() -> followStatus()
            item.itemId == 0L -> request(itemRepository.addItem(item.bankId, item.credentials)) { added ->
                added.data?.id?.let { id ->
                    item.itemId = id
                    contract?.setItemId(id)
                }
            }
            else -> request(itemRepository.editItem(item.itemId, item.credentials)) {}
        }
    }

    /**
     * On success the item's status is followed; a refused request goes back to the credentials
     * form with its error.
     */
    private fun <T> request(source: Observable<Resource2<T>>, onSuccess: (Resource2<T>) -> Unit) {
        requestDisposable?.dispose()
        requestDisposable = source
            .filter { it.isFinished() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    onSuccess(it)
                    followStatus()
                }
                if (it.isError()) {
                    contract?.onError(it.error)
                }
            }, {
                ErrorReporter.error(it)
            })
    }

    /** Polls the item's status, as BankStatusService does, until it ends or asks for a second factor. */
    private fun followStatus() {
        statusDisposable?.dispose()
        statusDisposable = itemRepository.pollItemStatus(entity.itemId)
            .subscribeOn(Schedulers.io())
            .subscribe({ resource ->
                resource.data?.let { itemStatusStore.pushStatus(it) }
            }, {
                ErrorReporter.error(it)
            })
    }

    /** The context is the application's, so the screens start in a new task. */
    private fun start(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
