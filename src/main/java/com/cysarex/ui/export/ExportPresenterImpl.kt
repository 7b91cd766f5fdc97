/*
 * Streams accounts from AccountRepository on IO coroutines, switching to Main to seed the shared
 * selection map or update the attached view, and forwards export requests to ExportRepository. The
 * seeding collector and the view collector are stored as separate jobs, and each is cancelled
 * before being relaunched. Export results reach the view only if one is attached when they arrive.
 */
package com.cysarex.ui.export

import android.annotation.SuppressLint
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.ExportRepository
import com.cyrotia.network.dto.json.ExportJson
import androidx.collection.set
import presenter.ExportPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.premium.PremiumStatus
import app.settings.ToggleFlags

class ExportPresenterImpl(
    private val exportRepository: ExportRepository,
    private val premiumAccountHelper: PremiumStatus,
    private val accountWithBank: AccountRepository
) : ExportPresenter {

    /**
     * Null before attach and after detach.
     */
    private var view: ExportView? = null
    private var job: Job? = null
    private var viewJob: Job? = null

    override fun start() {}

    override fun loadAccounts() {
        // Cancelling the earlier collector keeps repeated calls from stacking subscriptions.
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            accountWithBank.observeAllAccounts()
                .collect { accountList ->
                    if (accountList.isEmpty()) return@collect

                    // Each non-empty emission rewrites the entry of every listed account, e.g. a
                    // customized account gets isChecked false when isPro() is false, any other
                    // gets true, replacing earlier user choices.
                    withContext(Dispatchers.Main) {
                        accountList.forEach { accountData: AccountWithBank ->
                            val isCheckable = accountData.isCustomized.not() || premiumAccountHelper.isPro()
                            ExportActivity.getSelectedAccounts()[accountData.createdAtValue] =
                                ToggleFlags(
                                    isPro = accountData.isCustomized,
                                    isChecked = isCheckable
                                )
                        }
                    }
                }
        }
    }

    override fun attach(view: ExportView) {
        this.view = view
        // A second attach replaces the earlier collector instead of running both.
        viewJob?.cancel()
        viewJob = CoroutineScope(Dispatchers.IO).launch {
            accountWithBank.observeAllAccounts()
                .collect { accountList ->
                    withContext(Dispatchers.Main) {
                        // Captures the attached view directly; the collector is cancelled on
                        // detach.
                        view.showAccounts(accountList)
                    }
                }
        }
    }

    override fun detach() {
        viewJob?.cancel()
        viewJob = null
        view = null
    }

    @SuppressLint("CheckResult")
    override fun export(json: ExportJson) {
        // This job is not stored, so detach does not cancel it; only the view calls are skipped.
        CoroutineScope(Dispatchers.IO).launch {
            exportRepository.exportData(json)
                .collect { result: Result<Unit> ->
                    withContext(Dispatchers.Main) {
                        if (result.isSuccess) {
                            // Skipped if the view was detached before the result arrives.
                            view?.showExportSuccess()
                        }
                        // A Result holds either a value or an exception, so each emission triggers
                        // at most one of the two view calls.
                        val throwable = result.exceptionOrNull()
                        if (throwable != null) {
                            view?.showExportError()
                        }
                    }
                }
        }

    }
}
