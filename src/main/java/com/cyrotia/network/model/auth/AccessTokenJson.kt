/*
 * Pairs an access token string with the BkDateTime at which it expires.
 */
package com.cyrotia.network.model.auth

import com.cysarex.utils.date.BkDateTime

data class AccessTokenJson(
    val value: String,
    val expiresAt: BkDateTime
)
