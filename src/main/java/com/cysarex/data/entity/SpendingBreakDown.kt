/*
 * Groups transactions by category and reports each of four categories' share of their combined
 * absolute amount as a rounded percent.
 */
package com.cysarex.data.entity

import app.transactions.Transaction
import kotlin.math.abs
import kotlin.math.roundToInt

data class SpendingBreakDown(
    val essentialCategoryList: List<Transaction>,
    val pleasureCategoryList: List<Transaction>,
    val savingCategoryList: List<Transaction>,
    val extraCategoryList: List<Transaction>,
    val otherCategoryList: List<Transaction>,
    val idsAccount: List<Long>?,
) {
    /**
     * When all lists are empty, the division gives 0.0/0.0, a NaN that roundToInt would throw on;
     * this turns it into 0.
     */
    private fun Double.nanToZero() = if (this.isNaN()) 0.0 else this

    /**
     * Leaves otherCategoryList out, so the percentages are shares of these four lists only.
     */
    fun getAllCategories() =
        essentialCategoryList + pleasureCategoryList + savingCategoryList + extraCategoryList

    /**
     * Example: absolute sums essential 30, pleasure 10, extra 10 give 30*100/50 = 60; rounded
     * shares needn't total 100.
     */
    fun getEssentialPercent(): Int =
        (essentialCategoryList.sumOf { kotlin.math.abs(it.amountValue) } * 100 / getAllCategories()
            .sumOf { abs(it.amountValue) }).nanToZero().roundToInt()

    fun getExtraPercent(): Int =
        (extraCategoryList.sumOf { kotlin.math.abs(it.amountValue) } * 100 / getAllCategories()
            .sumOf { abs(it.amountValue) }).nanToZero().roundToInt()

    fun getPleasurePercent(): Int =
        (pleasureCategoryList.sumOf { kotlin.math.abs(it.amountValue) } * 100 / getAllCategories()
            .sumOf { abs(it.amountValue) }).nanToZero().roundToInt()

    fun getSavingPercent(): Int =
        (savingCategoryList.sumOf { abs(it.amountValue) } * 100 / getAllCategories()
            .sumOf { abs(it.amountValue) }).nanToZero().roundToInt()
}
