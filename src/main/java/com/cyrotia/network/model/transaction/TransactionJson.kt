package com.cyrotia.network.model.transaction

import am.c_2
import com.cysarex.utils.date.BkDateTime

/**
 * One transaction as sent by the server. Only date, note and metadata are nullable; checked
 * defaults to false when absent. The Kotlin name future differs from the JSON key is_future, so
 * rename the property without touching the annotation.
 */
data class TransactionJson(
    @c_2("id")
    val id: Long,
    @c_2("account")
    val account: AccountJson,
    @c_2("amount")
    val amount: Double,
    @c_2("category")
    val category: CategoryJson,
    @c_2("currency_code")
    val currencyCode: String,
    @c_2("current_month")
    val currentMonth: Int,
    @c_2("description")
    val description: String,
    @c_2("date")
    val date: String?,
    @c_2("is_deleted")
    val isDeleted: Boolean,
    @c_2("note")
    val note: String?,
    @c_2("raw_description")
    val rawDescription: String,
    @c_2("show_in_app")
    val showInApp: Boolean,
    @c_2("show_client_side")
    val showClientSide: Boolean,
    @c_2("updated_at")
    val updatedAt: BkDateTime,
    @c_2("is_future")
    val future: Boolean,
    @c_2("checked")
    val checked: Boolean = false,
    @c_2("metadata")
    val metadata: MetadataTransaction?
)
