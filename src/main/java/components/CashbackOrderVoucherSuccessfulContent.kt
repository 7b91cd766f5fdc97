/*
 * Builds the success view after a voucher order: a description with the e-mail address set in
 * bold, an optional referral block, and a button leading to all vouchers. Every action is a
 * callback, and the composable keeps no state of its own.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.cashback.favorites.referralCodeBanner
import app.credit.products.AppTheme
import app.res.StringResources
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import com.cysarex.R

/**
 * Confirmation shown once a voucher order went through: where the vouchers are sent, the user's
 * referral code with its two share actions, and the way to the list of vouchers.
 */
@Composable
fun CashbackOrderVoucherSuccessfulContent(
    email: String,
    referralCode: String,
    onShareReferralCode: () -> Unit,
    onShareLinkReferralCode: () -> Unit,
    onSeeAllVouchers: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The email is shown in bold inside the description.
        val description = stringResource(R.string.cashback_order_voucher_description_resume, email)
        // The first occurrence of the address in the formatted text is the one made bold.
        val emailStart = description.indexOf(email)
        Text(
            text = buildAnnotatedString {
                // The empty check is needed because indexOf of an empty string returns 0. A
                // negative index means the formatted text does not contain the address, so the
                // text is shown plain.
                if (email.isEmpty() || emailStart < 0) {
                    append(description)
                } else {
                    append(description.substring(0, emailStart))
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(email) }
                    append(description.substring(emailStart + email.length))
                }
            },
            style = AppTheme.typography.body,
            color = AppTheme.colors.textPrimary,
        )
        // Without a referral code, both the banner and the share button are left out.
        if (referralCode.isNotEmpty()) {
            // Tapping the banner shares the code itself, while the button below shares a link.
            referralCodeBanner(
                referralCode = referralCode,
                modifier = Modifier.fillMaxWidth().clickable { onShareReferralCode() },
            )
            SecondaryButton(
                text = stringResource(StringResources.referral_share_button),
                onClick = onShareLinkReferralCode,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // Always shown, whatever the referral code.
        PrimaryButton(
            text = stringResource(StringResources.availableVouchersTitle),
            onClick = onSeeAllVouchers,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
