/*
 * Holds one parent bank entry that Gson reads from JSON, grouping its child banks with score,
 * ranking and highlight data; isValid gates its use.
 */
package com.cysarex.data.bank

import androidx.annotation.Keep
import com.cysarex.data.remote.apiv2.json.BkJson
import com.google.gson.annotations.SerializedName
import com.cyrotia.network.dto.bank.BankJson
import util.isNotNullOrEmpty

@Keep
data class BankParentJson(
    @SerializedName("name") val name: String?,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("banks") val banks: List<BankJson>?,
    @SerializedName("score") val score: Float?,
    @SerializedName("ranking") val ranking: Int?,
    @SerializedName("is_highlighted") val isHighlighted: Boolean,
) : BkJson {

    @Transient
    var ordinal = 0

    override fun isValid(): Boolean {
        // A present but empty banks list still passes; only a null list fails.
        return name.isNotNullOrEmpty() && banks != null
    }
}
