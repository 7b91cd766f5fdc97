package com.cysarex.data.remote.apiv2.json.transaction

import am.c_2
import androidx.annotation.Keep

/**
 * Holds only the vertical key, which may be absent or null.
 */
@Keep
data class OptimizationMetadata(
    @c_2("vertical") val vertical: String?
)
