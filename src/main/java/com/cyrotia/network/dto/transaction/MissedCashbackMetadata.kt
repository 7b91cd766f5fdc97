/*
 * Details of cashback missed on a transaction, with its merchant and an unlock flag.
 */
package com.cyrotia.network.dto.transaction

import com.google.gson.annotations.SerializedName

/**
 * Only merchantName is nullable, and no field has a default, so each one must be supplied.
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
    val canBeUnlocked: Boolean,
)
