/*
 * Holds one account's balance alert setting: the amount and the isMore direction flag.
 */
package com.cysarex.data.entity

/**
 * Config alert balances model
 */
data class DalroTia(
    val id: String? =null,
    val idAccount: Long = 0,
    val amount: Double = 0.0,
    val isMore:Boolean = true
) {

    companion object {
        const val STABLE = 0
    }
}
