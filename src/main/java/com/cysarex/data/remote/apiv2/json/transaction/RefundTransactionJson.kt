package com.cysarex.data.remote.apiv2.json.transaction

import am.c_2
import androidx.annotation.Keep

/**
 * Refers to a linked transaction by its id only.
 */
@Keep
 data class RefundTransactionJson(
    @c_2("id") val id: Long
)
