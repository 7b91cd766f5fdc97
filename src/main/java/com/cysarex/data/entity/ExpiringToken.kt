/*
 * Pairs a token string with its expiry time; toString returns only the raw value.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

class ExpiringToken(
    val value: String,
    val expiresAt: BkDateTime
) {
    override fun toString(): String {
        return value
    }
}
