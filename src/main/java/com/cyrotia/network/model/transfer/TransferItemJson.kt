package com.cyrotia.network.model.transfer

import am.c_2

/**
 * Minimal reference to a transfer: its id plus resource type and URI.
 */
data class TransferItemJson(
    @c_2("id")
    val id: Long,
    @c_2("resource_type")
    val resourceType: String,
    @c_2("resource_uri")
    val resourceUri: String
)
