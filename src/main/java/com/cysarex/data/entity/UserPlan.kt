/*
 * Describes a user's subscription by product type, expiration, renewability and seller, each
 * possibly null.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.ProductType

data class UserPlan(
    val type: ProductType?,
    val expirationDate: BkDateTime?,
    val renewable: Boolean?,
    val seller: String?
)
