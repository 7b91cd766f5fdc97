/*
 * Summarizes a running credit line and derives figures from its fundings; each total is recomputed
 * from fundingList on every access.
 */
package app.creditline.model

import com.cyrotia.network.dto.json.creditline.StatusCL

data class CreditLineRunning(
    val availableAmount: Double,
    val isStatement: Boolean,
    val status: StatusCL,
    val fundingList: List<CreditLineFunding>
)
{
    val nextMonthlyTotal: Double
        get() = fundingList.sumOf { it.nextMonthlyAmount }

    val remainingTotal: Double
        get() = fundingList.sumOf { it.remainingAmount }

    /**
     * Sums totalAmountDue over fundings created today or yesterday; no match gives 0.0.
     */
    fun sumDueTodayOrYesterday(): Double {
        return fundingList
            .filter { it.dateCreated.isYesterday() || it.dateCreated.isToday() }
            .sumOf { it.totalAmountDue }
    }

    /**
     * Reads only the first funding and returns an empty string when there are no fundings or that
     * funding has no date.
     */
    fun  formatNextScheduleDate(): String{
      return    fundingList.firstOrNull()?.nextScheduleDate?.toString("dd MMM yyyy")?: ""
    }

}
