/*
 * Gson shape for one input field of a bank form; the isNum flag arrives as a string, not a
 * boolean.
 */
package com.cysarex.data.bank

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.cysarex.data.remote.apiv2.json.BkJson
import util.isNotNullOrEmpty

@Keep
data class BankFormFieldJson(
    @SerializedName("label") val label: String?,
    @SerializedName("isNum") val numerical: String?,
    @SerializedName("maxLength") val maxLength: Int?,
    @SerializedName("type") val type: String?
) : BkJson {

    /**
     * maxLength is not checked, so a field whose maxLength is null still passes.
     */
    override fun isValid() = label.isNotNullOrEmpty() && numerical.isNotNullOrEmpty() && type.isNotNullOrEmpty()
}
