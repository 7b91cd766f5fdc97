package com.cyrotia.network.dto.cashback

import com.cyrotia.network.model.cashback.UtilisationStepJson
import serialization.JsonFieldName

/**
 * Unlike the list entry, name may be null here, and only this detail form carries descriptions,
 * conditions, utilization steps and the loyalty offer. Logo, cashbacks, categories, favorite flag
 * and boost status are non-null, so a detail payload missing any of them cannot map to this class.
 */
data class CashbackMerchantDetailsJson(
    @JsonFieldName("id")
    val id : String,

    @JsonFieldName("name")
    val name: String?,

    @JsonFieldName("logo")
    val logo: String,

    @JsonFieldName("cashbacks")
    val cashbacks: List<CashbackJson>,

    @JsonFieldName("categories")
    val categories: List<String>,

    @JsonFieldName("cashback_type")
    val cashbackType: String?,

    @JsonFieldName("short_description")
    val shortDescription: String?,

    @JsonFieldName("description")
    val description: String?,

    @JsonFieldName("conditions")
    val conditions: String?,

    @JsonFieldName("application_url")
    val applicationUrl: String?,

    @JsonFieldName("utilization_steps")
    val utilizationStep: List<UtilisationStepJson>?,

    @JsonFieldName("is_user_favorite")
    val isFavorite: Boolean,

    @JsonFieldName("boost_status")
    val boostStatus: String,

    @JsonFieldName("potential_boost_value")
    val potentialBoostValue: Double?,

    @JsonFieldName("loyalty_offer")
    val loyaltyOffer: CashbackMerchantLoyaltyJson?
)
