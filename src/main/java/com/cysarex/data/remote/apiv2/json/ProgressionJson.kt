/*
 * Gson model of a product and its current step; toProgression copies both nullable strings
 * unchanged into c1_2.
 */
package com.cysarex.data.remote.apiv2.json

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import q7.c1_2

@Keep
data class ProgressionJson(
    @SerializedName("product")
    val product: String?,
    @SerializedName("current_step")
    val current_step: String?
) {
    fun toProgression(): c1_2 {
        return c1_2(
            product = product,
            current_step = current_step
        )
    }
}
