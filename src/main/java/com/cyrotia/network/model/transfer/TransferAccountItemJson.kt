/*
 * Models the item nested in a transfer account, with its status code and whether transfers are
 * allowed.
 */
package com.cyrotia.network.model.transfer

import com.google.gson.annotations.SerializedName

data class TransferAccountItemJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("status")
    val status: Int,
    @SerializedName("transfers_allowed")
    val transfersAllowed: Boolean,
    @SerializedName("bank_name")
    val bankName: String?
)
