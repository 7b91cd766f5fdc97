package com.cysarex.data.repository

import am.c_2

import androidx.annotation.Keep

/**
 * Holds only the id. It is kept so the key survives shrinking.
 */
@Keep
internal data class ItemJson(
    @c_2("id") val id: Long
)
