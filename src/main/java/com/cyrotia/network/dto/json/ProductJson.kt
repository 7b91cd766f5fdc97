/*
 * Product payload whose fields are all nullable, so a partial JSON object still parses; isValid
 * then decides whether the required fields arrived.
 */
package com.cyrotia.network.dto.json

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductJson(
        @SerializedName("id") val id: Long?,
        @SerializedName("order") val order: Long?,
        @SerializedName("identifier") val identifier: String?,
        @SerializedName("duration") val duration: String?,
        @SerializedName("price") val price: Double?,
        @SerializedName("type") val type: String?,
        @SerializedName("trial_period_days") val trialPeriodDays: Long?,
        @SerializedName("currency") val currency: String?,
        @SerializedName("discount") val discount: Int?,
        @SerializedName("introductory_price") val promoPrice: Double?
){
    /**
     * Returns true only when every field except discount and promoPrice is present; for example,
     * an identifier of "" fails even though it is non-null.
     */
    fun isValid(): Boolean {
        // TextUtils.isEmpty is true for both null and "", so each string field needs only one
        // check.
        return id != null && order != null && !TextUtils.isEmpty(identifier) &&
                !TextUtils.isEmpty(duration) && price != null && !TextUtils.isEmpty(type)
                && trialPeriodDays != null && !TextUtils.isEmpty(currency);
    }
}
