/*
 * Models UI-facing billing state as a sealed hierarchy with one immutable Snapshot variant that
 * carries an action code, offer and tier items, products, purchase outcome and error details.
 */
package com.cysarex.billing

import com.cysarex.data.repository.Product

/** Lightweight, immutable snapshot of UI-relevant billing state */
sealed class BillingState {
    /**
     * Only action and products must be passed; success defaults to true.
     */
    data class Snapshot(
        val action: Int,
        val items: List<OfferWallItem> = emptyList(),
        val itemsTierScreen: List<BillingViewModel.PlanPerk> = emptyList(),
        val products: List<Product>,
        val uuid: String = "",
        val buyIdentifier: String = "",
        val trialAvailability: Boolean = false,
        val success: Boolean = true,
        val eventName: String = "",
        val errorMessage: String = "",
        val throwable: Throwable? = null
    ) : BillingState() {
        /**
         * These getters return the matching constructor properties unchanged, under alternate
         * names.
         */
        val isSuccess: Boolean get() = success
        val isTrialAvailable: Boolean get() = trialAvailability
        val productIdentifier: String get() = buyIdentifier
    }

    /**
     * Empty named companion so extension functions can be declared on BillingState.Companion.
     */
    companion object Companion
}
