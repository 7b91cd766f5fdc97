/*
 * Turns merchant cashback offers and rewards transactions into display text. The Compose
 * extensions build AnnotatedString values styled with AppTheme colors. cashbackSummary builds the
 * same value-then-label layout as an Android SpannedString, resolving colors through a Context. In
 * each builder, a premium boost on a single offer shows the struck-through initial value before
 * the current value, and several offers wrap the first value in the multiple-value string. The
 * transaction helpers map a rewards status to a color resource and compose a localized line from
 * the purchase date and the event kind.
 */
package cashback.ui2

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.content.ContextCompat
import app.cashback2.MerchantCashback
import app.cashback2.VoucherEventType
import app.credit.products.AppTheme
import app.res.styles.ColorRes
import app.res.StringResources
import com.cysarex.data.cashback.Cashback
import com.cysarex.data.cashback.RewardsTransaction
import com.cysarex.data.cashback.RewardsTransactionsType
import com.cysarex.webview.webview.BkWebViewActivity
import com.cyrotia.network.dto.json.transaction.CashbackType
import java.text.NumberFormat
import java.util.Locale

@Composable
fun MerchantCashback.cashbackText(): AnnotatedString {
    // Only the first offer's value is shown; an empty list or a null first value yields an empty
    // AnnotatedString rather than null.
    val cashback = cashbackList.firstOrNull() ?: return AnnotatedString.Builder().toAnnotatedString()
    val value = cashback.value ?: return AnnotatedString.Builder().toAnnotatedString()
    val isPremium = boostStatus?.isPremium() ?: false
    val label = stringResource(StringResources.cashback_label)
    val customValue: String
    // With several offers the first value becomes the argument of the multiple-value string
    // resource; a single offer shows its value unchanged.
    if(cashbackList.size > 1) {
        customValue = stringResource(StringResources.cashback_multiple_value, value)
    } else {
        customValue = value
    }
    val valueColor = when{
        isPremium -> AppTheme.colors.premiumHighlight
        else -> AppTheme.colors.textPrimary
    }
    return buildAnnotatedString {
        //case when user have a premium coupons
        if(isPremium && cashbackList.size == 1) {
            pushStyle(SpanStyle(color = AppTheme.colors.textDisabled, textDecoration = TextDecoration.LineThrough))
            append(this@cashbackText.cashbackList.first().initialValue)
            // Each pushStyle is closed by pop so the following space and label do not inherit the
            // strike-through.
            pop()
            append(" ")
        }
        pushStyle(SpanStyle(fontWeight = FontWeight.Bold, color = valueColor))
        append(customValue)
        pop()
        append(" ")
        pushStyle(SpanStyle(color = AppTheme.colors.textSecondary))
        append(label)
        pop()
    }
}

/**
 * Unlike cashbackText, the strike-through depends only on the premium boost, not on the offer
 * count, and no label is appended.
 */
@Composable
fun MerchantCashback.offerText(offer : Cashback): AnnotatedString {
    val isPremium = boostStatus?.isPremium() ?: false
    val valueColor = when{
        isPremium -> AppTheme.colors.premiumHighlight
        else -> AppTheme.colors.textPrimary
    }
    return buildAnnotatedString {
        //case when user have a premium coupons
        if(isPremium) {
            pushStyle(SpanStyle(color = AppTheme.colors.textDisabled, textDecoration = TextDecoration.LineThrough))
            append(offer.initialValue)
            pop()
            append(" ")
        }
        pushStyle(SpanStyle(fontWeight = FontWeight.Bold, color = valueColor))
        append(offer.value)
        pop()
    }
}


/**
 * Returns null rather than empty text when there is no first offer or value; highlight switches
 * only the value to the accent color.
 */
@Composable
@Deprecated("Use getOfferLabel not param")
fun MerchantCashback.cashbackLabel(
    highlight: Boolean = false):AnnotatedString? {
    val cashback = cashbackList.firstOrNull() ?: return null
    val value = cashback.value ?: return null
    val label = stringResource(StringResources.cashback_label)
    val customValue: String = if(cashbackList.size > 1) stringResource(StringResources.cashback_multiple_value, value) else value
    val color = if(highlight) AppTheme.colors.accent else AppTheme.colors.textPrimary
    return buildAnnotatedString {
        pushStyle(SpanStyle(fontWeight = FontWeight.Bold, color = color))
        append(customValue)
        pop()
        append(" ")
        append(label)
    }
}

/**
 * The Float remainder by 1 is zero only for integral values: 3.0f gives true, while 3.5f and -2.5f
 * give false.
 */
fun Float.isWholeNumber(): Boolean = this % 1 == 0f

fun Context.openWebPage(title: String, url: String) = startActivity(
    BkWebViewActivity.newIntent(
        context = this,
        title = title,
        url = url,
    )
)

