package com.cysarex.data.bank

import am.c_2
import androidx.annotation.Keep
import com.cysarex.data.remote.apiv2.json.BkJson
import util.isFilled

@Keep
data class BankFormFieldJson(
    @c_2("label") val label: String?,
    @c_2("isNum") val numerical: String?,
    @c_2("maxLength") val maxLength: Int?,
    @c_2("type") val type: String?
) : BkJson {

    /**
     * maxLength is not checked, so a null maxLength still counts as valid; the isNum flag is a
     * string that must be filled.
     */
    override fun isValid() = label.isFilled() && numerical.isFilled() && type.isFilled()
}
