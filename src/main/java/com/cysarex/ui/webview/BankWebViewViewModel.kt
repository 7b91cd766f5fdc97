/*
 * Holds the launch values passed from the activity's extras, the token repository used by the
 * activity, and bank lookup. It logs a display event once per instance, and loadBank fetches the
 * bank by bankId for the error branch.
 */
package com.cysarex.ui.webview

import androidx.lifecycle.ViewModel
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.data.entity.Bank
import com.cysarex.data.repository.BankRepository
import supertoken.SuperTokenRepository

class BankWebViewViewModel(
    private val title: String,
    val url: String,
    val requestType: Int,
    private val from: String,
    val itemId: Long,
    val bankId: Long,
    val bankName: String,
    val isSyncAccount: Boolean,
    val errorCode: Int,
    private val tracking: OnboardingTracker,
    val webViewRepo: SuperTokenRepository,
    private val bankRepository: BankRepository,
) : ViewModel() {

    init {
        // The event is only logged when a source was given, so an empty from skips tracking.
        if (from.isNotEmpty()) {
            tracking.trackAndObserve(
                AnalyticsEvent.ItemCredentialsWebviewDisplayed(
                    from = from,
                    providerName = bankName,
                )
            )
        }
    }

    suspend fun loadBank(): Bank? = bankRepository.findBankById(bankId)
}
