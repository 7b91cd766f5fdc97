package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Name, logo, categories, cashbacks, favorite flag and boost status are non-null and must be
 * present. Only this form carries the nullable suggested_from_transactions flag, so absent and
 * false stay distinct.
 */
data class CashbackMerchantJson(
    @JsonFieldName("id")
    val id : String,

    @JsonFieldName("name")
    val name: String,

    @JsonFieldName("logo")
    val logo: String,

    @JsonFieldName("categories")
    val categories: List<String>,

    @JsonFieldName("cashbacks")
    val cashbacks: List<CashbackJson>,

    @JsonFieldName("cashback_type")
    val cashbackType: String?,

    @JsonFieldName("application_url")
    val applicationUrl: String?,

    @JsonFieldName("is_user_favorite")
    val isFavorite: Boolean,

    @JsonFieldName("boost_status")
    val boostStatus: String,

    @JsonFieldName("potential_boost_value")
    val potentialBoostValue: Double?,

    @JsonFieldName("suggested_from_transactions")
    val suggested: Boolean?,

    @JsonFieldName("loyalty_offer")
    val loyaltyOffer: CashbackMerchantLoyaltyJson?
)
