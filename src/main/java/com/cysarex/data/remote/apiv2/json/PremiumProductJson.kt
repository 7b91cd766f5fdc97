/*
 * Holds one premium product's fields and classifies its type code, where 1 is PLUS and 3 is PRO.
 * The check works either on an instance or on a bare Int.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep

import kotlin.jvm.JvmStatic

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
    interface PremiumType {
        companion object {
            val PLUS = 1
            val PRO = 3
        }
    }

    fun isPro(): Boolean {
        // A null type gives false instead of failing, and a PLUS code gives false too.
        return type != null && type == PremiumType.PRO
    }

    companion object {
        @JvmStatic
        fun isPlus(productType: Int): Boolean {
            return productType == PremiumType.PLUS
        }

        @JvmStatic
        fun isPro(productType: Int): Boolean {
            return productType == PremiumType.PRO
        }
    }
}
