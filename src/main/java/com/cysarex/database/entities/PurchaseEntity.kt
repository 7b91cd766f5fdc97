package com.cysarex.database.entities

const val PURCHASE_TABLE_NAME = "purchase"

/**
 * A store purchase kept by its sku, with its purchase token.
 */
data class PurchaseEntity(
    val sku: String,
    val token: String
)
