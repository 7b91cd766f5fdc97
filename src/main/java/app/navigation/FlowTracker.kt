/*
 * Wraps each funnel step in a BankFunnelSeenEvent and passes it to the tracker's trackAndObserve;
 * from and bankName default to empty strings.
 */
package app.navigation

import analytics.AnalyticsEvent
import analytics.OnboardingTracker

/**
 * Sends bank funnel step events to the [OnboardingTracker].
 */
class FlowTracker(private val tracking: OnboardingTracker) {

    /**
     * JvmOverloads gives Java callers overloads that leave out the two trailing defaults.
     */
    @JvmOverloads
    fun track(step: String, bankCountry: String, from: String = "", bankName: String = "") {
        tracking.trackAndObserve(
            trackingEvent = AnalyticsEvent.BankFunnelSeenEvent(
                from = from,
                step = step,
                country = bankCountry,
                bankName = bankName,
            ),
        )
    }

    companion object
}
