package com.cyrotia.network.model.transfer

import am.c_2

/**
 * Account usable for transfers. createdAt and updatedAt stay raw strings, unlike BkDateTime
 * elsewhere, and balance is a Float, so large amounts lose precision.
 */
data class TransferAccountJson(
    @c_2("id")
    val id: Long,
    @c_2("item")
    val item: TransferAccountItemJson,
    @c_2("iban")
    val iban: String,
    @c_2("name")
    val name: String,
    @c_2("is_internal")
    val isInternal: Boolean,
    @c_2("token")
    val token: String,
    @c_2("created_at")
    val createdAt: String,
    @c_2("updated_at")
    val updatedAt: String,
    @c_2("resource_type")
    val resourceType: String,
    @c_2("resource_uri")
    val resourceUri: String,
    @c_2("bank_name")
    val bankName: String,
    @c_2("balance")
    val balance: Float
)
