/*
 * Holds one merchant's full cashback details as Gson reads them from JSON. Each property is bound
 * to its snake_case key by @SerializedName. It nests CashbackJson entries, utilisation steps and
 * an optional loyalty offer.
 */
package com.cyrotia.network.dto.cashback

import com.cyrotia.network.model.cashback.UtilisationStepJson
import com.google.gson.annotations.SerializedName

/**
 * Nullable properties are the keys the JSON may omit or send as null, such as name, description,
 * conditions, utilizationStep and loyaltyOffer, while logo, cashbacks and boostStatus are typed
 * non-null.
 */
data class CashbackMerchantDetailsJson(
    @SerializedName("id")
    val id : String,

    @SerializedName("name")
    val name: String?,

    @SerializedName("logo")
    val logo: String,

    @SerializedName("cashbacks")
    val cashbacks: List<CashbackJson>,

    @SerializedName("categories")
    val categories: List<String>,

    @SerializedName("cashback_type")
    val cashbackType: String?,

    @SerializedName("short_description")
    val shortDescription: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("conditions")
    val conditions: String?,

    @SerializedName("application_url")
    val applicationUrl: String?,

    @SerializedName("utilization_steps")
    val utilizationStep: List<UtilisationStepJson>?,

    @SerializedName("is_user_favorite")
    val isFavorite: Boolean,

    @SerializedName("boost_status")
    val boostStatus: String,

    @SerializedName("potential_boost_value")
    val potentialBoostValue: Double?,

    @SerializedName("loyalty_offer")
    val loyaltyOffer: CashbackMerchantLoyaltyJson?
)
