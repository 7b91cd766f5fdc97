/*
 * Records one network exchange: request method, path, header and body, plus nullable response,
 * status code and timestamps.
 */
package com.cysarex.data.entity

import kotlinx.datetime.Instant

data class NetworkData(
    val id: Long,
    val type: RequestResponseType,
    val method: String,
    val header: String,
    val body: String,
    val response: String?,
    val path: String,
    val code: Int?,
    val requestedAt: Instant?,
    val responseAt: Instant?,
)
