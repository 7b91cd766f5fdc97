/*
 * Defines the fixed set of preference cards a user can pick from. Each card is a singleton
 * carrying a hard-coded title, a checked flag, an icon drawable and a message string resource.
 * isChecked starts false and is a var on an object, so a change made through one reference is seen
 * by every user of that card for the life of the process. The companion's cards property supplies
 * all seven cards in a fixed order.
 */
package com.cysarex.ui.preferenceuser

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysarex.R

/**
 * Titles are literal strings rather than resources, so unlike messageRes they do not change with
 * the app's locale.
 */
sealed class PreferenceCard(
    val title: String,
    var isChecked: Boolean,
    @DrawableRes val iconRes: Int,
    @StringRes val messageRes: Int
) {

    data object AnalyseCard : PreferenceCard(
        title = "Analyse",
        isChecked = false,
        R.drawable.visuals_emoji_infographic,
        R.string.user_preference_card_spending_budget,
    ) { override fun toString(): String { return "Analyse" } }

    /**
     * The arguments here are positional, so they must stay in the order title, isChecked, iconRes,
     * messageRes.
     */
    data object SavingCard : PreferenceCard(
        "Epargne",
        false,
        R.drawable.visuals_emoji_piggy_bank_sunglasses,
        R.string.user_preference_card_save_more
    ) { override fun toString(): String { return "Saving" } }

    data object BankCard : PreferenceCard(
        "Bank",
        isChecked = false,
        R.drawable.visuals_emoji_wallet,
        R.string.user_preference_card_manage_money
    ) { override fun toString(): String { return "Bank" } }

    data object BillsCard : PreferenceCard(
        "Factures",
        isChecked = false,
        R.drawable.visuals_emoji_savings_stars,
        R.string.user_preference_card_optimize_bills
    ) { override fun toString(): String { return "Bills" } }

    data object AccountCentralisationCard : PreferenceCard(
        title = "Centralisation comptes",
        isChecked = false,
        R.drawable.visuals_emoji_bank_stars,
        R.string.user_preference_card_account
    ) { override fun toString(): String { return "AccountCentralisation" } }

    data object ConsumerLoanCard : PreferenceCard(
        "Crédit",
        isChecked = false,
        R.drawable.visuals_emoji_bills,
        R.string.user_preference_card_credit
    ) { override fun toString(): String { return "ConsumerLoan" }
    }

    data object CashbackCard : PreferenceCard(
        "Cashback",
        isChecked = false,
        R.drawable.visuals_emoji_shopping_basket,
        R.string.user_preference_card_cashback
    ) { override fun toString(): String { return "Cashback" }}

    override fun equals(other: Any?): Boolean {
        return false
    }

    companion object {

        /**
         * This is a getter, not a stored list, so each read builds a new list. Its order differs
         * from the declaration order, with AccountCentralisationCard in second place.
         */
        val cards: List<PreferenceCard>
            get() = listOf(
                AnalyseCard,
                AccountCentralisationCard,
                SavingCard,
                BankCard,
                BillsCard,
                ConsumerLoanCard,
                CashbackCard
            )

    }
}
