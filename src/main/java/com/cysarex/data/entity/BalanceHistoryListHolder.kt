/*
 * Pairs a list of balance history entries with one HistoryFrequency that applies to the whole
 * list.
 */
package com.cysarex.data.entity

data class BalanceHistoryListHolder(
    val list: List<BalanceHistory>,
    val frequency: HistoryFrequency,
) {
    override fun toString(): String {
        return "BalanceHistoryListHolder(list=$list, frequency=$frequency)"
    }
}
