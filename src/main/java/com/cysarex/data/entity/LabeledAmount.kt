/*
 * Pairs a money amount with a display label.
 */
package com.cysarex.data.entity

import money.Amount

data class LabeledAmount(
    val amount: Amount,
    val label: String
)
