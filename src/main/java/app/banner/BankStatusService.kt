/*
 * Runs bank-item refreshes in two tracks that share the same mutable lists. The bulk track calls
 * hideItems on the collected items, waits for local and remote sync, then polls their statuses.
 * The SCA track works through a queue one item at a time and queues an SMS or app-to-app screen
 * when an item asks for one. Statuses from both tracks go through handleStatus, which records SCA
 * requests in handleSca and, for finished items, fetches item data and publishes link states. A
 * run ends only when both hasFinishedRefresh and hasFinishedSca turn true; resetState then clears
 * the run and the synchronizing flags are reset.
 */
package app.banner

import android.content.Context
import android.content.Intent
import app.account.AccountRepository
import app.events2.BooleanStore
import app.events2.ItemStatusStore
import app.events2.LongStore
import app.util.ErrorReporter
import com.cysarex.data.entity.AccountGroup
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.bank.AuthenticationType
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.ItemRepository
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.data.repository.SyncRepository
import com.cysarex.ui.addingbankaccount.AppToAppActivity
import com.cysarex.ui.addingbankaccount.AppToAppFluidActivity
import com.cysarex.ui.addingbankaccount.SmsActivity
import com.cysarex.utils.Resource2
import com.cyrotia.network.dto.item.ItemStatusJson
import com.cysarex.data.repository.OtpType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlin.properties.Delegates

/**
 * All run state lives in instance fields, and resetState is what returns them to idle between
 * runs.
 */
