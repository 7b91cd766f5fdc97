/*
 * Pairs a budget id with its accounts, keyed by Long id to strings.
 */
package com.cysarex.data.entity

data class BudgetForSelection(
    val id: Long,
    val accounts: Map<Long, String>
)
