/*
 * Gson-mapped product entry in which every field is nullable, so a response with missing keys
 * still parses; isValid then decides whether the entry can be used.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class ProductJson(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("order")
    val order: Long?,
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("duration")
    val duration: String?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("trial_period_days")
    val trialPeriodDays: Long?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("discount")
    val discount: Int?,
    @SerializedName("introductory_price")
    val promoPrice: Double?
) {
    /**
     * True only when every field except discount and promoPrice is present, and the string fields
     * are also non-empty, so an identifier of "" fails just like a null one.
     */
    fun isValid(): Boolean {
        return (id != null
            && order != null
            && !TextUtils.isEmpty(identifier)
            && !TextUtils.isEmpty(duration)
            && price != null
            && !TextUtils.isEmpty(type)
            && trialPeriodDays != null
            && !TextUtils.isEmpty(currency)
            )
    }
}
