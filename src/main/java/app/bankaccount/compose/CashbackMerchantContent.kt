/*
 * Renders a cashback merchant's header above a horizontally scrolling strip of voucher attributes.
 * The header shows the logo in a card, then the name and a cashback caption. showMerchantDetails
 * lays out that header and then hands the vouchers object to showVouchers. showVouchers turns each
 * voucher field into a tint, an icon and a label before emitting any chips. The online, offline
 * and expiry chips are always shown, while the cumulative and breakable chips appear only when
 * their enum value is not UNKNOWN.
 */
package app.bankaccount.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cashback.cashbackText
import com.cysarex.data.cashback.local.Breakable
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackMerchantVouchers
import com.cysarex.data.cashback.local.Cumulative
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.res.styles.BkCard
import resources.R
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui2.IconLabel

/**
 * Every label, color and painter is worked out before the Row, so the Row body only places
 * IconLabels. The lookups are composable calls, so they run inside composition on each
 * recomposition.
 */
@Composable
fun showVouchers(cashbackMerchantVouchers: CashbackMerchantVouchers, modifier: Modifier = Modifier) {

    // Because the offset is remembered, the user's horizontal scroll position survives
    // recomposition instead of snapping back to the start.
    val scrollState = rememberScrollState()

    // The same boolean flag drives both the tint and the icon choice below. For example, online =
    // true gives a highlight-tinted check, while offline = false gives a subdued cancel icon.
    val onlineColor = (if (cashbackMerchantVouchers.online) AppTheme.colors.highlight else AppTheme.colors.subdued)
    val offlineColor = (if (cashbackMerchantVouchers.offline) AppTheme.colors.highlight else AppTheme.colors.subdued)

    val onlineIconRef = if (cashbackMerchantVouchers.online) R.drawable.icon_check else R.drawable.icon_cancel
    val offlineIconRef = if (cashbackMerchantVouchers.offline) R.drawable.icon_check else R.drawable.icon_cancel

    // UNKNOWN maps to null so that the chip is skipped further down. CONDITIONAL has its own
    // wording but shares the splittable icon with BREAKABLE.
    val breakableText = when (cashbackMerchantVouchers.breakable) {
        Breakable.BREAKABLE -> stringResource(R.string.voucher_breakable)
        Breakable.NON_BREAKABLE -> stringResource(R.string.voucher_non_breakable)
        Breakable.CONDITIONAL -> stringResource(R.string.voucher_breakable_conditional)
        Breakable.UNKNOWN -> null
    }

    // This must stay in step with breakableText, because the guard below needs both to be
    // non-null. Both are null only for UNKNOWN.
    val breakableImageResource = when (cashbackMerchantVouchers.breakable) {
        Breakable.BREAKABLE -> painterResource(R.drawable.icon_splittable)
        Breakable.NON_BREAKABLE -> painterResource(R.drawable.icon_unsplittable)
        Breakable.CONDITIONAL -> painterResource(R.drawable.icon_splittable)
        Breakable.UNKNOWN -> null
    }

    // This mirrors the breakable mapping: UNKNOWN gives null and hides the chip, and CONDITIONAL
    // reuses the cumulative icon with its own text.
    val cumulativeText = when (cashbackMerchantVouchers.cumulative) {
        Cumulative.CUMULATIVE -> stringResource(R.string.voucher_cumulative)
        Cumulative.NON_CUMULATIVE -> stringResource(R.string.voucher_non_cumulative)
        Cumulative.CONDITIONAL -> stringResource(R.string.voucher_cumulative_conditional)
        Cumulative.UNKNOWN -> null
    }

    val cumulativeImageResource = when (cashbackMerchantVouchers.cumulative) {
        Cumulative.CUMULATIVE -> painterResource(R.drawable.icon_cumul)
        Cumulative.NON_CUMULATIVE -> painterResource(R.drawable.icon_granular)
        Cumulative.CONDITIONAL -> painterResource(R.drawable.icon_cumul)
        Cumulative.UNKNOWN -> null
    }

    // A null duration gives the no-expiration string. Otherwise the prefix is followed by year,
    // month and day parts, each added only when non-zero and using the singular resource when the
    // value is 1. With years 0, months 0 and days 0, the result is the prefix alone.
    val expiryDateText = cashbackMerchantVouchers.monthRemainingExpiration.let {
        if (it == null) stringResource(R.string.voucher_no_expiration) else {
            var expiryText = stringResource(R.string.voucher_expiration_prefix)
            if (it.years != 0) {
                expiryText += if (it.years == 1) {
                    " " + stringResource(R.string.voucher_expiration_year, it.years)
                } else {
                    " " + stringResource(R.string.voucher_expiration_years, it.years)
                }
            }
            // A year–month separator is added only when there are no days. When days are present,
            // the single separator goes before the day part instead. For example, years 1, months
            // 2 and days 0 gives prefix, year, separator, months. Years 2, months 1 and days 4
            // gives prefix, years, month, separator, days.
            if (it.years != 0 && it.months != 0 && it.days == 0) {
                expiryText += " " + stringResource(R.string.voucher_expiration_separator)
            }
            if (it.months != 0) {
                expiryText += if (it.months == 1) {
                    " " + stringResource(R.string.voucher_expiration_month, it.months)
                } else {
                    " " + stringResource(R.string.voucher_expiration_months, it.months)
                }
            }
            // The separator comes before the day part when days are non-zero and a year or month
            // part precedes them.
            if (it.days != 0 && (it.years != 0 || it.months != 0)) {
                expiryText += " " + stringResource(R.string.voucher_expiration_separator)
            }
            if (it.days != 0) {
                expiryText += if (it.days == 1) {
                    " " + stringResource(R.string.voucher_expiration_day, it.days)
                } else {
                    " " + stringResource(R.string.voucher_expiration_days, it.days)
                }
            }
            // The built string is the value of the else branch, so expiryDateText is never null.
            expiryText
        }
    }

    // The scroll is appended to the caller's modifier, so padding passed in from
    // showMerchantDetails is applied before the scroll.
    Row(
        modifier = modifier.horizontalScroll(scrollState)
    ) {
        IconLabel(
            iconTintColor = onlineColor,
            text = stringResource(R.string.voucher_online),
            textStyle = AppTheme.typo.bodyText,
            labelTextIconModifier = Modifier.padding(end = 6.dp),
            iconResource = painterResource(onlineIconRef),
            iconSize = Dimens.spacing32b,
            iconMargin = Dimens.spacing8a,
        )
        IconLabel(
            iconTintColor = offlineColor,
            text = stringResource(R.string.voucher_offline),
            textStyle = AppTheme.typo.bodyText,
            labelTextIconModifier = Modifier.padding(end = 6.dp),
            iconResource = painterResource(offlineIconRef),
            iconSize = Dimens.spacing32b,
            iconMargin = Dimens.spacing8a,
        )
        // The expiry chip has no guard. When no duration is set, it shows the no-expiration text
        // rather than being hidden.
        IconLabel(
            iconTintColor = AppTheme.colors.textPrimary,
            text = expiryDateText,
            textStyle = AppTheme.typo.bodyText,
            labelTextIconModifier = Modifier.padding(end = 6.dp),
            iconTintRes = AppTheme.colors.textSecondary,
            iconResource = painterResource(R.drawable.icon_hourglass),
            iconSize = Dimens.spacing32b,
            iconMargin = Dimens.spacing8a,
        )
        // Checking both values also smart-casts them to non-null for the IconLabel arguments.
        if (cumulativeText != null && cumulativeImageResource != null) {
            IconLabel(
                iconTintColor = AppTheme.colors.textPrimary,
                text = cumulativeText,
                textStyle = AppTheme.typo.bodyText,
                labelTextIconModifier = Modifier.padding(end = 6.dp),
                iconResource = cumulativeImageResource,
                iconTintRes = AppTheme.colors.textSecondary,
                iconSize = Dimens.spacing32b,
                iconMargin = Dimens.spacing8a,
            )
        }
        if (breakableText != null && breakableImageResource != null) {
            IconLabel(
                iconTintColor = AppTheme.colors.textPrimary,
                text = breakableText,
                textStyle = AppTheme.typo.bodyText,
                labelTextIconModifier = Modifier.padding(end = 6.dp),
                iconResource = breakableImageResource,
                iconTintRes = AppTheme.colors.textSecondary,
                iconSize = Dimens.spacing32b,
                iconMargin = Dimens.spacing8a,
            )
        }
    }
}


