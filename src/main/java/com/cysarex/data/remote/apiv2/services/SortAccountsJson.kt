/*
 * Body for orderAccounts: account ids sent in list order under ordered_accounts_id.
 */
package com.cysarex.data.remote.apiv2.services

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SortAccountsJson(
    @SerializedName("ordered_accounts_id") private val itemsId: List<Long>
)
