/*
 * Gson shape for one country's parent banks; isValid accepts it only with a non-empty country code
 * and a non-null list, which may still be empty.
 */
package com.cysarex.data.bank

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.cysarex.data.remote.apiv2.json.BkJson
import util.isNotNullOrEmpty

@Keep
data class BankCountryJson(
    @SerializedName("country_code") val iso2: String?,
    @SerializedName("parent_banks") val bankParents: List<BankParentJson>?
) : BkJson {
    override fun isValid() = iso2.isNotNullOrEmpty() && bankParents != null
}
