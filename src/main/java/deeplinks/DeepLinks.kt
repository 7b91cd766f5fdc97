package deeplinks

/**
 * Actions that a deep link hands to a screen through TrackingInfo.actionDeepLink. The home tab
 * opens the bank-charges optimizer for OPTIMIZE_BANK; no link router of this version sets it yet.
 */
object DeepLinks {
    object Actions {
        val OPTIMIZE_BANK: Any = "optimize_bank"
    }
}
