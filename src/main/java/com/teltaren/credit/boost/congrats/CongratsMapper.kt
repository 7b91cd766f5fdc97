/*
 * Builds the ordered rows for the congratulation screen from a loan status. Each payment schedule
 * becomes one repayment step, in list order, with its rank deciding the title, the subtitle and
 * whether it is marked paid. A single funding step is then inserted at index 1. That step shows
 * the loan amount and an expected date that depends on the delivery type. All amounts are
 * formatted in EUR, with "- " on repayments and "+ " on funding.
 */
package com.teltaren.credit.boost.congrats

import app.billing.DefaultMoneyFormatter
import app.res.styles.ColorRes
import app.res.SecondaryResourceIds
import app.res.StringResources
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.LoanStatusJson
import com.cyrotia.network.dto.json.PaymentSchedules
import money.Amount
import money.Currency2

/**
 * Iterate over [LoanStatusJson.paymentSchedules], and shows each repayment on the schedule table,
 * with the funding step inserted after the first repayment
 */
class CongratsMapper(
    private val currencyFormatter: DefaultMoneyFormatter,
) {

    companion object

    //region Publics
    fun buildItems(from: LoanStatusJson): List<CongratsViewModel.Step> {
        // This guard also protects the later add at index 1. With at least one schedule the list
        // has size 1 or more, so that index is valid.
        if (from.paymentSchedules.isEmpty()) return emptyList()

        val items = mutableListOf<CongratsViewModel.Step>()

        // The match ignores case, so "express" also counts. Any other value gives the 10-day
        // delay.
        val isExpress = "EXPRESS".equals(from.deliveryType, true)

        // Rows follow the order of the schedule list, not the rank order. The id is the rank, and
        // only rank 1 is marked paid.
        from.paymentSchedules.forEach { schedule: PaymentSchedules ->
            items += CongratsViewModel.Step.StepVM(
                id = schedule.rank,
                title = when (schedule.rank) {
                    // Only ranks 1 to 5 have a title of their own; any other rank reads as a repayment.
                    1 -> StringResources.firstPaymentTitle
                    2 -> StringResources.secondPaymentTitle
                    3 -> StringResources.thirdPaymentTitle
                    4 -> StringResources.fourthPaymentTitle
                    5 -> StringResources.fifthPaymentTitle
                    else -> StringResources.repaymentTitle
                },
                subtitle = when (schedule.rank) {
                    // Only rank 1 gets the first-payment subtitle. Every other rank uses the
                    // generic one, including ranks 2 to 5, which still have their own titles.
                    1 -> StringResources.firstPaymentSubtitle
                    else -> StringResources.paymentSubtitle
                },
                date = schedule.paymentDate,
                amount = "- ${
                    currencyFormatter.formatAmount(
                        Amount(
                            schedule.amount,
                            Currency2.EUR
                        ), true
                    )
                }",
                isPayed = schedule.rank == 1,
                amountColor = ColorRes.paymentAmount,
                backgroundColor = ColorRes.paymentBackground,
                amountStyle = SecondaryResourceIds.paymentAmountStyle
            )
        }

        val today = BkDateTime.now()
        // Express adds 1 day and anything else adds 10. For example, run on the 3rd of a month,
        // the funding date is the 4th or the 13th.
        val tomorrow = if (isExpress) today.plusDays(1) else today.plusDays(10)

        // Ranks 1, 2, 3 produce [rank 1, funding (id 0), rank 2, rank 3]. Funding always follows
        // the first schedule entry and is never marked paid.
        items.add(
            index = 1,
            element = CongratsViewModel.Step.StepVM(
                id = 0,
                title = StringResources.fundingTitle,
                subtitle = StringResources.fundingSubtitle,
                date = tomorrow.toString("dd/MM/YYYY"),
                amount = "+ ${
                    currencyFormatter.formatAmount(
                        Amount(
                            from.amount,
                            Currency2.EUR
                        ), true
                    )
                }",
                isPayed = false,
                backgroundColor = ColorRes.fundingBackground,
                amountColor = ColorRes.fundingAmount,
                amountStyle = SecondaryResourceIds.fundingAmountStyle
            )
        )

        return items
    }
    //endregion
}
