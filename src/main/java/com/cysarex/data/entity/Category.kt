package com.cysarex.data.entity

import money.Amount

/**
 * A transaction category with the totals of its transactions over the period shown: a parent
 * category ([parentId] 0) or one of its children, built in or made by the user ([isCustom]).
 */
data class Category(
    val id: Long,
    val parentId: Long,
    val name: String,
    val amount: Amount,
    val transactionCount: Int,
    val transactionCountExcludingFuture: Int,
    val isCustom: Boolean,
    val isOther: Boolean,
    val isUncategorized: Boolean,
    val isDivers: Boolean,
    val color: String,
    val icon: String,
) {
    val categoryId: Long get() = id

    val parentIdValue: Long get() = parentId

    val nameValue: String get() = name

    val colorValue: String get() = color

    val iconValue: String get() = icon

    val isCustomCategory: Boolean get() = isCustom

    fun hasNonZeroAmount(): Boolean = !amount.isZero()
}
