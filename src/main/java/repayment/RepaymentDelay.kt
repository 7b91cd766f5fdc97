/*
 * Defines two repayment delay choices. Each carries three string resource ids for a title, a
 * message and a tag, so a screen can show a delay option from the constant alone.
 */
package repayment

import androidx.annotation.StringRes
import app.res.StringResources

enum class RepaymentDelay(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val tag: Int
) {
    IMMEDIATELY(
        StringResources.repayment_delay_immediately_title,
        StringResources.repayment_delay_immediately_message,
        StringResources.repayment_delay_immediately_tag
    ),
    WITHIN_DAYS(
        StringResources.repayment_delay_within_days_title,
        StringResources.repayment_delay_within_days_message,
        StringResources.repayment_delay_within_days_tag
    )
}
