/*
 * Keeps a highlight flag and a cashback flag, each held in a private field and replayed to
 * subscribers by a behavior relay. Each change stores a copy in the field and then pushes it, so
 * the relay tracks the field. The cashback flag comes from three stored preference flags and is
 * recomputed only when refreshCashback runs.
 */
package app.environment

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

class BadgesManager(private val preferences: EncryptedPreferences) {

    private val highlightStateRelay: BehaviorRelay<HighLightBadgeState> = BehaviorRelay.create()
    private var highlightState: HighLightBadgeState = HighLightBadgeState()

    private val cashBackBadgeRelay: BehaviorRelay<CashBackBadgeState> = BehaviorRelay.create<CashBackBadgeState>()
    private var cashBackState = CashBackBadgeState()

    /**
     * Both relays get a value during construction, so subscribers never wait for a first emission.
     */
    init {
        highlightState = highlightState.copy(
            analysis =  false
        )
        highlightStateRelay.accept(highlightState)
        refreshCashback()
    }

    val highlightSubject: Observable<HighLightBadgeState>
        get() = highlightStateRelay

    val cashbackSubject: Observable<CashBackBadgeState>
        get() = cashBackBadgeRelay

    fun hideHighlight() {
        highlightState = highlightState.copy(
            analysis = false
        )
        highlightStateRelay.accept(highlightState)
    }

    fun refreshCashback() {
        val seenOnboardingCashback =
            preferences.getBoolean(Entry.ONBOARDING_CASHBACK_SEEN, false)
        val seenCashbackFavorites =
            preferences.getBoolean(Entry.CASHBACK_FAVORITES_SEEN, false)
        val cashbackExpireSoon =
            preferences.getBoolean(Entry.HIGHLIGHT_CASHBACK_EXPIRE_SOON, false)

        // The badge shows unless both screens were seen and no expiry warning is set; for example,
        // both seen with expiry false gives false.
        val showCashbackBadge = !seenOnboardingCashback || !seenCashbackFavorites || cashbackExpireSoon

        cashBackState = cashBackState.copy(
            cashbackBadge = showCashbackBadge
        )
        cashBackBadgeRelay.accept(cashBackState)
    }
}
