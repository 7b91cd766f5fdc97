package com.cysarex.data.repository

import am.c_2

import androidx.annotation.Keep

import com.cysarex.utils.date.BkDateTime

/**
 * The date defaults to null, so it may be left unset.
 */
@Keep
internal data class IncludeExcludeTransactionJson(
    @c_2("id") val id: Long,
    @c_2("description") val description: String,
    @c_2("date") val date: BkDateTime? = null
)
