package com.cysarex.data.campaign

import am.c_2
import androidx.annotation.Keep

/**
 * The status field defaults to an empty string, so a tile can be built from an id alone.
 */
@Keep
data class UpdateTileJson(
    @c_2("id") val id: Long,
    @c_2("status") val status: String = ""
)
