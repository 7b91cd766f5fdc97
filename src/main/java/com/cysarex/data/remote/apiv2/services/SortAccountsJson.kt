package com.cysarex.data.remote.apiv2.services

import am.c_2
import androidx.annotation.Keep

/**
 * Keeps list order, so the first id in itemsId is sent first.
 */
@Keep
data class SortAccountsJson(
    @c_2("ordered_accounts_id") private val itemsId: List<Long>
)
