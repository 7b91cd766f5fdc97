package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import uo.c_2

/**
 * type defaults to "ITEM" when the caller omits it. All properties are private, so they only reach
 * the JSON.
 */
@Keep
data class ExportJson(
    @c_2("accounts")
    private val accounts: List<Long>,

    @c_2("from")
    private val from: String,

    @c_2("to")
    private val to: String,

    @c_2("type")
    private val type: String = "ITEM"
)