/**
 * The opt-in is required because GlideImage belongs to Glide's experimental Compose API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun showMerchantDetails(cashbackMerchantDetails: CashbackMerchantDetails, cashbackMerchantVouchers: CashbackMerchantVouchers, modifier: Modifier = Modifier) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BkCard {
                // GlideImage loads the logo model asynchronously. The null contentDescription
                // leaves the image out of accessibility announcements.
                GlideImage(
                    model = cashbackMerchantDetails.logo,
                    contentDescription = null,
                    modifier = Modifier.padding(12.dp).size(56.dp),
                )
            }
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.padding(start = 12.dp)) {
                // The 12dp bottom padding separates the title from the caption. The caption text
                // comes from the cashbackText extension on the details object.
                Text(text = cashbackMerchantDetails.name, style = AppTheme.typo.titleText, modifier = Modifier.padding(bottom = 12.dp))
                Text(
                    text = cashbackMerchantDetails.cashbackText(),
                    style = AppTheme.typo.captionText,
                    color = AppTheme.colors.textHint,
                )
            }
        }
        // The voucher strip sits under the whole header row, with a 20dp top gap carried in
        // through its modifier.
        showVouchers(cashbackMerchantVouchers = cashbackMerchantVouchers, modifier = Modifier.padding(top = 20.dp))
    }
}
