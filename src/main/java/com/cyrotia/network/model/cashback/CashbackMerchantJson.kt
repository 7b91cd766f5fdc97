/*
 * Carries a merchant's list-level data as Gson decodes it: identity, logo, categories, cashbacks,
 * favorite flag and boost fields. It uses the same keys and types as CashbackMerchantDetailsJson
 * but has no description, conditions or utilization-step fields.
 */
package com.cyrotia.network.model.cashback

import com.cyrotia.network.dto.cashback.CashbackJson
import com.google.gson.annotations.SerializedName

data class CashbackMerchantJson(
    @SerializedName("id")
    val id: String,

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
)
