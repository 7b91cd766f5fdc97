package com.cyrotia.network.dto.json

import android.text.TextUtils
import androidx.annotation.Keep
import uo.c_2

@Keep
data class ProductJson(
        @c_2("id") val id: Long?,
        @c_2("order") val order: Long?,
        @c_2("identifier") val identifier: String?,
        @c_2("duration") val duration: String?,
        @c_2("price") val price: Double?,
        @c_2("type") val type: String?,
        @c_2("trial_period_days") val trialPeriodDays: Long?,
        @c_2("currency") val currency: String?,
        @c_2("discount") val discount: Int?,
        @c_2("introductory_price") val promoPrice: Double?
){
    /**
     * True only when every field except discount and promoPrice is present; empty strings count as
     * missing.
     */
    fun isValid(): Boolean {
        return id != null && order != null && !TextUtils.isEmpty(identifier) &&
                !TextUtils.isEmpty(duration) && price != null && !TextUtils.isEmpty(type)
                && trialPeriodDays != null && !TextUtils.isEmpty(currency);
    }
}
