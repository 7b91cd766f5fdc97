package com.cysarex.data.repository

import am.c_2
import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class ProductJson(
    @c_2("id")
    val id: Long?,
    @c_2("order")
    val order: Long?,
    @c_2("identifier")
    val identifier: String?,
    @c_2("duration")
    val duration: String?,
    @c_2("price")
    val price: Double?,
    @c_2("type")
    val type: String?,
    @c_2("trial_period_days")
    val trialPeriodDays: Long?,
    @c_2("currency")
    val currency: String?,
    @c_2("discount")
    val discount: Int?,
    @c_2("introductory_price")
    val promoPrice: Double?
) {
    /**
     * Checks that every field needed to present the product is present; discount and promoPrice
     * may be null.
     */
    fun isValid(): Boolean {
        // TextUtils.isEmpty treats both null and "" as missing, so blank strings fail validation.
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
