/*
 * One labelled amount, used as an entry in a year's category list.
 */
package com.cyrotia.network.dto.optimizationsbank

import com.google.gson.annotations.SerializedName

data class CategoryJson (
    @field:SerializedName(value = "amount")
    val amount: Double,
    @field:SerializedName(value = "label")
    val label: String
)
