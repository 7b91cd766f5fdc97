/*
 * Premium product payload that carries no SerializedName annotations, so fields map by their
 * Kotlin names; the tier is an Int compared against the PLUS and PRO codes.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep

@Keep
data class PremiumProductJson(
    val id: Int,
    val identifier: String?,
    val duration: String?,
    val price: Double?,
    val pl: String?,
    val type: Int?,
    val trial_period_days: Int,
    val currency: String?
) {
    /**
     * A null type is never pro.
     */
    fun isPro() = type != null && type == PremiumType.PRO

    interface PremiumType {

        companion object {

            val PLUS = 1

            val PRO = 3
        }
    }

    companion object {

        /**
         * Lets callers test a raw type code without building a product instance.
         */
        @JvmStatic
        fun isPlus(productType: Int) = productType == PremiumType.PLUS

        @JvmStatic
        fun isPro(productType: Int) = productType == PremiumType.PRO
    }
}
