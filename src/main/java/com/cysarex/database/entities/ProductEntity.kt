/*
 * Product record holding price, currency, trial length in days and an order value; discount and
 * promoPrice are null when absent.
 */
package com.cysarex.database.entities

const val PRODUCT_TABLE_NAME = "product"

data class ProductEntity(
    val id: Long,
    val order: Long,
    val identifier: String,
    val duration: String,
    val price: Double,
    val type: String,
    val trialPeriodDays: Long,
    val currency: String,
    val discount: Int?,
    val promoPrice: Double?
)
