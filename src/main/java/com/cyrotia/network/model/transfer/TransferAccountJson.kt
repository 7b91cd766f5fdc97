/*
 * Models one transfer account from JSON, nesting a TransferAccountItemJson under item; created_at
 * and updated_at stay raw strings rather than parsed dates.
 */
package com.cyrotia.network.model.transfer

import com.google.gson.annotations.SerializedName

/**
 * bank_name is non-null here but nullable on the nested item, and balance is read as a Float.
 */
data class TransferAccountJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("item")
    val item: TransferAccountItemJson,
    @SerializedName("iban")
    val iban: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_internal")
    val isInternal: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("resource_type")
    val resourceType: String,
    @SerializedName("resource_uri")
    val resourceUri: String,
    @SerializedName("bank_name")
    val bankName: String,
    @SerializedName("balance")
    val balance: Float
)
