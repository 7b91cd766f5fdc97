/*
 * Maps a currency entry from JSON using Gson field names. isValid accepts it only when the ISO
 * code is not blank, the rate from EUR is above zero and the update time is present.
 */
package com.cysarex.data.common.currency

import androidx.annotation.Keep

import com.cysarex.data.remote.apiv2.json.BkJson
import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

import util.isNotNullOrBlank

@Keep
data class CurrencyJson(
    @SerializedName("iso_code") val isoCode: String?,
    @SerializedName("exchange_rate_from_eur") val exchangeRateFromEur: Double?,
    @SerializedName("updated_at") val updatedAt: BkDateTime?
) : BkJson {

    override fun isValid(): Boolean =
        isoCode.isNotNullOrBlank() && exchangeRateFromEur != null && exchangeRateFromEur > 0.0 && updatedAt != null
}
