/*
 * Models one transaction as its JSON keys, mapped by @SerializedName, nesting AccountJson,
 * CategoryJson and MetadataTransaction; updated_at is read straight into BkDateTime, so parsing it
 * depends on how Gson handles that type.
 */
package com.cyrotia.network.model.transaction

import com.google.gson.annotations.SerializedName
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.transaction.AccountJson

/**
 * Only date, note and metadata are nullable; Gson builds this class without calling its
 * constructor, so the default of checked is skipped and a missing key, like any missing Boolean,
 * comes out false.
 */
data class TransactionJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("account")
    val account: AccountJson,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("category")
    val category: CategoryJson,
    @SerializedName("currency_code")
    val currencyCode: String,
    @SerializedName("current_month")
    val currentMonth: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("date")
    val date: String?,
    @SerializedName("is_deleted")
    val isDeleted: Boolean,
    @SerializedName("note")
    val note: String?,
    @SerializedName("raw_description")
    val rawDescription: String,
    @SerializedName("show_in_app")
    val showInApp: Boolean,
    @SerializedName("show_client_side")
    val showClientSide: Boolean,
    @SerializedName("updated_at")
    val updatedAt: BkDateTime,
    @SerializedName("is_future")
    val future: Boolean,
    @SerializedName("checked")
    val checked: Boolean = false,
    @SerializedName("metadata")
    val metadata: MetadataTransaction?
)
