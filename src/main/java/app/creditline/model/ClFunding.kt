/*
 * Describes one credit line funding with its amounts, next scheduled payment and levies; amount
 * and nextScheduleDate may be null.
 */
package app.creditline.model

import com.cysarex.utils.date.BkDateTime

data class CreditLineFunding(
    val dateCreated: BkDateTime,
    val remainingAmount: Double,
    val amount: Double?,
    val totalAmountDue: Double,
    val nextMonthlyAmount: Double,
    val nextScheduleDate: BkDateTime?,
    val levyList: List<CreditLineLevy>,
    val type: String,
)
