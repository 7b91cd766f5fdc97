package com.cysarex.ui.transactionlist

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.content.Context
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.Account2
import com.cysarex.utils.toResult
import kotlinx.coroutines.flow.FlowCollector
import app.transactions.Transaction
import app.transactions.TransactionByDate
import app.util.extractErrorCode

class TransactionListViewModel(
    private val itemSyncHelper: ItemSyncHelper,
    private val analyticsTracker: AnalyticsTracker,
    private val screenTracker: ScreenTracker,
) : BkViewModel<State>(initialState = State()) {

    /**
     * Orders by date ascending, so the earliest date comes first.
     */
    class ValueComparator : Comparator<TransactionByDate> {
        override fun compare(a: TransactionByDate, b: TransactionByDate): Int = compareValues(a.date, b.date)
    }

    private inner class ResultCollector : FlowCollector<Result<State>> {
        override suspend fun emit(load: Result<State>) {
            val error = load.exceptionOrNull()
            // Only a 402 error counts as payment required; any other error or a success goes
            // through handleResult.
            val paymentRequired = error != null && extractErrorCode(error) == 402
            if (paymentRequired) {
                // The flag is raised and cleared right away so observers see it only once.
                setState { it.copy(paymentRequired = true) }
                setState { it.copy(paymentRequired = false) }
            } else {
                // A 402 result never reaches handleResult, so its error is not shown through the
                // normal path.
                handleResult(load.toResult())
            }
        }
    }

    private inner class TransactionCollector(private val itemId: Long) : FlowCollector<Transaction?> {
        private fun State.withTransaction(transaction: Transaction): State =
            copy(selectedTransactionIds = listOf(itemId), selectedTransaction = transaction)

        override suspend fun emit(load: Transaction?) {
            // A null transaction leaves the current selection untouched.
            if (load != null) {
                // The selection holds only while setStateTemporarily keeps it, then both ids and
                // transaction are cleared together.
                setStateTemporarily({ it.withTransaction(load) }, { it.withoutTransactions() })
            }
        }

        private fun State.withoutTransactions(): State =
            copy(selectedTransactionIds = emptyList(), selectedTransaction = null)
    }

    private inner class StatusCollector(private val itemId: Long, private val context: Context) : FlowCollector<Account2?> {
        private fun reportStatus(statusCode: Int, statusCodeInfo: String) {
            postEvent(Event.ShowItemStatus(statusCode, statusCodeInfo))
        }

        override suspend fun emit(load: Account2?) {
            // With no account or no status, the code falls back to 0 and the info to an empty
            // string.
            val statusCode = load?.status?.code ?: 0
            val statusCodeInfo = load?.statusCodeInfo ?: ""
            // The status is read before the sync starts and reported from its callback, so it
            // reflects the account as loaded, not after syncing.
            itemSyncHelper.syncItem(context, itemId) { reportStatus(statusCode, statusCodeInfo) }
        }
    }

    /**
     * Records a click on the disabled-item banner's primary button, tagged with the current
     * screen.
     */
    private inner class BannerDisabledLogger : FlowCollector<Account2?> {
        override suspend fun emit(load: Account2?) {
            analyticsTracker.track(
                AnalyticsEvent.BannerButtonClicked(
                    "item banner disabled",
                    "primary",
                    screenTracker.currentScreenName,
                    load?.statusCodeInfo
                )
            )
        }
    }

    /**
     * Records that the disabled-item banner was shown, unlike BannerDisabledLogger which records a
     * click.
     */
    private inner class BannerDisabledCollector : FlowCollector<Account2?> {
        override suspend fun emit(load: Account2?) {
            analyticsTracker.track(
                AnalyticsEvent.BannerDisplayed(
                    "item banner disabled",
                    screenTracker.currentScreenName,
                    load?.statusCodeInfo
                )
            )
        }
    }
}
