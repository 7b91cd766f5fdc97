package com.cysarex.data.entity

import com.cysarex.data.cashback.local.DoubleValue
import com.cysarex.data.cashback.local.Rewards
import money.Currency2

data class CashbackDataWidget(
    val rewards: Rewards,
    val hasAccount: Boolean,
    val hasTransaction: Boolean,
    val isPro: Boolean,
    val isOptInAlo: Boolean
) {

    /**
     * DEFAULT holds fixed sample values, not user data. Each DoubleValue pairs a number with its
     * own display label, so the shown text is never derived from the number.
     */
    companion object {
        val DEFAULT = CashbackDataWidget(
            Rewards(
                pendingCashback = DoubleValue(80.0, "80.00 €"),
                totalEarned = DoubleValue(10.0, "10.00 €"),
                availableBalance = DoubleValue(15.0, "15,00 €"),
                friendBonus = DoubleValue(0.0, ""),
                open = false,
                currentBalance = DoubleValue(
                    0.0, ""), currency = Currency2.EUR_CURRENCY.code, previousEarned = null, null
            ), hasAccount = true,
            isPro = false,
            hasTransaction = true,
            isOptInAlo = true
        )
    }
}
