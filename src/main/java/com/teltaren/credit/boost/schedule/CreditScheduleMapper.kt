/*
 * Turns a schedule response plus an active-loan flag into the ordered rows of the credit schedule
 * screen: a separator, the first payment, the fee row, the later payments and a footer with the
 * new amount. Every amount is formatted with the provider's default currency. The active flag
 * hides the first payment's date and replaces the delivery fee with '--'; express funding also
 * hides that date. Row backgrounds alternate by payment rank and, for the footer, by the number of
 * rows before it.
 */
package com.teltaren.credit.boost.schedule

import com.cysarex.data.repository.ScheduleResponse
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem.ScheduleFees
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem.ScheduleFooter
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem.ScheduleStep
import app.billing.CurrencyProvider
import app.billing.DefaultMoneyFormatter
import credit.R
import app.util.isEven
import app.util.isOdd
import money.Amount

/**
 * Holds the formatter and currency provider that every amount conversion in toItems uses.
 */
class CreditScheduleMapper(
    private val currencyFormatter: DefaultMoneyFormatter,
    private val currencyProvider: CurrencyProvider
) {

    /**
     * The first value of the pair is the server schedule and the second is whether the loan is
     * active; a null schedule gives an empty list. The first payment's subtitle prefers active
     * over express over due, so an active express loan shows the active subtitle.
     */
    internal fun toItems(from: Pair<ScheduleResponse?, Boolean>): List<CreditScheduleViewModel.ScheduleItem> = from.first?.let {
        // Because buildList is inline, the return emptyList() below leaves toItems itself, so a
        // schedule with no payments yields no rows at all, not even the separator.
        buildList<CreditScheduleViewModel.ScheduleItem> {
            // Adds a separator at the top of the schedule.
            add(CreditScheduleViewModel.ScheduleItem.ScheduleSeparator)
            // EXPRESS funding changes the first payment's subtitle and hides its date.
            val isExpress = CreditScheduleViewModel.FundingType.fromName(it.deliveryFeesType) == CreditScheduleViewModel.FundingType.EXPRESS
            // Displays the first line of the Schedule, which depends upon the user loan ACTIVE state and funding type.
            it.paymentSchedules.firstOrNull()?.let { payment ->
                ScheduleStep(
                    id = payment.rank,
                    titleRes = R.string.schedule_step_first,
                    subTitleRes = from.second.takeIf { active -> active }
                        ?.run { R.string.schedule_subtitle_active }
                        ?: isExpress.takeIf { express -> express }
                            ?.run { R.string.schedule_subtitle_express }
                        ?: R.string.schedule_subtitle_due,
                    date = payment.paymentDate.takeIf { !from.second && !isExpress },
                    amount = currencyFormatter.format2(Amount(payment.amount, currencyProvider.defaultCurrency())),
                    backgroundColor = R.color.schedule_row_highlight,
                )
            }?.run {
                // run returns Unit, which is non-null, so the elvis branch runs only when
                // firstOrNull found no payment.
                add(this)
            } ?: return emptyList()

            // Adds the management and delivery fees, displays '--' for the delivery fees when the loan is active.
            add(
                element = ScheduleFees(
                    managementFee = currencyFormatter.format2(Amount(it.managementFees, currencyProvider.defaultCurrency())),
                    optionFee = from.second
                        .takeIf { active -> active }
                        ?.let { "--" }
                        ?: currencyFormatter.format2(Amount(it.deliveryFees, currencyProvider.defaultCurrency()))
                )
            )

            // Adds the remaining payments, skipping the first one (rank 1).
            addAll(
                elements = it.paymentSchedules.filterNot { payment ->
                    payment.rank == 1
                }.map { payment ->
                    ScheduleStep(
                        id = payment.rank,
                        titleRes = when (payment.rank) {
                            // Only ranks 2 to 5 get their own title here. Even ranks take the
                            // highlight color, so after the highlighted first row, rank 2 is
                            // highlighted and rank 3 is not. With three payments the footer sees a
                            // size of 5: separator, first step, fees, rank 2 and rank 3.
                            2 -> R.string.schedule_step_second
                            3 -> R.string.schedule_step_third
                            4 -> R.string.schedule_step_fourth
                            5 -> R.string.schedule_step_fifth
                            else -> 0
                        },
                        subTitleRes = R.string.schedule_subtitle_due,
                        date = payment.paymentDate,
                        amount = currencyFormatter.format2(Amount(payment.amount, currencyProvider.defaultCurrency())),
                        backgroundColor = payment.rank
                            .takeIf { step -> isEven(step) }
                            ?.run { R.color.schedule_row_highlight }
                            ?: R.color.schedule_row_default
                    )
                }
            )

            // Adds the footer with the new amount; its background depends on the number of items before it.
            add(
                element = ScheduleFooter(
                    totalAmount = currencyFormatter.format2(Amount(it.newAmount, currencyProvider.defaultCurrency())),
                    backgroundColor = size.takeIf { step -> isOdd(step) }
                        ?.run { R.color.schedule_row_highlight }
                        ?: R.color.schedule_row_default
                )
            )
        }

    } ?: listOf()
}
