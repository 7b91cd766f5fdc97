package com.cysarex.data.repository

import am.c_2
import androidx.annotation.Keep

/**
 * Wraps a single id so the request body is sent as an object, not a bare string.
 */
@Keep
data class SendIbanBody(
    @c_2("iban_id")
    val ibanId: String
)
