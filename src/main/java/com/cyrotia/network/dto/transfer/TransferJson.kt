package com.cyrotia.network.dto.transfer

import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.model.transfer.TransferItemJson
import com.google.gson.annotations.SerializedName

/**
 * A transfer between two accounts, as created or read back from the server.
 */
data class TransferJson(
    @SerializedName("uuid")
    val uuid: String?,
    @SerializedName("item")
    val item: TransferItemJson?,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("label")
    val label: String?,
    @SerializedName("sender_account")
    val senderAccount: TransferListAccountJson?,
    @SerializedName("receiver_account")
    val receiverAccount: TransferListAccountJson?,
    @SerializedName("external_reference")
    val externalReference: String?,
    @SerializedName("result_message")
    val resultMessage: String?,
    @SerializedName("created_at")
    val createdAt: BkDateTime?,
    @SerializedName("updated_at")
    val updatedAt: BkDateTime?,
    @SerializedName("status")
    val status: String?,
)
