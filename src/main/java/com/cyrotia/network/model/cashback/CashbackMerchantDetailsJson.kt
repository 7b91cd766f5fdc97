/*
 * Holds one merchant's full detail as Gson decodes it, each property filled from the JSON key
 * named in its SerializedName annotation. Beyond the list fields, it adds descriptions, conditions
 * and utilization steps, which may be absent or null in the JSON.
 */
package com.cyrotia.network.model.cashback

import com.cyrotia.network.dto.cashback.CashbackJson
import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection and skips Kotlin null checks, so a missing key can still leave a
 * non-null property such as boostStatus null.
 */
data class CashbackMerchantDetailsJson(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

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
)
