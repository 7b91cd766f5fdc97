/*
 * Bundles cashback rewards with flags for having an account, having a transaction, Pro status and
 * opt-in, and provides one fixed sample instance.
 */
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

    companion object {
        /**
         * Shared fixed instance: each amount and its display string are separate literals, so
         * editing a number does not change its text. Missed and threshold carry empty text, boost
         * and expirationDate are null, and canReclaim is false.
         */
        val DEFAULT = CashbackDataWidget(
            Rewards(
                validated = DoubleValue(80.0, "80.00 €"),
                pending = DoubleValue(10.0, "10.00 €"),
                total = DoubleValue(15.0, "15,00 €"),
                missed = DoubleValue(0.0, ""),
                canReclaim = false,
                threshold = DoubleValue(
                    0.0, ""), currency = Currency2.EUR_CURRENCY.code, boost = null, expirationDate = null
            ), hasAccount = true,
            isPro = false,
            hasTransaction = true,
            isOptInAlo = true
        )
    }
}
