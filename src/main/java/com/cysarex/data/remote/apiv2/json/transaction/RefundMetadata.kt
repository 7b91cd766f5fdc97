package com.cysarex.data.remote.apiv2.json.transaction

import am.c_2
import androidx.annotation.Keep

/**
 * Both lists may be null, which is distinct from an empty list.
 */
@Keep
data class RefundMetadata(
    @c_2("refunding") val refunding: List<RefundTransactionJson>?,
    @c_2("refunded_by") val refundBy: List<RefundTransactionJson>?
)
