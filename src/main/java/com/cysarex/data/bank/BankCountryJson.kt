package com.cysarex.data.bank

import am.c_2
import androidx.annotation.Keep
import com.cysarex.data.remote.apiv2.json.BkJson
import util.isFilled

@Keep
data class BankCountryJson(
    @c_2("country_code") val iso2: String?,
    @c_2("parent_banks") val bankParents: List<BankParentJson>?
) : BkJson {
    /**
     * Valid only with a filled country code and a non-null bank list; an empty list still passes.
     */
    override fun isValid() = iso2.isFilled() && bankParents != null
}
