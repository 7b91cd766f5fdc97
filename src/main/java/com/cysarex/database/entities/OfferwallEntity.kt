/*
 * Holds one offerwall campaign with its slug and a Long expiry.
 */
package com.cysarex.database.entities

const val OFFERWALL_TABLE_NAME = "offerwall"

data class OfferwallEntity(
    val id: Long,
    val campaignName: String,
    val slug: String,
    val expiredAt: Long
)
