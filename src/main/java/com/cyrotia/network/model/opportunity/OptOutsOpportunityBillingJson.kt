package com.cyrotia.network.model.opportunity

import am.c_2

/**
 * The Kotlin name subCategory is bound to the snake_case key sub_category by its annotation.
 */
data class OptOutsOpportunityBillingJson(
    @c_2("category") val category: String,
    @c_2("sub_category") val subCategory: String,
    @c_2("reason") val reason: String,
)
