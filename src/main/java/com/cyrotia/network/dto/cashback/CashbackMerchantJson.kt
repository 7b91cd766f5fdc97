/*
 * Holds a merchant summary that Gson reads from JSON. It uses the same keys as the details type,
 * without the description texts and utilisation steps, and adds a suggestion flag.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

/**
 * suggested maps suggested_from_transactions as a nullable Boolean, so callers can get true,
 * false, or null when the key is absent or null.
 */
data class CashbackMerchantJson(
    @SerializedName("id")
    val id : String,

    @SerializedName("name")
    val name: String,

    @SerializedName("logo")
    val logo: String,

    @SerializedName("categories")
    val categories: List<String>,

    @SerializedName("cashbacks")
    val cashbacks: List<CashbackJson>,

    @SerializedName("cashback_type")
    val cashbackType: String?,

    @SerializedName("application_url")
    val applicationUrl: String?,

    @SerializedName("is_user_favorite")
    val isFavorite: Boolean,

    @SerializedName("boost_status")
    val boostStatus: String,

    @SerializedName("potential_boost_value")
    val potentialBoostValue: Double?,

    @SerializedName("suggested_from_transactions")
    val suggested: Boolean?,

    @SerializedName("loyalty_offer")
    val loyaltyOffer: CashbackMerchantLoyaltyJson?
)
