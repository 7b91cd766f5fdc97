/*
 * Picks, from cardCode, one animated card and a list of help cards to show, and turns taps on them
 * into navigation paths and analytics events. The caller sets accountId, cardCode and
 * trackingValue, and every method reads them when it runs, so they must be set before the getters
 * or the tracking methods are used. A help tap starts a tracking coroutine and then navigates at
 * once. Both tracking methods read the account detail flow once and send one event built from it.
 * The screen state is a single placeholder object.
 */
package com.cysarex.ui.antidraftshield

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import welmetro.OverdraftHelpAdapter
import balancealert.BalanceAlertRepository
import repository.UserRepository2 as UserRepository
import com.cysarex.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cyrotia.network.dto.user.AlertsJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class WelmeTroShieldViewModel(
    private val tracking: OnboardingTracker,
    private val dalroTiaRepository: BalanceAlertRepository,
    private val userRepository: UserRepository,
) : BkViewModel<Any>(), OverdraftHelpAdapter.OverdraftHelpListener {

    /**
     * Defaults to 0. observeBalance, saveAlert and loadBalance read it on each call, so setting it
     * late changes which account is read.
     */
    var accountId: Long = 0
    private val initialState = Any()
    /**
     * Left empty, getCardLottie gives TRANSFER and getCardHelps gives an empty list.
     */
    var cardCode: String = ""
    var trackingValue: String = ""

    // region States

    override fun createInitialState(): Any = initialState
    fun observeBalance() = dalroTiaRepository.observeAccountDetail(accountId)
    fun observeAlerts(): Flow<Result<AlertsJson>> = userRepository.getAlerts()


    /**
     * Codes "B" and "D" both map to RESERVE, and "C" and "E" both map to OVERDRAFT. Any other
     * code, including "A", gives TRANSFER.
     */
    fun getCardLottie(): CardLottie = when (cardCode) {
        "A" -> CardLottie.TRANSFER
        "B" -> CardLottie.RESERVE
        "C" -> CardLottie.OVERDRAFT
        "D" -> CardLottie.RESERVE
        "E" -> CardLottie.OVERDRAFT
        else -> CardLottie.TRANSFER
    }

    /**
     * An unknown code yields no help cards, while getCardLottie still returns TRANSFER for it. For
     * example, "Z" shows the transfer animation with no helps.
     */
    fun getCardHelps(): List<CardHelp> = when (cardCode) {
        "A" -> listOf(CardHelp.RESERVE, CardHelp.RENEGO_INVOICES)
        "B" -> listOf(CardHelp.BUDGET, CardHelp.RENEGO_INVOICES)
        "C" -> listOf(CardHelp.CETELEM, CardHelp.BUDGET)
        "D" -> listOf(CardHelp.BUDGET, CardHelp.RENEGO_INVOICES)
        "E" -> listOf(CardHelp.CETELEM, CardHelp.BUDGET)
        else -> emptyList()
    }

    // endregion

    // region Action

    override fun onHelpClicked(cardHelp: CardHelp, position: Int) {
        // The tracking runs in its own coroutine, so navigation on the next lines does not wait
        // for it. The position is passed through unchanged from the adapter.
        saveAlert(position, cardHelp.valueTracking)
        when (cardHelp) {
            CardHelp.RESERVE -> navigateTo(CardAction.Reserve)
            CardHelp.BUDGET -> navigateTo(CardAction.Budget)
            CardHelp.CETELEM -> navigateTo(CardAction.Cetelem)
            CardHelp.RENEGO_INVOICES -> navigateTo(CardAction.RenegoInvoices)
        }
    }

    /**
     * Navigates to the enum's own action. For example, OVERDRAFT leads to CardAction.Overdraft.
     */
    fun selectCardLottie(cardLottie: CardLottie) = navigateTo(cardLottie.cardAction)

    fun saveAlert(position: Int, value: String) {
        viewModelScope.launch {
            // Takes the first non-null detail, so one click event is sent per click.
            dalroTiaRepository.observeAccountDetail(accountId).firstOrNull { it != null }.let {
                // If the flow ends without a non-null detail, firstOrNull gives null and no click
                // event is sent.
                it?.let { alert ->
                    tracking.trackAndObserve(
                        AnalyticsEvent.WelmetroShieldRecommendationsClickedEvent(
                            alert,
                            position,
                            value,
                            cardCode,
                            trackingValue
                        )
                    )
                }
            }
        }
    }

    fun loadBalance() {
        viewModelScope.launch {
            // Same as in saveAlert: the first non-null detail sends one displayed event per call.
            dalroTiaRepository.observeAccountDetail(accountId).firstOrNull { it != null }.let {
                // The displayed event takes trackingValue before cardCode, which is the reverse of
                // their order in the click event.
                it?.let { alert ->
                    tracking.trackAndObserve(
                        AnalyticsEvent.WelmetroShieldRecommendationsDisplayedEvent(
                            alert,
                            trackingValue,
                            cardCode
                        )
                    )
                }
            }
        }
    }

    // endregion

    // region Model

    enum class CardLottie(
        val titleRes: Int,
        val messageRes: Int,
        val rawRes: Int,
        val tracking: String,
        val cardAction: CardAction,
    ) {
        /**
         * Each constant holds a title, a message, a raw animation resource, a tracking label and
         * the CardAction that selectCardLottie navigates to.
         */
        TRANSFER(
            R.string.overdraft_card_lottie_transfer_title,
            R.string.overdraft_card_lottie_transfer_message,
            R.raw.make_transfer_money,
            "virement",
            CardAction.Transfer
        ),
        RESERVE(
            R.string.overdraft_card_lottie_reserve_title,
            R.string.overdraft_card_lottie_reserve_message,
            R.raw.strongbox_blue,
            "réserve",
            CardAction.Reserve
        ),
        OVERDRAFT(
            R.string.overdraft_card_lottie_overdraft_title,
            R.string.overdraft_card_lottie_overdraft_message,
            R.raw.coach_chat,
            "coaching \"sortir du découvert\"",
            CardAction.Overdraft
        ),
    }

    /**
     * valueTracking is the value onHelpClicked passes to saveAlert for the click event.
     */
    enum class CardHelp(
        val title: Int,
        val iconRes: Int,
        val valueTracking: String
    ) {
        RESERVE(R.string.overdraft_card_help_reserve, R.drawable.ic_reserve, "réserve"),
        BUDGET(R.string.overdraft_card_help_budget, R.drawable.ic_message_question, "budget"),
        CETELEM(R.string.overdraft_card_help_cetelem, R.drawable.ic_moneys, "cetelem"),
        RENEGO_INVOICES(
            R.string.overdraft_card_help_renego_invoices,
            R.drawable.ic_renego_bill,
            "renégo factures"
        ),
    }

    /**
     * As ConsumableEvent.Path values, these can be passed to navigateTo. Reserve is reached from
     * both CardLottie.RESERVE and CardHelp.RESERVE.
     */
    sealed class CardAction : ConsumableEvent.Path {
        object Transfer : CardAction()
        object Reserve : CardAction()
        object Overdraft : CardAction()
        object Budget : CardAction()
        object Cetelem : CardAction()
        object RenegoInvoices : CardAction()
    }

    // endregion

}
