/*
 * Each lender card is an enum entry holding a title, a description and a fixed list of lines,
 * built once when the enum class loads. Every entry lists exactly two lines in the same order: an
 * amount line with the money icon, then a duration line with the calendar icon. Only the string
 * ids differ between entries.
 */
package repayment

import androidx.annotation.StringRes
import com.cysarex.R

/**
 * The loan product card shown for a lender: its title, description and the lines listed under them.
 */
enum class LoanCardType(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val items: List<LoanItem>,
) {
    CETELEM(
        R.string.loan_card_cetelem_title,
        R.string.loan_card_cetelem_description,
        listOf(
            LoanItem(R.drawable.ic_moneys, R.string.loan_card_cetelem_amount),
            LoanItem(R.drawable.ic_calendar, R.string.loan_card_cetelem_duration),
        )
    ),
    RESERVE(
        R.string.loan_card_reserve_title,
        R.string.loan_card_reserve_description,
        listOf(
            LoanItem(R.drawable.ic_moneys, R.string.loan_card_reserve_amount),
            LoanItem(R.drawable.ic_calendar, R.string.loan_card_reserve_duration),
        )
    ),
    CREDIT_LINE(
        R.string.loan_card_credit_line_title,
        R.string.loan_card_credit_line_description,
        listOf(
            LoanItem(R.drawable.ic_moneys, R.string.loan_card_credit_line_amount),
            LoanItem(R.drawable.ic_calendar, R.string.loan_card_credit_line_duration),
        )
    ),
    /**
     * The constructor has no default for items, so any new entry must supply its own list.
     */
    LOANS(
        R.string.loan_card_loans_title,
        R.string.loan_card_loans_description,
        listOf(
            LoanItem(R.drawable.ic_moneys, R.string.loan_card_loans_amount),
            LoanItem(R.drawable.ic_calendar, R.string.loan_card_loans_duration),
        )
    ),
}