class BankStatusService(
    private val itemRepository: ItemRepository,
    private val bankRepository: BankRepository,
    private val accountRepository: AccountRepository,
    private val synchronisationRepository: SyncRepository,
    private val itemStatusService: ItemStatusStore,
    private val pullToRefreshService: BooleanStore,
    private val retryOtpSmsService: LongStore
) {
    /**
     * Each of these holds the latest subscription of one step, and the step disposes the old one
     * before storing a new one, so restarting a step never leaves two of its streams alive;
     * resetState disposes all of them except pollDisposable and itemFetchDisposable.
     */
    private var refreshDisposable: Disposable? = null
    private var pollDisposable: Disposable? = null
    private var itemFetchDisposable: Disposable? = null
    private var syncDisposable: Disposable? = null
    private var scaDisposable: Disposable? = null
    private var authDisposable: Disposable? = null
    private var pendingRefreshDisposable: Disposable? = null
    /**
     * Collects one fetchItemData subscription per finished item; only resetState clears them.
     */
    private val completionDisposables = CompositeDisposable()
    /**
     * Set from the OTP retry store; handleSca reads it once for a matching item and then sets it
     * back to null.
     */
    private var retryOtpItemId: Long? = null

    /**
     * Label passed into every SCA screen intent and ErrorState; both entry points set it before
     * starting any stream, and reading it before either has run throws.
     */
    private lateinit var from: String

    /**
     * A PublishSubject, so subscribers only receive states emitted after they subscribe.
     */
    private val linkStateSubject: PublishSubject<BankLinkState> = PublishSubject.create()

    fun linkStates(): Observable<BankLinkState> = linkStateSubject

    /**
     * Items in the bulk refresh; entries are removed as their status finishes, and emptying it
     * sets hasFinishedRefresh.
     */
    private val pendingItems = mutableListOf<ItemData>()
    /**
     * Queue for the SCA track; startNextPending takes the first entry not yet in refreshedItemIds.
     */
    private val pendingRefreshes = mutableListOf<ItemData>()
    /**
     * mutableMapOf keeps insertion order, so firstOrNull in the refreshSignal handler picks the
     * oldest queued screen; entries leave only through dismissRefresh or resetState.
     */
    private val intentsByRefreshId = mutableMapOf<String?, Intent>()
    /**
     * (itemId, refresh status id) pairs already seen by handleSca; used to skip repeats and to
     * tell whether an item has gone through SCA.
     */
    private val refreshedItemIds = mutableListOf<Pair<Long, String?>>()
    /**
     * resetState does not clear this map, so an item's last OTP type carries over into later runs.
     */
    private val otpTypesByItemId = mutableMapOf<Long, OtpType?>()

    /**
     * Each true emission either launches the oldest queued screen or moves the queue on.
     */
    private val refreshSignal: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    /**
     * True when manualRefresh is called while the SCA queue still has entries; the running queue
     * is then joined rather than restarted.
     */
    private var hadPendingAtStart = false

    // true until the first SCA screen has been requested
    private var scaPhase = true
    // Completion gates (both must be set before we finalise):
    private var hasFinishedSca by Delegates.observable(false) { _, _, value ->
        if (value) completeIfReady()
    }
    /**
     * The observers act only on true, so resetState writing false to both gates never calls
     * completeIfReady again.
     */
    private var hasFinishedRefresh by Delegates.observable(false) { _, _, value ->
        if (value) completeIfReady()
    }

    // ── Public entry points ──────────────────────────────────────

    fun manualRefresh(context: Context, isForced: Boolean) {
        // Blocks the calling thread until the repository answers.
        val canBypass = runBlocking { accountRepository.hasStaleSyncGroup() }

        // Example: isForced false and no stale sync group only lowers the pull-to-refresh flag;
        // either one being true starts a run.
        if (!isForced && !canBypass) {
            pullToRefreshService.pushFlag(false)
            return
        }

        // A non-empty queue means a run is in progress, so its state is kept instead of reset.
        hadPendingAtStart = pendingRefreshes.isNotEmpty()
        if (!hadPendingAtStart) {
            resetState()
        }
        from = "manual refresh"

        pullToRefreshService.pushFlag(true)
        // Always passes forced = true, so the refresh list ignores each account's auto-SCA
        // setting.
        startScaWatch(context, true)
        refreshAll(context)

        // When joining a running queue, the running chain already advances it, so no second start
        // is made.
        if (!hadPendingAtStart) {
            startNextPending(context)
        }
    }

    fun autoSca(context: Context) {
        resetState()
        // The refresh gate is set up front because autoSca runs no bulk refresh, leaving
        // completion to hasFinishedSca alone.
        hasFinishedRefresh = true
        from = "auto sca"

        // If no account qualifies, nothing is started and hasFinishedSca stays false.
        if (needsScaForInternalCreds()) {
            startScaWatch(context)
            startNextPending(context)
        }
    }

    /**
     * Removes only the queued screen for that refresh id; the item stays in the queues.
     */
    fun dismissRefresh(refreshStatusId: String, bankName: String) {
        linkStateSubject.onNext(BankLinkState.InProgressState(bankName))
        intentsByRefreshId.remove(refreshStatusId)
    }

    fun removeItem(itemId: Long, keepPending: Boolean = false) {
        if (!keepPending) {
            pendingRefreshes.removeAll { it.itemId == itemId }
        }
        // Emitted even when keepPending is true, so the next queued screen or next item still gets
        // started.
        refreshSignal.onNext(true)
    }

    // ── Completion ───────────────────────────────────────────────

    private fun completeIfReady() {
        if (hasFinishedSca && hasFinishedRefresh) {
            // resetState runs first so that the gates are false again before the sync status is
            // cleared.
            resetState()
            clearSyncStatus()
        }
    }

    /**
     * Cancels the run's streams and clears its lists, but keeps pendingRefreshes and
     * otpTypesByItemId.
     */
    private fun resetState() {
        refreshDisposable?.dispose()
        scaDisposable?.dispose()
        syncDisposable?.dispose()
        authDisposable?.dispose()
        pendingRefreshDisposable?.dispose()
        completionDisposables.clear()

        pendingItems.clear()
        intentsByRefreshId.clear()
        refreshedItemIds.clear()

        scaPhase = true
        hadPendingAtStart = false
        hasFinishedRefresh = false
        hasFinishedSca = false
    }

    // ── Sync status helpers ──────────────────────────────────────
    private fun clearSyncStatus() {
        pullToRefreshService.pushFlag(false)
        // Fire-and-forget on a new IO scope; the caller does not wait for the write.
        CoroutineScope(Dispatchers.IO).launch {
            accountRepository.setSynchronizingStatus(AccountGroup.NONE).collect()
        }
    }

    private fun markSynchronizing(itemStatus: ItemStatusJson) {
        // Items still synchronizing are put in IN_PROGRESS, and every other status in
        // OTHER_ACCOUNTS.
        val group = if (itemStatus.isSynchronizing()) {
            AccountGroup.IN_PROGRESS
        } else {
            AccountGroup.OTHER_ACCOUNTS
        }
        CoroutineScope(Dispatchers.IO).launch {
            accountRepository.setSynchronizingStatusFor(group, itemStatus.itemId).collect()
        }
    }

    // ── Item lookup ──────────────────────────────────────────────

    private fun findPendingItems(): List<ItemData> {
        // Keeps accounts that are not pending, not LOGIN_FAILED and not paused, drops those
        // already queued for SCA, and returns one ItemData per item, with an empty bank name when
        // the bank is unknown.
        return runBlocking {
            accountRepository.groupAccountsById().entries
                .toList().flatMap { it.value }
                .filter { !it.accountStatus.isPending && it.accountStatus != AccountStatus.LOGIN_FAILED && !it.isPaused }
                .filter { acct -> pendingRefreshes.none { it.itemId == acct.itemId } }
                .map { acct ->
                    ItemData(
                        acct.itemId,
                        acct.bankId,
                        bankRepository.findBankById(acct.bankId)?.name ?: ""
                    )
                }
                .distinctBy { it.itemId }
        }
    }

    /**
     * Keeps active, unpaused accounts of INTERNAL_CREDS banks and, unless forced, only those with
     * auto SCA enabled, deduplicated by itemId.
     */
    private fun findRefreshableItems(forced: Boolean): List<ItemData> {
        return runBlocking {
            accountRepository.groupAccountsById().entries
                .toList().flatMap { it.value }
                .filter {
                    bankRepository.findBankById(it.bankId)
                        ?.authenticationType == AuthenticationType.INTERNAL_CREDS
                }
                .filter { it.accountStatus.isActive && !it.isPaused }
                .filter { if (forced) true else it.isAutoScaEnabled }
                .map { acct ->
                    ItemData(
                        acct.itemId,
                        acct.bankId,
                        bankRepository.findBankById(acct.bankId)?.name ?: ""
                    )
                }
                .distinctBy { it.itemId }
        }
    }

    /**
     * True as soon as one unpaused, auto-SCA-enabled account of an INTERNAL_CREDS bank is active.
     */
    private fun needsScaForInternalCreds(): Boolean {
        return runBlocking {
            accountRepository.groupAccountsById().entries
                .toList().flatMap { it.value }
                .filter {
                    bankRepository.findBankById(it.bankId)
                        ?.authenticationType == AuthenticationType.INTERNAL_CREDS
                }
                .filter { !it.isPaused && it.isAutoScaEnabled }
                .any { it.accountStatus.isActive }
        }
    }

    // ── SCA watch ────────────────────────────────────────────────

    private fun startScaWatch(context: Context, forced: Boolean = false) {
        // Skipped when joining a running queue, so the same items are not queued twice.
        if (!hadPendingAtStart) {
            pendingRefreshes.addAll(findRefreshableItems(forced))
        }
        pendingItems.addAll(findPendingItems())

        scaDisposable?.dispose()
        // Signals are observed on the main thread because the handler starts activities.
        scaDisposable = refreshSignal
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it }
            .subscribe(
                {
                    val nextId = intentsByRefreshId.entries.firstOrNull()?.key
                    if (nextId != null) {
                        // The intent stays in the map after launch, so later signals reopen it
                        // until dismissRefresh removes it.
                        context.startActivity(intentsByRefreshId.getValue(nextId))
                    } else {
                        startNextPending(context)
                    }
                },
                { e -> ErrorReporter.error(e) }
            )

        pendingRefreshDisposable?.dispose()
        // Only stores the latest retry item id; handleSca consumes it.
        pendingRefreshDisposable = retryOtpSmsService.longSubject()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { t -> this.retryOtpItemId = t },
                { e -> ErrorReporter.error(e) }
            )
    }

    // ── Bulk refresh ─────────────────────────────────────────────

    private fun refreshAll(context: Context) {
        refreshDisposable?.dispose()
        // Only statuses reported as finished trigger the sync wait, once per such emission.
        refreshDisposable = itemRepository
            .hideItems(pendingItems.map { it.itemId })
            .subscribeOn(Schedulers.io())
            .filter { it.isFinished() }
            .subscribe(
                {
                    CoroutineScope(Dispatchers.IO).launch {
                        merge(
                            synchronisationRepository.localChanges(),
                            synchronisationRepository.remoteChanges()
                        )
                            .onCompletion {
                                // onCompletion also runs when the merged flow fails or is
                                // cancelled, so status polling starts in those cases too.
                                watchSync(context)
                            }
                            .collect()
                    }
                },
                { e -> ErrorReporter.error(e) }
            )
    }

    private fun watchSync(context: Context) {
        syncDisposable?.dispose()
        // Polls the ids present when it starts; an error in the stream also sets
        // hasFinishedRefresh, so a failed poll cannot hold completion open.
        syncDisposable = itemRepository
            .pollItemsStatus(pendingItems.map { it.itemId })
            .subscribeOn(Schedulers.io())
            .doOnNext { resource ->
                resource.data?.let { markSynchronizing(it) }
            }
            .doOnComplete { pullToRefreshService.pushFlag(false) }
            .subscribe(
                { resource ->
                    handleStatus(context, resource) {
                        // Runs only from handleStatus after a successful, non-quarantine fetch.
                        pendingItems.removeAll { it.itemId == resource.data.itemId }
                        if (pendingItems.isEmpty()) {
                            hasFinishedRefresh = true
                        }
                    }
                },
                { e ->
                    hasFinishedRefresh = true
                    ErrorReporter.error(e)
                }
            )
    }

    // ── Individual item refresh ──────────────────────────────────

    private fun startNextPending(context: Context) {
        // Example: queue [A, B] with A already in refreshedItemIds picks B; if both are in it, the
        // SCA gate closes.
        val nextItem = pendingRefreshes
            .firstOrNull { it.itemId !in refreshedItemIds.map { pair -> pair.first } }

        if (nextItem == null) {
            hasFinishedSca = true
            return
        }

        linkStateSubject.onNext(BankLinkState.InProgressState(nextItem.bankName))
        pollDisposable?.dispose()

        // Only a success result continues to status polling; an error result drops the item and
        // moves on, and each drop shrinks the queue, so the recursion ends.
        pollDisposable = itemRepository
            .hideItem(nextItem.itemId)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { resource ->
                    if (resource.isSuccess()) {
                        CoroutineScope(Dispatchers.IO).launch {
                            synchronisationRepository.statusChanges()
                                .onCompletion {
                                    // Polling for this item begins only after the status-change
                                    // flow ends, whether it ends normally or not.
                                    watchItem(context, nextItem.itemId)
                                }
                                .collect()
                        }
                    }
                    if (resource.isError()) {
                        pendingRefreshes.removeAll { it.itemId == nextItem.itemId }
                        startNextPending(context)
                    }
                },
                { e ->
                    pendingRefreshes.removeAll { it.itemId == nextItem.itemId }
                    startNextPending(context)
                    ErrorReporter.error(e)
                }
            )
    }

    private fun watchItem(context: Context, itemId: Long) {
        itemFetchDisposable?.dispose()
        itemFetchDisposable = itemRepository
            .pollItemStatus(itemId)
            .subscribeOn(Schedulers.io())
            .doOnNext { resource ->
                resource.data?.let { markSynchronizing(it) }
            }
            .subscribe(
                {
                    // The callback removes the finished item and advances the queue to the next
                    // one.
                    handleStatus(context, it) {
                        pendingRefreshes.removeAll { it.itemId == itemId }
                        startNextPending(context)
                    }
                },
                { e -> ErrorReporter.error(e) }
            )
    }

    // ── Status routing ───────────────────────────────────────────

    private fun handleSca(context: Context, item: ItemStatusJson) {
        // A status repeated with the same refresh id is ignored.
        if (refreshedItemIds.contains(Pair(item.itemId, item.id))) return

        // A retried OTP replaces the item's earlier pairs with the new one and queues no new
        // screen.
        if (retryOtpItemId != null && retryOtpItemId == item.itemId) {
            refreshedItemIds.removeAll { it.first == retryOtpItemId }
            refreshedItemIds.add(Pair(item.itemId, item.id))
            retryOtpItemId = null
            return
        }
        // Recorded before the mfa and queue checks, so the request counts as seen even when no
        // screen is built.
        refreshedItemIds.add(Pair(item.itemId, item.id))

        val mfa = item.mfa ?: return
        // Items in neither list get no screen.
        val pending = pendingItems.firstOrNull { it.itemId == item.itemId }
            ?: pendingRefreshes.firstOrNull { it.itemId == item.itemId } ?: return

        val bankId: Long = pending.bankId

        otpTypesByItemId[item.itemId] = mfa.type

        // True only for the first SCA request recorded for this item in the run.
        val isItemNotStart = refreshedItemIds.count { it.first == item.itemId } == 1

        // A null mfa type ends here without storing an intent.
        val refreshActivityIntent = when (mfa.type ?: return) {
            OtpType.SMS -> SmsActivity.createIntent(context, item, bankId, isItemNotStart, from, true)
            OtpType.APP_TO_APP -> AppToAppActivity.createIntent(
                context,
                item,
                bankId,
                isItemNotStart,
                from,
                true
            )

            OtpType.APP_TO_APP_FLUIDE -> AppToAppFluidActivity.createIntent(
                context,
                item,
                bankId,
                isItemNotStart,
                from,
                true
            )

        }

        intentsByRefreshId[item.id] = refreshActivityIntent

        // Signals on the first screen of a run, or when this is the only one queued; with others
        // waiting, it is launched by a later signal.
        if (scaPhase || intentsByRefreshId.size == 1) {
            scaPhase = false
            refreshSignal.onNext(true)
        }
    }

    private fun handleStatus(
        context: Context,
        resource: Resource2<ItemStatusJson>,
        onDone: () -> Unit
    ) {
        // Statuses without data are ignored.
        val item = resource.data ?: return
        itemStatusService.pushStatus(item)

        if (item.requireSCA()) handleSca(context, item)
        if (item.isFinished()) {
            CoroutineScope(Dispatchers.IO).launch {
                synchronisationRepository.statusChanges()
                    .onCompletion {
                        val itemId = item.itemId

                        // Here this means the item went through SCA in this run, which decides
                        // whether link states are published.
                        val isItemNotStart = refreshedItemIds.any { it.first == itemId }

                        // Falls back to SMS when no OTP type was recorded.
                        val otpType = otpTypesByItemId[itemId] ?: OtpType.SMS

                        if (item.isError()) {
                            pendingItems.removeAll { it.itemId == itemId }
                            if (pendingItems.isEmpty()) {
                                hasFinishedRefresh = true
                            }
                            // Items that went through SCA surface an error state; the rest are
                            // dropped from the SCA queue and the next screen or item is signalled.
                            if (isItemNotStart) {
                                linkStateSubject.onNext(BankLinkState.ErrorState(itemId, otpType, from))
                            } else {
                                removeItem(itemId)
                            }
                        } else {
                            // Each finished item keeps its own fetch, so a fetch from an earlier
                            // item that is still in flight runs to the end.
                            val fetch = itemRepository
                                .fetchItemData(itemId)
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                    {
                                        if (it.isSuccess()) {
                                            // A quarantine status code is reported as an error and
                                            // onDone is not called, so that item's track does not
                                            // advance.
                                            if (OtpErrorCode.fromCode(it.data.statusCodeInfo) == OtpErrorCode.SCA_FAILED_QUARANTINE) {
                                                linkStateSubject.onNext(BankLinkState.ErrorState(itemId, otpType, from))
                                            } else {
                                                if (isItemNotStart) {
                                                    linkStateSubject.onNext(BankLinkState.IdleState)
                                                }

                                                onDone()
                                            }
                                        }
                                    },
                                    { e ->
                                        if (isItemNotStart) {
                                            linkStateSubject.onNext(BankLinkState.IdleState)
                                        }

                                        ErrorReporter.error(e)
                                    }
                                )
                            // Kept so resetState can cancel fetches that are still running.
                            completionDisposables.add(fetch)
                        }
                    }
                    .collect()

            }

        }
    }
}
