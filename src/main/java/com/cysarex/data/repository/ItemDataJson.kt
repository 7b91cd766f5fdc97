package com.cysarex.data.repository

import am.c_2

import androidx.annotation.Keep

/**
 * Status is a raw Int, not ItemStatus; both status texts may be null.
 */
@Keep
internal data class ItemDataJson(
    @c_2("id") val id: Long,
    @c_2("status") val status: Int,
    @c_2("status_code_info") val statusCodeInfo: String?,
    @c_2("status_code_description") val statusCodeDescription: String?
)
