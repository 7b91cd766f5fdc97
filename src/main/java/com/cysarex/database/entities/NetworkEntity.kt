/*
 * Holds one logged network request with its response, status code and timestamps, which are
 * nullable; the request fields are not.
 */
package com.cysarex.database.entities

import kotlinx.datetime.Instant

const val NETWORK_TABLE_NAME = "network"

/**
 * id defaults to 0L, so callers can build one without supplying it.
 */
data class NetworkEntity(
    val id: Long = 0L,
    val type: String,
    val method: String,
    val header: String,
    val body: String,
    val response: String?,
    val path: String,
    val code: Int?,
    val requestedAt: Instant?,
    val responseAt: Instant?
)
