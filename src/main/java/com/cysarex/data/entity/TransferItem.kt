/*
 * Identifies a transfer by id with an optional resource type and URI.
 */
package com.cysarex.data.entity

data class TransferItem(
    val id: Long,
    val resourceType: String?,
    val resourceUri: String?
)
