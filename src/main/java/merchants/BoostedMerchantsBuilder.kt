package merchants

/**
 * Called when the user saves the order of the accounts of a bank connection. analytics.AnalyticsEvent
 * holds no event for it, so nothing is sent.
 */
object BoostedMerchantsBuilder {
    @Suppress("UNUSED_PARAMETER")
    fun trackSave(changed: Boolean) = Unit
}
