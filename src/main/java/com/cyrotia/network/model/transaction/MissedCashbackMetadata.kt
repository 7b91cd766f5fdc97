package com.cyrotia.network.model.transaction

import com.google.gson.annotations.SerializedName

/**
 * Represents meta information about a missed cashback and whether it can be unlocked
 */
data class MissedCashbackMetadata(
    @SerializedName("id")
    val id: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("cashback_type")
    val cashbackType: String,
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("merchant_name")
    val merchantName: String?,
    @SerializedName("can_be_unlocked")
    val canBeUnlocked: Boolean
)
