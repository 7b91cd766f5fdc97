package repayment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One line of a loan product card: an icon and its label (the label also describes the icon).
 */
data class LoanItem(
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
)