/**
 * Whole amounts drop decimals and any other amount shows exactly two, so 12f prints with no
 * decimals and 12.5f prints 12,50 with the euro sign.
 */
fun formatCurrency(value: Float): String {
    // A new NumberFormat per call keeps the digit settings below from carrying over between calls.
    val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.FRANCE)
    if(value.isWholeNumber()) {
        format.maximumFractionDigits = 0
    } else {
        format.maximumFractionDigits = 2
        format.minimumFractionDigits = 2
    }

    return format.format(value)
}

/**
 * The three known statuses map to their own color resource; any other status, MISSED included,
 * falls back to the default color.
 */
fun RewardsTransaction.statusLabelRes(): Int = when(status) {
    RewardsTransactionsType.INVALIDATED -> ColorRes.reward_status_invalidated
    RewardsTransactionsType.VALIDATED -> ColorRes.reward_status_validated
    RewardsTransactionsType.PENDING -> ColorRes.reward_status_pending
    else -> ColorRes.reward_status_default
}

fun RewardsTransaction.describeTransaction(context: Context, sponseeNames: Map<String, String>? = null): String {
    // A null purchase date becomes an empty string, so the lines below still format, only without
    // a date.
    val date = this.purchaseDate?.toString(context.getString(StringResources.purchase_date_format)).orEmpty()
    return when(this.transactionType) {
        VoucherEventType.INTERNAL_CASHOUT -> context.getString(StringResources.reward_cashout, date)
        VoucherEventType.INTERNAL_EXPIRATION -> date
        VoucherEventType.INTERNAL_REFUND -> {
            val transaction = context.getString(StringResources.reward_refund)
            context.getString(StringResources.reward_transaction_line, date, transaction)
        }
        else -> {
            // For one hard-coded merchant id the text describes a sponsorship instead of the
            // transaction status.
            val transaction = if(this.merchantId == "4085bb4b-9248-4299-bfff-1d79b2d2625d") {
                // For this merchant the label depends on the sponsee and its known name
                when {
                    sponseeId == null -> context.getString(StringResources.reward_validated)
                    // A name map without an entry for this sponsee falls back to the unnamed
                    // sponsorship text.
                    sponseeNames != null -> sponseeNames[sponseeId]?.let { context.getString(StringResources.reward_sponsorship_named, it) } ?: context.getString(StringResources.reward_sponsorship)
                    else -> context.getString(StringResources.reward_sponsorship)
                }
            } else when {
                this.status == RewardsTransactionsType.INVALIDATED -> context.getString(StringResources.reward_invalidated)
                this.status == RewardsTransactionsType.VALIDATED -> context.getString(StringResources.reward_validated)
                // Missed transactions show the amount's own string value in place of a status
                // text.
                this.status == RewardsTransactionsType.MISSED -> this.amount.stringValue
                else -> context.getString(StringResources.reward_pending)
            }
            context.getString(StringResources.reward_transaction_line, date, transaction)
        }
    }
}

internal fun MerchantCashback.cashbackSummary(context: Context): CharSequence? {
    // Null, not empty text, tells the caller there is nothing to show.
    if (cashbackList.isEmpty()) return null

    val isPremium = boostStatus?.isPremium() ?: false
    val cashback = cashbackList.firstOrNull() ?: return null
    val value = cashback.value ?: return null

    // A premium boost takes precedence over the E_BON type when picking the value color.
    val cashbackValueColor = when {
        isPremium -> ColorRes.cashback_premium
        this.type == CashbackType.E_BON  -> ColorRes.cashback_ebon
        else -> ColorRes.cashback_default
    }

    return SpannableStringBuilder().run {
        if (isPremium && cashbackList.size == 1) {
            val strike = StrikethroughSpan()
            // Both spans start at the current length and are set after the append, so they cover
            // exactly the initial value.
            val strikeStart = length
            val initialValueColor = ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.cashback_initial_value))
            val colorStart = length
            append(cashback.initialValue)
            // With INCLUSIVE_EXCLUSIVE, text appended at the span's end is not covered, so the
            // following space stays unstyled.
            setSpan(initialValueColor, colorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(strike, strikeStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ")
        }
        val bold = StyleSpan(Typeface.BOLD)
        val boldStart = length
        val valueColor = ForegroundColorSpan(ContextCompat.getColor(context, cashbackValueColor))
        val valueStart = length
        // The bold and color spans cover the whole value, including the multiple-value wrapper
        // text.
        if (cashbackList.size > 1) {
            append(context.getString(StringResources.cashback_multiple_value, value))
        } else {
            append(value)
        }
        setSpan(valueColor, valueStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(bold, boldStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        append(" ")
        append(context.getString(StringResources.cashback_label))
        // Returns an immutable copy so callers cannot alter the builder's spans.
        SpannedString(this)
    }
}
