/*
 * Turns item status updates from a shared store into view outcomes for the bank-account linking
 * flow. The init block subscribes to the status stream on an IO scheduler and delivers each update
 * on the main thread to onNewItemStatus, which dispatches by status string. Finished and
 * finished-with-error statuses cancel the status stream and fetch the item once through the
 * manager to report its details. Info-required statuses start an MFA submission, and a repeated
 * request id is ignored. User actions hand the current view and entity to the manager before
 * delegating, and setDelay marks an item whose next MFA request is skipped.
 */
package com.cysarex.ui.addingbankaccount

import app.events.SignalEvents
import app.util.ErrorReporter
import io.reactivex.rxjava3.schedulers.Schedulers
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.data.sync.SynchronisationTrigger
import app.events2.ItemStatusStore
import com.cysarex.data.repository.ItemDataJson
import com.cyrotia.network.dto.item.ItemStatus
import com.cyrotia.network.dto.item.ItemStatusJson
import com.cysarex.data.repository.OtpType
import base.BasePresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddingBankAccountPresenter2(
    private val manager: AddingBankAccountManager,
    private val entity: AddingBankAccountEntity,
    private val apiSynchronisation: SynchronisationTrigger,
    itemStatusService: ItemStatusStore
) : BasePresenter<AddingBankAccountPresenterContract>(),
    AddingBankAccountInteractor {

    /**
     * Holds the item fetch, which is disposed before a new fetch replaces it.
     */
    private var itemSubscription: Disposable? = null
    private var statusSubscription: Disposable? = null
    /**
     * Id of the last MFA status handled, so a repeated status with the same id is ignored.
     */
    private var lastMfaId: String? = ""
    /**
     * Stays true until the first MFA submission and is passed to the manager with each submission.
     */
    private var firstAttempt: Boolean = true
    /**
     * Set by setDelay and cleared by the first MFA status for that item.
     */
    private var pendingItemId: Long? = null

    init {
        statusSubscription?.dispose()
        statusSubscription = itemStatusService.statusSubject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                onNewItemStatus(status)
            }, { throwable ->
                ErrorReporter.error(throwable)
            })
    }

    private fun cancelStatusSubscription() {
        statusSubscription?.dispose()
    }

    private fun onNewItemStatus(json: ItemStatusJson) {
        // Statuses that arrive while no view is attached are dropped, not queued.
        if(!isViewAttached) return
        // Authenticating maps to code 1, retrieving data to 3, and invalid credentials to -1 plus
        // a signal. Statuses not listed here do nothing.
        when (json.status){
            ItemStatus.AUTHENTICATING.api -> view()?.onErrorCode(1)
            ItemStatus.FINISHED_ERROR.api -> onItemFinishedError(json.itemId)
            ItemStatus.FINISHED.api -> onItemFinished(json.itemId)
            ItemStatus.INFO_REQUIRED.api -> handleMfaStatus(json)
            ItemStatus.INVALID_CREDENTIALS.api -> {
                view()?.onErrorCode(-1)
                SignalEvents.getInstance().emitSignal()
            }
          ItemStatus.RETRIEVING_DATA.api -> view()?.onErrorCode(3)
        }
    }

    private fun onItemFinished(id: Long) {
        // The item is in a final state, so further status updates are stopped before the details
        // fetch.
        cancelStatusSubscription()
        itemSubscription?.dispose()
        itemSubscription = manager.fetchItem(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({f ->
            if (f.isSuccess()) {
                val json = f.data as ItemDataJson
                val code = json.statusCodeInfo
                // A locked pro account takes priority and reports 6. Otherwise, a status code
                // gives a detailed result error with the mapped code. With neither, a plain 5 is
                // reported.
                if (json.status == AccountStatus.PRO_ACCOUNT_LOCKED.value) {
                    view()?.onErrorCode(6)
                } else if (code != null) {
                    view()?.onResultError(
                        5,
                        json.status,
                        OtpErrorCode.fromCode(code),
                        json.statusCodeDescription
                    )
                } else {
                    view()?.onErrorCode(5)
                }
            }

            // This check runs separately from the success branch above.
            if (f.isError()){
                view()?.onErrorCode(5)
            }

        },{
            // A stream failure also reports 5 and is logged.
            view()?.onErrorCode(5)
            ErrorReporter.error(it)
        })
    }

    private fun onItemFinishedError(id: Long) {
        cancelStatusSubscription()
        itemSubscription?.dispose()
        itemSubscription = manager.fetchItem(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ f ->
            if (f.isSuccess()) {
                val json = f.data as ItemDataJson
                val code = json.statusCodeInfo
                // Every successful fetch reports -2 together with the item's status and
                // description.
                view()?.onResultError(-2, json.status, OtpErrorCode.fromCode(code), json.statusCodeDescription)
            }

            if (f.isError()){
                view()?.onErrorCode(-2)
            }

        },{
            view()?.onErrorCode(-2)
            ErrorReporter.error(it)
        })
    }

    private fun handleMfaStatus(json: ItemStatusJson){
        // An MFA request is ignored if it has no MFA data, belongs to another item or was already
        // handled.
        if (json.mfa == null ){
            return
        }
        if (entity.itemId != json.itemId){
            return
        }
        if (lastMfaId == json.id) {
            return
        }
        // Skip the MFA request of an item flagged through setDelay
        if (pendingItemId != null && pendingItemId == json.itemId) {
            // The id is recorded so a resend of this request is also ignored. The flag is cleared
            // so only one request is skipped.
            lastMfaId = json.id
            pendingItemId = null
            return
        }

        view()?.dismiss()
        var eventName = "add bank"
        // For example, requestType 2 gives "update credentials", 5 gives "banner", and any other
        // value keeps "add bank".
        when (entity.requestType) {
            2 -> eventName = "update credentials"
            5 -> eventName = "banner"
        }
        when (json.mfa?.type){
            OtpType.SMS -> manager.submitSmsMfa(json, eventName, firstAttempt)
            OtpType.APP_TO_APP -> manager.submitAppToAppMfa(json, eventName, firstAttempt)
          OtpType.APP_TO_APP_FLUIDE -> manager.submitAppToAppFluideMfa(json, eventName, firstAttempt)
            null -> Unit
        }
        lastMfaId = json.id
        // Later MFA rounds for this presenter pass false.
        firstAttempt = false
    }

    override fun openSecurityPage() {
        // The manager receives the current view and entity on every call, so it acts on whichever
        // view is attached now.
        manager.attachView(view(), this)
        manager.entity = entity
        manager.openSecurityPage()
    }

    override fun dismissError() {
        manager.attachView(view(), this)
        manager.entity = entity
        manager.dismissError()
    }

    override fun openHelpPage() {
        // start synchronisation after a 2.5 s delay
        CoroutineScope(Dispatchers.Default).launch {
            delay(2500)
            apiSynchronisation.start()
        }
    }

    override fun retry() {
        manager.attachView(view(), this)
        manager.entity = entity
        manager.retry()
    }

    override fun selectError(index: Int?) {
        manager.attachView(view(), this)
        manager.entity = entity
        manager.selectError(index)
    }

    override fun setDelay(id: Long) {
        // Only records the id; the skip itself happens in handleMfaStatus.
        pendingItemId = id
    }

  override fun openWebHelp() {
        // Status updates arriving after this point are no longer handled.
        cancelStatusSubscription()
        manager.openWebHelp()
  }
}
