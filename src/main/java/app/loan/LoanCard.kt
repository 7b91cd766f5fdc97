/*
 * Draws a loan offer card: an elevated card holding a centred column with an icon, an uppercase
 * title, a subtitle, a description, a rounded balance panel and a full-width action button. The
 * card keeps no state of its own. The caller supplies the balance and the click callback. The
 * balance goes to showLoanBalance, and the button label comes from SingletonLambdas.content.
 */
package app.loan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui2.ElevatedCard
import app.ui2.contentButton
import app.res.AttrRes
import app.res.StringResources
import app.credit.products.AppTheme
import app.credit.products.Dimens

/**
 * The caller's modifier reaches only the outer Column. Every inner element builds a fresh
 * Modifier, so outside sizing or padding never leaks into the card's content.
 */
@Composable
fun LoanActionCard(
    modifier: Modifier = Modifier,
    balance: Int,
    onUseNowLoan: () -> Unit,
) {
    Column(modifier = modifier) {
        ElevatedCard(
            content = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon has no content description, so accessibility services skip it. The
                    // tint is Unspecified, so the drawable keeps its own colours.
                    Icon(painterResource(AttrRes.loanCardIcon), null, modifier = Modifier.padding(top = Dimens.spacing8a),
                        tint = Color.Unspecified)
                    // The resource text can stay in mixed case because it is upper-cased after
                    // lookup. Kotlin's uppercase() uses the invariant locale, not the device
                    // locale.
                    Text(
                        stringResource(StringResources.loanCardTitle).uppercase(),
                        modifier = Modifier.padding(top = Dimens.spacing8a),
                        style = AppTheme.typo.title(),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        stringResource(StringResources.loanCardSubtitle),
                        modifier = Modifier.padding(top = Dimens.spacing8a),
                        style = AppTheme.typo.subtitle(),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        stringResource(StringResources.loanCardDescription),
                        modifier = Modifier.padding(Dimens.contentPadding, Dimens.spacing8a, Dimens.contentPadding, Dimens.contentPadding),
                        color = AppTheme.colors.descriptionText(),
                        style = AppTheme.typo.body(),
                        textAlign = TextAlign.Center
                    )
                    // The balance panel gets contentPadding on every side. Its own fillMaxWidth
                    // comes after this padding, so it fills the width left inside it.
                    showLoanBalance(Modifier.padding(Dimens.contentPadding), balance)
                    // The wrapping lambda reads onUseNowLoan when the button is clicked.
                    contentButton(onClick = {
                        onUseNowLoan()
                    }, modifier = Modifier.fillMaxWidth(), content = SingletonLambdas.content)
                }
            }
        )
    }
}

@Composable
private fun showLoanBalance(modifier: Modifier = Modifier, balance: Int) {
    // The caller's padding comes before the background, so the coloured rounded panel is drawn
    // inside that padding.
    Column(modifier = modifier.fillMaxWidth().background(AppTheme.colors.balanceBackground(), RoundedCornerShape(Dimens.cornerRadius)),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The balance is passed as plain toString() text, with no grouping separators, so 12500 is
        // inserted into the format string as "12500".
        Text(stringResource(StringResources.loanBalanceAmount, balance.toString()),
            modifier = Modifier.padding(top = Dimens.spacing8a),
            color = AppTheme.colors.balanceText(),
            style = AppTheme.typo.balanceAmount(),
            textAlign = TextAlign.Center
        )
        // Only bottom padding is applied here. The amount above has top padding, so the panel's
        // vertical spacing is split between the two texts.
        Text(
            stringResource(StringResources.loanBalanceCaption),
            modifier = Modifier.padding(bottom = Dimens.spacing8a),
            color = AppTheme.colors.secondaryText(),
            style = AppTheme.typo.body(),
            textAlign = TextAlign.Center
        )
    }
}
