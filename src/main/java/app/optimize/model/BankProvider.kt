/*
 * Enum that pairs each provider's display name with its title resource id from ProviderTitles. The
 * Finder companion maps a display-name string back to its constant.
 */
package app.optimize.model

import app.goal.ui.ProviderTitles

enum class BankProvider(val displayName: String, val titleRes: Int) {
    PAPISY("Papisy", ProviderTitles.papisyTitle),
    IROKO("Iroko", ProviderTitles.irokoTitle),
    BEANSTOCK("Beanstock", ProviderTitles.beanstockTitle),
    TRADE_REPUBLIC("Trade republic", ProviderTitles.tradeRepublicTitle),
    COIN_HOUSE("Coinhouse", ProviderTitles.coinHouseTitle),
    CLIMB("Climb", ProviderTitles.climbTitle),
    LIVRET_A("Livret A", ProviderTitles.livretATitle),
    MPP("MPP", ProviderTitles.mppTitle),

    ;

    companion object Finder {
        // Any id that matches no other provider resolves to MPP.
        fun fromId(id: String): BankProvider {
            // Matching compares the string exactly, including case, against each displayName. For
            // example, "Trade Republic" with a capital R does not match TRADE_REPUBLIC.
            return when(id) {
                PAPISY.displayName -> PAPISY
                IROKO.displayName -> IROKO
                BEANSTOCK.displayName -> BEANSTOCK
                TRADE_REPUBLIC.displayName -> TRADE_REPUBLIC
                COIN_HOUSE.displayName -> COIN_HOUSE
                CLIMB.displayName -> CLIMB
                LIVRET_A.displayName -> LIVRET_A
                else -> MPP
            }
        }
    }
}
