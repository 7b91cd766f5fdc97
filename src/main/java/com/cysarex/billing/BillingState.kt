package com.cysarex.billing

import com.cysarex.data.repository.ProductDetails

/** Lightweight, immutable snapshot of UI-relevant billing state */
sealed class BillingUiState {
    /**
     * action is the only field without a default besides products, so every state must state both;
     * success defaults to true, so an error state has to set it to false explicitly.
     */
    data class BillingState(
        val action: Int,
        val items: List<OfferWallItem> = emptyList(),
        val itemsTierScreen: List<BillingViewModel.TierScreenItem> = emptyList(),
        val products: List<ProductDetails>,
        val uuid: String = "",
        val buyIdentifier: String = "",
        val trialAvailability: Boolean = false,
        val success: Boolean = true,
        val eventName: String = "",
        val errorMessage: String = "",
        val throwable: Throwable? = null
    ) : BillingUiState()

    /**
     * Empty named companion so extension functions can be declared on BillingUiState.Companion.
     */
    companion object Companion
}
