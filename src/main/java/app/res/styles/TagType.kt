package app.res.styles

import com.cysarex.R

/**
 * Look of each design-system tag ([com.teltaren.android.designsystem.BkTag]): its label, the tint
 * and alpha of its background, its text colour, and an optional icon with an optional tint.
 */
enum class TagType(
    val labelRes: Int,
    val backgroundColorRes: Int,
    val textColorRes: Int,
    val backgroundAlpha: Int = 255,
    val iconRes: Int? = null,
    val iconTintRes: Int? = null,
) {
    MONTH(R.string.tag_month, R.color.tag_neutral_background, R.color.tag_neutral_text),
    CASHBACK(R.string.tag_cashback, R.color.tag_cashback_background, R.color.tag_cashback_text),
    CASHBACK_MERCHANT_AVAILABILITY(R.string.tag_cashback_merchant_availability, R.color.availableBackground, R.color.availableText),
    CASHBACK_VOUCHER_VALIDITY(R.string.tag_cashback_voucher_validity, R.color.tag_neutral_background, R.color.tag_neutral_text),
    FUTURE(R.string.tag_future, R.color.tag_neutral_background, R.color.tag_neutral_text),
    MISSED_CASHBACK(R.string.tag_missed_cashback, R.color.tag_missed_cashback_background, R.color.tag_missed_cashback_text),
    OPTI(R.string.tag_opti, R.color.tag_opti_background, R.color.tag_opti_text),
    SPLIT(R.string.tag_split, R.color.tag_neutral_background, R.color.tag_neutral_text),
    PARTIAL_COMPLETED(R.string.tag_partial_completed, R.color.tag_neutral_background, R.color.tag_neutral_text),
}
