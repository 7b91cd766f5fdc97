/*
 * Holds one product record in which every field is nullable, and the duration string decides the
 * monthly and yearly checks.
 */
package com.cysarex.data.repository

data class Product(
    val id: Long?,
    val order: Long?,
    val identifier: String?,
    val duration: String?,
    val price: Double?,
    val type: String?,
    val trialPeriodDays: Long?,
    val currency: String?,
    val discount: Int?,
    val promoPrice: Double?
) {

    /**
     * This is an exact, case-sensitive match, so a null duration is false for both checks.
     */
    fun isMonthly(): Boolean = "monthly" == duration

    fun isYearly(): Boolean = "yearly" == duration

}
